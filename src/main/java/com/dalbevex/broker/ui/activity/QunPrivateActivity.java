/*
 * Shows a fixed hint screen for one work group and lets the user send a request to join it. show()
 * puts the group in the "Group" extra, onCreate reads it back into mGroup, and initView uses it
 * for the title, the getJt() check and the Id sent with the join request. The API callback picks a
 * toast message and icon from the reply, and closes the screen only when the request succeeds.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyWorkGroupVm;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

public class QunPrivateActivity extends BaseBackActivity {

	private SyWorkGroupVm mGroup;
	
	public static void show(Context context, SyWorkGroupVm group){
		Intent intent=new Intent(context, QunPrivateActivity.class);
		intent.putExtra("Group", group);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so mGroup is already set while the base class builds the
		// screen; if the activity is started without the "Group" extra, mGroup is null.
		mGroup=(SyWorkGroupVm) getIntent().getSerializableExtra("Group");
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected View getContentView() {
		TextView view=new TextView(this);
		view.setGravity(Gravity.CENTER);
		view.setText(R.string.qun_private_hint);
		view.setTextColor(getResources().getColor(R.color.content_text_color));
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
		return view;
	}
	
	@Override
	protected void initView() {
		setTitle(mGroup.getTt());
		mBtnRight.setVisibility(View.GONE);
		// The join panel is added after the hint view, and its btn_qun_join button is the only way
		// to send the request.
		View view=getLayoutInflater().inflate(R.layout.panel_qun_join, null);
		addContentView(view);
		view.findViewById(R.id.btn_qun_join).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// When getJt() returns 3, no request is sent and only a fixed toast is shown.
				if(mGroup.getJt()==3){
					UiHelper.showToast(QunPrivateActivity.this, "该群不允许任何人加入！");
				}else{
					OpenApi.applyJointWorkGroup(new ApiInputParams("Id", mGroup.getId()), new ApiResponseBase(false) {
						
						@Override
						public void onResponse(boolean completed,ApiBaseReturn abr) {
							// The error text and icon are the defaults: they stay when abr is
							// null, and a status other than 1 swaps in only a non-empty server
							// title.
							String msg="加群申请失败!";
							int icon=R.drawable.error;
							if(abr!=null){
								if(abr.getStatusCode()==1){
									msg="加群申请成功!";
									icon=R.drawable.ok;
									// The screen closes on success, but the toast below still runs
									// with the same message and ok icon.
									finish();
								}else{
									if(!StringUtils.isEmpty(abr.getTitle())){
										msg=abr.getTitle();
									}
								}
							}
							UiHelper.showToast(QunPrivateActivity.this, msg, icon);
						}
					});
				}
			}
		});
	}
	
}
