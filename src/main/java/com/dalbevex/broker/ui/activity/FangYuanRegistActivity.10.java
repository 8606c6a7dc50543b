package com.dalbevex.broker.ui.activity;

import android.widget.EditText;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyCheckRepeateResult;
import com.dalbevex.api.bean.SyCommonDictVm;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.api.bean.SyServiceCustomerVm;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.config.CommonDict;
import com.dalbevex.broker.task.SaleRentCommitTask;
import com.dalbevex.broker.ui.view.CustomerInfoView;
import com.dalbevex.broker.ui.view.HousePhotoOperationView;
import com.dalbevex.broker.ui.widget.SlidButton;
import com.dalbevex.broker.util.ConstDefine;
import com.dalbevex.broker.util.StringUtils;
import com.dalbevex.ui.dialog.SyDialogHelper;
import com.dalbevex.ui.dialog.SyMessageDialog;
import com.qualenia.broker.R;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers a property; checks whether it has already been registered,
 * shares it, and shows the related alert dialogs.
 */
public class FangYuanRegistActivity extends BaseBackActivity
		implements HousePhotoOperationView.HousePhotoOperationListener {

	private List<CustomerInfoView> customerViewList = new ArrayList<CustomerInfoView>();// 当为多客户时使用list
	private SaleRentCommitTask commitTask;
	/**
	 * Defaults to the first entry of the residential type dictionary. This throws at construction
	 * if that dictionary is empty.
	 */
	private SyDictVm mWuYeType = (SyDictVm) CommonDict.getInstance().getCommonDict(
			SyCommonDictVm.KEY_ZHU_ZAI_TYPE).get(0);
	protected SyDictVm mAddressType = new SyDictVm(0,
			"产权地址");

	private String mXiaoQuId;

	/**
	 * Checks whether the property is already registered. It validates the estate and the address
	 * fields for the property category and stops at the first missing field with a warning.
	 */
	private void checkRepeat() {
		if (!BrokerApplication.checkLoginAndNetwork(true)) {
			return;
		}
		// A deal category of 0 is sent as a sale. Any other value is sent as not a sale.
		boolean issale = ConstDefine.dealCategoryOfDemand(commitTask
				.getDemandCategory()) == 0;
		int propertyCategory = ConstDefine
				.propertyCategoryOfDemand(commitTask.getDemandCategory());
		ApiInputParams ap = new ApiInputParams("Pc", propertyCategory);
		// A new registration sends either the fixed customer id, when the customer is not being
		// registered, or the phone of each entered customer after checking the name and phone.
		// Otherwise the ids of the existing customers are sent.
		if (commitTask.isRegist()) {
			if (mBtnNotRegistCustomer.isChecked()) {
				ap.put("Cid", "be3b0d18-f385-4c80-a9f6-0bd0c29aac2f");
			} else {
				for (CustomerInfoView item : customerViewList) {
					SyServiceCustomerVm customer = item.getCustomerInfo();
					String name = customer.getName().getV();
					if (StringUtils.isEmpty(name)) {
						this.showAlertDlg("请输入客户姓名");
						return;
					}
					String tel1 = customer.getTel1().getV();
					if (!StringUtils.istruePhoneNum(null, tel1)) {
						this.showAlertDlg("请输入客户电话");
						return;
					}
					ap.put("Tel", tel1);
				}
			}
		} else {
			for (CustomerInfoView item : customerViewList) {
				SyServiceCustomerVm customer = item.getCustomerInfo();
				ap.put(new String("Cid"), customer.getId());
			}
		}

		String nh = null;
		String uh = null;
		String fc = null;
		String nr = null;
		String road = null;
		// The estate id is required before any address field is checked.
		if (StringUtils.isEmpty(mXiaoQuId)) {
			showAlertDlg("请输入物业地址-小区");
			return;
		}
		int addressType = mAddressType.getKey();
		// This default is replaced in every branch of categories 1 and 3 that sends a room or
		// space number.
		nr = edtHaoOffice.getText().toString();

		// Categories 1 and 3 share the same address rules. Category 2 uses block and shop number,
		// and any other category sends no number.
		if (propertyCategory == 1 || propertyCategory == 3) {

			// Key 110 uses the parking-space fields: road, number, floor and space number.
			if (mWuYeType.getKey() == 110) {

				if (mAddressType.getKey() == 0) {
					road = edt_road_chewei.getText().toString();
					if (StringUtils.isEmpty(road)) {
						showAlertDlg("请输入物业地址-路");
						return;
					}
					nh = edt_hao_chewei.getText().toString();
					if (StringUtils.isEmpty(nh)) {
						showAlertDlg("请输入物业地址-号");
						return;
					}
				} else {
					// A non-property-right address has no street number, so "/" is sent in its
					// place.
					nh = "/";
				}

				fc = edt_ceng_chewei.getText().toString();
				if (StringUtils.isEmpty(fc)) {
					showAlertDlg("请输入物业地址-层");
					return;
				}
				nr = edt_haochewei.getText().toString();

				try {
					Integer.valueOf(nr);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				if (StringUtils.isEmpty(nr)) {
					showAlertDlg("请输入物业地址-号车位");
					return;
				}
			} else {

				if (mAddressType.getKey() == 0) {
					road = edtDanYuanOffice.getText().toString();
					if (StringUtils.isEmpty(road)) {
						showAlertDlg("请输入物业地址-路");
						return;
					}
					nh = edtLouOffice.getText().toString();
					if (StringUtils.isEmpty(nh)) {
						showAlertDlg("请输入物业地址-号");
						return;
					}
					// An empty room is reported with this message only when the demand data marks
					// the room as required. Otherwise the length check below reports it.
					if (StringUtils.isEmpty(nr)
							&& commitTask.getDemandData().getNr().getR() == 1) {
						showAlertDlg("请输入物业地址-室,至少三位数");
						return;
					}
					// Rooms need at least three characters so that at least one character is left
					// for the floor once the last two are dropped.
					if (nr.length() < 3) {
						showAlertDlg("物业地址-室,至少三位数");
						return;
					}
					// Floor is the room number minus its last two digits, so "1203" gives floor
					// "12" and "503" gives "5"; the length check above keeps the substring index
					// from going below one.
					fc = nr.substring(0, nr.length() - 2);
					uh = "0";
				} else {
					nh = spDong.getText().toString();
					if (StringUtils.isEmpty(nh)) {
						showAlertDlg("请输入物业地址-号楼");
						return;
					}
					uh = edtLou.getText().toString();
					if (StringUtils.isEmpty(uh)) {
						showAlertDlg("请输入物业地址-梯");
						return;
					}
					nr = edtHao.getText().toString();
					if (StringUtils.isEmpty(nr)) {
						showAlertDlg("请输入物业地址-单元");
						return;
					}
					if (nr.length() < 3) {
						showAlertDlg("物业地址-单元,至少三位数");
						return;
					}
				}

			}

		} else if (propertyCategory == 2) {
			nh = edtJieQu.getText().toString();
			nr = edtPuHao.getText().toString();
			if (StringUtils.isEmpty(edtJieQu.getText().toString())) {
				showAlertDlg("请输入物业地址-街区");
				return;
			}
			if (StringUtils.isEmpty(edtPuHao.getText().toString())) {
				showAlertDlg("请输入物业地址-铺号");
				return;
			}

		} else {
			nr = null;
		}
		// The loading dialog is shown only after every field has passed, so no early return leaves
		// it open. Each response dismisses it first.
		final SyMessageDialog dlg = SyDialogHelper.showLoadingDlg(
				FangYuanRegistActivity.this, "正在检查,请稍候...");
		ap.put("Hid", mXiaoQuId);
		ap.put("Sale", issale);
		ap.put("Nh", nh);
		ap.put("Uh", uh);
		ap.put("Fc", fc);
		ap.put("Nr", nr);
		ap.put("Road", road);
		ap.put("AddressType", addressType);
		ap.put("Pt", mWuYeType.getKey());

		// Status 1 with a parsed result ends here. K 0 means nobody has registered the property, 1
		// shows the server's warning, and 100 offers to share. Any other K shows nothing. A null
		// result or any other status falls through to the error dialog, which uses the server's
		// title when one is given.
		OpenApi.checkHouseRepeat(ap, new ApiResponseBase() {
			@Override
			public void onResponse(boolean ok, ApiBaseReturn abr) {
				dlg.dismiss();
				String errorTitle = "查重失败";
				if (abr != null) {
					if (abr.getStatusCode() == 1) {
						SyCheckRepeateResult cr = abr
								.fromExtend(SyCheckRepeateResult.class);
						if (cr != null) {
							if (cr.getK() == 0) {
								SyDialogHelper.showSuccessDlg(
										FangYuanRegistActivity.this, "该房源还没有人登记!",
										null, "确定");
							} else if (cr.getK() == 1) {
								showAlertDlg(cr.getCt(), cr.getC());
							} else if (cr.getK() == 100) {
								showShareHouseDlg(cr.getCt(), cr.getC());
							}

							return;
						}
					} else if (!StringUtils.isEmpty(abr.getTitle())) {
						errorTitle = abr.getTitle();
					}
				}
				SyDialogHelper.showErrorDlg(FangYuanRegistActivity.this,
						errorTitle, null, "确定");
			}
		});
	}

	/**
	 * Shares an already registered property. Unlike the check, it does no validation. The address
	 * fields are chosen by property category, and only non-empty values are added.
	 */
	private void shareHouse() {
		int propertyCategory = ConstDefine
				.propertyCategoryOfDemand(commitTask.getDemandCategory());
		ApiInputParams ap = new ApiInputParams("Pc", propertyCategory);
		ap.put("Pt", mWuYeType.getKey());
		if (commitTask.isRegist()) {
			if (mBtnNotRegistCustomer.isChecked()) {
				ap.put("Cid", "be3b0d18-f385-4c80-a9f6-0bd0c29aac2f");
			} else {
				for (CustomerInfoView item : customerViewList) {
					SyServiceCustomerVm customer = item.getCustomerInfo();
					ap.put("Name", customer.getName().getV());
					ap.put("Tel1", customer.getTel1().getV());
					ap.put("Tel2", customer.getTel2().getV());
					ap.put("Tel3", customer.getTel3().getV());
					ap.put("Gender", customer.getGender().getV());
					ap.put("Address", customer.getAddress().getV());
				}
			}
		} else {
			for (CustomerInfoView item : customerViewList) {
				SyServiceCustomerVm customer = item.getCustomerInfo();
				ap.put(new String("Cid"), customer.getId());
			}
		}
		ap.put("Hid", mXiaoQuId);
		String nh = null;
		String uh = null;
		String fc = null;
		String nr = null;
		if (propertyCategory == 1) {
			nh = spDong.getText().toString();
			uh = edtDanYuan.getText().toString();
			fc = edtLou.getText().toString();
			nr = edtHao.getText().toString();
		} else if (propertyCategory == 3) {
			nh = edtDongOffice.getText().toString();

			nr = edtHaoOffice.getText().toString();

		} else if (propertyCategory == 2) {
			nh = edtJieQu.getText().toString();
			nr = edtPuHao.getText().toString();
		}
		final SyMessageDialog dlg = SyDialogHelper.showLoadingDlg(
				FangYuanRegistActivity.this, "正在共享房源...");
		ap.put("Hid", mXiaoQuId);
		if (!StringUtils.isEmpty(nh)) {
			ap.put("Nh", nh);
		}
		if (!StringUtils.isEmpty(uh)) {
			ap.put("Uh", uh);
		}
		if (!StringUtils.isEmpty(fc)) {
			ap.put("Fc", fc);
		}
		if (!StringUtils.isEmpty(nh)) {
			ap.put("Nr", nr);
		}

		OpenApi.setShareHouse(ap, new ApiResponseBase() {
			@Override
			public void onResponse(boolean ok, ApiBaseReturn abr) {
				dlg.dismiss();
				String errorTitle = "共享房源失败";
				if (abr != null) {
					if (abr.getStatusCode() == 1) {
						SyCheckRepeateResult cr = abr
								.fromExtend(SyCheckRepeateResult.class);
						if (cr != null) {
							// K 0 means the share succeeded and 1 shows the server's message.
							// Other values show nothing.
							if (cr.getK() == 0) {
								SyDialogHelper.showSuccessDlg(
										FangYuanRegistActivity.this, "共享房源成功!",
										null, "确定");
							} else if (cr.getK() == 1) {
								showAlertDlg(cr.getCt(), cr.getC());
							}

							return;
						}
					} else if (!StringUtils.isEmpty(abr.getTitle())) {
						errorTitle = abr.getTitle();
					}
				}
				SyDialogHelper.showErrorDlg(FangYuanRegistActivity.this,
						errorTitle, null, "确定");
			}
		});
	}

	/**
	 * Shows a warning with only a title.
	 */
	private void showAlertDlg(String content) {
		showAlertDlg(content, null);
	}

	private void showAlertDlg(String title, String content) {
		SyDialogHelper.showWarningDlg(FangYuanRegistActivity.this, title,
				content, "知道了");
	}

	/**
	 * Confirmation dialog offered after a check finds the property registered. Choosing "共享"
	 * starts the share, and cancelling does nothing.
	 */
	private void showShareHouseDlg(String title, String content) {
		SyMessageDialog dlg = new SyMessageDialog(FangYuanRegistActivity.this,
				2)
				.setTitleText(title)
				.setMessageText(content)
				.setPositiveButton("共享", new SyMessageDialog.OnClickListener() {
					@Override
					public void onClick(SyMessageDialog dialog) {
						shareHouse();
					}
				}).setNegativeButton("取消", null);
		dlg.show();
	}



	/**
	 * 查重时用的变量
	 */
	private EditText edtJieQu, edtPuHao;
	private EditText edtLouOffice, edtDanYuanOffice, edtHaoOffice,
			edtDongOffice;
	private EditText edtLou, edtDanYuan, edtHao;
	private EditText spDong;
	private EditText edt_ceng_chewei, edt_haochewei, edt_hao_chewei,
			edt_road_chewei;

	private SlidButton mBtnNotRegistCustomer;//不登记客户到客源

	@Override
	protected int getContentResId() {
		return R.layout.content_fangyuan_regist;
	}

	@Override
	protected int getTitlebarResId() {
		return R.layout.titlebar_fangyuan_regist;
	}
}
