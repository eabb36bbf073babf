/*
 * Connects NoPhotoScuessFragment's pull-to-load list to its refresh and load-more runnables. Each
 * runnable is posted on the list view with a 3000 ms delay.
 */
package com.ralviria.shushubuyue.fragment;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

class NoPhotoRefreshListener
        implements PullLoadMoreRecyclerView.PullLoadMoreListener {
    final NoPhotoScuessFragment fragment;
    NoPhotoRefreshListener(NoPhotoScuessFragment nophotoscuessfragment)
    {
        fragment = nophotoscuessfragment;
    }

    @Override
    public void onLoadMore()
    {
        fragment.recordList.postDelayed(new NoPhotoLoadMoreRunnable(this), 3000L);
    }

    @Override
    public void onRefresh()
    {
        // Refresh turns the spinner on at once; the posted runnable later resets paging and
        // completes it.
        fragment.recordList.setRefreshing(true);
        fragment.recordList.postDelayed(new NoPhotoRefreshRunnable(this), 3000L);
    }
}
