/*
 * Lets the user change their nickname. initViews fills the text box from the "nickname" cookie and
 * skins the top bar and button, and initListeners hooks NicknameSaveListener to the button.
 * updateNickname sends the uid and the new nickname with a signature and gives the nickname to
 * NicknameUpdateCallback as well. onResume and onPause report page start and end to MobclickAgent
 * under tag and forward the same lifecycle to JPushInterface.
 */
package com.ralviria.shushubuyue.activity;

import android.widget.Button;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.api.ApiClient;
import com.ralviria.shushubuyue.params.NickNamePostParams;
import com.ralviria.shushubuyue.result.FeedBackResult;
import com.ralviria.shushubuyue.cookie.CookieHelper;
import com.ralviria.shushubuyue.ui.AppManager2;
import com.ralviria.shushubuyue.ui.SignUtil;
import com.ralviria.shushubuyue.view.TopView;

/**
 * 更改昵称
 */
public class NicknameActivity extends BaseActivity {
    EditText nicknameEdit;
    private Button nextButton;
    /**
     * Starts as "" and stays so: initViews writes to a local of the same name, not to this field.
     */
    String nickname = "";
    private String tag = "NicknameActivity";

    @Override
    public void initListeners() {
        nextButton.setOnClickListener(new NicknameSaveListener(this));
    }

    protected void updateNickname(String userid, String nickname) {
        NickNamePostParams params = new NickNamePostParams();
        params.setUid(userid);
        params.setNickname(nickname);
        params.setClientType("1");
        // Unlike the other requests, the middle literal "1" is added unsigned: for uid "42" the
        // input is sign(sign("42") + "1" + sign("1")). The nickname is not part of the signed
        // input.
        params.setSign(SignUtil.sign(SignUtil.sign(userid) + "1" + SignUtil.sign("1")));
        ApiClient client = ApiClient.getInstance(this);
        // The nickname is passed to the callback as well as sent in the params.
        client.updateNickname(params, new NicknameUpdateCallback(this, this, FeedBackResult.class, false, true, nickname));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nickname;
    }

    @Override
    public void initViews() {
        nicknameEdit = (EditText) findViewById(R.id.ed_nickname);
        // An empty cookie leaves the text box empty.
        String nickname = CookieHelper.getCookieValue("nickname", this);
        nicknameEdit.setText(nickname);
        nextButton = (Button) findViewById(R.id.btn_next);

        TopView topView = (TopView) findViewById(R.id.topview);
        addSkinAttr(topView, "background", R.color.titlecolor);
        addSkinAttr(nextButton, "background", R.drawable.btn_green_shape);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(NicknameActivity.this);
        // Page timing opens after the session resumes; onPause closes it in the mirror order,
        // right after super.onPause.
        MobclickAgent.onPageStart(tag);
        // 极光统计
        JPushInterface.onResume(getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(NicknameActivity.this);
        MobclickAgent.onPageEnd(tag);
        // 极光统计
        JPushInterface.onPause(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        AppManager2.getInstance().finishAll();
        super.onDestroy();
    }
}
