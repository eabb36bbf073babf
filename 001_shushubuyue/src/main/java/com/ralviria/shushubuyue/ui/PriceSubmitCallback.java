/*
 * Handles the server reply to a photo price request by reading a JSON "status" field from the raw
 * response. "ok" shows a success toast, closes the popup and passes the price kept from the
 * request to the dialog's listener, if one is set; any other status shows a failure toast and
 * closes the popup.
 */
package com.ralviria.shushubuyue.ui;

import android.content.Context;
import android.widget.Toast;

import com.ralviria.shushubuyue.result.PhotoPriceSetResult;
import com.ralviria.shushubuyue.callback.JsonCallback;

import org.json.JSONObject;

class PriceSubmitCallback extends JsonCallback<PhotoPriceSetResult> {
    final PriceDialog dialog;
    final Context toastContext;
    final int price;

    PriceSubmitCallback(PriceDialog dialog, Context context, Class<PhotoPriceSetResult>
            classOfT, boolean showProgress, boolean showToast, Context toastContext, int price) {
        super(context, classOfT, showProgress, showToast);
        this.dialog = dialog;
        this.toastContext = toastContext;
        this.price = price;
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // Runs after the base class's own handling, and shows msg through the separately passed
        // toast context.
        Toast.makeText(toastContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRawResponse(String response) {
        super.onRawResponse(response);
        // If the response is not JSON or has no "status" string, the exception is caught and
        // ignored, so no toast appears and the popup stays open.
        try {
            JSONObject object = new JSONObject(response);
            String status = object.getString("status");
            if (status.equals("ok")) {
                Toast.makeText(toastContext, "设置价格成功", Toast.LENGTH_SHORT).show();
                dialog.popupWindow.dismiss();
                if (dialog.listener != null) {
                    dialog.listener.onPriceSet(price);
                }
            }else{
                Toast.makeText(toastContext, "操作失败", Toast.LENGTH_SHORT).show();
                dialog.popupWindow.dismiss();
            }
        } catch (Exception e) {
        }

    }
}
