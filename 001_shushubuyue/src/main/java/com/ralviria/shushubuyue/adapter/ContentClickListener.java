/*
 * Click handler for a match row's content area: it snaps the row's swipe menu shut and then
 * reports the row's current layout position to the adapter's item listener.
 */
package com.ralviria.shushubuyue.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ContentClickListener implements View.OnClickListener {
    final RecyclerView.ViewHolder holder;
    final MatchRecordAdapter.MatchViewHolder viewHolder;
    final MatchRecordAdapter adapter;

    ContentClickListener(MatchRecordAdapter adapter, RecyclerView.ViewHolder holder,
                         MatchRecordAdapter.MatchViewHolder viewHolder) {
        this.adapter = adapter;
        this.holder = holder;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        viewHolder.swipeMenu.quickClose();
        // Read at click time rather than at bind time, so the position reflects any moves since
        // the row was bound.
        int pos = viewHolder.getLayoutPosition();
        adapter.itemClickListener.onItemClick(v, pos);

    }

}
