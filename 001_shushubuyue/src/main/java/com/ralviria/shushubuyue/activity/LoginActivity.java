/*
 * Runs the login screen, which signs a user in either by phone number or through QQ. initViews
 * creates the shared Tencent client, the code countdown and the SMS setup, and initListeners wires
 * the views to helper listeners that each hold this activity. A phone or QQ login posts signed
 * parameters through ApiClient, and handleLoginResult processes the response. It stores the
 * account fields as cookies, binds a push alias, picks a skin by sex, and then either asks for
 * profile details or closes the screen. onDestroy releases the timer, the SMS handlers, the QQ
 * session and any pending handler messages.
 */
package com.ralviria.shushubuyue.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.SMSSDK;

import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.api.ApiClient;
import com.ralviria.shushubuyue.params.LoginPostParams;
import com.ralviria.shushubuyue.params.QQLoginPostParams;
import com.ralviria.shushubuyue.result.LoginResult;
import com.ralviria.shushubuyue.cookie.CookieHelper;
import com.ralviria.shushubuyue.ui.AppManager2;
import com.ralviria.shushubuyue.ui.ConfirmDialog;
import com.ralviria.shushubuyue.ui.LogUtils;
import com.ralviria.shushubuyue.ui.SessionCleaner;
import com.ralviria.shushubuyue.ui.SignUtil;
import com.umeng.analytics.MobclickAgent;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;
import solid.ren.skinlibrary.loader.SkinManager;

public class LoginActivity extends BaseActivity {
    EditText phoneEdit, codeEdit;
    TextView sendCodeView;
    private TextView termsView;
    private Button loginButton;
    private ImageView loginImage;
    private String TAG = "LoginActivity";
    CountDownTimer countDownTimer;
    /**
     * Set outside this class's shown methods when SMS handlers are registered; onDestroy
     * unregisters them only when it is true.
     */
    boolean smsRegistered;
    String phone, code;
    /**
     * Built with a reference to this activity; onDestroy removes its queued messages so none are
     * delivered after teardown.
     */
    final Handler handler = new LoginHandler(this);
    /**
     * Static, so one Tencent client is shared by every instance of this screen and by the static
     * saveQQToken method; initViews creates it only while it is still null.
     */
    public static Tencent tencent;
    private UserInfo userInfo;

    private static String[] permissions = new String[]{
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_SMS

    };

    /**
     * Applies the named skin package through SkinManager; handleLoginResult calls it with
     * "girl.skin" for any stored sex other than "男".
     */
    private void loadSkin(String skin) {
        // 更换皮肤
        SkinManager.getInstance().loadSkin(skin,
                new LoginSkinCallback(this));
    }

    /**
     * Hands SMS setup to a runnable through runOnUiThread, which runs it at once when already on
     * the main thread and posts it otherwise.
     */
    private void checkPermissions() {
        runOnUiThread(new SmsRegisterRunnable(this));
    }

    @Override
    public void initListeners() {
        sendCodeView.setOnClickListener(new LoginSendCodeClickListener(this));
        loginButton.setOnClickListener(new LoginSubmitClickListener(this));
        termsView.setOnClickListener(new LoginAgreementClickListener(this));
        loginImage.setOnClickListener(new LoginEnterClickListener(this));
    }

    /**
     * Starts QQ authorization with the "all" scope only when the stored session is not valid; with
     * a valid session this does nothing. Results come back through qqListener.
     */
    final void loginQQ() {
        if (!tencent.isSessionValid()) {
            tencent.login(LoginActivity.this, "all", qqListener);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {
        if (tencent == null) {
            // Because the field is static, it survives this activity being recreated and is
            // created only once.
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        }
        phoneEdit = (EditText) findViewById(R.id.ed_phone);
        codeEdit = (EditText) findViewById(R.id.ed_code);
        loginButton = (Button) findViewById(R.id.btn_user_login);
        loginImage = (ImageView) findViewById(R.id.iv_login);
        sendCodeView = (TextView) findViewById(R.id.tv_sendcode);
        termsView = (TextView) findViewById(R.id.tv_user_terms);
        termsView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        //init count down timer
        countDownTimer = new LoginCodeCountDownTimer(this, 120000L, 1000L);
        checkPermissions();

    }

    @Override
    protected void onDestroy() {
        AppManager2.getInstance().clearAll();
        countDownTimer.cancel();
        if (smsRegistered) {
            SMSSDK.unregisterAllEventHandler();
        }
        if (tencent != null) {
            // Logs the shared QQ session out, so the next instance of this screen starts without a
            // valid session and loginQQ will authorize again.
            tencent.logout(this);
        }
        super.onDestroy();
        if (handler != null) {
            // Passing null removes every pending callback and message for this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Receives QQ login results, both from tencent.login and from those forwarded by
     * onActivityResult.
     */
    IUiListener qqListener = new LoginProfileRequest(this);

    /**
     * Sends source "1". The vcode is the signature of the concatenated signatures of the phone and
     * the source, so both must match the values actually sent.
     */
    protected void loginWithPhone(String phone) {
        LoginPostParams params = new LoginPostParams();
        params.setPhone(phone);
        params.setSource("1");
        String vcode = SignUtil.sign(SignUtil.sign(phone) + SignUtil.sign("1"));
        params.setVcode(vcode);
        ApiClient.getInstance(this).registerOrLogin(params, new LoginRequestCallback(this, LoginActivity.this, LoginResult.class, false, false));
    }

    /**
     * Only status "ok" counts as success; any other status shows a generic failure toast. A
     * JSONException, including one from a missing data field, is printed and stops processing, so
     * cookies already saved by then stay saved.
     */
    final void handleLoginResult(String response) {
        try {
            JSONObject result = new JSONObject(response);
            String status = result.getString("status");
            if (status.equals("ok")) {
                JSONObject data = result.getJSONObject("data");
                // Old session data is cleared before the new account's cookies are written, so the
                // clear cannot remove them.
                SessionCleaner.clearSessionData(this);
                Toast.makeText(LoginActivity.this, "登陆成功", Toast.LENGTH_SHORT).show();

                //保存登陆信息
                CookieHelper.saveCookie("uid", data.getString("uid"), LoginActivity.this);
                CookieHelper.saveCookie("nickname", data.getString("nickname"), LoginActivity.this);
                CookieHelper.saveCookie("phone", data.getString("phone"), LoginActivity.this);
                CookieHelper.saveCookie("sex", data.getString("sex"), LoginActivity.this);

                //账户与设备进行对应
                String alias = SignUtil.sign("shushubuyue" + data.getString("uid"));
                cn.jpush.android.api.JPushInterface.setAlias(LoginActivity.this, alias, new LoginPushCallback(LoginActivity.this));

                // Reads uid and sex back from the cookies just written, not from the response
                // data.
                String uid = CookieHelper.getCookieValue("uid", LoginActivity.this);
                String sex = CookieHelper.getCookieValue("sex", LoginActivity.this);
                //修改皮肤
                if (sex.equals("男")) {
                    SkinManager.getInstance().restoreDefaultTheme();
                } else {
                    loadSkin("girl.skin");
                }
                if (!TextUtils.isEmpty(uid)) {
                    // Runs only when the stored uid is non-empty.
                    runOnUiThread(new LoginHuanxinRunnable(this, uid));
                }
                String sexStr = data.getString("sex");
                // A sex of "未知" opens a dialog asking for sex and age and keeps this screen open;
                // any other value closes it.
                if (sexStr.equals("未知")) {
                    ConfirmDialog dialog = new ConfirmDialog(this, "请先设置性别和年龄", "是", "否");
                    dialog.setListener(new LoginDialogListener(this));
                } else {
                    finish();
                }
            } else {
                String msg = "登陆失败,请稍后重试";
                Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same signing scheme as loginWithPhone, with the QQ open id in place of the phone;
     * nickname and gender are sent but not signed.
     */
    protected void loginWithQQ(String qqopenId, String nickname, String sex) {
        QQLoginPostParams params = new QQLoginPostParams();
        params.setQqOpenid(qqopenId);
        params.setNickname(nickname);
        params.setGender(sex);
        params.setSource("1");
        String vcode = SignUtil.sign(SignUtil.sign(qqopenId) + SignUtil.sign("1"));
        params.setVcode(vcode);
        ApiClient.getInstance(this).qqLogin(params, new LoginCallback(this, LoginActivity.this, LoginResult.class, false, true));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics and push tracking resume here and pause in onPause, paired under the page name
        // "LoginActivity".
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("LoginActivity");
        cn.jpush.android.api.JPushInterface.onResume(getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("LoginActivity");
        cn.jpush.android.api.JPushInterface.onPause(getApplicationContext());
    }

    /**
     * Rejects a null or empty-object result with a toast and otherwise passes the object to
     * onTokenReceived, which does nothing here; a cancel is ignored.
     */
    class QQLoginListener implements IUiListener {

        @Override
        public void onComplete(Object object) {
            if (object == null) {
                Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject jsonObject = (JSONObject) object;
            if (jsonObject != null && jsonObject.length() == 0) {
                Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                return;
            }

            LogUtils.logInfo("3333", object.toString());

            onTokenReceived((JSONObject) object);
        }

        protected void onTokenReceived(JSONObject jsonObject) {
        }

        @Override
        public void onError(UiError uiError) {
            Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * Requests the QQ profile only when a live, valid session exists, and hands the result to a
     * QqLoginListener built with this activity.
     */
    final void loadQQUserInfo() {
        if (tencent != null && tencent.isSessionValid()) {
            QqLoginListener listener = new QqLoginListener(this);
            userInfo = new UserInfo(this, tencent.getQQToken());
            userInfo.getUserInfo(listener);
        }
    }

    /**
     * Copies the token, expiry and open id from a QQ login response into the shared client only
     * when all three are non-empty. A missing key throws inside the try and leaves the client
     * unchanged.
     */
    public static void saveQQToken(JSONObject jsonObject) {
        try {
            String accessToken = jsonObject.getString("access_token");
            String expiresIn = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn) && !TextUtils.isEmpty(openId)) {
                tencent.setAccessToken(accessToken, expiresIn);
                tencent.setOpenId(openId);
            }
        } catch (Exception e) {
            // Something went wrong
        }
    }

    /**
     * Forwards results for the two Tencent request codes to the SDK with qqListener; all other
     * request codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // results of Tencent SDK requests
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data,
                    qqListener);
        } else if (requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data,
                    qqListener);
        }
    }
}
