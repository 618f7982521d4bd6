/*
 * Drives SettingActivity through profile edits, logout and a refused password change under
 * Robolectric, with every server path answered by the backend fixture from AppTestBase.
 * openSettings signs in, stores the password "secret1", stubs me/meInfo and waits for the nickname
 * 小明 to show. Each edit then opens its sub-screen through open, fills it in and calls saved, which
 * taps save and waits for both the "修改成功" toast and the new value in SettingActivity. Before
 * saving, each edit restubs me/meInfo with me, so the reply carries the new value that the wait
 * looks for.
 */
package com.lorvora.qywkclient.account;

import static com.dev.app.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvora.qywkclient.AppTestBase;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.application.Myapplication;
import com.lorvora.qywkclient.ui.activity.CutPhotoActivity;
import com.lorvora.qywkclient.ui.activity.LoginActivity;
import com.lorvora.qywkclient.ui.activity.SettingActivity;
import com.lorvora.qywkclient.ui.activity.UpdateEmailActivity;
import com.lorvora.qywkclient.ui.activity.UpdateNickNameActivity;
import com.lorvora.qywkclient.ui.activity.UpdatePhoneActivity;
import com.lorvora.qywkclient.ui.activity.UpdatePwdActivity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5 and 6: edit the profile from SettingActivity, and log out there. */
public class SettingsTest extends AppTestBase {

    /**
     * Reply with code "000000" that each update path in these tests is stubbed with; the saves
     * then end in the "修改成功" toast that saved waits for.
     */
    private static final String OK = "{\"code\":\"000000\",\"message\":\"ok\"}";

    @Test
    public void editsNicknamePhoneEmailPasswordAndAvatar() throws Exception {
        SettingActivity settings = openSettings();
        // Stubbed once, before any edit, so the nickname, phone and email saves below all get OK.
        backend.put("setting/updateSetting", OK);

        // The profile reply after the nickname save. openSettings stubbed 小明, so tv_nickName can
        // only end up showing 小刚 if the screen re-reads this reply.
        me("小刚", "13800000000", "", "h0.png");
        Activity nick = open(settings, R.id.rl_nickname, UpdateNickNameActivity.class);
        ((EditText) nick.findViewById(R.id.ed_nick_name)).setText("小刚");
        // The toast alone is not enough: the wait also needs tv_nickName to show the new name,
        // which proves the profile was fetched again.
        saved(nick, () -> "小刚".equals(shown(settings, R.id.tv_nickName)));
        assertTrue(nick.isFinishing());
        // backend.last gives the most recent request to the path, so this checks the save that was
        // just made.
        assertTrue(backend.last("setting/updateSetting").body.contains("\"nickname\":\"小刚\""));

        me("小刚", "13911112222", "", "h0.png");
        Activity phone = open(settings, R.id.rl_tel, UpdatePhoneActivity.class);
        ((EditText) phone.findViewById(R.id.ed_phone)).setText("13911112222");
        saved(phone, () -> "13911112222".equals(shown(settings, R.id.tv_tel)));
        // The phone number is sent under "name", the same key that me/meInfo uses for it.
        assertTrue(backend.last("setting/updateSetting").body.contains("\"name\":\"13911112222\""));

        // A malformed address is the screen's own check.
        Activity email = open(settings, R.id.rl_email, UpdateEmailActivity.class);
        // Count taken before the bad save, so the equality below proves that no update request
        // went out.
        long sent = updates();
        ((EditText) email.findViewById(R.id.ed_email)).setText("xiaogang.example");
        save(email);
        waitFor("the email message", () -> "请填写正确的邮箱".equals(ShadowToast.getTextOfLatestToast()));
        // Equal counts show that the rejected address never reached setting/updateSetting.
        assertEquals(sent, updates());
        // Stubbed only after the rejection, so the reply to the valid save carries the new email.
        me("小刚", "13911112222", "gang@example.com", "h0.png");
        ((EditText) email.findViewById(R.id.ed_email)).setText("gang@example.com");
        saved(email, () -> "gang@example.com".equals(shown(settings, R.id.tv_email)));
        assertTrue(backend.last("setting/updateSetting").body.contains("\"email\":\"gang@example.com\""));

        backend.put("setting/updatePwd", OK);
        Activity pwd = changePassword(settings);
        // The password screen saves through its btnSave button rather than the title bar, so saved
        // gets the View. The extra condition is always true, so only the toast is awaited.
        saved(pwd.findViewById(R.id.btnSave), () -> true);
        assertTrue(pwd.isFinishing());
        assertTrue(backend.last("setting/updatePwd").body.contains("\"password\":\"secret2\""));
        // The stored password follows the change and replaces the secret1 set in openSettings.
        assertEquals("secret2", AppPreferenceImplUtil.getPassword());

        // The avatar: pick a picture, crop it, upload it; the screen loads the new one.
        backend.put("setting/updateImg", OK);
        // The head image h1.png is stubbed before the upload; the wait after the crop ends once
        // the app requests img/h1.png.
        me("小刚", "13911112222", "gang@example.com", "h1.png");
        settings.findViewById(R.id.rl_headImg).performClick();
        // Tapping the head row starts a content picker; its intent is kept so it can be answered
        // below.
        Intent pick = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A real 400x400 PNG file, so the uri handed back from the picker points to image data
        // that can be decoded.
        File picture = File.createTempFile("face", ".png");
        Bitmap face = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        face.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            face.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the picker as if the user had chosen the file; SettingActivity then starts
        // CutPhotoActivity, which is checked next.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent toCut = shadowOf(settings).getNextStartedActivity();
        assertEquals(CutPhotoActivity.class.getName(), toCut.getComponent().getClassName());
        // The crop screen is built from the captured intent so that it gets the picked uri.
        Activity cut = Robolectric.buildActivity(CutPhotoActivity.class, toCut).setup().get();
        // Confirming the crop leads to the upload; the wait ends when the reloaded profile fetches
        // img/h1.png.
        saved(cut, () -> backend.last("img/h1.png") != null);
        assertTrue(cut.isFinishing());
        String upload = backend.last("setting/updateImg").body;
        // The upload is a multipart body: one part named img, and one named id whose one-byte
        // value is 1.
        assertTrue(upload.contains("name=\"img\"") && upload.contains("name=\"id\"\r\nContent-Length: 1\r\n\r\n1"));
    }

    @Test
    public void logsOut() {
        SettingActivity settings = openSettings();
        backend.put("setting/loginOut", OK);
        // The exit button opens a confirmation dialog; both the question and its confirm button
        // are found by their text.
        settings.findViewById(R.id.exit_button).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(text(confirm.getWindow().getDecorView(), "确定退出登录吗?") != null);
        text(confirm.getWindow().getDecorView(), "确定").performClick();
        // The logout reply arrives asynchronously, so the test polls with peek and only then
        // consumes the started intent.
        waitFor("the login screen", () -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // The recorded body goes through LoginTest.sorted before it is compared with a fixed
        // string that holds the id, the token and the user id.
        assertEquals("{\"id\":\"1\",\"tokenId\":\"token-1\",\"userId\":\"1\"}", LoginTest.sorted(backend.last("setting/loginOut").body));
        // All three stored credentials end as empty strings, the saved login password included.
        assertEquals("", AppPreferenceImplUtil.getUserId());
        assertEquals("", AppPreferenceImplUtil.getTokenid());
        assertEquals("", AppPreferenceImplUtil.getLoginInfo(Myapplication.getInstance()).passWord);
    }

    @Test
    public void anExpiredSessionSendsThePasswordChangeToLogin() {
        SettingActivity settings = openSettings();
        // A reply with code 900002 and that message; the test expects it to send the user back to
        // LoginActivity.
        backend.put("setting/updatePwd", "{\"code\":\"900002\",\"message\":\"登录已失效，请重新登录\"}");
        Activity pwd = changePassword(settings);
        pwd.findViewById(R.id.btnSave).performClick();
        // The login screen is started from the password screen itself, not from SettingActivity.
        waitFor("the login screen", () -> shadowOf(pwd).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(pwd).getNextStartedActivity().getComponent().getClassName());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // The token is cleared, but the stored password stays secret1 because the change was not
        // accepted.
        assertEquals("", AppPreferenceImplUtil.getTokenid());
        assertEquals("secret1", AppPreferenceImplUtil.getPassword());
    }

    /**
     * Shared setup for all three tests. It signs in, seeds the stored password and the profile,
     * builds SettingActivity, and waits for 小明 so that later edits start from a loaded screen.
     */
    private SettingActivity openSettings() {
        signIn();
        AppPreferenceImplUtil.setPassword("secret1");
        me("小明", "13800000000", "", "h0.png");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitFor("the profile", () -> "小明".equals(shown(settings, R.id.tv_nickName)));
        return settings;
    }

    /** How many profile updates were sent. */
    private static long updates() {
        // requestsTo comes from AppTestBase and counts the recorded requests to the path.
        return requestsTo("setting/updateSetting");
    }

    /** What me/meInfo answers from now on. */
    private static void me(String nickname, String phone, String email, String head) {
        // The JSON is built by plain concatenation with no escaping, so the arguments must not
        // contain quotes or backslashes.
        backend.put("me/meInfo", "{\"code\":\"000000\",\"message\":\"ok\",\"data\":{\"user\":{\"nickname\":\"" + nickname
                + "\",\"name\":\"" + phone + "\",\"email\":\"" + email + "\",\"headImage\":\"" + head + "\"}}}");
    }

    /**
     * Clicks the row, asserts that the recorded start targets screen, and builds that screen from
     * the same intent so its extras arrive. getNextStartedActivity consumes the intent, so each
     * click is matched only once.
     */
    private static Activity open(Activity from, int row, Class<? extends Activity> screen) {
        from.findViewById(row).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Opens the password screen and fills it: old "secret1", new "secret2" twice. */
    private static Activity changePassword(SettingActivity settings) {
        Activity pwd = open(settings, R.id.rl_updatePwd, UpdatePwdActivity.class);
        ((EditText) pwd.findViewById(R.id.tv_oldPwd)).setText("secret1");
        ((EditText) pwd.findViewById(R.id.tv_newPwd)).setText("secret2");
        ((EditText) pwd.findViewById(R.id.tv_newPwd2)).setText("secret2");
        return pwd;
    }

    /** Taps the title bar's action (save, or the crop's "确定"). */
    private static void save(Activity a) {
        // The action is the first child of the title bar's third child; a change to the bar's
        // layout breaks this lookup.
        ViewGroup bar = a.findViewById(R.id.title_bar);
        ((ViewGroup) bar.getChildAt(2)).getChildAt(0).performClick();
    }

    /** Saves, then waits until SettingActivity says so and shows the change. */
    private static void saved(Object screenOrButton, BooleanSupplier shows) {
        // Cleared first so that a toast left over from an earlier save cannot satisfy the wait.
        ShadowToast.reset();
        if (screenOrButton instanceof Activity) {
            save((Activity) screenOrButton);
        } else {
            ((View) screenOrButton).performClick();
        }
        // Both conditions must hold at the same time: the toast, and the value that
        // SettingActivity displays.
        waitFor("the profile reloaded", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()) && shows.getAsBoolean());
    }

    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
