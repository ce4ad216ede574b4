/*
 * Robolectric tests of the web home screen. Each test builds the activity, which loads the
 * server's home page into a BridgeWebView and posts a startup log. The tests then act as the page.
 * ask feeds a bridge call through the WebView client and decodes the javascript reply. The
 * file-chooser tests call the chrome client and answer its photo sheet, picker or camera through
 * shadows. Checks read the server's recorded logs, the replies, the WeChat SDK's log lines and the
 * values handed to the chooser callback.
 */
package com.pritafen.finance.H5;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.igexin.sdk.PushManager;
import com.pritafen.finance.AppTestBase;
import com.pritafen.finance.R;
import com.pritafen.finance.dialog.ActionSheet;
import com.pritafen.finance.utils.PreferencesUtils;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class HomePageActivityTest extends AppTestBase {

    /**
     * Sends the page's bridge message for handler and returns the answer the page gets back (null
     * for none). A device's WebView keeps its page's address when it runs the javascript: reply;
     * Robolectric's takes the reply as its address, so the page's is given back to it.
     */
    private static String ask(BridgeWebView web, String handler) throws Exception {
        String page = web.getUrl();
        // The message carries a handler name, empty data and a callback id. The id ties the reply
        // to this call, which the prefix check below relies on.
        String message = new JSONObject().put("handlerName", handler).put("data", "").put("callbackId", "cb_" + handler).toString();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "bridge://call/" + URLEncoder.encode(message, "UTF-8"));
        String reply = shadowOf(web).getLastLoadedUrl();
        web.loadUrl(page);
        String prefix = "javascript:WebViewJavascriptBridge._reply(\"cb_" + handler + "\", ";
        assertTrue(reply, reply.startsWith(prefix) && reply.endsWith(")"));
        // The reply's argument is parsed as one JSON value. A quoted string becomes its text and
        // null becomes JSONObject.NULL, which is mapped to null. Any other type fails the String
        // cast.
        Object answer = new JSONTokener(reply.substring(prefix.length(), reply.length() - 1)).nextValue();
        return answer == JSONObject.NULL ? null : (String) answer;
    }

    @Test
    public void loadsHomePageAndPostsLog() {
        // Counting first means the wait below accepts only a log posted by this launch.
        int before = server.logs().size();
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();

        assertEquals(server.homeUrl(), shadowOf((BridgeWebView) activity.findViewById(R.id.bridgewebView)).getLastLoadedUrl());
        waitFor(() -> server.logs().size() > before);
        List<String> logs = server.logs();
        // Only the newest entry is checked, because earlier tests' launches post to the same
        // server for the whole JVM.
        JsonObject log = JsonParser.parseString(logs.get(logs.size() - 1)).getAsJsonObject();
        assertEquals("1", log.get("actionSign").getAsString());
        assertEquals("baidu", log.get("channel").getAsString());
        assertEquals(PushManager.getInstance().getClientid(activity), log.get("cid").getAsString());
        assertEquals(Build.VERSION.RELEASE, log.get("phoneVersion").getAsString());
    }

    @Test
    public void bridgeHandlersAnswerThePage() throws Exception {
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        BridgeWebView web = activity.findViewById(R.id.bridgewebView);

        assertEquals("1.0.3", ask(web, "getAppVersion"));

        String device = ask(web, "dataToAndroid");
        // The answer is fields joined by "|||": cid, uuid, channel and androidVersion, in that
        // order. The uuid varies, so only the two ends and the channel are matched.
        assertTrue(device, device.startsWith("cid:" + PushManager.getInstance().getClientid(activity) + "|||uuid:"));
        assertTrue(device, device.contains("|||channel:baidu|||"));
        assertTrue(device, device.endsWith("|||androidVersion:" + Build.VERSION.RELEASE));

        PreferencesUtils.clearAllCache(activity); // the image loader's disk cache starts its journal there
        File cached = new File(activity.getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 3 × 1024 bytes is exactly 3 KB at 1024 bytes per KB, which the handler reports with
            // two decimals as "3.00KB".
            out.write(new byte[3 * 1024]);
        }
        assertEquals("3.00KB", ask(web, "getCacheSize"));
        // clearCache answers with the size after clearing, and a fresh size query must agree with
        // it.
        assertEquals("0K", ask(web, "clearCache"));
        assertFalse(cached.exists());
        assertEquals("0K", ask(web, "getCacheSize"));
    }

    /** The device values go to the home page's origin alone: a page of another origin gets no answer. */
    @Test
    public void dataToAndroidAnswersNoOtherOrigin() throws Exception {
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        BridgeWebView web = activity.findViewById(R.id.bridgewebView);

        web.loadUrl(server.homeUrl().replace("/webapp/index.html#/home", "/page/1.html").replace("127.0.0.1", "localhost"));
        assertNull(ask(web, "dataToAndroid"));
    }

    /** Without WeChat on the device the SDK refuses the request; its log shows the share reached it. */
    @Test
    public void shareButtonSendsThroughWechat() {
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // Clearing the log first means any sendReq line found comes from this click.
        ShadowLog.clear();

        activity.findViewById(R.id.save_long_image).performClick();

        boolean sent = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
            // A single matching line under the SDK's tag is enough; the refusal that follows is
            // not checked.
            sent |= item.msg.startsWith("sendReq");
        }
        assertTrue(sent);
    }

    @Test
    public void fileInputOpensPhotoSheetAndReturnsChosenPicture() {
        // Granting storage and camera up front lets the chooser show its sheet without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        BridgeWebView web = activity.findViewById(R.id.bridgewebView);
        // A one-slot array holds the callback's value, because the lambda can only write through
        // an effectively final reference.
        final Uri[][] chosen = {null};

        // true tells the WebView that the app will answer the callback itself.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> chosen[0] = value, null));
        // Idling runs any posted work, such as showing the sheet, before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ActionSheet && sheet.isShowing());
        assertEquals("选择图片", ((TextView) sheet.findViewById(R.id.tv_title)).getText().toString());
        ListView items = sheet.findViewById(R.id.list_item);
        assertEquals(2, items.getAdapter().getCount());
        TextView album = items.getAdapter().getView(1, null, items).findViewById(R.id.tv_item);
        assertEquals("从相册选取", album.getText().toString());
        items.performItemClick(album, 1, 0);

        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        assertEquals("image/*", ((Intent) picker.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // receiveResult delivers the picked URI through the activity's result path, which must
        // hand it to the page as a one-element array.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picture));
        assertArrayEquals(new Uri[]{picture}, chosen[0]);
    }

    /** The photo sheet closed by the back key, and a camera closed without a picture, give the page no file. */
    @Test
    public void cancelledSheetOrCameraGivesThePageNoFile() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        BridgeWebView web = activity.findViewById(R.id.bridgewebView);
        List<Uri[]> answers = new ArrayList<>();

        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // A size of one proves the cancel answered exactly once, and the null element shows that
        // the answer carried no files.
        assertEquals(1, answers.size());
        assertNull(answers.get(0));

        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // Registering an activity for ACTION_IMAGE_CAPTURE gives the package manager a camera to
        // resolve; the sheet's first row then starts it for a result.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(capture, camera);
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.list_item);
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());
        // A cancelled capture with no data must also answer null, as the second callback value.
        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
    }
}
