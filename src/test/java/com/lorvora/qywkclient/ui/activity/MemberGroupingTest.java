/*
 * Checks that the member screen, once the team requests are answered, lists a create-team header
 * row and then the six members. The members are sorted by the pinyin initial of their nickname,
 * and phone-number names are masked. A one-letter group title is drawn over each group, which the
 * test reads from the canvas text history.
 */
package com.lorvora.qywkclient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorvora.qywkclient.AppTestBase;
import com.lorvora.qywkclient.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The tall screen lets the list lay out all seven rows at once, because the wait below counts
 * attached children and not adapter items.
 */
@Config(qualifiers = "h1200dp")
public class MemberGroupingTest extends AppTestBase {

    @Test
    public void teamMembersAreListedByPinyinInitialUnderTheirLetters() {
        signIn();
        backend.put("team/checkClan", "{\"code\":\"000000\",\"message\":\"ok\",\"data\":{\"status\":\"1\"}}");
        backend.put("team/memberTeam", "{\"code\":\"000000\",\"message\":\"ok\",\"data\":{\"list\":["
                + "{\"userNickName\":\"张三\"},{\"userNickName\":\"李四\"},{\"userNickName\":\"13812345678\"},"
                + "{\"userNickName\":\"阿明\"},{\"userNickName\":\"Bob\"},{\"userNickName\":\"白云\"}]}}");
        MemberActivity screen = Robolectric.buildActivity(MemberActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv);
        // Seven children: the header row plus the six members in the reply.
        waitFor("member rows", () -> list.getChildCount() == 7);

        assertEquals("共有6名", ((TextView) screen.findViewById(R.id.tv_team_num)).getText().toString());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The first row is the header, and its text sits in a different view from the member
            // rows.
            TextView name = (TextView) row.findViewById(i == 0 ? R.id.tv_mywallet : R.id.tv_member_name);
            rows.add(name.getText().toString());
        }
        // The all-digit name 13812345678 is shown as 138****5678 and sorts last; 白云 and Bob share
        // the letter B, with 白云 first.
        assertEquals(Arrays.asList("创建团队", "阿明", "白云", "Bob", "李四", "张三", "138****5678"), rows);

        // legacy graphics keep the texts drawn: the one-letter ones are the group titles
        Canvas canvas = new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888));
        list.draw(canvas);
        List<String> letters = new ArrayList<>();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            String drawn = shadowOf(canvas).getDrawnTextEvent(i).text;
            if (drawn.length() == 1) {
                letters.add(drawn);
            }
        }
        // The digit-only name falls under "#", which comes after Z.
        assertEquals("group titles over the list", Arrays.asList("A", "B", "L", "Z", "#"), letters);
    }
}
