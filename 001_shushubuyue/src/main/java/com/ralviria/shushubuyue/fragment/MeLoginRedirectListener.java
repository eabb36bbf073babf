/*
 * Login-prompt listener owned directly by MeFragment: confirming opens LoginActivity from the
 * fragment's activity, and cancelling does nothing.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Intent;

import com.ralviria.shushubuyue.activity.LoginActivity;

class MeLoginRedirectListener
        implements com.ralviria.shushubuyue.ui.ConfirmDialog.ConfirmDialogListener {
    final MeFragment owner;
    MeLoginRedirectListener(MeFragment mefragment)
    {
        owner = mefragment;
    }

    @Override
    public void onCancel()
    {
    }

    @Override
    public void onConfirm()
    {
        // Uses getActivity() as the intent context, unlike the nested login callbacks, which use
        // getContext().
        Intent intent = new Intent(owner.getActivity(), LoginActivity.class);
        owner.startActivity(intent);
    }
}
