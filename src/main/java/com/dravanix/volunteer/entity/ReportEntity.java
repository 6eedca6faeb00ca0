/*
 * Read-only holder for one report tier. Every field, including count, status and price, is a
 * string, so callers compare or parse these values as text.
 */
package com.dravanix.volunteer.entity;

/**
 * 报告档位：cnt 是匹配到的学校数，status "0" 表示未购买
 */
public class ReportEntity {
    private String id;
    private String name;
    private String cnt;
    private String status;
    private String price;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCnt() {
        return cnt;
    }

    public String getStatus() {
        return status;
    }

    public String getPrice() {
        return price;
    }
}
