// Replacement of the app's backend server for local runs and tests: lesson playback, learn log and live endpoints.
package com.bl.blcj.stubserver;

import java.util.Map;

public class LessonEndpoints {

    static void register(Map<String, ReplacementServer.Endpoint> routes, State state) {
    }
}
