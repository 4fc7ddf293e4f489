/*
 * Reply with two lists, list and list_two, of the same entry type. Each entry joins server fields
 * (times, teacher, cover, webcast access data, courseware) with two int download states that are 0
 * after parsing and are changed afterwards on the client.
 */
package com.bl.blcj.httpbean;

import java.util.List;

public class BLTodayLiveBean extends BaseHttpBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;
        /**
         * Same entry type as list; nothing here tells the two lists apart but their keys.
         */
        private List<ListBean> list_two;
        public List<ListBean> getList() { return list; }
        public List<ListBean> getList_two() { return list_two; }

        public static class ListBean {
            private String id;
            private String title;
            private String cover_url;
            private String teacher_name;
            /**
             * Both times share one pattern, so one parser with that pattern serves start_time and
             * end_time.
             */
            private String start_time; // "yyyy-MM-dd HH:mm:ss"
            private String end_time; // "yyyy-MM-dd HH:mm:ss"
            private String last_time; // seconds, as text
            private String service_type; // "0" = webcast
            private String domain;
            private String webcast_id;
            private String watch_password;
            private String web_live_url;
            private String courseware;
            /**
             * indext is an int supplied by the server under this exact key, not an index computed
             * here.
             */
            private int indext;
            private int status; // handout download state, set on the client
            private int videostatus; // video download state
            public String getId() { return id; }
            public String getTitle() { return title; }
            public String getCover_url() { return cover_url; }
            public String getTeacher_name() { return teacher_name; }
            public String getStart_time() { return start_time; }
            public String getEnd_time() { return end_time; }
            public String getLast_time() { return last_time; }
            public String getService_type() { return service_type; }
            public String getDomain() { return domain; }
            public String getWebcast_id() { return webcast_id; }
            public String getWatch_password() { return watch_password; }
            public String getWeb_live_url() { return web_live_url; }
            public String getCourseware() { return courseware; }
            public int getIndext() { return indext; }
            public int getStatus() { return status; }
            /**
             * Only the two client-side download states have setters; every server field stays as
             * parsed.
             */
            public void setStatus(int status) { this.status = status; }
            public int getVideostatus() { return videostatus; }
            public void setVideostatus(int videostatus) { this.videostatus = videostatus; }
        }
    }
}
