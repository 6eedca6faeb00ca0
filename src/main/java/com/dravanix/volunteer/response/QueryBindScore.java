/*
 * Response returning a bound score. Its data field holds one RequestData whose fields mirror
 * BindScoreRequest, all strings, and stays null until set.
 */
package com.dravanix.volunteer.response;

public class QueryBindScore extends BaseResponse {
    private RequestData data;

    public RequestData getData() {
        return data;
    }

    public void setData(RequestData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so constructing one directly needs an enclosing QueryBindScore
     * instance, as in query.new RequestData().
     */
    public class RequestData {
        private String score;
        private String wlType;
        private String areaValue;
        private String mobleOnlyId;
        /**
         * Rank and score stay strings, so comparing them numerically requires the caller to parse
         * them first.
         */
        private String rank;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getWlType() {
            return wlType;
        }

        public void setWlType(String wlType) {
            this.wlType = wlType;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getAreaValue() {
            return areaValue;
        }

        public void setAreaValue(String areaValue) {
            this.areaValue = areaValue;
        }

        public String getMobleOnlyId() {
            return mobleOnlyId;
        }

        public void setMobleOnlyId(String mobleOnlyId) {
            this.mobleOnlyId = mobleOnlyId;
        }
    }
}
