// Replacement of the app's backend server for local runs and tests: order, coupon, payment and e-contract endpoints.
package com.bl.blcj.stubserver;

import java.util.Map;

public class OrderEndpoints {

    static void register(Map<String, ReplacementServer.Endpoint> routes, State state) {
    }
}
