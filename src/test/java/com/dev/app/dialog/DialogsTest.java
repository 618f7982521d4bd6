/*
 * Checks the app's dialogs and toasts from the screen's side. Texts are found with TestViews.text
 * among shown views, buttons and rows are clicked directly, and each listener appends to events,
 * whose final order the tests assert. open builds a fresh AppBaseActivity before each test, and
 * JUnit gives each test its own events list.
 */
package com.dev.app.dialog;

import static com.dev.app.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dev.app.R;
import com.dev.app.activity.AppBaseActivity;
import com.dev.app.dialog.widget.BottomViewDialog;
import com.dev.app.dialog.widget.MaterialDialog;
import com.dev.app.dialog.widget.MaterialViewDialog;
import com.lorvora.qywkclient.AppTestBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DialogsTest extends AppTestBase {
    private AppBaseActivity activity;
    private final List<String> events = new ArrayList<String>();

    @Before
    public void open() {
        activity = Robolectric.buildActivity(AppBaseActivity.class).setup().get();
    }

    @Test
    public void progressAndMessageDialogsShowTheirTextsAndButtonsCallTheirListeners() {
        activity.showProgressDialog("正在登录...");
        Dialog progress = ShadowDialog.getLatestDialog();
        // The message view is taken from the first dialog; the second call changes that same
        // view's text, so the progress dialog is reused rather than replaced.
        TextView message = (TextView) progress.findViewById(R.id.id_tv_loadingmsg);
        assertTrue(progress.isShowing());
        assertEquals("正在登录...", message.getText().toString());
        assertTrue(message.isShown());
        activity.showProgressDialog("正在上传...");
        assertEquals("正在上传...", message.getText().toString());
        activity.cancelProgressDialog();
        assertFalse(progress.isShowing());

        // Title, content and both button labels are set fluently before show; the left and right
        // listeners then fire in click order.
        MaterialDialog dialog = new MaterialDialog(activity).title("版本更新").content("修复了已知问题")
                .btnText("暂不更新", "立即更新");
        dialog.setOnBtnLeftClickL(() -> events.add("left"));
        dialog.setOnBtnRightClickL(() -> events.add("right"));
        dialog.show();
        View root = dialog.getWindow().getDecorView();
        assertNotNull(text(root, "版本更新"));
        assertNotNull(text(root, "修复了已知问题"));
        text(root, "暂不更新").performClick();
        text(root, "立即更新").performClick();
        assertEquals(Arrays.asList("left", "right"), events);
    }

    @Test
    public void listDialogsShowTheirItemsAndReportTheTappedOne() {
        BottomViewDialog bottom = new BottomViewDialog(activity, list("拍照", "从相册选择")).title("更换头像");
        bottom.show();
        // A ListView makes its rows only during a layout pass, so the looper is idled before the
        // rows are searched.
        shadowOf(Looper.getMainLooper()).idle();
        View root = bottom.getWindow().getDecorView();
        assertNotNull(text(root, "更换头像"));
        // Tapping a row runs the list's own item listener, which records the row text.
        tap(root, "从相册选择");
        // The cancel button closes the bottom dialog.
        text(root, "取消").performClick();
        assertFalse(bottom.isShowing());

        MaterialViewDialog chooser = new MaterialViewDialog(activity).title("选择身份")
                .content(list("代理商", "品牌方")).btnText("取消", "确定");
        // Only the right button has a listener here, so tapping "确定" adds "ok" after the tapped
        // row.
        chooser.setOnBtnRightClickL(() -> events.add("ok"));
        chooser.show();
        shadowOf(Looper.getMainLooper()).idle();
        root = chooser.getWindow().getDecorView();
        assertNotNull(text(root, "选择身份"));
        assertNotNull(text(root, "代理商"));
        tap(root, "品牌方");
        text(root, "确定").performClick();
        assertEquals(Arrays.asList("从相册选择", "品牌方", "ok"), events);
    }

    @Test
    public void toastsShowTheMessageAndTheLatestReplacesTheLast() {
        activity.showToast("保存成功");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        Toast first = ShadowToast.getLatestToast();
        // showCenter goes through the ToastView singleton; its toast is centred and the earlier
        // toast from showToast is cancelled.
        ToastView.getInstance().showCenter("已复制", activity);
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
        assertTrue(shadowOf(first).isCancelled());
    }

    /**
     * Builds a one-row-per-item list whose click listener records the tapped item's text, so both
     * list dialogs can be checked with plain rows.
     */
    private ListView list(String... items) {
        final ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener((parent, view, position, id) -> events.add((String) parent.getItemAtPosition(position)));
        return list;
    }

    /**
     * simple_list_item_1 rows are bare TextViews, so the found label's parent is the ListView;
     * performItemClick then calls its listener with that row's position and id.
     */
    private static void tap(View root, String item) {
        TextView row = text(root, item);
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }
}
