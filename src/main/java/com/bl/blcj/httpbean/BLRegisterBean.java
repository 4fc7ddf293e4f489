/*
 * Reply whose data keeps whatever JSON value arrives, without a fixed shape.
 */
package com.bl.blcj.httpbean;

public class BLRegisterBean extends BaseHttpBean {
    private Object data; // only checked for null
    public Object getData() { return data; }
}
