/*
 * Paged pull-to-refresh list that keeps all paging behavior and only swaps in the slide-list
 * layout.
 */
package com.dalbevex.broker.ui.view;

import android.content.Context;

import com.qualenia.broker.R;

public abstract class PtrSlideListContent extends PtrListContent2
{

	public PtrSlideListContent(Context context)
	{
		super(context);
	}

	@Override
	protected int getLayoutResId()
	{
		return R.layout.ptrl_slidelist;
	}

}
