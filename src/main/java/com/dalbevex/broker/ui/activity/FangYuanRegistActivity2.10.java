package com.dalbevex.broker.ui.activity;

import android.widget.EditText;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyAddressConfig;
import com.dalbevex.api.bean.SyCheckRepeateResult;
import com.dalbevex.api.bean.SyCommonDictVm;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.api.bean.SyServiceCustomerVm;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.config.CityAddressDict;
import com.dalbevex.broker.config.CommonDict;
import com.dalbevex.broker.task.SaleRentCommitTask;
import com.dalbevex.broker.ui.view.CleanableEditText;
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

public class FangYuanRegistActivity2 extends BaseBackActivity
        implements HousePhotoOperationView.HousePhotoOperationListener {

    private String Cid;
    private CityAddressDict cad;
    private SaleRentCommitTask commitTask;
    private EditText edtDepth;
    private EditText edtFang;
    private EditText edtHeight;
    private EditText edtLayers;
    private EditText edtMianJi;
    private EditText edtTing;
    private EditText edtWei;
    private EditText edtWidth;
    private EditText edtWuGuangFei;
    private EditText edtXiaoQu;
    private EditText edtYangTai;
    private CleanableEditText edtZongJia;
    private EditText edtZuJin;
    private EditText edt_Floor;
    private EditText edt_NoOfHousing;
    private EditText edt_NoOfRoom;
    private EditText edt_Road;
    private EditText edt_UnitNoOfHousing;
    private SlidButton mBtnNotRegistCustomer;
    private SyAddressConfig mSyAddressConfig;
    private String mXiaoQuId;

    /**
     * These defaults are read from CommonDict when the activity object is built, so the
     * dictionaries must already be loaded. Index 0 or 1 of each list is the preselected choice,
     * and a list shorter than that throws IndexOutOfBoundsException here.
     */
    private SyDictVm mWuYeType = (SyDictVm) CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ZHU_ZAI_TYPE).get(0);
    private SyDictVm mKeTingChaoXiang = (SyDictVm) CommonDict.getInstance().getCommonDict(SyCommonDictVm
            .KEY_ORIENTATIONS).get(1);
    private SyDictVm mWoShiChaoXiang = (SyDictVm) CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS).get(1);
    private SyDictVm mDianTi = (SyDictVm) CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_LIFT).get(1);
    private SyDictVm mDanCenHuShu = (SyDictVm) CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FAMILY).get(1);
    private SyDictVm mYeZhuShuiFei = (SyDictVm) CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_TAXES).get(1);
    private SyDictVm mShuiFeiChengDan = (SyDictVm) CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_TAX_PAY_MODE).get(1);
    private SyDictVm mFuKuanFangShi = (SyDictVm) CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_PAYMENT_TERMS).get(1);
    private SyDictVm mZhuanXiu = (SyDictVm) CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FITMENT).get(0);
    private SyDictVm mPuWei = (SyDictVm) CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_SHOP_TYPE).get(0);

    /**
     * Multi-select keys. An empty list counts as "nothing chosen" in checkDemandInfo.
     */
    private List<Integer> mJiaJu = new ArrayList<Integer>();
    private List<Integer> mJiaDian = new ArrayList<Integer>();
    private List<Integer> mHangYe = new ArrayList<Integer>();
    /**
     * 存入所有客户的view，在进行提交信息的时候，获取每个view中的Id或者客户的信息
     */
    private List<CustomerInfoView> customerViewList = new ArrayList<CustomerInfoView>();
    /**
     * Passed to getAddressConfig as the property category when looking up the city's address
     * configuration.
     */
    private int last_pc = 1;

    /**
     * Validates the form in a fixed order and stops at the first failure. Each failure shows one
     * warning dialog and returns false, so the user sees only the earliest problem. Most checks
     * apply only when the matching field of the demand data has getR() == 1.
     */
    private boolean checkDemandInfo() {
        // With no address configuration for this city and category, nothing else is checked.
        List<SyAddressConfig> list = cad.getAddressConfig(Cid, last_pc);
        if (list == null || list.size() == 0) {
            showAlertDlg("当前城市没有进行物业地址的配置，请在后台进行配置!");
            return false;
        }

        // Customer views are validated in two cases: when registering with the not-register switch
        // off, or when not registering and hasNullCustomer() is false. Otherwise the customer
        // inputs are skipped.
        if (commitTask.isRegist() && !mBtnNotRegistCustomer.isChecked()
                || !commitTask.isRegist() && !hasNullCustomer()) {
            if (customerViewList != null && customerViewList.size() > 0) {
                for (CustomerInfoView view : customerViewList) {
                    if (!view.checkContent()) {
                        return false;
                    }
                }
            }
        }

        if (mWuYeType == null && commitTask.getDemandData().getPt().getR() == 1) {
            showAlertDlg("请选择物业类型");
            return false;
        }

        if (StringUtils.isEmpty(edtXiaoQu.getText().toString()) && commitTask.getDemandData().getPn().getR() == 1) {
            showAlertDlg("请输入小区");
            return false;
        }
        // Decides which group of checks runs below. Value 1 runs the room, orientation and fitting
        // checks, and value 2 runs the shop checks.
        int userCategory = ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory());
        if (!checkWuYeDiZhi()) {
            return false;
        }

        if (StringUtils.isEmpty(edtMianJi.getText().toString())) {
            showAlertDlg("请输入建筑面积");
            return false;
        }
        // A value that is present but parses to 0 is still rejected, for example "0" or "0.00".
        if (StringUtils.strToDouble(edtMianJi.getText().toString()) == 0) {
            showAlertDlg("建筑面积不能为0");
            return false;
        }

        // Value 0 runs the total price and payment checks, and value 1 runs the rent check.
        // checkRepeat and shareHouse send Sale = true only for 0.
        int userType = ConstDefine.dealCategoryOfDemand(commitTask.getDemandCategory());
        // Total price is required without looking at an R flag, unlike payment mode and tax mode.
        if (userType == 0) {
            if (StringUtils.isEmpty(edtZongJia.getText().toString())) {
                showAlertDlg("请输入总价");
                return false;
            }
            if (StringUtils.strToDouble(edtZongJia.getText().toString()) == 0) {
                showAlertDlg("总价不能为0");
                return false;
            }
            if (mFuKuanFangShi == null && commitTask.getDemandData().getPa().getR() == 1) {
                showAlertDlg("请选择付款方式");
                return false;
            }
            if (mShuiFeiChengDan == null && commitTask.getDemandData().getTa().getR() == 1) {
                showAlertDlg("请选择税费承担方式");
                return false;
            }
        } else if (userType == 1) {
            if (StringUtils.isEmpty(edtZuJin.getText().toString()) && commitTask.getDemandData().getPr().getR() == 1) {
                showAlertDlg("请输入租金");
                return false;
            }
        }

        if (userCategory == 1) {
            // Property type key 110 skips every check in this block.
            if (mWuYeType.getKey() != 110) {
                if (StringUtils.isEmpty(edtFang.getText().toString()) && commitTask.getDemandData().getNor().getR() == 1) {
                    showAlertDlg("请输入户型-房");
                    return false;
                }

                if (StringUtils.isEmpty(edtTing.getText().toString()) && commitTask.getDemandData().getNoh().getR() == 1) {
                    showAlertDlg("请输入户型-厅");
                    return false;
                }

                if (StringUtils.isEmpty(edtWei.getText().toString()) && commitTask.getDemandData().getNot().getR() == 1) {
                    showAlertDlg("请输入户型-卫");
                    return false;
                }

                if (StringUtils.isEmpty(edtYangTai.getText().toString())
                        && commitTask.getDemandData().getNob().getR() == 1) {
                    showAlertDlg("请输入户型-阳台");
                    return false;
                }

                if (mKeTingChaoXiang == null && commitTask.getDemandData().getPo().getR() == 1) {
                    showAlertDlg("请选择客厅朝向");
                    return false;
                }

                if (mWoShiChaoXiang == null && commitTask.getDemandData().getMbo().getR() == 1) {
                    showAlertDlg("请选择卧室朝向");
                    return false;
                }

                if (mDianTi == null && commitTask.getDemandData().getLi().getR() == 1) {
                    showAlertDlg("请选择电梯");
                    return false;
                }

                if (mDanCenHuShu == null && commitTask.getDemandData().getFc().getR() == 1) {
                    showAlertDlg("请选择单层户数");
                    return false;
                }

                // The owner tax check applies only when userType is 0, even inside the category 1
                // block.
                if (userType == 0
                        && mYeZhuShuiFei == null
                        && commitTask.getDemandData().getJo().getR() == 1) {
                    showAlertDlg("请选择业主税费");
                    return false;
                }

                if (mZhuanXiu == null && commitTask.getDemandData().getFi().getR() == 1) {
                    showAlertDlg("请选择装修状况");
                    return false;
                }

                // Furniture and appliance selections are checked only when userType is 1.
                if (userType == 1) {
                    if ((mJiaJu == null || mJiaJu.size() == 0) && commitTask.getDemandData().getFu().getR() == 1) {
                        showAlertDlg("请选择家具");
                        return false;
                    }
                    if ((mJiaDian == null || mJiaDian.size() == 0) && commitTask.getDemandData().getAp().getR() == 1) {
                        showAlertDlg("请选择家电");
                        return false;
                    }
                }
            }

        } else if (userCategory == 2) {
            if (userType == 1
                    && StringUtils.isEmpty(edtWuGuangFei.getText().toString())
                    && commitTask.getDemandData().getHe().getR() == 1) {
                showAlertDlg("请输入物管费");
                return false;
            }
            // Shop height, width, depth and floor count are checked only when userType is 0.
            if (userType == 0) {
                if (StringUtils.isEmpty(edtHeight.getText().toString()) && commitTask.getDemandData().getHe().getR() == 1) {
                    showAlertDlg("请输入铺位-高度");
                    return false;
                }
                if (StringUtils.isEmpty(edtWidth.getText().toString()) && commitTask.getDemandData().getWi().getR() == 1) {
                    showAlertDlg("请输入铺位-宽度");
                    return false;
                }
                if (StringUtils.isEmpty(edtDepth.getText().toString()) && commitTask.getDemandData().getDe().getR() == 1) {
                    showAlertDlg("请输入铺位-深度");
                    return false;
                }
                if (StringUtils.isEmpty(edtLayers.getText().toString()) && commitTask.getDemandData().getLa().getR() == 1) {
                    showAlertDlg("请输入铺位-层");
                    return false;
                }
            }
            if (mPuWei == null && commitTask.getDemandData().getStp().getR() == 1) {
                showAlertDlg("请选择商铺位置");
                return false;
            }
            if ((mHangYe == null || mHangYe.size() == 0) && commitTask.getDemandData().getDt().getR() == 1) {
                showAlertDlg("请选择商铺适用行业");
                return false;
            }
        }

        return true;
    }

    /**
     * Asks the server whether the same property is already registered. Every local check runs
     * before the loading dialog appears, so an early return never leaves a spinner open.
     */
    private void checkRepeat() {
        if (!BrokerApplication.checkLoginAndNetwork(true)) {
            return;
        }

        int userType = ConstDefine.dealCategoryOfDemand(commitTask.getDemandCategory());
        int userCategory = ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory());

        ApiInputParams params = new ApiInputParams("Pc", userCategory);

        // When registering, the customer is either a fixed Cid (switch on) or the phone number
        // from each customer view. Each view must have a name and a phone number that passes
        // istruePhoneNum. Otherwise existing customer ids are sent.
        if (commitTask.isRegist()) {
            if (mBtnNotRegistCustomer.isChecked()) {
                params.put("Cid", "be3b0d18-f385-4c80-a9f6-0bd0c29aac2f");
            } else {
                for (CustomerInfoView view : customerViewList) {
                    SyServiceCustomerVm vm = view.getCustomerInfo();
                    if (StringUtils.isEmpty(vm.getName().getV())) {
                        showAlertDlg("请输入客户姓名");
                        return;
                    }
                    String tel = vm.getTel1().getV();
                    if (!StringUtils.istruePhoneNum(null, tel)) {
                        showAlertDlg("请输入客户电话");
                        return;
                    }
                    params.put("Tel", tel);
                }
            }
        } else {
            for (CustomerInfoView view : customerViewList) {
                SyServiceCustomerVm vm = view.getCustomerInfo();
                params.put(new String("Cid"), vm.getId());
            }
        }

        // The community id is required here even though checkDemandInfo only checks the community
        // text.
        if (StringUtils.isEmpty(mXiaoQuId)) {
            showAlertDlg("请输入物业地址-小区");
            return;
        }

        if (mSyAddressConfig != null) {
            mSyAddressConfig.getAt();
        }
        if (!checkWuYeDiZhi()) {
            return;
        }

        final SyMessageDialog dlg = SyDialogHelper.showLoadingDlg(this, "正在检查,请稍候...");

        // Address parts are sent as typed, including empty strings.
        params.put("Hid", mXiaoQuId);
        params.put("Sale", userType == 0);
        params.put("Nh", edt_NoOfHousing.getText().toString());
        params.put("Uh", edt_UnitNoOfHousing.getText().toString());
        params.put("Fc", edt_Floor.getText().toString());
        params.put("Nr", edt_NoOfRoom.getText().toString());
        params.put("Road", edt_Road.getText().toString());
        // Throws if mWuYeType is null, so a property type must already be set.
        params.put("Pt", mWuYeType.getKey());

        OpenApi.checkHouseRepeat(params, new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                // The loading dialog is dismissed first, on every path.
                dlg.dismiss();

                // Falls back to this title unless a non-1 status carries a non-empty title.
                String errorTitle = "查重失败";
                if (abr != null) {
                    if (abr.getStatusCode() == 1) {
                        SyCheckRepeateResult result = abr.fromExtend(SyCheckRepeateResult.class);
                        if (result != null) {
                            // K 0 means no matching property, K 1 shows the server's message, and
                            // K 100 offers to share. Any other K with a parsed result returns
                            // without showing a dialog.
                            if (result.getK() == 0) {
                                // 返回0表示没有找到相同的房源
                                SyDialogHelper.showSuccessDlg(FangYuanRegistActivity2.this, "该房源还没有人登记!", null, "确定");
                            } else if (result.getK() == 1) {
                                showAlertDlg(result.getCt(), result.getC());
                            } else if (result.getK() == 100) {
                                // 返回100时询问是否共享该房源
                                showShareHouseDlg(result.getCt(), result.getC());
                            }
                            // Only a null response, a non-1 status or an unparsable extend reaches
                            // the error dialog below.
                            return;
                        }
                    } else {
                        if (!StringUtils.isEmpty(abr.getTitle())) {
                            errorTitle = abr.getTitle();
                        }
                    }
                }
                SyDialogHelper.showErrorDlg(FangYuanRegistActivity2.this, errorTitle, null, "确定");
            }
        });
    }

    /**
     * Sends a share request for the property found by checkRepeat. It uses the same customer and
     * address inputs, but sends the full customer record instead of only the phone number.
     */
    private void shareHouse() {
        int userCategory = ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory());
        int userType = ConstDefine.dealCategoryOfDemand(commitTask.getDemandCategory());

        ApiInputParams params = new ApiInputParams("Pc", userCategory);
        params.put("Pt", mWuYeType.getKey());

        // When registering without the switch, every customer field is sent as read from the view,
        // with no name or phone check here.
        if (commitTask.isRegist()) {
            if (mBtnNotRegistCustomer.isChecked()) {
                params.put("Cid", "be3b0d18-f385-4c80-a9f6-0bd0c29aac2f");
            } else {
                for (CustomerInfoView view : customerViewList) {
                    SyServiceCustomerVm vm = view.getCustomerInfo();
                    params.put("Name", vm.getName().getV());
                    params.put("Tel1", vm.getTel1().getV());
                    params.put("Tel2", vm.getTel2().getV());
                    params.put("Tel3", vm.getTel3().getV());
                    params.put("Gender", vm.getGender().getV());
                    params.put("Address", vm.getAddress().getV());
                }
            }
        } else {
            for (CustomerInfoView view : customerViewList) {
                SyServiceCustomerVm vm = view.getCustomerInfo();
                params.put(new String("Cid"), vm.getId());
            }
        }

        params.put("Hid", mXiaoQuId);

        String noOfHousing = edt_NoOfHousing.getText().toString();
        String unitNoOfHousing = edt_UnitNoOfHousing.getText().toString();
        String floor = edt_Floor.getText().toString();
        String noOfRoom = edt_NoOfRoom.getText().toString();
        String road = edt_Road.getText().toString();

        final SyMessageDialog dlg = SyDialogHelper.showLoadingDlg(this, "正在共享房源...");

        params.put("Hid", mXiaoQuId);
        params.put("Sale", userType == 0);
        // Unlike checkRepeat, empty address parts are left out of the request.
        if (!StringUtils.isEmpty(noOfHousing)) {
            params.put("Nh", noOfHousing);
        }
        if (!StringUtils.isEmpty(unitNoOfHousing)) {
            params.put("Uh", unitNoOfHousing);
        }
        if (!StringUtils.isEmpty(floor)) {
            params.put("Fc", floor);
        }
        if (!StringUtils.isEmpty(noOfRoom)) {
            params.put("Nr", noOfRoom);
        }
        if (!StringUtils.isEmpty(road)) {
            params.put("Road", road);
        }

        OpenApi.setShareHouse(params, new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                dlg.dismiss();

                String errorTitle = "共享房源失败";
                if (abr != null) {
                    if (abr.getStatusCode() == 1) {
                        SyCheckRepeateResult result = abr.fromExtend(SyCheckRepeateResult.class);
                        if (result != null) {
                            // On K 0 the activity closes only after the user confirms the success
                            // dialog. K 1 shows the server message and keeps the activity open.
                            if (result.getK() == 0) {
                                // 返回0表示共享成功
                                SyDialogHelper.showSuccessDlg(FangYuanRegistActivity2.this, "共享房源成功!", null, "确定").setPositiveButton("确定", new SyMessageDialog.OnClickListener() {
                                    @Override
                                    public void onClick(SyMessageDialog dialog) {
                                        finish();
                                    }
                                });
                            } else if (result.getK() == 1) {
                                showAlertDlg(result.getCt(), result.getC());
                            }
                            return;
                        }
                    } else {
                        if (!StringUtils.isEmpty(abr.getTitle())) {
                            errorTitle = abr.getTitle();
                        }
                    }
                }
                // Reached for a null response, a non-1 status or an unparsable extend, with the
                // server title if one was given.
                SyDialogHelper.showErrorDlg(FangYuanRegistActivity2.this, errorTitle, null, "确定");
            }
        });
    }

    private void showAlertDlg(String title) {
        showAlertDlg(title, null);
    }

    private void showAlertDlg(String title, String content) {
        SyDialogHelper.showWarningDlg(this, title, content, "知道了");
    }

    /**
     * A blank title becomes the default prompt. Choosing "共享" starts shareHouse, and cancel does
     * nothing.
     */
    private void showShareHouseDlg(String title, String content) {
        if (StringUtils.isEmpty(title)) {
            title = "系统提示";
        }
        SyMessageDialog messageDlg = new SyMessageDialog(this, 2);
        messageDlg.setTitleText(title).setMessageText(content)
                .setPositiveButton("共享", new SyMessageDialog.OnClickListener() {
                    @Override
                    public void onClick(SyMessageDialog dialog) {
                        shareHouse();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Same title fallback. Confirming saves the draft first and then closes the activity, so the
     * save runs before finish.
     */
    private void showSaveToDraftBox(String title, String content) {
        if (StringUtils.isEmpty(title)) {
            title = "系统提示";
        }
        SyMessageDialog messageDlg = new SyMessageDialog(this, 4);
        messageDlg.setTitleText(title).setMessageText(content)
                .setPositiveButton("保存草稿", new SyMessageDialog.OnClickListener() {
                    @Override
                    public void onClick(SyMessageDialog dialog) {
                        commitTask.saveToDraftBox();
                        finish();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    protected int getContentResId() {
        return R.layout.content_fangyuan_regist2;
    }

    @Override
    protected int getTitlebarResId() {
        return R.layout.titlebar_fangyuan_regist;
    }
}
