/*
 * Reply whose data returns an int log_id, the same shape as BLYueKaoUpAllAnswerBean.
 */
package com.bl.blcj.httpbean;

public class BLUpAllAnswerBean extends BaseHttpBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private int log_id;
        public int getLog_id() { return log_id; }
    }
}
