/*
 * Builds a three-wheel year/month/day picker from a layout and tracks the selection in index
 * fields. The year wheel spans 100 years either side of the starting year, and mSelectedYear holds
 * an offset from beforeYear. mSelectedMonth is 1-based and mSelectedDay is a 0-based index. Year
 * and month changes rebuild the day adapter so its length matches the chosen month, and
 * getSelectedDate turns the three fields back into yyyy-MM-dd. setSelectedBeforeDate must be
 * called before createDateView to take effect.
 */
package com.dev.app.view.datetimepicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dev.app.R;

import java.util.Calendar;

/**
 * 时间选择view
 */
public class SelectDateView {
    private WheelView year;

    private WheelView month;

    private WheelView day;

    /**
     * Number of years shown before and after the starting year; it is also the starting index of
     * the year wheel.
     */
    private static final int OFFEST_YEAR = 100;

    private int mSelectedYear = 0;
    private int mSelectedMonth = 0;
    private int mSelectedDay = 0;

    private Button btn_cancel, btn_submit;
    private ViewFlipper viewfipper;
    private int endYear;
    private DateNumericAdapter yearAdapter;
    private DateNumericAdapter monthAdapter;
    private DateNumericAdapter dayAdapter;
    /**
     * First year of the year wheel; year index i means year beforeYear + i.
     */
    private int beforeYear = 0;

    private Context mContext;

    private int mCurDay, mCurYear, mCurMonth;

    private String selectedBeforeDate = "";

    private View mMenuView;

    public SelectDateView(Context ctx) {
        mContext = ctx;
    }

    public View createDateView(View.OnClickListener onClickOkListener,
                               View.OnClickListener onClickCancelListener) {

        // 绑定布局
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.date_selected_layout, null);

        viewfipper = new ViewFlipper(mContext);
        viewfipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        int defaultTxtColor = Color.parseColor("#999999");
        int selectedTxtColor = Color.parseColor("#0066cc");

        // 设置时间wheel各项属性
        year = (WheelView) mMenuView.findViewById(R.id.year);
        year.setDefaultTxtColor(defaultTxtColor);
        year.setSelectedTxtColor(selectedTxtColor);
        month = (WheelView) mMenuView.findViewById(R.id.month);
        month.setDefaultTxtColor(defaultTxtColor);
        month.setSelectedTxtColor(selectedTxtColor);
        day = (WheelView) mMenuView.findViewById(R.id.day);
        day.setDefaultTxtColor(defaultTxtColor);
        day.setSelectedTxtColor(selectedTxtColor);
        btn_submit = (Button) mMenuView.findViewById(R.id.submit);

        btn_cancel = (Button) mMenuView.findViewById(R.id.cancel);
        btn_submit.setOnClickListener(onClickOkListener);
        btn_cancel.setOnClickListener(onClickCancelListener);

        Calendar calendar = Calendar.getInstance();
        // Falls back to today when no earlier date is given. Calendar.MONTH is 0-based, matching
        // the month wheel index.
        if (TextUtils.isEmpty(selectedBeforeDate)) {
            mCurMonth = calendar.get(Calendar.MONTH);
            mCurDay = calendar.get(Calendar.DAY_OF_MONTH);
            mCurYear = calendar.get(Calendar.YEAR);
        } else {
            // 之前选择的日期，格式为 yyyy-MM-dd
            String[] date = selectedBeforeDate.split("-");
            // Example: "2024-03-05" gives mCurYear 2024, mCurMonth 2 (0-based) and mCurDay 5; a
            // string with fewer than three numeric parts throws here.
            mCurYear = Integer.parseInt(date[0]);
            mCurMonth = Integer.parseInt(date[1]) - 1;
            mCurDay = Integer.parseInt(date[2]);
        }

        beforeYear = mCurYear - OFFEST_YEAR;
        endYear = mCurYear + OFFEST_YEAR;

        createYear();
        // The year wheel starts at index 100, which is mCurYear since beforeYear = mCurYear - 100.
        mSelectedYear = OFFEST_YEAR;

        year.setCurrentItem(mCurYear - beforeYear);
        year.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                createYear();
                mSelectedYear = newValue;
                // The day count depends on the year (February in leap years), so the day adapter
                // is rebuilt.
                createDay();
            }
        });

        createMonth();
        // Stored 1-based, unlike the wheel index and mCurMonth.
        mSelectedMonth = mCurMonth + 1;

        month.setCurrentItem(mCurMonth);
        month.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                createMonth();
                mSelectedMonth = newValue + 1;
                createDay();
            }
        });

        // 设置日期
        createDay();
        // mSelectedDay is a 0-based index, so the 5th is stored as 4.
        mSelectedDay = mCurDay - 1;
        day.setCurrentItem(mCurDay - 1);
        day.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The day listener also calls createDay, which clamps mSelectedDay again to the
                // current month length.
                mSelectedDay = newValue;
                createDay();
            }
        });

        viewfipper.addView(mMenuView);
        // 100 * 60 * 1000 ms is 100 minutes between flips; flipping starts only in showAtLocation.
        viewfipper.setFlipInterval(100 * 60 * 1000);

        return viewfipper;
    }

    /**
     * 更新年
     */
    private void createYear() {
        yearAdapter = new DateNumericAdapter(mContext, beforeYear, endYear);
        yearAdapter.setTextType("");
        year.setViewAdapter(yearAdapter);
    }

    private void createMonth() {
        monthAdapter = new DateNumericAdapter(mContext, 1, 12);
        monthAdapter.setTextType("");
        month.setViewAdapter(monthAdapter);
    }

    /**
     * 更新日期
     */
    private void createDay() {
        Calendar calendar = Calendar.getInstance();
        // the 1st, so today's day (say the 30th) cannot roll February over into March
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Converts the offsets back to a date: the year is beforeYear + mSelectedYear, and the
        // month is mSelectedMonth - 1 for Calendar's 0-based months. Example: 2024 with month 2
        // gives an actual maximum of 29.
        calendar.set(Calendar.YEAR, mSelectedYear + beforeYear);
        calendar.set(Calendar.MONTH, mSelectedMonth - 1);
        int all_day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        dayAdapter = new DateNumericAdapter(mContext, 1, all_day);
        dayAdapter.setTextType("");

        // 选择的日期大于这个月的最大天数就重新设置选择项 (0-based index, so the last day is all_day - 1)
        if (day.getCurrentItem() >= all_day) {
            // Example: index 30 (the 31st) in a 29-day February moves to index 28.
            day.setCurrentItem(all_day - 1, true);
        }

        // The stored index is clamped as well, since it is what getSelectedDate reads.
        if (mSelectedDay > all_day - 1) {
            mSelectedDay = all_day - 1;
        }
        day.setViewAdapter(dayAdapter);
    }

    /**
     * Number adapter with a fixed text size of 22, a grey color and a sans-serif face. It pads
     * one-character labels with a leading zero, so 5 becomes "05".
     */
    private class DateNumericAdapter extends NumericWheelAdapter {
        public DateNumericAdapter(Context context, int minValue, int maxValue) {
            super(context, minValue, maxValue);
            this.setTextSize(22);

            int greyColor = Color.parseColor("#FF888888");
            this.setTextColor(greyColor);
        }

        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            Typeface font = Typeface.SANS_SERIF;
            view.setTypeface(font);
        }

        public CharSequence getItemText(int i) {
            CharSequence res = super.getItemText(i);
            if (res.length() == 1) {
                res = "0" + res;
            }
            return res;
        }
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        viewfipper.startFlipping();
    }

    public String getSelectedDate() {
        String month = String.format("%02d", mSelectedMonth);//2--->02
        String day = String.format("%02d", mSelectedDay + 1);//2--->02
        // The year is the offset plus beforeYear, added as ints before string concatenation.
        // Example: beforeYear 1924, offset 100, month 3 and day index 4 give "2024-03-05".
        return mSelectedYear + beforeYear + "-" + month + "-"
                + day;
    }

    /**
     * Must be yyyy-MM-dd or empty; read only by createDateView.
     */
    public void setSelectedBeforeDate(String selectedBeforeDate) {
        this.selectedBeforeDate = selectedBeforeDate;
    }
}
