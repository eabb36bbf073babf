/*
 * Shows the match-success screen, whose top toggle switches between a photo result fragment and a
 * no-photo result fragment in the content frame. initViews reads the match_scuess_type preference:
 * "suyan" opens the photo fragment, "meiyan" the no-photo one and null the photo one. Any other
 * value shows neither. Each fragment is created and added the first time it is chosen and after
 * that only hidden or shown, so switching keeps its state.
 */
package com.ralviria.shushubuyue.activity;

import com.umeng.analytics.MobclickAgent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.fragment.NoPhotoScuessFragment;
import com.ralviria.shushubuyue.fragment.PhotoScuessFragment;
import com.ralviria.shushubuyue.prefs.AppPrefs;
import com.ralviria.shushubuyue.ui.AppManager2;
import com.ralviria.shushubuyue.view.TopView;

/**
 * 匹配成功界面
 */
public class MatchScuessActivity extends BaseActivity {


    private TopView topView;
    private TextView tvSuyan,tvMeiyan;
    private PhotoScuessFragment photoFragment = null;
    private NoPhotoScuessFragment noPhotoFragment = null;
    /**
     * Value of match_scuess_type read once in initViews.
     */
    private String matchType;
    AppPrefs prefs;


    @Override
    public int getLayoutId() {
        return R.layout.activity_matchscuess;
    }

    @Override
    public void initViews() {
        topView = (TopView) findViewById(R.id.topview);
        addSkinAttr(topView, "background", R.color.titlecolor);
        tvSuyan = topView.getTv_suyan();
        tvMeiyan = topView.getTv_meiyan();
        prefs = AppPrefs.getInstance(this);
        matchType = prefs.getString("match_scuess_type"); //得到匹配成功的类型

        // Hides the centre title and shows the two-way toggle in its place.
        topView.getTv_title_center().setVisibility(View.GONE);
        topView.getLl_yue().setVisibility(View.VISIBLE);

        if(matchType!=null){
            if(matchType.equals("suyan")){
                showPhotoTab();
            }else if(matchType.equals("meiyan")){
                showNoPhotoTab();
            }
        }else{
            showPhotoTab();
        }

    }

    @Override
    public void initListeners() {
       // Taps on the two halves go to listener objects that hold this activity.
       tvSuyan.setOnClickListener(new MatchSuccessSuyanClickListener(this));
       tvMeiyan.setOnClickListener(new MatchSuccessMeiyanClickListener(this));
    }
    // 隐藏所有的Fragment
    public void hideFragments(FragmentTransaction ft) {
        if (photoFragment != null) {
            ft.hide(photoFragment);
        }
        if (noPhotoFragment != null) {
            ft.hide(noPhotoFragment);
        }
    }
    /**
     * Marks the right half selected and the left unselected, then shows NoPhotoScuessFragment,
     * adding it under tag "nophoto" on first use.
     */
    final void  showNoPhotoTab(){
        tvMeiyan.setBackgroundResource(R.drawable.album_top_shape_right);
        tvSuyan.setBackgroundResource(0);
        tvMeiyan.setTextColor(getResources()
                .getColor(R.color.titlecolor));
        tvSuyan.setTextColor(getResources().getColor(
                R.color.bottomcolor));
        addSkinAttr(tvMeiyan, "background", R.drawable.album_top_shape_right);
        addSkinAttr(tvMeiyan, "textColor", R.color.titlecolor);
        addSkinAttr(tvSuyan, "background", R.drawable.album_top_shape_left_unselect);
        addSkinAttr(tvSuyan, "textColor", R.color.bottomcolor);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hideFragments(ft);
        if(noPhotoFragment ==null){
            noPhotoFragment = new NoPhotoScuessFragment();
            ft.add(R.id.content, noPhotoFragment, "nophoto");
        }else{
            ft.show(noPhotoFragment);
        }
        ft.commit();
    }



    /**
     * Same pattern for the left half and PhotoScuessFragment, which is added under tag "photo".
     */
    final void  showPhotoTab(){
        tvSuyan.setBackgroundResource(R.drawable.album_top_shape_left);
        tvMeiyan.setBackgroundResource(0);
        tvSuyan.setTextColor(getResources()
                .getColor(R.color.titlecolor));
        tvMeiyan.setTextColor(getResources().getColor(
                R.color.bottomcolor));
        addSkinAttr(tvSuyan, "background", R.drawable.album_top_shape_left);
        addSkinAttr(tvSuyan, "textColor", R.color.titlecolor);
        addSkinAttr(tvMeiyan, "background", R.drawable.album_top_shape_left_unselect);
        addSkinAttr(tvMeiyan, "textColor", R.color.bottomcolor);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hideFragments(ft);
        if(photoFragment ==null){
            photoFragment = new PhotoScuessFragment();
            ft.add(R.id.content, photoFragment, "photo");
        }else{
            ft.show(photoFragment);
        }
        ft.commit();
    }



    @Override
    public  void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("MatchScuessActivity");
        // Push resume uses the application context, matching the call in onPause.
        cn.jpush.android.api.JPushInterface.onResume(getApplicationContext());

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("MatchScuessActivity");
        cn.jpush.android.api.JPushInterface.onPause(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        AppManager2.getInstance().release();
        super.onDestroy();
    }
}
