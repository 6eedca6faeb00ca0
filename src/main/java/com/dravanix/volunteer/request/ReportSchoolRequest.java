package com.dravanix.volunteer.request;

/**
 * Asks for the schools of one report; also sent (with only mobileOnlyId) when asking for a code.
 */
public class ReportSchoolRequest {
    private String mobileOnlyId;
    private String reportId;
    private String year;

    public void setMobileOnlyId(String mobileOnlyId) {
        this.mobileOnlyId = mobileOnlyId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
