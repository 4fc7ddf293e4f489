/*
 * Reply read only through the inherited code and message.
 */
package com.bl.blcj.httpbean;

public class BLTypeChangeBean extends BaseHttpBean {}
