/*
 * Reply whose data is a list of messages with id, title, content and send_time as text and
 * read_state as an int. Missing fields stay null, or 0 for read_state.
 */
package com.bl.blcj.httpbean;

import java.util.List;

public class BLNotificationBean extends BaseHttpBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            /**
             * Kept as text even where the other ids are numeric.
             */
            private String id;
            private String title;
            private String content;
            private String send_time;
            private int read_state; // 0 = unread
            public String getId() { return id; }
            public String getTitle() { return title; }
            public String getContent() { return content; }
            public String getSend_time() { return send_time; }
            public int getRead_state() { return read_state; }
        }
    }
}
