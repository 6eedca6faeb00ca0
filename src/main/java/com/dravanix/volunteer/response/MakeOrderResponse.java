package com.dravanix.volunteer.response;

import com.dravanix.volunteer.entity.OrderEntity;

/**
 * data is the new order; OrderOkActivity reads it back from JSON as an OrderEntity.
 */
public class MakeOrderResponse extends BaseResponse {
    private OrderEntity data;

    public OrderEntity getData() {
        return data;
    }
}
