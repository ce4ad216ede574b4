/*
 * Feeds a RecyclerView with one scrolling list made of four bands: rows of two tool cards built
 * from the supplied list, a blank spacer, six fixed promotional entries taken from parallel title,
 * content and image arrays, and a closing blank spacer. getItemCount derives buttonCount from the
 * list size. getItemViewType, getItem and onBindViewHolder all read that field to tell the bands
 * apart, so getItemCount must have run since mList last changed. onCreateViewHolder inflates one
 * of three layouts per view type, and the holder looks up only the views that layout contains.
 * Card taps go to an optional OnListListener together with the card's index in the list.
 */
package com.pritafen.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pritafen.finance.R;
import com.pritafen.finance.model.tools.RetToolList;
import com.pritafen.finance.utils.LogUtil;

import java.util.List;

public class ToolsAdapter extends RecyclerView.Adapter<ToolsAdapter.ToolsItemViewHolder> {
    private OnListListener onListListener;
    private RecyclerView mRecycler;
    /**
     * View type codes. Both blank spacers share the blank layout and differ only in their code.
     */
    public int ITEM_TYPE_BUTTONS=0;
    public int ITEM_TYPE_BLANK=1;
    public int ITEM_TYPE_LIST=2;
    public int ITEM_TYPE_BLANK_BOTTOM=3;
    /**
     * Corner radius for the card icons, which the constructor wraps into requestOptions and every
     * card's Glide load applies.
     */
    private RoundedCorners roundedCorners = new RoundedCorners(10);
    private RequestOptions requestOptions;
    /**
     * Number of card rows, which is half the list size rounded up; only getItemCount writes it.
     */
    private int buttonCount;
    /**
     * Card backgrounds, chosen by list index modulo six, so the seventh item reuses the first
     * background.
     */
    private int[] BGIMAGES = new int[]{
            R.drawable.application_bg_1,
            R.drawable.application_bg_2,
            R.drawable.application_bg_3,
            R.drawable.application_bg_4,
            R.drawable.application_bg_5,
            R.drawable.application_bg_6};
    //背景图片资源
    private int[] IMAGES = new int[]{
            R.drawable.app_vertical_bg_1,
            R.drawable.app_vertical_bg_2,
            R.drawable.app_vertical_bg_3,
            R.drawable.app_vertical_bg_4,
            R.drawable.app_vertical_bg_5,
            R.drawable.app_vertical_bg_6};
    //底部条目标题
    private String[] TITLES = new String[]{"上市公司风险预警", "烽火台", "经济形势分析系统", "蒙格斯CPI","合理房价评估","城市房产房价查询"};
    //底部条目内容
    private String[]  CONTENTS= new String[]{"基于与上市公司海量数据，从五个维度全方位分析和评估企业的风险分数与风险等级。",
            "一款综合信用查询工具，查法人、查老赖、查判决书、查商标。",
            "通过动态因子模型选取123个指标，利用不同频率的数据拟合得出预判经济形势走势监测。",
            "依据国际通用计算标准，重新设定不同消费类别核算权重，展示真实通胀情况。",
            "合理房价研究通过对房地产的属性拆分，将合理房价分为使用属性、投资属性和经济拉动三个方面，并分别计算各方面的合理价格。",
            "基于真实房地产交易大数据，房价、楼盘、配套一目了然，房屋估值一键搞定。"};
    private Context mContext;
    private List<RetToolList.ToolArrayBen> mList;//头部按钮的数据源
    /**
     * Stores the list by reference, so later changes to it appear once getItemCount runs again.
     */
    public ToolsAdapter(Context mContext,RecyclerView mRecycler, List<RetToolList.ToolArrayBen> mList) {
        this.mContext = mContext;
        this.mList = mList;
        this.mRecycler=mRecycler;
        requestOptions=RequestOptions.bitmapTransform(roundedCorners);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below buttonCount are card rows, buttonCount itself is the top spacer,
        // buttonCount+7 is the bottom spacer, and everything in between is a fixed entry. With 5
        // items buttonCount is 3, so positions 0–2 are rows, 3 is blank, 4–9 are entries and 10 is
        // the bottom spacer.
        if(position<buttonCount){
            return ITEM_TYPE_BUTTONS;
        }else if(position==buttonCount){
            return ITEM_TYPE_BLANK;
        }else if(position==buttonCount+TITLES.length+1){
            return ITEM_TYPE_BLANK_BOTTOM;
        }else {
            return ITEM_TYPE_LIST;
        }
    }

    @Override
    public int getItemCount() {
        // Rounds half the size up so that an odd last item gets its own row. For example, 5 items
        // give 5/2=2 plus 1 for the remainder, which is 3 rows and a total of 3+1+6+1=11. An empty
        // list gives zero rows and a count of 8.
        int yu=mList.size()%2;
        buttonCount=mList.size()/2;
        if(yu!=0){
            buttonCount+=1;
        }
        return buttonCount+1+TITLES.length+1;
    }

    public Object getItem(int position) {
        // For a row position this returns mList.get(position), the item at that index rather than
        // the row's pair. For a fixed entry it returns the title, and for either spacer it returns
        // an empty string.
        if(position<buttonCount){
            return mList.get(position);
        }else if(position>buttonCount&&position<(buttonCount+TITLES.length+1)){
            return TITLES[position - buttonCount - 1];
        }
        return "";
    }

    @NonNull
    @Override
    public ToolsAdapter.ToolsItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both spacer types share item_blank, and any other code falls through to the list layout.
        if(viewType==ITEM_TYPE_BUTTONS){
            return new ToolsAdapter.ToolsItemViewHolder(View.inflate(mContext, R.layout.item_tools_buttons, null),viewType);
        }else if(viewType==ITEM_TYPE_BLANK||viewType==ITEM_TYPE_BLANK_BOTTOM){
            return new ToolsAdapter.ToolsItemViewHolder(View.inflate(mContext, R.layout.item_blank, null),viewType);
        }else {
            return new ToolsAdapter.ToolsItemViewHolder(View.inflate(mContext, R.layout.item_tools_list, null),viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ToolsAdapter.ToolsItemViewHolder holder, int position) {
        // Card rows: the loop scans the whole list and binds only the two items whose index halves
        // to this position. For position 1 these are index 2 on the left and index 3 on the right.
        if(position<buttonCount){
            // An odd item count leaves the last row without a right item: its right half is hidden,
            // and shown again when the holder is bound to a full row.
            holder.rl_right.setVisibility(position*2+1<mList.size()?View.VISIBLE:View.INVISIBLE);
            for (int i = 0; i < mList.size(); i++) {
                RetToolList.ToolArrayBen bean=mList.get(i);
                if(position == i / 2){
                    //状态标签：默认付费，再按购买状态和免费状态覆盖
                    if(i%2==0){
                        // The background is picked by the item's index in mList; after the sixth
                        // item the backgrounds repeat.
                        holder.rl_left.setBackground(mContext.getResources().getDrawable(BGIMAGES[i%BGIMAGES.length]));
                        // The label starts as paid and becomes bought when goods_id is positive
                        // and the pay status is "1". The free-use status then overrides both with
                        // free or test. Integer.valueOf throws if goods_id is not numeric.
                        holder.tv_left_status.setText("付费");
                        if(Integer.valueOf(bean.getGoods_id())>0){
                            if(bean.getUser_pay_status().equals("-1")){//购买状态（-1没购买过，1已经购买）
                                holder.tv_left_status.setText("付费");
                            }else if(bean.getUser_pay_status().equals("1")){
                                holder.tv_left_status.setText("已购");
                            }
                        }
                        if(bean.getFree_use_status().equals("1")){//免费状态（1免费，2测试）
                            holder.tv_left_status.setText("免费");
                        }else if(bean.getFree_use_status().equals("2")){
                            holder.tv_left_status.setText("测试");
                        }
                        Glide.with(mContext).load(bean.getImage()).placeholder(R.drawable.application_bg_1).apply(requestOptions).into(holder.iv_left_icon);
                        holder.tv_left_subject.setText(bean.getInfo_name());
                        // A click handler is attached only if a listener is registered at bind
                        // time. The reported index position*2 is the left item's index in mList.
                        if(onListListener!=null) {
                            holder.rl_left.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    onListListener.onListClick(bean,position*2);
                                }
                            });
                        }
                    }else{
                        // Mirrors the left branch for odd indices, and the index reported on click
                        // is position*2+1.
                        holder.rl_right.setBackground(mContext.getResources().getDrawable(BGIMAGES[i%BGIMAGES.length]));
                        holder.tv_right_status.setText("付费");
                        if(Integer.valueOf(bean.getGoods_id())>0){
                            if(bean.getUser_pay_status().equals("-1")){//购买状态（-1没购买过，1已经购买）
                                holder.tv_right_status.setText("付费");
                            }else if(bean.getUser_pay_status().equals("1")){
                                holder.tv_right_status.setText("已购");
                            }
                        }
                        if(bean.getFree_use_status().equals("1")){//免费状态（1免费，2测试）
                            holder.tv_right_status.setText("免费");
                        }else if(bean.getFree_use_status().equals("2")){
                            holder.tv_right_status.setText("测试");
                        }
                        Glide.with(mContext).load(bean.getImage()).placeholder(R.drawable.application_bg_1).apply(requestOptions).into(holder.iv_right_icon);
                        holder.tv_right_subject.setText(bean.getInfo_name());
                        if(onListListener!=null) {
                            holder.rl_right.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    onListListener.onListClick(bean,position*2+1);
                                }
                            });
                        }
                    }
                }
            }

        }else if(position>buttonCount&&position<buttonCount+TITLES.length+1) {
            // Fixed entries: position minus buttonCount minus one maps the six entries to indices
            // 0–5 of TITLES, CONTENTS and IMAGES, so those arrays must stay the same length.
            // Spacer positions match neither branch and are left unbound.
            LogUtil.d("position===" + position+"===buttonCount===="+buttonCount);
            holder.iv_bg.setBackground(mContext.getResources().getDrawable(IMAGES[position - buttonCount - 1]));
            holder.iv_bg.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.tv_subject.setText(TITLES[position - buttonCount - 1]);
            holder.tv_content.setText(CONTENTS[position - buttonCount - 1]);

        }
    }

    /**
     * Holds the views of one of the three layouts. Fields that do not belong to the given viewType
     * stay null, and a spacer holder has all of them null, so binding code must check the position
     * band before touching any field.
     */
    public class ToolsItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_left;
        public TextView tv_left_status;
        public ImageView iv_left_icon;
        public TextView tv_left_subject;
        public RelativeLayout rl_right;
        public TextView tv_right_status;
        public ImageView iv_right_icon;
        public TextView tv_right_subject;

        public ImageView iv_bg;
        public TextView tv_subject;
        public TextView tv_content;
        public ToolsItemViewHolder(@NonNull View itemView,int viewType) {
            super(itemView);
            if(viewType==ITEM_TYPE_BUTTONS){
                rl_left=itemView.findViewById(R.id.rl_left);
                tv_left_status=itemView.findViewById(R.id.tv_left_status);
                iv_left_icon=itemView.findViewById(R.id.iv_left_icon);
                tv_left_subject=itemView.findViewById(R.id.tv_left_subject);

                rl_right=itemView.findViewById(R.id.rl_right);
                tv_right_status=itemView.findViewById(R.id.tv_right_status);
                iv_right_icon=itemView.findViewById(R.id.iv_right_icon);
                tv_right_subject=itemView.findViewById(R.id.tv_right_subject);
            }else if(viewType==ITEM_TYPE_LIST){
                iv_bg=itemView.findViewById(R.id.iv_bg);
                tv_subject=itemView.findViewById(R.id.tv_subject);
                tv_content=itemView.findViewById(R.id.tv_content);
            }
        }
    }

    /**
     * Only rows bound after this call get click handlers, because onBindViewHolder checks for the
     * listener when it binds.
     */
    public void setOnListListener(OnListListener onListListener) {
        this.onListListener = onListListener;
    }
    /**
     * Receives the tapped item and its index in the list passed to the constructor.
     */
    public interface OnListListener {
        void onListClick(RetToolList.ToolArrayBen bean,int i);
    }
}
