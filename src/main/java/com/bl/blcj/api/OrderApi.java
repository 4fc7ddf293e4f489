/*
 * Covers the purchase calls: reading order info for a class, loading a city list, and creating or
 * paying an order. Each method signs its ParamsBuilder entries and posts them as a string body on
 * ApiService. getOrder goes through MainServiceCreator; the other three go through
 * ChapterServiceCreator. Only getOrder puts column_son_id. createOrder and payOrder both call
 * lessonDone, each with a body of its own fields.
 */
package com.bl.blcj.api;

import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.ApiService;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.httpbean.BLAddressBean;
import com.bl.blcj.httpbean.BLCityBean;
import com.bl.blcj.httpbean.BLOrderBean;
import com.bl.blcj.net.ApiClient;
import com.bl.blcj.net.ChapterServiceCreator;
import com.bl.blcj.net.MainServiceCreator;
import com.bl.blcj.net.ObserverAdapter;
import com.bl.blcj.net.ParamsBuilder;
import com.bl.blcj.net.ResultCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

/** 订单API */
public class OrderApi {

    /** 获取订单信息 */
    public void getOrder(String classId, ResultCallback<BLOrderBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        builder.put("class_id", classId);
        builder.put("column_son_id", UserSession.getColumnSonId());
        // The sign covers token, class_id and column_son_id.
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        RequestBody requestBody = ApiClient.getInstance().createBody(params);

        MainServiceCreator.create(ApiConfig.baseUrl).create(ApiService.class).buyLesson(requestBody).observeOn(AndroidSchedulers
                .mainThread()).subscribeOn(Schedulers.io()).subscribe(new ObserverAdapter(callback));
    }

    /**
     * 获取城市列表
     *
     * @param callback 回调
     */
    public void getCityList(
            ResultCallback<BLCityBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        // The sign here is built from the token alone, because the city list request takes no
        // other field.
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        // okhttp3.RequestBody written in full is the same type as the imported RequestBody used in
        // getOrder.
        okhttp3.RequestBody body = ApiClient.getInstance().createBody(params);

        // The chain is spread one call per line but behaves like the others: the request runs on
        // io and the callback runs on the main thread.
        ChapterServiceCreator.create(ApiConfig.baseUrl)
                .create(ApiService.class)
                .cityList(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ObserverAdapter(callback));
    }

    /**
     * 创建订单
     *
     * @param classId 课程ID
     * @param couponId 优惠券ID
     * @param sendCity 配送城市
     * @param sendAddress 配送地址
     * @param sendName 收件人
     * @param sendPhone 联系电话
     * @param orderId 订单ID
     * @param payConfigId 支付配置ID
     * @param prizeId 奖品ID
     * @param callback 回调
     */
    public void createOrder(
            String classId,
            int couponId,
            String sendCity,
            String sendAddress,
            String  sendName,
            String sendPhone,
            String orderId,
            String payConfigId,
            String prizeId,
            ResultCallback<BLAddressBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        builder.put("class_id", classId);
        // couponId is the only int field. The other arguments are strings handed to put as given,
        // with no null or empty check here.
        builder.put("coupon_id", couponId);
        builder.put("send_city", sendCity);
        builder.put("send_address", sendAddress);
        builder.put("send_name", sendName);
        builder.put("send_phone", sendPhone);
        builder.put("order_id", orderId);
        builder.put("pay_config_id", payConfigId);
        builder.put("prize_id", prizeId);
        // The sign covers the ten entries put above, from token to prize_id; the session's
        // column_son_id is not among them.
        builder.put("sign", builder.createSign(builder));


        String params = builder.build();
        okhttp3.RequestBody body = ApiClient.getInstance().createBody(params);

        // This is the same lessonDone call payOrder makes; only the body differs, adding coupon_id
        // and the four send_ fields.
        ChapterServiceCreator.create(ApiConfig.baseUrl)
                .create(ApiService.class)
                .lessonDone(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ObserverAdapter(callback));
    }

    /**
     * 支付订单
     *
     * @param classId 课程ID
     * @param orderId 订单ID
     * @param payConfigId 支付配置ID
     * @param prizeId 奖品ID
     * @param callback 回调
     */
    public void payOrder(
            String classId,
            String orderId,
            String payConfigId,
            String prizeId,
            ResultCallback<BLAddressBean> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("token", UserSession.getToken());
        builder.put("class_id", classId);
        builder.put("order_id", orderId);
        builder.put("pay_config_id", payConfigId);
        builder.put("prize_id", prizeId);
        // The sign covers token, class_id, order_id, pay_config_id and prize_id. This body is the
        // createOrder body without the coupon and delivery fields.
        builder.put("sign", builder.createSign(builder));

        String params = builder.build();
        okhttp3.RequestBody body = ApiClient.getInstance().createBody(params);

        ChapterServiceCreator.create(ApiConfig.baseUrl)
                .create(ApiService.class)
                .lessonDone(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ObserverAdapter(callback));
    }
}
