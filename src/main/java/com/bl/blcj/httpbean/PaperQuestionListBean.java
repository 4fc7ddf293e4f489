/*
 * log_id is a String here but an int in BLUpAllAnswerBean and BLYueKaoListBean. ListBean here is
 * the package's top-level question class, since this bean declares no nested ListBean.
 */
package com.bl.blcj.httpbean;

import java.util.List;

// Questions of a paper or list, with the answer log they belong to.
public class PaperQuestionListBean extends BaseHttpBean {
    private DataBean data;
    public DataBean getData() { return data; }
    public static class DataBean {
        private String log_id;
        private List<ListBean> list;
        public String getLog_id() { return log_id; }
        public List<ListBean> getList() { return list; }
    }
}
