package com.ralviria.shushubuyue.activity;

/**
 * Reloads the second album list from page one. It clears meiyanPhotos before loadPhotos, so the
 * response fills an empty list.
 */
class MyPhotoTabTwoRefreshTask implements Runnable {
    private MyPhotoTabTwoRefreshListener listener;

    MyPhotoTabTwoRefreshTask(MyPhotoTabTwoRefreshListener listener){
        this.listener=listener;
    }

    @Override
    public void run() {
        listener.activity.page=1;
        listener.activity.meiyanPhotos.clear();
        listener.activity.loadPhotos(listener.activity.meiyanId, listener.activity.albumType, listener.activity.page, listener.activity.pageSize);
        // The pull state ends as soon as the request is sent.
        listener.activity.meiyanRecyclerView.setPullLoadMoreCompleted();
    }
}
