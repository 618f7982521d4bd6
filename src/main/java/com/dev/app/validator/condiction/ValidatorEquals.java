/*
 * Checks that two texts match exactly. With the EditText constructor, etBefore and the base
 * editText (the second field) are both re-read on each call; otherwise the stored strings are
 * compared. If either text is empty or null the result is false, so two blank fields do not count
 * as equal.
 */
package com.dev.app.validator.condiction;

import android.text.TextUtils;
import android.widget.EditText;

import com.dev.app.util.AppStrUtil;

public class ValidatorEquals extends IValidator {
	
	private String before;
	private String after;
	private EditText etBefore;

	public ValidatorEquals(EditText etBefore, EditText etAfter, String message) {
		this.etBefore = etBefore;
		setEditText(etAfter);
		setErrorMessage(message);
	}

	public ValidatorEquals(String before, String after, String message) {
		this.before = before;
		this.after = after;
		setErrorMessage(message);
	}

	@Override
	public boolean validator() {
		boolean result = false;
		if(this.etBefore != null){
			before = AppStrUtil.getString(this.etBefore);
			after = AppStrUtil.getString(editText);
		}
		if (!TextUtils.isEmpty(before) && !TextUtils.isEmpty(after)) {
			result = before.equals(after);
		}
		return result;
	}

}
