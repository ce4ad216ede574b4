package com.pritafen.finance.utils;

import com.igexin.sdk.GTIntentService;

/**
 * 个推推送消息的接收服务（在 LuciferApplication 中注册）；应用不处理推送消息，所以没有重写任何回调。
 */
public class CustomIntentService extends GTIntentService {
}
