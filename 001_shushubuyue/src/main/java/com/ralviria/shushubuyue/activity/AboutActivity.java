/*
 * Shows one of two bundled HTML pages in a WebView, picked by the launching intent's "type" extra.
 * initViews sets the view's layout and zoom options, then loadUrl starts the load and applies the
 * final settings and the client that keeps link taps inside this WebView. Back presses step
 * through that WebView's history before falling back to the base key handling. onDestroy blanks,
 * detaches and destroys the view, and onResume and onPause report the page to Umeng analytics and
 * JPush in matching pairs.
 */
package com.ralviria.shushubuyue.activity;

import com.umeng.analytics.MobclickAgent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.ui.AppManager2;
import com.ralviria.shushubuyue.view.TopView;

public class AboutActivity extends BaseActivity {
    private TopView topView;
    /**
     * Found in initViews and set to null in onDestroy after destroy(), which the null check there
     * relies on to skip a second teardown.
     */
    private WebView webView;
    private WebSettings webSettings;
    private String tag = "AboutActivity";


    @Override
    public void initListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initViews() {
        webView = (WebView) findViewById(R.id.webview);

        topView = (TopView) findViewById(R.id.topview);
        addSkinAttr(topView, "background", R.color.titlecolor);
        webSettings = webView.getSettings();
        // loadUrl below re-applies most of these settings after the load starts; where the two
        // differ, as with zoom support, loadUrl's value is the one left in effect.
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        // The intent must carry a "type" extra: exactly "about" picks the first asset page, and
        // any other value picks the second.
        String type = getIntent().getStringExtra("type");
        if (type.equals("about")){
            loadUrl("file:///android_asset/shushubuyue.html");
        }else{
            loadUrl("file:///android_asset/qqreaderls.html");
        }

        TopView topView = (TopView) findViewById(R.id.topview);
        addSkinAttr(topView, "background", R.color.titlecolor);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng pairs onPageStart here with onPageEnd in onPause by page name, so the two strings
        // must stay equal.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("AboutActivity");
        cn.jpush.android.api.JPushInterface.onResume(getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("AboutActivity");
        cn.jpush.android.api.JPushInterface.onPause(getApplicationContext());
    }


    @Override
    protected void onDestroy() {
        AppManager2.getInstance().release();
        if (webView != null) {
            // Loading empty HTML and clearing history stop the current page and drop its back
            // stack; the view is removed from its parent before destroy() so the layout never
            // holds a destroyed view.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Turns on JavaScript and DOM storage (API 33 dropped the app cache), and sets this WebViewClient for the
     * page.
     */
    private void loadUrl(String filePath) {
        webView.loadUrl(filePath);
        webSettings = webView.getSettings();
        // 如果访问的页面中有Javascript，则webView必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);// 可任意比例缩放
        webSettings.setBuiltInZoomControls(true);// 设置显示缩放按钮
        // 隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);
        webSettings.setDefaultFontSize(18);
        webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
        webSettings
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setDomStorageEnabled(true);
        // Puts the WebView's database storage in a folder under the app's private files directory.
        String cacheDirPath = getFilesDir().getAbsolutePath() + "/webcache";
        webSettings.setDatabasePath(cacheDirPath);
        //获得焦点
        webView.requestFocus();
        webView.setWebViewClient(new AboutWebViewClient());

    }

    /**
     * 页面跳转设置，在当前WebView中打开页面
     */
    class AboutWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every link itself, so each visited page joins
            // the history that onKeyDown goes back through.
            return false;
        }
    }

    // 重写按键回退的方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press with history pops one page and consumes the key; on the first page, or for
        // any other key, the base class decides.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
