package com.ralviria.shushubuyue.fragment;

import android.widget.Toast;

import com.ralviria.shushubuyue.cookie.CookieHelper;

class PhotoLoadMoreRunnable implements Runnable {
    final PhotoLoadMoreListener listener;

    PhotoLoadMoreRunnable(PhotoLoadMoreListener photoLoadMoreListener) {
        listener = photoLoadMoreListener;
    }

    @Override
    public void run() {
        // The page is advanced first and then compared with pageCount; going past pageCount ends
        // loading with a toast and takes the page back.
        listener.owner.page++;
        if (listener.owner.page > listener.owner.pageCount) {
            listener.owner.page--;
            Toast.makeText(listener.owner.getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
            listener.owner.recordList.setPullLoadMoreCompleted();
            return;
        }
        listener.owner.requestUserList(CookieHelper.getCookieValue("uid", listener.owner.getContext()), listener.owner.page, listener.owner.pageSize);
        listener.owner.recordList.setPullLoadMoreCompleted();
    }
}
