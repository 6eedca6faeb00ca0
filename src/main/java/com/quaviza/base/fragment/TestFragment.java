/*
 * Minimal RefreshFragment that ends the refresh indicator in initData and allows pulls based on
 * the frame's content view.
 */
package com.quaviza.base.fragment;

import android.view.View;

/**
 * 测试fragment
 */

public class TestFragment extends RefreshFragment
{

    @Override
    public void initData()
    {
        ptrClassicFrameLayout.refreshComplete();
    }

    /**
     * Does nothing when a pull begins.
     */
    @Override
    public void startRefresh()
    {

    }

    @Override
    public View getScrView()
    {
        return ptrClassicFrameLayout.getContentView();
    }

    @Override
    public void initListener()
    {

    }
}
