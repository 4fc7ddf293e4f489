package com.bl.blcj.httpbean;

public class BLCityBean extends BaseHttpBean {}
