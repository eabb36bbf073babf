/*
 * Receives the match-list response for NoPhotoScuessFragment and hands the raw JSON to the
 * fragment's handleUserList after the base class has processed it. Errors are also shown as a
 * toast.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Context;
import android.widget.Toast;

import com.ralviria.shushubuyue.callback.JsonCallback;
import com.ralviria.shushubuyue.result.MatchSuccessResult;

class NoPhotoListCallback extends JsonCallback<MatchSuccessResult> {
    final NoPhotoScuessFragment fragment;
    NoPhotoListCallback(NoPhotoScuessFragment nophotoscuessfragment,Context context, Class resultClass, boolean showProgress, boolean showError)
    {
        super(context, resultClass, showProgress, showError);
        fragment = nophotoscuessfragment;
    }

    @Override
    public void onRawResponse(String s)
    {
        super.onRawResponse(s);
        // No parsing happens here, so status checks and list filling rest on handleUserList.
        fragment.handleUserList(s);
    }

    @Override
    public void showError(String s)
    {
        super.showError(s);
        Toast.makeText(fragment.getContext(), s, Toast.LENGTH_SHORT).show();
    }
}
