/*
 * Holds the user on a form for name, ID card number and phone until a submission succeeds, as the
 * notice shown on opening asks. initView hides the back arrow, relabels the title action as logout
 * and shows the notice; with back presses ignored, the screen is left only through logout or a
 * successful reply. Submitting validates the fields, asks for confirmation in a dialog, then sends
 * them through PersonalPresenter. A reply whose message contains the success word and that carries
 * a URL opens BLTsignWebView with that URL and sign set to 1, then closes this screen.
 */
package com.bl.blcj.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blcj.R;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.customview.ToastUtils;
import com.bl.blcj.customview.CommonDialog;
import com.bl.blcj.request.PersonalPresenter;
import com.bl.blcj.httpbean.BLAddPersonalBean;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.utils.ActivityStack;
import com.bl.blcj.utils.ValidationUtils;

public class BLContractActivity extends BaseActivity {

    @BindView(R.id.tile_text)
    TextView tileText;
    @BindView(R.id.tile_baocun)
    TextView tileBaocun;
    @BindView(R.id.title_backImage)
    ImageView titleBackImage;
    @BindView(R.id.find_name_hint)
    EditText findNameHint;
    @BindView(R.id.find_id_hint)
    EditText findIdHint;
    @BindView(R.id.find_phone_hint)
    EditText findPhoneHint;
    @BindView(R.id.find_chaxin_btn)
    TextView findChaxinBtn;
    @BindView(R.id.contract_linearlayout)
    LinearLayout contractLinearlayout;
    private PersonalPresenter contractRequest;


    @Override
    public int getLayoutId() {
        return R.layout.activity_contract;
    }

    @Override
    public void initView() {
        tileText.setText("提交个人信息");
        tileBaocun.setText("退出登录");
        // With the back arrow hidden and onBackPressed empty, the screen offers no way back.
        titleBackImage.setVisibility(View.GONE);
        // The notice has only a confirm button and is shown each time the screen is created.
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitleText("提示").setMessageText("检测到您有未签协议，需要填写个人信息后再进行签署")
                .setPositiveButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                          dialog.dismiss();
                    }
                }).setPositiveButtonColor(ContextCompat.getColor(context, R.color.colorTheme));
        dialog.show();
    }

    @OnClick({R.id.tile_baocun, R.id.find_chaxin_btn})
    public void onViewClicked(View view) {
        // The fields are read and trimmed on every click, including logout, where they go unused.
        String name = findNameHint.getText().toString().trim();
        String idCard = findIdHint.getText().toString().trim();
        String phone = findPhoneHint.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tile_baocun:
                showLogoutDialog();
                break;
            case R.id.find_chaxin_btn:
                // Checks run in order and stop at the first failure, with one toast each: empty
                // name, then an ID number that ValidationUtils rejects, then empty phone; the
                // phone is checked only for being non-empty.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show("请输入姓名");
                } else if (!ValidationUtils.isIdCard(idCard)) {
                    ToastUtils.show("请输入正确的身份证号");
                } else if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show("请输入手机号");
                } else {
                    CommonDialog dialog = new CommonDialog(context);
                    // The values are shown for checking exactly as they will be sent.
                    dialog.setTitleText("请核对以下个人信息").setMessageText("姓名：" + name).setIdCardText(idCard).setPhoneText("手机号：" + phone).setNegativeButton("返回修改", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("确认无误", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Confirming closes the dialog, so one tap sends one request.
                            dialog.dismiss();
                            submitContract(name, idCard, phone);
                        }
                    }).setPositiveButtonColor(ContextCompat.getColor(context, R.color.colorTheme));
                    dialog.show();
                }
                break;
        }
    }

    private void showLogoutDialog() {
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitleText("提示");
        // Here the negative button logs out and the positive one cancels; logout clears the stored
        // user, opens login, finishes the home screen through ActivityStack and then this one.
        dialog.setMessageText("确定要退出登录？").setNegativeButton("退出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession.clearUserInfo();
                Intent intent = new Intent(context, BLLoginActivity.class);
                startActivity(intent);
                ActivityStack.getInstance().finishActivity(BLHomeActivity.class);
                finish();
            }
        }).setPositiveButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).setPositiveButtonColor(ContextCompat.getColor(context, R.color.colorTheme)).show();
    }

    /**
     * The presenter is created on the first submit and reused; its reply comes back in
     * onDataLoaded.
     */
    private void submitContract(String name, String idCard, String phone) {
        if (contractRequest == null) {
            contractRequest = new PersonalPresenter(this);
        }
        contractRequest.addPersonal(name, idCard, phone);
    }

    @Override
    public void onDataLoaded(BaseHttpBean baseHttpBean) {
        // Success is judged by the message containing the success word; any other message, null
        // data or an empty URL leaves the screen open and nothing else happens.
        if (baseHttpBean instanceof BLAddPersonalBean) {
            BLAddPersonalBean bLAddPersonalBean = (BLAddPersonalBean) baseHttpBean;
            if (bLAddPersonalBean.getMessage().contains("成功")) {
                BLAddPersonalBean.DataBean data = bLAddPersonalBean.getData();
                if (data != null) {
                    String url = data.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(context, BLTsignWebView.class);
                        intent.putExtra("url", url);
                        intent.putExtra("sign", 1);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }
    }


    /**
     * Not calling super keeps the system from closing the screen on back.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
}
