/*
 * Robolectric tests of SelectCityActivity against the test server: loading the city list, its
 * cache in prefs, jumping by letter, and saving the chosen city. start opens the screen and waits
 * until it shows rows or a toast, so failure cases return too. touchLetter lays the side bar out
 * at a fixed size and taps one letter's slot, and pick taps a row and confirms the dialog. setUp
 * starts the server and clears prefs, so every test begins with no cached list and no login. The
 * cache lives in the app_prefs file under cityStr, with its expiry under cityStr#expiry.
 */
package com.ralviria.shushubuyue.activity;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralviria.shushubuyue.MatchFixtures;
import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.TestSupport;
import com.ralviria.shushubuyue.config.ApiConfig;
import com.ralviria.shushubuyue.cookie.CookieHelper;
import com.ralviria.shushubuyue.prefs.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** SelectCityActivity: the list from the server and its 7-day cache, the letter bar, setting the city. */
@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.freshPrefs();
    }

    private SelectCityActivity start() {
        SelectCityActivity screen = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        TestSupport.waitFor(() -> screen.cityListView.getCount() > 0 || ShadowToast.shownToastCount() > 0);
        return screen;
    }

    /** Touches the side bar (27 letters, 20 px each) at the given letter. */
    private static void touchLetter(SelectCityActivity screen, char letter) {
        View bar = screen.findViewById(R.id.sidrbar);
        // The bar is given a fixed 40 x 540 layout, so its 27 slots are 20 px high each.
        bar.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 40, 540);
        // y is the centre of a slot. For example, 'S' is slot 18, giving 18 * 20 + 10 = 370; '#'
        // is slot 26, giving 530.
        float y = (letter == '#' ? 26 : letter - 'A') * 20 + 10;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 20, y, 0));
        TestSupport.waitFor(() -> true);
    }

    private static String name(SelectCityActivity screen, int position) {
        return screen.cities.get(position).getName();
    }

    private static void pick(SelectCityActivity screen, int position) {
        // Clicks the row by position with no view; the first dialog must ask to confirm the
        // address.
        screen.cityListView.performItemClick(null, position, position);
        assertEquals("您确定要设置此地址么？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok).performClick();
    }

    @Test
    public void cityListLoadsLetterJumpsAndChosenCityIsSaved() throws Exception {
        // Another user waits in 深圳 in the no-photo match queue, so a later match shows whether the
        // city reached the server.
        String other = MatchFixtures.user("女", "深圳", false);
        TestSupport.post("nophotomatch_add.php", "userid", other);
        String uid = TestSupport.login(app, "17700160010", "男");
        SelectCityActivity screen = start();
        assertEquals(41, screen.cityListView.getCount());
        touchLetter(screen, 'S');
        int firstS = screen.cityListView.getFirstVisiblePosition();
        // The letter jump scrolls the list so that 上海 is the first visible S row.
        assertEquals("上海", name(screen, firstS));

        // Two rows after 上海 is 深圳, as the assertions below show; the screen finishes with result
        // code 100.
        pick(screen, firstS + 2);
        TestSupport.waitFor(screen::isFinishing);
        assertEquals(100, shadowOf(screen).getResultCode());
        assertEquals("深圳", shadowOf(screen).getResultIntent().getStringExtra("cityname"));
        assertEquals("深圳", CookieHelper.getCookieValue("cityname", app));
        // The server holds the city: a no-photo match pairs the user with the one waiting in 深圳.
        assertEquals(other, TestSupport.post("nophotomatch_add.php", "userid", uid).getJSONObject("data").getString("id"));
    }

    @Test
    public void listIsCachedForSevenDaysAndFetchedAgainOnceExpired() {
        start();
        long expiry = app.getSharedPreferences("app_prefs", 0).getLong("cityStr#expiry", 0);
        // The expiry must be seven days (7 * 86400000 ms) from now, within one minute of
        // tolerance.
        assertEquals(System.currentTimeMillis() + 7 * 86400000L, expiry, 60000);
        String one = "{\"status\":\"ok\",\"data\":[{\"id\":\"1\",\"name\":\"拉萨\",\"parentid\":\"0\","
                + "\"mergername\":\"拉萨\",\"lng\":\"91\",\"lat\":\"29\",\"pinyin\":\"lasa\"}]}";
        // A cached one-city list that has not expired is shown without a fetch; with -1 it counts
        // as expired, so the full 41 rows are fetched again.
        AppPrefs.getInstance(app).put("cityStr", one, 60);
        assertEquals("拉萨", name(start(), 0));
        AppPrefs.getInstance(app).put("cityStr", one, -1);
        assertEquals(41, start().cityListView.getCount());
    }

    @Test
    public void unreachableServerShowsErrorAndNoList() {
        // Port 1 on localhost has no server, so the fetch fails: no rows, a toast, and nothing
        // cached.
        ApiConfig.baseUrl = "http://127.0.0.1:1/api/"; // nothing listens there
        SelectCityActivity screen = start();
        assertEquals(0, screen.cityListView.getCount());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNull(AppPrefs.getInstance(app).getString("cityStr"));
    }

    @Test
    public void loggedOutUserIsPromptedToLogInAndNothingIsSaved() {
        SelectCityActivity screen = start();
        // With no login, confirming a city brings up a second dialog that sends the user to
        // LoginActivity; no city is saved and the screen stays open.
        pick(screen, 0);
        assertEquals("您还没有登陆，请先登录？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(screen.isFinishing());
        assertNull(CookieHelper.getCookieValue("cityname", app));
    }

    @Test
    public void refusedCityShowsServerMessageAndKeepsScreen() {
        // A uid the server does not know makes it refuse the city, and its message 用户不存在 is
        // toasted.
        CookieHelper.saveCookie("uid", "no-such-user", app);
        SelectCityActivity screen = start();
        pick(screen, 0);
        TestSupport.waitForToast("用户不存在");
        assertFalse(screen.isFinishing());
        assertNull(CookieHelper.getCookieValue("cityname", app));
    }
}
