/*
 * Reply checked only through the inherited code and message fields.
 */
package com.bl.blcj.httpbean;

public class BLMyChangePwBean extends BaseHttpBean {}
