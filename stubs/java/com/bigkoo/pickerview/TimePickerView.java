// A stand-in for the com.bigkoo.pickerview library, written from this project's callers.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Calendar;
import java.util.Date;

/**
 * A bottom dialog holding the app's layout (setLayoutRes) above one number picker per shown
 * date field (year, month, day, hour, minute, second). Values stay inside the range; returnData()
 * hands the picked date to the OnTimeSelectListener.
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Builder b;
    private final Calendar current = Calendar.getInstance();
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private final Dialog dialog;

    private TimePickerView(Builder builder) {
        b = builder;
        if (b.date != null) {
            current.setTimeInMillis(b.date.getTimeInMillis());
        }
        current.set(Calendar.MILLISECOND, 0);
        clampToRange();

        LinearLayout root = new LinearLayout(b.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        if (b.layoutRes != 0) {
            View custom = LayoutInflater.from(b.context).inflate(b.layoutRes, root, false);
            root.addView(custom);
            if (b.customListener != null) {
                b.customListener.customLayout(custom);
            }
        }
        LinearLayout wheels = new LinearLayout(b.context) {
            private final Paint paint = new Paint();

            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                // two lines around the centre row, in the divider colour
                paint.setColor(b.dividerColor);
                paint.setStrokeWidth(2);
                float row = getHeight() / 3f;
                canvas.drawLine(0, row, getWidth(), row, paint);
                canvas.drawLine(0, 2 * row, getWidth(), 2 * row, paint);
            }
        };
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        wheels.setWillNotDraw(false);
        for (int i = 0; i < FIELDS.length; i++) {
            if (!b.type[i]) {
                continue;
            }
            // Each shown field gets a platform NumberPicker here, whereas the library draws its
            // own wheel views, so the look, the scrolling and the centre-row lines differ from the
            // real picker.
            NumberPicker picker = new NumberPicker(b.context);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            picker.setWrapSelectorWheel(false);
            final int field = i;
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    onPicked(field, newVal);
                }
            });
            pickers[i] = picker;
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (b.centerLabel && b.labels[i] != null) {
                TextView label = new TextView(b.context);
                label.setText(b.labels[i]);
                wheels.addView(label);
            }
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        refreshPickers();

        // The picker opens in a Dialog at the window's bottom here, whereas the library by default
        // adds its view to the activity's decor view and only uses a dialog when told to.
        dialog = new Dialog(b.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Hands the date now shown by the pickers to the OnTimeSelectListener. */
    public void returnData() {
        if (b.listener != null) {
            b.listener.onTimeSelect(current.getTime(), null);
        }
    }

    private void onPicked(int index, int shownValue) {
        int value = FIELDS[index] == Calendar.MONTH ? shownValue - 1 : shownValue;
        // a shorter month must not roll the day over into the next month
        int day = current.get(Calendar.DAY_OF_MONTH);
        current.set(Calendar.DAY_OF_MONTH, 1);
        current.set(FIELDS[index], value);
        if (FIELDS[index] != Calendar.DAY_OF_MONTH) {
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        clampToRange();
        refreshPickers();
    }

    private boolean rangeOk() {
        return b.start == null || b.end == null || !b.start.after(b.end);
    }

    private void clampToRange() {
        if (!rangeOk()) {
            return;
        }
        if (b.start != null && current.before(b.start)) {
            current.setTimeInMillis(b.start.getTimeInMillis());
        }
        if (b.end != null && current.after(b.end)) {
            current.setTimeInMillis(b.end.getTimeInMillis());
        }
    }

    /** Each picker's range is bounded by the range ends while the larger fields sit on them. */
    private void refreshPickers() {
        boolean atStart = b.start != null && rangeOk();
        boolean atEnd = b.end != null && rangeOk();
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int min = atStart ? b.start.get(field) : current.getActualMinimum(field);
            int max = atEnd ? b.end.get(field) : current.getActualMaximum(field);
            int value = current.get(field);
            atStart = atStart && value == b.start.get(field);
            atEnd = atEnd && value == b.end.get(field);
            NumberPicker picker = pickers[i];
            if (picker == null) {
                continue;
            }
            int shift = field == Calendar.MONTH ? 1 : 0;
            picker.setDisplayedValues(null);
            picker.setMinValue(min + shift);
            picker.setMaxValue(max + shift);
            if (!b.centerLabel && b.labels[i] != null) {
                String[] shown = new String[max - min + 1];
                for (int k = 0; k < shown.length; k++) {
                    shown[k] = (min + shift + k) + b.labels[i];
                }
                picker.setDisplayedValues(shown);
            }
            picker.setValue(value + shift);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date;
        private Calendar start;
        private Calendar end;
        private int layoutRes;
        private CustomListener customListener;
        private boolean[] type = {true, true, true, false, false, false};
        private String[] labels = new String[6];
        private boolean centerLabel = true;
        private int dividerColor = 0xFFD5D5D5;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.start = startDate;
            this.end = endDate;
            return this;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        /** Which of year, month, day, hour, minute, second are shown. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** true: one label beside each picker's centre; false: the label follows every value. */
        public Builder isCenterLabel(boolean isCenterLabel) {
            this.centerLabel = isCenterLabel;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
