package com.dravanix.volunteer.http;

public interface NetResponse {

    public void getResponse(String getString);

    public void error();

    public void complete();
}
