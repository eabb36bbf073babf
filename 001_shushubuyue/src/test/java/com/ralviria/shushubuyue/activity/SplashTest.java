/*
 * Robolectric tests cover the splash screen's three paths. Without a cached ad it moves on to the
 * main screen after about two seconds. Once the download service has fetched the server's ad and
 * serialised it to splash.srr, a later start shows that ad with a counting-down skip button. When
 * the server reports a higher version number, it offers an update, downloads the apk with a
 * progress notification and opens the installer, or reports a failed download. Time is moved by
 * idling the main looper, so countdowns run without real waiting.
 */
package com.ralviria.shushubuyue.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.TestSupport;
import com.ralviria.shushubuyue.bean.AdvteriseBean;
import com.ralviria.shushubuyue.splash.SerializationUtils;
import com.ralviria.shushubuyue.splash.SplashDownLoadService;
import com.ralviria.shushubuyue.splash.StorageConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import apiserver.ApiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash ad (cached by its download service) with countdown and skip, and the version update. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The ad cache that the service writes and the splash reads; deleted before each test so every
     * test starts with no ad.
     */
    private final File cache = new File(StorageConstants.driverPath, "splash.srr");

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        cache.delete();
        // Granted before, as on a phone that has run the app: no permission screen comes first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private static void advance(long millis) {
        // Runs every main-looper task that falls due within the given time, advancing the fake
        // clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private AdvteriseBean cachedAd() {
        try {
            // A read error is treated as no ad, so the poll below keeps retrying while the file is
            // missing or still being written.
            return (AdvteriseBean) SerializationUtils.readObject(cache);
        } catch (IOException e) {
            return null;
        }
    }

    @Test
    public void withNoCachedAdTheAppGoesOnToMainAfterTwoSecondsAndTheServiceIsStarted() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With no ad, the skip button stays hidden.
        assertEquals(View.INVISIBLE, splash.skipButton.getVisibility());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SplashDownLoadService.class.getName(), service.getComponent().getClassName());
        // Even without an ad the splash starts the download service with this action, so the next
        // start can have one.
        assertEquals("download_splash", service.getAction());
        advance(1900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Nothing happens at 1900 ms and the main screen starts by 2100 ms, which brackets the
        // two-second delay.
        advance(200);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theServiceCachesTheServersAdAndTheNextStartShowsItWithCountdownAndSkip() throws Exception {
        Intent intent = new Intent(context, SplashDownLoadService.class).setAction("download_splash");
        // The service is created and then given one start command (flags 0, start id 1) with the
        // download action, just as the splash sends it.
        Robolectric.buildService(SplashDownLoadService.class, intent).create().startCommand(0, 1);
        TestSupport.waitFor(() -> cachedAd() != null);
        byte[] image;
        try (InputStream in = ApiServer.class.getResourceAsStream("splash_ad.png")) {
            image = in.readAllBytes();
        }
        // The saved image must match byte for byte the picture the test server serves as the ad.
        assertArrayEquals(image, Files.readAllBytes(new File(cachedAd().savePath).toPath()));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.skipButton.getVisibility());
        advance(1000);
        // One second into the countdown the label shows 2s left.
        assertEquals("跳过(2s)", splash.skipButton.getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Skip leaves at once, without waiting for the countdown to end.
        splash.skipButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aNewerVersionOffersTheUpdateThenDownloadsTheApkWithProgressAndOpensTheInstaller() throws Exception {
        // The current version must parse as an integer, because the tests raise it by one to make
        // the server announce an update.
        String current = TestSupport.post("get_app_version.php").getJSONObject("data").getString("version");
        byte[] apk = new byte[200000];
        // Filled with a known byte so the downloaded file can be compared with exactly what was
        // served.
        Arrays.fill(apk, (byte) 7);
        ApiServer.setVersion(String.valueOf(Integer.parseInt(current) + 1), apk);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The version check runs asynchronously, so the update dialog is polled for.
            TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) dialog.findViewById(R.id.tv_confirm_message)).getText().toString().startsWith("更新内容："));
            dialog.findViewById(R.id.tv_confirm_ok).performClick();

            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification progress = shadowOf(manager).getNotification(splash.notificationId);
            // The progress notification is posted at 0% as soon as OK is clicked.
            assertEquals("下载进度：0%", shadowOf(progress).getContentText().toString());
            // peek leaves the intent in place, so it can still be taken at the next assert but
            // one.
            TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
            assertEquals(100, splash.counter);
            Intent install = shadowOf(splash).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
            // After a successful download the progress notification is removed.
            assertNull(shadowOf(manager).getNotification(splash.notificationId));
        } finally {
            // Restores the old version even when the test fails, so later tests see no update.
            ApiServer.setVersion(current, null);
        }
    }

    @Test
    public void anApkThatTheServerNoLongerHasIsReportedAsAFailedDownload() throws Exception {
        String current = TestSupport.post("get_app_version.php").getJSONObject("data").getString("version");
        ApiServer.setVersion(String.valueOf(Integer.parseInt(current) + 1), new byte[1000]);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
            String link = TestSupport.post("get_app_version.php").getJSONObject("data").getString("link");
            Map<String, ?> served = ReflectionHelpers.getStaticField(ApiServer.class, "pictures");
            // The apk's file name is deleted from the server's static pictures map after the
            // dialog appears but before OK, so the download link fails.
            served.remove(link.substring(link.lastIndexOf('/') + 1));
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok).performClick();

            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The failure is reported by changing the same notification's text, which arrives
            // asynchronously.
            TestSupport.waitFor(() -> {
                Notification n = shadowOf(manager).getNotification(splash.notificationId);
                return n != null && "下载失败".equals(String.valueOf(shadowOf(n).getContentText()));
            });
            // No installer is opened after a failed download.
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            ApiServer.setVersion(current, null);
        }
    }
}
