/*
 * Handles the album-list response for MeFragment by storing album ids in the fragment's account
 * cache. Each entry of the returned data array is decoded with Gson into an AlbumBean and filed
 * under one of two cache keys by its type. A non-ok status shows a toast, and malformed JSON is
 * only printed.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralviria.shushubuyue.bean.AlbumBean;
import com.ralviria.shushubuyue.callback.JsonCallback;
import com.ralviria.shushubuyue.result.InitAlbumResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MeAlbumCallback extends JsonCallback<InitAlbumResult> {
    final MeFragment owner;
    MeAlbumCallback(MeFragment mefragment,Context context, Class resultClass, boolean showProgress, boolean showError)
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
            // A missing status key throws JSONException, which goes to the catch below instead of
            // the failure toast.
            if(jsonobject.getString("status").equals("ok"))
            {
                JSONArray jsonarray = jsonobject.getJSONArray("data");
                // An empty data array leaves both cache keys untouched.
                if(jsonarray.length() != 0)
                {
                    Gson gson = new Gson();
                    for(int i = 0; i < jsonarray.length(); i++)
                    {
                        AlbumBean albumbean = (AlbumBean)gson.fromJson(jsonarray.getJSONObject(i).toString(), AlbumBean.class);
                        // An exact match of the type string goes to suyanID and every other type
                        // to meiyanID. When several albums share a kind, later entries overwrite
                        // earlier ones, so the last one in the array is kept.
                        if(albumbean.getType().equals("素颜"))
                        {
                            owner.accountCache.put("suyanID", albumbean.getId(), 0x93a80);
                        } else
                        {
                            owner.accountCache.put("meiyanID", albumbean.getId(), 0x93a80);
                        }
                    }

                }
            } else
            {
                Toast.makeText(owner.getContext(), "获取相册失败", Toast.LENGTH_SHORT).show();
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
