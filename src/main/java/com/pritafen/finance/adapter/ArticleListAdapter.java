/*
 * RecyclerView adapter for ArticleModel rows. Each bind loads the title image with 10-pixel
 * rounded corners, sets title and author, and builds a relative age label such as "3天前" from
 * timeDifferent. timeDifferent parses the article's add time as GMT+8 wall time. Row taps go to an
 * OnListListener, but only for rows bound after one is set. The constructor also calls init, which
 * attaches a one-shot layout listener and a scroll listener to the RecyclerView it is given.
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
import com.pritafen.finance.model.article.ArticleModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class ArticleListAdapter extends RecyclerView.Adapter<ArticleListAdapter.ArticleItemViewHolder> {

    /**
     * Checked at bind time, so rows bound before setOnListListener is called get no click handler
     * until they are rebound.
     */
    private OnListListener onListListener;
    private Context mContext;
    private List<ArticleModel> mItems;
    /**
     * Kept only so that init can attach listeners to the list.
     */
    private RecyclerView mRecycler;

    private RequestOptions requestOptions;

    /**
     * Glide's RoundedCorners radius is in pixels, so corners are 10 px whatever the screen
     * density.
     */
    private RoundedCorners roundedCorners = new RoundedCorners(10);


    public ArticleListAdapter(Context context, RecyclerView recyclerView, List<ArticleModel> items) {
        mContext = context;
        mItems = items;
        mRecycler = recyclerView;
        requestOptions = RequestOptions.bitmapTransform(roundedCorners);


        init();
    }


    @Override
    public ArticleItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the list without attaching, so the row keeps its root's layout_ attributes.
        return new ArticleItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.itme_article, parent, false));

    }

    @Override
    public void onBindViewHolder(ArticleItemViewHolder holder, int position) {

        // getItem returns null only when mItems is null, and then getItemCount is 0, so bind is
        // not reached.
        final ArticleModel artile = getItem(position);

        Glide.with(mContext)
                .load(artile.getTitle_image())
                .apply(requestOptions)
                .into(holder.mImageView);

        // Checks days, then hours, then minutes. Each value is a total, not a remainder, so 25
        // hours shows as "1天前" and 90 minutes as "1小时前". A title_add_time that is missing or
        // does not match the parse pattern gives an empty map, and the row shows no time.
        if (timeDifferent(artile.getTitle_add_time()).isEmpty()) {
            holder.textViewTime.setText("");
        } else if (timeDifferent(artile.getTitle_add_time()).get("days") > 0L) {
            // Each branch calls timeDifferent again, so the time string is re-parsed for every
            // check and for the text.
            holder.textViewTime.setText(String.valueOf(timeDifferent(artile.getTitle_add_time()).get("days")) + "天前");
        } else if (timeDifferent(artile.getTitle_add_time()).get("hours") > 0L) {
            holder.textViewTime.setText(String.valueOf(timeDifferent(artile.getTitle_add_time()).get("hours")) + "小时前");
        } else {
            // Under one minute, minutes is 0 and the label reads "0分钟前".
            holder.textViewTime.setText(String.valueOf(timeDifferent(artile.getTitle_add_time()).get("minutes")) + "分钟前");
        }
        holder.textViewTitle.setText(artile.getTitle_title());
        holder.textViewAuthor.setText(artile.getTitle_author());

        if (onListListener != null) {
            holder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the adapter position captured when this row was bound.
                    onListListener.onListClick(artile, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return mItems == null ? 0 : mItems.size();

    }

    public ArticleModel getItem(int position) {
        // mItems.get throws for a position outside the list.
        return mItems == null ? null : mItems.get(position);
    }

    private void init() {

        // Runs after the next layout pass, reads the list's on-screen position into ps, then
        // unregisters itself.
        mRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                int[] ps = new int[2];

                mRecycler.getLocationOnScreen(ps);

                // Removing the listener inside its own callback keeps it to a single run;
                // otherwise it would fire on every layout.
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


    public class ArticleItemViewHolder extends RecyclerView.ViewHolder {
        public TextView textViewTitle;
        public ImageView mImageView;
        public TextView textViewTime;
        public TextView textViewAuthor;
        public RelativeLayout mLayout;

        /**
         * Child views are looked up once per holder and reused each time the holder is rebound.
         */
        public ArticleItemViewHolder(View itemView) {
            super(itemView);
            mLayout = itemView.findViewById(R.id.layout_article);
            textViewTitle = itemView.findViewById(R.id.textview_article_title);
            textViewAuthor = itemView.findViewById(R.id.textview_article_author);
            textViewTime = itemView.findViewById(R.id.textview_article_time);
            mImageView = itemView.findViewById(R.id.imageview_article_image);

        }
    }


    public void setOnListListener(OnListListener onListListener) {
        this.onListListener = onListListener;
    }


    public interface OnListListener {
        void onListClick(ArticleModel model, int position);
    }


    /**
     * Returns total elapsed days, hours and minutes, each counted from the full difference, not as
     * a remainder. For diff = 90,000,000 ms this gives days 1, hours 25 and minutes 1500. A time
     * that cannot be parsed yields an empty map.
     */
    public Map<String, Long> timeDifferent(String time) {
        Map<String, Long> timeMap = new HashMap<>();
        // A new formatter is made per call, and the text must match this exact year-month-day
        // hour:minute:second pattern.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The string is read as GMT+8 wall time, whatever the device's zone.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));

        // 获取文章的发布时间距离当前时间的时间差
        try {
            // parse throws on text that does not match the pattern, and a null time also throws;
            // the catch swallows both, so the map stays empty.
            Date date = simpleDateFormat.parse(time);
            Long diff = System.currentTimeMillis() - date.getTime();
            // 1000 * 60 * 60 * 24 is 86,400,000, which fits in an int. The long diff is then
            // divided and truncated toward zero.
            Long days = diff / (1000 * 60 * 60 * 24);
            Long hours = (diff / (1000 * 60 * 60));
            Long minutes = diff / (1000 * 60);
            timeMap.put("days", days);

            timeMap.put("hours", hours);
            timeMap.put("minutes", minutes);
        } catch (Exception e) {

        }


        return timeMap;
    }
}
