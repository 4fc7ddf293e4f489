/*
 * Response carrying a single url inside data. data and url stay null unless something fills them.
 */
package com.bl.blcj.httpbean;

public class BLAddPersonalBean extends BaseHttpBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private String url;
        public String getUrl() { return url; }
    }
}
