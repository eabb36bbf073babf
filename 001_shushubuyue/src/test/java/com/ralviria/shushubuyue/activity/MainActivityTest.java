/*
 * Checks MainActivity's home screen: which fragment shows after the top switch and tab clicks, the
 * city label and its picker result, the records button, location lookup, AppManager's kept list,
 * the chat dot, and the double-back exit. Each test starts the server with fresh preferences and
 * builds the screen through start(). start() clears the activity left queued by the location
 * permission request, so later getNextStartedActivity calls see only what the test itself starts.
 * Two nested shadows replace Geocoder and Settings.Secure, but only in the tests that name them in
 * @Config.
 */
package com.ralviria.shushubuyue.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.ralviria.shushubuyue.MatchFixtures;
import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.TestSupport;
import com.ralviria.shushubuyue.cookie.CookieHelper;
import com.ralviria.shushubuyue.ui.AppManager;
import com.ralviria.shushubuyue.view.TopView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity: the 素颜/心动 switch, the bottom tabs, the city, records, location, the message dot, exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.freshPrefs();
    }

    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The condition holds at once; the call is made here and after clicks only so that posted
        // work gets its turn before the checks.
        TestSupport.waitFor(() -> true);
        shadowOf(main).clearNextStartedActivities(); // the location permission request
        return main;
    }

    /**
     * Clicks the view with this id, then makes the same waitFor call as start().
     */
    private static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        TestSupport.waitFor(() -> true);
    }

    @Test
    public void topSwitchAndBottomTabsShowTheirScreens() {
        MainActivity main = start();
        assertTrue(main.suyanFragment.isVisible());
        TopView top = main.findViewById(R.id.topview);
        top.getTv_meiyan().performClick();
        TestSupport.waitFor(() -> true);
        // The meiyan side of TopView swaps suyanFragment out for xinDongFragment.
        assertTrue(main.xinDongFragment.isVisible());
        assertFalse(main.suyanFragment.isVisible());

        click(main, R.id.ll_message);
        assertTrue(main.messageFragment.isVisible());
        assertFalse(main.xinDongFragment.isVisible());
        assertEquals("消息", top.getTv_title_center().getText().toString());
        // Away from home the city label is hidden; returning home shows it again.
        assertEquals(View.GONE, main.tvCity.getVisibility());
        click(main, R.id.ll_me);
        assertTrue(main.meFragment.isVisible());
        assertFalse(main.messageFragment.isVisible());
        assertEquals("我", top.getTv_title_center().getText().toString());
        // Home goes back to the last chosen match type, and a new start remembers it too.
        click(main, R.id.iv_yue);
        assertTrue(main.xinDongFragment.isVisible());
        assertEquals(View.VISIBLE, main.tvCity.getVisibility());
        // A new MainActivity built after 心动 was chosen never creates suyanFragment, so the choice
        // outlives the screen.
        assertNull(start().suyanFragment);
    }

    @Test
    public void cityIsShownAndPickedOnlyFromHome() {
        CookieHelper.saveCookie("cityname", "成都", app);
        MainActivity main = start();
        assertEquals("成都", main.tvCity.getText().toString());
        main.tvCity.performClick();
        // The picker is started for a result; only result code 100 changes the shown city.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SelectCityActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(main).receiveResult(pick, 100, new Intent().putExtra("cityname", "广州"));
        assertEquals("广州", main.tvCity.getText().toString());
        // Another result code leaves the city as it is.
        shadowOf(main).receiveResult(pick, 0, new Intent().putExtra("cityname", "西安"));
        assertEquals("广州", main.tvCity.getText().toString());

        click(main, R.id.ll_me);
        shadowOf(main).clearNextStartedActivities();
        main.tvCity.performClick();
        // Once leftover intents are cleared, a city tap on the 我 tab starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void recordsButtonPromptsLoggedOutUserAndOpensRecordsWhenLoggedIn() throws Exception {
        MainActivity main = start();
        TopView top = main.findViewById(R.id.topview);
        top.getIv_right().performClick();
        // Logged out, the records button shows a confirm dialog, and its OK opens LoginActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        TestSupport.login(app, "17700160001", "男");
        top.getIv_right().performClick();
        // The login happened after the screen opened, so the button checks the login state when it
        // is clicked.
        assertEquals(MatchScuessActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Off the home tab the button does nothing.
        click(main, R.id.ll_message);
        top.getIv_right().performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The device's geocoder: every place is in 杭州市. */
    @Implements(Geocoder.class)
    public static class HangzhouGeocoder {
        /**
         * isPresent returning true lets the app use Geocoder at all; getFromLocation answers a
         * single address in 杭州市 for any point, keeping the given coordinates.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("杭州市");
            address.setLatitude(lat);
            address.setLongitude(lng);
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = HangzhouGeocoder.class)
    public void locatedCityIsShownAndUploadedForLoggedInUser() throws Exception {
        // The other user already waits for a no-photo match in 杭州 before the logged-in user is
        // created.
        String other = MatchFixtures.user("女", "杭州", false);
        TestSupport.post("nophotomatch_add.php", "userid", other);
        String uid = TestSupport.login(app, "17700160002", "男");
        // Both location permissions are granted and a GPS fix stamped with the current time is set
        // as the last known location, so the screen can locate right away.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        MainActivity main = start();
        TestSupport.waitFor(() -> "杭州市".equals(main.tvCity.getText().toString()));
        // The server holds the city: a no-photo match pairs the user with the one waiting in 杭州.
        TestSupport.waitFor(() -> {
            try {
                return other.equals(TestSupport.post("nophotomatch_add.php", "userid", uid).optJSONObject("data").optString("id"));
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** A phone's settings: only system apps may write the secure ones. */
    @Implements(Settings.Secure.class)
    public static class SecureSettingsRefused extends ShadowSettings.ShadowSecure {
        @Implementation
        protected static boolean putInt(ContentResolver resolver, String name, int value) {
            // Every putInt throws, so any attempt to write a secure setting fails with a
            // SecurityException.
            throw new SecurityException("Permission denial: writing to secure settings requires WRITE_SECURE_SETTINGS");
        }
    }

    @Test
    @Config(shadows = SecureSettingsRefused.class)
    public void homeOpensWithLocationOff() {
        LocationManager manager = app.getSystemService(LocationManager.class);
        // With both providers off and secure writes refused, the only check is that start still
        // reaches the home fragment.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MainActivity main = start();
        assertTrue(main.suyanFragment.isVisible());
    }

    @Test
    public void aClosedScreenIsNoLongerKeptForTheExit() {
        // Reflection returns AppManager's own private list, not a copy, so changes made later show
        // up in it.
        List<Activity> kept = ReflectionHelpers.getField(AppManager.getInstance(), "activityList");
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class,
                new Intent(app, AboutActivity.class).putExtra("type", "about")).setup();
        assertTrue(kept.contains(about.get()));
        // Going through pause and stop to destroy removes the activity from the list.
        about.pause().stop().destroy();
        assertFalse(kept.contains(about.get()));
    }

    @Test
    public void chatMessageShowsDotUntilMessagesTabOpens() {
        MainActivity main = start();
        View dot = main.findViewById(R.id.iv_dot);
        // A command message does not light the dot; only the text message after it does.
        EMClient.getInstance().chatManager().receiveMessage(new EMMessage("shushubuyue99", "me", new EMCmdMessageBody("ping")));
        TestSupport.waitFor(() -> true);
        assertEquals(View.GONE, dot.getVisibility());
        EMClient.getInstance().chatManager().receiveMessage(new EMMessage("shushubuyue99", "me", new EMTextMessageBody("你好")));
        TestSupport.waitFor(() -> true);
        assertEquals(View.VISIBLE, dot.getVisibility());
        click(main, R.id.ll_message);
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        MainActivity main = start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows a toast and keeps the screen open.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        SecurityManager keep = System.getSecurityManager();
        // This manager allows every permission but turns System.exit into an exception that
        // carries the status, so the test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("no exit");
        } catch (SecurityException e) {
            // The second press calls System.exit(0).
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The earlier manager is put back even when an assert fails.
            System.setSecurityManager(keep);
        }
        // The screen is finishing even though exit threw, so finish happens before the exit call.
        assertTrue(main.isFinishing());
    }
}
