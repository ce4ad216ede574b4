package com.pritafen.finance.fragment;

import com.pritafen.finance.fragment.reportMain.MgsProductFragment;

/**
 * 研报tab：报告产品列表
 */
public class ReportMainFragment extends MgsProductFragment {
}
