/*
 * Dismisses the owning PriceDialog's popup when the cancel button is clicked.
 */
package com.ralviria.shushubuyue.ui;

import android.view.View;

class PriceDialogCancelListener implements View.OnClickListener {
    final PriceDialog dialog;

    PriceDialogCancelListener(PriceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.popupWindow.dismiss();
    }
}
