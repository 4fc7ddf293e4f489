package com.bl.blcj.config;

/**
 * Readers and writers must share these constants, since lookups match the string values.
 */
public interface AccountKeys {
    String RESET_KEY = "reset_key";//重置密码
    String USER_PHONE_KEY = "uese_phone";//账号

    String FIND_PHONE_KEY = "key_find_phone";
    String FIND_ID_KEY = "key_find_id";
    String FIND_NAME_KEY = "key_find_name";

}
