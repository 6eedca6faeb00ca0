/*
 * Response wrapping a single SchoolDetail as its data rather than a list.
 */
package com.dravanix.volunteer.response;

public class SchoolDetailResponse extends BaseResponse {
    private SchoolDetail data;

    public SchoolDetail getData() {
        return data;
    }

    public void setData(SchoolDetail data) {
        this.data = data;
    }
}
