/*
 * Handles the server reply to a photo purchase started by PhotoAdapter.buyPhoto. It reports the
 * outcome with a toast and, on success, marks the row at the captured position as bought.
 */
package com.ralviria.shushubuyue.adapter;

import android.content.Context;
import android.widget.Toast;

import com.ralviria.shushubuyue.callback.JsonCallback;
import com.ralviria.shushubuyue.result.PhotoBuyResult;

import org.json.JSONException;
import org.json.JSONObject;

class BuyCallback extends JsonCallback<PhotoBuyResult> {
    final PhotoAdapter adapter;
    final Context toastContext;
    final int position;

    BuyCallback(PhotoAdapter adapter, Context context, Class clazz, boolean showProgress, boolean showError, Context toastContext, int position) {
        super(context, clazz, showProgress, showError);

        this.adapter = adapter;
        this.toastContext = toastContext;
        this.position = position;
    }

    @Override
    public void onRawResponse(String s) { // the returned string
        super.onRawResponse(s);

        try {
            JSONObject object = new JSONObject(s); //把字符串变成Json对象，方便获取里面的数据。
            String status = object.getString("status"); //取出JSON里面的status分支

            // On "ok" it sets the buy status to the same 已购买 marker that PhotoAdapter.bindHolder
            // and PhotoClickListener compare against. After the refresh the row reads as bought,
            // and a tap opens the photo instead of asking to buy.
            if (status.equals("ok")) {
                Toast.makeText(toastContext, "购买成功", Toast.LENGTH_SHORT).show();
                adapter.photos.get(position).setBuyStatus("已购买");
                adapter.notifyDataSetChanged(); //carry out the changes
            } else if (status.equals("011")) {
                Toast.makeText(toastContext, "余额不足,请先充值", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(toastContext, "购买失败", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A reply that is not JSON, or has no status field, only prints a stack trace and
            // shows no toast.
            e.printStackTrace();
        }
    }

    @Override
    public void showError(String s) {
        super.showError(s);
        Toast.makeText(toastContext, s, Toast.LENGTH_SHORT).show();
    }
}
