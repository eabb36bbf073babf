package com.ralviria.shushubuyue.activity;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

/**
 * Pull-to-refresh and load-more listener for the second tab's list. Each gesture posts a task that
 * runs 3000 ms later through the list view's handler.
 */
class LookPhotoTabTwoRefreshListener implements PullLoadMoreRecyclerView.PullLoadMoreListener {
    /**
     * Package-visible so the posted tasks can reach the activity.
     */
    final LookPhotoActivity activity;

    LookPhotoTabTwoRefreshListener(LookPhotoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onRefresh() {
        activity.meiyanRecycler.setRefreshing(true);
        // The spinner is turned on now; the delayed task starts the actual reload.
        activity.meiyanRecycler.postDelayed(new LookPhotoTabTwoRefreshTask(this), 3000);
    }

    @Override
    public void onLoadMore() {
        activity.meiyanRecycler.postDelayed(new LookPhotoTabTwoLoadMoreTask(this), 3000);
    }
}
