/*
 * Carries msg text and an int state; it has no code field, unlike the reply beans.
 */
package com.bl.blcj.httpbean;

// Event data sent by the mini program (parsed with Gson), not a server reply.
public class BLUniBean {
    private String msg;
    private int state;
    public String getMsg() { return msg; }
    public int getState() { return state; }
}
