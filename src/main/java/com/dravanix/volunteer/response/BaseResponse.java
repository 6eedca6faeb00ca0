package com.dravanix.volunteer.response;

/**
 * Every answer carries respCode ("0" = success) and respMsg.
 */
public class BaseResponse {
    private String respCode;
    private String respMsg;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }
}
