/*
 * Extends the common respCode/respMsg answer with one nested object that holds the news page
 * address.
 */
package com.dravanix.volunteer.entity;

import com.dravanix.volunteer.response.BaseResponse;

/**
 * 信息页的地址在 data.newsUrl 中
 */
public class MessageResponse extends BaseResponse {
    private NewsData data;

    public NewsData getData() {
        return data;
    }

    public class NewsData {
        private String newsUrl;

        public String getNewsUrl() {
            return newsUrl;
        }
    }
}
