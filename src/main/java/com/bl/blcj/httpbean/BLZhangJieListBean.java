/*
 * All three levels carry their own do_num and all_num, so progress can be shown per course,
 * chapter and section without summing children; the bean computes no totals. A level whose JSON
 * lacks a list has a null getList().
 */
package com.bl.blcj.httpbean;

import java.util.List;

// Chapter tree: course (ListBeanXX) > chapter (ListBeanX) > section (ListBean).
public class BLZhangJieListBean extends BaseHttpBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBeanXX> list;
        public List<ListBeanXX> getList() { return list; }

        /**
         * The top level has no id or type, unlike the two levels below it.
         */
        public static class ListBeanXX {
            private String title;
            private int do_num;
            private int all_num;
            private List<ListBeanX> list;
            public String getTitle() { return title; }
            public int getDo_num() { return do_num; }
            public int getAll_num() { return all_num; }
            public List<ListBeanX> getList() { return list; }

            /**
             * The middle level has an id, type and counts plus its own list of sections.
             */
            public static class ListBeanX {
                private String id;
                private int type;
                private String title;
                private int do_num;
                private int all_num;
                private List<ListBean> list;
                public String getId() { return id; }
                public int getType() { return type; }
                public String getTitle() { return title; }
                public int getDo_num() { return do_num; }
                public int getAll_num() { return all_num; }
                public List<ListBean> getList() { return list; }

                /**
                 * The leaf repeats the middle level's fields but has a boolean tag in place of a
                 * child list; tag is false when the key is missing. This nested ListBean hides the
                 * package's top-level ListBean inside BLZhangJieListBean.
                 */
                public static class ListBean {
                    private String id;
                    private int type;
                    private String title;
                    private int do_num;
                    private int all_num;
                    private boolean tag;
                    public String getId() { return id; }
                    public int getType() { return type; }
                    public String getTitle() { return title; }
                    public int getDo_num() { return do_num; }
                    public int getAll_num() { return all_num; }
                    public boolean isTag() { return tag; }
                }
            }
        }
    }
}
