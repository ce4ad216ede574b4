/*
 * Builds a Retrofit instance for one base address, with Gson bodies and RxJava2 call adapters.
 * Each call makes a fresh OkHttp client with 30-second connect, write and read timeouts, and
 * optionally an interceptor that logs each request's address and status code.
 */
package com.pritafen.finance.utils.network;

import com.pritafen.finance.utils.LogUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 基类：Gson 解析返回体，RxJava2 适配 Observable
 */
public class RetrofitUtils {

    /**
     * @param url     基地址，须以 "/" 结尾
     * @param saveLog 是否打印每个请求的地址和返回码
     */
    public static Retrofit getRetrofit(String url, boolean saveLog) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(30, TimeUnit.SECONDS);
        httpClient.writeTimeout(30, TimeUnit.SECONDS);
        httpClient.readTimeout(30, TimeUnit.SECONDS);
        if (saveLog) {
            httpClient.addInterceptor(chain -> {
                // The log line is written only after proceed returns, so a request that fails with
                // an IOException is never logged.
                Response response = chain.proceed(chain.request());
                LogUtil.d("RetrofitUtils", chain.request().url() + " -> " + response.code());
                return response;
            });
        }
        // Retrofit throws IllegalArgumentException for a base URL whose path does not end in a
        // slash.
        return new Retrofit.Builder().baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient.build())
                .build();
    }
}
