// Replacement of the app's backend server for local runs and tests: profile, messages, feedback, upgrade and settings endpoints.
package com.bl.blcj.stubserver;

import java.util.Map;

public class ProfileEndpoints {

    static void register(Map<String, ReplacementServer.Endpoint> routes, State state) {
    }
}
