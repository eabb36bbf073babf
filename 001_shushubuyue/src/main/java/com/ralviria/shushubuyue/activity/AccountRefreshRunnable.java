/*
 * Stops the account screen's pull-to-refresh spinner by clearing the swipe layout's refreshing
 * flag when run.
 */
package com.ralviria.shushubuyue.activity;

/**
 * 关闭下拉刷新状态
 */
class AccountRefreshRunnable implements Runnable {
    private final AccountActivity activity;

    AccountRefreshRunnable(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.swipeLayout.setRefreshing(false);
    }
}
