/*
 * No fields of its own; the whole response is carried by BaseHttpBean.
 */
package com.bl.blcj.httpbean;

public class BLAddNodeBean extends BaseHttpBean {}
