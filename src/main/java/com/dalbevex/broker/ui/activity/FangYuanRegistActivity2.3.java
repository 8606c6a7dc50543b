package com.dalbevex.broker.ui.activity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.bean.SyAddressConfig;
import com.dalbevex.api.bean.SyCommonDictVm;
import com.dalbevex.api.bean.SyConstDict;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.api.bean.SyForSaleRentDemandData;
import com.dalbevex.api.bean.UserInfor;
import com.dalbevex.broker.bean.PhotoOperation;
import com.dalbevex.broker.config.CityAddressDict;
import com.dalbevex.broker.config.CommonDict;
import com.dalbevex.broker.task.SaleRentCommitTask;
import com.dalbevex.broker.ui.view.CleanableEditText;
import com.dalbevex.broker.ui.view.HousePhotoOperationView;
import com.dalbevex.broker.util.ConstDefine;
import com.qualenia.broker.R;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FangYuanRegistActivity2 extends BaseBackActivity
		implements HousePhotoOperationView.HousePhotoOperationListener {
	private static int ACTION_change = 3;

	/** 房源动作，等于ACTION_change时表示变更 */
	private int mAction;

	private String Cid;
	private CityAddressDict cad;
	private int category;

	private EditText edtXiaoQu;

	private EditText edtHeight;

	private EditText edtWidth;

	private EditText edtDepth;

	private EditText edtLayers;

	/** 建筑面积 */
	private EditText edtMianJi;

	private CleanableEditText edtDanJia;

	private CleanableEditText edtZongJia;

	private EditText edtZuJin;

	private EditText edtWuGuangFei;

	private EditText edtLouLin;

	private EditText edt_Road;

	private EditText edtXuQiuMiaoShu;
	
	/** 标题 */
	private TextView mTvSubTitle;
	
	private EditText edtGuangGaoYu;

	private EditText edtFangYuanNote;

	/** 物业类型 */
	private TextView tvWuYeType;

	/** 客厅朝向 */
	private TextView tvKeTingChaoXiang;

	/** 卧室朝向 */
	private TextView tvWoShiChaoXiang;

	/** 电梯 */
	private TextView tvDianTi;

	/** 单层户数 */
	private TextView tvDanCenHuShu;

	private TextView tvYeZhuShuiFei;

	private TextView tvShuiFeiChengDan;

	/** 付款方式 */
	private TextView tvFuKuanFangShi;

	/** 装修 */
	private TextView tvZhuanXiu;

	private TextView tv_KeyPersion;
	private TextView tv_address_type;
	private TextView tv_zhi;
	
	private LinearLayout llDanJia;
	private LinearLayout llZongJia;
	
	private LinearLayout llFuKuanFangShi;
	private LinearLayout llShuiFeiChengDan;
	/** 租金*/
	private LinearLayout llZuJin;
	/** 押金*/
	private LinearLayout ll_yajin;
	protected TextView tv_yajin_type;
	
	private LinearLayout llYeZhuShuiFei;
	/** 装修信息布局 */
	private LinearLayout llYeZhuanXiu;
	/** 状态布局 */
	private LinearLayout llZhuangTai;
	private LinearLayout ll_addressType;
	private LinearLayout llJiaJu;
	private LinearLayout llJiaDian;
	
	private SaleRentCommitTask commitTask;

	private SyAddressConfig mSyAddressConfig;
	private String mXiaoQuId;
	private UserInfor keyUserInfor;

	/** 物业类型 */
	private SyDictVm mWuYeType = CommonDict.getInstance()
			.getCommonDict(SyCommonDictVm.KEY_ZHU_ZAI_TYPE).get(0);
	/** 客厅朝向 */
	private SyDictVm mKeTingChaoXiang = CommonDict.getInstance()
			.getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS).get(1);
	/** 卧室朝向 */
	private SyDictVm mWoShiChaoXiang = CommonDict.getInstance()
			.getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS).get(1);
	/** 电梯 */
	private SyDictVm mDianTi = CommonDict.getInstance()
			.getCommonDict(SyCommonDictVm.KEY_LIFT).get(1);
	/** 单层户数 */
	private SyDictVm mDanCenHuShu = CommonDict.getInstance()
			.getCommonDict(SyCommonDictVm.KEY_FAMILY).get(1);
	private SyDictVm mYeZhuShuiFei = CommonDict.getInstance()
			.getCommonDict(SyCommonDictVm.KEY_TAXES).get(1);
	private SyDictVm mShuiFeiChengDan = CommonDict.getInstance()
			.getCommonDict(SyCommonDictVm.KEY_TAX_PAY_MODE).get(1);
	/** 付款方式 */
	private SyDictVm mFuKuanFangShi = CommonDict.getInstance()
			.getCommonDict(SyCommonDictVm.KEY_PAYMENT_TERMS).get(1);
	/** 装修 */
	private SyDictVm mZhuanXiu = CommonDict.getInstance()
			.getCommonDict(SyCommonDictVm.KEY_FITMENT).get(0);
	/** 看房 */
	private SyDictVm mKanFang = CommonDict.getInstance()
			.getCommonDict(SyCommonDictVm.KEY_KAN_FAN).get(0);
	/** 状态*/
	private SyDictVm mZhuangTai = SyConstDict.DemandStatusForSale.get(1);
	private SyDictVm mPuWei = CommonDict.getInstance()
			.getCommonDict(SyCommonDictVm.KEY_SHOP_TYPE).get(0);
	/** 押金方式 */
	protected SyDictVm mYajinType = new SyDictVm(0, "面议");
	
	private LinearLayout llKanFang;
	private TextView tvKanFang;
	
	private TextView tvZhuangTai;
	private LinearLayout llChuZuFangShi;
    private LinearLayout lllouling;
	
	private TextView tvChuZuFangShi,tv_nianling,tv_xingbie,tv_zhiye;
	
	private EditText edtFang;
	/** 厅 */
	private EditText edtTing;
	/** 卫 */
	private EditText edtWei;
	/** 阳台 */
	private EditText edtYangTai;
	
	private TextView tvWuYeDiZhiHint;
	private TextView tvHangYe;
	private TextView tvPuWei;
	private TextView tvJiaJu;
	private TextView tvJiaDian;
	
	private LinearLayout llHouse;
	private LinearLayout llShop;

	private LinearLayout ll_jianzumianji;
	private EditText edt_zhi;
	
	List<SyDictVm> YJdicts=new ArrayList<SyDictVm>();

    /**
	 * 界面项的内容根据提交类型而有所变化
	 */
	private void updateContent() {
		addCustomerView();
		int[] titles = {R.string.sale_house, R.string.sale_shop, R.string.sale_office,
				R.string.rent_house, R.string.rent_shop, R.string.rent_office};
		// The titles array is indexed directly by the demand category, so the category must lie in
		// 0..5 and the six entries must stay in this order (sale house, shop, office, then rent
		// house, shop, office); any other value throws ArrayIndexOutOfBoundsException.
		mTvSubTitle.setText(titles[commitTask.getDemandCategory()]);

		int deal = ConstDefine.dealCategoryOfDemand(commitTask.getDemandCategory());
		int property = ConstDefine.propertyCategoryOfDemand(commitTask
				.getDemandCategory());
		if (deal == 0) { // 出售合约
			llDanJia.setVisibility(View.VISIBLE);
			llZongJia.setVisibility(View.VISIBLE);
			llFuKuanFangShi.setVisibility(View.VISIBLE);
			llShuiFeiChengDan.setVisibility(View.VISIBLE);

			llZuJin.setVisibility(View.GONE);
			ll_yajin.setVisibility(View.GONE);
			//租赁合约没有业主水费和业主装修
			llYeZhuShuiFei.setVisibility(View.VISIBLE);
			llYeZhuanXiu.setBackgroundResource(R.color.transparent);

			// 出售时，无居家信息
            llJiaJu.setVisibility(View.GONE);
            llJiaDian.setVisibility(View.GONE);
            llChuZuFangShi.setVisibility(View.GONE);
		} else if (deal == 1) {// 租赁合同
			llDanJia.setVisibility(View.GONE);
			llZongJia.setVisibility(View.GONE);
			llFuKuanFangShi.setVisibility(View.GONE);
			llShuiFeiChengDan.setVisibility(View.GONE);
			llZuJin.setVisibility(View.VISIBLE);
			ll_yajin.setVisibility(View.VISIBLE);
			//租赁合约没有业主水费和业主装修
			llYeZhuShuiFei.setVisibility(View.GONE);
			
	        llJiaJu.setVisibility(View.VISIBLE);
            llJiaDian.setVisibility(View.VISIBLE);
            llChuZuFangShi.setVisibility(View.VISIBLE);
		}
		
		// Property type 110 hides the house, shop, viewing and extra price fields regardless of
		// the deal or property category chosen above.
		if (mWuYeType.getKey() == 110) {
			llHouse.setVisibility(View.GONE);
			llShop.setVisibility(View.GONE);
			llKanFang.setVisibility(View.GONE);
			tv_zhi.setVisibility(View.GONE);
			edt_zhi.setVisibility(View.GONE);
		} else {
			if (property == 1) {
				llHouse.setVisibility(View.VISIBLE);
				llShop.setVisibility(View.GONE);
			} else if (property == 2) {
				ll_addressType.setVisibility(View.VISIBLE);
				llHouse.setVisibility(View.GONE);
				llShop.setVisibility(View.VISIBLE);
			} else if (property == 3) {
				llHouse.setVisibility(View.GONE);
				llShop.setVisibility(View.GONE);
			}
		}
		SyForSaleRentDemandData data = commitTask.getDemandData();
		if (category == 5) {
			assignedPermission(edt_zhi, data.getPtr());
		}
		last_pc=property;

		 // Both log lines record the time spent loading the address configs for this city and
		 // property category.
		 SimpleDateFormat sdf =  new  SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
		 Log.e("时间1", sdf.format(new Date()));
		 // 根据不同的物业类型传递不同的地址
		List<SyAddressConfig> con = cad.getAddressConfig(Cid, property);
		if (con != null && con.size() > 0) {
			list_DiZhi.clear();
			for (SyAddressConfig syAddressConfig : con) {
				list_DiZhi.add(syAddressConfig);
			}
			if (list_DiZhi.size() > 0) {
				mSyAddressConfig = list_DiZhi.get(0);
			}
		}
		Log.e("时间1", sdf.format(new Date()));
		
		if (data != null) {
			int adType=data.getAddressType();
			Integer pt=data.getPt().getV();
			if (pt!=null&&list_DiZhi.size()>0) {
				// For any type other than 110, the address config whose type matches the stored
				// address type wins; with several matches the last one is kept, and with none the
				// first config chosen above stays.
				if (pt!=110) {
					for (SyAddressConfig syAddressConfig : list_DiZhi) {
						if (syAddressConfig.getAt()==adType) {
							mSyAddressConfig=syAddressConfig;
						}
					}
				}else if (pt==110) {
					// Type 110 uses its own address config list under key 110 instead of the
					// property category, and last_pc is set so later handling follows that list;
					// if that list is empty, list_DiZhi stays cleared and the earlier selection
					// remains.
					last_pc=110;
					List<SyAddressConfig> sa = cad.getAddressConfig(Cid,110);
					list_DiZhi.clear();
					if (sa!=null&&sa.size()>0) {
						for (SyAddressConfig syAddressConfig : sa) {
							list_DiZhi.add(syAddressConfig);
						}
						for (SyAddressConfig syAddressConfig : list_DiZhi) {
							if (syAddressConfig.getAt()==adType) {
								mSyAddressConfig=syAddressConfig;
							}
						}
					}
				
				}
			}
		
			List<SyDictVm> dicts = null;
			if (property == 1) {
				dicts = CommonDict.getInstance().getCommonDict(
						SyCommonDictVm.KEY_ZHU_ZAI_TYPE);
			} else if (property == 2) {
				dicts = CommonDict.getInstance().getCommonDict(
						SyCommonDictVm.KEY_SHANG_PU_TYPE);
			} else if (property == 3) {
				dicts = CommonDict.getInstance().getCommonDict(
						SyCommonDictVm.KEY_XIE_ZI_LOU_TYPE);
			}
			if (pt != null) {
				if (pt==110) {
					if (category==0) {
						llDanJia.setVisibility(View.VISIBLE);
						llKanFang.setVisibility(View.GONE);
					}
					if (category==5) {
						llKanFang.setVisibility(View.GONE);
						ll_yajin.setVisibility(View.GONE);
					}
				}
				
				// findDict is looked up in the list for the current property category, so a stored
				// type from another category may not be found there.
				mWuYeType = SyDictVm.findDict(dicts, pt);
			} else {
				// With no stored property type the first entry of the category's list is used;
				// dicts is null when the property category is not 1, 2 or 3, so this line then
				// throws.
				mWuYeType = dicts.get(0);
			}
			
			// The extra field bound to getPtr is shown only for category 5 and only when the
			// property type is not 110, which overrides the visibility set earlier in this method.
			if (category==5&&mWuYeType.getKey()!=110) {
				tv_zhi.setVisibility(View.VISIBLE);
				edt_zhi.setVisibility(View.VISIBLE);
			}else {
				tv_zhi.setVisibility(View.GONE);
				edt_zhi.setVisibility(View.GONE);
			}
			
			assignedPermission(tvWuYeType, mWuYeType, data.getPt());
			
			mXiaoQuId = data.getHid();
			// Address modes 1 and 3 show the property address hint; every other mode shows the
			// building hint, and the hint stays visible for houses whatever the mode.
			tvWuYeDiZhiHint.setText((data.getSa()==1
					|| data.getSa()==3)?R.string.wuye_dizhi_hint:R.string.dongzuo_hint);
			tvWuYeDiZhiHint.setVisibility((property==1 || (data.getSa()==1
					|| data.getSa()==3))?View.VISIBLE:View.GONE);
			
			assignedPermission(edtXiaoQu, data.getPn());
			
			if (property==1) {
				if (data.getFc().getV() !=null) {
					if (mWuYeType.getKey()==110) {
						llHouse.setVisibility(View.GONE);
						llShop.setVisibility(View.GONE);
						
						// 隐藏合约信息
						ll_jianzumianji.setVisibility(View.VISIBLE);
						llFuKuanFangShi.setVisibility(View.GONE);
						llShuiFeiChengDan.setVisibility(View.GONE);
						lllouling.setVisibility(View.GONE);
						if (mAddressType.getKey()==0) {
							edt_Road.setText(data.getRoad()+"");
						}
					}else {
						if (data.getAddressType()==0) {
							mAddressType = new SyDictVm(0, "产权地址");
							tv_address_type.setText(mAddressType.getValue());
							ll_jianzumianji.setVisibility(View.VISIBLE);
							
							lllouling.setVisibility(View.VISIBLE);
							edt_Road.setText(data.getRoad());
						}else {
							mAddressType = new SyDictVm(1, "新楼盘地址");
							tv_address_type.setText(mAddressType.getValue());
							lllouling.setVisibility(View.VISIBLE);
						}
					}
				}
			}else if (property==3) {
				if (data.getFc().getV() !=null) {
					// A nonzero value here marks a new development address for offices; a value of
					// "0" keeps the address type as it was.
					if (!data.getFc().vToStr().equals("0")) {
						mAddressType = new SyDictVm(1, "新楼盘地址");
						tv_address_type.setText(mAddressType.getValue());
					}
				}
			}
			
			assignedPermission(edtMianJi, data.getAr());
			assignedPermission(edtDanJia, data.getPr());
			assignedPermission(edtZongJia, data.getTp());

			if (deal == 1) 
			{
				// These eight options are appended on every call, so calling this method again
				// grows the list with duplicates; the index lookup below still lands on the first
				// copy because the keys start at 0 each time.
				YJdicts.add(new SyDictVm(0,
						"面议"));
				YJdicts.add(new SyDictVm(1,
						"押一付一"));
				YJdicts.add(new SyDictVm(2,
						"押一付二"));
				YJdicts.add(new SyDictVm(3,
						"押一付三"));
				YJdicts.add(new SyDictVm(4,
						"押二付一"));
				YJdicts.add(new SyDictVm(5,
						"押三付一"));
				YJdicts.add(new SyDictVm(6,
						"半年付不押"));
				YJdicts.add(new SyDictVm(
						7,
						"年付不押"));
				
				
				// Rent reuses the same price field that fills the unit price field for sales, so
				// only the field visible for the current deal shows it.
				assignedPermission(edtZuJin, data.getPr());
				// The deposit option list is keyed 0..7 in order, so a key below the list size
				// doubles as its index; a larger key keeps the current value unchanged instead of
				// throwing.
				if (mYajinType.getKey()<YJdicts.size()){
					mYajinType=YJdicts.get(mYajinType.getKey());
				}
				
				// The chosen deposit key is written back into the demand data so that the value
				// shown in the view and the value submitted always agree.
				data.setKaution(mYajinType.getKey());
				tv_yajin_type.setText(mYajinType.getValue());
				
			}
			
			if (data.getPa() != null&&data.getPa().getV()!=null) {
				mFuKuanFangShi = SyDictVm.findDict(CommonDict.getInstance()
						.getCommonDict(SyCommonDictVm.KEY_PAYMENT_TERMS), data
						.getPa().getV());
			}
			assignedPermission(tvFuKuanFangShi, mFuKuanFangShi, data.getPa());

			if (data.getTa() != null && data.getTa().getV() != null) {
				mShuiFeiChengDan = SyDictVm.findDict(CommonDict.getInstance()
						.getCommonDict(SyCommonDictVm.KEY_TAX_PAY_MODE), data
						.getTa().getV());
			}
			assignedPermission(tvShuiFeiChengDan, mShuiFeiChengDan, data.getTa());

			assignedPermission(edtWuGuangFei, data.getBm());

			assignedPermission(edtLouLin, data.getBt());

			if (data.getKf() != null
					&& data.getKf().getV() != null) {
				mKanFang = SyDictVm.findDict(CommonDict.getInstance()
						.getCommonDict(SyCommonDictVm.KEY_KAN_FAN), data
						.getKf().getV());
			}
			assignedPermission(tvKanFang, mKanFang, data.getKf());			
			

			switch(deal){
			case 0:
				if (data.getSt() != null && data.getSt().getV() != null) {
					mZhuangTai = SyDictVm.findDict(SyConstDict.DemandStatusForSale, data.getSt().getV());
				}
				break;
			case 1:
				if (data.getSt() != null && data.getSt().getV() != null) {
					mZhuangTai = SyDictVm.findDict(SyConstDict.DemandStatusForRent, data.getSt().getV());
				}
				break;
			}
						
			assignedPermission(tvZhuangTai, mZhuangTai, data.getSt());

			// The status row appears only when editing an existing listing, not during a new
			// registration; the viewing row then gets a bottom border and 12dp vertical padding to
			// close the block.
			llZhuangTai.setVisibility(commitTask.isRegist()?View.GONE:View.VISIBLE);
			
			if (!commitTask.isRegist()) {
				llKanFang.setBackgroundResource(R.drawable.bottom_border_bg);
				llKanFang.setPadding(0, LocalDisplay.dp2px(12), 0, LocalDisplay.dp2px(12));
			}
			
			if (property==1) {
				// 房间数
				assignedPermission(edtFang, data.getNor());
				assignedPermission(edtTing, data.getNoh());
				assignedPermission(edtWei, data.getNot());
				assignedPermission(edtYangTai, data.getNob());

				if (data.getPo() != null && data.getPo().getV() != null) {
					mKeTingChaoXiang = SyDictVm.findDict(CommonDict.getInstance()
							.getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS), data
							.getPo().getV());
				}
				assignedPermission(tvKeTingChaoXiang, mKeTingChaoXiang, data.getPo());

				if (data.getMbo() != null && data.getMbo().getV() != null) {
					mWoShiChaoXiang = SyDictVm.findDict(CommonDict.getInstance()
							.getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS), data
							.getMbo().getV());
				}
				assignedPermission(tvWoShiChaoXiang, mWoShiChaoXiang, data.getMbo());

				if (data.getLi() != null && data.getLi().getV() != null) {
					mDianTi = SyDictVm.findDict(CommonDict.getInstance()
							.getCommonDict(SyCommonDictVm.KEY_LIFT), data
							.getLi().getV());
				}
				assignedPermission(tvDianTi, mDianTi, data.getLi());

				if (data.getNf() != null && data.getNf().getV() != null) {
					mDanCenHuShu = SyDictVm.findDict(CommonDict.getInstance()
							.getCommonDict(SyCommonDictVm.KEY_FAMILY), data.getNf()
							.getV());
				}
				assignedPermission(tvDanCenHuShu, mDanCenHuShu, data.getNf());

				if (data.getJo() != null && data.getJo().getV() != null) {
					mYeZhuShuiFei = SyDictVm.findDict(CommonDict.getInstance()
							.getCommonDict(SyCommonDictVm.KEY_TAXES), data
							.getJo().getV());
				}
				assignedPermission(tvYeZhuShuiFei, mYeZhuShuiFei, data.getJo());

				if (data.getFi() != null && data.getFi().getV() != null) {
					mZhuanXiu = SyDictVm.findDict(CommonDict.getInstance()
							.getCommonDict(SyCommonDictVm.KEY_FITMENT), data
							.getFi().getV());
				}
				assignedPermission(tvZhuanXiu, mZhuanXiu, data.getFi());

				mJiaJu.clear();
				if (data.getFu() != null && data.getFu().getV() != null
						&& data.getFu().getV().size() > 0) {
					mJiaJu.addAll(data.getFu().getV());
				}
				
				// 没有家居信息时取默认值
				if (mJiaJu.size()==0){
					mJiaJu.add(CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FURNITURE).get(0).getKey());
				}
				// The furniture and appliance views are gated by the getDt permission field, the
				// same one that holds shop industries.
				assignedPermission(tvJiaJu, mJiaJu, data.getDt(), CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FURNITURE));

				mJiaDian.clear();
				if (data.getAp() != null && data.getAp().getV() != null
						&& data.getAp().getV().size() > 0) {
					mJiaDian.addAll(data.getAp().getV());
				}
				
				// 没有家电信息时取默认值
				if (mJiaDian.size()==0){
					mJiaDian.add(CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_APPLIANCES).get(0).getKey());
				}
				
				
				assignedPermission(tvJiaDian, mJiaDian, data.getDt(), CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_APPLIANCES));

				if (data.getSh() != null && data.getSh().getV() != null) {
					mChuZuFangShi = data.getSh().getV();
				}

				updatehezhuxuqiu();
				
				// 年龄
				if (data.getTae() != null && data.getTae().getV() != null) {
					// Age, sex and occupation are looked up by position in their lists, so stored
					// values must be valid indexes into them.
					mNianling = CommonDict.getInstance()
							.getCommonDict(SyCommonDictVm.KEY_AGE_LIMIT)
							.get(data.getTae().getV());
				}
				assignedPermission(tv_nianling, mNianling, data.getTae());

				// 性别
				if (data.getTs() != null && data.getTs().getV() != null) {
					mXingBie = SyConstDict.SexDemand.get(data.getTs().getV());
				}
				// Sex and occupation reuse the age field's permission object, so all three are
				// editable or read-only together.
				assignedPermission(tv_xingbie, mXingBie, data.getTae());

				// 职业
				if (data.getTr() != null && data.getTr().getV() != null) {
					mGongZuo = SyConstDict.WorkDemand.get(data.getTr().getV());
				}
				assignedPermission(tv_zhiye, mGongZuo,data. getTae());

				assignedPermissionChuZu(tvChuZuFangShi, mChuZuFangShi,data.getSh());
				
			} else if (property==2) {
				assignedPermission(edtHeight, data.getHe());
				 assignedPermission(edtWidth, data.getWi());
				 assignedPermission(edtDepth, data.getDe());
				 assignedPermission(edtLayers, data.getLa());
				 if (data.getStp() != null && data.getStp().getV() != null)
				 {
				 mPuWei = SyDictVm.findDict(CommonDict.getInstance().getCommonDict(
				 SyCommonDictVm.KEY_SHOP_TYPE), data.getStp().getV());
				 }
				 assignedPermission(tvPuWei, mPuWei, data.getStp());

				 mHangYe.clear();
				 if (data.getDt() != null && data.getDt().getV() != null
				 && data.getDt().getV().size() > 0) {
				 mHangYe.addAll(data.getDt().getV());
				 }
				 
				// 没有行业信息时取默认值
				if (mHangYe.size()==0){
					mHangYe.add(CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_DEALTYPE).get(0).getKey());
				}
				 
				 assignedPermission(tvHangYe, mHangYe, data.getDt(),
						 CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_DEALTYPE));
			}

			assignedPermission(edtGuangGaoYu, data.getSl());

			edtFangYuanNote.setText(data.getDn());

			assignedPermission(edtXuQiuMiaoShu, data.getPd());
			if (data.getPd() != null && data.getPd().getV() != null) {
				// The description is stored as HTML and rendered as styled text after the
				// permission setup, which replaces the plain value set by that call.
				edtXuQiuMiaoShu.setText(Html.fromHtml(data.getPd().getV()));
			}
		}

		List<PhotoOperation> pors = commitTask.getPhotoOperationList();
		if (pors != null && pors.size() > 0) {
			for (PhotoOperation photoOperation : pors) {
				addPhotoOperationToView(photoOperation);
			}
		}
		if(mSyAddressConfig!=null){
			tv_address_type.setText(mSyAddressConfig.getN());
			showKongJian(mSyAddressConfig);
		}
		
		// data is read here without the null check used above, so a null demand reaches this line
		// and throws.
		keyUserInfor = data.getKeyUserInfor();
		if(keyUserInfor != null){
			tv_KeyPersion.setText(keyUserInfor.getName());
		}
		
		// 编辑界面，物业类型和物业地址不可编辑
		if (mAction == ACTION_change) {
			tvWuYeType.setEnabled(false);
			tvWuYeType.setEnabled(false);
			tv_address_type.setEnabled(false);
			edtXiaoQu.setEnabled(false);
		}
	}
	}
