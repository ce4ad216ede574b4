package com.pritafen.finance.model;

/**
 * 登录、注册等接口的返回：payload 为 User
 */
public class ResultUserModel extends ResultModel<User> {
}
