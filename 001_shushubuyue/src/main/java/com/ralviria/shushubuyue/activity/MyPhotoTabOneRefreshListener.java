package com.ralviria.shushubuyue.activity;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

/**
 * Pull-to-refresh and load-more listener for the first album list in MyPhotoActivity. Each gesture
 * posts a task that runs 3000 ms later through recyclerView's handler.
 */
class MyPhotoTabOneRefreshListener implements PullLoadMoreRecyclerView.PullLoadMoreListener {
    /**
     * Package-visible so the posted tasks can read the activity.
     */
    final MyPhotoActivity activity;

    MyPhotoTabOneRefreshListener(MyPhotoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onRefresh() {
        activity.recyclerView.setRefreshing(true);
        // The spinner is on now; the reload happens in the delayed task.
        activity.recyclerView.postDelayed(new MyPhotoTabOneRefreshTask(this), 3000);
    }

    @Override
    public void onLoadMore() {
        activity.recyclerView.postDelayed(new MyPhotoTabOneLoadMoreTask(this), 3000);
    }
}
