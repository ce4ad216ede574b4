/*
 * Stand-in for the okhttputils library, which no registry serves here: the GET-to-file chain
 * get().url().addHeader().tag().build().execute(FileCallBack), run by okhttp3; the body is written
 * to the callback's file and the result is posted to the main thread. cancelTag cancels the
 * calls made with that tag: a cancelled call leaves no file and ends in onError.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {

    private static OkHttpUtils sInstance;

    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static synchronized OkHttpUtils getInstance() {
        if (sInstance == null) {
            sInstance = new OkHttpUtils();
        }
        return sInstance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public void cancelTag(Object tag) {
        for (Call call : mClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public static class GetBuilder {
        private final Request.Builder mBuilder = new Request.Builder().get();

        public GetBuilder url(String url) {
            mBuilder.url(url);
            return this;
        }

        public GetBuilder addHeader(String name, String value) {
            mBuilder.addHeader(name, value);
            return this;
        }

        public GetBuilder tag(Object tag) {
            mBuilder.tag(tag);
            return this;
        }

        public RequestCall build() {
            return new RequestCall(mBuilder.build());
        }
    }

    public static class RequestCall {
        private final Request mRequest;

        RequestCall(Request request) {
            mRequest = request;
        }

        public void execute(final FileCallBack callback) {
            final Handler handler = getInstance().mMainHandler;
            getInstance().mClient.newCall(mRequest).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, 0);
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    final File file = new File(callback.destFileDir, callback.destFileName);
                    Exception error = null;
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        file.getParentFile().mkdirs();
                        InputStream in = response.body().byteStream();
                        OutputStream out = new FileOutputStream(file);
                        try {
                            byte[] buffer = new byte[8192];
                            int read;
                            // Copies the body without reporting any progress, unlike okhttputils,
                            // whose FileCallBack gets inProgress calls on the main thread while
                            // the file is written.
                            while ((read = in.read(buffer)) != -1) {
                                out.write(buffer, 0, read);
                            }
                        } finally {
                            out.close();
                        }
                    } catch (Exception e) {
                        error = e;
                    } finally {
                        response.close();
                    }
                    final Exception failure = error;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // checked here: the call may be cancelled after the file is written
                            if (failure != null || call.isCanceled()) {
                                file.delete();
                                callback.onError(call, failure != null ? failure : new IOException("Canceled"), 0);
                            } else {
                                callback.onResponse(file, 0);
                            }
                        }
                    });
                }
            });
        }
    }
}
