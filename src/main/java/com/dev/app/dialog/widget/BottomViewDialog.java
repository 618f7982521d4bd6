/*
 * Builds a bottom dialog as one vertical stack: a title bar, a 1dp divider, a caller-supplied
 * content view and a cancel button. onCreateView creates and adds the views in that order and
 * prepares the slide-in animation. setuiBeforShow then applies the colours, sizes, corner radii
 * and visibility held in the fields. The chained setters only store values, so they must be called
 * before those two hooks run to take effect.
 */
package com.dev.app.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.app.dialog.utils.CornerUtils;

/**
 * 底部弹出框
 */
public class BottomViewDialog extends BottomBaseDialog {
	/**
	 * Radius in dp; setuiBeforShow converts it to pixels and splits it between the title's first
	 * four corner entries and the content's last four.
	 */
	private float cornerRadius_DP = 5f;
	/**
	 * The #dd alpha prefix makes this background slightly see-through; the divider reuses this
	 * colour.
	 */
	private int titleBgColor = Color.parseColor("#ddffffff");
	private String title = "提示";
	/**
	 * Used in dp for the height of both the title and the cancel button.
	 */
	private float titleHeight = 48f;
	private int titleTextColor = Color.parseColor("#8F8F8F");
	private int cancelPressColor = Color.parseColor("#ffcccccc");
	private int cancelNormalColor = Color.parseColor("#ddffffff");
	private float titleTextSize_SP = 17.5f;
	private boolean isTitleShow = true ;
	private boolean isCancelShow = true ;
	private int bgColor = Color.parseColor("#ddffffff");

	/**
	 * Stays null until layoutAnimation() supplies one or onCreateView builds the default.
	 */
	private LayoutAnimationController lac;
	/**
	 * Must be supplied through the two-argument constructor or content() before onCreateView runs,
	 * because it is added to the container unchecked.
	 */
	private View contentView;
	private LinearLayout ll_container;
	private TextView tv_title,tv_cancel;
	private View v_line_title;

	public BottomViewDialog(Context context) {
		super(context, null);
	}

	public BottomViewDialog(Context context ,View contentView) {
		super(context, null);
		this.contentView = contentView ;
	}


	@Override
	public View onCreateView() {
		// Child order fixes the on-screen stacking and the order the layout animation staggers
		// through: title, divider, content, cancel.
		ll_container = new LinearLayout(context);
		ll_container.setOrientation(LinearLayout.VERTICAL);
		ll_container.setBackgroundColor(Color.TRANSPARENT);
		tv_title = new TextView(context);
		tv_title.setGravity(Gravity.CENTER);
		tv_title.setPadding(dp2px(10f),dp2px(5f),dp2px(10f),dp2px(5f));
		LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT); 
		ll_params.topMargin = dp2px(20f);
		ll_container.addView(tv_title,ll_params);

		v_line_title = new View(context);
		// Added without params; its MATCH_PARENT by 1dp size is set later in setuiBeforShow.
		ll_container.addView(v_line_title);
		
		ll_container.addView(contentView);

		tv_cancel = new TextView(context);
		tv_cancel.setGravity(Gravity.CENTER);
		ll_container.addView(tv_cancel);

		// The Y start of 6.0 relative to self makes each child begin six of its own heights below
		// its final spot and slide up to 0.
		TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 6.0f, Animation.RELATIVE_TO_SELF, 0);
		translateAnimation.setInterpolator(new DecelerateInterpolator());
        translateAnimation.setDuration(350);
        translateAnimation.setStartOffset(150);
		// Only builds the default when the caller has not supplied one, so a custom controller
		// from layoutAnimation() is kept.
		if (lac == null) {
			// A delay of 0.12 is a fraction of the 350ms duration, so each child starts about 42ms
			// after the one before it.
			lac = new LayoutAnimationController(translateAnimation, 0.12f);
			lac.setInterpolator(new DecelerateInterpolator());
		}
		return ll_container;
	}

	@Override
	public boolean setuiBeforShow() {
		// Converted once here so the title, cancel selector and content background all use the
		// same pixel radius.
		float radius = dp2px(cornerRadius_DP);
		ll_container.setLayoutAnimation(lac);

		tv_title.setHeight(dp2px(titleHeight));
		tv_title.setBackgroundDrawable(CornerUtils.cornerDrawable(titleBgColor, new float[] { radius, radius, radius, radius, 0, 0, 0, 0 }));
		tv_title.setText(title);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize_SP);
		tv_title.setTextColor(titleTextColor);

		tv_title.setVisibility(isTitleShow?View.VISIBLE:View.GONE);
		
		// The divider's params are replaced on each call rather than set in onCreateView.
		v_line_title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(1f)));
		v_line_title.setBackgroundColor(titleBgColor);
		v_line_title.setVisibility(isTitleShow?View.VISIBLE:View.GONE);
		
		
		// Margins, text and the dismiss listener are applied only when the cancel button is shown.
		if(isCancelShow){
			tv_cancel.setHeight(dp2px(titleHeight));
			tv_cancel.setText("取消");
			tv_cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize_SP);
			tv_cancel.setTextColor(titleTextColor);
			tv_cancel.setBackgroundDrawable(CornerUtils.listItemSelector(radius, cancelNormalColor, cancelPressColor, 1, 0));
			tv_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.topMargin = dp2px(7f);
			lp.bottomMargin = dp2px(7f);
			tv_cancel.setLayoutParams(lp);
		}else{
			// Hidden by zero height rather than GONE, so the view stays in the container with no
			// text or margins.
			tv_cancel.setHeight(0);
		}
		
		// With the title shown, the content gets the radius on its last four entries so the pieces
		// share the rounding; without the title, the content is rounded on its own.
		if(isTitleShow)
			contentView.setBackgroundDrawable(CornerUtils.cornerDrawable(bgColor, new float[] { 0, 0, 0, 0, radius, radius, radius, radius }));
		else
			contentView.setBackgroundDrawable(CornerUtils.cornerDrawable(bgColor, radius));
		return false;
	}
	 
	
	public BottomViewDialog titleBgColor(int titleBgColor) {
		this.titleBgColor = titleBgColor;
		return this;
	}

	public BottomViewDialog title(String title) {
		this.title = title;
		return this;
	}
	
	public BottomViewDialog titleHeight(float titleHeight) {
		this.titleHeight = titleHeight;
		return this;
	}

	public BottomViewDialog titleTextSize_SP(float titleTextSize_SP) {
		this.titleTextSize_SP = titleTextSize_SP;
		return this;
	}

	public BottomViewDialog titleTextColor(int titleTextColor) {
		this.titleTextColor = titleTextColor;
		return this;
	}

	public BottomViewDialog cancelNormalColor(int cancelNormalColor) {
		this.cancelNormalColor = cancelNormalColor;
		return this;
	}

	public BottomViewDialog cancelPressColor(int cancelPressColor) {
		this.cancelPressColor = cancelPressColor;
		return this;
	}
	
	public BottomViewDialog bgColor(int bgColor) {
		this.bgColor = bgColor;
		return this;
	}
	
	public BottomViewDialog isTitleShow(boolean isTitleShow) {
		this.isTitleShow = isTitleShow;
		return this;
	}
	
	public BottomViewDialog isCancelShow(boolean isCancelShow) {
		this.isCancelShow = isCancelShow;
		return this;
	}
	
	public BottomViewDialog content(View contentView) {
		this.contentView = contentView;
		return this;
	}
	
	public BottomViewDialog cornerRadius(float cornerRadius_DP) {
		this.cornerRadius_DP = cornerRadius_DP;
		return this;
	}

	/**
	 * Must be called before onCreateView to replace the default, since onCreateView only builds
	 * one when this is still null.
	 */
	public BottomViewDialog layoutAnimation(LayoutAnimationController lac) {
		this.lac = lac;
		return this;
	}
}
