/*
 * Builds its whole layout in code: a vertical container holding the title, the message and a
 * right-aligned row of two text buttons. The fluent setters only store values, and setuiBeforShow
 * copies them onto the views on every start and on each show of a dialog that is already showing,
 * so settings changed between shows take effect. Button clicks go to the optional left and right
 * listeners and do not dismiss the dialog by themselves.
 */
package com.dev.app.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.app.R;
import com.dev.app.dialog.listener.OnBtnLeftClickL;
import com.dev.app.dialog.listener.OnBtnRightClickL;
import com.dev.app.dialog.utils.CornerUtils;

/**
 * Dialog with a title, a text message and up to two right-aligned text buttons; a button whose
 * text is empty is not shown. Every setter returns this so calls can be chained.
 */
public class MaterialDialog extends BaseDialog {
    /**
     * Used again whenever title is set to null or empty, so the title row always has text.
     */
    private String title = "提示";
    private int titleTextColor = Color.parseColor("#DE000000");
    private float titleTextSize_SP = 22;
    private String content = "";
    private int contentTextColor = Color.parseColor("#8a000000");
    private float contentTextSize_SP = 16;
    private int leftBtnTextColor = Color.parseColor("#383838");
    private int rightBtnTextColor = Color.parseColor("#468ED0");
    private float leftBtnTextSize_SP = 16;
    private float rightBtnTextSize_SP = 16;
    private int btnPressColor = Color.parseColor("#E3E3E3");
    private String btnLeftText = "取消";
    private String btnRightText = "确定";
    /**
     * Used only for the container's background; the buttons are drawn with a zero radius.
     */
    private float cornerRadius_DP = 3;
    private int bgColor = Color.parseColor("#ffffff");

    /**
     * Either may be null, and a click on that button then does nothing.
     */
    private OnBtnLeftClickL onBtnLeftClickL;
    private OnBtnRightClickL onBtnRightClickL;

    private LinearLayout ll_container;
    private LinearLayout ll_btns;
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_btn_left;
    private TextView tv_btn_right;

    public MaterialDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        // Must be set here, before BaseDialog.onCreate reads widthScale right after
        // setContentView: the dialog then spans 88% of the screen width, e.g. 950 px on a 1080 px
        // screen.
        widthScale(0.88f);
        ll_container = new LinearLayout(context);
        ll_container.setOrientation(LinearLayout.VERTICAL);

        tv_title = new TextView(context);
        ll_container.addView(tv_title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        tv_content = new TextView(context);
        ll_container.addView(tv_content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ll_btns = new LinearLayout(context);
        ll_btns.setOrientation(LinearLayout.HORIZONTAL);
        ll_btns.setGravity(Gravity.RIGHT);
        // Created in this order, so the left button sits before the right one in the row.
        tv_btn_left = createButton();
        tv_btn_right = createButton();
        ll_container.addView(ll_btns);
        return ll_container;
    }

    private TextView createButton() {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp2px(15), dp2px(10), dp2px(15), dp2px(10));
        // Adds the button to ll_btns, so ll_btns must exist before this is called.
        ll_btns.addView(button);
        return button;
    }

    @Override
    public boolean setuiBeforShow() {
        tv_title.setGravity(Gravity.CENTER_VERTICAL);
        tv_title.setPadding(dp2px(20), dp2px(10), dp2px(20), dp2px(0));
        tv_title.setText(TextUtils.isEmpty(title) ? "提示" : title);
        tv_title.setTextColor(titleTextColor);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize_SP);

        tv_content.setPadding(dp2px(20), dp2px(10), dp2px(20), dp2px(10));
        tv_content.setText(content);
        tv_content.setTextColor(contentTextColor);
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize_SP);

        ll_btns.setPadding(dp2px(20), 0, dp2px(10), dp2px(10));
        // New listeners are made on each call, but they read the listener fields at click time, so
        // a listener set after show still receives clicks.
        setupButton(tv_btn_left, btnLeftText, leftBtnTextColor, leftBtnTextSize_SP, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBtnLeftClickL != null) {
                    onBtnLeftClickL.onBtnLeftClick();
                }
            }
        });
        setupButton(tv_btn_right, btnRightText, rightBtnTextColor, rightBtnTextSize_SP, 1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBtnRightClickL != null) {
                    onBtnRightClickL.onBtnRightClick();
                }
            }
        });
        // The corner radius is converted from dp: 3 dp at density 2.0 gives (int)(6 + 0.5) = 6 px.
        ll_container.setBackgroundDrawable(CornerUtils.cornerDrawable(bgColor, dp2px(cornerRadius_DP)));
        // BaseDialog ignores this return value.
        return false;
    }

    private void setupButton(TextView button, String text, int color, float size, int position,
                             View.OnClickListener listener) {
        // An empty or null label hides the button with GONE, so it takes no room in the row.
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        // With radius 0 the position argument changes nothing; the selector only switches from
        // bgColor to btnPressColor while the button is pressed.
        button.setBackgroundDrawable(CornerUtils.btnSelector(0, bgColor, btnPressColor, position));
        button.setOnClickListener(listener);
    }

    @Override
    public void show() {
        // Set before super.show() so the animation applies to this showing.
        getWindow().setWindowAnimations(R.style.dialogAnim);
        super.show();
    }

    public MaterialDialog title(String title) {
        this.title = title;
        return this;
    }

    public MaterialDialog titleTextSize(float titleTextSize_SP) {
        this.titleTextSize_SP = titleTextSize_SP;
        return this;
    }

    public MaterialDialog content(String content) {
        this.content = content;
        return this;
    }

    public MaterialDialog contentTextSize(float contentTextSize_SP) {
        this.contentTextSize_SP = contentTextSize_SP;
        return this;
    }

    /**
     * Passing null or an empty string for one side hides that button at the next show.
     */
    public MaterialDialog btnText(String btnLeftText, String btnRightText) {
        this.btnLeftText = btnLeftText;
        this.btnRightText = btnRightText;
        return this;
    }

    public MaterialDialog btnTextSize(float leftBtnTextSize_SP, float rightBtnTextSize_SP) {
        this.leftBtnTextSize_SP = leftBtnTextSize_SP;
        this.rightBtnTextSize_SP = rightBtnTextSize_SP;
        return this;
    }

    public void setOnBtnLeftClickL(OnBtnLeftClickL onBtnLeftClickL) {
        this.onBtnLeftClickL = onBtnLeftClickL;
    }

    public void setOnBtnRightClickL(OnBtnRightClickL onBtnRightClickL) {
        this.onBtnRightClickL = onBtnRightClickL;
    }
}
