package com.dev.app.validator;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.dev.app.dialog.ToastView;
import com.dev.app.validator.condiction.IValidator;
import com.dev.app.validator.condiction.ValidatorCallBack;
import com.dev.app.validator.condiction.ValidatorEmail;
import com.dev.app.validator.condiction.ValidatorEmpty;
import com.dev.app.validator.condiction.ValidatorEquals;
import com.dev.app.validator.condiction.ValidatorLength;
import com.dev.app.validator.condiction.ValidatorNumber;
import com.dev.app.validator.condiction.ValidatorPhone;
import com.dev.app.validator.condiction.ValidatorRange;
import com.dev.app.validator.condiction.ValidatorRegular;
import com.dev.app.validator.condiction.ValidatorText;
import com.dev.app.validator.listener.IValidationResultListener;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 功能：通用输入校验类，支持链式校验，支持自定义校验，校验不通过以Toast或者提示或者回调接口方式展示错误信息    
 */
public class Validator {
	/**
	 * There is one shared instance, so theme and listener carry over between forms until they are
	 * overwritten. The conditions and context are taken by the next validate() call, so each chain
	 * checks only its own rules.
	 */
	private static Validator validator = new Validator();
	/**
	 * Insertion order is the check order, and validation stops at the first failing entry.
	 */
	private LinkedHashMap<String, IValidator> conditions = new LinkedHashMap<String, IValidator>();
	private IValidationResultListener validationListener;
	private Context context;
	/**
	 * Stays null until theme() is called. While null, a failure shows no toast or popup; only the
	 * listener and custom showError run.
	 */
	private int[] theme;

	private Validator() {
	}

	public static Validator getInstance() {
		return validator;
	}

	/**
	 * 设置错误展示方式，可多选
	 * @param validatorTheme ValidatorTheme中提供展示方式
	 *  {@link ValidatorTheme}
	 * @return
	 */
	public Validator theme(int... validatorTheme) {
		// A null or empty array keeps the previous theme.
		if (validatorTheme != null && validatorTheme.length > 0) {
			theme = validatorTheme;
		}
		return this;
	}

	/**
	 * 是否空输入校验
	 * @param editText
	 * @param message
	 * @return
	 */
	public Validator empty(EditText editText, String message) {
		ValidatorEmpty validator = new ValidatorEmpty(editText, message);
		addCondition(editText, validator);
		return this;
	}

	/**
	 * 是否小于最大长度，并且不小于最小长度
	 * @param editText
	 * @param minLen 最小长度
	 * @param maxLen 最大长度
	 * @param message
	 * @return
	 */
	public Validator betweenLen(EditText editText, int minLen, int maxLen, String message) {
		ValidatorLength validator = new ValidatorLength(editText, minLen, maxLen, message);
		addCondition(editText, validator);
		return this;
	}

	/**
	 * 是否满足指定长度
	 * @param editText
	 * @param len 指定长度
	 * @param message
	 * @return
	 */
	public Validator length(EditText editText, int len, String message) {
		// Max is exclusive, so len to len + 1 accepts exactly len characters; length(et, 11, msg)
		// accepts only 11.
		return betweenLen(editText, len, len + 1, message);
	}

	/**
	 * 与另一组件内容是否一致
	 * @param etBefore 需要比较的组件
	 * @param etAfter
	 * @param message
	 * @return
	 */
	public Validator equals(EditText etBefore, EditText etAfter, String message) {
		ValidatorEquals validator = new ValidatorEquals(etBefore, etAfter, message);
		addCondition(etBefore, validator);
		return this;
	}

	/**
	 * 是否符合Email规则
	 * @param editText
	 * @param message
	 * @return
	 */
	public Validator email(EditText editText, String message) {
		ValidatorEmail validator = new ValidatorEmail(editText, message);
		addCondition(editText, validator);
		return this;
	}

	/**
	 * 是否符合手机号码规则
	 * @param editText
	 * @param message
	 * @return
	 */
	public Validator phone(EditText editText, String message) {
		ValidatorPhone validator = new ValidatorPhone(editText, message);
		addCondition(editText, validator);
		return this;
	}
	
	/**
	 * 是否在指定的数值范围
	 * @param lt 不小于指定数
	 * @param gt 小于指定数
	 * @param editText
	 * @param message
	 * @return
	 */
	public Validator between(EditText editText, double lt, double gt, String message) {
		// lt is inclusive and gt exclusive: between(et, 0, 100, msg) passes 0 and 99.5 and fails
		// 100.
		ValidatorRange validator = new ValidatorRange(editText, lt, gt, message);
		addCondition(editText, validator);
		return this; 
	}
	
	/**
	 * 是否是数字
	 * @param editText
	 * @param message
	 * @return
	 */
	public Validator number(EditText editText, String message) {
		ValidatorNumber validator = new ValidatorNumber(editText, message);
		addCondition(editText, validator);
		return this;
	}
	
	/**
	 * 是否符合文本输入规则
	 * @param editText
	 * @param message
	 * @return
	 */
	public Validator text(EditText editText, String message) {
		ValidatorText validator = new ValidatorText(editText, message);
		addCondition(editText, validator);
		return this;
	}
	
	/**
	 * 是否符合正则
	 * @param editText
	 * @param regular
	 * @param message
	 * @return
	 */
	public Validator validator(EditText editText, String regular, String message) {
		ValidatorRegular validator = new ValidatorRegular(editText, regular, message);
		addCondition(editText, validator);
		return this;
	}
	
	/**
	 * 自定义校验
	 * @param validatorListener 实现ValidatorCallBack接口
	 *  {@link ValidatorCallBack}
	 * @return
	 */
	public Validator validator(Context context, ValidatorCallBack validatorListener) {
		this.context = context;
		// Keyed by hashCode, so adding the same callback again keeps a single entry in its first
		// position.
		String key = validatorListener.hashCode()+"";
		if(TextUtils.isEmpty(key) || !conditions.containsKey(key)){
			conditions.put(key, validatorListener);
		}
		return this;
	}
	
	private void addCondition(EditText editText, IValidator validator) {
		// Only the chain's first field's context is kept. It is later cast to Activity to post results.
		if(editText != null && context == null){
			context = editText.getContext();
		}
		
		String key = validator.getString();
		// Removing before put moves a re-added key to the end of the check order. An empty key is
		// overwritten in place.
		if(!TextUtils.isEmpty(key)){
			conditions.remove(key);
		}
		conditions.put(key, validator);
	}

	/**
	 * 校验结果回调接口
	 * @param validationListener 实现IValidationResultListener接口
	 *  {@link IValidationResultListener}
	 * @return
	 */
	public Validator listener(IValidationResultListener validationListener) {
		this.validationListener = validationListener;
		return this;
	}

	/**
	 * 触发校验行为
	 */
	public void validate() {
		// This run takes the rules and context added since the last validate(); the next chain starts empty.
		final LinkedHashMap<String, IValidator> conditions = new LinkedHashMap<String, IValidator>(this.conditions);
		final Context context = this.context;
		clear();
		this.context = null;
		// Checks run on a background thread and the result is posted back through runOnUiThread,
		// so context must be an Activity.
		new Thread(){
			@Override
			public void run() {
				super.run();
				boolean resultCount = true;
				String errorMsg = null;
				IValidator validator = null;
				for(Map.Entry<String, IValidator> e : conditions.entrySet()){
					validator = e.getValue();
					// Entries are evaluated only once a context has been set.
					if(context != null && validator != null){
						resultCount = validator.validator();
						if (!resultCount) {
							break;
						}
					}
				}
				if (validator == null) {
					return;
				}
				final boolean booResultCount = resultCount;
				// After the loop this is the failing validator, or the last one when all passed.
				errorMsg = validator.getErrorMessage();
				final String errorMsgTmp = errorMsg;
				final EditText errorEditText = validator.getEditText();
				final IValidator validatorCallBack = validator;
				((Activity)context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// With no listener set, nothing is shown, not even the toast or popup.
						if (Validator.this.validationListener != null) {
							if (booResultCount) {
								Validator.this.validationListener.onValidationSuccess();
							} else {
								// Custom validators display their own error; the theme is not
								// applied to them.
								if(validatorCallBack instanceof ValidatorCallBack){
									((ValidatorCallBack)validatorCallBack).showError();
								}else{
									if (theme != null) {
										errorEditText.clearFocus();
										errorEditText.requestFocus();
										int count = theme.length;
										for (int i = 0; i < count; i++) {
											if (ValidatorTheme.THEME_SHOW_TOAST == theme[i]) {
												ToastView.getInstance().show(errorMsgTmp, errorEditText.getContext());
											}

											if (ValidatorTheme.THEME_SHOW_POPUP == theme[i]) {
												errorEditText.setError(errorMsgTmp);
												errorEditText.requestFocus();
											}
										}
									}
								}
								// Called after the error is shown, on every failure.
								Validator.this.validationListener.onValidationFailed(errorMsgTmp);
							}
						}
					}
				});
			}
		}.start();
	}

	/**
	 * 清空校验条件
	 */
	public void clear() {
		if (conditions != null) {
			conditions.clear();
		}
	}

}
