/*
 * Reply listing papers, each with a test_id, title, int status and int log_id.
 */
package com.bl.blcj.httpbean;

import java.util.List;

public class BLYueKaoListBean extends BaseHttpBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String test_id;
            /**
             * An int here, while PaperQuestionListBean holds log_id as a String, so passing it on
             * needs a conversion.
             */
            private int log_id;
            private String title;
            private int status; // 0 not taken yet, 1 handed in
            public String getTest_id() { return test_id; }
            public int getLog_id() { return log_id; }
            public String getTitle() { return title; }
            public int getStatus() { return status; }
        }
    }
}
