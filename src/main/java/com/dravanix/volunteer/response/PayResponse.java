package com.dravanix.volunteer.response;

/**
 * The payment answer carries success ("true") and errormsg instead of respCode and respMsg.
 */
public class PayResponse {
    private String success;
    private String errormsg;
    private String payUrl;

    public String getSuccess() {
        return success;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public String getPayUrl() {
        return payUrl;
    }
}
