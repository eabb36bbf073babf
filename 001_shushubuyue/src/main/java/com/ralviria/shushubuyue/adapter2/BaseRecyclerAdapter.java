/*
 * Abstract RecyclerView adapter that holds a list of items and passes view-holder creation and
 * binding to two subclass hooks, ignoring the view type. The constructor keeps the given list
 * object itself, so later changes to that list show up here; a null list leaves an empty
 * LinkedList.
 */
package com.ralviria.shushubuyue.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Public, and replaced by the constructor's list whenever that list is non-null.
     */
    public List<T> items = new LinkedList<>();

    public BaseRecyclerAdapter(Context context, List<T> list) {
        if(list != null) {
            this.items = list;
        }
    }


    public abstract RecyclerView.ViewHolder createItemHolder(ViewGroup parent);
    public abstract void bindItemHolder(final RecyclerView.ViewHolder holder, int position);

    @Override
    public long getItemId(int position) {
        // Uses the position as the item ID, so IDs follow positions rather than the items
        // themselves.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindItemHolder(holder,position);
    }
}
