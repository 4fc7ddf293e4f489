/*
 * Response with two independent records under data. class_info names a course, a section within it
 * and a log id. live_info names a course plus a webcast id, watch password and domain. Either
 * record may be null, so each needs its own check, and all values, ids and times included, are
 * strings.
 */
package com.bl.blcj.httpbean;

public class BLLateBean extends BaseHttpBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private ClassInfoBean class_info;
        private LiveInfoBean live_info;
        public ClassInfoBean getClass_info() { return class_info; }
        public LiveInfoBean getLive_info() { return live_info; }

        /**
         * A section is located by course_id together with section_id; section_title and log_id
         * travel alongside them.
         */
        public static class ClassInfoBean {
            private String title;
            /**
             * last_time is a String here, whereas BLBuyClassZJListBean keeps its last_time as an
             * int.
             */
            private String last_time;
            private String cover_url;
            private String course_id;
            private String section_id;
            private String section_title;
            private String log_id;
            public String getTitle() { return title; }
            public String getLast_time() { return last_time; }
            public String getCover_url() { return cover_url; }
            public String getCourse_id() { return course_id; }
            public String getSection_id() { return section_id; }
            public String getSection_title() { return section_title; }
            public String getLog_id() { return log_id; }
        }

        /**
         * Shares title, last_time, cover_url and course_id with ClassInfoBean, and carries
         * service_type, webcast_id, watch_password and domain instead of the section fields.
         */
        public static class LiveInfoBean {
            private String title;
            private String last_time;
            private String cover_url;
            private String service_type;
            private String course_id;
            private String webcast_id;
            private String watch_password;
            private String domain;
            public String getTitle() { return title; }
            public String getLast_time() { return last_time; }
            public String getCover_url() { return cover_url; }
            public String getService_type() { return service_type; }
            public String getCourse_id() { return course_id; }
            public String getWebcast_id() { return webcast_id; }
            public String getWatch_password() { return watch_password; }
            public String getDomain() { return domain; }
        }
    }
}
