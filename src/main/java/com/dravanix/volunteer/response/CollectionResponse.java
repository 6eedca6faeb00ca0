package com.dravanix.volunteer.response;

import java.util.List;

/**
 * data holds the ids of the collected schools.
 */
public class CollectionResponse extends BaseResponse {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
