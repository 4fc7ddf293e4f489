/*
 * Reply whose data describes an available app version: version_name, download_url, update_content
 * and state, all as text.
 */
package com.bl.blcj.httpbean;

public class BLUpgradeBean extends BaseHttpBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private String version_name;
        private String download_url;
        private String update_content;
        /**
         * A String, so it is compared as "1".equals(state); a missing state stays null.
         */
        private String state; // "1" = forced upgrade
        public String getVersion_name() { return version_name; }
        public String getDownload_url() { return download_url; }
        public String getUpdate_content() { return update_content; }
        public String getState() { return state; }
    }
}
