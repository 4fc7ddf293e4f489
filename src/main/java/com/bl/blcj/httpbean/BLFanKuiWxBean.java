/*
 * Declares a subtype of BaseHttpBean with no fields or methods of its own.
 */
package com.bl.blcj.httpbean;

public class BLFanKuiWxBean extends BaseHttpBean {}
