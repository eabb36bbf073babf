/*
 * Handles the confirm button of the price popup by reading the typed price and passing it to
 * PriceDialog.submitPrice with the item id captured at construction. Empty input shows a toast
 * asking for a photo price and sends nothing.
 */
package com.ralviria.shushubuyue.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class PriceConfirmListener implements View.OnClickListener {
    final PriceDialog dialog;
    final EditText priceInput;
    final Context context;
    final String itemId;

    PriceConfirmListener(PriceDialog dialog, EditText priceInput, Context context, String itemId) {
        this.dialog = dialog;
        this.priceInput = priceInput;
        this.context = context;
        this.itemId = itemId;
    }

    @Override
    public void onClick(View v) {
        // Trimming first means input of only spaces counts as empty.
        String priceString = priceInput.getText().toString().trim();
        if (TextUtils.isEmpty(priceString)) {
            Toast.makeText(context, "请输入照片价格", Toast.LENGTH_SHORT).show();
        }else{
            // Integer.parseInt throws NumberFormatException for text that is not a whole number
            // within int range, and that exception propagates out of onClick.
            dialog.submitPrice(context, itemId,Integer.parseInt(priceString));
        }
    }
}
