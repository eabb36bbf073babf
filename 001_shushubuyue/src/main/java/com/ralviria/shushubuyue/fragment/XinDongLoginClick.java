/*
 * Login prompt listener that holds the fragment directly. Confirm starts the login activity from
 * the fragment's own activity, and cancel does nothing.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Intent;

import com.ralviria.shushubuyue.activity.LoginActivity;
import com.ralviria.shushubuyue.ui.ConfirmDialog;

class XinDongLoginClick implements ConfirmDialog.ConfirmDialogListener {
    final XinDongFragment fragment;

    XinDongLoginClick(XinDongFragment xinDongFragment) {
        fragment = xinDongFragment;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        fragment.startActivity(intent);
    }

    @Override
    public void onCancel() {

    }
}
