/*
 * On click, calls the account screen's recharge with its current userId and the fixed second
 * argument "30".
 */
package com.ralviria.shushubuyue.activity;

import android.view.View;

class AccountClickListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountClickListener(AccountActivity accountActivity) {
        this.activity = accountActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.recharge(this.activity.userId, "30");
    }
}
