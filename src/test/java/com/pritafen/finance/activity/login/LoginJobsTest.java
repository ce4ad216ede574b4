/*
 * End-to-end Robolectric tests of the login flows against the test server from LoginTestBase: code
 * login, password login, register, password reset, resending a code after leaving a screen, and
 * the help page. Each flow opens screens with start, fills fields with type, taps with click,
 * takes the started intent with next and starts the following screen from it. passResult hands a
 * finished child screen's result back to the screen that started it, so chains are unwound
 * innermost first. server.lastCode reads the code the server issued for a phone; its second
 * argument is "0" when registering, "1" when resetting and "2" when logging in.
 */
package com.pritafen.finance.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pritafen.finance.R;
import com.pritafen.finance.utils.ConfigUtils;
import com.pritafen.finance.utils.LoginCacheUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

public class LoginJobsTest extends LoginTestBase {

    /** A new phone sets a password and is logged in; the same phone later logs in by code alone. */
    @Test
    public void smsCodeLogin() {
        // A phone unknown to the server, which is why entering the code leads to the set-password
        // step.
        String phone = "13500000011";
        LoginDefaultActivity home = start(LoginDefaultActivity.class, null);
        Intent toCode = sendLoginCode(home, phone);
        LoginEnterCodeActivity code = start(LoginEnterCodeActivity.class, toCode);
        type(code, R.id.et_code, server.lastCode(phone, "2"));
        click(code, R.id.btn_complete);

        // The code screen passes the phone on as "TEL" to the password screen.
        Intent toPassword = next(code, LoginSetPasswordActivity.class);
        assertEquals(phone, toPassword.getStringExtra("TEL"));
        LoginSetPasswordActivity password = start(LoginSetPasswordActivity.class, toPassword);
        assertTrue(((TextView) password.findViewById(R.id.tv_notice)).getText().toString().contains(phone));
        type(password, R.id.et_password, "pass1234");
        type(password, R.id.et_confirm_password, "pass1234");
        click(password, R.id.btn_confirm);
        // The password screen's result reaches the code screen first, then the code screen's
        // result reaches home; only then does home finish.
        passResult(code, toPassword, password);
        passResult(home, toCode, code);
        assertTrue(home.isFinishing());
        assertLoggedIn();

        LoginDefaultActivity again = start(LoginDefaultActivity.class, null);
        // The phone logged in before is prefilled on the next visit.
        assertEquals(phone, ((TextView) again.findViewById(R.id.et_tel)).getText().toString());
        LoginEnterCodeActivity known = start(LoginEnterCodeActivity.class, sendLoginCode(again, phone));
        type(known, R.id.et_code, server.lastCode(phone, "2"));
        click(known, R.id.btn_complete);
        // A known phone needs no password step: the code screen finishes with result code 1 and
        // starts nothing.
        waitFor(known::isFinishing);
        assertEquals(1, shadowOf(known).getResultCode());
        assertNull(shadowOf(known).getNextStartedActivity());
        assertLoggedIn();
    }

    /**
     * Enters the phone, taps send and returns the intent to the code screen after checking it
     * carries the phone as "TEL".
     */
    private Intent sendLoginCode(LoginDefaultActivity home, String phone) {
        type(home, R.id.et_tel, phone);
        click(home, R.id.btn_send);
        Intent toCode = next(home, LoginEnterCodeActivity.class);
        assertEquals(phone, toCode.getStringExtra("TEL"));
        return toCode;
    }

    /**
     * Password login with the seeded account, opened from the code-login screen; the
     * loading dialog shows until the reply, and the password is kept nowhere on the device.
     */
    @Test
    public void passwordLogin() throws Exception {
        LoginDefaultActivity home = start(LoginDefaultActivity.class, null);
        click(home, R.id.tv_pwdLogin);
        Intent toLogin = next(home, LoginActivity.class);
        LoginActivity login = start(LoginActivity.class, toLogin);
        type(login, R.id.et_tel, "13811111111");
        type(login, R.id.et_password, "abc123456");
        pastClickGuard();
        // The tap below is a direct performClick, so the window's focused view is set on the
        // shadow first, as after typing.
        shadowOf(login).setCurrentFocus(login.getWindow().getDecorView().findFocus());
        login.findViewById(R.id.btn_login).performClick();
        // the main looper has not run since the tap, so the reply cannot have come yet
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Passing the result back runs until the reply, after which the loading dialog is gone.
        passResult(home, toLogin, login);
        assertFalse(loading.isShowing());
        assertTrue(home.isFinishing());
        assertLoggedIn();

        // Every shared preferences XML file is scanned; the length check makes sure the loop
        // checks at least one file.
        File[] prefs = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs").listFiles();
        assertTrue(prefs.length > 0);
        for (File file : prefs) {
            String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            // No file may hold the typed password or a "user_password" entry.
            assertFalse(file.getName(), xml.contains("abc123456"));
            assertFalse(file.getName(), xml.contains("name=\"user_password\""));
        }
        LoginActivity again = start(LoginActivity.class, null);
        assertEquals("13811111111", ((TextView) again.findViewById(R.id.et_tel)).getText().toString());
        // The phone is remembered, but the password field opens blank.
        assertEquals("", ((TextView) again.findViewById(R.id.et_password)).getText().toString());
    }

    /** The user taps resend on a code screen and leaves it before the server answers. */
    @Test
    public void resendAnsweredAfterLeaving() {
        // Both code screens, each with its own phone and its own resend button id.
        leaveDuringResend(Robolectric.buildActivity(LoginEnterCodeActivity.class,
                new Intent().putExtra("TEL", "13500000015")), R.id.tv_send_code);
        leaveDuringResend(Robolectric.buildActivity(FindPwdEnterCodeActivity.class,
                new Intent().putExtra("TEL", "13500000016")), R.id.btn_send_code);
    }

    private void leaveDuringResend(ActivityController<? extends Activity> screen, int resend) {
        screen.setup();
        // the countdown that locks resend on entry runs out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ConfigUtils.PHONE_AUTH_CODE_INTERVAL + 1000));
        // Toasts counted before the tap, so the wait below detects the toast from this reply.
        int shown = ShadowToast.shownToastCount();
        View send = screen.get().findViewById(resend);
        assertTrue(send.isEnabled());
        send.performClick();
        // The screen is destroyed right after the tap, before the main looper has run the reply.
        screen.pause().stop().destroy();
        // the reply is handled without a crash (the test base fails on one)
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("code sent", ShadowToast.getTextOfLatestToast());
        // Drains what the reply left queued, so any failure from it shows up within this test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Register from the login screen: code with countdown, agreement, account made, login closes. */
    @Test
    public void register() {
        String phone = "13500000013";
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.btn_register_soon);
        Intent toRegister = next(login, RegisterActivity.class);
        RegisterActivity register = start(RegisterActivity.class, toRegister);

        click(register, R.id.btn_agree);
        Intent toAgreement = next(register, AgreementActivity.class);
        AgreementActivity agreement = start(AgreementActivity.class, toAgreement);
        // The agreement screen's title is the agreement_text string.
        assertEquals(register.getString(R.string.agreement_text),
                ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());

        type(register, R.id.et_tel, phone);
        click(register, R.id.btn_code);
        TextView btnCode = register.findViewById(R.id.btn_code);
        // Once the code request succeeds the button counts down, its label starting "剩余", and it
        // is disabled.
        waitFor(() -> btnCode.getText().toString().startsWith("剩余"));
        assertFalse(btnCode.isEnabled());
        type(register, R.id.et_code, server.lastCode(phone, "0"));
        type(register, R.id.et_password, "reg12345");
        type(register, R.id.et_confirm_password, "reg12345");
        click(register, R.id.btn_register);
        passResult(login, toRegister, register);
        assertTrue(login.isFinishing());
        // Register's result reaches login, which finishes with result code 1.
        assertEquals(1, shadowOf(login).getResultCode());
        assertLoggedIn();
    }

    /** Forgotten password reset in three steps from the login screen; the new password logs in. */
    @Test
    public void findPassword() {
        String phone = "13500000014";
        makeAccount(phone, "old12345");
        // Caching the account makes the login screen prefill the phone, which is then passed to
        // the reset flow as "TEL".
        LoginCacheUtil.saveLoginAccount(RuntimeEnvironment.getApplication(), phone, "old12345");
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.tv_forget_password);
        Intent toTel = next(login, FindPwdEnterTelActivity.class);
        assertEquals(phone, toTel.getStringExtra("TEL"));
        FindPwdEnterTelActivity tel = start(FindPwdEnterTelActivity.class, toTel);
        click(tel, R.id.btn_send);

        Intent toCode = next(tel, FindPwdEnterCodeActivity.class);
        FindPwdEnterCodeActivity code = start(FindPwdEnterCodeActivity.class, toCode);
        // The tip masks the phone: 13500000014 keeps its first three and last four digits, giving
        // "135****0014".
        assertTrue(((TextView) code.findViewById(R.id.tv_tip)).getText().toString().contains("135****0014"));
        type(code, R.id.et_code, server.lastCode(phone, "1"));
        click(code, R.id.btn_complete);

        Intent toPassword = next(code, FindPwdEnterPasswordActivity.class);
        FindPwdEnterPasswordActivity password = start(FindPwdEnterPasswordActivity.class, toPassword);
        type(password, R.id.et_password, "new12345");
        type(password, R.id.et_confirm_password, "new12345");
        click(password, R.id.btn_confirm);
        // Three screens are unwound innermost first: password into code, code into tel, tel into
        // login.
        passResult(code, toPassword, password);
        passResult(tel, toCode, code);
        passResult(login, toTel, tel);
        assertTrue(login.isFinishing());
        assertLoggedIn();

        LoginActivity again = start(LoginActivity.class, null);
        assertEquals(phone, ((TextView) again.findViewById(R.id.et_tel)).getText().toString());
        type(again, R.id.et_password, "new12345");
        click(again, R.id.btn_login);
        waitFor(again::isFinishing);
        // The new password logs in: the screen finishes with result code 1.
        assertEquals(1, shadowOf(again).getResultCode());
    }

    /** Registers phone through the register screen (setup for the reset). */
    private void makeAccount(String phone, String pwd) {
        // Register is opened with the phone as "TEL", so no number is typed.
        RegisterActivity register = start(RegisterActivity.class, new Intent().putExtra("TEL", phone));
        click(register, R.id.btn_code);
        // The code is read only after the server has issued one.
        waitFor(() -> server.lastCode(phone, "0") != null);
        type(register, R.id.et_code, server.lastCode(phone, "0"));
        type(register, R.id.et_password, pwd);
        type(register, R.id.et_confirm_password, pwd);
        click(register, R.id.btn_register);
        // Register finishes once the account is made.
        waitFor(register::isFinishing);
    }

    /** Help opened from the login screen: whole questions and answers, expanding rows, the call row. */
    @Test
    public void help() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.btn_nav_right);
        HelpActivity help = start(HelpActivity.class, next(login, HelpActivity.class));
        ListView list = help.findViewById(R.id.help_list);
        // The help list gets its adapter only after loading, so the test waits for it.
        waitFor(() -> list.getAdapter() != null);
        ListAdapter adapter = list.getAdapter();
        assertEquals(4, adapter.getCount());
        // A null convertView makes the adapter build a fresh row for position 0.
        View row = adapter.getView(0, null, list);
        assertEquals("如何注册账号?", ((TextView) row.findViewById(R.id.expandable_rl_title)).getText().toString());
        TextView answer = row.findViewById(R.id.expandable);
        assertEquals("打开注册页, 输入手机号: 获取验证码后设置密码即可.", answer.getText().toString());
        View last = adapter.getView(3, null, list);
        assertEquals("Call us at 400-000-0000, Monday to Friday: 9:00 to 18:00.",
                ((TextView) last.findViewById(R.id.expandable)).getText().toString());

        assertEquals(View.GONE, answer.getVisibility());
        // Tapping the title toggles the answer: hidden, shown, hidden again.
        row.findViewById(R.id.expandable_rl_title).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        row.findViewById(R.id.expandable_rl_title).performClick();
        assertEquals(View.GONE, answer.getVisibility());

        // With CALL_PHONE granted, confirming the dialog starts the call intent checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(help, R.id.ll_dialog_call_phone);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        pastClickGuard();
        dialog.findViewById(R.id.tv_confirm_call_phone_dialog).performClick();
        Intent call = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes to "tel:" plus the contact constant from ConfigUtils.
        assertEquals("tel:" + ConfigUtils.CUSTOMER_CONTACT_PHONEE, call.getData().toString());
    }
}
