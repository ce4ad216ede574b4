/*
 * Tests the article screen's two tabs, latest and subscribed, against the test server from
 * ContentTestBase. Both lists page by pull-down refresh and load-more, with a toast when a request
 * goes past the end, and the subscribed list depends on who is logged in. A row click starts
 * ArticleDetailActivity, which is then built from that intent to check the URL its WebView loads.
 * Expected URLs are derived from the server's base URL by replacing "/index.php/".
 */
package com.pritafen.finance.activity.article;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SegmentTabLayout;
import com.pritafen.finance.ContentTestBase;
import com.pritafen.finance.R;
import com.pritafen.finance.fragment.article.LatestFragment;
import com.pritafen.finance.fragment.article.SubscribeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ArticleActivityTest extends ContentTestBase {

    @Test
    public void latestAndSubscribedListsOpenArticles() {
        ArticleActivity activity = Robolectric.buildActivity(ArticleActivity.class).setup().get();
        // Both fragments use the same list id, recyclerView_shop, so each list is looked up inside
        // its own fragment's view.
        RecyclerView latest = fragment(activity, LatestFragment.class).getView().findViewById(R.id.recyclerView_shop);
        RecyclerView subscribed = fragment(activity, SubscribeFragment.class).getView().findViewById(R.id.recyclerView_shop);
        // The first page arrives asynchronously and holds 10 rows, the page size.
        waitFor(() -> count(latest) == 10);
        assertEquals("本周宏观数据回顾", text(latest, 0, R.id.textview_article_title));
        assertEquals("研究部", text(latest, 0, R.id.textview_article_author));

        // nobody logged in: nothing subscribed
        loadMore(subscribed);
        // END is the end-of-list toast text; a logged-out user's subscribed list stays empty.
        waitFor(() -> END.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count(subscribed));

        // the demo account follows columns 1 and 4: their articles, newest first
        demoLogin();
        ViewPager pager = activity.findViewById(R.id.viewPager_article);
        SegmentTabLayout tabs = activity.findViewById(R.id.tl_1);
        // Tapping tab 1 must also move the pager, which the next assert checks.
        clickTab(tabs.getTitleView(1));
        assertEquals(1, pager.getCurrentItem());
        // The list is refreshed after login so it is asked for again under the demo account.
        refresh(subscribed);
        waitFor(() -> count(subscribed) == 7);
        assertEquals("出口数据点评", text(subscribed, 2, R.id.textview_article_title));
        assertEquals("光伏装机超预期", text(subscribed, 3, R.id.textview_article_title));
        assertEquals("地产政策梳理", text(subscribed, 6, R.id.textview_article_title));

        // pull down again: the emptied list shows no row even before the reply
        refresh(subscribed);
        // scrollBy forces a layout pass, so getChildCount shows what the cleared adapter now
        // displays rather than stale rows.
        subscribed.scrollBy(0, 1);
        assertEquals(0, subscribed.getChildCount());
        waitFor(() -> count(subscribed) == 7);

        clickTab(tabs.getTitleView(0));
        assertEquals(0, pager.getCurrentItem());
        loadMore(latest);
        // The second page adds 4 rows: 10 + 4 = 14, so index 13 is the last row of that page.
        waitFor(() -> count(latest) == 14);
        assertEquals("黄金配置价值", text(latest, 13, R.id.textview_article_title));

        row(latest, 0).performClick();
        Intent detail = nextStarted(activity);
        ArticleDetailActivity web = Robolectric.buildActivity(ArticleDetailActivity.class, detail).setup().get();
        // For article 1, "/index.php/" in the base URL becomes "/page/1.html".
        assertEquals(server.baseUrl().replace("/index.php/", "/page/1.html"),
                shadowOf((WebView) web.findViewById(R.id.webview_article)).getLastLoadedUrl());

        // article 3 is stored without title_url: the list still carries its page
        row(latest, 2).performClick();
        web = Robolectric.buildActivity(ArticleDetailActivity.class, nextStarted(activity)).setup().get();
        assertEquals(server.baseUrl().replace("/index.php/", "/page/3.html"),
                shadowOf((WebView) web.findViewById(R.id.webview_article)).getLastLoadedUrl());
    }

    @Test
    public void endOfListStopsLoadMoreUntilRefresh() {
        ArticleActivity activity = Robolectric.buildActivity(ArticleActivity.class).setup().get();
        RecyclerView latest = fragment(activity, LatestFragment.class).getView().findViewById(R.id.recyclerView_shop);
        // nobody logged in: the subscribed tab's first page, with 0 rows, is already past the end
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        waitFor(() -> count(latest) == 10);
        loadMore(latest);
        waitFor(() -> count(latest) == 14);
        // Still one toast: page 2 returned 4 rows and was not past the end.
        assertEquals(1, ShadowToast.shownToastCount());

        // 14 rows, 10 a page: page 3 is past the end
        loadMore(latest);
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        // The failed page 3 leaves the 14 rows in place.
        assertEquals(END, ShadowToast.getTextOfLatestToast());
        assertEquals(14, count(latest));

        // load-more is off now; a refresh turns it on again, its emptied list showing no row at once
        loadMore(latest);
        refresh(latest);
        latest.scrollBy(0, 1);
        assertEquals(0, latest.getChildCount());
        waitFor(() -> count(latest) == 10);
        // After the refresh, load-more fetches page 2 again rather than toasting the end.
        loadMore(latest);
        waitFor(() -> count(latest) == 14);
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
