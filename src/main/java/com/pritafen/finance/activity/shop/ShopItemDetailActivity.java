/*
 * Shows one shop item that the launching Intent carries under "model". initView reads that
 * ShopItemModel and loads its image with Glide. It fills in the title, brief, formatted price,
 * optional remark and two HTML sections, and hides the cart count. It then wires two buttons. The
 * agent button opens the dialer with a fixed number. Add-to-cart builds a parameter map for the
 * item's goods id, turns it into a sign with RequestUtils, and sends it through
 * HttpRequestUtils.addtoCart, which logs the reply or shows a network-error toast.
 */
package com.pritafen.finance.activity.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pritafen.finance.R;
import com.pritafen.finance.model.ResultModel;
import com.pritafen.finance.model.shop.ShopItemModel;
import com.pritafen.finance.utils.LogUtil;
import com.pritafen.finance.utils.ToastUtil;
import com.pritafen.finance.utils.network.HttpRequestUtils;
import com.pritafen.finance.utils.network.RequestUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopItemDetailActivity extends AppCompatActivity {

    private ImageView imageViewBack;
    private ImageView imageViewHead;
    private TextView textViewTitle;
    private TextView textViewPrice;
    private TextView textViewBrif;
    private TextView textViewCart;
    private TextView textViewRemark;
    private RelativeLayout relativeLayoutCart;
    private TextView textViewList;
    private TextView textViewRead;

    private List<ShopItemModel> itemInCart;

    /**
     * Set once in initView from the Intent, and read again later by the add-to-cart click
     * listener.
     */
    private ShopItemModel mShopItemModel;


    private RelativeLayout relativeLayoutBuy;
    private RelativeLayout relativeLayoutAgent;

    /**
     * An empty RequestOptions, so the head image loads with Glide's defaults.
     */
    private RequestOptions requestOptions = new RequestOptions();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_item_detail);
        initView();

    }

    private void initView() {
        textViewList = findViewById(R.id.textview_detail_list);
        textViewRead = findViewById(R.id.textview_detail_read);
        imageViewBack = findViewById(R.id.imageview_detail_back);
        relativeLayoutAgent = findViewById(R.id.layout_contact_agent);
        relativeLayoutCart = findViewById(R.id.layout_addtocart);
        relativeLayoutBuy = findViewById(R.id.layout_buynow);
        imageViewHead = findViewById(R.id.imageview_detail_head);
        textViewTitle = findViewById(R.id.textview_detail_title);
        textViewPrice = findViewById(R.id.textview_detail_price);
        textViewBrif = findViewById(R.id.textview_detail_brif);
        textViewCart = findViewById(R.id.textview_detail_cart_num);
        textViewRemark = findViewById(R.id.textview_detail_remark);
        itemInCart = new ArrayList<>();

        // getExtras() returns null when the Intent has no extras, so this line throws then; if
        // "model" is absent, the getter calls below throw instead.
        mShopItemModel = (ShopItemModel) getIntent().getExtras().getSerializable("model");
        Glide.with(getBaseContext())
                .load(mShopItemModel.getGoods_image())
                .apply(requestOptions)
                .into(imageViewHead);

        textViewTitle.setText(mShopItemModel.getGoods_name());
        textViewBrif.setText(mShopItemModel.getGoods_brief());

        textViewPrice.setText(getPrice(mShopItemModel.getGoods_price()));
         // A null or empty remark hides the view; otherwise it is wrapped in parentheses, so "new"
         // shows as "(new)".
         if (mShopItemModel.getGoods_remark() == null||mShopItemModel.getGoods_remark().equals("")){
            textViewRemark.setVisibility(View.GONE);
        }else{
            textViewRemark.setText("("+mShopItemModel.getGoods_remark() + ")");
        }

        // goods_list and goods_read are treated as HTML and rendered as styled text rather than
        // shown as raw markup.
        textViewList.setText(Html.fromHtml(mShopItemModel.getGoods_list()));
        textViewRead.setText(Html.fromHtml(mShopItemModel.getGoods_read()));

        // The cart count starts hidden, and nothing in this class makes it visible again.
        textViewCart.setVisibility(View.GONE);


        relativeLayoutAgent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user must still
                // place the call, so no call permission is involved.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:01234567890"));
                startActivity(callIntent);
            }
        });


        relativeLayoutCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap sends a separate request that adds one unit of this goods id.
                addItem(mShopItemModel.getGoods_id());

            }
        });


    }

    /**
     * Prefixes "¥" and draws the decimal point and fraction at 80% size. For "12.50" the text is
     * "¥12.50", and indexOf(".") + 1 = 3 with end 6 covers ".50". The +1 on both ends accounts for
     * the prepended "¥". With no "." the span starts at the end, so nothing is shrunk. A null
     * price throws.
     */
    public SpannableString getPrice(String price) {
        SpannableString spannableString = new SpannableString("¥" + price);
        RelativeSizeSpan relativeSizeSpan =
                new RelativeSizeSpan(0.8f);
        spannableString.setSpan(relativeSizeSpan, price.contains(".") ? price.indexOf(".") + 1 : price.length() + 1,
                price.length() + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    private void addItem(String itemId) {
        // Only the sign built from this map is passed to addtoCart, so any field the request needs
        // must be put here before getSign runs.
        Map<String, Object> parmaMap = new HashMap<>();
        parmaMap.put("goods_id", itemId);
        // The quantity is sent as the string "1", not as a number.
        parmaMap.put("goods_nums", "1");
        String sign = RequestUtils.getSign(parmaMap);

        HttpRequestUtils.addtoCart(sign, new Observer<ResultModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResultModel resultModel) {
                // The response is only logged; only a failed request shows a notice.
                LogUtil.d("tester===" + resultModel);
            }

            @Override
            public void onError(Throwable e) {
                // The failure message comes from the network_error string resource and appears at
                // the bottom of the screen.
                ToastUtil.showBottomToast(ShopItemDetailActivity.this, getResources().getString(R.string.network_error));
            }

            @Override
            public void onComplete() {

            }
        });


    }
}
