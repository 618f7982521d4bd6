/*
 * Drives a presenter request end to end against the test backend and checks where each reply
 * lands. NotePresenter shows a progress dialog, posts the JSON through BaseApiImpl and gives the
 * reply to a ResponseObserver, which sorts it by NoteReply's code checks into the view's success,
 * error or login-fail callback. request builds a fresh presenter for each call and waits until a
 * callback has written outcome. The test then reads that string and the dialogs Robolectric
 * recorded.
 */
package com.dev.app.api;

import static com.dev.app.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import com.dev.app.api.entity.BaseResponseEntity;
import com.dev.app.api.mvp.BasePresenter;
import com.dev.app.api.mvp.ResponseView;
import com.lorvora.qywkclient.AppTestBase;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

public class ApiTest extends AppTestBase {

    /** Test-only service, entity and presenter in the form the app's own take. */
    public interface NoteService {
        @POST("note/detail")
        Observable<NoteReply> detail(@Body RequestBody body);
    }

    /**
     * Sorting rule: code "000000" is success, "900002" is a login failure, and any other code,
     * such as "100001", counts as an error.
     */
    public static class NoteReply extends BaseResponseEntity {
        public String code;
        public String message;
        public Note data;

        @Override
        public boolean hasSuccess() {
            return "000000".equals(code);
        }

        @Override
        public boolean hasError() {
            return !hasSuccess() && !hasLoginFail();
        }

        @Override
        public boolean hasLoginFail() {
            return "900002".equals(code);
        }

        @Override
        public String hasMessage() {
            return message;
        }
    }

    public static class Note {
        public String title;
    }

    static class NotePresenter extends BasePresenter<ResponseView<Note>> {
        private final BaseApiImpl<NoteService> api;

        NotePresenter(Context context, ResponseView<Note> view, String url) {
            super(context, view);
            // The empty braces make an anonymous subclass of BaseApiImpl with NoteService as its
            // type argument, aimed at the base url each request passes in.
            api = new BaseApiImpl<NoteService>(url) {
            };
        }

        void detail(String json) {
            ResponseObserver<NoteReply> observer = new ResponseObserver<NoteReply>(context, this) {
                @Override
                public void onError(NoteReply reply) {
                    // The observer can call this with no reply, as the failed-transport cases
                    // show; the view then receives null and outcome reads "error null".
                    mvpView.onError(reply == null ? null : reply.message);
                }

                @Override
                public void onSuccess(NoteReply reply) {
                    mvpView.onSuccess(reply.data);
                }

                @Override
                public void onLoginFail(NoteReply reply) {
                    mvpView.onLoginFail(reply.message);
                }
            };
            // The dialog is shown before the request is sent, so request can take it as the latest
            // dialog right after detail returns.
            observer.showProgressDialog("加载中，请稍后...");
            // transitionRequest turns the JSON into the request body; the success case sees it
            // reach the backend unchanged as {"id":7}.
            api.sendRequest(api.service.detail(transitionRequest(json)), observer);
        }
    }

    /**
     * Written by the view callbacks as kind, argument and thread, for example "success 第一课 on
     * main"; null until a reply arrives.
     */
    private String outcome;

    @Test
    public void aReplyReachesTheViewOnTheMainThreadAndEveryFailureTheErrorPath() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Success case: the title reaches onSuccess, the body sent is the presenter's JSON, and
        // the progress dialog is dismissed.
        backend.put("note/detail", "{\"code\":\"000000\",\"message\":\"成功\",\"data\":{\"title\":\"第一课\"}}");
        Dialog progress = request(activity, backend.url());
        assertEquals("success 第一课 on main", outcome);
        assertEquals("{\"id\":7}", backend.last("note/detail").body);
        assertFalse(progress.isShowing());

        // Code 100001 is neither success nor login failure, so the error path runs and an error
        // dialog shows the server's message.
        backend.put("note/detail", "{\"code\":\"100001\",\"message\":\"课程不存在\"}");
        request(activity, backend.url());
        assertEquals("error 课程不存在 on main", outcome);
        assertErrorDialog("课程不存在");

        // Login-fail case: the latest dialog is the dismissed progress dialog, so no error dialog
        // is raised on this path.
        backend.put("note/detail", "{\"code\":\"900002\",\"message\":\"请重新登录\"}");
        request(activity, backend.url());
        assertEquals("login 请重新登录 on main", outcome);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With no canned reply left the request fails, the observer passes no reply, and the
        // dialog falls back to the generic failure text.
        backend.reset();
        request(activity, backend.url());
        assertEquals("error null on main", outcome);
        assertErrorDialog("系统异常，请重试");

        // Try-with-resources closes the socket before the request, so the port it was given has no
        // listener and the connection is refused.
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        request(activity, "http://127.0.0.1:" + closed + "/");
        assertEquals("error null on main", outcome);
        assertErrorDialog("系统异常，请重试");
    }

    private Dialog request(Activity activity, String url) {
        // Cleared first so waitFor cannot mistake the previous reply for this one.
        outcome = null;
        new NotePresenter(activity, new ResponseView<Note>() {
            @Override
            public void onSuccess(Note note) {
                outcome = "success " + note.title + thread();
            }

            @Override
            public void onError(String errorDesc) {
                outcome = "error " + errorDesc + thread();
            }

            @Override
            public void onLoginFail(String errorDesc) {
                outcome = "login " + errorDesc + thread();
            }
        }, url).detail("{\"id\":7}");
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog carries the loading text before the test waits for the reply.
        assertNotNull(text(progress.getWindow().getDecorView(), "加载中，请稍后..."));
        waitFor("the reply", () -> outcome != null);
        return progress;
    }

    /**
     * Tags each outcome with its thread, so the assertions prove every callback runs on the main
     * looper.
     */
    private static String thread() {
        return Looper.myLooper() == Looper.getMainLooper() ? " on main" : " off main";
    }

    /**
     * An error dialog must be showing with the prompt title and the message, have no blank visible
     * label, and close when its confirm button is clicked.
     */
    private static void assertErrorDialog(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(text(dialog.getWindow().getDecorView(), "系统提示"));
        assertNotNull(text(dialog.getWindow().getDecorView(), message));
        assertNull(text(dialog.getWindow().getDecorView(), ""));
        text(dialog.getWindow().getDecorView(), "确定").performClick();
        assertFalse(dialog.isShowing());
    }
}
