package com.ralviria.shushubuyue.activity;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

class LookPhotoTabTwoRefreshListener implements PullLoadMoreRecyclerView.b_2 {
    final LookPhotoActivity activity;

    LookPhotoTabTwoRefreshListener(LookPhotoActivity activity){
        this.activity=activity;
    }

    @Override
    public void a() {
        activity.meiyanRecycler.setRefreshing(true);
        activity.meiyanRecycler.postDelayed(new LookPhotoTabTwoRefreshTask(this), 3000);
    }

    @Override
    public void b() {
        // Load-more is also delayed 3000 ms, without setting the refreshing state.
        activity.meiyanRecycler.postDelayed(new LookPhotoTabTwoLoadMoreTask(this), 3000);
    }
}
