/*
 * Response wrapper whose payload is a list of SchoolDetail records, the same shape used by
 * ReportSchoolResponse.
 */
package com.dravanix.volunteer.response;

import java.util.List;

public class CollectionDetail extends BaseResponse {
    private List<SchoolDetail> data;

    public List<SchoolDetail> getData() {
        return data;
    }

    public void setData(List<SchoolDetail> data) {
        this.data = data;
    }
}
