/*
 * A static front over stored preferences that holds the login state and the app settings. init
 * must supply a Context first. Each getter reads one key through PrefsHelper with a typed default,
 * and each setter writes that key, with null stored as the empty string. isLoggedIn is derived
 * from the token, and clearUserInfo removes only the account keys and keeps the settings. md5 and
 * encryptPassword are pure string helpers.
 */
package com.bl.blcj.config;

import android.content.Context;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import static com.bl.blcj.config.AccountKeys.*;

/** The logged-in member and the app settings, kept in SharedPreferences through PrefsHelper. */
public class UserSession {
    /**
     * Every accessor reads this field, so init must run first. getGoStudy dereferences it directly
     * and throws NullPointerException if it is still null.
     */
    private static Context context;

    public static void init(Context c) {
        context = c;
    }

    /**
     * A key that was never written reads as "". The cast needs the key to have been stored as a
     * String.
     */
    private static String getString(String key) {
        return (String) PrefsHelper.getValue(context, key, "");
    }

    private static boolean getBoolean(String key) {
        return (Boolean) PrefsHelper.getValue(context, key, false);
    }

    /**
     * A null value is stored as "". For example, setToken(null) makes isLoggedIn return false,
     * just as clearing the token does.
     */
    private static void put(String key, Object value) {
        PrefsHelper.putValue(context, key, value == null ? "" : value);
    }

    public static String getToken() {
        return getString(TOKEN_KEY);
    }

    public static void setToken(String token) {
        put(TOKEN_KEY, token);
    }

    public static boolean isLoggedIn() {
        // Any non-empty stored token counts as logged in. The token is not checked against the
        // server here.
        return !TextUtils.isEmpty(getToken());
    }

    /** member_id from login. */
    public static String getUserId() {
        return getString(USER_ID_KEY);
    }

    public static void setUserId(String userId) {
        put(USER_ID_KEY, userId);
    }

    /** The phone number the member logged in with; also the column_id of the download tables. */
    public static String getAccount() {
        return getString(USER_PHONE_KEY);
    }

    public static void setAccount(String phone) {
        put(USER_PHONE_KEY, phone);
    }

    public static void setPassword(String password) {
        put(PASSWORD_KEY, password);
    }

    public static String getUserName() {
        return getString(USER_NAME_KEY);
    }

    public static void setUserName(String userName) {
        put(USER_NAME_KEY, userName);
    }

    public static String getHeadImage() {
        return getString(HEAD_IMAGE_KEY);
    }

    public static void setHeadImage(String headImage) {
        put(HEAD_IMAGE_KEY, headImage);
    }

    public static String getSex() {
        return getString(SEX_KEY);
    }

    public static void setSex(String sex) {
        put(SEX_KEY, sex);
    }

    /** The chosen study direction (child column id), sent as column_son_id. */
    public static String getColumnSonId() {
        // Unlike the other string getters, a missing key gives a fixed default id here instead of
        // "".
        return (String) PrefsHelper.getValue(context, COLUMN_SON_ID_KEY, "43");
    }

    public static void setCurrentColumnId(String columnId) {
        put(COLUMN_SON_ID_KEY, columnId);
    }

    public static void setCurClassId(String classId) {
        put(CUR_CLASS_ID_KEY, classId);
    }

    public static String getPlanClassesCode() {
        return getString(PLAN_CLASSES_CODE_KEY);
    }

    public static void setPlanClassesCode(String code) {
        put(PLAN_CLASSES_CODE_KEY, code);
    }

    public static String getOrgId() {
        return getString(ORG_ID_KEY);
    }

    public static String getGoStudy() {
        // what is stored, null when nothing is
        return context.getSharedPreferences("BLCJ", Context.MODE_PRIVATE).getString(GO_STUDY_KEY, null);
    }

    public static String getExamDays() {
        return getString(EXAM_DAYS_KEY);
    }

    public static void setExamDays(String days) {
        put(EXAM_DAYS_KEY, days);
    }

    public static boolean isTestStation() {
        return getBoolean(TEST_STATION_KEY);
    }

    public static void setTestStation(boolean on) {
        put(TEST_STATION_KEY, on);
    }

    /** The settings switch for playing on in the background. */
    public static boolean isBackstageNotificationOn() {
        return getBoolean(BACKSTAGE_NOTIFICATION_KEY);
    }

    public static void setBackstageNotification(boolean on) {
        put(BACKSTAGE_NOTIFICATION_KEY, on);
    }

    public static boolean isNotificationTipShown() {
        return getBoolean(NOTIFICATION_TIP_KEY);
    }

    public static void setNotificationTipShown(boolean shown) {
        put(NOTIFICATION_TIP_KEY, shown);
    }

    /** Whether downloads may run on mobile data. */
    public static boolean isMobileDownloadAllowed() {
        return getBoolean(MOBILE_DOWNLOAD_KEY);
    }

    public static void setMobileDownloadAllowed(boolean allowed) {
        put(MOBILE_DOWNLOAD_KEY, allowed);
    }

    /** Download video quality: 1 = SD, otherwise HD. */
    public static int getCacheClarity() {
        // The cast needs the value to have been stored as an int, which setCacheClarity does
        // through autoboxing.
        return (Integer) PrefsHelper.getValue(context, CACHE_CLARITY_KEY, 0);
    }

    public static void setCacheClarity(int clarity) {
        put(CACHE_CLARITY_KEY, clarity);
    }

    public static boolean useAlternateBanner() {
        return getBoolean(ALTERNATE_BANNER_KEY);
    }

    public static void clearUserInfo() {
        // Only these account keys are removed. Settings, the chosen column, the exam days and the
        // org id survive a logout.
        for (String key : new String[]{TOKEN_KEY, USER_ID_KEY, USER_PHONE_KEY, PASSWORD_KEY, USER_NAME_KEY,
                HEAD_IMAGE_KEY, SEX_KEY, CUR_CLASS_ID_KEY, PLAN_CLASSES_CODE_KEY}) {
            PrefsHelper.remove(context, key);
        }
    }

    /** Lowercase hex MD5 of the UTF-8 bytes. */
    public static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            // With %02x a Byte formats as unsigned and zero-padded. For example, -1 becomes "ff"
            // and 10 becomes "0a", so the result is always 32 characters. A null input throws
            // NullPointerException at getBytes.
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this is turned into an unchecked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    public static String encryptPassword(String password) {
        // The same input always gives the same 32-character hex string.
        return md5(password);
    }

    /** The application context given to init. */
    public static Context getContext() {
        return context;
    }
}
