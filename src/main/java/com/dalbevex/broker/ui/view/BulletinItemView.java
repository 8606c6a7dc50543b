/*
 * Builds one bulletin-list row. The constructor inflates the layout and looks up its text views
 * once, and bindBulletin fills them from a SyBulletinVm every time the row is bound.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalbevex.api.bean.SyBulletinVm;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

/**
 * Bulletin list row: title, abstract, author and time of creation.
 */
public class BulletinItemView {

	protected Activity mActivity;
	private View mView;
	private TextView mTvTitle;
	private TextView mTvAbstract;
	private TextView mTvAuthor;
	private TextView mTvTime;

	public BulletinItemView(Activity activity) {
		mActivity = activity;
		mView = LayoutInflater.from(activity).inflate(R.layout.item_bulletin, null);
		mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
		mTvAbstract = (TextView) mView.findViewById(R.id.tv_abstract);
		mTvAuthor = (TextView) mView.findViewById(R.id.tv_author);
		mTvTime = (TextView) mView.findViewById(R.id.tv_time);
	}

	public View getView() {
		return mView;
	}

	public void bindBulletin(SyBulletinVm bulletin) {
		mTvTitle.setText(bulletin.getTi());
		mTvAbstract.setText(bulletin.getAbs());
		// An empty or missing abstract hides its line, so the rows below move up instead of
		// leaving a blank gap.
		mTvAbstract.setVisibility(StringUtils.isEmpty(bulletin.getAbs()) ? View.GONE : View.VISIBLE);
		mTvAuthor.setText(bulletin.getCna());
		// A null creation time shows no text, because friendlyTime is only called with a value.
		mTvTime.setText(bulletin.getCti() == null ? null : StringUtils.friendlyTime(bulletin.getCti(), false));
	}
}
