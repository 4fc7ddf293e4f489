/*
 * Reply reduced to the inherited code and message; any data in the JSON is not kept.
 */
package com.bl.blcj.httpbean;

public class BLMessageInfoBean extends BaseHttpBean {}
