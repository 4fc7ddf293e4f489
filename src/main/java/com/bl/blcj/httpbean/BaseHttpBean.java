package com.bl.blcj.httpbean;

// Common envelope {"code":200,"message":"...","data":...}; code 200 = success.
public class BaseHttpBean {
    private int code;
    private String message;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
