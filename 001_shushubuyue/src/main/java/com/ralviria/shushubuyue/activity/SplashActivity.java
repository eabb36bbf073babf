/*
 * Runs the launch screen: it asks for permissions, starts a version check, shows a locally cached
 * advertisement if one was serialized earlier, and starts a service to fetch the next one. With a
 * cached ad, a countdown runs that the skip button can cut short. Without one, the skip button is
 * hidden and a delayed runnable takes over. skipToMain and goToMain form the exit path into
 * MainActivity. The update dialog, APK download and download notification are wired through
 * listener and callback classes that receive this activity.
 */
package com.ralviria.shushubuyue.activity;

import com.umeng.analytics.MobclickAgent;
import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.bean.AdvteriseBean;
import com.ralviria.shushubuyue.bean.VersionData;
import com.ralviria.shushubuyue.params.AdvPostParams;
import com.ralviria.shushubuyue.api.ApiClient;
import com.ralviria.shushubuyue.result.VersionResult;
import com.ralviria.shushubuyue.splash.SerializationUtils;
import com.ralviria.shushubuyue.splash.SplashDownLoadService;
import com.ralviria.shushubuyue.splash.StorageConstants;
import com.ralviria.shushubuyue.ui.ApkDownloader;
import com.ralviria.shushubuyue.ui.AppManager2;
import com.ralviria.shushubuyue.ui.ConfirmDialog;
import com.ralviria.shushubuyue.ui.LogUtils;
import com.ralviria.shushubuyue.ui.PermissionUtil;
import com.ralviria.shushubuyue.ui.SignUtil;

import java.io.IOException;

/**
 * 闪屏页：展示本地缓存的广告图，启动下载服务并检查版本更新
 */
public class SplashActivity extends BaseActivity {

    /**
     * Storage read, storage write and camera permissions, all requested together at launch.
     */
    private static String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    private AdvteriseBean          advertise;                                                    // 广告对象
    /**
     * Built once per activity with this activity and the values 3600 and 1000. It is started only
     * in startCountDown and cancelled in skipToMain and onDestroy.
     */
    private CountDownTimer         countDownTimer     = new SplashCountDownTimer(this, 3600,
                                                              1000);                     // 闪屏倒计时
    TextView skipButton;
    private ImageView splashImage;
    private PendingIntent contentIntent;
    NotificationManager notificationManager;
    Notification.Builder notificationBuilder;
    Notification notification;
    int counter = 0;
    /**
     * A fixed id, so each notify call with it replaces the same notification instead of adding a
     * new one.
     */
    int notificationId=2342442;
    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews() {
        splashImage = (ImageView) findViewById(R.id.sp_bg);
        skipButton = (TextView) findViewById(R.id.sp_jump_btn);
        // The permission request, version check and ad display start in this order without waiting
        // for the user's answer to the permission prompt.
        PermissionUtil.requestPermissions(this, 1, permissions, null);
        checkVersion();
        initData();
    }

    private void initData() {
        showSplashAd();
        startDownloadService();
    }

    /**
     * 从本地读取缓存的广告，存在则展示并开始倒计时，否则延时跳转
     */
    private void showSplashAd() {

        advertise = readCachedAdvertise();
        // The ad is used only when it was deserialized and has a non-empty savePath. The image at
        // that path is loaded with Glide and centre-cropped, and then the countdown begins.
        if (advertise != null&&!TextUtils.isEmpty(advertise.savePath)) {
            Log.d("SplashDemo", "SplashActivity 获取本地序列化成功" + advertise);
            LogUtils.debug("1111", advertise.savePath);
            if(TextUtils.isEmpty(advertise.savePath)) {
                Glide.with(this)
                        .load(Integer.valueOf(R.drawable.splash))
                        .centerCrop()
                        .into(splashImage);
            }
            else {
            Glide.with(this)
                    .load(advertise.savePath)
                    .centerCrop()
                    .into(splashImage);}
            startCountDown();
        } else {
            // With no usable ad, the skip button is hidden and a SplashSkipRunnable posted on it
            // runs after 2000 ms in place of the countdown.
            skipButton.setVisibility(View.INVISIBLE);
            skipButton.postDelayed(new SplashSkipRunnable(this), 2000);
        }
    }

    /**
     * 启动服务下载闪屏图片
     */
    private void startDownloadService() {
        // Started on every launch, whether or not a cached ad was found, with "download_splash"
        // passed to the service's start method.
        SplashDownLoadService.start(this, "download_splash");
    }

    /**
     * 读取本地序列化的闪屏广告，失败时返回null
     */
    private AdvteriseBean readCachedAdvertise() {
        // Reads splash.srr from StorageConstants.driverPath. An IOException is logged and yields
        // null, which showSplashAd treats as no ad.
        AdvteriseBean info = null;
        try {
            Log.d("存储路径",StorageConstants.driverPath);
            info = (AdvteriseBean) SerializationUtils.readObject(SerializationUtils.createFile(
                    StorageConstants.driverPath, "splash.srr"));
        } catch (IOException e) {
            Log.d("SplashDemo", "SplashActivity 获取本地序列化闪屏失败" + e.getMessage());
        }
        return info;
    }

    /**
     * 计时器
     */
    private void startCountDown() {
        skipButton.setVisibility(View.VISIBLE);
        countDownTimer.start();
    }

    // 跳过 ， 停止定时器
    final void skipToMain() {
        countDownTimer.cancel();
        goToMain();
    }

    private void goToMain() {
        // Opens MainActivity and finishes the splash, so Back does not return to it.
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    private void checkVersion(){
        // versionCode goes to VersionCheckCallback together with this activity. The request
        // carries type "1" and a signature of that type, signed twice.
        int versionCode=getVersionCode(this);
        String versionName=getVersionName(this);
        AdvPostParams params = new AdvPostParams();
        params.setType("1");
        params.setSign(SignUtil.sign(SignUtil.sign("1")));
        ApiClient.getInstance(this).getAppVersion(params,
                new VersionCheckCallback(SplashActivity.this, SplashActivity.this,
                        VersionResult.class, false, true,versionCode));
    }
    @Override
    public void initListeners() {

        skipButton.setOnClickListener(new SplashSkipClickListener(this));
    }


    //监听弹窗的事件，去更新版本
    void showUpdateDialog(final VersionData version) {
        // Offers an update with the server's description as text and two button labels. The choice
        // is handled by a VersionUpdateDialogListener that holds this activity and the version.
        ConfirmDialog dialog = new ConfirmDialog(SplashActivity.this,
                "更新内容：" + version.getDescription(), "马上更新", "下次再说");
        dialog.setListener(new VersionUpdateDialogListener(this, version));
    }
    void downloadUpdate(VersionData versionData) {
        // Hands the version's link to ApkDownloader with a DownloadProgressListener built on this
        // activity.
        ApkDownloader.downloadApk(versionData.getLink(),
                new DownloadProgressListener(SplashActivity.this));

    }
    @Override
    public void onResume() {
        super.onResume();

        // Besides Umeng page tracking, JPush is told about resume here and about pause in onPause,
        // which mirrors each call.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("SplashActivity");
        cn.jpush.android.api.JPushInterface.onResume(getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("SplashActivity");
        cn.jpush.android.api.JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        AppManager2.getInstance().release();
        super.onDestroy();
        // Cancels the countdown so it does not keep running after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
    /**
     * 获取当前程序的版本号
     */
    public static int getVersionCode(Context mContext) {
        // Stays -1 when the package cannot be found, and the exception is only logged.
        int versionCode = -1;
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("msg", e.getMessage());
        }

        return versionCode;
    }

    /**
     * 获取当前程序的版本名
     */
    public static String getVersionName(Context mContext) {
        // Keeps this initial value when the package cannot be found, mirroring getVersionCode.
        String versionName = "";
        try {
            // 获取软件版本名，对应AndroidManifest.xml下android:versionName
            versionName = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("msg", e.getMessage());
        }

        return versionName;
    }
    public void showDownloadNotification() {
        notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Builds an indeterminate progress notification (setProgress(0, 0, true)) with text
        // starting at 0% and posts it under notificationId. Because setOngoing(true) is set, the
        // user cannot swipe it away, and later posts with the same id update it in place.
        notificationBuilder = new Notification.Builder(this);

        notification = notificationBuilder
                .setAutoCancel(true)

                .setContentTitle("蜀黍不约")
                .setContentText("下载进度：" + 0 + "%")
                .setProgress(0, 0, true)
                .setContentIntent(contentIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis())
                .setOngoing(true)
                .getNotification();
        notificationManager.notify(notificationId, notification);
    }
}
