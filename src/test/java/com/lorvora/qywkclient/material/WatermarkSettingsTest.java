/*
 * Robolectric tests of the watermark settings screens. Each test stubs backend replies by path,
 * drives the screens by clicking their views, and waits where a screen loads asynchronously. It
 * then reads the saved request back with `part` and checks what the app stored in
 * `AppPreferenceImplUtil`. The three tests cover the text mark set from the settings screen, the
 * picture mark uploaded from the newer screen, and the earlier picture screen's save rules. `mark`
 * builds the text-mark JSON the stubs return, and `lastClickable` finds the title bar's save
 * action.
 */
package com.lorvora.qywkclient.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.activity.ColorSelectActivity;
import com.lorvora.qywkclient.ui.activity.SettingActivity;
import com.lorvora.qywkclient.ui.activity.UpdateWatermarkActivity;
import com.lorvora.qywkclient.ui.activity.UpdateWatermarkNewActivity;
import com.lorvora.qywkclient.ui.activity.WatermarkInputContentActivity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Watermark settings: the text mark chosen, saved, kept for downloads and shown again; the picture mark, on both screens. */
public class WatermarkSettingsTest extends MaterialTestBase {

    /**
     * Walks the whole text-mark round trip. It loads a stored mark, changes every setting, and
     * saves. It checks both the multipart request and the preferences the download path reads,
     * then reopens the screen to see the saved values again.
     */
    @Test
    public void textWatermarkIsChosenSavedKeptForDownloadsAndShownAgain() {
        signIn();
        backend.put("me/meInfo", ok("{\"user\":{\"nickname\":\"小明\",\"name\":\"13800000000\",\"email\":\"me@example.com\"}}"));
        // The stored mark has location "0", which the screen must render as 左上角, and word 旧字,
        // which the first wait looks for.
        backend.put("setting/findWatermark", ok("{\"watermark\":" + mark("0", "#ffffff", "0", "旧字") + "}"));
        SettingActivity setting = start(SettingActivity.class, null);
        setting.findViewById(R.id.rl_watermark).performClick();
        UpdateWatermarkNewActivity screen = follow(setting, UpdateWatermarkNewActivity.class);
        // The settings arrive asynchronously, so the labels are read only after the word has been
        // filled in.
        waitFor("settings shown", () -> "旧字".equals(text(screen, R.id.tv_enter_text)));
        assertEquals("文字水印", text(screen, R.id.tv_type));
        assertEquals("左上角", text(screen, R.id.tv_position_text));

        // The double-click guard's time is reset before each popup row, so that a tap made right
        // after the previous one is handled and not dropped.
        NoDoubleClickUtil.initLastClickTime();
        screen.findViewById(R.id.rl_position_text).performClick();
        // The right-bottom choice is what later goes out as location "3" and comes back as 右下角.
        popupView(screen, R.id.tv_rightbottom).performClick();
        NoDoubleClickUtil.initLastClickTime();
        screen.findViewById(R.id.rl_transparency).performClick();
        ((ListView) popupView(screen, R.id.lvMagrgin)).performItemClick(null, 50, 50);
        screen.findViewById(R.id.rl_choose_textcolor).performClick();
        // Robolectric records the started colour picker without running it, so the test starts it
        // from the captured intent. It then hands the picker's result back with `receiveResult`,
        // and grid item 4 ends up as "#ff0000" in the request.
        ShadowActivity.IntentForResult colour = shadowOf(screen).getNextStartedActivityForResult();
        ColorSelectActivity colours = start(ColorSelectActivity.class, colour.intent);
        ((GridView) colours.findViewById(R.id.gv_color)).performItemClick(null, 4, 4);
        shadowOf(screen).receiveResult(colour.intent, shadowOf(colours).getResultCode(), shadowOf(colours).getResultIntent());
        screen.findViewById(R.id.rl_enter_text).performClick();
        WatermarkInputContentActivity input = follow(screen, WatermarkInputContentActivity.class);
        EditText word = (EditText) input.findViewById(R.id.et_input);
        assertEquals("旧字", word.getText().toString());
        // A word of only a space is refused with a toast, and the input screen stays open.
        word.setText(" ");
        lastClickable(input.findViewById(R.id.title_bar)).performClick();
        assertEquals("请输入水印文字", ShadowToast.getTextOfLatestToast());
        word.setText("新字");
        lastClickable(input.findViewById(R.id.title_bar)).performClick();
        waitFor("word shown", () -> "新字".equals(text(screen, R.id.tv_enter_text)));

        // The save reply is stubbed before the tap; its `wordmark` "1/mark.png" is what the
        // preferences take.
        backend.put("setting/updateWatermark", ok(mark("3", "#ff0000", "50", "新字")));
        lastClickable(screen.findViewById(R.id.title_bar)).performClick();
        waitFor("saved", screen::isFinishing);
        // `backend.last` gives the latest request to that path, and its multipart body is read
        // field by field with `part`.
        String sent = backend.last("setting/updateWatermark").body;
        // markType "1" marks a text watermark; the picture test sends "0".
        assertEquals("1", part(sent, "markType"));
        assertEquals("3", part(sent, "location"));
        assertEquals("#ff0000", part(sent, "fontColor"));
        assertEquals("50", part(sent, "diaphaneity"));
        assertEquals("新字", part(sent, "word"));
        // what the watermarked download reads
        assertEquals("1", AppPreferenceImplUtil.getWatermarkStatus());
        // Status, type, location and transparency mirror the saved settings, while the word-mark
        // path comes from the reply rather than from the request.
        assertEquals("1", AppPreferenceImplUtil.getMarktype());
        assertEquals("3", AppPreferenceImplUtil.getWatermarkLocation());
        assertEquals("50", AppPreferenceImplUtil.getDiaphaneity());
        assertEquals("1/mark.png", AppPreferenceImplUtil.getWordmark());
        waitFor("settings refreshed", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        // The lookup is re-stubbed with the saved values, so reopening from settings must show
        // location "3" as 右下角 and transparency "50".
        backend.put("setting/findWatermark", ok("{\"watermark\":" + mark("3", "#ff0000", "50", "新字") + "}"));
        setting.findViewById(R.id.rl_watermark).performClick();
        UpdateWatermarkNewActivity again = follow(setting, UpdateWatermarkNewActivity.class);
        waitFor("saved settings shown", () -> "新字".equals(text(again, R.id.tv_enter_text)));
        assertEquals("右下角", text(again, R.id.tv_position_text));
        assertEquals("50", text(again, R.id.tv_transparency));
    }

    /**
     * Checks that a picked picture is uploaded as the `img` file part and that the preference
     * takes the path from the reply, replacing the old one.
     */
    @Test
    public void pictureWatermarkUploadsThePickedPictureAndKeepsTheNewOneForDownloads() throws Exception {
        signIn();
        AppPreferenceImplUtil.setWatermark("1/old.png");
        // markType 0 is a picture mark, and location "2" must render as 右上角.
        backend.put("setting/findWatermark", ok("{\"watermark\":{\"id\":\"3\",\"status\":\"1\",\"markType\":0,\"watermark\":\"1/old.png\",\"location\":\"2\"}}"));
        UpdateWatermarkNewActivity screen = start(UpdateWatermarkNewActivity.class, null);
        waitFor("picture settings shown", () -> "右上角".equals(text(screen, R.id.tv_position)));
        screen.findViewById(R.id.rl_water_mark_pic).performClick();
        // The picker intent is captured so its reply can be delivered by hand: a 30×30 PNG written
        // to the cache directory, returned as a file Uri with RESULT_OK.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        File picked = new File(screen.getCacheDir(), "logo.png");
        Files.write(picked.toPath(), png(30, 30, 0xff00ff00));
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        backend.put("setting/updateWatermark", ok("{\"id\":\"3\",\"status\":\"1\",\"markType\":0,\"watermark\":\"1/new.png\",\"location\":\"2\"}"));
        lastClickable(screen.findViewById(R.id.title_bar)).performClick();
        waitFor("saved", screen::isFinishing);
        String sent = backend.last("setting/updateWatermark").body;
        assertEquals("0", part(sent, "markType"));
        assertTrue(sent.contains("name=\"img\"; filename=\"1"));
        // The stored path changes from "1/old.png" to the reply's "1/new.png".
        assertEquals("1/new.png", AppPreferenceImplUtil.getWatermark());
    }

    /**
     * Checks the earlier screen. It refuses to save before a load has succeeded, and after a good
     * load it sends the loaded location unchanged.
     */
    @Test
    public void theEarlierPictureScreenSavesTheLoadedCornerAndNothingBeforeItsLoad() {
        signIn();
        // This reply is an error body without the `ok` wrapper; the screen answers it with a
        // dialog, which the wait looks for.
        backend.put("setting/findWatermark", "{\"code\":\"100001\",\"message\":\"系统繁忙\"}");
        UpdateWatermarkActivity unloaded = start(UpdateWatermarkActivity.class, null);
        waitFor("the refused load", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // With nothing loaded, saving is refused with a toast, and `assertNull` confirms that no
        // update request went out.
        lastClickable(unloaded.findViewById(R.id.title_bar)).performClick();
        assertEquals("您必须上传水印图片", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("setting/updateWatermark"));

        backend.put("setting/findWatermark", ok("{\"watermark\":{\"id\":\"3\",\"status\":\"1\",\"watermark\":\"1/old.png\",\"location\":\"2\"}}"));
        UpdateWatermarkActivity screen = start(UpdateWatermarkActivity.class, null);
        waitFor("the corner shown", () -> "右上角".equals(text(screen, R.id.tv_position)));
        // A null data reply still counts as success, so the screen finishes.
        backend.put("setting/updateWatermark", ok("null"));
        lastClickable(screen.findViewById(R.id.title_bar)).performClick();
        waitFor("saved", screen::isFinishing);
        // Only the corner "2" loaded earlier is checked; nothing on this screen was changed before
        // saving.
        assertEquals("2", part(backend.last("setting/updateWatermark").body, "location"));
    }

    /**
     * Builds a text-mark JSON with a fixed id, status, markType 1, margins, font and word-mark
     * path; only the location, colour, transparency and word vary. Values are pasted in unescaped,
     * so they must not contain quotes.
     */
    private static String mark(String location, String colour, String transparency, String word) {
        return "{\"id\":\"3\",\"status\":\"1\",\"markType\":1,\"location\":\"" + location + "\",\"verticalMargin\":\"10\","
                + "\"horizontalMargin\":\"10\",\"font\":\"黑体\",\"fontSize\":\"20\",\"fontColor\":\"" + colour + "\","
                + "\"diaphaneity\":\"" + transparency + "\",\"word\":\"" + word + "\",\"wordmark\":\"1/mark.png\"}";
    }

    /** The value of one plain part of a multipart form. */
    private static String part(String body, String name) {
        // Finds the part header, skips to the blank line that ends the headers, and takes the
        // value up to the next CRLF. For example, `name="location"\r\n\r\n3\r\n--b` yields "3".
        // The name is expected to appear in the body.
        int at = body.indexOf("name=\"" + name + "\"");
        int start = body.indexOf("\r\n\r\n", at) + 4;
        return body.substring(start, body.indexOf("\r\n", start));
    }

    /** The title bar's right-most action (the last clickable view in it). */
    private static View lastClickable(View view) {
        // Searches depth first; a later clickable descendant replaces any earlier find. A
        // clickable parent is kept only when none of its descendants is clickable, so in a bar
        // with a back button and a save label, the save label wins.
        View found = view.hasOnClickListeners() ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View inner = lastClickable(((ViewGroup) view).getChildAt(i));
                found = inner != null ? inner : found;
            }
        }
        // Gives null when nothing in the tree has a click listener.
        return found;
    }
}
