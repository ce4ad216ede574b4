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
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shop list tab for goods_type 3. It listens for adapter clicks so a tapped item opens its detail
 * screen.
 */
public class ActvtFragment extends BaseFragment implements ShopListAdapter.OnListListener{

    private RecyclerView mRecyclerView;

    private RefreshLayout mRefreshLayout;

    private ShopListAdapter shopListAdapter;

    private List<ShopItemModel> mItems = new ArrayList<>();

    //网络请求需要的参数
    private final int GOODS_TYPE = 3;
    private final int PAGESIZE = 10;
    /**
     * Refresh sets this to 1 and load-more adds 1 before each request; a failed request takes
     * the 1 back. So after a refresh the requests send per_page 1, 2, 3 and so on.
     */
    private int pageNum = 3;

    //页面销毁时取消未完成的请求
    private CompositeDisposable mDisposables = new CompositeDisposable();

    //保存item点击的对象
    private ShopItemModel mChooseItemModel;
    private int chooseIndex;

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
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新成功后，支持恢复加载更多
                pageNum = 1;
                // Clearing before the request lets the first page replace the old rows. The
                // adapter is notified at once, so no row of the old list stays bound.
                mItems.clear();
                shopListAdapter.notifyDataSetChanged();
                mRefreshLayout.setEnableLoadMore(true);
                shopItemRequest();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum++;
                shopItemRequest();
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
                mDisposables.add(d);
            }

            @Override
            public void onNext(ResultShopObjectModel<ShopItemModel> shopItemModelResultShopObjectModel) {
                // Any answer closes the header and the footer. Only status 1 changes the list or
                // load-more; any other status leaves both as they are.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (shopItemModelResultShopObjectModel.getStatus() == 1){
                    ShopResultModel<ShopItemModel> mData = shopItemModelResultShopObjectModel.getData();

                    // A page counts as past the end when the rows before it reach total_rows.
                    // With page 3, pagesize 10 and total_rows 20, 20 >= 20, so load-more is
                    // disabled and nothing is appended. With total_rows 21, 20 >= 21 is false and
                    // the page is appended.
                    if ((mData.getPer_page()-1)* mData.getPagesize() >= mData.getTotal_rows()){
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
                // The page was not loaded, so the next load-more asks for it again.
                pageNum--;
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

    @Override
    public void onDestroy() {
        mDisposables.dispose();
        super.onDestroy();
    }

}
