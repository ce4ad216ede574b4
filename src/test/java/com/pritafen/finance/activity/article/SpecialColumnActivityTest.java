package com.pritafen.finance.activity.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritafen.finance.ContentTestBase;
import com.pritafen.finance.LuciferApplication;
import com.pritafen.finance.R;
import com.pritafen.finance.adapter.ColumnTypeAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SpecialColumnActivityTest extends ContentTestBase {

    @Test
    public void columnsPageRefreshAndOpen() {
        // FlashPageActivity starts it with no extras
        SpecialColumnActivity activity = Robolectric.buildActivity(SpecialColumnActivity.class).setup().get();
        RecyclerView types = activity.findViewById(R.id.recyclerView_column_type);
        RecyclerView columns = activity.findViewById(R.id.recyclerView_column_list);
        waitFor(() -> count(types) == 3 && count(columns) == 3);
        assertEquals("行业研究", text(types, 1, R.id.textview_type));
        assertEquals("货币观察", text(columns, 1, R.id.textview_special_title));
        assertEquals("利率与流动性", text(columns, 1, R.id.textview_special_des));
        waitFor(() -> !TextUtils.isEmpty(LuciferApplication.getUserCode()));

        // category 1 has one page: the next one ends the list
        loadMore(columns);
        waitFor(() -> END.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, count(columns));

        // a type opens its first column, asked for from page 1 whatever page the list is on
        row(types, 1).performClick();
        Intent detail = nextStarted(activity);
        assertEquals(SpecialDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra("nav_id"));
        assertEquals("新能源", detail.getStringExtra("nav_name"));
        assertEquals("光伏, 储能与电动车", detail.getStringExtra("nav_brief"));
        assertEquals(server.baseUrl().replace("index.php/", "img/nav4.png"), detail.getStringExtra("nav_image"));

        // a category that has no columns yet opens nothing, and its reply handler does not throw
        // (the test base fails on that)
        ((ColumnTypeAdapter) types.getAdapter()).getItem(2).setNav_cate_id("9");
        row(types, 2).performClick();
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // only category 1 is highlighted, also in a row bound before to category 1
        RecyclerView.ViewHolder holder = types.getAdapter().createViewHolder(types, 0);
        types.getAdapter().bindViewHolder(holder, 0);
        types.getAdapter().bindViewHolder(holder, 1);
        assertNotSame(Typeface.defaultFromStyle(Typeface.BOLD),
                ((TextView) holder.itemView.findViewById(R.id.textview_type)).getTypeface());
        assertEquals(0xFFF2F2F2, ((ColorDrawable) holder.itemView.getBackground()).getColor());

        // pull down: page 1 again; the emptied list shows no row even before the reply
        refresh(columns);
        assertEquals(0, count(columns));
        columns.scrollBy(0, 1);
        assertEquals(0, columns.getChildCount());
        waitFor(() -> count(columns) == 3);

        row(columns, 2).performClick();
        detail = nextStarted(activity);
        assertEquals(SpecialDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("nav_id"));
        assertEquals("全球视野", detail.getStringExtra("nav_name"));
        assertEquals("海外市场动态", detail.getStringExtra("nav_brief"));

        activity.findViewById(R.id.layout_to_article).performClick();
        assertEquals(ArticleActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
