/*
 * Static holder for one app-wide constant and a shortcut to the application context, which is
 * fetched from BaseAppContext on every call rather than cached.
 */
package com.pritafen.finance.activity.app;

import android.content.Context;

import com.pritafen.finance.utils.base.BaseAppContext;

/**
 * 应用级常量与入口。应用类本身是 LuciferApplication（BaseAppContext 的子类），这里不另建 Application。
 */
public class MyApplication {

    /**
     * 100 MB，图片磁盘缓存的大小
     */
    public static final int CACHE_SIZE_100_MEGABYTES = 100 * 1024 * 1024;

    /**
     * 正在运行的应用（LuciferApplication）；其 onCreate 之前为 null
     */
    public static Context getInstance() {
        return BaseAppContext.getInstance();
    }
}
