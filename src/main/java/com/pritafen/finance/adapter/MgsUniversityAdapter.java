/*
 * Drives a RecyclerView whose row 0 is a header and whose remaining rows show one ActivityBean
 * each. The header holds an auto-playing banner of forum title images, clipped to rounded corners,
 * and four tappable areas. Activity rows show a name, three activity strings and a rounded image.
 * Every tap goes to a single OnListListener, and which of its two bean arguments is non-null shows
 * where the tap came from. getItemCount fills the banner's image and title lists, and the header
 * bind reads them.
 */
package com.pritafen.finance.adapter;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pritafen.finance.R;
import com.pritafen.finance.model.university.RetMgsActivity.ActivityBean;
import com.pritafen.finance.model.university.RetMgsForum.ForumBean;
import com.pritafen.finance.utils.ToastUtil;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

//大学堂页面
public class MgsUniversityAdapter extends RecyclerView.Adapter<MgsUniversityAdapter.UniversityItemViewHolder> {
    /**
     * Row view types: position 0 always gets ITEM_TYPE_MAIN, and every later position gets
     * ITEM_TYPE_ACTIVITY.
     */
    public int ITEM_TYPE_MAIN = 0;
    public int ITEM_TYPE_ACTIVITY = 1;
    /**
     * Built once in the constructor from roundedCorners and applied to every activity row image.
     */
    private RequestOptions requestOptions;
    /**
     * Activity rows, where adapter position p shows mList.get(p - 1) because row 0 is the header.
     */
    private List<ActivityBean> mList;
    /**
     * Source of the banner, where banner page i shows forumList.get(i).getTitle_image() and a tap
     * on page i reports forumList.get(i).
     */
    private List<ForumBean> forumList;

    private Context mContext;
    private RecyclerView mRecycler;
    private OnListListener onListListener;
    //用于填充轮播图数据
    private List<String> mImageList = new ArrayList<>();
    private List<String> mImageTitleList = new ArrayList<>();

    /**
     * Corner radius in pixels for Glide's transformation of activity images.
     */
    private RoundedCorners roundedCorners = new RoundedCorners(10);

    /**
     * Both lists are kept by reference, so changes the caller makes appear after the caller calls
     * a notify method.
     */
    public MgsUniversityAdapter(Context mContext, RecyclerView mRecycler, List<ActivityBean> list , List<ForumBean> forumList) {
        this.mContext = mContext;
        this.mList = list;
        this.mRecycler = mRecycler;
        this.forumList = forumList;
        requestOptions = RequestOptions.bitmapTransform(roundedCorners);
    }

    @Override
    public int getItemViewType(final int position) {
        // Only the first row is the header.
        if (position == 0) {
            return ITEM_TYPE_MAIN;
        } else {
            return ITEM_TYPE_ACTIVITY;
        }
    }

    @Override
    public int getItemCount() {
        // The banner lists are rebuilt from forumList on every count query, one image and one
        // empty title per forum, so both lists keep the same length; an empty forumList empties
        // them.
        mImageList.clear();
        mImageTitleList.clear();
        if (forumList.size()>0){
            for (int i = 0; i < forumList.size(); i++) {
                ForumBean forumBean = forumList.get(i);

                mImageList.add(forumBean.getTitle_image());
                mImageTitleList.add("");
            }
        }
        // One extra row for the header, so an empty mList still gives a count of 1.
        return mList.size() + 1;
    }

    /**
     * Returns null for the header; for example, position 3 returns mList.get(2).
     */
    public ActivityBean getItem(int position) {
        if (position == 0) {
            return null;
        } else {
            return mList.get(position - 1);
        }
    }

    @Override
    public UniversityItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_MAIN) {
            return new UniversityItemViewHolder(View.inflate(mContext, R.layout.item_university_train, null) , viewType);
        } else {
            return new UniversityItemViewHolder(View.inflate(mContext, R.layout.item_university_activity, null) , viewType);
        }

    }

    @Override
    public void onBindViewHolder(UniversityItemViewHolder holder, final int position) {
        // The header is rebuilt on every bind, and its data and listeners are replaced each time.
        if (position == 0) {
            //填充顶部轮播图数据
            XBanner banner = holder.banner;
            if (banner != null) {
                banner.removeAllViews();
            }
            // The two lists are the ones getItemCount filled, one entry per forum and the same
            // length.
            banner.setData(mImageList, mImageTitleList);
            banner.setmAdapter(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, View view, int position) {
                    // Here position is the banner page index into mImageList, not the adapter
                    // position.
                    Glide.with(mContext).load(mImageList.get(position)).into(((ImageView) view));
                }
            });

            banner.setPageTransformer(Transformer.Default);
            banner.setPageChangeDuration(1000);

            //圆角边框
            banner.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Radius 8 is in pixels, and it takes effect on the content only together with
                    // setClipToOutline(true).
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 8);
                }
            });
            // Without this the outline would shape only the shadow, and the banner images would
            // keep square corners.
            banner.setClipToOutline(true);

            //轮播图点击事件
            banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, int position) {
                    // The banner index maps straight onto forumList because mImageList was built
                    // in the same order.
                    ForumBean forumBean = forumList.get(position);
                    // Only forumBean is non-null here, and position is the banner page index.
                    onListListener.onListClick(null ,forumBean , position);
                    ToastUtil.showBottomToast(mContext, "点击了第" + (position + 1) + "张图片");
                }
            });

            //开始轮播
            banner.startAutoPlay();


            holder.rl_mgs_train.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 8);
                }
            });
            holder.rl_mgs_train.setClipToOutline(true);


            // The four header areas get click handlers only if a listener was set before this
            // bind.
            if (onListListener != null) {
                holder.rl_mgs_train.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Codes 1 to 4 name the header areas, with both beans null; the same
                        // numbers can also come from banner or activity clicks, so callers must
                        // check the bean arguments first.
                        onListListener.onListClick(null ,null , 1);
                    }
                });


                holder.iv_basaier.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onListListener.onListClick(null ,null , 2);
                    }
                });

                holder.tv_forum_view_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onListListener.onListClick(null ,null , 3);
                    }
                });

                holder.tv_activity_view_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onListListener.onListClick(null ,null , 4);
                    }
                });
            }

        } else {
            // position - 1 skips the header, and getGoods_activity() must hold at least three
            // entries, read as date, fee and address in that order.
            ActivityBean activityBean = mList.get(position - 1);
            holder.tv_subject.setText(activityBean.getGoods_name());
            holder.tv_date.setText(activityBean.getGoods_activity().get(0));
            holder.tv_fee.setText(activityBean.getGoods_activity().get(1));
            holder.tv_address.setText(activityBean.getGoods_activity().get(2));
            // The placeholder shows while the image loads, and requestOptions rounds the corners
            // of the loaded bitmap.
            Glide.with(mContext).load(activityBean.getGoods_image()).placeholder(R.drawable.application_bg_1).apply(requestOptions).into(holder.iv_icon);
            holder.ll_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the index into mList, not the adapter position, with only
                    // activityBean non-null.
                    onListListener.onListClick(activityBean ,null , position - 1);

                }
            });
        }
    }



    /**
     * Looks up only the views of its own view type, so header fields stay null in activity holders
     * and activity fields stay null in the header holder.
     */
    public class UniversityItemViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_row;
        public TextView tv_subject;
        public TextView tv_date;
        public TextView tv_fee;
        public TextView tv_address;
        public ImageView iv_icon;
        public RelativeLayout rl_mgs_train;
        public ImageView iv_basaier;
        public TextView tv_forum_view_more;
        public TextView tv_activity_view_more;
        public XBanner banner;


        public UniversityItemViewHolder(View itemView ,  int viewType) {
            super(itemView);
            if (viewType == ITEM_TYPE_MAIN) {
                rl_mgs_train = itemView.findViewById(R.id.rl_mgs_train);
                iv_basaier = itemView.findViewById(R.id.iv_basaier);
                tv_forum_view_more = itemView.findViewById(R.id.tv_forum_view_more);
                banner = itemView.findViewById(R.id.banner);
                tv_activity_view_more = itemView.findViewById(R.id.tv_activity_view_more);
            } else {
                ll_row = itemView.findViewById(R.id.ll_row);
                tv_subject = itemView.findViewById(R.id.tv_subject);
                tv_date = itemView.findViewById(R.id.tv_date);
                tv_fee = itemView.findViewById(R.id.tv_fee);
                tv_address = itemView.findViewById(R.id.tv_address);
                iv_icon = itemView.findViewById(R.id.iv_icon);
            }
        }
    }



    /**
     * 设置Item点击监听
     */
    public void setOnListListener(OnListListener onListListener) {
        // Header area handlers depend on this being set before the header binds, so a later call
        // needs a rebind to affect them.
        this.onListListener = onListListener;
    }

    public interface OnListListener {
        /**
         * A non-null activityBean means an activity row with its mList index, and a non-null
         * forumBean means a banner page with its index. Two null beans mean a header area with
         * code 1 to 4.
         */
        void onListClick(ActivityBean activityBean, ForumBean forumBean, int postion);
    }


}
