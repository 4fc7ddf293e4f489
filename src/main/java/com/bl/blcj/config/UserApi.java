package com.bl.blcj.config;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.bl.blcj.httpbean.BLAddNodeImageBean;
import com.bl.blcj.httpbean.BLLoginBean;
import com.bl.blcj.httpbean.BLPhoneCode;
import com.bl.blcj.httpbean.BLRegisterBean;
import com.bl.blcj.httpbean.BLResetPwdOneBean;
import com.bl.blcj.httpbean.BLResetPwdTwoBean;
import com.bl.blcj.httpbean.BLUpAllAnswerBean;
import com.bl.blcj.httpbean.BLUpDataImageBean;
import com.bl.blcj.httpbean.BLUpUserAnswerBean;
import com.bl.blcj.httpbean.BLYueKaoUpAllAnswerBean;
import com.bl.blcj.httpbean.BLZhangJieListBean;
import com.bl.blcj.httpbean.BLZhenTiBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import io.reactivex.Observable;

import java.util.List;

/**
 * 用户与答题相关API
 */
public interface UserApi {

    /**
     * 获取短信验证码
     */
    @POST("/api/member/getPhoneCode")
    Observable<BLPhoneCode> getPhoneCode(@Body RequestBody body);

    /**
     * 登录
     */
    @POST("/api/member/login")
    Observable<BLLoginBean> login(@Body RequestBody body);

    /**
     * 注册
     */
    @POST("/api/member/register")
    Observable<BLRegisterBean> register(@Body RequestBody body);

    /**
     * 重置密码界面一
     */
    @POST("/api/member/resetPwdOne")
    Observable<BLResetPwdOneBean> resetPwdOne(@Body RequestBody body);

    /**
     * 重置密码界面二
     */
    @POST("/api/member/resetPwdTwo")
    Observable<BLResetPwdTwoBean> resetPwdTwo(@Body RequestBody body);

    /**
     * 章节
     */
    @POST("/api/question/chapter")
    Observable<BLZhangJieListBean> chapterList(@Body RequestBody body);

    /**
     * 真题试卷
     */
    @POST("/api/question/chapter")
    Observable<BLZhenTiBean> zhenTiList(@Body RequestBody body);

    /**
     * 上传答案
     */
    @POST("/api/question/answer")
    Observable<BLUpUserAnswerBean> answer(@Body RequestBody body);

    /**
     * 试卷整卷上传
     */
    @POST("/api/question/answerAll")
    Observable<BLUpAllAnswerBean> answerAll(@Body RequestBody body);

    /**
     * 模考试卷整卷上传
     */
    @POST("/api/question/answer_all")
    Observable<BLYueKaoUpAllAnswerBean> answerAllYueKao(@Body RequestBody body);

    /**
     * 试题图片
     */
    @Multipart
    @POST("/api/question/upload_pic")
    Call<BLUpDataImageBean> uploadPic(@Part List<MultipartBody.Part> part);

    /**
     * 修改头像
     */
    @Multipart
    @POST("/api/member/headImg")
    Call<BLAddNodeImageBean> uploadHeadImg(@Part List<MultipartBody.Part> part);

    /**
     * 上传笔记图片
     */
    @Multipart
    @POST("/api/question/noteImg")
    Call<BLAddNodeImageBean> uploadNoteImage(@Part List<MultipartBody.Part> part);
}
