/*
 * Shared string constants used as keys for stored values and request fields, such as the token,
 * user id and exam settings. Interface fields are implicitly public static final, so every user of
 * a key compiles against one spelling.
 */
package com.bl.blcj.config;

public interface AccountKeys {
    String RESET_KEY = "reset_key";//重置密码
    /**
     * Only the string value reaches storage, spelling included, so changing it leaves anything
     * saved under the old key unread.
     */
    String USER_PHONE_KEY = "uese_phone";//账号

    String FIND_PHONE_KEY = "key_find_phone";
    String FIND_ID_KEY = "key_find_id";
    String FIND_NAME_KEY = "key_find_name";

    String TOKEN_KEY = "token";
    String USER_ID_KEY = "user_id";
    String PASSWORD_KEY = "password";
    String USER_NAME_KEY = "user_name";
    String HEAD_IMAGE_KEY = "head_image";
    String SEX_KEY = "sex";
    String COLUMN_SON_ID_KEY = "column_son_id";
    String CUR_CLASS_ID_KEY = "cur_class_id";
    String PLAN_CLASSES_CODE_KEY = "planclasses_code";
    String ORG_ID_KEY = "org_id";
    String GO_STUDY_KEY = "go_study";
    String EXAM_DAYS_KEY = "exam_days";
    String TEST_STATION_KEY = "test_station";
    String BACKSTAGE_NOTIFICATION_KEY = "backstage_notification";
    String NOTIFICATION_TIP_KEY = "notification_tip_shown";
    String MOBILE_DOWNLOAD_KEY = "mobile_download";
    String CACHE_CLARITY_KEY = "cache_clarity";
    String ALTERNATE_BANNER_KEY = "alternate_banner";
}
