/*
 * Shows the web page from the "url" extra under a back-arrow title bar, and sets the title text
 * from the "urlName" extra.
 */
package com.dravanix.volunteer.ui;

import com.quaviza.base.activity.BaseWebActivity;
import com.dravanix.volunteer.R;

/**
 * 显示带有titlebar的网页
 */
public class ShowWebActivity extends BaseWebActivity {

    @Override
    public String setUrl() {
        setTitle(true, "", R.mipmap.returnw);
        String url = getIntent().getStringExtra("url");
        TLog("url", url);
        return url;
    }

    @Override
    public void initData() {
        title.setText(getIntent().getStringExtra("urlName"));
    }
}
