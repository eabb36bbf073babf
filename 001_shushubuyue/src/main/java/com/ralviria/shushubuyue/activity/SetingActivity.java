/*
 * Settings screen with rows for feedback, sex and age, nickname and about, plus login and logout
 * buttons. refreshLoginState shows only the login button when the "uid" cookie is empty and only
 * the logout button otherwise. It runs in initViews and again on every onResume, so a login or
 * logout finished elsewhere shows when the user comes back. initListeners hooks one click listener
 * to each row and button. onPause closes MobclickAgent page timing and sends four named events.
 */
package com.ralviria.shushubuyue.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.cookie.CookieHelper;
import com.ralviria.shushubuyue.prefs.AppPrefs;
import com.ralviria.shushubuyue.ui.AppManager2;

/**
 * 设置主界面
 */
public class SetingActivity extends BaseActivity {

    private Button logoutButton, loginButton;
    private RelativeLayout aboutLayout, feedbackLayout, sexAndAgeLayout, nicknameLayout;
    private int loginState = 0;
    private AppPrefs prefs;
    private String uid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_seting;
    }

    @Override
    public void initViews() {
        feedbackLayout = (RelativeLayout) findViewById(R.id.rl_feedback);

        logoutButton = (Button) findViewById(R.id.btn_logout);
        loginButton = (Button) findViewById(R.id.btn_login);

        aboutLayout = (RelativeLayout) findViewById(R.id.rl_about);
        sexAndAgeLayout = (RelativeLayout) findViewById(R.id.rl_sexandages);
        nicknameLayout = (RelativeLayout) findViewById(R.id.rl_nickname);

        prefs = AppPrefs.getInstance(this);
        // Must run after both buttons are found, since it changes their visibility.
        refreshLoginState();

        addSkinAttr(logoutButton, "background", R.drawable.btn_green_shape);
        addSkinAttr(loginButton, "background", R.drawable.btn_green_shape);

    }

    @Override
    public void initListeners() {
        sexAndAgeLayout.setOnClickListener(new SexAgeClickListener(this));
        feedbackLayout.setOnClickListener(new FeedBackClickListener(this));
        loginButton.setOnClickListener(new SettingLoginListener(this));
        logoutButton.setOnClickListener(new LogoutClickListener(this));
        nicknameLayout.setOnClickListener(new NicknameClickListener(this));
        aboutLayout.setOnClickListener(new AboutClickListener(this));
    }

    final void refreshLoginState() {
        // Also stores the uid in the field, so it reflects the cookie as of the last refresh.
        uid = CookieHelper.getCookieValue("uid", this);
        if (TextUtils.isEmpty(uid)) {
            loginButton.setVisibility(View.VISIBLE);
            logoutButton.setVisibility(View.GONE);
        } else {
            loginButton.setVisibility(View.GONE);
            logoutButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to the screen, after super.onResume.
        refreshLoginState();
        MobclickAgent.onResume(SetingActivity.this);
        MobclickAgent.onPageStart("SetingActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(SetingActivity.this);
        MobclickAgent.onPageEnd("SetingActivity");
        // All four events are sent on every pause, whether or not the rows or button were tapped.
        MobclickAgent.onEvent(this, "rl_about");
        MobclickAgent.onEvent(this, "rl_feedback");
        MobclickAgent.onEvent(this, "rl_sexandages");
        MobclickAgent.onEvent(this, "btn_logout");
    }

    @Override
    protected void onDestroy() {
        AppManager2.getInstance().finishAll();
        super.onDestroy();
    }

}
