/*
 * Sets up a viewer logged in as 男 and an album owner 女 in the same city on the test server. It
 * then opens the owner's two albums in LookPhotoActivity, passing the album ids as extras. setUp
 * takes both ids in order from album_init.php's data array, and addPhoto uploads into the first
 * album and sets a price. Tests check buying against ApiServer balances, the paging of the photo
 * list, and the switch between the two tabs with its no-data view.
 */
package com.ralviria.shushubuyue.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralviria.shushubuyue.MatchFixtures;
import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.TestSupport;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The match's albums: LookPhotoActivity as the 查看相册 link opens it, and ShowPhotoActivity. */
@RunWith(RobolectricTestRunner.class)
public class LookPhotoActivityTest {
    private Context context;
    private String viewer, owner, suyanAlbum, meiyanAlbum;
    private LookPhotoActivity look;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        context = RuntimeEnvironment.getApplication();
        TestSupport.freshPrefs();
        String city = MatchFixtures.city();
        viewer = MatchFixtures.me(context, "男", city);
        owner = MatchFixtures.user("女", city, true);
        // album_init.php answers the owner's albums; entry 0 is passed as suyanAlbumId and entry 1
        // as meiyanAlbumId.
        JSONArray albums = TestSupport.post("album_init.php", "userid", owner).getJSONArray("data");
        suyanAlbum = albums.getJSONObject(0).getString("id");
        meiyanAlbum = albums.getJSONObject(1).getString("id");
    }

    @After
    public void tearDown() {
        // Preferences are cleared after each test as well as before it, so the viewer's login does
        // not carry into other test classes.
        TestSupport.freshPrefs();
    }

    /**
     * Uploads one photo into the suyan album, prices it for this owner and returns the id from the
     * upload's data.
     */
    private String addPhoto(int price) throws Exception {
        String id = MatchFixtures.upload("photo_add.php", "photo", "albumid", suyanAlbum, "userid", owner).getJSONObject("data").getString("id");
        TestSupport.post("photo_price_set.php", "photoid", id, "price", String.valueOf(price), "userid", owner);
        return id;
    }

    private RecyclerView open(int expected) {
        Intent intent = new Intent(context, LookPhotoActivity.class);
        intent.putExtra("suyanAlbumId", suyanAlbum);
        intent.putExtra("meiyanAlbumId", meiyanAlbum);
        look = Robolectric.buildActivity(LookPhotoActivity.class, intent).setup().get();
        RecyclerView list = TestSupport.find(look.findViewById(R.id.recyclerview), RecyclerView.class);
        // Waiting for the exact count, not just an adapter, also waits for the first page's
        // answer.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == expected);
        return list;
    }

    private View firstPhoto() {
        // Child 0 of the laid-out list is the top row, re-read on every call because the rows
        // change after each action.
        return MatchFixtures.laidOut(look.findViewById(R.id.recyclerview)).getChildAt(0);
    }

    @Test
    public void buyingAPhotoNeedsTheBalanceMovesItToTheOwnerAndThenShowsItFullSize() throws Exception {
        addPhoto(3);
        ApiServer.setBalance(viewer, 2);
        // The photo costs 3 and the viewer's balance is 2.
        open(1);
        assertEquals("点击购买", ((TextView) firstPhoto().findViewById(R.id.tv_status)).getText().toString());

        firstPhoto().performClick();
        MatchFixtures.answerDialog(true);
        TestSupport.waitForToast("余额不足,请先充值");
        // Since 2 < 3 the buy is refused, and neither balance moves.
        assertEquals(2, ApiServer.getBalance(viewer));
        assertEquals(0, ApiServer.getBalance(owner));

        ApiServer.setBalance(viewer, 5);
        firstPhoto().performClick();
        MatchFixtures.answerDialog(true);
        TestSupport.waitForToast("购买成功");
        // A balance of 5 pays the price of 3: the viewer keeps 2 and the owner receives 3.
        assertEquals(2, ApiServer.getBalance(viewer));
        assertEquals(3, ApiServer.getBalance(owner));
        assertEquals("已购买", ((TextView) firstPhoto().findViewById(R.id.tv_status)).getText().toString());

        // a bought photo opens full size without asking again
        firstPhoto().performClick();
        Intent show = shadowOf(look).getNextStartedActivity();
        assertEquals(ShowPhotoActivity.class.getName(), show.getComponent().getClassName());
        ImageView photo = Robolectric.buildActivity(ShowPhotoActivity.class, show).setup().get().findViewById(R.id.iv_sheet);
        // The wait ends only when a bitmap 16 pixels wide is shown, not a placeholder.
        TestSupport.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 16);
    }

    @Test
    public void photosComeTwelveAPageUntilTheLastAndAnEmptyAlbumShowsNoData() throws Exception {
        // 13 photos at 12 a page: the first page holds 12 and the second holds 1.
        for (int i = 0; i < 13; i++) addPhoto(1);
        RecyclerView list = open(12);
        View pull = look.findViewById(R.id.recyclerview);
        MatchFixtures.scrollToEnd(pull);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 13);
        // a row first shown on the top line and scrolled down to the last one loses the top line's offset
        RecyclerView.ViewHolder holder = list.getAdapter().onCreateViewHolder(list, 0);
        list.getAdapter().onBindViewHolder(holder, 1);
        list.getAdapter().onBindViewHolder(holder, 12);
        assertEquals(0, ((ViewGroup.MarginLayoutParams) holder.itemView.findViewById(R.id.fr_root).getLayoutParams()).topMargin);
        MatchFixtures.scrollToEnd(pull);
        // The third request comes back empty, so the count stays at 13 and the no-more toast
        // shows.
        TestSupport.waitForToast("没有更多数据了");
        assertEquals(13, list.getAdapter().getItemCount());

        look.findViewById(R.id.tv_meiyan).performClick();
        TestSupport.waitFor(() -> look.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, look.findViewById(R.id.lv_meiyan).getVisibility());
        // The empty meiyan album shows nodata, hides its list and never gives that list an
        // adapter.
        assertNull(TestSupport.find(look.findViewById(R.id.lv_meiyan), RecyclerView.class).getAdapter());

        // back on the first tab its photos stay, with no new request
        look.findViewById(R.id.tv_suyan).performClick();
        assertEquals(View.VISIBLE, pull.getVisibility());
        assertEquals(View.GONE, look.findViewById(R.id.nodata).getVisibility());
        assertEquals(13, list.getAdapter().getItemCount());
        // and a load-more there asks for no page it already holds
        ShadowToast.reset();
        MatchFixtures.scrollToEnd(pull);
        TestSupport.waitForToast("没有更多数据了");
        assertEquals(13, list.getAdapter().getItemCount());
    }
}
