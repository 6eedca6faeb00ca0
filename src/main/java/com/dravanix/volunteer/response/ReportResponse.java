/*
 * Response whose data payload is a list of ReportEntity items, stored and returned as the same
 * reference.
 */
package com.dravanix.volunteer.response;

import com.dravanix.volunteer.entity.ReportEntity;

import java.util.List;

public class ReportResponse extends BaseResponse {

    private List<ReportEntity> data;

    public List<ReportEntity> getData() {
        return data;
    }

    public void setData(List<ReportEntity> data) {
        this.data = data;
    }
}
