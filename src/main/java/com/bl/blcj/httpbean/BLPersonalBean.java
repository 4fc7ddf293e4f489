/*
 * Reply whose data carries uname, head_img and sex, the same profile fields BLLoginBean returns
 * next to its token.
 */
package com.bl.blcj.httpbean;

public class BLPersonalBean extends BaseHttpBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private String uname;
        private String head_img;
        private String sex;
        public String getUname() { return uname; }
        public String getHead_img() { return head_img; }
        public String getSex() { return sex; }
    }
}
