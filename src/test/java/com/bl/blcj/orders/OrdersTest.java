/*
 * Robolectric tests drive the app's order and payment screens against the stub server that
 * ServerRule holds. Each test logs in to the home screen, walks to an order form or the member's
 * order list, and checks what the screens show and which activity they start next. No payment
 * happens in a page: OrderEndpoints.pay marks an order paid directly in the server state, and the
 * tests call the pay page's WebViewClient and bridge methods by hand. Helpers chain the navigation
 * (courseDetails feeds orderForm, which feeds buyAndPay). They all share the application shadow's
 * queue of started intents, so drain clears it before any check that expects no new start.
 */
package com.bl.blcj.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.bl.blcj.AppDriver;
import com.bl.blcj.R;
import com.bl.blcj.ServerRule;
import com.bl.blcj.activity.BLContractActivity;
import com.bl.blcj.activity.BLCouponActivity;
import com.bl.blcj.activity.BLDetailsClassActivity;
import com.bl.blcj.activity.BLHomeActivity;
import com.bl.blcj.activity.BLMyBuyClassActivity;
import com.bl.blcj.activity.BLMyOrderActivity;
import com.bl.blcj.activity.BLMyOrderDetailsActivity;
import com.bl.blcj.activity.BLOrderActivity;
import com.bl.blcj.activity.BLTsignWebView;
import com.bl.blcj.activity.BLWebPayActivity;
import com.bl.blcj.activity.MyKechengActivity;
import com.bl.blcj.api.PersonalApi;
import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.httpbean.BLContractBean;
import com.bl.blcj.httpbean.BLSignBean;
import com.bl.blcj.stubserver.OrderEndpoints;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** Waits until the app asks for another activity, then starts it. */
    private static <T extends Activity> T awaitNext(Class<T> type) {
        // Peeks rather than takes, so the intent stays queued for AppDriver.next to pick up.
        ServerRule.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return AppDriver.next(type);
    }

    /** Forgets the activities asked for so far (the permission requests screens make on start). */
    private static void drain() {
        // Each getNextStartedActivity call removes one queued intent, so the empty loop runs until
        // the queue is empty. A later peek then sees only starts made after this point.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    private static String get(String url) {
        // Fetches the stub server's answer over plain HTTP, because the shadowed WebView never
        // loads pages itself. Any IOException becomes an AssertionError, so the test fails where
        // the request did.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void leaveAndComeBack(Activity activity) {
        // A pause followed by a resume runs the activity's onPause and onResume as if the user had
        // left and come back. The pay page reacts to this when the user returns from the loan
        // page.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
    }

    /** The study tab's recommended course (the deposit-plan class 102 of the member's direction) -> its details. */
    private static BLDetailsClassActivity courseDetails(BLHomeActivity home) {
        RecyclerView courses = home.findViewById(R.id.study_recommend_recyclerView);
        // The recommended list fills only after the server answers, so position 0 has no holder
        // until then.
        ServerRule.await(() -> courses.findViewHolderForAdapterPosition(0) != null);
        courses.findViewHolderForAdapterPosition(0).itemView.performClick();
        BLDetailsClassActivity course = AppDriver.next(BLDetailsClassActivity.class);
        // The price shows once the details have loaded; clicking buy earlier would act on an empty
        // screen.
        ServerRule.await(() -> AppDriver.texts(course).contains("¥3980"));
        return course;
    }

    /** Details -> buy -> the order form with an address -> its cities loaded. */
    private BLOrderActivity orderForm(BLHomeActivity home) {
        BLDetailsClassActivity course = courseDetails(home);
        course.findViewById(R.id.detailsclass_purchase_btn).performClick();
        BLOrderActivity order = AppDriver.next(BLOrderActivity.class);
        Spinner city = order.findViewById(R.id.order_city);
        // The spinner gets its adapter only when the cities arrive, and setSelection(1) relies on
        // that list being present.
        ServerRule.await(() -> city.getAdapter() != null);
        city.setSelection(1);
        type(order, R.id.order_name, "张三");
        type(order, R.id.order_phone, "13900001111");
        type(order, R.id.order_address, "南京路1号");
        return order;
    }

    /** Buys the course and pays in the web page (Alipay takes no payment here; the test reports it paid). */
    private BLDetailsClassActivity buyAndPay(BLHomeActivity home) {
        orderForm(home).findViewById(R.id.order_submit).performClick();
        BLWebPayActivity pay = awaitNext(BLWebPayActivity.class);
        String id = pay.getIntent().getStringExtra("order_id");
        WebView web = pay.findViewById(R.id.webpay_webview);
        // The URL the pay page loaded on start; it is fetched below to check that the server
        // serves the pay route there.
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(get(page).contains("blcjpay"));
        WebViewClient client = shadowOf(web).getWebViewClient();
        String alipay = ApiConfig.webUrl + "alipay?order_id=" + id;
        // A true result means the client handled the URL itself; the next assertion shows it
        // loaded the URL into the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, alipay));
        assertEquals(alipay, shadowOf(web).getLastLoadedUrl());
        // Before the server state changes, both the page and the order's JSON report the order as
        // unpaid.
        assertTrue(get(alipay).contains("未支付"));
        String state = ApiConfig.webUrl + "order?order_id=" + id + "&token=" + UserSession.getToken();
        assertTrue(get(state).contains("\"paid\":false"));

        // the deposit paid is what the page was opened for: it calls the success bridge (no script runs here)
        OrderEndpoints.pay(rule.server.state(), id, "支付宝");
        assertTrue(get(state).contains("\"paid\":true"));
        // Clears earlier starts so the assertNull below can only see a start caused by the first
        // appPaySuccess call.
        drain();
        // With another URL as the last started page, the success callback starts nothing. Only
        // once the pay page is started again does the same call open the course.
        client.onPageStarted(web, "https://elsewhere.example/", null);
        pay.appPaySuccess("success");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        client.onPageStarted(web, page, null);
        pay.appPaySuccess("success");
        BLDetailsClassActivity course = AppDriver.next(BLDetailsClassActivity.class);
        // issing=1 is what the course details receive after a payment; the contract tests rely on
        // it to reach the agreement form.
        assertEquals(1, course.getIntent().getIntExtra("issing", 0));
        return course;
    }

    private static BLMyOrderActivity myOrders(BLHomeActivity home) {
        home.findViewById(R.id.home_my).performClick();
        // The order row belongs to the My tab's views in the home activity, so the tab click must
        // come first.
        home.findViewById(R.id.my_order_RelativeLayout).performClick();
        return AppDriver.next(BLMyOrderActivity.class);
    }

    private static String row(BLMyOrderActivity orders, int i) {
        ListView list = orders.findViewById(R.id.myorder_list);
        // Waits until the list holds more than i rows, so getItem(i) stays in range. The text
        // compared by callers is the item's toString.
        ServerRule.await(() -> list.getAdapter() != null && list.getCount() > i);
        return list.getAdapter().getItem(i).toString();
    }

    /** An unpaid one-off order paid later: my orders -> its details -> pay. */
    private BLWebPayActivity payLater(BLHomeActivity home, String id) {
        BLMyOrderActivity orders = myOrders(home);
        // The newest order sits at row 0; for the one-off course 101 it shows the
        // full-payment-pending label.
        assertTrue(row(orders, 0).contains("全款待支付"));
        ((ListView) orders.findViewById(R.id.myorder_list)).performItemClick(null, 0, 0);
        BLMyOrderDetailsActivity details = AppDriver.next(BLMyOrderDetailsActivity.class);
        // The pay button is used only after the details show the unpaid status, meaning the order
        // has loaded.
        ServerRule.await(() -> AppDriver.texts(details).contains("支付状态：未支付"));
        details.findViewById(R.id.detailsclass_purchase_btn).performClick();
        BLWebPayActivity pay = AppDriver.next(BLWebPayActivity.class);
        assertEquals(id, pay.getIntent().getStringExtra("order_id"));
        return pay;
    }

    // ---- the tests ----

    @Test
    public void buyACourseWithACouponAndAnAddress() {
        BLOrderActivity order = orderForm(AppDriver.loginToHome(rule));
        order.findViewById(R.id.order_coupon).performClick();
        BLCouponActivity coupons = AppDriver.next(BLCouponActivity.class);
        // Records the order form as the caller so the coupon screen's setResult is kept.
        // receiveResult then hands that result to the order form by hand, since the shadows do not
        // deliver it.
        shadowOf(coupons).setCallingActivity(order.getComponentName());
        ListView list = coupons.findViewById(R.id.coupon_list);
        ServerRule.await(() -> list.getAdapter() != null);
        list.performItemClick(null, 0, 0);
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivityForResult().intent,
                shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertTrue(AppDriver.texts(order).contains("优惠券：新学员立减券"));

        order.findViewById(R.id.order_submit).performClick();
        BLWebPayActivity pay = awaitNext(BLWebPayActivity.class);
        // The coupon-reduced price; the URL below carries the same 300 together with the order id
        // and the session token.
        assertEquals(300, pay.getIntent().getIntExtra("pay_price", 0));
        WebView web = pay.findViewById(R.id.webpay_webview);
        assertEquals(ApiConfig.webUrl + "#/blcjpay?pay_price=300&order_id=" + pay.getIntent().getStringExtra("order_id")
                + "&token=" + UserSession.getToken(), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void payInTheWebPageThenTheCourseAsksForTheAgreement() {
        buyAndPay(AppDriver.loginToHome(rule));
        // After a paid purchase, the course details with issing=1 go on to the contract screen.
        awaitNext(BLContractActivity.class);
    }

    @Test
    public void myOrdersShowTheDepositPaidThenPayTheTailThenGoStudy() {
        BLHomeActivity home = AppDriver.loginToHome(rule);
        String id = AppDriver.order("102");
        // A single payment on order 102 covers only the first part, so the list row shows the tail
        // as pending.
        OrderEndpoints.pay(rule.server.state(), id, "支付宝");
        BLMyOrderActivity orders = myOrders(home);
        assertTrue(row(orders, 0), row(orders, 0).contains("尾款待支付"));
        ListView list = orders.findViewById(R.id.myorder_list);
        list.performItemClick(null, 0, 0);
        BLMyOrderDetailsActivity details = AppDriver.next(BLMyOrderDetailsActivity.class);
        ServerRule.await(() -> AppDriver.texts(details).contains("尾款待支付"));
        String texts = AppDriver.texts(details);
        // The details show the paid status for the first part, the remaining ¥3480 and the address
        // typed in orderForm.
        assertTrue(texts, texts.contains("支付状态：已支付") && texts.contains("¥3480") && texts.contains("南京路1号"));

        details.findViewById(R.id.detailsclass_purchase_btn).performClick();
        BLWebPayActivity pay = awaitNext(BLWebPayActivity.class);
        // The tail payment opens the pay page for 3480 on the same order id.
        assertEquals(3480, pay.getIntent().getIntExtra("pay_price", 0));
        assertEquals(id, pay.getIntent().getStringExtra("order_id"));

        // A second payment settles the tail. Clicking the row again reloads the details from the
        // server, which now shows the awaiting-delivery status.
        OrderEndpoints.pay(rule.server.state(), id, "支付宝");
        list.performItemClick(null, 0, 0);
        BLMyOrderDetailsActivity paid = AppDriver.next(BLMyOrderDetailsActivity.class);
        ServerRule.await(() -> AppDriver.texts(paid).contains("订单待发货"));
        paid.findViewById(R.id.kecheng_gostudy_btn).performClick();
        assertEquals(1, AppDriver.next(MyKechengActivity.class).getIntent().getIntExtra("my_gostudy", 0));
    }

    @Test
    public void myBoughtClassesHoldTheCourseOnceItsFirstPaymentIsMade() {
        BLHomeActivity home = AppDriver.loginToHome(rule);
        String id = AppDriver.order("102");
        home.findViewById(R.id.home_my).performClick();
        home.findViewById(R.id.my_buyclass_RelativeLayout).performClick();
        BLMyBuyClassActivity unpaid = AppDriver.next(BLMyBuyClassActivity.class);
        // While order 102 is unpaid, the bought-classes screen shows its empty message.
        ServerRule.await(() -> AppDriver.texts(unpaid).contains("您还没有购买课程"));

        OrderEndpoints.pay(rule.server.state(), id, "支付宝");
        // Opening the screen again reloads it, and after the first payment the course's subjects
        // and chapters are listed.
        home.findViewById(R.id.my_buyclass_RelativeLayout).performClick();
        BLMyBuyClassActivity bought = AppDriver.next(BLMyBuyClassActivity.class);
        ServerRule.await(() -> AppDriver.texts(bought).contains("第二章 存货"));
        String texts = AppDriver.texts(bought);
        assertTrue(texts, texts.contains("中级会计实务") && texts.contains("财务管理") && texts.contains("经济法"));
    }

    @Test
    public void contractFormThenTheESignPage() {
        buyAndPay(AppDriver.loginToHome(rule));
        BLContractActivity form = awaitNext(BLContractActivity.class);
        // Pressing back does not finish the contract form.
        form.onBackPressed();
        assertFalse(form.isFinishing());
        type(form, R.id.find_name_hint, "张三");
        type(form, R.id.find_id_hint, "110105194912310021");
        type(form, R.id.find_phone_hint, "13900001111");
        form.findViewById(R.id.find_chaxin_btn).performClick();
        // The first ID number is refused with this toast; the same number ending in X passes the
        // check.
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        type(form, R.id.find_id_hint, "11010519491231002X");
        // Runs pending main-thread work from the text change before the second click reads the
        // field.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.find_chaxin_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_positive).performClick();
        // The positive button closes the confirmation dialog before the e-sign page starts.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        BLTsignWebView sign = awaitNext(BLTsignWebView.class);
        assertEquals(1, sign.getIntent().getIntExtra("sign", 0));
        String url = sign.getIntent().getStringExtra("url");
        // The e-sign page loads exactly the URL it was given in its intent, and that URL serves
        // the esign route.
        assertEquals(url, shadowOf((WebView) sign.findViewById(R.id.tsign_webview)).getLastLoadedUrl());
        assertTrue(url.startsWith(ApiConfig.webUrl + "#/esign") && get(url).contains("esign"));

        // Calls the contract and sign APIs directly; a null failure means each request succeeded
        // after the signing step.
        ServerRule.Result<BLContractBean> contract = new ServerRule.Result<>();
        new PersonalApi().getContract(contract);
        ServerRule.Result<BLSignBean> signing = new ServerRule.Result<>();
        new PersonalApi().getSign(signing);
        assertNull(contract.await().failure);
        assertNull(signing.await().failure);
    }

    // ---- rules and branches they rest on ----

    @Test
    public void onlyAnUnpaidOrderCloses() {
        BLHomeActivity home = AppDriver.loginToHome(rule);
        // Order 102 has its first part paid; order 101, created after it, stays unpaid and is
        // listed first.
        OrderEndpoints.pay(rule.server.state(), AppDriver.order("102"), "支付宝");
        AppDriver.order("101");
        BLMyOrderActivity orders = myOrders(home);
        ListView list = orders.findViewById(R.id.myorder_list);
        for (int i = 0; i < 2; i++) {
            // Waits for both rows on every pass, because closing an order reloads the list.
            row(orders, 1);
            // The long-click listener is called directly with a null view and the position as the
            // id.
            list.getOnItemLongClickListener().onItemLongClick(list, null, i, i);
            ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_positive).performClick();
            // Row 0 (unpaid 101) closes; row 1 (paid 102) is refused with the
            // already-paid-or-closed toast.
            String expected = i == 0 ? "订单已关闭" : "订单已支付或已关闭";
            ServerRule.await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        }
        ServerRule.await(() -> row(orders, 0).contains("订单关闭"));
        // The paid order keeps its tail-pending state after the refused close.
        assertTrue(row(orders, 1).contains("尾款待支付"));
    }

    @Test
    public void thePayPageHandsWeChatOffAndAsksAboutTheNoCardLoan() {
        BLHomeActivity home = AppDriver.loginToHome(rule);
        String id = AppDriver.order("101");
        BLWebPayActivity pay = payLater(home, id);
        WebView web = pay.findViewById(R.id.webpay_webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Clears the queue so the next intent taken is the hand-off itself.
        drain();
        String weChat = "weixin://wap/pay?prepayid=" + id;
        // The wallet-scheme URL is not loaded in the page but handed to the system as an
        // ACTION_VIEW intent carrying that URL.
        assertTrue(client.shouldOverrideUrlLoading(web, weChat));
        Intent handOff = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, handOff.getAction());
        assertEquals(weChat, handOff.getDataString());
        // without WeChat on the phone nothing takes the hand-off
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, starting an intent that nothing resolves throws, and the client
        // shows its install toast instead.
        assertTrue(client.shouldOverrideUrlLoading(web, weChat));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        // Turned off again so later starts in this test are not checked against installed
        // activities.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        assertTrue(client.shouldOverrideUrlLoading(web, "https://txuedai.labifenqi.com/apply?order_id=" + id));
        // Coming back from the loan page shows a dialog; confirming it asks the server whether an
        // instalment exists. With none, a toast appears and the page stays open.
        leaveAndComeBack(pay);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_positive).performClick();
        ServerRule.await(() -> "未查询到分期付款，请重新申请".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());

        // Once the server records a payment made by instalment, the same return-and-confirm opens
        // this order's details and finishes the pay page.
        OrderEndpoints.pay(rule.server.state(), id, "无卡分期");
        leaveAndComeBack(pay);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_positive).performClick();
        assertEquals(id, awaitNext(BLMyOrderDetailsActivity.class).getIntent().getStringExtra("order_id"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void thePayPageHandsTheCameraPhotoToTheFileChooser() {
        BLHomeActivity home = AppDriver.loginToHome(rule);
        BLWebPayActivity pay = payLater(home, AppDriver.order("101"));
        WebView web = pay.findViewById(R.id.webpay_webview);
        // A one-element array lets the lambda store the Uri[] the chooser reports.
        Uri[][] chosen = new Uri[1][];
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> chosen[0] = value, null);
        Intent chooser = shadowOf(pay).getNextStartedActivityForResult().intent;
        // Earlier results-expected starts may be queued, so intents are skipped until the chooser
        // appears.
        while (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            chooser = shadowOf(pay).getNextStartedActivityForResult().intent;
        }
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        // the camera app writes the photo to the file it was given and answers without data
        shadowOf(pay).receiveResult(chooser, Activity.RESULT_OK, new Intent());
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), chosen[0][0]);
    }

    @Test
    public void theLoanErrorRedirectLoadsThePayRouteOnce() {
        BLHomeActivity home = AppDriver.loginToHome(rule);
        String id = AppDriver.order("101");
        WebView web = payLater(home, id).findViewById(R.id.webpay_webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The error URL on baseUrl is handled by the client, which loads the pay route with
        // pay_price=1980, the order id, the token and type=3.
        assertTrue(client.shouldOverrideUrlLoading(web, ApiConfig.baseUrl + "lebaifenerror"));
        assertEquals(ApiConfig.webUrl + "#/pay?pay_price=1980&order_id=" + id + "&token=" + UserSession.getToken() + "&type=3",
                shadowOf(web).getLastLoadedUrl());
    }
}
