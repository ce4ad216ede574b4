/*
 * Robolectric tests of the first-run guide: a four-page pager whose last page holds an agreement
 * checkbox, an accept button and an agreement link. pageFour must run first, because it walks the
 * pages in order so each fragment is resumed and has a view, and then returns the last page's
 * view. The tests tap controls on that view and check the next started intent, whether the
 * activity finishes, the stored "isFirst" flag and the latest toast. One test then starts
 * FlashPageActivity to show that the next launch skips the guide.
 */
package com.pritafen.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pritafen.finance.H5.HomePageActivity;
import com.pritafen.finance.activity.PrivacyNAgreementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LaunchActivityTest extends AppTestBase {

    /** Pages through the guide and returns the fourth page's view. */
    private static View pageFour(LaunchActivity activity) {
        // Fails fast if the guide no longer has exactly four pages, since the loop below and the
        // index 3 lookup assume that.
        ViewPager pager = activity.findViewById(R.id.viewPager_launch);
        assertEquals(4, pager.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            pager.setCurrentItem(i);
            // Idling the main looper lets the page switch's queued work run, so the resumed and
            // view checks see the settled fragment.
            shadowOf(Looper.getMainLooper()).idle();
            // instantiateItem is used here only to reach the fragment the adapter holds for
            // position i.
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            assertTrue(page.isResumed());
            assertNotNull(page.getView());
        }
        // Index 3 is the fourth, last page, where the checkbox and the buttons live.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, 3)).getView();
    }

    @Test
    public void tickedBoxOpensHomeAndEndsGuide() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        View page = pageFour(activity);
        // The box starts ticked, so pressing the button with no other step is the accepting path.
        assertTrue(((CheckBox) page.findViewById(R.id.checkbox_four)).isChecked());

        page.findViewById(R.id.button_Iknow).performClick();

        assertEquals(HomePageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The read uses a default of true, so false can only mean the activity wrote the flag
        // before finishing.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
                .getBoolean("isFirst", true));
        // 下次启动不再显示协议和引导，直接问服务器
        FlashPageActivity next = Robolectric.buildActivity(FlashPageActivity.class).setup().get();
        // The flash screen finishes only after its asynchronous work, so the test waits before
        // reading its started intent.
        waitFor(next::isFinishing);
        assertEquals(HomePageActivity.class.getName(),
                shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void untickedBoxOnlyToasts() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        View page = pageFour(activity);
        // One click unticks the pre-ticked box.
        page.findViewById(R.id.checkbox_four).performClick();

        page.findViewById(R.id.button_Iknow).performClick();

        assertEquals("请同意示例金融用户协议", ShadowToast.getTextOfLatestToast());
        // Refusal starts nothing and leaves the guide open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void agreementLinkOpensBundledAgreement() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        pageFour(activity).findViewById(R.id.textView_four_agreement).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyNAgreementActivity.class.getName(), next.getComponent().getClassName());
        // The agreement screen is built with the started intent, so it receives whatever extras
        // the link put on it.
        PrivacyNAgreementActivity agreement = Robolectric.buildActivity(PrivacyNAgreementActivity.class, next).setup().get();
        assertEquals("file:///android_asset/agreement.html",
                shadowOf((WebView) agreement.findViewById(R.id.webview_agreement)).getLastLoadedUrl());
        // The back image finishes the agreement screen.
        agreement.findViewById(R.id.imageview_agreement_back).performClick();
        assertTrue(agreement.isFinishing());
    }
}
