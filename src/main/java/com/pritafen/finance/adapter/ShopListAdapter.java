/*
 * Shows ShopItemModel entries as cards with an image, a name and a price prefixed with "¥" whose
 * fractional part is drawn smaller. A tap on a card passes the item and its bound position to
 * OnListListener, but only if the listener was set before binding. The constructor calls init,
 * which hooks a one-time layout listener and a scroll listener onto the RecyclerView.
 */
package com.pritafen.finance.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pritafen.finance.R;
import com.pritafen.finance.model.shop.ShopItemModel;

import java.util.List;

public class ShopListAdapter extends RecyclerView.Adapter<ShopListAdapter.ShopItemViewHolder> {

    private Context mContext;
    private RecyclerView mRecycler;
    private List<ShopItemModel> mItems;
    private OnListListener onListListener;
    /**
     * These are empty options, so images load with Glide's defaults.
     */
    private RequestOptions requestOptions;

    /**
     * The recycler must be non-null because init registers listeners on it, while a null item list
     * is treated as empty.
     */
    public ShopListAdapter(Context context, RecyclerView recycler, List<ShopItemModel> items) {
        mContext = context;
        mItems = items;
        mRecycler = recycler;
        requestOptions = new RequestOptions();
        init();
    }

    @Override
    public ShopItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShopItemViewHolder(View.inflate(mContext, R.layout.item_shops, null));
    }

    @Override
    public void onBindViewHolder(ShopItemViewHolder holder, final int position) {
        final ShopItemModel shopItemModel = getItem(position);
        Glide.with(mContext).load(shopItemModel.getGoods_image()).apply(requestOptions).into(holder.mImageView);
        holder.textViewTitle.setText(shopItemModel.getGoods_name());
        // getPrice needs a non-null price string, because it calls contains and indexOf on it.
        holder.textViewPrice.setText(getPrice(shopItemModel.getGoods_price()));

        // A card is made clickable only if a listener was set before this bind.
        if (onListListener != null) {
            holder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the adapter position captured when the row was bound.
                    onListListener.onListClick(shopItemModel, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached with a null
        // getItem result.
        return mItems == null ? 0 : mItems.size();
    }

    public ShopItemModel getItem(int position) {
        return mItems == null ? null : mItems.get(position);
    }


    public class ShopItemViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout mLinearLayout;
        public ImageView mImageView;
        public TextView textViewTitle;
        public TextView textViewPrice;


        public ShopItemViewHolder(View itemView) {
            super(itemView);
            // These ids come from the item_shops layout that onCreateViewHolder inflates.
            mLinearLayout = itemView.findViewById(R.id.card);
            textViewTitle = itemView.findViewById(R.id.textView_item_title);
            textViewPrice = itemView.findViewById(R.id.textView_item_price);
            mImageView = itemView.findViewById(R.id.imageView_shop_itme);
        }
    }


    private void init() {

        mRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] vt = new int[2];
                mRecycler.getLocationOnScreen(vt);
                // Removing itself inside the callback limits this work to the first global layout
                // pass.
                mRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });


        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }


        });
    }


    /**
     * 设置Item点击监听
     */
    public void setOnListListener(OnListListener onListListener) {
        this.onListListener = onListListener;
    }

    public interface OnListListener {
        //ShopListAdapter
        void onListClick(ShopItemModel mShopItemModel, int postion);
    }

    /**
     * Draws the text from the decimal point to the end at 0.8 of normal size, so "12.50" shows
     * "¥12" at full size followed by a smaller ".50".
     */
    public SpannableString getPrice(String Price) {
        SpannableString spannableString = new SpannableString(("¥" + Price));
        //相对大小
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
        // The "¥" prefix shifts every index by one, so indexOf(".") + 1 lands on the dot itself in
        // the full string, and Price.length() + 1 is the full string's end. With "12.50" the span
        // covers 3 to 6. With no dot, the span starts at the end and shrinks nothing.
        spannableString.setSpan(sizeSpan, Price.contains(".") ? Price.indexOf(".") + 1 : Price.length() + 1, Price.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
