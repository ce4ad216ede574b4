/*
 * Opens the university tab of the main screen and checks the banner row and the activity rows. It
 * also covers a failed activity request that still fills the banner, a failed refresh, and an
 * adapter whose forum list is emptied. The second test routes calls on the request service through
 * a proxy, so only activityList reaches the failing service. pages reads the page count of a
 * banner's inner ViewPager.
 */
package com.pritafen.finance.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.pritafen.finance.ContentTestBase;
import com.pritafen.finance.MainActivity;
import com.pritafen.finance.R;
import com.pritafen.finance.activity.login.LoginDefaultActivity;
import com.pritafen.finance.adapter.MgsUniversityAdapter;
import com.pritafen.finance.model.university.RetMgsForum.ForumBean;
import com.pritafen.finance.utils.network.HttpRequestUtils;
import com.pritafen.finance.utils.network.HttpRequestUtils.HttpRequestService;
import com.stx.xhb.xbanner.XBanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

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
        // The banner's first child is its ViewPager, and it has three pages.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        // With no login stored, the back button opens the login screen.
        fragment.getView().findViewById(R.id.btn_back).performClick();
        assertEquals(LoginDefaultActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void theBannerShowsTheForumsWhenTheActivityRequestFails() {
        // Read before failRequests, so online keeps the working service; offline is the field's
        // value after failRequests.
        HttpRequestService online = HttpRequestUtils.getHttpService();
        failRequests();
        HttpRequestService offline = HttpRequestUtils.service;
        // the forum request reaches the server, the activity request fails as with no network
        HttpRequestUtils.service = (HttpRequestService) Proxy.newProxyInstance(HttpRequestService.class.getClassLoader(),
                new Class<?>[]{HttpRequestService.class},
                (proxy, method, args) -> method.invoke(method.getName().equals("activityList") ? offline : online, args));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.radioButton_university).performClick();
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() >= 4);
        RecyclerView list = fragment(activity, UniversityMainFragment.class).getView().findViewById(R.id.recyclerView_content);
        // Even with the activity request failed, the banner still reaches three pages.
        waitFor(() -> pages(row(list, 0).findViewById(R.id.banner)) == 3);
    }

    @Test
    public void aFailedRefreshLeavesAListThatScrolls() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.radioButton_university).performClick();
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() >= 4);
        RecyclerView list = fragment(activity, UniversityMainFragment.class).getView().findViewById(R.id.recyclerView_content);
        waitFor(() -> count(list) == 4);
        failRequests();
        refresh(list);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // no activities left: the banner row alone
        list.scrollBy(0, 100000);
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void anEmptiedForumListEmptiesTheBanner() {
        List<ForumBean> forums = new ArrayList<>();
        // One forum, built from JSON so its fields match the reply's names.
        forums.add(new Gson().fromJson("{\"title_id\":\"1\",\"title_image\":\"a.png\"}", ForumBean.class));
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        // forums is cleared below without telling the adapter, so the test relies on the adapter
        // reading this same list.
        list.setAdapter(new MgsUniversityAdapter(RuntimeEnvironment.getApplication(), list, new ArrayList<>(), forums));
        assertEquals(1, count(list));
        // a reply with no forums, then the banner row bound again
        forums.clear();
        // The banner row stays even with no forums.
        assertEquals(1, count(list));
        // View type 0 is the banner row. Binding it by hand is the rebind that would follow a
        // reply.
        RecyclerView.ViewHolder header = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(header, 0);
        // The rebound banner must drop its old page rather than keep it.
        assertEquals(0, pages(header.itemView.findViewById(R.id.banner)));
    }

    private static int pages(XBanner banner) {
        // Expects the banner's first child to be a ViewPager with an adapter set.
        return ((ViewPager) banner.getChildAt(0)).getAdapter().getCount();
    }
}
