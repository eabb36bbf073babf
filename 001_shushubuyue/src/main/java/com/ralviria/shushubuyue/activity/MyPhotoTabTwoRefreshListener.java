package com.ralviria.shushubuyue.activity;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

/**
 * Pull-to-refresh and load-more listener for the second album list in MyPhotoActivity. Each
 * gesture posts a task that runs 3000 ms later through meiyanRecyclerView's handler.
 */
class MyPhotoTabTwoRefreshListener implements PullLoadMoreRecyclerView.PullLoadMoreListener {
    /**
     * Package-visible so the posted tasks can read the activity.
     */
    final MyPhotoActivity activity;

    MyPhotoTabTwoRefreshListener(MyPhotoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onRefresh() {
        activity.meiyanRecyclerView.setRefreshing(true);
        // The spinner is on now; the reload happens in the delayed task.
        activity.meiyanRecyclerView.postDelayed(new MyPhotoTabTwoRefreshTask(this), 3000);
    }

    @Override
    public void onLoadMore() {
        activity.meiyanRecyclerView.postDelayed(new MyPhotoTabTwoLoadMoreTask(this), 3000);
    }
}
