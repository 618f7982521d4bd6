package com.dev.app.util;

import android.widget.EditText;

/**
 * String helpers for input fields.
 */
public class AppStrUtil {

    /** The field's text without surrounding blanks; "" for a missing field or text. */
    public static String getString(EditText editText) {
        if (editText == null || editText.getText() == null) {
            return "";
        }
        return editText.getText().toString().trim();
    }
}
