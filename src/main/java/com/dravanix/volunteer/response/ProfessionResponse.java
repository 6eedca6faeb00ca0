/*
 * Response whose data payload is a list of ProfessionEntity items; the setter stores the given
 * list reference and the getter returns that same reference.
 */
package com.dravanix.volunteer.response;

import com.dravanix.volunteer.entity.ProfessionEntity;

import java.util.List;

public class ProfessionResponse extends BaseResponse {
    private List<ProfessionEntity> data;

    public List<ProfessionEntity> getData() {
        return data;
    }

    public void setData(List<ProfessionEntity> data) {
        this.data = data;
    }
}
