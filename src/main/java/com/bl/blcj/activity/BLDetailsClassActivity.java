/*
 * Shows a course's detail page: a banner, the price, a buy or go-study action, and three tabbed
 * fragments that each receive the course id. initView reads the intent extras, sends the detail
 * request, and sends a sign-status request when asked. onDataLoaded handles both replies: the sign
 * reply may open a signing or contract screen, and the detail reply fills the title, price, banner
 * and audition. Title and price stay null until the detail reply arrives, and the purchase click
 * forwards whatever they hold at that moment. The shared AuditionPlayer receives the audition from
 * the detail reply and is released in onDestroy.
 */
package com.bl.blcj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blcj.R;
import com.bl.blcj.adapter.FragmentListPagerAdapter;
import com.bl.blcj.audition.AuditionPlayer;
import com.bl.blcj.customview.NoScrollViewPager;
import com.bl.blcj.fragment.BLClassCatalogFragment;
import com.bl.blcj.fragment.BLClassDetailsFragment;
import com.bl.blcj.fragment.BLClassIntroduceFragment;
import com.bl.blcj.httpbean.BLDetailsClassBean;
import com.bl.blcj.httpbean.BLIsSignBean;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.request.DetailsRequest;
import com.bl.blcj.request.SignRequest;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class BLDetailsClassActivity extends BaseActivity {
    @BindView(R.id.title_backImage)
    ImageView titleBackImage;
    @BindView(R.id.tile_text)
    TextView tileText;
    @BindView(R.id.detailsclass_tablayout)
    TabLayout detailsclassTablayout;
    @BindView(R.id.detailsclass_appbar)
    AppBarLayout detailsclassAppbar;
    @BindView(R.id.detailsclass_viewpager)
    NoScrollViewPager detailsclassViewpager;
    @BindView(R.id.detailsclass_banner)
    ImageView detailsclassBanner;
    @BindView(R.id.detailsclass_price)
    TextView detailsclassPrice;
    @BindView(R.id.detailsclass_purchase_btn)
    TextView detailsclassPurchaseBtn;
    @BindView(R.id.detailsclass_price_linearlayout)
    LinearLayout detailsclassPriceLinearlayout;

    @BindView(R.id.kecheng_gostudy_btn)
    TextView kechengGostudyBtn;


    @BindView(R.id.tile_baocun)
    TextView tileBaocun;

    private SignRequest signRequest;
    private BLClassDetailsFragment detailsFragment;
    private BLClassIntroduceFragment introduceFragment;
    private BLClassCatalogFragment catalogFragment;
    /**
     * Taken from the "id" extra; it is used for the detail request, the fragments' arguments and
     * the order screen.
     */
    private String classId;
    private String price;
    private String title;
    /**
     * Taken from the "eqb_hetong" extra; when it is non-empty, the title-bar text button is shown
     * and opens it.
     */
    private String contractUrl;
    /**
     * A cover URL equal to this value is not loaded into the banner, and neither is an empty one.
     */
    private String defaultCoverUrl = "/upload/www/20191030/5db96411b2586.jpg";

    @Override
    public int getLayoutId() {
        return R.layout.activity_detailsclass;
    }

    /**
     * is_buy and issing default to 0 when absent. is_buy == 1 shows the go-study button and hides
     * the purchase button and price row; any other value shows the purchase button and price row
     * instead.
     */
    @Override
    public void initView() {
        classId = getIntent().getStringExtra("id");
        contractUrl = getIntent().getStringExtra("eqb_hetong");
        int isBuy = getIntent().getIntExtra("is_buy", 0);
        int isSing = getIntent().getIntExtra("issing", 0);

        DetailsRequest detailsRequest = new DetailsRequest(this);
        detailsRequest.requestDetails(classId);

        // The sign-status request is sent only when the issing extra is 1; its reply is handled in
        // onDataLoaded.
        if (isSing == 1) {
            if (signRequest == null) {
                signRequest = new SignRequest(this);
            }
            signRequest.requestSignStatus();
        }
        if (!TextUtils.isEmpty(contractUrl)) {
            tileBaocun.setVisibility(View.VISIBLE);
            tileBaocun.setText("查看协议");
        } else {
            tileBaocun.setVisibility(View.GONE);
        }
        if (isBuy == 1) {
            kechengGostudyBtn.setVisibility(View.VISIBLE);
            detailsclassPurchaseBtn.setVisibility(View.GONE);
            detailsclassPriceLinearlayout.setVisibility(View.GONE);
        } else {
            kechengGostudyBtn.setVisibility(View.GONE);
            detailsclassPurchaseBtn.setVisibility(View.VISIBLE);
            detailsclassPriceLinearlayout.setVisibility(View.VISIBLE);
        }
        List<Fragment> fragmentList = new ArrayList<>();
        detailsFragment = new BLClassDetailsFragment();
        introduceFragment = new BLClassIntroduceFragment();
        // One Bundle holding "id" is set as the arguments of all three fragments.
        Bundle bundle = new Bundle();
        bundle.putString("id", classId);
        detailsFragment.setArguments(bundle);
        introduceFragment.setArguments(bundle);
        catalogFragment = new BLClassCatalogFragment();
        catalogFragment.setArguments(bundle);
        fragmentList.add(detailsFragment);
        fragmentList.add(introduceFragment);
        fragmentList.add(catalogFragment);
        FragmentListPagerAdapter mAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragmentList);
        detailsclassViewpager.setAdapter(mAdapter);
        // With a limit of 3 and only three pages, no page is ever torn down when the user switches
        // tabs.
        detailsclassViewpager.setOffscreenPageLimit(3);
        detailsclassTablayout.addTab(detailsclassTablayout.newTab().setText(R.string.kecheng_detailsclass));
        detailsclassTablayout.addTab(detailsclassTablayout.newTab().setText(R.string.kecheng_classintroduce));
        detailsclassTablayout.addTab(detailsclassTablayout.newTab().setText(R.string.kecheng_classcatalog));
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, which is why the
        // three labels are set again just below.
        detailsclassTablayout.setupWithViewPager(detailsclassViewpager);
        detailsclassTablayout.getTabAt(0).setText(R.string.kecheng_detailsclass);
        detailsclassTablayout.getTabAt(1).setText(R.string.kecheng_classintroduce);
        detailsclassTablayout.getTabAt(2).setText(R.string.kecheng_classcatalog);

    }

    @OnClick({R.id.title_backImage, R.id.detailsclass_purchase_btn, R.id.kecheng_gostudy_btn, R.id.tile_baocun})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_backImage:
                finish();
                break;
            case R.id.kecheng_gostudy_btn:
                Intent intent2 = new Intent(context, MyKechengActivity.class);
                intent2.putExtra("my_gostudy", 1);
                startActivity(intent2);
                break;
            case R.id.detailsclass_purchase_btn:
                Intent intent = new Intent(context, BLOrderActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("class_id", classId);
                intent.putExtra("price", price);
                startActivity(intent);
                break;
            // Opens the contract URL from the intent with sign = 0, whereas the sign-status flow
            // in onDataLoaded passes sign = 1.
            case R.id.tile_baocun:
                Intent intent3 = new Intent(context, BLTsignWebView.class);
                intent3.putExtra("sign", 0);
                intent3.putExtra("url", contractUrl);
                startActivity(intent3);
                break;
        }
    }

    @Override
    public void onDataLoaded(BaseHttpBean baseHttpBean) {
        if (baseHttpBean instanceof BLIsSignBean) {
            BLIsSignBean.DataBean entity = ((BLIsSignBean) baseHttpBean).getData();
            if (entity != null) {
                int is_eqb = entity.getIs_eqb();
                int is_info = entity.getIs_info();
                if (is_eqb == 1) {
                    if (is_info == 1) {
                        Intent intent = new Intent(context, BLTsignWebView.class);
                        intent.putExtra("url", entity.getUrl());
                        intent.putExtra("sign", 1);
                        intent.putExtra("isTesting", true);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, BLContractActivity.class);
                        startActivity(intent);
                    }
                }
            }
        } else if (baseHttpBean instanceof BLDetailsClassBean) {
            BLDetailsClassBean.DataBean entity = ((BLDetailsClassBean) baseHttpBean).getData();
            // Detail reply: is_buy == 1 here can switch the screen to study mode, but another
            // value never switches it back from what initView set.
            if (entity != null) {
                String cover_url = entity.getCover_url();
                price = entity.getPrice();
                title = entity.getTitle();
                if (!TextUtils.isEmpty(cover_url) && !defaultCoverUrl.equals(cover_url)) {
                    Glide.with((Activity) context).load(cover_url).into(detailsclassBanner);
                }
                tileText.setText(title);
                detailsclassPrice.setText("¥" + price);
                if (entity.getIs_buy() == 1) {
                    kechengGostudyBtn.setVisibility(View.VISIBLE);
                    detailsclassPurchaseBtn.setVisibility(View.GONE);
                    detailsclassPriceLinearlayout.setVisibility(View.GONE);
                }
                BLDetailsClassBean.DataBean.VideoAuditionBean videoAuditionBean = entity.getVideo_audition();
                if (videoAuditionBean != null) {
                    // The shared player keeps this audition until onDestroy releases it.
                    AuditionPlayer.getInstance().setAudition(videoAuditionBean);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AuditionPlayer.getInstance().release();
    }
}
