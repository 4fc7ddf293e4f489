/*
 * Shows the user's messages in a list. A tap pops up that message's title and content in a dialog
 * and also requests its details. The details response is used only to reload the list, so the list
 * refreshes after a message is opened. List responses replace the shown messages and switch the
 * empty view on or off.
 */
package com.bl.blcj.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.R;
import com.bl.blcj.adapter.NotificationAdapter;
import com.bl.blcj.customview.CommonDialog;
import com.bl.blcj.helper.EmptyView;
import com.bl.blcj.httpbean.BLMessageInfoBean;
import com.bl.blcj.httpbean.BLNotificationBean;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.request.MessagePresenter;

import java.util.ArrayList;
import java.util.List;

/** 消息中心: the message list; a tap shows the whole message. */
public class BLNotificationActivity extends BaseActivity {
    private final List<BLNotificationBean.DataBean.ListBean> messages = new ArrayList<>();
    private NotificationAdapter adapter;
    private EmptyView emptyView;
    /**
     * Created with the activity itself, before any view exists; results come back through
     * onDataLoaded.
     */
    private final MessagePresenter presenter = new MessagePresenter(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_notification;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tile_text)).setText("消息中心");
        findViewById(R.id.title_backImage).setOnClickListener(finishOnClick);
        emptyView = new EmptyView(findViewById(R.id.notification_layout));
        RecyclerView recyclerView = findViewById(R.id.notification_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NotificationAdapter(this, messages);
        adapter.setListener(new NotificationAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The dialog uses the list item's own title and content, so it opens at once
                // without waiting for the details request.
                BLNotificationBean.DataBean.ListBean message = messages.get(position);
                presenter.loadMessageInfo(message.getId());
                final CommonDialog dialog = new CommonDialog(BLNotificationActivity.this);
                dialog.setTitleText(message.getTitle()).setMessageText(message.getContent())
                        .setPositiveButton("知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Also called again after each details response to refresh the list.
        presenter.loadNotifications(1, 10, 2);
    }

    @Override
    public void onDataLoaded(BaseHttpBean bean) {
        // A details response carries nothing used here; it only triggers a fresh list request.
        if (bean instanceof BLMessageInfoBean) {
            initData();
            return;
        }
        if (bean instanceof BLNotificationBean && ((BLNotificationBean) bean).getData() != null) {
            // Messages are replaced in place, because the adapter holds this list.
            messages.clear();
            messages.addAll(((BLNotificationBean) bean).getData().getList());
            adapter.notifyDataSetChanged();
        }
        // Runs for every response except details, so the empty view always matches the current
        // list, even when the response carried no data.
        if (messages.isEmpty()) {
            emptyView.showEmpty("暂无消息");
        } else {
            emptyView.hideEmpty();
        }
    }
}
