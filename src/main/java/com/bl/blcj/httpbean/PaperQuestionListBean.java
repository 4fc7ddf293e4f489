package com.bl.blcj.httpbean;

public class PaperQuestionListBean extends BaseHttpBean {}
