/*
 * Handles the reply to a photo upload on the album screen. On status "ok" the data object is
 * mapped to a PhotoBean with Gson and appended to the list of the tab named by albumType, and that
 * tab's views and adapter are updated. Any other status toasts a failure message.
 */
package com.ralviria.shushubuyue.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralviria.shushubuyue.adapter.AlbumAdapter;
import com.ralviria.shushubuyue.bean.PhotoBean;
import com.ralviria.shushubuyue.callback.JsonCallback;
import com.ralviria.shushubuyue.result.UploadPhotoResult;

import org.json.JSONException;
import org.json.JSONObject;

class PhotoUploadCallback extends JsonCallback<UploadPhotoResult> {
    final MyPhotoActivity activity;

    PhotoUploadCallback(MyPhotoActivity myPhotoActivity, Context context, Class resultClass, boolean showProgress, boolean showError) {
        super(context, resultClass, showProgress, showError);
        this.activity = myPhotoActivity;
    }

    @Override
    public void onRawResponse(String response) {
        super.onRawResponse(response);
        try {
            JSONObject object = new JSONObject(response);
            if (object.getString("status").equals("ok")) {
                JSONObject data = object.getJSONObject("data");
                Gson gson = new Gson();
                // albumType is read when the reply arrives, so the photo joins whichever tab is
                // selected at that moment; a value other than 1 or 2 adds nothing but still toasts
                // success.
                if (this.activity.albumType == 1) {
                    PhotoBean bean = gson.fromJson(data.toString(), PhotoBean.class);
                    this.activity.suyanPhotos.add(bean);
                    // A size of 1 means the album was empty before this photo, so the no-data view
                    // is hidden and the list is shown.
                    if (this.activity.suyanPhotos.size() == 1) {
                        this.activity.noDataLayout.setVisibility(View.GONE);
                        this.activity.recyclerView.setVisibility(View.VISIBLE);
                    }
                    // The adapter is created on the first photo when the tab never had one; after
                    // that, the existing adapter only has to be told that its shared list changed.
                    if (this.activity.suyanAdapter == null) {
                        this.activity.suyanAdapter = new AlbumAdapter(this.activity.suyanPhotos, this.activity);
                        this.activity.recyclerView.setAdapter(this.activity.suyanAdapter);
                    } else {
                        this.activity.suyanAdapter.notifyDataSetChanged();
                    }
                } else if (this.activity.albumType == 2) {
                    PhotoBean bean = gson.fromJson(data.toString(), PhotoBean.class);
                    this.activity.meiyanPhotos.add(bean);
                    if (this.activity.meiyanPhotos.size() == 1) {
                        this.activity.noDataLayout.setVisibility(View.GONE);
                        this.activity.meiyanRecyclerView.setVisibility(View.VISIBLE);
                    }
                    // Same steps as for the first tab, with the meiyan list, adapter and view.
                    if (this.activity.meiyanAdapter == null) {
                        this.activity.meiyanAdapter = new AlbumAdapter(this.activity.meiyanPhotos, this.activity);
                        this.activity.meiyanRecyclerView.setAdapter(this.activity.meiyanAdapter);
                    } else {
                        this.activity.meiyanAdapter.notifyDataSetChanged();
                    }
                }
                Toast.makeText(this.activity, "上传成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.activity, "上传失败", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
    }
}
