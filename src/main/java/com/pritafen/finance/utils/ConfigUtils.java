/*
 * Holds app-wide constants: the resend interval for phone verification codes, a contact number,
 * and storage paths built under the external storage root.
 */
package com.pritafen.finance.utils;

import android.os.Environment;

import java.io.File;

public class ConfigUtils {
    // 手机认证码发送时间间隔
    public static int PHONE_AUTH_CODE_INTERVAL = 60 * 1000;

    /**
     * 客服电话
     */
    public static String CUSTOMER_CONTACT_PHONEE = "0000-00000000";
    /**
     * 存储根目录
     */
    public static final String FILE_ROOT = Environment.getExternalStorageDirectory() + ConfigUtils.COMPNAY;
    /**
     * 公司名称
     */
    public static final String COMPNAY = "/Mongoose";
    /**
     * 项目名称
     */
    public static final String PROJECT = "/Mongoose";
    /**
     * 根目录下的文档目录
     */
    public static final String DOCUMENT = "/Document";
    /**
     * Absolute paths are the root plus a subfolder; for example, FILE_DOC is the external root,
     * then /Mongoose/Document. COMPNAY is a compile-time constant, so FILE_ROOT already contains
     * it even though it is declared later.
     */
    public static final String FILE_DOC = FILE_ROOT + DOCUMENT;
    /**
     * 根目录下的图片目录
     */
    public static final String IMG = "/Image";
    public static final String FILE_IMAGE = FILE_ROOT + IMG;
    /**
     * 缓存目录
     */
    public static final String CACHE = "/Cache";
    public static final String FILE_CACHE = FILE_ROOT + CACHE;
    /**
     * 媒体文件目录
     */
    public static final String MEDIA = "/MEDIA";
    public static final String FILE_MEDIA = FILE_ROOT + MEDIA;

    public static final String HTML = "/HTML";
    /**
     * These relative forms have no leading slash and no storage root, unlike the absolute FILE_*
     * paths.
     */
    public static final String FILE_CACHE_HTML = "Mgs/mongoose/Cache/HTML";
    public static final String FILE_HTML = FILE_CACHE + HTML;
    public static final String FILE_CACHE_IMAGELOADER = "Mgs/mongoose/Cache/ImageLoder";

    /**
     * 默认的网络缓存路径
     */
    public static final String PATH_NET_CACHE = ConfigUtils.FILE_ROOT + File.separator + "NetCache";

    public static final String APK = "/APK";
    /**
     * Same value as ApkDownLoadUtils.DOWNLOAD_FOLDER_NAME.
     */
    public static final String FILE_APK = "Mgs/mongoose/APK";

    public static final String FILE_APK_CUSTOMER_DOWNLOAD = FILE_ROOT + APK;

    public static final String APK_NAME = "mongoose.apk";
}
