/*
 * Start-page screen that only inflates fragment_sp_one through BaseFragment; initView wires no
 * behaviour.
 */
package com.pritafen.finance.fragment.startPage;

import com.pritafen.finance.Base.BaseFragment;
import com.pritafen.finance.R;

public class FragmentSPone extends BaseFragment {
    @Override
    protected int getContentView() {
        return R.layout.fragment_sp_one;
    }
    @Override
    protected void initView() {
    }
}
