/*
 * Walks registration from LoginActivity's register link through RegisterActivity. It covers the
 * terms screen, the phone check and SMS code, the screen's own password-mismatch check, and a
 * successful register that opens ChooseBrandActivity and stores the user id and token.
 * RegisterActivity is kept in an ActivityController, so its lifecycle can be paused and restarted
 * around the terms screen. click() resets NoDoubleClickUtil's last-click time before each tap.
 */
package com.lorvora.qywkclient.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvora.qywkclient.AppTestBase;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.activity.ChooseBrandActivity;
import com.lorvora.qywkclient.ui.activity.LoginActivity;
import com.lorvora.qywkclient.ui.activity.RegisterActivity;
import com.lorvora.qywkclient.ui.activity.RuleActivity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 3: register from LoginActivity: terms, phone check, SMS code, register, brand choice. */
public class RegisterTest extends AppTestBase {

    @Test
    public void registersAfterReadingTheTerms() {
        LoginTest.grantPermissions();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.rl_register).performClick();
        ActivityController<RegisterActivity> controller =
                Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        RegisterActivity register = controller.get();

        // The terms open over the register screen, which stops until the user comes back.
        backend.put("initialize/privacyAgreement", "{\"code\":\"000000\",\"message\":\"ok\",\"data\":\"<p>使用条款全文</p>\"}");
        register.findViewById(R.id.tv_rule).performClick();
        Intent toRule = shadowOf(register).getNextStartedActivity();
        // The register screen is paused and stopped while RuleActivity is shown, as it would be
        // when another activity opens over it. It is restarted and resumed before the code step.
        controller.pause().stop();
        Activity rule = Robolectric.buildActivity(RuleActivity.class, toRule).setup().get();
        TextView terms = rule.findViewById(R.id.tv_ystl);
        waitFor("the terms", () -> terms.getText().toString().contains("使用条款全文"));
        // The terms request is sent with userId "1".
        assertEquals("{\"userId\":\"1\"}", backend.last("initialize/privacyAgreement").body);
        controller.restart().resume();

        // The code: the phone is free, the button counts down, the code is sent.
        backend.put("login/getPhoneSame", "{\"code\":\"000000\",\"message\":\"用户名可用\"}");
        backend.put("login/getCodeByPhoneLogin", "{\"code\":\"000000\",\"message\":\"ok\"}");
        type(register, R.id.ed_set_tel, "13700000000");
        // This tap sets off the getPhoneSame check and the getCodeByPhoneLogin request, which are
        // seeded with replies just above.
        click(register, R.id.btn_receive_msg);
        waitFor("the code sent", () -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Right after a successful send, the button's text reads "59", the first step of its
        // countdown.
        assertEquals("59", ((Button) register.findViewById(R.id.btn_receive_msg)).getText().toString());
        assertEquals("{\"name\":\"13700000000\"}", backend.last("login/getCodeByPhoneLogin").body);

        // Passwords that differ are the screen's own check.
        type(register, R.id.ed_set_pass1, "secret1");
        type(register, R.id.ed_set_pass2, "secret2");
        type(register, R.id.ed_msg_code, "1234");
        click(register, R.id.btnRegister);
        waitFor("the mismatch message", () -> "两个密码不相同".equals(ShadowToast.getTextOfLatestToast()));
        // null means no register request was recorded.
        assertNull(backend.last("login/register"));

        backend.put("login/register", "{\"code\":\"000000\",\"message\":\"ok\",\"data\":{\"tokenId\":\"tk-9\",\"user\":{\"id\":\"9\"}}}");
        // Only the second password changes; the phone, the first password and the code from before
        // are kept.
        type(register, R.id.ed_set_pass2, "secret1");
        click(register, R.id.btnRegister);
        waitFor("brand choice", () -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals(ChooseBrandActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
        String sent = backend.last("login/register").body;
        // Each field is checked with contains, so other fields in the body do not affect the
        // assertion; the body is also the failure message.
        assertTrue(sent, sent.contains("\"name\":\"13700000000\"") && sent.contains("\"password\":\"secret1\"")
                && sent.contains("\"checkCode\":\"1234\""));
        assertEquals("9", AppPreferenceImplUtil.getUserId());
        assertEquals("tk-9", AppPreferenceImplUtil.getTokenid());
    }

    /**
     * Sets the text only; no click is made.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        // Resetting the last-click time before every tap means earlier taps in the same test do
        // not affect whether this one is handled.
        NoDoubleClickUtil.initLastClickTime();
        a.findViewById(id).performClick();
    }
}
