// Stands in for the skin library's skin manager. A skin is an apk in the
// app's assets under skin/; loading it opens its resources, and every registered view attribute
// (background, textColor, src) then takes the skin's resource of the same type and name, or the
// app's own where the skin has none. Restoring puts the app's own back. The chosen skin is kept in
// SharedPreferences and loaded again when the application starts.
package solid.ren.skinlibrary.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import solid.ren.skinlibrary.listener.ILoaderListener;

public class SkinManager {
    private static final String KEY_SKIN = "skin_name";
    private static SkinManager instance;
    private Context context;
    private Resources skinResources;
    private String skinPackage;
    private final Map<View, Map<String, Integer>> views = new WeakHashMap<>();

    public static synchronized SkinManager getInstance() {
        if (instance == null) {
            instance = new SkinManager();
        }
        return instance;
    }

    /** Called once by the application: loads the skin chosen last time, if any. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        String saved = prefs().getString(KEY_SKIN, null);
        if (saved != null) {
            try {
                open(saved);
            } catch (Exception e) {
                prefs().edit().remove(KEY_SKIN).apply();
            }
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("skin", Context.MODE_PRIVATE);
    }

    /** The skin file assets/skin/skinName; the listener hears start, then success or failure. */
    public void loadSkin(String skinName, ILoaderListener listener) {
        // The skin loads on the calling thread, so onStart and then onSuccess or onFailed all run
        // before loadSkin returns, while the real manager loads in a background task.
        listener.onStart();
        try {
            open(skinName);
        } catch (Exception e) {
            listener.onFailed("skin " + skinName + " not loaded: " + e);
            return;
        }
        prefs().edit().putString(KEY_SKIN, skinName).apply();
        applyAll();
        listener.onSuccess();
    }

    public void restoreDefaultTheme() {
        skinResources = null;
        skinPackage = null;
        prefs().edit().remove(KEY_SKIN).apply();
        applyAll();
    }

    private void open(String skinName) throws Exception {
        File dir = new File(context.getFilesDir(), "skin");
        dir.mkdirs();
        File file = new File(dir, skinName);
        try (InputStream in = context.getAssets().open("skin/" + skinName);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
        AssetManager assets = AssetManager.class.newInstance();
        int cookie = (Integer) AssetManager.class.getMethod("addAssetPath", String.class)
                .invoke(assets, file.getAbsolutePath());
        if (info == null || cookie == 0) {
            throw new IllegalArgumentException("not a skin package: " + file);
        }
        Resources app = context.getResources();
        skinResources = new Resources(assets, app.getDisplayMetrics(), app.getConfiguration());
        skinPackage = info.packageName;
    }

    /** Registers a view's attribute for skinning and gives it the current skin's resource at once. */
    public void register(View view, String attrName, int resId) {
        Map<String, Integer> attrs = views.get(view);
        if (attrs == null) {
            attrs = new LinkedHashMap<>();
            views.put(view, attrs);
        }
        attrs.put(attrName, resId);
        apply(view, attrName, resId);
    }

    private void applyAll() {
        for (Map.Entry<View, Map<String, Integer>> entry : new ArrayList<>(views.entrySet())) {
            for (Map.Entry<String, Integer> attr : entry.getValue().entrySet()) {
                apply(entry.getKey(), attr.getKey(), attr.getValue());
            }
        }
    }

    private void apply(View view, String attrName, int resId) {
        Resources res = view.getResources();
        int id = resId;
        if (skinResources != null) {
            int skinId = skinResources.getIdentifier(res.getResourceEntryName(resId), res.getResourceTypeName(resId), skinPackage);
            if (skinId != 0) {
                res = skinResources;
                id = skinId;
            }
        }
        if ("background".equals(attrName)) {
            view.setBackgroundDrawable(res.getDrawable(id));
        } else if ("textColor".equals(attrName)) {
            ((TextView) view).setTextColor(res.getColorStateList(id));
        } else if ("src".equals(attrName)) {
            ((ImageView) view).setImageDrawable(res.getDrawable(id));
        }
    }
}
