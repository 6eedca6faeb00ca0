package com.quaviza.base.http;

/**
 * HttpUtils calls one of these on the main thread.
 */
public interface BaseCallBack
{
    /**
     * @param response the body of a successful answer
     */
    void onResponse(String response);

    /**
     * @param e why the call failed: the exception message, or the HTTP code of an unsuccessful answer
     */
    void onFail(String e);
}
