package com.ralviria.shushubuyue.activity;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

class LookPhotoTabOneRefreshListener implements PullLoadMoreRecyclerView.b_2 {
    final LookPhotoActivity activity;

    LookPhotoTabOneRefreshListener(LookPhotoActivity activity){
        this.activity=activity;
    }

    @Override
    public void a() {
        activity.suyanRecycler.setRefreshing(true);
        activity.suyanRecycler.postDelayed(new LookPhotoTabOneRefreshTask(this), 3000);
    }

    @Override
    public void b() {
        // Load-more is also delayed 3000 ms, without setting the refreshing state.
        activity.suyanRecycler.postDelayed(new LookPhotoTabOneLoadMoreTask(this), 3000);
    }
}
