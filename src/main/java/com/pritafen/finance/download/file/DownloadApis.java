/*
 * Retrofit endpoint that streams an APK body from a full URL as an RxJava Observable, with a
 * Content-Encoding header.
 */
package com.pritafen.finance.download.file;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApis {
    @Streaming
    @GET()
    Observable<ResponseBody> downloadApk(@Url() String fileUrl, @Header("Content-Encoding") String contentEncoding);
}
