package com.dalbevex.broker.ui.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.bean.SyAutomaticHouseRepository;
import com.dalbevex.api.bean.SyCommonDictVm;
import com.dalbevex.api.bean.SyConstDict;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.bean.PhotoOperation;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.config.CommonDict;
import com.dalbevex.broker.task.SaleRentCommitTask;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.view.HousePhotoOperationView;
import com.dalbevex.broker.ui.view.HousePhotoOperationView.HousePhotoOperationListener;
import com.dalbevex.broker.util.ConstDefine;
import com.dalbevex.broker.util.ImageUtils;
import com.dalbevex.ui.dialog.SyMessageDialog;
import com.qualenia.broker.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FangYuanRegistActivity extends BaseBackActivity
		implements HousePhotoOperationListener {
	private static int ACTION_NEW = 0;
	private static int ACTION_MODIFY = 1;
	private int mAction;
	private SaleRentCommitTask commitTask;

	private boolean IfRealHourse = false;

	private LinearLayout mLlContent;

	private EditText edtXiaoQu;
	private String mXiaoQuId;
	private File hdFile;

	private TextView tvJiaDian;
	private TextView tvJiaJu;
	private TextView tvPuWei;
	private TextView tvHangYe;
	private TextView tvChuZuFangShi;
	private TextView tvZhuanXiu;
	private TextView tvKanFang;
	private TextView tvZhuangTai;

	/**
	 * These defaults index the first dictionary entry at field init, so an empty dictionary throws
	 * before onCreate runs.
	 */
	private SyDictVm mZhuanXiu = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FITMENT).get(0);
	private SyDictVm mKanFang = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_KAN_FAN).get(0);
	/**
	 * The default status is entry 1 of the sale list, not entry 0.
	 */
	private SyDictVm mZhuangTai = SyConstDict.DemandStatusForSale.get(1);
	private SyDictVm mPuWei = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_SHOP_TYPE).get(0);
	private List<Integer> mJiaJu = new ArrayList<>();
	private List<Integer> mJiaDian = new ArrayList<>();
	private List<Integer> mHangYe = new ArrayList<>();
	/**
	 * false means 整租 (whole rent) and true means 合租 (shared rent); the popup and the label both
	 * use this mapping.
	 */
	private boolean mChuZuFangShi = false;

	private PopupWindow mPopupWindow;

	private List<HousePhotoOperationView> photoViewList = new ArrayList<>();
	private boolean isThumb;

	private int takePhotoType;

	private void showZhuanXiuDlg() {
		List<SyDictVm> list = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FITMENT);
		showDialog(getString(R.string.zhuanxiuzhuankuang), list, mZhuanXiu, new OnClickListener() {
			@Override
			public void onClick(View v) {
				mZhuanXiu = (SyDictVm) v.getTag();
				tvZhuanXiu.setText(mZhuanXiu.getValue());
				dismissDialog();
			}
		});
	}

	private void showKanFangDlg() {
		List<SyDictVm> list = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_KAN_FAN);
		showDialog(getString(R.string.kanfang), list, mKanFang, new OnClickListener() {
			@Override
			public void onClick(View v) {
				mKanFang = (SyDictVm) v.getTag();
				tvKanFang.setText(mKanFang.getValue());
				dismissDialog();
			}
		});
	}

	/**
	 * The offered statuses are only those whose keys appear in the demand's stv list; an empty or
	 * null list, or no match, shows nothing.
	 */
	private void showZhuangTaiDlg() {
		List<Integer> stv = commitTask.getDemandData().getStv();

		if (stv == null || stv.size() == 0) {

			return;
		}
		List<SyDictVm> list = new ArrayList<>();
		for (Integer index : stv) {
			SyDictVm dictVm = null;
			if (index == null) {
				continue;
			}
			// 0: sale, 1: rent out, 2: buy, 3: rent in
			switch (ConstDefine.dealCategoryOfDemand(commitTask.getDemandCategory())) {
			case 0:
				dictVm = SyDictVm.findDict(SyConstDict.DemandStatusForSale, index);
				break;
			case 1:
				dictVm = SyDictVm.findDict(SyConstDict.DemandStatusForRent, index);
				break;
			case 2:
				dictVm = SyDictVm.findDict(SyConstDict.DemandStatusToBuy, index);
				break;
			case 3:
				dictVm = SyDictVm.findDict(SyConstDict.DemandStatusToRent, index);
				break;
			}
			if (dictVm != null) {
				list.add(dictVm);
			}
		}
		if (list.size() > 0) {
			showDialog(getString(R.string.zhuangtai), list, mZhuangTai, new OnClickListener() {
				@Override
				public void onClick(View v) {
					mZhuangTai = (SyDictVm) v.getTag();
					tvZhuangTai.setText(mZhuangTai.getValue());
					dismissDialog();

				}
			});
		}
	}

	private void showPuWeiDlg() {
		List<SyDictVm> list = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_SHOP_TYPE);
		showDialog(getString(R.string.shop_weizhi), list, mPuWei, new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPuWei = (SyDictVm) v.getTag();
				tvPuWei.setText(mPuWei.getValue());
				dismissDialog();
			}
		});
	}

	private void showHangYeDlg() {
		List<SyDictVm> list = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_DEALTYPE);
		showDialog(getString(R.string.shiyonghangye), tvHangYe, mHangYe, list);
	}

	private void showJiaJuDlg() {
		List<SyDictVm> list = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FURNITURE);
		showDialog(getString(R.string.jiaju), tvJiaJu, mJiaJu, list);
	}

	private void showJiaDianDlg() {
		List<SyDictVm> list = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_APPLIANCES);
		showDialog(getString(R.string.jiadian), tvJiaDian, mJiaDian, list);
	}

	/**
	 * Built by hand with two fixed rows, so the tick and colour must be kept in line with
	 * mChuZuFangShi in both branches.
	 */
	private void showChuZuFangShiDlg() {
		View rootView = getLayoutInflater().inflate(R.layout.base_dialog, null);
		TextView title = (TextView) rootView.findViewById(R.id.tv_dialog_title);
		LinearLayout bodyHolder = (LinearLayout) rootView.findViewById(R.id.ll_dialog_body_holder);
		rootView.findViewById(R.id.v_blank).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});
		title.setText(R.string.chuzufangshi);

		int padding = LocalDisplay.dp2px(12);
		TextView tv1 = new TextView(this);
		tv1.setText("整租");
		tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv1.setBackgroundResource(R.drawable.bottom_border_bg_selector);
		tv1.setPadding(padding, padding, padding, padding);
		if (mChuZuFangShi == false) {
			tv1.setTextColor(getResources().getColor(R.color.app_red));
			tv1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.tick), null);
		} else {
			tv1.setTextColor(getResources().getColor(R.color.content_text_color));
		}
		tv1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tvChuZuFangShi.setText("整租");
				mChuZuFangShi = false;
				dismissDialog();
				// Runs after the flag is set, so the update sees the new rent mode.
				updatehezhuxuqiu();
			}
		});
		bodyHolder.addView(tv1, -1, -2);

		TextView tv2 = new TextView(this);
		tv2.setText("合租");
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv2.setBackgroundResource(R.drawable.clickable_row_bg_selector);
		tv2.setPadding(padding, padding, padding, padding);
		if (mChuZuFangShi == true) {
			tv2.setTextColor(getResources().getColor(R.color.app_red));
			tv2.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.tick), null);
		} else {
			tv2.setTextColor(getResources().getColor(R.color.content_text_color));
		}
		tv2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tvChuZuFangShi.setText("合租");
				mChuZuFangShi = true;
				dismissDialog();
				updatehezhuxuqiu();
			}
		});
		bodyHolder.addView(tv2, -1, -2);

		hideSoftInputWindow();
		mPopupWindow = new PopupWindow(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// A non-null background lets the outside-touch setting close the popup on older platform
		// versions.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		// Every popup is shown full screen over mLlContent; the v_blank area outside the body
		// closes it.
		mPopupWindow.showAtLocation(mLlContent, 0, 0, 0);
	}

	/**
	 * Single choice: each row carries its dictionary entry as a tag, and the caller's listener
	 * reads it back from the clicked view.
	 */
	private void showDialog(String title, List<SyDictVm> itemList, SyDictVm selectedItem, OnClickListener l) {
		if (itemList == null || itemList.size() == 0) {
			return;
		}
		View rootView = getLayoutInflater().inflate(R.layout.base_dialog, null);
		TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_dialog_title);
		LinearLayout bodyHolder = (LinearLayout) rootView.findViewById(R.id.ll_dialog_body_holder);
		rootView.findViewById(R.id.v_blank).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});
		tvTitle.setText(title);

		int padding = LocalDisplay.dp2px(12);
		for (int i = 0; i < itemList.size(); i++) {
			SyDictVm item = itemList.get(i);
			TextView tv = new TextView(this);
			tv.setTag(item);
			tv.setOnClickListener(l);
			tv.setText(item.getValue());
			// The last row gets a borderless background so the list does not end with a divider.
			if (i == itemList.size() - 1)
				tv.setBackgroundResource(R.drawable.clickable_row_bg_selector);
			else
				tv.setBackgroundResource(R.drawable.bottom_border_bg_selector);
			tv.setPadding(padding, padding, padding, padding);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			// Selection is found by equals, so the preselected entry must compare equal to one in
			// itemList.
			if (item.equals(selectedItem)) {
				tv.setTextColor(getResources().getColor(R.color.app_red));
				tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.tick),
						null);
			} else {
				tv.setTextColor(getResources().getColor(R.color.content_text_color));
			}
			bodyHolder.addView(tv, -1, -2);
		}

		hideSoftInputWindow();
		mPopupWindow = new PopupWindow(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		mPopupWindow.showAtLocation(mLlContent, 0, 0, 0);
	}

	/**
	 * Multi choice: the click listener changes selectedList in place right away, so closing via
	 * v_blank keeps the toggles while the label keeps the old text until OK is pressed.
	 */
	private void showDialog(String title, final TextView tvValue, final List<Integer> selectedList,
			final List<SyDictVm> dicts) {
		if (dicts == null || dicts.size() == 0) {
			return;
		}

		final OnClickListener l = new OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView tv = (TextView) v;
				SyDictVm item = (SyDictVm) v.getTag();
				if (dictIsSelected(item.getKey(), selectedList)) {
					// The cast to Integer makes this remove by value; without it remove(int) would
					// drop the item at that index.
					selectedList.remove((Integer) item.getKey());
					tv.setTextColor(getResources().getColor(R.color.content_text_color));
					tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				} else {
					selectedList.add(item.getKey());
					tv.setTextColor(getResources().getColor(R.color.app_red));
					tv.setCompoundDrawablesWithIntrinsicBounds(null, null,
							getResources().getDrawable(R.drawable.tick), null);
				}
			}
		};
		View rootView = getLayoutInflater().inflate(R.layout.base_dialog, null);
		TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_dialog_title);
		LinearLayout bodyHolder = (LinearLayout) rootView.findViewById(R.id.ll_dialog_body_holder);
		rootView.findViewById(R.id.v_blank).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});

		Button btn = (Button) rootView.findViewById(R.id.btn_ok);
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tvValue.setText(multiDictStr(selectedList, dicts));
				dismissDialog();
			}
		});
		tvTitle.setText(title);

		int padding = LocalDisplay.dp2px(12);
		for (int i = 0; i < dicts.size(); i++) {
			SyDictVm item = dicts.get(i);
			TextView tv = new TextView(this);
			tv.setTag(item);
			tv.setOnClickListener(l);
			tv.setText(item.getValue());
			if (i == dicts.size() - 1)
				tv.setBackgroundResource(R.drawable.clickable_row_bg_selector);
			else
				tv.setBackgroundResource(R.drawable.bottom_border_bg_selector);
			tv.setPadding(padding, padding, padding, padding);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			if (dictIsSelected(item.getKey(), selectedList)) {
				tv.setTextColor(getResources().getColor(R.color.app_red));
				tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.tick),
						null);
			} else {
				tv.setTextColor(getResources().getColor(R.color.content_text_color));
			}
			bodyHolder.addView(tv, -1, -2);
		}

		hideSoftInputWindow();
		mPopupWindow = new PopupWindow(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		mPopupWindow.showAtLocation(mLlContent, 0, 0, 0);
	}

	/**
	 * Each show call replaces mPopupWindow without closing the old one, so this only closes the
	 * latest popup.
	 */
	private void dismissDialog() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	private void hideSoftInputWindow() {
		InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// With no focused view there is no window token, so the keyboard is left alone.
		if (getCurrentFocus() != null) {
			im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 returns from the estate picker; the extras must carry a "Selected" entry,
		// and any other type is ignored so the estate field keeps its old text and id.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			Object obj = data.getExtras().get("Selected");
			if (obj != null && (obj instanceof SyAutomaticHouseRepository)) {
				SyAutomaticHouseRepository rep = (SyAutomaticHouseRepository) obj;
				edtXiaoQu.setText(rep.getPn());
				mXiaoQuId = rep.getId();

				// The buildings list depends on the chosen estate, so it is rebuilt from the
				// picked entry's sub list right after the id changes.
				setDongList(rep.getSub());
			}
		} else if (requestCode == HousePhotoOperationView.REQUEST_CODE_SELECTED_HOUSE_PHOTO
				&& resultCode == RESULT_OK) {
			// The gallery result names which photo type it belongs to; only the first view with
			// that type receives the images, and a wrong cast is swallowed so a bad result leaves
			// every view unchanged.
			Object objList = data.getExtras().get(ImageAddActivity.RESULT_SELECTED_IMAGES);
			int type = data.getIntExtra(ImageAddActivity.EXTRA_CODE, 0);
			if (objList == null)
				return;
			try {
				ArrayList selectedHousePhotos = (ArrayList) objList;
				for (HousePhotoOperationView view : photoViewList) {
					if (view.getPhotoType() == type) {
						view.setAddPhotoList(selectedHousePhotos);
						break;
					}
				}
			} catch (Exception ex) {
			}
		} else if (requestCode == HousePhotoOperationView.REQUEST_CODE_TAKE_PHOTO && resultCode == RESULT_OK) {
			// isThumb, takePhotoType and hdFile come from onTakePhoto, which runs before the
			// camera starts; if that call is skipped, the result is matched to stale state.
			if (isThumb) {
				// In thumbnail mode a returned file path wins; only when no file exists does the
				// code fall back to the small bitmap in the "data" extra.
				Uri uri = data.getData();
				File file = null;
				if (uri != null) {
					file = new File(uri.getPath());
					if (file.exists()) {
						addTakePhotoToView(takePhotoType, file);
						return;
					}
				}
				Bundle extras = data.getExtras();
				Bitmap b = null;
				if (extras != null) {
					b = (Bitmap) extras.get("data");
				}
				if (b != null) {
					try {
						// The name is made unique by the current time in milliseconds, for example
						// "Sy1700000000000.jpg", so two shots in separate milliseconds never share
						// a file.
						String filename = "Sy" + System.currentTimeMillis() + ".jpg";
						hdFile = ImageUtils.saveImage(this, filename, b);
						addTakePhotoToView(takePhotoType, hdFile);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					UiHelper.showToast(this, "拍照失败");
				}
			} else {
				// In full-size mode the camera writes straight into hdFile, so its existence is
				// the only sign the shot worked; the media scan makes it visible to the gallery.
				if (hdFile.exists()) {
					addTakePhotoToView(takePhotoType, hdFile);
					ImageUtils.scanPhoto(this, hdFile.toString());
				} else {
					UiHelper.showToast(this, "拍照失败");
				}
			}
		}
	}

	@Override
	public void onPhotoChangeType(PhotoOperation photoOperation) {
		// Unlike the gallery result, every view with a matching type gets the operation, not just
		// the first one.
		for (HousePhotoOperationView view : photoViewList) {
			if (view.getPhotoType() == photoOperation.getType()) {
				view.addPhotoOperation(photoOperation);
			}
		}
	}

	@Override
	public void onTakePhoto(int photoType, boolean isThumb, File hdFile) {
		takePhotoType = photoType;
		this.isThumb = isThumb;
		this.hdFile = hdFile;
	}

	@Override
	protected void onLeftButtonClick() {
		finish();
	}

	@Override
	protected void onRightButtonClick() {
		// Validation runs before any branch, so a draft is never saved from invalid input either.
		if (!checkDemandInfo()) {
			return;
		}
		if (!BrokerApplication.isLogined()) {
			// 用户未登录
			SyMessageDialog dialog = new SyMessageDialog(this, 1);
			dialog.setTitleText("您当前没有登录，将暂存到草稿箱！");
			dialog.setPositiveButton("确定", null);
			// The draft is saved on dismiss, not on the button, so closing the dialog by any means
			// still stores it.
			dialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					saveDraft();
				}
			});
			dialog.show();
		} else if (!BrokerApplication.isNetworkConnected()) {
			// 网络不可用
			SyMessageDialog dialog = new SyMessageDialog(this, 1);
			dialog.setTitleText("当前网络不可用，将暂存到草稿箱！");
			dialog.setPositiveButton("确定", null);
			dialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					saveDraft();
				}
			});
			dialog.show();
		}else if (IfRealHourse) {
			checkDemandChangeInfo();
		}
		else {
			publish();
		}
	}

	private void saveDraft() {
		// The register flag follows mAction; any value other than the two constants leaves the
		// task's flag as it was.
		if (mAction == ACTION_NEW) {
			commitTask.setRegist(true);
		} else if (mAction == ACTION_MODIFY) {
			commitTask.setRegist(false);
		}
		// Customer and demand fields are copied into the task before the token and photos, and all
		// of it must be set before saveToDraftBox reads it.
		getCustomerInfo();
		getDemandInfo();
		commitTask.setFileToken(BrokerConfig.getInstance().getLastBroker().getFileToken());
		commitTask.setPhotoOperationList(getPhotoOperationList());
		commitTask.saveToDraftBox();
	}

}
