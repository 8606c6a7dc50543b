/*
 * A screen started for a result by fenpei, which passes the property Id and the recommendation Id
 * as extras. initView reads them and runs an empty search. After that, each text change cancels
 * the previous request and asks for up to 50 matching salesmen, replacing the rows. Tapping a row
 * calls the allot API with that salesman's Id. On status 1 it broadcasts the change, returns the
 * user with RESULT_OK and finishes; otherwise the screen stays open.
 */
package com.dalbevex.broker.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyUserInfo;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.activity.BaseBackActivity;
import com.dalbevex.broker.ui.view.CleanableEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 分配售楼员(对话框样式的界面)：按姓名或电话搜索售楼员，选中后分配给该推荐，
 * 成功返回 RESULT_OK 和 "SyUserInfo"
 */
public class FenPeiShouLouYuanDialog extends BaseBackActivity {

	/**
	 * The request code the calling activity checks in onActivityResult.
	 */
	public static final int REQUEST_CODE_SHOULOUYUAN = 1001;

	private String mHid;
	private String mId;
	private CleanableEditText mEdtSearch;
	private ListView mListView;
	private List<SyUserInfo> mList = new ArrayList<SyUserInfo>();
	/**
	 * Only the latest search callback is kept, so it can be cancelled when a newer search starts
	 * and an older answer cannot overwrite newer results.
	 */
	private ApiResponseBase mLastCb;

	/** hid 楼盘 id，id 推荐(报备) id */
	public static void fenpei(Activity activity, String hid, String id) {
		Intent intent = new Intent(activity, FenPeiShouLouYuanDialog.class);
		intent.putExtra("Hid", hid);
		intent.putExtra("Id", id);
		activity.startActivityForResult(intent, REQUEST_CODE_SHOULOUYUAN);
	}

	/** 分配后刷新私信(与售楼员的会话)未读数 */
	public static void updateUnreadChatNum(SyUserInfo user) {
		BrokerBroadcast.broadcastRefreshSiXin();
	}

	@Override
	protected View getContentView() {
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		mEdtSearch = new CleanableEditText(this);
		mEdtSearch.setHint("输入售楼员姓名或电话");
		mListView = new ListView(this);
		ll.addView(mEdtSearch, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.addView(mListView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		return ll;
	}

	@Override
	protected void initView() {
		mHid = getIntent().getStringExtra("Hid");
		mId = getIntent().getStringExtra("Id");
		setTitle("分配售楼员");
		mBtnRight.setVisibility(View.GONE);
		mEdtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every change searches again. Trimming makes a text of only spaces the same as an
				// empty search.
				search(s.toString().trim());
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// mList and the adapter's rows are built in the same loop, so a list position maps
				// straight to its user.
				allot(mList.get(position));
			}
		});
		// Searches with an empty key so the list is filled before the user types.
		search("");
	}

	private void search(String key) {
		if (mLastCb != null) {
			mLastCb.cancel();
		}
		mLastCb = new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				// A new list is made on every answer, so a failed or empty response empties both
				// mList and the shown rows.
				mList = new ArrayList<SyUserInfo>();
				List<String> names = new ArrayList<String>();
				// Status 1 counts as success here, as in allot, and only then is the extended data
				// parsed as an array of users.
				SyUserInfo[] arr = abr != null && abr.getStatusCode() == 1 ? abr.fromExtend(SyUserInfo[].class) : null;
				if (arr != null) {
					for (SyUserInfo user : arr) {
						mList.add(user);
						names.add(user.getName() + "  " + user.getPhone());
					}
				}
				mListView.setAdapter(new ArrayAdapter<String>(FenPeiShouLouYuanDialog.this,
						android.R.layout.simple_list_item_1, names));
			}
		};
		mLastCb.setToast(false);
		ApiInputParams params = new ApiInputParams("q", key);
		params.put("Hid", mHid);
		// Caps the server's answer at 50 salesmen.
		params.put("max", 50);
		OpenApi.getSalesManNameOrTel(params, mLastCb);
	}

	private void allot(final SyUserInfo user) {
		ApiInputParams params = new ApiInputParams("Id", mId);
		params.put("Hid", mHid);
		params.put("Sid", user.getId());
		OpenApi.getAllotSalesManJson(params, new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				if (abr != null && abr.getStatusCode() == 1) {
					UiHelper.showToast(FenPeiShouLouYuanDialog.this, "分配成功");
					// Broadcast before finishing, so other screens showing this recommendation can
					// refresh.
					BrokerBroadcast.broadcastBaobeiChanged();
					Intent data = new Intent();
					data.putExtra("SyUserInfo", user);
					setResult(RESULT_OK, data);
					finish();
				}
			}
		});
	}
}
