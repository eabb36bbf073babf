/*
 * Receives the match-success list reply for the fragment: the raw JSON goes to
 * owner.handleUserList after the base class has handled it, and errors are shown as a short toast
 * as well as through the base class.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Context;
import android.widget.Toast;

import com.ralviria.shushubuyue.callback.JsonCallback;
import com.ralviria.shushubuyue.result.MatchSuccessResult;

class PhotoScuessCallback extends JsonCallback<MatchSuccessResult> {
    final PhotoScuessFragment owner;

    PhotoScuessCallback(PhotoScuessFragment photoScuessFragment, Context context, Class<MatchSuccessResult> matchSuccessResultClass, boolean showProgress, boolean showError) {
        super(context, matchSuccessResultClass, showProgress, showError);
        owner = photoScuessFragment;
    }

    @Override
    public void onRawResponse(String json) {
        super.onRawResponse(json);
        owner.handleUserList(json);
    }

    @Override
    public void showError(String s) {
        super.showError(s);
        Toast.makeText(owner.getContext(), s, Toast.LENGTH_SHORT).show();
    }
}
