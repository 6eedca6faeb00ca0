package com.quaviza.base.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quaviza.base.R;

/**
 * A BaseActivity that shows one web page: initView loads the address the subclass gives in
 * setUrl. Links open in the same view. goBack (title bar back or the back key) closes the screen.
 */
public abstract class BaseWebActivity extends BaseActivity
{
    private WebView webView;

    /**
     * Called from initView, after the title bar has been found.
     */
    public abstract String setUrl();

    @Override
    public int getLayout()
    {
        return R.layout.base_activity_web;
    }

    @Override
    public void initView()
    {
        webView = findViewById(R.id.base_webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(setUrl());
    }

    @Override
    public void initListener()
    {

    }

    @Override
    public void goBack()
    {
        finish();
    }
}
