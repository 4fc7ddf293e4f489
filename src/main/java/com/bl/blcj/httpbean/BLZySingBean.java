/*
 * Reply whose data carries orgCode, planclassesCode, telphone, a sign string and ts as a long, so
 * ts values past int range are kept. The bean only holds the values; it computes no sign.
 */
package com.bl.blcj.httpbean;

public class BLZySingBean extends BaseHttpBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private String orgCode;
        private String planclassesCode;
        private String sign;
        private String telphone;
        private long ts;
        public String getOrgCode() { return orgCode; }
        public String getPlanclassesCode() { return planclassesCode; }
        public String getSign() { return sign; }
        public String getTelphone() { return telphone; }
        public long getTs() { return ts; }
    }
}
