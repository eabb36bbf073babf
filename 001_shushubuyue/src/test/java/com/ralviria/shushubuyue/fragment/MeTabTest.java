/*
 * Robolectric tests with native graphics, so bitmaps keep real pixels and image sizes can be
 * checked, drive the 我 tab of the main screen. After login the tab loads the balance and two album
 * ids into AppPrefs. Then one picture is chosen from the gallery picker and the other is taken
 * with the in-app camera; each is cropped and uploaded, and the stored URL is compared with the
 * server's record. The photo helpers come from PhotoPickerTest. Prefs are reset before each test,
 * and each test starts the test server itself.
 */
package com.ralviria.shushubuyue.fragment;

import android.app.Application;
import android.graphics.Bitmap;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.TestSupport;
import com.ralviria.shushubuyue.activity.MainActivity;
import com.ralviria.shushubuyue.activity.MyNewTakePhotoActivity;
import com.ralviria.shushubuyue.activity.SelectPhotoActivity;
import com.ralviria.shushubuyue.config.ApiConfig;
import com.ralviria.shushubuyue.prefs.AppPrefs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import apiserver.ApiServer;

import static com.ralviria.shushubuyue.activity.PhotoPickerTest.crop;
import static com.ralviria.shushubuyue.activity.PhotoPickerTest.gallery;
import static com.ralviria.shushubuyue.activity.PhotoPickerTest.jpeg;
import static com.ralviria.shushubuyue.activity.PhotoPickerTest.open;
import static com.ralviria.shushubuyue.activity.PhotoPickerTest.photo;
import static com.ralviria.shushubuyue.activity.PhotoPickerTest.served;
import static com.ralviria.shushubuyue.activity.PhotoPickerTest.tap;
import static com.ralviria.shushubuyue.activity.PhotoPickerTest.upload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 我 tab (MeFragment) of MainActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeTabTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by meTab() and used afterwards to receive activity results and started intents.
     */
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPrefs();
    }

    /** Starts the app's main screen and taps the 我 tab. */
    View meTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_me).performClick();
        // Idling lets the fragment transaction from the click commit; without it the tag lookup
        // finds no fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag("me").getView();
    }

    @Test
    public void showsBalanceMakesAlbumsAndUploadsBothPictures() throws Exception {
        TestSupport.server();
        String uid = TestSupport.login(app, "13900001001", "男");
        // The server balance that the tab must show as "20".
        ApiServer.setBalance(uid, 20);
        gallery(photo("me.jpg", Color.BLUE));
        View me = meTab();
        AppPrefs prefs = AppPrefs.getInstance(app);
        // Album creation and the balance request finish asynchronously and separately, so both are
        // waited for together.
        TestSupport.waitFor(() -> prefs.getString("meiyanID") != null && "20".contentEquals(((TextView) me.findViewById(R.id.tv_remain)).getText()));
        JSONArray albums = TestSupport.post("album_init.php", "userid", uid).getJSONArray("data");
        // The first album the server holds is stored as suyanID, the second as meiyanID.
        assertEquals(albums.getJSONObject(0).getString("id"), prefs.getString("suyanID"));
        assertEquals(albums.getJSONObject(1).getString("id"), prefs.getString("meiyanID"));
        // The pic2 placeholder stays visible until a picture exists.
        assertEquals(View.VISIBLE, me.findViewById(R.id.iv_pic2bg).getVisibility());

        // 美颜 (pic2): picked from the gallery, cropped, uploaded.
        me.findViewById(R.id.ll_meiyan).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(0).performClick();
        // The first row of the choice dialog starts the gallery picker for a result.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        SelectPhotoActivity picker = open(pick.intent);
        tap(picker, 1);
        crop(picker);
        // The picker's result is handed back to main by hand, because Robolectric does not deliver
        // it.
        shadowOf(main).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestSupport.waitFor(() -> !TextUtils.isEmpty(prefs.getString("pic2")));
        JSONObject pics = TestSupport.post("get_userphoto.php", "userid", uid).getJSONObject("data");
        assertEquals(pics.getString("pic2"), prefs.getString("pic2"));
        assertEquals(View.GONE, me.findViewById(R.id.iv_pic2bg).getVisibility());
        Bitmap pic2 = served(pics.getString("pic2"));
        // The server serves a square, which shows the crop was applied before upload.
        assertEquals("the cropped square was uploaded", pic2.getWidth(), pic2.getHeight());

        // 素颜 (pic1): taken with the custom camera, cropped, uploaded.
        me.findViewById(R.id.ll_suyan).performClick();
        ShadowActivity.IntentForResult take = shadowOf(main).getNextStartedActivityForResult();
        MyNewTakePhotoActivity camera = Robolectric.buildActivity(MyNewTakePhotoActivity.class, take.intent).setup().get();
        camera.findViewById(R.id.takePic).performClick();
        // The camera screen returns the saved photo's path in the "photopath" extra.
        String shot = shadowOf(camera).getResultIntent().getStringExtra("photopath");
        // Robolectric's camera saves no pixels: the test puts the sensor's picture into the file it saved.
        jpeg(new File(shot), 480, 640, Color.GREEN, Color.GREEN);
        shadowOf(main).receiveResult(take.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // After the camera result, the crop runs from the main screen, not from a picker.
        crop(main);
        TestSupport.waitFor(() -> !TextUtils.isEmpty(prefs.getString("pic1")));
        assertEquals(TestSupport.post("get_userphoto.php", "userid", uid).getJSONObject("data").getString("pic1"), prefs.getString("pic1"));
        assertEquals(View.GONE, me.findViewById(R.id.iv_pic1bg).getVisibility());
        Bitmap pic1 = served(prefs.getString("pic1"));
        assertEquals(pic1.getWidth(), pic1.getHeight());
    }

    @Test
    public void refreshShowsAPictureUploadedFromAnotherPhone() throws Exception {
        TestSupport.server();
        String uid = TestSupport.login(app, "13900001002", "女");
        View me = meTab();
        MeFragment fragment = (MeFragment) main.getSupportFragmentManager().findFragmentByTag("me");
        // The first answer (no pictures yet) must be in before another phone uploads, or it could land last.
        TestSupport.waitFor(() -> AppPrefs.getInstance(app).getString("meiyanID") != null && AppPrefs.getInstance(app).getString("pic1") != null);
        assertEquals(View.VISIBLE, me.findViewById(R.id.iv_pic1bg).getVisibility());
        // The upload goes straight to the server for this uid, as from another phone, so the tab
        // does not know about it until refreshed.
        upload("update_pic1.php", "pic1", "userid", uid);
        fragment.onRefresh();
        TestSupport.waitFor(() -> !TextUtils.isEmpty(AppPrefs.getInstance(app).getString("pic1")));
        assertEquals(View.GONE, me.findViewById(R.id.iv_pic1bg).getVisibility());
        // The stored value is a server URL under pic/, not a local file path.
        assertTrue(AppPrefs.getInstance(app).getString("pic1").startsWith(ApiConfig.baseUrl + "pic/"));
    }

    @Test
    public void loggedOutTheTabAsksToLogInInsteadOfOpeningTheCamera() throws Exception {
        TestSupport.server();
        View me = meTab();
        me.findViewById(R.id.ll_suyan).performClick();
        // Every started intent is drained; one with a component would be the camera screen, which
        // must not start.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNull("no camera", i.getComponent());
        }
        assertEquals("您还没有登陆，请先登录？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_message)).getText().toString());
        // Without a user no album is created, so no album id is stored.
        assertNull("no album ids without a user", AppPrefs.getInstance(app).getString("suyanID"));
    }
}
