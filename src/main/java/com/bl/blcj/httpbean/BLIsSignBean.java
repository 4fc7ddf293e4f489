/*
 * Response whose data carries two int flags, is_eqb and is_info, and a url; flags that are not set
 * read as 0.
 */
package com.bl.blcj.httpbean;

public class BLIsSignBean extends BaseHttpBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private int is_eqb;
        private int is_info;
        private String url;
        public int getIs_eqb() { return is_eqb; }
        public int getIs_info() { return is_info; }
        public String getUrl() { return url; }
    }
}
