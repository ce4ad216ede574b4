/*
 * Shows a paged, pull-to-refresh list of shop goods with goods_type 6, and opens a detail screen
 * when an item is tapped. A pull-down sets pageNum to 1 and empties mItems, and a pull-up adds one
 * to pageNum; both then call shopItemRequest. That request's observer appends the returned page to
 * mItems, which is the same list the adapter renders. A failed request moves pageNum back by one,
 * so the next pull-up asks for the same page again. Every subscription is collected in
 * mDisposables, which onDestroy disposes.
 */
package com.pritafen.finance.fragment.shop;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritafen.finance.Base.BaseFragment;
import com.pritafen.finance.R;
import com.pritafen.finance.activity.shop.ShopItemDetailActivity;
import com.pritafen.finance.adapter.ShopListAdapter;
import com.pritafen.finance.model.shop.ResultShopObjectModel;
import com.pritafen.finance.model.shop.ShopItemModel;
import com.pritafen.finance.model.shop.ShopResultModel;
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

public class ExpressoFragment extends BaseFragment implements ShopListAdapter.OnListListener{
    private RecyclerView mRecyclerView;
    private ShopListAdapter shopListAdapter;
    /**
     * Handed to ShopListAdapter by reference, so clears and appends here appear on screen only
     * after notifyDataSetChanged.
     */
    private List<ShopItemModel> mItems = new ArrayList<>();
    private int chooseIndex;
    private ShopItemModel mChooseItemModel;
    private RefreshLayout mRefreshLayout;
    /**
     * Sent as goods_type, and the only value that sets this list apart from the sibling shop
     * fragments.
     */
    private final int GOODS_TYPE = 6;
    private final int PAGESIZE = 10;
    /**
     * Sent as per_page. It changes only on refresh (set to 1), on load-more (plus one) and on a
     * failed request (minus one).
     */
    private int pageNum  = 3;
    //页面销毁时取消未完成的请求
    private CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected int getContentView() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initView() {
        mRecyclerView = getView(R.id.recyclerView_shop);
        mRefreshLayout = getView(R.id.refreshLayout);
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新---
                pageNum = 1;
                // Clearing before the request is sent means a failed refresh leaves an empty list
                // rather than the old pages.
                mItems.clear();
                shopListAdapter.notifyDataSetChanged();
                //重置加载更多
                mRefreshLayout.setEnableLoadMore(true);
                shopItemRequest();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //上拉加载---
                pageNum ++;
                // If the previous request failed, pageNum was already moved back, so this
                // increment asks for that same page again.
                shopItemRequest();
            }
        });
        shopListAdapter = new ShopListAdapter(getActivity(), mRecyclerView, mItems);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(shopListAdapter);
        shopListAdapter.setOnListListener(this);

    }

    /**
     * 商品列表接口
     */
    private void shopItemRequest(){
        // The three paging parameters are passed through RequestUtils.getSign before they reach
        // HttpRequestUtils.shopItemList.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("goods_type", GOODS_TYPE);
        paramMap.put("pagesize", PAGESIZE);
        paramMap.put("per_page", pageNum);

        HttpRequestUtils.shopItemList(RequestUtils.getSign(paramMap),
                new Observer<ResultShopObjectModel<ShopItemModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets onDestroy cancel a request that is
                        // still in flight.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResultShopObjectModel<ShopItemModel> shopItemModelResultShopObjectModel) {
                        //收到回应后才结束刷新、加载更多
                        mRefreshLayout.finishRefresh();
                        // Both spinners end whatever the status is, so a status other than 1 only
                        // stops them and leaves mItems and pageNum unchanged.
                        mRefreshLayout.finishLoadMore();
                        if (shopItemModelResultShopObjectModel.getStatus() == 1){
                            // A page counts as past the end when the rows before it, (per_page -
                            // 1) * pagesize, already reach total_rows. With 25 rows and pagesize
                            // 10, page 3 gives 20 >= 25, which is false, so its items are
                            // appended. Page 4 gives 30 >= 25, so load-more is switched off and
                            // that page's items are not added. An empty list stops at once, since
                            // page 1 gives 0 >= 0.
                            ShopResultModel<ShopItemModel> mData = shopItemModelResultShopObjectModel.getData();
                            //全部加载完毕
                            if ((mData.getPer_page()-1) * mData.getPagesize() >= mData.getTotal_rows()){
                                // Stays off until the next pull-down refresh turns it back on.
                                mRefreshLayout.setEnableLoadMore(false);
                                Toast.makeText(getContext(), "已经全部加载完成", Toast.LENGTH_SHORT).show();
                            }else {
                                mItems.addAll(mData.getGoods_list());
                                shopListAdapter.notifyDataSetChanged();
                                LogUtil.d(mItems.toString());
                            }

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // After a failed refresh pageNum drops from 1 to 0, so a later pull-up
                        // requests page 1.
                        LogUtil.d("错误原因" + e.toString());
                        //这一页没有加载，下次加载更多再请求它
                        pageNum--;
                        // A delay of 0 closes both spinners at once, because no data arrived to
                        // wait for.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void onListClick(ShopItemModel item, int position) {
        junmpToItemDetail(item, position);
    }

    /**
     * Keeps the tapped item in mChooseItemModel and sends it to ShopItemDetailActivity as a
     * Serializable extra under the key "model".
     */
    private void junmpToItemDetail(ShopItemModel item, int position){
        mChooseItemModel = item;
        Intent intent = new Intent(getActivity(), ShopItemDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", mChooseItemModel);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy. A CompositeDisposable that has been disposed also disposes
        // any subscription added to it afterwards.
        mDisposables.dispose();
        super.onDestroy();
    }
}
