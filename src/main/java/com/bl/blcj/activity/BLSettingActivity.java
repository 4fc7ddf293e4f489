/*
 * Runs the settings screen and the in-app upgrade flow. It fills its views from UserSession, edits
 * the notification switch, the server switch (only in debuggable builds) and the cache, and opens
 * the feedback, login, network, agreement and clarity screens. initView binds DownloadService on
 * the application context; the binder it gets back lets logout pause and release downloads, and
 * onDestroy unbinds it. An upgrade goes from the version row to UpgradePresenter, then
 * onDataLoaded compares versions, startDownload checks storage permission, downloadApk writes a
 * fixed-name APK, and installApk checks install permission, with onActivityResult retrying after
 * the settings screen returns.
 */
package com.bl.blcj.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blcj.R;
import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.customview.CommonDialog;
import com.bl.blcj.customview.ConfirmDialog;
import com.bl.blcj.customview.DownloadDialog;
import com.bl.blcj.customview.ToastUtils;
import com.bl.blcj.download.DownloadService;
import com.bl.blcj.httpbean.BLUpgradeBean;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.request.UpgradePresenter;
import com.bl.blcj.utils.ApkInstaller;
import com.bl.blcj.utils.CacheUtil;
import com.bl.blcj.utils.FileDownloader;
import com.bl.blcj.utils.StoragePathUtil;

import java.util.List;

import me.jessyan.progressmanager.body.ProgressInfo;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

@SuppressLint("NonConstantResourceId")
public class BLSettingActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Request code passed to EasyPermissions in startDownload; the permission callbacks below
     * never check it, so any result that reaches them takes the upgrade path.
     */
    final static int permissionRequestCode = 8;
    @BindView(R.id.title_backImage)
    ImageView titleBackImage;
    @BindView(R.id.tile_image)
    ImageView tileImage;
    @BindView(R.id.tile_text)
    TextView tileText;
    @BindView(R.id.tile_baocun)
    TextView tileBaocun;
    @BindView(R.id.title_relativelayout)
    RelativeLayout titleRelativelayout;
    @BindView(R.id.my_contact_text)
    TextView myContactText;
    @BindView(R.id.my_contact_RelativeLayout)
    RelativeLayout myContactRelativeLayout;
    @BindView(R.id.my_huancun_text)
    TextView myHuancunText;
    @BindView(R.id.my_qingchu_RelativeLayout)
    RelativeLayout myQingchuRelativeLayout;

    @BindView(R.id.my_haoping_RelativeLayout)
    RelativeLayout myHaopingRelativeLayout;
    @BindView(R.id.my_fankui_RelativeLayout)
    RelativeLayout myFankuiRelativeLayout;
    @BindView(R.id.my_banben_text)
    TextView myBanbenText;
    @BindView(R.id.my_banben_RelativeLayout)
    RelativeLayout myBanbenRelativeLayout;
    @BindView(R.id.my_tuichu_btn)
    TextView myTuichuBtn;
    @BindView(R.id.my_contact_image)
    ImageView myContactImage;
    @BindView(R.id.my_backstage_notification)
    Switch myBackstageNotification;
    @BindView(R.id.my_switch_switch)
    Switch mySwitchSwitch;
    @BindView(R.id.my_switch_line)
    TextView mySwitchLine;
    @BindView(R.id.my_switch_station)
    TextView mySwitchStation;
    @BindView(R.id.my_switch_station_relayoutlayout)
    RelativeLayout mySwitchStationRelayoutlayout;
    @BindView(R.id.my_cache_clarity_text)
    TextView myCacheClarityText;

    @BindView(R.id.my_zlb_bc)
    ImageView myZlbBc;



    /**
     * Created on the first tap of the version row. onPermissionsGranted reuses it, and it is set
     * by then because permissions are only requested after an upgrade result has arrived.
     */
    private UpgradePresenter upgradeChecker;
    /**
     * Shared by startDownload and the downloadApk listener: startDownload must assign it before
     * the download starts, because the progress, success and failure callbacks all update or close
     * this dialog.
     */
    private DownloadDialog downloadDialog;
    /**
     * Null until the service connects and again after a disconnect, so logout checks it before
     * pausing downloads.
     */
    private DownloadService.DownloadBinder downloadBinder;


    @Override
    public void initView() {
        //直接获取布局中的控件，然后给它赋值
        myContactText.setText("4000000000");

        boolean backstageNotification = UserSession.isBackstageNotificationOn();

        tileText.setText(R.string.my_sz);


        // The same button serves as logout when a user is logged in and as the way to the login
        // screen when none is.
        boolean loggedIn = UserSession.isLoggedIn();

        if (loggedIn) {
            myTuichuBtn.setText(R.string.my_tuichu);
        } else {
            myTuichuBtn.setText(R.string.login);
        }

        try {
            // The label shows the size string from CacheUtil; if reading it throws, the label
            // keeps its layout text.
            myHuancunText.setText(CacheUtil.getTotalCacheSize(mActivity));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // setChecked runs before the listener is attached at the call below, so restoring the
        // saved state here does not write it back to UserSession.
        if (backstageNotification) {
            myBackstageNotification.setChecked(true);
            myBackstageNotification.setSwitchTextAppearance(this, R.style.s_true);
        } else {
            myBackstageNotification.setChecked(false);
            myBackstageNotification.setSwitchTextAppearance(this, R.style.s_false);
        }

        // Only debuggable builds show the server switch. They also reset the global ApiConfig URLs
        // from the stored choice each time this screen opens, while other builds leave ApiConfig
        // untouched here.
        boolean debuggable = isDebuggable(mActivity);

        if (debuggable) {
            mySwitchStationRelayoutlayout.setVisibility(View.VISIBLE);
            if (UserSession.isTestStation()) {
                ApiConfig.baseUrl = "http://staging.example";
                ApiConfig.webUrl = "http://staging.example/test/app/";

                // The toast shows which base URL is now active, as a visible check of the stored
                // choice.
                ToastUtils.show(ApiConfig.baseUrl);

                mySwitchSwitch.setChecked(true);
                mySwitchSwitch.setSwitchTextAppearance(this, R.style.s_true);
                mySwitchStation.setText("当前为测试站");
            } else {
                ApiConfig.baseUrl = "https://prod.example";
                ApiConfig.webUrl = "https://prod.example/web2/";

                ToastUtils.show(ApiConfig.baseUrl);

                mySwitchSwitch.setChecked(false);
                mySwitchSwitch.setSwitchTextAppearance(this, R.style.s_false);
                mySwitchStation.setText("当前为正式站");
            }
        } else {
            mySwitchStationRelayoutlayout.setVisibility(View.GONE);
        }


        // A toggle saves the choice in UserSession for the next visit and rewrites ApiConfig at
        // once, so requests made after the toggle go to the newly chosen server.
        mySwitchSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    UserSession.setTestStation(true);
                    mySwitchSwitch.setSwitchTextAppearance(BLSettingActivity.this, R.style.s_true);
                    mySwitchStation.setText("当前为测试站");
                    ApiConfig.baseUrl = "http://staging.example";
                    ApiConfig.webUrl = "http://staging.example/test/app/";
                } else {
                    UserSession.setTestStation(false);
                    mySwitchSwitch.setSwitchTextAppearance(BLSettingActivity.this, R.style.s_false);
                    mySwitchStation.setText("当前为正式站");
                    ApiConfig.baseUrl = "https://prod.example";
                    ApiConfig.webUrl = "https://prod.example/web2/";
                }
            }
        });

        myBackstageNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    UserSession.setBackstageNotification(true);
                    myBackstageNotification.setSwitchTextAppearance(BLSettingActivity.this, R.style.s_true);
                } else {
                    UserSession.setBackstageNotification(false);
                    myBackstageNotification.setSwitchTextAppearance(BLSettingActivity.this, R.style.s_false);
                }
            }
        });

        // Shows an empty label if the package lookup fails, since getVersionName then returns "".
        String versionName = getVersionName(mActivity);
        myBanbenText.setText(versionName);

        // Binding happens at the end of setup; the binder arrives later through serviceConnection,
        // so code must not assume downloadBinder is set right after this call.
        bindDownloadService();
    }



    /**
     * Tests the debuggable bit of the application flags: for example, flags that contain
     * FLAG_DEBUGGABLE give a non-zero AND and so true. Any exception leaves the result false.
     */
    private boolean isDebuggable(Context context) {
        boolean result = false;
        try {
            result = 0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
        } catch (Exception e) {

        }
        return result;
    }

    private void bindDownloadService() {
        Intent downloadIntent = new Intent(this, DownloadService.class);
        // The service is bound on the application context, and onDestroy unbinds on that same
        // context, since Android only unbinds a connection through the context that bound it.
        mActivity.getApplicationContext().bindService(downloadIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * A field initializer, so the connection object exists from construction, before initView
     * passes it to bindService.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadBinder = (DownloadService.DownloadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadBinder = null;
        }
    };

    @OnClick({R.id.my_fankui_RelativeLayout, R.id.my_qingchu_RelativeLayout,
            R.id.my_haoping_RelativeLayout, R.id.my_tuichu_btn,
            R.id.my_banben_RelativeLayout, R.id.my_contact_RelativeLayout,  R.id.my_network_RelativeLayout,
            R.id.title_backImage, R.id.setting_look_user_agreement,
            R.id.setting_look_privacy_agreement, R.id.my_cache_clarity_RelativeLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 标签：我的反馈
            case R.id.my_fankui_RelativeLayout:
                // Feedback needs a logged-in user; otherwise the tap goes to the login screen.
                boolean loggedIn = UserSession.isLoggedIn();
                if (loggedIn) {
                    Intent intent = new Intent(mActivity, BLFeedBackActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, BLLoginActivity.class);
                    startActivity(intent);
                }
                break;
            // 标签：清除缓存
            case R.id.my_qingchu_RelativeLayout:
                try {
                    // The size is read before clearing so the toast reports the amount removed,
                    // then read again afterwards so the label shows what is left.
                    Toast.makeText(mActivity, "已清除" + CacheUtil.getTotalCacheSize(mActivity) + "缓存", Toast.LENGTH_SHORT).show();
                    CacheUtil.clearAllCache(mActivity);
                    myHuancunText.setText(CacheUtil.getTotalCacheSize(mActivity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // 标签：好评
            case R.id.my_haoping_RelativeLayout:
                //跳转应用市场
                openAppMarket(mActivity.getPackageName());
                break;
            // 标签：设置页面退出登录
            case R.id.my_tuichu_btn:
                boolean isLoggedIn = UserSession.isLoggedIn();
                if (isLoggedIn) {
                    //显示对话框
                    showLogoutDialog();
                } else {
                    Intent intent = new Intent(mActivity, BLLoginActivity.class);
                    startActivity(intent);
                }
                break;
            // 标签：版本信息
            case R.id.my_banben_RelativeLayout:
                //检查版本更新
                if (upgradeChecker == null) {
                    // The presenter is made on first use and kept for later taps and for the
                    // permission callback.
                    upgradeChecker = new UpgradePresenter(this);
                }
                // The installed version name goes to the presenter; its answer comes back through
                // onDataLoaded.
                upgradeChecker.checkUpgrade(getCurrentVersionName(mActivity));
                break;
            case R.id.my_contact_RelativeLayout:
                //联系我们
                showContactDialog();
                break;
            // 返回
            case R.id.title_backImage:
                finish();
                break;
            case R.id.my_network_RelativeLayout:
                Intent i = new Intent(mActivity, BLNetWorkActivity.class);
                startActivity(i);
                break;
            case R.id.setting_look_user_agreement:
                Intent intent2 = new Intent(mActivity, BLAgreementActivity.class);
                // The two agreement rows open the same screen and differ only in the "type" extra,
                // 0 here and 1 below.
                intent2.putExtra("type", 0);
                startActivity(intent2);
                break;
            case R.id.setting_look_privacy_agreement:
                Intent intent3 = new Intent(mActivity, BLAgreementActivity.class);
                intent3.putExtra("type", 1);
                startActivity(intent3);
                break;
            case R.id.my_cache_clarity_RelativeLayout:
                Intent intent4 = new Intent(mActivity, BLCacheClarityActivity.class);
                startActivity(intent4);
                break;
            default:
                break;
        }
    }

    /**
     * 显示联系我们的对话框
     */
    private void showContactDialog() {
        CommonDialog dialog = new CommonDialog(mActivity);
        dialog.setTitleText("提示");
        dialog.setMessageText("4000000000");
        dialog.setPositiveButtonColor(ContextCompat.getColor(mActivity, R.color.colorTheme));
        dialog.setPositiveButton("呼叫", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "4000000000");
                intent.setData(data);
                startActivity(intent);
            }
        });

        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 显示退出登录的对话框
     */
    private void showLogoutDialog() {
        CommonDialog dialog = new CommonDialog(mActivity);
        dialog.setTitleText("提示");
        dialog.setMessageText("确定要退出登录？");
        // Here the logout action sits on the negative button and cancel on the positive,
        // theme-coloured one.
        dialog.setNegativeButton("退出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Downloads are paused and the binder released before user info is cleared, and
                // only when the service is connected.
                if (downloadBinder != null) {
                    downloadBinder.pauseByType(5);
                    downloadBinder.release();
                }

                //清除用户信息
                UserSession.clearUserInfo();
                //跳转登录页面
                Intent intent = new Intent(mActivity, BLLoginActivity.class);
                startActivity(intent);
                // Finishing this screen after opening login means back does not return to the
                // settings of a logged-out user.
                mActivity.finish();
            }
        });

        dialog.setPositiveButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButtonColor(ContextCompat.getColor(mActivity, R.color.colorTheme));
        dialog.show();
    }

    public void openAppMarket(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + packageName));
        // resolveActivity checks that some app can handle the URI, so startActivity is only called
        // when it will not throw ActivityNotFoundException.
        if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
            startActivity(intent);
        } else {
            //可能设备没有安装应用市场应用，改用浏览器打开
            intent.setData(Uri.parse("http://sj.qq.com/myapp/detail.htm?apkName=" + mActivity.getPackageName()));
            if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                startActivity(intent);
            } else {//然后提示浏览器也没有
                ToastUtils.show("天啊，您没安装应用市场，连浏览器也没有，您买个手机干啥？");
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * 获取版本名
     *
     * @param context
     * @return
     */
    public String getVersionName(Context context) {
        // Stays "" when the package is not found, so callers always get a non-null string.
        String versionName = "";
        //获取包管理器
        PackageManager pm = context.getPackageManager();
        try {
            //获取包信息
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            //获取版本名称
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 处理升级检查结果
     */
    @Override
    public void onDataLoaded(BaseHttpBean bean) {
        // Other bean types and a null data payload are ignored without any message.
        if (bean instanceof BLUpgradeBean) {
            BLUpgradeBean.DataBean data = ((BLUpgradeBean) bean).getData();
            if (data != null) {
                // Only a result of 1 (server version strictly newer) starts a download. For
                // example, server "1.10" against installed "1.9" compares 10 with 9 at the second
                // part and returns 1; an equal or older server version shows the up-to-date toast.
                if (compareVersions(data.getVersion_name(), getCurrentVersionName(mActivity)) == 1) {
                    //进行升级
                    startDownload(data.getDownload_url(),
                            data.getUpdate_content(),
                            data.getState().equals("1") ? 1 : 0,
                            data.getVersion_name());
                } else {
                    Toast.makeText(mActivity, "已是最新版本", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 获取当前版本名
     *
     * @param context
     * @return
     */
    public String getCurrentVersionName(Context context) {
        //获取包管理器
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            //获取包信息
            info = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info.versionName;
    }

    /**
     * Compares dotted numeric versions part by part: returns 1 if version1 is newer, -1 if older
     * and 0 if they are the same. Trailing zero parts count as equal, so "1.2.0" against "1.2"
     * gives 0.
     */
    public int compareVersions(String version1, String version2) {
        if (version1.equals(version2)) {
            return 0;
        }

        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");

        Log.d("HomePageActivity", "version1Array==" + version1Array.length);
        Log.d("HomePageActivity", "version2Array==" + version2Array.length);

        // Only the parts both versions share are compared pairwise; the extra parts of the longer
        // version are handled after the loop.
        int minVersionLength = Math.min(version1Array.length, version2Array.length);

        Log.d("HomePageActivity", "verTag2=2222=" + version1Array[0]);
        int diff = 0;
        int i = 0;

        // Stops at the first part that differs, leaving i there and diff holding its sign; for
        // "1.3" against "1.2.9", diff is 3-2=1 at i=1, so the result is 1.
        while (i < minVersionLength) {
            diff = Integer.parseInt(version1Array[i]) - Integer.parseInt(version2Array[i]);
            if (diff != 0) {
                break;
            }
            i++;
        }

        if (diff == 0) {
            for (int j = i; j < version1Array.length; ++j) {
                if (Integer.parseInt(version1Array[j]) > 0) {
                    return 1;
                }
            }

            for (int j = i; j < version2Array.length; ++j) {
                if (Integer.parseInt(version2Array[j]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            // Only the sign of the first difference matters, so 10-9 and 5-1 both give 1.
            return diff > 0 ? 1 : -1;
        }
    }

    /**
     * 检查存储权限后显示下载弹框
     *
     * @param url
     */
    private void startDownload(final String url, String description, int forceUpgrade, String versionName) {
        // Both storage permissions must be held before the dialog is shown, since the APK is
        // written to shared storage.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (! EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.need_permiss), permissionRequestCode, perms);
            // Returns without showing the dialog. If permission is granted, onPermissionsGranted
            // reruns the upgrade check, which brings the flow back here with permissions held.
            return;
        }
        //创建一个下载弹框
        downloadDialog = new DownloadDialog(mActivity, description, forceUpgrade, versionName);
        //给下载弹框设置一个回调
        downloadDialog.setDownloadCallback(new DownloadDialog.DownloadCallback() {
            @Override
            public void onDownload() {
                //下载apk文件
                downloadApk(mActivity, url);
            }

            @Override
            public void onCancel() {
                downloadDialog.closeDialog();
            }
        });
        //显示下载弹框
        downloadDialog.showDialog();
    }

    /**
     * 下载apk文件
     */
    public void downloadApk(final Activity hostActivity, String url) {
        // Writes to a fixed file name in the download directory; onSuccess and onActivityResult
        // rebuild this path by the same concatenation, so the name must stay the same in all three
        // places.
        FileDownloader.getInstance().download(url,
                StoragePathUtil.getDownloadPath(),
                "BLCJ.apk",
                new FileDownloader.DownloadListener() {
            //下载进度
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                // Progress updates move the dialog bar; the finished update only shows a toast,
                // and installing is left to onSuccess.
                if (!progressInfo.isFinish()) {
                    int percent = progressInfo.getPercent();
                    downloadDialog.setProgress(percent);
                    Log.e( "size", percent + "");
                } else {
                    Toast.makeText(mActivity, "下载完成", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess() {
                downloadDialog.closeDialog();
                Toast.makeText(hostActivity, "下载成功，开始安装！", Toast.LENGTH_SHORT).show();
                // Joins the directory and file name exactly as the download call did, so the
                // installer gets the file that was just written.
                String fileOut = StoragePathUtil.getDownloadPath() + "BLCJ.apk";
                installApk(mActivity, fileOut);
            }

            @Override
            public void onFailure() {
                downloadDialog.dismiss();
                Toast.makeText(hostActivity, "下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 安装下载好的文件
     *
     * @param context
     * @param fileName
     */
    private void installApk(Context context, String fileName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O an app must be allowed to install unknown apps before it can start an
            // APK install; earlier versions go straight to the installer.
            boolean canInstall = getPackageManager().canRequestPackageInstalls();
            if (canInstall) {
                ApkInstaller.install(context, fileName);
            } else {
                ConfirmDialog dialog = new ConfirmDialog(context, "安装应用需要打开安装未知来源应用权限，请去设置中开启权限",
                        new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Uri packageURI = Uri.parse("package:" + ApkInstaller.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                        // Opens this app's unknown-sources setting; the request code here is the
                        // one onActivityResult checks to retry the install.
                        startActivityForResult(intent, 10086);
                    }
                });
                dialog.show();
            }
        } else {
            ApkInstaller.install(context, fileName);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Reruns the check instead of starting the download directly, so the fresh result goes
        // through onDataLoaded into startDownload, which now finds the permissions granted.
        upgradeChecker.checkUpgrade(getCurrentVersionName(mActivity));
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        Toast.makeText(mActivity, "你的安装权限被拒绝了！", Toast.LENGTH_SHORT).show();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i("ss", "回调。。。requestCode==" + requestCode + "  resultCode==" + resultCode);
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            Toast.makeText(this, "回调", Toast.LENGTH_SHORT).show();
        }

        // Coming back from the unknown-sources setting retries the install with the same path.
        // installApk checks the permission again, so if it is still off the confirm dialog appears
        // again.
        if (requestCode == 10086) {
            Log.i("ss", "设置了安装未知应用后的回调。。。");
            String fileName = StoragePathUtil.getDownloadPath() + "BLCJ.apk";
            installApk(mActivity, fileName);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read in onResume, not initView, so the label also updates after returning from the
        // clarity screen; 1 shows the standard-definition label and any other value the
        // high-definition one.
        int clarity = UserSession.getCacheClarity();

        if (clarity == 1) {
            myCacheClarityText.setText("标清");
        } else {
            myCacheClarityText.setText("高清");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the connection bound in bindDownloadService, on the same application context.
        mActivity.getApplicationContext().unbindService(serviceConnection);
    }
}
