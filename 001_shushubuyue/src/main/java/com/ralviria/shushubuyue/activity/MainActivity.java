/*
 * Hosts the main screen: a top bar with a city label and a two-way home toggle, a bottom bar with
 * message, home and me tabs, and a content frame. Four fragments are created lazily in that frame
 * and switched by hiding all and showing one. switchTab restyles both bars for tab 0, 1 or 2, and
 * the show methods and onClick pair it with a fragment transaction. A Baidu location client runs
 * at start-up, stops after its first non-null fix, writes the city into the top bar and uploads
 * the position for a logged-in user. Chat callbacks are registered only between onResume and
 * onPause, and two back presses within two seconds end the process.
 */
package com.ralviria.shushubuyue.activity;

import com.umeng.analytics.MobclickAgent;
import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.api.ApiClient;
import com.ralviria.shushubuyue.params.SexAddressPostParams;
import com.ralviria.shushubuyue.result.FeedBackResult;
import com.ralviria.shushubuyue.bean.CityBean;
import com.ralviria.shushubuyue.fragment.MeFragment;
import com.ralviria.shushubuyue.fragment.MessageFragment;
import com.ralviria.shushubuyue.fragment.SuyanFragment;
import com.ralviria.shushubuyue.fragment.XinDongFragment;
import com.ralviria.shushubuyue.cookie.CookieHelper;
import com.ralviria.shushubuyue.prefs.AppPrefs;
import com.ralviria.shushubuyue.ui.AppManager;
import com.ralviria.shushubuyue.ui.AppManager2;
import com.ralviria.shushubuyue.ui.DensityUtil;
import com.ralviria.shushubuyue.ui.LocationUtil;
import com.ralviria.shushubuyue.ui.PermissionUtil;
import com.ralviria.shushubuyue.ui.SignUtil;
import com.ralviria.shushubuyue.view.TopView;

import java.util.List;

import solid.ren.skinlibrary.base.SkinBaseActivity;
import solid.ren.skinlibrary.utils.SystemBarTintManager;

public class MainActivity extends SkinBaseActivity implements View.OnClickListener,EMMessageListener {

	private TopView topView;
	private FrameLayout content;
	private TextView tvSuyan,tvMeiyan;  //主页上面的切换区域

	private TextView tvMe, tvMessage;// 底部条走tab上的文字
	ImageView ivDot;//底部消息tab上的小圆点
	private ImageView ivYue;//底部条走tab上的图标

	private LinearLayout llMessage;
	private LinearLayout llMe;
	private LinearLayout llYue;

	private ImageView ivMe, ivMessage;// 底部tab上的我和消息图标
	private AnimationDrawable tabAnimation;

	public MessageFragment messageFragment = null;
	public XinDongFragment xinDongFragment = null;
	public MeFragment meFragment = null;
	public SuyanFragment suyanFragment = null;

	/**
	 * Index that switchTab last set: 0 messages, 1 home, 2 me. It starts at 1 and initViews sets
	 * it to 1 again.
	 */
	public int currentTab = 1; // 当前Tab页面索引

	public TextView tvCity = null;

	/**
	 * Receives incoming chat message lists from onMessageReceived as message what 0; the handling
	 * is in MainMessageHandler.
	 */
	Handler handler = new MainMessageHandler(this);
	public  AppPrefs prefs;
	/**
	 * Last value read from the whichMatch preference; "xindong" selects the XinDong fragment, and
	 * any other value or null selects Suyan.
	 */
	private String whichMatch;




	/**
	 * Requested in onCreate with request code 1.
	 */
	private static String PERMISSIONS[] = new String[]{
			Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION };

	private LocationClient locationClient;
	private LocationReceiver locationListener;
	private String city="";
	/**
	 * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
	 * hint.
	 */
	private long lastBackPressTime = 0;// 用于实现点击两次退出
	/**
	 * Static, so other classes can read it without a reference to this activity; onResume sets it
	 * true and onPause sets it false.
	 */
	public static boolean isForeground = false;//主页面是否在前台
	/**
	 * Holds this activity itself, so the same listener instance is added in onResume and removed
	 * in onPause.
	 */
	private EMMessageListener messageListener;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		messageListener = this;
		PermissionUtil.requestPermissions(this, 1, PERMISSIONS, null);
		initLocation();
		prefs = AppPrefs.getInstance(this);
		whichMatch = prefs.getString("whichMatch");
		initViews();
		FragmentManager fm = getSupportFragmentManager();
		hideFragments(fm.beginTransaction());
		// Picks the start-up fragment from the stored preference: "xindong" shows XinDong, and
		// null or any other value shows Suyan. The same choice is made again when the home tab
		// icon is tapped.
		if(whichMatch !=null){
			if(whichMatch.equals("xindong")){
				showXinDongTab();
			}else{
				showSuyanTab();
			}
		}else{
			showSuyanTab();
		}

		//检测定位服务是否打开，如果没有的话直接写入系统定位模式
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// The write is only tried when the device reports location off. A refusal is caught,
			// so start-up continues either way.
			if (!LocationUtil.isLocationEnabled(this)) {
				try {
					Settings.Secure.putInt(getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_SENSORS_ONLY);
				} catch (SecurityException e) {
					// Only system apps may write secure settings; location then stays off.
					e.printStackTrace();
				}
			}
		}

		// Binding comes after the first tab is shown, and the toggle and city views come from
		// topView, so initViews must have run first.
		bindListeners();
		addSkinAttr(topView,"background", R.color.titlecolor);

	}
	/**
	 * 沉浸式状态栏
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setStatusBarTranslucent(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		// Sets or clears only the translucent-status bit and leaves every other window flag as it
		// was; setAttributes applies the change.
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	private void bindListeners() {
		tvSuyan.setOnClickListener(new MainSuyanClickListener(this));
		tvMeiyan.setOnClickListener(new MainXindongClickListener(this));
		topView.getIv_right().setOnClickListener(new MainMatchClickListener(this));
		tvCity.setOnClickListener(new MainCitySelectClickListener(this));
	}
	/**
	 * Selects the Suyan half of the top toggle and switches the bars to the home tab. It then
	 * hides every created fragment and shows Suyan, adding it with tag "yue" on first use.
	 * Fragments are added once and after that only hidden or shown, so their view state survives
	 * switching.
	 */
	final void  showSuyanTab(){
		tvSuyan.setBackgroundResource(R.drawable.album_top_shape_left);
		tvMeiyan.setBackgroundResource(0);
		tvSuyan.setTextColor(getResources()
				.getColor(R.color.titlecolor));
		tvMeiyan.setTextColor(getResources().getColor(
				R.color.bottomcolor));
		addSkinAttr(tvSuyan,"background", R.drawable.album_top_shape_left);
		addSkinAttr(tvSuyan,"textColor", R.color.titlecolor);
		addSkinAttr(tvMeiyan, "background",R.drawable.album_top_shape_left_unselect);
		addSkinAttr(tvMeiyan, "textColor",R.color.bottomcolor);
		switchTab(1);
		// 设置首页初始化界面---速言
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		hideFragments(ft);
		if (suyanFragment == null) {
			suyanFragment = new SuyanFragment();
					ft.add(R.id.content, suyanFragment, "yue");
		} else {
			ft.show(suyanFragment);
		}
		ft.commit();
	}
	/**
	 * Mirror of showSuyanTab for the XinDong half: the same bar switch and hide-all, with
	 * XinDongFragment added under tag "photo" the first time.
	 */
	final void  showXinDongTab(){
		tvMeiyan.setBackgroundResource(R.drawable.album_top_shape_right);
		tvSuyan.setBackgroundResource(0);
		tvMeiyan.setTextColor(getResources().getColor(
				R.color.titlecolor));
		tvSuyan.setTextColor(getResources().getColor(
				R.color.bottomcolor));
		addSkinAttr(tvMeiyan, "background",R.drawable.album_top_shape_right);
		addSkinAttr(tvMeiyan, "textColor",R.color.titlecolor);
		addSkinAttr(tvSuyan,"background", R.drawable.album_top_shape_left_unselect);
		addSkinAttr(tvSuyan,"textColor", R.color.bottomcolor);
		switchTab(1);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		hideFragments(ft);


		if (xinDongFragment == null) {
			xinDongFragment = new XinDongFragment();
			ft.add(R.id.content, xinDongFragment, "photo");
		} else {
			ft.show(xinDongFragment);
		}
		ft.commit();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without an Intent carries no city, so it is ignored before any code check.
		if (data == null) {
			return;
		}
		switch (requestCode) {
			case 200://返回从城市选择页面返回
				switch (resultCode) {
					// Only result code 100 for request 200 updates the label; any other code
					// leaves the current city shown.
					case 100:
						String cityname = data.getStringExtra("cityname");
						tvCity.setText(cityname);
						break;
					default:
						break;
				}
				break;

			default:
				break;
		}

	}
	/**
	 * Saves nothing and does not call super, so no fragment or view state goes into the bundle.
	 * After recreation the fragment fields start null and onCreate builds the tabs again.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
	// 隐藏所有的Fragment
	public void hideFragments(FragmentTransaction ft) {
		if (messageFragment != null) {
			ft.hide(messageFragment);
		}
		if (meFragment != null) {
			ft.hide(meFragment);
		}
		if (xinDongFragment != null) {
			ft.hide(xinDongFragment);
		}
		if (suyanFragment != null) {
			ft.hide(suyanFragment);
		}
	}

	/**
	 * Must run after setContentView. It fetches the bar views, starts the home-tab animation,
	 * restores the cached city and puts the top bar into its home layout.
	 */
	private void initViews() {
		ivDot = (ImageView) findViewById(R.id.iv_dot);
		topView = (TopView) findViewById(R.id.topview);
		content = (FrameLayout) findViewById(R.id.content);
		tvMe = (TextView) findViewById(R.id.tv_me);
		ivMe = (ImageView) findViewById(R.id.iv_me);
		ivMessage = (ImageView) findViewById(R.id.iv_message);
		llMessage = (LinearLayout) findViewById(R.id.ll_message);
		llMe = (LinearLayout) findViewById(R.id.ll_me);
		tvMessage = (TextView) findViewById(R.id.tv_message);
		ivYue = (ImageView) findViewById(R.id.iv_yue);
		llYue = topView.getLl_yue();
		tvSuyan = topView.getTv_suyan();
		tvMeiyan = topView.getTv_meiyan();

		llMe.setOnClickListener(this);
		llMessage.setOnClickListener(this);
		ivYue.setOnClickListener(this);

		// 首页初始化开动页面动画
		ivYue.setBackgroundResource(R.drawable.bottom_anim);
		addSkinAttr(ivYue, "background",R.drawable.bottom_anim);
		// tabAnimation keeps this drawable so tabs 0 and 2 can stop it; the cast relies on
		// bottom_anim being an animation list.
		tabAnimation = (AnimationDrawable) ivYue.getBackground();
		tabAnimation.start();

		addSkinAttr(tvMessage, "textColor",R.color.dialog_text_content_color);
		addSkinAttr(ivMessage,"background", R.drawable.message);
		addSkinAttr(tvMe, "textColor",R.color.dialog_text_content_color);
		addSkinAttr(ivMe, "background",R.drawable.center);

		tvCity = topView.getTv_left();

	  //读取本地缓存的cityname
	    city = CookieHelper.getCookieValue("cityname", this);
		//有缓存的话显示当前城市
		if(!TextUtils.isEmpty(city)){
			tvCity.setText(city);
		}

		currentTab = 1;
		// 左边显示城市切换
		topView.getIv_left().setVisibility(View.GONE);
		tvCity.setVisibility(View.VISIBLE);
		llYue.setVisibility(View.VISIBLE);
		topView.getIv_right().setImageResource(R.drawable.matchrecord);

		// setIconSize casts the layout params to LinearLayout for "me" and RelativeLayout for
		// "message", so each type string must match that icon's parent.
		setIconSize(ivMe, "me");
		setIconSize(ivMessage, "message");
	}

	// 底部条走 的按钮点击事件监听
	@Override
	public void onClick(View v) {
		// Each bottom tab restyles the bars with switchTab and swaps the visible fragment in one
		// transaction. The home icon re-reads whichMatch, so a preference changed elsewhere takes
		// effect.
		switch (v.getId()) {
			case R.id.ll_message:
				// Opening the messages tab hides the unread dot.
				ivDot.setVisibility(View.GONE);
				FragmentManager fm2 = getSupportFragmentManager();
				FragmentTransaction ft2 = fm2.beginTransaction();
				hideFragments(ft2);
					switchTab(0);
				if (messageFragment == null) {
					messageFragment = new MessageFragment();
					ft2.add(R.id.content, messageFragment, "message");

				} else {
					ft2.show(messageFragment);
				}
				ft2.commit();
				break;
			case R.id.ll_me:
					switchTab(2);
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				hideFragments(ft);
				if (meFragment == null) {
					meFragment = new MeFragment();
					ft.add(R.id.content, meFragment, "me");
				} else {
					ft.show(meFragment);
				}
				ft.commit();
				break;

			case R.id.iv_yue:
					switchTab(1);
					whichMatch = prefs.getString("whichMatch");

						if(whichMatch !=null){
							if(whichMatch.equals("xindong")){
								showXinDongTab();
							}else{
								showSuyanTab();
							}
						}else{
							showSuyanTab();
						}
				break;
			default:
				break;

		}

	}

	/**
	 * 自动定位
	 */
	private void initLocation() {
		// The client and its listener are created only once. Options are still set on every call,
		// including the retry from onReceiveLocation.
		if (locationClient == null) {
			locationClient = new LocationClient(this);
		}
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// 设置定位模式
		option.setCoorType("bd09ll");
		// 返回的定位结果是百度经纬度
		option.setScanSpan(5000);
		// 设置发起定位请求的间隔时间为5000ms
		option.setIsNeedAddress(true);
		// 返回的定位结果包含地址信息
		option.setNeedDeviceDirect(true);
		// 返回的定位结果包含手机机头的方向
		option.setOpenGps(true);
		// 打开GPS
		option.SetIgnoreCacheException(true);
		// 忽略缓存异常

		locationClient.setLocOption(option);
		if (locationListener == null) {
			locationListener = new LocationReceiver();// 注册监听函数
			locationClient.registerLocationListener(locationListener);
		}
		// start runs on every pass, so the retry for a null location restarts the existing client
		// rather than creating a second one.
		locationClient.start();
	}
	// 百度SDK
	public class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null result re-applies the options and restarts the client through initLocation
			// instead of stopping it.
			if (location == null) {
				initLocation();
				return;
			}


			String addr = location.getAddrStr(); // 获取详细地址信息
			String city = location.getCity(); // 获取城市
			String district = location.getDistrict(); // 获取区县
			int satelliteNumber =  location.getSatelliteNumber(); // 获取卫星数目
			String province = location.getProvince(); // 获取省份
			String locationDescribe = location.getStreetNumber(); // 获取街道信息
			String date = location.getTime(); // 获取定位时间
			String coordinate = "(" + location.getLongitude() + "," + location.getLatitude() + ")";//经纬度
			float radius = location.getRadius(); // 获取定位精准度
			String cityCode = location.getCityCode(); // 获取城市代码
			// A non-empty uid cookie is treated as a logged-in user, and only then is the position
			// uploaded.
			String userId = CookieHelper.getCookieValue("uid", MainActivity.this);
			// CityBean gets the city name plus longitude and latitude as strings built from the
			// doubles.
			CityBean locBean = new CityBean(city,location.getLongitude()+"",location.getLatitude()+"");

			// 停止定位
			if (locationClient != null) {
				// Stopping here makes each start a one-shot fix; another update needs initLocation
				// to run again.
				locationClient.stop();
			}


			tvCity.setText(city);
			//如果已经登录的前提下，把地理位置信息即时上传
			if (!TextUtils.isEmpty(userId)) {

				if (locBean.getLat() != null && locBean.getLng() != null
						&& locBean.getName() != null) {
					uploadLocation(userId, locBean);


				}
			}



		}
	}
	/**
	 * 切换Tab 0：消息 1：首页 2：我
	 */
	public void switchTab(int tab) {
		switch (tab) {
			case 0:
				currentTab = 0;
				topView.getIv_left().setVisibility(View.GONE);
				tvCity.setVisibility(View.GONE);
				// Clears the left and right icons, so the match-record button shown on the home
				// tab disappears here.
				topView.getIv_left().setImageResource(0);
				topView.getIv_right().setImageResource(0);
				topView.getTv_title_center().setVisibility(View.VISIBLE);
				llYue.setVisibility(View.GONE);
				topView.getTv_title_center().setText("消息");

				// Stops the home icon animation while another tab is shown; case 1 starts it
				// again.
				if (tabAnimation != null) {
					tabAnimation.stop();
				}
				addSkinAttr(tvMessage, "textColor",R.color.titlecolor);
				addSkinAttr(ivMessage, "background",R.drawable.message_select);
				ivMe.setBackgroundResource(R.drawable.center);
				setIconSize(ivMe, "me");
				setIconSize(ivMessage, "message");
				tvMe.setTextColor(getResources().getColor(
						R.color.dialog_text_content_color));
				break;
			case 1:// 开动（首页）
				currentTab = 1;
				topView.getIv_left().setVisibility(View.GONE);
				tvCity.setVisibility(View.VISIBLE);
				topView.getTv_title_center().setText("首页");
				topView.getIv_right().setImageResource(R.drawable.matchrecord);
				topView.getTv_title_center().setVisibility(View.GONE);
				llYue.setVisibility(View.VISIBLE);


				addSkinAttr(ivYue, "background", R.drawable.bottom_anim);
				((AnimationDrawable) ivYue.getBackground()).start();
				ivMe.setBackgroundResource(R.drawable.center);
				tvMe.setTextColor(getResources().getColor(
						R.color.dialog_text_content_color));
				ivMessage.setBackgroundResource(R.drawable.message);
				tvMessage.setTextColor(getResources().getColor(
						R.color.dialog_text_content_color));

				setIconSize(ivMe, "me");
				setIconSize(ivMessage, "message");
				break;
			case 2:
				currentTab = 2;
				topView.getIv_left().setVisibility(View.GONE);
				tvCity.setVisibility(View.GONE);
				topView.getIv_left().setImageResource(0);
				topView.getIv_right().setImageResource(0);
				llYue.setVisibility(View.GONE);
				topView.getTv_title_center().setVisibility(View.VISIBLE);
				topView.getTv_title_center().setText("我");
				if (tabAnimation != null) {
					tabAnimation.stop();

				}
				addSkinAttr(tvMe, "textColor",R.color.titlecolor);
				addSkinAttr(ivMe, "background",R.drawable.center_select);
				ivMessage.setBackgroundResource(R.drawable.message);
				tvMessage.setTextColor(getResources().getColor(
						R.color.dialog_text_content_color));
				setIconSize(ivMe, "me");
				setIconSize(ivMessage, "message");
				break;
		}
	}

	/**
	 * 设置底部图片大小
	 *
	 * @param img
	 * @param iconType
	 */
	public void setIconSize(ImageView img, String iconType) {
		if (iconType.equals("me")) {
			LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) img
					.getLayoutParams();
			params.height = DensityUtil.dp2px(this, 20);
			params.width = DensityUtil.dp2px(this, 20);
			img.setLayoutParams(params);
		} else if (iconType.equals("message")) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img
					.getLayoutParams();
			params.height = DensityUtil.dp2px(this, 20);
			params.width = DensityUtil.dp2px(this, 20);
			img.setLayoutParams(params);
		}

	}

	/**
	 * Sends the user's city and coordinates to the server with source "1". The vcode is the sign
	 * of sign(userId) joined with sign("1"). The reply is handled by MainRequestCallback as a
	 * FeedBackResult.
	 */
	public void uploadLocation(String userId, CityBean locBean) {
		SexAddressPostParams rq = new SexAddressPostParams();
		rq.setUserid(userId);
		rq.setLat(locBean.getLat());
		rq.setLng(locBean.getLng());
		rq.setCityname(locBean.getName());
		String source = "1";
		rq.setSource(source);
		String userIdSign = SignUtil.sign(userId);
		rq.setVcode(SignUtil.sign(userIdSign + SignUtil.sign(source)));
		ApiClient.getInstance(this).setAddress(
				rq,
				new MainRequestCallback(this, this, FeedBackResult.class,false,
						true));
	}

	@Override
	protected void onResume() {
		// The foreground flag is set before the analytics and push hooks run.
		isForeground = true;
		MobclickAgent.onResume(this);
		//页面统计
		MobclickAgent.onPageStart("MainActivity");
		cn.jpush.android.api.JPushInterface.onResume(this);
		//注册监听
		EMClient.getInstance().chatManager().addMessageListener(messageListener);
		super.onResume();
		//当SDK版本大于等于19时，采用透明状态栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setStatusBarTranslucent(true);
		}
		// Tints the status and navigation bars on every resume. The colour follows the sex cookie:
		// girl_color for the female value, and titlecolor otherwise, including when the cookie is
		// empty.
		SystemBarTintManager status = new SystemBarTintManager(this);
		status.setStatusBarTintEnabled(true);
		status.setNavigationBarTintEnabled(true);
		//根据性别判断状态栏颜色
		String userSex = CookieHelper.getCookieValue("sex", this);
		if(!TextUtils.isEmpty(userSex) && userSex.equals("女")){
			status.setTintColor(getResources().getColor(R.color.girl_color));
		}else{
			status.setTintColor(getResources().getColor(R.color.titlecolor));
		}



	}

	@Override
	protected void onPause() {
		isForeground = false;
		MobclickAgent.onPause(this);
		//页面统计
		MobclickAgent.onPageEnd("MainActivity");
		EMClient.getInstance().chatManager().removeMessageListener(messageListener);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Releases AppManager2 before the base teardown; the animation and the location client are
		// stopped after it.
		AppManager2.getInstance().release();
		super.onDestroy();

		if (tabAnimation != null) {
			tabAnimation.stop();
		}
		if (locationClient != null) {
			locationClient.stop();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses go to exitApp and never reach super.onKeyDown, so the default back handling
		// does not finish the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitApp();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 退出App
	 */
	public void exitApp() {
		// Example: a press at 10 000 ms shows the hint and stores 10 000. A press at 11 500 gives
		// 1 500, which is not over 2 000, so the app exits. A press at 12 500 instead would show
		// the hint again.
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			AppManager.getInstance().finishAll();
			finish();
			// System.exit ends the process right after the finishes.
			System.exit(0);
		}
	}


	@Override
	public void onMessageReceived(List<EMMessage> list) {
		// Null or empty lists are dropped; otherwise the whole list goes to the handler as message
		// what 0.
		if(list != null && list.size() > 0){
			Message msg = handler.obtainMessage();
			msg.what = 0;
			msg.obj = list;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onCmdMessageReceived(List<EMMessage> messages) {
		// The body of every command message is cast to EMCmdMessageBody and its action is only
		// logged under tag chatdev.
		for (int i = 0; i < messages.size(); i++) {
			EMMessage message = messages.get(i);
			EMCmdMessageBody body = (EMCmdMessageBody) message.getBody();
			Log.i("chatdev",body.action());
		}
	}

	/**
	 * Read acks, delivery acks and message changes are not handled on this screen.
	 */
	@Override
	public void onMessageReadAckReceived(List<EMMessage> list) {

	}

	@Override
	public void onMessageDeliveryAckReceived(List<EMMessage> list) {

	}

	@Override
	public void onMessageChanged(EMMessage emMessage, Object o) {

	}


}
