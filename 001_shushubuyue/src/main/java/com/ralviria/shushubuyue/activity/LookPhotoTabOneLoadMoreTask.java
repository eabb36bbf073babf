package com.ralviria.shushubuyue.activity;

import android.widget.Toast;

class LookPhotoTabOneLoadMoreTask implements Runnable {
    private final LookPhotoTabOneRefreshListener listener;

    LookPhotoTabOneLoadMoreTask(LookPhotoTabOneRefreshListener listener){
        this.listener=listener;
    }

    @Override
    public void run() {
        // The page is incremented before the check. With pageCount 3 and pageNum 3, it becomes 4
        // and the toast shows, and it goes back to 3.
        listener.activity.pageNum++;
        if (listener.activity.pageNum > listener.activity.pageCount) {
            listener.activity.pageNum--;
            Toast.makeText(listener.activity, "没有更多数据了", Toast.LENGTH_SHORT).show();
            listener.activity.suyanRecycler.setPullLoadMoreCompleted();
        } else {
            listener.activity.requestPhotos(listener.activity.uid, listener.activity.suyanAlbumId, listener.activity.photoType, listener.activity.pageNum, listener.activity.pageSize);
            listener.activity.suyanRecycler.setPullLoadMoreCompleted();
        }
    }
}
