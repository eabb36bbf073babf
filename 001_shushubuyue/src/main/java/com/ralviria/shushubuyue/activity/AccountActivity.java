/*
 * Account screen that shows the user's remaining balance and three recharge tiles, themed by the
 * "sex" cookie. Each resume re-reads the "uid" cookie and, when it is set, asks for the balance
 * through loadRemain. A pull to refresh does the same or, with no user, builds a login prompt.
 * recharge and loadRemain build their request from the user id, source "1" and a signed check
 * code, and pass the reply to a callback object instead of handling it here.
 */
package com.ralviria.shushubuyue.activity;

import com.umeng.analytics.MobclickAgent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.api.ApiClient;
import com.ralviria.shushubuyue.params.CommonPostParams;
import com.ralviria.shushubuyue.params.GetRemainPostParams;
import com.ralviria.shushubuyue.result.AndroidChargeResult;
import com.ralviria.shushubuyue.result.GetRemainResult;
import com.ralviria.shushubuyue.cookie.CookieHelper;
import com.ralviria.shushubuyue.ui.AppManager2;
import com.ralviria.shushubuyue.ui.ConfirmDialog;
import com.ralviria.shushubuyue.ui.SignUtil;
import com.ralviria.shushubuyue.view.TopView;

public class AccountActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    private TopView topView;
    private RelativeLayout bgLayout;
    private ImageView chargeIcon;
    /**
     * One tile per recharge option; each gets a different listener class in initListeners, which
     * can only run after initViews has found these views.
     */
    private LinearLayout charge6Layout, charge30Layout, charge98Layout;

    /**
     * Empty or null means no user is logged in, which recharge and onRefresh both test with
     * TextUtils.isEmpty.
     */
    String userId;
    SwipeRefreshLayout swipeLayout;

    TextView remainText;

    private String tag = "AccountActivity";

    @Override
    public void initListeners() {
        topView.setClickListner(new AccountTopClickListener(this));
        charge6Layout.setOnClickListener(new AccountTypeClickListener(this));
        charge30Layout.setOnClickListener(new AccountClickListener(this));
        charge98Layout.setOnClickListener(new AccountRechargeClickListener(this));
    }

    /**
     * An empty or null userId only builds a login prompt whose answer goes to
     * AccountLoginDialogListener. Otherwise a charge request for the given type is sent, and
     * AlipayOrderCallback gets the reply along with the same user id and type.
     */
    public void recharge(String userId, String type) {
        if(TextUtils.isEmpty(userId)){
            ConfirmDialog confirmDialog = new ConfirmDialog(
                    AccountActivity.this, "您还没有登陆，请先登录？", "是", "否");
            confirmDialog.setListener(new AccountLoginDialogListener(this));
        }else{
            CommonPostParams commonPostParams = new CommonPostParams();
            commonPostParams.setUserid(userId);
            commonPostParams.setType(type);
            // The source "1" must match the "1" signed into the check code below; changing one
            // without the other gives a code that differs from the request's source.
            commonPostParams.setSource("1");
            //校验码：用户id与来源分别摘要后拼接再摘要
            commonPostParams.setVcode(SignUtil.sign(SignUtil.sign(userId)
                    + SignUtil.sign("1")));
            ApiClient.getInstance(this).charge(commonPostParams,
                    new AlipayOrderCallback(this, this, AndroidChargeResult.class, false, true
                    , userId, type));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    public void initViews() {
        topView = (TopView) findViewById(R.id.topview);
        bgLayout = (RelativeLayout) findViewById(R.id.rl_center_bg);
        chargeIcon = (ImageView) findViewById(R.id.iv_charge);
        charge6Layout = (LinearLayout) findViewById(R.id.ll_6);
        charge30Layout = (LinearLayout) findViewById(R.id.ll_30);
        charge98Layout = (LinearLayout) findViewById(R.id.ll_98);

        addSkinAttr(topView, "background", R.color.titlecolor);

        remainText = (TextView)findViewById(R.id.tv_remain);

        swipeLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        // The same color is given four times, so the refresh spinner shows one color throughout.
        swipeLayout.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimary,
                R.color.colorPrimary,
                R.color.colorPrimary);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("AccountActivity");
        cn.jpush.android.api.JPushInterface.onResume(getApplicationContext());

        String sex = CookieHelper.getCookieValue("sex", this);
        // Only the exact value "女" selects the girl backgrounds; a missing cookie or any other
        // value gets the boy set, the same rule BaseActivity uses for the bar tint.
        if(!TextUtils.isEmpty(sex) && sex.equals("女")){
            bgLayout.setBackgroundResource(R.drawable.girl_center);
            chargeIcon.setImageResource(R.drawable.icon_charge_girl);
            charge6Layout.setBackgroundResource(R.drawable.charge_bg_girl_shape);
            charge30Layout.setBackgroundResource(R.drawable.charge_bg_girl_shape);
            charge98Layout.setBackgroundResource(R.drawable.charge_bg_girl_shape);
        }else{
            bgLayout.setBackgroundResource(R.drawable.boy_center);
            chargeIcon.setImageResource(R.drawable.icon_charge_boy);
            charge6Layout.setBackgroundResource(R.drawable.charge_bg_shape);
            charge30Layout.setBackgroundResource(R.drawable.charge_bg_shape);
            charge98Layout.setBackgroundResource(R.drawable.charge_bg_shape);
        }
        //获得金额
        // The user id is read on every resume, so a login from this screen's prompt takes effect
        // on return. onRefresh and the charge buttons use the stored value.
        userId = CookieHelper.getCookieValue("uid", this);
        // With no user no balance request is made here; a login prompt is built only from
        // onRefresh or recharge.
        if(!TextUtils.isEmpty(userId)){
            loadRemain(userId);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("AccountActivity");
        cn.jpush.android.api.JPushInterface.onPause(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        AppManager2.getInstance().release();
        super.onDestroy();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onRefresh() {
        // Uses the id stored by the last onResume, not a fresh cookie read.
        if (TextUtils.isEmpty(userId)) {
            ConfirmDialog confirmDialog = new ConfirmDialog(
                    this, "您还没有登录，请先登录", "是", "否");
            confirmDialog.setListener(new AccountLoginPromptListener(this));
        } else {
            loadRemain(userId);
        }
        // Both branches reach this post, so the runnable runs 2000 ms after every refresh, whether
        // or not a request went out.
        new Handler().postDelayed(new AccountRefreshRunnable(this), 2000);
    }

    /**
     * Signs the same way as recharge, with the check code sign(sign(userId) + sign("1")), which
     * takes three sign calls per request. The balance reply goes to AccountBalanceCallback, which
     * is handed this activity.
     */
    protected void loadRemain(String userId) {
        GetRemainPostParams getRemainPostParams = new GetRemainPostParams();
        getRemainPostParams.setUserid(userId);
        getRemainPostParams.setSource("1");
        getRemainPostParams.setVcode(SignUtil.sign(SignUtil.sign(userId)
                + SignUtil.sign("1")));
        ApiClient.getInstance(this).getRemainMoney(getRemainPostParams,
                new AccountBalanceCallback(this, this, GetRemainResult.class, false, true));
    }

}
