/*
 * Exercises LoginActivity the way the app reaches it: Settings' login button is clicked, and the
 * intent it fires is used to build the login screen. Phone login asks for a code, takes it from
 * the SMSSDK log tag and submits it. Results are read from CookieHelper cookies, toasts,
 * EMClient's current user and the next started activity. QQ login is driven through the icon and
 * the public qqListener, and the skin tests read the title bar colour of a separate screen. setUp
 * starts the server and then runs reset, which also runs after each test.
 */
package com.ralviria.shushubuyue.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.TestSupport;
import com.ralviria.shushubuyue.cookie.CookieHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.smssdk.SMSSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login by phone and by QQ, opened from Settings as the app does, and the skin chosen by sex. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // reset runs before each test as well as after it, so singleton state left by another test
        // class cannot reach the first test here.
        reset();
    }

    /** SMSSDK, the skin manager and the QQ object are process singletons that Robolectric keeps between tests. */
    @After
    public void reset() {
        SMSSDK.unregisterAllEventHandler();
        solid.ren.skinlibrary.loader.SkinManager.getInstance().restoreDefaultTheme();
        // tencent is only logged out when it exists; before any QQ login in this process it can be
        // null.
        if (LoginActivity.tencent != null) LoginActivity.tencent.logout(context);
    }

    /** Settings' login button opens the login screen. */
    static ActivityController<LoginActivity> openLogin() {
        SetingActivity settings = Robolectric.buildActivity(SetingActivity.class).setup().get();
        settings.findViewById(R.id.btn_login).performClick();
        // The intent Settings started is reused, so any extras it carries reach LoginActivity just
        // as they do in the app.
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
    }

    /** Asks for a code for this phone and answers the code that the SMS stand-in logged. */
    static String askCode(LoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.ed_phone)).setText(phone);
        login.findViewById(R.id.tv_sendcode).performClick();
        TestSupport.waitForToast("验证码已发送");
        // The prefix has to match the logged line exactly, with the +86 and the colon and space;
        // the code is the rest of the line.
        String prefix = "verification code for +86 " + phone + ": ";
        String code = null;
        // The loop keeps the last match, so after several requests for one phone the newest code
        // is returned; with no match the result is null.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMSSDK")) {
            if (item.msg.startsWith(prefix)) code = item.msg.substring(prefix.length());
        }
        return code;
    }

    static void submit(LoginActivity login, String code) {
        ((EditText) login.findViewById(R.id.ed_code)).setText(code);
        login.findViewById(R.id.btn_user_login).performClick();
    }

    static int titleColor(Activity screen) {
        return ((ColorDrawable) screen.findViewById(R.id.topview).getBackground()).getColor();
    }

    @Test
    public void newPhoneLogsInWithTheSentCodeAndIsAskedForSexAndAge() {
        LoginActivity login = openLogin().get();
        String code = askCode(login, "13800000001");
        TextView send = login.findViewById(R.id.tv_sendcode);
        // Right after sending, the button shows a 120-second countdown and ignores clicks; the end
        // of the test checks that it recovers.
        assertEquals("(120S)", send.getText().toString());
        assertFalse(send.isClickable());

        // The wrong code can never equal the sent one: 1111 is used when the code is 0000, and
        // 0000 otherwise.
        submit(login, code.equals("0000") ? "1111" : "0000");
        TestSupport.waitForToast("验证码错误");
        // A rejected code saves no uid cookie.
        assertNull(CookieHelper.getCookieValue("uid", login));

        submit(login, code);
        TestSupport.waitForToast("登陆成功");
        String uid = CookieHelper.getCookieValue("uid", login);
        assertNotNull(uid);
        assertEquals("13800000001", CookieHelper.getCookieValue("phone", login));
        assertEquals("未知", CookieHelper.getCookieValue("sex", login));
        // The chat account is shushubuyue followed by the uid, so uid 42 logs in as shushubuyue42.
        TestSupport.waitFor(() -> ("shushubuyue" + uid).equals(EMClient.getInstance().getCurrentUser()));

        // sex "未知": the screen stays open behind the prompt, whose yes opens SexAndAgeActivity
        assertFalse(login.isFinishing());
        // The prompt's OK both starts SexAndAgeActivity and finishes the login screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok).performClick();
        assertEquals(SexAndAgeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());

        // Moving the main looper forward by the full 120 seconds runs the countdown to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertEquals("发送", send.getText().toString());
        assertTrue(send.isClickable());
    }

    @Test
    public void returningUsersGetTheSkinOfTheirSex() throws Exception {
        // TestSupport.login is given the sex 女 for this phone, and after the phone login the sex
        // cookie reads that value back.
        TestSupport.login(context, "13800000002", "女");
        ActivityController<LoginActivity> first = openLogin();
        LoginActivity login = first.get();
        submit(login, askCode(login, "13800000002"));
        TestSupport.waitFor(login::isFinishing);
        first.destroy();
        assertEquals("女", CookieHelper.getCookieValue("sex", login));
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // A screen built after this login shows the title colour chosen for 女.
        assertEquals(0xFFFF6FA5, titleColor(screen));

        TestSupport.login(context, "13800000003", "男");
        LoginActivity again = openLogin().get();
        submit(again, askCode(again, "13800000003"));
        TestSupport.waitFor(again::isFinishing);
        assertEquals("男", CookieHelper.getCookieValue("sex", again));
        // The FeedBackActivity built before the second login now shows the colour for 男, so a skin
        // change reaches screens that are already open.
        assertEquals(0xFF2BB673, titleColor(screen));
    }

    @Test
    public void missingFieldsAndServerRefusalAreShown() {
        LoginActivity login = openLogin().get();
        // With no phone entered, the send tap stops at a toast; with a phone but no code, the
        // login tap stops at a toast too.
        login.findViewById(R.id.tv_sendcode).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.ed_phone)).setText("13800000004");
        login.findViewById(R.id.btn_user_login).performClick();
        assertEquals("请输入手机验证码", ShadowToast.getTextOfLatestToast());

        // handleLoginResult is given a JSON answer directly: status 001 with any msg is a refusal,
        // which leaves no uid and keeps the screen open.
        login.handleLoginResult("{\"status\":\"001\",\"msg\":\"x\"}");
        assertEquals("登陆失败,请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(CookieHelper.getCookieValue("uid", login));
        assertFalse(login.isFinishing());
    }

    @Test
    public void qqIconLogsInThisPhonesQqAccountAndAnEmptyAnswerFails() throws Exception {
        ActivityController<LoginActivity> first = openLogin();
        LoginActivity login = first.get();
        // An empty JSON object passed to the QQ listener counts as a failed login.
        login.qqListener.onComplete(new JSONObject());
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());

        // the QQ icon signs in, the profile's nickname and gender log in on the server
        login.findViewById(R.id.iv_login).performClick();
        TestSupport.waitForToast("登陆成功");
        TestSupport.waitFor(login::isFinishing);
        // Asks qq_login.php about the same openid to find which server user the app's QQ login
        // created, then compares that user's fields with the saved cookies.
        JSONObject user = TestSupport.post("qq_login.php", "qqopenid", LoginActivity.tencent.getOpenId()).getJSONObject("data");
        assertEquals(user.getString("uid"), CookieHelper.getCookieValue("uid", login));
        assertEquals(user.getString("nickname"), CookieHelper.getCookieValue("nickname", login));
        assertTrue(user.getString("nickname").startsWith("QQ用户"));
        assertEquals(user.getString("sex"), CookieHelper.getCookieValue("sex", login));
        first.destroy();

        // signing in again on the same phone reaches the same user
        LoginActivity again = openLogin().get();
        again.findViewById(R.id.iv_login).performClick();
        // A second QQ login on the same phone reaches the same uid, so one openid maps to one
        // server user.
        TestSupport.waitFor(again::isFinishing);
        assertEquals(user.getString("uid"), CookieHelper.getCookieValue("uid", again));
    }

    @Test
    public void userAgreementOpensFromLogin() {
        LoginActivity login = openLogin().get();
        login.findViewById(R.id.tv_user_terms).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        // The agreement tap starts AboutActivity with its intent, and that activity loads the
        // bundled asset page into its WebView.
        assertEquals("file:///android_asset/qqreaderls.html",
                shadowOf((android.webkit.WebView) about.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
