/*
 * Carries area value, score, type and a user id for a report query. Fields start null and change
 * only through the setters, with no validation, so the caller decides which combination is
 * required.
 */
package com.dravanix.volunteer.request;

public class ReportRequest {
    private String areaValue;
    private String score;
    private String wlType;
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAreaValue() {
        return areaValue;
    }

    public void setAreaValue(String areaValue) {
        this.areaValue = areaValue;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getWlType() {
        return wlType;
    }

    public void setWlType(String wlType) {
        this.wlType = wlType;
    }
}
