package com.ralviria.shushubuyue.activity;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

/**
 * Pull-to-refresh and load-more listener for the first tab's list. Each gesture posts a task that
 * runs 3000 ms later through the list view's handler.
 */
class LookPhotoTabOneRefreshListener implements PullLoadMoreRecyclerView.PullLoadMoreListener {
    /**
     * Package-visible so the posted tasks can reach the activity.
     */
    final LookPhotoActivity activity;

    LookPhotoTabOneRefreshListener(LookPhotoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onRefresh() {
        activity.suyanRecycler.setRefreshing(true);
        // The spinner is turned on now; the delayed task starts the actual reload.
        activity.suyanRecycler.postDelayed(new LookPhotoTabOneRefreshTask(this), 3000);
    }

    @Override
    public void onLoadMore() {
        activity.suyanRecycler.postDelayed(new LookPhotoTabOneLoadMoreTask(this), 3000);
    }
}
