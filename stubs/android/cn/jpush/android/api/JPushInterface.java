// Stand-in for the JPush push SDK's JPushInterface. Push is a service not rebuilt here: nothing
// is ever pushed; an alias is only confirmed to the callback.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        if (debug) Log.d("JPush", "init (stand-in, no push service)");
    }

    /** Answers the callback with code 0 (success). */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        // Runs synchronously here; the real SDK answers later, after its service replies.
        if (callback != null) callback.gotResult(0, alias, null);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
