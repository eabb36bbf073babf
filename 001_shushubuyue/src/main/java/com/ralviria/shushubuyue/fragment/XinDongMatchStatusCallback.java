/*
 * Applies the match-status poll answer to XinDongFragment. An ok status picks a state by the
 * integer resulttype, and a found match is parsed with Gson, stored as match* cookies and shown by
 * name and age. A non-ok status shows the server text as a toast.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralviria.shushubuyue.bean.MatchUserBean;
import com.ralviria.shushubuyue.callback.JsonCallback;
import com.ralviria.shushubuyue.cookie.CookieHelper;
import com.ralviria.shushubuyue.result.MatchStatusResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the match-status poll for XinDongFragment. Any parse failure is only logged, so the
 * screen keeps its previous state.
 */
class XinDongMatchStatusCallback extends JsonCallback<MatchStatusResult> {
    final XinDongFragment owner;

    XinDongMatchStatusCallback(XinDongFragment xindongfragment, Context context, Class resultClass, boolean showProgress, boolean showError) {
        super(context, resultClass, showProgress, showError);
        owner = xindongfragment;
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
                // getInt also takes a numeric string such as "2", and throws into the catch when
                // resulttype is missing or not a number.
                int i = jsonobject.getInt("resulttype");
                // data is read before branching, so a response without a data object fails for
                // every resulttype, including 0 and 1.
                JSONObject jsonobject1 = jsonobject.getJSONObject("data");
                // resulttype 0 shows the matching state. 1 also reveals the cancel button (0 is
                // View.VISIBLE). Any other value is treated as a found match.
                if(i == 0)
                    owner.showMatchingState();
                else
                if(i == 1)
                {
                    owner.showMatchingState();
                    owner.cancelMatchButton.setVisibility(View.VISIBLE);
                } else
                {
                    // Reached by any resulttype other than 0 and 1, for example 2 or -1. Gson
                    // ignores data keys the bean lacks.
                    MatchUserBean matchuserbean = (MatchUserBean)(new Gson()).fromJson(jsonobject1.toString(), MatchUserBean.class);
                    // The match fields are stored as cookies before the views change.
                    // ConversationItemClickListener later reads matchnickname and matchsex from
                    // them.
                    CookieHelper.saveCookie("matchnickname", matchuserbean.getNickname(), owner.getActivity());
                    // Unlike the photo-match callback, no match* cookie is expired first; only
                    // these four keys are written.
                    CookieHelper.saveCookie("matchbirthday", "" + matchuserbean.getBirthday(), owner.getActivity());
                    CookieHelper.saveCookie("matchchatusername", matchuserbean.getChatusername(), owner.getActivity());
                    CookieHelper.saveCookie("matchsex", matchuserbean.getSex(), owner.getActivity());
                    // Both texts are set before showMatchedState runs.
                    owner.nameView.setText(matchuserbean.getNickname());
                    // birthday is concatenated with "" to turn it into text.
                    owner.ageView.setText("" + matchuserbean.getBirthday());
                    owner.showMatchedState();
                }
            } else
            {
                // A non-ok status shows the server's msg text as a toast.
                String s1 = jsonobject.getString("msg");
                // getString throws if msg is absent, which skips the toast.
                Toast.makeText(owner.getActivity(), s1, Toast.LENGTH_SHORT).show();
            }
        }
        catch(JSONException jsonexception)
        {
            // Every JSONException read (status, resulttype, data, msg) comes before any cookie or
            // view change, so a throw here leaves both untouched.
            jsonexception.printStackTrace();
        }
    }

    @Override
    public void showError(String s)
    {
        super.showError(s);
        // Unlike the photo-match callback, a failed request changes no view here; it only shows
        // the message.
        Toast.makeText(owner.getContext(), s, Toast.LENGTH_SHORT).show();
    }
}
