package com.bl.blcj.httpbean;

public class BLYueKaoInfoBean extends BaseHttpBean {}
