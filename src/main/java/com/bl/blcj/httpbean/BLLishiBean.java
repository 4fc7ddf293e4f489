/*
 * Reply whose data is a list of entries, each with an id, an int type, an int log_id and the text
 * fields over, title, do_time and number. The fields have only getters, so they are filled from
 * the JSON by field name.
 */
package com.bl.blcj.httpbean;

import java.util.List;

public class BLLishiBean extends BaseHttpBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String id;
            private int type;
            /**
             * Held as an int here and in BLUpAllAnswerBean, but as a String in
             * PaperQuestionListBean, so passing it between them needs a conversion.
             */
            private int log_id;
            private String over;
            private String title;
            private String do_time;
            private String number;
            public String getId() { return id; }
            public int getType() { return type; }
            public int getLog_id() { return log_id; }
            public String getOver() { return over; }
            public String getTitle() { return title; }
            public String getDo_time() { return do_time; }
            public String getNumber() { return number; }
        }
    }
}
