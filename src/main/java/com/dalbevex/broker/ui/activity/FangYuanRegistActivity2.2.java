package com.dalbevex.broker.ui.activity;

import android.app.AlertDialog;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyDemandPhotoRelatedList;
import com.dalbevex.api.bean.SyDemandPhotoRelatedVm;
import com.dalbevex.api.bean.SyServiceCustomerList;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.PhotoOperation;
import com.dalbevex.broker.task.SaleRentCommitTask;
import com.dalbevex.broker.ui.view.HousePhotoOperationView;
import com.dalbevex.ui.dialog.SyMessageDialog;
import java.util.ArrayList;
import java.util.List;

public class FangYuanRegistActivity2 extends BaseBackActivity implements HousePhotoOperationView.HousePhotoOperationListener {

	private static int ACTION_change = 3;

	private String mDemandId;
	private int mAction;
	private SaleRentCommitTask commitTask;

	/**
	 * Loads the customers linked to mDemandId into the commit task, then chains the photo request.
	 */
	private void getRemoteCustomerList() {
		ApiInputParams params = new ApiInputParams();
		params.put("Did", mDemandId);
		OpenApi.getCustomerInfo(params, new ApiResponseBase() {
			@Override
			public void onResponse(boolean caceh, ApiBaseReturn abret) {
				// Only status code 1 counts as success; a null reply or any other code shows the
				// failure dialog.
				if (abret!= null && abret.getStatusCode() == 1) {
					SyServiceCustomerList customerList = abret.fromExtend(SyServiceCustomerList.class);
					commitTask.setCustomerList(customerList);

					// When changing an existing demand, preselect its first customer
					if (FangYuanRegistActivity2.this.mAction == ACTION_change) {
						if (customerList != null && customerList.size() > 0) {
							commitTask.setCustomerId(customerList.get(0).getId());
						}
					}

					// Photos are fetched only after the customer list succeeds, so the two
					// requests run in sequence and either failure ends in the same dialog.
					getRemoteDemandPhotoList();
				} else {
					getRemoteDemandFail();
				}
			}
		});
	}

	private void getRemoteDemandPhotoList() {
		ApiInputParams params = new ApiInputParams();
		params.put("Id", mDemandId);
		OpenApi.getDemandImages(params, new ApiResponseBase() {
			@Override
			public void onResponse(boolean caceh, ApiBaseReturn abret) {
				if (abret!= null && abret.getStatusCode() == 1) {
					SyDemandPhotoRelatedList photoList = abret.fromExtend(SyDemandPhotoRelatedList.class);
					List<PhotoOperation> operationList = new ArrayList<PhotoOperation>();
					// Each server photo becomes one PhotoOperation carrying its id, picture, type
					// and Sa value, in the order the server returned them.
					if (photoList != null && photoList.size() > 0) {
						PhotoOperation photoOp;
						for (SyDemandPhotoRelatedVm photo : photoList) {
							photoOp = new PhotoOperation();
							photoOp.setId(photo.getId());
							photoOp.setPhoto(photo.getPic());
							photoOp.setType(photo.getTy());
							photoOp.setSa(photo.getSa());
							operationList.add(photoOp);
						}
					}
					// An empty list is still set when the demand has no photos, so the commit task
					// never keeps photo operations from an earlier load.
					commitTask.setPhotoOperationList(operationList);
					updateContent();
				} else {
					getRemoteDemandFail();
				}
			}
		});
	}

	/**
	 * Confirming the dialog finishes the activity, since the form cannot continue without the
	 * latest demand data.
	 */
	private void getRemoteDemandFail() {
		SyMessageDialog dialog = new SyMessageDialog(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
		dialog.setTitleText("从服务获取最新需求信息失败，请稍后重试!")
		.setPositiveButton("知道了", new SyMessageDialog.OnClickListener() {

			@Override
			public void onClick(SyMessageDialog dialog) {
				finish();
			}
		}).show();
	}
}
