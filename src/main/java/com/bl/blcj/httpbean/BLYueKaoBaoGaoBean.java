package com.bl.blcj.httpbean;

// Mock-exam report: same fields as BLBaoGaoBean.
public class BLYueKaoBaoGaoBean extends BLBaoGaoBean {}
