/*
 * Two-level tree: data.list holds ListBeanX groups, each with a title, a column id and a child
 * list of ListBean with the same fields but no children. Both levels carry isopen with a setter,
 * so the expand state can be flipped on the beans themselves. isopen starts false unless it is
 * set.
 */
package com.bl.blcj.httpbean;

import java.util.List;

public class BLClassificationBean extends BaseHttpBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBeanX> list;
        public List<ListBeanX> getList() { return list; }

        public static class ListBeanX {
            private String title;
            private String column_id;
            private boolean isopen;
            private List<ListBean> list;
            public String getTitle() { return title; }
            public String getColumn_id() { return column_id; }
            public boolean isIsopen() { return isopen; }
            public void setIsopen(boolean isopen) { this.isopen = isopen; }
            public List<ListBean> getList() { return list; }

            /**
             * Leaf level with no list of its own, so the tree is at most two levels deep.
             */
            public static class ListBean {
                private String title;
                private String column_id;
                private boolean isopen;
                public String getTitle() { return title; }
                public String getColumn_id() { return column_id; }
                public boolean isIsopen() { return isopen; }
                public void setIsopen(boolean isopen) { this.isopen = isopen; }
            }
        }
    }
}
