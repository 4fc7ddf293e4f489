package com.bl.blcj.httpbean;

public class BLZhenTiBean extends BaseHttpBean {}
