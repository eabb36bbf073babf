/*
 * Plain RecyclerView holder that only wraps the item view, for adapters that need no extra fields.
 */
package com.ralviria.shushubuyue.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View v) {
        super(v);
    }
}
