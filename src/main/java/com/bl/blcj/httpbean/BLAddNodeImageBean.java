/*
 * Response whose data holds one image URL. The class sets nothing itself, so callers should check
 * getData() for null.
 */
package com.bl.blcj.httpbean;

public class BLAddNodeImageBean extends BaseHttpBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private String img_url;
        public String getImg_url() { return img_url; }
    }
}
