package com.dalbevex.broker.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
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

public class FangYuanRegistActivity2 extends BaseBackActivity implements
HousePhotoOperationView.HousePhotoOperationListener {
	private int mAction;
	private TextView mTvSubTitle;
	private ScrollView mSvContent;
	private LinearLayout mLlContent;
	private LinearLayout mLlCustomerHolder;
	private TextView tv_KeyPersion;
	private TextView tv_xingbie;
	private TextView tv_zhiye;
	private TextView tv_nianling;
	private TextView mTvNoCustomerHint;
	private TextView mTvCustomerTitle;
	// 是否录入客户信息
	private SlidButton mBtnNotRegistCustomer;
	private LinearLayout mLlNotRegistCustomerHolder;
	private SaleRentCommitTask commitTask;
	private List<CustomerInfoView> customerViewList = new ArrayList<CustomerInfoView>();
	private Button mBtnCheck;

	private TextView tvWuYeType;
	private TextView tvWuYeDiZhiHint;
	private EditText edtXiaoQu;
	private LinearLayout lllouling;
	private LinearLayout ll_addressType;

	private LinearLayout llHouse;
	private LinearLayout llShop;

	private EditText edtFang;
	private EditText edtTing;
	private EditText edtWei;
	private EditText edtYangTai;
	private EditText edtHeight;
	private EditText edtWidth;
	private EditText edtDepth;
	private EditText edtLayers;

	private EditText edtMianJi;
	private LinearLayout llZongJia;
	private CleanableEditText edtZongJia;
	private LinearLayout llDanJia;
	private CleanableEditText edtDanJia;
	private boolean isshow;
	boolean IsZongJiachange;
	private double preZongjia;
	private double preDanjia;
	protected TextView tv_yajin_type;

	private LinearLayout llZuJin;
	private EditText edtZuJin;
	private LinearLayout ll_yajin;
	private LinearLayout ll_jianzumianji;
	private EditText edtWuGuangFei;
	private EditText edtLouLin;
	private LinearLayout llYeZhuShuiFei;
	private TextView tvYeZhuShuiFei;
	private LinearLayout llShuiFeiChengDan;
	private TextView tvShuiFeiChengDan;
	private LinearLayout llFuKuanFangShi;
	private TextView tvFuKuanFangShi;
	private LinearLayout llYeZhuanXiu;
	private TextView tvZhuanXiu;
	private LinearLayout llJiaJu;
	private TextView tvJiaJu;
	private LinearLayout llJiaDian;
	private TextView tvJiaDian;
	private LinearLayout llChuZuFangShi;
	private TextView tvChuZuFangShi;
	private TextView tvKeTingChaoXiang;
	private TextView tvWoShiChaoXiang;
	private TextView tvDianTi;
	private TextView tvDanCenHuShu;

	private TextView tvKanFang;
	private LinearLayout llKanFang;
	private LinearLayout llZhuangTai;
	private TextView tvZhuangTai;
	private TextView tvPuWei;
	private TextView tvHangYe;
	private LinearLayout ll_xingbieyaoqiu;
	private LinearLayout ll_zhiyeyaoqiu;
	private LinearLayout ll_nianlingyaoqiu;
	private LinearLayout ll_holder_new_dizhi;
	private TextView tv_address_type;
	private TextView tv_Road;
	private TextView tv_NoOfHousing;
	private TextView tv_UnitNoOfHousing;
	private TextView tv_Floor;
	private TextView tv_NoOfRoom;
	private TextView tv_zhi;
	private EditText edt_Road;
	private EditText edt_NoOfHousing;
	private EditText edt_UnitNoOfHousing;
	private EditText edt_Floor;
	private EditText edt_NoOfRoom;
	private EditText edt_zhi;

	private EditText edtGuangGaoYu;
	private EditText edtFangYuanNote;
	private EditText edtXuQiuMiaoShu;
	/**
	 * Value of mAction that puts the customer template into change mode, checked in
	 * addCustomerView.
	 */
	private static int ACTION_change=3;//客户模板为变更
	
	@Override
	protected void initView() {
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		ll_holder_new_dizhi = (LinearLayout) findViewById(R.id.ll_holder_new_dizhi);
		edt_Road=(EditText) findViewById(R.id.edt_Road);
		edt_NoOfHousing=(EditText) findViewById(R.id.edt_NoOfHousing);
		edt_UnitNoOfHousing=(EditText) findViewById(R.id.edt_UnitNoOfHousing);
		edt_Floor=(EditText) findViewById(R.id.edt_Floor);
		edt_NoOfRoom=(EditText) findViewById(R.id.edt_NoOfRoom);
		
		tv_Road=(TextView) findViewById(R.id.tv_Road);
		tv_NoOfHousing=(TextView) findViewById(R.id.tv_NoOfHousing);
		tv_UnitNoOfHousing=(TextView) findViewById(R.id.tv_UnitNoOfHousing);
		tv_Floor=(TextView) findViewById(R.id.tv_Floor);
		tv_NoOfRoom=(TextView) findViewById(R.id.tv_NoOfRoom);
		
		tv_zhi=(TextView) findViewById(R.id.tv_zhi);
		
		
		mTvSubTitle = (TextView) findViewById(R.id.tv_sub_title);
		// The subtitle starts out blank.
		mTvSubTitle.setText("");

		ll_xingbieyaoqiu = (LinearLayout) findViewById(R.id.ll_xingbieyaoqiu);
		ll_zhiyeyaoqiu = (LinearLayout) findViewById(R.id.ll_zhiyeyaoqiu);
		ll_nianlingyaoqiu = (LinearLayout) findViewById(R.id.ll_nianlingyaoqiu);
		tv_KeyPersion = (TextView) findViewById(R.id.tv_KeyPersion);
		tv_KeyPersion.setOnClickListener(selectorClick);

		tv_xingbie = (TextView) findViewById(R.id.tv_xingbieyaoqiu);
		tv_xingbie.setOnClickListener(selectorClick);

		tv_zhiye = (TextView) findViewById(R.id.tv_zhiyeyaoqiu);
		tv_zhiye.setOnClickListener(selectorClick);
		tv_nianling = (TextView) findViewById(R.id.tv_nianlingyaoqiu);
		tv_nianling.setOnClickListener(selectorClick);

		mSvContent = (ScrollView) findViewById(R.id.sv_content);
		mLlContent = (LinearLayout) findViewById(R.id.ll_content_regist);
		mLlCustomerHolder = (LinearLayout) findViewById(R.id.ll_customer_holder);

		addPicSelector();

		mTvNoCustomerHint = (TextView) findViewById(R.id.tv_no_customer_hint);
		mTvCustomerTitle = (TextView) findViewById(R.id.tv_customer_title);

		mLlNotRegistCustomerHolder = (LinearLayout) findViewById(R.id.ll_notregist_customerinfo);
		mBtnNotRegistCustomer = (SlidButton) findViewById(R.id.sbtn_notregist_customerinfo);

		mBtnNotRegistCustomer
		.SetOnChangedListener(new SlidButton.OnChangedListener() {
			@Override
			public void OnChanged(boolean isChanged) {
				// isshow mirrors the switch. When it is on, the customer section is hidden and a
				// notice is shown each time it is switched on.
				isshow = isChanged;
				if (isChanged) {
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
		tv_address_type = (TextView) findViewById(R.id.tv_address_type);
		tv_address_type.setOnClickListener(selectorClick);
		tv_yajin_type = (TextView) findViewById(R.id.tv_yajin_type);
		tv_yajin_type.setOnClickListener(selectorClick);
		tvWuYeDiZhiHint = (TextView) findViewById(R.id.tv_wuye_dizhi_hint);
		edtXiaoQu = (EditText) findViewById(R.id.edt_xiaoqu);
		lllouling = (LinearLayout) findViewById(R.id.lllouling);
		ll_addressType = (LinearLayout) findViewById(R.id.ll_addressType);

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
		// IsZongJiachange records which price the user is driving. Clearing the total sets it to
		// true, so the unit price is then derived from the total. Clearing the unit price sets it
		// to false, so the total is then derived from the unit price.
		edtZongJia.setOnBlankListener(new CleanableEditText.BlankListener() {
			
			@Override
			public void Blank() {
				IsZongJiachange=true;
			}
		});
		edtDanJia.setOnBlankListener(new CleanableEditText.BlankListener() {
			
			@Override
			public void Blank() {
				IsZongJiachange=false;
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
				String mmianji = edtMianJi.getText().toString();
				if (StringUtils.isEmpty(mmianji)) {
					return;
				}
				double mianji = StringUtils.strToDouble(mmianji);
				String ms = edtZongJia.getText().toString();
				if (StringUtils.isEmpty(ms)) {
					return;
				}
				// This guard stops a division by zero when the area parses as 0.
				if(mianji==0)
				{
					return;
				}
				// Only the total watcher writes into the unit field, and only while the flag is
				// true. The unit watcher writes back only while it is false. So the setText below
				// cannot bounce back into this watcher and loop.
				if(!IsZongJiachange)
				{
					return;
				}
				// Unit price = total × 10000 / area. Example: total 150, area 100 → 150 × 10000 /
				// 100 = 15000, shown as "15000.00".
				preDanjia = StringUtils.doubleformat(StringUtils
						.strToDouble(ms)
						.doubleValue()
						* 10000 / mianji);

				String pre = "" + String.format("%.2f", preDanjia);
				edtDanJia.setText(pre);
				// setText moves the cursor to the start, so it is put back at the end to let
				// typing continue.
				edtDanJia.setSelection(pre.length());// 将光标移至文字末尾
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
				String mmianji = edtMianJi.getText().toString();
				if (StringUtils.isEmpty(mmianji)) {
					return;
				}
				double mianji = StringUtils.strToDouble(mmianji);
				String ms = edtDanJia.getText().toString();
				if (StringUtils.isEmpty(ms)) {
					return;
				}
				// While the total is the driving field, edits here (including the text set by the
				// total watcher) must not rewrite the total.
				if(IsZongJiachange)
				{
					return;
				}
				// Total = unit price × area / 10000, shown with one decimal. Example: unit 15000,
				// area 100 → 15000 × 100 / 10000 = 150.0. There is no zero guard here, because an
				// area of 0 just gives a total of 0.
				preZongjia = StringUtils.doubleformat(StringUtils
						.strToDouble(ms)
						.doubleValue()
						* mianji / 10000);
				String pre = "" + String.format("%.1f", preZongjia);
				edtZongJia.setText(pre);
				edtZongJia.setSelection(pre.length());// 将光标移至文字末尾
			}

		});

		edtMianJi.addTextChangedListener(new TextWatcher() {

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
				String pre = edtMianJi.getText().toString();
				if (!StringUtils.isEmpty(pre)) {
					// Input with more than two digits after the point is cut down, not rounded, to
					// two digits. Example: "12.345" becomes "12.34".
					if (pre.contains(".")
							&& (pre.length() - 1 - pre.indexOf(".")) > 2) {

						pre = String.format("%.2f", StringUtils.doubleformatFloor(StringUtils.strToDouble(pre)
								.doubleValue()));
						edtMianJi.setText(pre);
						edtMianJi.setSelection(pre.length()); // 将光标移至文字末尾
						// setText runs this watcher again with the shortened text, and that second
						// pass recomputes the total. Returning here avoids computing it twice.
						return;

					}
					double mianji = StringUtils.strToDouble(pre);
					String ms = edtDanJia.getText().toString();
					if (StringUtils.isEmpty(ms)) {
						return;
					}
					// A change of area updates the total only when the unit price is the driving
					// field. When the total is driving, the unit price is left as it was.
					if(IsZongJiachange)
					{
						return;
					}
					preZongjia = StringUtils.doubleformat(StringUtils
							.strToDouble(ms)
							.doubleValue()
							* mianji / 10000);

					pre = "" + String.format("%.1f", preZongjia);
					
					edtZongJia.setText(pre);
					edtZongJia.setSelection(pre.length());// 将光标移至文字末尾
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

		// With no key listener the community field cannot be typed into. Its value comes only from
		// the search screen opened on click.
		edtXiaoQu.setKeyListener(null);
		edtXiaoQu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				XiaoQuSearchActivity.searchXiaoQu(
						FangYuanRegistActivity2.this, 0, null);
			}
		});

		// Stops the outer ScrollView from taking over the touch, so the multi-line fields can
		// scroll their own text. Returning false still lets the EditText handle the event itself.
		View.OnTouchListener tl = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// 请求上级scrollview不要拦截touch事件
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		};

		edtFangYuanNote.setOnTouchListener(tl);
		edtXuQiuMiaoShu.setOnTouchListener(tl);

	}

	private void showCustomerInfo() {
		mTvCustomerTitle.setVisibility(View.VISIBLE);
		mLlCustomerHolder.setVisibility(View.VISIBLE);
	}

	private void hideCustomerInfo() {
		mTvCustomerTitle.setVisibility(View.GONE);
		mLlCustomerHolder.setVisibility(View.GONE);
	}

	private void showNotice() {
		SyDialogHelper.showInfoDlg(FangYuanRegistActivity2.this, null,
				getString(R.string.notregist_customerinfo_notice), "知道了");
	}

	/**
	 * Returns true when the task's own customer id, or the id of any customer in its list, equals
	 * this fixed id. The check ignores case. A null list only skips the loop.
	 */
	private boolean hasNullCustomer() {
		if ("be3b0d18-f385-4c80-a9f6-0bd0c29aac2f".equalsIgnoreCase(commitTask
				.getCustomerId()))
			return true;
		List<SyServiceCustomerVm> list = commitTask
				.getCustomerList();
		if (list != null && list.size() >= 0) {
			for (SyServiceCustomerVm customer : list) {
				if ("be3b0d18-f385-4c80-a9f6-0bd0c29aac2f".equalsIgnoreCase(customer
						.getId()))
					return true;
			}
		}

		return false;
	}

	/**
	 * 添加客户信息
	 */
	private void addCustomerView() {
		List<SyServiceCustomerVm> list;
		// Once the task says the customer is already recorded, the switch for skipping customer
		// entry is hidden, so that choice can no longer be made.
		if (commitTask.isRegist()) {// 已收录客户
			mLlNotRegistCustomerHolder.setVisibility(View.GONE);
		}
		// Both the view list and the holder are cleared first, so calling this again rebuilds the
		// views and does not append a second set.
		customerViewList.clear();
		mLlCustomerHolder.removeAllViews();
		int margin = LocalDisplay.dp2px(16);
		list = commitTask.getCustomerList();
		// With no customers, one blank customer is built and written back to the task. The loop
		// below then always has at least one view to show, and the task sees the same object the
		// view edits.
		if (null == list || list.size()==0) {
			list = new ArrayList<SyServiceCustomerVm>();
			SyServiceCustomerVm customer = new SyServiceCustomerVm();
			customer.setName(new SyPermissionDemandString());
			customer.setGender(new SyPermissionDemandBool());
			customer.setTel1(new SyPermissionDemandString());
			customer.setTel2(new SyPermissionDemandString());
			// Only the second and third phone and the address get R set to 0. The name, gender and
			// first phone keep the defaults from their constructors.
			customer.getTel2().setR(0);
			customer.setTel3(new SyPermissionDemandString());
			customer.getTel3().setR(0);
			customer.setAddress(new SyPermissionDemandString());
			customer.getAddress().setR(0);
			list.add(customer);
			commitTask.setCustomerList(list);

		}
		for (int i = 0; i < list.size(); ++i) {
			CustomerInfoView custView = new CustomerInfoView(this);
			// The first view has no top margin. Every later one gets 16dp (LocalDisplay.dp2px)
			// above it, which spaces the stacked customer blocks apart.
			if (i == 0)
				mLlCustomerHolder.addView(custView.getView());
			else {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, margin, 0, 0);
				mLlCustomerHolder.addView(custView.getView(), params);
			}
			customerViewList.add(custView);
			
			SyServiceCustomerVm customerModel=list.get(i);
			// In change mode, E is set to 0 on all six fields before binding, so the view is built
			// from the changed flags. This calls getAddress(), getName() and the other getters
			// directly, so every customer in the list must have all six fields set. The
			// placeholder above always does.
			if(mAction==ACTION_change){
				customerModel.getAddress().setE(0);
				customerModel.getName().setE(0);
				customerModel.getGender().setE(0);
				customerModel.getTel1().setE(0);
				customerModel.getTel2().setE(0);
				customerModel.getTel3().setE(0);
			}
			
			// Binding comes after the view is added to the holder and to customerViewList, so the
			// list order matches the order on screen.
			custView.bindCustomer(customerModel);
		}
	}

}
