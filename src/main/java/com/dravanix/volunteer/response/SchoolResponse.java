/*
 * Common respCode/respMsg answer that carries a list of SchoolEntity rows as its data.
 */
package com.dravanix.volunteer.response;

import com.dravanix.volunteer.entity.SchoolEntity;

import java.util.List;

public class SchoolResponse extends BaseResponse {
    private List<SchoolEntity> data;

    public List<SchoolEntity> getData() {
        return data;
    }
}
