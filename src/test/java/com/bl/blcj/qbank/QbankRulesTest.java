/*
 * Drives the app under Robolectric against the server held by ServerRule to check the question
 * bank's edge rules. A mock exam handed in through the API shows its report from the exam list,
 * and paging still loads more rows. A note refuses an image whose upload is rejected and stops at
 * four images. Practice asks for an answer before checking, and a second favourite tap undoes the
 * first. Each test logs in, then walks the screens with the static helpers of QbankTest, waiting
 * with ServerRule.await for conditions that the asynchronous server replies make true.
 */
package com.bl.blcj.qbank;

import static com.bl.blcj.qbank.QbankTest.drawn;
import static com.bl.blcj.qbank.QbankTest.hub;
import static com.bl.blcj.qbank.QbankTest.hubController;
import static com.bl.blcj.qbank.QbankTest.layout;
import static com.bl.blcj.qbank.QbankTest.option;
import static com.bl.blcj.qbank.QbankTest.pickImage;
import static com.bl.blcj.qbank.QbankTest.pullUp;
import static com.bl.blcj.qbank.QbankTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.AppDriver;
import com.bl.blcj.R;
import com.bl.blcj.ServerRule;
import com.bl.blcj.activity.BLCollectionActivity;
import com.bl.blcj.activity.BLHomeActivity;
import com.bl.blcj.activity.BLLiShiActivity;
import com.bl.blcj.activity.BLYueKaoActivity;
import com.bl.blcj.activity.dati.BLDatiAddNodeActivity;
import com.bl.blcj.activity.dati.BLDatiBaoGaoActivity;
import com.bl.blcj.activity.dati.DatiActivity;
import com.bl.blcj.api.AnswerUploadApi;
import com.bl.blcj.api.PaperQuestionApi;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.httpbean.BLYueKaoUpAllAnswerBean;
import com.bl.blcj.httpbean.PaperQuestionListBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Rules and error paths the question-bank tests rest on. */
@RunWith(RobolectricTestRunner.class)
public class QbankRulesTest {
    /**
     * JUnit builds a new test instance for each test method, and so a new ServerRule for each
     * test.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void handedInMockExamOpensItsReportAndNextPageLoads() throws Exception {
        BLHomeActivity home = AppDriver.loginToHome(rule);
        // The exam is started through the API, not the screens; the log_id in the reply names the
        // attempt that the upload below hands in.
        ServerRule.Result<PaperQuestionListBean> paper = new ServerRule.Result<>();
        new PaperQuestionApi().getTestPaper("t2", paper);
        String logId = paper.await().bean.getData().getLog_id();
        ServerRule.Result<BLYueKaoUpAllAnswerBean> handedIn = new ServerRule.Result<>();
        // Handing in one answer for question q2 marks this exam as handed in before the list
        // screen ever loads, so its row can show the report button.
        new AnswerUploadApi().uploadYueKaoAnswers(logId,
                new JSONArray().put(new JSONObject().put("question_id", "q2").put("answer", "B")), handedIn);
        assertNull(handedIn.await().failure);

        BLYueKaoActivity exams = hubController(home, R.id.study_yuekao, BLYueKaoActivity.class).get();
        RecyclerView rows = exams.findViewById(R.id.yuekao_recyclerView);
        // The first page holds ten rows; the wait comes before layout because the rows only become
        // children of the RecyclerView once it is measured and laid out.
        ServerRule.await(() -> rows.getAdapter().getItemCount() == 10);
        layout(exams);
        // Row 0 is an exam not yet taken; row 1 is the one handed in above.
        assertEquals("开始考试", ((TextView) rows.getChildAt(0).findViewById(R.id.item_exam_button)).getText().toString());
        assertEquals("查看报告", ((TextView) rows.getChildAt(1).findViewById(R.id.item_exam_button)).getText().toString());
        rows.getChildAt(1).performClick();
        BLDatiBaoGaoActivity report = AppDriver.next(BLDatiBaoGaoActivity.class);
        ServerRule.await(() -> text(report, R.id.baogao_score).equals("33分"));

        // The list still pages after the report was opened: a pull up fetches the second page and
        // the count goes from 10 to 12.
        pullUp(exams.findViewById(R.id.yuekao_refreshlayout));
        ServerRule.await(() -> rows.getAdapter().getItemCount() == 12);
    }

    @Test
    public void refusedNoteImageIsNotAddedAndAFifthImageIsNotPicked() throws Exception {
        AppDriver.loginToHome(rule).findViewById(R.id.study_kaodian).performClick();
        drawn(DatiActivity.class, "1/5").findViewById(R.id.dati_addnote).performClick();
        BLDatiAddNodeActivity note = AppDriver.next(BLDatiAddNodeActivity.class);
        // pickImage expects the album pick to be started at once, so the storage read permission
        // is granted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        String token = UserSession.getToken();
        // With the real token swapped for a rejected one, the image upload fails: the toast asks
        // for a login and the count stays hidden, so a failed upload adds no image.
        UserSession.setToken("expired");
        pickImage(note, "x.jpg");
        ServerRule.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, note.findViewById(R.id.addnode_number_text).getVisibility());
        // The saved token is restored so that the four picks below succeed.
        UserSession.setToken(token);
        // Each wait must finish before the next pick, so the counter moves 1/4, 2/4, 3/4, 4/4 in
        // order.
        for (int n = 1; n <= 4; n++) {
            pickImage(note, n + ".jpg");
            String count = n + "/4";
            ServerRule.await(() -> text(note, R.id.addnode_number_text).equals(count));
        }
        // getNextStartedActivityForResult removes each entry it returns, so the empty loop drains
        // the queue and the assertNull below sees only what the fifth tap starts.
        while (shadowOf(note).getNextStartedActivityForResult() != null) {
            // forget the activities started so far
        }
        // At four images a fifth tap shows the limit toast and starts no picker.
        note.findViewById(R.id.addnode_tupian_btn).performClick();
        assertEquals("最多上传四张图片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(note).getNextStartedActivityForResult());
        shadowOf(android.os.Looper.getMainLooper()).idle(); // lets ButterKnife's click debouncing re-enable clicks
    }

    @Test
    public void practiceAsksForAnAnswerBeforeCheckingAndKeepsTheCheckedOne() {
        AppDriver.loginToHome(rule).findViewById(R.id.study_kaodian).performClick();
        DatiActivity dati = drawn(DatiActivity.class, "1/5");
        // On the single-choice question the first tap (A) is checked at once; the second tap does
        // not replace the kept answer, so the analysis still shows A.
        option(dati, 0);
        option(dati, 1);
        assertTrue(text(dati, R.id.dati_analysis).startsWith("正确答案：B\n你的答案：A"));
        dati.findViewById(R.id.dati_next).performClick();
        // On the multiple-choice question two taps on option 0 select it and then deselect it,
        // leaving nothing chosen, so confirm shows a toast and the analysis stays hidden.
        option(dati, 0);
        option(dati, 0);
        dati.findViewById(R.id.dati_confirm).performClick();
        assertEquals("请先作答", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, dati.findViewById(R.id.dati_analysis).getVisibility());
        // A and B are chosen and confirmed, so the analysis compares AB with the right ABC.
        option(dati, 0);
        option(dati, 1);
        dati.findViewById(R.id.dati_confirm).performClick();
        assertTrue(text(dati, R.id.dati_analysis).startsWith("正确答案：ABC\n你的答案：AB"));
    }

    @Test
    public void secondFavouriteTapRemovesItAndAFinishedPracticeOpensItsReport() {
        BLHomeActivity home = AppDriver.loginToHome(rule);
        home.findViewById(R.id.study_kaodian).performClick();
        DatiActivity dati = drawn(DatiActivity.class, "1/5");
        // The two taps toggle the favourite: the first adds it and the second removes it, each
        // confirmed by a toast once the server replies.
        dati.findViewById(R.id.dati_collect).performClick();
        ServerRule.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        dati.findViewById(R.id.dati_collect).performClick();
        ServerRule.await(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        // These answers are the ones the report below scores 100分. The fifth question is
        // single-choice, so it is checked on the tap alone.
        option(dati, 1);
        dati.findViewById(R.id.dati_next).performClick();
        option(dati, 0);
        option(dati, 1);
        option(dati, 2);
        dati.findViewById(R.id.dati_confirm).performClick();
        dati.findViewById(R.id.dati_next).performClick();
        ((EditText) dati.findViewById(R.id.dati_edit)).setText("借贷");
        dati.findViewById(R.id.dati_confirm).performClick();
        dati.findViewById(R.id.dati_next).performClick();
        option(dati, 0);
        option(dati, 1);
        option(dati, 3);
        dati.findViewById(R.id.dati_confirm).performClick();
        dati.findViewById(R.id.dati_next).performClick();
        option(dati, 0);
        assertTrue(text(dati, R.id.dati_index).startsWith("5/5 "));

        BLCollectionActivity favourites = hub(home, R.id.study_collection, BLCollectionActivity.class);
        // Because the favourite was removed, the favourites list shows only the empty text.
        ServerRule.await(() -> AppDriver.texts(favourites).contains("暂无数据"));
        BLLiShiActivity history = hub(home, R.id.study_lianxilishi, BLLiShiActivity.class);
        // The history screen's list lives in its first fragment, not in the activity's own layout.
        RecyclerView logs = history.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lishi_recyclerview);
        ServerRule.await(() -> logs.getAdapter().getItemCount() == 1);
        layout(history);
        assertEquals("已完成", ((TextView) logs.getChildAt(0).findViewById(R.id.item_lishi_wancheng)).getText().toString());
        // A finished practice log opens its report, not the answering screen.
        logs.getChildAt(0).performClick();
        BLDatiBaoGaoActivity report = AppDriver.next(BLDatiBaoGaoActivity.class);
        ServerRule.await(() -> text(report, R.id.baogao_score).equals("100分"));
    }
}
