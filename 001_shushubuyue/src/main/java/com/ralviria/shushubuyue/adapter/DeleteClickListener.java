/*
 * Click handler for a match row's delete button: it closes the swipe menu at once and passes the
 * row's layout position, read at click time, to the adapter's onItemDelete.
 */
package com.ralviria.shushubuyue.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final RecyclerView.ViewHolder holder;
    final MatchRecordAdapter.MatchViewHolder viewHolder;
    final MatchRecordAdapter adapter;

    DeleteClickListener(MatchRecordAdapter adapter, RecyclerView.ViewHolder holder,
                        MatchRecordAdapter.MatchViewHolder viewHolder) {
        this.adapter = adapter;
        this.holder = holder;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        viewHolder.swipeMenu.quickClose();
        int pos = viewHolder.getLayoutPosition();
        adapter.itemClickListener.onItemDelete(v, pos);

    }
}
