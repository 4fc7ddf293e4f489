/*
 * Purchase response whose data gives the current class id and a plan class code, both strings that
 * are null until set.
 */
package com.bl.blcj.httpbean;

public class BLBuyClassBean extends BaseHttpBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private String cur_class_id;
        private String planclassesCode;
        public String getCur_class_id() { return cur_class_id; }
        public String getPlanclassesCode() { return planclassesCode; }
    }
}
