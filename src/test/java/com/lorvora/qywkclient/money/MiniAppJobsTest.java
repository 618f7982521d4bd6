/*
 * Robolectric tests of the mini-program card reached from the "我的" tab. They cover buying or
 * renewing it against the WeiBi balance, editing each of its fields and pictures, and saving its
 * picture to storage. Each test stubs backend replies by path, taps through the screens, and
 * compares the JSON bodies the app sent with `JSON.parseObject` maps, so key order does not
 * matter. `payPopup` opens and checks the price popup, and `img` builds image URLs served by the
 * same test backend, so any image fetch shows up as a request to it.
 */
package com.lorvora.qywkclient.money;

import static com.dev.app.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.activity.AgentsAddressActivity;
import com.lorvora.qywkclient.ui.activity.AgentsDesActivity;
import com.lorvora.qywkclient.ui.activity.AgentsMottoActivity;
import com.lorvora.qywkclient.ui.activity.AgentsNameActivity;
import com.lorvora.qywkclient.ui.activity.AgentsNumActivity;
import com.lorvora.qywkclient.ui.activity.AgentsTelActivity;
import com.lorvora.qywkclient.ui.activity.AgentsWxNumActivity;
import com.lorvora.qywkclient.ui.activity.BuyMiniAppActivity;
import com.lorvora.qywkclient.ui.activity.MainActivity;
import com.lorvora.qywkclient.ui.activity.MiniAppActivity;
import com.lorvora.qywkclient.ui.activity.MiniPictureActivity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;

import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The mini-program card: bought or renewed with WeiBi, edited, and its picture saved. */
public class MiniAppJobsTest extends MoneyTestBase {

    /**
     * Tries renewing with a balance of 50 against a price of 99 and is refused without any buy
     * request. It then reloads the balance to 120 on the tab and buys, which opens the card screen
     * with the agent id from the reply.
     */
    @Test
    public void renewingTheCardNeedsEnoughWeiBi() {
        MainActivity main = meTab("50");
        // Status "2" and price "99" drive the renewal; the popup must show the price as "99微币"
        // along with the card name.
        backend.put("setting/miniAppsBuyInfo", ok("{\"agentId\":\"A9\",\"status\":\"2\",\"miniApps\":{\"name\":\"代理名片\",\"picture\":\""
                + img("card.png") + "\",\"price\":\"99\"}}"));
        tap(main.findViewById(R.id.rl_zzxcx));
        BuyMiniAppActivity buy = next(main, BuyMiniAppActivity.class);
        assertEquals(JSON.parseObject("{\"userId\":\"1\",\"qywkUserId\":\"1\",\"tokenId\":\"token-1\",\"miniAppsId\":\"1\",\"userName\":\"13800000000\"}"),
                body("setting/miniAppsBuyInfo"));
        PopupWindow pay = payPopup(buy);
        tap(pay.getContentView().findViewById(R.id.btnPayMiniApp));
        // The refusal closes the popup, and `assertNull` confirms that no buy request was made.
        assertEquals("微币余额不足，请充值!", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isShowing());
        assertNull(backend.last("setting/miniAppsBuyNow"));

        // Back on the tab after a recharge, the balance is read again.
        backend.put("setting/getAccountBalance", ok("{\"androidAccountMoney\":\"120\"}"));
        // Leaving the tab and coming back makes it read the balance again, now "120".
        tap(text(main.getWindow().getDecorView(), "首页"));
        tap(text(main.getWindow().getDecorView(), "我的"));
        waitFor("the new balance", () -> "120微币".equals(label(main, R.id.tv_account_balance)));
        tap(main.findViewById(R.id.rl_zzxcx));
        BuyMiniAppActivity again = next(main, BuyMiniAppActivity.class);
        // The buy reply's agent id, A9, is what the card screen receives as its "agentId" extra.
        backend.put("setting/miniAppsBuyNow", ok("{\"agentId\":\"A9\"}"));
        tap(payPopup(again).getContentView().findViewById(R.id.btnPayMiniApp));
        MiniAppActivity card = next(again, MiniAppActivity.class);
        assertEquals("A9", card.getIntent().getStringExtra("agentId"));
        assertTrue(again.isFinishing());
        // The buy body adds type "2", the same as the info reply's status, along with price "99",
        // the agent id and a one-year term.
        assertEquals(JSON.parseObject("{\"userId\":\"1\",\"qywkUserId\":\"1\",\"tokenId\":\"token-1\",\"miniAppsId\":\"1\",\"userName\":\"13800000000\","
                + "\"type\":\"2\",\"androidPrice\":\"99\",\"agentId\":\"A9\",\"year\":\"1\"}"), body("setting/miniAppsBuyNow"));
    }

    /**
     * Edits every field of a loaded card and both pictures, then checks that the final save sends
     * all the new values.
     */
    @Test
    public void editingTheCardSendsTheNewValues() {
        MainActivity main = meTab("120");
        // With status "1" the tap opens the card screen directly rather than the buy screen.
        backend.put("setting/miniAppsBuyInfo", ok("{\"agentId\":\"A9\",\"status\":\"1\"}"));
        // The real name starts empty, which is why the first save is refused with a toast.
        backend.put("setting/miniAppsUserInfo", ok("{\"userInfo\":{\"id\":\"m1\",\"agentId\":\"A9\",\"realname\":\"\",\"num\":\"N-1\",\"motto\":\"诚信\","
                + "\"weixinNum\":\"wx1\",\"ercode\":\"" + img("code.png") + "\",\"phoneNum\":\"13900000000\",\"address\":\"上海\",\"headImage\":\""
                + img("head.png") + "\"}}"));
        tap(main.findViewById(R.id.rl_zzxcx));
        MiniAppActivity card = next(main, MiniAppActivity.class);
        waitFor("the card", () -> "N-1".equals(label(card, R.id.tvNum)));
        assertEquals("A9", body("setting/miniAppsUserInfo").getString("agentId"));
        tap(card.findViewById(R.id.btnSure));
        assertEquals("请填写代理商姓名", ShadowToast.getTextOfLatestToast());

        // Each editor opens with the card's value and sends its new one back.
        Object[] edits = {R.id.rlName, AgentsNameActivity.class, R.id.edName, "王五", R.id.tvName,
                R.id.rlNum, AgentsNumActivity.class, R.id.edNum, "N-2", R.id.tvNum,
                R.id.rlMotto, AgentsMottoActivity.class, R.id.edMotto, "守信", R.id.tvMotto,
                R.id.rlWxNum, AgentsWxNumActivity.class, R.id.edWxNum, "wx2", R.id.tvWxNum,
                R.id.rlTel, AgentsTelActivity.class, R.id.edTel, "13911112222", R.id.tvTel,
                R.id.rlAddress, AgentsAddressActivity.class, R.id.edAddress, "北京", R.id.tvAddress};
        // The loop steps by five, one group per editor.
        for (int i = 0; i < edits.length; i += 5) {
            tap(card.findViewById((Integer) edits[i]));
            @SuppressWarnings("unchecked")
            Activity editor = next(card, (Class<? extends Activity>) edits[i + 1]);
            EditText field = editor.findViewById((Integer) edits[i + 2]);
            // Each editor must open holding the value the card currently shows.
            assertEquals(label(card, (Integer) edits[i + 4]), field.getText().toString());
            // Only the phone editor checks length: a seven-digit number is refused before the
            // valid eleven-digit one is saved.
            if (editor instanceof AgentsTelActivity) {
                field.setText("1391111");
                save(editor);
                assertEquals("请填写11位手机号", ShadowToast.getTextOfLatestToast());
            }
            // The value is padded with spaces, and the card must show it trimmed, so each editor
            // trims before returning it.
            field.setText(" " + edits[i + 3] + " ");
            save(editor);
            assertTrue(editor.isFinishing());
            assertEquals(edits[i + 3], label(card, (Integer) edits[i + 4]));
        }

        // A new head picture is uploaded first.
        backend.put("setting/updatePic", ok("{\"imageDomain\":\"" + img("") + "\",\"url\":\"h2.png\"}"));
        tap(card.findViewById(R.id.rlHead));
        pick(card);
        // The fetch of "img/h2.png" from the backend shows that the card has taken the new head
        // picture.
        waitFor("the new head", () -> backend.last("img/h2.png") != null);
        String upload = backend.last("setting/updatePic").body;
        // The upload is multipart, carrying the picture as the `img` file part together with a
        // `token` part.
        assertTrue(upload.contains("name=\"img\"; filename=\"") && upload.contains("name=\"token\""));

        // The introduction has its own editor.
        backend.put("setting/miniAppsDes", ok("{\"info\":{\"id\":\"d1\",\"agentId\":\"A9\",\"title\":\"关于我\",\"content\":\"好品牌\","
                + "\"detail\":\"详情\",\"imgurl\":\"" + img("des.png") + "\"}}"));
        tap(card.findViewById(R.id.rlDes));
        AgentsDesActivity des = next(card, AgentsDesActivity.class);
        waitFor("the introduction", () -> "关于我".equals(label(des, R.id.edTitle)));
        assertEquals("A9", body("setting/miniAppsDes").getString("agentId"));
        assertEquals("剩余42字", label(des, R.id.tvNum));
        ((EditText) des.findViewById(R.id.edDes)).setText(" ");
        tap(des.findViewById(R.id.btnSure));
        assertEquals("请输入首页描述", ShadowToast.getTextOfLatestToast());
        ((EditText) des.findViewById(R.id.edDes)).setText("新描述");
        backend.put("setting/updatePic", ok("{\"imageDomain\":\"" + img("") + "\",\"url\":\"d2.png\"}"));
        tap(des.findViewById(R.id.ivDes));
        pick(des);
        waitFor("the new picture", () -> backend.last("img/d2.png") != null);
        backend.put("setting/miniAppsUpdateDes", ok("null"));
        tap(des.findViewById(R.id.btnSure));
        toast("提交成功");
        assertTrue(des.isFinishing());
        // The sent introduction keeps the loaded title and detail, takes the new content, and uses
        // the freshly uploaded URL as `imgurl`.
        assertEquals(JSON.parseObject("{\"userId\":\"1\",\"qywkUserId\":\"1\",\"tokenId\":\"token-1\",\"id\":\"d1\",\"title\":\"关于我\",\"imgurl\":\""
                + img("d2.png") + "\",\"content\":\"新描述\",\"detail\":\"详情\",\"agentId\":\"A9\"}"), body("setting/miniAppsUpdateDes"));

        // The final body holds every trimmed edit, the unchanged QR-code URL and the new head URL.
        backend.put("setting/miniAppsUpdateInfo", ok("null"));
        tap(card.findViewById(R.id.btnSure));
        toast("提交成功");
        assertEquals(JSON.parseObject("{\"userId\":\"1\",\"qywkUserId\":\"1\",\"tokenId\":\"token-1\",\"id\":\"m1\",\"agentId\":\"A9\",\"realname\":\"王五\","
                + "\"address\":\"北京\",\"num\":\"N-2\",\"weixinNum\":\"wx2\",\"phoneNum\":\"13911112222\",\"motto\":\"守信\",\"ercode\":\""
                + img("code.png") + "\",\"headImage\":\"" + img("h2.png") + "\"}"), body("setting/miniAppsUpdateInfo"));
    }

    /**
     * Loads the card's QR picture and saves it. The saved file is expected as a PNG named with 14
     * digits under "Qywk/MiniAPP" in external storage, and the media scanner is told about its
     * path.
     */
    @Test
    public void cardPictureIsShownAndSavedAsPng() throws Exception {
        signIn();
        backend.put("setting/miniAppsUserInfo", ok("{\"userInfo\":{\"id\":\"m1\",\"agentId\":\"A9\",\"num\":\"N-1\"}}"));
        backend.put("setting/miniPicture", ok("{\"codeImg\":\"" + img("qr.png") + "\"}"));
        // The backend serves a real 300×300 PNG, so the saved file can be decoded by `ImageIO`.
        backend.put("img/qr.png", png(300, 300));
        // The card is opened directly with an agent id, with no tab in front of it.
        MiniAppActivity card = open(MiniAppActivity.class, new Intent().putExtra("agentId", "A9"));
        waitFor("the card", () -> "N-1".equals(label(card, R.id.tvNum)));
        tap(card.findViewById(R.id.rlCode));
        MiniPictureActivity picture = next(card, MiniPictureActivity.class);
        assertEquals(JSON.parseObject("{\"userId\":\"1\",\"agentId\":\"A9\",\"tokenId\":\"token-1\"}"), body("setting/miniPicture"));
        waitFor("the picture", () -> backend.last("img/qr.png") != null);

        tap(picture.findViewById(R.id.btnSave));
        toast("保存成功");
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Qywk/MiniAPP").listFiles();
        // Exactly one file must be saved, so a save that also wrote stray files would fail here.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("\\d{14}\\.png"));
        assertTrue(ImageIO.read(saved[0]).getWidth() > 0);
        // The check passes only if some broadcast is a media-scan request for that same file path.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && saved[0].getPath().equals(i.getData().getPath())));
    }

    /** Taps the buy button and returns the pay popup, which shows the price and name. */
    private static PopupWindow payPopup(BuyMiniAppActivity buy) {
        // The popup is the application's latest one, opened by the buy tap. Because it is checked
        // here, every caller also checks the price and name it shows.
        tap(buy.findViewById(R.id.btnBuyMiniApp));
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = pay.getContentView();
        assertTrue(text(content, "99微币") != null && text(content, "代理名片") != null);
        return pay;
    }

    private static String img(String name) {
        // An empty name yields just the image base URL, which is how the upload replies build
        // their `imageDomain`.
        return backend.url() + "img/" + name;
    }
}
