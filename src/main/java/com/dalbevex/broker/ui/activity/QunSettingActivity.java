/*
 * Shows one work group's settings screen: icon, name, role badge, member count, a grid of up to
 * five member avatars, and rows for join type, visitor access and announcement. The group arrives
 * as a serializable extra and is drawn by bindGroup. refreshGroup replaces it with a freshly
 * fetched copy after pull-to-refresh or a member-removal broadcast. Edits from the selector and
 * text dialogs go through saveSetting, which posts join type and visitor flag together and patches
 * mGroup and the row only on status 1. Invitations from the contact picker arrive as an activity
 * result or as a broadcast, and both go through the same invite call.
 */
package com.dalbevex.broker.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyAddressBook;
import com.dalbevex.api.bean.SyConstDict;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.api.bean.SyWorkGroupVm;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.view.PtrScrollContent;
import com.dalbevex.broker.ui.view.RowItemSelect;
import com.dalbevex.broker.util.StringUtils;
import com.dalbevex.ui.dialog.SyDialogHelper;
import com.dalbevex.ui.dialog.SyMessageDialog;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is the click listener for the member header, the three setting rows and the
 * permission holder, and onClick tells them apart by view identity.
 */
public class QunSettingActivity extends BaseBackActivity implements View.OnClickListener{
	
	/**
	 * applyNumber passes this code to the contact picker, and onActivityResult only sends invites
	 * for this code with RESULT_OK.
	 */
	public static final int REQUEST_CODE_APPLY_NUMBERS = 0;
	/**
	 * The extra key "Group" must match the key that onCreate reads.
	 */
	public static void show(Context act, SyWorkGroupVm group){
		Intent i = new Intent(act, QunSettingActivity.class);
		i.putExtra("Group", group);
		act.startActivity(i);
	}
	
	/**
	 * Current group snapshot: bindGroup replaces it whole, and a successful saveSetting changes
	 * its Jt, Gv or De in place.
	 */
	private SyWorkGroupVm mGroup;
	private PtrScrollContent mPtrScroll;
	private ImageView mIcon;
	private TextView mTvName;
	private TextView mTvRole;
	private LinearLayout mLlNumbers;
	private TextView mTvNumber;
	private GridView mGvNumbers;
	private LinearLayout mLlSetting;
	private LinearLayout mLlPermission;
	private RowItemSelect mJoinTypeRow;
	private RowItemSelect mOpenRow;
	private RowItemSelect mGongGaoRow;
	
	private QunNumbersAdapter mAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// mGroup is set before super.onCreate, so it is already present if that call builds the
		// views through initView, which reads mGroup's role.
		mGroup = (SyWorkGroupVm)getIntent().getSerializableExtra("Group");
		super.onCreate(savedInstanceState);
		// bindGroup writes into views that initView assigns, so it runs after super.onCreate.
		bindGroup(mGroup);
		registBroadcast();
	}
	
	@Override
	public void onDestroy() {
		unregistBroadcast();
		super.onDestroy();
	}
	
	private BroadcastReceiver mReceiver;
	/**
	 * The receiver is created only once and reused, and the same instance is registered for both
	 * actions and later unregistered.
	 */
	private void registBroadcast(){
		if (mReceiver == null) {
			mReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					if (BrokerBroadcast.ACTION_REMOVE_QUN_MEMBER.equals(action)) {
						/**
						前提:收到群聊成员组状态变化广播
						**/
						String id = intent.getStringExtra(BrokerBroadcast.BUNDLE_GROUP_ID);
						String mid = intent.getStringExtra(BrokerBroadcast.BUNDLE_MEMBER_ID);
						// Broadcasts for other groups are ignored; for this group, the current
						// user's removal closes the screen and any other member change triggers a
						// refetch.
						if (mGroup.getId().equals(id)) {
							if (BrokerConfig.getInstance().isSelf(mid)) {
								/**
								1、如果收到本人离开群聊广播,
								*/
								QunSettingActivity.this.finish();
								
							}else{
								/**
								2、如果收到其他成员状态变化广播,
								**/
								//刷新群聊信息界面群成员列表
								//拉取数据后修改列表数据进行显示
								refreshGroup(mGroup.getId());
							}
						}
					}
					else if (BrokerBroadcast.ACTION_JOIN_QUNZU.equals(action)) {
						// The join action carries the picker's selection under "Selected" and is
						// handled the same way as onActivityResult.
						List<SyAddressBook> selected = (List<SyAddressBook>) intent.getSerializableExtra("Selected");
						if (selected != null && selected.size() > 0) {
							if(BrokerApplication.checkLoginAndNetwork(true)){
								ApiInputParams params = new ApiInputParams("Id"
										, mGroup.getId());
								for(SyAddressBook select : selected){
									// One "Mid" entry is added for each selected contact,
									// alongside the group "Id".
									params.put(new String("Mid"), select.getId());
								}
								OpenApi.inviteWorkGroup(params, new ApiResponseBase() {
									@Override
									public void onResponse(boolean completed, ApiBaseReturn result) {
										// Status code 1 means success; a failure with an empty
										// title, or a null result, shows nothing.
										if (result != null && result.getStatusCode() == 1) {
											UiHelper.showToast(QunSettingActivity.this, "邀请成功", R.drawable.ok);
										}
										else if (result != null && !StringUtils.isEmpty(result.getTitle())) {
											UiHelper.showToast(QunSettingActivity.this, result.getTitle(), R.drawable.error);
										}
									}
								});
							}
						}
					}
				}
			};
		}
		BrokerBroadcast.registBroadcastReceiver(new String[]{BrokerBroadcast.ACTION_REMOVE_QUN_MEMBER
				, BrokerBroadcast.ACTION_JOIN_QUNZU}, mReceiver);
	}
	private void unregistBroadcast(){
		//取消广播
		if (mReceiver != null) {
			BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
		}
	}
	
	@Override
	protected void initView() {
		setTitle(getString(R.string.qun_setting));
		mBtnRight.setVisibility(View.GONE);
		
		mIcon = (ImageView)findViewById(R.id.iv_icon);
		mTvName = (TextView)findViewById(R.id.tv_name);
		mTvRole = (TextView)findViewById(R.id.tv_qun_role);
		mLlNumbers = (LinearLayout)findViewById(R.id.ll_numbers);
		mLlNumbers.setOnClickListener(this);
		mTvNumber = (TextView)findViewById(R.id.tv_number);
		mGvNumbers = (GridView)findViewById(R.id.gv_qun_numbers);
		mLlSetting = (LinearLayout)findViewById(R.id.ll_setting_holder);
		mLlPermission = (LinearLayout)findViewById(R.id.ll_permission_holder);
		mLlPermission.setOnClickListener(this);
		
		mJoinTypeRow = new RowItemSelect(this, getString(R.string.qun_join_type), "");
		mJoinTypeRow.getView().setOnClickListener(this);
		mLlSetting.addView(mJoinTypeRow.getView());
		
		mOpenRow = new RowItemSelect(this, getString(R.string.qun_open), "");
		mOpenRow.getView().setOnClickListener(this);
		mLlSetting.addView(mOpenRow.getView());
		
		mGongGaoRow = new RowItemSelect(this, getString(R.string.qun_gonggao), "");
		mGongGaoRow.getView().setOnClickListener(this);
		mLlSetting.addView(mGongGaoRow.getView());
		
		mAdapter = new QunNumbersAdapter();
		mGvNumbers.setAdapter(mAdapter);
		mGvNumbers.setVisibility(View.VISIBLE);
		mGvNumbers.setSelector(R.drawable.btn_default_bg_selector);
		mGvNumbers.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// numberCount is set by the adapter's getCount, so when the role is 0 or higher
				// the last cell's position equals numberCount; with 7 members the grid shows 5
				// avatars plus the add cell at position 5.
				if (position == mAdapter.numberCount
						&& mGroup.getWgRo() >= 0) {
					//点击加号
					applyNumber();
				}
			}
		});
		// Only role 0 (member) and role 1 (admin) get the exit panel; the owner (2) and visitors
		// (-1) do not.
		if (mGroup.getWgRo() == 0 || 
				mGroup.getWgRo() == 1) {//普通成员与管理员允许退出群
			View v = getLayoutInflater().inflate(R.layout.panel_qun_exit, null);
			addContentView(v);
			Button btnExit = (Button)v.findViewById(R.id.btn_qun_exit);
			btnExit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					exitQun();
				}
			});
		}
	}
	
	@Override
	protected View getContentView() {
		mPtrScroll = new PtrScrollContent(this, R.layout.content_qun_setting) {

			@Override
			protected void getPage(int pageIndex, boolean fromCache) {
				// pageIndex and fromCache are ignored, and each pull reloads the whole group
				// detail.
				refreshGroup(mGroup.getId());
			}
		};
		return mPtrScroll.getView();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results from other requests, or a cancelled picker, are ignored.
		if (requestCode == REQUEST_CODE_APPLY_NUMBERS && resultCode == RESULT_OK) {
			List<SyAddressBook> selected = (List<SyAddressBook>) data.getSerializableExtra("Selected");
			if (selected != null && selected.size() > 0) {
				if(BrokerApplication.checkLoginAndNetwork(true)){
					ApiInputParams params = new ApiInputParams("Id"
							, mGroup.getId());
					for(SyAddressBook select : selected){
						params.put(new String("Mid"), select.getId());
					}
					OpenApi.inviteWorkGroup(params, new ApiResponseBase() {
						@Override
						public void onResponse(boolean completed, ApiBaseReturn result) {
							if (result != null && result.getStatusCode() == 1) {
								UiHelper.showToast(QunSettingActivity.this, "邀请成功", R.drawable.ok);
							}
							else if (result != null && !StringUtils.isEmpty(result.getTitle())) {
								UiHelper.showToast(QunSettingActivity.this, result.getTitle(), R.drawable.error);
							}
						}
					});
				}
			}
		}
	}
	
	private void exitQun(){
		// The current broker id is captured before the dialog opens, so the remove request and the
		// follow-up broadcast use the same id.
		final String selfId = BrokerConfig.getInstance().getLastBroker().getBrokerId();
		if(!BrokerApplication.checkLoginAndNetwork(true))
			return;
		new SyMessageDialog(this, 2)
			.setTitleText("确定退出本群吗?")
			.setPositiveButton("确定", new SyMessageDialog.OnClickListener() {
				
				@Override
				public void onClick(SyMessageDialog dlg) {
					ApiInputParams params = new ApiInputParams(new String("Id")
							, mGroup.getId());
					params.put("Mid", selfId);
					OpenApi.removeWorkGroupMember(params, new ApiResponseBase() {
						
						@Override
						public void onResponse(boolean completed, ApiBaseReturn result) {
							if (result != null) {
								if (result.getStatusCode() == 1) {
									//删除成功
									UiHelper.showToast(QunSettingActivity.this, "已退出本群", R.drawable.ok);
									// Sends the same removal action this activity's receiver
									// listens for, carrying this group id and the current user's
									// id, then closes the screen.
									BrokerBroadcast.broadcastRemoveQunMember(mGroup.getId(), selfId);
									QunSettingActivity.this.finish();
								}
								else if (!StringUtils.isEmpty(result.getTitle())) {
									UiHelper.showToast(QunSettingActivity.this, result.getTitle(), R.drawable.error);
								}
							}
						}
					});
				}
			})
			.setNegativeButton("取消", null)
			.show();
	}
	
	
	
	private class QunNumbersAdapter extends BaseAdapter{
		/**
		 * Written as a side effect of getCount and read by getView and the grid's click handler,
		 * so it reflects the value from the last getCount call.
		 */
		private int numberCount;
		@Override
		public int getCount() {
			// Example: 8 member icons and role 0 give numberCount 5 and a count of 6, with the
			// sixth cell for adding. The same list with role -1 gives a count of 5 and no add
			// cell.
			if (mGroup != null && mGroup.getPcIc() != null) {
				numberCount = mGroup.getPcIc().size();
			}
			else{
				numberCount = 0;
			}
			if (numberCount > 5) {
				numberCount = 5;
			}
			if (mGroup != null && mGroup.getWgRo() >= 0) {
				return numberCount + 1;
			}
			return numberCount;
		}

		@Override
		public Object getItem(int position) {
			// Items carry no data objects; getView and the click handler work from the position
			// alone.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CircularImageView item = null;
			// A recycled view is reused only if it is a CircularImageView. Otherwise a new one is
			// made with a 1-pixel border that is fully transparent.
			if (convertView != null && convertView instanceof CircularImageView) {
				item = (CircularImageView)convertView;
			}
			else {
				item = new CircularImageView(parent.getContext());
				item.setBorderWidth(1);
				item.setBorderColor(getResources().getColor(R.color.transparent));
				item.setBorderAlpha(0.0f);
			}
			if (item != null){
				int width = parent.getWidth();
				// While the grid has not been laid out its width is 0, so the cell is returned
				// unsized and without an image. Example: width 1080 becomes 1000, giving square
				// cells of 166 px.
				if(width > 0){
					width -= 80;
					int w = width/6;
					
					item.setLayoutParams(new AbsListView.LayoutParams(w, w));
					
					item.setLayoutParams(new AbsListView.LayoutParams(w, w));
					item.setScaleType(ImageView.ScaleType.CENTER_CROP);
					// Positions below numberCount show member icons from getPcIc, and the position
					// equal to numberCount shows the add icon.
					if (position < numberCount) {
						UiHelper.setImage((String)mGroup.getPcIc().get(position), item, null);
					}
					else {
						item.setImageResource(R.drawable.add_qun_number);
					}
				}
			}
			return item;
		}
		
	}

	public void bindGroup(SyWorkGroupVm group) {
		// A null group is ignored, so a failed parse keeps the old data on screen.
		if (group == null) return;
		mGroup = group;
		UiHelper.setImage(mGroup.getIcon(), mIcon, null);
		mTvName.setText(mGroup.getTt());
		mTvRole.setText(getRoleName(mGroup.getWgRo()));
		mTvRole.setBackgroundResource(getRoleBg(mGroup.getWgRo()));
		mTvNumber.setText(mGroup.getPc() + "人");
		// If the join type has no dictionary entry, the row keeps its previous value.
		SyDictVm dict = SyDictVm.findDict(SyConstDict.WorkGroupJoinType, mGroup.getJt());
		if (dict != null) {
			mJoinTypeRow.setValue(dict.getValue());
		}
		// Gv 1 shows the allow-visitors label, and any other value shows the disallow label.
		mOpenRow.setValue(mGroup.getGv() == 1 ? "允许游客访问" : "不允许游客访问");
		mGongGaoRow.setValue(StringUtils.isEmpty(mGroup.getDe()) ? "暂无公告" : mGroup.getDe());
		//刷新群成员
		mAdapter.notifyDataSetChanged();
	}
	
	//刷新群聊信息-begin
	public void refreshGroup(String id) {
		// Without login or network, the refresh indicator is stopped and the current data stays on
		// screen.
		if(!BrokerApplication.checkLoginAndNetwork(false)) {
			mPtrScroll.loadComplete();
			return;
		}
		ApiInputParams params = new ApiInputParams("Id", id);
		OpenApi.getWorkGroupDetail(params, true, new ApiResponseBase() {

			@Override
			public void onResponse(boolean completed, ApiBaseReturn result) {
				// The pull-to-refresh indicator is stopped whatever the outcome. The
				// group is rebound only for status 1 with a parseable group.
				mPtrScroll.loadComplete();
				if (result != null && result.getStatusCode() == 1) {
					SyWorkGroupVm group = (SyWorkGroupVm)result.fromExtend(SyWorkGroupVm.class);
					if (group != null) {
						bindGroup(group);
					}
				}
			}
			
		});
	}
	//刷新群聊信息-end
	
	private String getRoleName(int role){
		// Maps role codes to labels: -1 visitor, 0 member, 1 admin, 2 owner. Any other code falls
		// back to the member label.
		if (role == -1) {
			return "游客";
		}
		else if (role == 0) {
			return "普通成员";
		}
		else if (role == 1) {
			return "管理员";
		}
		else if (role == 2) {
			return "群主";
		}
		return "普通成员";
	}
	/**
	 * The backgrounds follow the same codes as getRoleName, with the same member fallback for
	 * unknown roles.
	 */
	private int getRoleBg(int role){
		if (role == -1) {
			return R.drawable.round_bg4;
		}
		else if (role == 0) {
			return R.drawable.round_bg3;
		}
		else if (role == 1) {
			return R.drawable.round_bg2;
		}
		else if (role == 2) {
			return R.drawable.round_bg1;
		}
		return R.drawable.round_bg3;
	}

	@Override
	public void onClick(View v) {
		// Opens the member list for this group; the avatar grid has its own item listener.
		if (v == mLlNumbers) {
			AddressBookActivity.showQunNumbers(this, mGroup.getId());
		}
		else if (v == mJoinTypeRow.getView()) {
			showJoinTypeDlg();
		}
		else if (v == mOpenRow.getView()) {
			showOpenDlg();
		}
		else if (v == mGongGaoRow.getView()) {
			showGongGaoDlg();
		}
		else if (v == mLlPermission) {
			showPermission();
		}
	}
	
	private void applyNumber(){
		ContactsBookActivity.applyJoinQun(this, mGroup.getId(), REQUEST_CODE_APPLY_NUMBERS);
	}
	private void showJoinTypeDlg(){
		// Only admins (1) and owners (2) can change the join type; for other roles the click does
		// nothing.
		if (mGroup.getWgRo() != 1 && mGroup.getWgRo() != 2) {
			return;
		}
		String title = getString(R.string.qun_join_type);
		ArrayList<String> items = new ArrayList<String>();
		// selected stays -1 when no dictionary key matches the group's Jt, so no item is
		// preselected.
		int selected = -1;
		for(int i = 0;i <SyConstDict.WorkGroupJoinType.size();++i)
		{
			SyDictVm dict = SyConstDict.WorkGroupJoinType.get(i);
			items.add(dict.getValue());
			if (dict.getKey() == mGroup.getJt())
				selected = i;
		}
		UiHelper.showSelectorDlg(mPtrScroll.getView(), title, items, selected, new UiHelper.DlgItemSelectedListener() {
			
			@Override
			public void OnDlgItemSelected(int index, String item) {
				// The index maps back to the same dictionary entry that built the items list, so
				// its key is what gets saved.
				SyDictVm dict = SyConstDict.WorkGroupJoinType.get(index);
				saveSetting(JFIELD, dict.getKey(), dict.getValue());
			}
		});
	}
	private void showOpenDlg(){
		if (mGroup.getWgRo() != 1 && mGroup.getWgRo() != 2) {
			return;
		}
		String title = getString(R.string.qun_open);
		ArrayList<String> items = new ArrayList<String>();
		items.add("不允许游客访问");
		items.add("允许游客访问");
		// The item order matches the Gv values (index 0 disallow, index 1 allow), so saveSetting
		// sends the chosen index directly as Gv.
		int selected = mGroup.getGv() == 1 ? 1 : 0;
		UiHelper.showSelectorDlg(mPtrScroll.getView(), title, items, selected, new UiHelper.DlgItemSelectedListener() {
			
			@Override
			public void OnDlgItemSelected(int index, String item) {
				saveSetting(GFIELD, index, item);
			}
		});
	}
	private void showGongGaoDlg(){
		// Admins and owners get an editable five-line field holding the current announcement.
		// Other roles only see a read-only dialog, and only when an announcement exists.
		if (mGroup.getWgRo() == 1 || mGroup.getWgRo() == 2) {
			final EditText edt = new EditText(this);
			edt.setBackgroundResource(R.color.transparent);
			edt.setText(mGroup.getDe());
			edt.setTextColor(getResources().getColor(R.color.content_text_color));
			edt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			edt.setGravity(Gravity.TOP);
			edt.setLines(5);
			int w = LocalDisplay.dp2px(10);
			edt.setPadding(w, w, w, w);
			new SyMessageDialog(this)
				.setTitleText(getString(R.string.qun_gonggao))
				.setCustomView(edt)
				.setPositiveButton("保存", new SyMessageDialog.OnClickListener() {
					@Override
					public void onClick(SyMessageDialog dlg) {
						// The key argument is not used for the announcement; only the edited text
						// matters.
						saveSetting(DFIELD, 0, edt.getText().toString());
					}
				})
				.setNegativeButton("取消", null).show();
		}
		else {
			if(!StringUtils.isEmpty(mGroup.getDe())){
				SyDialogHelper.showInfoDlg(this, getString(R.string.qun_gonggao), mGroup.getDe(), "关闭");
			}
		}
	}
	private void showPermission(){
		QunPermissionActivity.show(this, mGroup.getId());
	}
	/**
	 * These selectors tell saveSetting which field changed and which row to update after success.
	 */
	private static final int JFIELD = 0;
	private static final int GFIELD = 1;
	private static final int DFIELD = 2;
	/**
	 * The request always carries Id, Jt and Gv, and De is added only for the announcement.
	 */
	private void saveSetting(final int field, final int key, final String value){
		if(!BrokerApplication.checkLoginAndNetwork(true))
			return;
		// The loading dialog is dismissed first thing in the response callback, whatever the
		// outcome.
		final SyMessageDialog dlg = SyDialogHelper.showLoadingDlg(this, "正在提交设置");
		ApiInputParams params = new ApiInputParams("Id", mGroup.getId());
		// The untouched field is sent with its current value. Example: choosing allow visitors
		// sends Jt equal to mGroup's Jt and Gv 1.
		if (field == JFIELD) {//加入方式	
			params.put("Jt", key);
			params.put("Gv", mGroup.getGv());
		}
		else if (field == GFIELD) {//游客开放
			params.put("Jt", mGroup.getJt());
			params.put("Gv", key);
		}
		else if (field == DFIELD) {//群公告
			params.put("Jt", mGroup.getJt());
			params.put("Gv", mGroup.getGv());
			params.put("De", value);
		}
		OpenApi.saveWorkGroup(params, new ApiResponseBase() {
			
			@Override
			public void onResponse(boolean completed, ApiBaseReturn result) {
				dlg.dismiss();
				String msg = "保存失败";
				// mGroup and the matching row change only after a status-1 reply, so a failed save
				// leaves the screen showing the old value.
				if (result != null && result.getStatusCode() == 1) {
					msg = "保存成功";
					SyDialogHelper.showSuccessDlg(QunSettingActivity.this, msg, null, "确定");
					if (field == JFIELD) {
						mGroup.setJt(key);
						mJoinTypeRow.setValue(value);
					}
					else if (field == GFIELD) {
						mGroup.setGv(key);
						mOpenRow.setValue(value);
					}
					else if (field == DFIELD) {
						mGroup.setDe(value);
						mGongGaoRow.setValue(value);
					}
				}
				else{
					// The server's title is shown when present; otherwise the generic failure text
					// is used.
					msg = result != null && !StringUtils.isEmpty(result.getTitle()) ? result.getTitle() : msg;
					SyDialogHelper.showErrorDlg(QunSettingActivity.this, msg, null, "确定");
				}
			}
		});
	}
}
