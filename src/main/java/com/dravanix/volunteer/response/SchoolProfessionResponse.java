/*
 * Response carrying a list of SchoolProfessionEntity items, the same element type that
 * SchoolProfessionTask hands to its DAO insert.
 */
package com.dravanix.volunteer.response;

import com.dravanix.volunteer.entity.SchoolProfessionEntity;

import java.util.List;

public class SchoolProfessionResponse extends BaseResponse {
    private List<SchoolProfessionEntity> data;

    public List<SchoolProfessionEntity> getData() {
        return data;
    }

    public void setData(List<SchoolProfessionEntity> data) {
        this.data = data;
    }
}
