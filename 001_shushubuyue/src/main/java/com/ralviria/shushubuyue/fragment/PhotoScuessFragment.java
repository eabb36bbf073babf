/*
 * Shows the paged list of photo matches (type "1") for the uid read from cookies. onCreateView
 * sends the first list request and then sets up the pull-to-load RecyclerView. PhotoScuessCallback
 * receives the reply, and handleUserList appends rows to users and creates or refreshes the
 * adapter. The page, pageSize and pageCount fields hold the paging state; the load-more listener
 * and item click listener are given a reference to this fragment. requestAddBlack sends a
 * blacklist request for one row, and the row position goes to its callback.
 */
package com.ralviria.shushubuyue.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.google.gson.Gson;
import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.adapter.MatchRecordAdapter;
import com.ralviria.shushubuyue.api.ApiClient;
import com.ralviria.shushubuyue.params.AddBlackPostParams;
import com.ralviria.shushubuyue.params.MatchSuccessPostParams;
import com.ralviria.shushubuyue.result.FeedBackResult;
import com.ralviria.shushubuyue.result.MatchSuccessResult;
import com.ralviria.shushubuyue.bean.MatchUserBean;
import com.ralviria.shushubuyue.cookie.CookieHelper;
import com.ralviria.shushubuyue.ui.ItemDividerDecoration;
import com.ralviria.shushubuyue.ui.SignUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import solid.ren.skinlibrary.base.SkinBaseFragment;

public class PhotoScuessFragment extends SkinBaseFragment {
    /**
     * Bound in onCreateView; handleUserList changes its visibility and adapter, so the view must
     * exist before a reply is handled.
     */
    PullLoadMoreRecyclerView recordList;
    private LinearLayout noDataLayout;
    /**
     * Holds the last pagecount from an ok reply; it stays 0 until one arrives.
     */
    int pageCount = 0;
    /**
     * Rows from every page loaded so far, kept in order. It is appended to and never cleared here,
     * and being empty is what allows the no-data layout to show.
     */
    ArrayList<MatchUserBean> users = new ArrayList<MatchUserBean>();
    /**
     * Current page, starting at 1. At 1, handleUserList builds a new adapter; at any other value
     * it notifies the existing one.
     */
    int page = 1;
    int pageSize = 10;
    MatchRecordAdapter adapter = null;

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
        // Uses the same layout as the no-photo list, inflated without a parent.
        View view = inflater.inflate(R.layout.fragment_photomatchscuess, null);
        String uid = CookieHelper.getCookieValue("uid", getContext());
        // The first request uses page 1 and page size 10; the reply arrives later via
        // PhotoScuessCallback.
        requestUserList(uid, page, pageSize);
        recordList = (PullLoadMoreRecyclerView) view.findViewById(R.id.rl_record);
        recordList.setColorSchemeResources(R.color.titlecolor, R.color.titlecolor);
        recordList.setLinearLayout();
        noDataLayout = (LinearLayout) view.findViewById(R.id.nodata);
        recordList.addItemDecoration(new ItemDividerDecoration(getContext(), LinearLayoutManager.VERTICAL));
        recordList.setItemAnimator(new DefaultItemAnimator());

        // Set after recordList is fully configured.
        setLoadMoreListener();
        return view;
    }

    protected void requestAddBlack(String uid, String who, int postion) {
        AddBlackPostParams params = new AddBlackPostParams();
        params.setUserid(uid);
        // Type "1" marks this request as coming from the photo match list.
        params.setType("1");
        params.setUsername(who);
        params.setSource("1");
        String sign = SignUtil.sign(uid);
        String sign2 = SignUtil.sign("1");
        // vcode = sign(sign(uid) + sign("1")); the page is not part of it here.
        String signUid = SignUtil.sign(sign + sign2);
        params.setVcode(signUid);

        // The position argument lets the callback act on the row that was blacklisted.
        ApiClient.getInstance(getContext()).addPhotoBlacklist(params,
                new PhotoBlacklistCallback(PhotoScuessFragment.this, getContext(), FeedBackResult.class,
                        false, true, postion));
    }

    protected void requestUserList(String uid, int page, int pageSize) {
        MatchSuccessPostParams params = new MatchSuccessPostParams();
        params.setUserid(uid);
        params.setType("1");
        // The page parameter shadows the field; handleUserList decides new or existing adapter
        // from the field.
        params.setPage(page);
        params.setPagesize(pageSize);
        params.setSource("1");
        String sign = SignUtil.sign(uid);
        // For page 2 this gives sign("2"), so vcode = sign(sign(uid) + sign("2") + sign("1")) and
        // differs from page to page.
        String sign1 = SignUtil.sign(page + "");
        String sign2 = SignUtil.sign("1");
        String signUid = SignUtil.sign(sign + sign1 + sign2);
        params.setVcode(signUid);

        ApiClient.getInstance(getContext()).getPhotoMatchSuccessList(params, new PhotoScuessCallback(PhotoScuessFragment.this, getContext(), MatchSuccessResult.class, false, true));
    }

    /**
     * Needs status "ok" plus pagecount and data keys. A missing key throws JSONException, and
     * that, a non-ok status or an empty array all show the no-data layout when no rows are held.
     */
    final void handleUserList(String data) {
        JSONObject obj;
        JSONObject dataObj;
        JSONArray objArray;
        try {
            obj = new JSONObject(data);
            // Any other status skips all parsing; loaded rows stay as they are.
            if (obj.getString("status").equals("ok")) {
                // A missing pagecount or data key throws here and ends in the catch block.
                pageCount = obj.getInt("pagecount");
                objArray = obj.getJSONArray("data");
                if (objArray != null && objArray.length() > 0) {
                    recordList.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);

                    Gson gson = new Gson();
                    for (int i = 0; i < objArray.length(); i++) {
                        dataObj = objArray.getJSONObject(i);
                        // Each element is serialized back to text and mapped onto MatchUserBean,
                        // so unmatched keys are dropped.
                        MatchUserBean user = gson.fromJson(dataObj.toString(), MatchUserBean.class);
                        users.add(user);
                    }
                    // On page 1 the adapter wraps users. Later pages only call
                    // notifyDataSetChanged, because the rows were appended to that same list.
                    if (page == 1) {
                        adapter = new MatchRecordAdapter(getContext(), users);
                        recordList.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // The click listener is replaced on every successful load.
                    adapter.setOnItemClickListener(new PhotoAdapterClickListener(PhotoScuessFragment.this));
                } else if (users.isEmpty()) {
                    recordList.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            } else if (users.isEmpty()) {
                recordList.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // After a parse error, the no-data layout replaces the list only when users is empty.
            if (users.isEmpty()) {
                recordList.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setLoadMoreListener() {
        // The listener gets this fragment to reach page, pageCount and requestUserList.
        recordList.setOnPullLoadMoreListener(new PhotoLoadMoreListener(PhotoScuessFragment.this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page under this name; onPause ends the same one.
        MobclickAgent.onResume(getContext());
        MobclickAgent.onPageStart("PhotoScuessFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getContext());
        MobclickAgent.onPageEnd("PhotoScuessFragment");
    }
}
