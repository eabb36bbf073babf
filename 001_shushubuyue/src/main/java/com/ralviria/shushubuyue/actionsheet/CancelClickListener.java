/*
 * Dismisses the sheet's dialog when the cancel view is tapped, and calls no item listener.
 */
package com.ralviria.shushubuyue.actionsheet;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final ActionSheetDialog sheet;

    CancelClickListener(ActionSheetDialog sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        sheet.dialog.dismiss();
    }
}
