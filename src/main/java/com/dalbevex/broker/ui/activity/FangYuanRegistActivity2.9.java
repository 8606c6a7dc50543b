package com.dalbevex.broker.ui.activity;
import android.widget.EditText;
import com.dalbevex.api.bean.SyAddressConfig;
import com.dalbevex.api.bean.SyAddressFieldConfig;
import com.dalbevex.api.bean.SyCommonDictVm;
import com.dalbevex.api.bean.SyConstDict;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.api.bean.SyForSaleRentDemandData;
import com.dalbevex.api.bean.SyPermissionDemandInt;
import com.dalbevex.api.bean.UserInfor;
import com.dalbevex.broker.bean.PhotoOperation;
import com.dalbevex.broker.config.CommonDict;
import com.dalbevex.broker.task.SaleRentCommitTask;
import com.dalbevex.broker.ui.view.CleanableEditText;
import com.dalbevex.broker.ui.view.HousePhotoOperationView;
import com.dalbevex.broker.util.ConstDefine;
import com.dalbevex.broker.util.StringUtils;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FangYuanRegistActivity2 extends BaseBackActivity implements HousePhotoOperationView.HousePhotoOperationListener {
	
	/**
	 * True means the rental is a flat share; it controls whether the sharing conditions are
	 * written.
	 */
	private boolean mChuZuFangShi = false; 

	private int category;

	private SaleRentCommitTask commitTask;

	private String mXiaoQuId;

	private EditText edt_zhi;

	private EditText edtMianJi;
	
	private CleanableEditText edtZongJia, edtDanJia;

	private EditText edtZuJin, edtGuangGaoYu;

	private EditText edtFangYuanNote, edtXuQiuMiaoShu, edtWuGuangFei,edtLouLin;

	private SyAddressConfig mSyAddressConfig;
	
	// 物业类型
	private SyDictVm mWuYeType = ((SyDictVm) (CommonDict.getInstance()
			.getCommonDict(SyCommonDictVm.KEY_ZHU_ZAI_TYPE).get(0)));
	
	// 客厅朝向
	private SyDictVm mKeTingChaoXiang = ((SyDictVm) (CommonDict.getInstance()
			.getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS).get(1)));

	// 卧室朝向
	private SyDictVm mWoShiChaoXiang = ((SyDictVm) (CommonDict.getInstance()
			.getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS).get(1)));

	// 电梯
	private SyDictVm mDianTi = ((SyDictVm) (CommonDict.getInstance()
			.getCommonDict(SyCommonDictVm.KEY_LIFT).get(1)));

	// 单/层住户数
	private SyDictVm mDanCenHuShu = ((SyDictVm) (CommonDict.getInstance()
			.getCommonDict(SyCommonDictVm.KEY_FAMILY).get(1)));

	// 物业水费
	private SyDictVm mYeZhuShuiFei = ((SyDictVm) (CommonDict.getInstance()
			.getCommonDict(SyCommonDictVm.KEY_TAXES).get(1)));

	// 水费承担
	private SyDictVm mShuiFeiChengDan = ((SyDictVm) (CommonDict
			.getInstance().getCommonDict(SyCommonDictVm.KEY_TAX_PAY_MODE)
			.get(1)));
	// 付款方式
	private SyDictVm mFuKuanFangShi = ((SyDictVm) (CommonDict.getInstance()
			.getCommonDict(SyCommonDictVm.KEY_PAYMENT_TERMS).get(1)));

	// 状态
	private SyDictVm mZhuangTai = SyConstDict.DemandStatusForSale.get(1);

	// 看房
	private SyDictVm mKanFang = ((SyDictVm) (CommonDict.getInstance()
			.getCommonDict(SyCommonDictVm.KEY_KAN_FAN).get(0)));

	// 装修
	private SyDictVm mZhuanXiu = ((SyDictVm) (CommonDict.getInstance()
			.getCommonDict(SyCommonDictVm.KEY_FITMENT).get(0)));

	// 铺位
	private SyDictVm mPuWei = ((SyDictVm) (CommonDict.getInstance()
			.getCommonDict(SyCommonDictVm.KEY_SHOP_TYPE).get(0)));

	// 押金
	protected SyDictVm mYajinType = new SyDictVm(0,"面议");

	// 行业
	private List<Integer> mHangYe = new ArrayList<Integer>();

	// 性别
	private SyDictVm mXingBie = SyConstDict.SexDemand.get(0);

	// 工作
	private SyDictVm mGongZuo = SyConstDict.WorkDemand.get(0);

	// 年龄
	private SyDictVm mNianling = ((SyDictVm) (CommonDict.getInstance()
			.getCommonDict(SyCommonDictVm.KEY_AGE_LIMIT).get(0)));

	private UserInfor keyUserInfor;

	private EditText edtFang, edtTing, edtWei, edtYangTai, edtXiaoQu;

	// 办公室，仓库，铺位，厂房、其他
	private EditText edtHeight, edtWidth, edtDepth, edtLayers;
	
	private EditText edt_NoOfHousing, edt_UnitNoOfHousing, edt_Floor, edt_NoOfRoom; 

	private EditText edt_Road; 

	// 家具
	private List<Integer> mJiaJu = new ArrayList<Integer>();

	// 家电
	private List<Integer> mJiaDian = new ArrayList<Integer>();

	// 单元/房号的可选值：01-99 及 A-Z
	private String[] danYuanFangHao;

	private List<HousePhotoOperationView> photoViewList = new ArrayList<HousePhotoOperationView>();

	/**
	 * Merges the photo operations of all photo views in list order; views with null or empty lists
	 * add nothing, and the result is never null.
	 */
	private List<PhotoOperation> getPhotoOperationList() {
		List<PhotoOperation> photoOperations = new ArrayList<PhotoOperation>();
		for (HousePhotoOperationView photoView : photoViewList) {
			List<PhotoOperation> temp = photoView.getPhotoOperationList();
			if (temp != null && temp.size() > 0) {
				photoOperations.addAll(temp);
			}
		}
		return photoOperations;
	}
	
	/**
	 * Turns a four-digit year into January 1 of that year; returns null for empty input.
	 */
	private Date dateOfYear(String year){
		if(StringUtils.isEmpty(year)){
			return null;
		}
		
		return StringUtils.strToDate(year + "-01-01", "yyyy-MM-dd");
	}
	
	/**
	 * Copies every form value into the commit task's demand data. The order matters only in that
	 * propertyCategory and dealCategory decide which group of fields is written; fields outside
	 * the active groups keep whatever values they already had.
	 */
	private void getDemandInfo() {
		SyForSaleRentDemandData demandInfo = commitTask.getDemandData();
		demandInfo.setKeyUserInfor(keyUserInfor);

		// 状态
		if (commitTask.isRegist()) {
			setPermissionValue(demandInfo.getSt(),1);
			demandInfo.setChangeStatus(1);
		} else {
			setPermissionValue(demandInfo.getSt(),mZhuangTai.getKey());
			demandInfo.setChangeStatus(2);
		}

		int propertyCategory = ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory());// 物业分类
		demandInfo.setPc(propertyCategory);

		//物业类型
		setPermissionValue(demandInfo.getPt(),mWuYeType.getKey());
		demandInfo.setHid(mXiaoQuId);
		
		setPermissionValue(demandInfo.getPn(),edtXiaoQu.getText().toString());
		
		//地址选择组件信息
		if(mSyAddressConfig != null){
			demandInfo.setAddressType(mSyAddressConfig.getAt());
		}
		demandInfo.setRoad(edt_Road.getText().toString());
		setPermissionValue(demandInfo.getNh(),edt_NoOfHousing.getText().toString());
		setPermissionValue(demandInfo.getUh(),edt_UnitNoOfHousing.getText().toString());
		setPermissionValue(demandInfo.getFc(),StringUtils.strToInt(edt_Floor.getText().toString()));
		setPermissionValue(demandInfo.getNr(),edt_NoOfRoom.getText().toString());
		
		// The extra text is written only for category 5 and only when it is non-empty, so clearing
		// the box leaves the previous value in place.
		if (category == 5 && !StringUtils.isEmpty(edt_zhi.getText().toString())) {
			demandInfo.getPtr().setV(edt_zhi.getText().toString());
		}
		
		// 面积
		if(StringUtils.isEmpty(edtMianJi.getText().toString())){
			setPermissionValue(demandInfo.getAr(),0.0);
		}else{
			setPermissionValue(demandInfo.getAr(),StringUtils.strToDouble(edtMianJi.getText().toString()));	
		}

		int dealCategory = ConstDefine.dealCategoryOfDemand(commitTask
				.getDemandCategory());

		// Sale writes total price, unit price, payment terms and tax bearer into getPr as unit
		// price; rent reuses getPr for the monthly rent and sets the deposit type. Any other deal
		// category writes no price.
		if (dealCategory == 0) {// 出售
			setPermissionValue(demandInfo.getTp(),StringUtils.strToDouble(edtZongJia.getText()
					.toString()));
			setPermissionValue(demandInfo.getPr(),StringUtils.strToDouble(edtDanJia.getText().toString()));
			
			setPermissionValue(demandInfo.getPa(),mFuKuanFangShi.getKey());
			
			setPermissionValue(demandInfo.getTa(),mShuiFeiChengDan.getKey());
		} else if (dealCategory == 1) {// 租房
			setPermissionValue(demandInfo.getPr(),StringUtils.strToDouble(edtZuJin.getText().toString()));
			demandInfo.setKaution(mYajinType.getKey());
		}

		// 物管费
		setPermissionValue(demandInfo.getBm(),StringUtils.strToDouble(edtWuGuangFei.getText().toString()));

		// 楼龄
		setPermissionValue(demandInfo.getBt(),dateOfYear(edtLouLin.getText().toString()));

		// 看房时间
		setPermissionValue(demandInfo.getKf(),mKanFang.getKey());
		
				
		if (propertyCategory == 1) {// 住宅
					
			// Property type key 110 forces the room, hall, toilet and balcony counts to 0
			// regardless of the inputs.
			if(mWuYeType.getKey() == 110){
				setPermissionValue(demandInfo.getNor(),0);
				setPermissionValue(demandInfo.getNoh(),0);
				setPermissionValue(demandInfo.getNot(),0);
				setPermissionValue(demandInfo.getNob(),0);
			}else{
				setPermissionValue(demandInfo.getNor(),StringUtils.strToInt(edtFang.getText().toString()));
				setPermissionValue(demandInfo.getNoh(),StringUtils.strToInt(edtTing.getText().toString()));
				setPermissionValue(demandInfo.getNot(),StringUtils.strToInt(edtWei.getText().toString()));
				setPermissionValue(demandInfo.getNob(),StringUtils.strToInt(edtYangTai.getText().toString()));
			}

			setPermissionValue(demandInfo.getPo(),mKeTingChaoXiang.getKey());

			setPermissionValue(demandInfo.getMbo(),mWoShiChaoXiang.getKey());

			setPermissionValue(demandInfo.getLi(),mDianTi.getKey());

			setPermissionValue(demandInfo.getNf(),mDanCenHuShu.getKey());

			setPermissionValue(demandInfo.getJo(),mYeZhuShuiFei.getKey());

			setPermissionValue(demandInfo.getFi(),mZhuanXiu.getKey());

			
			if (dealCategory == 1) {//出租
				// These holders are filled only when the demand data already has them; a null
				// holder silently drops the selection.
				if(demandInfo.getFu()!=null){
					demandInfo.getFu().setV(mJiaJu);//配套家具
				}
				
				if(demandInfo.getAp()!=null){
					demandInfo.getAp().setV(mJiaDian);//配套家电
				}
				
				if(demandInfo.getSh()!=null){
					demandInfo.getSh().setV(mChuZuFangShi);//合租
				}
				
				//合租条件
				if(mChuZuFangShi){
					if(demandInfo.getTs()==null){
						demandInfo.setTs(new SyPermissionDemandInt());
					}
					if(demandInfo.getTae()==null){
						demandInfo.setTae(new SyPermissionDemandInt());
					}
					if(demandInfo.getTr()==null){
						demandInfo.setTr(new SyPermissionDemandInt());
					}
					
					setPermissionValue(demandInfo.getTs(),mXingBie.getKey());
					setPermissionValue(demandInfo.getTae(),mNianling.getKey());
					setPermissionValue(demandInfo.getTr(),mGongZuo.getKey());
				}
			}
			
		} else if (propertyCategory == 2) {// 铺位
			setPermissionValue(demandInfo.getHe(),edtHeight.getText().toString());
			setPermissionValue(demandInfo.getWi(),edtWidth.getText().toString());
			setPermissionValue(demandInfo.getDe(),edtDepth.getText().toString());
			setPermissionValue(demandInfo.getLa(),edtLayers.getText().toString());

			setPermissionValue(demandInfo.getStp(),mPuWei.getKey());
			if (demandInfo.getDt() != null) {
				demandInfo.getDt().setV(mHangYe);
			}		
		}

		setPermissionValue(demandInfo.getSl(),edtGuangGaoYu.getText().toString());

		demandInfo.setDn(edtFangYuanNote.getText().toString());

		// Newlines in the description are sent as "<br>", so "a\nb" becomes "a<br>b".
		String pd=edtXuQiuMiaoShu.getText().toString().replace("\n", "<br>");
	    setPermissionValue(demandInfo.getPd(),pd);
	    
	}

	/**
	 * Lazily builds the allowed unit/room tokens on first call: 99 two-digit values "01".."99"
	 * followed by the 26 letters "A".."Z", filling exactly 125 slots. A value such as "7" is
	 * rejected while "07" is accepted, and matching is case-sensitive, so "a" fails.
	 */
	private boolean testDanYuanFangHao(String value) {
		if (danYuanFangHao == null || danYuanFangHao.length == 0) {
			// The array size must equal 99 + 26; a larger size leaves null slots that would make
			// item.equals throw, a smaller one overflows the index.
			danYuanFangHao = new String[125];
			int index = 0;
			for (int i = 1; i <= 99; i++) {
				danYuanFangHao[index++] = String.format("%02d", Integer.valueOf(i));
			}
			for (char c = 'A'; c <= 'Z'; c++) {
				danYuanFangHao[index++] = String.valueOf(c);
			}
		}
		for (String item : danYuanFangHao) {
			if (item.equals(value)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Validates the five address inputs in a fixed order against the address config: road,
	 * building number, unit number, floor, room number. Returns false on the first failure after
	 * showing an alert. With no config, or fewer than five field configs, nothing is checked and
	 * true is returned.
	 */
	private boolean checkWuYeDiZhi() {
		if (mSyAddressConfig != null) {
            // Stores the field list in a member so it keeps the last config seen; only the first
            // five entries are read here.
            Af = mSyAddressConfig.getAf();
            if (Af != null
            		&& Af.size() >= 5) {
            	
            	
            	SyAddressFieldConfig addressField0 = Af.get(0);
            	SyAddressFieldConfig addressField1 = Af.get(1);
            	SyAddressFieldConfig addressField2 = Af.get(2);
            	SyAddressFieldConfig addressField3 = Af.get(3);
            	SyAddressFieldConfig addressField4 = Af.get(4);
            	
            	// A field is checked only when isD() is set. An empty rule means only
            	// non-emptiness is required; a non-empty rule must also match the whole input.
            	if (addressField0 != null && addressField0.isD()) {
            		String r = addressField0.getR();
            		String error = addressField0.getError();

            		// A null rule takes the else branch and would reach matches(null), so this
            		// check only skips the regex for the empty string.
            		if ("".equals(r)) {
            			if (StringUtils.isEmpty(edt_Road.getText().toString())) {
            				showAlertDlg(addressField0.getU() + "不能为空");
            				return false;
            			}
            		} else {
            			if (StringUtils.isEmpty(edt_Road.getText().toString())) {
            				showAlertDlg(addressField0.getU() + "不能为空");
            				return false;
            			}

            			// The message is the field label followed by the config's own error text.
            			if (!testDiZhi(r, edt_Road.getText().toString())) {
            				showAlertDlg(addressField0.getU() + error);
            				return false;
            			}
            		}
            	}
            	
            	
            	if (addressField1 != null && addressField1.isD()) {
            		String r = addressField1.getR(); 
            		String error = addressField1.getError();

            		if ("".equals(r)) {
            			if (StringUtils.isEmpty(edt_NoOfHousing.getText().toString())) {
            				showAlertDlg(addressField1.getU() + "不能为空");
            				return false;
            			}
            		} else {
            			if (StringUtils.isEmpty(edt_NoOfHousing.getText().toString())) {
            				showAlertDlg(addressField1.getU() + "不能为空");
            				return false;
            			}

            			if (!testDiZhi(r, edt_NoOfHousing.getText().toString())) {
            				showAlertDlg(addressField1.getU() + error);
            				return false;
            			}
            		}
            	}
            	

				if (addressField2 != null && addressField2.isD()) {
					String r = addressField2.getR();
					String error = addressField2.getError();

					if ("".equals(r)) {
						if (StringUtils.isEmpty(edt_UnitNoOfHousing.getText()
								.toString())) {
							showAlertDlg(addressField2.getU() + "不能为空");
							return false;
						}
					} else {
						if (StringUtils.isEmpty(edt_UnitNoOfHousing.getText()
								.toString())) {
							showAlertDlg(addressField2.getU() + "不能为空");
							return false;
						}
						if (!testDiZhi(r, edt_UnitNoOfHousing.getText().toString())) {
							showAlertDlg(addressField2.getU() + error);
							return false;
						}
					}
				}

            	if (addressField3 != null && addressField3.isD()) {
            		String r = addressField3.getR();
            		String error = addressField3.getError();

            		if ("".equals(r)) {
            			if (StringUtils.isEmpty(edt_Floor.getText()
            					.toString())) {
            				showAlertDlg(addressField3.getU() + "不能为空");
            				return false;
            			}
            		} else {
            			if (StringUtils.isEmpty(edt_Floor.getText()
            					.toString())) {
            				showAlertDlg(addressField3.getU() + "不能为空");
            				return false;
            			}
            			if (!testDiZhi(r, edt_Floor.getText().toString())) {
            				showAlertDlg(addressField3.getU() + error);
            				return false;
            			}
            		}
            	}

            	if (addressField4 != null && addressField4.isD()) {
            		String r = addressField4.getR();
            		String error = addressField4.getError();

            		if ("".equals(r)) {
            			if (StringUtils.isEmpty(edt_NoOfRoom.getText()
            					.toString())) {
            				showAlertDlg(addressField4.getU() + "不能为空");
            				return false;
            			}
            		} else {
            			if (StringUtils.isEmpty(edt_NoOfRoom.getText()
            					.toString())) {
            				showAlertDlg(addressField4.getU() + "不能为空");
            				return false;
            			}

            			if (!testDiZhi(r, edt_NoOfRoom.getText().toString())) {
            				showAlertDlg(addressField4.getU() + error);
            				return false;
            			}
            		}
            	}
            	
            }
        }
		return true;
	}

	/**
	 * Uses String.matches, so the pattern must cover the entire input; for example "\\d+" accepts
	 * "12" but rejects "12A". An invalid pattern throws PatternSyntaxException.
	 */
	private boolean testDiZhi(String pattern, String input) {
		if (input.matches(pattern)) {
			return true;
		} else {
			return false;
		}
	}
	
	private List<SyAddressFieldConfig> Af;
		
}
