/*
 * Robolectric tests drive the settings screen and the screens it opens by clicking their views.
 * Each result is checked in up to three places: the stored cookies, the record the test API server
 * returns, and the title colour of the current skin. The static helpers build settings, click a
 * view and build whichever activity that click started, so one test can walk from settings into a
 * sub-screen. Each test logs in with its own phone number, so server records from one test never
 * mix with another's.
 */
package com.ralviria.shushubuyue.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.TestSupport;
import com.ralviria.shushubuyue.cookie.CookieHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and the screens it opens, logout, and the skin that follows the saved sex. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The Robolectric application, used by every cookie read and write and by the login helper.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // Also called before each test, so a test starts on the default skin even if a test before
        // it changed the skin and failed.
        reset();
    }

    /** The skin manager is a process singleton that Robolectric keeps between tests. */
    @After
    public void reset() {
        solid.ren.skinlibrary.loader.SkinManager.getInstance().restoreDefaultTheme();
    }

    /** Clicks a view of the screen and starts the activity that it asks for. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from, int viewId) throws Exception {
        // Nothing is actually launched: the click only records an intent on the shadow activity,
        // which is read back on the next line.
        from.findViewById(viewId).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        // The recorded intent is passed on so its extras reach the new screen, and setup() runs it
        // through to resumed. If the click started nothing, next is null and this throws; if T
        // does not match the started class, the caller's assignment fails with ClassCastException.
        return Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
    }

    static SetingActivity settings() {
        // Built fresh on every call, so each instance is created under whatever login cookies
        // exist at that moment.
        return Robolectric.buildActivity(SetingActivity.class).setup().get();
    }

    static void click(Activity screen, int viewId) {
        screen.findViewById(viewId).performClick();
    }

    static String onServer(String phone, String field) throws Exception {
        // Posts the login endpoint again with an existing phone and reads one field of the user
        // record it answers with. This is how the tests see what the server really stored.
        return TestSupport.post("user_registeror_login.php", "phone", phone).getJSONObject("data").getString(field);
    }

    @Test
    public void sexAndAgeAreSavedAndTheSkinFollowsTheSex() throws Exception {
        // Logging in with no sex leaves the screen with nothing chosen, which the first validation
        // below needs.
        TestSupport.login(context, "13900000001", null);
        SexAndAgeActivity screen = open(settings(), R.id.rl_sexandages);
        click(screen, R.id.btn_setage);
        // Sex is validated before age: with neither chosen, only the sex toast appears.
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.iv_sex_famale);
        click(screen, R.id.btn_setage);
        assertEquals("请选择年龄", ShadowToast.getTextOfLatestToast());
        // The tv_3 option is the one whose saved age is "20", as the cookie check below confirms.
        click(screen, R.id.tv_3);
        click(screen, R.id.btn_setage);
        // Saving goes to the server asynchronously, and the screen finishes only after it
        // succeeds. Asserting before this wait would race the request.
        TestSupport.waitFor(screen::isFinishing);
        assertEquals("女", onServer("13900000001", "sex"));
        assertEquals("女", CookieHelper.getCookieValue("sex", context));
        assertEquals("20", CookieHelper.getCookieValue("age", context));
        // The colour the test expects for the female skin, read through LoginTest's helper.
        assertEquals(0xFFFF6FA5, LoginTest.titleColor(screen));

        // the screen shows the saved choice again; a man gets the default skin back
        SexAndAgeActivity again = open(settings(), R.id.rl_sexandages);
        // The reopened screen reads back the saved choice: sex 2 for the female choice, age 20.
        assertEquals(2, again.sex);
        assertEquals(20, again.age);
        click(again, R.id.iv_sex_male);
        click(again, R.id.btn_setage);
        TestSupport.waitFor(again::isFinishing);
        assertEquals("男", onServer("13900000001", "sex"));
        // Checked on the first screen, which is still alive, so the skin change reaches screens
        // that were already open.
        assertEquals(0xFF2BB673, LoginTest.titleColor(screen));
    }

    @Test
    public void logoutClearsTheSessionAndRestoresTheDefaultSkin() throws Exception {
        // Sex comes from the login and age from the cookie, so the screen opens filled in and
        // saving succeeds without choosing anything.
        TestSupport.login(context, "13900000002", "女");
        CookieHelper.saveCookie("age", "20", context);
        SetingActivity settings = settings();
        // Logged in, the login button is hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.btn_login).getVisibility());
        SexAndAgeActivity girl = open(settings, R.id.rl_sexandages);
        click(girl, R.id.btn_setage);
        TestSupport.waitFor(girl::isFinishing);
        assertEquals(0xFFFF6FA5, LoginTest.titleColor(girl));

        click(settings, R.id.btn_logout);
        // Logout waits for confirmation, and nothing is cleared until the dialog's OK is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok).performClick();
        assertNull(CookieHelper.getCookieValue("uid", context));
        assertNull(CookieHelper.getCookieValue("sex", context));
        assertNull(CookieHelper.getCookieValue("age", context));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.btn_logout).getVisibility());
        // The female skin applied above is undone on the still-open screen.
        assertEquals(0xFF2BB673, LoginTest.titleColor(girl));
    }

    @Test
    public void nicknameIsSavedOnTheServer() throws Exception {
        TestSupport.login(context, "13900000003", "男");
        NicknameActivity screen = open(settings(), R.id.rl_nickname);
        EditText edit = screen.findViewById(R.id.ed_nickname);
        // The field opens filled with the nickname the server holds.
        assertEquals(onServer("13900000003", "nickname"), edit.getText().toString());

        edit.setText("  ");
        click(screen, R.id.btn_next);
        // A blank name of two spaces is refused with the failure toast. The toast arrives
        // asynchronously, so it is waited for.
        TestSupport.waitForToast("更新失败,请稍后重试");

        edit.setText(" 小明 ");
        click(screen, R.id.btn_next);
        TestSupport.waitFor(screen::isFinishing);
        // The surrounding spaces of " 小明 " are trimmed before saving, on the server and in the
        // cookie alike.
        assertEquals("小明", onServer("13900000003", "nickname"));
        assertEquals("小明", CookieHelper.getCookieValue("nickname", context));
    }

    @Test
    public void feedbackIsCountedRefusedWhenEmptyAndStored() throws Exception {
        // The uid returned by login is later matched against the stored feedback record.
        String uid = TestSupport.login(context, "13900000004", "男");
        FeedBackActivity screen = open(settings(), R.id.rl_feedback);
        EditText content = screen.findViewById(R.id.ed_content);
        TextView remain = screen.findViewById(R.id.tv_remain_text);
        assertEquals("还能输入50个字", remain.getText().toString());
        click(screen, R.id.btn_next);
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());

        // Sixty characters are typed, but the field keeps only 50, so the counter reaches 0.
        content.setText(new String(new char[60]).replace('\0', '好'));
        assertEquals(50, content.getText().length());
        assertEquals("还能输入0个字", remain.getText().toString());
        content.setText("很好用");
        // Replacing the text with three characters gives 50 - 3 = 47 remaining.
        assertEquals("还能输入47个字", remain.getText().toString());
        ((EditText) screen.findViewById(R.id.ed_weixin)).setText("wx1");
        click(screen, R.id.btn_next);
        TestSupport.waitForToast("反馈成功");
        assertTrue(screen.isFinishing());
        List<Map<String, Object>> stored = ApiServer.getFeedback();
        // Only the last entry is checked, because other tests may already have stored feedback on
        // the same server.
        Map<String, Object> last = stored.get(stored.size() - 1);
        assertEquals(uid, last.get("userid"));
        assertEquals("很好用", last.get("content"));
        assertEquals("wx1", last.get("weixin"));
    }

    @Test
    public void loggedOutEntriesAskForLogin() throws Exception {
        // No login in this test, so settings shows the logged-out buttons.
        SetingActivity settings = settings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.btn_logout).getVisibility());
        for (int entry : new int[]{R.id.rl_nickname, R.id.rl_sexandages}) {
            click(settings, entry);
            // Each entry first shows a confirm dialog, and its OK starts LoginActivity instead of
            // the entry's own screen.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
        // Feedback opens without a login; the login request only comes when sending.
        FeedBackActivity feedback = open(settings, R.id.rl_feedback);
        ((EditText) feedback.findViewById(R.id.ed_content)).setText("x");
        int stored = ApiServer.getFeedback().size();
        click(feedback, R.id.btn_next);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
        // The count taken before sending is unchanged, so a logged-out send stores nothing.
        assertEquals(stored, ApiServer.getFeedback().size());
    }

    @Test
    public void aboutOpensFromSettings() throws Exception {
        AboutActivity about = open(settings(), R.id.rl_about);
        // The about screen loads a page bundled in the app's assets.
        assertEquals("file:///android_asset/shushubuyue.html", shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
