/*
 * Reports a row tap to AlbumAdapter's OnItemClickListener. It reads the holder's layout position
 * at tap time, so the index matches where the row stands now rather than where it was when bound.
 */
package com.ralviria.shushubuyue.adapter;

import android.view.View;

class AlbumClickListener implements View.OnClickListener {
    final AlbumAdapter adapter;
    final AlbumAdapter.AlbumViewHolder holder;

    AlbumClickListener(AlbumAdapter adapter, AlbumAdapter.AlbumViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int pos = holder.getLayoutPosition();
        adapter.listener.onItemClick(holder.itemView, pos); //the first view,the position
    }
}
