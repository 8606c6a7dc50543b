/*
 * Shows the permissions of one role of a group at a time, with the role chosen from radio buttons
 * built at runtime. onCreate stores the group id from the "Id" extra before super.onCreate and
 * then starts the first load. Every load asks for the whole permission list by that id. A
 * successful reply replaces mPermissionList and rebuilds the buttons. mRoleIndex selects which
 * role's getPer() strings the adapter shows, so a change of role only needs notifyDataSetChanged.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyWorkGroupPermissionList;
import com.dalbevex.api.bean.SyWorkGroupPermissionVm;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.ui.view.PtrListContent;
import com.qualenia.broker.R;

/**
 * 我所加入群的权限列表界面
 * 
 */
public class QunPermissionActivity extends BaseBackActivity {

	private String mGroupId;
	private SyWorkGroupPermissionList mPermissionList;

	private PtrListContent mPtrContent;
	private ListView mListView;

	private PermissionAdapter mAdapter;
	private RadioGroup mRgRoles;

	/**
	 * 当前选中角色索引
	 */
	private int mRoleIndex;

	public static void show(Context ctx, String groupId) {
		Intent intent = new Intent(ctx, QunPermissionActivity.class);
		intent.putExtra("Id", groupId);
		ctx.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mGroupId = getIntent().getStringExtra("Id");
		super.onCreate(savedInstanceState);

		mPtrContent.loadInitialPage(true);
	}

	@Override
	protected void initView() {
		setTitle(R.string.qun_permission);

		mRgRoles = (RadioGroup) findViewById(R.id.rg_roles);

		// The page number is ignored: each call loads the full list and passes only the first-page
		// flag as the request flag.
		mPtrContent = new PtrListContent(this) {

			@Override
			protected void getPage(int cp, boolean isFirstPage) {
				getQunPermission(isFirstPage);
			}
		};
		mPtrContent.setHint("未设置群组盘客权限！");

		LinearLayout ll = (LinearLayout) findViewById(R.id.ll_root);
		ll.addView(mPtrContent.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		mAdapter = new PermissionAdapter();

		mListView = mPtrContent.getListView();
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected int getContentResId() {
		return R.layout.content_qun_permission;
	}

	private void getQunPermission(boolean flag) {
		OpenApi.getWorkGroupPermission(new ApiInputParams("Id", mGroupId), flag, new ApiResponseBase() {

			@Override
			public void onResponse(boolean completed, ApiBaseReturn aReturn) {
				if (aReturn != null && aReturn.getStatusCode() == 1) {
					SyWorkGroupPermissionList permissionList = aReturn.fromExtend(SyWorkGroupPermissionList.class);
					if (permissionList != null) {
						mPermissionList = permissionList;
						updatePermission();
					}
				}

				if (completed) {
					mPtrContent.loadComplete();
				}
			}
		});
	}

	private void updatePermission() {
		// An out-of-range index falls back to 0, while a valid one is kept; for example, index 2
		// after a reload that returns two roles becomes 0.
		if (mRoleIndex < 0 || mRoleIndex >= mPermissionList.size()) {
			mRoleIndex = 0;
		}

		// Old buttons are dropped before rebuilding, so child i matches list entry i, which
		// showPermission relies on in getChildAt(mRoleIndex).
		mRgRoles.removeAllViews();
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tag holds the Integer index set when the button was built.
				mRoleIndex = (Integer) v.getTag();
				
				showPermission();
			}
		};

		for (int i = 0; i < mPermissionList.size(); ++i) {
			SyWorkGroupPermissionVm per = mPermissionList.get(i);

			RadioButton rb = new RadioButton(this);
			rb.setTag(i);
			rb.setText(per.getRna());
			// The radio mark is replaced by a transparent drawable, so only the selector
			// background and text colour show the checked state.
			rb.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
			rb.setBackgroundResource(R.drawable.titlebar_radio_bg_selector);
			rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			rb.setTextColor(getResources().getColorStateList(R.drawable.titlebar_radio_text_color_selector));
			rb.setGravity(Gravity.CENTER);
			rb.setPadding(20, 20, 20, 20);

			rb.setOnClickListener(listener);
			mRgRoles.addView(rb);
		}

		showPermission();
	}

	private void showPermission() {
		RadioButton rb = (RadioButton) mRgRoles.getChildAt(mRoleIndex);
		// 没有角色时不存在可选中的按钮
		if (rb != null) {
			rb.setChecked(true);
		}
		
		mAdapter.notifyDataSetChanged();
	}

	private class PermissionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns 0 before any data arrives, for an out-of-range index, or when the selected
			// role has no permission list.
			if (mPermissionList == null || mRoleIndex < 0 || mRoleIndex >= mPermissionList.size()) {
				return 0;
			}
			
			return mPermissionList.get(mRoleIndex).getPer() != null ? mPermissionList.get(mRoleIndex).getPer().size()
					: 0;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;

			TextView tv;
			// Rows are plain TextViews with a tick drawable on the right; a recycled view keeps
			// its styling, and only its text changes.
			if (convertView == null) {
				tv = new TextView(QunPermissionActivity.this);
				tv.setTextColor(QunPermissionActivity.this.getResources().getColor(R.color.content_text_color));
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

				int padding = LocalDisplay.dp2px(10);
				tv.setPadding(padding, padding, padding, padding);
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick, 0);
				view = tv;
			} else {
				view = tv = (TextView) convertView;
			}

			// Shows the position-th permission of the selected role; getCount keeps position
			// inside that list.
			tv.setText(mPermissionList.get(mRoleIndex).getPer().get(position));
			return view;
		}
	}
}
