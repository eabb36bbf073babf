/*
 * Opens SetingActivity from MeFragment's activity when the settings entry is tapped. Unlike the
 * photo entries, it does not check for a logged-in uid first.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Intent;
import android.view.View;

import com.ralviria.shushubuyue.activity.SetingActivity;

class MeSettingsClickListener implements android.view.View.OnClickListener {
    final MeFragment owner;
    MeSettingsClickListener(MeFragment mefragment)
    {
        owner = mefragment;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(owner.getActivity(), SetingActivity.class);
        owner.startActivity(intent);
    }
}
