/*
 * Each entry has the same id, type, title, do_num and all_num as the lower levels of
 * BLZhangJieListBean, but the list is flat.
 */
package com.bl.blcj.httpbean;

import java.util.List;

// Paper list (past papers, simulated exams).
public class BLZhenTiBean extends BaseHttpBean {
    private DataBean data;
    public DataBean getData() { return data; }
    public static class DataBean {
        private List<ListBean> list;
        public List<ListBean> getList() { return list; }
        public static class ListBean {
            private String id;
            private int type;
            private String title;
            /**
             * Both counts are ints; a ratio of do_num to all_num needs a zero check on all_num.
             */
            private int do_num;
            private int all_num;
            public String getId() { return id; }
            public int getType() { return type; }
            public String getTitle() { return title; }
            public int getDo_num() { return do_num; }
            public int getAll_num() { return all_num; }
        }
    }
}
