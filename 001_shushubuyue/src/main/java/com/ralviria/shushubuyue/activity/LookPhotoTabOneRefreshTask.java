package com.ralviria.shushubuyue.activity;

/**
 * Reloads the first tab from page one. It clears the loaded photos before requesting, so the
 * response fills an empty list.
 */
class LookPhotoTabOneRefreshTask implements Runnable{
    private final LookPhotoTabOneRefreshListener listener;

    LookPhotoTabOneRefreshTask(LookPhotoTabOneRefreshListener listener){
        this.listener=listener;
    }

    @Override
    public void run() {
        listener.activity.pageNum=1;
        listener.activity.suyanPhotos.clear();
        listener.activity.requestPhotos(listener.activity.uid, listener.activity.suyanAlbumId, listener.activity.photoType, listener.activity.pageNum, listener.activity.pageSize);
        // The pull state is ended right after the request is sent, not when the response arrives.
        listener.activity.suyanRecycler.setPullLoadMoreCompleted();
    }
}
