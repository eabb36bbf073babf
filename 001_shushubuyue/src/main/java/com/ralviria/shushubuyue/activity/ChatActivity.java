/*
 * Hosts the EaseUI chat fragment for one conversation, passing it the launching intent's extras
 * unchanged and titling the screen with the "tonickname" extra. A static reference to the live
 * screen is kept for other code. A new intent for the same "userId" goes to the base class, while
 * one for a different user closes this screen and starts a fresh one. Permission results are
 * passed on to EaseUI's PermissionsManager.
 */
package com.ralviria.shushubuyue.activity;

import com.umeng.analytics.MobclickAgent;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.hyphenate.easeui.runtimepermissions.PermissionsManager;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.util.EasyUtils;
import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.ui.AppManager2;
import com.ralviria.shushubuyue.view.TopView;

/**
 * 聊天
 */

public class ChatActivity extends BaseActivity {
    String userId;
    /**
     * Set in initViews and cleared in that screen's onDestroy, so it is null when no chat screen is
     * alive.
     */
    public static ChatActivity instance;
    private EaseChatFragment chatFragment;
    private TopView topView;

    @Override
    public int getLayoutId() {
        return R.layout.em_activity_chat;
    }

    @Override
    public void initViews() {
        instance = this;
        topView = (TopView) findViewById(R.id.topview);
        addSkinAttr(topView, "background", R.color.titlecolor);

        // getExtras() must be non-null, and the "userId" extra must be present, because
        // onNewIntent calls equals on it.
        userId = getIntent().getExtras().getString("userId");
        String toname = getIntent().getStringExtra("tonickname");
        topView.getTv_title_center().setText(toname);

        chatFragment = new EaseChatFragment();
        chatFragment.setArguments(getIntent().getExtras());
        //进入聊天页面
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }

    @Override
    public void initListeners() {

    }


    @Override
    protected void onDestroy() {
        AppManager2.getInstance().release();
        super.onDestroy();
        // The identity check keeps a newer chat screen's reference when an older screen is
        // destroyed after it.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("ChatActivity");
        cn.jpush.android.api.JPushInterface.onResume(getApplicationContext());
    }

    //新启动一个聊天页面
    @Override
    protected void onNewIntent(Intent intent) {
        String newUserid = intent.getStringExtra("userId");
        // 保证只有一个聊天页面
        if (userId.equals(newUserid))
            super.onNewIntent(intent);
        else {
            // Finishing and then starting the same intent builds a fresh screen, with a fresh
            // fragment, for the other user instead of reusing this one.
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so leaving the screen depends on the fragment's
        // handling. MainActivity is started only when EasyUtils reports this as the sole activity.
        chatFragment.onBackPressed();
        if (EasyUtils.isSingleActivity(this)) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("ChatActivity");
        cn.jpush.android.api.JPushInterface.onPause(getApplicationContext());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }
}
