/*
 * Drives the 心动 (no photo) match tab of MainActivity under Robolectric, picked through the
 * whichMatch preference, with the second phone played by posting straight to the nophotomatch
 * endpoints. The tests cover joining and leaving the queue, and a match made from the other phone
 * that is picked up through onRefresh. They also cover the offline view driven by connectivity
 * broadcasts, and buying a second try on the same day with the balance. Fixtures are made before
 * openHome, which waits until the tab's first status answer has set its animation.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.ralviria.shushubuyue.MatchFixtures;
import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.TestSupport;
import com.ralviria.shushubuyue.activity.ChatActivity;
import com.ralviria.shushubuyue.activity.MainActivity;
import com.ralviria.shushubuyue.prefs.AppPrefs;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 心动 matching (no photo) on the home tab, with a second phone on the server. */
@RunWith(RobolectricTestRunner.class)
public class XinDongFragmentTest {
    private Context context;
    private MainActivity main;
    private View tab;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        context = RuntimeEnvironment.getApplication();
        TestSupport.freshPrefs();
        // Written after freshPrefs so the reset cannot clear it, and before any test builds
        // MainActivity.
        AppPrefs.getInstance(context).put("whichMatch", "xindong");
    }

    @After
    public void tearDown() {
        TestSupport.freshPrefs();
    }

    private void openHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab = main.xinDongFragment.getView();
        // the match status has answered once its animation is set
        TestSupport.waitFor(() -> tab.findViewById(R.id.iv_nomatch).getBackground() != null);
    }

    private boolean shown(int id) {
        return tab.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void startWaitsCancelLeavesTheQueueAndTheStatusShowsTheMatch() throws Exception {
        String city = MatchFixtures.city();
        String me = MatchFixtures.me(context, "女", city);
        String other = MatchFixtures.user("男", city, false);
        openHome();

        tab.findViewById(R.id.btn_startmatch).performClick();
        TestSupport.waitForToast("正在匹配中");
        assertTrue(shown(R.id.btn_cancelmatch));
        tab.findViewById(R.id.btn_cancelmatch).performClick();
        TestSupport.waitFor(() -> !shown(R.id.btn_cancelmatch));
        assertTrue(shown(R.id.btn_startmatch));
        // This asks the server directly, so it checks that the cancel reached the server and not
        // only the buttons.
        assertEquals(0, TestSupport.post("nophotomatchstatus_get.php", "userid", me).getInt("resulttype"));

        tab.findViewById(R.id.btn_startmatch).performClick();
        // Waiting for the cancel button makes sure this user is queued before the other phone
        // joins, so the other's add finds them.
        TestSupport.waitFor(() -> shown(R.id.btn_cancelmatch));
        JSONObject found = TestSupport.post("nophotomatch_add.php", "userid", other);
        // The other phone's add answers with this user as its partner.
        assertEquals(me, found.getJSONObject("data").getString("id"));
        // The test reloads the tab itself rather than waiting for it to notice a match made from
        // another phone.
        main.xinDongFragment.onRefresh();
        TestSupport.waitFor(() -> shown(R.id.btn_chat));
        assertEquals("用户" + other, ((TextView) tab.findViewById(R.id.tv_name)).getText().toString());

        tab.findViewById(R.id.btn_chat).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("shushubuyue" + other, chat.getStringExtra("userId"));
        tab.findViewById(R.id.btn_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void onAPhoneWithoutMobileNetworkOnlyWifiDecidesWhetherTheTabIsOffline() throws Exception {
        MatchFixtures.me(context, "女", MatchFixtures.city());
        openHome();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no mobile network info at all, as on a Wi-Fi-only phone, the Wi-Fi state alone
        // decides.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // Changing the shadow sends nothing, so the broadcast is what lets the tab see the new
        // state.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.waitFor(() -> true);
        assertTrue(shown(R.id.rl_nonet));
        // Reconnecting Wi-Fi alone must bring the content back, still with no mobile network.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.waitFor(() -> true);
        assertTrue(shown(R.id.swipe_container));
    }

    @Test
    public void aSecondMatchTheSameDayIsRefusedAndAnotherTryIsBoughtOnlyWithTheBalance() throws Exception {
        String city = MatchFixtures.city();
        String me = MatchFixtures.me(context, "女", city);
        String other = MatchFixtures.user("男", city, false);
        // The other user joins first and this user second, so this user's add makes today's match
        // before the tab opens.
        TestSupport.post("nophotomatch_add.php", "userid", other);
        TestSupport.post("nophotomatch_add.php", "userid", me);
        openHome();
        // No wait is needed here: openHome already waited for the status answer, which shows the
        // match.
        assertTrue(shown(R.id.btn_chat));

        tab.findViewById(R.id.btn_matchagein).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(MatchFixtures.answerDialog(true).startsWith("今天已经匹配过了"));
        // With no balance, the purchase is refused.
        TestSupport.waitForToast("余额不足,请先充值");

        ApiServer.setBalance(me, 5);
        tab.findViewById(R.id.btn_matchagein).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        MatchFixtures.answerDialog(true);
        TestSupport.waitForToast("购买成功,可以继续匹配了");
        // A balance of exactly 5 is enough and ends at 0, the same price of 5 the 素颜 test sees.
        assertEquals(0, ApiServer.getBalance(me));

        tab.findViewById(R.id.btn_matchagein).performClick();
        TestSupport.waitForToast("正在匹配中");
        assertTrue(shown(R.id.btn_cancelmatch));
    }
}
