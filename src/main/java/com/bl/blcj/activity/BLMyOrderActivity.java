package com.bl.blcj.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bl.blcj.R;
import com.bl.blcj.api.OrderRequest;
import com.bl.blcj.httpbean.BLMyOrderListBean;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.request.ViewCallback;

import java.util.ArrayList;
import java.util.List;

/** 我的订单: the order list; a tap opens the order details. */
public class BLMyOrderActivity extends BaseActivity {
    private ListView listView;
    private List<BLMyOrderListBean.DataBean.ListBean> orders = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_myorder;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tile_text)).setText("我的订单");
        findViewById(R.id.title_backImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = findViewById(R.id.myorder_list);
        listView.setEmptyView(findViewById(R.id.myorder_empty));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, BLMyOrderDetailsActivity.class);
                intent.putExtra("order_id", orders.get(position).getOrder_id());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        new OrderRequest().loadMyOrders(1, 100, new ViewCallback<>(this));
    }

    @Override
    public void onDataLoaded(BaseHttpBean bean) {
        if (bean instanceof BLMyOrderListBean && ((BLMyOrderListBean) bean).getData() != null
                && ((BLMyOrderListBean) bean).getData().getList() != null) {
            orders = ((BLMyOrderListBean) bean).getData().getList();
            List<String> rows = new ArrayList<>();
            for (BLMyOrderListBean.DataBean.ListBean o : orders) {
                rows.add(o.getTitle() + "\n¥" + o.getPay_money() + "    " + o.getAdd_time());
            }
            listView.setAdapter(new ArrayAdapter<>(context, R.layout.item_order_text, rows));
        }
    }
}
