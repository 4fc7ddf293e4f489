/*
 * Same shape as BLBannerBean, a data.list of entries pairing cover_url with go_url, but kept as
 * its own type.
 */
package com.bl.blcj.httpbean;

import java.util.List;

public class BLEventBannerBean extends BaseHttpBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String cover_url;
            private String go_url;
            public String getCover_url() { return cover_url; }
            public String getGo_url() { return go_url; }
        }
    }
}
