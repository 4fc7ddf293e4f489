/*
 * Reply whose data carries an order_id and a pay_config_id, the same two keys BLOrderDetailBean
 * reports for a full order.
 */
package com.bl.blcj.httpbean;

public class BLOrderBean extends BaseHttpBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private String order_id;
        private int pay_config_id;
        public String getOrder_id() { return order_id; }
        public int getPay_config_id() { return pay_config_id; }
    }
}
