/*
 * Drives the About page and the help centre through their screens with Robolectric. The backend
 * supplies the replies and records what each screen sent. Each test signs in, seeds its replies
 * with backend.put, and after each action reads the next started Intent and builds that screen
 * with open(). assertAnswer() ends both the grouped-list path and the search path by checking the
 * answer screen that they open.
 */
package com.lorvora.qywkclient.account;

import static com.dev.app.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lorvora.qywkclient.AppTestBase;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.activity.AboutAppActivity;
import com.lorvora.qywkclient.ui.activity.AnswerQuestionActivity;
import com.lorvora.qywkclient.ui.activity.FindQuestionActivity;
import com.lorvora.qywkclient.ui.activity.HelpCenterActivity;
import com.lorvora.qywkclient.ui.activity.MainActivity;
import com.lorvora.qywkclient.ui.activity.RecommendFriendActivity;
import com.lorvora.qywkclient.ui.activity.WelcomePageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 7 and 8: the About page and the help centre. */
public class AboutAndHelpTest extends AppTestBase {

    @Test
    public void aboutShowsTheVersionAndOpensLeadPagesAndRecommend() {
        signIn();
        // The lead-page reply lists two image names under an imageDomain that points at the
        // backend, so the pager should end up with two pages.
        backend.put("initialize/leadPage", "{\"code\":\"000000\",\"message\":\"ok\",\"data\":{\"imageDomain\":\""
                + backend.url() + "img/\",\"leadPage\":[{\"paramValue\":\"a.png\"},{\"paramValue\":\"b.png\"}]}}");
        Activity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        assertEquals("示例品牌代理商APP 1.0", ((TextView) about.findViewById(R.id.textViewApp)).getText().toString());

        Activity welcome = open(about, R.id.rl_welcome, WelcomePageActivity.class);
        ViewPager pager = welcome.findViewById(R.id.viewpager);
        waitFor("the lead pages", () -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        // The welcome screen posts leadPage with an empty JSON string as its body, which appears
        // here as two quote characters.
        assertEquals("\"\"", backend.last("initialize/leadPage").body);

        Activity recommend = open(about, R.id.rl_recommend, RecommendFriendActivity.class);
        recommend.findViewById(R.id.btnJump).performClick();
        // The jump button on the recommend screen must start MainActivity and finish the recommend
        // screen.
        assertEquals(MainActivity.class.getName(), shadowOf(recommend).getNextStartedActivity().getComponent().getClassName());
        assertTrue(recommend.isFinishing());
    }

    @Test
    public void helpListsSearchesAndAnswers() {
        signIn();
        // The reply's data is an array of groups, each an array of questions: the first group
        // holds two account questions and the second holds one.
        backend.put("question/questionList", "{\"code\":\"000000\",\"message\":\"ok\",\"data\":[[{\"questionTypeName\":\"账户\","
                + "\"question\":\"怎样修改密码?\",\"answer\":\"在个人设置里修改。\"},{\"questionTypeName\":\"账户\","
                + "\"question\":\"怎样退出?\",\"answer\":\"点退出登录。\"}],[{\"questionTypeName\":\"提现\","
                + "\"question\":\"多久到账?\",\"answer\":\"两个工作日。\"}]]}");
        Activity help = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        ExpandableListView groups = help.findViewById(R.id.expand_q);
        waitFor("the question groups", () -> groups.getExpandableListAdapter() != null);
        // The request must carry the token that signIn() stored, "token-1".
        assertTrue(backend.last("question/questionList").body.contains("\"tokenId\":\"token-1\""));
        // Expanding the second group and populating the shadow's items creates its child rows as
        // views, so text() can find them.
        groups.expandGroup(1);
        shadowOf(groups).populateItems();
        assertNotNull(text(groups, "账户"));
        View row = text(groups, "多久到账?");
        // performItemClick with the row's position fires the list's click listener the way a tap
        // would.
        groups.performItemClick(row, groups.getPositionForView(row), 0);
        assertAnswer(help, "多久到账?", "两个工作日。");

        backend.put("search/findQuestion", "{\"code\":\"000000\",\"message\":\"ok\",\"data\":{\"countPage\":\"1\",\"list\":["
                + "{\"question\":\"怎样修改手机号?\",\"answer\":\"在个人设置里点手机号。\"}]}}");
        EditText search = help.findViewById(R.id.edt_question_search);
        search.setText("手机号");
        // Pressing Enter in the search field is what starts FindQuestionActivity. That is why
        // open() is then called with row 0: it skips the click and only reads the Intent that was
        // started.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Activity find = open(help, 0, FindQuestionActivity.class);
        AdapterView<?> list = find.findViewById(R.id.lv_question);
        waitFor("the search results", () -> list.getAdapter() != null);
        // The typed search text is sent as the "question" field.
        assertTrue(backend.last("search/findQuestion").body.contains("\"question\":\"手机号\""));
        shadowOf(list).populateItems();
        View hit = text(list, "怎样修改手机号?");
        list.performItemClick(hit, list.getPositionForView(hit), 0);
        assertAnswer(find, "怎样修改手机号?", "在个人设置里点手机号。");
    }

    /**
     * Clicks the row when it is not 0, checks that the next started Intent targets screen, and
     * builds screen from that Intent. A row of 0 means the caller has already caused the start.
     * getNextStartedActivity consumes the Intent, so each start can be opened only once.
     */
    private static Activity open(Activity from, int row, Class<? extends Activity> screen) {
        if (row != 0) {
            from.findViewById(row).performClick();
        }
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static void assertAnswer(Activity from, String question, String answer) {
        Activity shown = open(from, 0, AnswerQuestionActivity.class);
        // The answer may be set after the screen is built, so its text is waited for; the question
        // is then checked directly.
        waitFor("the answer", () -> answer.equals(((TextView) shown.findViewById(R.id.tv_answer)).getText().toString()));
        assertEquals(question, ((TextView) shown.findViewById(R.id.tv_question)).getText().toString());
    }
}
