package com.dalbevex.broker.ui.activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.bean.SyConstDict;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.api.bean.SyPermissionDemandBool;
import com.dalbevex.api.bean.SyPermissionDemandString;
import com.dalbevex.api.bean.SyServiceCustomerVm;
import com.dalbevex.broker.task.SaleRentCommitTask;
import com.dalbevex.broker.ui.view.CleanableEditText;
import com.dalbevex.broker.ui.view.CustomerInfoView;
import com.dalbevex.broker.ui.view.HousePhotoOperationView;
import com.dalbevex.broker.ui.widget.SlidButton;
import com.dalbevex.broker.util.StringUtils;
import com.dalbevex.ui.dialog.SyDialogHelper;
import com.qualenia.broker.R;
import java.util.ArrayList;
import java.util.List;

public class FangYuanRegistActivity extends BaseBackActivity implements
		HousePhotoOperationView.HousePhotoOperationListener {

	private SaleRentCommitTask commitTask;

	// 一堆控件: 面积那里有几个是tv 有几个是edt 要注意一下
	private TextView tv_address_type;   // 地址类型
    private TextView tv_dong, tv_danyuan, tv_lou,tv_hao , tv_zhi;

    private LinearLayout ll_addressType;
	private EditText spDong; // 栋
	private EditText edt_road_chewei, edt_hao_chewei, edt_ceng_chewei; // 车位街道巷、号、楼层
	private EditText edt_haochewei; // 车位的号
	private EditText edtDanYuan; // 单元

	private LinearLayout llHouse; // 住宅面积布局
	private LinearLayout llShop; // 商铺面积布局
	private LinearLayout llJiaJu; // 家具布局
	private LinearLayout llJiaDian; // 家电布局
	private LinearLayout llChuZuFangShi; // 出租方式布局
	private LinearLayout llKanFang; // 看房布局
	private LinearLayout llZhuangTai; // 状态布局
	private LinearLayout llHouseDiZhi; // 地址布局
	private LinearLayout ll_holder_chewei_dizhi; // 车位类型的地址布局
	private LinearLayout lllouling;
	private LinearLayout llShopDiZhi; // 店面地址布局
	private LinearLayout llOfficeDiZhi; // 写字楼地址布局
	private LinearLayout llDanJia; // 单价布局
	private LinearLayout llZongJia; // 总价布局

	private LinearLayout llFuKuanFangShi; // 付款方式布局
	private LinearLayout llShuiFeiChengDan; // 水费承担布局
	private LinearLayout llYeZhuShuiFei; // 业主水费布局
	private LinearLayout llYeZhuanXiu; // 业主装（修）布局
	private LinearLayout llZuJin;// 租金
	private LinearLayout ll_yajin;// 押金
	private LinearLayout ll_jianzumianji;// 建筑面积布局

	private TextView tvDanCenHuShu; // 单层户数
	private TextView tvKeTingChaoXiang;
	private TextView tvWoShiChaoXiang;
	private TextView tvDianTi;
	private TextView tvYeZhuShuiFei;
	private TextView tvShuiFeiChengDan;
	private TextView tvZhuanXiu;
	private TextView tvJiaJu;
	private TextView tvJiaDian;
	private TextView tvChuZuFangShi;
	private TextView tvKanFang;
	private TextView tvFuKuanFangShi;
	private TextView tvPuWei;
	private TextView tvHangYe;
	private TextView tvZhuangTai;
	private SlidButton mBtnNotRegistCustomer; // 不登记客源开关
	private LinearLayout mLlNotRegistCustomerHolder;

	private EditText edtDongOffice; // 写字楼物业栋
	private EditText edtDanYuanOffice; // 物业单元
	private EditText edtLouOffice; // 物业楼层
	private EditText edtHaoOffice; // 物业号
	private EditText edtLou; // 物业楼
	private EditText edtHao; // 物业号
	private EditText edtJieQu; // 小区街区
	private EditText edtPuHao; // 小区铺号
	private EditText edtFang, edtTing, edtWei, edtYangTai; // 房
	private EditText edtHeight, edtWidth, edtDepth, edtLayers; // 室内高、宽、深、层高
	private EditText edtMianJi;
	private CleanableEditText edtZongJia; // 总价
	private CleanableEditText edtDanJia; // 单价
	private EditText edtZuJin; // 租金
	private EditText edtWuGuangFei; // 物业费
	private EditText edtLouLin;
	private EditText edtGuangGaoYu;
	private EditText edtFangYuanNote; // 房源备注
	private EditText edtXuQiuMiaoShu, edt_zhi; // 写字楼：需求描述

	private EditText edtXiaoQu;
	private TextView mTvNoCustomerHint;
	private Button mBtnCheck; // 重复检测
	private TextView mTvCustomerTitle;
	private TextView mTvSubTitle;
	private LinearLayout mLlContent; // 照片选择区域布局
	private LinearLayout mLlCustomerHolder;
	private ScrollView mSvContent;
	private List<CustomerInfoView> customerViewList = new ArrayList<CustomerInfoView>();
	private List<HousePhotoOperationView> photoViewList = new ArrayList<HousePhotoOperationView>();
	private TextView tvWuYeType; // 物业类型
    private LinearLayout ll_nianlingyaoqiu,ll_zhiyeyaoqiu,ll_xingbieyaoqiu;
    private TextView tv_nianling,tv_zhiye,tv_xingbie;
    private TextView tv_chewei_road;
    private TextView tv_chewei_hao;
    protected TextView tv_yajin_type;         // 押金类型


	private TextView tvWuYeDiZhiHint; // 物业地址 例子

	@Override
	protected void initView() {
		mTvTitle = (TextView) findViewById(R.id.tv_title);

        tv_dong = (TextView) findViewById(R.id.tv_dong);
        tv_danyuan = (TextView) findViewById(R.id.tv_danyuan);
        tv_lou = (TextView) findViewById(R.id.tv_lou);
        tv_hao = (TextView) findViewById(R.id.tv_hao);
        tv_zhi = (TextView) findViewById(R.id.tv_zhi);
		mTvSubTitle = (TextView) findViewById(R.id.tv_sub_title);
		mTvSubTitle.setText("");

        ll_xingbieyaoqiu = (LinearLayout) findViewById(R.id.ll_xingbieyaoqiu);
        ll_zhiyeyaoqiu = (LinearLayout) findViewById(R.id.ll_zhiyeyaoqiu);
        ll_nianlingyaoqiu = (LinearLayout) findViewById(R.id.ll_nianlingyaoqiu);
        tv_xingbie = (TextView) findViewById(R.id.tv_xingbieyaoqiu);
        tv_xingbie.setOnClickListener(selectorClick);
		tv_zhiye = (TextView) findViewById(R.id.tv_zhiyeyaoqiu);
        tv_zhiye.setOnClickListener(selectorClick);
        tv_nianling = (TextView) findViewById(R.id.tv_nianlingyaoqiu);
        tv_nianling.setOnClickListener(selectorClick);

		mSvContent = (ScrollView) findViewById(R.id.sv_content);
		mLlContent = (LinearLayout) findViewById(R.id.ll_content_regist);
		mLlCustomerHolder = (LinearLayout) findViewById(R.id.ll_customer_holder);
		// Photo selectors are added as soon as the content layout is found, before the remaining
		// fields are bound.
		addPicSelector();
		mTvNoCustomerHint = (TextView) findViewById(R.id.tv_no_customer_hint);
		mTvCustomerTitle = (TextView) findViewById(R.id.tv_customer_title);
		mLlNotRegistCustomerHolder = (LinearLayout) findViewById(R.id.ll_notregist_customerinfo);
		mBtnNotRegistCustomer = (SlidButton) findViewById(R.id.sbtn_notregist_customerinfo);
		mBtnNotRegistCustomer
				.SetOnChangedListener(new SlidButton.OnChangedListener() {
					@Override
					public void OnChanged(boolean checkState) {
						// Turning the switch on hides the customer section and shows a notice;
						// turning it off brings the section back.
						isshow = checkState;
						if (checkState) {
							hideCustomerInfo();
							showNotice();
						} else {
							showCustomerInfo();
						}
					}
				});
		mBtnCheck = (Button) findViewById(R.id.btn_check);
		mBtnCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkRepeat();
			}
		});
		tvWuYeType = (TextView) findViewById(R.id.tv_wuye_type);
		tvWuYeType.setOnClickListener(selectorClick);

        tv_chewei_road = (TextView) findViewById(R.id.tv_chewei_road);
        tv_chewei_hao = (TextView) findViewById(R.id.tv_chewei_hao);

		tv_address_type = (TextView) findViewById(R.id.tv_address_type);
		tv_address_type.setOnClickListener(selectorClick);

        tv_yajin_type = (TextView) findViewById(R.id.tv_yajin_type);
        tv_yajin_type.setOnClickListener(selectorClick);

		tvWuYeDiZhiHint = (TextView) findViewById(R.id.tv_wuye_dizhi_hint);

		edtXiaoQu = (EditText) findViewById(R.id.edt_xiaoqu);

		llHouseDiZhi = (LinearLayout) findViewById(R.id.ll_holder_house_dizhi);
		ll_holder_chewei_dizhi = (LinearLayout) findViewById(R.id.ll_holder_chewei_dizhi);
		lllouling = (LinearLayout) findViewById(R.id.lllouling);

		llShopDiZhi = (LinearLayout) findViewById(R.id.ll_holder_shop_dizhi);
		llOfficeDiZhi = (LinearLayout) findViewById(R.id.ll_holder_office_dizhi);
		ll_addressType = (LinearLayout) findViewById(R.id.ll_addressType);
		spDong = (EditText) findViewById(R.id.edt_dong);

		edt_road_chewei = (EditText) findViewById(R.id.edt_road_chewei);
		edt_hao_chewei = (EditText) findViewById(R.id.edt_hao_chewei);
		edt_ceng_chewei = (EditText) findViewById(R.id.edt_ceng_chewei);

		edt_haochewei = (EditText) findViewById(R.id.edt_haochewei);
		edtDanYuan = (EditText) findViewById(R.id.edt_danyuan);
		edtLou = (EditText) findViewById(R.id.edt_lou);
		edtHao = (EditText) findViewById(R.id.edt_hao);
		edtJieQu = (EditText) findViewById(R.id.edt_jiequ);
		edtPuHao = (EditText) findViewById(R.id.edt_puhao);
		edtDongOffice = (EditText) findViewById(R.id.edt_dong_office);
		edtDanYuanOffice = (EditText) findViewById(R.id.edt_danyuan_office);
		edtLouOffice = (EditText) findViewById(R.id.edt_lou_office);
		edtHaoOffice = (EditText) findViewById(R.id.edt_hao_office);

		llHouse = (LinearLayout) findViewById(R.id.ll_holder_house);
		llShop = (LinearLayout) findViewById(R.id.ll_holder_shop);
		edtFang = (EditText) findViewById(R.id.edt_fang);
		edtTing = (EditText) findViewById(R.id.edt_ting);
		edtWei = (EditText) findViewById(R.id.edt_wei);
		edtYangTai = (EditText) findViewById(R.id.edt_yangtai);
		edtHeight = (EditText) findViewById(R.id.edt_height);
		edtWidth = (EditText) findViewById(R.id.edt_width);
		edtDepth = (EditText) findViewById(R.id.edt_depth);
		edtLayers = (EditText) findViewById(R.id.edt_layers);
		edtMianJi = (EditText) findViewById(R.id.edt_mianji);
		edt_zhi = (EditText) findViewById(R.id.edt_zhi);

		llZongJia = (LinearLayout) findViewById(R.id.ll_zongjia);
		edtZongJia = (CleanableEditText) findViewById(R.id.edt_zongjia);

		llDanJia = (LinearLayout) findViewById(R.id.ll_danjia);
		edtDanJia = (CleanableEditText) findViewById(R.id.edt_danjia);

		// The two blank listeners pick which price field drives the other: clearing total price
		// makes total the source for unit price, and clearing unit price makes unit price the
		// source for total.
		edtZongJia.setOnBlankListener(new CleanableEditText.BlankListener() {
			@Override
			public void Blank() {
				IsZongJiachange = true;
			}
		});

		edtDanJia.setOnBlankListener(new CleanableEditText.BlankListener() {
			@Override
			public void Blank() {
				IsZongJiachange = false;
			}
		});

		edtZongJia.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String jianzhumianji = edtMianJi.getText().toString();
				// No area means neither price can be derived, so the edit is left as typed.
				if (StringUtils.isEmpty(jianzhumianji)) {
					return;
				}
				double jianzhumianji_double = StringUtils
						.strToDouble(jianzhumianji);
				String str = edtZongJia.getText().toString();
				if (StringUtils.isEmpty(str)) {
					return;
				}
				// Dividing by a zero area would give infinity or NaN, so no unit price is derived
				// until a non-zero area is entered.
				if (jianzhumianji_double == 0) {
					return;
				}
				// Only recompute unit price when total price is the driving field; without this
				// flag the two watchers would keep rewriting each other. Unit price is total (in
				// ten-thousands) times 10000 over area, e.g. total 150 with area 100 gives 15000.
				if (IsZongJiachange) {
					preDanjia = StringUtils.doubleformat(StringUtils
							.strToDouble(str)
							* 10000 / jianzhumianji_double);
					String danjia = preDanjia + "";
					edtDanJia.setText(danjia);

					// 将光标移动到最后面
					edtDanJia.setSelection(danjia.length());
				}

			}
		});
		edtDanJia.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String jianzhumianji = edtMianJi.getText().toString();
				if (StringUtils.isEmpty(jianzhumianji)) {
					return;
				}
				double jianzhumianji_double = StringUtils
						.strToDouble(jianzhumianji);
				String str = edtDanJia.getText().toString();
				if (StringUtils.isEmpty(str)) {
					return;
				}
				// Only recompute total when unit price is the driving field. Total is unit price
				// times area over 10000, e.g. unit 15000 with area 100 gives 150.
				if (!IsZongJiachange) {
					preZongjia = StringUtils.doubleformat(StringUtils
							.strToDouble(str)
							* jianzhumianji_double / 10000);
					// The total is cut to a whole number before display, so a result like 150.7 is
					// shown as 150.
					preZongjia = (int) preZongjia;
					String zongjia = preZongjia + "";
					edtZongJia.setText(zongjia);

					// 将光标移动到最后面
					edtZongJia.setSelection(zongjia.length());
				}

			}
		});

		llZuJin = (LinearLayout) findViewById(R.id.ll_zujin);

        ll_yajin = (LinearLayout) findViewById(R.id.ll_yajin);
        ll_jianzumianji = (LinearLayout) findViewById(R.id.ll_jianzumianji);

		edtZuJin = (EditText) findViewById(R.id.edt_zujin);
		tvKeTingChaoXiang = (TextView) findViewById(R.id.tv_ketingchaoxiang);
		tvKeTingChaoXiang.setOnClickListener(selectorClick);
		tvWoShiChaoXiang = (TextView) findViewById(R.id.tv_woshichaoxiang);
		tvWoShiChaoXiang.setOnClickListener(selectorClick);
		tvDianTi = (TextView) findViewById(R.id.tv_dianti);
		tvDianTi.setOnClickListener(selectorClick);
		tvDanCenHuShu = (TextView) findViewById(R.id.tv_dancenhushu);
		tvDanCenHuShu.setOnClickListener(selectorClick);
		edtWuGuangFei = (EditText) findViewById(R.id.edt_wuguangfui);
		edtLouLin = (EditText) findViewById(R.id.edt_louling);

		llYeZhuShuiFei = (LinearLayout) findViewById(R.id.ll_yezhushuifei);
		tvYeZhuShuiFei = (TextView) findViewById(R.id.tv_yezhushuifei);
		tvYeZhuShuiFei.setOnClickListener(selectorClick);

		llShuiFeiChengDan = (LinearLayout) findViewById(R.id.ll_shuifeichengdan);
		tvShuiFeiChengDan = (TextView) findViewById(R.id.tv_shuifeichengdan);
		tvShuiFeiChengDan.setOnClickListener(selectorClick);

		llFuKuanFangShi = (LinearLayout) findViewById(R.id.ll_fukuanfangshi);
		tvFuKuanFangShi = (TextView) findViewById(R.id.tv_fukuanfangshi);
		tvFuKuanFangShi.setOnClickListener(selectorClick);

		llYeZhuanXiu = (LinearLayout) findViewById(R.id.ll_zhuanxiu);
		tvZhuanXiu = (TextView) findViewById(R.id.tv_zhuanxiuzhuankuang);
		tvZhuanXiu.setOnClickListener(selectorClick);

		llJiaJu = (LinearLayout) findViewById(R.id.ll_jiaju);
		tvJiaJu = (TextView) findViewById(R.id.tv_jiaju);
		tvJiaJu.setOnClickListener(selectorClick);

		llJiaDian = (LinearLayout) findViewById(R.id.ll_jiadian);
		tvJiaDian = (TextView) findViewById(R.id.tv_jiadian);
		tvJiaDian.setOnClickListener(selectorClick);

		llChuZuFangShi = (LinearLayout) findViewById(R.id.ll_chuzufangshi);
		tvChuZuFangShi = (TextView) findViewById(R.id.tv_chuzufangshi);
		tvChuZuFangShi.setOnClickListener(selectorClick);

		tvKanFang = (TextView) findViewById(R.id.tv_kanfang);
		tvKanFang.setOnClickListener(selectorClick);
		llKanFang = (LinearLayout) findViewById(R.id.ll_kanfang);

		llZhuangTai = (LinearLayout) findViewById(R.id.ll_zhuangtai);
		tvZhuangTai = (TextView) findViewById(R.id.tv_zhuangtai);
		tvZhuangTai.setOnClickListener(selectorClick);

		tvPuWei = (TextView) findViewById(R.id.tv_shop_weizhi);
		tvPuWei.setOnClickListener(selectorClick);

		tvHangYe = (TextView) findViewById(R.id.tv_shop_hangye);
		tvHangYe.setOnClickListener(selectorClick);

		edtGuangGaoYu = (EditText) findViewById(R.id.edt_guanggaoyu);
		edtFangYuanNote = (EditText) findViewById(R.id.edt_beizhu);
		edtXuQiuMiaoShu = (EditText) findViewById(R.id.edt_xuqiumiaoxu);

		// 点击小区的控件时使其无键盘输入并启动小区选择界面
		edtXiaoQu.setKeyListener(null);
		edtXiaoQu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				XiaoQuSearchActivity.searchXiaoQu(FangYuanRegistActivity.this,
						0, null);
			}
		});

		View.OnTouchListener touchListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Disallow the touch request for parent scroll on touch of
				// child view
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		};
		edtFangYuanNote.setOnTouchListener(touchListener);
		edtXuQiuMiaoShu.setOnTouchListener(touchListener);
	}

	/**
	 * Mirrors the "do not register customer" switch state.
	 */
	private boolean isshow = false;
	private double preDanjia;
	private double preZongjia;
	/**
	 * True means total price drives unit price; false means unit price drives total. Cleared
	 * fields flip it through the blank listeners.
	 */
	boolean IsZongJiachange = false;

	private void showCustomerInfo() {
		mTvCustomerTitle.setVisibility(View.VISIBLE);
		mLlCustomerHolder.setVisibility(View.VISIBLE);
	}

	private void hideCustomerInfo() {
		mTvCustomerTitle.setVisibility(View.GONE);
		mLlCustomerHolder.setVisibility(View.GONE);
	}

	private void showNotice() {
		SyDialogHelper.showInfoDlg(this, null,
				getString(R.string.notregist_customerinfo_notice), "知道了");
	}

	/**
	 * True when the task's customer id, or any customer in its list, matches the fixed id below,
	 * compared ignoring case.
	 */
	private boolean hasNullCustomer() {
		if ("be3b0d18-f385-4c80-a9f6-0bd0c29aac2f"
				.equalsIgnoreCase(commitTask.getCustomerId())) {
			return true;
		}
		List<SyServiceCustomerVm> customerList = commitTask.getCustomerList();
		// The size check is always true for a non-null list, so only null is actually excluded
		// here.
		if (customerList != null && customerList.size() >= 0) {
			for (SyServiceCustomerVm customer : customerList) {
				if ("be3b0d18-f385-4c80-a9f6-0bd0c29aac2f"
						.equalsIgnoreCase(customer.getId())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Rebuilds the customer section from the task's list, clearing old views first so repeated
	 * calls do not add duplicates.
	 */
	private void addCustomerView() {
		// A task already in registered state hides the "do not register customer" switch.
		if (commitTask.isRegist()) {
			mLlNotRegistCustomerHolder.setVisibility(View.GONE);
		}
		customerViewList.clear();
		mLlCustomerHolder.removeAllViews();
		int padding = LocalDisplay.dp2px(16);
		List<SyServiceCustomerVm> customerList = commitTask.getCustomerList();
		// With no customers, one empty customer is created and stored back on the task so a blank
		// form is shown and later edits have an object to fill. Tel2, tel3 and address get R set
		// to 0 while name, gender and tel1 keep their defaults.
		if (customerList == null || customerList.size() == 0) {
			SyServiceCustomerVm customer = new SyServiceCustomerVm();
			customer.setName(new SyPermissionDemandString());
			customer.setGender(new SyPermissionDemandBool());
			customer.setTel1(new SyPermissionDemandString());
			customer.setTel2(new SyPermissionDemandString());
			customer.getTel2().setR(0);
			customer.setTel3(new SyPermissionDemandString());
			customer.getTel3().setR(0);
			customer.setAddress(new SyPermissionDemandString());
			customer.getAddress().setR(0);
			customerList = new ArrayList<SyServiceCustomerVm>();
			customerList.add(customer);
			commitTask.setCustomerList(customerList);
		}
		for (int i = 0; i < customerList.size(); i++) {
			CustomerInfoView customerView = new CustomerInfoView(this);
			// The first view sits flush at the top; each later one gets a 16dp top margin to
			// separate entries.
			if (i == 0) {
				mLlCustomerHolder.addView(customerView.getView());
			} else {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, padding, 0, 0);
				mLlCustomerHolder.addView(customerView.getView(), lp);
			}
			// customerViewList stays index-aligned with the task's customer list, since view i is
			// bound to customer i.
			customerViewList.add(customerView);
			// 绑定数据
			customerView.bindCustomer(customerList.get(i));
		}
	}

	/**
	 * 添加照片操作view
	 */
	private void addPicSelector() {
		int padding = LocalDisplay.dp2px(10);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		for (SyDictVm dict : SyConstDict.HousePhotoType) {
			TextView tvCaption = new TextView(this, null,
					R.style.FangYuanFieldStyle);
			tvCaption.setText(dict.getValue());
			tvCaption.setPadding(padding, padding, padding, padding);
			tvCaption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tvCaption.setTextColor(getResources().getColor(
					R.color.comment_text_color));
			mLlContent.addView(tvCaption);
			HousePhotoOperationView opView = new HousePhotoOperationView(this,
					dict.getKey(), true);
			opView.setListener(this);
			// photoViewList keeps the operation views in the same order as the photo types shown.
			photoViewList.add(opView);
			mLlContent.addView(opView.getView(), lp);
		}
	}

}
