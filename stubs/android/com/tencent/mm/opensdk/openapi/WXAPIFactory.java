// Stand-in for the WeChat OpenSDK's factory. Billing is not rebuilt: there is no WeChat to pay
// through, so the handle it makes refuses every request and nothing is ever paid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {
    /**
     * Every argument is ignored here, and registerApp below always returns false, while the real
     * SDK registers appId with WeChat.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean sendReq(PayReq req) {
                Log.i("WXAPI", "WeChat Pay is not available: nothing paid for prepay id " + req.prepayId);
                return false;
            }
        };
    }
}
