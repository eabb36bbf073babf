/*
 * Handles a tap on one action-sheet row by passing the row's stored one-based position to the
 * caller's listener. It dismisses the dialog only after that listener returns.
 */
package com.ralviria.shushubuyue.actionsheet;

import android.view.View;

class ItemClickWrapper implements View.OnClickListener {

    final ActionSheetDialog sheet;
    final ActionSheetDialog.OnItemClickListener listener;
    final int position;

    ItemClickWrapper(ActionSheetDialog sheet, ActionSheetDialog.OnItemClickListener listener, int position) {
        this.sheet = sheet;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(position);
        sheet.dialog.dismiss();
    }
}
