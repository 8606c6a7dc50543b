package com.dalbevex.broker.ui.activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.bean.SyAddressConfig;
import com.dalbevex.api.bean.SyAutomaticHouseRepository;
import com.dalbevex.api.bean.SyCityVm;
import com.dalbevex.api.bean.SyCommonDictVm;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.api.bean.SyForSaleRentDemandData;
import com.dalbevex.api.bean.SyServiceCustomerVm;
import com.dalbevex.api.bean.UserAutocompleteVm;
import com.dalbevex.api.bean.UserInfor;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.bean.PhotoOperation;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.config.CityAddressDict;
import com.dalbevex.broker.config.CommonDict;
import com.dalbevex.broker.task.SaleRentCommitTask;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.view.CustomerInfoView;
import com.dalbevex.broker.ui.view.HousePhotoOperationView;
import com.dalbevex.broker.ui.widget.SlidButton;
import com.dalbevex.broker.util.ConstDefine;
import com.dalbevex.broker.util.ImageUtils;
import com.dalbevex.broker.util.StringUtils;
import com.dalbevex.ui.dialog.SyDialogHelper;
import com.dalbevex.ui.dialog.SyMessageDialog;
import com.qualenia.broker.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 出售/出租 录入界面
 *
 */
public class FangYuanRegistActivity2 extends BaseBackActivity implements HousePhotoOperationView.HousePhotoOperationListener {

	boolean Ispublish;

	private boolean IfRealHourse;
	private boolean isshow;

	private EditText edt_UnitNoOfHousing;
	private EditText edt_NoOfHousing;
	private EditText edt_NoOfRoom;
	private EditText edt_Road;
	private TextView tv_address_type;

	private int mAction;

	private static int ACTION_NEW = 0;
	private static int ACTION_MODIFY = 1;

	private EditText edtXiaoQu;
	private String mXiaoQuId;
	private SyCityVm mCity;
	private SyDictVm mWuYeType = (SyDictVm) CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ZHU_ZAI_TYPE).get(0);

	private int takePhotoType;//记录拍照的类型
	private boolean isThumb;//记录拍照是获取缩略图还是高清图
	private File hdFile;//记录高清图片的存储位置

	private LinearLayout mLlContent;
	private ScrollView mSvContent;

	private List<CustomerInfoView> customerViewList = new ArrayList<CustomerInfoView>();
	private List<HousePhotoOperationView> photoViewList = new ArrayList<HousePhotoOperationView>();

	private SaleRentCommitTask commitTask;

	private SyAddressConfig mSyAddressConfig;

	private List<SyAddressConfig> list_DiZhi = new ArrayList<SyAddressConfig>();

	private int last_pc = 1;

	private SlidButton mBtnNotRegistCustomer;

	private PopupWindow mPopupWindow;

	/**
	 * Shows a full-screen popup listing address configs, with the current item in red with a tick.
	 * Nothing is shown for an empty or null list. The last row gets a different background so it
	 * has no bottom border.
	 */
	private void showDialog(String title, List<SyAddressConfig> list, SyAddressConfig curItem, View.OnClickListener listener) {
		if (list == null || list.size() == 0) {
			return;
		}

		View dialogView = this.getLayoutInflater().inflate(R.layout.base_dialog, null);
		TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
		LinearLayout body = (LinearLayout) dialogView.findViewById(R.id.ll_dialog_body_holder);

		dialogView.findViewById(R.id.v_blank).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});

		tvTitle.setText(title);

		int defaultPadding = LocalDisplay.dp2px(12);

		for (int i = 0; i < list.size(); i++) {
			SyAddressConfig item = list.get(i);
			TextView row = new TextView(this);
			row.setTag(item);
			row.setOnClickListener(listener);
			row.setText(item.getN());
			if (i == list.size() - 1) {
				row.setBackgroundResource(R.drawable.clickable_row_bg_selector);
			} else {
				row.setBackgroundResource(R.drawable.bottom_border_bg_selector);
			}
			row.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
			row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

			if (item.equals(curItem)) {
				row.setTextColor(getResources().getColor(R.color.app_red));
				row.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.tick), null);
			} else {
				row.setTextColor(getResources().getColor(R.color.content_text_color));
			}

			body.addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}

		hideSoftInputWindow();

		mPopupWindow = new PopupWindow(dialogView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// A non-null background drawable is set so that outside touches can dismiss the popup,
		// which setOutsideTouchable relies on.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

		mPopupWindow.showAtLocation(mLlContent, Gravity.NO_GRAVITY, 0, 0);
	}

	/**
	 * 关闭正在显示的对话框
	 */
	private void dismissDialog() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			// The popup is cleared so a later dismiss does nothing until showDialog creates a new
			// one.
			mPopupWindow = null;
		}
	}

	/**
	 * 隐藏软键盘
	 */
	private void hideSoftInputWindow() {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private String Cid;
	private CityAddressDict cad;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 returns the chosen estate and/or city. The estate and city are applied
		// independently, so either one may be present without the other.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			Object xiaoQu = data.getExtras().get("Selected");
			Object city = data.getExtras().get("City");
			if (xiaoQu != null && xiaoQu instanceof SyAutomaticHouseRepository) {
				SyAutomaticHouseRepository house = (SyAutomaticHouseRepository) xiaoQu;
				edtXiaoQu.setText(house.getPn());
				mXiaoQuId = house.getId();
				setDongList(house.getSub());
			}
			if (city != null && city instanceof SyCityVm) {
				SyCityVm c = (SyCityVm) city;
				// Cid must already be non-null here. Address types are reloaded only when the city
				// actually changes, and the first address type becomes the current one.
				if (!Cid.equals(c.getId())) {
					mCity = c;
					Cid = mCity.getId();
					list_DiZhi.clear();
					List<SyAddressConfig> configs = cad.getAddressConfig(Cid, last_pc);
					if (configs != null && configs.size() > 0) {
						for (SyAddressConfig config : configs) {
							list_DiZhi.add(config);
						}
						if (list_DiZhi.size() > 0) {
							mSyAddressConfig = list_DiZhi.get(0);
						}
						if (mSyAddressConfig != null) {
							tv_address_type.setText(mSyAddressConfig.getN());
							showKongJian(mSyAddressConfig);
						}
					}
				}
			}
		} else if (requestCode == HousePhotoOperationView.REQUEST_CODE_SELECTED_HOUSE_PHOTO && resultCode == RESULT_OK) {
			//选择照片结果返回
			Object object = data.getExtras().get(ImageAddActivity.RESULT_SELECTED_IMAGES);
			// The code from the picker is matched against each view's photo type. Only the first
			// matching view receives the images.
			int code = data.getIntExtra(ImageAddActivity.EXTRA_CODE, 0);
			if (object != null) {
				try {
					ArrayList list = (ArrayList) object;
					for (HousePhotoOperationView view : photoViewList) {
						if (view.getPhotoType() == code) {
							view.setAddPhotoList(list);
							break;
						}
					}
				} catch (Exception e) {
				}
			}
		} else if (requestCode == HousePhotoOperationView.REQUEST_CODE_TAKE_PHOTO && resultCode == RESULT_OK) {
			//拍照获取
			if (isThumb) {//获取缩略图
				Uri url = data.getData();
				if (url != null) {
					File file = new File(url.getPath());
					if (file.exists()) {
						addTakePhotoToView(takePhotoType, file);
						return;
					}
				}
				Bundle bundle = data.getExtras();
				Bitmap bitmap = null;
				if (bundle != null) {
					bitmap = (Bitmap) bundle.get("data");
				}
				if (bitmap != null) {//保存bitmap到文件
					try {
						hdFile = ImageUtils.saveImage(this, "Sy" + String.valueOf(System.currentTimeMillis()) + ".jpg", bitmap);
						addTakePhotoToView(takePhotoType, hdFile);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					UiHelper.showToast(this, "拍照失败");
				}
			} else {//高清图，加到界面并将生成的文件加到相册
				// hdFile comes from onTakePhoto, which must run before the camera returns.
				// Otherwise hdFile is null here.
				if (hdFile.exists()) {

					addTakePhotoToView(takePhotoType, hdFile);

					ImageUtils.scanPhoto(FangYuanRegistActivity2.this, hdFile.toString());
				} else {
					UiHelper.showToast(this, "拍照失败");
				}
			}
		} else if (resultCode == RESULT_FIRST_USER) {
			if (data != null) {
				UserAutocompleteVm KeyUserInfor = (UserAutocompleteVm) data.getSerializableExtra("KeyPersion");
				if (KeyUserInfor != null) {
					keyUserInfor = new UserInfor();
					keyUserInfor.setId(KeyUserInfor.getId());
					keyUserInfor.setName(KeyUserInfor.getName());
					tv_KeyPersion.setText(KeyUserInfor.getName());
				}
			}
		}
	}

	private UserInfor keyUserInfor;

	private TextView tv_KeyPersion;

	@Override
	public void onPhotoChangeType(PhotoOperation photoOperation) {
		//拍照时更改拍照类型
		for (HousePhotoOperationView view : photoViewList) {
			if (view.getPhotoType() == photoOperation.getType()) {
				view.addPhotoOperation(photoOperation);
			}
		}
	}

	/**
	 * 选择面板拍照的回调
	 */
	@Override
	public void onTakePhoto(int typeKey, boolean isThumb, File hdFile) {
		takePhotoType = typeKey;
		this.isThumb = isThumb;
		this.hdFile = hdFile;
	}

	@Override
	protected void onLeftButtonClick() {
		finish();
	}

	/**
	 * 保存,提交
	 */
	@Override
	protected void onRightButtonClick() {
		// The order of checks is: validate the form, then login, then network. Being logged out or
		// offline saves a draft when the notice dialog is dismissed, whichever way it is
		// dismissed.
		if (!checkDemandInfo()) {
			return;
		}
		if (!BrokerApplication.isLogined()) {
			SyMessageDialog dlg = new SyMessageDialog(FangYuanRegistActivity2.this, 1);
			dlg.setTitleText("您当前没有登录，将暂存到草稿箱！").setPositiveButton("确定", null);
			dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					saveDraft();
				}
			});
			dlg.show();
			return;
		}


		if (!BrokerApplication.isNetworkConnected()) {
			SyMessageDialog dlg = new SyMessageDialog(FangYuanRegistActivity2.this, 1);
			dlg.setTitleText("当前网络不可用，将暂存到草稿箱！").setPositiveButton("确定", null);
			dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					saveDraft();
				}
			});
			dlg.show();
			return;
		}
		if (IfRealHourse) {
			// 如果是真房源则弹窗确定是否提交修改
			checkDemandChangeInfo();
		} else {
			if (!Ispublish) {
				publish();
			}

		}
	}

	private void saveDraft() {
		// Decides whether the task registers a new listing or updates an existing one. Any other
		// mAction value leaves the task's previous setting unchanged.
		if (mAction == ACTION_NEW) {
			commitTask.setRegist(true);
		} else if (mAction == ACTION_MODIFY) {
			commitTask.setRegist(false);
		}
		getCustomerInfo();
		getDemandInfo();
		commitTask.setFileToken(BrokerConfig.getInstance().getLastBroker().getFileToken());
		commitTask.setPhotoOperationList(getPhotoOperationList());
		commitTask.saveToDraftBox();
	}

	private void publish() {
		// This repeats the check from onRightButtonClick because the dialog path in
		// checkDemandChangeInfo reaches publish() later, after the user confirms.
		if (!checkDemandInfo()) {
			return;
		}
		if (mAction == ACTION_NEW) {
			commitTask.setRegist(true);
		} else if (mAction == ACTION_MODIFY) {
			commitTask.setRegist(false);
		}
		getCustomerInfo();
		// The phone checks run only when isshow is false, and only against the first customer
		// view. Tel1 is required to be a valid number; tel2 and tel3 may be empty but must be
		// valid if filled in.
		if (!isshow) {
			if (customerViewList != null && customerViewList.size() > 0) {
				CustomerInfoView customerView = customerViewList.get(0);

				String tel1 = customerView.getmEdtTel1().getText().toString();
				if (tel1 != null && !StringUtils.istrueTelPhoneNum(tel1)) {
					SyDialogHelper.showWarningDlg(this, "请输入正确客户电话1", null, "知道了");
					mSvContent.smoothScrollTo(0, 0);
					return;
				}
				String tel2 = customerView.getmEdtTel2().getText().toString();
				if (!StringUtils.isEmpty(tel2) && !StringUtils.istrueTelPhoneNum(tel2)) {
					SyDialogHelper.showWarningDlg(this, "请输入正确客户电话2", null, "知道了");
					mSvContent.smoothScrollTo(0, 0);
					return;
				}
				String tel3 = customerView.getmEdtTel3().getText().toString();
				if (!StringUtils.isEmpty(tel3) && !StringUtils.istrueTelPhoneNum(tel3)) {
					SyDialogHelper.showWarningDlg(this, "请输入正确客户电话3", null, "知道了");
					mSvContent.smoothScrollTo(0, 0);
					return;
				}
			}
		}
		getDemandInfo();
		commitTask.setFileToken(BrokerConfig.getInstance().getLastBroker().getFileToken());
		commitTask.setPhotoOperationList(getPhotoOperationList());

		// Set before the background task starts. onRightButtonClick checks this flag, so a second
		// tap on a listing that is not a real listing does not submit twice.
		Ispublish = true;
		SaleRentCommitTask.doBackground(commitTask);
	}

	@SuppressWarnings("null")
	private boolean checkDemandChangeInfo() {
		String warnText = "该房源客服已审核通过为真房源，如果";
		getCustomerInfo();
		SyForSaleRentDemandData rentData = commitTask.getDemandData();
		int demandCategory = commitTask.getDemandCategory();
		ConstDefine.propertyCategoryOfDemand(demandCategory);
		setPermissionValue(rentData.getPn(), edtXiaoQu.getText().toString());
		boolean addressChange = false;

		// Any of these counts as an address change: a property type differing from the stored one,
		// a different estate id, or a changed estate name. TextUtils.equals treats two nulls as
		// equal, so an entry with no estate on either side is not flagged.
		if ((rentData.getPt() != null && mWuYeType.getKey() != rentData.getPt().getV())
				|| !TextUtils.equals(mXiaoQuId, rentData.getHid())) {
			addressChange = true;
		} else if (rentData.getPn() != null && rentData.getPn().getV() != null && !rentData.getPn().getV().equals(edtXiaoQu.getText().toString())) {
			addressChange = true;
		}

		// Each stored address part is compared only when it is non-null. A field that was null on
		// the stored record never triggers a change, even if the user typed into it.
		if (mSyAddressConfig != null && rentData != null) {
			if (mSyAddressConfig.getAt() != rentData.getAddressType()) {
				addressChange = true;
			} else if (rentData.getRoad() != null && !rentData.getRoad().equals(edt_Road.getText().toString())) {
				addressChange = true;
			} else if (rentData.getNh() != null && rentData.getNh().getV() != null
					&& !rentData.getNh().getV().equals(edt_NoOfHousing.getText().toString())) {
				addressChange = true;
			} else if (rentData.getUh() != null && rentData.getUh().getV() != null
					&& !rentData.getUh().getV().equals(edt_UnitNoOfHousing.getText().toString())) {
				addressChange = true;
			} else if (rentData.getNr() != null && rentData.getNr().getV() != null
					&& !rentData.getNr().getV().equals(edt_NoOfRoom.getText().toString())) {
				addressChange = true;
			}
		}
		Boolean isNewUddFile = false;
		//是否有增加照片
		List<PhotoOperation> list_photos = getPhotoOperationList();
		if (list_photos != null) {
			for (int i = 0; i < list_photos.size(); i++) {
				PhotoOperation photoOperation = list_photos.get(i);
				// Only an operation with both codes equal to 2 marks the key info as changed. Any
				// other photo operation leaves the flag untouched.
				if (photoOperation.getOperation() == 2 && photoOperation.getSa() == 2) {
					isNewUddFile = true;
				}
			}
		}
		if (isNewUddFile) {
			commitTask.getDemandData().setKeyInfoIsChanged(true);
		}
		if (addressChange) {
			warnText += "修改房源地址,";
		}

		if (commitTask.needSaveCustomerInfo()) {
			warnText += "修改真房源的客人电话的信息,";
		}
		// With no address change and no customer change, this publishes straight away without
		// asking. Otherwise the user must confirm first, because the warning says coins will be
		// deducted and the listing re-reviewed.
		if (!addressChange && !commitTask.needSaveCustomerInfo()) {
			publish();
		} else {
			SyMessageDialog dlg = new SyMessageDialog(FangYuanRegistActivity2.this, 1);
			dlg.setTitleText(warnText + "会扣除对应的盟币，并重新提交审核！请问您是否确认更改？")
					.setPositiveButton("确定", new SyMessageDialog.OnClickListener() {

						@Override
						public void onClick(SyMessageDialog dialog) {
							commitTask.getDemandData().setKeyInfoIsChanged(true);
							publish();
						}
					});
			dlg.setNegativeButton("取消", new SyMessageDialog.OnClickListener() {

				@Override
				public void onClick(SyMessageDialog dialog) {
				}
			});
			dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
				}
			});
			dlg.show();
		}
		// Always returns false. The result is decided asynchronously through the dialog and
		// publish().
		return false;
	}

	private void getCustomerInfo() {
		// Uses a fixed customer id instead of the form's customers in two cases: a new entry with
		// the "not regist customer" switch on, or a modified entry where hasNullCustomer() holds.
		// Otherwise the task's customer list is rebuilt from the customer views.
		if ((commitTask.isRegist() && mBtnNotRegistCustomer.isChecked()) || (!commitTask.isRegist() && hasNullCustomer())) {
			commitTask.setCustomerId("be3b0d18-f385-4c80-a9f6-0bd0c29aac2f");
		} else {
			List<SyServiceCustomerVm> list = commitTask.getCustomerList();
			if (list == null) {
				list = new ArrayList<SyServiceCustomerVm>();
				commitTask.setCustomerList(list);
			}
			// The task's list is cleared before refilling, so calling this more than once
			// (saveDraft, publish and checkDemandChangeInfo all call it) never duplicates
			// customers.
			list.clear();
			if (customerViewList != null && customerViewList.size() > 0) {
				for (CustomerInfoView customerView : customerViewList) {
					SyServiceCustomerVm customer = customerView.getCustomerInfo();
					list.add(customer);
				}
			}
		}
	}

}
