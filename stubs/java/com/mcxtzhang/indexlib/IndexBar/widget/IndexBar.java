// A stand-in for the com.mcxtzhang.indexlib library, written from this project's callers.
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The A-Z side bar of a list. setmSourceDatas tags every row by the pinyin initial of its target
 * text ("#" when that is no letter) and sorts the list in place: rows with preset tags first,
 * then A to Z, then "#". The bar shows the preset tags followed by A-Z and "#" (or, with
 * setNeedRealIndex(true), only the tags present); touching a letter shows it in the pressed
 * TextView and scrolls the list to the first row with that tag.
 */
public class IndexBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final List<String> indexes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float maxTextSize;
    private List<? extends BaseIndexPinyinBean> sourceDatas;
    private TextView pressedShowTextView;
    private LinearLayoutManager layoutManager;
    private boolean needRealIndex;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In this stub the letters' size is fixed here, at most 14sp, and the pressed background
        // at 0x33000000 below. No indexBar XML attribute is read; only View's own attributes reach
        // super. The library's IndexBar takes its text size and pressed background from its
        // indexBarTextSize and indexBarPressBackground attributes.
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        paint.setColor(0xFF666666);
        paint.setTextAlign(Paint.Align.CENTER);
        buildIndexes();
    }

    public IndexBar setmPressedShowTextView(TextView textView) {
        pressedShowTextView = textView;
        return this;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        buildIndexes();
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        this.sourceDatas = sourceDatas;
        if (sourceDatas != null) {
            tagAndSort(sourceDatas);
        }
        buildIndexes();
        invalidate();
        return this;
    }

    private static void tagAndSort(List<? extends BaseIndexPinyinBean> datas) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        for (BaseIndexPinyinBean bean : datas) {
            if (!bean.isNeedToPinyin()) {
                continue;
            }
            String pinyin = toPinyin(bean.getTarget(), format);
            bean.setBaseIndexPinyin(pinyin);
            char first = pinyin.length() > 0 ? pinyin.charAt(0) : '#';
            bean.setBaseIndexTag(first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
        }
        Collections.sort(datas, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean a, BaseIndexPinyinBean b) {
                if (!a.isNeedToPinyin() || !b.isNeedToPinyin()) {
                    // rows with preset tags keep their order, ahead of the rest
                    return Boolean.compare(a.isNeedToPinyin(), b.isNeedToPinyin());
                }
                boolean aOther = "#".equals(a.getBaseIndexTag());
                boolean bOther = "#".equals(b.getBaseIndexTag());
                if (aOther != bOther) {
                    return aOther ? 1 : -1;
                }
                return a.getBaseIndexPinyin().compareTo(b.getBaseIndexPinyin());
            }
        });
    }

    /** Upper-case pinyin of each Chinese character (first reading), other characters as they are. */
    private static String toPinyin(String text, HanyuPinyinOutputFormat format) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : text.trim().toCharArray()) {
            String[] readings;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                readings = null;
            }
            if (readings != null && readings.length > 0) {
                sb.append(readings[0]);
            } else {
                sb.append(Character.toUpperCase(c));
            }
        }
        return sb.toString();
    }

    private void buildIndexes() {
        indexes.clear();
        if (sourceDatas != null) {
            for (BaseIndexPinyinBean bean : sourceDatas) {
                String tag = bean.getBaseIndexTag();
                if (!bean.isNeedToPinyin() && tag != null && !indexes.contains(tag)) {
                    indexes.add(tag);
                }
            }
        }
        if (needRealIndex) {
            if (sourceDatas != null) {
                for (BaseIndexPinyinBean bean : sourceDatas) {
                    String tag = bean.getBaseIndexTag();
                    if (bean.isNeedToPinyin() && tag != null && !indexes.contains(tag)) {
                        indexes.add(tag);
                    }
                }
            }
        } else {
            for (String letter : LETTERS) {
                if (!indexes.contains(letter)) {
                    indexes.add(letter);
                }
            }
        }
    }

    private float rowHeight() {
        int inner = getHeight() - getPaddingTop() - getPaddingBottom();
        return indexes.isEmpty() ? 0 : inner / (float) indexes.size();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            int wanted = (int) (maxTextSize * 2) + getPaddingLeft() + getPaddingRight();
            width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(wanted, width) : wanted;
        }
        setMeasuredDimension(width, getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        paint.setTextSize(Math.min(maxTextSize, row * 0.8f));
        Paint.FontMetrics fm = paint.getFontMetrics();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < indexes.size(); i++) {
            float centre = getPaddingTop() + row * i + row / 2;
            canvas.drawText(indexes.get(i), x, centre - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float row = rowHeight();
                if (row <= 0) {
                    return true;
                }
                int i = (int) ((event.getY() - getPaddingTop()) / row);
                i = Math.max(0, Math.min(indexes.size() - 1, i));
                setBackgroundColor(0x33000000);
                onIndexPressed(indexes.get(i));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            default:
                setBackgroundColor(0x00000000);
                if (pressedShowTextView != null) {
                    pressedShowTextView.setVisibility(GONE);
                }
                return true;
        }
    }

    private void onIndexPressed(String index) {
        if (pressedShowTextView != null) {
            pressedShowTextView.setVisibility(VISIBLE);
            pressedShowTextView.setText(index);
        }
        if (layoutManager == null || sourceDatas == null) {
            return;
        }
        for (int p = 0; p < sourceDatas.size(); p++) {
            if (index.equals(sourceDatas.get(p).getBaseIndexTag())) {
                layoutManager.scrollToPositionWithOffset(p, 0);
                return;
            }
        }
    }
}
