package com.dev.app.validator.condiction;

/**
 * 功能：输入校验自定义接口
 * 例：Validator.getInstance().validator(context, new ValidatorCallBack() {})
 */
public abstract class ValidatorCallBack extends IValidator {
	/**
	 * 展示错误信息，需复写
	 */
	public abstract void showError();

}
