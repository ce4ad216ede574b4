/*
 * Shows a help screen: it fetches help entries on creation, lists them as expandable rows, and
 * offers a row that calls the customer contact number. getHelpData posts a signed empty parameter
 * map; on status 1 the reply's data is turned back into JSON with Gson and parsed by RetHelp into
 * the list. showData builds the list view only if at least one entry came back.
 */
package com.pritafen.finance.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.pritafen.finance.AdapterUitil.HelpAdapter;
import com.pritafen.finance.Base.BaseSwipBackAppCompatActivity;
import com.pritafen.finance.R;
import com.pritafen.finance.model.ResultModel;
import com.pritafen.finance.model.login.RetHelp;
import com.pritafen.finance.utils.ConfigUtils;
import com.pritafen.finance.utils.LogUtil;
import com.pritafen.finance.utils.ToastUtil;
import com.pritafen.finance.utils.Utils;
import com.pritafen.finance.utils.network.HttpRequestUtils;
import com.pritafen.finance.utils.network.RequestUtils;
import com.tjerkw.slideexpandable.library.SlideExpandableListAdapter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//帮助
public class HelpActivity extends BaseSwipBackAppCompatActivity {

    /**
     * Replaced by the parsed result; the adapter receives this list, so it must be filled before
     * showData runs.
     */
    private List<RetHelp.HelpBean> list=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        initView();
        getHelpData();

    }

    private void initView() {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(R.string.title_help);
        //返回
        Button btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //联系客服
        LinearLayout ll_call_phone=findViewById(R.id.ll_dialog_call_phone);

    }

    @OnClick(R.id.ll_dialog_call_phone)
    public void clickCallUp(){
        if (Utils.isFastDoubleClick()){
            return;
        }
        // Utils.callUp receives ConfigUtils.CUSTOMER_CONTACT_PHONEE.
        Utils.callUp(this, ConfigUtils.CUSTOMER_CONTACT_PHONEE);

    }

    //获取帮助数据
    private void getHelpData() {
        showLoadingDialog();
        // An empty map is still passed through RequestUtils.getSign, as the other requests are.
        Map<String, String> map = new HashMap<>();
        HttpRequestUtils.adviceHelp(RequestUtils.getSign(map), new Observer<ResultModel>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResultModel resultModel) {
                dissmissLoadingDialog();
                LogUtil.d("fanhui===="+resultModel.toString());
                //处理结果
                if(resultModel.getStatus() == 1){
                    RetHelp mRetHelp=new RetHelp();
                    // Re-serializing the data lets RetHelp parse whatever generic object Gson
                    // produced for the data field.
                    list=mRetHelp.parseResponse(new Gson().toJson(resultModel.getData()));
                    // An empty list leaves the ListView without an adapter, so no rows appear and
                    // no message is shown.
                    if (list.size()>0){
                        showData();
                    }

                }else {
                    String error = resultModel.getMsg().getError();
                    ToastUtil.showBottomToast(HelpActivity.this,error);
                }
            }

            @Override
            public void onError(Throwable e) {
                dissmissLoadingDialog();
                ToastUtil.showBottomToast(HelpActivity.this,getResources().getString(R.string.network_error));
            }

            @Override
            public void onComplete() {
                dissmissLoadingDialog();
            }
        });
    }

    //展示数据
    private void showData() {
        ListView help_list=findViewById(R.id.help_list);
        HelpAdapter adapter=new HelpAdapter(HelpActivity.this,list);
        // Wraps HelpAdapter; tapping a row's expandable_rl_title view toggles that row's
        // expandable view.
        SlideExpandableListAdapter slide_adapter=new SlideExpandableListAdapter(
                adapter,
                R.id.expandable_rl_title,
                R.id.expandable
        );
        help_list.setAdapter(slide_adapter);


    }
}
