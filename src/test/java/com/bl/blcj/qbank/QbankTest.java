/*
 * Drives the question bank end to end under Robolectric against the server held by ServerRule.
 * Each test logs in with AppDriver, walks from the study tab into a screen, answers on
 * DatiActivity, hands in from the answer card and reads the report. The app starts screens and
 * AppDriver.next picks them up. A screen started for a result does not report back by itself: the
 * test hands its result to the caller with returned. List rows only exist after layout, so tests
 * call layout after the data has arrived and before reading children. The static helpers at the
 * end are shared with QbankRulesTest.
 */
package com.bl.blcj.qbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.AppDriver;
import com.bl.blcj.R;
import com.bl.blcj.ServerRule;
import com.bl.blcj.activity.BLBiJiActivity;
import com.bl.blcj.activity.BLCollectionActivity;
import com.bl.blcj.activity.BLErrorTiLXActivity;
import com.bl.blcj.activity.BLHomeActivity;
import com.bl.blcj.activity.BLImageLookActivity;
import com.bl.blcj.activity.BLLiShiActivity;
import com.bl.blcj.activity.BLMoNiActivity;
import com.bl.blcj.activity.BLPaperDetailActivity;
import com.bl.blcj.activity.BLWholeActivity;
import com.bl.blcj.activity.BLYueKaoActivity;
import com.bl.blcj.activity.BLZhangJieZNActivity;
import com.bl.blcj.activity.BLZhenTiActivity;
import com.bl.blcj.activity.dati.BLDaTiKaActivity;
import com.bl.blcj.activity.dati.BLDatiAddNodeActivity;
import com.bl.blcj.activity.dati.BLDatiBaoGaoActivity;
import com.bl.blcj.activity.dati.DatiActivity;
import com.bl.blcj.api.QuestionApi;
import com.bl.blcj.httpbean.BLAddNodeBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The question bank, each test from the app's start through its own screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class QbankTest {
    /**
     * Tests reach the server's data through rule.server.state(), both to change what it answers
     * and to check the records it kept.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void chapterSectionAnsweredAndHandedInCountsInTheTree() {
        BLHomeActivity home = AppDriver.loginToHome(rule);
        BLZhangJieZNActivity tree = hub(home, R.id.stydy_zhangjie, BLZhangJieZNActivity.class);
        ExpandableListView sections = expandFirstChapter(tree);
        // Before any answer the first section reads 0 of 3; the message argument prints all the
        // screen's text if the check fails.
        assertTrue(AppDriver.texts(tree), AppDriver.texts(tree).contains("第一节 会计的概念\n0/3道"));
        // Child 0 of the chapter list is the chapter row itself, so child 1 is its first section.
        sections.getChildAt(1).performClick();
        DatiActivity dati = drawn(DatiActivity.class, "1/3");
        option(dati, 0);
        dati.findViewById(R.id.dati_next).performClick();
        option(dati, 1);
        dati.findViewById(R.id.dati_next).performClick();
        option(dati, 0);
        option(dati, 1);
        option(dati, 2);
        // Next on the last question opens the answer card rather than another question.
        dati.findViewById(R.id.dati_next).performClick();
        handIn(dati, AppDriver.next(BLDaTiKaActivity.class));
        BLDatiBaoGaoActivity report = AppDriver.next(BLDatiBaoGaoActivity.class);
        ServerRule.await(() -> text(report, R.id.baogao_score).equals("100分"));

        // Opening the tree again reloads it: the section now reads 3/3, and the course total reads
        // 3/9 because it also counts the course's other sections.
        BLZhangJieZNActivity again = hub(home, R.id.stydy_zhangjie, BLZhangJieZNActivity.class);
        expandFirstChapter(again);
        assertTrue(AppDriver.texts(again), AppDriver.texts(again).contains("会计基础\n3/9道"));
        assertTrue(AppDriver.texts(again).contains("第一节 会计的概念\n3/3道"));
    }

    @Test
    public void studyShortcutsOpenPastPapersKeyPointsAndSimulatedExams() {
        BLHomeActivity home = AppDriver.loginToHome(rule);
        home.findViewById(R.id.study_zhenti).performClick();
        BLZhenTiActivity papers = AppDriver.next(BLZhenTiActivity.class);
        ListView list = papers.findViewById(R.id.zhenti_listview);
        // Both papers must be loaded before reading; each row joins the paper's name with its done
        // and total counts.
        ServerRule.await(() -> list.getCount() == 2);
        assertEquals("2019年会计基础真题  (0/6道)", list.getItemAtPosition(0));
        // performItemClick with a null view still calls the list's item listener with position 0.
        list.performItemClick(null, 0, 0);
        drawn(DatiActivity.class, "1/6");

        home.findViewById(R.id.study_kaodian).performClick();
        DatiActivity keyPoints = drawn(DatiActivity.class, "1/5");
        // In key-point practice a single-choice tap is checked at once and the analysis appears.
        option(keyPoints, 0);
        assertEquals(View.VISIBLE, keyPoints.findViewById(R.id.dati_analysis).getVisibility());
        assertTrue(text(keyPoints, R.id.dati_analysis).startsWith("正确答案：B\n你的答案：A"));

        home.findViewById(R.id.study_gonggu).performClick();
        BLMoNiActivity simulated = AppDriver.next(BLMoNiActivity.class);
        ListView exams = simulated.findViewById(R.id.zhenti_listview);
        ServerRule.await(() -> exams.getCount() == 1);
        exams.performItemClick(null, 0, 0);
        drawn(DatiActivity.class, "1/5");
    }

    @Test
    public void answeringChoicesAndShortAnswerFavouriteReportAndCard() {
        AppDriver.loginToHome(rule).findViewById(R.id.study_kaodian).performClick();
        DatiActivity dati = drawn(DatiActivity.class, "1/5");
        option(dati, 1);
        // Option 1 is B, the right answer, so both lines of the analysis show B.
        assertTrue(text(dati, R.id.dati_analysis).startsWith("正确答案：B\n你的答案：B"));
        dati.findViewById(R.id.dati_next).performClick();
        // The multiple-choice answer is only checked after confirm, once all three options are
        // chosen.
        option(dati, 0);
        option(dati, 1);
        option(dati, 2);
        dati.findViewById(R.id.dati_confirm).performClick();
        assertTrue(text(dati, R.id.dati_analysis).startsWith("正确答案：ABC\n你的答案：ABC"));
        dati.findViewById(R.id.dati_next).performClick();
        ((EditText) dati.findViewById(R.id.dati_edit)).setText("借贷");
        dati.findViewById(R.id.dati_confirm).performClick();
        assertTrue(text(dati, R.id.dati_analysis).startsWith("正确答案：借贷\n你的答案：借贷"));

        dati.findViewById(R.id.dati_collect).performClick();
        ServerRule.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        dati.findViewById(R.id.dati_feedback).performClick();
        // The feedback dialog's input has no id that the test uses, so find looks up the first
        // EditText in its decor view; the positive button submits it.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), EditText.class)).setText("选项排版有误");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ServerRule.await(() -> "提交成功，感谢您的纠错".equals(ShadowToast.getTextOfLatestToast()));

        dati.findViewById(R.id.dati_datika).performClick();
        BLDaTiKaActivity card = AppDriver.next(BLDaTiKaActivity.class);
        // A card opened during practice hides the hand-in button.
        assertEquals(View.GONE, card.findViewById(R.id.datika_jiaojuan_btn).getVisibility());
        layout(card);
        // The single-choice group holds questions 1 and 5, so cell (0,0) is question 1, answered
        // right, and cell (0,1) is question 5, still unanswered.
        assertTrue(AppDriver.texts(card), AppDriver.texts(card).contains("单项选择题\n1\n5\n多项选择题\n2\n4\n简答题\n3\n"));
        assertEquals(color(card, R.color.colorDatiChoiceRight), cellColor(card, 0, 0));
        assertEquals(color(card, R.color.qbank_undo), cellColor(card, 0, 1));
    }

    @Test
    public void answerCardJumpsBackAndWarnsBeforeHandingIn() {
        DatiActivity dati = pastPaper(AppDriver.loginToHome(rule), 1, "1/3");
        option(dati, 0);
        dati.findViewById(R.id.dati_datika).performClick();
        BLDaTiKaActivity card = AppDriver.next(BLDaTiKaActivity.class);
        layout(card);
        // In a past paper an answered cell shows the theme colour, not the right-answer colour,
        // because answers are not checked before hand-in.
        assertEquals(color(card, R.color.colorTheme), cellColor(card, 0, 0));
        // Here the single-choice group holds questions 1 and 3, so tapping cell (0,1) ends the
        // card and returns the answering screen to question 3.
        cell(card, 0, 1).performClick();
        returned(dati, card);
        assertTrue(text(dati, R.id.dati_index).startsWith("3/3 "));
        option(dati, 0);
        dati.findViewById(R.id.dati_datika).performClick();
        BLDaTiKaActivity card2 = AppDriver.next(BLDaTiKaActivity.class);
        // Question 2 is still unanswered, so hand-in first shows a warning; its positive button
        // hands in and finishes the card.
        card2.findViewById(R.id.datika_jiaojuan_btn).performClick();
        android.app.Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("你还有题目未做完，确定交卷吗？", ((TextView) warning.findViewById(R.id.common_dialog_message)).getText().toString());
        warning.findViewById(R.id.common_dialog_positive).performClick();
        returned(dati, card2);
        BLDatiBaoGaoActivity report = AppDriver.next(BLDatiBaoGaoActivity.class);
        // Two of three answers are right: 2/3 is 66.7%, shown as 67分.
        ServerRule.await(() -> text(report, R.id.baogao_score).equals("67分"));
    }

    @Test
    public void reportShowsTheComputedScoreAndOnlyTheWrongAnswers() {
        DatiActivity dati = pastPaper(AppDriver.loginToHome(rule), 1, "1/3");
        // Only the first answer is right; the typed short answer and option B are both wrong.
        option(dati, 0);
        dati.findViewById(R.id.dati_next).performClick();
        ((EditText) dati.findViewById(R.id.dati_edit)).setText("十年");
        dati.findViewById(R.id.dati_next).performClick();
        option(dati, 1);
        dati.findViewById(R.id.dati_next).performClick();
        BLDaTiKaActivity card = AppDriver.next(BLDaTiKaActivity.class);
        card.findViewById(R.id.datika_jiaojuan_btn).performClick();
        returned(dati, card);
        BLDatiBaoGaoActivity report = AppDriver.next(BLDatiBaoGaoActivity.class);
        ServerRule.await(() -> text(report, R.id.baogao_score).equals("33分"));
        // One of three right gives 33分 and 33%; the time used varies, so only the text before it
        // is checked.
        assertTrue(text(report, R.id.baogao_detail).startsWith("2020年财经法规真题\n共3道  答对1道  答错2道\n正确率：33%\n用时："));
        // The wrong-answer button opens only the two wrong questions, in order, each showing the
        // right answer and the answer given.
        report.findViewById(R.id.baogao_error).performClick();
        DatiActivity wrong = drawn(DatiActivity.class, "1/2");
        assertTrue(text(wrong, R.id.dati_analysis).startsWith("正确答案：永久\n你的答案：十年"));
        wrong.findViewById(R.id.dati_next).performClick();
        assertTrue(text(wrong, R.id.dati_analysis).startsWith("正确答案：A\n你的答案：B"));
    }

    @Test
    public void mockExamsPagedThenDetailStartHandInAndReport() {
        // The controller is kept so that pause and resume can later be run on the same list
        // screen.
        ActivityController<BLYueKaoActivity> list = hubController(AppDriver.loginToHome(rule), R.id.study_yuekao, BLYueKaoActivity.class);
        BLYueKaoActivity exams = list.get();
        RecyclerView rows = exams.findViewById(R.id.yuekao_recyclerView);
        ServerRule.await(() -> rows.getAdapter().getItemCount() == 10);
        layout(exams);
        pullUp(exams.findViewById(R.id.yuekao_refreshlayout));
        // A pull up fetches the second page, taking the count from 10 to 12.
        ServerRule.await(() -> rows.getAdapter().getItemCount() == 12);
        layout(exams);
        // The row is tapped by adapter position, which stays 0 whatever the layout has done with
        // the children.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        BLPaperDetailActivity detail = AppDriver.next(BLPaperDetailActivity.class);
        ServerRule.await(() -> text(detail, R.id.paper_details_count_textview).equals("3道"));
        assertEquals("60分钟", text(detail, R.id.paper_details_time_textview));
        assertEquals("100分", text(detail, R.id.paper_details_manfen_textview));
        detail.findViewById(R.id.paper_start_button).performClick();
        DatiActivity dati = drawn(DatiActivity.class, "1/3");
        option(dati, 0);
        dati.findViewById(R.id.dati_next).performClick();
        option(dati, 1);
        dati.findViewById(R.id.dati_next).performClick();
        ((EditText) dati.findViewById(R.id.dati_edit)).setText("借贷");
        dati.findViewById(R.id.dati_next).performClick();
        BLDaTiKaActivity card = AppDriver.next(BLDaTiKaActivity.class);
        card.findViewById(R.id.datika_jiaojuan_btn).performClick();
        returned(dati, card);
        BLDatiBaoGaoActivity report = AppDriver.next(BLDatiBaoGaoActivity.class);
        ServerRule.await(() -> text(report, R.id.baogao_score).equals("100分"));

        // After resume the first row's button changes to the report label once fresh data arrives;
        // layout runs inside the wait so the row is redrawn on each check. The count stays at 12,
        // so both loaded pages remain.
        list.pause().resume();
        ServerRule.await(() -> {
            layout(exams);
            return "查看报告".equals(((TextView) rows.getChildAt(0).findViewById(R.id.item_exam_button)).getText().toString());
        });
        assertEquals(12, rows.getAdapter().getItemCount());

        // the exams withdrawn: a pull down shows none of the old rows
        rule.server.state().data.add("qbank_tests", new JsonArray());
        PtrFrameLayout pull = exams.findViewById(R.id.yuekao_refreshlayout);
        // The handler stored in the refresh layout is called directly through reflection, which
        // runs the same refresh as a pull down without a gesture.
        ReflectionHelpers.<PtrHandler>getField(pull, "mPtrHandler").onRefreshBegin(pull);
        ServerRule.await(() -> rows.getAdapter().getItemCount() == 0);
        assertTrue(AppDriver.texts(exams), AppDriver.texts(exams).contains("暂无数据"));
    }

    @Test
    public void noteWithTextAndImagesIsSavedAndListed() throws IOException {
        BLHomeActivity home = AppDriver.loginToHome(rule);
        home.findViewById(R.id.study_kaodian).performClick();
        DatiActivity dati = drawn(DatiActivity.class, "1/5");
        dati.findViewById(R.id.dati_addnote).performClick();
        BLDatiAddNodeActivity note = AppDriver.next(BLDatiAddNodeActivity.class);
        ((EditText) note.findViewById(R.id.title_editext)).setText("空间范围：会计主体");
        // The counter counts characters: the title has 9, out of 500.
        assertEquals("9/500字", text(note, R.id.addnode_zishu));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        pickImage(note, "a.jpg");
        ServerRule.await(() -> text(note, R.id.addnode_number_text).equals("1/4"));
        pickImage(note, "b.jpg");
        ServerRule.await(() -> text(note, R.id.addnode_number_text).equals("2/4"));

        layout(note);
        RecyclerView images = note.findViewById(R.id.image_recyclerview);
        // Tapping the first image starts the image viewer; the intent is sent through a parcel so
        // that the viewer gets its extras as copies.
        images.getChildAt(0).findViewById(R.id.item_addnode_image).performClick();
        Intent lookIntent = parcelled(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        BLImageLookActivity look = Robolectric.buildActivity(BLImageLookActivity.class, lookIntent).setup().get();
        look.onBackPressed();
        // Back in the viewer sets result code 2008, which is handed back to the note screen
        // together with the viewer's result intent.
        assertEquals(2008, shadowOf(look).getResultCode());
        shadowOf(note).receiveResult(lookIntent, 2008, parcelled(shadowOf(look).getResultIntent()));
        layout(note);
        // Both images remain after the viewer returns; deleting the second one then brings the
        // counter back to 1/4.
        assertEquals(2, images.getChildCount());
        images.getChildAt(1).findViewById(R.id.item_addnode_delete).performClick();
        ServerRule.await(() -> text(note, R.id.addnode_number_text).equals("1/4"));
        // Saving finishes the note screen; once its result is returned, the answering screen shows
        // the note, with the text as child 0 and two children in all.
        note.findViewById(R.id.tile_baocun).performClick();
        returned(dati, note);
        LinearLayout shown = dati.findViewById(R.id.dati_note);
        assertEquals("空间范围：会计主体", ((TextView) shown.getChildAt(0)).getText().toString());
        assertEquals(2, shown.getChildCount());

        BLBiJiActivity notes = hub(home, R.id.studu_biji, BLBiJiActivity.class);
        RecyclerView rows = notes.findViewById(R.id.collection_recycleview);
        ServerRule.await(() -> rows.getAdapter().getItemCount() == 1);
        layout(notes);
        assertTrue(AppDriver.texts(notes), AppDriver.texts(notes).contains("空间范围：会计主体"));
        // The listed note carries the one image left after the delete.
        assertEquals(1, ((RecyclerView) rows.getChildAt(0).findViewById(R.id.item_node_imagelist)).getAdapter().getItemCount());

        // the note's text cleared, its image kept, its question's stem shortened: the row refreshed shows the
        // short stem and no text
        String question = rule.server.state().members.values().iterator().next().getAsJsonObject("qbank_notes").keySet().iterator().next();
        // The stem is shortened and the note text cleared through the API; the wait on cleared
        // makes sure the change is stored before the refresh below.
        stem(question, "总论");
        ServerRule.Result<BLAddNodeBean> cleared = new ServerRule.Result<>();
        new QuestionApi().addQuestionComment(question, "", cleared);
        cleared.await();
        PtrFrameLayout pull = notes.findViewById(R.id.collection_refreshlayout);
        ReflectionHelpers.<PtrHandler>getField(pull, "mPtrHandler").onRefreshBegin(pull);
        // Layout runs inside the wait so that the refreshed row is rebound before its visibility
        // is read.
        ServerRule.await(() -> {
            layout(notes);
            return rows.getChildAt(0).findViewById(R.id.item_node_title_text).getVisibility() == View.GONE;
        });
        assertEquals("总论", ((TextView) rows.getChildAt(0).findViewById(R.id.item_node_tigan_text)).getText().toString());
        // a stem left empty: the row shows none
        stem(question);
        ReflectionHelpers.<PtrHandler>getField(pull, "mPtrHandler").onRefreshBegin(pull);
        ServerRule.await(() -> {
            layout(notes);
            return rows.getChildAt(0).findViewById(R.id.item_node_tigan_text).getVisibility() == View.GONE;
        });
    }

    /** Gives the catalogue's question this stem: the server's answers show it from now on. */
    private void stem(String question, String... text) {
        // Every catalogue entry whose id matches gets its title replaced by a JSON array of the
        // given strings; with no strings the title becomes an empty array, and if no id matches
        // nothing changes.
        for (JsonElement q : rule.server.state().data.getAsJsonArray("qbank_questions")) {
            if (q.getAsJsonObject().get("id").getAsString().equals(question)) {
                JsonArray stem = new JsonArray();
                for (String t : text) {
                    stem.add(t);
                }
                q.getAsJsonObject().add("title", stem);
            }
        }
    }

    @Test
    public void wrongQuestionsFavouritesHistoryAndStatistics() {
        BLHomeActivity home = AppDriver.loginToHome(rule);
        home.findViewById(R.id.study_kaodian).performClick();
        DatiActivity dati = drawn(DatiActivity.class, "1/5");
        // Option 0 is a wrong answer, which makes this question appear in the wrong-question list.
        option(dati, 0);
        dati.findViewById(R.id.dati_collect).performClick();
        ServerRule.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        BLErrorTiLXActivity wrong = hub(home, R.id.study_cuotilianxi, BLErrorTiLXActivity.class);
        RecyclerView rows = wrong.findViewById(R.id.collection_recycleview);
        ServerRule.await(() -> rows.getAdapter().getItemCount() == 1);
        layout(wrong);
        assertTrue(AppDriver.texts(wrong), AppDriver.texts(wrong).startsWith("错题练习\n单项选择题\n会计主体假设界定了会计核算的（　）。\n"));
        // The wrong count for the question is 1.
        assertEquals("1", ((TextView) rows.getChildAt(0).findViewById(R.id.error_zuocuo_text)).getText().toString());
        // The view button opens that question alone; the site-wide line appears once the
        // statistics arrive: one answer so far, 0% right.
        rows.getChildAt(0).findViewById(R.id.error_chakan_btn).performClick();
        DatiActivity view = drawn(DatiActivity.class, "1/1");
        ServerRule.await(() -> text(view, R.id.dati_analysis).endsWith("全站作答1次，正确率0%"));
        // Redoing it with option 1, the right B, stores a second record; after that the
        // wrong-question list is empty.
        rows.getChildAt(0).findViewById(R.id.error_chongzuo_btn).performClick();
        option(drawn(DatiActivity.class, "1/1"), 1);
        ServerRule.await(() -> rule.server.state().members.values().iterator().next().getAsJsonArray("qbank_records").size() == 2);
        BLErrorTiLXActivity again = hub(home, R.id.study_cuotilianxi, BLErrorTiLXActivity.class);
        ServerRule.await(() -> AppDriver.texts(again).contains("暂无数据"));

        BLCollectionActivity favourites = hub(home, R.id.study_collection, BLCollectionActivity.class);
        // The recent favourites are in the first fragment; the all-favourites button moves the
        // pager to page 1.
        RecyclerView recent = favourites.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.collection_recycleview);
        ServerRule.await(() -> recent.getAdapter().getItemCount() == 1);
        favourites.findViewById(R.id.study_quanbucollection).performClick();
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) favourites.findViewById(R.id.study_viewpager)).getCurrentItem());

        BLLiShiActivity history = hub(home, R.id.study_lianxilishi, BLLiShiActivity.class);
        RecyclerView logs = history.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lishi_recyclerview);
        ServerRule.await(() -> logs.getAdapter().getItemCount() == 1);
        layout(history);
        // The practice left at question 1 is logged as unfinished.
        assertEquals("未完成", ((TextView) logs.getChildAt(0).findViewById(R.id.item_lishi_wancheng)).getText().toString());
        // Tapping the log resumes at question 1 with option 0 highlighted in the theme colour, so
        // the earlier answer is restored.
        logs.getChildAt(0).performClick();
        DatiActivity resumed = drawn(DatiActivity.class, "1/5");
        assertEquals(color(resumed, R.color.colorTheme), ((android.graphics.drawable.ColorDrawable)
                ((LinearLayout) resumed.findViewById(R.id.dati_options)).getChildAt(0).getBackground()).getColor());
    }

    /** Taps the question-bank entry on the study tab, then the hub entry. */
    static <T extends Activity> T hub(BLHomeActivity home, int entry, Class<T> type) {
        // The hub is opened fresh on each call, so repeated calls open a new hub and a new target
        // screen.
        home.findViewById(R.id.study_qb).performClick();
        AppDriver.next(BLWholeActivity.class).findViewById(entry).performClick();
        return AppDriver.next(type);
    }

    /** As hub, keeping the screen's controller (to pause and resume it). */
    static <T extends Activity> ActivityController<T> hubController(BLHomeActivity home, int entry, Class<T> type) {
        home.findViewById(R.id.study_qb).performClick();
        AppDriver.next(BLWholeActivity.class).findViewById(entry).performClick();
        // The target is built from the application's next started intent instead of
        // AppDriver.next, which keeps its controller for lifecycle calls.
        return Robolectric.buildActivity(type, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    /** The past paper at position from the study tab's shortcut, drawn. */
    static DatiActivity pastPaper(BLHomeActivity home, int position, String first) {
        home.findViewById(R.id.study_zhenti).performClick();
        ListView papers = AppDriver.next(BLZhenTiActivity.class).findViewById(R.id.zhenti_listview);
        // The list fills after a server reply, so both papers must be there before the click;
        // position 1 is the second paper.
        ServerRule.await(() -> papers.getCount() == 2);
        papers.performItemClick(null, position, 0);
        return drawn(DatiActivity.class, first);
    }

    /** The answering screen the app started last, once its first question shows "index/count". */
    static <T extends Activity> T drawn(Class<T> type, String first) {
        T dati = AppDriver.next(type);
        // The space after the prefix stops "1/3" from matching an index such as "1/30".
        ServerRule.await(() -> text(dati, R.id.dati_index).startsWith(first + " "));
        return dati;
    }

    /** Expands the first course and its first chapter; returns the chapter's list (row 0 chapter, then sections). */
    static ExpandableListView expandFirstChapter(BLZhangJieZNActivity tree) {
        ExpandableListView courses = tree.findViewById(R.id.zhangjie_listview);
        ServerRule.await(() -> courses.getExpandableListAdapter().getGroupCount() == 2);
        courses.expandGroup(0);
        layout(tree);
        // With course 0 expanded, child 0 of the courses list is the course row and child 1 is its
        // nested chapter list; layout after each expand creates the new children.
        ExpandableListView chapters = (ExpandableListView) courses.getChildAt(1);
        chapters.expandGroup(0);
        layout(tree);
        return chapters;
    }

    /**
     * n counts from 0 in the options row, so 0 is A and 1 is B, as the analyses in the tests show.
     */
    static void option(Activity dati, int n) {
        ((LinearLayout) dati.findViewById(R.id.dati_options)).getChildAt(n).performClick();
    }

    /** Taps hand-in on the card, then gives the card's result to the answering screen. */
    static void handIn(DatiActivity dati, BLDaTiKaActivity card) {
        card.findViewById(R.id.datika_jiaojuan_btn).performClick();
        returned(dati, card);
    }

    /** Once the screen it started has finished, gives its result to the caller. */
    static void returned(Activity caller, Activity started) {
        // The card or note screen sets its result before finishing, so the result is read only
        // once isFinishing is true; the request intent handed back is the started screen's own
        // intent.
        ServerRule.await(started::isFinishing);
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    /** Picks an image file (a few KB) in the album the note screen opens. */
    static void pickImage(BLDatiAddNodeActivity note, String name) throws IOException {
        // Eight bytes are written to the cache directory, the last one taken from the name's first
        // character, so files picked in one test differ in content.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, (byte) name.charAt(0)});
        }
        note.findViewById(R.id.addnode_tupian_btn).performClick();
        // The picker must be an ACTION_PICK started for a result; the file's URI is returned to
        // the note screen as the result data with RESULT_OK.
        Intent pick = shadowOf(note).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(note).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Drags up on the refresh layout (load more). */
    static void pullUp(View layout) {
        // Down at y 1500, a move to 900 and up there: a 600-pixel upward drag within 100 ms, all
        // three events sharing the down time t.
        long t = android.os.SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 500, 1500, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 500, 900, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 500, 900, 0));
    }

    static View cell(BLDaTiKaActivity card, int group, int n) {
        // group is a row of the card's list and n a cell in that row's grid; both are children, so
        // the card must be laid out first.
        RecyclerView groups = card.findViewById(R.id.datika_recyclerview);
        return ((android.widget.GridLayout) groups.getChildAt(group).findViewById(R.id.item_datika_grid)).getChildAt(n);
    }

    static int cellColor(BLDaTiKaActivity card, int group, int n) {
        // The cell background must be a ColorDrawable; any other drawable makes the cast throw.
        return ((android.graphics.drawable.ColorDrawable) cell(card, group, n).getBackground()).getColor();
    }

    /** The intent as another activity gets it (extras copied through a parcel, as between activities on a device). */
    static Intent parcelled(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The position is rewound to 0 before reading so the copy starts at the first byte
        // written; recycle returns the parcel after use.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** The first view of the type in the tree. */
    static View find(View view, Class<?> type) {
        // Depth-first in child order, the view itself checked before its children; null when no
        // view in the tree has the type.
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static int color(Activity activity, int id) {
        return androidx.core.content.ContextCompat.getColor(activity, id);
    }

    static String text(Activity activity, int id) {
        // The view must be a TextView or one of its subclasses, or the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void layout(Activity activity) {
        // The decor view is measured at exactly 1080 by 1920 and laid out at that size, which
        // makes lists create and place their child views.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
