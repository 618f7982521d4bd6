/*
 * Drives the agent exam screens end to end under Robolectric against a stub backend: each test
 * signs in, stubs the backend replies it needs, starts a screen, taps through it and then checks
 * both what the screen shows and the exact JSON the app posted. Screens chain through started
 * intents, which next turns into live activities so that one flow can run on from the ticket page
 * to the card, the choice pages, the short answers and the result pages. Choice questions are
 * built as JSON by question and wrong, and RecyclerView rows are reached through row, which
 * scrolls and redraws before it looks up a holder.
 */
package com.lorvora.qywkclient.exam;

import static com.dev.app.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lorvora.qywkclient.AppTestBase;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.activity.EvaluationRegistrationWebViewActivity;
import com.lorvora.qywkclient.ui.activity.EvaluationSystemActivity;
import com.lorvora.qywkclient.ui.activity.EvaluationSystemProActivity;
import com.lorvora.qywkclient.ui.activity.EvaluationSystemQuestionActivity;
import com.lorvora.qywkclient.ui.activity.EvaluationSystemResultActivity;
import com.lorvora.qywkclient.ui.activity.EvaluationSystemShortAnswerActivity;
import com.lorvora.qywkclient.ui.activity.EvaluationSystemUserActivity;
import com.lorvora.qywkclient.ui.activity.EvaluationSystemWrongQuestionActivity;
import com.lorvora.qywkclient.ui.activity.MainActivity;
import com.lorvora.qywkclient.ui.activity.PersonalityEvaluationWebViewActivity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.ServerSocket;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The agent exam: the ticket from the "我的" tab, the examinee card, the multiple-choice pages, the
 * short answers, the score with the wrong answers, the mini-program QR page and the exam web pages
 * behind the home shortcuts.
 */
public class ExamTest extends AppTestBase {

    /**
     * A 16-character ticket that passes the length check; the 6-character "KS2024" below is
     * rejected.
     */
    private static final String TICKET = "KS20240601000001";

    @Test
    public void ticketFromMyTabOpensCardOrShortAnswers() {
        // Nothing is stubbed yet, so both bad tickets must be turned away on the page itself; the
        // later assertNull proves that no login request was sent.
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        text(main.getWindow().getDecorView(), "我的").performClick();
        frame();
        main.findViewById(R.id.rl_evaluation).performClick();
        Activity pro = next(main);
        assertTrue(pro instanceof EvaluationSystemProActivity);
        EditText ticket = pro.findViewById(R.id.edTest);
        View enter = pro.findViewById(R.id.btnEnter);
        enter.performClick();
        waitFor("the empty-ticket message", () -> "请输入准考证号".equals(ShadowToast.getTextOfLatestToast()));
        ticket.setText("KS2024");
        enter.performClick();
        waitFor("the length message", () -> "准考证位数不正确".equals(ShadowToast.getTextOfLatestToast()));
        // Neither the empty nor the short ticket reached the backend.
        assertNull(backend.last("evaluation/loginTest"));

        // A login reply of "0" sends the user to the examinee card, and the batch reply supplies
        // the batch id that later choice requests carry.
        ok("evaluation/loginTest", "0");
        ok("evaluation/batchIdTest", "{\"batchId\":\"B7\"}");
        ticket.setText(TICKET);
        NoDoubleClickUtil.initLastClickTime(); // taps within 0.5 s of the last one (of any test) are dropped
        enter.performClick();
        Activity card = next(pro);
        assertTrue(card instanceof EvaluationSystemUserActivity);
        assertEquals(TICKET, card.getIntent().getStringExtra("examNumber"));
        assertTrue(pro.isFinishing());
        // The batch id from the batch reply is stored in preferences, where the choice pages read
        // it back.
        assertEquals("B7", AppPreferenceImplUtil.getBatchId());
        // The login body carries the signed-in user, the ticket and the brand, while the batch
        // body below has the same fields without qywkUserId.
        assertEquals(JSON.parseObject("{\"userId\":\"1\",\"tokenId\":\"token-1\",\"qywkUserId\":\"1\",\"examNumber\":\""
                + TICKET + "\",\"qywkBrandId\":\"6\"}"), JSON.parseObject(backend.last("evaluation/loginTest").body));
        assertEquals(JSON.parseObject("{\"userId\":\"1\",\"tokenId\":\"token-1\",\"examNumber\":\"" + TICKET
                + "\",\"qywkBrandId\":\"6\"}"), JSON.parseObject(backend.last("evaluation/batchIdTest").body));

        // A login reply of "1" goes straight to the short answers, and unlike the card path it
        // leaves the ticket page open.
        ok("evaluation/loginTest", "1");
        main.findViewById(R.id.rl_evaluation).performClick();
        pro = next(main);
        ((EditText) pro.findViewById(R.id.edTest)).setText(TICKET);
        // Reset again because this tap follows the earlier enter tap within the same test.
        NoDoubleClickUtil.initLastClickTime();
        pro.findViewById(R.id.btnEnter).performClick();
        Activity answers = next(pro);
        assertTrue(answers instanceof EvaluationSystemShortAnswerActivity);
        assertEquals(TICKET, answers.getIntent().getStringExtra("examNumber"));
        assertFalse(pro.isFinishing());
    }

    @Test
    public void cardShowsExamineeAndStartsQuestions() {
        signIn();
        // The reply's name field holds the phone number and nickname holds the display name; the
        // card shows them under the phone and name labels respectively.
        ok("evaluation/userTest", "{\"name\":\"13900000001\",\"nickname\":\"张三\",\"headImage\":\"u/z.png\"}");
        Activity card = Robolectric.buildActivity(EvaluationSystemUserActivity.class,
                new Intent().putExtra("examNumber", TICKET)).setup().get();
        TextView name = card.findViewById(R.id.tvTestName);
        waitFor("the examinee", () -> "姓名: 张三".equals(name.getText().toString()));
        assertEquals("电话:13900000001", ((TextView) card.findViewById(R.id.tvTestPhone)).getText().toString());
        // The head image path is fetched from the backend under img/, which is how the test knows
        // the picture was requested.
        waitFor("the picture", () -> backend.last("img/u/z.png") != null);
        assertEquals(JSON.parseObject("{\"userId\":\"1\",\"tokenId\":\"token-1\",\"qywkUserId\":\"1\",\"examNumber\":\""
                + TICKET + "\"}"), JSON.parseObject(backend.last("evaluation/userTest").body));

        NoDoubleClickUtil.initLastClickTime();
        card.findViewById(R.id.btnAnswer).performClick();
        // Only the intent is checked here, so it is read directly rather than built into a screen
        // through next.
        Intent questions = shadowOf(card).getNextStartedActivity();
        assertEquals(EvaluationSystemQuestionActivity.class.getName(), questions.getComponent().getClassName());
        assertEquals(TICKET, questions.getStringExtra("examNumber"));
        assertTrue(card.isFinishing());
    }

    @Test
    public void choicePagesSubmitEveryAnswerBySortId() {
        signIn();
        // Stored in advance because the question page puts the batch id into every page request
        // and into the submission.
        AppPreferenceImplUtil.setBatchId("B7");
        // Page 1 holds a single-choice question (type 0) and a multiple-choice one (type 1); with
        // countPage 2 the adapter adds a footer row with the page counter and buttons, which gives
        // 3 items.
        ok("evaluation/showChoiceQuestion", "{\"countPage\":2,\"questionList\":["
                + question("101", "1", 0, "正品标签在哪里", "吊牌", "盒底") + ","
                + question("102", "2", 1, "哪些属于售后服务", "七天之内无理由退换货服务", "终身免费保养", "一年之内免费上门维修服务") + "]}");
        ok("evaluation/submitChoiceQuestions", "null");
        Activity exam = Robolectric.buildActivity(EvaluationSystemQuestionActivity.class,
                new Intent().putExtra("examNumber", TICKET)).setup().get();
        RecyclerView list = exam.findViewById(R.id.rvTest);
        waitFor("page 1", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertNotNull(text(row(list, 0), "正品标签在哪里"));
        assertNotNull(text(row(list, 2), "1/2"));
        assertNotNull(text(row(list, 2), "下一页"));

        // Only the first question is answered, so the next-page tap must be refused with the
        // unanswered toast and no request.
        tap(list, 0, R.id.cbB);
        tap(list, 2, R.id.btnNext);
        assertEquals("您还有未选择的题目", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) exam.findViewById(R.id.title_bar)).getChildAt(0).performClick();
        assertEquals("正在进行测评考试", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        exam.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(exam.isFinishing());

        // Ticking A and then C on the multiple-choice question keeps both, which is submitted
        // later as "A#C#".
        tap(list, 1, R.id.cbA);
        tap(list, 1, R.id.cbC);
        // Stubbed before the tap so that the page 2 request gets this reply; its first question
        // (type 2) carries pictures written as #$path# markers inside the question and option
        // text.
        ok("evaluation/showChoiceQuestion", "{\"countPage\":2,\"questionList\":["
                + question("103", "3", 2, "哪张是正品#$q/1.png#", "左图#$q/a.png#", "右图") + ","
                + question("104", "4", 3, "哪些是赠品", "袋子", "卡片", "手表") + "]}");
        tap(list, 2, R.id.btnNext);
        waitFor("page 2", () -> text(row(list, 2), "2/2") != null);
        assertNotNull(text(row(list, 2), "提交"));
        assertNotNull(text(row(list, 0), "哪张是正品"));
        assertNotNull(text(row(list, 0), "左图"));
        // The page 2 request lists the ids already shown (101 and 102) in idList, with pageSize 10
        // and the stored batch id.
        assertEquals(JSON.parseObject("{\"pageNum\":\"2\",\"pageSize\":\"10\",\"userId\":\"1\",\"tokenId\":\"token-1\","
                + "\"idList\":[101,102],\"examNumber\":\"" + TICKET + "\",\"qywkBrandId\":\"6\",\"batchId\":\"B7\"}"),
                JSON.parseObject(backend.last("evaluation/showChoiceQuestion").body));
        // Each #$path# marker is loaded from the backend under img/ with the resizing suffix
        // shown, while the visible text keeps only the words around it.
        waitFor("the pictures", () -> backend.last("img/q/1.png/1/w/300/h/300/q/75") != null
                && backend.last("img/q/a.png/1/w/300/h/300/q/75") != null);

        tap(list, 0, R.id.cbA);
        tap(list, 1, R.id.cbB);
        tap(list, 1, R.id.cbC);
        // Going back shows page 1 again with its earlier ticks: B on the first question and C
        // still on the second.
        tap(list, 2, R.id.btnPrevious);
        assertNotNull(text(row(list, 2), "1/2"));
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.cbB)).isChecked());
        assertFalse(((CheckBox) row(list, 0).findViewById(R.id.cbA)).isChecked());
        assertTrue(((CheckBox) row(list, 1).findViewById(R.id.cbC)).isChecked());
        // Moving forward again must not fetch page 2 a second time; the count of 2 requests below
        // checks this, and the ticks made on page 2 are still there.
        tap(list, 2, R.id.btnNext);
        assertTrue(((CheckBox) row(list, 1).findViewById(R.id.cbC)).isChecked());
        // On the last page the same button submits, which here triggers the submission and opens
        // the short answers.
        tap(list, 2, R.id.btnNext);

        Activity shortAnswers = next(exam);
        assertTrue(shortAnswers instanceof EvaluationSystemShortAnswerActivity);
        assertEquals(TICKET, shortAnswers.getIntent().getStringExtra("examNumber"));
        assertTrue(exam.isFinishing());
        assertEquals(2, count("evaluation/showChoiceQuestion"));
        // The map keys each question id to its letters: a single choice is sent as a bare letter,
        // such as "B" and "A", and each letter of a multiple choice is followed by #, such as
        // "A#C#" and "B#C#". sortIdMap pairs each id with its sortId.
        assertEquals(JSON.parseObject("{\"userId\":\"1\",\"tokenId\":\"token-1\",\"qywkUserId\":\"1\",\"examNumber\":\""
                + TICKET + "\",\"qywkBrandId\":\"6\",\"batchId\":\"B7\","
                + "\"sortIdMap\":{\"101\":\"1\",\"102\":\"2\",\"103\":\"3\",\"104\":\"4\"},"
                + "\"map\":{\"101\":\"B\",\"102\":\"A#C#\",\"103\":\"A\",\"104\":\"B#C#\"}}"),
                JSON.parseObject(backend.last("evaluation/submitChoiceQuestions").body));
    }

    @Test
    public void aMultipleChoiceChangedOnARevisitKeepsItsOtherTicks() {
        signIn();
        AppPreferenceImplUtil.setBatchId("B7");
        // A single multiple-choice question per page, so each page has 2 rows with the footer at
        // index 1.
        ok("evaluation/showChoiceQuestion", "{\"countPage\":2,\"questionList\":["
                + question("102", "1", 1, "哪些属于售后服务", "退换货", "保养", "维修") + "]}");
        ok("evaluation/submitChoiceQuestions", "null");
        Activity exam = Robolectric.buildActivity(EvaluationSystemQuestionActivity.class,
                new Intent().putExtra("examNumber", TICKET)).setup().get();
        RecyclerView list = exam.findViewById(R.id.rvTest);
        waitFor("page 1", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Question 102 gets A and C here; after the visit to page 2, tapping C again unticks it,
        // so the submission must send "A#" and not lose the A.
        tap(list, 0, R.id.cbA);
        tap(list, 0, R.id.cbC);
        ok("evaluation/showChoiceQuestion", "{\"countPage\":2,\"questionList\":["
                + question("104", "2", 1, "哪些是赠品", "袋子", "卡片") + "]}");
        tap(list, 1, R.id.btnNext);
        waitFor("page 2", () -> text(row(list, 1), "2/2") != null);
        tap(list, 0, R.id.cbB);
        tap(list, 1, R.id.btnPrevious);
        tap(list, 0, R.id.cbC);
        tap(list, 1, R.id.btnNext);
        // The first tap moves back to page 2, and the second submits from there.
        tap(list, 1, R.id.btnNext);
        assertTrue(next(exam) instanceof EvaluationSystemShortAnswerActivity);
        assertEquals(JSON.parseObject("{\"102\":\"A#\",\"104\":\"B#\"}"),
                JSON.parseObject(backend.last("evaluation/submitChoiceQuestions").body).getJSONObject("map"));
    }

    @Test
    public void shortAnswersPageByPageThenSubmit() {
        signIn();
        AppPreferenceImplUtil.setBatchId("B7");
        // Short answers are also paged; page 1 brings two questions and the counter reads "1/2"
        // with the button labelled as next.
        ok("evaluation/showShortAnswerQuestion", "{\"countPage\":2,\"questionList\":["
                + "{\"id\":\"201\",\"name\":\"如何介绍产品\"},{\"id\":\"202\",\"name\":\"如何处理退货\"}]}");
        ok("evaluation/submitShortAnswerQuestions", "null");
        Activity page = Robolectric.buildActivity(EvaluationSystemShortAnswerActivity.class,
                new Intent().putExtra("examNumber", TICKET)).setup().get();
        ListView list = page.findViewById(R.id.lv_sa);
        TextView pages = page.findViewById(R.id.tvPage);
        View next = page.findViewById(R.id.btnNext);
        waitFor("page 1", () -> "1/2".equals(pages.getText().toString()));
        assertEquals("下一页", ((TextView) next).getText().toString());
        assertNotNull(text(list, "如何处理退货"));

        answer(list, 0, "先讲品牌故事");
        // An answer of only spaces is stored as empty, so the row shows no answer and the next tap
        // is refused with the unfinished toast.
        answer(list, 1, "   ");
        assertNotNull(text(list, "先讲品牌故事"));
        assertEquals("", ((TextView) list.getChildAt(1).findViewById(R.id.tv_answer)).getText().toString());
        next.performClick();
        assertEquals("您还有未答完的题目", ShadowToast.getTextOfLatestToast());
        answer(list, 1, "七天内退换");

        ok("evaluation/showShortAnswerQuestion", "{\"countPage\":2,\"questionList\":[{\"id\":\"203\",\"name\":\"如何发展代理\"}]}");
        next.performClick();
        waitFor("page 2", () -> "2/2".equals(pages.getText().toString()));
        assertEquals("提交", ((TextView) next).getText().toString());
        // This page asks with pageSize 2 rather than the choice pages' 10, and it sends the ids
        // shown so far in idList.
        assertEquals(JSON.parseObject("{\"pageNum\":\"2\",\"pageSize\":\"2\",\"userId\":\"1\",\"tokenId\":\"token-1\","
                + "\"idList\":[201,202],\"qywkBrandId\":\"6\",\"examNumber\":\"" + TICKET + "\",\"batchId\":\"B7\"}"),
                JSON.parseObject(backend.last("evaluation/showShortAnswerQuestion").body));
        // Going back restores page 1 with its answers and the next label; going forward again
        // reuses page 2 without a third request.
        page.findViewById(R.id.btnPrevious).performClick();
        frame();
        assertEquals("1/2", pages.getText().toString());
        assertEquals("下一页", ((TextView) next).getText().toString());
        assertNotNull(text(list, "七天内退换"));
        next.performClick();
        assertEquals("2/2", pages.getText().toString());
        assertEquals("提交", ((TextView) next).getText().toString());
        assertEquals(2, count("evaluation/showShortAnswerQuestion"));
        answer(list, 0, "先建立信任");
        // The back key only warns during the exam, so the page stays open for the submit below.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("正在进行测评考试", ShadowToast.getTextOfLatestToast());
        next.performClick();

        Activity result = next(page);
        assertTrue(result instanceof EvaluationSystemResultActivity);
        assertTrue(page.isFinishing());
        // The submission gathers the answers from both pages into one id-to-text map.
        assertEquals(JSON.parseObject("{\"userId\":\"1\",\"tokenId\":\"token-1\",\"qywkUserId\":\"1\",\"examNumber\":\""
                + TICKET + "\",\"map\":{\"201\":\"先讲品牌故事\",\"202\":\"七天内退换\",\"203\":\"先建立信任\"}}"),
                JSON.parseObject(backend.last("evaluation/submitShortAnswerQuestions").body));
    }

    @Test
    public void scoreAndWrongAnswersThenEndClosesTheExam() {
        signIn();
        // A login reply of "2" means the exam is done, so entering the ticket opens the result
        // page directly.
        ok("evaluation/loginTest", "2");
        ok("evaluation/batchIdTest", "{\"batchId\":\"B8\"}");
        // The score reply gives the score, the user for the greeting and picture, and sortIdList,
        // which the page joins with ", " into "2, 4" as the numbers of the wrong questions.
        ok("evaluation/getChoiceQuestionScore", "{\"score\":\"80\",\"user\":{\"name\":\"张三\",\"headImage\":\"u/z.png\"},"
                + "\"sortIdList\":[2,4]}");
        ok("evaluation/getWrongChoiceQuestions", "[" + wrong(0, "正品标签在哪里", "A", "B", "吊牌", "盒底") + ","
                + wrong(1, "哪些属于售后服务", "A#C", "A", "七天之内无理由退换货服务", "终身免费保养", "一年之内免费上门维修服务") + "]");
        Activity pro = Robolectric.buildActivity(EvaluationSystemProActivity.class).setup().get();
        ((EditText) pro.findViewById(R.id.edTest)).setText(TICKET);
        NoDoubleClickUtil.initLastClickTime();
        pro.findViewById(R.id.btnEnter).performClick();
        Activity result = next(pro);
        assertTrue(result instanceof EvaluationSystemResultActivity);
        TextView score = result.findViewById(R.id.tvScore);
        waitFor("the score", () -> "80".equals(score.getText().toString()));
        assertEquals("恭喜张三,", ((TextView) result.findViewById(R.id.tvName)).getText().toString());
        assertNotNull(text(result.findViewById(R.id.tv_expand), "2, 4"));
        waitFor("the picture", () -> backend.last("img/u/z.png") != null);
        assertEquals(JSON.parseObject("{\"userId\":\"1\",\"tokenId\":\"token-1\",\"qywkUserId\":\"1\",\"examNumber\":\""
                + TICKET + "\",\"qywkBrandId\":\"6\"}"), JSON.parseObject(backend.last("evaluation/getChoiceQuestionScore").body));

        result.findViewById(R.id.btnLook).performClick();
        Activity wrong = next(result);
        assertTrue(wrong instanceof EvaluationSystemWrongQuestionActivity);
        RecyclerView list = wrong.findViewById(R.id.rvWrong);
        // Two wrong questions plus a footer row holding the end button make 3 items.
        waitFor("the wrong answers", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // The wrong-question request is posted with exactly the same body as the score request.
        assertEquals(JSON.parseObject(backend.last("evaluation/getChoiceQuestionScore").body),
                JSON.parseObject(backend.last("evaluation/getWrongChoiceQuestions").body));
        // The stored answer "A#C" is shown as "A、C", and the user's wrong choice from
        // userWrongChoice is ticked on its row, for example B on the first question.
        assertEquals("您的选择错误,正确答案为A", ((TextView) row(list, 0).findViewById(R.id.tvCorrect)).getText().toString());
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.cbB)).isChecked());
        assertFalse(((CheckBox) row(list, 0).findViewById(R.id.cbA)).isChecked());
        assertNotNull(text(row(list, 1), "一年之内免费上门维修服务"));
        assertEquals("您的选择错误,正确答案为A、C", ((TextView) row(list, 1).findViewById(R.id.tvCorrect)).getText().toString());
        assertTrue(((CheckBox) row(list, 1).findViewById(R.id.cbA)).isChecked());

        // The end button closes the whole exam chain, including the ticket page that started it.
        tap(list, 2, R.id.btnEnd);
        assertTrue(pro.isFinishing());
        assertTrue(result.isFinishing());
        assertTrue(wrong.isFinishing());
    }

    @Test
    public void qrPageShowsAndSavesThePicture() throws Exception {
        signIn();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 8 PNG served at the path the QR page loads, so that the image view gets a
        // drawable and the save has bytes to write.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        backend.put("images/xiaochengxu.png", png.toByteArray());
        Activity qr = Robolectric.buildActivity(EvaluationSystemActivity.class).setup().get();
        ImageView picture = qr.findViewById(R.id.ivXCX);
        waitFor("the picture", () -> picture.getDrawable() != null);
        qr.findViewById(R.id.btnSave).performClick();
        waitFor("the saved toast", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The file is written under Qywk/Material on external storage with a 14-digit name, which
        // the regex checks while the assertion message lists what is there.
        String[] saved = new File(Environment.getExternalStorageDirectory(), "Qywk/Material").list();
        assertTrue(Arrays.asList(saved).toString(), Arrays.stream(saved).anyMatch(f -> f.matches("\\d{14}\\.png")));

        // Port 0 picks a free port, and closing the socket at the end of the try leaves nothing
        // listening there, so pointing the API URL at it makes the download fail with the failure
        // toast.
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty("qywk.api.url", "http://127.0.0.1:" + s.getLocalPort() + "/");
        }
        qr = Robolectric.buildActivity(EvaluationSystemActivity.class).setup().get();
        qr.findViewById(R.id.btnSave).performClick();
        waitFor("the failure toast", () -> "二维码下载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void homeShortcutsOpenTheExamAndItsWebPages() {
        signIn();
        // Stubs for the home content so the main screen can load; the wait calls frame on each
        // poll until the shortcut row has been laid out.
        ok("material/getShowPage", "{\"showPage\":[{\"paramValue\":\"b.png\",\"description\":\"\"}]}");
        ok("material/materialListF", "{\"countPage\":\"1\",\"list\":[{\"materialId\":9,\"materialType\":3,"
                + "\"description\":\"链接素材\",\"collectId\":\"0\",\"pictureLoadList\":[]}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the shortcuts", () -> {
            frame();
            return text(main.getWindow().getDecorView(), "人格测试") != null;
        });

        shortcut(main, "评测报名");
        Activity registration = next(main);
        assertTrue(registration instanceof EvaluationRegistrationWebViewActivity);
        assertNotNull(text(registration.findViewById(R.id.title_bar), "评测报名"));
        // Each web page screen loads its URL into the WebView; only the path ending is checked.
        assertTrue(shadowOf((WebView) registration.findViewById(R.id.we_webview)).getLastLoadedUrl()
                .endsWith("/examination/login.html"));

        shortcut(main, "测评系统");
        assertTrue(next(main) instanceof EvaluationSystemProActivity);

        shortcut(main, "人格测试");
        Activity personality = next(main);
        assertTrue(personality instanceof PersonalityEvaluationWebViewActivity);
        assertNotNull(text(personality.findViewById(R.id.title_bar), "人格评测"));
        assertTrue(shadowOf((WebView) personality.findViewById(R.id.we_webview)).getLastLoadedUrl()
                .endsWith("/exam/login"));
    }

    /** A choice question; options not given are empty, as the pages expect all six. */
    private static String question(String id, String sortId, int type, String name, String... options) {
        StringBuilder q = new StringBuilder("{\"id\":\"" + id + "\",\"sortId\":\"" + sortId + "\",\"type\":" + type
                + ",\"name\":\"" + name + "\"");
        for (int i = 0; i < 6; i++) {
            q.append(",\"").append((char) ('a' + i)).append("\":\"").append(i < options.length ? options[i] : "").append('"');
        }
        return q.append('}').toString();
    }

    /**
     * Reuses question with id and sortId "0", drops its closing brace and appends the correct
     * answer and a one-element userWrongChoice array holding the user's choice.
     */
    private static String wrong(int type, String name, String answer, String choice, String... options) {
        String q = question("0", "0", type, name, options);
        return q.substring(0, q.length() - 1) + ",\"answer\":\"" + answer + "\",\"userWrongChoice\":[\"" + choice + "\"]}";
    }

    /** The screen the activity started last, created and shown, once it has been started. */
    private static Activity next(Activity from) {
        waitFor("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The list's row at position, scrolled into view (again if a reply redrew the list meanwhile). */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = null;
        for (int i = 0; i < 3 && holder == null; i++) {
            list.scrollToPosition(position);
            frame();
            holder = list.findViewHolderForAdapterPosition(position);
        }
        return holder.itemView;
    }

    /**
     * Clicks the view with the given id inside the list row at the position, after row has brought
     * it into view.
     */
    private static void tap(RecyclerView list, int position, int id) {
        row(list, position).findViewById(id).performClick();
    }

    /** Taps the short-answer row and confirms text in the answer dialog. */
    private static void answer(ListView list, int position, String text) {
        frame();
        View row = list.getChildAt(position);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_m_text)).setText(text);
        dialog.findViewById(R.id.btn_sure).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Counts the recorded requests whose path equals the given one exactly, so a path with a
     * suffix is not counted.
     */
    private static int count(String path) {
        int n = 0;
        for (stubserver.BackendServer.Recorded r : backend.requests()) {
            n += r.path.equals(path) ? 1 : 0;
        }
        return n;
    }
}
