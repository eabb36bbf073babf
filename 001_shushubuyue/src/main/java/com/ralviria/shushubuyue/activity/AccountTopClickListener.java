/*
 * Top-bar listener for the account screen: the left button closes the screen, and the right image
 * button does nothing.
 */
package com.ralviria.shushubuyue.activity;

import com.ralviria.shushubuyue.view.TopView;

class AccountTopClickListener implements TopView.ClickListner {
    private final AccountActivity activity;

    AccountTopClickListener(AccountActivity activity){
        this.activity=activity;
    }

    @Override
    public void leftClick() {
        // Finishing the activity returns the user to whichever screen opened it.
        activity.finish();
    }

    @Override
    public void rightImageClick() {
    }
}
