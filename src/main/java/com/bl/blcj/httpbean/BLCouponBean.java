/*
 * Coupon list under data.list. Each coupon has an int id and an int money amount, plus title and
 * end_time strings. end_time stays as text, so comparing dates needs parsing first.
 */
package com.bl.blcj.httpbean;

import java.util.List;

public class BLCouponBean extends BaseHttpBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private int id;
            private String title;
            private int money;
            private String end_time;
            public int getId() { return id; }
            public String getTitle() { return title; }
            public int getMoney() { return money; }
            public String getEnd_time() { return end_time; }
        }
    }
}
