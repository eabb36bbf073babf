/*
 * Handles the response to uploading the first profile picture for MeFragment. On an ok status it
 * hides pic1View, caches the returned URL under pic1 and loads it into suyanImage. On any other
 * status it shows pic1View again and resets suyanImage to its default drawable.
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

class SuyanPhotoUploadCallback extends JsonCallback<UpdatePhotoResult> {
    final MeFragment owner;
    SuyanPhotoUploadCallback(MeFragment mefragment,Context context, Class resultClass, boolean showProgress, boolean showError)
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
                // data.pic is read before the toast and view changes, so a missing key goes
                // straight to the catch with nothing updated.
                String s1 = jsonobject.getJSONObject("data").getString("pic");
                Toast.makeText(owner.getContext(), "上传成功", Toast.LENGTH_SHORT).show();
                owner.pic1View.setVisibility(View.GONE);
                // The pic1 key is the same one MePhotosLoadCallback writes, so a later photo load
                // overwrites this entry.
                owner.accountCache.put("pic1", s1, 0x93a80);
                ImageLoaderHelper.displayImage(owner.suyanImage, s1, R.drawable.icon_suyan);
            } else
            {
                owner.pic1View.setVisibility(View.VISIBLE);
                // The failure branch restores the default drawable that is also passed with the
                // URL on success.
                owner.suyanImage.setImageResource(R.drawable.icon_suyan);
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
