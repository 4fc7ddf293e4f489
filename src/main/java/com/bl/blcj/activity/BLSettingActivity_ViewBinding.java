/*
 * Binds a BLSettingActivity to its layout through ButterKnife. The constructor finds each required
 * view, stores it in the activity's fields, and routes clicks on eleven views to the activity's
 * single onViewClicked, which tells them apart by view id. The clickable views are also kept in
 * this object, so unbind can later clear every field in the activity and detach every listener.
 * Binding runs once after the layout is set. unbind may run at most once per binding, and the
 * activity's fields must not be used after it.
 */
package com.bl.blcj.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.blcj.R;

public class BLSettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. The constructor sets it, and unbind clears it and uses it to reject a
   * second call.
   */
  private BLSettingActivity target;

  /**
   * Each of these keeps a view that received a click listener, including four rows with no field
   * in the activity, so that unbind can reach them and remove the listener.
   */
  private View viewMyFankuiRelativeLayout;

  private View viewMyQingchuRelativeLayout;

  private View viewMyHaopingRelativeLayout;

  private View viewMyTuichuBtn;

  private View viewMyBanbenRelativeLayout;

  private View viewMyContactRelativeLayout;

  private View viewMyNetworkRelativeLayout;

  private View viewTitleBackImage;

  private View viewSettingLookUserAgreement;

  private View viewSettingLookPrivacyAgreement;

  private View viewMyCacheClarityRelativeLayout;

  /**
   * Looks up views under the window's decor view, so the activity's content view must already be
   * set or every required lookup fails.
   */
  public BLSettingActivity_ViewBinding(BLSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException quoting its description string when the id is missing
   * from source. castView and findRequiredViewAsType also fail when the view has a different type,
   * so the layout and the activity's field types must stay in step.
   */
  public BLSettingActivity_ViewBinding(final BLSettingActivity target, View source) {
    this.target = target;

    View view;
    // The back image is both a field and a click target, so it is found once, then cast, stored
    // and wired.
    view = Utils.findRequiredView(source, R.id.title_backImage, "field 'titleBackImage' and method 'onViewClicked'");
    target.titleBackImage = Utils.castView(view, R.id.title_backImage, "field 'titleBackImage'", ImageView.class);
    viewTitleBackImage = view;
    // DebouncingOnClickListener ignores any further debounced click until the main thread has run
    // the re-enable it posted. A quick double tap, even across two different rows, therefore calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views that are found and typed but get no listener.
    target.tileImage = Utils.findRequiredViewAsType(source, R.id.tile_image, "field 'tileImage'", ImageView.class);
    target.tileText = Utils.findRequiredViewAsType(source, R.id.tile_text, "field 'tileText'", TextView.class);
    target.tileBaocun = Utils.findRequiredViewAsType(source, R.id.tile_baocun, "field 'tileBaocun'", TextView.class);
    target.titleRelativelayout = Utils.findRequiredViewAsType(source, R.id.title_relativelayout, "field 'titleRelativelayout'", RelativeLayout.class);
    target.myContactText = Utils.findRequiredViewAsType(source, R.id.my_contact_text, "field 'myContactText'", TextView.class);
    // The contact row gets a field and a listener; my_contact_text and my_contact_image beside it
    // are display-only.
    view = Utils.findRequiredView(source, R.id.my_contact_RelativeLayout, "field 'myContactRelativeLayout' and method 'onViewClicked'");
    target.myContactRelativeLayout = Utils.castView(view, R.id.my_contact_RelativeLayout, "field 'myContactRelativeLayout'", RelativeLayout.class);
    viewMyContactRelativeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // my_huancun_text is only displayed; the my_qingchu row after it is the click target.
    target.myHuancunText = Utils.findRequiredViewAsType(source, R.id.my_huancun_text, "field 'myHuancunText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_qingchu_RelativeLayout, "field 'myQingchuRelativeLayout' and method 'onViewClicked'");
    target.myQingchuRelativeLayout = Utils.castView(view, R.id.my_qingchu_RelativeLayout, "field 'myQingchuRelativeLayout'", RelativeLayout.class);
    viewMyQingchuRelativeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_haoping_RelativeLayout, "field 'myHaopingRelativeLayout' and method 'onViewClicked'");
    target.myHaopingRelativeLayout = Utils.castView(view, R.id.my_haoping_RelativeLayout, "field 'myHaopingRelativeLayout'", RelativeLayout.class);
    viewMyHaopingRelativeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_fankui_RelativeLayout, "field 'myFankuiRelativeLayout' and method 'onViewClicked'");
    target.myFankuiRelativeLayout = Utils.castView(view, R.id.my_fankui_RelativeLayout, "field 'myFankuiRelativeLayout'", RelativeLayout.class);
    viewMyFankuiRelativeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // my_banben_text is display-only; its row is bound as the click target next.
    target.myBanbenText = Utils.findRequiredViewAsType(source, R.id.my_banben_text, "field 'myBanbenText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_banben_RelativeLayout, "field 'myBanbenRelativeLayout' and method 'onViewClicked'");
    target.myBanbenRelativeLayout = Utils.castView(view, R.id.my_banben_RelativeLayout, "field 'myBanbenRelativeLayout'", RelativeLayout.class);
    viewMyBanbenRelativeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cast to TextView rather than RelativeLayout, unlike the rows around it, so the layout must
    // declare it as a TextView or a subclass.
    view = Utils.findRequiredView(source, R.id.my_tuichu_btn, "field 'myTuichuBtn' and method 'onViewClicked'");
    target.myTuichuBtn = Utils.castView(view, R.id.my_tuichu_btn, "field 'myTuichuBtn'", TextView.class);
    viewMyTuichuBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myContactImage = Utils.findRequiredViewAsType(source, R.id.my_contact_image, "field 'myContactImage'", ImageView.class);
    // Both Switch fields are only bound here; no checked-change handling is attached by this
    // class.
    target.myBackstageNotification = Utils.findRequiredViewAsType(source, R.id.my_backstage_notification, "field 'myBackstageNotification'", Switch.class);
    target.mySwitchSwitch = Utils.findRequiredViewAsType(source, R.id.my_switch_switch, "field 'mySwitchSwitch'", Switch.class);
    target.mySwitchLine = Utils.findRequiredViewAsType(source, R.id.my_switch_line, "field 'mySwitchLine'", TextView.class);
    target.mySwitchStation = Utils.findRequiredViewAsType(source, R.id.my_switch_station, "field 'mySwitchStation'", TextView.class);
    target.mySwitchStationRelayoutlayout = Utils.findRequiredViewAsType(source, R.id.my_switch_station_relayoutlayout, "field 'mySwitchStationRelayoutlayout'", RelativeLayout.class);
    target.myCacheClarityText = Utils.findRequiredViewAsType(source, R.id.my_cache_clarity_text, "field 'myCacheClarityText'", TextView.class);
    target.myZlbBc = Utils.findRequiredViewAsType(source, R.id.my_zlb_bc, "field 'myZlbBc'", ImageView.class);
    // This row and the three after it are click targets only. Their description names no field,
    // nothing is stored in the activity, and the view is kept only in this binding.
    view = Utils.findRequiredView(source, R.id.my_network_RelativeLayout, "method 'onViewClicked'");
    viewMyNetworkRelativeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_look_user_agreement, "method 'onViewClicked'");
    viewSettingLookUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_look_privacy_agreement, "method 'onViewClicked'");
    viewSettingLookPrivacyAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_cache_clarity_RelativeLayout, "method 'onViewClicked'");
    viewMyCacheClarityRelativeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Undoes the constructor: it clears the activity's fields, then takes each click listener off
   * its view and forgets the view.
   */
  @Override
  public void unbind() {
    BLSettingActivity target = this.target;
    // A second call fails at once instead of working on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding stops referring to the activity even while the rest runs.
    this.target = null;

    // Every field the constructor set is nulled so the views are no longer reachable through the
    // activity.
    target.titleBackImage = null;
    target.tileImage = null;
    target.tileText = null;
    target.tileBaocun = null;
    target.titleRelativelayout = null;
    target.myContactText = null;
    target.myContactRelativeLayout = null;
    target.myHuancunText = null;
    target.myQingchuRelativeLayout = null;
    target.myHaopingRelativeLayout = null;
    target.myFankuiRelativeLayout = null;
    target.myBanbenText = null;
    target.myBanbenRelativeLayout = null;
    target.myTuichuBtn = null;
    target.myContactImage = null;
    target.myBackstageNotification = null;
    target.mySwitchSwitch = null;
    target.mySwitchLine = null;
    target.mySwitchStation = null;
    target.mySwitchStationRelayoutlayout = null;
    target.myCacheClarityText = null;
    target.myZlbBc = null;

    // Removing each listener drops the anonymous listeners that hold target. These calls expect
    // every view field to have been set by a constructor that finished.
    viewMyFankuiRelativeLayout.setOnClickListener(null);
    viewMyFankuiRelativeLayout = null;
    viewMyQingchuRelativeLayout.setOnClickListener(null);
    viewMyQingchuRelativeLayout = null;
    viewMyHaopingRelativeLayout.setOnClickListener(null);
    viewMyHaopingRelativeLayout = null;
    viewMyTuichuBtn.setOnClickListener(null);
    viewMyTuichuBtn = null;
    viewMyBanbenRelativeLayout.setOnClickListener(null);
    viewMyBanbenRelativeLayout = null;
    viewMyContactRelativeLayout.setOnClickListener(null);
    viewMyContactRelativeLayout = null;
    viewMyNetworkRelativeLayout.setOnClickListener(null);
    viewMyNetworkRelativeLayout = null;
    viewTitleBackImage.setOnClickListener(null);
    viewTitleBackImage = null;
    viewSettingLookUserAgreement.setOnClickListener(null);
    viewSettingLookUserAgreement = null;
    viewSettingLookPrivacyAgreement.setOnClickListener(null);
    viewSettingLookPrivacyAgreement = null;
    viewMyCacheClarityRelativeLayout.setOnClickListener(null);
    viewMyCacheClarityRelativeLayout = null;
  }
}
