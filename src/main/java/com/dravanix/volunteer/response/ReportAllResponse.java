/*
 * Common respCode/respMsg answer whose data is a single nested object with an id, a name and a
 * price, all strings.
 */
package com.dravanix.volunteer.response;

/**
 * The bundle of all report tiers.
 */
public class ReportAllResponse extends BaseResponse {
    private ReportAll data;

    public ReportAll getData() {
        return data;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing ReportAllResponse.
     */
    public class ReportAll {
        private String id;
        private String name;
        private String price;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }
    }
}
