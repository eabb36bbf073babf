package com.ralviria.shushubuyue.activity;

import android.widget.Toast;

class MyPhotoTabOneLoadMoreTask implements Runnable {
    private MyPhotoTabOneRefreshListener listener;

    MyPhotoTabOneLoadMoreTask(MyPhotoTabOneRefreshListener listener){
        this.listener=listener;
    }

    @Override
    public void run() {
        // Incremented before the check: with pageCount 2 and page 2, it becomes 3 and the toast
        // shows, and it goes back to 2.
        listener.activity.page++;
        if (listener.activity.page > listener.activity.pageCount) {
            listener.activity.page--;
            Toast.makeText(listener.activity, "没有更多数据了", Toast.LENGTH_SHORT).show();
            listener.activity.recyclerView.setPullLoadMoreCompleted();
        } else {
            listener.activity.loadPhotos(listener.activity.suyanId, listener.activity.albumType, listener.activity.page, listener.activity.pageSize);
            listener.activity.recyclerView.setPullLoadMoreCompleted();
        }
    }
}
