/*
 * Stand-in for the XBanner library, which no registry serves here: a banner of image pages in a
 * ViewPager. Each page is an ImageView bound through the XBannerAdapter; a tap on a page reaches
 * the OnItemClickListener with the page's data index; startAutoPlay() moves to the next page every
 * few seconds. The tips are kept with the images but not shown.
 */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends RelativeLayout {

    private static final int AUTO_PLAY_INTERVAL = 5000;

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, int position);
    }

    private final List<String> mImages = new ArrayList<>();
    private ViewPager mViewPager;
    private XBannerAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;

    private final Runnable mAutoPlay = new Runnable() {
        @Override
        public void run() {
            if (mViewPager != null && mImages.size() > 1) {
                // From the last page this stub goes straight to page 0, so the pager slides back
                // across all pages; XBanner loops forward instead.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImages.size());
            }
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public XBanner(Context context) {
        super(context);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 重建轮播页：每张图片一页
     */
    public void setData(List<String> imgs, List<String> tips) {
        removeAllViews();
        mImages.clear();
        mImages.addAll(imgs);
        mViewPager = new ViewPager(getContext());
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setTag(position);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(XBanner.this, position);
                        }
                    }
                });
                if (mAdapter != null) {
                    mAdapter.loadBanner(XBanner.this, imageView, position);
                }
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setmAdapter(XBannerAdapter adapter) {
        mAdapter = adapter;
        // 已经建好的页面也要绑定
        if (mViewPager != null) {
            for (int i = 0; i < mViewPager.getChildCount(); i++) {
                View page = mViewPager.getChildAt(i);
                adapter.loadBanner(this, page, (Integer) page.getTag());
            }
        }
    }

    /**
     * Default 即 ViewPager 本身的平移切换，不需另设
     */
    public void setPageTransformer(Transformer transformer) {
    }

    /**
     * ViewPager 的公开接口不能改切换动画时长，沿用它自己的
     */
    public void setPageChangeDuration(int duration) {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void startAutoPlay() {
        removeCallbacks(mAutoPlay);
        postDelayed(mAutoPlay, AUTO_PLAY_INTERVAL);
    }
}
