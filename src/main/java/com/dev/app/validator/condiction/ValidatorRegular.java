/*
 * Passes when non-empty text satisfies AppInputCheckUtil.checkRegular, called with the stored
 * pattern first and the text second. When built with an EditText, validator() re-reads the field
 * on each call; otherwise it checks the constructor string. Empty or null text fails before the
 * pattern is used.
 */
package com.dev.app.validator.condiction;

import android.text.TextUtils;
import android.widget.EditText;

import com.dev.app.util.AppInputCheckUtil;
import com.dev.app.util.AppStrUtil;

public class ValidatorRegular extends IValidator {
	
	private String content;
	private String regular;

	public ValidatorRegular(String content, String regular, String message) {
		this.content = content;
		this.regular = regular;
		setErrorMessage(message);
	}

	public ValidatorRegular(EditText editText, String regular, String message) {
		this.regular = regular;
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
			result = AppInputCheckUtil.checkRegular(this.regular, content);
		}
		return result;
	}

}
