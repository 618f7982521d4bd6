/*
 * Drives the date picker dialog through its wheels and its submit and cancel buttons, and collects
 * each submitted date string in dates. One picker object is reused for every open, so each open
 * starts from the last submitted date.
 */
package com.dev.app.view.datetimepicker;

import static com.dev.app.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;

import com.dev.app.R;
import com.lorvora.qywkclient.AppTestBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class DatePickerTest extends AppTestBase {
    private final List<String> dates = new ArrayList<String>();

    @Test
    public void choosingYearMonthAndDayGivesTheDateAndTheDaysFollowTheMonth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DatePickerSelectedDialog picker = new DatePickerSelectedDialog();
        // The start date is given as year-month-day text.
        picker.setCurrDate("2024-02-10");

        // leap February: the 29th is its last day
        Dialog dialog = open(picker, activity);
        // Day index 28 gives the 29th, since the day wheel's items start at 1.
        wheel(dialog, R.id.day).setCurrentItem(28);
        assertNotNull(text(wheel(dialog, R.id.day), "29"));
        assertNull(text(wheel(dialog, R.id.day), "30"));
        dialog.findViewById(R.id.submit).performClick();
        assertFalse(dialog.isShowing());

        // reopened on 2024-02-29; in 2023 February ends on the 28th, which is taken instead
        dialog = open(picker, activity);
        // Index 99 on the year wheel gives 2023 by the expected dates; the day wheel is rebuilt
        // for that month's length.
        wheel(dialog, R.id.year).setCurrentItem(99);
        assertNull(text(wheel(dialog, R.id.day), "29"));
        dialog.findViewById(R.id.submit).performClick();

        // March has 31 days; cancel keeps the last date
        dialog = open(picker, activity);
        // Month index 2 is March, and day index 30 is its 31st.
        wheel(dialog, R.id.month).setCurrentItem(2);
        wheel(dialog, R.id.day).setCurrentItem(30);
        dialog.findViewById(R.id.submit).performClick();
        dialog = open(picker, activity);
        wheel(dialog, R.id.day).setCurrentItem(0);
        // Cancel closes without calling back, so the next submit repeats 2023-03-31.
        dialog.findViewById(R.id.cancel).performClick();
        open(picker, activity).findViewById(R.id.submit).performClick();

        assertEquals(Arrays.asList("2024-02-29", "2023-02-28", "2023-03-31", "2023-03-31"), dates);
    }

    /**
     * Shows the dialog with dates::add as its callback and returns it as the latest dialog.
     */
    private Dialog open(DatePickerSelectedDialog picker, Activity activity) {
        picker.showDatePicker(activity, dates::add);
        return ShadowDialog.getLatestDialog();
    }

    private static WheelView wheel(Dialog dialog, int id) {
        return (WheelView) dialog.findViewById(id);
    }
}
