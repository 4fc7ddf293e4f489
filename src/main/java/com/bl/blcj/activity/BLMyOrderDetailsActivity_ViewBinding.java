/*
 * Binds BLMyOrderDetailsActivity's views to its fields and wires three of them to its
 * onViewClicked handler. The constructor looks up every view by resource id in the source view and
 * casts each to the field's type. It fails at once if a view is missing or of the wrong type.
 * unbind reverses this by clearing every field and detaching the listeners. The target's fields
 * are assigned directly, so they must stay non-private and keep their names and types in step with
 * this class.
 */
package com.bl.blcj.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.blcj.R;

/**
 * Implements ButterKnife's Unbinder; an instance is tied to one target and can be unbound only
 * once.
 */
public class BLMyOrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; a null here marks the bindings as already released.
   */
  private BLMyOrderDetailsActivity target;

  /**
   * Each clickable view is also kept in a field so unbind can detach its listener. The listeners
   * capture the target, so leaving them attached would keep the activity reachable from its views.
   */
  private View viewTitleBackImage;

  private View viewDetailsclassPurchaseBtn;

  private View viewKechengGostudyBtn;

  /**
   * Uses the window's decor view as the search root, so the whole window is searched; the content
   * view must already be set when this runs.
   */
  public BLMyOrderDetailsActivity_ViewBinding(BLMyOrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup below throws IllegalStateException when a view is absent or of the wrong class,
   * naming the field from its description string, so the layout must supply every id listed.
   */
  public BLMyOrderDetailsActivity_ViewBinding(final BLMyOrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView returns the plain View, so the same object can be cast into the field and
    // also stored for later listener removal.
    view = Utils.findRequiredView(source, R.id.title_backImage, "field 'titleBackImage' and method 'onViewClicked'");
    target.titleBackImage = Utils.castView(view, R.id.title_backImage, "field 'titleBackImage'", ImageView.class);
    viewTitleBackImage = view;
    // The debounced listener ignores further clicks on debounced views until the main thread runs
    // its re-enable post, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three clickable views lead into the one onViewClicked, which must tell them apart by
        // the view passed in.
        target.onViewClicked(v);
      }
    });
    // Plain field bindings like this one store no view of their own, because they have no listener
    // to detach.
    target.tileText = Utils.findRequiredViewAsType(source, R.id.tile_text, "field 'tileText'", TextView.class);
    target.orderdetailsImage = Utils.findRequiredViewAsType(source, R.id.orderdetails_image, "field 'orderdetailsImage'", ImageView.class);
    target.orderdetailsTitle = Utils.findRequiredViewAsType(source, R.id.orderdetails_title, "field 'orderdetailsTitle'", TextView.class);
    target.orderdetailsPrice = Utils.findRequiredViewAsType(source, R.id.orderdetails_price, "field 'orderdetailsPrice'", TextView.class);
    target.orderdetailsPlaceTime = Utils.findRequiredViewAsType(source, R.id.orderdetails_place_time, "field 'orderdetailsPlaceTime'", TextView.class);
    // Deposit rows: pay time, pay type and state, each required to be a TextView.
    target.orderdetailsDepositPaytime = Utils.findRequiredViewAsType(source, R.id.orderdetails_deposit_paytime, "field 'orderdetailsDepositPaytime'", TextView.class);
    target.orderdetailsDepositPaytype = Utils.findRequiredViewAsType(source, R.id.orderdetails_deposit_paytype, "field 'orderdetailsDepositPaytype'", TextView.class);
    target.orderdetailsDepositState = Utils.findRequiredViewAsType(source, R.id.orderdetails_deposit_state, "field 'orderdetailsDepositState'", TextView.class);
    // Tail rows follow: pay type and state, then the original, deposit and tail price texts.
    target.orderdetailsTailPaytype = Utils.findRequiredViewAsType(source, R.id.orderdetails_tail_paytype, "field 'orderdetailsTailPaytype'", TextView.class);
    target.orderdetailsTailState = Utils.findRequiredViewAsType(source, R.id.orderdetails_tail_state, "field 'orderdetailsTailState'", TextView.class);
    target.orderdetailsOriginalPrice = Utils.findRequiredViewAsType(source, R.id.orderdetails_original_price, "field 'orderdetailsOriginalPrice'", TextView.class);
    target.orderdetailsDepositPrice = Utils.findRequiredViewAsType(source, R.id.orderdetails_deposit_price, "field 'orderdetailsDepositPrice'", TextView.class);
    target.orderdetailsTailPrice = Utils.findRequiredViewAsType(source, R.id.orderdetails_tail_price, "field 'orderdetailsTailPrice'", TextView.class);
    // Order state, name, phone, address and express texts; each must be a TextView in the layout
    // or the cast check fails.
    target.orderdetailsOrderstate = Utils.findRequiredViewAsType(source, R.id.orderdetails_orderstate, "field 'orderdetailsOrderstate'", TextView.class);
    target.orderdetailsName = Utils.findRequiredViewAsType(source, R.id.orderdetails_name, "field 'orderdetailsName'", TextView.class);
    target.orderdetailsPhone = Utils.findRequiredViewAsType(source, R.id.orderdetails_phone, "field 'orderdetailsPhone'", TextView.class);
    target.orderdetailsAddress = Utils.findRequiredViewAsType(source, R.id.orderdetails_address, "field 'orderdetailsAddress'", TextView.class);
    target.orderdetailsExpress = Utils.findRequiredViewAsType(source, R.id.orderdetails_express, "field 'orderdetailsExpress'", TextView.class);
    // Numbers and deliver-time texts; their enclosing layouts are bound separately further down.
    target.orderdetailsNumbers = Utils.findRequiredViewAsType(source, R.id.orderdetails_numbers, "field 'orderdetailsNumbers'", TextView.class);
    target.orderdetailsDeliverTime = Utils.findRequiredViewAsType(source, R.id.orderdetails_deliver_time, "field 'orderdetailsDeliverTime'", TextView.class);
    // The wuliu, deposit and tail containers are bound as RelativeLayout, so the layout must use
    // that class or a subclass at these ids.
    target.orderdetailsWuliuRelativeLayout = Utils.findRequiredViewAsType(source, R.id.orderdetails_wuliu_relativeLayout, "field 'orderdetailsWuliuRelativeLayout'", RelativeLayout.class);
    target.orderdetailsWuliuState = Utils.findRequiredViewAsType(source, R.id.orderdetails_wuliu_state, "field 'orderdetailsWuliuState'", TextView.class);
    target.orderdetailsDepositRelativeLayout = Utils.findRequiredViewAsType(source, R.id.orderdetails_deposit_relativeLayout, "field 'orderdetailsDepositRelativeLayout'", RelativeLayout.class);
    target.orderdetailsTailRelativeLayout = Utils.findRequiredViewAsType(source, R.id.orderdetails_tail_relativeLayout, "field 'orderdetailsTailRelativeLayout'", RelativeLayout.class);
    target.orderdetailsTailText = Utils.findRequiredViewAsType(source, R.id.orderdetails_tail_text, "field 'orderdetailsTailText'", TextView.class);
    target.orderdetailsDepositText = Utils.findRequiredViewAsType(source, R.id.orderdetails_deposit_text, "field 'orderdetailsDepositText'", TextView.class);
    // Second clickable view, bound the same way as the back image: plain lookup, cast to TextView,
    // kept for unbind, with a debounced listener.
    view = Utils.findRequiredView(source, R.id.kecheng_gostudy_btn, "field 'kechengGostudyBtn' and method 'onViewClicked'");
    target.kechengGostudyBtn = Utils.castView(view, R.id.kecheng_gostudy_btn, "field 'kechengGostudyBtn'", TextView.class);
    viewKechengGostudyBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The tail and deposit line views are TextViews in this binding.
    target.orderdetailsTailLine = Utils.findRequiredViewAsType(source, R.id.orderdetails_tail_line, "field 'orderdetailsTailLine'", TextView.class);
    target.orderdetailsDepositLine = Utils.findRequiredViewAsType(source, R.id.orderdetails_deposit_line, "field 'orderdetailsDepositLine'", TextView.class);
    // These wrapper layouts are bound as LinearLayout, so changing their element type in the
    // layout breaks the cast check.
    target.orderdetailsNumbersLinearlayout = Utils.findRequiredViewAsType(source, R.id.orderdetails_numbers_linearlayout, "field 'orderdetailsNumbersLinearlayout'", LinearLayout.class);
    target.orderdetailsDeliverTimeLinearlayout = Utils.findRequiredViewAsType(source, R.id.orderdetails_deliver_time_linearlayout, "field 'orderdetailsDeliverTimeLinearlayout'", LinearLayout.class);
    // This binding casts orderdetailsPlaceTimeLinearlayout to RelativeLayout, so its layout
    // element must be a RelativeLayout.
    target.orderdetailsPlaceTimeLinearlayout = Utils.findRequiredViewAsType(source, R.id.orderdetails_place_time_linearlayout, "field 'orderdetailsPlaceTimeLinearlayout'", RelativeLayout.class);
    target.orderdetailsDepositLinearlayout = Utils.findRequiredViewAsType(source, R.id.orderdetails_deposit_linearlayout, "field 'orderdetailsDepositLinearlayout'", LinearLayout.class);
    target.orderdetailsTailLinearlayout = Utils.findRequiredViewAsType(source, R.id.orderdetails_tail_linearlayout, "field 'orderdetailsTailLinearlayout'", LinearLayout.class);
    target.orderdetailsExpressLinearlayout = Utils.findRequiredViewAsType(source, R.id.orderdetails_express_linearlayout, "field 'orderdetailsExpressLinearlayout'", LinearLayout.class);
    // Third clickable view, the purchase button, wired exactly like the other two.
    view = Utils.findRequiredView(source, R.id.detailsclass_purchase_btn, "field 'detailsclassPurchaseBtn' and method 'onViewClicked'");
    target.detailsclassPurchaseBtn = Utils.castView(view, R.id.detailsclass_purchase_btn, "field 'detailsclassPurchaseBtn'", TextView.class);
    viewDetailsclassPurchaseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Price text and the two containers around the purchase button: a LinearLayout and a
    // RelativeLayout.
    target.detailsclassPrice = Utils.findRequiredViewAsType(source, R.id.detailsclass_price, "field 'detailsclassPrice'", TextView.class);
    target.detailsclassPriceLinearlayout = Utils.findRequiredViewAsType(source, R.id.detailsclass_price_linearlayout, "field 'detailsclassPriceLinearlayout'", LinearLayout.class);
    target.detailsclassPurchaseRelativelayout = Utils.findRequiredViewAsType(source, R.id.detailsclass_purchase_relativelayout, "field 'detailsclassPurchaseRelativelayout'", RelativeLayout.class);
    // Deposit number, then the examine-mode text and its wrapper. The field and id spell
    // linearlayou, and that spelling must match in the activity and the layout.
    target.orderdetailsDepositNumber = Utils.findRequiredViewAsType(source, R.id.orderdetails_deposit_number, "field 'orderdetailsDepositNumber'", TextView.class);
    target.orderdetailsExamineMode = Utils.findRequiredViewAsType(source, R.id.orderdetails_examine_mode, "field 'orderdetailsExamineMode'", TextView.class);
    target.orderdetailsExamineModeLinearlayou = Utils.findRequiredViewAsType(source, R.id.orderdetails_examine_mode_linearlayou, "field 'orderdetailsExamineModeLinearlayou'", LinearLayout.class);
    // Original tail price, then the payment-mode group: text, divisionline and wrapper.
    target.orderdetailsOriginalTailPrice = Utils.findRequiredViewAsType(source, R.id.orderdetails_original_tail_price, "field 'orderdetailsOriginalTailPrice'", TextView.class);
    target.orderdetailsPaymentMode = Utils.findRequiredViewAsType(source, R.id.orderdetails_payment_mode, "field 'orderdetailsPaymentMode'", TextView.class);
    target.orderdetailsPaymentModeDivisionline = Utils.findRequiredViewAsType(source, R.id.orderdetails_payment_mode_divisionline, "field 'orderdetailsPaymentModeDivisionline'", TextView.class);
    target.orderdetailsPaymentModeLinearlayou = Utils.findRequiredViewAsType(source, R.id.orderdetails_payment_mode_linearlayou, "field 'orderdetailsPaymentModeLinearlayou'", LinearLayout.class);
    // Payment number, pay time, state and tail price texts.
    target.orderdetailsPaymentNumber = Utils.findRequiredViewAsType(source, R.id.orderdetails_payment_number, "field 'orderdetailsPaymentNumber'", TextView.class);
    target.orderdetailsPaymentPaytime = Utils.findRequiredViewAsType(source, R.id.orderdetails_payment_paytime, "field 'orderdetailsPaymentPaytime'", TextView.class);
    target.orderdetailsPaymentState = Utils.findRequiredViewAsType(source, R.id.orderdetails_payment_state, "field 'orderdetailsPaymentState'", TextView.class);
    target.orderdetailsPaymentTailPrice = Utils.findRequiredViewAsType(source, R.id.orderdetails_payment_tail_price, "field 'orderdetailsPaymentTailPrice'", TextView.class);
    // Last bindings: the tail divisionline, number and time, all TextViews.
    target.orderdetailsTailDivisionline = Utils.findRequiredViewAsType(source, R.id.orderdetails_tail_divisionline, "field 'orderdetailsTailDivisionline'", TextView.class);
    target.orderdetailsTailNumber = Utils.findRequiredViewAsType(source, R.id.orderdetails_tail_number, "field 'orderdetailsTailNumber'", TextView.class);
    target.orderdetailsTailTime = Utils.findRequiredViewAsType(source, R.id.orderdetails_tail_time, "field 'orderdetailsTailTime'", TextView.class);
  }

  /**
   * Must be called at most once; a second call throws.
   */
  @Override
  public void unbind() {
    // Copied into a local before the field is cleared, so the rest of the method still has the
    // activity whose fields it clears.
    BLMyOrderDetailsActivity target = this.target;
    // A second call sees null here and throws IllegalStateException instead of failing later on a
    // null field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, so this binder counts as used even if a later step throws.
    this.target = null;

    // Every bound field is nulled, so the activity no longer refers to views after unbinding; any
    // field added in the constructor needs a matching line here.
    target.titleBackImage = null;
    target.tileText = null;
    target.orderdetailsImage = null;
    target.orderdetailsTitle = null;
    target.orderdetailsPrice = null;
    target.orderdetailsPlaceTime = null;
    target.orderdetailsDepositPaytime = null;
    target.orderdetailsDepositPaytype = null;
    target.orderdetailsDepositState = null;
    target.orderdetailsTailPaytype = null;
    target.orderdetailsTailState = null;
    target.orderdetailsOriginalPrice = null;
    target.orderdetailsDepositPrice = null;
    target.orderdetailsTailPrice = null;
    target.orderdetailsOrderstate = null;
    target.orderdetailsName = null;
    target.orderdetailsPhone = null;
    target.orderdetailsAddress = null;
    target.orderdetailsExpress = null;
    target.orderdetailsNumbers = null;
    target.orderdetailsDeliverTime = null;
    target.orderdetailsWuliuRelativeLayout = null;
    target.orderdetailsWuliuState = null;
    target.orderdetailsDepositRelativeLayout = null;
    target.orderdetailsTailRelativeLayout = null;
    target.orderdetailsTailText = null;
    target.orderdetailsDepositText = null;
    target.kechengGostudyBtn = null;
    target.orderdetailsTailLine = null;
    target.orderdetailsDepositLine = null;
    target.orderdetailsNumbersLinearlayout = null;
    target.orderdetailsDeliverTimeLinearlayout = null;
    target.orderdetailsPlaceTimeLinearlayout = null;
    target.orderdetailsDepositLinearlayout = null;
    target.orderdetailsTailLinearlayout = null;
    target.orderdetailsExpressLinearlayout = null;
    target.detailsclassPurchaseBtn = null;
    target.detailsclassPrice = null;
    target.detailsclassPriceLinearlayout = null;
    target.detailsclassPurchaseRelativelayout = null;
    target.orderdetailsDepositNumber = null;
    target.orderdetailsExamineMode = null;
    target.orderdetailsExamineModeLinearlayou = null;
    target.orderdetailsOriginalTailPrice = null;
    target.orderdetailsPaymentMode = null;
    target.orderdetailsPaymentModeDivisionline = null;
    target.orderdetailsPaymentModeLinearlayou = null;
    target.orderdetailsPaymentNumber = null;
    target.orderdetailsPaymentPaytime = null;
    target.orderdetailsPaymentState = null;
    target.orderdetailsPaymentTailPrice = null;
    target.orderdetailsTailDivisionline = null;
    target.orderdetailsTailNumber = null;
    target.orderdetailsTailTime = null;

    // Detaching the listeners drops the views' references to the target held by the anonymous
    // listeners.
    viewTitleBackImage.setOnClickListener(null);
    viewTitleBackImage = null;
    viewDetailsclassPurchaseBtn.setOnClickListener(null);
    viewDetailsclassPurchaseBtn = null;
    viewKechengGostudyBtn.setOnClickListener(null);
    viewKechengGostudyBtn = null;
  }
}
