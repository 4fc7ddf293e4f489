/*
 * Study hub screen made of entries that each open another study or notice screen. Every click goes
 * through one onViewClicked switch on the view id: most entries start an activity without extras,
 * the notice entries all open BLNoticeActivity with a different news_type_id, and the live-course
 * entry hands a result code back to the caller instead of opening anything.
 */
package com.bl.blcj.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blcj.R;
import com.bl.blcj.activity.dati.DatiActivity;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.utils.IntentUtils;

public class BLWholeActivity extends BaseActivity {


    /**
     * Of the bound fields only tileText is used, for the title in initView; clicks are dispatched
     * by id in onViewClicked.
     */
    @BindView(R.id.title_backImage)
    ImageView titleBackImage;
    @BindView(R.id.tile_text)
    TextView tileText;
    @BindView(R.id.stydy_zhangjie)
    TextView stydyZhangjie;
    @BindView(R.id.study_zhenti)
    TextView studyZhenti;
    @BindView(R.id.study_collection)
    TextView studyCollection;
    @BindView(R.id.whole_qbbj)
    TextView wholeQbbj;
    @BindView(R.id.whole_lb)
    TextView wholeLb;
    @BindView(R.id.whole_zkz)
    TextView wholeZkz;
    @BindView(R.id.whole_bm)
    TextView wholeBm;
    @BindView(R.id.whole_zc)
    TextView wholeZc;
    @BindView(R.id.whole_zs)
    TextView wholeZs;
    @BindView(R.id.whole_cf)
    TextView wholeCf;
    @BindView(R.id.whole_kssj)
    TextView wholeKssj;
    @BindView(R.id.whole_zlxz)
    TextView wholeZlxz;
    @BindView(R.id.whole_zbkc)
    TextView wholeZbkc;
    @BindView(R.id.studu_biji)
    TextView studuBiji;
    @BindView(R.id.study_cuotilianxi)
    TextView studyCuotilianxi;
    @BindView(R.id.study_gonggu)
    TextView studyGonggu;
    @BindView(R.id.study_lianxilishi)
    TextView studyLianxilishi;
    @BindView(R.id.study_kaodian)
    TextView studyKaodian;

    @Override
    public int getLayoutId() {
     return  R.layout.activity_whole;
    }

    @Override
    public void initView() {
        //设置标题
        tileText.setText(R.string.study_qb);

    }


    /**
     * One handler for every listed id; study_yuekao has no bound field but is still wired here by
     * id, and an unlisted id reaches the empty default.
     */
    @OnClick({R.id.title_backImage, R.id.stydy_zhangjie, R.id.study_zhenti, R.id.study_yuekao, R.id.study_collection, R.id.whole_qbbj,
             R.id.whole_zkz, R.id.whole_bm, R.id.whole_zc, R.id.whole_zs, R.id.whole_cf, R.id.whole_kssj, R.id.whole_zlxz, R.id.whole_zbkc,
            R.id.studu_biji,R.id.study_cuotilianxi,R.id.study_gonggu,R.id.study_lianxilishi,R.id.study_kaodian,R.id.whole_lb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_backImage:
                //点击返回按钮
                finish();
                break;
            case R.id.stydy_zhangjie:
                IntentUtils.startActivity(context, BLZhangJieZNActivity.class,false);
                break;
            case R.id.study_zhenti:
                IntentUtils.startActivity(context, BLZhenTiActivity.class,false);
                break;
            case R.id.study_yuekao:
                IntentUtils.startActivity(context, BLYueKaoActivity.class,false);
                break;
            case R.id.study_collection:
                IntentUtils.startActivity(context, BLCollectionActivity.class,false);
                break;
            case R.id.whole_qbbj:
                //我的旗版班级
                IntentUtils.startActivity(context, MyKechengActivity.class,false);
                break;
            // The flag comes from the session: a stored gostudy of "0" sends my_gostudy 0,
            // anything else, null included, sends 1.
            case R.id.whole_lb:
                //课程列表
                Intent intent = new Intent(context, MyKechengActivity.class);
                if("0".equals(UserSession.getGoStudy())) {
                    intent.putExtra("my_gostudy", 0);
                }else{
                    intent.putExtra("my_gostudy",1);
                }
                context.startActivity(intent);
                break;
            // Notice entries differ only in the news_type_id string given to BLNoticeActivity,
            // here "6"; the cases below pass "5", "9", "8", "7" and "10".
            case R.id.whole_zkz:
                Intent intent1 = new Intent(context, BLNoticeActivity.class);
                intent1.putExtra("news_type_id", "6");
                startActivity(intent1);
                break;
            case R.id.whole_bm:
                //报名通知
                Intent intent2 = new Intent(context, BLNoticeActivity.class);
                intent2.putExtra("news_type_id", "5");
                startActivity(intent2);
                break;
            case R.id.whole_zc:
                //政策指南
                Intent intent3 = new Intent(context, BLNoticeActivity.class);
                intent3.putExtra("news_type_id", "9");
                startActivity(intent3);
                break;
            case R.id.whole_zs:
                //招生通知
                Intent intent4 = new Intent(context, BLNoticeActivity.class);
                intent4.putExtra("news_type_id", "8");
                startActivity(intent4);
                break;
            case R.id.whole_cf:
                //录取查分
                Intent intent5 = new Intent(context, BLNoticeActivity.class);
                intent5.putExtra("news_type_id", "7");
                startActivity(intent5);
                break;
            case R.id.whole_kssj:
                //考试时间
                Intent intent6 = new Intent(context, BLNoticeActivity.class);
                intent6.putExtra("news_type_id", "10");
                startActivity(intent6);
                break;
            case R.id.whole_zlxz:
                //资料下载
                IntentUtils.startActivity(context, BLDataZLActivity.class,false);
                break;
            // Returns result code 2007 and closes, leaving the launching screen to act on it; if
            // this screen was not started for a result, the code is dropped.
            case R.id.whole_zbkc:
                //直播课程
                setResult(2007);
                finish();
                break;
            case R.id.studu_biji:
                //学习笔记
                IntentUtils.startActivity(context, BLBiJiActivity.class,false);

                break;
            case R.id.study_cuotilianxi:
                //错题练习
                IntentUtils.startActivity(context, BLErrorTiLXActivity.class,false);

                break;
            case R.id.study_gonggu:
                //模拟考试
                IntentUtils.startActivity(context, BLMoNiActivity.class,false);

                break;
            case R.id.study_lianxilishi:
                //练习历史
                IntentUtils.startActivity(context, BLLiShiActivity.class,false);

                break;
            // Opens DatiActivity with paper type 3, mode 0 and the entry's title as extras, which
            // DatiActivity reads to set up the practice.
            case R.id.study_kaodian:
                //考点练习
                Intent intent11 = new Intent(context, DatiActivity.class);
                intent11.putExtra("key_paper_type", 3);
                intent11.putExtra("key_mode", 0);
                intent11.putExtra("key_title", "考点练习");
                context.startActivity(intent11);
                break;
            default:
                break;
        }
    }

}
