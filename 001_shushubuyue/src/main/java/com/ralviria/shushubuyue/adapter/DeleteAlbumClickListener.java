/*
 * Handles a row's delete button by creating a ConfirmDialog with DeleteConfirmListener attached,
 * so nothing reaches the server until the user confirms. The position and photo are the ones
 * captured when the row was bound.
 */
package com.ralviria.shushubuyue.adapter;

import android.view.View;

import com.ralviria.shushubuyue.bean.PhotoBean;
import com.ralviria.shushubuyue.ui.ConfirmDialog;

class DeleteAlbumClickListener implements View.OnClickListener {
    final AlbumAdapter adapter;
    final int position;
    final PhotoBean photo;

    DeleteAlbumClickListener(AlbumAdapter adapter, int position, PhotoBean photo) {
        this.adapter = adapter;
        this.position = position;
        this.photo = photo;
    }

    @Override
    public void onClick(View view) {
        new ConfirmDialog(adapter.context, "确定删除带照片?", "是", "否").setListener(new DeleteConfirmListener(this)); //delete album
    }
}
