/*
 * Builds a dialog made of an optional title, a caller-supplied content view and up to two
 * right-aligned text buttons, styled by fluent setters that only store values. onCreateView
 * creates the view tree once, and content(...) must already have been given a non-null view
 * because that method sets layout params on it directly. setuiBeforShow then copies the stored
 * fields into those views, so setter changes made after that call are not applied by this class.
 * show() sets the window animation before delegating to the base dialog.
 */
package com.dev.app.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.app.R;
import com.dev.app.dialog.listener.OnBtnLeftClickL;
import com.dev.app.dialog.listener.OnBtnRightClickL;
import com.dev.app.dialog.utils.CornerUtils;

public class MaterialViewDialog extends BaseDialog {

    //===============params=============params===============params===============params===============params

    /**
     * header
     */
    private String title="提示";
    /**
     * Title colour, applied in setuiBeforShow.
     */
    private int titleTextColor= Color.parseColor("#DE000000");
    /**
     * Interpreted as sp, because setuiBeforShow applies it with COMPLEX_UNIT_SP.
     */
    private float titleTextSize_SP=22;
    /**
     * Also controls the button row's top padding: 10dp when the title is shown, 0 when it is
     * hidden.
     */
    private boolean isTitleShow=true;

    /**
     * btns
     */
    private int leftBtnTextColor=Color.parseColor("#383838");
    private int rightBtnTextColor=Color.parseColor("#468ED0");
    private boolean isLeftBtnShow=true;
    private boolean isRightBtnShow=true;
    private float leftBtnTextSize_SP=16;
    private float rightBtnTextSize_SP=16;
    /**
     * Pressed-state colour for both buttons; their normal state uses bgColor.
     */
    private int btnPressColor=Color.parseColor("#E3E3E3");
    private String btnLeftText="取消";
    private String btnRightText="确定";

    /**
     * 添加自己的view
     */
    private View contentView;

    /**
     * 背景
     */
    private float cornerRadius_DP=3;
    /**
     * Serves as both the rounded container background and the buttons' normal state, so the
     * buttons blend into the dialog until pressed.
     */
    private int bgColor= Color.parseColor("#ffffff");


    public MaterialViewDialog(Context context) {
        super(context);
    }

    /**
     * Stacks title, content and button row vertically in a new LinearLayout and returns it as the
     * dialog's root; only layout structure and button padding are set here, while text, colours
     * and visibility come later in setuiBeforShow.
     */
    @Override
    public View onCreateView() {

        // modify
        widthScale(0.88f);


        // default params
        ll_container = new LinearLayout(context);
        ll_container.setOrientation(LinearLayout.VERTICAL);

        tv_title = new TextView(context);
        tv_title.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll_container.addView(tv_title);

        // Height is WRAP_CONTENT with weight 1, so any spare vertical space in the container goes
        // to the content view rather than to the title or the buttons.
        LinearLayout.LayoutParams contentParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.weight=1;
        contentView.setLayoutParams(contentParams);
        ll_container.addView(contentView);

        ll_btns = new LinearLayout(context);
        ll_btns.setOrientation(LinearLayout.HORIZONTAL);
        // RIGHT gravity packs the buttons at the end of the row, with the left button placed
        // before the right one.
        ll_btns.setGravity(Gravity.RIGHT);

        tv_btn_left = new TextView(context);
        tv_btn_left.setGravity(Gravity.CENTER);
        tv_btn_left.setPadding(dp2px(15), dp2px(10), dp2px(15), dp2px(10));
        ll_btns.addView(tv_btn_left);
        tv_btn_right = new TextView(context);
        tv_btn_right.setGravity(Gravity.CENTER);
        tv_btn_right.setPadding(dp2px(15), dp2px(10), dp2px(15), dp2px(10));
        ll_btns.addView(tv_btn_right);

        ll_container.addView(ll_btns);
        return ll_container;
    }

    /**
     * Pushes every stored setting into the views built by onCreateView; a hidden button is only
     * set to GONE and gets no text or listener.
     */
    @Override
    public boolean setuiBeforShow() {

        // Converted from dp to pixels here, so a later cornerRadius(...) call only matters if this
        // method runs again.
        float radius = dp2px(cornerRadius_DP);

        tv_title.setGravity(Gravity.CENTER_VERTICAL);
        tv_title.setPadding(dp2px(20), dp2px(10), dp2px(20), dp2px(0));
        tv_title.setVisibility(isTitleShow?View.VISIBLE:View.GONE);
        // A null or empty title falls back to the same default as the field, so the title row
        // never shows blank while it is visible.
        tv_title.setText(TextUtils.isEmpty(title)?"提示":title);
        tv_title.setTextColor(titleTextColor);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,titleTextSize_SP);

        ll_btns.setPadding(dp2px(20), isTitleShow?dp2px(10):dp2px(0), dp2px(10), dp2px(10));

        if (isLeftBtnShow) {
            tv_btn_left.setText(btnLeftText);
            tv_btn_left.setTextColor(leftBtnTextColor);
            tv_btn_left.setTextSize(TypedValue.COMPLEX_UNIT_SP, leftBtnTextSize_SP);
            // The last argument differs between the two buttons, 0 here and 1 for the right
            // button.
            tv_btn_left.setBackgroundDrawable(CornerUtils.btnSelector(0, bgColor, btnPressColor, 0));
            tv_btn_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the click happens, so it may be set after the
                    // dialog is shown; with no listener set, the click does nothing.
                    if (onBtnLeftClickL != null) {
                        onBtnLeftClickL.onBtnLeftClick();
                    }
                }
            });
        } else {
            tv_btn_left.setVisibility(View.GONE);
        }

        if (isRightBtnShow) {
            tv_btn_right.setText(btnRightText);
            tv_btn_right.setTextColor(rightBtnTextColor);
            tv_btn_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, rightBtnTextSize_SP);
            tv_btn_right.setBackgroundDrawable(CornerUtils.btnSelector(0, bgColor, btnPressColor, 1));
            tv_btn_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBtnRightClickL != null) {
                        onBtnRightClickL.onBtnRightClick();
                    }
                }
            });
        } else {
            tv_btn_right.setVisibility(View.GONE);
        }

        // With both buttons gone, the row is hidden too, so its padding leaves no empty band below
        // the content.
        if (!isLeftBtnShow && !isRightBtnShow) {
            ll_btns.setVisibility(View.GONE);
        }

        ll_container.setBackgroundDrawable(CornerUtils.cornerDrawable(bgColor, radius));

        return false;
    }

    /**
     * Sets the window animation before super.show(), so the style is in place when the window
     * appears.
     */
    @Override
    public void show() {

        //set anim
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.dialogAnim);

        super.show();
    }

    //===============/** setter */===============/** setter */===============/** setter */


    /**
     * header
     */
    public MaterialViewDialog title(String title) {
        // Null or empty is accepted here; setuiBeforShow replaces it with the default text.
        this.title = title;
        return this;
    }

    public MaterialViewDialog titleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
        return this;
    }

    public MaterialViewDialog titleTextSize(float titleTextSize_SP) {
        this.titleTextSize_SP = titleTextSize_SP;
        return this;
    }

    public MaterialViewDialog isTitleShow(boolean isTitleShow) {
        this.isTitleShow = isTitleShow;
        return this;
    }

    /**
     * content
     */
    public MaterialViewDialog isButtonShow(boolean isLeftBtnShow, boolean isRightBtnShow) {
        // Each flag hides only its own button; the whole row is hidden only when both are false.
        this.isLeftBtnShow = isLeftBtnShow;
        this.isRightBtnShow = isRightBtnShow;
        return this;
    }

    public MaterialViewDialog content(View contentView) {
        // Required before the view is created; onCreateView uses this view without a null check.
        this.contentView = contentView;
        return this;
    }

    /**
     * btns
     */
    public MaterialViewDialog btnText(String btnLeftText, String btnRightText) {
        // Unlike the title, button text has no fallback, so null or empty text is shown as given.
        this.btnLeftText = btnLeftText;
        this.btnRightText = btnRightText;
        return this;
    }

    public MaterialViewDialog btnTextColor(int leftBtnTextColor, int rightBtnTextColor) {
        this.leftBtnTextColor = leftBtnTextColor;
        this.rightBtnTextColor = rightBtnTextColor;
        return this;
    }

    public MaterialViewDialog btnTextSize(float leftBtnTextSize_SP, float rightBtnTextSize_SP) {
        this.leftBtnTextSize_SP = leftBtnTextSize_SP;
        this.rightBtnTextSize_SP = rightBtnTextSize_SP;
        return this;
    }

    /**
     * btn点击加深背景颜色
     */
    public MaterialViewDialog btnPressColor(int btnPressColor) {
        // Used as the pressed colour for both buttons.
        this.btnPressColor = btnPressColor;
        return this;
    }


    //===============listener===============/** ================listener================listener

    private OnBtnLeftClickL onBtnLeftClickL;
    /**
     * Optional; a null listener makes the right button's click do nothing.
     */
    private OnBtnRightClickL onBtnRightClickL;

    /**
     * left btn
     * @param onBtnLeftClickL
     */
    public void setOnBtnLeftClickL(OnBtnLeftClickL onBtnLeftClickL) {
        this.onBtnLeftClickL = onBtnLeftClickL;
    }

    /**
     * right btn
     * @param onBtnRightClickL
     */
    public void setOnBtnRightClickL(OnBtnRightClickL onBtnRightClickL) {
        this.onBtnRightClickL = onBtnRightClickL;
    }


    //===============viewss===============/** ================views================views

    private LinearLayout ll_container;
    /**
     * All five view fields stay null until onCreateView runs, and setuiBeforShow uses them without
     * null checks.
     */
    private LinearLayout ll_btns;
    private TextView tv_title;
    private TextView tv_btn_left;
    private TextView tv_btn_right;


    //===============背景===============/** ================背景================背景


    /**
     * 圆角
     * @param cornerRadius_DP
     */
    public MaterialViewDialog cornerRadius(float cornerRadius_DP) {
        // Stored in dp; setuiBeforShow converts it to pixels.
        this.cornerRadius_DP = cornerRadius_DP;
        return this;
    }

    /**
     * 背景颜色
     * @param bgColor
     */
    public MaterialViewDialog bgColor(int bgColor) {
        // Changes both the dialog background and the buttons' unpressed colour.
        this.bgColor = bgColor;
        return this;
    }
}
