/*
 * RecyclerView adapter for SpecialColumnTypeModel entries shown as list rows. Each bind loads
 * nav_image with 25-pixel rounded corners and sets nav_name and nav_brief. If a listener has been
 * set, each bind also makes the row's layout forward taps with the model and position. The
 * constructor calls init, which adds a one-shot layout listener and a pass-through scroll listener
 * to the given RecyclerView.
 */
package com.pritafen.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pritafen.finance.R;
import com.pritafen.finance.model.article.SpecialColumnTypeModel;

import java.util.List;

public class ColumnListAdapter extends RecyclerView.Adapter<ColumnListAdapter.ColumnListViewHolder> {
    /**
     * Read at bind time; rows bound before it is set get no click handler until rebound.
     */
    private OnListListener onListListener;

    private Context mContext;

    private List<SpecialColumnTypeModel> mItems;

    /**
     * Held only so that init can attach listeners to it.
     */
    private RecyclerView mRecycler;


    /**
     * The radius is in pixels and is shared by every image through requestOptions.
     */
    private RoundedCorners roundedCorners = new RoundedCorners(25);

    private RequestOptions requestOptions;


    public ColumnListAdapter(Context context, RecyclerView recyclerView, List<SpecialColumnTypeModel> items) {
        mContext = context;
        mItems = items;
        mRecycler = recyclerView;
        requestOptions = RequestOptions.bitmapTransform(roundedCorners);
        init();
    }


    @Override
    public ColumnListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the list without attaching, so the root's layout_ attributes apply.
        return new ColumnListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_special_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ColumnListViewHolder holder, int position) {
        // A null model here would throw at getNav_image; getItem returns null only for a null
        // list, and that list reports zero rows.
        final SpecialColumnTypeModel special = getItem(position);
        Glide.with(mContext)
                .load(special.getNav_image())
                .apply(requestOptions)
                .into(holder.mImageView);

        // Sets both title and brief on every bind, so a recycled holder never shows the previous
        // entry's text.
        holder.textViewTitle.setText(special.getNav_name());
        holder.textViewDes.setText(special.getNav_brief());


        if (onListListener != null) {
            holder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Passes the position this row held when it was bound.
                    onListListener.onListClick(special, position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows.
        return mItems == null ? 0 : mItems.size();
    }

    public void setOnListListener(OnListListener onListListener) {
        this.onListListener = onListListener;
    }

    public SpecialColumnTypeModel getItem(int position) {
        // Throws for a position outside the list.
        return mItems == null ? null : mItems.get(position);
    }

    private void init() {
        // Reads the list's screen position once after the next layout, then removes itself so
        // later layouts skip it.
        mRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] ps = new int[2];
                mRecycler.getLocationOnScreen(ps);
                mRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });


        // Only passes scroll state changes on to the base class.
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }


    public interface OnListListener {
        void onListClick(SpecialColumnTypeModel model, int position);
    }




    public class ColumnListViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout mLayout;
        public TextView textViewTitle;
        public TextView textViewDes;
        public ImageView mImageView;

        /**
         * Views are found once per holder, and layout_to_detail is the view that receives row
         * taps.
         */
        public ColumnListViewHolder(View itemView) {
            super(itemView);
            mLayout = itemView.findViewById(R.id.layout_to_detail);
            textViewTitle = itemView.findViewById(R.id.textview_special_title);
            textViewDes = itemView.findViewById(R.id.textview_special_des);
            mImageView = itemView.findViewById(R.id.imageview_special);
        }
    }


}
