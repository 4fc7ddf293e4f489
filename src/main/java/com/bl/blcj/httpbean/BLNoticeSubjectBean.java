/*
 * Reply whose data is a list of id and title pairs, both kept as text.
 */
package com.bl.blcj.httpbean;

import java.util.List;

public class BLNoticeSubjectBean extends BaseHttpBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            /**
             * A non-numeric or null id makes Integer.parseInt throw NumberFormatException, so it
             * must be checked before parsing.
             */
            private String id; // numeric, parsed with Integer.parseInt
            private String title;
            public String getId() { return id; }
            public String getTitle() { return title; }
        }
    }
}
