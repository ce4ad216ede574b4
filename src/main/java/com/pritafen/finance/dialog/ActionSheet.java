/*
 * Shows a bottom-anchored sheet whose title and rows are stored by setTitle and addItem and only
 * pushed to the views in the show listener, so they may change before each show(). A row tap hands
 * its zero-based position to the OnItemSelectedListener and dismisses. The cancel button, back key
 * and outside tap run clearCallback first. Every dismiss starts the slide-out animation through
 * the dismiss listener.
 */
package com.pritafen.finance.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.ValueCallback;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pritafen.finance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet that lists plain strings and reports the tapped row position. Cancel, the back key
 * and an outside tap hand null to any pending WebView upload callbacks; an item tap leaves them set.
 */
public class ActionSheet extends Dialog implements View.OnTouchListener, AdapterView.OnItemClickListener,View.OnClickListener{

    private ListView mListView;
    private Button btn_cancel;
    private List<String> mList;
    private Context mContext;

    private String mTitle="标题";

    private OnItemSelectedListener mListener;

    private TextView tv_title;
    private SheetAdapter mAdapter;
    private View rootView;

    /**
     * Pending upload callbacks stored by addCallback; either may be null, and clearCallback
     * answers and drops whichever is set.
     */
    ValueCallback<Uri> mUploadCallbackBelow;
    ValueCallback<Uri[]> mUploadCallbackAboveL;


    /**
     * The list and adapter exist before onCreate, so items can be added before the first show; the
     * window is pinned to the bottom of the screen.
     */
    public ActionSheet(Context context) {
        super(context, R.style.actionSheetStyle);
        getWindow().setGravity(Gravity.BOTTOM);
        mContext=context;
        mList=new ArrayList<>();
        mAdapter=new SheetAdapter();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener){
        this.mListener=listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_actionsheet);
        rootView=findViewById(R.id.id_action_sheet);
        tv_title=findViewById(R.id.tv_title);
        mListView=findViewById(R.id.list_item);
        btn_cancel=findViewById(R.id.btn_cancel);

        mListView.setOnItemClickListener(this);
        mListView.setOnTouchListener(this);
        mListView.setAdapter(mAdapter);
        btn_cancel.setOnClickListener(this);

        // Runs on every show, while onCreate runs once, so title and item changes made between
        // shows are applied here.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                tv_title.setText(mTitle);
                mAdapter.notifyDataSetChanged();
                rootView.startAnimation(createTranslationInAnimation());
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                rootView.startAnimation(createTranslationOutAnimation());
            }
        });

        // The back key or an outside tap closes the sheet as cancel does.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                clearCallback();
            }
        });
    }


    public void setTitle(String title){
        this.mTitle=title;
    }

    public void clearItem(){
        mList.clear();
    }

    public void addItem(String item){
        mList.add(item);
    }

    public void addCallback(ValueCallback<Uri> cb,ValueCallback<Uri[]> wcb){
        mUploadCallbackBelow=cb;
        mUploadCallbackAboveL=wcb;
    }

    /**
     * Passing null tells the WebView that no file was picked; each field is nulled afterwards so a
     * callback is answered at most once even if this runs again.
     */
    public void clearCallback(){
        if (mUploadCallbackBelow!=null){
            mUploadCallbackBelow.onReceiveValue(null);
            mUploadCallbackBelow=null;
        }

        if (mUploadCallbackAboveL!=null){
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL=null;
        }
    }

    /**
     * The listener runs before dismiss, and dismiss is not a cancel, so the cancel listener does
     * not fire on this path.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Log.d("onItemClick", "onItemClick: "+position);
        if (mListener!=null){
            mListener.onItemSelected(position);
        }

        dismiss();
        rootView.startAnimation(createTranslationOutAnimation());
    }

    /**
     * Only the cancel button is registered for clicks, so this is the explicit cancel path.
     */
    @Override
    public void onClick(View view) {
        clearCallback();
        dismiss();
        rootView.startAnimation(createTranslationOutAnimation());
    }


    /**
     * ACTION_MOVE is consumed so the list cannot be dragged; other events go to the dialog's own
     * touch handling, and a false result still lets the ListView see them, so taps select rows.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if(motionEvent.getAction() == MotionEvent.ACTION_MOVE){
            return true;
        }else{
            return super.onTouchEvent(motionEvent);
        }
    }

    /**
     * Slides the sheet up from one full height of its own below its resting spot (Y from 1 to 0,
     * relative to self) over 300 ms.
     */
    private Animation createTranslationInAnimation() {
        int type = TranslateAnimation.RELATIVE_TO_SELF;
        TranslateAnimation an = new TranslateAnimation(type, 0, type, 0, type, 1,
                type, 0);
        an.setDuration(300);
        return an;
    }

    /**
     * Mirror of the in-animation, Y from 0 to 1 of its own height; fill-after keeps the view at
     * the end point instead of snapping back.
     */
    private Animation createTranslationOutAnimation() {
        int type = TranslateAnimation.RELATIVE_TO_SELF;
        TranslateAnimation an = new TranslateAnimation(type, 0, type, 0, type, 0,
                type, 1);
        an.setDuration(300);
        an.setFillAfter(true);  //设置保持动画最后的状态
        return an;
    }



    public interface OnItemSelectedListener{
        void onItemSelected(int pos);
    }

    private class SheetAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int pos, View v, ViewGroup viewGroup) {
            TextView tv_item;
            // The row's TextView is kept as the view tag so recycled rows skip findViewById.
            if (v==null){
                v= LayoutInflater.from(mContext).inflate(R.layout.layout_list_item_sheet,null);
                tv_item=v.findViewById(R.id.tv_item);
                v.setTag(tv_item);
            }else{
                tv_item=(TextView)v.getTag();
            }

            // Backgrounds are set on every bind because recycled rows keep the previous one; with
            // three items only position 2 gets the rounded background.
            if (pos==mList.size()-1){
                //圆角背景
                tv_item.setBackgroundResource(R.drawable.round_button_sheet_item);
            }else{
                //普通背景
                tv_item.setBackgroundResource(R.drawable.button_sheet_normal_item);
            }

            tv_item.setText(mList.get(pos));

            return v;
        }
    }
}
