/*
 * Request body carrying a single area value string, stored and returned exactly as set with no
 * checks.
 */
package com.dravanix.volunteer.request;

public class AreaValueRequest {
    private String areaValue;

    public String getAreaValue() {
        return areaValue;
    }

    public void setAreaValue(String areaValue) {
        this.areaValue = areaValue;
    }
}
