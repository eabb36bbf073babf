package com.ralviria.shushubuyue.activity;

/**
 * Reloads the first album list from page one. It clears suyanPhotos before loadPhotos, so the
 * response fills an empty list.
 */
class MyPhotoTabOneRefreshTask implements Runnable {
    private MyPhotoTabOneRefreshListener listener;

    MyPhotoTabOneRefreshTask(MyPhotoTabOneRefreshListener listener){
        this.listener=listener;
    }

    @Override
    public void run() {
        listener.activity.page=1;
        listener.activity.suyanPhotos.clear();
        listener.activity.loadPhotos(listener.activity.suyanId, listener.activity.albumType, listener.activity.page, listener.activity.pageSize);
        // The pull state ends as soon as the request is sent.
        listener.activity.recyclerView.setPullLoadMoreCompleted();
    }
}
