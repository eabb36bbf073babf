/*
 * Checks HTTPS host names for the OkHttp client built in MyApplication.initHttpClient by handing
 * each hostname and session to the default HttpsURLConnection verifier and returning its answer.
 */
package com.ralviria.shushubuyue;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class AppHostnameVerifier implements HostnameVerifier {
    final MyApplication application;

    AppHostnameVerifier(MyApplication application) {
        this.application = application;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // 使用系统默认的主机名校验
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
