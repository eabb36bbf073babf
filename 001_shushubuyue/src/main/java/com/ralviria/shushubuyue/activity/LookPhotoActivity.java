/*
 * Shows one user's photos from two albums, each in its own tab as a three-column staggered grid
 * loaded twelve at a time. initViews reads the uid cookie, the two album ids from the launching
 * intent and the last chosen tab from AppPrefs, then styles the tabs and requests the first page.
 * The request callback passes the raw response to parsePhotoList, which appends to that tab's list
 * and creates or refreshes its adapter. photoType, pageNum and pageCount are fields shared with
 * the listeners built in initListeners, so photoType and pageNum must describe the request whose
 * response is being parsed.
 */
package com.ralviria.shushubuyue.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.adapter.PhotoAdapter;
import com.ralviria.shushubuyue.api.ApiClient;
import com.ralviria.shushubuyue.params.PhotoListPostParams;
import com.ralviria.shushubuyue.result.PhotoListResult;
import com.ralviria.shushubuyue.bean.PhotoBean;
import com.ralviria.shushubuyue.cookie.CookieHelper;
import com.ralviria.shushubuyue.prefs.AppPrefs;
import com.ralviria.shushubuyue.ui.AppManager2;
import com.ralviria.shushubuyue.ui.DensityUtil;
import com.ralviria.shushubuyue.ui.SignUtil;
import com.ralviria.shushubuyue.ui.SpacingItemDecoration;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LookPhotoActivity extends BaseActivity {
    PullLoadMoreRecyclerView suyanRecycler, meiyanRecycler;
    LinearLayout noDataLayout;
    /**
     * Holds the total page count from the last "ok" response's "pagecount"; it is 0 until one
     * arrives.
     */
    int pageCount = 0;
    String uid;
    TextView suyanTab, meiyanTab;
    String suyanAlbumId, meiyanAlbumId;
    /**
     * These lists are handed to the adapters, so adding to them and calling notifyDataSetChanged
     * updates the grids.
     */
    ArrayList<PhotoBean> suyanPhotos = new ArrayList<PhotoBean>();
    ArrayList<PhotoBean> meiyanPhotos = new ArrayList<PhotoBean>();
    /**
     * Pages start at 1, and each request asks for 12 photos.
     */
    int pageNum = 1, pageSize = 12;
    private PhotoAdapter suyanAdapter = null, meiyanAdapter = null;
    /**
     * A value of 1 selects the first tab and album and 2 selects the second; initViews reads it
     * from the "look_photo_type" preference and uses 1 when that is empty.
     */
    int photoType = 1;
    AppPrefs sharedPrefs;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lookphoto;
    }

    @Override
    public void initViews() {
        uid = CookieHelper.getCookieValue("uid", this);
        noDataLayout = (LinearLayout) findViewById(R.id.nodata);
        suyanRecycler = (PullLoadMoreRecyclerView) findViewById(R.id.recyclerview);
        meiyanRecycler = (PullLoadMoreRecyclerView) findViewById(R.id.lv_meiyan);
        suyanTab = (TextView) findViewById(R.id.tv_suyan);
        meiyanTab = (TextView) findViewById(R.id.tv_meiyan);
        suyanAlbumId = getIntent().getStringExtra("suyanAlbumId");
        meiyanAlbumId = getIntent().getStringExtra("meiyanAlbumId");
        setupRecycler(suyanRecycler);
        setupRecycler(meiyanRecycler);
        sharedPrefs = AppPrefs.getInstance(this);
        String typeStr = sharedPrefs.getString("look_photo_type");
        if (TextUtils.isEmpty(typeStr)) {
            photoType = 1;
        } else {
            // A non-numeric stored value throws NumberFormatException here. A number other than 1
            // or 2 styles neither tab and sends no request.
            photoType = Integer.parseInt(typeStr);
        }
        // Tab one is styled as selected, and grid visibility is left as the layout sets it.
        if (photoType == 1) {
            addSkinAttr(suyanTab, "background", R.drawable.album_top_shape_left);
            addSkinAttr(suyanTab, "textColor", R.color.titlecolor);
            addSkinAttr(meiyanTab, "background", R.drawable.album_top_shape_left_unselect);
            addSkinAttr(meiyanTab, "textColor", R.color.bottomcolor);
            requestPhotos(uid, suyanAlbumId, photoType, pageNum, pageSize);
        } else if (photoType == 2) {
            addSkinAttr(meiyanTab, "background", R.drawable.album_top_shape_right);
            addSkinAttr(meiyanTab, "textColor", R.color.titlecolor);
            addSkinAttr(suyanTab, "background", R.drawable.album_top_shape_left_unselect);
            addSkinAttr(suyanTab, "textColor", R.color.bottomcolor);
            // Tab two shows only its own grid and hides the empty view before its first page
            // loads.
            meiyanRecycler.setVisibility(View.VISIBLE);
            suyanRecycler.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            requestPhotos(uid, meiyanAlbumId, photoType, pageNum, pageSize);
        }
    }

    /**
     * Gives both grids the same setup: 3 staggered columns, 10 dp spacing converted to pixels, the
     * content background, one refresh colour repeated three times and a loading footer.
     */
    private void setupRecycler(PullLoadMoreRecyclerView recyclerView){
        recyclerView.setStaggeredGridLayout(3);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtil.dp2px(this, 10.0F)));
        recyclerView.setBackgroundColor(getResources().getColor(R.color.contentbg));
        recyclerView.setColorSchemeResources(R.color.titlecolor, R.color.titlecolor, R.color.titlecolor);
        recyclerView.setFooterViewText("正在加载");
    }

    @Override
    public void initListeners() {
        suyanRecycler.setOnPullLoadMoreListener(new LookPhotoTabOneRefreshListener(this));
        meiyanRecycler.setOnPullLoadMoreListener(new LookPhotoTabTwoRefreshListener(this));
        suyanTab.setOnClickListener(new LookPhotoTabOneClickListener(this));
        meiyanTab.setOnClickListener(new LookPhotoTabTwoClickListener(this));
    }

    /**
     * The vcode signs albumId, page, pagesize and source "1" separately, concatenates the four
     * signatures and signs the result. With page 1 and pagesize 12, the inner parts are
     * sign(albumId), sign("1"), sign("12") and sign("1"). uid, type and status "2" are sent
     * unsigned.
     */
    protected void requestPhotos(String uid, String albumId, int type, int page, int pagesize) {
        PhotoListPostParams params = new PhotoListPostParams();
        params.setAlbumId(albumId);
        params.setBuyerUid(uid);
        params.setStatus("2");
        params.setType(type);
        params.setPage(page);
        params.setPagesize(pagesize);
        params.setSource("1");
        String vcode = SignUtil.sign(SignUtil.sign(albumId) + SignUtil.sign(page + "") + SignUtil.sign(pagesize + "") + SignUtil.sign("1"));
        params.setVcode(vcode);
        ApiClient.getInstance(this).getPhotoList(params, new LookPhotoRequestCallback(this, LookPhotoActivity.this, PhotoListResult.class, false, true));
    }

    /**
     * Only status "ok" with a non-empty data array fills a grid. An empty array, status "002", any
     * other status or a JSONException hides both grids and shows the empty view; only the
     * other-status case also toasts the server's "msg".
     */
    void parsePhotoList(String response) {
        try {
            JSONObject result = new JSONObject(response);
            String status = result.getString("status");
            if (status.equals("ok")) {
                // Read before the array, so pageCount updates even when the page turns out to be
                // empty.
                pageCount = result.getInt("pagecount");
                JSONArray jsonArray = result.getJSONArray("data");
                if (jsonArray != null && jsonArray.length() > 0) {
                    noDataLayout.setVisibility(View.GONE);

                    Gson gson = new Gson();

                    // Items are routed by the current photoType field, so it must still name the
                    // tab whose album was requested.
                    if (photoType == 1) {

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element is turned back into a string and mapped onto PhotoBean
                            // by Gson field names.
                            PhotoBean bean = gson.fromJson(((JSONObject) jsonArray.get(i)).toString(), PhotoBean.class);
                            suyanPhotos.add(bean);
                        }

                        // This method only appends and never clears a list. On page 1 the adapter
                        // is created once and bound; later pages reuse it and rely on an earlier
                        // page-1 response having created it.
                        if (pageNum == 1) {
                            if (suyanAdapter == null) {
                                suyanAdapter = new PhotoAdapter(suyanPhotos, this, uid);
                                suyanRecycler.setAdapter(suyanAdapter);
                            } else {
                                suyanAdapter.notifyDataSetChanged();
                            }
                        } else {
                            suyanAdapter.notifyDataSetChanged();
                        }
                    } else if (photoType == 2) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            PhotoBean bean = gson.fromJson(((JSONObject) jsonArray.get(i)).toString(), PhotoBean.class);
                            meiyanPhotos.add(bean);
                        }

                        if (pageNum == 1) {
                            if (meiyanAdapter == null) {
                                meiyanAdapter = new PhotoAdapter(meiyanPhotos, this, uid);
                                meiyanRecycler.setAdapter(meiyanAdapter);
                            } else {
                                meiyanAdapter.notifyDataSetChanged();
                            }
                        } else {
                            meiyanAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Any empty page, including a later one, hides both grids, not just the
                    // current tab's.
                    suyanRecycler.setVisibility(View.GONE);
                    meiyanRecycler.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            } else if (status.equals("002")) {
                meiyanRecycler.setVisibility(View.GONE);
                suyanRecycler.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                String msg = result.getString("msg");
                meiyanRecycler.setVisibility(View.GONE);
                suyanRecycler.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                Toast.makeText(LookPhotoActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            meiyanRecycler.setVisibility(View.GONE);
            suyanRecycler.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        AppManager2.getInstance().clearAll();
        super.onDestroy();
    }
}
