/*
 * Holds an order id and a discount number for a payment call, both strings with no parsing, so a
 * non-numeric discount passes through unchanged.
 */
package com.dravanix.volunteer.request;

public class PayRequest {
    private String orderId;
    private String orderDiscountNum;

    public String getOrderDiscountNum() {
        return orderDiscountNum;
    }

    public void setOrderDiscountNum(String orderDiscountNum) {
        this.orderDiscountNum = orderDiscountNum;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
