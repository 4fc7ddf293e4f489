/*
 * Static server URLs, fixed once when the class loads.
 */
package com.bl.blcj.config;

/** Server addresses. The base URL comes from the system property "blcj.server". */
public class ApiConfig {
    public static String baseUrl = System.getProperty("blcj.server", "http://localhost:8089/");
    /**
     * Computed once at class load, so changing baseUrl later does not update webUrl.
     */
    public static String webUrl = baseUrl + "web2/";
}
