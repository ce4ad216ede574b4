package com.pritafen.finance.fragment;

import com.pritafen.finance.fragment.shop.DataFragment;

/**
 * 数据tab：商城的数据列表
 */
public class DataMainFragment extends DataFragment {
}
