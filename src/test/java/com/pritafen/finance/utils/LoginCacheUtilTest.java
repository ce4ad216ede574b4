/*
 * Checks under Robolectric how LoginCacheUtil keeps login state: the saved account comes back
 * without its password, the logged-in flag changes only through saveHasLogin, and saveLoginInfo
 * makes the user's code readable from LuciferApplication.
 */
package com.pritafen.finance.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pritafen.finance.AppTestBase;
import com.pritafen.finance.LuciferApplication;
import com.pritafen.finance.model.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginCacheUtilTest extends AppTestBase {

    /** The account, the logged-in flag (read where it is written, whoever the user) and the user code. */
    @Test
    public void keepsAccountFlagAndUserCode() {
        Context app = RuntimeEnvironment.getApplication();
        // The flag reads false before this test sets it, so each true seen later comes from
        // saveHasLogin.
        assertFalse(LoginCacheUtil.getHasLogin(app));
        LoginCacheUtil.saveLoginAccount(app, "13500000041", "pw123456");
        // The second slot is the password, and it comes back empty even though one was saved.
        assertArrayEquals(new String[]{"13500000041", ""}, LoginCacheUtil.loadLoginAccount(app));

        LoginCacheUtil.saveHasLogin(app, true);
        assertTrue(LoginCacheUtil.getHasLogin(app));
        LoginCacheUtil.saveLoginAccount(app, "13500000042", "pw654321");
        // Storing another account leaves the flag as it was.
        assertTrue(LoginCacheUtil.getHasLogin(app));
        LoginCacheUtil.saveHasLogin(app, false);
        assertFalse(LoginCacheUtil.getHasLogin(app));

        User user = new User();
        user.setUser_code("c0de42");
        LoginCacheUtil.saveLoginInfo(app, user);
        // The code is read from the application's static getter, not from the cache helper.
        assertEquals("c0de42", LuciferApplication.getUserCode());
    }
}
