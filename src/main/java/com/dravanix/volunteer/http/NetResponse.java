/*
 * Callback contract through which HttpData returns a body, a failure, and completion.
 */
package com.dravanix.volunteer.http;

public interface NetResponse {

    public void getResponse(String response);

    public void error();

    public void complete();
}
