/*
 * Reply whose data returns a reset_key string; BLResetPwdTwoBean's reply carries no data.
 */
package com.bl.blcj.httpbean;

public class BLResetPwdOneBean extends BaseHttpBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private String reset_key;
        public String getReset_key() { return reset_key; }
    }
}
