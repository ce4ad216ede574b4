package com.pritafen.finance.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pritafen.finance.ContentTestBase;
import com.pritafen.finance.MainActivity;
import com.pritafen.finance.R;
import com.pritafen.finance.activity.login.LoginDefaultActivity;
import com.stx.xhb.xbanner.XBanner;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UniversityMainFragmentTest extends ContentTestBase {

    @Test
    public void forumBannerAndActivitiesLoad() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.radioButton_university).performClick();
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() >= 4);
        UniversityMainFragment fragment = fragment(activity, UniversityMainFragment.class);
        assertEquals("蒙格斯大学", ((TextView) fragment.getView().findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView_content);
        // the banner row, then the three activities
        waitFor(() -> count(list) == 4);
        assertEquals("宏观经济线下沙龙", text(list, 1, R.id.tv_subject));
        assertEquals("2024-07-02", text(list, 2, R.id.tv_date));
        assertEquals("¥299", text(list, 2, R.id.tv_fee));
        assertEquals("北京 朝阳区", text(list, 3, R.id.tv_address));
        XBanner banner = row(list, 0).findViewById(R.id.banner);
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        fragment.getView().findViewById(R.id.btn_back).performClick();
        assertEquals(LoginDefaultActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
