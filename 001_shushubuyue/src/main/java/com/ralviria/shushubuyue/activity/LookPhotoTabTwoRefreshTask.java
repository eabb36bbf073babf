package com.ralviria.shushubuyue.activity;

/**
 * Reloads the second tab from page one. It clears the loaded photos before requesting, so the
 * response fills an empty list.
 */
class LookPhotoTabTwoRefreshTask implements Runnable {
    private final LookPhotoTabTwoRefreshListener listener;

    LookPhotoTabTwoRefreshTask(LookPhotoTabTwoRefreshListener listener){
        this.listener=listener;
    }

    @Override
    public void run() {
        listener.activity.pageNum=1;
        listener.activity.meiyanPhotos.clear();
        listener.activity.requestPhotos(listener.activity.uid, listener.activity.meiyanAlbumId, listener.activity.photoType, listener.activity.pageNum, listener.activity.pageSize);
        // The pull state is ended right after the request is sent, not when the response arrives.
        listener.activity.meiyanRecycler.setPullLoadMoreCompleted();
    }
}
