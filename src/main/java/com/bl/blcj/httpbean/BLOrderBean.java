package com.bl.blcj.httpbean;

public class BLOrderBean extends BaseHttpBean {}
