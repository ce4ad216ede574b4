/*
 * Robolectric test that each bottom radio button of the main screen moves its five-page pager to
 * that button's page.
 */
package com.pritafen.finance;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestBase {

    @Test
    public void radioButtonsSwitchTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.fragment_content);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // Buttons are listed from page 4 down to page 0, so the first click (page 4) already moves
        // away from the starting page 0.
        int[] buttons = {R.id.radioButton_application, R.id.radioButton_university, R.id.radioButton_researchReport,
                R.id.radioButton_data, R.id.radioButton_home};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // Button i selects page 4 - i: i = 0 selects page 4, i = 4 (home) selects page 0.
            assertEquals(4 - i, pager.getCurrentItem());
        }
    }
}
