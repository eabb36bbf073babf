/*
 * Shows two photo albums, each in its own pull-to-load grid, and lets the user add photos to them.
 * albumType picks the album in play: 1 uses suyanId and recyclerView, 2 uses meiyanId and
 * meiyanRecyclerView. initViews reads the "uid" and "albumType" cookies and the album ids from
 * AppPrefs, styles the tabs, then requests the first page of the active album. parsePhotoList
 * turns a JSON response into PhotoBean entries for whichever album albumType names when it runs,
 * or shows the no-data layout. onActivityResult turns a returned "photopath" extra into a File and
 * passes it to uploadPhoto.
 */
package com.ralviria.shushubuyue.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.adapter.AlbumAdapter;
import com.ralviria.shushubuyue.api.ApiClient;
import com.ralviria.shushubuyue.params.PhotoListPostParams;
import com.ralviria.shushubuyue.params.UploadPhotoPostParams;
import com.ralviria.shushubuyue.result.PhotoListResult;
import com.ralviria.shushubuyue.result.UploadPhotoResult;
import com.ralviria.shushubuyue.bean.PhotoBean;
import com.ralviria.shushubuyue.cookie.CookieHelper;
import com.ralviria.shushubuyue.prefs.AppPrefs;
import com.ralviria.shushubuyue.ui.AppManager2;
import com.ralviria.shushubuyue.ui.DensityUtil;
import com.ralviria.shushubuyue.ui.SignUtil;
import com.ralviria.shushubuyue.ui.SpacingItemDecoration;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPhotoActivity extends BaseActivity {

    PullLoadMoreRecyclerView recyclerView, meiyanRecyclerView;
    LinearLayout noDataLayout;
    TextView suyanTab, meiyanTab;
    private ImageView rightImage;
    String suyanId, meiyanId;
    private AppPrefs prefs;
    private String uid;
    /**
     * Overwritten from the response's "pagecount" on every successful parse.
     */
    int pageCount = 0;
    ArrayList<PhotoBean> suyanPhotos = new ArrayList<>();
    ArrayList<PhotoBean> meiyanPhotos = new ArrayList<>();
    /**
     * Page requested by initViews; parsePhotoList reads it to choose between building an adapter
     * (page 1) and only refreshing one.
     */
    int page = 1;

    AlbumAdapter suyanAdapter = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_album;
    }

    @Override
    public void initViews() {
        uid = CookieHelper.getCookieValue("uid", this);
        noDataLayout = (LinearLayout) findViewById(R.id.nodata);
        recyclerView = (PullLoadMoreRecyclerView) findViewById(R.id.recyclerview);
        meiyanRecyclerView = (PullLoadMoreRecyclerView) findViewById(R.id.lv_meiyan);

        suyanTab = (TextView) findViewById(R.id.tv_suyan);
        meiyanTab = (TextView) findViewById(R.id.tv_meiyan);

        rightImage = (ImageView) findViewById(R.id.iv_right);

        // Both grids get the same setup, so switching albums changes only which grid is visible.
        setupRecyclerView(recyclerView);
        setupRecyclerView(meiyanRecyclerView);

        prefs = AppPrefs.getInstance(MyPhotoActivity.this);
        suyanId = prefs.getString("suyanID");
        meiyanId = prefs.getString("meiyanID");

        // The cookie holds text, so a missing or empty value falls back to album 1; a non-numeric
        // value makes parseInt throw NumberFormatException.
        String albumTypeValue = CookieHelper.getCookieValue("albumType", this);

        if (TextUtils.isEmpty(albumTypeValue)) {
            albumType = 1;
        } else {
            albumType = Integer.parseInt(albumTypeValue);
        }

        // Values other than 1 or 2 style neither tab and load nothing.
        if (albumType == 1) {
            addSkinAttr(suyanTab, "background", R.drawable.album_top_shape_left);
            addSkinAttr(suyanTab, "textColor", R.color.titlecolor);
            addSkinAttr(meiyanTab, "background", R.drawable.album_top_shape_left_unselect);
            addSkinAttr(meiyanTab, "textColor", R.color.bottomcolor);
            loadPhotos(suyanId, albumType, page, pageSize);
        } else if (albumType == 2) {
            addSkinAttr(meiyanTab, "background", R.drawable.album_top_shape_right);
            addSkinAttr(meiyanTab, "textColor", R.color.titlecolor);
            addSkinAttr(suyanTab, "background", R.drawable.album_top_shape_left_unselect);
            addSkinAttr(suyanTab, "textColor", R.color.bottomcolor);
            // Album 2 must show its own grid and hide both the album 1 grid and the no-data view
            // before its first page arrives.
            meiyanRecyclerView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            loadPhotos(meiyanId, albumType, page, pageSize);
        }

    }

    /**
     * The parameter shadows the field of the same name, so this works on whichever grid is passed
     * in: a 3-column staggered grid with 10dp item spacing.
     */
    private void setupRecyclerView(PullLoadMoreRecyclerView recyclerView) {
        recyclerView.setStaggeredGridLayout(3);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtil.dp2px(this, 10.0F)));
        recyclerView.setBackgroundColor(getResources().getColor(R.color.contentbg));
        recyclerView.setColorSchemeResources(R.color.titlecolor, R.color.titlecolor,
                R.color.titlecolor);
        recyclerView.setFooterViewText("正在加载");
    }

    @Override
    public void initListeners() {
        recyclerView.setOnPullLoadMoreListener(new MyPhotoTabOneRefreshListener(this));
        meiyanRecyclerView.setOnPullLoadMoreListener(new MyPhotoTabTwoRefreshListener(this));
        suyanTab.setOnClickListener(new AlbumLeftTabListener(this));

        meiyanTab.setOnClickListener(new AlbumRightTabListener(this));

        rightImage.setOnClickListener(new AddPhotoListener(this));
    }

    /**
     * Items per request, sent as pageSize and included in the signature.
     */
    int pageSize = 12;
    AlbumAdapter meiyanAdapter = null;
    /**
     * 1 or 2; parsePhotoList and onActivityResult read it again later, so it must still name the
     * album that was requested.
     */
    int albumType = 1;

    protected void loadPhotos(String albumId, int type, int page, int pageSize) {
        PhotoListPostParams params = new PhotoListPostParams();
        params.setAlbumId(albumId);
        params.setUid(uid);
        params.setMode("0");
        params.setType(type);
        params.setPage(page);
        params.setPageSize(pageSize);
        params.setClientType("1");
        // Each of albumId, page, pageSize and "1" is signed on its own, the four results are
        // concatenated and that string is signed again. For page 1 and pageSize 12 the inner
        // inputs are albumId, "1", "12" and "1". uid, mode and type are not part of the signed
        // input.
        params.setSign(SignUtil.sign(SignUtil.sign(albumId) + SignUtil.sign(page + "") + SignUtil.sign(pageSize + "") + SignUtil.sign("1")));
        ApiClient client = ApiClient.getInstance(this);
        client.getPhotoList(params, new AlbumListCallback(this, this, PhotoListResult.class, false, true));
    }

    void parsePhotoList(String data) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
            // A missing "status", "pagecount" or "data" key throws JSONException, which the catch
            // below turns into the no-data layout.
            if (jsonObject.getString("status").equals("ok")) {
                pageCount = jsonObject.getInt("pagecount");
                JSONArray dataArray = jsonObject.getJSONArray("data");
                // An empty page hides both grids even though pageCount has already been updated.
                if (dataArray == null || dataArray.length() <= 0) {
                    recyclerView.setVisibility(View.GONE);
                    meiyanRecyclerView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    return;
                }
                noDataLayout.setVisibility(View.GONE);
                Gson gson = new Gson();
                // Entries go into the list for the current albumType, not for the type carried by
                // the request.
                if (albumType == 1) {

                    // Each element is read back into a PhotoBean by Gson from its own JSON text
                    // and appended after the entries already in the list.
                    for (int i = 0; i < dataArray.length(); i++) {
                        // 原生json
                        JSONObject jsonPart = (JSONObject) dataArray.get(i);
                        // 转为实体bean
                        PhotoBean entity = gson.fromJson(jsonPart.toString(), PhotoBean.class);
                        suyanPhotos.add(entity);
                    }

                    // The adapter is built on the first page only and wraps the list object
                    // itself, so later appends need only notifyDataSetChanged.
                    if (page == 1) {
                        if (suyanAdapter == null) {
                            suyanAdapter = new AlbumAdapter(suyanPhotos, this);
                            recyclerView.setAdapter(suyanAdapter);
                        } else {
                            suyanAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Pages after the first refresh the adapter created when page 1 was
                        // loaded.
                        suyanAdapter.notifyDataSetChanged();
                    }
                } else if (albumType == 2) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        // 原生json
                        JSONObject jsonPart = (JSONObject) dataArray.get(i);
                        // 转为实体bean
                        PhotoBean entity = gson.fromJson(jsonPart.toString(), PhotoBean.class);
                        meiyanPhotos.add(entity);
                    }
                    if (page == 1) {
                        if (meiyanAdapter == null) {
                            meiyanAdapter = new AlbumAdapter(meiyanPhotos, this);
                            meiyanRecyclerView.setAdapter(meiyanAdapter);
                        } else {
                            meiyanAdapter.notifyDataSetChanged();
                        }
                    } else {
                        meiyanAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // A non-ok status shows the server's "msg" as a toast and replaces both grids with
                // the no-data layout.
                String msg = jsonObject.getString("msg");
                meiyanRecyclerView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            meiyanRecyclerView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 上传服务器
     *
     * @param photo
     */
    protected void uploadPhoto(String uid, String albumId, File photo) {

        UploadPhotoPostParams params = new UploadPhotoPostParams();
        params.setAlbumId(albumId);
        params.setUid(uid);
        params.setPhoto(photo);
        params.setClientType("1");
        // Only albumId and the client type "1" go into the signature; the uid and the photo file
        // are sent unsigned.
        params.setSign(SignUtil.sign(SignUtil.sign(albumId) + SignUtil.sign("1")));
        ApiClient client = ApiClient.getInstance(this);
        // The upload result is passed to PhotoUploadCallback along with this activity, in the same
        // way loadPhotos uses AlbumListCallback.
        client.addPhoto(params, new PhotoUploadCallback(this, this, UploadPhotoResult.class, false, true));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is dropped before the result code is checked.
        if (data == null) return;
        if (resultCode != RESULT_CANCELED) {
            String path = "file://" +
                    data.getStringExtra("photopath");
            File file = null;
            switch (requestCode) {
                // Request 1000 uploads to the album selected when the result arrives.
                case 1000:
                    try {
                        URI uri = new URI(path);
                        file = new File(uri);
                        if (albumType == 1) {
                            uploadPhoto(uid, suyanId, file);
                        } else if (albumType == 2) {
                            uploadPhoto(uid, meiyanId, file);
                        }
                    } catch (Exception e) {
                        Toast.makeText(MyPhotoActivity.this, "上传图片失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Request 2000 always uploads to the meiyan album, whatever albumType is; any
                // other request code is ignored.
                case 2000:
                    try {
                        URI uri = new URI(path);
                        file = new File(uri);
                        uploadPhoto(uid, meiyanId, file);
                    } catch (Exception e) {
                        Toast.makeText(MyPhotoActivity.this, "上传图片失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        AppManager2.getInstance().finishAll();
        super.onDestroy();
    }

}
