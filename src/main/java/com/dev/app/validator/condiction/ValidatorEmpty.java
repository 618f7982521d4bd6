/*
 * Passes when the text is non-empty. With an EditText, the field is re-read on every validator()
 * call; otherwise the constructor string is checked, so a null string fails.
 */
package com.dev.app.validator.condiction;

import android.text.TextUtils;
import android.widget.EditText;

import com.dev.app.util.AppStrUtil;

public class ValidatorEmpty extends IValidator {
	
	private String content;

	public ValidatorEmpty(EditText editText, String message) {
		setEditText(editText);
		setErrorMessage(message);
	}

	public ValidatorEmpty(String content, String message) {
		this.content = content;
		setErrorMessage(message);
	}

	@Override
	public boolean validator() {
		if(editText != null){
			content = AppStrUtil.getString(editText);
		}
		return !TextUtils.isEmpty(content);
	}

}
