// Replacement of the app's backend server for local runs and tests: the web pages under /web2/ (ApiConfig.webUrl).
package com.bl.blcj.stubserver;

import com.sun.net.httpserver.HttpServer;

public class WebEndpoints {

    static void register(HttpServer server, State state) {
    }
}
