/*
 * Downloads an APK through the system DownloadManager and, once the matching download finishes,
 * checks that it is signed like the running app and opens the package installer. The constructor
 * registers a completion receiver right away, so execute() is meant to be called on the same
 * instance afterwards. execute() cancels any download whose id is kept under APK_DOWNLOAD_ID,
 * queues a new one to a fixed public-storage path and stores the new id under that key. The
 * receiver compares each completion broadcast with the stored id and reads the status through
 * queryDownloadStatus. On success it rebuilds the fixed path and passes it to install(), which
 * calls isSignedBySameKey before starting the installer.
 */
package com.pritafen.finance.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ApkDownLoadUtils {

    private static final String TAG = "ApkDownLoadUtils";
    public static final String APK_DOWNLOAD_ID = "apkDownloadId";
    public static final String DOWNLOAD_FOLDER_NAME = "Mgs/mongoose/APK";
    public static final String DOWNLOAD_FILE_NAME = "Community.apk";
    private Context context;
    private DownloadManager downloadManager;
    private String url;
    private String notificationTitle;
    private String notificationDescription;
    private CompleteReceiver completeReceiver;

    public ApkDownLoadUtils(Context context, String url, String notificationTitle, String notificationDescription) {
        this.context = context;
        this.url = url;
        this.notificationTitle = notificationTitle;
        this.notificationDescription = notificationDescription;
        this.downloadManager = (DownloadManager) context.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        this.completeReceiver = new CompleteReceiver();
        // The receiver stays registered until a final status for the stored id arrives; the
        // success, failure and unknown branches in onReceive unregister it, and the running branch
        // does not.
        context.registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public void execute() throws Exception{
        // A stored value of -1 means there is no earlier download; a stored id is removed from
        // DownloadManager, which cancels it, and then forgotten before the new request is built.
        long downloadId = Utils.getLong(context, APK_DOWNLOAD_ID);
        if (downloadId != -1) {
            downloadManager.remove(downloadId);
            Utils.removeSharedPreferenceByKey(context, APK_DOWNLOAD_ID);
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(notificationTitle);
        request.setDescription(notificationDescription);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        //下载完成后显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(true);

        // The folder is resolved under the public external storage root, which is the same root
        // the receiver uses later to rebuild the file path.
        File mFile = Environment.getExternalStoragePublicDirectory(DOWNLOAD_FOLDER_NAME);
        // 目录不存在时创建
        if (!mFile.exists() || !mFile.isDirectory()) {
            mFile.mkdirs();
        }
        try {
            // An existing file with the same name is deleted so the path rebuilt in the receiver
            // points at this download's output; a failed delete is only logged.
            File file = new File(mFile, DOWNLOAD_FILE_NAME);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        request.setDestinationInExternalPublicDir(DOWNLOAD_FOLDER_NAME, DOWNLOAD_FILE_NAME);
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // The MIME type comes from the URL's extension; for example, a URL ending in .apk maps to
        // the package-archive type.
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        request.setMimeType(mimeString);
        downloadId = downloadManager.enqueue(request);
        // The id is persisted rather than kept in a field, so the receiver and a later execute()
        // call can read it back.
        Utils.putLong(context, APK_DOWNLOAD_ID, downloadId);
    }

    /**
     * Inner class, so it can reach the enclosing instance's downloadManager and completeReceiver.
     */
    class CompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other downloads are ignored; a missing extra defaults to 0 and is
            // compared like any other id.
            long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            long downloadId = Utils.getLong(context, APK_DOWNLOAD_ID);
            if (completeDownloadId == downloadId) {
                // queryDownloadStatus returns -1 when the row no longer exists, for example after
                // a remove; that value falls into the final else branch and is reported as a
                // failure.
                int status = queryDownloadStatus(downloadManager, downloadId, DownloadManager.COLUMN_STATUS);
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    // The stored id is cleared and the receiver unregistered before installing, so
                    // later broadcasts no longer reach this handler.
                    Utils.removeSharedPreferenceByKey(context, APK_DOWNLOAD_ID);
                    context.unregisterReceiver(completeReceiver);
                    try {
                        ToastUtil.showBottomToast(context, "下载完成!");
                        /*****安装apk*********/
                        StringBuilder mBuilder = new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath())
                                .append(File.separator).append(DOWNLOAD_FOLDER_NAME)
                                .append(File.separator).append(DOWNLOAD_FILE_NAME);
                        // This is the same file that setDestinationInExternalPublicDir targeted:
                        // external root, then Mgs/mongoose/APK, then Community.apk.
                        String apkFilePath = mBuilder.toString();
                        LogUtil.i(TAG, "apkFilePath:" + apkFilePath);
                        install(context, apkFilePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if(status == DownloadManager.STATUS_RUNNING){
                    LogUtil.i(TAG, "下载中");
                } else if (status == DownloadManager.STATUS_FAILED){
                    ToastUtil.showBottomToast(context, "下载失败...");
                    context.unregisterReceiver(completeReceiver);
                    // The failure reason is read through the same helper because COLUMN_REASON is
                    // also an int column.
                    int reson = queryDownloadStatus(downloadManager, downloadId, DownloadManager.COLUMN_REASON);
                    LogUtil.i(TAG, "下载失败,reson:"+reson);
                }else {
                    ToastUtil.showBottomToast(context, "下载失败...");
                    context.unregisterReceiver(completeReceiver);
                }
            }
        }
    }

    /**
     * Reads one int column from the download's row and returns -1 when the cursor is null or empty
     * or the query throws; the cursor is closed in the finally block whenever one was obtained.
     */
    public static int queryDownloadStatus(DownloadManager downloadManager, long downloadId,String columnName) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        int status = -1;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                status = c.getInt(c.getColumnIndex(columnName));
            }
        } catch (Exception e){
            e.printStackTrace();
        }finally {
            if (c!=null){
                c.close();
            }
        }
        return status;
    }

    /**
     * Returns false without starting anything when the file is empty, missing, not a regular file
     * or signed differently from this app; otherwise it starts the installer and returns true. A
     * missing file has length 0, so the first test already catches it.
     */
    public static boolean install(Context context, String filePath) throws Exception {
        Intent i = new Intent(Intent.ACTION_VIEW);
        File apkFile = new File(filePath);
        if (apkFile.length() <= 0 || !apkFile.exists() || !apkFile.isFile()) {
            return false;
        }
        if (!isSignedBySameKey(context, filePath)) {
            LogUtil.i(TAG, "apk signature mismatch:" + filePath);
            return false;
        }
        Uri uri = Uri.parse("file://" + filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName(), new File(filePath));
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        i.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because the context may not be an activity, such as the one a
        // broadcast receiver gets.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
        return true;
    }

    /**
     * Compares the archive's signers with this app's signers as sets, so order and duplicates do
     * not matter. A null or empty signature array on either side, or a failure to look up this
     * app's own package info, gives false.
     */
    private static boolean isSignedBySameKey(Context context, String filePath) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
            PackageInfo selfInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || selfInfo == null || selfInfo.signatures == null || selfInfo.signatures.length == 0) {
                return false;
            }
            Set<Signature> archiveSigs = new HashSet<>(Arrays.asList(archiveInfo.signatures));
            Set<Signature> selfSigs = new HashSet<>(Arrays.asList(selfInfo.signatures));
            return archiveSigs.equals(selfSigs);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
