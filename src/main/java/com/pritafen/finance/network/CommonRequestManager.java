package com.pritafen.finance.network;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.Result;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 请求管理类
 */
public abstract class CommonRequestManager<T> {

    /**
     * 是否使用缓存方式请求数据默认值
     */
    public static final boolean DEFAULT_USE_CACHE = false;

    /**
     * 是否保存服务器请求，返回日志
     */
    public static final boolean DEFAULT_SAVE_LOG = true;

    private static String sDebugApiUrl;
    /**
     * Each is built lazily, once per manager, then reused. They are kept apart so the cached and
     * default clients are never mixed.
     */
    protected volatile T mService;
    protected volatile T mCacheService;

    protected CommonRequestManager() {
    }

    /**
     * 获取Service实例
     *
     * @return mService
     */
    public T getService() {
        if (mService == null) {
            // The lock is the class object, shared by every subclass, so first builds in different
            // managers wait on each other.
            synchronized (CommonRequestManager.class) {
                if (mService == null) {
                    mService = createDefaultService();
                }
            }
        }
        return mService;
    }

    /**
     * 创建默认Service
     *
     * @return mService
     */
    private T createDefaultService() {
        // Retrofit requires the base URL to end in "/", otherwise build() throws
        // IllegalArgumentException.
        String baseUrl = getBaseUrl();
        // The Gson converter parses bodies, and the RxJava2 adapter lets service methods return
        // Observable.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(createHttpClient(DEFAULT_SAVE_LOG, DEFAULT_USE_CACHE)).build();
        return retrofit.create(getServiceClass());
    }

    /**
     * 获取缓存Service实例
     *
     * @return mCacheService
     */
    public T getCacheService() {
        if (mCacheService == null) {
            synchronized (CommonRequestManager.class) {
                if (mCacheService == null) {
                    // Always built with caching on, regardless of DEFAULT_USE_CACHE.
                    mCacheService = createUseCacheService(true, getServiceClass());
                }
            }
        }
        return mCacheService;
    }

    /**
     * 对主流程做线程调度
     *
     * @param observable 真实观察者
     * @return Observable
     */
    public static <T> Observable<T> setSchedulers(Observable<Result<T>> observable) {
        return CommonRequestManager.setSchedulers(observable, false);
    }

    /**
     * 对主流程做线程调度
     *
     * @param observable  真实观察者
     * @param isShowError 是否显示错误信息
     * @return Observable
     */
    public static <T> Observable<T> setSchedulers(Observable<Result<T>> observable, boolean isShowError) {
        // The request runs on the IO pool, and results arrive on the Android main thread, so
        // subscribers may touch views. Each Result is unwrapped as in the transformer below.
        return observable.compose(CommonRequestManager.<T>setSchedulers(isShowError));
    }


    /**
     * 对主流程做线程调度
     *
     * @return Observable
     */
    public static <T> ObservableTransformer<Result<T>, T> setSchedulers() {
        return CommonRequestManager.setSchedulers(false);
    }

    /**
     * 对主流程做线程调度
     *
     * @param isShowError 是否显示错误信息
     * @return Observable
     */
    public static <T> ObservableTransformer<Result<T>, T> setSchedulers(boolean isShowError) {
        // For use with compose(). Each call returns a new transformer with the same scheduling as
        // above. Each Result gives its body; a failed call or an HTTP error reaches onError.
        return new ObservableTransformer<Result<T>, T>() {
            @Override
            public Observable<T> apply(Observable<Result<T>> baseResponseObservable) {
                return baseResponseObservable.flatMap(result -> {
                    if (result.isError()) {
                        return Observable.<T>error(result.error());
                    }
                    if (!result.response().isSuccessful()) {
                        return Observable.<T>error(new HttpException(result.response()));
                    }
                    return Observable.just(result.response().body());
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 创建正常请求的Service
     *
     * @param baseUrl 请求的地址
     * @param clazz   Service
     * @return clazz
     */
    public static <T> T createNormalService(String baseUrl, Class<T> clazz) {
        // Uses a bare OkHttpClient with OkHttp's default timeouts, not the 30 s ones from
        // createHttpClient.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(new OkHttpClient()).build();
        return retrofit.create(clazz);
    }

    /**
     * 创建Service
     *
     * @param baseUrl 请求的地址
     * @param clazz   Service
     * @return clazz
     */
    public <T> T createBaseUrlService(String baseUrl, Class<T> clazz) {
        // Logging is on and caching is off; only the address differs from the default service.
        return createService(baseUrl, true, false, clazz);
    }

    /**
     * 创建Service
     *
     * @param saveLog     是否保存日志
     * @param clazz       Service
     * @return clazz
     */
    public <T> T createSaveLogService(boolean saveLog, Class<T> clazz) {
        String baseUrl = getBaseUrl();
        return createService(baseUrl, saveLog, false, clazz);
    }

    /**
     * 创建Service
     *
     * @param isUserCache 是否使用缓存
     * @param clazz       Service
     * @return clazz
     */
    public <T> T createUseCacheService(boolean isUserCache, Class<T> clazz) {
        String baseUrl = getBaseUrl();
        return createService(baseUrl, true, isUserCache, clazz);
    }

    /**
     * 创建Service
     *
     * @param baseUrl  地址
     * @param saveLog  是否保存日志
     * @param useCache 是否使用缓存
     * @return T
     */
    public <T> T createService(String baseUrl, boolean saveLog, boolean useCache, Class<T> clazz) {
        // Each call builds a new Retrofit and client. Callers that call often should keep the
        // result, as getService does.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(createHttpClient(saveLog, useCache)).build();
        return retrofit.create(clazz);
    }

    /**
     * 创建普通的（不是自定义的）的Retrofit
     *
     * @param baseUrl 基地址
     * @return retrofit
     */
    protected Retrofit createNormalRetrofit(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(new OkHttpClient()).build();
    }

    /**
     * 创建Retrofit
     *
     * @param baseUrl 基地址
     * @return retrofit
     */
    protected Retrofit createRetrofit(String baseUrl, boolean saveLog, boolean useCache) {
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(createHttpClient(saveLog, useCache)).build();
    }

    /**
     * 创新HttpClient
     *
     * @param useCache 是否使用缓存
     * @return OkHttpClient
     */
    protected OkHttpClient createHttpClient(boolean saveLog, boolean useCache) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Connect, write and read each get 30 s. The read limit applies between reads, not to the
        // whole response.
        httpClient.connectTimeout(30, TimeUnit.SECONDS);
        httpClient.writeTimeout(30, TimeUnit.SECONDS);
        httpClient.readTimeout(30, TimeUnit.SECONDS);
        return httpClient.build();
    }


    /**
     * 返回 Service 的 Type
     *
     * @return T
     */
    protected abstract Class<T> getServiceClass();

    /**
     * 返回请求域名
     *
     * @return baseUrl
     */
    protected abstract String getBaseUrl();

    /**
     * 添加Request请求头
     *
     * @param requestBuild requestBuild
     */
    protected void addRequestHeader(Request.Builder requestBuild) {

    }

    /**
     * 更改HttpResponse
     *
     * @param response response
     * @return response
     */
    protected Response processResponse(Response response) {
        // The response is returned unchanged here; subclasses override this to alter it.
        return response;
    }
}
