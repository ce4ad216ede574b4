package com.pritafen.finance.fragment.shop;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shop list tab for goods_type 4. It listens for adapter clicks so a tapped item opens its detail
 * screen.
 */
public class DataFragment extends BaseFragment implements ShopListAdapter.OnListListener {

    private RecyclerView mRecyclerView;

    private RefreshLayout mRefreshLayout;

    private ShopListAdapter shopListAdapter;

    private List<ShopItemModel> mItems = new ArrayList<>();

    //网络请求需要的参数
    private final int GOODS_TYPE = 4;
    private final int PAGESIZE = 10;
    /**
     * Refresh sets this to 1 and load-more adds 1 before each request, so after a refresh the
     * requests send per_page 1, 2, 3 and so on.
     */
    private int pageNum = 3;

    //保存item点击的对象
    private ShopItemModel mChooseItemModel;
    private int chooseIndex;

    @Override
    protected int getContentView() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView)getView(R.id.recyclerView_shop);
        mRefreshLayout = (RefreshLayout)getView(R.id.refreshLayout);
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新成功后，支持恢复加载更多
                pageNum = 1;
                // Clearing before the request lets the first page replace the old rows. The
                // adapter is notified only when onNext appends items.
                mItems.clear();
                mRefreshLayout.setEnableLoadMore(true);
                shopItemRequest();
                // This runs right after shopItemRequest is called, not from the response callback.
                mRefreshLayout.finishRefresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum++;
                shopItemRequest();
                mRefreshLayout.finishLoadMore();
            }
        });

        // The adapter is built over mItems. Each later change to mItems is followed by
        // notifyDataSetChanged.
        shopListAdapter = new ShopListAdapter(getActivity(),mRecyclerView,mItems);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        mRecyclerView.setAdapter(shopListAdapter);
        shopListAdapter.setOnListListener(this);
    }



    private void shopItemRequest(){
        Map<String,Object> paramMap = new HashMap<String, Object>();
        paramMap.put("goods_type",GOODS_TYPE);
        paramMap.put("pagesize",PAGESIZE);
        paramMap.put("per_page",pageNum);

        HttpRequestUtils.shopItemList(RequestUtils.getSign(paramMap), new Observer<ResultShopObjectModel<ShopItemModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResultShopObjectModel<ShopItemModel> shopItemModelResultShopObjectModel) {
                // Only status 1 changes the list or the footer. Any other status leaves both as
                // they are.
                if (shopItemModelResultShopObjectModel.getStatus() == 1){
                    ShopResultModel<ShopItemModel> mData = shopItemModelResultShopObjectModel.getData();

                    // A page counts as past the end when the rows before it exceed total_rows.
                    // With page 3, pagesize 10 and total_rows 15, 20 > 15, so load-more is
                    // disabled and nothing is appended. With total_rows 20, 20 > 20 is false and
                    // the page is appended.
                    if ((mData.getPer_page()-1)* mData.getPagesize() > mData.getTotal_rows()){
                        mRefreshLayout.setEnableLoadMore(false);
                        Toast.makeText(getContext(),"已经全部加载完成",Toast.LENGTH_SHORT).show();
                    }else {
                        mItems.addAll(mData.getGoods_list());
                        shopListAdapter.notifyDataSetChanged();
                        LogUtil.d(mItems.toString());
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d("错误原因" + e.toString());
                // 0 is the delay in milliseconds, so the header and the footer close at once.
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
        junmpToItemDetail(item,position);
    }

    private void junmpToItemDetail(ShopItemModel item, int position){
        mChooseItemModel = item;
        Intent intent=new Intent(getActivity(), ShopItemDetailActivity.class);
        Bundle bundle=new Bundle();
        // putSerializable requires ShopItemModel to be Serializable. The key "model" must match
        // the one ShopItemDetailActivity reads.
        bundle.putSerializable("model", mChooseItemModel);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
