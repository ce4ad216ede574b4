package com.pritafen.finance.network;

import com.pritafen.finance.model.ResultModel;
import com.pritafen.finance.model.User;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 网络请求工具Service
 */
public interface RequestService {


    /**
     * 登陆
     *
     * @param username
     * @param password
     * @return 返回一个集合
     */
    @FormUrlEncoded
    @POST("app/user/login")
    Observable<ResultModel<User>> login(@Field("username") String username, @Field("password") String password);

}
