/*
 * An EditText built only through the two-argument constructor, which layout inflation calls.
 */
package com.lorvora.qywkclient.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The search screens' text field. */
public class MyEditText extends EditText {

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
