/*
 * Binds a list of question-and-answer help items to list rows. Each row inflates item_help once,
 * and its two text views are refilled from the item at its position whenever the row is shown
 * again. The list is held by reference, so after changing it the caller must call
 * notifyDataSetChanged for rows to update.
 */
package com.pritafen.finance.AdapterUitil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pritafen.finance.R;
import com.pritafen.finance.model.login.RetHelp;

import java.util.List;

/**
 * 帮助列表：每行标题 expandable_rl_title 显示问题，expandable 显示答案（展开与收起由外层适配器处理）
 */
public class HelpAdapter extends BaseAdapter {

    private Context mContext;
    private List<RetHelp.HelpBean> mList;

    public HelpAdapter(Context context, List<RetHelp.HelpBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public RetHelp.HelpBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row from the ListView is reused as is; inflating with attachToRoot false lets
        // the parent attach the new row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_help, parent, false);
        }
        RetHelp.HelpBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.expandable_rl_title)).setText(bean.getQ());
        ((TextView) convertView.findViewById(R.id.expandable)).setText(bean.getA());
        return convertView;
    }
}
