/*
 * Drives the user's profile page, which shows two profile pictures, a remaining-amount text,
 * entries for account, settings and album, and swipe-to-refresh. onCreateView inflates the layout,
 * reads the uid cookie, creates the AppPrefs cache and attaches click listeners. onResume re-reads
 * uid and the sex cookie and restyles the header. It then draws the cached pic1 and pic2, and asks
 * the server for the remaining amount and, while cached values are missing, the photos and album
 * IDs. Each request fills a params object with userid, source "1" and a vcode derived from both,
 * and passes a callback built with this fragment. onActivityResult chains photo picking, cropping
 * and upload.
 */
package com.ralviria.shushubuyue.fragment;

import com.umeng.analytics.MobclickAgent;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.activity.ClipPhotoActivity;
import com.ralviria.shushubuyue.api.ApiClient;
import com.ralviria.shushubuyue.params.GetRemainPostParams;
import com.ralviria.shushubuyue.params.InitAlbumPostParams;
import com.ralviria.shushubuyue.params.UploadPic1PostParams;
import com.ralviria.shushubuyue.params.UploadPic2PostParams;
import com.ralviria.shushubuyue.params.UserPhotoPostParams;
import com.ralviria.shushubuyue.result.GetRemainResult;
import com.ralviria.shushubuyue.result.InitAlbumResult;
import com.ralviria.shushubuyue.result.UpdatePhotoResult;
import com.ralviria.shushubuyue.result.UserPhotoResult;
import com.ralviria.shushubuyue.prefs.AppPrefs;
import com.ralviria.shushubuyue.cookie.CookieHelper;
import com.ralviria.shushubuyue.ui.ConfirmDialog;
import com.ralviria.shushubuyue.ui.ImageLoaderHelper;
import com.ralviria.shushubuyue.ui.SignUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import solid.ren.skinlibrary.base.SkinBaseFragment;

/**
 * 我的
 */
public class MeFragment extends SkinBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private LinearLayout meiyanLayout;
    private LinearLayout suyanLayout;
    private RelativeLayout albumLayout;
    private RelativeLayout settingLayout;
    private RelativeLayout accountLayout;
    /**
     * Package-private, unlike most views here, so classes in this package that are handed this
     * fragment can reach it.
     */
    TextView remainText;
    SwipeRefreshLayout swipeRefresh;

    /**
     * Set in onCreateView; onResume reads pic1, pic2, suyanID and meiyanID from it, so it depends
     * on onCreateView having run first.
     */
    AppPrefs accountCache;

    /**
     * Read from the uid cookie in onCreateView and again on each resume; while it is empty,
     * onResume sends no request and onRefresh builds a sign-in prompt instead.
     */
    String uid;

    private ImageView settingIcon;
    private ImageView photoIcon;
    private ImageView accountIcon;

    ImageView meiyanImage;
    ImageView suyanImage;

    private RelativeLayout centerBgLayout;

    /**
     * Overlays on the two pictures; updatePicViews shows each one only while its picture URL is
     * empty.
     */
    CircleImageView pic1View;
    CircleImageView pic2View;

    private TextView photoDescText;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_me, null);
        uid =  CookieHelper.getCookieValue("uid",getContext());
        initViews(rootView);
        accountCache  = AppPrefs.getInstance(getActivity());
        bindClickListeners();
        return rootView;
    }

    private void bindClickListeners() {
        accountLayout.setOnClickListener(new MeAccountClickListener(this));
        settingLayout.setOnClickListener(new MeSettingsClickListener(this));
        meiyanLayout.setOnClickListener(new MeAvatarClickListener(this));
        suyanLayout.setOnClickListener(new MeTakePhotoClickListener(this));
        albumLayout.setOnClickListener(new MePhotoClickListener(this));
    }

    private void initViews(View rootView) {
        accountIcon = (ImageView) rootView.findViewById(R.id.iv_account);
        accountLayout = (RelativeLayout) rootView.findViewById(R.id.rl_account);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        settingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_seting);
        meiyanLayout  = (LinearLayout) rootView.findViewById(R.id.ll_meiyan);
        suyanLayout = (LinearLayout) rootView.findViewById(R.id.ll_suyan);
        suyanImage = (ImageView) rootView.findViewById(R.id.iv_suyan);
        meiyanImage = (ImageView) rootView.findViewById(R.id.iv_meiyan);
        albumLayout = (RelativeLayout) rootView.findViewById(R.id.rl_album);
        centerBgLayout = (RelativeLayout) rootView.findViewById(R.id.rl_center_bg);
        settingIcon = (ImageView) rootView.findViewById(R.id.iv_setting);
        photoIcon = (ImageView) rootView.findViewById(R.id.iv_photo);
        pic1View = (CircleImageView) rootView.findViewById(R.id.iv_pic1bg);
        pic2View = (CircleImageView) rootView.findViewById(R.id.iv_pic2bg);
        photoDescText = (TextView) rootView.findViewById(R.id.tv_photo_desc);
        remainText = (TextView) rootView.findViewById(R.id.tv_remain);
        // Swipe gestures call this fragment's onRefresh.
        swipeRefresh.setOnRefreshListener(this);
        // All four progress colors are the same resource, so the spinner keeps a single color.
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimary,
                R.color.colorPrimary,
                R.color.colorPrimary);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so a sign-in or sign-out on another screen is picked up when
        // the user returns here.
        uid =  CookieHelper.getCookieValue("uid",getContext());
        MobclickAgent.onResume(getActivity());
        MobclickAgent.onPageStart("MeFragment");
        if (!TextUtils.isEmpty(uid)) {
            requestBalance(uid);
        }

        String sex = CookieHelper.getCookieValue("sex",getContext());
        // Only the exact value 女 selects the girl drawables; an empty, missing or any other value
        // falls through to the boy set.
        if(!TextUtils.isEmpty(sex) && sex.equals("女")){
            centerBgLayout.setBackgroundResource(R.drawable.girl_center);
            settingIcon.setImageResource(R.drawable.icon_girl_seting);
            photoIcon.setImageResource(R.drawable.icon_girl_huiyuan);
            accountIcon.setImageResource(R.drawable.icon_account_female);
        }else {
            centerBgLayout.setBackgroundResource(R.drawable.boy_center);
            settingIcon.setImageResource(R.drawable.icon_seting);
            photoIcon.setImageResource(R.drawable.icon_huiyuan);
            accountIcon.setImageResource(R.drawable.icon_account_male);
        }
        String pic1 = accountCache.getString("pic1");
        String pic2 = accountCache.getString("pic2");
        String suyanId = accountCache.getString("suyanID");
        String meiyanId = accountCache.getString("meiyanID");
        // Cached pictures are drawn before any request, so the page fills at once. Example: with
        // pic1 cached and pic2 empty, both views update, and requestUserPhotos still goes out
        // because one value is missing.
        updatePicViews(pic1,pic2);
        if (!TextUtils.isEmpty(uid)) {
            if(TextUtils.isEmpty(pic1) || TextUtils.isEmpty(pic2)){
               requestUserPhotos(uid);
            }
            // Both album IDs must be cached for requestAlbums to be skipped.
            if(TextUtils.isEmpty(suyanId) || TextUtils.isEmpty(meiyanId)){
               requestAlbums(uid);
            }
        }
    }



    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
        MobclickAgent.onPageEnd("MeFragment");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored as well.
        if (data == null || resultCode == Activity.RESULT_CANCELED)
            return;

        // Request 1000 hands the picked path to ClipPhotoActivity under request 5000. The cropped
        // path that comes back under 5000 is then uploaded as pic1.
        switch (requestCode) {
            case 1000:
                String photoPath = data.getStringExtra("photopath");

                Intent crop = new Intent(getContext(), ClipPhotoActivity.class);
                // Uses the same "photopath" extra name that case 5000 reads back from the crop
                // result.
                crop.putExtra("photopath", photoPath);
                startActivityForResult(crop, 5000);
                break;

            case 2000:
                // Request 2000 uploads straight as pic2, with no crop step.
                String pathb = data.getStringExtra("photopath");
                try {
                    File fileb = new File(pathb);
                    // Uses the uid field as read at the last resume or view creation.
                    uploadPic2(uid, fileb);
                } catch (Exception e) {
                }
                break;

            case 5000:
                String photoPath2 = data.getStringExtra("photopath");
                try {
                    File filec = new File(photoPath2);
                    // The cropped file goes up as pic1, the picture that updatePicViews shows in
                    // suyanImage.
                    uploadPic1(uid, filec);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            default:
                break;
        }
    }

    /**
     * Asks initAlbum for the user's album records; the callback is given this fragment and the
     * context.
     */
    protected void requestAlbums(String uid) {
        InitAlbumPostParams initAlbumPostParams = new InitAlbumPostParams();
        initAlbumPostParams.setUserid(uid);
        initAlbumPostParams.setSource("1");

        // The uid and the source "1" are each signed, the two results are concatenated, and that
        // string is signed again. All five requests here build the vcode this way, so a change to
        // the scheme must be made in each one.
        String sign = SignUtil.sign(SignUtil.sign(uid) + SignUtil.sign("1"));
        initAlbumPostParams.setVcode(sign);

        ApiClient.getInstance(getContext()).initAlbum(initAlbumPostParams, new MeAlbumCallback(this,getContext(), InitAlbumResult.class,false,true));
    }

    /**
     * Sends the file as pic2, the picture shown in meiyanImage, through updatePic2.
     */
    protected void uploadPic2(String uid, File file) {
        UploadPic2PostParams uploadPic2PostParams = new UploadPic2PostParams();
        uploadPic2PostParams.setUserid(uid);
        uploadPic2PostParams.setPic2(file);
        uploadPic2PostParams.setSource("1");

        String sign = SignUtil.sign(SignUtil.sign(uid) + SignUtil.sign("1"));
        uploadPic2PostParams.setVcode(sign);

        ApiClient.getInstance(getContext()).updatePic2(uploadPic2PostParams, new MeiyanPhotoUploadCallback(this,getContext(), UpdatePhotoResult.class,false,true));
    }

    /**
     * Sends the file as pic1, the picture shown in suyanImage, through updatePic1.
     */
    protected void uploadPic1(String uid, File file) {
        UploadPic1PostParams uploadPic1PostParams = new UploadPic1PostParams();
        uploadPic1PostParams.setUserid(uid);
        uploadPic1PostParams.setPic1(file);
        uploadPic1PostParams.setSource("1");

        String sign = SignUtil.sign(SignUtil.sign(uid) + SignUtil.sign("1"));
        uploadPic1PostParams.setVcode(sign);

        ApiClient.getInstance(getContext()).updatePic1(uploadPic1PostParams, new SuyanPhotoUploadCallback(this,getContext(), UpdatePhotoResult.class,false,true));
    }

    /**
     * Fetches both profile picture URLs for the user; it runs on resume only while a cached URL is
     * missing, and on every refresh.
     */
    protected void requestUserPhotos(String uid) {
        UserPhotoPostParams params = new UserPhotoPostParams();
        params.setUserid(uid);
        params.setSource("1");

        String sign = SignUtil.sign(SignUtil.sign(uid) + SignUtil.sign("1"));
        params.setVcode(sign);

        ApiClient.getInstance(getContext()).getUserPhoto(params, new MePhotosLoadCallback(this,getContext(), UserPhotoResult.class,false,true));
    }

    /**
     * Example: with pic1 empty and pic2 a URL, pic1View shows over the default suyan icon, while
     * pic2View is hidden and meiyanImage loads pic2 through ImageLoaderHelper.
     */
    void updatePicViews(String pic1, String pic2) {

        if (!TextUtils.isEmpty(pic1)) {
            pic1View.setVisibility(View.GONE);
            ImageLoaderHelper.displayImage(suyanImage, pic1, R.drawable.icon_suyan);
        } else {
            pic1View.setVisibility(View.VISIBLE);
            suyanImage.setImageResource(R.drawable.icon_suyan);
        }

        if (!TextUtils.isEmpty(pic2)) {
            pic2View.setVisibility(View.GONE);
            ImageLoaderHelper.displayImage(meiyanImage, pic2, R.drawable.icon_meiyan);
        } else {
            pic2View.setVisibility(View.VISIBLE);
            meiyanImage.setImageResource(R.drawable.icon_meiyan);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Drawable drawable = meiyanImage.getDrawable();
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        bitmap.recycle();

    }


    /**
     * Without a uid, a ConfirmDialog is built with MeLoginRedirectListener; with one, photos and
     * albums are requested again whatever the cache holds.
     */
    @Override
    public void onRefresh() {
        if(TextUtils.isEmpty(uid)){
            ConfirmDialog dialog = new ConfirmDialog(getActivity(), "您还没有登录，请先登录", "是", "否");
            dialog.setListener(new MeLoginRedirectListener(this));
        }else {
            if (!TextUtils.isEmpty(uid)) {
                requestUserPhotos(uid);
                requestAlbums(uid);
            }
        }

        // Posted 2000 ms later whether or not any request was sent or has finished.
        new Handler().postDelayed(new MeRefreshStopRunnable(this),2000);
    }

    /**
     * Queries the remaining amount through getRemainMoney; onResume calls it each time while a uid
     * is present.
     */
    protected void requestBalance(String uid) {
        GetRemainPostParams getRemainPostParams = new GetRemainPostParams();
        getRemainPostParams.setUserid(uid);
        getRemainPostParams.setSource("1");

        String sign = SignUtil.sign(SignUtil.sign(uid) + SignUtil.sign("1"));
        getRemainPostParams.setVcode(sign);

        ApiClient.getInstance(getActivity()).getRemainMoney(getRemainPostParams, new MeBalanceCallback(this,getActivity(), GetRemainResult.class,false,true));
    }
}
