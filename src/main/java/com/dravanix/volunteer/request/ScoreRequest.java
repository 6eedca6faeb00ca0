/*
 * Pairs an area value with a year, both held as strings, so a non-numeric year is stored as given.
 */
package com.dravanix.volunteer.request;

public class ScoreRequest {
    private String areaValue;
    private String year;

    public String getAreaValue() {
        return areaValue;
    }

    public void setAreaValue(String areaValue) {
        this.areaValue = areaValue;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
