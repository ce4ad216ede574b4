/*
 * Gives subclasses a fragment that inflates the layout id they return from getContentView and then
 * calls their initView once the host activity is created. It owns a loading dialog that subclasses
 * show and dismiss, and onDestroy dismisses it. The two generic getView helpers find child views
 * and leave the type cast to the caller's assignment.
 */
package com.pritafen.finance.Base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pritafen.finance.LoadingDialog;
import com.pritafen.finance.R;

public abstract class BaseFragment extends Fragment{
    private LoadingDialog loadingDialog;

    protected boolean clearToast = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment manager; the container only
        // supplies layout parameters.
        return inflater.inflate(getContentView(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so getView() already returns the root and getView(id)
        // works inside initView.
        initView();
        loadingDialog = new LoadingDialog(getContext(), R.style.CustomDialog);

    }

    protected abstract void initView();


    protected abstract int getContentView();

    public void showLoadingDialog() {
        // Each call builds a new dialog and replaces the field, so dissmissLoadingDialog reaches
        // only the latest one.
        loadingDialog = new LoadingDialog(getContext(), R.style.CustomDialog);
        loadingDialog.show();
    }
    public void  dissmissLoadingDialog(){
        // null when the fragment goes before onActivityCreated has made it
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 便捷式findviewbyid
     */
    protected <T extends View> T getView(int id) {
        // A wrong target type fails with ClassCastException at the caller's assignment.
        return getView().findViewById(id);
    }
    /**
     * Searches the given view instead of the fragment root.
     */
    protected <T extends View> T getView(View view, int id) {
        return view.findViewById(id);
    }

    @Override
    public void onDestroy() {
        dissmissLoadingDialog();
        super.onDestroy();
    }
}
