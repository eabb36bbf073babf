/*
 * Defers both pull-to-refresh and load-more by 3000 ms through the list view's postDelayed, so the
 * posted runnables run on the UI thread and reach the fragment through this listener's owner.
 */
package com.ralviria.shushubuyue.fragment;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

class PhotoLoadMoreListener implements PullLoadMoreRecyclerView.PullLoadMoreListener {
    final PhotoScuessFragment owner;

    PhotoLoadMoreListener(PhotoScuessFragment photoScuessFragment) {
        owner = photoScuessFragment;
    }

    @Override
    public void onRefresh() {
// 下拉刷新
        owner.recordList.setRefreshing(true);

        // Refreshing is switched on before the delay, so the spinner shows for the whole 3000 ms.
        owner.recordList.postDelayed(new PhotoRefreshRunnable(this), 3000);
    }

    @Override
    public void onLoadMore() {
// 上拉刷新
        owner.recordList.postDelayed(new PhotoLoadMoreRunnable(this), 3000);
    }
}
