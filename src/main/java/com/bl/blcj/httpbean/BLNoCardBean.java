/*
 * Reply whose data holds a single int type; the bean names none of its values.
 */
package com.bl.blcj.httpbean;

public class BLNoCardBean extends BaseHttpBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private int type;
        public int getType() { return type; }
    }
}
