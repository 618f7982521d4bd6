/*
 * Builds one form of EditTexts and runs a single Validator chain over it, first with every value
 * valid and then with one bad value at a time. Rules run in chain order, and the message of the
 * first rule that fails reaches the listener, a toast and the field's error. validate stores the
 * listener's answer in result and waits for it.
 */
package com.dev.app.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.dev.app.validator.condiction.ValidatorFilter;
import com.dev.app.validator.listener.IValidationResultListener;
import com.lorvora.qywkclient.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ValidatorTest extends AppTestBase {
    private String result;
    private EditText phone, email, pass, again, age, code, nick;

    @Test
    public void aFormPassesWhenAllRulesHoldAndReportsTheFirstWrongField() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        phone = field(activity, "13800138000");
        email = field(activity, "li.lei@example.com");
        pass = field(activity, "secret1");
        again = field(activity, "secret1");
        age = field(activity, "42");
        code = field(activity, "AB12");
        nick = field(activity, "小明_01");
        assertEquals("ok", validate());

        // Each row holds a field, a bad value and the expected message. "1380013800" has ten
        // digits, so the length rule reports before the phone rule; "ab12" fails the upper-case
        // pattern; "120" is expected out of range while 42 passes.
        Object[][] wrong = {
                {phone, "", "请输入手机号"}, {phone, "1380013800", "手机号为11位"}, {phone, "23800138000", "手机号不对"},
                {email, "li.lei@", "邮箱不对"}, {pass, "12345", "密码6~15位"}, {again, "secret2", "两次密码不一致"},
                {age, "4x", "年龄要数字"}, {age, "120", "年龄不在范围"}, {code, "ab12", "编码不对"},
                {nick, "小明!", "昵称不对"}};
        for (Object[] w : wrong) {
            EditText field = (EditText) w[0];
            String good = field.getText().toString();
            field.setText((String) w[1]);
            // Clears the error left by the previous row, so the check reads the one this run sets.
            field.setError(null);
            assertEquals(w[2], validate());
            assertEquals(w[2], ShadowToast.getTextOfLatestToast());
            assertEquals(w[2], String.valueOf(field.getError()));
            // Restores the good value, so each row fails only on its own rule.
            field.setText(good);
        }

        // no chain method takes the filter rule; it is checked on its own
        assertTrue(new ValidatorFilter(nick, "昵称含特殊字符").validator());
        // The filter is expected to reject "#", while the underscore in "小明_01" passed above.
        nick.setText("小明#");
        assertFalse(new ValidatorFilter(nick, "昵称含特殊字符").validator());
    }

    private static EditText field(Activity activity, String text) {
        EditText field = new EditText(activity);
        field.setText(text);
        return field;
    }

    private String validate() {
        result = null;
        // The toast and popup themes together make a failure show a toast and also set the field's
        // error.
        Validator.getInstance().theme(ValidatorTheme.THEME_SHOW_TOAST, ValidatorTheme.THEME_SHOW_POPUP)
                .empty(phone, "请输入手机号").length(phone, 11, "手机号为11位").phone(phone, "手机号不对")
                .email(email, "邮箱不对")
                .betweenLen(pass, 6, 16, "密码6~15位").equals(pass, again, "两次密码不一致")
                .number(age, "年龄要数字").between(age, 0, 120, "年龄不在范围")
                .validator(code, "^[A-Z]{2}\\d{2}$", "编码不对").text(nick, "昵称不对")
                .listener(new IValidationResultListener() {
                    @Override
                    public void onValidationSuccess() {
                        result = "ok";
                    }

                    @Override
                    public void onValidationFailed(String errInfo) {
                        result = errInfo;
                    }
                }).validate();
        waitFor("validation result", () -> result != null);
        return result;
    }
}
