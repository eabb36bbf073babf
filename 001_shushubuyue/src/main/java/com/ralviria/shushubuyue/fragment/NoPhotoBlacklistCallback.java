/*
 * Handles the add-to-blacklist response for one row of NoPhotoScuessFragment. On an ok status it
 * shows a success toast, marks the MatchUserBean at the stored position with addblack 1 and
 * refreshes the adapter. Otherwise it shows a failure toast, and malformed JSON is only printed.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Context;
import android.widget.Toast;

import com.ralviria.shushubuyue.bean.MatchUserBean;
import com.ralviria.shushubuyue.callback.JsonCallback;
import com.ralviria.shushubuyue.result.FeedBackResult;

import org.json.JSONException;
import org.json.JSONObject;

class NoPhotoBlacklistCallback extends JsonCallback<FeedBackResult> {
    final NoPhotoScuessFragment fragment;
    /**
     * Index into fragment.users captured when the request was made. The response updates whichever
     * bean sits at that index when it arrives.
     */
    final int position;

    NoPhotoBlacklistCallback(NoPhotoScuessFragment nophotoscuessfragment, Context context, Class resultClass, boolean showProgress, boolean showError,int i)
    {
        super(context, resultClass, showProgress, showError);
        fragment = nophotoscuessfragment;
        position = i;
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
                Toast.makeText(fragment.getContext(), "操作成功", Toast.LENGTH_SHORT).show();
                // The success toast appears even when users is null. The row is marked only when
                // the list exists, and the adapter is redrawn only when it is set.
                if(fragment.users != null)
                {
                    ((MatchUserBean)fragment.users.get(position)).setAddblack(1);
                    if(fragment.adapter != null)
                        fragment.adapter.notifyDataSetChanged();
                }
            } else
            {
                Toast.makeText(fragment.getContext(), "操作失败", Toast.LENGTH_SHORT).show();
            }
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
        Toast.makeText(fragment.getContext(), s, Toast.LENGTH_SHORT).show();
    }
}
