/*
 * Covers the update notice raised for outdated app versions: the optional notice from handleError,
 * the forced notice that downloads and opens an installer, and cancelling a forced download
 * midway. updateInfo builds the update JSON with a chosen download URL. showForcedUpdate shows the
 * notice fragment for an error with code 001 and returns the dialog it opened. The cancel test
 * serves a slow local HTTP body so the download is still running when cancel is clicked.
 */
package com.pritafen.finance.download.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.pritafen.finance.AppTestBase;
import com.pritafen.finance.H5.HomePageActivity;
import com.pritafen.finance.R;
import com.pritafen.finance.dialog.UpdateNoticeDialog;
import com.pritafen.finance.utils.ConfigUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;

public class VolleyErrorHelperTest extends AppTestBase {

    private static String updateInfo(String url) {
        // Two update notes, which the dialog is expected to list as two rows.
        return "{\"lastVersion\":\"1.0.4\",\"url\":\"" + url + "\",\"updateList\":[\"修复已知问题\",\"新增栏目\"],\"appFileSize\":2.5}";
    }

    @Test
    public void oldVersionShowsUpdateNotice() {
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();

        VolleyErrorHelper.handleError(new OldVersionException(updateInfo(server.homeUrl()), "版本过低"), activity);
        // The dialog is shown only once the main looper runs its pending work.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("最新版本:1.0.4", ((TextView) dialog.findViewById(R.id.tv_version_code)).getText().toString());
        LinearLayout tips = dialog.findViewById(R.id.ll_update_info_container);
        assertEquals(2, tips.getChildCount());
        assertEquals("新增栏目", ((TextView) tips.getChildAt(1)).getText().toString());
        // The delay button closes the optional notice and leaves the activity open.
        dialog.findViewById(R.id.tv_delay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    /** The forced update (code "001") downloads through OkHttpUtils and hands the file to the installer. */
    @Test
    public void forcedUpdateDownloadsFileAndOpensInstaller() throws Exception {
        // ConfigUtils keeps the storage root of the test that loaded it first, and FileProvider its
        // roots, for the whole test JVM; a device has one root: this test takes ConfigUtils' one.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(ConfigUtils.FILE_ROOT).getParent());
        // Clearing FileProvider's cached roots through reflection makes it read them again with
        // the storage root set above.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        File apk = new File(ConfigUtils.FILE_APK_CUSTOMER_DOWNLOAD, ConfigUtils.APK_NAME);
        // Removes a file left by an earlier run, so the length check proves that this download
        // wrote it.
        apk.delete();
        // Any file the server serves will do as the download, so the image path is reused.
        Dialog dialog = showForcedUpdate(activity, server.baseUrl().replace("/index.php/", "/img/update.png"));
        // A forced notice offers no way to postpone.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.tv_delay).getVisibility());

        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.container_download).getVisibility());

        waitFor(activity::isFinishing);
        assertTrue(apk.length() > 0);
        // The installer intent is read from the application's shadow, not the activity's.
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a content URI rather than a file path.
        assertEquals("content", install.getData().getScheme());
    }

    /** 取消下载 while the file is still arriving stops the download and closes the forced-update screen. */
    @Test
    public void cancelDuringForcedDownloadLeavesNoFile() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back for the URL below.
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/", ex -> {
            // Declares 3000 KiB and sends 1 KiB at a time with a 10 ms pause, so the whole body
            // takes about 30 seconds, far longer than the test waits.
            ex.sendResponseHeaders(200, 3000 * 1024);
            try (OutputStream out = ex.getResponseBody()) {
                for (int i = 0; i < 3000; i++) {
                    out.write(new byte[1024]);
                    out.flush();
                    LockSupport.parkNanos(10_000_000L);
                }
            }
        });
        slow.start();
        try {
            HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
            File apk = new File(ConfigUtils.FILE_APK_CUSTOMER_DOWNLOAD, ConfigUtils.APK_NAME);
            apk.delete();
            Dialog dialog = showForcedUpdate(activity, "http://127.0.0.1:" + slow.getAddress().getPort() + "/app.apk");
            dialog.findViewById(R.id.tv_ok).performClick();
            // The file appears once bytes start arriving, which shows the download is underway.
            waitFor(apk::exists);

            dialog.findViewById(R.id.tv_cancel_download).performClick();
            // Waits for the closed activity and the deleted partial file together.
            waitFor(() -> activity.isFinishing() && !apk.exists());
            assertFalse(dialog.isShowing());
            assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        } finally {
            // Stopping with no delay ends the server even while the handler is still writing.
            slow.stop(0);
        }
    }

    private static Dialog showForcedUpdate(HomePageActivity activity, String url) {
        UpdateNoticeDialog notice = new UpdateNoticeDialog();
        notice.setVolleyError(new UnkonwStatusException("请升级", "001", updateInfo(url)));
        notice.show(activity.getSupportFragmentManager(), UpdateNoticeDialog.TAG);
        // Runs the main looper so the fragment's dialog is showing before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }
}
