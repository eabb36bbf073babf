/*
 * Delayed load-more step for NoPhotoScuessFragment. It requests the next page of matches with the
 * uid cookie and pageSize unless the page count is used up, and in both cases ends the list's
 * load-more indicator.
 */
package com.ralviria.shushubuyue.fragment;

import android.widget.Toast;

import com.ralviria.shushubuyue.cookie.CookieHelper;

class NoPhotoLoadMoreRunnable implements Runnable {
    final NoPhotoRefreshListener owner;
    NoPhotoLoadMoreRunnable(NoPhotoRefreshListener nophotorefreshlistener)
    {
        owner = nophotorefreshlistener;
    }

    @Override
    public void run()
    {
        // page is advanced before the check. With pageCount 3, moving from page 3 to 4 stops here,
        // and page goes back to 3.
        owner.fragment.page = 1 + owner.fragment.page;
        if(owner.fragment.page > owner.fragment.pageCount)
        {
            owner.fragment.page--;
            // In this branch no request is sent, so the list stays as it is; only the toast and
            // the indicator reset happen.
            Toast.makeText(owner.fragment.getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
            owner.fragment.recordList.setPullLoadMoreCompleted();
        } else
        {
            owner.fragment.requestUserList(CookieHelper.getCookieValue("uid", owner.fragment.getContext()), owner.fragment.page, owner.fragment.pageSize);
            owner.fragment.recordList.setPullLoadMoreCompleted();
        }
    }
}
