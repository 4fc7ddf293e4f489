/*
 * Shows one order's details. initData takes the order id from the launching intent and asks
 * OrderDetailPresenter for the order, and the reply reaches onDataLoaded as a BLOrderDetailBean.
 * That method fills the header, order state, first-payment and second-payment sections and the
 * shipping rows. It also stores price, ids and the deposit flags in fields that onViewClicked
 * reads later. The purchase button either opens BLWebPayActivity for the existing order or asks
 * TailPayPresenter for a tail order, and a BLAddressBean reply then opens BLWebPayActivity with
 * the order id it carries. Clicks rely on the detail reply having arrived first; until then those
 * fields hold their defaults (0, false or null).
 */
package com.bl.blcj.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blcj.R;
import com.bl.blcj.request.TailPayPresenter;
import com.bl.blcj.request.OrderDetailPresenter;
import com.bl.blcj.httpbean.BLAddressBean;
import com.bl.blcj.httpbean.BLOrderDetailBean;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.image.ImageUrlBuilder;
import com.bumptech.glide.Glide;

/**
 * 订单详情界面
 */
public class BLMyOrderDetailsActivity extends BaseActivity {
    @BindView(R.id.title_backImage)
    ImageView titleBackImage;
    @BindView(R.id.tile_text)
    TextView tileText;
    @BindView(R.id.orderdetails_image)
    ImageView orderdetailsImage;
    @BindView(R.id.orderdetails_title)
    TextView orderdetailsTitle;
    @BindView(R.id.orderdetails_price)
    TextView orderdetailsPrice;
    @BindView(R.id.orderdetails_place_time)
    TextView orderdetailsPlaceTime;
    @BindView(R.id.orderdetails_deposit_paytime)
    TextView orderdetailsDepositPaytime;
    @BindView(R.id.orderdetails_deposit_paytype)
    TextView orderdetailsDepositPaytype;
    @BindView(R.id.orderdetails_deposit_state)
    TextView orderdetailsDepositState;
    @BindView(R.id.orderdetails_tail_paytype)
    TextView orderdetailsTailPaytype;
    @BindView(R.id.orderdetails_tail_state)
    TextView orderdetailsTailState;
    @BindView(R.id.orderdetails_original_price)
    TextView orderdetailsOriginalPrice;
    @BindView(R.id.orderdetails_deposit_price)
    TextView orderdetailsDepositPrice;
    @BindView(R.id.orderdetails_tail_price)
    TextView orderdetailsTailPrice;
    @BindView(R.id.orderdetails_orderstate)
    TextView orderdetailsOrderstate;
    @BindView(R.id.orderdetails_name)
    TextView orderdetailsName;
    @BindView(R.id.orderdetails_phone)
    TextView orderdetailsPhone;
    @BindView(R.id.orderdetails_address)
    TextView orderdetailsAddress;
    @BindView(R.id.orderdetails_express)
    TextView orderdetailsExpress;
    @BindView(R.id.orderdetails_numbers)
    TextView orderdetailsNumbers;
    @BindView(R.id.orderdetails_deliver_time)
    TextView orderdetailsDeliverTime;
    @BindView(R.id.orderdetails_wuliu_relativeLayout)
    RelativeLayout orderdetailsWuliuRelativeLayout;
    @BindView(R.id.orderdetails_wuliu_state)
    TextView orderdetailsWuliuState;
    @BindView(R.id.orderdetails_deposit_relativeLayout)
    RelativeLayout orderdetailsDepositRelativeLayout;
    @BindView(R.id.orderdetails_tail_relativeLayout)
    RelativeLayout orderdetailsTailRelativeLayout;
    @BindView(R.id.orderdetails_tail_text)
    TextView orderdetailsTailText;
    @BindView(R.id.orderdetails_deposit_text)
    TextView orderdetailsDepositText;
    @BindView(R.id.kecheng_gostudy_btn)
    TextView kechengGostudyBtn;
    @BindView(R.id.orderdetails_tail_line)
    TextView orderdetailsTailLine;
    @BindView(R.id.orderdetails_deposit_line)
    TextView orderdetailsDepositLine;
    @BindView(R.id.orderdetails_numbers_linearlayout)
    LinearLayout orderdetailsNumbersLinearlayout;
    @BindView(R.id.orderdetails_deliver_time_linearlayout)
    LinearLayout orderdetailsDeliverTimeLinearlayout;
    @BindView(R.id.orderdetails_place_time_linearlayout)
    RelativeLayout orderdetailsPlaceTimeLinearlayout;
    @BindView(R.id.orderdetails_deposit_linearlayout)
    LinearLayout orderdetailsDepositLinearlayout;
    @BindView(R.id.orderdetails_tail_linearlayout)
    LinearLayout orderdetailsTailLinearlayout;
    @BindView(R.id.orderdetails_express_linearlayout)
    LinearLayout orderdetailsExpressLinearlayout;
    @BindView(R.id.detailsclass_purchase_btn)
    TextView detailsclassPurchaseBtn;
    @BindView(R.id.detailsclass_price)
    TextView detailsclassPrice;
    @BindView(R.id.detailsclass_price_linearlayout)
    LinearLayout detailsclassPriceLinearlayout;
    @BindView(R.id.detailsclass_purchase_relativelayout)
    RelativeLayout detailsclassPurchaseRelativelayout;
    @BindView(R.id.orderdetails_deposit_number)
    TextView orderdetailsDepositNumber;
    @BindView(R.id.orderdetails_examine_mode)
    TextView orderdetailsExamineMode;
    @BindView(R.id.orderdetails_examine_mode_linearlayou)
    LinearLayout orderdetailsExamineModeLinearlayou;
    @BindView(R.id.orderdetails_original_tail_price)
    TextView orderdetailsOriginalTailPrice;
    @BindView(R.id.orderdetails_payment_mode)
    TextView orderdetailsPaymentMode;
    @BindView(R.id.orderdetails_payment_mode_divisionline)
    TextView orderdetailsPaymentModeDivisionline;
    @BindView(R.id.orderdetails_payment_mode_linearlayou)
    LinearLayout orderdetailsPaymentModeLinearlayou;
    @BindView(R.id.orderdetails_payment_number)
    TextView orderdetailsPaymentNumber;
    @BindView(R.id.orderdetails_payment_paytime)
    TextView orderdetailsPaymentPaytime;
    @BindView(R.id.orderdetails_payment_state)
    TextView orderdetailsPaymentState;
    @BindView(R.id.orderdetails_payment_tail_price)
    TextView orderdetailsPaymentTailPrice;
    @BindView(R.id.orderdetails_tail_divisionline)
    TextView orderdetailsTailDivisionline;
    @BindView(R.id.orderdetails_tail_number)
    TextView orderdetailsTailNumber;
    @BindView(R.id.orderdetails_tail_time)
    TextView orderdetailsTailTime;


    /**
     * Created in initData; the order detail it fetches is delivered back to onDataLoaded.
     */
    private OrderDetailPresenter presenter;
    /**
     * Read from the "order_id" intent extra; used for the detail request, as the paid order when
     * paying in one go or paying the deposit, and as the base order in the tail-pay request.
     */
    private String orderId;
    /**
     * Filled from the detail reply and forwarded as the "title" extra to the payment screen.
     */
    private String title;
    /**
     * Server path of the cover; loaded into the header image and forwarded as the "imageurl"
     * extra.
     */
    private String coverUrl;
    /**
     * Taken from the detail's pay_money (not its price, which is shown struck through). It is
     * shown in the header and sent to payment as a String "price" extra.
     */
    private int totalPrice;
    private String classId;
    /**
     * Sent as a string ("" + payConfigId) in the tail-pay request.
     */
    private int payConfigId;
    /**
     * Set from order_info1's pay_money whenever order_info1 exists, even with an empty order
     * number. It is the amount shown in the bottom bar while the deposit is not marked paid and
     * the pay_price for first or deposit payment.
     */
    private int payPrice;//首次支付的金额
    /**
     * Assigned only when orderMold is 2 and order_info2 exists; otherwise it stays 0, and that 0
     * is what the bottom bar and the tail payment intent would carry.
     */
    private int tailPayPrice;//尾款支付的金额
    /**
     * Value 1 selects the single-payment layout and payment path; any other value uses the
     * separate deposit and tail sections.
     */
    private int orderMold;

    /**
     * Created lazily on the first tail-pay click and reused for later clicks.
     */
    private TailPayPresenter payHelper;
    /**
     * Exactly five characters long, so highlightAfterFiveChars colors just the value appended
     * after it.
     */
    private String payTypeLabel = "支付方式：";
    /**
     * Also five characters; "支付状态：已支付" has length 8, so characters 5 to 8, "已支付", are colored.
     */
    private String payStateLabel = "支付状态：";
    /**
     * Becomes true only when the first payment of a non-single order has pay state 0. It sends the
     * purchase click to the deposit payment instead of a tail order.
     */
    private boolean depositUnpaid = false;
    /**
     * Becomes true only when the first payment of a non-single order has pay state 1; it makes the
     * bottom bar show tailPayPrice instead of payPrice.
     */
    private boolean depositPaid = false;
    /**
     * Taken from order_info2 and passed to the tail-pay request; stays null when the detail has no
     * order_info2.
     */
    private String prizeId;

    /**
     * Supplies the layout resource that BaseActivity uses for this screen.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_orderdetails;
    }

    /**
     * Runs the setup and starts the only request this screen makes on its own; everything
     * data-driven happens later in onDataLoaded.
     */
    @Override
    public void initData() {
        tileText.setText("订单详情");
        orderId = getIntent().getStringExtra("order_id");
        // OR-ing keeps the paint's existing flags and adds strikethrough, so the original price is
        // drawn crossed out while other paint settings stay as they were.
        orderdetailsOriginalPrice.getPaint()
                .setFlags(orderdetailsOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        //调接口获取数据
        presenter = new OrderDetailPresenter(this);
        // A missing "order_id" extra leaves orderId null, and that null is what gets requested.
        presenter.getOrderDetail(orderId);
    }

    /**
     * 将前五个字符之后的文字设为黑色
     *
     * @param tv
     */
    private void highlightAfterFiveChars(TextView tv) {
        // Texts of five characters or fewer are left untouched, since there is nothing after the
        // label to color.
        if (tv.getText().toString().length() > 5) {
            // The color is resolved through ContextCompat so the resource lookup works the same on
            // every API level.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.black));
            // Rebuilding from toString() drops any spans already on the text, so calling this
            // twice on the same view just applies the color once again.
            SpannableStringBuilder builder = new SpannableStringBuilder(tv.getText().toString());
            // For "支付金额：¥300" (length 9) the span covers indices 5 to 9, coloring "¥300".
            // Exclusive-exclusive means text later inserted at either edge would not take the
            // color.
            builder.setSpan(colorSpan, 5, tv.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(builder);
        }
    }

    /**
     * Handles both replies this screen receives: the order detail, which fills the page, and
     * BLAddressBean, which opens payment for the order it names. Other bean types are ignored.
     */
    @Override
    public void onDataLoaded(BaseHttpBean bean) {
        if (bean instanceof BLOrderDetailBean) {
            // A reply with null data changes nothing, leaving the layout's default texts and
            // visibilities.
            BLOrderDetailBean.DataBean dataBean = ((BLOrderDetailBean) bean).getData();
            if (dataBean != null) {
                String wuliuState = dataBean.getWuliu_state();
                coverUrl = dataBean.getCover_url();
                title = dataBean.getTitle();
                // The amount actually charged; the separate price field below is only displayed as
                // the crossed-out original price.
                totalPrice = dataBean.getPay_money();
                String addTime = dataBean.getAdd_time();
                classId = dataBean.getClass_id();
                // Stored before the sections below, because both payment blocks branch on it.
                orderMold = dataBean.getOrder_mold();
                String expressCode = dataBean.getExpressCode();
                String waybillCode = dataBean.getWaybillCode();
                String deliverTime = dataBean.getFahuo_time();
                // Overall order state; it picks the status text, its color and which bottom
                // actions appear.
                int state = dataBean.getState();
                payConfigId = dataBean.getPay_config_id();
                // Shown struck through as the original price, e.g. "¥1000" next to a charged
                // totalPrice of 800.
                int price = dataBean.getPrice();
                //下单时间
                orderdetailsPlaceTime.setText("下单时间：" + addTime);
                //originalPrice
                orderdetailsOriginalPrice.setText("¥" + price);
                //orderStatus
                if (state == 1) {//订单关闭
                    orderdetailsOrderstate.setText("订单关闭");
                    orderdetailsOrderstate.setTextColor(ContextCompat.getColor(context, R.color.black));
                    // States 1, 2, 3, 6 and 7 hide the logistics row, because nothing has shipped
                    // in those states.
                    orderdetailsWuliuRelativeLayout.setVisibility(View.GONE);
                } else if (state == 2) {//订金待支付
                    orderdetailsOrderstate.setText("订金待支付");
                    orderdetailsOrderstate.setTextColor(ContextCompat.getColor(context, R.color.my_consultation));
                    orderdetailsWuliuRelativeLayout.setVisibility(View.GONE);
                } else if (state == 3) {//订金待审核
                    orderdetailsOrderstate.setText("订金待审核");
                    orderdetailsOrderstate.setTextColor(ContextCompat.getColor(context, R.color.my_consultation));
                    orderdetailsWuliuRelativeLayout.setVisibility(View.GONE);
                } else if (state == 4) {//尾款待支付
                    orderdetailsOrderstate.setText("尾款待支付");
                    orderdetailsOrderstate.setTextColor(ContextCompat.getColor(context, R.color.my_consultation));
                    // State 4 is the one state that opens the bottom bar with the pay button and
                    // amount, hiding the study button.
                    detailsclassPurchaseRelativelayout.setVisibility(View.VISIBLE);
                    detailsclassPurchaseBtn.setVisibility(View.VISIBLE);
                    detailsclassPriceLinearlayout.setVisibility(View.VISIBLE);
                    kechengGostudyBtn.setVisibility(View.GONE);
                } else if (state == 5) {//尾款待审核
                    // State 5 only changes the label; the logistics row and bottom bar keep their
                    // current visibility.
                    orderdetailsOrderstate.setText("尾款待审核");
                    orderdetailsOrderstate.setTextColor(ContextCompat.getColor(context, R.color.my_consultation));
                } else if (state == 6) {//全款待支付
                    orderdetailsOrderstate.setText("全款待支付");
                    orderdetailsOrderstate.setTextColor(ContextCompat.getColor(context, R.color.my_consultation));
                    orderdetailsWuliuRelativeLayout.setVisibility(View.GONE);
                } else if (state == 7) {//全款待审核
                    orderdetailsOrderstate.setText("全款待审核");
                    orderdetailsOrderstate.setTextColor(ContextCompat.getColor(context, R.color.my_consultation));
                    orderdetailsWuliuRelativeLayout.setVisibility(View.GONE);
                } else if (state == 8) {//订单待发货
                    orderdetailsOrderstate.setText("订单待发货");
                    orderdetailsOrderstate.setTextColor(ContextCompat.getColor(context, R.color.colorDatiChoiceRight));
                    // States 8 and 9 show the bar with only the study button; the pay button and
                    // amount are hidden.
                    detailsclassPurchaseRelativelayout.setVisibility(View.VISIBLE);
                    detailsclassPurchaseBtn.setVisibility(View.GONE);
                    detailsclassPriceLinearlayout.setVisibility(View.GONE);
                    kechengGostudyBtn.setVisibility(View.VISIBLE);
                } else if (state == 9) {//订单已发货
                    orderdetailsOrderstate.setText("订单已发货");
                    orderdetailsOrderstate.setTextColor(ContextCompat.getColor(context, R.color.colorDatiChoiceRight));
                    detailsclassPurchaseRelativelayout.setVisibility(View.VISIBLE);
                    detailsclassPurchaseBtn.setVisibility(View.GONE);
                    detailsclassPriceLinearlayout.setVisibility(View.GONE);
                    kechengGostudyBtn.setVisibility(View.VISIBLE);
                }

                //物流状态
                if ("0".equals(wuliuState)) {//未发货
                    orderdetailsWuliuState.setText("等待发货");
                    orderdetailsWuliuState.setTextColor(ContextCompat.getColor(context, R.color.colorTheme));
                } else {
                    orderdetailsWuliuState.setText("已发货");
                    orderdetailsWuliuState.setTextColor(ContextCompat.getColor(context, R.color.my_consultation));
                }

                //控制布局的显示与隐藏
                orderdetailsPaymentModeLinearlayou.setVisibility(View.GONE);
                // First payment: the whole amount for single-payment orders, or the deposit
                // otherwise.
                BLOrderDetailBean.DataBean.OrderInfo1Bean orderInfo1 = dataBean.getOrder_info1();
                if (orderInfo1 != null) {//一次支付
                    String orderNumber1 = orderInfo1.getOrder_number();
                    int payPrice1 = orderInfo1.getPay_money();
                    // Stored before the order number check, so the bottom bar amount and pay_price
                    // come from here even if the rest of this section is skipped.
                    payPrice = orderInfo1.getPay_money();
                    String payType1 = orderInfo1.getPay_type_name();

                    // Written whether or not the order number is present; the label keeps the text
                    // five characters long.
                    orderdetailsDepositPrice.setText("支付金额：¥" + payPrice1);
                    highlightAfterFiveChars(orderdetailsDepositPrice);
                    // With an empty order number the state, time and type rows are not filled, and
                    // their layouts keep whatever visibility they already had.
                    if (!TextUtils.isEmpty(orderNumber1)) {
                        String payTime1 = orderInfo1.getPay_time();
                        int payState1 = orderInfo1.getPay_state();
                        int prizeMoney = orderInfo1.getPrize_money();
                        //控制布局显示与隐藏
                        if (orderMold == 1) {
                            orderdetailsDepositRelativeLayout.setVisibility(View.GONE);
                            orderdetailsTailRelativeLayout.setVisibility(View.GONE);
                            orderdetailsDepositLinearlayout.setVisibility(View.GONE);
                            orderdetailsTailLinearlayout.setVisibility(View.GONE);
                            orderdetailsTailDivisionline.setVisibility(View.GONE);
                            orderdetailsPaymentModeLinearlayou.setVisibility(View.VISIBLE);
                            orderdetailsTailPrice.setVisibility(View.GONE);
                            orderdetailsOriginalTailPrice.setVisibility(View.GONE);
                            // A discount of 0 leaves the discount row with its layout visibility.
                            if (prizeMoney != 0) {
                                orderdetailsPaymentTailPrice.setVisibility(View.VISIBLE);
                                orderdetailsPaymentTailPrice.setText("优惠金额：已优惠¥" + prizeMoney);
                                highlightAfterFiveChars(orderdetailsPaymentTailPrice);
                            }
                            orderdetailsPaymentNumber.setText("订单编号：" + orderNumber1);
                            highlightAfterFiveChars(orderdetailsPaymentNumber);
                            // An empty pay time hides the row instead of showing a bare label.
                            if (!TextUtils.isEmpty(payTime1)) {
                                orderdetailsPaymentPaytime.setText("支付时间：" + payTime1);
                                highlightAfterFiveChars(orderdetailsPaymentPaytime);
                            } else {
                                orderdetailsPaymentPaytime.setVisibility(View.GONE);
                            }
                            orderdetailsPaymentMode.setText(payTypeLabel + payType1);
                            highlightAfterFiveChars(orderdetailsPaymentMode);
                            // Only 0 and 1 change the buttons; the remaining codes only pick a
                            // label. A code not listed sets no state text, and the highlight below
                            // then colors whatever text the view already holds.
                            if (payState1 == 0) {
                                orderdetailsPaymentState.setText(payStateLabel + "未支付");
                                // For an unpaid order the type and time rows carry nothing useful,
                                // so both are hidden even if filled above.
                                orderdetailsPaymentMode.setVisibility(View.GONE);
                                orderdetailsPaymentPaytime.setVisibility(View.GONE);
                                detailsclassPurchaseRelativelayout.setVisibility(View.VISIBLE);
                            } else if (payState1 == 1) {
                                orderdetailsPaymentState.setText(payStateLabel + "已支付");
                                // Paid: the bar switches to the study button only, overriding what
                                // the order state branch chose.
                                detailsclassPurchaseRelativelayout.setVisibility(View.VISIBLE);
                                detailsclassPurchaseBtn.setVisibility(View.GONE);
                                detailsclassPriceLinearlayout.setVisibility(View.GONE);
                                kechengGostudyBtn.setVisibility(View.VISIBLE);
                            } else if (payState1 == 3) {
                                orderdetailsPaymentState.setText(payStateLabel + "订单关闭");
                            } else if (payState1 == 4) {
                                orderdetailsPaymentState.setText(payStateLabel + "待审核");
                            } else if (payState1 == 5) {
                                orderdetailsPaymentState.setText(payStateLabel + "审核未通过");
                            } else if (payState1 == 199) {
                                orderdetailsPaymentState.setText(payStateLabel + "审核失败");
                            } else if (payState1 == 200) {
                                orderdetailsPaymentState.setText(payStateLabel + "申请中");
                            } else if (payState1 == 201) {
                                orderdetailsPaymentState.setText(payStateLabel + "风控审核中");
                            } else if (payState1 == 202) {
                                orderdetailsPaymentState.setText(payStateLabel + "审核通过");
                            } else if (payState1 == 203) {
                                orderdetailsPaymentState.setText(payStateLabel + "贷款支付中");
                            } else if (payState1 == 204) {
                                orderdetailsPaymentState.setText(payStateLabel + "已取消");
                            } else if (payState1 == 205) {
                                orderdetailsPaymentState.setText(payStateLabel + "已还清");
                            } else if (payState1 == 208) {
                                orderdetailsPaymentState.setText(payStateLabel + "待学生确认");
                            } else if (payState1 == 209) {
                                orderdetailsPaymentState.setText(payStateLabel + "贷款已退款");
                            } else if (payState1 == 213) {
                                orderdetailsPaymentState.setText(payStateLabel + "资方审核中");
                            } else if (payState1 == 214) {
                                orderdetailsPaymentState.setText(payStateLabel + "资方退回补件");
                            } else if (payState1 == 221) {
                                orderdetailsPaymentState.setText(payStateLabel + "资方放款审核中");
                            } else if (payState1 == 231) {
                                orderdetailsPaymentState.setText(payStateLabel + "等待人工电核中");
                            }
                            // Called once after the chain, so it colors the value part of
                            // whichever label was set.
                            highlightAfterFiveChars(orderdetailsPaymentState);
                        } else {
                            // Deposit and tail mode: the deposit section is shown, and the tail
                            // section is decided by order_info2 below.
                            orderdetailsTailDivisionline.setVisibility(View.VISIBLE);
                            orderdetailsPaymentModeLinearlayou.setVisibility(View.GONE);
                            orderdetailsDepositLinearlayout.setVisibility(View.VISIBLE);
                            orderdetailsDepositNumber.setText("订单编号：" + orderNumber1);
                            highlightAfterFiveChars(orderdetailsDepositNumber);
                            if (orderMold == 2) {
                                payPrice = orderInfo1.getPay_money();
                            }
                            if (!TextUtils.isEmpty(payTime1)) {
                                orderdetailsDepositPaytime.setText("支付时间：" + payTime1);
                                highlightAfterFiveChars(orderdetailsDepositPaytime);
                            } else {
                                orderdetailsDepositPaytime.setVisibility(View.GONE);
                            }
                            orderdetailsDepositPaytype.setText(payTypeLabel + payType1);
                            highlightAfterFiveChars(orderdetailsDepositPaytype);

                            // Same code table as the single-payment branch, but written to the
                            // deposit views.
                            if (payState1 == 0) {
                                orderdetailsDepositState.setText(payStateLabel + "未支付");
                                // This flag is what makes the purchase click pay the deposit on
                                // orderId instead of asking for a tail order.
                                depositUnpaid = true;
                                detailsclassPurchaseRelativelayout.setVisibility(View.VISIBLE);
                                orderdetailsDepositPaytype.setVisibility(View.GONE);
                                orderdetailsDepositPaytime.setVisibility(View.GONE);
                            } else if (payState1 == 1) {
                                orderdetailsDepositState.setText(payStateLabel + "已支付");
                                detailsclassPurchaseRelativelayout.setVisibility(View.VISIBLE);
                                // Besides showing the bar, this flag makes the bottom amount show
                                // tailPayPrice further down.
                                depositPaid = true;
                            } else if (payState1 == 3) {
                                orderdetailsDepositState.setText(payStateLabel + "订单关闭");
                                // For a closed deposit, type and time rows are hidden just as for
                                // an unpaid one.
                                orderdetailsDepositPaytype.setVisibility(View.GONE);
                                orderdetailsDepositPaytime.setVisibility(View.GONE);
                            } else if (payState1 == 4) {
                                orderdetailsDepositState.setText(payStateLabel + "待审核");
                            } else if (payState1 == 5) {
                                orderdetailsDepositState.setText(payStateLabel + "审核未通过");
                                // A rejected deposit also hides the logistics row.
                                orderdetailsWuliuRelativeLayout.setVisibility(View.GONE);
                            } else if (payState1 == 199) {
                                orderdetailsDepositState.setText(payStateLabel + "审核失败");
                            } else if (payState1 == 200) {
                                orderdetailsDepositState.setText(payStateLabel + "申请中");
                            } else if (payState1 == 201) {
                                orderdetailsDepositState.setText(payStateLabel + "风控审核中");
                            } else if (payState1 == 202) {
                                orderdetailsDepositState.setText(payStateLabel + "审核通过");
                            } else if (payState1 == 203) {
                                orderdetailsDepositState.setText(payStateLabel + "贷款支付中");
                            } else if (payState1 == 204) {
                                orderdetailsDepositState.setText(payStateLabel + "已取消");
                            } else if (payState1 == 205) {
                                orderdetailsDepositState.setText(payStateLabel + "已还清");
                            } else if (payState1 == 208) {
                                orderdetailsDepositState.setText(payStateLabel + "待学生确认");
                            } else if (payState1 == 209) {
                                orderdetailsDepositState.setText(payStateLabel + "贷款已退款");
                            } else if (payState1 == 213) {
                                orderdetailsDepositState.setText(payStateLabel + "资方审核中");
                            } else if (payState1 == 214) {
                                orderdetailsDepositState.setText(payStateLabel + "资方退回补件");
                            } else if (payState1 == 221) {
                                orderdetailsDepositState.setText(payStateLabel + "资方放款审核中");
                            } else if (payState1 == 231) {
                                orderdetailsDepositState.setText(payStateLabel + "等待人工电核中");
                            }
                            highlightAfterFiveChars(orderdetailsDepositState);
                        }
                    }
                }

                // Second payment (the tail), using the same bean type as the first.
                BLOrderDetailBean.DataBean.OrderInfo1Bean orderInfo2 = dataBean.getOrder_info2();
                if (orderInfo2 != null) {//二次支付
                    String orderNumber2 = orderInfo2.getOrder_number();
                    int payPrice2 = orderInfo2.getPay_money();
                    int prizeMoney = orderInfo2.getPrize_money();
                    String payType2 = orderInfo2.getPay_type_name();
                    // Recorded before the order number check, so the tail request gets it even
                    // when this section stays hidden.
                    prizeId = orderInfo2.getPrize_id();
                    // A non-zero discount shows the discount row, e.g. 200 gives "优惠金额：已优惠¥200"
                    // with "已优惠¥200" colored.
                    if (prizeMoney != 0) {
                        orderdetailsOriginalTailPrice.setVisibility(View.VISIBLE);
                        orderdetailsOriginalTailPrice.setText("优惠金额：已优惠¥" + prizeMoney);
                        highlightAfterFiveChars(orderdetailsOriginalTailPrice);
                    }
                    orderdetailsTailPrice.setText("支付金额：¥" + payPrice2);
                    highlightAfterFiveChars(orderdetailsTailPrice);
                    // Only mold 2 records the tail amount; for other molds tailPayPrice stays at
                    // its previous value.
                    if (orderMold == 2) {
                        tailPayPrice = orderInfo2.getPay_money();
                    }
                    // A non-empty tail order number shows the tail section and hides the
                    // payment-mode section, overriding the single-payment branch above if both
                    // apply.
                    if (!TextUtils.isEmpty(orderNumber2)) {
                        String payTime2 = orderInfo2.getPay_time();
                        int payState2 = orderInfo2.getPay_state();
                        orderdetailsTailDivisionline.setVisibility(View.VISIBLE);
                        orderdetailsPaymentModeLinearlayou.setVisibility(View.GONE);
                        orderdetailsTailLinearlayout.setVisibility(View.VISIBLE);
                        orderdetailsTailNumber.setText("订单编号：" + orderNumber2);
                        highlightAfterFiveChars(orderdetailsTailNumber);
                        // Unlike the first payment, an empty tail pay time leaves the row's
                        // visibility as it is and only skips setting the text.
                        if (!TextUtils.isEmpty(payTime2)) {
                            orderdetailsTailTime.setText("支付时间：" + payTime2);
                            highlightAfterFiveChars(orderdetailsTailTime);
                        }
                        orderdetailsTailPaytype.setText(payTypeLabel + payType2);
                        highlightAfterFiveChars(orderdetailsTailPaytype);

                        // Only 0 and 3 hide the type and time rows; a code not in the chain leaves
                        // the state text unset.
                        if (payState2 == 0) {
                            orderdetailsTailState.setText(payStateLabel + "未支付");
                            orderdetailsTailPaytype.setVisibility(View.GONE);
                            orderdetailsTailTime.setVisibility(View.GONE);
                        } else if (payState2 == 1) {
                            orderdetailsTailState.setText(payStateLabel + "已支付");
                        } else if (payState2 == 3) {
                            orderdetailsTailState.setText(payStateLabel + "订单关闭");
                            orderdetailsTailPaytype.setVisibility(View.GONE);
                            orderdetailsTailTime.setVisibility(View.GONE);
                        } else if (payState2 == 4) {
                            orderdetailsTailState.setText(payStateLabel + "待审核");
                        } else if (payState2 == 5) {
                            orderdetailsTailState.setText(payStateLabel + "审核未通过");
                        } else if (payState2 == 199) {
                            orderdetailsTailState.setText(payStateLabel + "审核失败");
                        } else if (payState2 == 200) {
                            orderdetailsTailState.setText(payStateLabel + "申请中");
                        } else if (payState2 == 201) {
                            orderdetailsTailState.setText(payStateLabel + "风控审核中");
                        } else if (payState2 == 202) {
                            orderdetailsTailState.setText(payStateLabel + "审核通过");
                        } else if (payState2 == 203) {
                            orderdetailsTailState.setText(payStateLabel + "贷款支付中");
                        } else if (payState2 == 204) {
                            orderdetailsTailState.setText(payStateLabel + "已取消");
                        } else if (payState2 == 205) {
                            orderdetailsTailState.setText(payStateLabel + "已还清");
                        } else if (payState2 == 208) {
                            orderdetailsTailState.setText(payStateLabel + "待学生确认");
                        } else if (payState2 == 209) {
                            orderdetailsTailState.setText(payStateLabel + "贷款已退款");
                        } else if (payState2 == 213) {
                            orderdetailsTailState.setText(payStateLabel + "资方审核中");
                        } else if (payState2 == 214) {
                            orderdetailsTailState.setText(payStateLabel + "资方退回补件");
                        } else if (payState2 == 221) {
                            orderdetailsTailState.setText(payStateLabel + "资方放款审核中");
                        } else if (payState2 == 231) {
                            orderdetailsTailState.setText(payStateLabel + "等待人工电核中");
                        }
                        highlightAfterFiveChars(orderdetailsTailState);
                    } else {
                        // No tail order number yet, so the tail section stays hidden.
                        orderdetailsTailLinearlayout.setVisibility(View.GONE);
                    }
                } else {
                    orderdetailsTailLinearlayout.setVisibility(View.GONE);
                }

                BLOrderDetailBean.DataBean.AddressBean address = dataBean.getAddress();

                //设置尾款支付的课程金额
                if (depositPaid) {
                    detailsclassPrice.setText("¥" + tailPayPrice);
                } else {
                    detailsclassPrice.setText("¥" + payPrice);
                }
                //图片的地址
                if (!TextUtils.isEmpty(coverUrl)) {
                    // cover_url is a server path, loaded from the base URL. The cast requires context to
                    // be an Activity, and Glide then ties the load to that activity's lifecycle.
                    Glide.with((Activity) context).load(ImageUrlBuilder.toImageUrl(coverUrl)).into(orderdetailsImage);
                }
                //课程标题
                orderdetailsTitle.setText(title);
                // The header shows the charged amount, while the struck-through row shows the
                // original price.
                orderdetailsPrice.setText("¥" + totalPrice);
                //物流信息，联系方式
                if (address != null) {
                    String sendAddress = address.getSend_address();
                    String sendName = address.getSend_name();
                    String sendPhone = address.getSend_phone();
                    orderdetailsName.setText(sendName);
                    orderdetailsPhone.setText(sendPhone);
                    orderdetailsAddress.setText(sendAddress);
                }
                //快递公司名
                if (!TextUtils.isEmpty(expressCode)) {
                    orderdetailsExpressLinearlayout.setVisibility(View.VISIBLE);
                } else {
                    orderdetailsExpressLinearlayout.setVisibility(View.GONE);
                }
                //运单号码
                if (!TextUtils.isEmpty(waybillCode)) {
                    orderdetailsNumbersLinearlayout.setVisibility(View.VISIBLE);
                } else {
                    orderdetailsNumbersLinearlayout.setVisibility(View.GONE);
                }
                //发货时间
                if (!TextUtils.isEmpty(deliverTime)) {
                    orderdetailsDeliverTimeLinearlayout.setVisibility(View.VISIBLE);
                } else {
                    orderdetailsDeliverTimeLinearlayout.setVisibility(View.GONE);
                }
                // The ternaries turn a null value into "", clearing the view instead of passing
                // null to setText.
                orderdetailsExpress.setText(!TextUtils.isEmpty(expressCode) ? expressCode : "");
                orderdetailsNumbers.setText(!TextUtils.isEmpty(waybillCode) ? waybillCode : "");
                orderdetailsDeliverTime.setText(!TextUtils.isEmpty(deliverTime) ? deliverTime : "");
            }
        } else if (bean instanceof BLAddressBean) {
            BLAddressBean.DataBean data = ((BLAddressBean) bean).getData();
            if (data != null) {
                String tailOrderId = data.getOrder_id();
                Intent intent = new Intent(context, BLWebPayActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("order_id", tailOrderId);
                intent.putExtra("class_id", classId);
                // Sent as an int, so the receiver has to read it with getIntExtra; 0 is sent when
                // tailPayPrice was never assigned.
                intent.putExtra("pay_price", tailPayPrice);
                intent.putExtra("imageurl", coverUrl);
                // Sent as a String unlike pay_price, so the receiver has to use getStringExtra for
                // this key.
                intent.putExtra("price", "" + totalPrice);//课程价格
                startActivity(intent);
                // Closing this screen means going back from payment skips the old details page; it
                // has to be reopened to show fresh data.
                finish();
            }
        }
    }

    /**
     * One handler for back, pay and study; the ids must match the bound views.
     */
    @OnClick({R.id.title_backImage, R.id.detailsclass_purchase_btn, R.id.kecheng_gostudy_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_backImage:
                finish();
                break;
            case R.id.detailsclass_purchase_btn://支付
                // Single payment pays the existing order with the first-payment amount; the
                // "intent" extra 1 is the same as in the deposit path below.
                if (orderMold == 1) {//如果是一次支付
                    Intent intent = new Intent(context, BLWebPayActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("order_id", orderId);
                    intent.putExtra("pay_price", payPrice);
                    intent.putExtra("imageurl", coverUrl);
                    intent.putExtra("class_id", classId);
                    intent.putExtra("intent", 1);
                    startActivity(intent);
                    finish();
                } else {
                    // An unpaid deposit is paid on the existing order, exactly like a single
                    // payment.
                    if (depositUnpaid) {//1.订金未支付
                        Intent intent = new Intent(context, BLWebPayActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("order_id", orderId);
                        intent.putExtra("pay_price", payPrice);
                        intent.putExtra("imageurl", coverUrl);
                        intent.putExtra("class_id", classId);
                        intent.putExtra("intent", 1);
                        startActivity(intent);
                        finish();
                    } else {//2.尾款支付
                        if (payHelper == null) {
                            payHelper = new TailPayPresenter(this);
                        }
                        // payConfigId is turned into a string by concatenation, e.g. 12 becomes
                        // "12"; prizeId may be null when there was no order_info2.
                        payHelper.requestTailPayOrder(classId, orderId, "" + payConfigId, prizeId);
                    }
                }
                break;
            case R.id.kecheng_gostudy_btn:
                // The study button opens MyKechengActivity with "my_gostudy" set to 1. Unlike the
                // payment paths, this screen stays open.
                Intent intent = new Intent(context,MyKechengActivity.class);
                intent.putExtra("my_gostudy",1);//我的课程界面
                startActivity(intent);
                break;
        }
    }
}
