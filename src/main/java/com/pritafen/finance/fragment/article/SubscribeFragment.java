/*
 * Shows a paged, pull-to-refresh list of articles requested with suggest_type 1 and the current
 * user code, and opens a detail screen when a row is tapped. initView wires the refresh layout and
 * the adapter. Refresh resets the page and the list, load-more moves to the next page, and both
 * call articleRequest, whose observer appends results to mItems, the list the adapter reads.
 * Running requests are kept in mDisposables so that onDestroy can dispose them.
 */
package com.pritafen.finance.fragment.article;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritafen.finance.Base.BaseFragment;
import com.pritafen.finance.LuciferApplication;
import com.pritafen.finance.R;
import com.pritafen.finance.activity.article.ArticleDetailActivity;
import com.pritafen.finance.adapter.ArticleListAdapter;
import com.pritafen.finance.model.article.ArticleModel;
import com.pritafen.finance.model.article.ArticleResultModel;
import com.pritafen.finance.model.article.ResultArticleObjectModel;
import com.pritafen.finance.utils.LogUtil;
import com.pritafen.finance.utils.network.HttpRequestUtils;
import com.pritafen.finance.utils.network.RequestUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订阅资讯列表
 */
public class SubscribeFragment extends BaseFragment implements ArticleListAdapter.OnListListener {

    private RecyclerView mRecyclerView;

    private ArticleListAdapter articleListAdapter;

    private ArticleModel mChooseItemModel;

    /**
     * The adapter is given this same list object, so refresh clears it in place and results are
     * added to it; assigning a new list here would leave the adapter showing the old one.
     */
    private List<ArticleModel> mItems = new ArrayList<>();

    private RefreshLayout mRefreshLayout;

    /**
     * The list requests still running; disposed when the fragment is destroyed.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    private final int SUGGEST_TYPE = 1;
    private final int PAGESIZE = 10;
    /**
     * Starts at 3, but the refresh listener sets it to 1 before its first request. Load-more
     * increments it and a failed request takes that back, so each load-more asks for the page
     * after the last one loaded.
     */
    private int pageNum = 3;

    @Override
    protected int getContentView() {
        return R.layout.fragment__subscribe;
    }

    @Override
    protected void initView() {
        mRecyclerView = getView(R.id.recyclerView_shop);
        mRefreshLayout = getView(R.id.refreshLayout);
        // The refresh listener and the adapter are set later in this method, and the refresh
        // handler calls articleListAdapter, so the refresh started here must not reach onRefresh
        // before initView returns.
        mRefreshLayout.autoRefresh();

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                mItems.clear();
                articleListAdapter.notifyDataSetChanged();
                // An earlier run may have turned load-more off on reaching the end, so each
                // refresh turns it back on.
                mRefreshLayout.setEnableLoadMore(true);
                // The user code is read again on every request, so the value it has at that moment
                // goes with the list call.
                articleRequest(LuciferApplication.getUserCode());
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum++;
                articleRequest(LuciferApplication.getUserCode());
            }
        });

        articleListAdapter = new ArticleListAdapter(getActivity(), mRecyclerView, mItems);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        mRecyclerView.setAdapter(articleListAdapter);
        articleListAdapter.setOnListListener(this);
    }

    /**
     * Builds the signed parameters from the current pageNum, so callers must set pageNum first;
     * the code goes to articleList apart from the signed map.
     */
    private void articleRequest(String code) {
        Map<String, Object> paramMap = new HashMap();
        paramMap.put("suggest_type", SUGGEST_TYPE);
        paramMap.put("pagesize", PAGESIZE);
        paramMap.put("per_page", pageNum);

        HttpRequestUtils.articleList(RequestUtils.getSign(paramMap),code, new Observer<ResultArticleObjectModel<ArticleModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Each request is added here so onDestroy can dispose it and stop callbacks that
                // would touch the views after the fragment is gone.
                mDisposables.add(d);
            }

            @Override
            public void onNext(ResultArticleObjectModel<ArticleModel> resultModel) {
                // The header and the footer close when the answer arrives, so no second request
                // starts while this one runs.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // Any status other than 1 leaves the list and the load-more state as they were.
                if (resultModel.getStatus() == 1) {
                    ArticleResultModel<ArticleModel> mData = resultModel.getData();

                    // With pagesize 10 and total_rows 15, page 2 gives 10 >= 15, which is false, so
                    // items are appended. Page 3 gives 20 >= 15, which is true, so load-more is
                    // turned off and nothing is added. With total_rows 20, page 3 ends it as well.
                    if ((mData.getPer_page()-1) * mData.getPagesize() >= mData.getTotal_rows()) {
                        mRefreshLayout.setEnableLoadMore(false);
                        Toast.makeText(getContext(), "已经全部加载完成", Toast.LENGTH_SHORT).show();
                    } else {
                        mItems.addAll(mData.getGoods_list());
                        articleListAdapter.notifyDataSetChanged();
                        LogUtil.d(mItems.toString());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d("错误原因" + e.toString());
                // The page was not loaded, so the next load-more asks for it again.
                pageNum--;
                // The zero argument closes the header and the footer with no delay.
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
        junmpToItemDetail(item, position);
    }

    /**
     * Keeps the tapped item and sends it as the serializable extra "model", so ArticleModel must
     * stay Serializable for the bundle to carry it.
     */
    private void junmpToItemDetail(ArticleModel item, int position) {
        mChooseItemModel = item;
        Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", mChooseItemModel);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // clear disposes every request added in onSubscribe and leaves the container usable.
        mDisposables.clear();
        super.onDestroy();
    }

}
