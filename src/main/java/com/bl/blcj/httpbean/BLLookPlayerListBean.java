/*
 * Reply read only through BaseHttpBean's code and message; it declares no data.
 */
package com.bl.blcj.httpbean;

public class BLLookPlayerListBean extends BaseHttpBean {}
