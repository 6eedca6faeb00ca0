/*
 * Mutable holder for binding a score to an identifier: identifier, score, area value, type and
 * rank, all kept as strings with no parsing or validation.
 */
package com.dravanix.volunteer.request;

public class BindScoreRequest {
    /**
     * The same five field names appear in QueryBindScore.RequestData, so a value set here and
     * echoed back keeps its key.
     */
    private String mobleOnlyId;
    private String score;
    private String areaValue;
    private String wlType;
    /**
     * Rank is a string like the score, so no numeric range or ordering is enforced here.
     */
    private String rank;

    public String getMobleOnlyId() {
        return mobleOnlyId;
    }

    public void setMobleOnlyId(String mobleOnlyId) {
        this.mobleOnlyId = mobleOnlyId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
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

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
