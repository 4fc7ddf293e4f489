/*
 * Course detail response. data holds the cover, price, title and buy flag, plus video_audition,
 * whose list gives free preview clips, each with a title and a free video URL. price is a String.
 */
package com.bl.blcj.httpbean;

import java.util.List;

public class BLDetailsClassBean extends BaseHttpBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private String cover_url;
        private String price;
        private String title;
        /**
         * video_audition and its list may both be null, so the clip list needs two checks before
         * use.
         */
        private VideoAuditionBean video_audition;
        private int is_buy; // 1 = the member has bought the course
        public String getCover_url() { return cover_url; }
        public String getPrice() { return price; }
        public String getTitle() { return title; }
        public VideoAuditionBean getVideo_audition() { return video_audition; }
        public int getIs_buy() { return is_buy; }

        public static class VideoAuditionBean {
            private List<ListBeanX> list;
            public List<ListBeanX> getList() { return list; }

            public static class ListBeanX {
                private String title;
                private String video_url_free;
                public String getTitle() { return title; }
                public String getVideo_url_free() { return video_url_free; }
            }
        }
    }
}
