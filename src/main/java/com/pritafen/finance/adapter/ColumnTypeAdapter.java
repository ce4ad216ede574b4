/*
 * RecyclerView adapter for a list of SpecialColumnTypeModel categories, showing each entry's
 * nav_name. Rows whose nav_cate_id is "1" are styled as selected: white background, bold text and
 * a visible sign view. All other rows get a grey background, normal text and a hidden sign. Taps
 * reach an OnListListener only if one was set before the row was bound. The constructor calls
 * init, which adds a one-shot layout listener and a pass-through scroll listener to the given
 * list.
 */
package com.pritafen.finance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritafen.finance.R;
import com.pritafen.finance.model.article.SpecialColumnTypeModel;

import java.util.List;

public class ColumnTypeAdapter extends RecyclerView.Adapter<ColumnTypeAdapter.ColumnTypeItemViewHolder> {
    /**
     * Checked during bind; a listener set later reaches only rows bound after that.
     */
    private OnListListener onListListener;
    private Context mContext;
    private List<SpecialColumnTypeModel> mItems;
    private RecyclerView mRecycler;

    public ColumnTypeAdapter(Context context, RecyclerView recyclerView, List<SpecialColumnTypeModel> items) {
        mContext = context;
        mItems = items;
        mRecycler = recyclerView;
        init();
    }

    @Override
    public ColumnTypeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so item_column_type's root layout_
        // attributes take effect.
        return new ColumnTypeItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_column_type, parent, false));
    }

    @Override
    public void onBindViewHolder(ColumnTypeItemViewHolder holder, int position) {
        final SpecialColumnTypeModel type = getItem(position);
        // The row text is nav_name; nav_cate_id below decides only the styling.
        holder.mTextView.setText(type.getNav_name());


        // nav_cate_id must not be null, or equals throws. The else branch restores the row's own
        // background and typeface, so a holder rebound after showing a "1" entry looks plain again.
        if (type.getNav_cate_id().equals("1")) {
            // Selected style: for "1", the background is white, the text bold and the sign shown.
            holder.mRelativeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.relativeLayoutSign.setVisibility(View.VISIBLE);

        } else {
            // Unselected style: for any other id, the background is grey, the text normal and the
            // sign hidden.
            holder.mRelativeLayout.setBackgroundColor(Color.parseColor("#F2F2F2"));
            holder.mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.relativeLayoutSign.setVisibility(View.GONE);


        }
        // With no listener set, no click handler is attached during this bind.
        if (onListListener != null) {
            holder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The callback gets the model and the position this row was bound at.
                    onListListener.onListClick(type, position);

                }
            });
        }

    }

    public SpecialColumnTypeModel getItem(int position) {
        // Returns null only when the list is null; an index outside the list throws.
        return mItems == null ? null : mItems.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so bind is never reached with a null model from
        // getItem.
        return mItems == null ? 0 : mItems.size();
    }

    public void setOnListListener(OnListListener onListListener) {
        this.onListListener = onListListener;
    }

    private void init() {
        // Reads the list's screen location after the next layout, then unregisters so it runs
        // once.
        mRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                int[] ps = new int[2];

                mRecycler.getLocationOnScreen(ps);

                mRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });


        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Adds nothing beyond the base class's handling.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }


    public class ColumnTypeItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mRelativeLayout;
        public TextView mTextView;
        public RelativeLayout relativeLayoutSign;

        /**
         * View ids are resolved once per holder, and layout_type is both the styled background and
         * the tap target.
         */
        public ColumnTypeItemViewHolder(View itemView) {
            super(itemView);
            mRelativeLayout = itemView.findViewById(R.id.layout_type);
            mTextView = itemView.findViewById(R.id.textview_type);
            relativeLayoutSign = itemView.findViewById(R.id.layout_sign);
        }
    }


    public interface OnListListener {
        void onListClick(SpecialColumnTypeModel model, int position);
    }


}
