/*
 * Drives AccountActivity under Robolectric against the test ApiServer. Balances are set on the
 * server with ApiServer.setBalance and read back from the tv_remain text after the activity opens
 * or after onRefresh. A recharge tap is checked to reach the payment dialog and to leave the
 * server balance as it was. Refusals are checked for a logged-out session and for a uid cookie the
 * server has no user for. Each test calls TestSupport.server() before it builds any activity.
 */
package com.ralviria.shushubuyue.activity;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.TextView;

import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.TestSupport;
import com.ralviria.shushubuyue.cookie.CookieHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** AccountActivity shows and refreshes the balance and starts a recharge that is never paid. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    final Application app = RuntimeEnvironment.getApplication();

    AccountActivity open() {
        return Robolectric.buildActivity(AccountActivity.class).setup().get();
    }

    /**
     * Returns the shown balance as text, so the checks compare against strings such as "20", not
     * numbers.
     */
    static String remain(AccountActivity account) {
        return ((TextView) account.findViewById(R.id.tv_remain)).getText().toString();
    }

    @Test
    public void showsRefreshesAndRechargeLeavesTheBalance() throws Exception {
        TestSupport.server();
        String uid = TestSupport.login(app, "13900001101", "男");
        ApiServer.setBalance(uid, 20);
        AccountActivity account = open();
        TestSupport.waitFor(() -> remain(account).equals("20"));
        ApiServer.setBalance(uid, 35);
        // onRefresh is called directly, not through a swipe, so the shown 20 can only become 35 by
        // asking the server again.
        account.onRefresh();
        TestSupport.waitFor(() -> remain(account).equals("35"));

        account.findViewById(R.id.ll_30).performClick();
        // The server made the order: the WeChat Pay step starts with its dialog, and ends unpaid.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // The dialog is held in a variable so the next wait watches this one instance, not
        // whatever dialog shows up later.
        Dialog pay = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> !pay.isShowing());
        // 35 is the balance set before the tap, so the unpaid order added nothing.
        assertEquals(35, ApiServer.getBalance(uid));
    }

    @Test
    public void rechargeRefusals() throws Exception {
        TestSupport.server();
        // Logged out: a login prompt, no order.
        AccountActivity account = open();
        account.findViewById(R.id.ll_6).performClick();
        assertEquals("您还没有登陆，请先登录？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_message)).getText().toString());

        // A user the server does not know: its message, and no payment starts.
        CookieHelper.saveCookie("uid", "999999", app);
        // The uid cookie saved just above makes this second screen act for a logged-in user id
        // that the server has no record of.
        AccountActivity unknown = open();
        unknown.findViewById(R.id.ll_98).performClick();
        TestSupport.waitForToast("用户不存在");
        // The latest dialog is no ProgressDialog, so the payment step never opened.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }
}
