/*
 * Hosts the order-payment web page in a WebView and connects it to native code. initView reads the
 * order extras, configures the WebView and loads the pay page with price, order id and session
 * token in the URL. Page script reports completion through appPaySuccess, which is honoured only
 * while the current page is on the configured web host. The WebViewClient routes navigation:
 * WeChat pay links go to an external app, Alipay URLs go through the Alipay SDK, and everything
 * else is reloaded with a Referer header. Upload requests from the page open a gallery-or-camera
 * chooser whose result goes back to the pending WebView callback, while pause and resume flags
 * show a loan-confirmation dialog after the user returns from the installment host.
 */
package com.bl.blcj.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.bl.blcj.R;
import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.customview.CommonDialog;
import com.bl.blcj.customview.LollipopFixedWebView;
import com.bl.blcj.customview.ToastUtils;
import com.bl.blcj.httpbean.BLNoCardBean;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.request.LoanApplyHelper;
import com.bl.blcj.utils.ActivityStack;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付
 */

public class BLWebPayActivity extends BaseActivity {


    @BindView(R.id.tile_text)
    TextView tileText;
    @BindView(R.id.webpay_webview)
    LollipopFixedWebView webpayWebview;

    private String orderId;
    private int payPrice;
    private String title;
    private String imageUrl;
    private int intentType;
    private String classId;
    private String price;
    private final String TAG = "BLWebPayActivity";
    /**
     * Holds the pending callback from the single-URI openFileChooser path; uploadCallbacks holds
     * the array form from onShowFileChooser. onActivityResult answers whichever is non-null,
     * single first, and each is nulled once answered.
     */
    private ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> uploadCallbacks;
    /**
     * Marks the chooser started by launchImageChooser, so onActivityResult leaves results of other
     * requests alone.
     */
    private int requestCode = 1234;
    /**
     * Camera output location, replaced on every chooser launch and returned to the page whenever
     * the result carries no picked URI.
     */
    private Uri photoUri;
    private Bitmap pageBitmap;
    private String pendingState;
    /**
     * Set when navigation reaches the fixed installment host in shouldOverrideUrlLoading; onResume
     * needs it together with awaitingPayResult before showing the loan dialog.
     */
    private boolean payReturned = false;
    private LoanApplyHelper loanApplyHelper;
    /**
     * Written by onPageStarted on the UI thread and read by appPaySuccess, which the WebView calls
     * on its own bridge thread, hence volatile.
     */
    private volatile String currentPageUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webpay;
    }

    @Override
    public void initView() {
        // Missing extras leave the strings null and the ints 0; intentType 0 selects the
        // reopen-details branch of appPaySuccess.
        title = getIntent().getStringExtra("title");
        orderId = getIntent().getStringExtra("order_id");
        payPrice = getIntent().getIntExtra("pay_price", 0);
        imageUrl = getIntent().getStringExtra("imageurl");
        classId = getIntent().getStringExtra("class_id");
        intentType = getIntent().getIntExtra("intent", 0);
        price = getIntent().getStringExtra("price");

        tileText.setText(R.string.order_payments);
        WebSettings webSettings = webpayWebview.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        webSettings.setDomStorageEnabled(true); //设置适应HTML5的一些方法
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 启动内容访问
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        // File URLs may read app files but their script cannot reach other file URLs or other
        // origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptEnabled(true);
        // Makes the @JavascriptInterface methods of this activity, here appPaySuccess, callable
        // from page script.
        webpayWebview.addJavascriptInterface(this, "$APP");

        webpayWebview.setWebViewClient(webViewClient);
        webpayWebview.setWebChromeClient(new FileChooserClient());
        // The values sit after the hash, so they are read by the page's script router and not sent
        // to the server; payPrice is the raw int extra, so 9900 gives pay_price=9900.
        String url = ApiConfig.webUrl + "#/blcjpay?pay_price=" + payPrice + "&order_id=" + orderId + "&token=" + UserSession.getToken();
        webpayWebview.loadUrl(url);


        // Requested after the load starts, so the page comes up while the prompt is pending; the
        // grants serve the upload chooser's camera and storage use.
        checkPermissions();
    }

    /**
     * Requests camera and read-storage together, with request code 3, when either one is missing;
     * the extra toast appears only if the camera was refused before.
     */
    private void checkPermissions() {
        //判断有没有相机使用权限和读写权限
        if (ContextCompat.checkSelfPermission(BLWebPayActivity.this, Manifest.permission
                .CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(BLWebPayActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //判断用户是否曾拒绝过权限申请
            if (ActivityCompat.shouldShowRequestPermissionRationale(BLWebPayActivity.this, Manifest.permission.CAMERA)) {
                //弹出对话框/Toast提示用户必须要开启权限
                Toast.makeText(context, "您已经拒绝过一次！", Toast.LENGTH_SHORT).show();
                //申请权限
                ActivityCompat.requestPermissions(BLWebPayActivity.this, new String[]{Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
            } else {
                //申请权限
                ActivityCompat.requestPermissions(BLWebPayActivity.this, new String[]{Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
            }
        }
    }


    /**
     * Routes every page file request into launchImageChooser. The openFileChooser overloads are
     * not overrides: older WebView versions call them by name, and they store the single-URI
     * callback, while onShowFileChooser stores the array callback.
     */
    class FileChooserClient extends WebChromeClient {

        private void launchChooser(ValueCallback<Uri> callback) {
            Log.e("FileChooser", "运行方法 openFileChooser-1");
            uploadCallback = callback;
            launchImageChooser();
        }

        public void openFileChooser(ValueCallback<Uri> callback, String acceptType) {
            Log.e("FileChooser", "运行方法 openFileChooser-2 (acceptType: " + acceptType + ")");
            launchChooser(callback);
        }

        public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
            Log.e("FileChooser", "运行方法 openFileChooser-3 (acceptType: " + acceptType + "; capture: " + capture + ")");
            launchChooser(callback);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback,
                                         FileChooserParams fileChooserParams) {
            Log.e("FileChooser", "运行方法 onShowFileChooser");
            uploadCallbacks = callback;
            launchImageChooser();
            // Returning true tells the WebView the callback will be answered later, from
            // onActivityResult.
            return true;
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {

        }
    }

    /**
     * True only when url has the same scheme and host, case-insensitively, and the same port as
     * ApiConfig.webUrl; path and query are ignored. Uri.getPort gives -1 when no port is written,
     * so a page on port 8080 fails against a webUrl without a port.
     */
    private boolean isAppPage(String url) {
        if (url == null || ApiConfig.webUrl == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri app = Uri.parse(ApiConfig.webUrl);
        return app.getScheme() != null && app.getScheme().equalsIgnoreCase(page.getScheme())
                && app.getHost() != null && app.getHost().equalsIgnoreCase(page.getHost())
                && app.getPort() == page.getPort();
    }

    /**
     * Called from page script on the WebView bridge thread; it acts only for the literal data
     * "success" and only while the last started page is on the app web host, so calls from other
     * pages loaded in this WebView are ignored.
     */
    @JavascriptInterface
    public void appPaySuccess(String data) {
        if (!isAppPage(currentPageUrl)) {
            return;
        }
        if ("success".equals(data)) {
            // For intentType 0 the existing details and order screens are finished and details is
            // reopened with issing=1 and the same course extras, leaving one fresh details screen;
            // any other intentType just closes this screen.
            if (intentType == 0) {
                ActivityStack.getInstance().finishActivity(BLDetailsClassActivity.class);
                ActivityStack.getInstance().finishActivity(BLOrderActivity.class);
                Intent intent = new Intent(context, BLDetailsClassActivity.class);
                intent.putExtra("id", classId);
                intent.putExtra("title", title);
                intent.putExtra("imageurl", imageUrl);
                intent.putExtra("issing", 1);
                intent.putExtra("price", price);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        }
    }

    /**
     * Builds a chooser whose main entry is a gallery pick and whose extra entry is a camera
     * capture into a new timestamp-named JPEG at the external storage root. From Android N a file
     * URI handed to another app throws, so a FileProvider content URI is used; its authority must
     * match a provider declared for the app.
     */
    private void launchImageChooser() {
        File photoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(context, "com.bl.blcj.provider.personal", photoFile);
        } else {
            photoUri = Uri.fromFile(photoFile);
        }

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        String pickTitle = "Image Chooser";
        Intent chooserIntent = Intent.createChooser(pickIntent, pickTitle);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{
                takePictureIntent
        });

        startActivityForResult(chooserIntent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == this.requestCode) {
            if (uploadCallback != null) {
                handleSingleFileResult(resultCode, intent);
            } else if (uploadCallbacks != null) {
                handleMultiFileResult(resultCode, intent);
            } else {
                Toast.makeText(this, "发生错误", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * OK with no data means the camera wrote to photoUri; OK with data returns the picked URI, or
     * photoUri when the data holds none; any other result sends null so the page's input is
     * released. The callback is then cleared so a later chooser cannot reuse it.
     */
    private void handleSingleFileResult(int resultCode, Intent data) {
        Log.e("FileChooser", "返回调用方法--chooseBelow");
        Uri[] result = null;
        Uri uri;

        if (Activity.RESULT_OK == resultCode) {
            notifyMediaScanner();

            // A result without data is the camera case, and the prepared photoUri is returned.
            if (data == null) {
                Log.e("FileChooser", "自定义结果：" + photoUri.toString());
                uploadCallback.onReceiveValue(photoUri);
            } else {
                uri = data.getData();
                if (uri != null) {
                    result = new Uri[]{uri};
                    for (int i = 0; i < result.length; i++) {
                        Log.e("FileChooser", "系统返回URI：" + result[i].toString());
                    }
                    uploadCallback.onReceiveValue(uri);
                } else {
                    uploadCallback.onReceiveValue(photoUri);
                }
            }
        } else {
            uploadCallback.onReceiveValue(null);
        }
        uploadCallback = null;
    }

    /**
     * Same cases as handleSingleFileResult, but every answer except the null for cancel is wrapped
     * in a one-element array, as the onShowFileChooser callback expects.
     */
    private void handleMultiFileResult(int resultCode, Intent data) {
        Log.e("FileChooser", "返回调用方法--chooseAbove");
        Uri[] result = null;
        Uri uri;

        if (Activity.RESULT_OK == resultCode) {
            notifyMediaScanner();

            if (data == null) {
                Log.e("FileChooser", "自定义结果：" + photoUri.toString());
                uploadCallbacks.onReceiveValue(new Uri[]{photoUri});
            } else {
                uri = data.getData();
                if (uri != null) {
                    result = new Uri[]{uri};
                    for (int i = 0; i < result.length; i++) {
                        Log.e("FileChooser", "系统返回URI：" + result[i].toString());
                    }
                    uploadCallbacks.onReceiveValue(result);
                } else {
                    uploadCallbacks.onReceiveValue(new Uri[]{photoUri});
                }
            }
        } else {
            uploadCallbacks.onReceiveValue(null);
        }
        uploadCallbacks = null;
    }

    /**
     * Asks the media scanner to index photoUri so a new camera photo shows up in the gallery; it
     * runs on every OK result, gallery picks included.
     */
    private void notifyMediaScanner() {
        Intent mediaScanner = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanner.setData(photoUri);
        sendBroadcast(mediaScanner);
    }

    @OnClick(R.id.title_backImage)
    public void onViewClicked() {
        finish();
    }

    /**
     * onPageStarted records the URL that appPaySuccess checks and shows the shared loading dialog,
     * which onPageFinished hides.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            currentPageUrl = url;
            loadingDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            loadingDialog.hide();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of proceeding.
            if (handler != null)
                handler.cancel();
        }

        // Checks run in this order and the method always returns true, so the WebView never
        // navigates by itself: each URL is sent out, replaced or loaded explicitly here.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Handed to whatever app handles this scheme. If none is installed, a toast says so.
            if (url.startsWith("weixin://wap/pay?")) {

                Intent intent = new Intent();

                intent.setAction(Intent.ACTION_VIEW);

                intent.setData(Uri.parse(url));

                try {
                    BLWebPayActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.show("请先安装微信");
                }

                return true;
            }
            // The error URL on the API base is replaced by the pay page at #/pay with the same
            // price, order and token plus type=3.
            if (url.equals(ApiConfig.baseUrl + "lebaifenerror")) {
                view.loadUrl(ApiConfig.webUrl + "#/pay?pay_price=" + payPrice + "&order_id=" + orderId + "&token=" + UserSession.getToken() + "&type=3");
                return true;
            }
            // Only marks the visit; the URL still goes through the Alipay check and is loaded
            // below.
            if (url.startsWith("https://txuedai.labifenqi.com")) {
                payReturned = true;
            }
            //支付宝支付
            PayTask alipay = new PayTask(BLWebPayActivity.this);
            // The SDK returns true when it takes the URL over as an Alipay payment; its result
            // callback then loads the return URL, if any, posted to the UI thread because WebView
            // calls must run there.
            boolean intercepted = alipay.payInterceptorWithUrl(url, true, new H5PayCallback() {
                @Override
                public void onPayResult(final H5PayResultModel result) {
                    //支付结果同步回调接口，在此回调中实现对支付结果的同步处理。
                    final String url = result.getReturnUrl();
                    if (!TextUtils.isEmpty(url)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.loadUrl(url);
                            }
                        });
                    }
                }
            });
            // URLs the SDK did not take are loaded with the API base as Referer header.
            if (!intercepted) {
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", ApiConfig.baseUrl);
                view.loadUrl(url, extraHeaders);
            }
            if (url.startsWith("http") || url.startsWith("https")) {
            }

            return true;
        }


    };

    /**
     * Scans running processes for this package at foreground importance; a null process list
     * counts as not in foreground.
     */
    public boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Confirming creates the LoanApplyHelper on first use, reuses it afterwards and starts it for
     * orderId; the other button only closes the dialog.
     */
    private void showLoanDialog() {
        // 询问是否已完成贷款申请
        final CommonDialog dialog = new CommonDialog(context);
        dialog.setTitleText("无卡分期支付")
                .setMessageText("请确认是否已经完成了贷款申请？")
                .setPositiveButton("已完成", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (loanApplyHelper == null) {
                            loanApplyHelper = new LoanApplyHelper(BLWebPayActivity.this);
                        }

                        loanApplyHelper.start(orderId);

                        dialog.dismiss();
                    }
                })
                .setPositiveButtonColor(ContextCompat.getColor(context, R.color.colorTheme))
                .setNegativeButton("重新申请", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButtonColor(ContextCompat.getColor(context, R.color.color_forget_title))
                .show();
    }

    /**
     * Set in onPause and consumed in onResume, so the dialog appears at most once per pause and
     * only after payReturned is set.
     */
    public boolean awaitingPayResult = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (payReturned && awaitingPayResult) {
            awaitingPayResult = false;
            showLoanDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set only while the process still reports foreground importance at pause time.
        if (isAppInForeground()) {
            awaitingPayResult = true;
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is detached from its parent and its JavaScript switched off before destroy,
        // so it is released with this activity.
        if (webpayWebview != null) {
            ViewParent parent = webpayWebview.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webpayWebview);
            }

            webpayWebview.stopLoading();
            webpayWebview.getSettings().setJavaScriptEnabled(false);
            webpayWebview.clearHistory();
            webpayWebview.clearView();
            webpayWebview.removeAllViews();

            webpayWebview.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDataLoaded(BaseHttpBean baseHttpBean) {
        // Only BLNoCardBean responses with data are handled: type 1 shows the message, opens the
        // order detail screen for orderId and closes this one; other types show the message and
        // stay here.
        if (baseHttpBean instanceof BLNoCardBean) {
            BLNoCardBean bean = (BLNoCardBean) baseHttpBean;
            BLNoCardBean.DataBean data = bean.getData();
            if (data != null) {
                if (data.getType() == 1) {
                    ToastUtils.show(bean.getMessage());//跳转到我的订单详情
                    Intent intent = new Intent(context, BLMyOrderDetailsActivity.class);
                    intent.putExtra("order_id", orderId);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.show(bean.getMessage());
                }
            }
        }
    }
}
