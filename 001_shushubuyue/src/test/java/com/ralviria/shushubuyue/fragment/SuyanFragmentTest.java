/*
 * Drives the 素颜 match tab of a real MainActivity under Robolectric, with the second phone played
 * by posting straight to the server through TestSupport.post. Each test makes a city and two users
 * with MatchFixtures before openHome, because the tab asks for the match status as it opens. It
 * then clicks buttons and waits on visibility, toasts, dialogs or started intents, since the
 * fragment's requests answer asynchronously. Preferences are reset before and after each test, so
 * nothing one test writes reaches the next.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralviria.shushubuyue.MatchFixtures;
import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.TestSupport;
import com.ralviria.shushubuyue.activity.ChatActivity;
import com.ralviria.shushubuyue.activity.LookPhotoActivity;
import com.ralviria.shushubuyue.activity.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 素颜 matching on the home tab, as a logged-in user sees it, with a second phone on the server. */
@RunWith(RobolectricTestRunner.class)
public class SuyanFragmentTest {
    private Context context;
    /**
     * Both are set by openHome. tab is the fragment's root view, so shown() and every findViewById
     * fail if called before openHome runs.
     */
    private MainActivity main;
    private View tab;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        context = RuntimeEnvironment.getApplication();
        // Reset on both sides of each test, so preferences written by MatchFixtures.me or by the
        // app never carry over.
        TestSupport.freshPrefs();
    }

    @After
    public void tearDown() {
        TestSupport.freshPrefs();
    }

    private void openHome() {
        // setup() takes the activity through create, start and resume, so the fragment already has
        // its view here.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab = main.suyanFragment.getView();
        // the match status has answered once it has set the card's age
        TestSupport.waitFor(() -> ((TextView) tab.findViewById(R.id.tv_age)).length() > 0);
    }

    private boolean shown(int id) {
        // INVISIBLE and GONE both count as hidden.
        return tab.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void startWaitsCancelLeavesTheQueueAndAMatchShowsEachToTheOther() throws Exception {
        String city = MatchFixtures.city();
        String me = MatchFixtures.me(context, "男", city);
        String other = MatchFixtures.user("女", city, true);
        openHome();

        tab.findViewById(R.id.btn_startmatch).performClick();
        TestSupport.waitForToast("正在匹配中");
        assertTrue(shown(R.id.btn_cancelmatch));
        tab.findViewById(R.id.btn_cancelmatch).performClick();
        TestSupport.waitFor(() -> shown(R.id.btn_startmatch) && !shown(R.id.btn_cancelmatch));
        // cancelled: the other phone finds nobody and waits in turn
        assertEquals("032", TestSupport.post("photomatch_add.php", "userid", other).getString("status"));

        // The other user is now waiting, so this start is matched at once and the card shows that
        // user.
        tab.findViewById(R.id.btn_startmatch).performClick();
        TestSupport.waitFor(() -> shown(R.id.btn_chat));
        assertEquals("用户" + other, ((TextView) tab.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(shown(R.id.tv_look_album));
        // This asks from the other side: its status names this user, so the match is stored for
        // both.
        JSONObject seen = TestSupport.post("photomatchstatus_get.php", "userid", other);
        assertEquals(2, seen.getInt("resulttype"));
        assertEquals(me, seen.getJSONObject("data").getString("id"));

        tab.findViewById(R.id.btn_chat).performClick();
        // getNextStartedActivity takes intents in order, so each click's intent is read right
        // after that click, before the next one.
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("shushubuyue" + other, chat.getStringExtra("userId"));
        tab.findViewById(R.id.btn_share).performClick();
        // OnekeyShare.show wraps its ACTION_SEND in a chooser, so the started intent carries
        // ACTION_CHOOSER.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        tab.findViewById(R.id.tv_look_album).performClick();
        Intent album = shadowOf(main).getNextStartedActivity();
        assertEquals(LookPhotoActivity.class.getName(), album.getComponent().getClassName());
        String suyanAlbum = TestSupport.post("album_init.php", "userid", other).getJSONArray("data").getJSONObject(0).getString("id");
        assertEquals(suyanAlbum, album.getStringExtra("suyanAlbumId"));
    }

    @Test
    public void aSecondMatchTheSameDayIsRefusedAndAnotherTryIsBoughtOnlyWithTheBalance() throws Exception {
        String city = MatchFixtures.city();
        String me = MatchFixtures.me(context, "男", city);
        String other = MatchFixtures.user("女", city, true);
        // Both join before the tab opens. This user waits first and the other then matches them,
        // so today's match already exists.
        TestSupport.post("photomatch_add.php", "userid", me);
        TestSupport.post("photomatch_add.php", "userid", other);
        openHome();
        // the status shows today's match
        TestSupport.waitFor(() -> shown(R.id.btn_chat));
        assertEquals("用户" + other, ((TextView) tab.findViewById(R.id.tv_name)).getText().toString());

        tab.findViewById(R.id.btn_matchagein).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(MatchFixtures.answerDialog(true).startsWith("今天已经匹配过了"));
        TestSupport.waitForToast("余额不足,请先充值");
        // Answering yes with a balance of 0 buys nothing and leaves the balance at 0.
        assertEquals(0, ApiServer.getBalance(me));

        ApiServer.setBalance(me, 7);
        tab.findViewById(R.id.btn_matchagein).performClick();
        // getLatestDialog still returns the first, dismissed dialog, so a non-null wait would pass
        // at once; waiting on isShowing waits for the new dialog.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        MatchFixtures.answerDialog(true);
        TestSupport.waitForToast("购买成功,可以继续匹配了");
        // The balance goes from 7 to 2, so one more try costs 5, the same price the 心动 test sees
        // going from 5 to 0.
        assertEquals(2, ApiServer.getBalance(me));

        // the bought try lets the user into the queue again
        tab.findViewById(R.id.btn_matchagein).performClick();
        TestSupport.waitForToast("正在匹配中");
        assertTrue(shown(R.id.btn_cancelmatch));
    }
}
