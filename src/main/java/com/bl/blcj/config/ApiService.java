/*
 * Declares the app's HTTP endpoints as a Retrofit interface, where each method pairs a server path
 * with the bean type its JSON reply is mapped into. Nearly every call is a POST that takes a
 * prebuilt RequestBody and returns an RxJava Observable: the caller builds the body, subscribes,
 * and receives one parsed bean or an error. Some paths are declared several times with different
 * result types, so one endpoint can be read as a home banner, an event banner, a subject list or a
 * chapter list, depending on which method the caller picks. The one GET method fetches an
 * arbitrary path as a raw, unconverted body.
 */
package com.bl.blcj.config;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.bl.blcj.httpbean.BLActivityBean;
import com.bl.blcj.httpbean.BLAddNodeBean;
import com.bl.blcj.httpbean.BLAddPersonalBean;
import com.bl.blcj.httpbean.BLAddressBean;
import com.bl.blcj.httpbean.BLBannerBean;
import com.bl.blcj.httpbean.BLBaoGaoBean;
import com.bl.blcj.httpbean.BLBuyClassBean;
import com.bl.blcj.httpbean.BLBuyClassSubjectBean;
import com.bl.blcj.httpbean.BLBuyClassTypeBean;
import com.bl.blcj.httpbean.BLBuyClassZJBean;
import com.bl.blcj.httpbean.BLBuyClassZJListBean;
import com.bl.blcj.httpbean.BLCityBean;
import com.bl.blcj.httpbean.BLClassificationBean;
import com.bl.blcj.httpbean.BLContractBean;
import com.bl.blcj.httpbean.BLCouponBean;
import com.bl.blcj.httpbean.BLDeleteNodeImageBean;
import com.bl.blcj.httpbean.BLDetailsClassBean;
import com.bl.blcj.httpbean.BLEventBannerBean;
import com.bl.blcj.httpbean.BLFanKuiWxBean;
import com.bl.blcj.httpbean.BLFeedBackNumBean;
import com.bl.blcj.httpbean.BLForecastBean;
import com.bl.blcj.httpbean.BLHandoutBean;
import com.bl.blcj.httpbean.BLIsSignBean;
import com.bl.blcj.httpbean.BLKeChengBean;
import com.bl.blcj.httpbean.BLLateBean;
import com.bl.blcj.httpbean.BLLishiBean;
import com.bl.blcj.httpbean.BLLookPlayerListBean;
import com.bl.blcj.httpbean.BLMessageInfoBean;
import com.bl.blcj.httpbean.BLMyChangePwBean;
import com.bl.blcj.httpbean.BLMyOrderListBean;
import com.bl.blcj.httpbean.BLNoCardBean;
import com.bl.blcj.httpbean.BLNoticeListBean;
import com.bl.blcj.httpbean.BLNoticeSubjectBean;
import com.bl.blcj.httpbean.BLNotificationBean;
import com.bl.blcj.httpbean.BLOrderBean;
import com.bl.blcj.httpbean.BLOrderCloseBean;
import com.bl.blcj.httpbean.BLOrderDetailBean;
import com.bl.blcj.httpbean.BLPersonalBean;
import com.bl.blcj.httpbean.BLShiTiShouCangBean;
import com.bl.blcj.httpbean.BLSignBean;
import com.bl.blcj.httpbean.BLTestingBean;
import com.bl.blcj.httpbean.BLTiKuStatisticsBean;
import com.bl.blcj.httpbean.BLTiMuFanKuiBean;
import com.bl.blcj.httpbean.BLTodayLiveBean;
import com.bl.blcj.httpbean.BLTypeChangeBean;
import com.bl.blcj.httpbean.BLUpgradeBean;
import com.bl.blcj.httpbean.BLYueKaoBaoGaoBean;
import com.bl.blcj.httpbean.BLYueKaoInfoBean;
import com.bl.blcj.httpbean.BLYueKaoListBean;
import com.bl.blcj.httpbean.BLZySingBean;
import com.bl.blcj.httpbean.BLlearnLogBean;
import com.bl.blcj.httpbean.PaperQuestionListBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import io.reactivex.Observable;

/**
 * Paths that start with a slash resolve against the host root of the base URL and drop any path
 * the base URL carries. Each Observable here is cold: no request goes out until someone
 * subscribes, and each new subscription sends the request again. Mapping replies to beans needs a
 * converter, and Observable returns need an RxJava2 call adapter, both registered on the Retrofit
 * instance that creates this interface. With that adapter, a non-2xx reply arrives through onError
 * as an HttpException instead of as a bean.
 */
public interface ApiService {

    /**
     * 协议
     */
    @POST("/api/eqb/contract")
    Observable<BLContractBean> contract(@Body RequestBody body);

    /**
     * 签约
     */
    @POST("/api/eqb/sign")
    Observable<BLSignBean> sign(@Body RequestBody body);

    /**
     * 校验版本号
     */
    @POST("/index/api/version")
    Observable<BLUpgradeBean> checkVersion(@Body RequestBody body);

    /**
     * 提交订单
     */
    @POST("/api/lesson/buy")
    Observable<BLOrderBean> buyLesson(@Body RequestBody body);

    /**
     * 城市联动
     */
    @POST("/api/more/cityList")
    Observable<BLCityBean> cityList(@Body RequestBody body);

    /**
     * 课程分类
     */
    @POST("/api/lesson/type")
    Observable<BLClassificationBean> lessonType(@Body RequestBody body);

    /**
     * 分类子项目切换课程
     */
    @POST("/api/lesson/typeChange")
    Observable<BLTypeChangeBean> lessonTypeChange(@Body RequestBody body);

    /**
     * 直播课程列表
     */
    @POST("/api/lesson/liveList")
    Observable<BLTodayLiveBean> liveList(@Body RequestBody body);

    /**
     * 直播课程列表
     */
    @POST("/api/lesson/liveListNew")
    Observable<BLTodayLiveBean> liveListNew(@Body RequestBody body);

    /**
     * 录播课程信息
     */
    @POST("/api/lesson/classInfo")
    Observable<BLLookPlayerListBean> classInfo(@Body RequestBody body);

    /**
     * 记录看课日志
     */
    @POST("/api/lesson/learnLog")
    Observable<BLlearnLogBean> learnLog(@Body RequestBody body);

    /**
     * 更新最后的节
     */
    @POST("/api/lesson/learnLast")
    Observable<BLLateBean> learnLast(@Body RequestBody body);

    /**
     * 课程详情
     */
    @POST("/api/member/buyClass")
    Observable<BLBuyClassBean> buyClass(@Body RequestBody body);

    /**
     * 完善个人中心
     */
    @POST("/api/eqb/addPersonal")
    Observable<BLAddPersonalBean> addPersonal(@Body RequestBody body);

    /**
     * 个人信息编辑
     */
    @POST("/api/member/editInfo")
    Observable<BLPersonalBean> editInfo(@Body RequestBody body);

    /**
     * 修改密码
     */
    @POST("/api/member/editPwd")
    Observable<BLMyChangePwBean> editPassword(@Body RequestBody body);

    /**
     * 意见反馈
     */
    @POST("/api/member/feedback")
    Observable<BLFanKuiWxBean> memberFeedback(@Body RequestBody body);

    /**
     * 意见反馈数量
     */
    @POST("/api/member/feedbackNum")
    Observable<BLFeedBackNumBean> feedbackNum(@Body RequestBody body);

    /**
     * 消息列表
     */
    @POST("/api/member/message_list")
    Observable<BLNotificationBean> messageList(@Body RequestBody body);

    /**
     * 消息详情
     */
    @POST("/api/member/message_info")
    Observable<BLMessageInfoBean> messageInfo(@Body RequestBody body);

    /**
     * 是否已经签约/绑卡
     */
    @POST("/api/eqb/isSign")
    Observable<BLIsSignBean> isSign(@Body RequestBody body);

    /**
     * 实名验证
     */
    @POST("/api/eqb/realName")
    Observable<BLTestingBean> realName(@Body RequestBody body);

    /**
     * 抽奖次数
     */
    @POST("/api/activity/count_lucky_draw")
    Observable<BLActivityBean> countLuckyDraw(@Body RequestBody body);

    /**
     * 我的优惠券
     */
    @POST("/api/member/prize_list")
    Observable<BLCouponBean> prizeList(@Body RequestBody body);

    /**
     * 我的课程讲义
     */
    @POST("/api/more/get_material_list")
    Observable<BLHandoutBean> materialList(@Body RequestBody body);

    /**
     * 笔记学科
     */
    @POST("/api/more/web_article_type")
    Observable<BLNoticeSubjectBean> webArticleTypes(@Body RequestBody body);

    /**
     * 学习笔记列表
     */
    @POST("/api/more/web_article_list")
    Observable<BLNoticeListBean> webArticleList(@Body RequestBody body);

    /**
     * 首页banner
     */
    @POST("/api/more/banner")
    Observable<BLBannerBean> homeBanner(@Body RequestBody body);

    /**
     * 首页活动banner
     */
    @POST("/api/more/banner")
    Observable<BLEventBannerBean> eventBanner(@Body RequestBody body);

    /**
     * 配置界面banner
     */
    @POST("/api/more/banner")
    Observable<BLBannerBean> bannerConfig(@Body RequestBody body);

    /**
     * 试卷抽题中心答题
     */
    @POST("/api/question/mind")
    Observable<PaperQuestionListBean> mindQuestions(@Body RequestBody body);

    /**
     * 章节试卷抽题 答题
     */
    @POST("/api/question/chapterQuestion")
    Observable<PaperQuestionListBean> chapterQuestions(@Body RequestBody body);

    /**
     * 模考抽题 答题
     */
    @POST("/api/question/start_new_question_paper")
    Observable<PaperQuestionListBean> startQuestionPaper(@Body RequestBody body);

    /**
     * 收藏/取消收藏试题
     */
    @POST("/api/question/mark")
    Observable<BLShiTiShouCangBean> markQuestion(@Body RequestBody body);

    /**
     * 试题反馈
     */
    @POST("/api/question/feedback")
    Observable<BLTiMuFanKuiBean> questionFeedback(@Body RequestBody body);

    /**
     * 试题添加笔记
     */
    @POST("/api/question/note")
    Observable<BLAddNodeBean> addNote(@Body RequestBody body);

    /**
     * 试题答题统计
     */
    @POST("/api/question/questionTJ")
    Observable<BLTiKuStatisticsBean> questionStatistics(@Body RequestBody body);

    /**
     * new新模考试卷答题统计
     */
    @POST("/api/question/NewQuestionTj")
    Observable<BLTiKuStatisticsBean> newQuestionStatistics(@Body RequestBody body);

    /**
     * 删除试题笔记图片
     */
    @POST("/api/question/noteImgDel")
    Observable<BLDeleteNodeImageBean> deleteNoteImage(@Body RequestBody body);

    /**
     * 错题
     */
    @POST("/api/question/wrong")
    Observable<PaperQuestionListBean> wrongQuestions(@Body RequestBody body);

    /**
     * 历史记录
     */
    @POST("/api/question/history")
    Observable<BLLishiBean> historyRecords(@Body RequestBody body);

    /**
     * 章节试卷和真题成绩
     */
    @POST("/api/question/report")
    Observable<BLBaoGaoBean> report(@Body RequestBody body);

    /**
     * 模考成绩
     */
    @POST("/api/question/test_report")
    Observable<BLYueKaoBaoGaoBean> testReport(@Body RequestBody body);

    /**
     * Replies are parsed into PaperQuestionListBean, the same type that the mind, chapter,
     * mock-paper and wrong-question calls return. One answer-screen model can therefore hold
     * questions from any of these sources.
     */
    @POST("/api/question/moreList")
    Observable<PaperQuestionListBean> moreQuestions(@Body RequestBody body);

    /**
     * 试卷列表
     */
    @POST("/api/question/new_question_paper_list")
    Observable<BLYueKaoListBean> questionPaperList(@Body RequestBody body);

    /**
     * 试卷信息
     */
    @POST("/api/question/new_question_paper_info")
    Observable<BLYueKaoInfoBean> questionPaperInfo(@Body RequestBody body);



    /**
     * 个人中心更多产品
     */
    @POST("/api/lesson/classWebList")
    Observable<BLKeChengBean> classWebList(@Body RequestBody body);



    /**
     * 个人中心更多产品学科继续购买
     */
    @POST("/api/lesson/classWebList")
    Observable<BLBuyClassSubjectBean> classWebSubjects(@Body RequestBody body);

    /**
     * 个人中心更多产品章节
     */
    @POST("/api/lesson/classWebList")
    Observable<BLBuyClassZJBean> classWebChapters(@Body RequestBody body);



    /**
     * 个人中心更多产品详情
     */
    @POST("/api/lesson/classWebInfo")
    Observable<BLDetailsClassBean> classWebInfo(@Body RequestBody body);

    /**
     * 个人中心更多产品购买章节按钮
     */
    @POST("/api/lesson/classWebList")
    Observable<BLBuyClassZJListBean> classWebChapterList(@Body RequestBody body);

    /**
     * 个人中心更多产品直接购买
     */
    @POST("/api/member/buy_class")
    Observable<BLBuyClassTypeBean> buyClassType(@Body RequestBody body);



    /**
     * Posts to the lesson order query path and maps the reply into BLNoCardBean. Any field the
     * server sends must also exist on that bean for callers to read it.
     */
    @POST("/api/lesson/order_query_lb")
    Observable<BLNoCardBean> queryOrderLb(@Body RequestBody body);

    /**
     * The declared bean type only governs how the reply JSON is mapped. The request itself is the
     * same POST whatever type is named here.
     */
    @POST("/api/lesson/done")
    Observable<BLAddressBean> lessonDone(@Body RequestBody body);

    /**
     * 签到
     */
    @POST("/api/lesson/zy_sign")
    Observable<BLZySingBean> zySign(@Body RequestBody body);

    /**
     * 获取订单列表
     */
    @POST("/api/member/orderList")
    Observable<BLMyOrderListBean> orderList(@Body RequestBody body);

    /**
     * The argument replaces {path}, and because the template has no leading slash, it resolves
     * relative to the base URL. Returning Call<ResponseBody> skips bean conversion, so the caller
     * gets raw bytes. The caller must run the call with execute or enqueue, can run each Call only
     * once (clone it to retry), and must close the ResponseBody to release the connection.
     */
    @GET("{path}")
    Call<ResponseBody> getByUrl(@Path(value = "path") String path);

    /**
     * 获取题目预测
     */
    @POST("/api/question/forecast")
    Observable<BLForecastBean> questionForecast(@Body RequestBody body);

    /*
    获取订单详情
     */
    @POST("/api/member/orderDetail")
    Observable<BLOrderDetailBean> orderDetail(@Body RequestBody body);

    /*
    关闭订单
     */
    @POST("/api/member/orderClose")
    Observable<BLOrderCloseBean> orderClose(@Body RequestBody body);

}
