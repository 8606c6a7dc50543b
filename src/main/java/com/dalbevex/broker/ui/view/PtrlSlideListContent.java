/*
 * Keeps all of PtrlListContent's refresh and paging behaviour and swaps in the ptrl_slidelist
 * layout, which still has to provide lm_container and lv_content.
 */
package com.dalbevex.broker.ui.view;

import android.content.Context;

import com.qualenia.broker.R;

/**
 * 下拉刷新和上拉加载的SlideListContent
 */
public abstract class PtrlSlideListContent extends PtrlListContent {

    public PtrlSlideListContent(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ptrl_slidelist;
    }
}
