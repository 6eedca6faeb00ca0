/*
 * Response whose data is one CodeEntity describing an order: total money, id, status and discount
 * money, all strings.
 */
package com.dravanix.volunteer.response;

public class CodeResponse extends BaseResponse {
    private CodeEntity data;

    public CodeEntity getData() {
        return data;
    }

    public void setData(CodeEntity data) {
        this.data = data;
    }

    /**
     * Declared as a non-static inner class, so code creating one directly needs an enclosing
     * CodeResponse instance, as in response.new CodeEntity().
     */
    public class CodeEntity {
        /**
         * Money amounts are strings, so totals and discounts keep whatever formatting the sender
         * used and no arithmetic happens here.
         */
        private String orderTotalMoney;
        private String orderId;
        private String orderStatue;
        private String orderDiscountMoney;

        public String getOrderTotalMoney() {
            return orderTotalMoney;
        }

        public void setOrderTotalMoney(String orderTotalMoney) {
            this.orderTotalMoney = orderTotalMoney;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderDiscountMoney() {
            return orderDiscountMoney;
        }

        public void setOrderDiscountMoney(String orderDiscountMoney) {
            this.orderDiscountMoney = orderDiscountMoney;
        }

        public String getOrderStatue() {
            return orderStatue;
        }

        public void setOrderStatue(String orderStatue) {
            this.orderStatue = orderStatue;
        }
    }
}
