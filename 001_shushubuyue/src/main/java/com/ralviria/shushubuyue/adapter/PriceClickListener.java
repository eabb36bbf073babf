/*
 * Opens a PriceDialog for the tapped album row, passing the photo's id. The result goes to
 * PriceResultListener, which updates the price at the row position captured when the row was
 * bound.
 */
package com.ralviria.shushubuyue.adapter;

import android.view.View;

import com.ralviria.shushubuyue.bean.PhotoBean;
import com.ralviria.shushubuyue.ui.PriceDialog;

class PriceClickListener implements View.OnClickListener {
    final AlbumAdapter adapter;
    final PhotoBean photo;
    final int position;

    PriceClickListener(AlbumAdapter adapter, PhotoBean item, int position) {
        this.adapter = adapter;
        this.photo = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        new PriceDialog(adapter.context, "确定", "取消", photo.getId()).setListener(new PriceResultListener(this));
    }
}
