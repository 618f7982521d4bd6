/*
 * Drives a TextView used as a resend-code button through a countdown. On each tick the view is
 * made unclickable and shows the remaining seconds followed by a resend label. When the countdown
 * finishes the view becomes clickable again and shows a final string resource. The constructors
 * choose the duration and the final text, and the colour variant also recolours the text during
 * and after the countdown.
 */
package com.lorvora.qywkclient.util.common;

import android.widget.TextView;

import com.lorvora.qywkclient.R;

/**
 * 获取验证码时间
 */
public class CountDownTimer extends android.os.CountDownTimer{

    /*总时长61秒，倒计时间隔1秒*/
    public static final int TIME_COUNT = 1000*61;

    private TextView btn;
    /**
     * String resource id shown when the countdown ends; the single-TextView constructor defaults
     * it to the validate-code text.
     */
    private int endStrRid;
    /**
     * A colour value of 0 means unset, and onTick and onFinish then skip recolouring; only the
     * three-argument constructor sets these two fields.
     */
    private int timingColor;
    private int normalColor;
    public CountDownTimer(long millisInFuture, long countDownInterval, TextView btn,int endStrRid) {
        super(millisInFuture, countDownInterval);
        this.btn = btn;
        this.endStrRid = endStrRid;
    }

    public CountDownTimer(TextView btn, int endStrRid) {
        super(TIME_COUNT, 1000);
        this.btn = btn;
        this.endStrRid =endStrRid;
    }
    /**
     * 参数 TextView
     */
    public CountDownTimer(TextView btn) {
        super(TIME_COUNT, 1000);
        this.btn = btn;
        this.endStrRid = R.string.txt_getMsgCode_validate;
    }
    /**
     * 参数 TextView 及正常、计时中的文字颜色
     */
    public CountDownTimer(TextView tv_varify,int noraml,int timingColor) {
        // Delegating here gives this variant the 61 s duration, the 1 s interval and the default
        // end text.
        this(tv_varify);
        normalColor = noraml;
       this.timingColor = timingColor;
    }

    @Override
    public void onFinish() {
       if (normalColor != 0) btn.setTextColor(normalColor);
       btn.setText(endStrRid);
       btn.setClickable(true);

    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (timingColor != 0) btn.setTextColor(timingColor);
       btn.setClickable(false);
       // Integer division truncates, so 5999 ms remaining shows as "5s".
       btn.setText(millisUntilFinished / 1000 + "s后重发");

            }

}
