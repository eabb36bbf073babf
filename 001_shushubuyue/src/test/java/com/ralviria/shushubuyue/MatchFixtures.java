/*
 * Static helpers that build test data on the API server replacement through TestSupport.post and
 * drive app views under Robolectric. A single counter gives every phone number, city and multipart
 * boundary a fresh value, so data that earlier tests left on the server does not collide.
 */
package com.ralviria.shushubuyue;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicLong;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the matching tests share: users made on the server by another phone, uploads, the app's confirm dialog and
 * its pull-to-load-more lists. The server keeps its users across tests, so each test takes fresh phones and cities.
 */
public final class MatchFixtures {
    /**
     * Seeded from the clock, so separate runs are unlikely to reuse values; each use increments
     * it.
     */
    private static final AtomicLong NEXT = new AtomicLong(System.nanoTime() % 100000000L);

    private MatchFixtures() {
    }

    /** A city that no other test uses. */
    public static String city() {
        return "测试市" + NEXT.incrementAndGet();
    }

    /** A user made by another phone: sex and age set, living in the city, with a 素颜 picture when asked. */
    public static String user(String sex, String city, boolean pic1) throws Exception {
        String uid = TestSupport.post("user_registeror_login.php", "phone", "15" + NEXT.incrementAndGet(), "source", "1", "vcode", "")
                .getJSONObject("data").getString("uid");
        // Sex goes to the server as a code, 1 for 男 and 2 for anything else; the age is always 25.
        TestSupport.post("user_setsex_age.php", "userid", uid, "sex", sex.equals("男") ? "1" : "2", "age", "25", "source", "1", "vcode", "");
        // The coordinates are fixed at 1, 1; the city is what each test varies.
        TestSupport.post("setaddress.php", "userid", uid, "cityname", city, "lng", "1", "lat", "1");
        if (pic1) upload("update_pic1.php", "pic1", "userid", uid);
        return uid;
    }

    /** A user of this device, logged in as the login screen leaves it, living in the city with a 素颜 picture. */
    public static String me(Context context, String sex, String city) throws Exception {
        // Unlike user, this goes through TestSupport.login, so the device's cookies hold this
        // user.
        String uid = TestSupport.login(context, "15" + NEXT.incrementAndGet(), sex);
        TestSupport.post("setaddress.php", "userid", uid, "cityname", city, "lng", "1", "lat", "1");
        upload("update_pic1.php", "pic1", "userid", uid);
        return uid;
    }

    /** Posts a picture (the app's boy.gif asset, 16 x 16) with the form fields, as the app's multipart uploads do. */
    public static JSONObject upload(String endpoint, String fileField, String... fields) throws Exception {
        String boundary = "b" + NEXT.incrementAndGet();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Fields come in name, value pairs, and each pair becomes its own form-data part before
        // the file part; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n" + fields[i + 1] + "\r\n").getBytes(UTF_8));
        }
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField
                + "\"; filename=\"p.gif\"\r\nContent-Type: image/gif\r\n\r\n").getBytes(UTF_8));
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("boy.gif")) {
            body.write(in.readAllBytes());
        }
        // The closing boundary carries the trailing "--" that ends the multipart body.
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(UTF_8));
        // The boundary named in the content type must match the one written in the body.
        return TestSupport.post(endpoint, "multipart/form-data; boundary=" + boundary, body.toByteArray());
    }

    /** The app's latest ConfirmDialog: its message, after which its OK or cancel button is pressed. */
    public static String answerDialog(boolean ok) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message is read before the click, since pressing a button can dismiss the dialog.
        String message = ((android.widget.TextView) dialog.findViewById(R.id.tv_confirm_message)).getText().toString();
        dialog.findViewById(ok ? R.id.tv_confirm_ok : R.id.tv_confirm_cancel).performClick();
        return message;
    }

    /** Lays the pull list out in a small window and scrolls it to its end, then lets its 3 s load-more delay pass. */
    public static void scrollToEnd(View pull) {
        // A 200-pixel-high window holds few rows, so the list has room to scroll and reach its
        // end.
        pull.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pull.layout(0, 0, 480, 200);
        // A distance far beyond any list's length lands on the last row.
        TestSupport.find(pull, RecyclerView.class).scrollBy(0, 100000);
        // Advances the main looper's clock by 3 s so the delayed load-more runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Lays a list out so that its rows exist as views. */
    public static RecyclerView laidOut(View pull) {
        RecyclerView list = TestSupport.find(pull, RecyclerView.class);
        // 2000 pixels of height let many rows be bound to views at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }
}
