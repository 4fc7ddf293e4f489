// Replacement of the app's backend server for local runs and tests: order, coupon, payment and e-contract endpoints.
package com.bl.blcj.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.bl.blcj.stubserver.ReplacementServer.fail;
import static com.bl.blcj.stubserver.ReplacementServer.ok;
import static com.bl.blcj.stubserver.ReplacementServer.str;

/**
 * Orders: state 1 closed, 2 deposit due, 4 tail due, 6 full price due, 8 paid (waiting for shipping).
 * Payments (order_info1, and order_info2 for the tail of a deposit plan): pay_state 0 unpaid, 1 paid, 3 closed.
 * Nothing here pays an order: the payment services are outside; only {@link #pay} (called by tests) does.
 */
public class OrderEndpoints {

    /** What the order endpoints keep while the server runs (State.orderBook). */
    static class Book {
        final Map<String, JsonObject> orders = new LinkedHashMap<>();
        /** member_id -> {name, idNo, mobile} sent by addPersonal */
        final Map<String, JsonObject> personal = new HashMap<>();
        /** http://host:port/web2/ (set by WebEndpoints) */
        String webUrl;
        int nextId = 1001;
    }

    static void register(Map<String, ReplacementServer.Endpoint> routes, State state) {
        route(routes, state, "/api/lesson/buy", OrderEndpoints::buy);
        route(routes, state, "/api/lesson/done", OrderEndpoints::done);
        route(routes, state, "/api/member/orderList", OrderEndpoints::orderList);
        route(routes, state, "/api/member/orderDetail", (s, m, b) -> detail(state.orderBook.orders.get(str(b, "order_id")), m));
        route(routes, state, "/api/member/orderClose", OrderEndpoints::close);
        route(routes, state, "/api/member/prize_list", (s, m, b) -> list(coupons(state, m, null)));
        route(routes, state, "/api/more/cityList", (s, m, b) -> list(state.data.getAsJsonArray("orders_cities")));
        route(routes, state, "/api/lesson/order_query_lb", OrderEndpoints::queryLoan);
        routes.put("/api/eqb/isSign", b -> { // without a token: nothing to sign
            synchronized (state.orderBook) {
                return isSign(state, state.memberByToken(str(b, "token")), b);
            }
        });
        route(routes, state, "/api/eqb/addPersonal", OrderEndpoints::addPersonal);
        route(routes, state, "/api/eqb/contract", (s, m, b) -> contract(state, m, b, "合同"));
        route(routes, state, "/api/eqb/sign", (s, m, b) -> contract(state, m, b, "签署"));
    }

    private interface Handler {
        JsonObject handle(State state, JsonObject member, JsonObject body);
    }

    private static void route(Map<String, ReplacementServer.Endpoint> routes, State state, String path, Handler h) {
        routes.put(path, b -> {
            JsonObject member = state.memberByToken(str(b, "token"));
            if (member == null) {
                return fail(401, "请先登录");
            }
            synchronized (state.orderBook) {
                return h.handle(state, member, b);
            }
        });
    }

    /** Marks the payment that is due on the order as made (what the outside payment service reports). */
    public static void pay(State state, String orderId, String payTypeName) {
        synchronized (state.orderBook) {
            JsonObject order = state.orderBook.orders.get(orderId);
            JsonObject due = due(order);
            if (due == null || due.get("order_number").getAsString().isEmpty()) {
                throw new IllegalStateException("nothing to pay on order " + orderId);
            }
            due.addProperty("pay_state", 1);
            due.addProperty("pay_type_name", payTypeName);
            due.addProperty("pay_time", now());
            order.addProperty("state", due == order.get("order_info1") && order.get("order_mold").getAsInt() == 2 ? 4 : 8);
        }
    }

    /** Opens the member's order for the class (the unpaid one it has, or a new one). */
    static JsonObject buy(State state, JsonObject member, JsonObject b) {
        JsonObject course = StudyEndpoints.course(state, str(b, "class_id"));
        if (course == null) {
            return fail(400, "课程不存在");
        }
        JsonObject order = null;
        for (JsonObject o : mine(state, member)) {
            int s = o.get("state").getAsInt();
            if (o.get("class_id").getAsString().equals(str(b, "class_id")) && s != 1) {
                if (s != 2 && s != 6) {
                    return fail(400, "您已购买该课程");
                }
                order = o;
            }
        }
        if (order == null) {
            order = newOrder(state, member, course);
        }
        JsonObject data = new JsonObject();
        data.add("order_id", order.get("order_id"));
        data.add("pay_price", order.getAsJsonObject("order_info1").get("pay_money"));
        data.add("pay_config_id", order.get("pay_config_id"));
        return ok("获取成功", data);
    }

    private static JsonObject newOrder(State state, JsonObject member, JsonObject course) {
        int price = course.get("price").getAsInt();
        JsonElement deposit = state.data.getAsJsonObject("orders_deposits").get(course.get("id").getAsString());
        int mold = deposit == null ? 1 : 2;
        JsonObject o = new JsonObject();
        o.addProperty("order_id", String.valueOf(state.orderBook.nextId++));
        o.add("member_id", member.get("member_id"));
        o.add("class_id", course.get("id"));
        o.add("title", course.get("title"));
        o.add("cover_url", course.get("cover_url"));
        o.addProperty("price", price);
        o.addProperty("pay_money", price);
        o.addProperty("add_time", now());
        o.addProperty("order_mold", mold);
        o.addProperty("pay_config_id", mold);
        o.addProperty("state", mold == 1 ? 6 : 2);
        o.addProperty("wuliu_state", "0");
        o.addProperty("labi_state", "0");
        o.add("order_info1", payment(mold == 1 ? price : deposit.getAsInt()));
        if (mold == 2) {
            o.add("order_info2", payment(price - deposit.getAsInt()));
        }
        state.orderBook.orders.put(o.get("order_id").getAsString(), o);
        return o;
    }

    private static JsonObject payment(int money) {
        JsonObject p = new JsonObject();
        p.addProperty("order_number", "");
        p.addProperty("pay_money", money);
        p.addProperty("pay_type_name", "");
        p.addProperty("pay_time", "");
        p.addProperty("pay_state", 0);
        p.addProperty("prize_money", 0);
        p.addProperty("prize_id", "");
        return p;
    }

    /**
     * Submits the payment that is due: the first one (with coupon_id and the shipping address, as
     * OrderApi.createOrder sends) or the tail of a deposit plan (OrderApi.payOrder).
     */
    static JsonObject done(State state, JsonObject member, JsonObject b) {
        JsonObject order = state.orderBook.orders.get(str(b, "order_id"));
        if (order == null || !order.get("member_id").equals(member.get("member_id"))
                || !order.get("class_id").getAsString().equals(str(b, "class_id"))) {
            return fail(400, "订单不存在");
        }
        if (!order.get("pay_config_id").getAsString().equals(str(b, "pay_config_id"))) {
            return fail(400, "支付方式错误");
        }
        JsonObject due = due(order);
        boolean first = b.has("coupon_id");
        if (due == null || first != (due == order.get("order_info1"))) {
            return fail(400, "该订单无需支付");
        }
        if (first) {
            String[] keys = {"send_city", "send_address", "send_name", "send_phone"};
            JsonObject address = new JsonObject();
            for (String key : keys) {
                if (str(b, key) == null || str(b, key).trim().isEmpty()) {
                    return fail(400, "请填写收货信息");
                }
                address.addProperty(key, str(b, key));
            }
            int base = due.get("pay_money").getAsInt() + due.get("prize_money").getAsInt();
            JsonObject coupon = null;
            for (JsonElement c : coupons(state, member, order)) {
                if (c.getAsJsonObject().get("id").getAsInt() == b.get("coupon_id").getAsInt()) {
                    coupon = c.getAsJsonObject();
                }
            }
            if (coupon == null && b.get("coupon_id").getAsInt() != 0) {
                return fail(400, "优惠券不可用");
            }
            int money = coupon == null ? 0 : Math.min(base, coupon.get("money").getAsInt());
            due.addProperty("prize_money", money);
            due.addProperty("prize_id", coupon == null ? "" : coupon.get("id").getAsString());
            due.addProperty("pay_money", base - money);
            order.addProperty("pay_money", order.get("price").getAsInt() - money);
            address.addProperty("send_address", str(b, "send_city") + str(b, "send_address"));
            order.add("address", address);
        }
        due.addProperty("order_number", "BL" + order.get("order_id").getAsString() + (first ? "1" : "2"));
        JsonObject data = new JsonObject();
        data.add("order_id", order.get("order_id"));
        data.add("pay_price", due.get("pay_money"));
        return ok("提交成功", data);
    }

    static JsonObject orderList(State state, JsonObject member, JsonObject b) {
        List<JsonObject> mine = mine(state, member);
        int size = Math.max(1, b.get("page_size").getAsInt());
        int from = (Math.max(1, b.get("page").getAsInt()) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = mine.size() - 1 - from; i >= 0 && list.size() < size; i--) {
            JsonObject row = new JsonObject();
            for (String key : new String[] {"order_id", "title", "pay_money", "add_time", "state"}) {
                row.add(key, mine.get(i).get(key));
            }
            list.add(row);
        }
        return list(list);
    }

    static JsonObject detail(JsonObject order, JsonObject member) {
        if (order == null || !order.get("member_id").equals(member.get("member_id"))) {
            return fail(400, "订单不存在");
        }
        JsonObject data = order.deepCopy();
        data.remove("member_id");
        return ok("获取成功", data);
    }

    /** Closes an order on which nothing has been paid. */
    static JsonObject close(State state, JsonObject member, JsonObject b) {
        JsonObject order = state.orderBook.orders.get(str(b, "order_id"));
        if (detail(order, member).get("code").getAsInt() != 200) {
            return fail(400, "订单不存在");
        }
        int s = order.get("state").getAsInt();
        if (s != 2 && s != 6) {
            return fail(400, "订单已支付或已关闭");
        }
        order.addProperty("state", 1);
        order.getAsJsonObject("order_info1").addProperty("pay_state", 3);
        return ok("订单已关闭", null);
    }

    /** Whether the no-card instalment (an outside loan service) has paid the payment last submitted on the order. */
    static JsonObject queryLoan(State state, JsonObject member, JsonObject b) {
        JsonObject order = state.orderBook.orders.get(str(b, "order_id"));
        if (detail(order, member).get("code").getAsInt() != 200) {
            return fail(400, "订单不存在");
        }
        boolean paid = lastPaid(order);
        JsonObject data = new JsonObject();
        data.addProperty("type", paid ? 1 : 0);
        return ok(paid ? "支付成功" : "未查询到分期付款，请重新申请", data);
    }

    /** Whether the payment last submitted on the order (what a pay page was opened for) is paid. */
    static boolean lastPaid(JsonObject order) {
        JsonObject last = null;
        for (String key : new String[] {"order_info1", "order_info2"}) {
            if (order.has(key) && !order.getAsJsonObject(key).get("order_number").getAsString().isEmpty()) {
                last = order.getAsJsonObject(key);
            }
        }
        return last != null && last.get("pay_state").getAsInt() == 1;
    }

    /** is_eqb 1: a paid course (none without a member) waits for its agreement; is_info 1: the personal details are in, url is the e-sign page. */
    static JsonObject isSign(State state, JsonObject member, JsonObject b) {
        boolean paid = member != null && !bought(state, member).isEmpty();
        boolean info = member != null && state.orderBook.personal.containsKey(member.get("member_id").getAsString());
        JsonObject data = new JsonObject();
        data.addProperty("is_eqb", paid ? 1 : 0);
        data.addProperty("is_info", info ? 1 : 0);
        data.addProperty("url", info ? signUrl(state, b) : "");
        return ok("获取成功", data);
    }

    static JsonObject addPersonal(State state, JsonObject member, JsonObject b) {
        String name = str(b, "name");
        String idNo = str(b, "idNo");
        String mobile = str(b, "mobile");
        if (name == null || name.trim().isEmpty()) {
            return fail(400, "请输入姓名");
        }
        if (idNo == null || !idNo.matches("\\d{17}[0-9Xx]")) {
            return fail(400, "身份证号格式错误");
        }
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return fail(400, "手机号格式错误");
        }
        JsonObject p = new JsonObject();
        p.addProperty("name", name.trim());
        p.addProperty("idNo", idNo);
        p.addProperty("mobile", mobile);
        state.orderBook.personal.put(member.get("member_id").getAsString(), p);
        JsonObject data = new JsonObject();
        data.addProperty("url", signUrl(state, b));
        return ok("提交成功", data);
    }

    /** The agreement of the paid courses and the e-sign page where it is signed (an outside service). */
    static JsonObject contract(State state, JsonObject member, JsonObject b, String what) {
        JsonObject p = state.orderBook.personal.get(member.get("member_id").getAsString());
        if (p == null) {
            return fail(400, "请先填写个人信息");
        }
        JsonObject data = p.deepCopy();
        JsonArray courses = new JsonArray();
        for (JsonObject o : bought(state, member)) {
            courses.add(o.get("title"));
        }
        data.add("list", courses);
        data.addProperty("url", signUrl(state, b));
        return ok("获取" + what + "信息成功", data);
    }

    private static String signUrl(State state, JsonObject b) {
        return state.orderBook.webUrl + "#/esign?token=" + str(b, "token");
    }

    /** The catalogue coupons the member has not used on another open order. */
    static JsonArray coupons(State state, JsonObject member, JsonObject except) {
        JsonArray out = new JsonArray();
        for (JsonElement c : state.data.getAsJsonArray("orders_coupons")) {
            boolean used = false;
            for (JsonObject o : mine(state, member)) {
                used |= o != except && o.get("state").getAsInt() != 1
                        && o.getAsJsonObject("order_info1").get("prize_id").getAsString().equals(c.getAsJsonObject().get("id").getAsString());
            }
            if (!used) {
                out.add(c);
            }
        }
        return out;
    }

    /** The payment now due: the first one, else the tail of a deposit plan; null when all is paid or closed. */
    static JsonObject due(JsonObject order) {
        if (order == null || order.get("state").getAsInt() == 1) {
            return null;
        }
        for (String key : new String[] {"order_info1", "order_info2"}) {
            if (order.has(key) && order.getAsJsonObject(key).get("pay_state").getAsInt() == 0) {
                return order.getAsJsonObject(key);
            }
        }
        return null;
    }

    /** The member's orders whose first payment is made: the courses bought (class_id, title). */
    static List<JsonObject> bought(State state, JsonObject member) {
        synchronized (state.orderBook) {
            List<JsonObject> out = mine(state, member);
            out.removeIf(o -> o.getAsJsonObject("order_info1").get("pay_state").getAsInt() != 1);
            return out;
        }
    }

    private static List<JsonObject> mine(State state, JsonObject member) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : state.orderBook.orders.values()) {
            if (o.get("member_id").equals(member.get("member_id"))) {
                out.add(o);
            }
        }
        return out;
    }

    private static JsonObject list(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok("获取成功", data);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
