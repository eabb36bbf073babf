/*
 * Delayed refresh for NoPhotoScuessFragment. It clears the match list, redraws the adapter if
 * present, resets page to 1 and requests the first page again.
 */
package com.ralviria.shushubuyue.fragment;

import com.ralviria.shushubuyue.cookie.CookieHelper;

class NoPhotoRefreshRunnable implements Runnable {
    final NoPhotoRefreshListener owner;
    NoPhotoRefreshRunnable(NoPhotoRefreshListener nophotorefreshlistener)
    {
        owner = nophotorefreshlistener;
    }

    @Override
    public void run()
    {
        // Clearing first drops every old row before page 1 is fetched.
        owner.fragment.users.clear();
        if (owner.fragment.adapter != null) {
            owner.fragment.adapter.notifyDataSetChanged();
        }
        owner.fragment.page = 1;
        owner.fragment.requestUserList(CookieHelper.getCookieValue("uid", owner.fragment.getContext()), owner.fragment.page, owner.fragment.pageSize);
        owner.fragment.recordList.setPullLoadMoreCompleted();
    }
}
