/*
 * Hosts the main screen: four fragments in a pager that does not swipe, switched by a bottom radio
 * group, plus an app update flow. initData starts a version check, and onDataLoaded compares the
 * server version with compareVersion. When the server version is higher, showUpdateDialog either
 * asks for storage permission or opens the download dialog. downloadApk saves the package, and
 * installApk checks that it carries this app's package name and signatures before installing. On
 * Android 8.0 and later it may send the user to the unknown-sources setting and resume through
 * request code 10086 in onActivityResult. Result codes from other screens refresh the fragments or
 * switch tabs, and two back presses within two seconds exit.
 */
package com.bl.blcj.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.bl.blcj.R;
import com.bl.blcj.adapter.FragmentListPagerAdapter;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.customview.CommonDialog;
import com.bl.blcj.customview.ConfirmDialog;
import com.bl.blcj.customview.DownloadDialog;
import com.bl.blcj.customview.ToastUtils;
import com.bl.blcj.fragment.BLKeChengFragment;
import com.bl.blcj.fragment.BLMyFragment;
import com.bl.blcj.fragment.BLStudyChapterFragment;
import com.bl.blcj.fragment.BLStudyFragment;
import com.bl.blcj.request.UpgradePresenter;
import com.bl.blcj.httpbean.BLUpgradeBean;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.utils.ActivityStack;
import com.bl.blcj.utils.ApkInstaller;
import com.bl.blcj.utils.FileDownloader;
import com.bl.blcj.utils.StoragePathUtil;
import com.bl.blcj.utils.ViewPagerUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.progressmanager.body.ProgressInfo;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class BLHomeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, EasyPermissions.PermissionCallbacks {
    /**
     * The bound view fields are assigned by BLHomeActivity_ViewBinding from the layout and set to
     * null again by its unbind, so they are usable only between binding and unbinding.
     */
    @BindView(R.id.home_viewpager)
    ViewPagerUtils homeViewpager;
    @BindView(R.id.home_study)
    RadioButton homeStudy;
    @BindView(R.id.home_kcheng)
    RadioButton homeKcheng;
    @BindView(R.id.home_live)
    RadioButton homeLive;
    @BindView(R.id.home_my)
    RadioButton homeMy;
    @BindView(R.id.home_bottom_layout)
    RadioGroup homeBottomLayout;
    public View homeView;

    /**
     * The four fragments are kept as fields so onActivityResult can push a changed study target
     * into each of them.
     */
    private BLStudyFragment studyFragment;
    private BLStudyChapterFragment chapterFragment;
    private BLKeChengFragment keChengFragment;
    private BLMyFragment myFragment;
    private DownloadDialog downloadDialog;
    /**
     * Request code sent with the storage permission request in showUpdateDialog; the
     * EasyPermissions callbacks below receive it but do not branch on it.
     */
    static final int PERMISSION_REQUEST_CODE = 8;
    /**
     * True from the first back press until exitHandler clears it 2000 ms later; a second back
     * press while it is true exits the app.
     */
    private boolean backPressedOnce = false;
    /**
     * Any message clears the flag; the only one sent is the delayed empty message from onKeyUp.
     */
    private Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            backPressedOnce = false;
        }
    };

    @Override
    public void initData() {
        homeView = findViewById(R.id.home_view);
        //打开页面时，检测版本，检测到版本更新，会弹出升级dialog
        UpgradePresenter upgradePresenter = new UpgradePresenter(BLHomeActivity.this);
        // The result comes back through onDataLoaded. The update dialog appears only when the
        // server version is higher.
        upgradePresenter.checkUpgrade(getAppVersionName(mActivity));

        // List order fixes the page indices used by onCheckedChanged, selectTab and the 2007
        // result: 0 study, 1 chapter, 2 keCheng, 3 my.
        List<Fragment> fragments = new ArrayList<>();
        studyFragment = new BLStudyFragment();
        chapterFragment = new BLStudyChapterFragment();
        keChengFragment = new BLKeChengFragment();
        myFragment = new BLMyFragment();
        fragments.add(studyFragment);
        fragments.add(chapterFragment);
        fragments.add(keChengFragment);
        fragments.add(myFragment);
        FragmentListPagerAdapter classPagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        homeViewpager.setAdapter(classPagerAdapter);
        homeViewpager.setCurrentItem(0);
        // With four pages and a limit of 3, every page stays within range of the current one, so
        // no fragment is destroyed when tabs change.
        homeViewpager.setOffscreenPageLimit(3);
        homeViewpager.setScanScroll(false);
        homeBottomLayout.setOnCheckedChangeListener(this);
        // The tip appears at most once: the flag is saved right after showing it, whichever button
        // the user later presses.
        if (!UserSession.isNotificationTipShown() && !isNotificationEnabled(mActivity)) {
            showPermissionTip();
            UserSession.setNotificationTipShown(true);
        }

    }

    /**
     * 检测通知的权限是否开启
     */
    private boolean isNotificationEnabled(Context context) {
        // Starts false, so any exception from the compat check reads as notifications being off
        // and can trigger the tip.
        boolean areNotificationsEnabled = false;
        try {
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            areNotificationsEnabled = manager.areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return areNotificationsEnabled;
    }

    private void openNotificationSettings() {
        Intent intent = new Intent();
        // Android 8.0+ and 5.0–7.x both open the app notification page but pass the package under
        // different extras; below 5.0 the general app details page opens instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // android 8.0引导
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // android 5.0-7.0
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        } else {
            // 其他
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Cancel only dismisses; the positive button opens notification settings and leaves the dialog
     * showing.
     */
    private void showPermissionTip() {
        CommonDialog dialog = new CommonDialog(mActivity);
        dialog.setTitleText("提示")
                .setMessageText("检测到您没有打开通知权限，是否去打开")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("去设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNotificationSettings();
            }
        }).setPositiveButtonColor(ContextCompat.getColor(mActivity, R.color.colorTheme));
        dialog.show();
    }

    /**
     * Without storage permission this only requests it and returns; once granted,
     * onPermissionsGranted repeats the upgrade check, which reaches this method again with the
     * permission in place.
     */
    private void showUpdateDialog(final String downloadUrl, String updateContent, int updateState, String versionName) {
        //动态权限,这里的权限需要我们在manifests文件开启
        String[] permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(BLHomeActivity.this, permission)) {
            // 没有权限,申请权限.
            EasyPermissions.requestPermissions(BLHomeActivity.this, getString(R.string.need_permiss), PERMISSION_REQUEST_CODE, permission);
        } else {
            //拥有权限，直接执行操作,开始升级
            downloadDialog = new DownloadDialog(mActivity, updateContent, updateState, versionName);
            downloadDialog.setDownloadCallback(new DownloadDialog.DownloadCallback() {
                @Override
                public void onDownload() {
                    downloadApk(mActivity, downloadUrl);
                }

                @Override
                public void onCancel() {
                    downloadDialog.closeDialog();
                }
            });
            downloadDialog.showDialog();
        }
    }

    /**
     * Progress feeds the dialog bar; success closes the dialog and hands the fixed path to
     * installApk, while failure dismisses the dialog with a toast.
     */
    public void downloadApk(final Activity activity, String downloadUrl) {
        // The file name "BLCJ.apk" must stay the same here, in onSuccess and in the 10086 branch
        // of onActivityResult. Both rebuild the path as getDownloadPath() + name.
        FileDownloader.getInstance().download(downloadUrl, StoragePathUtil.getDownloadPath(), "BLCJ.apk", new FileDownloader.DownloadListener() {

            @Override
            public void onSuccess() {
                downloadDialog.closeDialog();
                ToastUtils.show("下载成功，开始安装！");

                //开始安装
                String filePath = StoragePathUtil.getDownloadPath() + "BLCJ.apk";
                installApk(mActivity, filePath);
            }

            @Override
            public void onProgress(ProgressInfo progressInfo) {
                // Percent goes to the dialog only while the transfer is unfinished; the finish
                // event just shows a toast, and installation starts from onSuccess.
                if (!progressInfo.isFinish()) {
                    int percent = progressInfo.getPercent();
                    downloadDialog.setProgress(percent);
                    Log.e("size", percent + "");
                } else {
                    ToastUtils.show("下载完成");
                }
            }

            @Override
            public void onFailure() {
                downloadDialog.dismiss();
                ToastUtils.show("下载失败");
            }
        });

    }

    /**
     * Verification comes first, so a package that fails isSignedAsThisApp is never installed,
     * including when this is re-run after returning from the settings page.
     */
    private void installApk(Context activity, String apkfilePath) {
        if (!isSignedAsThisApp(apkfilePath)) {
            ToastUtils.show("安装包校验失败");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On 8.0+ installing needs the per-app unknown-sources permission. Without it, a
            // confirm dialog opens that setting with request code 10086, and onActivityResult
            // calls this method again. That call checks the signature and the permission anew and
            // shows the dialog again if the permission is still missing.
            boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
            if (haveInstallPermission) {
                ApkInstaller.install(activity, apkfilePath);
            } else {
                new ConfirmDialog(activity, "安装应用需要打开安装未知来源应用权限，请去设置中开启权限", new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        //特殊页面跳过去，注意 10086 标记
                        Uri packageURI = Uri.parse("package:" + ApkInstaller.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                        startActivityForResult(intent, 10086);
                    }
                }).show();
            }
        } else {
            ApkInstaller.install(activity, apkfilePath);
        }
    }

    /**
     * Passes only when the archive parses, has signatures and declares this app's package name,
     * and its signature array equals the installed app's element by element in the same order; a
     * missing or unreadable file gives null archive info and false.
     */
    private boolean isSignedAsThisApp(String apkfilePath) {
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkfilePath, PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installedInfo.signatures != null && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions turns the raw result into a call to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * 权限申请成功时调用
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // the update check asked for storage: check again, now the update dialog can show
        new UpgradePresenter(this).checkUpgrade(getAppVersionName(mActivity));
    }

    /**
     * 权限申请失败时调用
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtils.show("你的安装权限被拒绝了！");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("ss", "回调。。。requestCode==" + requestCode + "  resultCode==" + resultCode);
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            ToastUtils.show("回调");
        }
        // The requestCode checks and the resultCode checks are independent, so one result can
        // match both; 10086 means the user came back from the unknown-sources page, and
        // installation is retried from the same path.
        if (requestCode == 10086) {
            Log.i("ss", "设置了安装未知应用后的回调。。。");
            String filePath = StoragePathUtil.getDownloadPath() + "BLCJ.apk";
            installApk(mActivity, filePath);
        }
        // 1006 carries the new study target in extras "title", "id" and "mGroup_id"; all four
        // fragments are updated so every tab shows the same target, and without data nothing
        // changes.
        if (resultCode == 1006) {
            //表示更改学习目标
            if (data != null) {
                String name = data.getStringExtra("title");
                String study_id = data.getStringExtra("id");
                String group_id = data.getStringExtra("mGroup_id");
                studyFragment.updateColumns(name, group_id, study_id);
                myFragment.refreshPage();
                chapterFragment.reloadData(group_id, study_id);
                keChengFragment.reloadData(group_id, study_id);
            }
        } else if (resultCode == 2007) {
            // 2007 jumps to page 2; checking homeLive also fires onCheckedChanged, which selects
            // the same page.
            homeViewpager.setCurrentItem(2, false);
            homeLive.setChecked(true);
        }
    }


    @Override
    public void onDataLoaded(BaseHttpBean baseHttpBean) {
        // Only BLUpgradeBean responses are handled; other beans and a null data block are ignored.
        if (baseHttpBean instanceof BLUpgradeBean) {
            BLUpgradeBean bluUpgradeBean = (BLUpgradeBean) baseHttpBean;
            BLUpgradeBean.DataBean dataBean = bluUpgradeBean.getData();
            if (dataBean != null) {
                //服务器的版本name
                String versionName = dataBean.getVersion_name();
                //当前app 版本name
                String currentVersionName = getAppVersionName(mActivity);
                //对比 服务器版本与当前app版本,如果 1：服务器版本 大于当前app版本；
                int compare = compareVersion(versionName, currentVersionName);
                if (compare == 1) {
                    // State "1" passes update state 1 to the dialog; any other value, null
                    // included, passes 0.
                    showUpdateDialog(dataBean.getDownload_url(), dataBean.getUpdate_content(), "1".equals(dataBean.getState()) ? 1 : 0, dataBean.getVersion_name());
                }
            }
        }
    }

    //获取到当前app 版本名称 eg：1.0.0
    public String getAppVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo.versionName;
    }

    /**
     * Returns 1, 0 or -1 by comparing dot-separated integer segments from the left, treating
     * missing trailing segments as zero. Example: "1.10" vs "1.9" stops at index 1 with diff 10 -
     * 9 = 1 and returns 1. "1.2.0" vs "1.2" matches both shared segments, and the extra "0" is not
     * positive, so it returns 0. A segment that is not an integer makes Integer.parseInt throw
     * NumberFormatException.
     */
    public int compareVersion(String versionVer1, String versionVer2) {
        if (versionVer1.equals(versionVer2)) {
            return 0;
        }
        String[] version1Array = versionVer1.split("\\.");
        String[] version2Array = versionVer2.split("\\.");
        Log.d("HomePageActivity", "version1Array==" + version1Array.length);
        Log.d("HomePageActivity", "version2Array==" + version2Array.length);
        int index = 0;
        int minLen = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        Log.d("HomePageActivity", "verTag2=2222=" + version1Array[0]);
        // The condition stores each segment difference in diff and stops at the first nonzero one,
        // so after the loop diff is either that difference or 0 when all shared segments match.
        while (index < minLen
                && (diff = Integer.parseInt(version1Array[index])
                - Integer.parseInt(version2Array[index])) == 0) {
            index++;
        }
        // With the shared segments equal, the longer version wins only if one of its extra
        // segments is above zero.
        if (diff == 0) {
            for (int i = index; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }
            for (int i = index; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio button maps to a fixed page index; passing false switches pages without the
        // scroll animation.
        switch (checkedId) {
            case R.id.home_study:
                homeViewpager.setCurrentItem(0, false);
                break;
            case R.id.home_kcheng:
                homeViewpager.setCurrentItem(1, false);
                break;
            case R.id.home_live:
                homeViewpager.setCurrentItem(2, false);
                break;
            case R.id.home_my:
                homeViewpager.setCurrentItem(3, false);
                break;
        }
    }

    /**
     * Only indices 1 and 2 are handled; any other index does nothing. Checking a button fires
     * onCheckedChanged, which moves the pager.
     */
    public void selectTab(int index) {
        if (index == 1) {
            homeKcheng.setChecked(true);
        } else if (index == 2) {
            homeLive.setChecked(true);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The first back press shows a toast, schedules the flag reset 2000 ms later and consumes
        // the event; a second press before that reset calls exitApp on ActivityStack.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!backPressedOnce) {
                ToastUtils.show("再按一次退出程序");
                exitHandler.sendEmptyMessageDelayed(0, 2000);
                backPressedOnce = true;
                return true;
            } else {
                ActivityStack.getInstance().exitApp();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

}
