/*
 * Makes the wheel's item views as TextViews that show minValue + index plus a unit suffix, reusing
 * a passed TextView when there is one. Size, colour and suffix are read each time a view is made,
 * so the setters affect only items made after them.
 */
package com.dev.app.view.datetimepicker;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel items for the whole numbers minValue..maxValue, each shown as the number followed by the
 * text type (a unit such as "年"; empty by default).
 */
public class NumericWheelAdapter implements WheelViewAdapter {
    private final Context context;
    private final int minValue;
    private final int maxValue;
    private int textSize = 24;
    private int textColor = 0xFF585858;
    private String textType = "";
    private final DataSetObservable observable = new DataSetObservable();

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    /** Text size in sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextType(String textType) {
        this.textType = textType;
    }

    @Override
    public int getItemsCount() {
        // Bounds are inclusive: 1990..2030 gives 41 items, and equal bounds give one.
        return maxValue - minValue + 1;
    }

    public CharSequence getItemText(int index) {
        // With minValue 1990 and textType "年", index 5 gives "1995年".
        return (minValue + index) + textType;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView view = textView(convertView);
        view.setText(getItemText(index));
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView view = textView(convertView);
        // Empty items keep the normal styling and padding, so the blank rows before the first
        // value and after the last are as tall as real ones.
        view.setText("");
        return view;
    }

    private TextView textView(View convertView) {
        // A reused TextView is restyled in full, since it may have been styled before the setters
        // changed.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        configureTextView(view);
        return view;
    }

    /** Styles an item: colour, size, one centred line. */
    protected void configureTextView(TextView view) {
        // 6dp of top and bottom padding, cut down to whole pixels.
        int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
        view.setTextColor(textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setPadding(0, padding, 0, padding);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
