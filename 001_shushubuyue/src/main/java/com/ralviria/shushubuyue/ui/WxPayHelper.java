/*
 * Runs a WeChat Pay app payment in two stages. submitOrder starts an AsyncTask that builds and
 * signs a unified-order XML body, posts it over HTTPS and parses the XML reply into a map. Back on
 * the UI thread, onPostExecute checks return_code and result_code and recomputes the reply's
 * signature. Only when the signatures match does it call sendPayRequest, which signs a PayReq and
 * hands it to the shared IWXAPI. A single instance holds that API, and the Context last passed to
 * getInstance is kept statically for the progress dialog and toasts.
 */
package com.ralviria.shushubuyue.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Xml;
import android.widget.Toast;

import com.ralviria.shushubuyue.MyApplication;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;

public class WxPayHelper {
    /** WeChat Pay's unified-order address: a setting, so that a run or test can point it at this machine. */
    public static String unifiedOrderUrl = "https://api.mch.weixin.qq.com/pay/unifiedorder";
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static WxPayHelper instance;
    private IWXAPI api;
    /**
     * Overwritten on every getInstance call, so dialogs and toasts use the most recently passed
     * Context, while api stays bound to the Context from the first call.
     */
    private static Context appContext;

    private WxPayHelper(Context context) {
        // The API object is created and registered with the app id only here, so reusing the
        // instance never registers it again.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public static WxPayHelper getInstance(Context context) {
        appContext = context;
        if (instance == null) {
            instance = new WxPayHelper(appContext);
        }
        return instance;
    }

    public IWXAPI getApi() {
        return api;
    }

    public void submitOrder(String body, String outTradeNo, int totalFee,
                            String notifyUrl, String attach) {
        // Returns at once; the order request, reply check and payment launch all happen later
        // inside UnifiedOrderTask.
        new UnifiedOrderTask(body, outTradeNo, totalFee, notifyUrl, attach)
                .execute();
    }

    /**
     * Builds the client-side payment request for a prepay id. It uses a fresh nonce and a
     * timestamp in seconds, then signs the six fields below.
     */
    public void sendPayRequest(String prepay_id) {
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = "YOUR_MCH_ID";
        req.prepayId = prepay_id;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = generateNonce();
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);

        // signParams joins entries in list order, so this order is part of the signature. The keys
        // are kept in ascending order.
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

        req.sign = signParams(signParams);

        LogUtils.debug("ddk", "onPostExecute()--sendReq req = " + req.toString());
        api.sendReq(req);
    }

    /**
     * Returns the signed XML request body, or null if any step throws.
     */
    private String buildOrderXml(String body, String outTradeNo, int totalFee,
                                 String notifyUrl, String attach) {
        String result = null;
        try {
            List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
            packageParams.add(new BasicNameValuePair("appid", "YOUR_WECHAT_APP_ID"));
            packageParams.add(new BasicNameValuePair("attach", attach));
            packageParams.add(new BasicNameValuePair("body", body));
            packageParams.add(new BasicNameValuePair("mch_id", "YOUR_MCH_ID"));
            packageParams.add(new BasicNameValuePair("nonce_str",
                    generateNonce()));
            packageParams.add(new BasicNameValuePair("notify_url", notifyUrl));
            packageParams
                    .add(new BasicNameValuePair("out_trade_no", outTradeNo));
            packageParams.add(new BasicNameValuePair("spbill_create_ip",
                    "127.0.0.1"));
            packageParams.add(new BasicNameValuePair("total_fee", String
                    .valueOf(totalFee)));
            packageParams.add(new BasicNameValuePair("trade_type", "APP"));
            // The argument is evaluated before add runs, so the signature covers every earlier
            // entry but not the sign entry itself, which ends up last in the XML.
            packageParams.add(new BasicNameValuePair("sign",
                    signParams(packageParams)));

            result = toXml(packageParams);
            LogUtils.error("WXPay", result);
        } catch (Exception e) {
            result = null;
        }

        return result;
    }

    /**
     * The nonce is the hex digest of a random integer from 0 to 9999.
     */
    private String generateNonce() {
        int nonce = new Random().nextInt(10000);
        return DigestUtil.hexDigest(String.valueOf(nonce).getBytes());
    }

    /**
     * Joins each pair as "name=value&" in list order, appends "key=" and the API key, then digests
     * the string and upper-cases it. For example, [(a,1),(b,2)] produces the digest of
     * "a=1&b=2&key=" followed by the key. A null value is appended as the text "null".
     */
    private String signParams(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }

        sb.append("key=");
        sb.append("YOUR_API_KEY");

        String signResult = sb.toString();

        // getBytes() uses the platform default charset, which is UTF-8 on Android.
        signResult = DigestUtil.hexDigest(signResult.getBytes()).toUpperCase();

        return signResult;
    }

    /**
     * 将参数转成xml
     */
    private String toXml(List<NameValuePair> informations) {
        // Wraps each pair as <name>value</name> inside a root <xml> element. Only values are
        // HTML-escaped; names are written as given. A null value becomes "null" through
        // String.valueOf.
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        for (int i = 0; i < informations.size(); i++) {
            sb.append("<" + informations.get(i).getName() + ">");
            sb.append(TextUtils.htmlEncode(String.valueOf(informations.get(i).getValue())));
            sb.append("</" + informations.get(i).getName() + ">");
        }
        sb.append("</xml>");

        return sb.toString();
    }

    /**
     * 从xml中获取参数
     */
    private Map<String, String> parseXml(String xmlData) {
        // Flattens the reply into a map from tag name to text, reading each start tag below the
        // root <xml> with nextText. Only a flat, one-level document maps correctly. A repeated tag
        // keeps its last value, and any parse error returns null instead of a partial map.
        Map<String, String> xml = null;
        try {
            xml = new HashMap<String, String>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xmlData));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {

                String nodeName = parser.getName();
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if (!"xml".equals(nodeName)) {
                            xml.put(nodeName, parser.nextText());
                        }
                        break;
                }
                event = parser.next();
            }

        } catch (Exception e) {
            xml = null;
        }
        return xml;
    }

    /**
     * Returns the raw response bytes only for status 200. An empty or null url, any other status,
     * or any exception yields null, and exceptions are printed rather than rethrown.
     */
    private static byte[] postXml(String url, String data) {
        if (url == null || url.length() == 0) {
            return null;
        }

        HttpClient httpClient = createHttpClient();

        HttpPost post = new HttpPost(url);
        byte[] result = null;
        try {
            // Without a charset argument, StringEntity encodes the text as ISO-8859-1, which is
            // why doInBackground prepares the string the way it does.
            StringEntity entity = new StringEntity(data);
            post.setEntity(entity);
            post.setHeader("Accept", "application/json");
            post.setHeader("Content-type", "application/json");

            HttpResponse httpResp = httpClient.execute(post);
            if (httpResp.getStatusLine().getStatusCode() == 200) {
                HttpEntity resultEntity = httpResp.getEntity();
                result = EntityUtils.toByteArray(resultEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds a new client on every call. It uses a thread-safe connection manager, HTTP/1.1, a
     * UTF-8 content charset, plain sockets on port 80 and TlsSocketFactory on port 443. If any
     * step throws, a default DefaultHttpClient is returned instead.
     */
    private static HttpClient createHttpClient() {
        HttpClient client;
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore
                    .getDefaultType());
            // Loading with null initializes an empty store, and a KeyStore must be loaded before
            // it can be passed to the socket factory.
            trustStore.load(null, null);

            SSLSocketFactory sf = new TlsSocketFactory(trustStore);
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", sf, 443));

            ClientConnectionManager ccm = new ThreadSafeClientConnManager(
                    params, schemeRegistry);

            client = new DefaultHttpClient(ccm, params);

        } catch (Exception e) {
            client = new DefaultHttpClient();
        }
        return client;
    }

    /**
     * Creates every socket through its own TLS SSLContext. Because that context is initialized
     * with null managers, it uses the platform's default key and trust managers rather than the
     * store passed to super.
     */
    static class TlsSocketFactory extends SSLSocketFactory {
        /**
         * Field initializers run right after super(truststore) returns, so sslContext already
         * exists when the constructor body calls init.
         */
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public TlsSocketFactory(KeyStore truststore)
                throws NoSuchAlgorithmException, KeyManagementException,
                KeyStoreException, UnrecoverableKeyException {
            super(truststore);

            sslContext.init(null, (TrustManager[]) null, null);
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port,
                                   boolean autoClose) throws IOException, UnknownHostException {
            return sslContext.getSocketFactory().createSocket(socket, host,
                    port, autoClose);
        }

        @Override
        public Socket createSocket() throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }
    }

    /**
     * A non-static inner class, so it can call the enclosing instance's buildOrderXml, parseXml,
     * signParams and sendPayRequest. doInBackground runs on a worker thread; onPreExecute and
     * onPostExecute run on the UI thread.
     */
    private class UnifiedOrderTask extends
            AsyncTask<Void, Void, Map<String, String>> {
        private ProgressDialog progressDialog;
        private String body, outTradeNo, notifyUrl, attach;
        private int totalFee;

        @Override
        protected void onPreExecute() {
            LogUtils.debug("ddk", "onPreExecute()");
            // The dialog is shown with the static appContext, the Context from the latest
            // getInstance call.
            progressDialog = ProgressDialog.show(appContext, "提示",
                    "正在向微信发起支付");
        }

        public UnifiedOrderTask(String body, String outTradeNo, int totalFee,
                                String notifyUrl, String attach) {
            this.body = body;
            this.outTradeNo = outTradeNo;
            this.totalFee = totalFee;
            this.notifyUrl = notifyUrl;
            this.attach = attach;
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            LogUtils.debug("ddk", "onPostExecute()--result = " + result);
            // The dialog is dismissed and finishAllActivities is called before the result is
            // examined, so both happen on success and on failure alike.
            if (progressDialog != null) {
                progressDialog.dismiss();
                MyApplication.finishAllActivities();
            }
            // 请求或解析失败时没有结果
            if (result == null) {
                return;
            }
            // The reply is verified only when both return_code and result_code are SUCCESS. FAIL
            // at either level is logged, and any other value does nothing.
            if (result.get("return_code").toString().equals("SUCCESS")) {
                if (result.get("result_code").toString().equals("SUCCESS")) {

                    // Verification recomputes the signature over exactly these eight fields, in
                    // this order and with the same key, then compares it with the reply's sign. A
                    // field missing from the map is signed as the text "null".
                    List<NameValuePair> signParams = new LinkedList<NameValuePair>();
                    signParams.add(new BasicNameValuePair("appid", result
                            .get("appid")));
                    signParams.add(new BasicNameValuePair("mch_id", result
                            .get("mch_id")));
                    signParams.add(new BasicNameValuePair("nonce_str", result
                            .get("nonce_str")));
                    signParams.add(new BasicNameValuePair("prepay_id", result
                            .get("prepay_id")));
                    signParams.add(new BasicNameValuePair("result_code", result
                            .get("result_code")));
                    signParams.add(new BasicNameValuePair("return_code", result
                            .get("return_code")));
                    signParams.add(new BasicNameValuePair("return_msg", result
                            .get("return_msg")));
                    signParams.add(new BasicNameValuePair("trade_type", result
                            .get("trade_type")));

                    String sign = signParams(signParams);
                    if (sign.equals(result.get("sign"))) {
                        sendPayRequest(result.get("prepay_id"));
                    } else {
                        LogUtils.debug("ddk", "onPostExecute()--sign != sign");
                        LogUtils.error("WXPay", "签名不通过");
                    }
                } else if (result.get("result_code").toString()
                        .equals("FAIL")) {
                    LogUtils.error("WXPay", result.get("err_code_des"));
                    // A toast is shown only for this one error description; every other FAIL
                    // description is only logged.
                    if (result.get("err_code_des").equals("商户订单号重复")) {
                        Toast.makeText(appContext, "支付信息获取失败,请重试",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (result.get("return_code").toString()
                    .equals("FAIL")) {
                LogUtils.error("WXPay", result.get("return_msg"));
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected Map<String, String> doInBackground(Void... params) {
            LogUtils.debug("ddk", "doInBackground()");

            String url = unifiedOrderUrl;

            String entity = buildOrderXml(body, outTradeNo, totalFee,
                    notifyUrl, attach);
            try {
                // The UTF-8 bytes are reread as ISO-8859-1, one char per byte, so StringEntity's
                // ISO-8859-1 encoding writes the original UTF-8 bytes to the wire. For example, a
                // Chinese character's three UTF-8 bytes become three chars, which are then sent as
                // the same three bytes.
                entity = new String(entity.getBytes("utf-8"), "ISO8859-1");
                LogUtils.debug("ddk", "doInBackground()--entity = " + entity);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }

            byte[] response = postXml(url, entity);
            if (response == null) {
                return null;
            }
            // The reply bytes are decoded with the platform default charset, which is UTF-8 on
            // Android.
            String res = new String(response);

            Map<String, String> xml = parseXml(res);

            return xml;
        }
    }
}
