/*
 * Handles the response to uploading the second profile picture for MeFragment. On an ok status it
 * hides pic2View, caches the returned URL under pic2 and loads it into meiyanImage. On any other
 * status it shows pic2View again and resets meiyanImage to its default drawable.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.callback.JsonCallback;
import com.ralviria.shushubuyue.result.UpdatePhotoResult;
import com.ralviria.shushubuyue.ui.ImageLoaderHelper;

import org.json.JSONException;
import org.json.JSONObject;

class MeiyanPhotoUploadCallback extends JsonCallback<UpdatePhotoResult> {
    final MeFragment owner;
    MeiyanPhotoUploadCallback(MeFragment mefragment,Context context, Class resultClass, boolean showProgress, boolean showError)
    {
        super(context, resultClass, showProgress, showError);
        owner = mefragment;
    }

    @Override
    public void onRawResponse(String s)
    {
        super.onRawResponse(s);
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            if(jsonobject.getString("status").equals("ok"))
            {
                // The URL is read before any view change, so a missing data.pic throws into the
                // catch and leaves the views as they were.
                String s1 = jsonobject.getJSONObject("data").getString("pic");
                owner.pic2View.setVisibility(View.GONE);
                Toast.makeText(owner.getContext(), "上传成功", Toast.LENGTH_SHORT).show();
                // This writes the same pic2 key that MePhotosLoadCallback fills, so whichever
                // response arrives last wins.
                owner.accountCache.put("pic2", s1, 0x93a80);
                // The URL is passed along with the same default drawable that the failure branch
                // sets.
                ImageLoaderHelper.displayImage(owner.meiyanImage, s1, R.drawable.icon_meiyan);
            } else
            {
                owner.pic2View.setVisibility(View.VISIBLE);
                owner.meiyanImage.setImageResource(R.drawable.icon_meiyan);
                Toast.makeText(owner.getContext(), "更新头像失败", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }

    @Override
    public void showError(String s)
    {
        super.showError(s);
        Toast.makeText(owner.getContext(), s, Toast.LENGTH_SHORT).show();
    }
}
