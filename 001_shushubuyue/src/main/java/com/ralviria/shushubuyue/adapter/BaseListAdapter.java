/*
 * Base for ListView adapters over a List<T> that present the list in reverse order: getItem flips
 * the index, and obtainHolder picks the row layout by view type.
 */
package com.ralviria.shushubuyue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralviria.shushubuyue.R;

import java.util.List;

/**
 * ListView基本适配器
 */
public abstract class BaseListAdapter<T> extends BaseAdapter
{
    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items;
    final int pictureViewType = 0;
    final int cameraViewType = 1;
    public BaseListAdapter(Context context, List<T> items)
    {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.items = items;
    }
    @Override
    public T getItem(int position){
        // Reverses the order: with items [a, b, c], position 0 gives c and position 2 gives a.
        return items.get(items.size()-1-position);
    }
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    /**
     * Type 0 gets item_getphoto_showpicture; every other type keeps the default
     * item_getphoto_takepicture.
     */
    protected CommonViewHolder obtainHolder(int position, View convertView, ViewGroup parent, int viewType)
    {
        int itemLayoutId = R.layout.item_getphoto_takepicture;
        switch (viewType){
            case pictureViewType:
                itemLayoutId = R.layout.item_getphoto_showpicture;
                break;
        }
        return CommonViewHolder.get(context, convertView, parent, itemLayoutId, position);
    }
}
