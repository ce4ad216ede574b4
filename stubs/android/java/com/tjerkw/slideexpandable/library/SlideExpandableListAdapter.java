/*
 * Stand-in for the slide-expandable list library, which no registry serves here: wraps a
 * ListAdapter; in each row the expandable view starts hidden and a tap on the toggle view shows
 * or hides it. The open rows are remembered by position, so reused rows show the right state.
 */
package com.tjerkw.slideexpandable.library;

import android.database.DataSetObserver;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public class SlideExpandableListAdapter implements ListAdapter {

    private final ListAdapter mWrapped;
    private final int mToggleButtonId;
    private final int mExpandableViewId;
    private final SparseBooleanArray mOpen = new SparseBooleanArray();

    public SlideExpandableListAdapter(ListAdapter wrapped, int toggleButtonId, int expandableViewId) {
        mWrapped = wrapped;
        mToggleButtonId = toggleButtonId;
        mExpandableViewId = expandableViewId;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = mWrapped.getView(position, convertView, parent);
        final View expandable = row.findViewById(mExpandableViewId);
        expandable.setVisibility(mOpen.get(position) ? View.VISIBLE : View.GONE);
        row.findViewById(mToggleButtonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean open = !mOpen.get(position);
                mOpen.put(position, open);
                // The view appears or disappears at once here; the library slides the expandable
                // view open and shut with an animation.
                expandable.setVisibility(open ? View.VISIBLE : View.GONE);
            }
        });
        return row;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return mWrapped.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return mWrapped.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mWrapped.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mWrapped.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return mWrapped.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mWrapped.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mWrapped.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return mWrapped.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return mWrapped.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return mWrapped.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return mWrapped.isEmpty();
    }
}
