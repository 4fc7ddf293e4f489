/*
 * Lists the user's orders as text rows and reloads them each time the screen resumes, so changes
 * made on the details screen show on return. A tap opens BLMyOrderDetailsActivity for that order.
 * A long press asks for confirmation and then closes the order, and the close response triggers
 * another reload. Both responses arrive through onDataLoaded via ViewCallback.
 */
package com.bl.blcj.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bl.blcj.R;
import com.bl.blcj.api.OrderRequest;
import com.bl.blcj.customview.CommonDialog;
import com.bl.blcj.customview.ToastUtils;
import com.bl.blcj.httpbean.BLMyOrderListBean;
import com.bl.blcj.httpbean.BLOrderCloseBean;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.request.ViewCallback;

import java.util.ArrayList;
import java.util.List;

/** 我的订单: the order list with each order's state; a tap opens the order details, a long press closes the order. */
public class BLMyOrderActivity extends BaseActivity {
    /**
     * Labels indexed by order state. A state is reduced modulo the array length before lookup, so
     * state 12 gives 12 % 10 = 2, which reads 订金待支付.
     */
    private static final String[] STATES = {"", "订单关闭", "订金待支付", "订金待审核", "尾款待支付", "尾款待审核",
            "全款待支付", "全款待审核", "订单待发货", "订单已发货"};
    private ListView listView;
    /**
     * Replaced wholesale by each list response. The click listeners read this field at click time,
     * so a position always matches the rows currently shown.
     */
    private List<BLMyOrderListBean.DataBean.ListBean> orders = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_myorder;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tile_text)).setText("我的订单");
        findViewById(R.id.title_backImage).setOnClickListener(finishOnClick);
        listView = findViewById(R.id.myorder_list);
        // The empty view shows while no adapter or an empty adapter is set, including before the
        // first response arrives.
        listView.setEmptyView(findViewById(R.id.myorder_empty));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, BLMyOrderDetailsActivity.class);
                // The details screen receives the order id under the order_id extra key.
                intent.putExtra("order_id", orders.get(position).getOrder_id());
                startActivity(intent);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is captured now, so a list reload before the dialog is answered cannot
                // change which order gets closed.
                final String orderId = orders.get(position).getOrder_id();
                final CommonDialog dialog = new CommonDialog(context);
                dialog.setTitleText("提示").setMessageText("确定要关闭该订单？").setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("关闭订单", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the close request is sent; the result
                        // comes back to onDataLoaded as a BLOrderCloseBean.
                        dialog.dismiss();
                        new OrderRequest().closeOrder(orderId, new ViewCallback<>(BLMyOrderActivity.this));
                    }
                }).show();
                // Returning true consumes the long press, so the item click does not also fire and
                // open the details.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display as well as on every return to this screen.
        new OrderRequest().loadMyOrders(1, 100, new ViewCallback<>(this));
    }

    @Override
    public void onDataLoaded(BaseHttpBean bean) {
        if (bean instanceof BLOrderCloseBean) {
            ToastUtils.show(bean.getMessage());
            // After a close, the server's message is shown and the same list request is sent
            // again, so the new state appears.
            new OrderRequest().loadMyOrders(1, 100, new ViewCallback<>(this));
        } else if (bean instanceof BLMyOrderListBean && ((BLMyOrderListBean) bean).getData() != null
                && ((BLMyOrderListBean) bean).getData().getList() != null) {
            orders = ((BLMyOrderListBean) bean).getData().getList();
            List<String> rows = new ArrayList<>();
            for (BLMyOrderListBean.DataBean.ListBean o : orders) {
                // Each row has three lines: the title, then ¥ with the pay money and the state
                // label, then the add time. For example, a price of 199 and state 9 read ¥199
                // followed by 订单已发货.
                rows.add(o.getTitle() + "\n¥" + o.getPay_money() + "    " + STATES[o.getState() % STATES.length] + "\n" + o.getAdd_time());
            }
            // A new adapter is set on each load rather than updating the old one.
            listView.setAdapter(new ArrayAdapter<>(context, R.layout.item_order_text, rows));
        }
    }
}
