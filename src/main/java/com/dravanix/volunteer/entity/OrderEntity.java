/*
 * Holds one order's data as plain strings, filled through setters and read back through matching
 * getters. Nothing is computed, validated or persisted here, so every value, including the money
 * amounts and the status, comes out exactly as it was put in. A field that was never set reads as
 * null.
 */
package com.dravanix.volunteer.entity;

/**
 * 订单实体类
 *
 */
public class OrderEntity {
    private String reportidm;

    /**
     * The money amounts are text, so any sum or comparison needs the caller to parse them first.
     * The class does not tie the discount to the total, so a discount larger than the total is
     * stored as given.
     */
    private String orderDiscountMoney;
    private String score;
    /**
     * Status is free text, and no set of allowed values is enforced here.
     */
    private String orderStatue;
    private String orderTotalMoney;
    private String orderId;
    private String orderDiscounCode;
    private String wlType;
    private String areaValue;
    private String orderName;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getOrderTotalMoney() {
        return orderTotalMoney;
    }

    public void setOrderTotalMoney(String orderTotalMoney) {
        this.orderTotalMoney = orderTotalMoney;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getWlType() {
        return wlType;
    }

    public void setWlType(String wlType) {
        this.wlType = wlType;
    }

    public String getOrderDiscountMoney() {
        return orderDiscountMoney;
    }

    public void setOrderDiscountMoney(String orderDiscountMoney) {
        this.orderDiscountMoney = orderDiscountMoney;
    }

    public String getOrderStatue() {
        return orderStatue;
    }

    public void setOrderStatue(String orderStatue) {
        this.orderStatue = orderStatue;
    }

    public String getOrderDiscounCode() {
        return orderDiscounCode;
    }

    public void setOrderDiscounCode(String orderDiscounCode) {
        this.orderDiscounCode = orderDiscounCode;
    }

    public String getAreaValue() {
        return areaValue;
    }

    public void setAreaValue(String areaValue) {
        this.areaValue = areaValue;
    }

    public String getReportidm() {
        return reportidm;
    }

    public void setReportidm(String reportidm) {
        this.reportidm = reportidm;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }
}
