/*
 * Checks the relative age labels of the article list. Ages just under and just over each unit
 * boundary are turned into timestamps in the server's format, bound through a real RecyclerView,
 * and each row's label is read back.
 */
package com.pritafen.finance.adapter;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritafen.finance.ContentTestBase;
import com.pritafen.finance.R;
import com.pritafen.finance.model.article.ArticleModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ArticleListAdapterTest extends ContentTestBase {

    @Test
    public void timeAgoPicksDaysThenHoursThenMinutes() {
        long minute = 60 * 1000L, hour = 60 * minute, now = System.currentTimeMillis();
        // Each age sits one minute short of or past a boundary: 59 min stays in minutes, 61 min is
        // 1 hour, 23 h 59 min is 23 hours, and 24 h 1 min is 1 day. 50 hours is 2.08 days and
        // shows as 2 days.
        long[] ages = {59 * minute, hour + minute, 23 * hour + 59 * minute, 24 * hour + minute, 50 * hour};
        String[] shown = {"59分钟前", "1小时前", "23小时前", "1天前", "2天前"};
        // the server's times are Beijing time
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        List<ArticleModel> items = new ArrayList<>();
        for (long age : ages) {
            ArticleModel a = new ArticleModel();
            a.setTitle_add_time(format.format(new Date(now - age)));
            items.add(a);
        }
        // an article without its add time shows none
        items.add(new ArticleModel());
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        // A RecyclerView with no layout manager lays out no rows, so none would be bound.
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(new ArticleListAdapter(RuntimeEnvironment.getApplication(), list, items));
        for (int i = 0; i < ages.length; i++) {
            assertEquals(shown[i], text(list, i, R.id.textview_article_time));
        }
        // The row after the five timed ones is the article with no add time.
        assertEquals("", text(list, ages.length, R.id.textview_article_time));
    }
}
