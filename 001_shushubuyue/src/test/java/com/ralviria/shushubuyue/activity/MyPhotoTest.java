/*
 * Robolectric tests that drive MyPhotoActivity the way a user reaches it: log in, open the 我 tab
 * so it fetches the album ids, then tap the album row. Each test then compares the two on-screen
 * lists with what the test server holds, read straight from photo_list.php. Tests that need
 * existing photos upload them to the server before the screen opens. Each test logs in with its
 * own phone number, so albums on the server never mix between tests. setUp clears prefs and
 * registers a one-photo gallery, which the picker flow later returns.
 */
package com.ralviria.shushubuyue.activity;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralviria.shushubuyue.MatchFixtures;
import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.TestSupport;
import com.ralviria.shushubuyue.prefs.AppPrefs;
import com.ralviria.shushubuyue.ui.ImageLoaderHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Random;

import static com.ralviria.shushubuyue.activity.PhotoPickerTest.gallery;
import static com.ralviria.shushubuyue.activity.PhotoPickerTest.jpeg;
import static com.ralviria.shushubuyue.activity.PhotoPickerTest.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MyPhotoActivity, the user's two albums. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyPhotoTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openAlbum to the id of the user it logged in.
     */
    String uid;

    @Before
    public void setUp() throws Exception {
        // Prefs are cleared first so that a meiyanID left by an earlier test cannot end the wait
        // in openAlbum before this user's fetch has finished.
        TestSupport.freshPrefs();
        // One red 400 x 300 picture; the meiyan test expects exactly that size back from the
        // server.
        gallery(photo("pick.jpg", Color.RED));
    }

    /** Logs in, lets the 我 tab fetch the album ids, and taps 相册 as the user does. */
    MyPhotoActivity openAlbum(String phone) throws Exception {
        // The server has to be up before login posts to it.
        TestSupport.server();
        uid = TestSupport.login(app, phone, "男");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_me).performClick();
        // The 我 tab fetches asynchronously; the album tap below waits until that fetch has stored
        // meiyanID in prefs.
        TestSupport.waitFor(() -> !TextUtils.isEmpty(AppPrefs.getInstance(app).getString("meiyanID")));
        main.getSupportFragmentManager().findFragmentByTag("me").getView().findViewById(R.id.rl_album).performClick();
        Intent next;
        // Started activities are drained until one names a component, skipping any implicit
        // intents started along the way; the loop relies on such an intent having been started.
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (next.getComponent() == null);
        // The album screen is built from the exact intent MainActivity sent, so it gets the same
        // extras.
        return Robolectric.buildActivity(MyPhotoActivity.class, next).setup().get();
    }

    /**
     * Reads page 1 of an album (12 per page) from the server without the activity, so server state
     * can be checked apart from the screen.
     */
    static JSONObject list(String albumId) throws Exception {
        return TestSupport.post("photo_list.php", "albumid", albumId, "page", "1", "pagesize", "12");
    }

    @Test
    public void addsPricesAndDeletesAPhoto() throws Exception {
        MyPhotoActivity album = openAlbum("13900001201");
        // A new user's albums are empty, so the screen toasts 暂无照片 and shows the nodata view.
        TestSupport.waitForToast("暂无照片");
        assertEquals(View.VISIBLE, album.findViewById(R.id.nodata).getVisibility());

        // In the suyan tab, iv_right starts MyNewTakePhotoActivity for a result.
        album.findViewById(R.id.iv_right).performClick();
        ShadowActivity.IntentForResult take = shadowOf(album).getNextStartedActivityForResult();
        MyNewTakePhotoActivity camera = Robolectric.buildActivity(MyNewTakePhotoActivity.class, take.intent).setup().get();
        camera.findViewById(R.id.takePic).performClick();
        // Robolectric's camera saves no pixels: the test puts the sensor's picture into the file it saved.
        jpeg(new File(shadowOf(camera).getResultIntent().getStringExtra("photopath")), 300, 400, Color.BLUE, Color.BLUE);
        // The camera's result code and intent are handed back to the album as the system would
        // deliver them, which triggers the upload.
        shadowOf(album).receiveResult(take.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        TestSupport.waitFor(() -> album.suyanPhotos.size() == 1);
        assertEquals(1, list(album.suyanId).getJSONArray("data").length());
        assertEquals(View.VISIBLE, album.recyclerView.getVisibility());

        // laidOut gives the list a layout so that child 0 exists; tapping a row opens the price
        // popup.
        MatchFixtures.laidOut(album.recyclerView).getChildAt(0).performClick();
        PopupWindow price = shadowOf(app).getLatestPopupWindow();
        ((EditText) price.getContentView().findViewById(R.id.ed_price)).setText("7");
        price.getContentView().findViewById(R.id.tv_ok).performClick();
        // The popup closes only after the server has answered, so the price is checked only after
        // that.
        TestSupport.waitFor(() -> !price.isShowing());
        assertEquals(7, list(album.suyanId).getJSONArray("data").getJSONObject(0).getInt("price"));
        View row = MatchFixtures.laidOut(album.recyclerView).getChildAt(0);
        assertEquals("7", ((TextView) row.findViewById(R.id.tv_remain)).getText().toString());

        row.findViewById(R.id.iv_del).performClick();
        MatchFixtures.answerDialog(true);
        // After the delete the album is empty again, and photo_list.php answers status 002 for an
        // album with no photos.
        TestSupport.waitFor(() -> album.suyanPhotos.isEmpty());
        assertEquals("002", list(album.suyanId).getString("status"));
    }

    @Test
    public void meiyanTabAddsAPickedPhotoUncropped() throws Exception {
        MyPhotoActivity album = openAlbum("13900001202");
        // Switches to the second album, which starts empty and shows noDataLayout.
        album.findViewById(R.id.tv_meiyan).performClick();
        TestSupport.waitFor(() -> album.noDataLayout.getVisibility() == View.VISIBLE);
        album.findViewById(R.id.iv_right).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(album).getNextStartedActivityForResult();
        SelectPhotoActivity picker = PhotoPickerTest.open(pick.intent);
        // Position 1 is the only gallery photo, placed after the grid's first cell.
        PhotoPickerTest.tap(picker, 1);
        shadowOf(album).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestSupport.waitFor(() -> album.meiyanPhotos.size() == 1);
        assertEquals(View.VISIBLE, album.meiyanRecyclerView.getVisibility());
        JSONObject listed = list(album.meiyanId).getJSONArray("data").getJSONObject(0);
        Bitmap uploaded = PhotoPickerTest.served(listed.getString("pic"));
        // The served picture is 400 x 300, the gallery photo's full size, so it was uploaded
        // without cropping.
        assertEquals("the whole picked picture", 400, uploaded.getWidth());
        assertEquals(300, uploaded.getHeight());
        // The suyan album is still empty (status 002), so the photo went only to meiyan.
        assertEquals("002", list(album.suyanId).getString("status"));
    }

    @Test
    public void loadsMorePagesAndRefreshStartsAgainFromPageOne() throws Exception {
        String phone = "13900001203";
        TestSupport.server();
        String suyan = TestSupport.post("album_init.php", "userid", TestSupport.login(app, phone, "男")).getJSONArray("data").getJSONObject(0).getString("id");
        // 13 photos make one full page of 12 plus one, so the screen should report pageCount 2.
        for (int i = 0; i < 13; i++) PhotoPickerTest.upload("photo_add.php", "photo", "albumid", suyan);
        MyPhotoActivity album = openAlbum(phone);
        TestSupport.waitFor(() -> album.suyanPhotos.size() == 12);
        assertEquals(2, album.pageCount);

        // Scrolling to the end loads page 2, which holds the 13th photo.
        MatchFixtures.scrollToEnd(album.recyclerView);
        TestSupport.waitFor(() -> album.suyanPhotos.size() == 13);
        // a row first shown on the top line and scrolled down to the last one loses the top line's offset
        RecyclerView list = TestSupport.find(album.recyclerView, RecyclerView.class);
        // The same holder is bound first at position 0, then at position 12, as recycling would
        // do, to check that the top row's margin is reset.
        RecyclerView.ViewHolder holder = list.getAdapter().onCreateViewHolder(list, 0);
        list.getAdapter().onBindViewHolder(holder, 0);
        list.getAdapter().onBindViewHolder(holder, 12);
        assertEquals(0, ((ViewGroup.MarginLayoutParams) holder.itemView.findViewById(R.id.fr_root).getLayoutParams()).topMargin);
        // A further scroll past page 2 finds nothing and toasts 没有更多数据了.
        MatchFixtures.scrollToEnd(album.recyclerView);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        // after a visit to the other tab the kept list asks for no page it already holds
        album.meiyanTab.performClick();
        TestSupport.waitFor(() -> album.noDataLayout.getVisibility() == View.VISIBLE);
        album.suyanTab.performClick();
        // Clears the earlier toast so the assertion below can only see one raised by this scroll.
        ShadowToast.reset();
        MatchFixtures.scrollToEnd(album.recyclerView);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

        // The first child of album.recyclerView is the SwipeRefreshLayout; its listener is read
        // from the private mListener field and called directly, standing in for a pull gesture.
        ViewGroup swipe = (ViewGroup) album.recyclerView.getChildAt(0);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Runs delayed main-thread work posted by the refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestSupport.waitFor(() -> album.suyanPhotos.size() == 12);
        // Refresh drops back to page 1, and the list holds only that page's 12 photos again.
        assertEquals(1, album.page);
    }

    @Test
    public void aLargeSquarePhotoIsShrunkToShowIt() {
        // 3000 x 3000, each 8 x 8 block of another colour: above 100 KB even as the plainest JPEG
        int side = 3000;
        int[] pixels = new int[side * side];
        Random random = new Random(1);
        // Seeded Random(1) gives the same blocks on every run; each block row is filled with
        // Arrays.fill. Math.min clips the last block, though 3000 splits evenly into 375 blocks of
        // 8.
        for (int by = 0; by < side; by += 8) {
            for (int bx = 0; bx < side; bx += 8) {
                int color = 0xFF000000 | random.nextInt(0x1000000);
                for (int y = by; y < Math.min(by + 8, side); y++) Arrays.fill(pixels, y * side + bx, y * side + Math.min(bx + 8, side), color);
            }
        }
        // compressBitmap must bring the width down to 750 or less.
        Bitmap shown = ImageLoaderHelper.compressBitmap(Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888));
        assertTrue(shown.getWidth() <= 750);
    }

    @Test
    public void editsThatTheServerRefusesKeepTheRow() throws Exception {
        String phone = "13900001204";
        TestSupport.server();
        String suyan = TestSupport.post("album_init.php", "userid", TestSupport.login(app, phone, "男")).getJSONArray("data").getJSONObject(0).getString("id");
        // upload returns the server's data object, which carries the new photo's id used below.
        String photoId = PhotoPickerTest.upload("photo_add.php", "photo", "albumid", suyan).getString("id");
        MyPhotoActivity album = openAlbum(phone);
        TestSupport.waitFor(() -> album.suyanPhotos.size() == 1);
        View row = MatchFixtures.laidOut(album.recyclerView).getChildAt(0);

        row.performClick();
        PopupWindow price = shadowOf(app).getLatestPopupWindow();
        // OK with an empty price field toasts 请输入照片价格 and leaves the popup open.
        price.getContentView().findViewById(R.id.tv_ok).performClick();
        assertEquals("请输入照片价格", ShadowToast.getTextOfLatestToast());
        assertTrue(price.isShowing());

        // Another phone deletes the photo meanwhile: the server refuses the price and the delete.
        TestSupport.post("photo_delete.php", "photoid", photoId);
        ((EditText) price.getContentView().findViewById(R.id.ed_price)).setText("9");
        price.getContentView().findViewById(R.id.tv_ok).performClick();
        TestSupport.waitForToast("操作失败");
        // After 操作失败 the row keeps its old price of 0.
        assertEquals(0, album.suyanPhotos.get(0).getPrice());
        row.findViewById(R.id.iv_del).performClick();
        MatchFixtures.answerDialog(true);
        TestSupport.waitForToast("删除失败");
        // After 删除失败 the row is still in the list.
        assertEquals(1, album.suyanPhotos.size());
    }
}
