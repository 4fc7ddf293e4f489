/*
 * Handout list under data.list; each entry has a string id, a title, a file url and add_time.
 * status is the only writable field, so download state can be marked on the beans directly. It is
 * 0 until set.
 */
package com.bl.blcj.httpbean;

import java.util.List;

public class BLHandoutBean extends BaseHttpBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String id;
            private String title;
            private String url; // the handout file
            private String add_time;
            private int status; // download state, set on the client from the local task table
            public String getId() { return id; }
            public String getTitle() { return title; }
            public String getUrl() { return url; }
            public String getAdd_time() { return add_time; }
            public int getStatus() { return status; }
            public void setStatus(int status) { this.status = status; }
        }
    }
}
