/*
 * Posted task that ends MeFragment's pull-to-refresh spinner by turning its refreshing state off.
 */
package com.ralviria.shushubuyue.fragment;

class MeRefreshStopRunnable implements Runnable {
    final MeFragment owner;
    MeRefreshStopRunnable(MeFragment mefragment)
    {
        owner = mefragment;
    }

    @Override
    public void run()
    {
        owner.swipeRefresh.setRefreshing(false);
    }
}
