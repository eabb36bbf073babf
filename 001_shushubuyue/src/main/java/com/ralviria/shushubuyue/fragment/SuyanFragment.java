/*
 * Drives the photo-match screen, which shows an idle sample card, a matched user card or a
 * no-network panel. On every resume it replaces its connectivity receiver and applies skin
 * attributes to buttons and text. If a uid cookie exists it then asks the server for the match
 * status; without one it shows the idle card styled by the sex cookie. Server replies, clicks, the
 * login dialog and the delayed refresh stop are handled by separate objects, each built with a
 * reference to this fragment. Every request carries a vcode built by nesting SignUtil.sign over
 * the uid, any signed fields and the source "1".
 */
package com.ralviria.shushubuyue.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.api.ApiClient;
import com.ralviria.shushubuyue.params.AddMatchPostParams;
import com.ralviria.shushubuyue.params.CancelMatchPostParams;
import com.ralviria.shushubuyue.params.GenericPostParams;
import com.ralviria.shushubuyue.params.GetMatchStatusPostParams;
import com.ralviria.shushubuyue.result.BuyCountResult;
import com.ralviria.shushubuyue.result.FeedBackResult;
import com.ralviria.shushubuyue.result.MatchStatusResult;
import com.ralviria.shushubuyue.result.MatchUploadPhotoResult;
import com.ralviria.shushubuyue.cookie.CookieHelper;
import com.ralviria.shushubuyue.ui.ConfirmDialog;
import com.ralviria.shushubuyue.ui.ImageLoaderHelper;
import com.ralviria.shushubuyue.ui.SignUtil;

import solid.ren.skinlibrary.base.SkinBaseFragment;

/**
 * 类说明：速眼匹配
 */
public class SuyanFragment extends SkinBaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private Button startMatchButton;

    ImageView matchPhotoView;
    TextView ageText;
    TextView nameText;
    TextView descText;
    Button cancelMatchButton;
    TextView lookAlbumText;
    private Button chatButton;
    private LinearLayout shareLayout;
    private Button shareButton;
    private Button matchAgainButton;
    ImageView sexIcon;
    RelativeLayout bottomLayout;
    /**
     * Refreshed from the uid cookie on each resume; empty means not logged in. onRefresh and the
     * request bodies read it.
     */
    String userId;
    private RelativeLayout noNetLayout;
    /**
     * Looked up from swipe_container, the same id as refreshLayout; the network receiver switches
     * it with noNetLayout.
     */
    private SwipeRefreshLayout contentRefreshLayout;
    /**
     * Holds the current connectivity receiver. A resume replaces it, and onDestroy unregisters it.
     */
    private NetworkChangeReceiver networkReceiver;
    SwipeRefreshLayout refreshLayout;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so root layout params are not applied against the container.
        View view = inflater.inflate(R.layout.fragment_photo, null);
        // Must run before bindClickListeners, which uses the views assigned here.
        bindViews(view);
        // Needed by the gender styling methods, which set its background.
        bottomLayout = (RelativeLayout) view.findViewById(R.id.ll_bottom);
        sexIcon = (ImageView) view.findViewById(R.id.iv_sex_icon);

        bindClickListeners();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        // 避免重复注册时旧的接收器泄漏
        if (networkReceiver != null) {
            // Unregisters the previous receiver before registering a new one, because registration
            // otherwise lasts through pauses until onDestroy.
            getActivity().unregisterReceiver(networkReceiver);
        }
        networkReceiver = new NetworkChangeReceiver();
        getActivity().registerReceiver(networkReceiver, intentFilter);

        // Re-registers the skin attributes on every resume so the green button drawable and title
        // colour follow the current skin.
        addSkinAttr(startMatchButton, "background", R.drawable.btn_green_shape);
        addSkinAttr(chatButton, "background", R.drawable.btn_green_shape);
        addSkinAttr(shareButton, "background", R.drawable.btn_green_shape);
        addSkinAttr(matchAgainButton, "background", R.drawable.btn_green_shape);
        addSkinAttr(cancelMatchButton, "background", R.drawable.btn_green_shape);
        addSkinAttr(descText, "textColor", R.color.titlecolor);
        // 用户没有登录
        userId = CookieHelper.getCookieValue("uid", getActivity());
        // Without a uid the card is styled from the sex cookie and left idle; with one, the status
        // request decides what is shown.
        if (TextUtils.isEmpty(userId)) {
            String cookieValue = CookieHelper.getCookieValue("sex", getContext());
            applyGenderStyle(cookieValue);
            showIdleState();
        } else {
            requestMatchStatus(userId);
        }
        MobclickAgent.onResume(getActivity());
        MobclickAgent.onPageStart("SuyanFragment");
    }

    /**
     * Sets only the icon and the bottom background; the matching placeholder image is loaded by
     * the callers.
     */
    public void showFemaleStyle() {
        sexIcon.setImageResource(R.drawable.female_icon);
        bottomLayout.setBackgroundResource(R.drawable.match_photo_shape_girl);
    }

    /**
     * Any value other than exactly 女, including empty or null, gets the male icon, the default
     * background and girl.gif; 女 gets the female style and boy.gif.
     */
    private void applyGenderStyle(String sex) {
        if (TextUtils.isEmpty(sex) || !sex.equals("女")) {
            sexIcon.setImageResource(R.drawable.male_icon);
            bottomLayout.setBackgroundResource(R.drawable.match_photo_shape);
            ImageLoaderHelper.loadGlideImage(getActivity(), "file:///android_asset/girl.gif", matchPhotoView);
        } else {
            showFemaleStyle();
            ImageLoaderHelper.loadGlideImage(getActivity(), "file:///android_asset/boy.gif", matchPhotoView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
        MobclickAgent.onPageEnd("SuyanFragment");
        // These three click events are logged on every pause, whether or not the buttons were
        // pressed.
        MobclickAgent.onEvent(getActivity(), "btn_cancelmatch");
        MobclickAgent.onEvent(getActivity(), "btn_chat");
        MobclickAgent.onEvent(getActivity(), "btn_share");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered during the last resume.
        getActivity().unregisterReceiver(networkReceiver);
    }

    private void bindClickListeners() {
        lookAlbumText.setOnClickListener(new SuyanLookPhotoClickListener(SuyanFragment.this));
        startMatchButton.setOnClickListener(new SuyanMatchClickListener(SuyanFragment.this));
        matchAgainButton.setOnClickListener(new SuyanRefreshClickListener(SuyanFragment.this));
        cancelMatchButton.setOnClickListener(new SuyanRefreshClick(SuyanFragment.this));
        shareButton.setOnClickListener(new SuyanShareClick(SuyanFragment.this));
        chatButton.setOnClickListener(new SuyanChatClick(SuyanFragment.this));
        // The no-network panel also responds to taps through its own click listener.
        noNetLayout.setOnClickListener(new SuyanMatchClick(SuyanFragment.this));
    }


    private void bindViews(View view) {
        startMatchButton = (Button) view.findViewById(R.id.btn_startmatch);
        chatButton = (Button) view.findViewById(R.id.btn_chat);
        shareLayout = (LinearLayout) view.findViewById(R.id.ll_share);
        shareButton = (Button) view.findViewById(R.id.btn_share);
        matchAgainButton = (Button) view.findViewById(R.id.btn_matchagein);
        cancelMatchButton = (Button) view.findViewById(R.id.btn_cancelmatch);
        contentRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        noNetLayout = (RelativeLayout) view.findViewById(R.id.rl_nonet);
        // Looks up the same id as contentRefreshLayout, so both fields refer to one view.
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        // Pull-to-refresh is handled by this fragment's onRefresh.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary,
                R.color.colorPrimary);
        matchPhotoView = (ImageView) view.findViewById(R.id.iv_matchPhoto);
        ageText = (TextView) view.findViewById(R.id.tv_age);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        descText = (TextView) view.findViewById(R.id.tv_desc);
        lookAlbumText = (TextView) view.findViewById(R.id.tv_look_album);
    }

    /**
     * Shows the idle card: start button and description visible; chat, share, cancel and album
     * link hidden.
     */
    public void showIdleState() {
        startMatchButton.setVisibility(View.VISIBLE);
        lookAlbumText.setVisibility(View.GONE);
        String cookieValue = CookieHelper.getCookieValue("sex", getContext());
        if (!TextUtils.isEmpty(cookieValue) && cookieValue.equals("女")) {
            // Both branches show a fixed age of 26; only the sample name depends on the sex
            // cookie.
            ageText.setText("26");
            nameText.setText("帅三代");
        } else {
            ageText.setText("26");
            nameText.setText("请叫我女王大人");
        }
        descText.setVisibility(View.VISIBLE);
        chatButton.setVisibility(View.GONE);
        shareLayout.setVisibility(View.GONE);
        cancelMatchButton.setVisibility(View.GONE);
        // Applies the gender style last, which also reloads the placeholder image.
        applyGenderStyle(cookieValue);
    }

    /**
     * Changes visibility only; the name, age and photo are left as they are.
     */
    public void showMatchingState() {
        chatButton.setVisibility(View.VISIBLE);
        shareLayout.setVisibility(View.VISIBLE);
        lookAlbumText.setVisibility(View.VISIBLE);
        cancelMatchButton.setVisibility(View.GONE);
        startMatchButton.setVisibility(View.GONE);
        descText.setVisibility(View.GONE);
    }

    protected void requestMatch(final String uid) {
        AddMatchPostParams params = new AddMatchPostParams();
        // The body takes the userId field while the vcode signs the uid argument: vcode =
        // sign(sign(uid) + sign("1")).
        params.setUserid(userId);
        // Latitude, longitude and city name go out as empty strings.
        params.setLat("");
        params.setLng("");
        params.setCityname("");
        params.setSource("1");
        String sign = SignUtil.sign(uid);
        String sign2 = SignUtil.sign("1");
        String signUid = SignUtil.sign(sign + sign2);
        params.setVcode(signUid);

        ApiClient.getInstance(getContext()).addPhotoMatch(params, new SuyanAddMatchCallback(SuyanFragment.this, getContext(), MatchUploadPhotoResult.class, false, true));
    }

    final void requestBuyCount(final String uid) {
        GenericPostParams buyParams = new GenericPostParams();
        buyParams.setUserid(uid);
        buyParams.setSource("1");
        String sign = SignUtil.sign(uid);
        // The same uid is signed twice, giving vcode = sign(sign(uid) + sign(uid) + sign("1")).
        String reason = SignUtil.sign(uid);
        String sign2 = SignUtil.sign("1");
        String signUid = SignUtil.sign(sign + reason + sign2);
        buyParams.setVcode(signUid);
        // This request uses the activity as its context, while the other requests use
        // getContext().
        ApiClient.getInstance(getActivity())
                .addBuyCount(buyParams, new SuyanPurchaseCallback(SuyanFragment.this, getActivity(), BuyCountResult.class, false, true));
    }

    /**
     * Styles the card by sex as applyGenderStyle does, but shows the album link only when the
     * photomatchnickname cookie is set. Without that cookie it hides the link and loads the
     * placeholder image.
     */
    final void updateAlbumVisibility(String sex) {
        if (TextUtils.isEmpty(sex) || !sex.equals("女")) {
            sexIcon.setImageResource(R.drawable.male_icon);
            bottomLayout.setBackgroundResource(R.drawable.match_photo_shape);
            if (TextUtils.isEmpty(CookieHelper.getCookieValue("photomatchnickname", getActivity()))) {
                lookAlbumText.setVisibility(View.GONE);
                ImageLoaderHelper.loadGlideImage(getActivity(), "file:///android_asset/girl.gif", matchPhotoView);
            } else {
                lookAlbumText.setVisibility(View.VISIBLE);
            }
        } else {
            showFemaleStyle();
            if (TextUtils.isEmpty(CookieHelper.getCookieValue("photomatchnickname", getActivity()))) {
                lookAlbumText.setVisibility(View.GONE);
                ImageLoaderHelper.loadGlideImage(getActivity(), "file:///android_asset/boy.gif", matchPhotoView);
            } else {
                lookAlbumText.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void requestMatchStatus(String uid) {
        GetMatchStatusPostParams statusParams = new GetMatchStatusPostParams();
        // The body takes the userId field and the vcode takes the uid argument. onResume passes
        // the field just read from the cookie; the receiver passes a value it reads from the
        // cookie itself.
        statusParams.setUserid(userId);
        statusParams.setSource("1");
        String sign = SignUtil.sign(uid);
        String sign2 = SignUtil.sign("1");
        String signUid = SignUtil.sign(sign + sign2);
        statusParams.setVcode(signUid);

        ApiClient.getInstance(getContext()).getPhotoMatchStatus(statusParams, new SuyanMatchCallback(SuyanFragment.this, getContext(), MatchStatusResult.class, false, true));
    }

    protected void requestCancelMatch(String uid) {
        CancelMatchPostParams cancelParams = new CancelMatchPostParams();
        cancelParams.setUserid(userId);
        cancelParams.setType("1");
        cancelParams.setSource("1");
        String sign = SignUtil.sign(uid);
        // Type "1" and source "1" are signed separately, so vcode = sign(sign(uid) + sign("1") +
        // sign("1")).
        String type = SignUtil.sign("1");
        String sign2 = SignUtil.sign("1");
        String signUid = SignUtil.sign(sign + type + sign2);
        cancelParams.setVcode(signUid);

        ApiClient.getInstance(getContext()).cancelPhotoMatch(cancelParams, new SuyanClearMatchCallback(SuyanFragment.this, getContext(), FeedBackResult.class, false, true));
    }

    @Override
    public void onRefresh() {
        // Reads the field set in the last onResume, so a login made since then is not seen here.
        if (TextUtils.isEmpty(userId)) {
            // Builds a yes/no dialog asking the user to log in, with its listener tied to this
            // fragment.
            new ConfirmDialog(getActivity(), "您还没有登录，请先登录", "是", "否").setListener(new SuyanLoginListener(SuyanFragment.this));
        } else {
            requestMatchStatus(userId);
        }
        // The stop runnable is posted to run 2000 ms later on this thread's looper, whether or not
        // a status request went out.
        new Handler().postDelayed(new SuyanStopRefreshRunnable(SuyanFragment.this), 2000l);
    }

    /**
     * 内部类说明：监听网络变化的广播接收器
     *
     */
    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectionManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取NetworkInfo对象
            NetworkInfo mobNetInfo = connectionManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectionManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Offline only when neither mobile nor wifi reports a connection; a null NetworkInfo
            // counts as disconnected.
            if ((mobNetInfo == null || !mobNetInfo.isConnected())
                    && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
                contentRefreshLayout.setVisibility(View.GONE);
                noNetLayout.setVisibility(View.VISIBLE);
            } else {
                // 网络可用
                String userId = CookieHelper.getCookieValue("uid", getActivity());
                if (!TextUtils.isEmpty(userId)) {
                    // 用户已经登陆
                    requestMatchStatus(userId);
                }
                // The content view returns on any connection, even without a login.
                contentRefreshLayout.setVisibility(View.VISIBLE);
                noNetLayout.setVisibility(View.GONE);
            }
        }
    }
}
