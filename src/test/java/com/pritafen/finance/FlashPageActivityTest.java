/*
 * Robolectric tests of how the launch screen routes. On a first launch an agreement dialog
 * appears: agree opens the guide and finishes the screen, decline kills the process without saving
 * consent, and the dialog's two links open the agreement page at index 1 and 2. Later launches are
 * marked through the "config" preferences. On these, the screen asks the server for a version
 * value and opens the home page for "1" and the special-column screen otherwise, including when
 * the request fails.
 */
package com.pritafen.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.pritafen.finance.H5.HomePageActivity;
import com.pritafen.finance.activity.article.SpecialColumnActivity;
import com.pritafen.finance.activity.login.StartAgreementActivity;
import com.pritafen.finance.stubserver.StubServer;
import com.pritafen.finance.utils.network.HttpRequestUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;
import java.util.Comparator;

public class FlashPageActivityTest extends AppTestBase {

    @Test
    public void firstLaunchAgreeOpensGuide() {
        // setup runs create, start and resume, so the dialog shown during startup already exists.
        FlashPageActivity activity = Robolectric.buildActivity(FlashPageActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_agree).performClick();

        // The agree click starts the next screen without any looper run, so the intent can be read
        // at once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstLaunchDisagreeEndsApp() {
        FlashPageActivity activity = Robolectric.buildActivity(FlashPageActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.tv_not_agree).performClick();

        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Declining must leave isAgree unset, so the default false comes back.
        assertFalse(config().getBoolean("isAgree", false));
    }

    /** A launch that only brings the task to the front closes this screen and shows nothing. */
    @Test
    public void launchBroughtToFrontOnlyCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlashPageActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        FlashPageActivity activity = Robolectric.buildActivity(FlashPageActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void agreementLinksOpenTheirDocuments() {
        FlashPageActivity activity = Robolectric.buildActivity(FlashPageActivity.class).setup().get();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // getSpans gives no ordering, so the links are sorted by start offset to pair them with
        // the titles in text order.
        Arrays.sort(links, Comparator.comparingInt(text::getSpanStart));
        assertEquals(2, links.length);
        String[] titles = {"用户协议", "隐私政策"};
        for (int i = 0; i < 2; i++) {
            ClickableSpan link = links[i];
            assertTrue(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString().contains(titles[i]));
            // The first link must start the agreement page with index 1 and the second with index
            // 2. The page then shows the matching title and loads the matching anchor of the
            // bundled agreement.html.
            link.onClick(content);

            // Each getNextStartedActivity call removes that intent, so the second loop pass sees
            // only the second link's start.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(StartAgreementActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(i + 1, next.getIntExtra("index", 0));
            StartAgreementActivity page = Robolectric.buildActivity(StartAgreementActivity.class, next).setup().get();
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("file:///android_asset/agreement.html#" + (i == 0 ? "agreement" : "privacy"),
                    shadowOf((WebView) page.findViewById(R.id.webview_agreement_text)).getLastLoadedUrl());
        }
    }

    @Test
    public void laterLaunchWithVersionOneOpensHome() {
        // isFirst false skips the dialog, and isAgree true stands for consent given earlier.
        config().edit().putBoolean("isFirst", false).putBoolean("isAgree", true).commit();
        FlashPageActivity activity = Robolectric.buildActivity(FlashPageActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());

        // Routing waits on the server's version answer, so the looper runs until the screen
        // finishes.
        waitFor(activity::isFinishing);
        assertEquals(HomePageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** HttpRequestUtils.getHttpService(url) builds a service on that server, even when the default one exists. */
    @Test
    public void laterLaunchWithOtherVersionOpensSpecialColumns() {
        StubServer other = StubServer.start("2");
        try {
            // Building the default service first shows that the url overload does not hand back
            // the cached one.
            HttpRequestUtils.getHttpService();
            // The screen's requests now go to the second StubServer, started with "2", so the
            // version check sees a value other than "1".
            HttpRequestUtils.service = HttpRequestUtils.getHttpService(other.baseUrl());
            config().edit().putBoolean("isFirst", false).commit();
            FlashPageActivity activity = Robolectric.buildActivity(FlashPageActivity.class).setup().get();

            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(SpecialColumnActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Cleared and stopped in finally, so a failed assertion does not leave later tests
            // talking to this server.
            HttpRequestUtils.service = null;
            other.stop();
        }
    }

    /** With no answer to bool_version there is no "1", so the special columns open as for any other value. */
    @Test
    public void laterLaunchWithoutAnswerOpensSpecialColumns() {
        // Requests go to a closed port, so the version request errors instead of answering.
        failRequests();
        config().edit().putBoolean("isFirst", false).commit();
        FlashPageActivity activity = Robolectric.buildActivity(FlashPageActivity.class).setup().get();

        // peek leaves the intent in place for the assertion that follows.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(SpecialColumnActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static SharedPreferences config() {
        // The "config" file holds the isFirst and isAgree flags these tests set and read.
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }
}
