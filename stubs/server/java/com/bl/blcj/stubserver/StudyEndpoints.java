// Replacement of the app's backend server for local runs and tests: study tab, course, notice and banner endpoints.
package com.bl.blcj.stubserver;

import java.util.Map;

public class StudyEndpoints {

    static void register(Map<String, ReplacementServer.Endpoint> routes, State state) {
    }
}
