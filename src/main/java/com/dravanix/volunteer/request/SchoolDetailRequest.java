/*
 * Write-only request holder that asks for one school's detail by area, year, school id and wlType.
 * It has no getters, and any field left unset stays null.
 */
package com.dravanix.volunteer.request;

public class SchoolDetailRequest {
    private String areaValue;
    private String year;
    private String schoolId;
    private String wlType;

    public void setAreaValue(String areaValue) {
        this.areaValue = areaValue;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setWlType(String wlType) {
        this.wlType = wlType;
    }
}
