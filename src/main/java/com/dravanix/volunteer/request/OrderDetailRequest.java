/*
 * Request holder filled only through setters, so any field left unset stays null.
 */
package com.dravanix.volunteer.request;

/**
 * year is the year being viewed, nowYear the current calendar year.
 */
public class OrderDetailRequest {
    private String year;
    private String schoolId;
    /**
     * This field is spelled mobileOnlyId, unlike the mobleOnlyId field in LoginRequest and
     * QueryBindScoreRequest.
     */
    private String mobileOnlyId;
    private String reportId;
    private String nowYear;

    public void setYear(String year) {
        this.year = year;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setMobileOnlyId(String mobileOnlyId) {
        this.mobileOnlyId = mobileOnlyId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public void setNowYear(String nowYear) {
        this.nowYear = nowYear;
    }
}
