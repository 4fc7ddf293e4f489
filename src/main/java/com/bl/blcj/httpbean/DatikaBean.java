/*
 * Built in code through the constructor rather than parsed. It keeps the given list object itself,
 * so later changes to that list show here.
 */
package com.bl.blcj.httpbean;

import java.util.List;

// Entry of the answer sheet: one question type with its questions.
public class DatikaBean {
    private String title;
    private List<ListBean> list;
    public DatikaBean(String title, List<ListBean> list) { this.title = title; this.list = list; }
    public String getTitle() { return title; }
    public List<ListBean> getList() { return list; }
}
