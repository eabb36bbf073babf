/*
 * Drives a match screen: a pull-to-refresh card with a match animation, name, age and info views,
 * and start, chat, share, match-again and cancel buttons. Each onResume applies skin attributes,
 * starts the header animation, re-registers a connectivity receiver and re-reads the uid cookie,
 * then either shows the start view or asks the server for match status. The request methods build
 * post parameters signed with SignUtil and hand them to ApiClient with callback objects built
 * around this fragment. showMatchingState and showMatchedState switch the visible views and their
 * animations, and NetworkReceiver swaps the content for a no-network layout while offline.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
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
import com.ralviria.shushubuyue.cookie.CookieHelper;
import com.ralviria.shushubuyue.api.ApiClient;
import com.ralviria.shushubuyue.params.AddMatchPostParams;
import com.ralviria.shushubuyue.params.CancelMatchPostParams;
import com.ralviria.shushubuyue.params.GenericPostParams;
import com.ralviria.shushubuyue.params.GetMatchStatusPostParams;
import com.ralviria.shushubuyue.result.BuyCountResult;
import com.ralviria.shushubuyue.result.FeedBackResult;
import com.ralviria.shushubuyue.result.MatchStatusResult;
import com.ralviria.shushubuyue.result.MatchUploadPhotoResult;
import com.ralviria.shushubuyue.ui.ConfirmDialog;
import com.ralviria.shushubuyue.ui.SignUtil;

import solid.ren.skinlibrary.base.SkinBaseFragment;

/**
 * 心动
 */
public class XinDongFragment extends SkinBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * nameView, ageView, cancelMatchButton, uid and swipeRefresh are package-visible, so classes
     * in this package can reach them directly.
     */
    TextView nameView;
    TextView ageView;
    private TextView infoView;
    private Button startMatchButton;
    private Button chatButton;
    private LinearLayout shareLayout;
    private Button shareButton;
    private Button matchAgainButton;
    Button cancelMatchButton;
    /**
     * Null until the first onResume; kept so the next onResume and onDestroy can unregister the
     * same instance.
     */
    private NetworkReceiver networkReceiver;
    private SwipeRefreshLayout swipeContainer;
    private RelativeLayout noNetLayout;
    /**
     * Re-read from the uid cookie on each onResume; empty means logged out, and it is the userid
     * posted by requestMatch, requestMatchStatus and requestCancelMatch.
     */
    String uid;
    private ImageView noMatchImage;
    /**
     * Same view as swipeContainer, both looked up from R.id.swipe_container; this field is the one
     * given the refresh listener.
     */
    SwipeRefreshLayout swipeRefresh;
    /**
     * Animation handles set by showMatchedState and showMatchingState; each stays null until its
     * method runs, which is why onDestroy checks them before stopping.
     */
    private AnimationDrawable noMatchAnim;
    private AnimationDrawable matchingAnim;
    private ImageView matchAnimView;

    public XinDongFragment() {
    }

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
        // Inflated with a null parent, so no parent supplies layout params for the layout's root.
        View view = inflater.inflate(R.layout.fragment_yue, null);
        matchAnimView = (ImageView) view.findViewById(R.id.iv_rb);
        // The drawable is only assigned here; onResume registers it as a skin attribute and starts
        // it.
        matchAnimView.setBackgroundResource(R.drawable.boymatch_anim);

        // Views must be bound before listeners are attached, since bindClickListeners uses the
        // button fields.
        bindViews(view);
        bindClickListeners();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The cast below needs the view's background to be an AnimationDrawable at this point, or
        // it throws ClassCastException.
        addSkinAttr(matchAnimView,"background",R.drawable.boymatch_anim);
        AnimationDrawable rocketAnimation = (AnimationDrawable) matchAnimView.getBackground();
        rocketAnimation.start();

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // 避免重复注册
        if (networkReceiver != null) {
            // onPause does not unregister, so without this each resume would add another receiver
            // for the same broadcast.
            getActivity().unregisterReceiver(networkReceiver);
        }
        networkReceiver = new NetworkReceiver();
        getActivity().registerReceiver(networkReceiver, filter);
        addSkinAttr(nameView,"textColor",R.color.titlecolor);
        addSkinAttr(ageView,"textColor",R.color.titlecolor);
        addSkinAttr(infoView,"textColor",R.color.titlecolor);
        addSkinAttr(startMatchButton,"background",R.drawable.btn_green_shape);
        addSkinAttr(chatButton,"background",R.drawable.btn_green_shape);
        addSkinAttr(shareButton,"background",R.drawable.btn_green_shape);
        addSkinAttr(matchAgainButton,"background",R.drawable.btn_green_shape);
        addSkinAttr(cancelMatchButton,"background",R.drawable.btn_green_shape);

        // Reading the cookie on every resume picks up any change to it made while this screen was
        // in the background.
        uid = CookieHelper.getCookieValue("uid", getActivity());
        if (TextUtils.isEmpty(uid)) {
            // No uid: the start view is shown and no request is sent.
            showMatchingState();
        } else {
            requestMatchStatus(uid);
        }
        MobclickAgent.onResume(getActivity());
        MobclickAgent.onPageStart("XinDongFragment");//统计页面

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
        MobclickAgent.onPageEnd("XinDongFragment");//统计页面

        // These three named events are reported each time the fragment pauses.
        MobclickAgent.onEvent(getActivity(), "btn_cancelmatch");
        MobclickAgent.onEvent(getActivity(), "btn_chat");
        MobclickAgent.onEvent(getActivity(), "btn_share");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onResume; the receiver is unregistered only here and at
        // the next onResume.
        getActivity().unregisterReceiver(networkReceiver);
        if (matchingAnim != null) {
            matchingAnim.stop();
        }
        if (noMatchAnim != null) {
            noMatchAnim.stop();
        }
    }

    private void bindClickListeners() {
        startMatchButton.setOnClickListener(new XinDongMatchClick(this));
        matchAgainButton.setOnClickListener(new XinDongLikeClick(this));
        cancelMatchButton.setOnClickListener(new XinDongPurchaseClick(this));
        shareButton.setOnClickListener(new XinDongShareClick(this));
        chatButton.setOnClickListener(new XinDongChatClick(this));
        noNetLayout.setOnClickListener(new XinDongBuyClick(this));
    }

    private void bindViews(View view) {
        nameView = (TextView) view.findViewById(R.id.tv_name);
        ageView = (TextView) view.findViewById(R.id.tv_age);
        infoView = (TextView) view.findViewById(R.id.tv_info);
        startMatchButton = (Button) view.findViewById(R.id.btn_startmatch);
        chatButton = (Button) view.findViewById(R.id.btn_chat);
        shareLayout = (LinearLayout) view.findViewById(R.id.ll_share);
        shareButton = (Button) view.findViewById(R.id.btn_share);
        matchAgainButton = (Button) view.findViewById(R.id.btn_matchagein);
        cancelMatchButton = (Button) view.findViewById(R.id.btn_cancelmatch);
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        noNetLayout = (RelativeLayout) view.findViewById(R.id.rl_nonet);
        noMatchImage = (ImageView) view.findViewById(R.id.iv_nomatch);

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        // Pulls call onRefresh below; the same color is passed four times, once for each color the
        // spinner cycles through.
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);
    }

    /**
     * Used by onResume when there is no uid. The animation handle is kept in matchingAnim so
     * onDestroy can stop it; calling this again replaces the handle with the newly applied
     * background.
     */
    public void showMatchingState() {// 匹配中
        startMatchButton.setVisibility(View.VISIBLE);
        nameView.setVisibility(View.INVISIBLE);
        ageView.setVisibility(View.INVISIBLE);
        infoView.setVisibility(View.INVISIBLE);
        chatButton.setVisibility(View.GONE);
        shareLayout.setVisibility(View.GONE);
        cancelMatchButton.setVisibility(View.GONE);

// 匹配中动画
        addSkinAttr(noMatchImage, "background", R.drawable.ing_anim);
        matchingAnim = (AnimationDrawable) noMatchImage.getBackground();
        matchingAnim.start();
    }

    /**
     * Shows the profile views, chat and share, hides both start and cancel, and plays sc_anim on
     * the same noMatchImage, keeping the handle in noMatchAnim.
     */
    public void showMatchedState() {// 匹配成功
        nameView.setVisibility(View.VISIBLE);
        ageView.setVisibility(View.VISIBLE);
        infoView.setVisibility(View.VISIBLE);
        chatButton.setVisibility(View.VISIBLE);
        shareLayout.setVisibility(View.VISIBLE);
        cancelMatchButton.setVisibility(View.GONE);
        startMatchButton.setVisibility(View.GONE);
// 匹配成功的动画(萌萌哒)
        addSkinAttr(noMatchImage, "background", R.drawable.sc_anim);
        noMatchAnim = (AnimationDrawable) noMatchImage.getBackground();
        noMatchAnim.start();
    }

    /**
     * vcode = sign(sign(uid) + sign("1")), uid first. For uid "42" that is
     * sign(sign("42") + sign("1")). Latitude, longitude and city are sent empty.
     */
    protected void requestMatch(String uid) {
        AddMatchPostParams params = new AddMatchPostParams();
        // userid comes from the uid field while the signature uses the argument, so the two agree
        // only when the caller passes the field's value.
        params.setUserid(this.uid);
        params.setLat("");
        params.setLng("");
        params.setCityname("");
        params.setSource("1");
        String mysign = SignUtil.sign(uid);
        String source = SignUtil.sign("1");
        String sign = SignUtil.sign(mysign + source);
        params.setVcode(sign);

        // Progress display is off and error display on, per the callback's last two constructor
        // flags.
        ApiClient.getInstance(getContext()).addNoPhotoMatch(params, new XinDongMatchCallback(this, getContext(), MatchUploadPhotoResult.class, false, true));
    }

    /**
     * This call signs differently from the others: with d = sign(userId), vcode = sign(d + d +
     * sign("1")).
     */
    final void requestBuyCount(String userId) {
        GenericPostParams params = new GenericPostParams();
        // Unlike the other request methods, both the posted userid and the signature come from the
        // argument, not the uid field.
        params.setUserid(userId);
        params.setSource("1");
        String mysign = SignUtil.sign(userId);
        String code = SignUtil.sign("1");
        String sign = SignUtil.sign(mysign + mysign + code);
        params.setVcode(sign);
        ApiClient.getInstance(getActivity()).addBuyCount(params, new XinDongPurchaseCallback(this, getActivity(), BuyCountResult.class, false, true));
    }

    /**
     * Signs like requestMatch: vcode = sign(sign(uid) + sign("1")), so uid "42" gives
     * sign(sign("42") + sign("1")); the posted userid is the uid field, and onResume and onRefresh
     * both pass that field, so the two agree.
     */
    protected void requestMatchStatus(String uid) {
        GetMatchStatusPostParams params = new GetMatchStatusPostParams();
        params.setUserid(this.uid);
        params.setSource("1");
        String mysign = SignUtil.sign(uid);
        String source = SignUtil.sign("1");
        String sign = SignUtil.sign(mysign + source);
        params.setVcode(sign);

        ApiClient.getInstance(getContext()).getNoPhotoMatchStatus(params, new XinDongMatchStatusCallback(this, getContext(), MatchStatusResult.class, false, true));
    }

    /**
     * Sends type "2". vcode = sign(sign(uid) + sign("2") + sign("1")), in that order;
     * changing the order changes the signature.
     */
    protected void requestCancelMatch(String uid) {
        CancelMatchPostParams params = new CancelMatchPostParams();
        params.setUserid(this.uid);
        params.setType("2");
        params.setSource("1");

        String mysign = SignUtil.sign(uid);
        String source = SignUtil.sign("2");
        String s = SignUtil.sign("1");

        String sign = SignUtil.sign(mysign + source + s);
        params.setVcode(sign);

        ApiClient.getInstance(getContext()).cancelPhotoMatch(params, new XinDongLikeCallback(this, getContext(), FeedBackResult.class, false, true));
    }

    @Override
    public void onRefresh() {
        // A logged-out pull shows the login prompt and sends no request, but the delayed runnable
        // below is still posted.
        if (TextUtils.isEmpty(uid)) {
            new ConfirmDialog(getActivity(), "您还没有登录，请先登录", "是", "否")
                    .setListener(new XinDongLoginClick(this));
        } else {
            requestMatchStatus(uid);
        }
        // new Handler() binds to the calling thread's looper, the UI thread for a refresh
        // callback, so the runnable runs there 2000 ms later whether or not the status reply has
        // arrived.
        new Handler().postDelayed(new XinDongRefreshRunnable(this),2000);
    }

    /**
     * Registered in onResume for CONNECTIVITY_ACTION; a receiver registered this way runs on the
     * main thread, so it can toggle the views directly.
     */
    class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Counts as offline only when both mobile and Wi-Fi report not connected (a missing one
            // counts as not connected); no other network type is checked.
            if ((mobNetInfo == null || !mobNetInfo.isConnected()) && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {// 没有网
                // Offline: the whole swipe container is hidden and the no-network layout, which
                // has its own click listener, is shown instead.
                swipeContainer.setVisibility(View.GONE);
                noNetLayout.setVisibility(View.VISIBLE);
            } else {
                swipeContainer.setVisibility(View.VISIBLE);
                noNetLayout.setVisibility(View.GONE);
            }
        }
    }

}
