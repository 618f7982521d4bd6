/*
 * Each test opens a chat screen the way the home screen does, through tap and open, and then talks
 * to it from an Agent socket logged in on the same entrance. What the app sends is read off the
 * agent's socket, and what the agent says must show up as a row of the chat list. Static state in
 * Constant (the netty context, the login-reply counter, the received flag) carries over between
 * tests. For that reason home starts the chat services only when no connection is active, and tap
 * resets the login counter. Screens and agent sockets collected during a test are closed after it.
 */
package com.example.socket.app;

import static com.dev.app.TestViews.text;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.socket.R;
import com.example.socket.app.doctor.ui.DoctorRecyclerViewChatActivity;
import com.example.socket.app.ui.ImagesSelectorActivity;
import com.example.socket.app.ui.RecyclerViewChatActivity;
import com.example.socket.app.ui.base.BaseActivity;
import com.example.socket.app.utils.Constant;
import com.example.socket.app.workes.ui.WorkesRecyclerViewChatActivity;
import com.lorvora.qywkclient.AppTestBase;
import com.lorvora.qywkclient.ui.activity.MainActivity;
import com.lorvora.qywkclient.ui.fragment.OneFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The chat module against the stand-in chat server, started as a user starts it: the home
 * screen's shortcuts (客服系统, 法务咨询, 医生咨询), with a plain socket client of the same brand as
 * the agent on the other side.
 */
public class ChatTest extends AppTestBase {

    /**
     * Controllers built by open; after the test, closeChats takes each one through pause, stop and
     * destroy.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Each Agent adds itself here as it connects, so its socket is closed after the test even when
     * its login wait fails.
     */
    private final List<Agent> agents = new ArrayList<>();

    @After
    public void closeChats() throws IOException {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        for (Agent agent : agents) {
            agent.socket.close();
        }
    }

    @Test
    public void customerServiceLoginIsAnsweredAndUnreadBadgeCounts() throws Exception {
        MainActivity main = home();
        ViewGroup tabs = main.findViewById(com.lorvora.qywkclient.R.id.tab_bottom);
        tabs.getChildAt(1).performClick(); // 素材: its fragment keeps the unread badge
        // The test returns to tab 0, whose shortcuts tap looks for; the badge lookup below relies
        // on tab 1's OneFragment still being among the fragment manager's fragments.
        tabs.getChildAt(0).performClick();
        Intent next = tap(main, "客服系统");
        // tap has just set the counter to 1, so a value of 2 shows that the login reply to this
        // tap has arrived.
        waitFor("the login reply", () -> Constant.oneLonginMessage == 2);
        assertEquals("用户", Constant.mName);

        Activity chat = open(RecyclerViewChatActivity.class, next);
        new Agent("0").say("有新消息");
        waitFor("the agent's message", () -> rows(chat).contains("有新消息"));
        // Stays null if no OneFragment is found, and the visibility check then fails with a
        // NullPointerException.
        View badge = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OneFragment) {
                badge = f.getView().findViewById(com.lorvora.qywkclient.R.id.message_red_point);
            }
        }
        assertEquals(View.VISIBLE, badge.getVisibility());
        // every frame that came in while chatting is counted: the kept history and the new message
        assertEquals(String.valueOf(rows(chat).size()),
                ((TextView) badge.findViewById(com.lorvora.qywkclient.R.id.message_count_tv)).getText().toString());
    }

    @Test
    public void textIsRelayedToTheAgentAndTheReplyShows() throws Exception {
        Activity chat = open(RecyclerViewChatActivity.class, tap(home(), "客服系统"));
        exchange(chat, new Agent("0"), "你好，我要咨询", "您好，请讲");
        waitFor("the agent's reply", () -> rows(chat).contains("您好，请讲"));

        // a brandImage frame carries the brand's picture only when its type is 5
        Channel channel = Constant.chtx.channel();
        // Both frames are pushed into the client's pipeline as if read from the server; only the
        // first one, with a numeric type 5, may set brandImg, so the second must leave it at
        // b.png.
        channel.pipeline().fireChannelRead(Unpooled.copiedBuffer("{\"type\":5,\"brandImage\":\"b.png\"}", UTF_8));
        channel.pipeline().fireChannelRead(Unpooled.copiedBuffer("{\"type\":\"3\",\"brandImage\":\"b5.png\"}", UTF_8));
        // Called from the test thread, fireChannelRead hands the reads to the channel's event
        // loop; waiting on an empty task queued after them ensures both were handled before the
        // check.
        channel.eventLoop().submit(() -> { }).get();
        assertEquals("b.png", Constant.brandImg);
    }

    @Test
    public void imageAndVoiceAreUploadedAndSentAsTheirUrl() throws Exception {
        Activity chat = open(RecyclerViewChatActivity.class, tap(home(), "客服系统"));
        Agent agent = new Agent("0");
        // A 3-byte file in DCIM for the picker to list; the same three bytes must come back from
        // the uploaded URL.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "p.png");
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), new byte[]{1, 2, 3});

        chat.findViewById(R.id.chat_image_btn).performClick();
        // Robolectric only records the picker's start, so the test takes its intent and builds the
        // selector by hand from it.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        ActivityController<ImagesSelectorActivity> selector = Robolectric.buildActivity(ImagesSelectorActivity.class, pick).setup();
        RecyclerView grid = selector.get().findViewById(R.id.chat_images);
        layOut(grid);
        grid.getChildAt(1).performClick(); // after the camera cell
        selector.get().findViewById(R.id.chat_done).performClick();
        // The selector's result intent is fed back to the chat screen, which then sends a mesType
        // 2 frame whose message is the uploaded file's URL.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(selector.get()).getResultIntent());
        String url = urlIn(agent.await("\"mesType\":2"));
        // Fetching that URL from the chat server's HTTP port shows that the upload carried the
        // file's bytes.
        assertArrayEquals(new byte[]{1, 2, 3}, read(url));
        waitFor("the picture in the list", () -> rows(chat).contains("[image]"));

        View voice = chat.findViewById(R.id.chat_voice_btn);
        // The press sets up the clip path held in BaseActivity's mVoicePath, which is read below
        // by reflection.
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Field clip = BaseActivity.class.getDeclaredField("mVoicePath"); // what the recorder writes to
        clip.setAccessible(true);
        // The two bytes written at that path are what the voice upload must return.
        Files.write(new File((String) clip.get(chat)).toPath(), new byte[]{4, 5});
        // Moving the clock 2200 ms on and releasing at the new uptime makes the press last 2.2 s;
        // the frame must report this as voiceLength "2" and the row as 语音 2".
        ShadowSystemClock.advanceBy(Duration.ofMillis(2200));
        voice.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        String frame = agent.await("\"mesType\":3");
        assertTrue(frame, frame.contains("\"voiceLength\":\"2\""));
        assertArrayEquals(new byte[]{4, 5}, read(urlIn(frame)));
        waitFor("the clip in the list", () -> rows(chat).contains("语音 2\""));
    }

    @Test
    public void workesAndDoctorChatsWorkTheSameWay() throws Exception {
        // Agent "11" connects to the workes port and agent "12" to the doctor port, so each reply
        // reaches the app only through that entrance's connection.
        Activity lawyer = open(WorkesRecyclerViewChatActivity.class, tap(home(), "法务咨询"));
        exchange(lawyer, new Agent("11"), "合同问题", "律师回复");
        waitFor("the lawyer's reply", () -> rows(lawyer).contains("律师回复"));

        Activity doctor = open(DoctorRecyclerViewChatActivity.class, tap(home(), "医生咨询"));
        Agent doctorAgent = new Agent("12");
        exchange(doctor, doctorAgent, "头疼", "医生回复");
        waitFor("the doctor's reply", () -> rows(doctor).contains("医生回复"));

        // the doctor module's own entry logs in with the ids typed there, and its Message speaks for them
        Activity entry = open(com.example.socket.app.doctor.ui.MainActivity.class,
                new Intent(doctor, com.example.socket.app.doctor.ui.MainActivity.class));
        ((EditText) entry.findViewById(R.id.et_userId)).setText("223");
        // The button logs in with the typed user id; Message.userSendMessage is then called
        // statically, with no chat screen, and its frame must carry userId 223.
        entry.findViewById(R.id.recycler_btn).performClick();
        com.example.socket.app.doctor.utils.Message.userSendMessage("复诊");
        String frame = doctorAgent.await("复诊");
        assertTrue(frame, frame.contains("\"userId\":\"223\""));
    }

    @Test
    public void afterTheConnectionDropsTheClientReconnectsAndLogsInAgain() throws Exception {
        Activity screen = open(RecyclerViewChatActivity.class, tap(home(), "客服系统"));
        waitFor("the login reply", () -> Constant.oneLonginMessage == 2);
        Channel old = Constant.chtx.channel();
        Constant.ifreceive = false; // set again by the first frame that comes in: the new connection's login reply
        // The chat server drops its client connections, so the app has to notice the drop and open
        // a new connection.
        chat.dropClients();
        // the server relays to the user only on a connection the user has logged in on
        waitFor("a new connection's login reply", () -> Constant.chtx.channel() != old && Constant.ifreceive);
        new Agent("0").say("重连后的消息");
        waitFor("the message after reconnecting", () -> rows(screen).contains("重连后的消息"));
    }

    /** Signs in and opens the home screen; starts the chat services it asks for, unless running. */
    private static MainActivity home() throws Exception {
        signIn();
        // Success replies, with code 000000, for the two material paths used by the home screen.
        backend.put("material/getShowPage", "{\"code\":\"000000\",\"message\":\"\",\"data\":{\"showPage\":[{\"paramValue\":\"a.png\"}]}}");
        backend.put("material/materialListF", "{\"code\":\"000000\",\"message\":\"\",\"data\":{\"countPage\":\"1\",\"list\":[{\"id\":\"1\",\"materialType\":1}]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Constant.chtx outlives a test, so the services are started only when no active
        // connection is left from an earlier test.
        if (Constant.chtx == null || !Constant.chtx.channel().isActive()) {
            // Robolectric records startService calls without running them, so each recorded
            // service is built from its class name and created; this is what opens the chat
            // connection awaited below.
            for (Intent service; (service = shadowOf(main).getNextStartedService()) != null; ) {
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service).create();
            }
            waitFor("the chat connection", () -> Constant.chtx != null && Constant.chtx.channel().isActive());
        }
        return main;
    }

    /** Taps the home shortcut with this label; returns the screen it starts. */
    private static Intent tap(MainActivity main, String label) {
        Constant.oneLonginMessage = 1; // as in a new process: the next login reply is the first
        // The shortcut grid may be filled only after setup returns, so the loop polls for the
        // label before tapping it.
        waitFor("the shortcuts", () -> text(main.getWindow().getDecorView(), label) != null);
        shortcut(main, label);
        // The started activity is only recorded, not created; open builds it from this intent.
        return shadowOf(main).getNextStartedActivity();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Fails early if the shortcut started a different screen from the expected one.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Types and sends text; the agent gets it and answers with reply. */
    private static void exchange(Activity screen, Agent agent, String text, String reply) throws IOException {
        ((EditText) screen.findViewById(R.id.chat_input)).setText(text);
        screen.findViewById(R.id.chat_send).performClick();
        // The sent text must already be a row right after the click, before the agent has
        // answered.
        assertTrue(rows(screen).contains(text));
        // await also clears what the agent has received so far, and the reply is sent only once
        // the text has arrived.
        agent.await(text);
        agent.say(reply);
    }

    /** The chat list's rows: the text, or [image] for a picture. */
    private static List<String> rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.chat_list);
        // A RecyclerView creates its children only in a layout pass, so the list is laid out
        // before its rows are read.
        layOut(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.chat_text);
            // A row whose text view is not visible is counted as a picture, which is how the image
            // test finds its upload.
            rows.add(text.getVisibility() == View.VISIBLE ? text.getText().toString() : "[image]");
        }
        return rows;
    }

    private static void layOut(RecyclerView list) {
        // Exact specs of 1000 by 20000 px give the list enough height for the rows these tests
        // produce.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
    }


    private static String urlIn(String frame) {
        Matcher m = Pattern.compile("\"message\":\"(http://127\\.0\\.0\\.1:\\d+/files/[^\"]+)\"").matcher(frame);
        assertTrue(frame, m.find());
        return m.group(1);
    }

    private static byte[] read(String url) throws IOException {
        // A new client with default settings fetches the URL, and the body's bytes are compared
        // with the bytes written to the file.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    /** The agent: a second user of brand 6, on a plain socket, logged in on the entrance choose names. */
    private final class Agent {
        /**
         * closeChats closes this socket after the test.
         */
        final Socket socket;
        private final String choose;
        /**
         * Holds everything received since the last await returned; await appends to it and then
         * resets it.
         */
        private final ByteArrayOutputStream got = new ByteArrayOutputStream();

        Agent(String choose) throws IOException {
            this.choose = choose;
            // Entrance "11" goes to the workes port, "12" to the doctor port, and any other value
            // to the customer port.
            socket = new Socket("127.0.0.1", choose.equals("11") ? chat.getWorkesPort()
                    : choose.equals("12") ? chat.getDoctorPort() : chat.getCustomerPort());
            // The agent is registered before the login wait, so the socket is still closed if that
            // wait fails.
            agents.add(this);
            // Logs in as user agent of brand 6, the brand signIn stores for the app's user, on
            // this entrance.
            send("{\"type\":\"1\",\"choose\":\"" + choose + "\",\"userId\":\"agent\",\"brandId\":\"6\"}");
            // The constructor returns only after the server's 登陆成功 reply has reached the socket.
            await("登陆成功");
        }

        void say(String text) throws IOException {
            // A type 3 frame with mesType 1 carries text; the text is put into the JSON unchanged.
            send("{\"type\":\"3\",\"choose\":\"" + choose + "\",\"mesType\":1,\"userId\":\"agent\",\"brandId\":\"6\",\"message\":\"" + text + "\"}");
        }

        private void send(String json) throws IOException {
            // Frames are written back to back, with nothing between them.
            socket.getOutputStream().write(json.getBytes(UTF_8));
        }

        /** Waits (running the app's main looper) until what the agent received contains needle. */
        String await(String needle) {
            waitFor("the agent to receive " + needle, () -> {
                try {
                    InputStream in = socket.getInputStream();
                    // Reads only what is already available, so the poll never blocks: with nothing
                    // pending the buffer is empty and read returns 0 at once, and -1 at the end of
                    // the stream is clamped to 0.
                    byte[] buffer = new byte[in.available()];
                    got.write(buffer, 0, Math.max(0, in.read(buffer, 0, buffer.length)));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                // The check runs over everything gathered so far, so a needle split across two
                // reads still matches.
                return new String(got.toByteArray(), UTF_8).contains(needle);
            });
            String all = new String(got.toByteArray(), UTF_8);
            // Reset so that the next await sees only the bytes that arrive after this one
            // returned.
            got.reset();
            return all;
        }
    }
}
