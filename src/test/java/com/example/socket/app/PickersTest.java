/*
 * Checks the image selector's size and type filtering, its selection limit and its result extras,
 * then the name dialog's positive callback, using the same extras and builder calls that the
 * callers pass in.
 */
package com.example.socket.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.example.socket.R;
import com.example.socket.app.ui.ImagesSelectorActivity;
import com.example.socket.app.utils.dialog.CustomDialog;
import com.lorvora.qywkclient.AppTestBase;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The module's pickers, with the extras and callbacks their callers (GroupDetailActivity) use. */
public class PickersTest extends AppTestBase {

    @Test
    public void selectorReturnsTheChosenPathAndDialogReturnsTheTypedName() throws Exception {
        signIn(); // grants the storage permission
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        // Two 150000-byte pictures meet the 100000-byte minimum; the 10-byte picture falls below
        // it and the .txt file is not a picture, so neither of those two should be listed.
        List<String> large = Arrays.asList(picture(camera, "a.jpg", 150000), picture(camera, "b.jpg", 150000));
        picture(camera, "small.jpg", 10);
        picture(camera, "notes.txt", 150000);
        // The selector allows one picture, starts with no selection and puts a camera cell first.
        Intent pick = new Intent().putExtra("selector_max_image_number", 1)
                .putExtra("selector_min_image_size", 100000)
                .putExtra("selector_show_camera", true)
                .putStringArrayListExtra("selector_initial_selected_list", new ArrayList<String>());
        ImagesSelectorActivity selector = Robolectric.buildActivity(ImagesSelectorActivity.class, pick).setup().get();
        RecyclerView grid = selector.findViewById(R.id.chat_images);
        // An exact 1000 by 4000 px layout creates the grid's children, so they can be counted and
        // clicked.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 4000);
        assertEquals(3, grid.getChildCount()); // 拍照 and the two large pictures
        grid.getChildAt(1).performClick();
        // A second pick would exceed the limit of one, so it is refused with a toast and one
        // selection remains.
        grid.getChildAt(2).performClick();
        assertEquals("最多选择1张", ShadowToast.getTextOfLatestToast());
        selector.findViewById(R.id.chat_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        // The chosen paths come back under selector_results, and the one chosen path must be one
        // of the two large files.
        ArrayList<String> chosen = shadowOf(selector).getResultIntent().getStringArrayListExtra("selector_results");
        assertEquals(1, chosen.size());
        assertTrue(chosen + "", large.contains(chosen.get(0)));

        // A one-element array lets the anonymous listener pass the typed name back to the test.
        final String[] name = {null};
        // The builder is given a freshly set-up plain activity as the dialog's context.
        final CustomDialog.Builder builder = new CustomDialog.Builder(Robolectric.buildActivity(Activity.class).setup().get());
        builder.setTitle("请输入名字");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The builder returns the text typed in the dialog's name field.
                name[0] = builder.getmChange_Name();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.chat_dialog_name)).setText("新群名");
        // Clicking the positive button runs the listener above, which stores the name and
        // dismisses the dialog.
        dialog.findViewById(R.id.chat_dialog_positive).performClick();
        assertEquals("新群名", name[0]);
        assertFalse(dialog.isShowing());
    }

    private static String picture(File dir, String name, int size) throws Exception {
        File file = new File(dir, name);
        // The content is all zero bytes; only the file's name and size differ between the calls.
        Files.write(file.toPath(), new byte[size]);
        return file.getPath();
    }
}
