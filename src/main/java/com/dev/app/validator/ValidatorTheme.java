/*
 * Display modes for Validator.theme(): a toast message, or an error shown on the field itself.
 */
package com.dev.app.validator;

/**
 * 功能：校验失败提示主题类   
 */
public class ValidatorTheme {
	public static final int THEME_SHOW_TOAST = 1;
	public static final int THEME_SHOW_POPUP = 2;
}
