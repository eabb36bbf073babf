/*
 * Runnable that stops the fragment's swipe-refresh spinner; it touches a view, so it has to run on
 * the main thread.
 */
package com.ralviria.shushubuyue.fragment;

class XinDongRefreshRunnable implements Runnable {
    final XinDongFragment fragment;

    XinDongRefreshRunnable(XinDongFragment xinDongFragment) {
        fragment = xinDongFragment;
    }

    @Override
    public void run() {
        fragment.swipeRefresh.setRefreshing(false);
    }
}
