/*
 * Response whose data holds an order id and its pay price. pay_price is an int and defaults to 0,
 * whereas order_id defaults to null.
 */
package com.bl.blcj.httpbean;

public class BLAddressBean extends BaseHttpBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private String order_id;
        private int pay_price;
        public String getOrder_id() { return order_id; }
        public int getPay_price() { return pay_price; }
    }
}
