/*
 * Runs a course purchase from confirmation to payment. The course title and price arrive by intent
 * and are shown, a city list is loaded into a spinner, and a coupon can be picked in
 * BLCouponActivity. Submit then starts two requests in a row. Every reply comes back through
 * onDataLoaded, which dispatches on the bean type: the city bean fills the spinner, the order bean
 * triggers createOrder with the form fields, and the address bean opens BLWebPayActivity.
 * createOrder is sent only after getOrder has answered with non-null data.
 */
package com.bl.blcj.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bl.blcj.R;
import com.bl.blcj.api.OrderApi;
import com.bl.blcj.httpbean.BLAddressBean;
import com.bl.blcj.httpbean.BLCityBean;
import com.bl.blcj.httpbean.BLOrderBean;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.request.ViewCallback;

/**
 * 确认订单: course title and price, shipping address (city from /api/more/cityList), optional coupon.
 * Submit opens the order (/api/lesson/buy), sends coupon and address with it (/api/lesson/done), then
 * the payment page with the amount the server asks.
 */
public class BLOrderActivity extends BaseActivity implements View.OnClickListener {
    private String title;
    private String classId;
    private String price;
    /**
     * Set by onActivityResult from the coupon screen. It stays 0 when no coupon was picked and is
     * sent as is with createOrder.
     */
    private int couponId;
    private TextView couponText;
    private TextView payPriceText;
    private Spinner citySpinner;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        classId = getIntent().getStringExtra("class_id");
        price = getIntent().getStringExtra("price");
        ((TextView) findViewById(R.id.tile_text)).setText("确认订单");
        ((TextView) findViewById(R.id.order_title)).setText(title);
        ((TextView) findViewById(R.id.order_price)).setText("¥" + price);
        couponText = findViewById(R.id.order_coupon);
        payPriceText = findViewById(R.id.order_pay_price);
        payPriceText.setText("合计：¥" + price);
        citySpinner = findViewById(R.id.order_city);
        findViewById(R.id.title_backImage).setOnClickListener(this);
        couponText.setOnClickListener(this);
        findViewById(R.id.order_submit).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Fetched once at start. Until it arrives the spinner has no items.
        new OrderApi().getCityList(new ViewCallback<>(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_backImage) {
            finish();
        } else if (v.getId() == R.id.order_coupon) {
            // Request code 1 must match the check in onActivityResult.
            startActivityForResult(new Intent(context, BLCouponActivity.class), 1);
        } else {
            new OrderApi().getOrder(classId, new ViewCallback<>(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one without data, keeps the previous coupon if there was one.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            couponId = data.getIntExtra("id", 0);
            couponText.setText("优惠券：" + data.getStringExtra("title"));
            // The total is not reduced here; the price and the coupon amount are shown side by
            // side. For example, price "199" with money 20 gives "合计：¥199  优惠券抵¥20".
            payPriceText.setText("合计：¥" + price + "  优惠券抵¥" + data.getIntExtra("money", 0));
        }
    }

    /**
     * Reads a trimmed form field. The id must name an EditText or the cast throws.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    @Override
    public void onDataLoaded(BaseHttpBean bean) {
        // A bean whose data is null falls through every branch and is ignored.
        if (bean instanceof BLCityBean && ((BLCityBean) bean).getData() != null) {
            citySpinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item,
                    ((BLCityBean) bean).getData().getList()));
        } else if (bean instanceof BLOrderBean && ((BLOrderBean) bean).getData() != null) {
            BLOrderBean.DataBean data = ((BLOrderBean) bean).getData();
            // The order id and pay config come from the getOrder reply. The coupon, city and three
            // form fields are read from the screen at the moment that reply arrives.
            new OrderApi().createOrder(classId, couponId, String.valueOf(citySpinner.getSelectedItem()),
                    text(R.id.order_address), text(R.id.order_name), text(R.id.order_phone), data.getOrder_id(),
                    "" + data.getPay_config_id(), "", new ViewCallback<>(this));
        } else if (bean instanceof BLAddressBean && ((BLAddressBean) bean).getData() != null) {
            // The amount passed to the payment page is the server's pay_price, not the price shown
            // here.
            Intent intent = new Intent(context, BLWebPayActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("order_id", ((BLAddressBean) bean).getData().getOrder_id());
            intent.putExtra("pay_price", ((BLAddressBean) bean).getData().getPay_price());
            intent.putExtra("class_id", classId);
            intent.putExtra("price", price);
            startActivity(intent);
        }
    }
}
