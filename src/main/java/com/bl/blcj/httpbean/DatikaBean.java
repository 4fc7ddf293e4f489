package com.bl.blcj.httpbean;

// Entry of the answer sheet.
public class DatikaBean {}
