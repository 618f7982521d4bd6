/*
 * Passes when the text length lies in the half-open range [minLen, maxLen). For example, with
 * minLen 2 and maxLen 5, lengths 2 to 4 pass and 5 fails. Validator.length(len) passes len and len
 * + 1, so only exactly len passes. Empty or null text fails even when minLen is 0.
 */
package com.dev.app.validator.condiction;

import android.text.TextUtils;
import android.widget.EditText;

import com.dev.app.util.AppStrUtil;

public class ValidatorLength extends IValidator {
	
	private String content;
	private int maxLen;
	private int minLen;

	public ValidatorLength(EditText editText, int minLen, int maxLen, String message) {
		this.maxLen = maxLen;
		this.minLen = minLen;
		setEditText(editText);
		setErrorMessage(message);
	}

	public ValidatorLength(String content, int minLen, int maxLen, String message) {
		this.content = content;
		this.maxLen = maxLen;
		this.minLen = minLen;
		setEditText(editText);
		setErrorMessage(message);
	}

	@Override
	public boolean validator() {
		boolean result = false;
		if(editText != null){
			content = AppStrUtil.getString(editText);
		}
		if (!TextUtils.isEmpty(content)) {
			int len = content.length();
			if (len >= minLen && len < maxLen) {
				result = true;
			}else{
				result = false;
			}
		}
		return result;
	}

}
