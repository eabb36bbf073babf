/*
 * Handles a tap on the recharge button by starting a recharge for the current account.
 */
package com.ralviria.shushubuyue.activity;

import android.view.View;

/**
 * 充值按钮监听器
 */
class AccountRechargeClickListener implements View.OnClickListener {
    private final AccountActivity activity;

    AccountRechargeClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The user id is read from the activity at tap time, and the fixed amount string "98" is
        // passed.
        activity.recharge(activity.userId, "98");
    }
}
