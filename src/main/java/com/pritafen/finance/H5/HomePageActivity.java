/*
 * Hosts the app's web home page in a BridgeWebView and connects native features to it. onCreate
 * calls initView, which sets up the WebView, loads mURL and registers JavaScript bridge handlers
 * for device info, cache size, cache clearing and app version. initView also posts one device log
 * through addLogRequest. A page's file-upload request passes through the chrome client into
 * clickUpload, then the action sheet and onItemSelected, which start the camera or a picker.
 * onActivityResult then hands the chosen Uri back through the stored ValueCallback fields and
 * clears them, so the page can ask again. Back navigation walks the WebView history and hides the
 * title bar that is shown for WeChat article and PDF links.
 */
package com.pritafen.finance.H5;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.pritafen.finance.Base.BaseSwipBackAppCompatActivity;
import com.pritafen.finance.LoadingDialog;
import com.pritafen.finance.R;
import com.pritafen.finance.WechatShareManager;
import com.pritafen.finance.dialog.ActionSheet;
import com.pritafen.finance.dialog.BaseConfirmDialog;
import com.pritafen.finance.model.ResultModel;
import com.pritafen.finance.utils.InternetUtil;
import com.pritafen.finance.utils.LocationUtilss;
import com.pritafen.finance.utils.LogUtil;
import com.pritafen.finance.utils.PermissionUtils;
import com.pritafen.finance.utils.PreferencesUtils;
import com.pritafen.finance.utils.ToastUtil;
import com.pritafen.finance.utils.UnRepeatedClickUtil;
import com.pritafen.finance.utils.Utils;
import com.pritafen.finance.utils.network.HttpRequestUtils;
import com.pritafen.finance.utils.network.RequestUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Implements ActionSheet.OnItemSelectedListener so the photo sheet built in clickUpload reports
 * the tapped row back through onItemSelected.
 */
public class HomePageActivity extends BaseSwipBackAppCompatActivity implements ActionSheet.OnItemSelectedListener {

    private static final String TAG = "HomePageActivity";

    /**
     * The home URL comes from the system property "finance.homeUrl", with a built-in default. The
     * same value is the reference origin that the dataToAndroid handler compares the current page
     * against.
     */
    private String mURL = System.getProperty("finance.homeUrl", "https://www.sample-site.example/webapp/index.html#/home");

    private BridgeWebView bridgeWebView;
    private Uri mCapturePhotoUri;
    private ActionSheet mActionSheet;
    private Disposable readSubscription;
    private ImageView mImageView;
    private WechatShareManager wechatShareManager;

    /**
     * Pending upload callback from the legacy openFileChooser path, which takes a single Uri. It
     * is set before clickUpload runs and nulled once a value has been delivered.
     */
    private ValueCallback<Uri> mUploadCallbackBelow;
    /**
     * Pending upload callback from onShowFileChooser, which takes a Uri array. Every path that
     * answers it sets it back to null, so a later request starts clean.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Result code for the camera intent. It must differ from REQ_CHOOSE (10001) and from the
     * permission request code 100, because onActivityResult branches on these values.
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 1002;
    private LoadingDialog loadingDialog;
    /**
     * Last computed cache size. It starts as "0" and is overwritten by getCacheSize. The
     * getCacheSize and clearCache bridge handlers both answer with this field.
     */
    private String cacheSize = "0";
    private BaseConfirmDialog clearCacheDialog;
    private TextView textViewTitles;
    private RelativeLayout mRelativeLayout;
    private View line;
    private BottomDialogUtils bottomUtils;
    /**
     * Result code for the gallery picker started in chosePic.
     */
    private int REQ_CHOOSE = 10001;
    /**
     * Set in onCreate and cleared in onDestroy. onPageFinished checks it, so it does not touch the
     * loading dialog after the activity is destroyed.
     */
    private Context mContext = null;
    private boolean isCleaning = false;

    private TextView mTextView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launch intent only brought an existing task to the front, the activity closes
        // itself. finish() only schedules the close, so the rest of onCreate still runs.
        if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
        mContext = this;
        // The share manager is built from the base context and used by the click listener below.
        wechatShareManager = WechatShareManager.getInstance(getBaseContext());
        setContentView(R.layout.activity_home_page);
        mTextView = findViewById(R.id.save_long_image);
        initView();

        // UnRepeatedClickUtil filters rapid repeated taps. Each accepted tap shares a fixed
        // webpage card (title, content, link and the push_small icon) through WechatShareManager
        // in webpage mode.
        mTextView.setOnClickListener(new UnRepeatedClickUtil() {
            @Override
            protected void onUnRepeatedClick(View v) {
                wechatShareManager.shareByWebchat((WechatShareManager.ShareContentWebpage) wechatShareManager.getShareContentWebpag("title", "content", "https://app.sample-site.example/home", R.drawable.push_small), WechatShareManager.WECHAT_SHARE_WAY_WEBPAGE);
            }
        });
    }

    /**
     * The body is empty and super is not called, so granting storage and camera after
     * clickUpload's request does not open the sheet by itself. The sheet appears on the page's
     * next upload request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] results) {

    }

    /**
     * Builds the whole WebView setup: views, settings, clients, bridge handlers and the back
     * arrow. It also sends the startup log. onCreate calls it after setContentView, because every
     * findViewById here depends on that layout.
     */
    public void initView() {
        mActionSheet = new ActionSheet(this);
        mActionSheet.setOnItemSelectedListener(this);
        mActionSheet.setCanceledOnTouchOutside(false);
        loadingDialog = new LoadingDialog(HomePageActivity.this, R.style.CustomDialog);
        bridgeWebView = findViewById(R.id.bridgewebView);
        textViewTitles = findViewById(R.id.textview_web_title);
        mImageView = findViewById(R.id.imageview_web_back);
        mRelativeLayout = findViewById(R.id.layout_web_title);
        // JavaScript must be on for BridgeWebView's message passing and the registered handlers to
        // work.
        bridgeWebView.getSettings().setJavaScriptEnabled(true);
        line = findViewById(R.id.include_line);
        WebSettings bridgeWebViewSettings = bridgeWebView.getSettings();
        bridgeWebViewSettings.setSupportMultipleWindows(false);
        bridgeWebViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // DOM storage lets the web app keep its localStorage data. Software layer rendering makes
        // the WebView draw without hardware acceleration.
        bridgeWebViewSettings.setDomStorageEnabled(true);
        bridgeWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        bridgeWebView.loadUrl(mURL);
        // Subclassing BridgeWebViewClient and calling super in each override keeps the bridge's
        // own URL interception and script injection working.
        bridgeWebView.setWebViewClient(new BridgeWebViewClient(bridgeWebView) {

            //判断onPageFinish后消除进度条
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                LogUtil.d(TAG, "onPageFinished time= " + Utils.getCurrentTime());
                // The loading dialog shown in onPageStarted is dismissed here, but only while the
                // activity is alive (mContext is non-null) and the dialog is showing.
                if (mContext != null) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtil.d(TAG, "onPageStarted time= " + Utils.getCurrentTime());
                // Runs on every page start, including redirects, so each start is paired with a
                // dismissal in onPageFinished.
                loadingDialog.show();
                super.onPageStarted(view, url, favicon);
            }

            // WeChat pay URLs and tel: links go to an external app through ACTION_VIEW. Returning
            // true keeps the WebView from loading them. If no app can handle the link, the
            // exception is only logged and true is still returned. For example, a tel: link opens
            // the dialer and the page stays where it was.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d("zheli2=======" + url);
                if (url.startsWith("weixin://wap/pay?") || url.startsWith("tel:")) {
                    LogUtil.d("zheli=======" + url);
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        LogUtil.d("zheli=======" + url);
                    }
                    return true;
                }

                // WeChat article and resource hosts get the native title bar with "详情" (details).
                // The code then falls through to super, so the WebView still loads them.
                if (url.startsWith("https://res.wx.qq.com") || url.startsWith("http://mp.weixin.qq.com") || url.startsWith("https://mp.weixin.qq.com")) {
                    mRelativeLayout.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    textViewTitles.setText("详情");
                }

                // Links ending in .pdf show the title bar titled "PDF". The WebView still loads
                // them itself.
                if (url.endsWith(".pdf")) {
                    mRelativeLayout.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    textViewTitles.setText("PDF");
                }

                // Delegating to super lets the bridge consume its own message URLs.
                return super.shouldOverrideUrlLoading(view, url);
            }

        });

        bridgeWebView.setWebChromeClient(new WebChromeClient() {

            // This is not an override. Older WebViews look this legacy callback up by name, so its
            // signature must stay exactly as written.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadCallbackBelow = uploadMsg;
                clickUpload();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                clickUpload();
                return true;
            }
        });


        // Sends the device log once each time initView runs, so once per onCreate.
        addLogRequest(this);

        bridgeWebView.registerHandler("dataToAndroid", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.d("TAG", "js返回：" + data);
                // 设备信息只交给应用自己的首页（与 mURL 同源），其他页面得到空回答
                Uri page = Uri.parse(String.valueOf(bridgeWebView.getUrl()));
                Uri home = Uri.parse(mURL);
                if (!TextUtils.equals(page.getScheme(), home.getScheme()) || !TextUtils.equals(page.getHost(), home.getHost())
                        || page.getPort() != home.getPort()) {
                    function.onCallBack(null);
                    return;
                }
                // The reply is "key:value" pairs joined by "|||", with androidVersion last and no
                // trailing separator. A null channel is written as the text "null". getIMEI
                // returns "" on failure, so the idfa pair is left out only when getImei for slot 1
                // itself returns null.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("cid:");
                stringBuilder.append(getCid());
                stringBuilder.append("|||");
                stringBuilder.append("uuid:");
                stringBuilder.append(getIMEI(getBaseContext(), 0));
                stringBuilder.append("|||");
                stringBuilder.append("channel:");
                stringBuilder.append(getAppMetaData(getBaseContext()));
                stringBuilder.append("|||");
                if (getIMEI(getBaseContext(), 1) != null) {
                    stringBuilder.append("idfa:");
                    stringBuilder.append(getIMEI(getBaseContext(), 1));
                    stringBuilder.append("|||");
                }
                stringBuilder.append("androidVersion:");
                stringBuilder.append(getPhoneAndroid());
                LogUtil.d("alexsenttojs===" + stringBuilder.toString());
                function.onCallBack(stringBuilder.toString());
            }

        });

        // Ignores the data sent by the page. It recomputes the size into cacheSize and returns
        // that string.
        bridgeWebView.registerHandler("getCacheSize", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                getCacheSize();
                LogUtil.e("getCacheSize:" + data + "===" + cacheSize);
                function.onCallBack(cacheSize);
            }
        });

        // Clears the caches and replies with the size measured right after clearing.
        bridgeWebView.registerHandler("clearCache", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.i("clearCache:" + data);

                clearCache();
                function.onCallBack(cacheSize);
            }
        });


        // Replies with the version name from Utils.getAppVersionName.
        bridgeWebView.registerHandler("getAppVersion", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String appVersion = getAppVersion();
                LogUtil.e("getAppVersion:===" + appVersion);

                function.onCallBack(appVersion);
            }
        });

        // The title-bar back arrow works only when the WebView has history. It then goes back and
        // hides the title bar and divider; otherwise it does nothing.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bridgeWebView != null && bridgeWebView.canGoBack()) {
                    bridgeWebView.goBack();
                    line.setVisibility(View.GONE);
                    mRelativeLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initPhotoError() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    /**
     * The sheet opens only when both storage and camera permissions are already granted. Otherwise
     * the code asks for them with request code 100 and the pending upload callback stays
     * unanswered.
     */
    public void clickUpload() {
        if (PermissionUtils.hasPermissions(HomePageActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA})) {
            mActionSheet.setTitle("选择图片");
            // clearItem runs before addItem so that repeated uploads do not stack duplicate rows.
            // Row 0 is take photo and row 1 is choose from album, matching the indices in
            // onItemSelected.
            mActionSheet.clearItem();
            mActionSheet.addItem("拍照");
            mActionSheet.addItem("从相册选取");
            mActionSheet.addCallback(mUploadCallbackBelow, mUploadCallbackAboveL);
            mActionSheet.show();
        } else {
            PermissionUtils.requestPermissions(this, "需要手机存储空间权限", 100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, null);
        }
    }

    @Override
    public void onItemSelected(int index) {
        if (index == 0) {
            takePhoto();
        } else if (index == 1) {
            chosePic();
        }
    }

    /**
     * Inserts an empty MediaStore image row and passes its Uri as EXTRA_OUTPUT, so the camera
     * writes into that row. The result intent then may carry no data, which is why
     * onActivityResultAboveL reports mCapturePhotoUri instead. If no camera app resolves, nothing
     * starts and the callback stays pending.
     */
    private void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            ContentValues values = new ContentValues();
            mCapturePhotoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturePhotoUri);
            LogUtil.d("AlexTook22222===" + mCapturePhotoUri.toString());
            startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PHOTO);
        }
    }

    private void chosePic() {
        Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        final String IMAGE_UNSPECIFIED = "image/*";
        innerIntent.setType(IMAGE_UNSPECIFIED);
        Intent wrapperIntent = Intent.createChooser(innerIntent, null);
        startActivityForResult(wrapperIntent, REQ_CHOOSE);
    }


    /**
     * Turns a camera or picker result into the answer for the Lollipop-style callback. A camera
     * result counts only when RESULT_OK. For a picker result the Uri is whatever data came back.
     * Every other case delivers null. The callback is always cleared afterwards.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (mUploadCallbackAboveL == null) {
            return;
        }
        Uri result = null;
        // 取消拍照时插入的空图片不交给页面
        if (requestCode == REQUEST_CODE_TAKE_PHOTO && resultCode == RESULT_OK) {

            // The scan broadcast for the captured Uri lets gallery apps pick up the new photo.
            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    mCapturePhotoUri);
            HomePageActivity.this.sendBroadcast(localIntent);
            result = mCapturePhotoUri;
            LogUtil.d("AlexTook===" + result);
        } else if (requestCode == REQ_CHOOSE) {
            // the picker returns no intent when it is cancelled
            result = intent != null ? intent.getData() : null;
            LogUtil.d("AlexChoose===" + result);
        }
        // Delivers null instead of an empty array when nothing was picked. For example, a camera
        // result of RESULT_CANCELED reaches here with result null and the page receives null.
        mUploadCallbackAboveL.onReceiveValue(result != null ? new Uri[]{result} : null);
        mUploadCallbackAboveL = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if ((requestCode == REQUEST_CODE_TAKE_PHOTO || requestCode == REQ_CHOOSE)) {
            if (mUploadCallbackAboveL == null) {
                return;
            }

            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (mUploadCallbackBelow != null) {
                mUploadCallbackBelow.onReceiveValue(null);
                mUploadCallbackBelow = null;
            }
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            }
        } else if (requestCode == 100) {
            if (mUploadCallbackBelow != null) {
                chooseBelow(resultCode, intent);
            } else if (mUploadCallbackAboveL != null) {
                chooseAbove(resultCode, intent);
            } else {
                ToastUtil.showBottomToast(HomePageActivity.this, "发生错误");
            }
        }

    }

    /**
     * Absolute path of the last file made by createImageFile.
     */
    String mCurrentPhotoPath = null;

    /**
     * The parent passed to File is the MyApp directory path with "IMG_" appended, so the file
     * lands in a folder named IMG_, for example Pictures/MyApp/IMG_/1234567890123.jpg. Only MyApp
     * is created by mkdirs.
     */
    private File createImageFile() throws IOException {
        File imageStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES)
                , "MyApp");
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        File file = new File(imageStorageDir + File.separator + "IMG_",
                String.valueOf(System.currentTimeMillis())
                + ".jpg");
        mCurrentPhotoPath = file.getAbsolutePath();
        return file;
    }

    /**
     * A Uri array is delivered only when the result is RESULT_OK and carries a non-null data Uri.
     * Every other branch delivers null, and the callback is cleared at the end.
     */
    private void chooseAbove(int resultCode, Intent intent) {
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (intent != null) {
                if (null != intent.getData()) {
                    Uri uri = intent.getData();
                    if (uri != null) {
                        mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
                    } else {
                        mUploadCallbackAboveL.onReceiveValue(null);
                    }
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            } else {
                mUploadCallbackAboveL.onReceiveValue(null);
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }

    /**
     * Sends a media-scan broadcast with no data Uri attached.
     */
    private void updatePhotos() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        HomePageActivity.this.sendBroadcast(intent);
    }

    /**
     * The legacy single-Uri version of chooseAbove: an OK result with data passes its Uri,
     * anything else passes null, and the callback is then cleared.
     */
    private void chooseBelow(int resultCode, Intent intent) {

        if (RESULT_OK == resultCode) {

            updatePhotos();

            if (intent != null) {

                Uri uri = intent.getData();

                if (uri != null) {
                    mUploadCallbackBelow.onReceiveValue(uri);
                } else {
                    mUploadCallbackBelow.onReceiveValue(null);
                }

            } else {
                mUploadCallbackBelow.onReceiveValue(null);
            }
        } else {
            mUploadCallbackBelow.onReceiveValue(null);
        }
        mUploadCallbackBelow = null;
    }

    /**
     * Clears Glide's memory cache, then the app caches through PreferencesUtils, then recomputes
     * cacheSize. That order lets the clearCache handler reply with the post-clear size.
     */
    private void clearCache() {
        isCleaning = true;
        Glide.get(this).clearMemory();
        PreferencesUtils.clearAllCache(this);
        getCacheSize();
    }

    /**
     * If measuring throws, the previous cacheSize is kept and returned, so the caller gets "0" or
     * the last good value.
     */
    private String getCacheSize() {
        try {
            cacheSize = PreferencesUtils.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheSize;
    }

    private String getAppVersion() {
        return Utils.getAppVersionName(HomePageActivity.this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.d("AlexClick===" + String.valueOf(keyCode));
        // Back goes back in web history when possible and hides the title bar. With no history,
        // System.exit(0) ends the process immediately, so super never sees the back key. All other
        // keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (bridgeWebView != null && bridgeWebView.canGoBack()) {
                bridgeWebView.goBack();
                mRelativeLayout.setVisibility(View.GONE);
                return true;
            }
            System.exit(0);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Renders the whole WebView into one tall bitmap and saves it as JPEG (quality 80) to
     * IMG_<millis>.jpg in the external storage root. It also inserts the bitmap into MediaStore
     * and broadcasts a scan for the file. A failure shows "保存失败" (save failed) and returns early;
     * success shows "保存成功" (saved).
     */
    public void saveImage(BridgeWebView bridgeWebView) {

        //先实现长屏幕截屏功能
        bridgeWebView.measure(
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED,
                        View.MeasureSpec.UNSPECIFIED));
        bridgeWebView.layout(0, 0, bridgeWebView.getMeasuredWidth(),
                bridgeWebView.getMeasuredHeight());
        bridgeWebView.buildDrawingCache();
        // The bitmap takes four bytes per pixel. For example, 1080 by 5000 pixels needs 1080 ×
        // 5000 × 4 = 21,600,000 bytes.
        Bitmap longBitmap = Bitmap.createBitmap(bridgeWebView.getMeasuredWidth(),
                bridgeWebView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas longCanvas = new Canvas(longBitmap);

        Paint paint = new Paint();
        longCanvas.drawBitmap(longBitmap, 0f, bridgeWebView.getMeasuredHeight(),
                paint);
        bridgeWebView.draw(longCanvas);
        FileOutputStream outStream = null;
        String picName = "IMG_"
                + System.currentTimeMillis();
        String path = Environment.getExternalStorageDirectory()
                + File.separator;
        try {
            File file = new File(path, picName + ".jpg");
            String fileName = file.toString();
            LogUtil.d("===" + fileName);
            LogUtil.d("===" + file.exists());
            outStream = new FileOutputStream(fileName);
            LogUtil.d("===222222" + outStream.toString());
            LogUtil.d("===3333333");
            LogUtil.d("===222222");
            // 尝试压缩图片
            longBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
            // 添加到图片服务中,刷新系统图库显示:
            MediaStore.Images.Media.insertImage(getContentResolver(), longBitmap, fileName, null);
            // 发送广播,通知系统图库刷新:
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            this.sendBroadcast(intent);

        } catch (Exception e) {
            e.getStackTrace();
            Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT).show();
            LogUtil.d("保存失败" + e.toString());
            return;
        } finally {
            // The stream is closed in finally, so it is released on both the success and failure
            // paths.
            try {

                if (outStream != null) {
                    outStream.close();
                }

            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
        Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
        LogUtil.d("保存成功");
    }

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent needs onResume and onPause called in pairs to measure page sessions.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 获取umeng渠道名
     *
     * @param ctx 此处习惯性的设置为activity，实际上context就可以
     * @return 如果没有获取成功，那么返回值为空
     */
    public static String getAppMetaData(Context ctx) {
        // Returns the UMENG_CHANNEL string from the application's meta-data. It returns null when
        // the meta-data is missing, when the package cannot be found, or when the value is not a
        // string, because Bundle.getString returns null for other types.
        if (ctx == null || TextUtils.isEmpty("UMENG_CHANNEL")) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        resultData = applicationInfo.metaData.getString("UMENG_CHANNEL");
                    }
                }

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return resultData;
    }


    /**
     * 获取本地IMEI信息，必须的权限 <uses-permission
     * android:name="android.permission.READ_PHONE_STATE" />，获取失败时返回空字符串
     *
     * @param context
     * @param simId 卡槽序号
     * @return
     */
    public static String getIMEI(Context context, int simId) {
        // getImei(int) is looked up by reflection. Any exception, such as a missing method or a
        // lack of phone-state permission, makes the method return "". The result can still be null
        // if getImei itself returns null.
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(TELEPHONY_SERVICE);
            Class clazz = tm.getClass();
            Method method = clazz.getMethod("getImei", int.class);
            return (String) method.invoke(tm, simId);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 取得系统版本
     */
    public static String getPhoneAndroid() {
        // Release string of the OS version, for example "10".
        return android.os.Build.VERSION.RELEASE;
    }


    public String getCid() {
        return PushManager.getInstance().getClientid(HomePageActivity.this);
    }

    /**
     * A new formatter is built on each call and fixed to GMT+8, so the timestamp does not follow
     * the device's time zone. The format is yyyy-MM-dd HH:mm:ss.
     */
    public String getTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    public String getLocation() {
        // Asks LocationUtilss to resolve the city, then reads its static cityName and appends "市"
        // (city). If cityName is null, string concatenation yields "null市".
        LocationUtilss.getCNBylocation(HomePageActivity.this);
        return ((LocationUtilss.cityName + "市"));
    }

    public String getNetworkType() {
        // The result of InternetUtil.getNetworkState, turned into text.
        return String.valueOf(InternetUtil.getNetworkState(HomePageActivity.this));
    }

    public String getSystemModel() {
        // Brand and model joined by a single space.
        return (android.os.Build.BRAND
                + " "
                + android.os.Build.MODEL);
    }

    /**
     * Collects device fields into a map, serializes it to JSON with Gson and puts it under "log".
     * It then signs that map through RequestUtils.getSign and posts it with
     * HttpRequestUtils.addLog. actionSign is always "1" here. The observer only logs the result or
     * error, with no retry.
     */
    private void addLogRequest(Context context) {
        Map<String, String> maps = new HashMap<>();
        Map<String, String> signMaps = new HashMap<>();

        maps.put("phoneVersion", getPhoneAndroid());
        maps.put("cid", getCid());
        maps.put("currentDate", getTime());
        maps.put("location", getLocation());
        maps.put("netType", getNetworkType());
        maps.put("deviceType", getSystemModel());
        maps.put("uuid", getIMEI(context, 0));
        maps.put("actionSign", "1");
        if (getIMEI(context, 1) != null) {
            maps.put("idfa", getIMEI(context, 1));
        }
        maps.put("channel", getAppMetaData(HomePageActivity.this));

        Gson gson = new Gson();
        String jsonString = gson.toJson(maps);

        signMaps.put("log", jsonString);
        HttpRequestUtils.addLog(RequestUtils.getSign(signMaps), new Observer<ResultModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResultModel resultModel) {
                LogUtil.d(TAG, "添加" + resultModel.toString());
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d("添加" + e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    protected void onDestroy() {
        // Clearing mContext stops onPageFinished from touching the dialog. Dismissing the dialog
        // keeps its window from outliving the activity.
        super.onDestroy();
        mContext = null;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

}
