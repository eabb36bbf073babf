/*
 * Restarts the fragment's list from page 1: it empties users, notifies the adapter if one exists
 * yet, resets page and requests the first page with the current pageSize.
 */
package com.ralviria.shushubuyue.fragment;

import com.ralviria.shushubuyue.cookie.CookieHelper;

class PhotoRefreshRunnable implements Runnable {
    final PhotoLoadMoreListener listener;

    PhotoRefreshRunnable(PhotoLoadMoreListener photoLoadMoreListener) {
        listener = photoLoadMoreListener;
    }

    @Override
    public void run() {
        listener.owner.users.clear();
        if (listener.owner.adapter != null) {
            listener.owner.adapter.notifyDataSetChanged();
        }
        listener.owner.page = 1;
        listener.owner.requestUserList(CookieHelper.getCookieValue("uid", listener.owner.getContext()), listener.owner.page, listener.owner.pageSize);
        // Completion is signalled right after the request is issued, not when its response
        // arrives.
        listener.owner.recordList.setPullLoadMoreCompleted();
    }
}
