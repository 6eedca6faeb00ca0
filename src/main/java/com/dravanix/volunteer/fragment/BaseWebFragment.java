package com.dravanix.volunteer.fragment;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quaviza.base.fragment.BaseFragment;
import com.dravanix.volunteer.R;

/**
 * 显示网页的fragment. initView loads the url that the subclass returns from setUrl(); links the
 * page opens stay inside the same WebView.
 */
public abstract class BaseWebFragment extends BaseFragment {
    private WebView webView;

    /**
     * Called once from initView, after the views are found; the result is loaded as it is.
     */
    public abstract String setUrl();

    @Override
    public int getLayout() {
        return R.layout.fragment_base_web;
    }

    @Override
    public void initView(View view) {
        webView = view.findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Without a WebViewClient a clicked link would be handed to the browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(setUrl());
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    /**
     * Steps the page one entry back when its history allows. Returns true if it did, false when
     * there is nothing to go back to, so the caller may leave instead.
     */
    public boolean isCanBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
