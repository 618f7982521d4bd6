/*
 * Parses the text as a double and passes when the value lies in the half-open range [lt, gt). For
 * example, with lt 1 and gt 10, the values 1 and 9.5 pass and 10 fails. Empty or null text fails,
 * and text that Double.parseDouble rejects returns false at once.
 */
package com.dev.app.validator.condiction;

import android.text.TextUtils;
import android.widget.EditText;

import com.dev.app.util.AppStrUtil;

public class ValidatorRange extends IValidator {

	private String content;
	private double lt;
	private double gt;

	public ValidatorRange(EditText editText, double lt, double gt, String message) {
		this.gt = gt;
		this.lt = lt;
		setErrorMessage(message);
		setEditText(editText);
	}

	public ValidatorRange(String content, double lt, double gt, String message) {
		this.content = content;
		this.gt = gt;
		this.lt = lt;
		setErrorMessage(message);
		setEditText(editText);
	}

	@Override
	public boolean validator() {
		boolean result = false;
		if(editText != null){
			content = AppStrUtil.getString(editText);
		}
		if (!TextUtils.isEmpty(content)) {
			double val;
			try {
				val = Double.parseDouble(content);
			} catch (NumberFormatException e) {
				// 非数字输入视为不在范围内
				return false;
			}
			// A parsed NaN fails both comparisons and is treated as out of range.
			if (val >= lt && val < gt) {
				result = true;
			}else{
				result = false;
			}
		}
		return result;
	}
	
}
