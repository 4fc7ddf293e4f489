/*
 * Reply whose data is a list of orders, each with an order_id, a title, an int pay_money, an
 * add_time text and an int state. The state values are not named in this bean.
 */
package com.bl.blcj.httpbean;

import java.util.List;

public class BLMyOrderListBean extends BaseHttpBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String order_id;
            private String title;
            /**
             * An int, like price and the payment records' pay_money in BLOrderDetailBean, so
             * amounts are whole numbers.
             */
            private int pay_money;
            private String add_time;
            private int state;
            public String getOrder_id() { return order_id; }
            public String getTitle() { return title; }
            public int getPay_money() { return pay_money; }
            public String getAdd_time() { return add_time; }
            public int getState() { return state; }
        }
    }
}
