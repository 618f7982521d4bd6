/*
 * Checks that the text is an email address. When built with an EditText, validator() re-reads the
 * field on every call; otherwise it checks the string given at construction. Empty or null text
 * fails without calling AppInputCheckUtil.isEmail.
 */
package com.dev.app.validator.condiction;

import android.text.TextUtils;
import android.widget.EditText;

import com.dev.app.util.AppInputCheckUtil;
import com.dev.app.util.AppStrUtil;

public class ValidatorEmail extends IValidator {
	
	private String content;

	public ValidatorEmail(EditText editText, String message) {
		setEditText(editText);
		setErrorMessage(message);
	}

	public ValidatorEmail(String content, String message) {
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
			result = AppInputCheckUtil.isEmail(content);
		}
		return result;
	}

}
