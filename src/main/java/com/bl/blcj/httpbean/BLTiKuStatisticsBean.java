package com.bl.blcj.httpbean;

public class BLTiKuStatisticsBean extends BaseHttpBean {}
