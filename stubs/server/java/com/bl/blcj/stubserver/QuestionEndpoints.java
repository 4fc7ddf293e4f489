// Replacement of the app's backend server for local runs and tests: question bank endpoints.
package com.bl.blcj.stubserver;

import java.util.Map;

public class QuestionEndpoints {

    static void register(Map<String, ReplacementServer.Endpoint> routes, State state) {
    }
}
