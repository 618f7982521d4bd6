/*
 * Passes when non-empty text is accepted by AppInputCheckUtil.StringFilter. Empty or null text
 * fails. When built with an EditText, validator() re-reads the field on each call; otherwise it
 * checks the string given at construction.
 */
package com.dev.app.validator.condiction;

import android.text.TextUtils;
import android.widget.EditText;

import com.dev.app.util.AppInputCheckUtil;
import com.dev.app.util.AppStrUtil;

public class ValidatorFilter extends IValidator {
	
	private String content;

	public ValidatorFilter(EditText editText, String message) {
		setEditText(editText);
		setErrorMessage(message);
	}

	public ValidatorFilter(String content, String message) {
		setEditText(editText);
		setErrorMessage(message);
		this.content = content;
	}

	@Override
	public boolean validator() {
		boolean result = false;
		if(editText != null){
			content = AppStrUtil.getString(editText);
		}
		if (!TextUtils.isEmpty(content)) {
			result = AppInputCheckUtil.StringFilter(content);
		}
		return result;
	}

}
