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

/**
 * Base of the Robolectric tests: one stand-in backend per JVM, with qywk.api.url and
 * qywk.upload.url pointing at it, emptied before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static BackendServer backend;

    static {
        try {
            File dir = Files.createTempDirectory("qywk-backend").toFile();
            dir.deleteOnExit();
            backend = new BackendServer(dir);
            backend.start();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        pointAtBackend();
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
