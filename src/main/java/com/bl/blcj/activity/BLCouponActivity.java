/*
 * Lists the user's coupons loaded through CouponApi. When the page was opened with
 * startActivityForResult, it returns the tapped coupon to the caller. A BLCouponBean delivered to
 * onDataLoaded replaces coupons and rebuilds the adapter with one text row per coupon. Taps index
 * coupons by row position, so the adapter rows and coupons must come from the same list.
 */
package com.bl.blcj.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bl.blcj.R;
import com.bl.blcj.api.CouponApi;
import com.bl.blcj.httpbean.BLCouponBean;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.request.ViewCallback;

import java.util.ArrayList;
import java.util.List;

/** 优惠券 list; when started for a result, a tap returns the coupon ("id", "title", "money"). */
public class BLCouponActivity extends BaseActivity {
    private ListView listView;
    /**
     * Replaced as a whole by each load; adapter row i shows coupon i.
     */
    private List<BLCouponBean.DataBean.ListBean> coupons = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tile_text)).setText("优惠券");
        findViewById(R.id.title_backImage).setOnClickListener(finishOnClick);
        listView = findViewById(R.id.coupon_list);
        listView.setEmptyView(findViewById(R.id.coupon_empty));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getCallingActivity is null when the page was started with plain startActivity,
                // so a tap then does nothing.
                if (getCallingActivity() != null) {
                    Intent data = new Intent();
                    data.putExtra("id", coupons.get(position).getId());
                    data.putExtra("title", coupons.get(position).getTitle());
                    data.putExtra("money", coupons.get(position).getMoney());
                    // The caller reads "id", "title" and "money" from this intent when the result
                    // code is RESULT_OK.
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
    }

    @Override
    public void initData() {
        new CouponApi().getCoupons(new ViewCallback<>(this));
    }

    @Override
    public void onDataLoaded(BaseHttpBean bean) {
        // A response of another type, or one without data or list, leaves the current rows and
        // coupons unchanged.
        if (bean instanceof BLCouponBean && ((BLCouponBean) bean).getData() != null
                && ((BLCouponBean) bean).getData().getList() != null) {
            coupons = ((BLCouponBean) bean).getData().getList();
            List<String> rows = new ArrayList<>();
            for (BLCouponBean.DataBean.ListBean c : coupons) {
                // Each row has two lines: a coupon titled A with money 20 and end time T shows
                // "A", then "¥20    有效期至：T".
                rows.add(c.getTitle() + "\n¥" + c.getMoney() + "    有效期至：" + c.getEnd_time());
            }
            // item_order_text must have a TextView as its root, because this ArrayAdapter
            // constructor takes no text-field id.
            listView.setAdapter(new ArrayAdapter<>(context, R.layout.item_order_text, rows));
        }
    }
}
