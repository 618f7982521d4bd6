/*
 * Shows a loading dialog made of a rounded container that holds either a caller-supplied view or
 * an inflated default with a message and a loading bar. onCreateView builds the container,
 * inflating the default only when no content was set. That inflation is the only place the message
 * and bar references are filled in. setuiBeforShow styles whichever of them exist, and show() sets
 * the window animation before showing.
 */
package com.dev.app.dialog.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.app.R;
import com.dev.app.dialog.utils.CornerUtils;
import com.dev.app.view.UILoadingBar;

@SuppressLint("CutPasteId")
public class MaterialProgressDialog extends BaseDialog {
	private TextView tvMsg;
	private UILoadingBar loadingImageView;
	private String message = "加载中，请稍后...";
	private int msgTextColor = Color.parseColor("#DE000000");
	private float msgTextSize_SP = 14f;
	private float cornerRadius_DP = 3f;
	private int bgColor = Color.parseColor("#ffffff");
	/**
	 * Instance initializers run after super(context), so getContext() is usable here.
	 */
	private int[] progressColor = new int[] {getContext().getResources().getColor(R.color.qxorange) };
	private View contentView;
	private LinearLayout ll_container;
	/**
	 * Defaults to false, so the message is hidden unless isMessageShow(true) is called.
	 */
	private boolean isMessageShow;

	public MaterialProgressDialog(Context context) {
		super(context);
	}

	@Override
	public View onCreateView() {
		widthScale(0.7f);

		ll_container = new LinearLayout(context);
		ll_container.setOrientation(LinearLayout.VERTICAL);

		// Content set through content() before this point wins, and tvMsg and loadingImageView
		// then stay null.
		if (contentView == null)
			this.contentView = createProgressView();

		contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		ll_container.addView(contentView);

		return ll_container;
	}

	@Override
	public boolean setuiBeforShow() {
		// The dp value is converted to pixels here, so the corner radius tracks screen density.
		float radius = dp2px(cornerRadius_DP);

		ll_container.setBackgroundDrawable(CornerUtils.cornerDrawable(bgColor, radius));

		// a custom content view has no message or loading bar
		if (tvMsg != null) {
			if (isMessageShow) {
				tvMsg.setText(message);
				tvMsg.setTextColor(msgTextColor);
				tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, msgTextSize_SP);
				tvMsg.setVisibility(View.VISIBLE);
			} else
				tvMsg.setVisibility(View.GONE);
		}

		if (loadingImageView != null)
			loadingImageView.setColors(progressColor);
		return false;
	}
	
	public MaterialProgressDialog isMessageShow(boolean isMessageShow) {
		this.isMessageShow = isMessageShow;
		return this;
	}
	
	@Override
	public void show() {
		// The window animation is applied before super.show() so that it is in place when the
		// dialog first appears.
		Window window = getWindow();
		window.setWindowAnimations(R.style.dialogAnim);
		super.show();
	}

	public MaterialProgressDialog msgTextColor(int msgTextColor) {
		this.msgTextColor = msgTextColor;
		return this;
	}

	public MaterialProgressDialog msgTextSize(float msgTextSize_SP) {
		this.msgTextSize_SP = msgTextSize_SP;
		return this;
	}

	public MaterialProgressDialog message(String message) {
		this.message = message;
		return this;
	}

	public MaterialProgressDialog progressColor(int[] progressColor) {
		this.progressColor = progressColor;
		return this;
	}

	public MaterialProgressDialog content(View contentView) {
		this.contentView = contentView;
		return this;
	}

	public MaterialProgressDialog cornerRadius(float cornerRadius_DP) {
		this.cornerRadius_DP = cornerRadius_DP;
		return this;
	}

	public MaterialProgressDialog bgColor(int bgColor) {
		this.bgColor = bgColor;
		return this;
	}

	private View createProgressView() {
		// Inflated with a null parent; onCreateView then assigns MATCH_PARENT by WRAP_CONTENT
		// params before adding it to the container.
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress_view, null);
		tvMsg = (TextView) view.findViewById(R.id.id_tv_loadingmsg);
		loadingImageView	=(UILoadingBar)view.findViewById(R.id.loadingImageView);
		return view;
	}

}
