/*
 * Reply whose data carries a token and member_id plus the uname, head_img and sex that
 * BLPersonalBean also returns; all five are Strings and stay null when missing from the JSON.
 */
package com.bl.blcj.httpbean;

public class BLLoginBean extends BaseHttpBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private String token;
        private String uname;
        private String head_img;
        private String sex;
        private String member_id;
        public String getToken() { return token; }
        public String getUname() { return uname; }
        public String getHead_img() { return head_img; }
        public String getSex() { return sex; }
        public String getMember_id() { return member_id; }
    }
}
