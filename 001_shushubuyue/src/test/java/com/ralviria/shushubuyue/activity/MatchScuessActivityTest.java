/*
 * Opens MatchScuessActivity for a user logged in through MatchFixtures.me and checks its two
 * record tabs, found by the fragment tags photo and nophoto. Matches are made on the test server
 * by posting the other user's add request first and this user's second. rows() waits for the
 * tagged fragment, finds the RecyclerView under rl_record and then waits for an exact item count,
 * so each call also waits for that page's answer. Preferences are cleared before and after each
 * test.
 */
package com.ralviria.shushubuyue.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralviria.shushubuyue.MatchFixtures;
import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.TestSupport;
import com.ralviria.shushubuyue.view.TopView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The match records, as the home screen's records button opens them. */
@RunWith(RobolectricTestRunner.class)
public class MatchScuessActivityTest {
    private Context context;
    private String city, me;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        context = RuntimeEnvironment.getApplication();
        TestSupport.freshPrefs();
        city = MatchFixtures.city();
        me = MatchFixtures.me(context, "男", city);
    }

    @After
    public void tearDown() {
        TestSupport.freshPrefs();
    }

    private MatchScuessActivity open() {
        return Robolectric.buildActivity(MatchScuessActivity.class, new Intent(context, MatchScuessActivity.class)).setup().get();
    }

    private RecyclerView rows(MatchScuessActivity records, String tag, int expected) {
        TestSupport.waitFor(() -> records.getSupportFragmentManager().findFragmentByTag(tag) != null);
        // The list sits inside the fragment's rl_record view, which TestSupport.find searches for
        // the RecyclerView.
        View pull = records.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.rl_record);
        RecyclerView list = TestSupport.find(pull, RecyclerView.class);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == expected);
        return list;
    }

    @Test
    public void aPhotoMatchIsListedOpensAChatAndItsBlacklistingIsStored() throws Exception {
        String other = MatchFixtures.user("女", city, true);
        TestSupport.post("photomatch_add.php", "userid", other);
        TestSupport.post("photomatch_add.php", "userid", me);
        MatchScuessActivity records = open();
        rows(records, "photo", 1);
        View row = MatchFixtures.laidOut(records.findViewById(R.id.rl_record)).getChildAt(0);
        // The row shows 用户 followed by the other user's uid, so uid 7 appears as 用户7; iv_hidden
        // starts hidden.
        assertEquals("用户" + other, ((TextView) row.findViewById(R.id.tv_matchnickname)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.iv_hidden).getVisibility());

        row.findViewById(R.id.layout_content).performClick();
        Intent chat = shadowOf(records).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat opens with the chat id shushubuyue plus the other uid.
        assertEquals("shushubuyue" + other, chat.getStringExtra("userId"));

        // Delete blacklists the match; the mark shows only on a reopened screen, after the server
        // has stored it.
        row.findViewById(R.id.tv_delete).performClick();
        TestSupport.waitForToast("操作成功");
        // stored on the server: the records opened again show the mark
        MatchScuessActivity again = open();
        rows(again, "photo", 1);
        row = MatchFixtures.laidOut(again.findViewById(R.id.rl_record)).getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_hidden).getVisibility());
    }

    @Test
    public void noPhotoMatchesComeTenAPageUntilTheLastAndNoneShowsNoData() throws Exception {
        // A balance of 50 is set first, and every round after the first posts buycount_add.php
        // before the pair of match requests; 11 rounds give 11 no-photo matches.
        ApiServer.setBalance(me, 50);
        for (int i = 0; i < 11; i++) {
            if (i > 0) TestSupport.post("buycount_add.php", "uid", me);
            TestSupport.post("nophotomatch_add.php", "userid", MatchFixtures.user("女", city, false));
            TestSupport.post("nophotomatch_add.php", "userid", me);
        }
        MatchScuessActivity records = open();
        // no photo match: the first tab shows its no-data view
        View photoTab = records.getSupportFragmentManager().findFragmentByTag("photo").getView();
        TestSupport.waitFor(() -> photoTab.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);

        ((TopView) records.findViewById(R.id.topview)).getTv_meiyan().performClick();
        // The nophoto tab appears only after the TopView meiyan tap, and its first page holds 10.
        RecyclerView list = rows(records, "nophoto", 10);
        View pull = records.getSupportFragmentManager().findFragmentByTag("nophoto").getView().findViewById(R.id.rl_record);
        MatchFixtures.scrollToEnd(pull);
        // At 10 a page the second page brings 1, making 11.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 11);
        MatchFixtures.scrollToEnd(pull);
        TestSupport.waitForToast("没有更多数据了");
        assertEquals(11, list.getAdapter().getItemCount());
        Fragment tab = records.getSupportFragmentManager().findFragmentByTag("nophoto");
        // After the empty third request the tab's page field is still 2.
        assertEquals("the page stays on the last one", 2, (int) ReflectionHelpers.getField(tab, "page"));

        // A tap on a row while a pull to refresh waits for its answer
        SwipeRefreshLayout swipe = TestSupport.find(pull, SwipeRefreshLayout.class);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // The refresh listener is called directly, then the main looper is moved 3 s and another
        // 100 ms so the refresh is still pending when the row is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A row is tapped only if one is laid out; either way the list has to settle back on the
        // first page's 10 rows.
        if (list.getChildCount() > 0) {
            list.getChildAt(0).findViewById(R.id.layout_content).performClick();
        }
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
    }
}
