/*
 * A single Robolectric test that follows the app from its launcher activity. Each round idles the
 * main looper, gives the server's threads time to work, and builds any activity the current screen
 * started. The loop therefore ends on the last screen reached, and that screen is then drawn into
 * a PNG.
 */
package com.ralviria.shushubuyue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here (README: the start command): starts the API server
 * replacement, points ApiConfig.baseUrl at it, launches the manifest's launcher activity as a phone would,
 * starts each activity the app asks for, and saves a screenshot of the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        TestSupport.server();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = launch(launch);
        // 50 rounds of 100 ms of looper time give about 5 s of simulated time, and each round also
        // sleeps 20 ms of real time for answers from other threads.
        for (int i = 0; i < 50; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Only explicit intents name a class to build; implicit ones are printed and the
            // current screen stays.
            if (next != null && next.getComponent() != null) screen = launch(next);
            else if (next != null) System.out.println("Left to other apps: " + next);
        }
        View root = screen.getWindow().getDecorView();
        // The decor view is measured, laid out and drawn by hand into a fixed 480 x 800 bitmap.
        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        root.draw(new Canvas(shot));
        File file = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Reached " + screen.getClass().getSimpleName() + "; screenshot: " + file);
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start, resume and becoming visible, as a phone
        // does when it opens a screen.
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }
}
