/*
 * Shows the payment page in a WebView. initView loads the "url" extra with a Referer header and
 * enables JavaScript. Every link the page follows goes through shouldOverrideUrlLoading into
 * doSchemeJump. It loads http(s) links in the same WebView. An http(s) link whose "scheme" query
 * parameter starts with "alipays" is launched as an intent. Any other scheme goes to an external
 * ACTION_VIEW handler. Back steps through the WebView history before closing, and every resume
 * after the first closes the screen.
 */
package com.dravanix.volunteer.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quaviza.base.activity.BaseActivity;
import com.dravanix.volunteer.R;

import java.lang.reflect.Field;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PayActivity extends BaseActivity{
    WebView mWebView;
    /**
     * Header map sent with the first page request only; later navigations build their own headers
     * in shouldOverrideUrlLoading.
     */
    private HashMap<String, String> stringStringHashMap;
    /**
     * True until the first onResume; any later resume finishes the activity.
     */
    private boolean isLoad = true;
    private String orderId;
    @Override
    public int getLayout() {
        return R.layout.activity_pay;
    }

    @Override
    public void initView() {
        orderId = getIntent().getStringExtra("orderId");
        setTitle(true, "支付", R.mipmap.returnw);
        mWebView = findViewById(R.id.webView);
        stringStringHashMap = new HashMap<String, String>();
        stringStringHashMap.put("Referer", "http://shop.example://");
        mWebView.loadUrl(getIntent().getStringExtra("url"),stringStringHashMap);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        mWebView.requestFocus();
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setWebChromeClient(new WebClient());
        // With this client set, every navigation the page starts goes through
        // shouldOverrideUrlLoading rather than loading directly.
        mWebView.setWebViewClient(new TheWebViewClient());
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void goBack() {
        finish();
    }

    class WebClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Returning true marks the alert as handled, so no dialog is shown; confirming it lets
            // the page's script go on.
            result.confirm();
            return true;
        }
    }

    /**
     * Flips to true on the first overridden navigation whose URL lacks the host checked in
     * shouldOverrideUrlLoading.
     */
    boolean isFirstLoad = false;
    class TheWebViewClient extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {//点击将要跳转的url时
            Map<String, String> extraHeaders = new HashMap<String, String>();
            if (url.contains("wx.tenpay.com")) {
               extraHeaders.put("Referer", "http://shop.example://");
            } else {
                if (!isFirstLoad) {
                    extraHeaders.put("Referer", "http://shop.example://");
                    isFirstLoad = true;
                } else {
                    extraHeaders.put("Referer", "http://shop.example://");
                }
            }

            doSchemeJump(url,extraHeaders);
            return true;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }


        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {
            // Cancelling stops loading any page whose certificate check fails, and nothing is
            // shown to the user.
            handler.cancel();
        }

    }


    public void doSchemeJump(String url,Map<String, String> extraHeaders) {
        try {
            // A null or empty URL does nothing.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            // A URL with no scheme gives null here; the equals call then throws, the catch below
            // prints it, and nothing opens.
            if (scheme.equals("http") || scheme.equals("https")) {
                loadUrl(url, uri,extraHeaders);
                return;
            }
            // Any other scheme goes to whichever app handles ACTION_VIEW for it.
            openBrowser(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadUrl(String url, Uri uri,Map<String, String> extraHeaders) {
        Bundle extras = parseExtras(uri);
        // An http(s) URL whose "scheme" query parameter starts with "alipays" is launched as an
        // intent instead of being loaded; getQueryParameter has already decoded it. If that launch
        // fails, the URL goes to the external browser and this screen closes.
        if(extras != null && extras.containsKey("scheme")){
            String scheme = extras.getString("scheme");
            if(scheme != null && scheme.startsWith("alipays")){
                try {
                    open(scheme);
                } catch (Exception e) {
                    e.printStackTrace();
                    openBrowser(url);
                    finish();
                }
                return;
            }
        }
        mWebView.loadUrl(url,extraHeaders);
    }

    /**
     * 解析地址中的参数
     */
    public static Bundle parseExtras(Uri uri) {
        Bundle extras = null;
        Set<String> keySet = uri.getQueryParameterNames();
        for (String key : keySet) {
            // For a repeated key only its first value comes back, so duplicates collapse into one
            // entry.
            String val = uri.getQueryParameter(key);
            if (extras == null) {
                extras = new Bundle();
            }
            extras.putString(key, val);
        }
        return extras;
    }

    private void openBrowser(String url){
        try {
            Uri uri = Uri.parse(url);
            // Failures, such as no app handling the URI, are printed and otherwise ignored.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void open(String uri) throws URISyntaxException {
        // URI_INTENT_SCHEME parses intent: syntax. Adding BROWSABLE and clearing the component and
        // the selector limits the launch to activities that accept browsable links.
        Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        intent.addCategory("android.intent.category.BROWSABLE");
        intent.setComponent(null);
        intent.setSelector(null);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first; only when no earlier page remains does the base
        // activity handle the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The view is hidden and emptied before destroy; the static callback field is then cleared
        // by reflection.
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            mWebView.destroy();
            releaseAllWebViewCallback();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    public void releaseAllWebViewCallback() {
        try {
            // Looks up a static field on a platform-internal class. Where that class or field does
            // not exist, the exceptions are caught and ignored, and the method does nothing.
            Field field = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback");
            if (field != null) {
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (NoSuchFieldException e) {
        } catch (ClassNotFoundException e) {
        } catch (IllegalAccessException e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows creation. Any later one, such as coming back from an external
        // payment app or browser, closes this screen.
        if(isLoad)
            isLoad = false;
        else
            finish();
    }
}
