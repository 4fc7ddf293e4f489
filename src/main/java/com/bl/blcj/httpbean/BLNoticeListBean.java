/*
 * Reply whose data is a list of notice entries, all fields Strings: a news_id, title, brief,
 * add_time, cover_url and looked. No value is parsed or converted here.
 */
package com.bl.blcj.httpbean;

import java.util.List;

public class BLNoticeListBean extends BaseHttpBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String looked; // view count
            /**
             * ImageUrlBuilder.toImageUrl passes a full http(s) URL through unchanged and prefixes
             * a server path with ApiConfig.baseUrl, so either form can be shown through it.
             */
            private String cover_url;
            private String news_id;
            private String add_time;
            private String brief;
            private String title;
            public String getLooked() { return looked; }
            public String getCover_url() { return cover_url; }
            public String getNews_id() { return news_id; }
            public String getAdd_time() { return add_time; }
            public String getBrief() { return brief; }
            public String getTitle() { return title; }
        }
    }
}
