package com.lorvora.qywkclient;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;
import stubserver.ChatServer;

/**
 * Base of the Robolectric tests: one stand-in backend and one stand-in chat server per JVM, with
 * qywk.api.url, qywk.upload.url and the chat.* settings pointing at them; the backend is emptied
 * before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static BackendServer backend;
    protected static ChatServer chat;

    static {
        try {
            File dir = Files.createTempDirectory("qywk-backend").toFile();
            dir.deleteOnExit();
            backend = new BackendServer(dir);
            backend.start();
            chat = new ChatServer();
            chat.start(0, 0, 0, 0);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        pointAtBackend();
        System.setProperty("chat.host", "127.0.0.1");
        System.setProperty("chat.port", String.valueOf(chat.getCustomerPort()));
        System.setProperty("chat.workes.port", String.valueOf(chat.getWorkesPort()));
        System.setProperty("chat.doctor.port", String.valueOf(chat.getDoctorPort()));
        System.setProperty("chat.upload.url", "http://127.0.0.1:" + chat.getHttpPort());
        System.setProperty("chat.group.url", "http://127.0.0.1:" + chat.getHttpPort());
    }

    private static void pointAtBackend() {
        String url = backend.url();
        System.setProperty("qywk.api.url", url);
        System.setProperty("qywk.upload.url", url.substring(0, url.length() - 1));
    }

    @Before
    public void resetBackend() {
        backend.reset();
        pointAtBackend();
    }

    /** Runs the main looper until {@code done} holds, failing with {@code what} after about 10 s. */
    protected static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted waiting for " + what);
            }
        }
    }
}
