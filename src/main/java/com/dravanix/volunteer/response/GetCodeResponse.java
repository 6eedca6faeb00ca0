/*
 * Common respCode/respMsg answer whose data object carries the message code issued by the server.
 */
package com.dravanix.volunteer.response;

public class GetCodeResponse extends BaseResponse {
    private CodeData data;

    public CodeData getData() {
        return data;
    }

    public class CodeData {
        private String messageCode;

        public String getMessageCode() {
            return messageCode;
        }
    }
}
