/*
 * Sends each backend call through one lazily built Retrofit service. Every public static wrapper
 * takes a request string (plus a USER_CODE header value for some calls), gets the cached service
 * from getHttpService, calls the matching HttpRequestService endpoint and passes the resulting
 * Observable to setSubscribe. setSubscribe starts the request off the main thread and delivers
 * results to the caller's Observer on the Android main thread. Each endpoint is a POST whose only
 * payload is the "param" query parameter, so the data travels in the URL rather than in a body.
 * Responses arrive already parsed into the typed model classes shown in each signature.
 */
package com.pritafen.finance.utils.network;

import com.pritafen.finance.model.ResultListModel;
import com.pritafen.finance.model.ResultModel;
import com.pritafen.finance.model.ResultUserModel;
import com.pritafen.finance.model.User;
import com.pritafen.finance.model.VersionModel;
import com.pritafen.finance.model.article.ArticleModel;
import com.pritafen.finance.model.article.ResultArticleModel;
import com.pritafen.finance.model.article.ResultArticleObjectModel;
import com.pritafen.finance.model.article.ResultDeatilObjectModel;
import com.pritafen.finance.model.article.ResultSpecialObjectModel;
import com.pritafen.finance.model.article.SpecialColumnTypeModel;
import com.pritafen.finance.model.article.TypeObjectModel;
import com.pritafen.finance.model.home.RetBanner;
import com.pritafen.finance.model.login.VersionUpdateBean;
import com.pritafen.finance.model.report.RetImportance;
import com.pritafen.finance.model.report.RetReportGoods;
import com.pritafen.finance.model.shop.ResultShopObjectModel;
import com.pritafen.finance.model.shop.ShopItemModel;
import com.pritafen.finance.model.tools.RetToolList;
import com.pritafen.finance.model.university.RetMgsActivity;
import com.pritafen.finance.model.university.RetMgsForum;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class HttpRequestUtils extends RetrofitUtils {
    /**
     * Read once at class load from the system property "finance.baseUrl", falling back to the
     * built-in default. Retrofit resolves the relative endpoint paths below against this base, so
     * it must end with "/". The paths carry no leading slash, so they append to the base path
     * instead of replacing it.
     */
    public static final String BASE_URL = System.getProperty("finance.baseUrl", "https://www.finance-app.example/index.php/");
    /**
     * Cached service shared by every wrapper. It is filled on the first getHttpService() call and
     * kept for the life of the process, because BASE_URL cannot change.
     */
    public static HttpRequestService service = null;

    /**
     * Retrofit订阅者
     *
     * @param <T>
     * @param observable
     * @param subscriber
     */
    public static <T> void setSubscribe(Observable<T> observable, Observer<T> subscriber) {
        // The request runs on an RxJava background scheduler. observeOn then moves onNext, onError
        // and onComplete to the Android main thread, so the Observer may touch views directly.
        // Nothing happens until subscribe is called here; disposal is left to the Observer.
        observable.subscribeOn(Schedulers.io())// 在一个被放在IO线程的Scheduler上运行onSubscribe
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()) // 将观察者通知返回主线程并执行
                .subscribe(subscriber);
    }

    /**
     * Every wrapper in this class goes through this method, so all of them share one Retrofit
     * instance built with the false flag.
     */
    public static HttpRequestService getHttpService() {
        if (service == null) {
            // create builds a proxy from the interface's annotations. Its Observable return types
            // only work if the Retrofit from getRetrofit can adapt RxJava types.
            service = getRetrofit(BASE_URL, false).create(HttpRequestService.class);
        }
        return service;
    }

    /**
     * Builds a fresh, uncached service for any other base URL, using the true flag. No wrapper
     * here calls it.
     */
    public static HttpRequestService getHttpService(String url) {
        return getRetrofit(url, true).create(HttpRequestService.class);
    }

    /**
     * Posts param to app/index/version_upgrade. The result arrives as ResultModel carrying a
     * VersionUpdateBean.
     */
    public static void versionUpGrade(String param, Observer<ResultModel<VersionUpdateBean>> subscriber) {
        setSubscribe(getHttpService().versionUpGrade(param), subscriber);
    }

    /**
     * Posts param to app/advice/help. The reply is read as an untyped ResultModel.
     */
    public static void adviceHelp(String param, Observer<ResultModel> subscriber) {
        setSubscribe(getHttpService().adviceHelp(param), subscriber);
    }

    /**
     * Posts param to app/user/login and returns the user result model.
     */
    public static void login(String param, Observer<ResultUserModel> subscriber) {
        setSubscribe(getHttpService().login(param), subscriber);
    }

    /**
     * Posts param to app/user/send_phone_captcha, which asks the server to send a verification
     * code.
     */
    public static void sentVFCode(String param, Observer<ResultModel> subscriber) {
        setSubscribe(getHttpService().sentVFCode(param), subscriber);
    }

    /**
     * Posts param to app/user/phone_is_exist to check whether a phone number is already
     * registered.
     */
    public static void checkIsRegister(String param, Observer<ResultModel> subscriber) {
        setSubscribe(getHttpService().checkIsRegister(param), subscriber);
    }

    /**
     * Posts param to app/user/user_login_register, which logs in and adds the user in one call.
     */
    public static void userLoginRegister(String param, Observer<ResultUserModel> subscriber) {
        setSubscribe(getHttpService().userLoginRegister(param), subscriber);
    }

    /**
     * Posts param to app/user/new_user_register, the registration that uses a verification code.
     */
    public static void codeRegister(String param, Observer<ResultUserModel> subscriber) {
        setSubscribe(getHttpService().codeRegister(param), subscriber);
    }

    /**
     * Posts param to app/user/register and returns the user result model.
     */
    public static void register(String param, Observer<ResultUserModel> subscriber) {
        setSubscribe(getHttpService().register(param), subscriber);
    }

    /**
     * Posts param to app/user/reset_password. The reply is read as a user result model.
     */
    public static void resetPassword(String param, Observer<ResultUserModel> subscriber) {
        setSubscribe(getHttpService().resetPassword(param), subscriber);
    }

    /**
     * Posts param to app/store/store_list and parses a shop page of ShopItemModel entries.
     */
    public static void shopItemList(String param, Observer<ResultShopObjectModel<ShopItemModel>> subscriber) {
        setSubscribe(getHttpService().shopItemList(param), subscriber);
    }

    /**
     * Posts param to app/cart/add to add an item to the cart.
     */
    public static void addtoCart(String param, Observer<ResultModel> subscriber) {
        setSubscribe(getHttpService().addtoCart(param), subscriber);
    }

    /**
     * Posts param to app/cart/cart_list. The cart list is read only as an untyped ResultModel, so
     * callers must pull fields out themselves.
     */
    public static void cartList(String param, Observer<ResultModel> subscriber) {
        setSubscribe(getHttpService().cartList(param), subscriber);
    }

    /**
     * Posts param to app/user/get_user_info with userCode in the USER_CODE header. Retrofit leaves
     * that header out when userCode is null.
     */
    public static void getUserInfo(String param, String userCode, Observer<ResultListModel<User>> subscriber) {
        setSubscribe(getHttpService().getUserInfo(param, userCode), subscriber);
    }

    /**
     * Posts to app/follow/nav_title_list with the USER_CODE header. mgsImportance uses the same
     * final segment, but under app/index.
     */
    public static void articleList(String param, String userCode, Observer<ResultArticleObjectModel<ArticleModel>> subscriber) {
        setSubscribe(getHttpService().articleList(param, userCode), subscriber);
    }

    /**
     * Posts param to app/follow/follow_type to fetch the column types. No user header is sent.
     */
    public static void specialColumnType(String param, Observer<TypeObjectModel<SpecialColumnTypeModel>> subscriber) {
        setSubscribe(getHttpService().specialColumnType(param), subscriber);
    }

    /**
     * Posts param to app/follow/follow_list for one page of the column list. Paging values must be
     * inside param.
     */
    public static void specialColumnList(String param, Observer<ResultSpecialObjectModel<SpecialColumnTypeModel>> subscriber) {
        setSubscribe(getHttpService().specialColumnList(param), subscriber);
    }

    /**
     * Posts param to app/index/bool_version. The reply is parsed as a VersionModel, which tells
     * the caller whether to switch to a web page.
     */
    public static void switchWeb(String param, Observer<ResultModel<VersionModel>> subscriber) {
        setSubscribe(getHttpService().switchWeb(param), subscriber);
    }

    /**
     * Posts param to app/follow/nav_detail and parses a list of ArticleModel entries for the
     * detail page.
     */
    public static void detailList(String param, Observer<ResultDeatilObjectModel<ArticleModel>> subscriber) {
        setSubscribe(getHttpService().detailList(param), subscriber);
    }

    /**
     * Posts param to app/index/title_detail and returns a single article result.
     */
    public static void articleDetail(String param, Observer<ResultArticleModel> subscriber) {
        setSubscribe(getHttpService().articleDetail(param), subscriber);
    }

    /**
     * Posts param to app/log/add. Callers get only the generic ResultModel back.
     */
    public static void addLog(String param, Observer<ResultModel> subscriber) {
        setSubscribe(getHttpService().addLog(param), subscriber);
    }

    /**
     * Posts to app/index/banner with the USER_CODE header and parses the home-page banner entries.
     */
    public static void indexBanner(String param, String userCode, Observer<RetBanner<RetBanner.BannerBean>> subscriber) {
        setSubscribe(getHttpService().indexBanner(param, userCode), subscriber);
    }

    /**
     * Posts to app/index/report_goods_list with the USER_CODE header. The result is grouped by
     * category.
     */
    public static void reportGoods(String param, String userCode, Observer<RetReportGoods<RetReportGoods.CategoryBean>> subscriber) {
        setSubscribe(getHttpService().reportGoods(param, userCode), subscriber);
    }

    /**
     * Posts to app/index/nav_title_list with the USER_CODE header and parses a list of title
     * entries.
     */
    public static void mgsImportance(String param, String userCode, Observer<RetImportance<RetImportance.TitleBean>> subscriber) {
        setSubscribe(getHttpService().mgsImportance(param, userCode), subscriber);
    }

    /**
     * Posts to app/store/video_list with the USER_CODE header. The reply is parsed as forum
     * entries.
     */
    public static void videoList(String param, String userCode, Observer<RetMgsForum<RetMgsForum.ForumBean>> subscriber) {
        setSubscribe(getHttpService().videoList(param, userCode), subscriber);
    }

    /**
     * Posts to app/store/activity_list with the USER_CODE header and parses a list of activity
     * entries.
     */
    public static void activityList(String param, String userCode, Observer<RetMgsActivity<RetMgsActivity.ActivityBean>> subscriber) {
        setSubscribe(getHttpService().activityList(param, userCode), subscriber);
    }

    /**
     * Posts to app/follow/tool_list with the USER_CODE header. This is the last endpoint wrapper.
     */
    public static void toolsList(String param, String userCode, Observer<RetToolList<RetToolList.ToolArrayBen>> subscriber) {
        setSubscribe(getHttpService().toolsList(param, userCode), subscriber);
    }

    /**
     * http接口
     */
    public interface HttpRequestService {
        /**
         * 版本更新
         */
        @POST("app/index/version_upgrade")
        Observable<ResultModel<VersionUpdateBean>> versionUpGrade(@Query("param") String param);

        /**
         * 意见反馈
         */
        @POST("app/advice/help")
        Observable<ResultModel> adviceHelp(@Query("param") String param);

        /**
         * 登录
         */
        @POST("app/user/login")
        Observable<ResultUserModel> login(@Query("param") String param);

        /**
         * 发送验证码
         */
        @POST("app/user/send_phone_captcha")
        Observable<ResultModel> sentVFCode(@Query("param") String param);

        /**
         * 检测是否注册
         */
        @POST("app/user/phone_is_exist")
        Observable<ResultModel> checkIsRegister(@Query("param") String param);

        /**
         * 一键新增用户登录
         */
        @POST("app/user/user_login_register")
        Observable<ResultUserModel> userLoginRegister(@Query("param") String param);

        /**
         * 注册-验证码方式
         */
        @POST("app/user/new_user_register")
        Observable<ResultUserModel> codeRegister(@Query("param") String param);

        /**
         * 新用户注册
         */
        @POST("app/user/register")
        Observable<ResultUserModel> register(@Query("param") String param);

        /**
         * 修改密码
         */
        @POST("app/user/reset_password")
        Observable<ResultUserModel> resetPassword(@Query("param") String param);


        /**
         * 商城页面_课程实体商品列表
         */
        @POST("app/store/store_list")
        Observable<ResultShopObjectModel<ShopItemModel>> shopItemList(@Query("param") String param);

        /**
         * 商城页面 加入购物车
         */
        @POST("app/cart/add")
        Observable<ResultModel> addtoCart(@Query("param") String param);

        /**
         * 购物车商品列表
         */
        @POST("app/cart/cart_list")
        Observable<ResultModel> cartList(@Query("param") String param);

        /**
         * 获取用户信息
         */
        @POST("app/user/get_user_info")
        Observable<ResultListModel<User>> getUserInfo(@Query("param") String param, @Header("USER_CODE") String userCode);

        /**
         * 关注列表界面
         */
        @POST("app/follow/nav_title_list")
        Observable<ResultArticleObjectModel<ArticleModel>> articleList(@Query("param") String param, @Header("USER_CODE") String userCode);

        /**
         * 专题页-专题类型
         */
        @POST("app/follow/follow_type")
        Observable<TypeObjectModel<SpecialColumnTypeModel>> specialColumnType(@Query("param") String param);

        /**
         * 专题-专题列表 分页接口
         */
        @POST("app/follow/follow_list")
        Observable<ResultSpecialObjectModel<SpecialColumnTypeModel>> specialColumnList(@Query("param") String param);

        /**
         * 是否跳转网页
         */
        @POST("app/index/bool_version")
        Observable<ResultModel<VersionModel>> switchWeb(@Query("param") String param);

        /**
         * 推送关注详情页面-列表
         */
        @POST("app/follow/nav_detail")
        Observable<ResultDeatilObjectModel<ArticleModel>> detailList(@Query("param") String param);

        /**
         * 资讯详情
         */
        @POST("app/index/title_detail")
        Observable<ResultArticleModel> articleDetail(@Query("param") String param);

        /**
         * 添加日志
         */
        @POST("app/log/add")
        Observable<ResultModel> addLog(@Query("param") String param);

        /**
         * 首页banner
         */
        @POST("app/index/banner")
        Observable<RetBanner<RetBanner.BannerBean>> indexBanner(@Query("param") String param, @Header("USER_CODE") String userCode);

        /**
         * 首页报告商品列表
         */
        @POST("app/index/report_goods_list")
        Observable<RetReportGoods<RetReportGoods.CategoryBean>> reportGoods(@Query("param") String param, @Header("USER_CODE") String userCode);

        /**
         * mgs importance
         */
        @POST("app/index/nav_title_list")
        Observable<RetImportance<RetImportance.TitleBean>> mgsImportance(@Query("param") String param, @Header("USER_CODE") String userCode);

        /**
         * mgs forum
         */
        @POST("app/store/video_list")
        Observable<RetMgsForum<RetMgsForum.ForumBean>> videoList(@Query("param") String param, @Header("USER_CODE") String userCode);

        /**
         * university Activity list
         */
        @POST("app/store/activity_list")
        Observable<RetMgsActivity<RetMgsActivity.ActivityBean>> activityList(@Query("param") String param, @Header("USER_CODE") String userCode);

        /**
         * Tools list
         */
        @POST("app/follow/tool_list")
        Observable<RetToolList<RetToolList.ToolArrayBen>> toolsList(@Query("param") String param, @Header("USER_CODE") String userCode);
    }

}
