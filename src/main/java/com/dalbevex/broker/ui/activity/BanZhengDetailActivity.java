/*
 * Shows a read-only detail screen for one permit record passed in the launching Intent under
 * "FmPermit". initView copies its text fields into labels, loads its CP photo list into a
 * four-column thumbnail grid and sets the status text from getSta(). For statuses 0 and 1 the
 * right title button reads 编辑, and onRightButtonClick opens BanZhengApplyActivity with the same
 * record. A broadcast receiver is registered in onCreate and removed in onDestroy; it closes this
 * screen when ACTION_BANZHENGAPPLYCHANG_SUCCESS arrives. Tapping a thumbnail opens
 * ImageBrowserActivity on cp at the tapped position.
 */
package com.dalbevex.broker.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.ApiUrl;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.FmDuijieren;
import com.dalbevex.broker.bean.PhotoOperation;
import com.dalbevex.broker.bean.UnCompletePermit;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BanZhengDetailActivity extends BaseBackActivity {
	protected String FmUid;// 对接人ID
	private TextView tv_status;
	private TextView tv_createTime;
	private TextView tv_chanquanren;
	private TextView tv_phone;
	private TextView tv_chanquanzhenghao;
	private TextView tv_address;
	private TextView tv_fmBroker;
	private TextView tv_brokerPhone;
	private TextView tv_company;
	private TextView tv_duijieren;
	private TextView tv_yewumiaoshu;
	
	/**
	 * Filled in the same order as the name list given to setDuiJieRenAdapter, so a dropdown
	 * position also indexes this list.
	 */
	private List<FmDuijieren> duijierenList = new ArrayList<FmDuijieren>();
	/**
	 * One-shot flag read and then cleared by setDuiJieRenAdapter; while true, the dropdown is not
	 * shown for that response.
	 */
	protected boolean isDuiJieRenSetValue;
	protected boolean mDuiJieRenItemSelected;
	protected String mStrDuiJieRen;

	protected PopupWindow mPopupWindow;
	private LinearLayout mLlContent;
	public static int REQUEST_CODE_SELECTED_HOUSE_PHOTO = 101;
	public static int REQUEST_CODE_TAKE_PHOTO = 102;
	private File hdFile;
	List<File> uploadfiles = new ArrayList<File>();
	private List<PhotoOperation> photoOperationList=new ArrayList<PhotoOperation>();
	
	private List<String> cp = new ArrayList<String>();
	private boolean isThumb;
	private String[] photoGuids;
	private int photoType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registBroadcast();
	}
	@Override
	protected void onDestroy() {
		unregistBroadcast();
		super.onDestroy();
	}
	@Override
	protected void onRightButtonClick() {
		// Only statuses 0 (新建) and 1 (已受理) start editing, the same two statuses for which initView
		// labels the right button 编辑.
		if(fmPermit.getSta()==0||fmPermit.getSta()==1){
			Intent intent = new Intent(BanZhengDetailActivity.this, BanZhengApplyActivity.class);
			intent.putExtra("FmPermit", fmPermit);
			startActivity(intent);
		}
	}
	private UnCompletePermit.FmPermit fmPermit;
	@Override
	protected void initView() {
		// When the extra is absent, fmPermit stays null, the block below is skipped and every
		// label keeps its layout text.
		fmPermit = (UnCompletePermit.FmPermit) getIntent().getSerializableExtra("FmPermit");
		
		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_createTime = (TextView) findViewById(R.id.tv_createTime);
		tv_chanquanren = (TextView) findViewById(R.id.tv_chanquanren);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_chanquanzhenghao = (TextView) findViewById(R.id.tv_chanquanzhenghao);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_fmBroker = (TextView) findViewById(R.id.tv_fmBroker);
		tv_brokerPhone = (TextView) findViewById(R.id.tv_brokerPhone);

		tv_company = (TextView) findViewById(R.id.tv_company);
		mLlContent = (LinearLayout) findViewById(R.id.ll_content);
		// 对接人
		tv_duijieren = (TextView) findViewById(R.id.tv_duijieren);
		// 业务描述
		tv_yewumiaoshu = (TextView) findViewById(R.id.edt_Businessdescription);
		
		gv_pics = (GridView) findViewById(R.id.gv_pics);
		gv_pics.setVerticalSpacing(10);
		gv_pics.setHorizontalSpacing(10);
		// Starts at wrap-content height; updateSelectedHight later replaces this with an explicit
		// height computed from the row count.
		gv_pics.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		gv_pics.setBackgroundResource(R.drawable.top_border_bg);
		gv_pics.setPadding(10, 10, 10, 10);
		gv_pics.setSelector(R.color.transparent);
		gv_pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				ImageBrowserActivity.browseImageUrlList(
						BanZhengDetailActivity.this, cp, position, true);
			}
		});
		// The adapter is created while cp is still the empty list, so the grid starts with no
		// cells.
		adapter = new SelectedPhotoAdapter();
		gv_pics.setAdapter(adapter);

		if(fmPermit!=null){
			// Replaces the initial empty list with the record's photo list; the overridden
			// notifyDataSetChanged recounts the entries so the grid picks up the new size.
			cp = fmPermit.getCP();
			adapter.notifyDataSetChanged();
			tv_createTime.setText(fmPermit.getCT()==null ? "" :fmPermit.getCT());
			tv_chanquanren.setText(fmPermit.getPName()==null?"":fmPermit.getPName());
			tv_phone.setText(fmPermit.getPhone()==null?"":fmPermit.getPhone());
			
			tv_chanquanzhenghao.setText(fmPermit.getPNo()==null?"":fmPermit.getPNo());
			tv_address.setText(fmPermit.getPAdd()==null?"":fmPermit.getPAdd());
			tv_fmBroker.setText(fmPermit.getBName()==null?"":fmPermit.getBName());
			
			tv_brokerPhone.setText(fmPermit.getBPhone()==null?"":fmPermit.getBPhone());
			tv_company.setText(fmPermit.getCName()==null?"":fmPermit.getCName());
			tv_duijieren.setText(fmPermit.getFmN()==null?"":fmPermit.getFmN());
			tv_yewumiaoshu.setText(fmPermit.getPD()==null?"":fmPermit.getPD());
			
			// Status 2 shows 已完成 and leaves the right button unlabeled; any other value leaves the
			// status label unchanged.
			if(fmPermit.getSta()==0){
				((Button)mBtnRight).setText("编辑");
				((Button)mBtnRight).setTextColor(getResources().getColor(R.color.white));
				tv_status.setText("新建");
			}else if(fmPermit.getSta()==1){
				((Button)mBtnRight).setText("编辑");
				((Button)mBtnRight).setTextColor(getResources().getColor(R.color.white));
				tv_status.setText("已受理");
			}else if(fmPermit.getSta()==2){
				tv_status.setText("已完成");
			}
		}
	}
	private void updateSelectedHight() {
		// Rounds the photo count up to whole rows of four, e.g. 5 photos gives (5+3)/4 = 2 rows.
		final int row = (adapter.getCount() + 3) / 4;
		gv_pics.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Cell height times rows, plus 10 px vertical spacing between rows, plus 20 px for
				// the top and bottom padding: with mHeight 100 and 2 rows this is 200+10+20 = 230.
				// mHeight is read when the runnable runs 100 ms later, so it holds whatever
				// getView last measured.
				gv_pics.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						adapter.mHeight * row + (row - 1) * 10 + 20));
			}
		}, 100);
	}

	protected void autoCompleteDuijieren(String key) {
		// An empty key sends no query and only hides the dropdown.
		if (StringUtils.isEmpty(key)) {
			edt_duijieren.dismissDropDown();

		} else {
			// Sends the typed text as parameter "q"; the reply's extend data is parsed as an
			// FmDuijieren array.
			OpenApi.getFmNameOrTel(
					new ApiInputParams("q", key), new ApiResponseBase() {

						@Override
						public void onResponse(boolean completed,
								ApiBaseReturn abr) {
							if(abr!=null){
								System.out.println("" + abr.getExtend());
								FmDuijieren[] lists = abr
										.fromExtend(FmDuijieren[].class);
								// Cleared on every response before refilling, so the names and
								// duijierenList always describe the same, latest result.
								duijierenList.clear();
								ArrayList<String> results = new ArrayList<String>();
								if (lists != null) {
									for (FmDuijieren sn : lists) {
										duijierenList.add(sn);
										results.add(sn.getName());
									}
								}
								setDuiJieRenAdapter(results);
							}
						}
					});
		}
	}
	/**
	 * 设置对接人的下拉菜单
	 */
	protected void setDuiJieRenAdapter(final ArrayList<String> names) {
		// View.post runs the adapter swap on the UI thread, whichever thread delivered the
		// response.
		edt_duijieren.post(new Runnable() {
			public void run() {
				ArrayAdapter<String> suggestNames = new ArrayAdapter<String>(
						BanZhengDetailActivity.this,
						R.layout.xiaoqu_autocomplete_item, names);

				edt_duijieren.setAdapter(suggestNames);

				// Right after an item is picked, the new adapter must not reopen the popup.
				// Otherwise it is shown unless the text was set in code.
				if (mDuiJieRenItemSelected) {
					if (edt_duijieren.isPopupShowing()) {
						edt_duijieren.dismissDropDown();
					}
				} else if (!isDuiJieRenSetValue)
					edt_duijieren.showDropDown();

				isDuiJieRenSetValue = false;
			}
		});
	}
	
	private AutoCompleteTextView edt_duijieren;
	private GridView gv_pics;
	private SelectedPhotoAdapter adapter;

	private BroadcastReceiver mReceiver;
	/**
	 * 注册广播
	 */
	private void registBroadcast(){
		mReceiver = new BroadcastReceiver(){

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// Any other action reaching this receiver is ignored.
				if(BrokerBroadcast.ACTION_BANZHENGAPPLYCHANG_SUCCESS.equals(action)){
					finish();
				}
			}
			
		};
		BrokerBroadcast.registBroadcastReceiver(BrokerBroadcast.ACTION_BANZHENGAPPLYCHANG_SUCCESS, 
				mReceiver);
	}
	
	private void unregistBroadcast(){
		// The null check and reset let this run more than once without unregistering the same
		// receiver twice.
		if(mReceiver!=null){
			BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
			mReceiver = null;
		}
	}

	@Override
	protected int getContentResId() {
		return R.layout.content_banzhen_detail;
	}

	@Override
	protected int getTitleResId() {
		return R.string.banzhengfuwuDetail;
	}
	

	private View.OnClickListener deleteClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			PhotoOperation picture = (PhotoOperation) v.getTag();
			// Operation 0 becomes 2; operation 1 is dropped from photoOperationList; operation 3
			// first takes back its getChangeFromType type, then becomes 2. The grid is then
			// redrawn and resized.
			if (picture.getOperation() == 0) {
				picture.setOperation(2);
				
			} else if (picture.getOperation() == 1) {
				
				photoOperationList.remove(picture);
				
			} else if (picture.getOperation() == 3) {
				picture.setType(picture.getChangeFromType());
				picture.setOperation(2);
			}
			adapter.notifyDataSetChanged();
			updateSelectedHight();
		}
	};

	
	private class SelectedPhotoAdapter extends BaseAdapter {

		private int mHeight;
		private int count = 0;

		/**
		 * Counts only non-empty strings in cp, so blank entries add no cell.
		 */
		private void calcCount() {
			count = 0;
			for (String o : cp) {
				if (!StringUtils.isEmpty(o)) {
					count++;
				}
			}
		}

		@Override
		public void notifyDataSetChanged() {
			calcCount();
			super.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A count of zero is recomputed on every call. A nonzero count is cached until
			// notifyDataSetChanged recounts.
			if (count < 1) {
				calcCount();
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			// Indexes cp directly, the same list getView and the click handler in initView use.
			return cp.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PhotoHolder holder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.house_photo_item, null);
				holder = new PhotoHolder();
				holder.ivPhoto = (ImageView) convertView
						.findViewById(R.id.iv_photo);
				holder.ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder.btnDelete = (ImageButton) convertView
						.findViewById(R.id.iv_delete);
				holder.btnChangeType = (ImageButton) convertView
						.findViewById(R.id.iv_change_type);
				convertView.setTag(holder);
			} else {
				holder = (PhotoHolder) convertView.getTag();
			}
			// Four cells and three 10 px gaps must fit inside the 10 px left and right padding,
			// hence minus 50. A 450 px grid gives (450-50)/4 = 100 px square cells. Before layout
			// the width is 0 and the previous size is kept.
			int parentWidth = parent.getWidth();
			if (parentWidth > 0) {
				int width = (parentWidth - 50) / 4;
				// Stored for updateSelectedHight, which sizes the grid from this cell height.
				mHeight = width;
				holder.ivPhoto
						.setLayoutParams(new RelativeLayout.LayoutParams(width,
								width));
			}

			UiHelper.setImage(ApiUrl.getSmallPicUrl(cp.get(position)),
					holder.ivPhoto, null);
			// Hides the delete and change-type buttons and clears their tags and listeners, so
			// every cell, including a recycled one, shows only the image.
			holder.btnDelete.setVisibility(View.GONE);
			holder.btnDelete.setTag(null);
			holder.btnDelete.setOnClickListener(null);
			holder.btnChangeType.setVisibility(View.GONE);
			holder.btnChangeType.setTag(null);
			holder.btnChangeType.setOnClickListener(null);
			return convertView;
		}

		private class PhotoHolder {
			private ImageView ivPhoto;
			private ImageButton btnChangeType;
			private ImageButton btnDelete;

		}
	}

}
