/*
 * Test helpers around the API server replacement. server points the app's settings at it, and post
 * sends forms or raw bodies to it as another phone would. login builds on post to register a user
 * and store the cookies the app reads. waitFor spins the Robolectric main looper until answers
 * from OkHttp threads have been handled, and waitForToast rests on it; find searches view trees,
 * and freshPrefs drops AppPrefs' cached instance between tests.
 */
package com.ralviria.shushubuyue;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ralviria.shushubuyue.config.ApiConfig;
import com.ralviria.shushubuyue.cookie.CookieHelper;
import com.ralviria.shushubuyue.prefs.AppPrefs;
import com.ralviria.shushubuyue.ui.WxPayHelper;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the API server replacement, the main looper while answers arrive, a logged-in session. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the API server replacement (once) and points the app's server settings at it. */
    public static String server() throws IOException {
        // Called again by every post, so each request also points ApiConfig.baseUrl and the pay
        // URL at the server anew.
        ApiConfig.baseUrl = ApiServer.start();
        WxPayHelper.unifiedOrderUrl = ApiConfig.baseUrl + "pay/unifiedorder";
        return ApiConfig.baseUrl;
    }

    /** Runs the main looper until the condition holds: the server's answers come back from OkHttp's threads. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 s of real time, because the answers come from other threads rather
        // than from the looper's clock.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // Runs whatever those threads posted to the main thread, then sleeps 10 ms to let them
            // progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs the tasks queued by the step that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the app has shown this toast. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * AppPrefs keeps its instance in a static field, which outlives a test's application and so carries "whichMatch"
     * and the like into the next test: dropped before (and where needed after) each test, so each starts from empty
     * preferences.
     */
    public static void freshPrefs() {
        ReflectionHelpers.setStaticField(AppPrefs.class, "instance", null);
    }

    /** The first view of this type in the tree, depth first (the list inside a pull-to-load view, a chat's input). */
    public static <T extends View> T find(View v, Class<T> type) {
        // The root itself counts, and children are searched in order, each subtree fully before
        // the next; the result is null when nothing matches.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Posts a form to the server replacement the way another phone would, and answers its JSON. */
    public static JSONObject post(String endpoint, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            if (body.length() > 0) body.append('&');
            // Only values are URL-encoded, so ("a", "x y") becomes a=x+y; names are written as
            // given.
            body.append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        return post(endpoint, "application/x-www-form-urlencoded", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Posts a body of this content type to the server replacement, and answers its JSON. */
    public static JSONObject post(String endpoint, String contentType, byte[] body) throws Exception {
        // setDoOutput makes HttpURLConnection send a POST.
        HttpURLConnection connection = (HttpURLConnection) new URL(server() + endpoint).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        // getInputStream throws IOException for an error status, so a failed request fails the
        // test instead of yielding JSON.
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * A user of this phone number, with sex and age set when sex is given, logged in on this device: the session
     * cookies that the login screen stores. Answers the uid.
     */
    public static String login(Context context, String phone, String sex) throws Exception {
        // The same endpoint registers a new phone and logs in a known one; the uid and nickname
        // come from its data object.
        JSONObject user = post("user_registeror_login.php", "phone", phone, "source", "1", "vcode", "").getJSONObject("data");
        String uid = user.getString("uid");
        if (sex != null) {
            post("user_setsex_age.php", "userid", uid, "sex", sex.equals("男") ? "1" : "2", "age", "25", "source", "1", "vcode", "");
        }
        CookieHelper.saveCookie("uid", uid, context);
        CookieHelper.saveCookie("nickname", user.getString("nickname"), context);
        CookieHelper.saveCookie("phone", phone, context);
        // Without a sex argument, the cookie takes the sex the server already holds for the user.
        CookieHelper.saveCookie("sex", sex != null ? sex : user.getString("sex"), context);
        return uid;
    }
}
