package com.pritafen.finance;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pritafen.finance.stubserver.StubServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against one backend stand-in per test JVM, started on 127.0.0.1
 * and handed to the app through the settings it reads (finance.baseUrl, finance.homeUrl).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StubServer.start(null);
            System.setProperty("finance.baseUrl", server.baseUrl());
            System.setProperty("finance.homeUrl", server.homeUrl());
        }
    }

    /** LuciferApplication makes its preferences once per process; Robolectric makes an app per test. */
    @After
    public void forgetProcessState() throws Exception {
        Field spu = LuciferApplication.class.getDeclaredField("spu");
        spu.setAccessible(true);
        spu.set(null, null);
    }

    /** Runs the main looper, letting the server answer, until the condition holds (at most 10 s). */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
