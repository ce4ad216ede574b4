/*
 * Drives the shop screen through its six goods tabs, paging, item detail, dialling and add to
 * cart, and also a refresh raced by a scroll. The tab loop selects each tab and reads the first
 * row of that tab's list. list fetches that list from the pager's fragment. Detail and dialer
 * screens are checked through the intents the screen starts. inCart scans the app's log lines for
 * the latest goods count of one goods id.
 */
package com.pritafen.finance.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pritafen.finance.ContentTestBase;
import com.pritafen.finance.R;
import com.pritafen.finance.view.slidingTabLayout.SlidingTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopActivityTest extends ContentTestBase {

    @Test
    public void goodsTabsPageAndItemDetail() {
        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class).setup().get();
        SlidingTabLayout tabs = activity.findViewById(R.id.tl_2);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        String[] titles = {"推荐", "报告", "书籍", "数据", "简版", "活动"};
        // the first goods of each tab's goods_type (1, 2, 5, 4, 6, 3)
        String[] first = {"宏观月报 1月", "行业深度报告", "投资入门", "行业数据包", "晨间快讯", "投资沙龙门票"};
        assertEquals(6, tabs.getTabCount());
        // Going from the last tab to the first means each click moves away from the default first
        // page, so the getCurrentItem check proves the click worked.
        for (int i = 5; i >= 0; i--) {
            assertEquals(titles[i], tabs.getTitleView(i).getText().toString());
            clickTab(tabs.getTitleView(i));
            assertEquals(i, pager.getCurrentItem());
            RecyclerView list = list(pager, i);
            // Each tab loads its own list, so the first row is read only once rows exist.
            waitFor(() -> count(list) > 0);
            assertEquals(first[i], text(list, 0, R.id.textView_item_title));
        }

        // 推荐: 12 goods, 10 a page
        RecyclerView recommend = list(pager, 0);
        assertEquals(10, count(recommend));
        assertEquals("¥12.50", text(recommend, 0, R.id.textView_item_price));
        // The second page brings the remaining two goods.
        loadMore(recommend);
        waitFor(() -> count(recommend) == 12);
        // A third request finds nothing: the END toast shows and the count stays at 12.
        loadMore(recommend);
        waitFor(() -> END.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, count(recommend));

        clickTab(tabs.getTitleView(1));
        row(list(pager, 1), 0).performClick();
        // The intent started by the row click is replayed to build the detail screen.
        ShopItemDetailActivity detail = Robolectric.buildActivity(ShopItemDetailActivity.class, nextStarted(activity)).setup().get();
        assertEquals("行业深度报告", text(detail, R.id.textview_detail_title));
        assertEquals("¥99.00", text(detail, R.id.textview_detail_price));
        assertEquals("专业研究, 深度解读", text(detail, R.id.textview_detail_brif));
        assertTrue(text(detail, R.id.textview_detail_list).startsWith("目录"));
        // This goods has no remark, so its view is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.textview_detail_remark).getVisibility());

        detail.findViewById(R.id.layout_contact_agent).performClick();
        Intent dial = nextStarted(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01234567890", dial.getDataString());

        // the server answers each add with the cart; the screen logs that answer
        detail.findViewById(R.id.layout_addtocart).performClick();
        // Any positive count is accepted because the starting count is not known; the second add
        // must then raise it by exactly one.
        waitFor(() -> inCart("13") > 0);
        int before = inCart("13");
        detail.findViewById(R.id.layout_addtocart).performClick();
        waitFor(() -> inCart("13") == before + 1);
    }

    @Test
    public void refreshThenScrollBeforeTheAnswer() {
        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class).setup().get();
        RecyclerView recommend = list(activity.findViewById(R.id.viewPager), 0);
        waitFor(() -> count(recommend) == 10);
        refresh(recommend);
        // scrolling down, before the first page comes again, reaches rows not shown yet
        recommend.scrollBy(0, 2000);
        // At this moment the list holds no row views.
        assertEquals(0, recommend.getChildCount());
        waitFor(() -> count(recommend) == 10);
        assertEquals("宏观月报 1月", text(recommend, 0, R.id.textView_item_title));
    }

    private static RecyclerView list(ViewPager pager, int page) {
        // Reads the list from the fragment that the pager adapter returns for the page; that
        // fragment must already have a view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.recyclerView_shop);
    }

    private static String text(ShopItemDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int inCart(String goodsId) {
        // Returns -1 when no log line matches, so a wait for a positive count also covers the case
        // where nothing is logged yet.
        int nums = -1;
        Pattern item = Pattern.compile("goods_id=" + goodsId + ", goods_nums=(\\d+)");
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("finance")) {
            Matcher m = item.matcher(log.msg);
            // Only lines with the tester=== prefix count. Later matches overwrite earlier ones, so
            // the last logged answer wins.
            if (log.msg.startsWith("tester===") && m.find()) {
                nums = Integer.parseInt(m.group(1));
            }
        }
        return nums;
    }
}
