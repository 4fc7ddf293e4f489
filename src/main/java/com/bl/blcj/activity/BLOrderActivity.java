package com.bl.blcj.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bl.blcj.R;
import com.bl.blcj.api.OrderApi;
import com.bl.blcj.httpbean.BLOrderBean;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.request.ViewCallback;

/** 确认订单: course title and price, optional coupon, submit (/api/lesson/buy) then the payment page. */
public class BLOrderActivity extends BaseActivity implements View.OnClickListener {
    private String title;
    private String classId;
    private String price;
    private int couponMoney;
    private TextView couponText;
    private TextView payPriceText;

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
        findViewById(R.id.title_backImage).setOnClickListener(this);
        couponText.setOnClickListener(this);
        findViewById(R.id.order_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_backImage) {
            finish();
        } else if (v.getId() == R.id.order_coupon) {
            startActivityForResult(new Intent(context, BLCouponActivity.class), 1);
        } else {
            new OrderApi().getOrder(classId, new ViewCallback<>(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            couponMoney = data.getIntExtra("money", 0);
            couponText.setText("优惠券：" + data.getStringExtra("title"));
            payPriceText.setText("合计：¥" + price + "  已优惠¥" + couponMoney);
        }
    }

    @Override
    public void onDataLoaded(BaseHttpBean bean) {
        if (bean instanceof BLOrderBean && ((BLOrderBean) bean).getData() != null) {
            BLOrderBean.DataBean data = ((BLOrderBean) bean).getData();
            Intent intent = new Intent(context, BLWebPayActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("order_id", data.getOrder_id());
            intent.putExtra("pay_price", Math.max(0, data.getPay_price() - couponMoney));
            intent.putExtra("class_id", classId);
            intent.putExtra("price", price);
            startActivity(intent);
        }
    }
}
