/*
 * Handles the server reply to a photo delete sent by AlbumAdapter.deleteAlbum. On "ok" it drops
 * the photo from albums and refreshes the list; on any other status or a request error it shows a
 * toast.
 */
package com.ralviria.shushubuyue.adapter;

import android.content.Context;
import android.widget.Toast;

import com.ralviria.shushubuyue.bean.PhotoBean;
import com.ralviria.shushubuyue.callback.JsonCallback;
import com.ralviria.shushubuyue.result.FeedBackResult;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteCallback extends JsonCallback<FeedBackResult> {
    final AlbumAdapter adapter;
    final Context toastContext;
    final PhotoBean photo;

    DeleteCallback(AlbumAdapter adapter, Context context, Class clazz, boolean showProgress, boolean showError, Context toastContext) {
        super(context, clazz, showProgress, showError);

        this.adapter = adapter;
        this.toastContext = toastContext;
        // Read once, when the callback is built, so selectedPosition must already point at the
        // confirmed row; a later change to it does not affect this request.
        this.photo = adapter.albums.get(adapter.selectedPosition);
    }

    @Override
    public void onRawResponse(String s) { // the returned string
        super.onRawResponse(s);

        try {
            JSONObject object = new JSONObject(s); //把字符串变成Json对象，方便获取里面的数据。
            String status = object.getString("status"); //取出JSON里面的status分支

            if (status.equals("ok")) {
                Toast.makeText(toastContext, "删除成功", Toast.LENGTH_SHORT).show();
                // Removes the photo taken at confirm time, wherever it stands now.
                adapter.albums.remove(photo);
                adapter.notifyDataSetChanged(); //carry out the changes
            } else {
                Toast.makeText(toastContext, "删除失败", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A reply that is not JSON, or lacks a status field, is only logged as a stack trace,
            // with no toast and no removal.
            e.printStackTrace();
        }
    }

    @Override
    public void showError(String s) {
        super.showError(s);
        Toast.makeText(toastContext, s, Toast.LENGTH_SHORT).show();
    }
}
