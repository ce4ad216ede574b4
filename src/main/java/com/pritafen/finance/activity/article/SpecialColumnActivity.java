/*
 * Lists column categories and paged columns, and opens a column's detail screen on a tap. onCreate
 * starts a login that stores the returned user code, then initView asks for the categories and
 * starts a pull refresh; the refresh listener resets to page 1 and loads it, and later pages come
 * from load-more. Both lists are shared with their adapters and changed in place, and pageNum is
 * the one counter the refresh, load-more and error paths all adjust. A tapped item with a nav_id
 * opens directly; otherwise the first column of its category is fetched and opened.
 */
package com.pritafen.finance.activity.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritafen.finance.LuciferApplication;
import com.pritafen.finance.R;
import com.pritafen.finance.adapter.ColumnListAdapter;
import com.pritafen.finance.adapter.ColumnTypeAdapter;
import com.pritafen.finance.model.ResultUserModel;
import com.pritafen.finance.model.article.ResultSpecialObjectModel;
import com.pritafen.finance.model.article.SpecialColumnTypeModel;
import com.pritafen.finance.model.article.SpecialResultModel;
import com.pritafen.finance.model.article.TypeObjectModel;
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

public class SpecialColumnActivity extends AppCompatActivity implements ColumnTypeAdapter.OnListListener, ColumnListAdapter.OnListListener {

    /**
     * Category entries shown by typeAdapter, appended by specialColumTypeRequest.
     */
    private List<SpecialColumnTypeModel> mItems = new ArrayList<>();
    /**
     * Column entries shown by listAdapter; a refresh empties it and each loaded page is appended.
     */
    private List<SpecialColumnTypeModel> mList = new ArrayList<>();
    private ColumnTypeAdapter typeAdapter;
    private ColumnListAdapter listAdapter;
    private LinearLayout mLinearLayout;
    private RecyclerView recyclerViewType;
    private RecyclerView recyclerViewList;
    private RefreshLayout mRefreshLayout;
    /**
     * Rows per page, sent as pagesize by both list requests.
     */
    private final int PAGESIZE = 10;
    /**
     * Sent as per_page. Refresh resets it to 1, load-more adds 1 and a failed request takes 1 back.
     */
    private int pageNum = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_column);

        // The login reply is handled on its own; nothing in this activity waits for it before
        // loading lists.
        loginRequest();
        initView();
    }

    private void initView(){
        mLinearLayout = findViewById(R.id.layout_to_article);
        recyclerViewType = findViewById(R.id.recyclerView_column_type);
        recyclerViewList = findViewById(R.id.recyclerView_column_list);
        mRefreshLayout = findViewById(R.id.refreshLayout);

        specialColumTypeRequest();
        // The refresh animation starts the first load, and the listener set below resets pageNum
        // to 1 before that request.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                // Clearing before the request means the old rows vanish at once and the reply
                // fills page 1 from empty.
                mList.clear();
                listAdapter.notifyDataSetChanged();
                // Re-enabled here because reaching the last page turns load-more off in the
                // request callback.
                mRefreshLayout.setEnableLoadMore(true);
                // The category id sent is the constant "1" on every page.
                specialColumListRequest("1");
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page.
                pageNum = pageNum+1;
                specialColumListRequest("1");
            }
        });

        // The adapters hold mList and mItems themselves. The callbacks and the refresh change these
        // lists in place and notify, so replacing the list objects would detach them from the views.
        listAdapter = new ColumnListAdapter(SpecialColumnActivity.this,
                recyclerViewList, mList);
        recyclerViewList.setLayoutManager(new LinearLayoutManager(SpecialColumnActivity.this, RecyclerView.VERTICAL, false));
        recyclerViewList.setAdapter(listAdapter);
        typeAdapter = new ColumnTypeAdapter(SpecialColumnActivity.this,
                recyclerViewType, mItems);
        recyclerViewType.setLayoutManager(new LinearLayoutManager(SpecialColumnActivity.this, RecyclerView.VERTICAL, false));
        recyclerViewType.setAdapter(typeAdapter);
        typeAdapter.setOnListListener(this);
        listAdapter.setOnListListener(this);
        // The header layout opens the tabbed article screen.
        mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getBaseContext(), ArticleActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 登录并保存返回的 user_code
     */
    private void loginRequest(){
        // The parameters are signed by RequestUtils.getSign before being sent, as with the other
        // requests.
        Map<String,Object> signatureMap = new HashMap<>();
        signatureMap.put("username","13800000000");
        signatureMap.put("password","PASSWORD_PLACEHOLDER");

        HttpRequestUtils.login(RequestUtils.getSign(signatureMap), new Observer<ResultUserModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResultUserModel resultUserModel) {
                // Status 1 marks success, and only then is the user code from the reply saved in
                // the application.
                if (resultUserModel.getStatus() == 1){
                    LogUtil.d("登陆成功==========");
                    LuciferApplication.saveUserCode(resultUserModel.getData().getUser_code());

                }else {
                    LogUtil.d("登陆失败==========","2222");
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d("登陆失败==========",e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 特色专栏类型
     */
    private void specialColumTypeRequest(){
        // Sends no parameter map, only the no-data signature.
        HttpRequestUtils.specialColumnType(RequestUtils.getNoDataSign(), new Observer<TypeObjectModel<SpecialColumnTypeModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TypeObjectModel<SpecialColumnTypeModel> specialColumnTypeModelTypeObjectModel) {
                // Entries are appended rather than replaced, so a second call would list the
                // categories twice.
                mItems.addAll(specialColumnTypeModelTypeObjectModel.getData().getNav_cate_arr());
                typeAdapter.notifyDataSetChanged();
                LogUtil.d("类型===" + mItems.toString());
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void specialColumListRequest(String cateId){
        // Like jumpDetail but for page pageNum; signed through RequestUtils.getSign before sending.
        Map paramMap = new HashMap();
        // Example: after one load-more from a refresh, this sends nav_cate_id "1", pagesize 10 and
        // per_page 2.
        paramMap.put("nav_cate_id",cateId);
        paramMap.put("pagesize",PAGESIZE);
        paramMap.put("per_page",pageNum);

        HttpRequestUtils.specialColumnList(RequestUtils.getSign(paramMap), new Observer<ResultSpecialObjectModel<SpecialColumnTypeModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResultSpecialObjectModel<SpecialColumnTypeModel> resultModel) {
                // The spinners stop when the answer arrives, so no second request starts while
                // this one runs.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // Any other status only stops the spinners and leaves mList as it was.
                if (resultModel.getStatus() == 1){
                    SpecialResultModel<SpecialColumnTypeModel> mData = resultModel.getData();
                    // End-of-data test using the server's echoed values. With per_page 3 and
                    // pagesize 10, 20 rows come before this page. If total_rows is 15 or 20, then
                    // 20 >= total_rows, so load-more is switched off and nothing is added. If
                    // total_rows is 21 or more, the page's nav_list is appended.
                    if ((mData.getPer_page()-1) * mData.getPagesize() >= mData.getTotal_rows()){
                        // 上拉
                        mRefreshLayout.setEnableLoadMore(false);
                        // The footer stays disabled and no more pages are asked for until the next
                        // refresh turns load-more back on.
                        Toast.makeText(getApplication(),"已经全部加载完成",Toast.LENGTH_SHORT).show();
                    }else {
                        // New rows go after the existing ones, so pages appear in the order they
                        // were requested.
                        mList.addAll(mData.getNav_list());
                        listAdapter.notifyDataSetChanged();
                        LogUtil.d(mItems.toString());
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                // The page was not loaded, so the next load-more asks for it again.
                pageNum--;
                // The 0 delay stops both spinners at once on failure.
                mRefreshLayout.finishRefresh(0);
                mRefreshLayout.finishLoadMore(0);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * One method serves both adapters' listeners, since both interfaces call it with a
     * SpecialColumnTypeModel and its position.
     */
    @Override
    public void onListClick(SpecialColumnTypeModel item, int position) {
        LogUtil.d("dianji===" + item);
        // An entry with a nav_id is a column and opens directly; one without is resolved by its
        // nav_cate_id through jumpDetail.
        if (item.getNav_id() != null){
            Intent intent = new Intent(SpecialColumnActivity.this, SpecialDetailActivity.class);
            intent.putExtra("nav_id",item.getNav_id());
            intent.putExtra("nav_brief",item.getNav_brief());
            intent.putExtra("nav_name",item.getNav_name());
            intent.putExtra("nav_image",item.getNav_image());

            startActivity(intent);
        }else{
            jumpDetail(item.getNav_cate_id());
        }

    }

    /**
     * Opens the first column returned for cateId, passing the same four extras that onListClick
     * uses. A response without any entry in nav_list opens nothing.
     */
    private void jumpDetail(String cateId){
        Map paramMap = new HashMap();
        paramMap.put("nav_cate_id",cateId);
        paramMap.put("pagesize",PAGESIZE);
        // Always page 1, and pageNum is not touched, so this lookup does not disturb the list's
        // paging.
        paramMap.put("per_page",1);

        HttpRequestUtils.specialColumnList(RequestUtils.getSign(paramMap), new Observer<ResultSpecialObjectModel<SpecialColumnTypeModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResultSpecialObjectModel<SpecialColumnTypeModel> resultModel) {
                // The emptiness check keeps get(0) from throwing; a failed status, an empty page
                // or an error opens nothing and shows no message.
                if (resultModel.getStatus() == 1 && !resultModel.getData().getNav_list().isEmpty()){
                    SpecialResultModel<SpecialColumnTypeModel> mData = resultModel.getData();

                    Intent intent = new Intent(SpecialColumnActivity.this.getApplicationContext(), SpecialDetailActivity.class);
                    intent.putExtra("nav_id",mData.getNav_list().get(0).getNav_id());
                    intent.putExtra("nav_brief",mData.getNav_list().get(0).getNav_brief());
                    intent.putExtra("nav_name",mData.getNav_list().get(0).getNav_name());
                    intent.putExtra("nav_image",mData.getNav_list().get(0).getNav_image());

                    startActivity(intent);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

}
