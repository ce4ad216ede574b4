package com.pritafen.finance.fragment;

import com.pritafen.finance.fragment.shop.RecommendFragment;

/**
 * 首页tab：商城的推荐列表
 */
public class HomeMainFragment extends RecommendFragment {
}
