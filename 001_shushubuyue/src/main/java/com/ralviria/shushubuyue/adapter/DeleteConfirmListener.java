/*
 * Turns a confirmed delete dialog into a server delete for the row captured by
 * DeleteAlbumClickListener; cancel does nothing.
 */
package com.ralviria.shushubuyue.adapter;

import com.ralviria.shushubuyue.ui.ConfirmDialog;

class DeleteConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    final DeleteAlbumClickListener owner;

    DeleteConfirmListener(DeleteAlbumClickListener deleteAlbumClickListener) {
        this.owner = deleteAlbumClickListener;
    }

    @Override
    public void onConfirm() {
        // Must come before deleteAlbum, whose DeleteCallback constructor reads selectedPosition to
        // choose the photo it removes.
        owner.adapter.selectedPosition = owner.position;
        owner.adapter.deleteAlbum(owner.adapter.context, owner.photo.getId());
    }

    @Override
    public void onCancel() { }
}
