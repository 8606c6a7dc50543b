package com.dalbevex.broker.ui.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ScrollView;
import com.dalbevex.api.bean.SyCommonDictVm;
import com.dalbevex.api.bean.SyConstDict;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.api.bean.SyForSaleRentDemandData;
import com.dalbevex.api.bean.SyPermissionDemandInt;
import com.dalbevex.api.bean.SyServiceCustomerVm;
import com.dalbevex.broker.bean.PhotoOperation;
import com.dalbevex.broker.config.BrokerConfig;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FangYuanRegistActivity extends BaseBackActivity
        implements HousePhotoOperationView.HousePhotoOperationListener {
    /**
     * This is left at the default 0, so new is 0 and modify is 1.
     */
    private static int ACTION_NEW;
    private static int ACTION_MODIFY = 1;

    private ScrollView mSvContent;
    private SlidButton mBtnNotRegistCustomer;

    private int category;
    private boolean isshow;
    // 控件
    //房源部分
    private EditText edtDanYuanOffice, edtHaoOffice, edtLouOffice,
            edtLouLin, edtPuHao;// 门牌号，室号
    private EditText edtFang, edtTing, edtWei, edtYangTai;// 1 房 1厅 1卫 1阳台
    private EditText edtMianJi, edtZuJin, edtWuGuangFei;
    private CleanableEditText edtDanJia, edtZongJia;
    private EditText edtFangYuanNote, edtXuQiuMiaoShu, edtGuangGaoYu;
    private EditText edtXiaoQu, edtJieQu; //小区，街区
    private EditText edt_ceng_chewei,edt_road_chewei,edt_zhi,edt_hao_chewei,edt_haochewei; //车位
    private EditText spDong,edtLou,edtHao;  //动，室 号车位地址
    //商铺
    private EditText edtDepth,edtWidth,edtHeight,edtLayers;

    private SaleRentCommitTask commitTask;
    private int mAction;
    private String mXiaoQuId;

    // 真实房源 物业属性
    private SyDictVm mWuYeType = CommonDict.getInstance()
            .getCommonDict(SyCommonDictVm.KEY_ZHU_ZAI_TYPE).get(0);
    private SyDictVm mKeTingChaoXiang = CommonDict.getInstance()
            .getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS).get(1);
    private SyDictVm mWoShiChaoXiang = CommonDict.getInstance()
            .getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS).get(1);
    private SyDictVm mDianTi = CommonDict.getInstance()
            .getCommonDict(SyCommonDictVm.KEY_LIFT).get(1);
    private SyDictVm mDanCenHuShu = CommonDict.getInstance()
            .getCommonDict(SyCommonDictVm.KEY_FAMILY).get(1);
    private SyDictVm mYeZhuShuiFei = CommonDict.getInstance()
            .getCommonDict(SyCommonDictVm.KEY_TAXES).get(1);
    private SyDictVm mShuiFeiChengDan = CommonDict.getInstance()
            .getCommonDict(SyCommonDictVm.KEY_TAX_PAY_MODE).get(1);
    private SyDictVm mFuKuanFangShi = CommonDict.getInstance()
            .getCommonDict(SyCommonDictVm.KEY_PAYMENT_TERMS).get(1);
    private SyDictVm mZhuanXiu = CommonDict.getInstance()
            .getCommonDict(SyCommonDictVm.KEY_FITMENT).get(0);

    // 真实房源 价格信息
    private SyDictVm mKanFang = CommonDict.getInstance()
            .getCommonDict(SyCommonDictVm.KEY_KAN_FAN).get(0);
    private SyDictVm mZhuangTai = SyConstDict.DemandStatusForSale.get(1);

    // 商铺物业属性
    private SyDictVm mPuWei = CommonDict.getInstance()
            .getCommonDict(SyCommonDictVm.KEY_SHOP_TYPE).get(0);

    // 公共属性
    protected SyDictVm mYajinType = new SyDictVm(0, "面议");
    protected SyDictVm mAddressType = new SyDictVm(0, "产权地址");

    //求租加的信息
    private List<Integer> mJiaJu = new ArrayList<Integer>();
    private List<Integer> mJiaDian = new ArrayList<Integer>();
    private List<Integer> mHangYe = new ArrayList<Integer>();
    private SyDictVm mXingBie = SyConstDict.SexDemand.get(0);
    private SyDictVm mGongZuo = SyConstDict.WorkDemand.get(0);
    private SyDictVm mNianling = CommonDict.getInstance()
            .getCommonDict(SyCommonDictVm.KEY_AGE_LIMIT).get(0);
    
    /**
     * When this is true, the rent branch of getDemandInfo also sends tenant sex, age and work
     * requirements.
     */
    private boolean mChuZuFangShi=false;

    // 客户信息
    private List<CustomerInfoView> customerViewList = new ArrayList<CustomerInfoView>();
    private void publish() {
        if (!checkDemandInfo())
            return;
        // The regist flag must be set before getCustomerInfo, because that method decides between
        // the public customer and the entered customers by reading isRegist.
        if (mAction == ACTION_NEW) {
            commitTask.setRegist(true);
        } else if (mAction == ACTION_MODIFY) {
            commitTask.setRegist(false);
        }
        getCustomerInfo();

        // Phone checks run only when isshow is false, and only on the first customer view.
        if (!isshow) {
            if(customerViewList != null && customerViewList.size() > 0){
                String tel = customerViewList.get(0).getmEdtTel1().getText().toString();
                // Phone 1 is validated even when it is empty, so an empty first phone is rejected
                // unless istrueTelPhoneNum accepts it. Phones 2 and 3 are optional and are checked
                // only when filled in.
                if (tel != null && !StringUtils.istrueTelPhoneNum(tel)) {
                    SyDialogHelper.showWarningDlg(FangYuanRegistActivity.this,
                            "请输入正确客户电话1",
                            null, "知道了");
                    mSvContent.smoothScrollTo(0, 0);
                    return;
                }
                tel = customerViewList.get(0).getmEdtTel2().getText().toString();
                if (!StringUtils.isEmpty(tel) && !StringUtils.istrueTelPhoneNum(tel)) {
                    SyDialogHelper.showWarningDlg(FangYuanRegistActivity.this,
                            "请输入正确客户电话2",
                            null, "知道了");
                    mSvContent.smoothScrollTo(0, 0);
                    return;
                }
                tel = customerViewList.get(0).getmEdtTel3().getText().toString();
                if (!StringUtils.isEmpty(tel) && !StringUtils.istrueTelPhoneNum(tel)) {
                    SyDialogHelper.showWarningDlg(FangYuanRegistActivity.this,
                            "请输入正确客户电话3",
                            null, "知道了");
                    mSvContent.smoothScrollTo(0, 0);
                    return;
                }
            }
        }
        // The demand is filled only after every validation has passed, so a rejected attempt
        // leaves the task's demand data untouched.
        getDemandInfo();
        commitTask.setFileToken(BrokerConfig.getInstance().getLastBroker()
                .getFileToken());
        commitTask.setPhotoOperationList(getPhotoOperationList());
        SaleRentCommitTask.doBackground(commitTask);
        // The activity closes as soon as the task is handed to the background. Any result has to
        // be reported by the task itself, not by this screen.
        FangYuanRegistActivity.this.finish();
    }

    private boolean checkDemandChangeInfo() {
        int edit = 0;
        String note = "该客户已通过示例平台审核的真房源，如果";
        getCustomerInfo();
        SyForSaleRentDemandData demand = commitTask.getDemandData();
        int propertyCategory = ConstDefine.propertyCategoryOfDemand(
                commitTask.getDemandCategory());
        setPermissionValue(demand.getPn(), edtXiaoQu.getText().toString());
        {// 检查物业信息中的中是否有变化
            if (mWuYeType.getKey() != demand.getPt().getV().intValue()
                    || mXiaoQuId != demand.getHid()
                    || !demand.getPn().getV().equals(edtXiaoQu.getText().toString())) {
                edit = 1;
            }
        }
        if (propertyCategory == 1 || propertyCategory == 3) {// 住宅
            if (mWuYeType.getKey() == 110) {
            	if(mAddressType.getKey()==0){
            		String floor = edt_ceng_chewei.getText().toString();
                    if (mAddressType.getKey() != demand.getAddressType().intValue()
                            || !demand.getRoad().equals(edt_road_chewei.getText().toString())
                            || demand.getFc().getV() != 
                            StringUtils.strToInt(floor)
                            || !demand.getNr().getV().equals(edt_haochewei.getText().toString())
                            || !demand.getNh().getV().equals(edt_hao_chewei.getText().toString()))
                        edit = 1;
            	}else{
            		String floor = edt_ceng_chewei.getText().toString();
                    if (mAddressType.getKey() != demand.getAddressType().intValue()
                            || !demand.getRoad().equals(edt_road_chewei.getText().toString())
                            || demand.getFc().getV() != 
                            StringUtils.strToInt(floor)
                            || !demand.getNr().getV().equals(edt_haochewei.getText().toString()))
                        edit = 1;
            	}
               
            } else if (mAddressType.getKey() == 0) {
                String haoOffice = edtHaoOffice.getText().toString();
                if (mAddressType.getKey() != demand.getAddressType().intValue()
                        || !demand.getRoad().equals(edtDanYuanOffice.getText().toString())
                        || !demand.getNr().getV().equals(edtHaoOffice.getText().toString())
                        || !demand.getNh().getV().equals(edtLouOffice.getText().toString()))
                    edit = 1;
            } else {
                if (mAddressType.getKey() != demand.getAddressType().intValue()
                        || !demand.getNh().getV().equals(spDong.getText().toString())
                        || !demand.getUh().getV().equals(edtLou.getText().toString())
                        || !demand.getNr().getV().equals(edtHao.getText().toString()))
                    edit = 1;
            }
        } else if (propertyCategory == 2) {// 商铺
            if (!demand.getNr().getV().equals(edtPuHao.getText().toString())
                    || !demand.getNh().getV()
                    .equals(edtJieQu.getText().toString()))
                edit = 1;
        }
        List<PhotoOperation> PhotoOperationList = getPhotoOperationList();
        if (PhotoOperationList != null) {
            for (int i = 0; i < PhotoOperationList.size(); i++) {
                PhotoOperationList.get(i).getOperation();
            }
        }
        if (edit == 1) {
            note += "修改房源地址,";
        }
        if (commitTask.needSaveCustomerInfo()) {
            note += "修改真房源的客人电话的信息,";
        }
        // The confirmation dialog appears only when the address changed or customer phone info
        // must be saved. The note text builds up one clause for each reason before the fixed
        // ending.
        if (edit != 1 && commitTask.needSaveCustomerInfo() == false){
            publish();
        }
        else {
            SyMessageDialog dialog = new SyMessageDialog(
                    FangYuanRegistActivity.this, 1);
            dialog.setTitleText(note + "会扣除对应的盟币，并重新提交审核！").setPositiveButton("确定",
                    new SyMessageDialog.OnClickListener() {
                        @Override
                        public void onClick(SyMessageDialog dialog) {
                            // The key-info-changed flag is set only when the user confirms. The
                            // direct publish path leaves it as it was.
                            commitTask.getDemandData().setKeyInfoIsChanged(true);
                            publish();
                        }
                    });
            // Cancelling does nothing. The user stays on the form with the data already gathered
            // by getCustomerInfo.
            dialog.setNegativeButton("取消", new SyMessageDialog.OnClickListener() {
                @Override
                public void onClick(SyMessageDialog dialog) {
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            dialog.show();
        }

        // This always returns false. Publishing happens either directly here, when nothing key has
        // changed, or later from the dialog's confirm button.
        return false;
    }

    private void getCustomerInfo() {
        // The public customer id is used in two cases: a new registration with the "not registered
        // customer" switch on, or a modification that still has an empty customer. In every other
        // case the entered customers are copied into the task.
        if ((commitTask.isRegist() && mBtnNotRegistCustomer.isChecked()) ||
                !commitTask.isRegist() && hasNullCustomer()) {
            //设置为公客
            commitTask.setCustomerId("be3b0d18-f385-4c80-a9f6-0bd0c29aac2f");
        } else {
            List<SyServiceCustomerVm> customerList = commitTask.getCustomerList();
            if (customerList == null) {
                customerList = new ArrayList<SyServiceCustomerVm>();
                commitTask.setCustomerList(customerList);
            }
            // The list is cleared and refilled on each call, so calling this from both
            // checkDemandChangeInfo and publish does not duplicate customers.
            customerList.clear();
            if (customerViewList != null && customerViewList.size() > 0) {
                for (CustomerInfoView view : customerViewList) {
                    customerList.add(view.getCustomerInfo());
                }
            }
        }
    }

    private void getDemandInfo() {
        SyForSaleRentDemandData demand = commitTask.getDemandData();
        // A new registration always gets status 1 and change status 1. A modification keeps the
        // chosen status mZhuangTai and gets change status 2.
        if (commitTask.isRegist()) {
            //设置状态 未审核 1 待审核 2
            setPermissionValue(demand.getSt(), 1);
            demand.setChangeStatus(1);
        } else {
            setPermissionValue(demand.getSt(), mZhuangTai.getKey());
            demand.setChangeStatus(2);
        }
        int propertyCategory = ConstDefine.propertyCategoryOfDemand(
                commitTask.getDemandCategory());
        demand.setPc(propertyCategory);

        setPermissionValue(demand.getPt(), mWuYeType.getKey()); //物业类型
        demand.setHid(mXiaoQuId);
        setPermissionValue(demand.getPn(), edtXiaoQu.getText().toString());
        if (propertyCategory == 1 || propertyCategory == 3) {// 住宅
            // The 110 property type reads the 车位 fields instead of the office or building fields.
            if (mWuYeType.getKey() == 110) {
            	 if(mAddressType.getKey()==0){
            		 demand.setAddressType(mAddressType.getKey());
            		 demand.setRoad(edt_road_chewei.getText().toString());
            		 // With address type 0 the number field comes from the input. For the other
            		 // address type it is fixed to "/". Uh is always "0" in this branch.
            		 setPermissionValue(demand.getNh(), edt_hao_chewei.getText().toString());
            		 setPermissionValue(demand.getUh(), "0");
            		 String floor = edt_ceng_chewei.getText().toString();
                     setPermissionValue(demand.getFc(), StringUtils.strToInt(floor));
                     setPermissionValue(demand.getNr(), edt_haochewei.getText().toString());
            	 }
            	 else {
            		 String floor = edt_ceng_chewei.getText().toString();
            		 demand.setAddressType(mAddressType.getKey());
             		 demand.setRoad(edt_road_chewei.getText().toString());
                     // The "/" stands in for the building number, which the non-property-right
                     // address layout does not collect.
                     setPermissionValue(demand.getNh(), "/");
                     setPermissionValue(demand.getUh(), "0");
                     setPermissionValue(demand.getFc(), StringUtils.strToInt(floor));
                     setPermissionValue(demand.getNr(), edt_haochewei.getText().toString());
            	 }
            } else if (mAddressType.getKey() == 0) {
                // With address type 0 the floor is derived from the room number in edtHaoOffice,
                // not taken from a separate field.
                demand.setAddressType(mAddressType.getKey());
                demand.setRoad(edtDanYuanOffice.getText().toString());
                setPermissionValue(demand.getNh(), edtLouOffice.getText().toString());
                setPermissionValue(demand.getUh(), "0");
                String floor = edtHaoOffice.getText().toString();
                if (StringUtils.isOnlyNumber(floor)) {
                	// A value that passes isOnlyNumber has its last two characters dropped to get
                	// the floor. For example, room "1203" gives floor 12, and "805" gives floor 8.
                	// The full text is still stored as the room number below.
                	setPermissionValue(demand.getFc(), StringUtils.strToInt(floor.substring(0, floor.length() - 2)));    //设置为楼层
                } else {
                	// Otherwise every non-digit is stripped and the rest is read as the floor. For
                	// example, "12A03" gives 1203, not 12, and text with no digits gives an empty
                	// string to strToInt.
                	String f="";
                	for (int i=0;i<floor.length();i++){
                	    if (floor.charAt(i)<='9' && floor.charAt(i)>='0'){
                	    	f=f+floor.charAt(i);
                	    }
                	}
                	setPermissionValue(demand.getFc(), StringUtils.strToInt(f));//设置为楼层
                }
                setPermissionValue(demand.getNr(), edtHaoOffice.getText().toString());
            } else {
            	// The other address type stores the building, unit and room inputs separately, and
            	// no road is set in this branch.
            	demand.setAddressType(mAddressType.getKey());
            	setPermissionValue(demand.getNh(), spDong.getText().toString());	//动
                setPermissionValue(demand.getUh(), edtLou.getText().toString());	//室号
                String floor = edtHao.getText().toString();	//楼层
                if (StringUtils.isOnlyNumber(floor)) {
                	// This uses the same rule as the office branch: "1506" gives floor 15, and the
                	// whole string is kept as the room number.
                	setPermissionValue(demand.getFc(), StringUtils.strToInt(floor.substring(0, floor.length() - 2)));    //设置为楼层
                } else {
                	String f="";
            		for (int i=0;i<floor.length();i++){
                	    if (floor.charAt(i)<='9' && floor.charAt(i)>='0'){
                	    	f=f+floor.charAt(i);
                	    }
                	}
                	setPermissionValue(demand.getFc(), StringUtils.strToInt(f));
                }
                setPermissionValue(demand.getNr(), edtHao.getText().toString());	//室号
            }
        } else if (propertyCategory == 2) {// 商铺
            // Shops store the block name as Nh and the shop number as Nr, and these are the same
            // two fields compared in checkDemandChangeInfo.
            setPermissionValue(demand.getNh(), edtJieQu.getText().toString());
            setPermissionValue(demand.getNr(), edtPuHao.getText().toString());
        }
        
        // The property-right years are written only for category 5.
        if (category == 5) {
        	demand.getPtr().setV(edt_zhi.getText().toString()); //产权年限
        }
        
        
        //设置面积，车位的面积为空
        if(StringUtils.isEmpty(edtMianJi.getText().toString())){
        	// An empty area is sent as 0.0 rather than parsed.
        	setPermissionValue(demand.getAr(), 0.0);    //面积
        }
        else {
        	setPermissionValue(demand.getAr(), StringUtils.strToDouble(edtMianJi.getText().toString()));    //面积
        }
        
        int dealCategory = ConstDefine.dealCategoryOfDemand(
                commitTask.getDemandCategory());
        // A sale sends both the total and unit price plus payment and tax terms. A rent sends only
        // the rent as Pr, along with the deposit type. Any other deal category sets no price.
        if (dealCategory == 0) {// 出售
            setPermissionValue(demand.getTp(), StringUtils.strToDouble(
                    edtZongJia.getText().toString()));
            setPermissionValue(demand.getPr(), StringUtils.strToDouble(
                    edtDanJia.getText().toString()));

            setPermissionValue(demand.getPa(), mFuKuanFangShi.getKey());
            setPermissionValue(demand.getTa(), mShuiFeiChengDan.getKey());
        } else if (dealCategory == 1) {// 出租
            setPermissionValue(demand.getPr(), StringUtils.strToDouble(
                    edtZuJin.getText().toString()));
            demand.setKaution(mYajinType.getKey());
        }
        setPermissionValue(demand.getBm(),
                StringUtils.strToDouble(edtWuGuangFei.getText().toString()));
        // Only a year is entered, so it is turned into January 1st of that year. An empty field
        // gives null.
        setPermissionValue(demand.getBt(),
                dateOfYear(edtLouLin.getText().toString()));
        setPermissionValue(demand.getKf(), mKanFang.getKey());
        if (propertyCategory == 1) {// 住宅
            if (mWuYeType.getKey() == 110) {
                // Rooms, halls, bathrooms and balconies are forced to 0 for the 110 type, and the
                // room-count inputs are ignored.
                setPermissionValue(demand.getNor(), 0);
                setPermissionValue(demand.getNoh(), 0);
                setPermissionValue(demand.getNot(), 0);
                setPermissionValue(demand.getNob(), 0);
            } else {
                setPermissionValue(demand.getNor(), StringUtils.strToInt(
                        edtFang.getText().toString()));
                setPermissionValue(demand.getNoh(), StringUtils.strToInt(
                        edtTing.getText().toString()));
                setPermissionValue(demand.getNot(), StringUtils.strToInt(
                        edtWei.getText().toString()));
                setPermissionValue(demand.getNob(), StringUtils.strToInt(
                        edtYangTai.getText().toString()));
            }
            setPermissionValue(demand.getPo(), mKeTingChaoXiang.getKey());
            setPermissionValue(demand.getMbo(), mWoShiChaoXiang.getKey());
            setPermissionValue(demand.getLi(), mDianTi.getKey());
            setPermissionValue(demand.getNf(), mDanCenHuShu.getKey());
            setPermissionValue(demand.getJo(), mYeZhuShuiFei.getKey());
            setPermissionValue(demand.getFi(), mZhuanXiu.getKey());
            
            // Rental extras are written only when the demand already holds the matching
            // containers. The tenant requirements are the exception: they are created here when
            // missing, but only if mChuZuFangShi is on.
            if (dealCategory == 1) { //出租
            	if(demand.getFu()!=null){
            		demand.getFu().setV(mJiaJu);  //加租的家具
            	}
            	if(demand.getAp()!=null){
            		demand.getAp().setV(mJiaDian);  //加租的加点
            	}
            	if(demand.getSh()!=null){
            		demand.getSh().setV(mChuZuFangShi);  //加租的出租方式
            	}
            	if(mChuZuFangShi){
            		if(demand.getTs()==null){
        				demand.setTs(new SyPermissionDemandInt());
        			}
        			if(demand.getTae()==null){
        				demand.setTae(new SyPermissionDemandInt());
        			}
        			if(demand.getTr()==null){
        				demand.setTr(new SyPermissionDemandInt());
        			}
            		setPermissionValue(demand.getTs(), mXingBie.getKey());
                    setPermissionValue(demand.getTae(), mNianling.getKey());
                    setPermissionValue(demand.getTr(), mGongZuo.getKey());
            	}
            }
        } else if (propertyCategory == 2) {// 商铺
            setPermissionValue(demand.getHe(), edtHeight.getText().toString());
            setPermissionValue(demand.getWi(), edtWidth.getText().toString());
            setPermissionValue(demand.getDe(), edtDepth.getText().toString());
            setPermissionValue(demand.getLa(), edtLayers.getText().toString());
            setPermissionValue(demand.getStp(), mPuWei.getKey());
            // The industry list is attached only when the demand already has a Dt container.
            if(demand.getDt()!=null){
        		demand.getDt().setV(mHangYe);  //加租的行业
        	}
        }
            
        setPermissionValue(demand.getSl(), edtGuangGaoYu.getText().toString());
        demand.setDn(edtFangYuanNote.getText().toString());
        // Line breaks in the description are sent as "<br>" tags.
        String requestDesc = edtXuQiuMiaoShu.getText().toString().replace("\n", "<br>");
        setPermissionValue(demand.getPd(), requestDesc);
    }

    private Date dateOfYear(String year) {
        if (StringUtils.isEmpty(year)) {
            return null;
        } else {
            // For example, "1998" becomes the string "1998-01-01" and is parsed with the pattern
            // yyyy-MM-dd.
            return StringUtils.strToDate(year + "-01-01", "yyyy-MM-dd");
        }
    }
}
