/*
 * Response whose data is a plain list of strings, with no ids and no nesting.
 */
package com.bl.blcj.httpbean;

import java.util.List;

public class BLCityBean extends BaseHttpBean {
    private DataBean data;
    public DataBean getData() { return data; }
    public static class DataBean {
        private List<String> list;
        public List<String> getList() { return list; }
    }
}
