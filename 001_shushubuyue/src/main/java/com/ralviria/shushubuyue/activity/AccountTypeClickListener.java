/*
 * Click handler that starts a recharge for the account screen's current user, always with the
 * fixed second argument "6".
 */
package com.ralviria.shushubuyue.activity;

import android.view.View;

class AccountTypeClickListener implements View.OnClickListener {
    private final AccountActivity accountActivity;

    AccountTypeClickListener(AccountActivity accountActivity){
        this.accountActivity=accountActivity;
    }

    @Override
    public void onClick(View v) {
        // The userId field is read at click time, so any change made to it after the listener is
        // created is used.
        accountActivity.recharge(accountActivity.userId, "6");
    }
}
