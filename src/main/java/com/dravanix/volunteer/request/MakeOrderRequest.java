/*
 * Carries the inputs for creating an order: an identifier, a report id, area value, type, score,
 * rank and phone type, all as strings. Each getter returns exactly what its setter stored, and
 * unset fields stay null, so a sender must fill every value it needs before the object is passed
 * on.
 */
package com.dravanix.volunteer.request;

public class MakeOrderRequest {
    private String mobileOnlyId;
    /**
     * Nothing here ties the report id to the area, score or rank values; their consistency is left
     * to whoever fills the object.
     */
    private String orderReportId;
    private String areaValue;
    private String wlType;
    private String score;
    private String rank;
    private String phoneType;

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getMobileOnlyId() {
        return mobileOnlyId;
    }

    public void setMobileOnlyId(String mobileOnlyId) {
        this.mobileOnlyId = mobileOnlyId;
    }

    public String getOrderReportId() {
        return orderReportId;
    }

    public void setOrderReportId(String orderReportId) {
        this.orderReportId = orderReportId;
    }

    public String getAreaValue() {
        return areaValue;
    }

    public void setAreaValue(String areaValue) {
        this.areaValue = areaValue;
    }

    public String getWlType() {
        return wlType;
    }

    public void setWlType(String wlType) {
        this.wlType = wlType;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
