package com.bl.blcj.httpbean;

public class BLCouponBean extends BaseHttpBean {}
