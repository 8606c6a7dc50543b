package com.dalbevex.broker.ui.activity;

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

public class FangYuanRegistActivity extends BaseBackActivity implements HousePhotoOperationView.HousePhotoOperationListener {
    private String mDemandId;
    private SaleRentCommitTask commitTask;

    /**
     * Starts the load chain for mDemandId: customer list, then photo list, then updateContent. A
     * failure at either step stops the chain.
     */
    private void getRemoteCustomerList() {
        ApiInputParams params = new ApiInputParams();
        params.put("Did", mDemandId);
        OpenApi.getCustomerInfo(params, new ApiResponseBase() {
            @Override
            public void onResponse(boolean isCache, ApiBaseReturn apiBaseReturn) {
                // Only status code 1 counts as success; a null reply or any other code goes to the
                // failure dialog.
                if (apiBaseReturn != null && apiBaseReturn.getStatusCode() == 1) {
                    SyServiceCustomerList syServiceCustomerList = apiBaseReturn.fromExtend(SyServiceCustomerList.class);
                    commitTask.setCustomerList(syServiceCustomerList);
                    // Photos are requested only after the customer list is stored, so the two
                    // loads run one after the other and updateContent is reached only when both
                    // succeed.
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
            public void onResponse(boolean isCache, ApiBaseReturn apiBaseReturn) {
                if (apiBaseReturn != null && apiBaseReturn.getStatusCode() == 1) {
                    SyDemandPhotoRelatedList syDemandPhotoRelatedList = apiBaseReturn
                            .fromExtend(SyDemandPhotoRelatedList.class);

                    List<PhotoOperation> photoOperationList = new ArrayList<>();

                    if (syDemandPhotoRelatedList != null && syDemandPhotoRelatedList.size() > 0) {
                        for (SyDemandPhotoRelatedVm item : syDemandPhotoRelatedList) {
                            PhotoOperation photoOperation = new PhotoOperation();
                            photoOperation.setId(item.getId());
                            photoOperation.setPhoto(item.getPic());
                            photoOperation.setType(item.getTy());

                            photoOperationList.add(photoOperation);
                        }
                    }

                    // An empty list is still stored when the server returns no photos or a null
                    // list, so commitTask never holds a stale list from an earlier load.
                    commitTask.setPhotoOperationList(photoOperationList);
                    updateContent();
                } else {
                    getRemoteDemandFail();
                }
            }
        });
    }

    /**
     * Shows a dialog and closes the activity when its button is pressed, so the screen is never
     * left open without its data.
     */
    private void getRemoteDemandFail() {
        new SyMessageDialog(FangYuanRegistActivity.this,
                4).setTitleText("从服务获取最新需求信息失败，请稍后重试!")
                .setPositiveButton("知道了", new SyMessageDialog.OnClickListener() {
                    @Override
                    public void onClick(SyMessageDialog dialog) {
                        finish();
                    }
                }).show();
    }
}
