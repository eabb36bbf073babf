// Stands in for the skin library's status-bar tint helper: where the window's
// status (navigation) bar is translucent, a coloured strip as high as the window's top (bottom) inset
// is laid over the top (bottom) of the window.
package solid.ren.skinlibrary.utils;

import solid.ren.skinlibrary.config.SkinConfig;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class SystemBarTintManager {
    private final Activity activity;
    private final View statusBarView;
    private final View navigationBarView;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
        statusBarView = barView(Gravity.TOP, "skin_status_tint");
        navigationBarView = barView(Gravity.BOTTOM, "skin_navigation_tint");
    }

    private View barView(final int gravity, String tag) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View view = decor.findViewWithTag(tag);
        if (view == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, gravity);
            view = new View(decor.getContext()) {
                @Override
                public WindowInsets onApplyWindowInsets(WindowInsets insets) {
                    getLayoutParams().height = gravity == Gravity.TOP
                            ? insets.getSystemWindowInsetTop() : insets.getSystemWindowInsetBottom();
                    requestLayout();
                    return insets;
                }
            };
            view.setTag(tag);
            view.setVisibility(View.GONE);
            decor.addView(view, params);
        }
        return view;
    }

    private void show(View bar, boolean enabled, int translucentFlag) {
        boolean translucent = (activity.getWindow().getAttributes().flags & translucentFlag) != 0;
        // The bar also stays hidden while SkinConfig forbids tinting, while the real helper shows
        // it whenever tinting is enabled and the window is translucent.
        boolean on = enabled && translucent && SkinConfig.isCanChangeStatusColor();
        bar.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        show(statusBarView, enabled, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        show(navigationBarView, enabled, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    /** Colours both bars. */
    public void setTintColor(int color) {
        statusBarView.setBackgroundColor(color);
        navigationBarView.setBackgroundColor(color);
    }
}
