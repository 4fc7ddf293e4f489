/*
 * Response listing videos under data.list, each with two video URLs, a duration, a view count and
 * a last position. Only status has a setter, so it is the one field meant to change after the bean
 * is built.
 */
package com.bl.blcj.httpbean;

import java.util.List;

public class BLBuyClassZJListBean extends BaseHttpBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String id;
            private String title;
            private String video_url;
            private String bq_video_url;
            /**
             * time_long and last_time are ints and default to 0 when unset; look_num is a string.
             */
            private int time_long;
            private String look_num;
            private int last_time;
            private int status; // download state, set on the client from the local task table
            public String getId() { return id; }
            public String getTitle() { return title; }
            public String getVideo_url() { return video_url; }
            public String getBq_video_url() { return bq_video_url; }
            public int getTime_long() { return time_long; }
            public String getLook_num() { return look_num; }
            public int getLast_time() { return last_time; }
            public int getStatus() { return status; }
            public void setStatus(int status) { this.status = status; }
        }
    }
}
