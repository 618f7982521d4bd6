/*
 * Exercises each material detail screen against stubbed backend replies, using the start, open and
 * follow helpers from MaterialTestBase. The tests cover showing text, date and pictures,
 * forwarding to WeChat for members only, downloading with a stored text watermark, mailing the
 * source file, and editing collected, video and link materials. Each test signs in and stores its
 * replies with backend.put before opening the screen, because open waits for the detail text to
 * arrive. The detail helper builds every detail reply, so only id, type, text, link and picture
 * paths differ between tests. NoDoubleClickUtil.initLastClickTime comes before taps that follow
 * closely, so the click throttle does not drop them.
 */
package com.lorvora.qywkclient.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.VideoView;

import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.activity.MaterialCollectDetailActivity;
import com.lorvora.qywkclient.ui.activity.MaterialDetailActivity;
import com.lorvora.qywkclient.ui.activity.MaterialEditingCollectNowActivity;
import com.lorvora.qywkclient.ui.activity.MaterialEditingLinkActivity;
import com.lorvora.qywkclient.ui.activity.MaterialEditingNowActivity;
import com.lorvora.qywkclient.ui.activity.MaterialLinkDetailActivity;
import com.lorvora.qywkclient.ui.activity.MaterialVideoDetailActivity;
import com.lorvora.qywkclient.ui.activity.VideoShowActivity;
import com.lorvora.qywkclient.ui.activity.WebViewActivity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;
import com.lzy.ninegrid.NineGridView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** Material jobs: view, forward, download with watermark, mail, edit, link and video materials. */
public class MaterialJobsTest extends MaterialTestBase {

    @Test
    public void detailShowsTheTextTimeAndPictures() {
        signIn();
        backend.put("material/detailMaterial", detail("7", "1", "春季新品", "", "\"m/d1.png\",\"m/d2.png\""));
        MaterialDetailActivity detail = open(MaterialDetailActivity.class, "7");
        // The date comes from the dateFormat field that the detail helper writes into every reply.
        assertEquals("2024-03-01", text(detail, R.id.tv_times));
        assertTrue(backend.last("material/detailMaterial").body.contains("\"qywkMaterialId\":\"7\""));
        // Each picture is fetched from img/ plus its path, so the test waits until both requests
        // have arrived before counting the grid tiles.
        waitFor("pictures fetched", () -> backend.last("img/m/d1.png") != null && backend.last("img/m/d2.png") != null);
        NineGridView grid = (NineGridView) detail.findViewById(R.id.nv_list_image);
        assertEquals(2, grid.getChildCount());
        // Tapping a tile must open a picture viewer dialog.
        grid.getChildAt(1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void forwardHandsThePicturesToWeChatAndRecordsItForMembersOnly() throws Exception {
        signIn();
        backend.put("img/m/f.png", png(50, 50, 0xff0000ff));
        backend.put("material/detailMaterial", detail("7", "1", "春季新品", "", "\"m/f.png\""));
        backend.put("material/addTranspond", ok("null"));
        MaterialDetailActivity detail = open(MaterialDetailActivity.class, "7");
        detail.findViewById(R.id.ll_zf).performClick();
        // The member flag is not set yet, so forwarding stops at the member check with this toast.
        assertEquals("您还不是会员，无法转发分享", ShadowToast.getTextOfLatestToast());

        // "1" marks the user as a member. installWeChat makes the share target resolvable for the
        // tap below.
        AppPreferenceImplUtil.setIsvip("1");
        installWeChat();
        // The screen keeps each picture as Qywk/Share/<index>.png. The tap below expects this file
        // to be written already, so the test waits for it to be non-empty.
        File shared = new File(Environment.getExternalStorageDirectory(), "Qywk/Share/0.png");
        waitFor("picture kept for sharing", () -> shared.length() > 0);
        detail.findViewById(R.id.ll_zf).performClick();
        // The started intent is a chooser, and the real multi-picture send is wrapped in its
        // EXTRA_INTENT.
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("com.tencent.mm", send.getPackage());
        ArrayList<Uri> pictures = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Both paths go through File so that they compare in the same form.
        assertEquals(shared.getPath(), new File(pictures.get(0).getPath()).getPath());
        // The material description travels in the Kdescription extra next to the pictures.
        assertEquals("春季新品", send.getStringExtra("Kdescription"));
        waitFor("forward recorded", () -> backend.last("material/addTranspond") != null);
        assertTrue(backend.last("material/addTranspond").body.contains("\"qywkMaterialId\":\"7\""));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void downloadSavesThePictureWithTheStoredWordMark() throws Exception {
        signIn();
        AppPreferenceImplUtil.setIsvip("1");
        // the text watermark as saved in the settings: bottom right, 10/10 margins, half transparent
        AppPreferenceImplUtil.setWatermarkStatus("1");
        AppPreferenceImplUtil.setMarktype("1");
        AppPreferenceImplUtil.setWatermarkLocation("3");
        AppPreferenceImplUtil.setHorizontalmargin("10");
        AppPreferenceImplUtil.setVerticalmargin("10");
        AppPreferenceImplUtil.setDiaphaneity("50");
        // The mark image is fetched from the wordimagedomain value plus the wordmark path, that is
        // from the word/1/mark.png path stubbed below.
        AppPreferenceImplUtil.setWordimagedomain(backend.url() + "word/");
        AppPreferenceImplUtil.setWordmark("1/mark.png");
        // The test uses a 500×500 blue picture and a 60×20 red mark.
        backend.put("img/m/w.png", png(500, 500, 0xff0000ff));
        backend.put("word/1/mark.png", png(60, 20, 0xffff0000));
        backend.put("material/detailMaterial", detail("7", "1", "春季新品", "", "\"m/w.png\""));
        backend.put("material/insertLoad", ok("null"));
        MaterialDetailActivity detail = open(MaterialDetailActivity.class, "7");
        detail.findViewById(R.id.ll_plxz).performClick();
        waitFor("download toast", () -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.last("material/insertLoad").body.contains("\"qywkMaterialId\":\"7\""));

        byte[] saved = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "Qywk/Material/171.png").toPath());
        Bitmap picture = BitmapFactory.decodeByteArray(saved, 0, saved.length);
        assertEquals(500, picture.getWidth());
        // The centre of the picture must stay untouched blue.
        assertEquals(Color.BLUE, picture.getPixel(250, 250));
        // Worked example: bottom right with 10/10 margins puts the 60×20 mark at about x 430–489
        // and y 470–489. So (425,480) lies just left of it, (460,480) inside it, and (460,495)
        // below it.
        assertEquals(Color.BLUE, picture.getPixel(425, 480));
        int mark = picture.getPixel(460, 480);
        // A diaphaneity of 50 blends red over blue at about half strength, giving roughly 128 red
        // and 127 blue. The delta of 2 allows for rounding.
        assertEquals(128, Color.red(mark), 2);
        assertEquals(127, Color.blue(mark), 2);
        assertEquals(Color.BLUE, picture.getPixel(460, 495));
    }

    @Test
    public void mailSendsTheSourceFileToTheTypedAndTheStoredAddress() {
        signIn();
        AppPreferenceImplUtil.setIsvip("1");
        AppPreferenceImplUtil.setEmail("me@example.com");
        backend.put("material/detailMaterial", detail("7", "1", "春季新品", "", "\"m/a.png\""));
        backend.put("material/getSourceFile", ok("null"));
        backend.put("material/getLocalSourceFile", ok("null"));
        MaterialDetailActivity detail = open(MaterialDetailActivity.class, "7");
        detail.findViewById(R.id.ll_fsyj).performClick();
        Dialog mail = ShadowDialog.getLatestDialog();
        ((EditText) mail.findViewById(R.id.ed_m_text)).setText("boss@example");
        mail.findViewById(R.id.btn_sure).performClick();
        assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("material/getSourceFile"));

        ((EditText) mail.findViewById(R.id.ed_m_text)).setText("boss@example.com");
        mail.findViewById(R.id.btn_sure).performClick();
        // A valid address closes the dialog straight away, before the reply comes back.
        assertFalse(mail.isShowing());
        waitFor("sent toast", () -> "素材源文件已发送至邮箱，请注意查收！".equals(ShadowToast.getTextOfLatestToast()));
        String sent = backend.last("material/getSourceFile").body;
        // The sourcefile value is the src/<id>.zip path that the detail helper put in the reply.
        assertTrue(sent.contains("\"email\":\"boss@example.com\"") && sent.contains("\"sourcefile\":\"src/7.zip\""));
        // A second request sends the same file to the e-mail address stored in the preferences.
        assertTrue(backend.last("material/getLocalSourceFile").body.contains("\"email\":\"me@example.com\""));
    }

    @Test
    public void editCollectedPicturesUploadsThemAndRefreshesTheDetail() throws Exception {
        signIn();
        backend.put("material/detailCollectMaterial", detail("8", "1", "收藏文案", "", "\"m/c.png\""));
        MaterialCollectDetailActivity detail = open(MaterialCollectDetailActivity.class, "8");
        detail.findViewById(R.id.tv_edit).performClick();
        MaterialEditingCollectNowActivity edit = follow(detail, MaterialEditingCollectNowActivity.class);
        NoDoubleClickUtil.initLastClickTime();
        edit.findViewById(R.id.tvSave).performClick();
        // Saving with nothing changed is refused before any upload.
        assertEquals("您未修改内容，不能保存", ShadowToast.getTextOfLatestToast());

        // tv_Msg opens the text dialog whose confirm button replaces the material text.
        edit.findViewById(R.id.tv_Msg).performClick();
        Dialog text = ShadowDialog.getLatestDialog();
        ((EditText) text.findViewById(R.id.ed_m_text)).setText("新文案");
        text.findViewById(R.id.btn_sure).performClick();
        File picked = pick(edit, R.id.tv_img, "picked.png", png(20, 20, 0xff00ff00));
        // These replies are set after the pick and before the save. The picture upload returns the
        // new path, which the text save must then send as loadPath.
        backend.put("material/uploadImg", ok("\"m/new.png\""));
        backend.put("material/uploadImgText", ok("null"));
        backend.put("material/detailCollectMaterial", detail("8", "1", "新文案", "", "\"m/new.png\""));
        NoDoubleClickUtil.initLastClickTime();
        edit.findViewById(R.id.tvSave).performClick();
        waitFor("saved", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The picked picture goes up as a multipart part named attorneyLetter0 under the picked
        // file's name.
        assertTrue(backend.last("material/uploadImg").body.contains("name=\"attorneyLetter0\"; filename=\"" + picked.getName() + "\""));
        String saved = backend.last("material/uploadImgText").body;
        assertTrue(saved, saved.contains("\"loadPath\":\"m/new.png\"") && saved.contains("\"userCollectMaterial\":\"新文案\"")
                && saved.contains("\"materialType\":\"1\"") && saved.contains("\"qywkMaterialId\":\"8\""));
        // The editor finishes itself after saving.
        assertTrue(edit.isFinishing());
        // The detail screen asks for its data again and shows the new text, because the detail
        // reply was replaced above.
        waitFor("detail refreshed", () -> "新文案".equals(text(detail, R.id.tv_list_content)));
    }

    @Test
    public void videoDetailPlaysTheVideoAndItsEditUploadsANewOne() throws Exception {
        signIn();
        backend.put("material/detailMaterial", detail("5", "2", "视频文案", "", "\"v/clip.mp4\""));
        MaterialVideoDetailActivity detail = open(MaterialVideoDetailActivity.class, "5");
        detail.findViewById(R.id.iv_video).performClick();
        VideoShowActivity show = follow(detail, VideoShowActivity.class);
        ShadowVideoView video = Shadow.extract((VideoView) show.findViewById(R.id.video_view));
        // The video plays from the backend's video/ path plus the material's loadPath and is
        // already started.
        assertEquals(backend.url() + "video/v/clip.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        detail.findViewById(R.id.tv_edit).performClick();
        MaterialEditingNowActivity edit = follow(detail, MaterialEditingNowActivity.class);
        // The bytes are not a real video; only the upload request and the follow-up save are
        // checked.
        pick(edit, R.id.tv_video, "new.mp4", "mp4-bytes".getBytes("UTF-8"));
        backend.put("material/uploadVideo", ok("\"v/new.mp4\""));
        backend.put("material/uploadImgText", ok("null"));
        backend.put("material/detailMaterial", detail("5", "2", "视频文案", "", "\"v/new.mp4\""));
        NoDoubleClickUtil.initLastClickTime();
        edit.findViewById(R.id.tvSave).performClick();
        waitFor("saved", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.last("material/uploadVideo").body.contains("name=\"video\"; filename=\"new.mp4\""));
        String saved = backend.last("material/uploadImgText").body;
        assertTrue(saved, saved.contains("\"loadPath\":\"v/new.mp4\"") && saved.contains("\"materialType\":\"2\""));
        // A video's cover is fetched at its path plus ".jpg". A request for the new path shows
        // that the detail screen reloaded with the new video.
        waitFor("new cover shown", () -> backend.last("video/v/new.mp4.jpg") != null);
        detail.findViewById(R.id.iv_video).performClick();
        show = follow(detail, VideoShowActivity.class);
        assertEquals(backend.url() + "video/v/new.mp4", ((ShadowVideoView) Shadow.extract(show.findViewById(R.id.video_view))).getVideoURIString());
    }

    @Test
    public void linkDetailOpensTheArticleAndSharesItToWeChat() {
        signIn();
        AppPreferenceImplUtil.setIsvip("1");
        installWeChat();
        // Type "3" link materials carry the article address in loadPath and have no pictures.
        backend.put("material/detailMaterial", detail("9", "3", "好文推荐", "https://news.example/a.html", ""));
        backend.put("material/addTranspond", ok("null"));
        MaterialLinkDetailActivity detail = open(MaterialLinkDetailActivity.class, "9");
        detail.findViewById(R.id.tv_web).performClick();
        WebViewActivity web = follow(detail, WebViewActivity.class);
        // The web screen loads the article address taken from the detail.
        assertEquals("https://news.example/a.html", shadowOf((WebView) web.findViewById(R.id.we_webview)).getLastLoadedUrl());

        detail.findViewById(R.id.ll_zf).performClick();
        // Unlike the picture forward, the link share starts the send intent directly with no
        // chooser and puts the link in its text.
        Intent send = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.tencent.mm", send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://news.example/a.html"));
        // The success toast appears right after the send is started, before the forward is
        // recorded.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        waitFor("forward recorded", () -> backend.last("material/addTranspond") != null);
        assertTrue(backend.last("material/addTranspond").body.contains("\"qywkMaterialId\":\"9\""));
    }

    @Test
    public void linkEditSavesTheNewLinkAndReopensTheDetail() {
        signIn();
        backend.put("material/detailMaterial", detail("9", "3", "好文推荐", "https://news.example/a.html", ""));
        MaterialLinkDetailActivity detail = open(MaterialLinkDetailActivity.class, "9");
        detail.findViewById(R.id.tv_edit).performClick();
        MaterialEditingLinkActivity edit = follow(detail, MaterialEditingLinkActivity.class);
        // The link detail finishes itself when the editor opens, and the editor starts with the
        // current link.
        assertTrue(detail.isFinishing());
        assertEquals("https://news.example/a.html", text(edit, R.id.tv_Link));
        NoDoubleClickUtil.initLastClickTime();
        edit.findViewById(R.id.tvSave).performClick();
        // Saving an unchanged link is refused.
        assertEquals("您未修改，不能保存", ShadowToast.getTextOfLatestToast());

        NoDoubleClickUtil.initLastClickTime();
        edit.findViewById(R.id.tv_Link).performClick();
        Dialog link = ShadowDialog.getLatestDialog();
        ((EditText) link.findViewById(R.id.ed_m_text)).setText("https://news.example/b.html");
        link.findViewById(R.id.btn_sure).performClick();
        backend.put("material/uploadImgText", ok("null"));
        NoDoubleClickUtil.initLastClickTime();
        edit.findViewById(R.id.tvSave).performClick();
        waitFor("saved", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String saved = backend.last("material/uploadImgText").body;
        assertTrue(saved, saved.contains("\"loadPath\":\"https://news.example/b.html\"") && saved.contains("\"materialType\":\"3\""));
        // After saving, the editor starts a fresh link detail for the same id, since the old
        // detail has already finished.
        Intent reopened = shadowOf(edit).getNextStartedActivity();
        assertEquals(MaterialLinkDetailActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals("9", reopened.getStringExtra("MaterialId"));
    }

    /**
     * Wraps one getDetailsResult object in a success reply. The pictures argument is a pre-quoted,
     * comma-joined list placed into the JSON array as is, so "" gives an empty array. All values
     * are inserted without escaping, so none may contain a quote.
     */
    private static String detail(String id, String type, String text, String link, String pictures) {
        return ok("{\"getDetailsResult\":{\"materialId\":\"" + id + "\",\"materialType\":\"" + type + "\",\"qywkBrandId\":\"6\","
                + "\"description\":\"" + text + "\",\"dateFormat\":\"2024-03-01\",\"sourceFile\":\"src/" + id + ".zip\","
                + "\"loadPath\":\"" + link + "\",\"pictureLoadList\":[" + pictures + "]}}");
    }

    /** Taps the editor's add tile, the popup's choice, and returns a file from the system picker. */
    private File pick(Activity edit, int choice, String name, byte[] content) throws Exception {
        // Runs pending main-looper work so the editor's tile grid is laid out before its last
        // child is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = (RecyclerView) edit.findViewById(R.id.rv_img);
        ((ViewGroup) grid.getChildAt(grid.getChildCount() - 1)).findViewById(R.id.iv_grid_image).performClick();
        popupView(edit, choice).performClick();
        // The choice must start a GET_CONTENT picker. Its result is delivered as a file URI in the
        // cache directory holding the given bytes.
        ShadowActivity.IntentForResult picker = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File file = new File(edit.getCacheDir(), name);
        Files.write(file.toPath(), content);
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return file;
    }

}
