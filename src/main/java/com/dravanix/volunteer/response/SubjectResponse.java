/*
 * Response whose data payload is a list of SubjectEntity items, stored and handed back as the same
 * reference.
 */
package com.dravanix.volunteer.response;

import com.dravanix.volunteer.entity.SubjectEntity;

import java.util.List;

public class SubjectResponse extends BaseResponse {
    private List<SubjectEntity> data;

    public List<SubjectEntity> getData() {
        return data;
    }

    public void setData(List<SubjectEntity> data) {
        this.data = data;
    }
}
