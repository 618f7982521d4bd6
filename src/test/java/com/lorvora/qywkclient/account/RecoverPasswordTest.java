/*
 * Walks password recovery from LoginActivity's forgot-password link. It covers the phone check on
 * ForgetPassWordActivity, the SMS code on RetrievePassWordActivity, the screen's own code-length
 * check, and the reset that returns to LoginActivity. Each screen is built from the Intent the
 * previous one started. The bodies the backend recorded show what each step sent, including the
 * phone, which is carried from the first screen to the second.
 */
package com.lorvora.qywkclient.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.lorvora.qywkclient.AppTestBase;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.activity.ForgetPassWordActivity;
import com.lorvora.qywkclient.ui.activity.LoginActivity;
import com.lorvora.qywkclient.ui.activity.RetrievePassWordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 4: recover a forgotten password from LoginActivity's link. */
public class RecoverPasswordTest extends AppTestBase {

    @Test
    public void setsANewPasswordWithTheSmsCode() {
        LoginTest.grantPermissions();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forgetpass).performClick();
        Activity forget = Robolectric.buildActivity(ForgetPassWordActivity.class, shadowOf(login).getNextStartedActivity())
                .setup().get();

        // A phone the server does not know.
        backend.put("login/getPhoneBeing", "{\"code\":\"000000\",\"message\":\"用户名不存在\"}");
        ((EditText) forget.findViewById(R.id.ed_forget_tel)).setText("13600000000");
        // Both replies use the success code, so the reply's message, not its code, decides whether
        // the phone counts as registered. The first message leads to the "not registered" dialog.
        forget.findViewById(R.id.btnNext).performClick();
        waitFor("the unregistered dialog", () -> LoginTest.dialogShows("用户名未注册"));
        assertNull(shadowOf(forget).getNextStartedActivity());

        // The same request, now with the message saying that the name exists, moves on to the
        // retrieve screen and finishes the forget screen.
        backend.put("login/getPhoneBeing", "{\"code\":\"000000\",\"message\":\"用户名已存在\"}");
        forget.findViewById(R.id.btnNext).performClick();
        waitFor("the retrieve screen", () -> shadowOf(forget).peekNextStartedActivity() != null);
        assertEquals("{\"name\":\"13600000000\"}", backend.last("login/getPhoneBeing").body);
        assertTrue(forget.isFinishing());
        Activity retrieve = Robolectric.buildActivity(RetrievePassWordActivity.class,
                shadowOf(forget).getNextStartedActivity()).setup().get();

        backend.put("login/getCodeByPhoneLogin", "{\"code\":\"000000\",\"message\":\"ok\"}");
        retrieve.findViewById(R.id.btn_code_msg).performClick();
        waitFor("the code sent", () -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code button stays disabled after a successful send.
        assertFalse(retrieve.findViewById(R.id.btn_code_msg).isEnabled());
        // The code request holds the phone typed on the previous screen, so the phone must have
        // travelled in the Intent.
        assertEquals("{\"name\":\"13600000000\"}", backend.last("login/getCodeByPhoneLogin").body);

        // A code of the wrong length is the screen's own check.
        type(retrieve, "newpass1", "newpass1", "123");
        waitFor("the code-length message", () -> "验证码位数不对".equals(ShadowToast.getTextOfLatestToast()));
        // last() returns null when no request to that path has been recorded, which proves the
        // reset was not sent.
        assertNull(backend.last("initialize/findPassword"));

        backend.put("initialize/findPassword", "{\"code\":\"000000\",\"message\":\"ok\"}");
        type(retrieve, "newpass1", "newpass1", "5678");
        waitFor("back to login", () -> shadowOf(retrieve).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(retrieve).getNextStartedActivity().getComponent().getClassName());
        assertEquals("找回密码成功，请登录！", ShadowToast.getTextOfLatestToast());
        // The reset sends the code, the phone and the new password, compared here with the keys
        // sorted.
        assertEquals("{\"checkCode\":\"5678\",\"name\":\"13600000000\",\"password\":\"newpass1\"}",
                LoginTest.sorted(backend.last("initialize/findPassword").body));
    }

    /**
     * Fills both password fields and the code field, then taps next.
     */
    private static void type(Activity a, String pass1, String pass2, String code) {
        ((EditText) a.findViewById(R.id.ed_set_pass1)).setText(pass1);
        ((EditText) a.findViewById(R.id.ed_set_pass2)).setText(pass2);
        ((EditText) a.findViewById(R.id.ed_msg_code)).setText(code);
        a.findViewById(R.id.btnNext).performClick();
    }
}
