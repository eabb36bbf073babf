package com.ralviria.shushubuyue.activity;

import android.view.View;

/**
 * Recharge button.
 */
class Charge30ClickListener implements View.OnClickListener {
    final AccountActivity activity;

    Charge30ClickListener(AccountActivity accountActivity) {
        this.activity = accountActivity;
    }

    @Override
    public void onClick(View v) {
        // The amount is fixed at "30", and it is passed as a string.
        this.activity.recharge(this.activity.userId, "30");
    }
}
