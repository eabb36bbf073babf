/*
 * Collects the asked permissions the activity lacks and runs the callback at once if there are
 * none. Otherwise it adds a ResultFragment that carries the callback and asks through it. The
 * fragment's result handler removes the fragment and calls back only when every permission was
 * granted.
 */
package com.ralviria.shushubuyue.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ralviria.shushubuyue.util.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions not yet held. The callback (may be null) runs at once when all are
 * held, else after the user grants them all; the result comes to a headless fragment, because
 * the calling activities do not handle onRequestPermissionsResult.
 */
public class PermissionUtil {

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions,
                                          PermissionHelper.PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        // Below API 23 nothing is checked, so missing stays empty and the callback runs
        // immediately.
        if (Build.VERSION.SDK_INT >= 23) {
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onPermissionGranted();
            }
            return;
        }
        ResultFragment fragment = new ResultFragment();
        fragment.callback = callback;
        // commitNow attaches the fragment synchronously, which it must be before its
        // requestPermissions call on the next line; the tag carries the request code.
        activity.getFragmentManager().beginTransaction().add(fragment, "permission" + requestCode).commitNow();
        fragment.requestPermissions(missing.toArray(new String[0]), requestCode);
    }

    public static class ResultFragment extends Fragment {
        PermissionHelper.PermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An empty result array, as when the request is interrupted, counts as refused;
            // otherwise a single denied entry makes the whole result false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (granted && callback != null) {
                callback.onPermissionGranted();
            }
        }
    }
}
