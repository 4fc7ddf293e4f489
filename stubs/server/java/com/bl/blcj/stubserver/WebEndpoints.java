// Replacement of the app's backend server for local runs and tests: the web pages under /web2/ (ApiConfig.webUrl).
package com.bl.blcj.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * GET /web2/ is one page whose script shows the route after "#/": blcjpay and pay (order payment),
 * agreement, customer, article, classDetails, classIntroduce, esign. The pay page reads
 * /web2/order?order_id=&token= and calls the app's bridge (window.$APP.appPaySuccess) only when that
 * says paid (the payment last submitted on the order: a deposit or the rest). /web2/alipay stands in for
 * the outside Alipay H5 page: it takes no payment.
 */
public class WebEndpoints {

    static void register(HttpServer server, State state) {
        state.orderBook.webUrl = "http://localhost:" + server.getAddress().getPort() + "/web2/";
        server.createContext("/web2/", exchange -> serve(exchange, state));
    }

    static void serve(HttpExchange exchange, State state) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            String type = "text/html; charset=utf-8";
            String body;
            if (path.equals("/web2/") || path.equals("/web2/index.html")) {
                body = PAGE;
            } else if (path.equals("/web2/order")) {
                type = "application/json; charset=utf-8";
                body = order(state, q).toString();
            } else if (path.equals("/web2/alipay")) {
                // Unlike the real Alipay H5 cashier, which takes the payment, this page only
                // echoes the order id and changes no order, so nothing done here can make
                // /web2/order report paid or let the pay page call appPaySuccess.
                body = "<html><meta charset=\"utf-8\"><body><h3>支付宝（替身）</h3><p>订单 " + escape(q.get("order_id"))
                        + " 未支付：此处不提供支付服务。</p><a href=\"./#/blcjpay?order_id=" + escape(q.get("order_id"))
                        + "\">返回</a></body></html>";
            } else {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
        }
    }

    /** {code, message, data: {order_id, title, state, paid}} for the member's own order. */
    static JsonObject order(State state, Map<String, String> q) {
        JsonObject member = state.memberByToken(q.get("token"));
        if (member == null) {
            return ReplacementServer.fail(401, "请先登录");
        }
        synchronized (state.orderBook) {
            JsonObject answer = OrderEndpoints.detail(state.orderBook.orders.get(q.get("order_id")), member);
            if (answer.get("code").getAsInt() == 200) {
                JsonObject order = answer.getAsJsonObject("data");
                JsonObject data = new JsonObject();
                data.add("order_id", order.get("order_id"));
                data.add("title", order.get("title"));
                data.add("state", order.get("state"));
                data.addProperty("paid", OrderEndpoints.lastPaid(state.orderBook.orders.get(q.get("order_id"))));
                answer.add("data", data);
            }
            return answer;
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    out.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return out;
    }

    private static String escape(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    static final String PAGE = """
            <!DOCTYPE html>
            <html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">
            <title>BLCJ</title></head>
            <body><div id="app"></div>
            <script>
            function esc(s) { var d = document.createElement('div'); d.textContent = s == null ? '' : s; return d.innerHTML; }
            function show() {
              var h = location.hash.replace(/^#\\//, ''), i = h.indexOf('?');
              var route = i < 0 ? h : h.substring(0, i), q = new URLSearchParams(i < 0 ? '' : h.substring(i + 1));
              var app = document.getElementById('app'), texts = {
                agreement: [['用户协议', '欢迎使用本应用。使用前请阅读并同意本协议。'], ['隐私政策', '我们只在提供服务所需的范围内使用您的信息。'],
                            ['关于我们', '在线学习平台。']][+q.get('type') || 0],
                customer: ['在线客服', '客服工作时间 9:00-18:00，请留言，我们会尽快回复。'],
                article: ['资讯详情', '资讯 ' + (q.get('id') || '')],
                classDetails: ['课程详情', '课程 ' + (q.get('id') || '') + ' 的详情'],
                classIntroduce: ['课程介绍', '课程 ' + (q.get('id') || '') + ' 的介绍'],
                esign: ['电子签约', '电子签约服务（替身）：协议未签署，此处不提供签署服务。']
              };
              if (route == 'blcjpay' || route == 'pay') {
                var id = encodeURIComponent(q.get('order_id') || ''), tk = encodeURIComponent(q.get('token') || '');
                app.innerHTML = '<h3>订单支付</h3><p id="t"></p><p>应付金额：¥' + esc(q.get('pay_price') || '0') + '</p>'
                  + '<p><a href="alipay?order_id=' + id + '">支付宝支付</a></p>'
                  + '<p><a href="weixin://wap/pay?order_id=' + id + '">微信支付</a></p>'
                  + '<p><button id="done">我已完成支付</button></p><p id="msg"></p>';
                var check = function (report) {
                  fetch('order?order_id=' + id + '&token=' + tk).then(function (r) { return r.json(); }).then(function (a) {
                    if (a.code != 200) { document.getElementById('msg').textContent = a.message; return; }
                    document.getElementById('t').textContent = a.data.title;
                    if (a.data.paid && window.$APP) { window.$APP.appPaySuccess('success'); }
                    else if (report) { document.getElementById('msg').textContent = '订单未支付'; }
                  });
                };
                document.getElementById('done').onclick = function () { check(true); };
                check(false);
              } else {
                var t = texts[route] || ['页面不存在', route];
                app.innerHTML = '<h3>' + esc(t[0]) + '</h3><p>' + esc(t[1]) + '</p>';
              }
            }
            window.onhashchange = show;
            show();
            </script></body></html>
            """;
}
