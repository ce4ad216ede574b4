/*
 * Tests the column detail screen, started with the same four extras SpecialColumnActivity passes
 * for column 1. The header shows the name and brief from those extras. The column's article list
 * loads, ends after one page and refreshes. What a row click sends to ArticleDetailActivity
 * depends on the article: an article with a title_url goes along whole as "model", one with an
 * empty title_url only sends a "share_url", and an article id the server lacks opens nothing.
 */
package com.pritafen.finance.activity.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritafen.finance.ContentTestBase;
import com.pritafen.finance.R;
import com.pritafen.finance.adapter.ArticleListAdapter;
import com.pritafen.finance.model.article.ArticleModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SpecialDetailActivityTest extends ContentTestBase {

    @Test
    public void articlesPageAndOpen() {
        // Prefix for the expected article page URLs: appending "2.html" gives article 2's page.
        String page = server.baseUrl().replace("/index.php/", "/page/");
        // as SpecialColumnActivity starts it for column 1
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialDetailActivity.class)
                .putExtra("nav_id", "1").putExtra("nav_name", "宏观周评").putExtra("nav_brief", "每周宏观数据解读")
                .putExtra("nav_image", server.baseUrl().replace("/index.php/", "/img/nav1.png"));
        SpecialDetailActivity activity = Robolectric.buildActivity(SpecialDetailActivity.class, intent).setup().get();
        assertEquals("宏观周评", ((TextView) activity.findViewById(R.id.textview_detail_author)).getText().toString());
        assertEquals("每周宏观数据解读", ((TextView) activity.findViewById(R.id.textview_detail_des)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerView_list_detail);
        // Column 1 has four articles, all on the first page, which is why the next load-more only
        // toasts the end.
        waitFor(() -> count(list) == 4);
        assertEquals("本周宏观数据回顾", text(list, 0, R.id.textview_article_title));
        assertEquals("地产政策梳理", text(list, 3, R.id.textview_article_title));
        assertEquals("25分钟前", text(list, 0, R.id.textview_article_time));

        loadMore(list);
        waitFor(() -> END.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, count(list));

        // pull down: the emptied list shows no row even before the reply
        refresh(list);
        // A layout pass so the child count reflects the emptied adapter instead of stale rows.
        list.scrollBy(0, 1);
        assertEquals(0, list.getChildCount());
        waitFor(() -> count(list) == 4);

        // with a title_url: the article goes along as "model"
        row(list, 1).performClick();
        Intent detail = nextStarted(activity);
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The whole article model travels as a serializable extra, and its title_url is the page
        // URL.
        ArticleModel model = (ArticleModel) detail.getSerializableExtra("model");
        assertEquals(page + "2.html", model.getTitle_url());

        // article 3 has an empty title_url: its share_url comes from title_detail
        row(list, 2).performClick();
        detail = nextStarted(activity);
        // This row's click goes through a server reply, then starts the detail screen with no
        // "model" and only a "share_url".
        assertNull(detail.getExtras().get("model"));
        assertEquals(page + "3.html", detail.getStringExtra("share_url"));
        ArticleDetailActivity web = Robolectric.buildActivity(ArticleDetailActivity.class, detail).setup().get();
        assertEquals(page + "3.html", shadowOf((WebView) web.findViewById(R.id.webview_article)).getLastLoadedUrl());
        // The detail screen loads share_url and stays open even without a model.
        assertFalse(web.isFinishing());

        // an article the server no longer has: its failure reply opens nothing, and its handler
        // does not throw (the test base fails on that)
        ((ArticleListAdapter) list.getAdapter()).getItem(2).setTitle_id("99");
        row(list, 2).performClick();
        // settle lets that reply arrive before checking that nothing was started.
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
