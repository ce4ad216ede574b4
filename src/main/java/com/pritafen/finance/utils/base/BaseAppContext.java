/*
 * Runs once when the Android application process starts. It publishes itself through a static
 * reference, creates a folder named after the package on external storage when that storage is
 * mounted, and builds one shared preferences helper on the file "userInfo_file".
 */
package com.pritafen.finance.utils.base;

import android.app.Application;
import android.os.Environment;

import java.io.File;

/**
 * Application的基类，进行一些应用启动的初始化
 */

public class BaseAppContext extends Application {
    private static SharedPreferencesUtil spu;
    public static BaseAppContext mApplication;

    public static final boolean isDebug = true;
    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first so that getInstance returns this object. Before onCreate runs,
        // getInstance returns null.
        mApplication = this;

        if (isSdCardExist()) {
            File file = new File(Environment.getExternalStorageDirectory(), getPackageName());
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        // 全局的SharedPreferencesUtil
        if (spu == null) {
            spu = new SharedPreferencesUtil(this, "userInfo_file");
        }

    }
    public boolean isSdCardExist() {
        // True only for MEDIA_MOUNTED, which is read-write. A read-only or missing card skips the
        // folder.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取Application
     */
    public static BaseAppContext getInstance() {
        return mApplication;
    }

}
