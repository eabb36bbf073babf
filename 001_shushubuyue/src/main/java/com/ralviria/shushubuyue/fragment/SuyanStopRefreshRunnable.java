/*
 * Only hides the refresh indicator of the fragment's refreshLayout; it sends no request and
 * changes no data.
 */
package com.ralviria.shushubuyue.fragment;

class SuyanStopRefreshRunnable implements Runnable {
    final SuyanFragment owner;

    SuyanStopRefreshRunnable(SuyanFragment suyanFragment) {
        owner = suyanFragment;
    }

    @Override
    public void run() {
        owner.refreshLayout.setRefreshing(false);
    }
}
