/*
 * Starts the purchase once the buy dialog is confirmed, passing the adapter's user id, the tapped
 * photo's id and price, and the row position to PhotoAdapter.buyPhoto; cancel does nothing.
 */
package com.ralviria.shushubuyue.adapter;

import com.ralviria.shushubuyue.ui.ConfirmDialog;

class BuyConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    final PhotoClickListener owner;

    BuyConfirmListener(PhotoClickListener photoClickListener) {
        this.owner = photoClickListener;
    }

    @Override
    public void onConfirm() {
        owner.adapter.buyPhoto(owner.adapter.userId, owner.photo.getId(), owner.photo.getPrice(), owner.adapter.context, owner.position);
    }

    @Override
    public void onCancel() { }
}
