package com.dravanix.volunteer.fragment;

import android.content.Context;

/**
 * 信息 tab: the news page whose address MainActivity.queryUrl stores as "newsUrl" in "baokao".
 */
public class MessageFragment extends BaseWebFragment {

    @Override
    public String setUrl() {
        setTitle(true, "黄金志愿", 0);
        // Read when the view is created; "" if queryUrl has not answered yet.
        String url = getActivity().getSharedPreferences("baokao", Context.MODE_PRIVATE).getString("newsUrl", "");
        TLog("url", url);
        return url;
    }
}
