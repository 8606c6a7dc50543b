package com.dalbevex.broker.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.broker.bean.BankInfoVm;
import com.dalbevex.broker.task.FinanceCommitTask;
import com.dalbevex.broker.ui.adapter.BSGadapter;
import com.dalbevex.broker.ui.adapter.BankSelectAdapter;
import com.dalbevex.broker.ui.adapter.ShowHasSelectBankAdapter;
import com.dalbevex.broker.ui.view.FinancePhotoOperationView;
import com.dalbevex.broker.ui.view.RadioGroup;
import com.dalbevex.broker.ui.widget.InnerScrollView;
import com.dalbevex.broker.util.StringUtils;
import com.dalbevex.ui.dialog.SyDialogHelper;
import com.qualenia.broker.R;
import java.util.ArrayList;
import java.util.List;

/**
 * 填写问卷界面
 */
public class TianXieWenJuanActivity extends BaseBackActivity implements View.OnClickListener,
		FinancePhotoOperationView.FinancePhotoOperationListener, FinanceCommitTask.GetFileTypeCallBack, BankSelectAdapter.SelectBankListener {
	private static int ACTION_NEW = 0;
	private int mAction;
	private boolean isDroft;
	private boolean Type;
	private boolean IsFromclick;
	private RadioButton rd_txwj;
	private RadioButton rd_txzl;
	private RadioButton rd_scfj;
	private LinearLayout ll_bzxz;
	private LinearLayout ll_zaj;
	private LinearLayout ll_PhotoHolder;
	private LinearLayout ll_FinanceList;
	private LinearLayout ll_fangmengJieKuan;
	private LinearLayout ll_DanbaoJinE;
	private LinearLayout ll_TongMing;
	private LinearLayout ll_BorrowTime;
	private View fourth_or_fifth_step_view;
	private ImageView iv_icon;
	private ShowHasSelectBankAdapter adapter;
	private BankSelectAdapter selectAdapter;
	private BSGadapter buyeradapter, selleradapter, DanBaoRenadapter;
	private ListView lv_seller;
	private TextView tv_addDanbaoren;
	private TextView tv_danbaoren;
	private TextView tv_duijieren;
	private TextView tv_DiYaDaiKuan;
	private CheckBox chk_check3, cb_fangmengtuijian, cb_gongjijin;
	private List<RadioButton> serviceTypeViewList;
	private RadioButton rd1, rd2, rd3, rd4, rd5, rd_XinYongDai;
	private RadioButton rb_subfinace1, rb_subfinace2, rb_subfinace3, rb_subfinace4, rb_subfinace5, rb_subfinace6;
	private RadioButton rb_finace1, rb_finace2, rb_finace3, rb_finace4, rb_finace5, rb_finace6, rb_finace7, rb_finace8, rb_finace9, rb_finace10;
	private LinearLayout ll_financeServiceType;
	private EditText edt_shijijiage, edt_dingjin, edt_shoufukuan, edt_nishenqingdaikuan, edt_qiwangjiage, Edt_TradingAddress;
	private EditText edt_FangmenJinE, edt_FangmenJieKuan, edt_YuanJieKuanYuE, edt_DanBaoJinE, edt_dingjinYongtu, edt_shoufuYongTu, edt_XinYongJieKuan;
	private EditText edt_MonthNum, edt_DayNum, edt_MonthNum2;
	private TextView edt_ClosingDate;
	private TextView edt_dingjinShijian, edt_shoufuShiJian;
	private EditText Edt_Owner, Edt_Credentials, Edt_HouseRepository, Edt_CoveredArea;
	private TextView tv_HouseProperty, tv_financeDsc, tv_financeDsc2, tv_buyerInfo, tv_ServiceType, tv_ZengXin, tv_Unit1, tv_Unit2;
	private TextView tv_LiXiResult, tv_LiXiResult2;
	private RadioGroup rg_firstStep, rg_applicant, rg_financeType, rg_subfinanceType, rg_diyadaikuan, rg_LiXi;
	private ScrollView scrollView;
	private TextView tv_indicator;
	private TextView tv_tiaoguo;
	private TextView tv_back;
	private ListView lv_buyer, lv_DanBaoRen, lv_ShowbankAD;
	private GridView lv_bank;
	private TextView tv_jianshu;
	private TextView tv_next;
	int staus = 0;
	int preID = R.id.rd_txwj;
	private View first_second_step, third_Step_view, tianxieziliaoView, content_diyadaikuanView;

	@Override
	protected void initView() {

		// The save-draft button appears only for a draft or a new entry. Otherwise it is hidden.
		if (isDroft || mAction == ACTION_NEW)
			((TextView) mBtnRight).setText(R.string.action_save_draft);
		else
			mBtnRight.setVisibility(View.GONE);

		rd_txwj = (RadioButton) findViewById(R.id.rd_txwj);
		rd_txzl = (RadioButton) findViewById(R.id.rd_txzl);
		rd_scfj = (RadioButton) findViewById(R.id.rd_scfj);
		tv_addDanbaoren = (TextView) findViewById(R.id.tv_addDanbaoren);
		tv_danbaoren = (TextView) findViewById(R.id.tv_danbaoren);
		tv_next = (TextView) findViewById(R.id.tv_next);
		tv_next.setOnClickListener(this);
		tv_duijieren = (TextView) findViewById(R.id.tv_duijieren);
		tv_duijieren.setOnClickListener(this);
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		tv_DiYaDaiKuan = (TextView) findViewById(R.id.tv_DiYaDaiKuan);
		tv_indicator = (TextView) findViewById(R.id.tv_indicator);
		tv_jianshu = (TextView) findViewById(R.id.tv_jianshu);
		tv_tiaoguo = (TextView) findViewById(R.id.tv_tiaoguo);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_financeDsc = (TextView) findViewById(R.id.tv_financeDsc);
		tv_financeDsc2 = (TextView) findViewById(R.id.tv_financeDsc2);
		tv_ServiceType = (TextView) findViewById(R.id.tv_ServiceType);
		tv_buyerInfo = (TextView) findViewById(R.id.tv_buyerInfo);
		tv_ZengXin = (TextView) findViewById(R.id.tv_ZengXin);
		tv_Unit1 = (TextView) findViewById(R.id.tv_Unit1);
		tv_Unit2 = (TextView) findViewById(R.id.tv_Unit2);
		tv_LiXiResult = (TextView) findViewById(R.id.tv_LiXiResult);
		tv_LiXiResult2 = (TextView) findViewById(R.id.tv_LiXiResult2);

		tv_tiaoguo.setOnClickListener(this);
		tv_back.setOnClickListener(this);
		ll_bzxz = (LinearLayout) findViewById(R.id.ll_banzhengxuanzhe);
		ll_zaj = (LinearLayout) findViewById(R.id.ll_zhuananjie);
		ll_PhotoHolder = (LinearLayout) findViewById(R.id.ll_PhotoHolder);
		ll_FinanceList = (LinearLayout) findViewById(R.id.ll_FinanceList);
		ll_DanbaoJinE = (LinearLayout) findViewById(R.id.ll_DanbaoJinE);
		ll_TongMing = (LinearLayout) findViewById(R.id.ll_TongMing);
		ll_fangmengJieKuan = (LinearLayout) findViewById(R.id.ll_fangmengJieKuan);
		ll_BorrowTime = (LinearLayout) findViewById(R.id.ll_BorrowTime);


		// Both inner scroll views are linked to the outer ScrollView before use, so nested
		// scrolling can pass to the parent.
		scrollView = (ScrollView) findViewById(R.id.scrollView1);
		InnerScrollView scrollInner = (InnerScrollView) findViewById(R.id.scrollInner);
		scrollInner.setParentScrollView(scrollView);
		scrollInner = (InnerScrollView) findViewById(R.id.scrollInner2);
		scrollInner.setParentScrollView(scrollView);


		first_second_step = findViewById(R.id.first_second_step);
		third_Step_view = findViewById(R.id.third_Step_view);
		tianxieziliaoView = findViewById(R.id.tianxieziliaoView);
		content_diyadaikuanView = findViewById(R.id.content_diyadaikuanView);
		// The third step, the fill-in data view and the fourth/fifth step start hidden. The
		// first/second step view is left as the layout defines it.
		third_Step_view.setVisibility(View.GONE);
		tianxieziliaoView.setVisibility(View.GONE);
		fourth_or_fifth_step_view = findViewById(R.id.fourth_or_fifth_step_view);
		fourth_or_fifth_step_view.setVisibility(View.GONE);


		rg_firstStep = (RadioGroup) findViewById(R.id.rg_firstStep);
		rg_applicant = (RadioGroup) findViewById(R.id.rg_applicant);
		rg_financeType = (RadioGroup) findViewById(R.id.rg_financeType);
		rg_subfinanceType = (RadioGroup) findViewById(R.id.rg_subfinanceType);
		rg_diyadaikuan = (RadioGroup) findViewById(R.id.rg_diyadaikuan);
		rg_LiXi = (RadioGroup) findViewById(R.id.rg_LiXi);


		cb_fangmengtuijian = (CheckBox) findViewById(R.id.checkBox2);
		cb_gongjijin = (CheckBox) findViewById(R.id.checkBox1);
		cb_fangmengtuijian.setOnCheckedChangeListener(listener);
		cb_gongjijin.setOnCheckedChangeListener(listener);

		chk_check3 = (CheckBox) findViewById(R.id.chk_check3);


		rg_applicant.setOnCheckedChangeListener(applicantlistener);
		rg_financeType.setOnCheckedChangeListener(applicantlistener);
		rg_subfinanceType.setOnCheckedChangeListener(applicantlistener);
		rg_firstStep.setOnCheckedChangeListener(applicantlistener);
		rg_diyadaikuan.setOnCheckedChangeListener(applicantlistener);
		rg_LiXi.setOnCheckedChangeListener(applicantlistener);


		rd1 = (RadioButton) findViewById(R.id.rd1);
		rd2 = (RadioButton) findViewById(R.id.rd2);
		rd3 = (RadioButton) findViewById(R.id.rd3);
		rd4 = (RadioButton) findViewById(R.id.rd4);
		rd5 = (RadioButton) findViewById(R.id.rd5);
		rd_XinYongDai = (RadioButton) findViewById(R.id.rd_XinYongDai);

		rb_finace1 = (RadioButton) findViewById(R.id.rb_finace1);
		rb_finace2 = (RadioButton) findViewById(R.id.rb_finace2);
		rb_finace3 = (RadioButton) findViewById(R.id.rb_finace3);
		rb_finace4 = (RadioButton) findViewById(R.id.rb_finace4);
		rb_finace5 = (RadioButton) findViewById(R.id.rb_finace5);
		rb_finace6 = (RadioButton) findViewById(R.id.rb_finace6);
		rb_finace7 = (RadioButton) findViewById(R.id.rb_finace7);
		rb_finace8 = (RadioButton) findViewById(R.id.rb_finace8);
		rb_finace9 = (RadioButton) findViewById(R.id.rb_finace9);
		rb_finace10 = (RadioButton) findViewById(R.id.rb_finace10);
		// Screens narrower than 720 pixels use 12sp for the finance type buttons. Wider screens
		// use 13sp.
		if (LocalDisplay.SCREEN_WIDTH_PIXELS < 720) {
			rb_finace1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			rb_finace2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			rb_finace3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			rb_finace4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			rb_finace5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			rb_finace6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			rb_finace7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			rb_finace8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			rb_finace9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			rb_finace10.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		} else {
			rb_finace1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			rb_finace2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			rb_finace3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			rb_finace4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			rb_finace5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			rb_finace6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			rb_finace7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			rb_finace8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			rb_finace9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			rb_finace10.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		}

		rb_subfinace1 = (RadioButton) findViewById(R.id.rb_subfinace1);
		rb_subfinace2 = (RadioButton) findViewById(R.id.rb_subfinace2);
		rb_subfinace3 = (RadioButton) findViewById(R.id.rb_subfinace3);
		rb_subfinace4 = (RadioButton) findViewById(R.id.rb_subfinace4);
		rb_subfinace5 = (RadioButton) findViewById(R.id.rb_subfinace5);
		rb_subfinace6 = (RadioButton) findViewById(R.id.rb_subfinace6);


		// Holds the six sub-finance buttons in a fixed order, so list positions 0 to 5 match
		// rb_subfinace1 to rb_subfinace6.
		serviceTypeViewList = new ArrayList<>();
		serviceTypeViewList.add(rb_subfinace1);
		serviceTypeViewList.add(rb_subfinace2);
		serviceTypeViewList.add(rb_subfinace3);
		serviceTypeViewList.add(rb_subfinace4);
		serviceTypeViewList.add(rb_subfinace5);
		serviceTypeViewList.add(rb_subfinace6);

		ll_financeServiceType = (LinearLayout) findViewById(R.id.ll_financeServiceType);
		edt_shijijiage = (EditText) findViewById(R.id.edt_shijijiage);
		edt_dingjin = (EditText) findViewById(R.id.edt_dingjin);
		edt_shoufukuan = (EditText) findViewById(R.id.edt_shoufukuan);
		edt_nishenqingdaikuan = (EditText) findViewById(R.id.edt_nishenqingdaikuan);
		edt_qiwangjiage = (EditText) findViewById(R.id.edt_qiwangjiage);
		Edt_TradingAddress = (EditText) findViewById(R.id.Edt_TradingAddress);
		edt_ClosingDate = (TextView) findViewById(R.id.edt_ClosingDate);
		edt_FangmenJinE = (EditText) findViewById(R.id.edt_FangmenJinE);
		edt_MonthNum = (EditText) findViewById(R.id.edt_MonthNum);
		edt_DayNum = (EditText) findViewById(R.id.edt_DayNum);
		edt_DanBaoJinE = (EditText) findViewById(R.id.edt_DanBaoJinE);
		edt_FangmenJieKuan = (EditText) findViewById(R.id.edt_FangmenJieKuan);
		edt_YuanJieKuanYuE = (EditText) findViewById(R.id.edt_YuanJieKuanYuE);
		edt_MonthNum2 = (EditText) findViewById(R.id.edt_MonthNum2);

		edt_dingjinShijian = (TextView) findViewById(R.id.edt_dingjinShijian);
		edt_dingjinYongtu = (EditText) findViewById(R.id.edt_dingjinYongtu);
		edt_shoufuShiJian = (TextView) findViewById(R.id.edt_shoufuShiJian);
		edt_shoufuYongTu = (EditText) findViewById(R.id.edt_shoufuYongTu);
		edt_XinYongJieKuan = (EditText) findViewById(R.id.edt_XinYongJieKuan);

		Edt_Owner = (EditText) findViewById(R.id.Edt_Owner);
		Edt_Credentials = (EditText) findViewById(R.id.Edt_Credentials);
		Edt_HouseRepository = (EditText) findViewById(R.id.Edt_HouseRepository);
		Edt_CoveredArea = (EditText) findViewById(R.id.Edt_CoveredArea);
		tv_HouseProperty = (TextView) findViewById(R.id.tv_HouseProperty);
		tv_HouseProperty.setOnClickListener(this);


		edt_shoufuShiJian.setOnClickListener(this);
		edt_dingjinShijian.setOnClickListener(this);


		lv_bank = (GridView) findViewById(R.id.lv_bank);
		selectAdapter = new BankSelectAdapter();
		lv_bank.setAdapter(selectAdapter);
		// A transparent selector removes the default highlight when an item is pressed.
		lv_bank.setSelector(new ColorDrawable(0));
		selectAdapter.setIsCanChangeService(true);

		selectAdapter.setSelectBankListener(this);

		adapter = new ShowHasSelectBankAdapter();
		lv_ShowbankAD = (ListView) findViewById(R.id.lv_ShowbankAD);
		lv_ShowbankAD.setAdapter(adapter);
		lv_ShowbankAD.setSelector(new ColorDrawable(0));
		lv_ShowbankAD.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A bank ad opens only when the item has a non-empty poster. Tapping other rows
				// does nothing.
				BankInfoVm item = adapter.getItem(position);
				String bankPoster = item.getBankPoster();
				if (!StringUtils.isEmpty(bankPoster)) {
					ShowBankAd(item);
				}
			}
		});


		// The number passed to BSGadapter separates the three lists: 1 for buyer, 2 for seller, 3
		// for DanBaoRen.
		buyeradapter = new BSGadapter(1);
		lv_buyer = (ListView) findViewById(R.id.lv_buyer);
		lv_buyer.setAdapter(buyeradapter);
		lv_buyer.setSelector(new ColorDrawable(0));

		selleradapter = new BSGadapter(2);
		lv_seller = (ListView) findViewById(R.id.lv_seller);
		lv_seller.setSelector(new ColorDrawable(0));
		lv_seller.setAdapter(selleradapter);

		DanBaoRenadapter = new BSGadapter(3);
		lv_DanBaoRen = (ListView) findViewById(R.id.lv_DanBaoRen);
		lv_DanBaoRen.setSelector(new ColorDrawable(0));
		lv_DanBaoRen.setAdapter(DanBaoRenadapter);


		// The shared watcher is attached to the amount and period fields, so editing any of them
		// triggers it.
		edt_MonthNum.addTextChangedListener(watcher);
		edt_DayNum.addTextChangedListener(watcher);
		edt_FangmenJinE.addTextChangedListener(watcher);
		edt_DanBaoJinE.addTextChangedListener(watcher);
		edt_FangmenJieKuan.addTextChangedListener(watcher);
		edt_MonthNum2.addTextChangedListener(watcher);
		edt_YuanJieKuanYuE.addTextChangedListener(watcher);
		edt_ClosingDate.setOnClickListener(this);


		// This field has two watchers: the shared watcher and this one, which limits size and
		// decimals. Android calls them in the order they were added, so the shared watcher sees
		// the untrimmed text first and then runs again after any setText here.
		edt_FangmenJieKuan.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				String fangmenJinE3 = edt_FangmenJieKuan.getText().toString();
				if (!StringUtils.isEmpty(fangmenJinE3)) {
					// A value above 9.9999999999E08 clears the field and shows a dialog. The
					// return skips the decimal trimming for text that has just been cleared.
					if (StringUtils.strToDouble(fangmenJinE3) > 9.9999999999E08) {
						// Clearing the field runs the watchers again with empty text. That pass
						// does nothing here because the isEmpty check stops it.
						edt_FangmenJieKuan.setText("");
						SyDialogHelper.showDlg(TianXieWenJuanActivity.this, "温馨提示", "拟向房盟借款额输入不能超过1000000000", "知道了");
						return;
					}
					// keep at most two decimal places
					if (fangmenJinE3.contains(".")) {
						int length = fangmenJinE3.length();
						int dianOffset = fangmenJinE3.indexOf(".");
						if (length - 1 - dianOffset > 2) {
							fangmenJinE3 = String.format("%.2f", StringUtils.doubleformatFloor(StringUtils.strToDouble(fangmenJinE3)));
							// setText runs this watcher again on the new text. That pass ends
							// because the text now has at most two decimals. The shared watcher
							// also runs again.
							edt_FangmenJieKuan.setText(fangmenJinE3);
							// setText puts the cursor at the start, so it is moved back to the end
							// to let typing go on where it was.
							edt_FangmenJieKuan.setSelection(fangmenJinE3.length());
						}
					}
				}
			}
		});

		// Same limit and two-decimal trimming as the borrowing amount field above. The dialog text
		// differs, but the checked limit is the same.
		edt_FangmenJinE.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				String fangmenJinE = edt_FangmenJinE.getText().toString();
				if (!StringUtils.isEmpty(fangmenJinE)) {
					// Like the other field, this compares the raw number against 9.9999999999E08
					// without converting units.
					if (StringUtils.strToDouble(fangmenJinE) > 9.9999999999E08) {
						edt_FangmenJinE.setText("");
						SyDialogHelper.showDlg(TianXieWenJuanActivity.this, "温馨提示", "拟向房盟借款额输入不能超过1000000000万元", "知道了");
						return;
					}

					if (fangmenJinE.contains(".")) {
						int length = fangmenJinE.length();
						int dianOffset = fangmenJinE.indexOf(".");
						if (length - 1 - dianOffset > 2) {
							fangmenJinE = String.format("%.2f", StringUtils.doubleformatFloor(StringUtils.strToDouble(fangmenJinE)));
							edt_FangmenJinE.setText(fangmenJinE);
							edt_FangmenJinE.setSelection(fangmenJinE.length());
						}
					}
				}
			}
		});

		findViewById(R.id.ll_shijijige).setOnClickListener(this);
		findViewById(R.id.ll_dingjin).setOnClickListener(this);
		findViewById(R.id.ll_shoufukuan).setOnClickListener(this);
		findViewById(R.id.ll_nsqdk).setOnClickListener(this);
		findViewById(R.id.ll_qiwagnjiage).setOnClickListener(this);
		findViewById(R.id.ll_addDanbaoren).setOnClickListener(this);
		findViewById(R.id.ll_addSeller).setOnClickListener(this);
		findViewById(R.id.ll_addBuyer).setOnClickListener(this);
		findViewById(R.id.ll_addSeller2).setOnClickListener(this);
		findViewById(R.id.ll_addBuyer2).setOnClickListener(this);
		findViewById(R.id.ll_shoufuYongTu).setOnClickListener(this);
		findViewById(R.id.scrollInner).setOnClickListener(this);
		findViewById(R.id.ll_dingjinYongtu).setOnClickListener(this);
		findViewById(R.id.scrollInner2).setOnClickListener(this);


		// One listener handles all three tabs. Each branch hides the other step views and shows
		// the one for its tab, so the views must stay in the matching state.
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// unsaved changes to the finance demand: undo the tab switch
				if (CheckFinanceDemandChange()) {
					// preID holds the tab that was active before this click. Unchecking the
					// current tab itself would leave no tab checked.
					if (preID != v.getId()) {
						// The cast only works because this listener is attached only to the three
						// RadioButtons below.
						RadioButton view = (RadioButton) findViewById(v.getId());
						view.setChecked(false);
					}
					return;
				}
				if (v.getId() == R.id.rd_txwj) {
					// IsFromclick is false only for the questionnaire tab. The other two tabs set
					// it to true.
					IsFromclick = false;
					// Type picks between two questionnaire layouts. When Type is set, staus
					// records which tab is showing: 0 for questionnaire, 1 for fill-in data, 2 for
					// upload. When Type is false, staus is left unchanged.
					if (!Type)
						showWenjuan();
					else {
						ShowDiYaDaiKuan();
						staus = 0;
					}

				}
				if (v.getId() == R.id.rd_txzl) {
					IsFromclick = true;
					first_second_step.setVisibility(View.GONE);
					third_Step_view.setVisibility(View.GONE);
					fourth_or_fifth_step_view.setVisibility(View.GONE);
					// Photo views are dropped when entering the fill-in data tab. The upload tab
					// rebuilds them through ShowUploadFile.
					ll_PhotoHolder.removeAllViews();
					tianxieziliaoView.setVisibility(View.VISIBLE);
					content_diyadaikuanView.setVisibility(View.GONE);
					ShowTianXieZiLiao();//显示填写资料

					if (Type) {
						staus = 1;
					}
				}
				if (v.getId() == R.id.rd_scfj) {
					IsFromclick = true;
					first_second_step.setVisibility(View.GONE);
					third_Step_view.setVisibility(View.GONE);
					fourth_or_fifth_step_view.setVisibility(View.GONE);
					ll_PhotoHolder.setVisibility(View.VISIBLE);
					findViewById(R.id.tv_filesList).setVisibility(View.VISIBLE);
					content_diyadaikuanView.setVisibility(View.GONE);
					ShowUploadFile();

					if (Type) {
						staus = 2;
					}
				}

			}
		};
		rd_txwj.setOnClickListener(clickListener);
		rd_txzl.setOnClickListener(clickListener);
		rd_scfj.setOnClickListener(clickListener);
		// preID starts on the questionnaire tab, the tab whose step views are left visible above.
		preID = rd_txwj.getId();
	}

}
