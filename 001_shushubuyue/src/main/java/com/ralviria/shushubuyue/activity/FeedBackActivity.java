/*
 * Feedback form with a main text box that has a 50-character budget, a second text field and a
 * submit button. initViews shows the first remaining-count hint and registers title and button
 * colors with the skin system. initListeners attaches FeedBackTextWatcher to the text box and
 * FeedBackSubmitListener to the button. submitFeedback sends both texts with the user id and a
 * signed check code, and FeedBackCallback handles the reply.
 */
package com.ralviria.shushubuyue.activity;

import com.umeng.analytics.MobclickAgent;
import android.text.Html;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.api.ApiClient;
import com.ralviria.shushubuyue.params.FeedBackPostParams;
import com.ralviria.shushubuyue.result.FeedBackResult;
import com.ralviria.shushubuyue.ui.AppManager2;
import com.ralviria.shushubuyue.ui.SignUtil;
import com.ralviria.shushubuyue.view.TopView;

public class FeedBackActivity extends BaseActivity {

    private Button nextButton;

    /**
     * Upper bound for the remaining-count hint; remain starts equal to it, so the first hint reads
     * 50.
     */
    final int maxLength = 50;
    int remain = maxLength;

    EditText content;
    TextView remainText;

    EditText weixin;

    private String tag = "FeedBackActivity";

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initListeners() {

        content.addTextChangedListener(new FeedBackTextWatcher(this));
        nextButton.setOnClickListener(new FeedBackSubmitListener(this));

    }


    /**
     * The content and weixin parameters shadow the fields of the same names, so here they are the
     * strings passed in, not the EditTexts.
     */
    protected void submitFeedback(String userId, String content, String weixin) {

        FeedBackPostParams feedBackPostParams = new FeedBackPostParams();
        feedBackPostParams.setUserid(userId);
        feedBackPostParams.setContent(content);
        feedBackPostParams.setWeixin(weixin);
        feedBackPostParams.setSource("1");
        // Uses the same check code scheme as the account screen, sign(sign(userId) + sign("1")),
        // where "1" matches the source set above.
        feedBackPostParams.setVcode(SignUtil.sign(SignUtil.sign(userId)
                + SignUtil.sign("1")));
        ApiClient.getInstance(this).addFeedback(feedBackPostParams,
                new FeedBackCallback(this, this, FeedBackResult.class, false, true));
    }

    @Override
    public void initViews() {

        content = (EditText) findViewById(R.id.ed_content);
        remainText = (TextView) findViewById(R.id.tv_remain_text);
        weixin = (EditText) findViewById(R.id.ed_weixin);
        nextButton = (Button) findViewById(R.id.btn_next);

        TopView topView = (TopView) findViewById(R.id.topview);
        TextView tvTitleDesc = (TextView) findViewById(R.id.tv_tilledesc);
        TextView tvChat = (TextView) findViewById(R.id.tv_chat);


        addSkinAttr(topView, "background", R.color.titlecolor);
        addSkinAttr(tvTitleDesc, "textColor", R.color.titlecolor);
        addSkinAttr(tvChat, "textColor", R.color.titlecolor);

        addSkinAttr(nextButton, "background", R.drawable.btn_green_shape);

        // Html.fromHtml renders the count inside a colored font tag, so only the number is
        // highlighted.
        remainText.setText(Html
                .fromHtml("还能输入<font color=\"#fecd44\">" + remain
                        + "</font>个字"));

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("FeedBackActivity");
        cn.jpush.android.api.JPushInterface.onResume(getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("FeedBackActivity");
        cn.jpush.android.api.JPushInterface.onPause(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        AppManager2.getInstance().release();
        super.onDestroy();
    }

}
