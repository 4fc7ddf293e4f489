package com.bl.blcj.httpbean;

public class BLYueKaoBaoGaoBean extends BaseHttpBean {}
