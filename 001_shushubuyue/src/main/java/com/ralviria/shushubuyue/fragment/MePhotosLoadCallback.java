/*
 * Loads the user's two profile pictures for MeFragment. On an ok status it reads data.pic1 and
 * data.pic2, hands both to the fragment's updatePicViews and caches them under pic1 and pic2.
 * Otherwise it shows a failure toast, and a JSON error is only printed.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Context;
import android.widget.Toast;

import com.ralviria.shushubuyue.callback.JsonCallback;
import com.ralviria.shushubuyue.result.UserPhotoResult;

import org.json.JSONException;
import org.json.JSONObject;

class MePhotosLoadCallback extends JsonCallback<UserPhotoResult> {
    final MeFragment owner;
    MePhotosLoadCallback(MeFragment mefragment,Context context, Class resultClass, boolean showProgress, boolean showError)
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
                JSONObject jsonobject1 = jsonobject.getJSONObject("data");
                // Both keys are read before any side effect, so a missing pic2 throws and skips
                // the view update and both cache writes.
                String s1 = jsonobject1.getString("pic1");
                String s2 = jsonobject1.getString("pic2");
                owner.updatePicViews(s1, s2);
                owner.accountCache.put("pic1", s1, 0x93a80);
                owner.accountCache.put("pic2", s2, 0x93a80);
            } else
            {
                Toast.makeText(owner.getContext(), "获取头像失败", Toast.LENGTH_SHORT).show();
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
        // Network-level errors are shown as a toast in addition to the base class's own handling.
        Toast.makeText(owner.getContext(), s, Toast.LENGTH_SHORT).show();
    }
}
