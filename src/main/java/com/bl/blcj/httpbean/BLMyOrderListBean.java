package com.bl.blcj.httpbean;

public class BLMyOrderListBean extends BaseHttpBean {}
