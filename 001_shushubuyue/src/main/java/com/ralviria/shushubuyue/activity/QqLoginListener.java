/*
 * Receives the result of QQ authorization and passes any completed response to the UI thread,
 * where QqLoginResultRunnable handles it.
 */
package com.ralviria.shushubuyue.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqLoginListener implements IUiListener {
    /**
     * Package-private so QqLoginResultRunnable can reach the activity for the login call and
     * toasts.
     */
    final LoginActivity activity;

    QqLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        // The response is handed over as is; the runnable casts it to a JSONObject.
        activity.runOnUiThread(new QqLoginResultRunnable(this, response));
    }

    @Override
    public void onError(UiError uiError) {
    }

    @Override
    public void onCancel() {

    }
}
