// Stand-in for the MobSMS SDK (SMS verification codes). No SMS is sent: getVerificationCode makes
// a random 4-digit code, keeps it in memory and logs it (tag "SMSSDK") so a user or test can read
// it; submitVerificationCode checks it. Events reach the registered handlers on a background thread.
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class SMSSDK {
    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = 1;
    public static final int RESULT_ERROR = 0;

    private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
    private static final Map<String, String> codes = new HashMap<String, String>();
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "SMSSDK");
            t.setDaemon(true);
            return t;
        }
    });

    public static void initSDK(Context context, String appKey, String appSecret) {
    }

    public static void registerEventHandler(EventHandler handler) {
        synchronized (handlers) {
            handlers.add(handler);
        }
    }

    public static void unregisterAllEventHandler() {
        synchronized (handlers) {
            handlers.clear();
        }
    }

    /** Answers with the one country served here, China (code "86"). */
    public static void getSupportedCountries() {
        // The data here is a list of plain strings; the real SDK passes a list of maps, each
        // holding a zone and its rule.
        report(EVENT_GET_SUPPORTED_COUNTRIES, RESULT_COMPLETE, new ArrayList<String>(Arrays.asList("86")));
    }

    public static void getVerificationCode(String country, String phone) {
        // The only check here is 5 to 15 digits, whatever the country; the real service applies
        // per-country number rules.
        if (phone == null || !phone.matches("\\d{5,15}")) {
            report(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new Throwable("手机号码格式不正确"));
            return;
        }
        String code = String.format("%04d", new Random().nextInt(10000));
        synchronized (codes) {
            codes.put(country + "-" + phone, code);
        }
        Log.i("SMSSDK", "verification code for +" + country + " " + phone + ": " + code);
        report(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
    }

    /** On success the code is used up and the data is a map with "country" and "phone". */
    public static void submitVerificationCode(String country, String phone, String code) {
        String sent;
        synchronized (codes) {
            sent = codes.get(country + "-" + phone);
            if (sent != null && sent.equals(code)) codes.remove(country + "-" + phone);
        }
        if (sent == null) {
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("请先获取验证码"));
        } else if (!sent.equals(code)) {
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("验证码错误"));
        } else {
            HashMap<String, Object> data = new HashMap<String, Object>();
            data.put("country", country);
            data.put("phone", phone);
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
        }
    }

    private static void report(final int event, final int result, final Object data) {
        final List<EventHandler> targets;
        synchronized (handlers) {
            targets = new ArrayList<EventHandler>(handlers);
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                for (EventHandler handler : targets) {
                    handler.afterEvent(event, result, data);
                }
            }
        });
    }
}
