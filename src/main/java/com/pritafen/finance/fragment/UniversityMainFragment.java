/*
 * Shows forum entries and activity entries from two server calls in one pull-to-refresh list
 * backed by MgsUniversityAdapter. initView starts an automatic refresh, and onRefresh clears the
 * activity list and calls getVideoList. That call fills mVideoList and then, whether its request
 * succeeds or fails, chains to getActivityList to fill mList. The loading dialog opened by
 * getVideoList is closed only by getActivityList's callbacks, so the two calls must keep that
 * order. Item taps are only logged.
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
import com.pritafen.finance.activity.login.LoginDefaultActivity;
import com.pritafen.finance.adapter.MgsUniversityAdapter;
import com.pritafen.finance.model.university.RetMgsActivity;
import com.pritafen.finance.model.university.RetMgsForum;
import com.pritafen.finance.utils.LogUtil;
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

public class UniversityMainFragment extends BaseFragment implements MgsUniversityAdapter.OnListListener {

    private View root;

    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.tv_title)
    TextView mtitle;

    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private MgsUniversityAdapter mAdapter;
    /**
     * Forum entries from getVideoList. Both this list and mList are the instances held by the
     * adapter, so they are refilled in place.
     */
    private List<RetMgsForum.ForumBean> mVideoList = new ArrayList<>();
    private List<RetMgsActivity.ActivityBean> mList = new ArrayList<>();

    private Unbinder mUnBinder;
    /**
     * Both calls request this page, and nothing in this class changes it, so every request asks
     * for page 1.
     */
    private int pageNum = 1;
    /**
     * Items per page: with pageNum 1, both requests send per_page "1" and pagesize "5".
     */
    private final int PAGESIZE = 5;

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (root == null) {
            // Reuses the tools layout, which must contain btn_back, tv_title, recyclerView_content
            // and refreshLayout for the bindings and lookups in this class.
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
        mtitle.setText(R.string.title_mgs_university);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickHeadphoto();
            }
        });

        mRecyclerView = getView(R.id.recyclerView_content);
        mRefreshLayout = getView(R.id.refreshLayout);
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Only the activity list is cleared here; mVideoList keeps its old forums until
                // getVideoList gets a status-1 answer.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                mRefreshLayout.setEnableLoadMore(true);
                getVideoList(LuciferApplication.getUserCode());
                // The header closes right after the first request is sent, and the loading dialog
                // covers both chained requests.
                mRefreshLayout.finishRefresh();
            }
        });

        // mAdapter is assigned after the refresh listener that uses it, so the refresh callback
        // must fire only after initView returns.
        mAdapter = new MgsUniversityAdapter(getActivity(), mRecyclerView, mList, mVideoList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnListListener(this);

    }

    private void getVideoList(String code) {
        showLoadingDialog();

        Map<String, Object> paramMap = new HashMap<>();
        // getSign builds the signature from these paging values, and the user code is passed
        // beside it.
        paramMap.put("per_page", String.valueOf(pageNum));
        paramMap.put("pagesize", String.valueOf(PAGESIZE));
        HttpRequestUtils.videoList(RequestUtils.getSign(paramMap), code, new Observer<RetMgsForum<RetMgsForum.ForumBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RetMgsForum<RetMgsForum.ForumBean> model) {
                if (model.getStatus() == 1) {
                    RetMgsForum.DataBean<RetMgsForum.ForumBean> mData = model.getData();
                    // Load-more is switched off once forums arrive, because pageNum never advances
                    // and there is no next page to fetch.
                    mRefreshLayout.setEnableLoadMore(false);
                    mVideoList.clear();
                    mVideoList.addAll(mData.getTitle_list());
                    // Notified here too, so the banner shows the new forums even if the activity
                    // request then fails.
                    mAdapter.notifyDataSetChanged();
                    LogUtil.d(mVideoList.toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d("错误原因" + e.toString());
                // A failed forum request still goes on to load activities, which is also what
                // dismisses the loading dialog.
                getActivityList(code);
            }

            @Override
            public void onComplete() {
                // RxJava delivers only one of onError or onComplete, so exactly one activity
                // request follows each forum request.
                getActivityList(code);
            }
        });
    }

    private void getActivityList(String code) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("per_page", String.valueOf(pageNum));
        paramMap.put("pagesize", String.valueOf(PAGESIZE));
        HttpRequestUtils.activityList(RequestUtils.getSign(paramMap), code, new Observer<RetMgsActivity<RetMgsActivity.ActivityBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RetMgsActivity<RetMgsActivity.ActivityBean> model) {
                // A status other than 1 leaves mList empty, as onRefresh cleared it, while the
                // forums already shown stay in place.
                if (model.getStatus() == 1) {
                    RetMgsActivity.DataBean<RetMgsActivity.ActivityBean> mData = model.getData();
                    mRefreshLayout.setEnableLoadMore(false);
                    mList.clear();
                    mList.addAll(mData.getGoods_list());
                    mAdapter.notifyDataSetChanged();
                    LogUtil.d(mList.toString());
                }
                // This and onError are the two places that dismiss the dialog opened in
                // getVideoList; onComplete below does nothing.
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
        // Unlike the tools screen, this opens the login screen every time, without checking for a
        // cached login.
        Intent intent = new Intent(getActivity(), LoginDefaultActivity.class);
        startActivity(intent);
    }

    @Override
    public void onListClick(RetMgsActivity.ActivityBean activityItem, RetMgsForum.ForumBean forumItem, int position) {
        // Taps are only logged, and no screen opens for either item type.
        LogUtil.d("activityItem==" + activityItem + ",  forumItem==" + forumItem + ",  position===" + position);
    }
}
