/*
 * Course list under data.list; each course has an id, title, price, buy count, cover URL,
 * sub-column name and top. Every field, including price, buy_num and top, is a String, so numeric
 * use needs parsing, and an unset value is null rather than 0.
 */
package com.bl.blcj.httpbean;

import java.util.List;

public class BLKeChengBean extends BaseHttpBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String id;
            private String title;
            private String price;
            private String buy_num;
            private String cover_url;
            private String column_son_name;
            private String top;
            public String getId() { return id; }
            public String getTitle() { return title; }
            public String getPrice() { return price; }
            public String getBuy_num() { return buy_num; }
            public String getCover_url() { return cover_url; }
            public String getColumn_son_name() { return column_son_name; }
            public String getTop() { return top; }
        }
    }
}
