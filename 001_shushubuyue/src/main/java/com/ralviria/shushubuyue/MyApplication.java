/*
 * Sets up the app process. attachBaseContext installs MultiDex before anything else runs. onCreate
 * then registers the singleton, builds the shared OkHttp client and stores the screen size in
 * AppConfig. After that it starts the push, SMS, chat, share, analytics, map and image-loading
 * libraries in a fixed order. EaseUI looks up user profiles through AppUserProfileProvider, which
 * calls back into getUserInfo here, and finishAllActivities closes the activities held in
 * AppConfig.activityMap.
 */
package com.ralviria.shushubuyue;

import com.umeng.analytics.MobclickAgent;
import android.app.ActivityManager;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import okhttp3.OkHttpClient;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;
import cn.smssdk.SMSSDK;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.baidu.mapapi.SDKInitializer;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.ralviria.shushubuyue.config.AppConfig;
import com.ralviria.shushubuyue.ui.DeviceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.https.HttpsUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import solid.ren.skinlibrary.base.SkinBaseApplication;
import solid.ren.skinlibrary.config.SkinConfig;

public class MyApplication extends SkinBaseApplication {
	//单例
	public static MyApplication instance = null;

	@Override
	public void onCreate() {
		super.onCreate();
		SkinConfig.setCanChangeStatusColor(true);
		// Assigned only here, after super.onCreate, so a static read of instance before onCreate
		// runs gets null.
		instance = this; //初始化application
        initHttpClient();
		JPushInterface.setDebugMode(false);
		JPushInterface.init(getApplicationContext()); 	// 初始化 JPush
		SMSSDK.initSDK(getApplicationContext(), "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");

		// Measured once at startup; nothing shown here updates these AppConfig values after a
		// rotation or window change.
		AppConfig.screenWidth = DeviceUtils.getScreenWidth(getApplicationContext());
		AppConfig.screenHeight = DeviceUtils.getScreenHeight(getApplicationContext());

		// Only logs when the process name differs from the package name; the SDK setup below still
		// runs in every process.
		checkProcess();//获取当前进程的名字，判断是不是后台进程

		// 初始化环信SDK（网络聊天）
		EaseUI.getInstance().init(this, null);
		// The options are filled in before EMClient.init below, which takes them as its second
		// argument.
		EMOptions options = new EMOptions(); //聊天对象
		options.setAcceptInvitationAlways(false); //是否打开自动同意好友,自动接收邀请

		options.setAutoLogin(true); //自动登录
		EMClient.getInstance().init(getApplicationContext(),options); //参数一是Context,参数二是聊天对象
		// 设置开启debug模式
		EMClient.getInstance().setDebugMode(true); //设置debug模式，会有日志打印
		ShareSDK.initSDK(getApplicationContext(), "YOUR_SHARESDK_APP_KEY");
		
		MobclickAgent.setDebugMode(false);
		
		SDKInitializer.initialize(getApplicationContext());
		
		// Registered after the chat SDK is initialised, so EaseUI profile lookups go to
		// AppUserProfileProvider and from there to getUserInfo.
		EaseUI.getInstance().setUserProfileProvider(new AppUserProfileProvider(MyApplication.this)); //用户信息数据提供者

		initImageLoader(getApplicationContext());
	}

	/**
	 * Builds the one client used by OkHttpUtils: connect and read timeouts of 10000 ms (10 s),
	 * request logging under the tag "TAG", cookies kept in SharedPreferences through
	 * PersistentCookieJar so they last across restarts, and host-name checks through
	 * AppHostnameVerifier.
	 */
	public void initHttpClient() {
		PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(getApplicationContext()));
		HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory(null, null, null);
		OkHttpUtils.initClient(new OkHttpClient.Builder()
				.connectTimeout(10000L, TimeUnit.MILLISECONDS)
				.readTimeout(10000L, TimeUnit.MILLISECONDS)
				.addInterceptor(new LoggerInterceptor("TAG"))
				.cookieJar(cookieJar)
                .hostnameVerifier(new AppHostnameVerifier(MyApplication.this))
				.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)
				.build());
	}
    
	public EaseUser getUserInfo(String username){
		return null;
	}
	/**
	 * Compares this process's name with the package name, ignoring case; a null name, returned
	 * when the pid is not found, counts as a non-main process.
	 */
	private void checkProcess() {
		int pid = android.os.Process.myPid(); //获取当前进程信息
		String processName = getProcessName(pid); //获取进程名
		if (processName == null
				|| !processName.equalsIgnoreCase(getApplicationContext().getPackageName())) { //不是主进程
			Log.e("MyApplication", "enter the service process!");
		}
	}

	/**
	 * Scans ActivityManager's list of running processes for the entry whose pid matches and
	 * returns its processName, or null when no entry matches.
	 */
	private String getProcessName(int pid) {
		ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);  //获取进程列表
		getPackageManager();
		for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
			try {
				if (info.pid != pid) {
					continue;
				}
				return info.processName;
			} catch (Exception ignored) {
			}
		}

		return null;
	}

	/**
	 * MultiDex.install has to run here, before onCreate, so the code that onCreate calls can load
	 * classes from secondary dex files.
	 */
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}

	//图片加载器
	public static void  initImageLoader(Context context){
		//缓存目录
		File cacheDir = StorageUtils.getCacheDirectory(context);
		// Two loader threads take tasks in FIFO order. Images decoded into memory are capped at
		// 480x320, with one size kept per image URI. Files on disk are named by the hash code of
		// the URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.memoryCacheExtraOptions(480, 320)
				.diskCacheExtraOptions(480, 320, null)
				.threadPoolSize(2)
				.threadPriority(1)
				.denyCacheImageMultipleSizesInMemory()
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.memoryCacheSize(2097152)
				.memoryCacheSizePercentage(13)
				.memoryCache(new WeakMemoryCache())
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.diskCacheSize(52428800)
				.diskCacheFileCount(100)
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.imageDownloader(new BaseImageDownloader(context))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);
	}
	/**
	 * Calls finish on every activity stored in AppConfig.activityMap; entries are not removed from
	 * the map here.
	 */
	public static void finishAllActivities(){
		for(String key:AppConfig.activityMap.keySet())
			AppConfig.activityMap.get(key).finish();
	}
}
