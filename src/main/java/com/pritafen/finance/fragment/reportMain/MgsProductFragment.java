/*
 * Shows a pull-to-refresh list screen. getContentView supplies the layout, and initView finds the
 * RecyclerView and RefreshLayout, starts a refresh at once and hooks listeners that close the
 * header or footer without fetching anything. The three private helpers each sign a small
 * parameter map with RequestUtils.getSign and send it through HttpRequestUtils. On failure each
 * helper logs the error and closes both the header and the footer, so the RefreshLayout is the
 * state they share.
 */
package com.pritafen.finance.fragment.reportMain;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritafen.finance.Base.BaseFragment;
import com.pritafen.finance.R;
import com.pritafen.finance.model.home.RetBanner;
import com.pritafen.finance.model.report.RetImportance;
import com.pritafen.finance.model.report.RetReportGoods;
import com.pritafen.finance.utils.LogUtil;
import com.pritafen.finance.utils.network.HttpRequestUtils;
import com.pritafen.finance.utils.network.RequestUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MgsProductFragment extends BaseFragment {

    /**
     * Found in initView but given no adapter or layout manager here.
     */
    private RecyclerView mRecyclerView;

    /**
     * Set in initView and used by the listeners and by every onError callback; calling a helper
     * before initView would fail on this null field.
     */
    private RefreshLayout mRefreshLayout;

    @Override
    protected int getContentView() {
        return R.layout.fragment_mgs_product;
    }

    @Override
    protected void initView() {
        mRecyclerView = getView(R.id.recyclerView_shop);
        mRefreshLayout = getView(R.id.refreshLayout);
        mRefreshLayout.autoRefresh();

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull turns load-more back on, so a footer that was switched off becomes usable
                // again after each refresh.
                mRefreshLayout.setEnableLoadMore(true);
                mRefreshLayout.finishRefresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Closes the footer at once, so a load-more adds no rows.
                mRefreshLayout.finishLoadMore();
            }
        });
    }


    private void getBannerData(){
        Map<String,Object> paramMap = new HashMap<String, Object>();
        // The signed map carries only this banner_type; the second argument to indexBanner is
        // null.
        paramMap.put("banner_type",5);
        HttpRequestUtils.indexBanner(RequestUtils.getSign(paramMap),null,new Observer<RetBanner<RetBanner.BannerBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RetBanner<RetBanner.BannerBean> model) {
                // Only status 1 reads the data. Any other status does nothing, and unlike onError
                // no path here closes the header or footer.
                if (model.getStatus() == 1){
                    model.getData();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d("错误原因" + e.toString());
                // A delay of 0 closes the header and the footer without waiting.
                mRefreshLayout.finishRefresh(0);
                mRefreshLayout.finishLoadMore(0);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void getProductData(){
        Map<String,Object> paramMap = new HashMap<String, Object>();
        // per_page 1 with pagesize 5 asks for the first five rows.
        paramMap.put("per_page",1);
        paramMap.put("pagesize",5);
        HttpRequestUtils.reportGoods(RequestUtils.getSign(paramMap),null,new Observer<RetReportGoods<RetReportGoods.CategoryBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RetReportGoods<RetReportGoods.CategoryBean> model) {
                // The status is read but no branch depends on it.
                model.getStatus();
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d("错误原因" + e.toString());
                mRefreshLayout.finishRefresh(0);
                mRefreshLayout.finishLoadMore(0);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void getImpotanceData(){
        Map<String,Object> paramMap = new HashMap<String, Object>();
        paramMap.put("per_page",1);
        paramMap.put("pagesize",5);
        // Sends the same paging values as getProductData, but through mgsImportance.
        HttpRequestUtils.mgsImportance(RequestUtils.getSign(paramMap),null,new Observer<RetImportance<RetImportance.TitleBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RetImportance<RetImportance.TitleBean> model) {
                if (model.getStatus() == 1){
                    model.getData();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The failure handling matches the other two helpers: log the error, then close
                // both the header and the footer at once.
                LogUtil.d("错误原因" + e.toString());
                mRefreshLayout.finishRefresh(0);
                mRefreshLayout.finishLoadMore(0);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
