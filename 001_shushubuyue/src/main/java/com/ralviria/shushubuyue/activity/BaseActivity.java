/*
 * Common base for the app's screens, built on the skin library's base activity. Subclasses supply
 * the layout id and the two init hooks. Each resume then re-applies the status and navigation bar
 * styling and picks the tint from the "sex" cookie.
 */
package com.ralviria.shushubuyue.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.cookie.CookieHelper;
import com.ralviria.shushubuyue.ui.AppManager;

import solid.ren.skinlibrary.base.SkinBaseActivity;
import solid.ren.skinlibrary.utils.SystemBarTintManager;

/**
 * Base for screens. onCreate registers the activity (onDestroy removes it), sets the layout, then
 * calls initViews() before initListeners(), so listeners can use views found in initViews().
 */
public abstract class BaseActivity extends SkinBaseActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(getLayoutId());
        initViews();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // FLAG_TRANSLUCENT_STATUS exists from API 19, so older systems skip it and get only the
        // tint manager below.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }

        // A new tint manager is built on every resume, so a "sex" cookie changed on another screen
        // recolors the bars once this one comes back.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        String sex = CookieHelper.getCookieValue("sex", this);
        if(!TextUtils.isEmpty(sex) && sex.equals("女")){
            tintManager.setTintColor(getResources().getColor(R.color.girl_color));
        }else{
            tintManager.setTintColor(getResources().getColor(R.color.titlecolor));
        }
    }
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
    public abstract void initListeners();

    public abstract int getLayoutId();

    public abstract void initViews();
}
