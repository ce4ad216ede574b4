/*
 * Exercises the code login, code entry, set-password, password login, register and find-password
 * screens with input they must refuse, and expects a toast or a field error with no outcome. Each
 * test opens a screen with start, fills fields with type, and taps through clickExpectingToast.
 * passwordRules runs the shared password checks on any screen that has both password fields.
 * assertStays ends every test by checking that the screen is still open, started nothing, and left
 * the stored login flag false. Where a code request would go out, server.lastCode returning null
 * shows that the request never reached the server.
 */
package com.pritafen.finance.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.pritafen.finance.R;
import com.pritafen.finance.utils.LoginCacheUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Input checks and server failure replies of the login screens: a toast, no request, no next screen. */
public class LoginRulesTest extends LoginTestBase {
    /**
     * Toast text for a password of the wrong length. It is used by passwordRules and by the
     * password login check.
     */
    private static final String BAD_LENGTH = "密码长度有误，请重新输入";
    /**
     * Text expected as the error on the confirmation field, not as a toast, when the two passwords
     * differ.
     */
    private static final String MISMATCH = "密码两次输入不一致，请重新输入";

    /** Clicks and waits until the screen shows a toast with text. */
    private static void clickExpectingToast(Activity screen, int id, String text) {
        // The count is taken before the click, so a toast with the same text left over from an
        // earlier step cannot end the wait.
        int shown = ShadowToast.shownToastCount();
        click(screen, id);
        // Both conditions are needed: the count rules out an old toast, and the text rules out
        // some other new toast.
        waitFor(() -> ShadowToast.shownToastCount() > shown && text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void assertStays(Activity screen) {
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(LoginCacheUtil.getHasLogin(RuntimeEnvironment.getApplication()));
    }

    /**
     * Password and confirmation on a screen whose button id sends them: too short → toast; a 13th
     * character is not taken and the 12-character notice shows; a mismatch marks the confirmation.
     */
    private static void passwordRules(Activity screen, int id) {
        // Five characters are refused before any request is sent. The confirmation matches, so
        // only the length rule can fire.
        type(screen, R.id.et_password, "abc12");
        type(screen, R.id.et_confirm_password, "abc12");
        clickExpectingToast(screen, id, BAD_LENGTH);
        // The count is taken before typing, because the too-long notice comes from typing alone,
        // with no click.
        int shown = ShadowToast.shownToastCount();
        type(screen, R.id.et_password, "abc1234567890");
        // The 13-character input is cut to its first 12 characters.
        assertEquals("abc123456789", text(screen, R.id.et_password));
        assertTrue(ShadowToast.shownToastCount() > shown);
        assertEquals(screen.getString(R.string.canNotMoreThanTwelve), ShadowToast.getTextOfLatestToast());
        // Eleven characters is a valid length but differs from the 12 held in the password field,
        // so the click must hit the mismatch rule.
        type(screen, R.id.et_confirm_password, "abc12345678");
        click(screen, id);
        assertEquals(MISMATCH, ((EditText) screen.findViewById(R.id.et_confirm_password)).getError().toString());
        assertStays(screen);
    }

    private static String text(Activity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void codeLoginScreenChecksPhone() {
        LoginDefaultActivity screen = start(LoginDefaultActivity.class, null);
        clickExpectingToast(screen, R.id.btn_send, "请输入手机号码");
        type(screen, R.id.et_tel, "1350000002");
        clickExpectingToast(screen, R.id.btn_send, "请输入正确的手机号码");
        // No code is recorded for the ten-digit number, so the format check stopped the request.
        assertNull(server.lastCode("1350000002", "2"));
        assertStays(screen);
    }

    @Test
    public void enterCodeScreenShowsWrongCode() {
        // Opened as its caller opens it, with the phone number in the TEL extra.
        LoginEnterCodeActivity screen = start(LoginEnterCodeActivity.class,
                new Intent().putExtra("TEL", "13500000021"));
        // A code the server is expected to reject; the server's refusal text should come back as
        // the toast.
        type(screen, R.id.et_code, "000000");
        clickExpectingToast(screen, R.id.btn_complete, "wrong verification code");
        assertStays(screen);
    }

    @Test
    public void setPasswordScreenChecksPasswordsAndShowsRefusal() {
        // Opened with the TEL and CODE extras that the earlier step hands on.
        LoginSetPasswordActivity screen = start(LoginSetPasswordActivity.class,
                new Intent().putExtra("TEL", "13500000022").putExtra("CODE", "000000"));
        passwordRules(screen, R.id.btn_confirm);
        // After passwordRules the password field holds the cut 12-character value, so this
        // confirmation matches and the request goes out.
        type(screen, R.id.et_confirm_password, "abc123456789");
        clickExpectingToast(screen, R.id.btn_confirm, "phone not verified");
        assertStays(screen);
    }

    @Test
    public void passwordLoginScreenChecksInputAndShowsWrongPassword() {
        LoginActivity screen = start(LoginActivity.class, null);
        // Ten digits starting with 2 fail the phone format, which is checked before the password
        // length.
        type(screen, R.id.et_tel, "2381111111");
        type(screen, R.id.et_password, "abc123456");
        clickExpectingToast(screen, R.id.btn_login, "请输入正确的手机号码");
        type(screen, R.id.et_tel, "13811111111");
        // A valid number with a five-character password isolates the length rule.
        type(screen, R.id.et_password, "abc12");
        clickExpectingToast(screen, R.id.btn_login, BAD_LENGTH);
        type(screen, R.id.et_password, "abc1234567890");
        assertEquals("abc123456789", text(screen, R.id.et_password));
        // Eight characters is a valid length, so the only refusal left is the server's.
        type(screen, R.id.et_password, "abc12345");
        clickExpectingToast(screen, R.id.btn_login, "wrong user name or password");
        assertStays(screen);
    }

    @Test
    public void registerScreenChecksInputAndShowsRefusals() {
        RegisterActivity screen = start(RegisterActivity.class, null);
        // Nine digits is too short to pass the phone check.
        type(screen, R.id.et_tel, "135000000");
        clickExpectingToast(screen, R.id.btn_code, "请输入正确的手机号码");
        assertNull(server.lastCode("135000000", "0"));
        type(screen, R.id.et_tel, "13811111111");
        // A well-formed number that already has an account: the refusal comes from the server, and
        // still no code is recorded for it.
        clickExpectingToast(screen, R.id.btn_code, "phone already registered");
        assertNull(server.lastCode("13811111111", "0"));

        // A fresh number and a filled code leave the password rules as the only local checks.
        type(screen, R.id.et_tel, "13500000023");
        type(screen, R.id.et_code, "000000");
        passwordRules(screen, R.id.btn_register);
        type(screen, R.id.et_confirm_password, "abc123456789");
        clickExpectingToast(screen, R.id.btn_register, "wrong verification code");
        assertStays(screen);
    }

    @Test
    public void findPasswordScreensCheckInputAndShowRefusal() {
        FindPwdEnterTelActivity tel = start(FindPwdEnterTelActivity.class, null);
        // Eleven digits, but a leading 2, so the right length alone does not pass the format
        // check.
        type(tel, R.id.et_tel, "23500000024");
        clickExpectingToast(tel, R.id.btn_send, "请输入正确的手机号码");
        assertNull(server.lastCode("23500000024", "1"));
        assertStays(tel);

        // The second step is opened directly with the extras the first step would pass.
        FindPwdEnterPasswordActivity screen = start(FindPwdEnterPasswordActivity.class,
                new Intent().putExtra("TEL", "13500000024").putExtra("CODE", "000000"));
        passwordRules(screen, R.id.btn_confirm);
        type(screen, R.id.et_confirm_password, "abc123456789");
        clickExpectingToast(screen, R.id.btn_confirm, "phone not registered");
        assertStays(screen);
    }
}
