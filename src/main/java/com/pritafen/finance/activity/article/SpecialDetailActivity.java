/*
 * Shows one column's header and a paged list of its articles, and opens an article on a tap. The
 * caller passes nav_id, nav_name, nav_brief and nav_image as extras; the header is filled from
 * them at once and nav_id keys every list request. A pull refresh sets pageNum to 1 and clears
 * mItems, load-more raises pageNum, and detailListRequest appends each page to the list the
 * adapter holds. A tapped article with a title_url opens directly; one without is looked up by
 * title_id to get a share link first.
 */
package com.pritafen.finance.activity.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pritafen.finance.R;
import com.pritafen.finance.adapter.ArticleListAdapter;
import com.pritafen.finance.model.article.ArticleModel;
import com.pritafen.finance.model.article.DetailResultModel;
import com.pritafen.finance.model.article.ResultArticleModel;
import com.pritafen.finance.model.article.ResultDeatilObjectModel;
import com.pritafen.finance.utils.LogUtil;
import com.pritafen.finance.utils.network.HttpRequestUtils;
import com.pritafen.finance.utils.network.RequestUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialDetailActivity extends AppCompatActivity implements ArticleListAdapter.OnListListener {

    /**
     * Article rows shown by articleListAdapter; cleared on refresh and appended to for each page.
     */
    private List<ArticleModel> mItems = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private ArticleListAdapter articleListAdapter;
    /**
     * Set once from the nav_id extra and sent with every page request.
     */
    private String navId;
    private TextView textViewDes;
    private TextView textViewAuthor;
    private ImageView mImageView;
    private ImageView imageViewBack;
    private RefreshLayout mRefreshLayout;
    private final int PAGESIZE = 10;
    /**
     * Sent as per_page; the refresh listener sets it to 1 before the first request, load-more adds
     * 1 and a failed request takes 1 back.
     */
    private int pageNum = 3;
    /**
     * The last tapped article, replaced on each tap.
     */
    private ArticleModel mChooseItemModel;
    private RequestOptions requestOptions;
    /**
     * Rounds the corners of the header image by 25 pixels.
     */
    private RoundedCorners roundedCorners = new RoundedCorners(25);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_detail);

        initView();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recyclerView_list_detail);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        textViewDes = findViewById(R.id.textview_detail_des);
        textViewAuthor = findViewById(R.id.textview_detail_author);
        mImageView = findViewById(R.id.imageview_detail);
        imageViewBack = findViewById(R.id.imageview_detail_back);

        navId = getIntent().getStringExtra("nav_id");

        textViewAuthor.setText(getIntent().getStringExtra("nav_name"));
        textViewDes.setText(getIntent().getStringExtra("nav_brief"));
        requestOptions = RequestOptions.bitmapTransform(roundedCorners);
        // Glide.with ties this image load to the activity's lifecycle.
        Glide.with(SpecialDetailActivity.this)
                .load(getIntent().getStringExtra("nav_image"))
                .apply(requestOptions)
                .into(mImageView);

        // The refresh animation starts the first load through the listener set below.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                mItems.clear();
                articleListAdapter.notifyDataSetChanged();
                // Re-enabled because the last-page check in detailListRequest turns load-more off.
                mRefreshLayout.setEnableLoadMore(true);
                detailListRequest(navId);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Next page.
                pageNum = pageNum + 1;
                detailListRequest(navId);
            }
        });

        // The adapter holds mItems itself, so the refresh clears and the request callback appends
        // to that same list, each then notifying.
        articleListAdapter = new ArticleListAdapter(SpecialDetailActivity.this, mRecyclerView, mItems);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(articleListAdapter);
        articleListAdapter.setOnListListener(this);

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void detailListRequest(String navID) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("nav_id", navID);
        paramMap.put("pagesize", PAGESIZE);
        // Example: the first refresh sends per_page 1 with pagesize 10; two load-mores later it
        // sends per_page 3.
        paramMap.put("per_page", pageNum);

        HttpRequestUtils.detailList(RequestUtils.getSign(paramMap), new Observer<ResultDeatilObjectModel<ArticleModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResultDeatilObjectModel<ArticleModel> resultModel) {
                // The spinners stop when the answer arrives, so no second request starts while
                // this one runs.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // Any other status only stops the spinners and leaves mItems unchanged.
                if (resultModel.getStatus() == 1) {
                    DetailResultModel<ArticleModel> mData = resultModel.getData();
                    // Example: with per_page 3 and pagesize 10, 20 rows come before this page. If
                    // total_rows is 20 or less, loading stops with a toast. If total_rows is more
                    // than 20, title_list is appended.
                    if ((mData.getPer_page() - 1) * mData.getPagesize()
                            >= mData.getTotal_rows()) {
                        // Stays off until the next refresh turns it back on.
                        mRefreshLayout.setEnableLoadMore(false);
                        Toast.makeText(SpecialDetailActivity.this.getApplicationContext(), "已经全部加载完成", Toast.LENGTH_SHORT).show();
                    } else {
                        mItems.addAll(mData.getTitle_list());
                        articleListAdapter.notifyDataSetChanged();
                        LogUtil.d(mItems.toString());
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                // The page was not loaded, so the next load-more asks for it again.
                pageNum--;
                // The 0 delay ends both spinners immediately on failure.
                mRefreshLayout.finishRefresh(0);
                mRefreshLayout.finishLoadMore(0);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void onListClick(ArticleModel item, int position) {
        // Every tap goes through junmpToItemDetail, which picks between opening directly and
        // fetching a share link.
        junmpToItemDetail(item, position);
    }

    private void junmpToItemDetail(ArticleModel item, int position) {

        mChooseItemModel = item;
        //点击之后跳转到详情页面
        if (mChooseItemModel.getTitle_url() == null || mChooseItemModel.getTitle_url().equals("")) {

            // A null or empty title_url gives no address to load, so the share link is fetched by
            // title_id first.
            articleDetailRequest(mChooseItemModel.getTitle_id());
        } else {
            Intent intent = new Intent(SpecialDetailActivity.this, ArticleDetailActivity.class);
            Bundle bundle = new Bundle();
            // The model travels under "model", the key ArticleDetailActivity reads; with no
            // share_url extra it loads the model's title_url.
            bundle.putSerializable("model", mChooseItemModel);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private void articleDetailRequest(String titleId) {
        Map map = new HashMap();
        map.put("title_id", titleId);
        // title_id is the only parameter, signed like the list requests.
        HttpRequestUtils.articleDetail(RequestUtils.getSign(map), new Observer<ResultArticleModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResultArticleModel resultModel) {
                // A failure reply carries no title, so only status 1 opens the page.
                if (resultModel.getStatus() == 1) {
                    LogUtil.d("detail...." + resultModel.getData().getTitle().getShare_url());
                    Intent intent = new Intent(SpecialDetailActivity.this.getApplicationContext(), ArticleDetailActivity.class);
                    intent.putExtra("share_url", resultModel.getData().getTitle().getShare_url());
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On error nothing opens; the failure is only logged.
                LogUtil.d("detail...." + e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
