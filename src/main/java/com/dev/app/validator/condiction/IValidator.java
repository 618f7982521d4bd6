package com.dev.app.validator.condiction;

import android.widget.EditText;

import com.dev.app.validator.listener.IValidatorListener;

/**
 * One validation rule, optionally bound to an input field, with the message shown when it fails.
 */
public abstract class IValidator implements IValidatorListener {
    protected EditText editText;
    private String errorMessage;

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public EditText getEditText() {
        return editText;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Key of this rule in the validator: the rule type plus its field, so adding the same rule for
     * the same field again replaces it; rules without a field are keyed by themselves.
     */
    public String getString() {
        Object owner = editText != null ? editText : this;
        return getClass().getName() + "@" + System.identityHashCode(owner);
    }
}
