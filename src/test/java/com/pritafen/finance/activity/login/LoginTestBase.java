package com.pritafen.finance.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.pritafen.finance.AppTestBase;
import com.pritafen.finance.LuciferApplication;
import com.pritafen.finance.utils.LoginCacheUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Drives the login screens: opens them as their callers do, types, clicks and hands results back. */
abstract class LoginTestBase extends AppTestBase {

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that from opened last (waiting for its request), checked by class; its intent. */
    static Intent next(Activity from, Class<?> screen) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** A user's tap: only on an enabled view, and later than the 500 ms double-click guard. */
    static void click(Activity screen, int id) {
        pastClickGuard();
        assertTrue("view enabled", screen.findViewById(id).isEnabled());
        // Robolectric's activity reports no focused view unless told; the window's is the real one
        shadowOf(screen).setCurrentFocus(screen.getWindow().getDecorView().findFocus());
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pastClickGuard() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Waits for child to finish with result 1 and hands that result to parent, which started it. */
    static void passResult(Activity parent, Intent request, Activity child) {
        waitFor(child::isFinishing);
        assertEquals(1, shadowOf(child).getResultCode());
        shadowOf(parent).receiveResult(request, 1, shadowOf(child).getResultIntent());
    }

    static void assertLoggedIn() {
        assertFalse(LuciferApplication.getUserCode().isEmpty());
        assertTrue(LoginCacheUtil.getHasLogin(RuntimeEnvironment.getApplication()));
    }
}
