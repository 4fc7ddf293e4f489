package com.bl.blcj.httpbean;

public class BLBaoGaoBean extends BaseHttpBean {}
