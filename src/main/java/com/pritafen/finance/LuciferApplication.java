/*
 * Process-wide setup. onCreate stores the instance in a static field and opens the "userInfo_file"
 * preferences once. It then starts the Getui push service with CustomIntentService as the message
 * receiver, initialises Umeng, and finally sets up the login cache and the global Universal Image
 * Loader configuration. The static saveUserCode and getUserCode go through the shared spu, so they
 * depend on onCreate having run first.
 */
package com.pritafen.finance;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.PushService;
import com.pritafen.finance.activity.app.MyApplication;
import com.pritafen.finance.utils.ConfigUtils;
import com.pritafen.finance.utils.CustomIntentService;
import com.pritafen.finance.utils.LogUtil;
import com.pritafen.finance.utils.LoginCacheUtil;
import com.pritafen.finance.utils.base.BaseAppContext;
import com.pritafen.finance.utils.base.SharedPreferencesUtil;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.io.IOException;

public class LuciferApplication extends BaseAppContext {

    /**
     * Assigned in onCreate; getApplication returns null before that point.
     */
    public static LuciferApplication application;
    /**
     * Created once, on the first onCreate, and shared by the static user-code helpers; any call
     * made before that throws NullPointerException.
     */
    private static SharedPreferencesUtil spu = null;
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET="YOUR_WX_APP_SECRET";

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        if (spu == null) {
            spu = new SharedPreferencesUtil(this, "userInfo_file");
        }
        PushManager.getInstance().initialize(this.getApplicationContext(), PushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), CustomIntentService.class);

        UMConfigure.init(this.getApplicationContext(), 1, null);

        UMConfigure.setLogEnabled(false);

        // Runs after the push and analytics setup, so the login cache and image loader start last.
        initAppForMainProcess();
    }

    /**
     * 用于初始化优化过程中在主进程需要被触发的代码
     */
    private void initAppForMainProcess() {
        LoginCacheUtil.init(this);
        initImageLoader();
    }


    public static LuciferApplication getApplication() {
        return application;
    }


    /**
     * save userCode
     *
     * @param userCode
     */
    public static void saveUserCode(String userCode) {
        LogUtil.d("usercode====" + spu.toString());
        spu.saveSPValue("userCode", userCode);
    }

    /**
     * get userCode
     */
    public static String getUserCode() {
        // Returns "" when no user code has been saved yet; the stored value is cast to String.
        return (String) spu.getSPValue("userCode", "");
    }


    /**
     * 用于初始化，评估 采用UIL图片加载工具 初始化参数
     */
    private void initImageLoader() {
        File cacheDir = StorageUtils.getOwnCacheDirectory(this, ConfigUtils.FILE_CACHE_IMAGELOADER);
        // The disk cache keeps at most 100 files and 100 MB there, dropping the least recently used.
        // If the folder cannot be opened it stays null, and the builder makes one with the same
        // limits in the app's default cache folder.
        DiskCache diskCache = null;
        try {
            diskCache = new LruDiskCache(cacheDir, null, new Md5FileNameGenerator(), MyApplication.CACHE_SIZE_100_MEGABYTES, 100);
        } catch (IOException e) {
            // diskCache stays null: see above
        }
        // Decoded images are capped at 480×800 in memory and held in a weak-reference cache. A
        // single low-priority thread does the loading, and LIFO order loads the most recently
        // requested image first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration
                .Builder(this)
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(1)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSize(2 * 1024 * 1024)
                .diskCacheFileCount(100)
                .diskCache(diskCache)
                .diskCacheSize(MyApplication.CACHE_SIZE_100_MEGABYTES)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .imageDownloader(
                        new BaseImageDownloader(this, 5 * 1000, 30 * 1000)) // connectTimeout
                // (5 s), readTimeout (30 s)超时时间
                .writeDebugLogs().build();

        // ImageLoader is a process-wide singleton, so this configuration applies to every later
        // image request in the app.
        ImageLoader.getInstance().init(config);// 全局初始化此配置
    }

}
