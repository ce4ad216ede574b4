/*
 * Shows the list of tools fetched from the server in a pull-to-refresh list and opens the tapped
 * tool's page in ArticleDetailActivity. initView wires the views and starts an automatic refresh.
 * Each refresh empties mList and calls getToolsList, whose observer refills the same list instance
 * that ToolsAdapter renders and then notifies the adapter. Taps come back through onListClick, and
 * the back button opens the login screen only for users without a cached login.
 */
package com.pritafen.finance.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pritafen.finance.Base.BaseFragment;
import com.pritafen.finance.LuciferApplication;
import com.pritafen.finance.R;
import com.pritafen.finance.activity.article.ArticleDetailActivity;
import com.pritafen.finance.activity.login.LoginDefaultActivity;
import com.pritafen.finance.adapter.ToolsAdapter;
import com.pritafen.finance.model.tools.RetToolList;
import com.pritafen.finance.utils.LogUtil;
import com.pritafen.finance.utils.LoginCacheUtil;
import com.pritafen.finance.utils.network.HttpRequestUtils;
import com.pritafen.finance.utils.network.RequestUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToolsMainFragment extends BaseFragment implements ToolsAdapter.OnListListener {

    /**
     * Kept across view recreation so the layout is inflated only once, while ButterKnife is
     * re-bound to it on every onCreateView call.
     */
    private View root;

    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.tv_title)
    TextView mtitle;

    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private ToolsAdapter mToolsAdapter;
    /**
     * This is the same list instance handed to ToolsAdapter, so it is changed in place with clear
     * and addAll and followed by notifyDataSetChanged, never replaced.
     */
    private List<RetToolList.ToolArrayBen> mList = new ArrayList<>();
    private Unbinder mUnBinder;

    @Override
    protected int getContentView() {
        // onCreateView inflates the layout itself, so no layout id is given here.
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_main_tools, container, false);
        }
        mUnBinder = ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initView() {
        mtitle.setText(R.string.title_application);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickHeadphoto();
            }
        });

        mRecyclerView = getView(R.id.recyclerView_content);
        mRefreshLayout = getView(R.id.refreshLayout);
        // onRefresh uses mToolsAdapter, which is assigned only further down this method, so the
        // refresh callback must not run before initView has finished.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Emptying the list before the request means a failed fetch leaves an empty list
                // rather than the previous tools.
                mList.clear();
                mToolsAdapter.notifyDataSetChanged();
                mRefreshLayout.setEnableLoadMore(true);
                getToolsList(LuciferApplication.getUserCode());
                // This closes the refresh header as soon as the request is sent, not when it
                // answers; the loading dialog opened in getToolsList covers the wait.
                mRefreshLayout.finishRefresh();
            }
        });

        mToolsAdapter = new ToolsAdapter(getActivity(), mRecyclerView, mList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mToolsAdapter);
        mToolsAdapter.setOnListListener(this);

    }

    private void getToolsList(String code) {
        showLoadingDialog();

        // No query parameters are sent: the empty map only feeds getSign, and the user code
        // travels as its own argument.
        Map<String, Object> paramMap = new HashMap<>();
        HttpRequestUtils.toolsList(RequestUtils.getSign(paramMap), code, new Observer<RetToolList<RetToolList.ToolArrayBen>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RetToolList<RetToolList.ToolArrayBen> model) {
                // Only status 1 replaces the list; any other status leaves it as onRefresh cleared
                // it, yet the dialog is still dismissed below.
                if (model.getStatus() == 1) {
                    RetToolList.DataBean<RetToolList.ToolArrayBen> mData = model.getData();
                    // The whole list arrives in one response, so load-more stays off until the
                    // next refresh turns it back on.
                    mRefreshLayout.setEnableLoadMore(false);
                    mList.clear();
                    mList.addAll(mData.getTool_arr());
                    mToolsAdapter.notifyDataSetChanged();
                    LogUtil.d(mList.toString());
                }
                dissmissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d("错误原因" + e.toString());
                // A delay of 0 closes any header or footer that is still showing at once.
                mRefreshLayout.finishRefresh(0);
                mRefreshLayout.finishLoadMore(0);
                dissmissLoadingDialog();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void clickHeadphoto() {
        // A logged-in user gets no action here; only a user without a cached login is sent to
        // LoginDefaultActivity.
        if (LoginCacheUtil.getHasLogin(getContext())) {
        } else {
            Intent intent = new Intent(getActivity(), LoginDefaultActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onListClick(RetToolList.ToolArrayBen item, int position) {
        junmpToItemDetail(item, position);
    }

    private void junmpToItemDetail(RetToolList.ToolArrayBen item, int position) {
        for (int i = 0; i < mList.size(); i++) {
            RetToolList.ToolArrayBen ben = mList.get(i);
            if (position != i / 2) {
                continue;
            } else {
                if (i % 2 == 0) {
                }
                break;
            }

        }

        // The page that opens is chosen by the tapped item's info_url alone, passed under the
        // share_url extra.
        Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
        intent.putExtra("share_url", item.getInfo_url());
        startActivity(intent);
    }

}
