package com.dravanix.volunteer.request;

/**
 * Spelled mobleOnlyId, as in BindScoreRequest; userId is used instead by getAllReport.
 */
public class QueryBindScoreRequest {
    private String mobleOnlyId;
    private String userId;

    public void setMobleOnlyId(String mobleOnlyId) {
        this.mobleOnlyId = mobleOnlyId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
