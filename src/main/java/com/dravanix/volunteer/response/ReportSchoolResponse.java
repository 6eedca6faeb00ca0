/*
 * Response carrying a list of SchoolDetail records, the same payload shape as CollectionDetail.
 */
package com.dravanix.volunteer.response;

import java.util.List;

public class ReportSchoolResponse extends BaseResponse{
    private List<SchoolDetail> data;

    public List<SchoolDetail> getData() {
        return data;
    }

    public void setData(List<SchoolDetail> data) {
        this.data = data;
    }
}
