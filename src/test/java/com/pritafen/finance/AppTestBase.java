package com.pritafen.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pritafen.finance.stubserver.StubServer;
import com.pritafen.finance.utils.ToastUtil;
import com.pritafen.finance.utils.Utils;
import com.pritafen.finance.utils.network.HttpRequestUtils;
import com.pritafen.finance.utils.network.RetrofitUtils;

import butterknife.internal.DebouncingOnClickListener;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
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
    public void forgetPreferences() throws Exception {
        setStatic(LuciferApplication.class, "spu", null);
    }

    /**
     * Process state that outlives Robolectric's app per test: Utils' last click time (the clock
     * starts anew each test), ToastUtil's toast (its shows would be recorded on an old app) and
     * ButterKnife's click lock (its unlock may have been queued on an old looper). Reset before and
     * after each test, so that later tests do not meet its values.
     */
    @Before
    @After
    public void forgetProcessState() throws Exception {
        setStatic(Utils.class, "lastClickTime", Long.MIN_VALUE / 2);
        setStatic(ToastUtil.class, "toast", null);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Points the app's requests at a closed port, so that each fails as with no network. */
    protected static void failRequests() {
        HttpRequestUtils.service = RetrofitUtils.getRetrofit("http://127.0.0.1:1/", false)
                .create(HttpRequestUtils.HttpRequestService.class);
    }

    /** The next request makes the service anew, on the stand-in's address. */
    @After
    public void restoreRequests() {
        HttpRequestUtils.service = null;
    }

    /**
     * Errors that reach RxJava's hook, such as a reply handler that throws: on a device they end the
     * app, under Robolectric they would only be printed. A test fails on any.
     */
    private final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    @Before
    public void recordCrashes() {
        RxJavaPlugins.setErrorHandler(crashes::add);
    }

    @After
    public void noCrashes() {
        RxJavaPlugins.reset();
        assertEquals(Collections.emptyList(), crashes);
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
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

    /** Runs the main looper for half a second, for replies that are to change nothing. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() >= end);
    }
}
