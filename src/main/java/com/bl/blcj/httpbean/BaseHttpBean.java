/*
 * Every reply bean extends this; when a key is missing, code stays 0 and message null.
 */
package com.bl.blcj.httpbean;

// Common envelope {"code":200,"message":"...","data":...}; code 200 = success.
public class BaseHttpBean {
    private int code;
    private String message;
    public int getCode() { return code; }
    public String getMessage() { return message; }
}
