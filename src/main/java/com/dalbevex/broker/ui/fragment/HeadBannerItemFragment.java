/*
 * Shows one banner image loaded from the "Pic_url" argument and keeps the inflated layout across
 * view recreation, detaching it from its parent in onDestroyView so the same layout can be
 * returned again.
 */
package com.dalbevex.broker.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.activity.SmartGoodDetailActivity;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

public class HeadBannerItemFragment extends Fragment implements View.OnClickListener{
	private ImageView imageView;
	private View layout = null;
	private int position;
	private String pic_url;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		if (layout == null) {
			layout = inflater.inflate(R.layout.fragment_banner_item,container, false);
			imageView = (ImageView) layout.findViewById(R.id.img_banner_item);
			imageView.setOnClickListener(this);
			pic_url = getArguments().getString("Pic_url");
			position = getArguments().getInt("Position");
			// The image comes from the "Pic_url" argument, which is read only on the first
			// inflation, as is the "Position" the preview opens at.
			UiHelper.setImage(pic_url,imageView,null);
		}
		return layout;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		((ViewGroup) layout.getParent()).removeView(layout);
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		// With a URL, the preview opens at this fragment's position; the cast requires the host
		// activity to be SmartGoodDetailActivity.
		if (!StringUtils.isEmpty(pic_url)) {
			((SmartGoodDetailActivity) getActivity()).reviewPhoto(position);
		} else {
			UiHelper.showToast(getActivity(), "暂无图片");
		}
	}
}
