/*
 * Row holder for adapters that recycle views. get inflates the layout the first time, stores the
 * holder in the root view's tag, and on reuse takes it back from that tag and updates its
 * position. getView caches each child it finds by id in a SparseArray, so findViewById runs once
 * per id per row.
 */
package com.ralviria.shushubuyue.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralviria.shushubuyue.ui.ImageLoader;

/**
 * 功能描述:通用的ViewHolder
 */
public class CommonViewHolder {

    //保存所有的View对象
    private final SparseArray<View> views;

    //条目的索引位置
    private int position;

    //条目的根布局
    private View convertView;

    private CommonViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.views = new SparseArray<>();
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /**
     * A non-null convertView must have been built by this class, since its tag is cast straight to
     * CommonViewHolder; layoutId is used only when a new row is inflated.
     */
    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        CommonViewHolder holder;
        if (convertView == null) {
            //新建
            holder = new CommonViewHolder(context, parent, layoutId, position);
        } else {
            //拿到已有的
            holder = (CommonViewHolder) convertView.getTag();
            holder.position = position;
        }
        return holder;
    }

    /**
     * 返回根节点view
     */
    public View getConvertView() {
        return convertView;
    }

    /**
     * 通过控件的Id获取对应的控件，如果没有则加入views
     */
    public <T extends View> T getView(int viewId) {
        // A missing id gives null, and a stored null still reads as a miss, so the search repeats
        // on every call for that id.
        View view = views.get(viewId);
        if (view == null) {
            //如果views中没有保存，则去contentView中查找对应id的view对象
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 为ImageView设置图片
     */
    public CommonViewHolder setImageUrl(int viewId, String imageUrl) {
        // Returns this so further setup calls can be chained.
        ImageLoader.getInstance(3, ImageLoader.ImageLoaderType.LIFO)
                .loadImage(imageUrl, (ImageView) getView(viewId));
        return this;
    }
}
