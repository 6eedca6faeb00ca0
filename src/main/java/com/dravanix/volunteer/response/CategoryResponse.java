/*
 * Common respCode/respMsg answer that carries a list of CategoryEntity rows as its data.
 */
package com.dravanix.volunteer.response;

import com.dravanix.volunteer.entity.CategoryEntity;

import java.util.List;

public class CategoryResponse extends BaseResponse {
    private List<CategoryEntity> data;

    public List<CategoryEntity> getData() {
        return data;
    }
}
