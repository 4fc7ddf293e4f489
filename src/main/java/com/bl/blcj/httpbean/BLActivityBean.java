/*
 * Adds nothing to BaseHttpBean; it only gives this response its own type.
 */
package com.bl.blcj.httpbean;

public class BLActivityBean extends BaseHttpBean {}
