/*
 * Response listing entries under data.list, each with a string id, a title and a cover image URL.
 * Both data and list may be null.
 */
package com.bl.blcj.httpbean;

import java.util.List;

public class BLBuyClassZJBean extends BaseHttpBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String cover_url;
            private String title;
            private String id;
            public String getCover_url() { return cover_url; }
            public String getTitle() { return title; }
            public String getId() { return id; }
        }
    }
}
