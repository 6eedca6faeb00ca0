package com.dravanix.volunteer.request;

/**
 * Binds a phone number with the code sent to it; spelled mobleOnlyId, as in BindScoreRequest.
 */
public class LoginRequest {
    private String mobleOnlyId;
    private String messageCode;
    private String phoneNum;

    public void setMobleOnlyId(String mobleOnlyId) {
        this.mobleOnlyId = mobleOnlyId;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
