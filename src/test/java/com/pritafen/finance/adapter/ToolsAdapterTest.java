/*
 * Checks the status labels and the row layout of the tools grid. tool builds each model from JSON
 * with Gson, so fields are filled by their serialized names, as a server reply would fill them.
 * The expected counts are button rows holding two tools each, then one row, six rows and one row.
 */
package com.pritafen.finance.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pritafen.finance.ContentTestBase;
import com.pritafen.finance.R;
import com.pritafen.finance.model.tools.RetToolList.ToolArrayBen;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class ToolsAdapterTest extends ContentTestBase {

    @Test
    public void labelsFreeAndTrialOverPurchase() {
        List<ToolArrayBen> tools = new ArrayList<>();
        tools.add(tool("0", "1", "0"));  // no goods: the purchase is not looked at
        tools.add(tool("7", "1", "0"));
        tools.add(tool("7", "1", "1"));  // free beats bought
        tools.add(tool("7", "1", "2"));  // trial beats bought
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setAdapter(new ToolsAdapter(RuntimeEnvironment.getApplication(), list, tools));
        // Four tools make two button rows.
        assertEquals(2 + 1 + 6 + 1, count(list));
        // The first tool has goods id 0, so it gets the paid label despite pay status 1. The
        // second has goods and pay status 1, and shows the bought label.
        assertEquals("付费", text(list, 0, R.id.tv_left_status));
        assertEquals("已购", text(list, 0, R.id.tv_right_status));
        // On row 1, free status 1 and free status 2 each take the place of the bought label.
        assertEquals("免费", text(list, 1, R.id.tv_left_status));
        assertEquals("测试", text(list, 1, R.id.tv_right_status));
    }

    @Test
    public void moreThanSixToolsBind() {
        List<ToolArrayBen> tools = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            tools.add(tool("7", "-1", "0"));
        }
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setAdapter(new ToolsAdapter(RuntimeEnvironment.getApplication(), list, tools));
        // Seven tools need four button rows, and the last row holds one tool.
        assertEquals(4 + 1 + 6 + 1, count(list));
        // Row 3 is the odd last row, holding only the seventh tool, and it still binds its left
        // label.
        assertEquals("付费", text(list, 3, R.id.tv_left_status));
    }

    @Test
    public void anOddLastRowHidesItsRightHalf() {
        List<ToolArrayBen> tools = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            tools.add(tool("7", "-1", "0"));
        }
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        ToolsAdapter adapter = new ToolsAdapter(RuntimeEnvironment.getApplication(), list, tools);
        list.setAdapter(adapter);
        // Five tools make three button rows.
        assertEquals(3 + 1 + 6 + 1, count(list));
        // one holder, recycled from a full row to the last row (the fifth tool alone) and back
        ToolsAdapter.ToolsItemViewHolder holder = adapter.createViewHolder(list, adapter.ITEM_TYPE_BUTTONS);
        adapter.bindViewHolder(holder, 0);
        // Position 2 is the last button row, with only the fifth tool, so its right half must be
        // hidden.
        adapter.bindViewHolder(holder, 2);
        assertEquals(View.INVISIBLE, holder.rl_right.getVisibility());
        // Binding a full row again must show the right half; a holder that kept its hidden state
        // would fail here.
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.rl_right.getVisibility());
    }

    private static ToolArrayBen tool(String goodsId, String payStatus, String freeStatus) {
        return new Gson().fromJson("{\"goods_id\":\"" + goodsId + "\",\"user_pay_status\":\"" + payStatus
                + "\",\"free_use_status\":\"" + freeStatus + "\",\"info_name\":\"tool\"}", ToolArrayBen.class);
    }
}
