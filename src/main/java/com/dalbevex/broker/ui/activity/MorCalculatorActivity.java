/*
 * Runs a mortgage calculator screen where three radio buttons pick the loan kind: housing fund,
 * commercial, or a mix of both. Pickers set the calculation mode, loan ratio, term and rates, and
 * TextWatchers keep the typed amounts in step with each other. Picker popups built by the two
 * showDialog overloads write the chosen dictionary entry into shared fields (mMortgageMode,
 * mDaiKuanBiLi, mMortgageYear and the rate pairs), and updataView then redraws which rows show and
 * what they say. calculation checks the inputs for the checked loan kind and hands a SyLoanModelVm
 * to MorCalculatorResultActivity. Changing the loan kind or the mode clears every amount field, so
 * the watchers never work on amounts typed under another layout.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.bean.SyConstDict;
import com.dalbevex.api.bean.SyDictDoubleVm;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.bean.SyLoanModelVm;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.view.PtrScrollContent;
import com.dalbevex.broker.util.DoubleUtil;
import com.dalbevex.broker.util.StringUtils;
import com.dalbevex.broker.util.ToastUtil;
import com.qualenia.broker.R;

import java.math.BigDecimal;
import java.util.List;

/**
 * 贷款计算器
 */
public class MorCalculatorActivity extends BaseBackActivity implements View.OnClickListener {

	/**
	 * In the mode with key 0, the watcher on this field derives the loan total in edt_daikuaizonge
	 * as price times the chosen ratio.
	 */
	private EditText edt_fangjiazonge;// 房价总额
	/**
	 * Every branch of calculation reads this total, and in the combined kind its watcher copies it
	 * into the commercial part.
	 */
	private EditText edt_daikuaizonge;// 贷款总额
	/**
	 * Only shown in the combined kind; when typed into, its watcher sets the commercial part to
	 * total minus this value.
	 */
	private EditText edt_gongjijindaikuan;// 公积金贷款
	/**
	 * Only shown in the combined kind; when typed into, its watcher sets the housing-fund part to
	 * total minus this value.
	 */
	private EditText edt_shangyedaikuan;// 商业贷款

	private TextView tv_jisuanfangshi;// 计算方式
	private TextView tv_daikuanbili;// 贷款比例
	private TextView tv_daikuannianxian;// 贷款年限
	private TextView tv_daikuanlilv; // 商业贷款利率
	private TextView tv_gongjijin_daikuanlilv;// 公积金贷款利率
	private TextView tv_gongjijinlilv;// 组合贷款公积金利率
	private TextView tv_shangyelilv; // 组合贷款商业利率

	private RadioButton btn_gongjijin;// 公积金
	private RadioButton btn_shangye;// 商业
	private RadioButton btn_zuhe;// 组合

	private LinearLayout ll_jisuanfangshi;
	private LinearLayout ll_fangjiazonge;
	private LinearLayout ll_daikuanbili;
	private LinearLayout ll_daikuanzonge;
	private LinearLayout ll_gongjijindaikuan;
	private LinearLayout ll_shangyedaikuan;
	private LinearLayout ll_daikuannianxian;
	private LinearLayout ll_daikuanlilv;
	private LinearLayout ll_gongjijinlilv;
	private LinearLayout ll_gongjijin_daikuanlilv;
	private LinearLayout ll_shangyelilv;

	private Button btn_jisuan;
	private PopupWindow mPopupWindow;
	/**
	 * Key 0 is the mode whose existing comments describe deriving the total from house price and
	 * ratio; any other key lets the total be typed freely. Starts at the list's first entry.
	 */
	private SyDictVm mMortgageMode = SyConstDict.MortgageModes.get(0);

	/**
	 * 贷款比例
	 */
	private SyDictVm mDaiKuanBiLi = SyConstDict.LoanProportions.get(5);

	/**
	 * 贷款年限
	 */
	private SyDictVm mMortgageYear = SyConstDict.MortgageYears.get(29);

	/**
	 * 商业贷款利率
	 */
	private SyDictDoubleVm mBusMortgageRate = SyConstDict.BusMortgageRates.get(0);
	/**
	 * Effective commercial rate, read by calculation and shown in the rate labels. It is either a
	 * copy of mBusMortgageRate's key with "(rate%)" added to its label, or a custom rate typed in
	 * the picker; mBusMortgageRate itself only tracks the last list entry picked.
	 */
	private SyDictDoubleVm temBusMortgageRate = new SyDictDoubleVm();

	/**
	 * 公积金贷款利率
	 */
	private SyDictDoubleVm mAccMortgageRate = SyConstDict.AccMortgageRates.get(0);
	/**
	 * Effective housing-fund rate, built the same way as temBusMortgageRate; calculation reads its
	 * key, not mAccMortgageRate's.
	 */
	private SyDictDoubleVm temAccMortgageRate = new SyDictDoubleVm();
	private PtrScrollContent mPtrScroll;
	/**
	 * Root of the scrolling content; initView finds the form rows under it and showDialog anchors
	 * its popups on it.
	 */
	private View mView;

	/**
	 * Starts the screen with no extras, so every selection begins from the field defaults above.
	 */
	public static void show(Context context) {
		Intent intent = new Intent(context, MorCalculatorActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected int getTitlebarResId() {
		return R.layout.titlebar_morcalculator;
	}

	@Override
	protected View getContentView() {
		// getPage only calls loadComplete, so a page or refresh request ends at once without
		// loading anything.
		mPtrScroll = new PtrScrollContent(this, R.layout.item_commercial_loan) {

			@Override
			protected void getPage(int currentPage, boolean isRefresh) {
				mPtrScroll.loadComplete();
			}
		};
		// Kept for the lookups in initView, which therefore depends on getContentView having run
		// first.
		mView = mPtrScroll.getView();

		return mPtrScroll.getView();
	}

	@Override
	protected void initView() {
		btn_gongjijin = (RadioButton) findViewById(R.id.btn_gongjijin_daikuan);
		btn_shangye = (RadioButton) findViewById(R.id.btn_shangye_daikuan);
		btn_zuhe = (RadioButton) findViewById(R.id.btn_zuhe_daikuan);

		// One listener is shared by all three radio buttons. Each check change goes through
		// initRate, which clears all amounts and resets both rates, before updataView lays out the
		// rows, so a typed amount or custom rate does not carry over to another loan kind.
		OnCheckedChangeListener listener = new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				initRate();
				updataView();
			}
		};

		btn_gongjijin.setOnCheckedChangeListener(listener);
		btn_shangye.setOnCheckedChangeListener(listener);
		btn_zuhe.setOnCheckedChangeListener(listener);

		// The form rows are looked up under mView, while the three radio buttons above come from
		// the activity's own findViewById.
		ll_jisuanfangshi = (LinearLayout) mView.findViewById(R.id.ll_jisuanfangshi);
		tv_jisuanfangshi = (TextView) mView.findViewById(R.id.tv_jisuanfangshi);
		tv_jisuanfangshi.setOnClickListener(this);

		ll_fangjiazonge = (LinearLayout) mView.findViewById(R.id.ll_fangjiazonge);
		edt_fangjiazonge = (EditText) mView.findViewById(R.id.edt_fangjiazonge);

		ll_daikuanbili = (LinearLayout) mView.findViewById(R.id.ll_daikuanbili);
		tv_daikuanbili = (TextView) mView.findViewById(R.id.tv_daikuanbili);
		tv_daikuanbili.setOnClickListener(this);

		ll_daikuanzonge = (LinearLayout) mView.findViewById(R.id.ll_daikuanzonge);
		edt_daikuaizonge = (EditText) mView.findViewById(R.id.edt_daikuaizonge);
		

		ll_gongjijindaikuan = (LinearLayout) mView.findViewById(R.id.ll_gongjijindaikuan);
		edt_gongjijindaikuan = (EditText) mView.findViewById(R.id.edt_gongjijindaikuan);

		ll_gongjijinlilv = (LinearLayout) mView.findViewById(R.id.ll_gongjijinlilv);
		tv_gongjijinlilv = (TextView) mView.findViewById(R.id.tv_gongjijinlilv);
		tv_gongjijinlilv.setOnClickListener(this);

		ll_shangyedaikuan = (LinearLayout) mView.findViewById(R.id.ll_shangyedaikuan);
		edt_shangyedaikuan = (EditText) mView.findViewById(R.id.edt_shangyedaikuan);

		ll_shangyelilv = (LinearLayout) mView.findViewById(R.id.ll_shangyelilv);
		tv_shangyelilv = (TextView) mView.findViewById(R.id.tv_shangyelilv);
		tv_shangyelilv.setOnClickListener(this);

		ll_daikuannianxian = (LinearLayout) mView.findViewById(R.id.ll_daikuannianxian);
		tv_daikuannianxian = (TextView) mView.findViewById(R.id.tv_daikuannianxian);
		tv_daikuannianxian.setOnClickListener(this);

		ll_daikuanlilv = (LinearLayout) mView.findViewById(R.id.ll_daikuanlilv);
		tv_daikuanlilv = (TextView) mView.findViewById(R.id.tv_daikuanlilv);
		tv_daikuanlilv.setOnClickListener(this);

		ll_gongjijin_daikuanlilv = (LinearLayout) mView.findViewById(R.id.ll_gongjijin_daikuanlilv);
		tv_gongjijin_daikuanlilv = (TextView) mView.findViewById(R.id.tv_gongjijin_daikuanlilv);
		tv_gongjijin_daikuanlilv.setOnClickListener(this);

		btn_jisuan = (Button) mView.findViewById(R.id.btn_jisuan);
		btn_jisuan.setOnClickListener(this);

		// Seeds both effective rates from the default list entries so the rate labels have text
		// before any picker is opened; initRate repeats these steps on each loan-kind change.
		temAccMortgageRate.setKey(mAccMortgageRate.getKey());
		temAccMortgageRate.setValue(mAccMortgageRate.getValue() + "(" + DoubleUtil.formatDouble2(mAccMortgageRate.getKey()) + "%)");

		temBusMortgageRate.setKey(mBusMortgageRate.getKey());
		temBusMortgageRate.setValue(mBusMortgageRate.getValue() + "(" + DoubleUtil.formatDouble2(mBusMortgageRate.getKey()) + "%)");

		addEditTextEvent();
		updataView();
	}

	/**
	 * Wires four watchers into a chain: house price drives the total, the total drives the
	 * commercial part in the combined kind, and each part drives the other. setText on an EditText
	 * fires its watchers at once, so one edit can run several watchers in turn; the hasFocus
	 * checks in the part watchers stop the two parts from rewriting each other back and forth.
	 */
	private void addEditTextEvent() {

		// 房价总额编辑
		edt_fangjiazonge.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(final CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(final CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(final Editable s) {
				String fangJiaStr = edt_fangjiazonge.getText().toString();
				// Clearing the price clears the total, which in turn runs the total's watcher and
				// clears the parts.
				if (StringUtils.isEmpty(fangJiaStr)) {
					edt_daikuaizonge.setText("");
					return;
				}

				// A leading dot is refused by wiping the field; that setText runs this watcher
				// again with empty text, which then clears the total too.
				if (fangJiaStr.startsWith(".", 0)) {
					edt_fangjiazonge.setText("");
					return;
				}

				double fangJia = Double.parseDouble(fangJiaStr);

				// Prices at or above Float.MAX_VALUE are refused with a toast, and both the price
				// and the total are cleared.
				if (fangJia >= Float.MAX_VALUE) {
					ToastUtil.showToast(BrokerApplication.gApplication, "超出可计算的最大值");
					edt_fangjiazonge.setText("");
					edt_daikuaizonge.setText("");
				} else {

					// Multiplying the int ratio key by 1.0 before dividing keeps the division in
					// double: key 50 gives 50.0 / 100 = 0.5, so a price of 200 yields 100, whereas
					// int division 50 / 100 would give 0.
					String daikuan = DoubleUtil.big2(fangJia * (mDaiKuanBiLi.getKey() * 1.0 / 100 * 1.0));

					// This setText runs the total's watcher, which in the combined kind then
					// copies the new total into the commercial part.
					edt_daikuaizonge.setText(DoubleUtil.subZeroAndDot(daikuan));

				}
			}
		});

		// 贷款总额编辑
		edt_daikuaizonge.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(final CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(final CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(final Editable s) {
				// 非房贷比例计算方式：贷款总额同步至商业贷款
				if (mMortgageMode.getKey() != 0) {

					// In this branch the total is not checked against a house price; any edit
					// resets the parts so that the whole total starts out as the commercial part.
					String daiKuanStr = edt_daikuaizonge.getText().toString();
					if (!StringUtils.isEmpty(daiKuanStr) && daiKuanStr.startsWith(".", 0)) {
						edt_daikuaizonge.setText("");
						return;
					}

					// The value is parsed only after the empty check, since parsing empty text
					// would throw.
					if (!StringUtils.isEmpty(daiKuanStr) && Double.parseDouble(daiKuanStr) >= Float.MAX_VALUE) {
						ToastUtil.showToast(BrokerApplication.gApplication, "超出可计算的最大值");
						edt_daikuaizonge.setText("");
						edt_gongjijindaikuan.setText("");
						edt_shangyedaikuan.setText("");
					} else {

						// 如果为空，清空公积金贷款和商业贷款
						if (StringUtils.isEmpty(daiKuanStr)) {
							edt_gongjijindaikuan.setText("");
							edt_shangyedaikuan.setText("");

						} else {
							// 将贷款总额同步至商业贷款,公积金贷款清空
							edt_gongjijindaikuan.setText("");
							// Writing the commercial field fires its watcher, but that watcher
							// acts only while the commercial field has focus, so it does not push
							// a value back into the housing-fund field.
							edt_shangyedaikuan.setText(daiKuanStr);
						}

					}

				} else {
					// 房贷比例计算方式：贷款总额不能超出房价总额乘以贷款比例

					String daiKuanStr = edt_daikuaizonge.getText().toString();
					// The price is read here because in this mode the total may not go above price
					// times ratio.
					String fangJiaStr = edt_fangjiazonge.getText().toString();

					if (!StringUtils.isEmpty(daiKuanStr) && daiKuanStr.startsWith(".", 0)) {
						edt_daikuaizonge.setText("");
						return;
					}

					// A total typed before any price is wiped, because no cap can be worked out
					// without a price.
					if (StringUtils.isEmpty(fangJiaStr) && !StringUtils.isEmpty(daiKuanStr)) {
						ToastUtil.showToast(BrokerApplication.gApplication, "请先填写房价总额");
						edt_daikuaizonge.setText("");
						return;
					}

					if (!StringUtils.isEmpty(fangJiaStr) && !StringUtils.isEmpty(daiKuanStr)) {
						double fangjia = Double.parseDouble(fangJiaStr);
						double daiKuan = Double.parseDouble(daiKuanStr);

						if (daiKuan >= Float.MAX_VALUE) {
							ToastUtil.showToast(BrokerApplication.gApplication, "超出可计算的最大值");
							edt_daikuaizonge.setText("");
							return;
						}

						// Cap example: price 200 with ratio key 50 gives 200 × 0.5 = 100 after
						// DoubleUtil.formatDouble2, so a typed total of 120 is replaced by 100.
						double daikuanTotal = DoubleUtil.formatDouble2(fangjia * (mDaiKuanBiLi.getKey() * 1.0 / 100 * 1.0) * 1.0);

						if (daiKuan > daikuanTotal) {
							ToastUtil.showToast(BrokerApplication.gApplication, "超出贷款总额");
							String daiKuanTemp = DoubleUtil.big2(daikuanTotal);
							// Over the cap, the total and the commercial part are both set to the
							// cap and the housing-fund part is cleared, so the parts add up to the
							// new total.
							edt_daikuaizonge.setText(DoubleUtil.subZeroAndDot(daiKuanTemp));
							edt_gongjijindaikuan.setText("");
							edt_shangyedaikuan.setText(DoubleUtil.subZeroAndDot(daiKuanTemp));
							return;
						}

					}

					// Only the combined kind shows the part fields, so only then is the total
					// copied into the commercial part.
					if (btn_zuhe.isChecked()) {

						// 如果是组合贷款，只显示公积金贷款和商业贷款文本框,此时贷款总额同步至商业贷款
						if (StringUtils.isEmpty(daiKuanStr)) {
							edt_gongjijindaikuan.setText("");
							edt_shangyedaikuan.setText("");

						} else {
							edt_gongjijindaikuan.setText("");
							edt_shangyedaikuan.setText(daiKuanStr);
						}
					}
				}
			}

		});

		// 公积金贷款编辑
		edt_gongjijindaikuan.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(final CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(final CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(final Editable s) {

				// 组合贷款且正在编辑公积金贷款时,商业贷款 = 贷款总额 - 公积金贷款
				if (btn_zuhe.isChecked() && !edt_shangyedaikuan.hasFocus() && edt_gongjijindaikuan.hasFocus()) {

					// This block runs only while the user types in the housing-fund field; when
					// another watcher writes this field it lacks focus and the block is skipped.
					String daiKuanStr = edt_daikuaizonge.getText().toString();
					String gongjijinStr = edt_gongjijindaikuan.getText().toString();
					String shangYeStr = edt_shangyedaikuan.getText().toString();

					if (!StringUtils.isEmpty(gongjijinStr) && gongjijinStr.startsWith(".", 0)) {
						edt_gongjijindaikuan.setText("");
						return;
					}

					// An empty part counts as zero in the checks below.
					double gongjijin = 0;
					if (!StringUtils.isEmpty(gongjijinStr)) {
						gongjijin = Double.parseDouble(gongjijinStr);
					}

					// 如果贷款总额为空
					if (StringUtils.isEmpty(daiKuanStr)) {
						if (!StringUtils.isEmpty(gongjijinStr)) {
							ToastUtil.showToast(BrokerApplication.gApplication, "请先填写贷款总额");
							edt_gongjijindaikuan.setText("");
							return;
						}

					} else {
						// 贷款总额有值
						double daikuanTotalTemp = Double.parseDouble(daiKuanStr);

						// A total of zero is handled like an empty one: any housing-fund amount is
						// wiped with a toast.
						if (daikuanTotalTemp == 0) {

							if (!StringUtils.isEmpty(gongjijinStr)) {
								ToastUtil.showToast(BrokerApplication.gApplication, "请先填写贷款总额");
								edt_gongjijindaikuan.setText("");
								return;
							}
						} else if (daikuanTotalTemp >= 120) {

							// 判断如果公积金贷款大于120万
							if (gongjijin > 120) {
								// Above 120 the part is clamped: total 150 with 130 typed sets
								// this field to 120 and the commercial part to 150 − 120 = 30.
								// Writing "120" runs this watcher again while focus is still here,
								// which works out the same 30.
								ToastUtil.showToast(BrokerApplication.gApplication, "目前公积金最大贷款上限120万");
								edt_gongjijindaikuan.setText("120");
								// BigDecimal built from the typed strings keeps the subtraction
								// exact in decimal, e.g. 150.3 − 120 gives 30.3, not a
								// binary-rounded double.
								BigDecimal a = new BigDecimal(daiKuanStr);
								BigDecimal b = new BigDecimal("120");
								BigDecimal shangyeDaikuanTotalx = a.subtract(b);

								edt_shangyedaikuan.setText(shangyeDaikuanTotalx.toString());
								return;
							}

							// The commercial part becomes total minus this part, e.g. total 200
							// with 80 typed gives 120.
							BigDecimal a = new BigDecimal(daiKuanStr);
							BigDecimal shangyeDaikuanTotal = null;

							// 如果公积金贷款为空
							if (StringUtils.isEmpty(gongjijinStr)) {
								BigDecimal b = new BigDecimal("0");
								shangyeDaikuanTotal = a.subtract(b);
							} else {
								BigDecimal b = new BigDecimal(gongjijinStr);
								shangyeDaikuanTotal = a.subtract(b);

							}

							if (shangyeDaikuanTotal.doubleValue() >= 0) {
								edt_shangyedaikuan.setText(DoubleUtil.subZeroAndDot(shangyeDaikuanTotal.toString()));

							} else {
								// 大于贷款总额
								ToastUtil.showToast(BrokerApplication.gApplication, "超出贷款总额");
								edt_gongjijindaikuan.setText(daiKuanStr);
								edt_shangyedaikuan.setText("");
							}

						} else {
							// 贷款总额有值

							BigDecimal a = new BigDecimal(daiKuanStr);
							// Totals under 120 need no clamp here: a part above 120 is then also
							// above the total, and the negative check below catches it.
							BigDecimal shangyeDaikuanTotal = null;

							// 如果公积金贷款为空
							if (StringUtils.isEmpty(gongjijinStr)) {
								BigDecimal b = new BigDecimal("0");
								shangyeDaikuanTotal = a.subtract(b);
							} else {
								BigDecimal b = new BigDecimal(gongjijinStr);
								shangyeDaikuanTotal = a.subtract(b);

							}

							// A negative result means the part is above the total: total 100 with
							// 130 typed resets this field to 100 and clears the commercial part.
							if (shangyeDaikuanTotal.doubleValue() >= 0) {
								edt_shangyedaikuan.setText(DoubleUtil.subZeroAndDot(shangyeDaikuanTotal.toString()));

							} else {
								// 大于贷款总额
								ToastUtil.showToast(BrokerApplication.gApplication, "超出贷款总额");
								// Writing the total into this still-focused field runs the watcher
								// again, which sets a zero commercial part; the setText("") after
								// it then leaves the commercial part empty.
								edt_gongjijindaikuan.setText(daiKuanStr);
								edt_shangyedaikuan.setText("");
							}
						}
					}

				}
			}

		});

		// 商业贷款编辑
		edt_shangyedaikuan.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(final CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(final CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(final Editable s) {

				// 组合贷款且正在编辑商业贷款时,公积金贷款 = 贷款总额 - 商业贷款
				if (btn_zuhe.isChecked() && !edt_gongjijindaikuan.hasFocus() && edt_shangyedaikuan.hasFocus()) {

					// Mirror of the housing-fund watcher, acting only while the commercial field
					// has focus; this side does not clamp either part to 120.
					String daiKuanStr = edt_daikuaizonge.getText().toString();
					String gongjijinStr = edt_gongjijindaikuan.getText().toString();
					String shangYeStr = edt_shangyedaikuan.getText().toString();

					if (!StringUtils.isEmpty(shangYeStr) && shangYeStr.startsWith(".", 0)) {
						edt_shangyedaikuan.setText("");
						return;
					}

					// An empty commercial part counts as zero.
					double shangyeDaikuan = 0;
					if (!StringUtils.isEmpty(shangYeStr)) {
						shangyeDaikuan = Double.parseDouble(shangYeStr);
					}

					// 如果贷款总额为空
					if (StringUtils.isEmpty(daiKuanStr)) {
						if (!StringUtils.isEmpty(shangYeStr)) {
							ToastUtil.showToast(BrokerApplication.gApplication, "请先填写贷款总额");
							edt_shangyedaikuan.setText("");
							return;
						}
					} else {

						// 贷款总额有值
						double daikuanTotalTemp = Double.parseDouble(daiKuanStr);
						// A total of zero is handled like an empty one, and any commercial amount
						// is wiped.
						if (daikuanTotalTemp == 0) {
							if (!StringUtils.isEmpty(shangYeStr)) {
								ToastUtil.showToast(BrokerApplication.gApplication, "请先填写贷款总额");
								edt_shangyedaikuan.setText("");
								return;
							}
						} else {
							// 贷款总额有值

							BigDecimal a = new BigDecimal(daiKuanStr);
							BigDecimal gongjijinDaikuanTotal = null;

							// 如果商业贷款为空
							if (StringUtils.isEmpty(shangYeStr)) {
								BigDecimal b = new BigDecimal("0");
								gongjijinDaikuanTotal = a.subtract(b);
							} else {
								// Example: total 200 with a commercial part of 50 sets the
								// housing-fund part to 150; a housing-fund part above 120 made
								// this way is refused later by calculation.
								BigDecimal b = new BigDecimal(shangYeStr);
								gongjijinDaikuanTotal = a.subtract(b);

							}

							if (gongjijinDaikuanTotal.doubleValue() >= 0) {
								edt_gongjijindaikuan.setText(DoubleUtil.subZeroAndDot(gongjijinDaikuanTotal.toString()));

							} else {
								// 大于贷款总额
								ToastUtil.showToast(BrokerApplication.gApplication, "超出贷款总额");
								// A commercial part above the total is reset to the total, and the
								// housing-fund part is cleared.
								edt_shangyedaikuan.setText(daiKuanStr);
								edt_gongjijindaikuan.setText("");

							}
						}
					}

				}
			}

		});

	}

	/**
	 * Each setText here fires the field's watcher; the chain only writes empty text onward, so all
	 * four fields end up empty.
	 */
	private void cleanEditTextData() {
		edt_fangjiazonge.setText("");
		edt_daikuaizonge.setText("");
		edt_gongjijindaikuan.setText("");
		edt_shangyedaikuan.setText("");
	}

	/**
	 * Resets both rates to the first list entries, dropping any custom rate, and clears all
	 * amounts; mode, ratio and term are kept.
	 */
	private void initRate() {

		cleanEditTextData();

		mBusMortgageRate = SyConstDict.BusMortgageRates.get(0);
		mAccMortgageRate = SyConstDict.AccMortgageRates.get(0);

		temAccMortgageRate.setKey(mAccMortgageRate.getKey());
		temAccMortgageRate.setValue(mAccMortgageRate.getValue() + "(" + DoubleUtil.formatDouble2(mAccMortgageRate.getKey()) + "%)");

		temBusMortgageRate.setKey(mBusMortgageRate.getKey());
		temBusMortgageRate.setValue(mBusMortgageRate.getValue() + "(" + DoubleUtil.formatDouble2(mBusMortgageRate.getKey()) + "%)");
	}

	/**
	 * Sets only row visibility and labels, with no amounts computed. If none of the three buttons
	 * is checked, nothing changes; in each kind, the price and ratio rows show only for mode key
	 * 0.
	 */
	private void updataView() {

		if (btn_gongjijin.isChecked()) {
			// 公积金贷款方式

			// 计算方式数据填充
			ll_jisuanfangshi.setVisibility(View.VISIBLE);
			tv_jisuanfangshi.setText(mMortgageMode.getValue());

			// 计算方式为房贷比例计算方式,则显示房价总额和贷款比例数据
			if (mMortgageMode.getKey() == 0) {

				// 房价总额数据加载
				ll_fangjiazonge.setVisibility(View.VISIBLE);

				// 贷款比例数据加载
				ll_daikuanbili.setVisibility(View.VISIBLE);
				tv_daikuanbili.setText(mDaiKuanBiLi.getValue());

			} else {
				ll_fangjiazonge.setVisibility(View.GONE);
				ll_daikuanbili.setVisibility(View.GONE);
			}

			// 贷款总额显示
			ll_daikuanzonge.setVisibility(View.VISIBLE);

			// 公积金贷款界面隐藏
			ll_gongjijindaikuan.setVisibility(View.GONE);

			// 公积金利率贷款界面隐藏
			ll_gongjijinlilv.setVisibility(View.GONE);

			// 商业贷款界面隐藏
			ll_shangyedaikuan.setVisibility(View.GONE);

			// 商业贷款利率界面隐藏
			ll_shangyelilv.setVisibility(View.GONE);

			// 贷款年限显示
			ll_daikuannianxian.setVisibility(View.VISIBLE);

			tv_daikuannianxian.setText(mMortgageYear.getValue());

			// 商业贷款利率界面隐藏
			ll_daikuanlilv.setVisibility(View.GONE);

			// The commercial rate label is filled even though its row is hidden in this kind.
			tv_daikuanlilv.setText(temBusMortgageRate.getValue());

			// 公积金贷款利率显示
			ll_gongjijin_daikuanlilv.setVisibility(View.VISIBLE);

			tv_gongjijin_daikuanlilv.setText(temAccMortgageRate.getValue());

		}
		// 商业贷款方式
		else if (btn_shangye.isChecked()) {

			// 计算方式数据填充
			ll_jisuanfangshi.setVisibility(View.VISIBLE);
			tv_jisuanfangshi.setText(mMortgageMode.getValue());

			// 计算方式为房贷比例计算方式,则显示房价总额和贷款比例数据
			if (mMortgageMode.getKey() == 0) {

				// 房价总额数据加载
				ll_fangjiazonge.setVisibility(View.VISIBLE);

				// 贷款比例数据加载
				ll_daikuanbili.setVisibility(View.VISIBLE);
				tv_daikuanbili.setText(mDaiKuanBiLi.getValue());

			} else {
				ll_fangjiazonge.setVisibility(View.GONE);
				ll_daikuanbili.setVisibility(View.GONE);
			}

			// 贷款总额显示
			ll_daikuanzonge.setVisibility(View.VISIBLE);

			// 公积金贷款界面隐藏
			ll_gongjijindaikuan.setVisibility(View.GONE);

			// 公积金利率贷款界面隐藏
			ll_gongjijinlilv.setVisibility(View.GONE);

			// 商业贷款界面隐藏
			ll_shangyedaikuan.setVisibility(View.GONE);

			// 商业贷款利率界面隐藏
			ll_shangyelilv.setVisibility(View.GONE);

			// 贷款年限显示
			ll_daikuannianxian.setVisibility(View.VISIBLE);

			tv_daikuannianxian.setText(mMortgageYear.getValue());

			// 商业贷款利率界面显示
			ll_daikuanlilv.setVisibility(View.VISIBLE);

			// The single-kind rate rows are ll_daikuanlilv and ll_gongjijin_daikuanlilv; the
			// combined kind uses ll_shangyelilv and ll_gongjijinlilv instead.
			tv_daikuanlilv.setText(temBusMortgageRate.getValue());

			// 公积金贷款利率隐藏
			ll_gongjijin_daikuanlilv.setVisibility(View.GONE);

			tv_gongjijin_daikuanlilv.setText(temAccMortgageRate.getValue());

		}
		// 组合贷款方式
		else if (btn_zuhe.isChecked()) {

			// 计算方式数据填充
			ll_jisuanfangshi.setVisibility(View.VISIBLE);
			tv_jisuanfangshi.setText(mMortgageMode.getValue());

			// 计算方式为房贷比例计算方式,则显示房价总额和贷款比例数据
			if (mMortgageMode.getKey() == 0) {

				// 房价总额数据加载
				ll_fangjiazonge.setVisibility(View.VISIBLE);

				// 贷款比例数据加载
				ll_daikuanbili.setVisibility(View.VISIBLE);
				tv_daikuanbili.setText(mDaiKuanBiLi.getValue());

			} else {
				ll_fangjiazonge.setVisibility(View.GONE);
				ll_daikuanbili.setVisibility(View.GONE);
			}

			// 贷款总额显示
			ll_daikuanzonge.setVisibility(View.VISIBLE);

			// 公积金贷款界面显示
			ll_gongjijindaikuan.setVisibility(View.VISIBLE);

			// 公积金利率贷款界面显示
			ll_gongjijinlilv.setVisibility(View.VISIBLE);

			// 商业贷款界面显示
			ll_shangyedaikuan.setVisibility(View.VISIBLE);

			// 商业贷款利率界面显示
			ll_shangyelilv.setVisibility(View.VISIBLE);

			// 组合贷款公积金利率显示
			tv_gongjijinlilv.setText(temAccMortgageRate.getValue());

			// 组合贷款商业贷款利率显示
			tv_shangyelilv.setText(temBusMortgageRate.getValue());

			// 贷款年限显示
			ll_daikuannianxian.setVisibility(View.VISIBLE);

			// Both single-kind rate rows are hidden here, because the per-part rate rows shown
			// above take their place.
			tv_daikuannianxian.setText(mMortgageYear.getValue());

			// 商业贷款利率界面隐藏
			ll_daikuanlilv.setVisibility(View.GONE);

			// 公积金贷款利率隐藏
			ll_gongjijin_daikuanlilv.setVisibility(View.GONE);

		}
	}

	/**
	 * Runs after a ratio change to work out the total again from the price, using the same formula
	 * as the price watcher. In other modes, or with no price, a typed total stays as it is; the
	 * setText runs the total's watcher, which applies its checks.
	 */
	private void updataTotalLoans() {
		if (mMortgageMode.getKey() == 0) {
			String fangJiaStr = edt_fangjiazonge.getText().toString();
			if (StringUtils.isEmpty(fangJiaStr)) {
				return;
			} else {
				double fangJia = Double.parseDouble(fangJiaStr);
				String daikuan = DoubleUtil.big2(fangJia * (mDaiKuanBiLi.getKey() * 1.0 / 100 * 1.0));
				edt_daikuaizonge.setText(DoubleUtil.subZeroAndDot(daikuan));
			}

		}
	}

	/**
	 * Validates the inputs for the checked kind and builds a SyLoanModelVm with type 0 (housing
	 * fund), 1 (commercial) or 2 (combined). Rates come from the tem fields, so custom rates are
	 * used, and the term is the key of mMortgageYear.
	 */
	private void calculation() {
		if (btn_gongjijin.isChecked()) {
			// 公积金贷款方式

			String fangJia = edt_fangjiazonge.getText().toString();
			String prop = edt_daikuaizonge.getText().toString();
			int mortgageProportion = mDaiKuanBiLi.getKey();
			int year = mMortgageYear.getKey();
			double rate = temAccMortgageRate.getKey();

			// 如果输入为空
			if (StringUtils.isEmpty(prop)) {
				ToastUtil.showToast(MorCalculatorActivity.this, "请填写贷款总额");
				return;
			}
			double loanTotalTemp = Double.parseDouble(prop);
			// A zero total is refused with the same message as an empty one.
			if (loanTotalTemp == 0) {
				ToastUtil.showToast(MorCalculatorActivity.this, "请填写贷款总额");
				return;
			}
			// The 120 cap applies to the total only in the housing-fund kind; the commercial
			// branch has no such check.
			if (loanTotalTemp > 120.0) {
				ToastUtil.showToast(BrokerApplication.gApplication, "目前公积金最大贷款上限120万");
				return;
			}
			if (mMortgageMode.getKey() == 0) {

				// 房贷比例计算方式，贷款总额不能超出房价总额乘以贷款比例
				if (StringUtils.isEmpty(fangJia)) {
					ToastUtil.showToast(MorCalculatorActivity.this, "请先填写房价总额");
					return;
				}
				double fangJiaTemp = Double.parseDouble(fangJia);
				// In the ratio mode a zero price allows no loan at all, so any total is reported
				// as over the limit.
				if (fangJiaTemp == 0) {
					ToastUtil.showToast(MorCalculatorActivity.this, "超出贷款总额");
					return;
				}
				// Same cap as the total's watcher: price 200 with ratio key 50 allows at most 100,
				// so a total of 100.5 is refused.
				if (loanTotalTemp > DoubleUtil.formatDouble2(fangJiaTemp * 1.0 * (mortgageProportion * 1.0 / 100))) {
					ToastUtil.showToast(MorCalculatorActivity.this, "超出贷款总额");
					return;
				}

			}

			SyLoanModelVm model = new SyLoanModelVm();
			// 公积金贷款
			model.setType(0);
			model.setLoanTotal(loanTotalTemp);
			// Both single-kind branches pass their rate through setHouRate; only the combined
			// branch sets BusRate.
			model.setHouRate(rate);
			model.setLife(year);

			showResult(model);

		} else if (btn_shangye.isChecked()) {
			String fangJia = edt_fangjiazonge.getText().toString();
			String prop = edt_daikuaizonge.getText().toString();
			int mortgageProportion = mDaiKuanBiLi.getKey();
			int year = mMortgageYear.getKey();
			// The commercial kind reads the effective commercial rate, which may be a custom
			// value.
			double rate = temBusMortgageRate.getKey();

			// 如果输入为空
			if (StringUtils.isEmpty(prop)) {
				ToastUtil.showToast(MorCalculatorActivity.this, "请填写贷款总额");
				return;
			}
			double loanTotalTemp = Double.parseDouble(prop);
			if (loanTotalTemp == 0) {
				ToastUtil.showToast(MorCalculatorActivity.this, "请填写贷款总额");
				return;
			}
			if (mMortgageMode.getKey() == 0) {

				// 房贷比例计算方式，贷款总额不能超出房价总额乘以贷款比例
				if (StringUtils.isEmpty(fangJia)) {
					ToastUtil.showToast(MorCalculatorActivity.this, "请先填写房价总额");
					return;
				}
				double fangJiaTemp = Double.parseDouble(fangJia);
				if (fangJiaTemp == 0) {
					ToastUtil.showToast(MorCalculatorActivity.this, "超出贷款总额");
					return;
				}
				if (loanTotalTemp > DoubleUtil.formatDouble2(fangJiaTemp * 1.0 * (mortgageProportion * 1.0 / 100))) {
					ToastUtil.showToast(MorCalculatorActivity.this, "超出贷款总额");
					return;
				}

			}

			SyLoanModelVm model = new SyLoanModelVm();
			// 商业贷款
			model.setType(1);
			model.setLoanTotal(loanTotalTemp);
			model.setHouRate(rate);
			model.setLife(year);

			showResult(model);

		} else if (btn_zuhe.isChecked()) {
			String fangJia = edt_fangjiazonge.getText().toString();
			int mortgageProportion = mDaiKuanBiLi.getKey();
			String prop = edt_daikuaizonge.getText().toString();
			String gjloanStr = edt_gongjijindaikuan.getText().toString();
			double gjrate = temAccMortgageRate.getKey();
			String sloanStr = edt_shangyedaikuan.getText().toString();
			double srate = temBusMortgageRate.getKey();
			int year = mMortgageYear.getKey();

			// 如果贷款总额为空
			if (StringUtils.isEmpty(prop)) {
				ToastUtil.showToast(MorCalculatorActivity.this, "请填写贷款总额");
				return;
			}

			double loanTotalTemp = Double.parseDouble(prop);
			if (loanTotalTemp == 0) {
				ToastUtil.showToast(MorCalculatorActivity.this, "请填写贷款总额");
				return;
			}
			if (mMortgageMode.getKey() == 0) {

				// 房贷比例计算方式，贷款总额不能超出房价总额乘以贷款比例
				if (StringUtils.isEmpty(fangJia)) {
					ToastUtil.showToast(MorCalculatorActivity.this, "请先填写房价总额");
					return;
				}
				double fangJiaTemp = Double.parseDouble(fangJia);
				if (fangJiaTemp == 0) {
					ToastUtil.showToast(MorCalculatorActivity.this, "超出贷款总额");
					return;
				}
				// Same cap as in the other branches, with the two factors written in the other
				// order.
				if (loanTotalTemp > DoubleUtil.formatDouble2((mortgageProportion * 1.0 / 100) * (fangJiaTemp * 1.0))) {
					ToastUtil.showToast(MorCalculatorActivity.this, "超出贷款总额");
					return;
				}

			}

			// Empty parts count as zero, so one part may be left blank.
			double gjloanTemp = 0;
			if (StringUtils.isEmpty(gjloanStr)) {
				gjloanTemp = 0;
			} else {
				gjloanTemp = Double.parseDouble(gjloanStr);
			}

			double sloanTemp = 0;
			if (StringUtils.isEmpty(sloanStr)) {
				sloanTemp = 0;
			} else {
				sloanTemp = Double.parseDouble(sloanStr);
			}

			// 如果公积金贷款和商业贷款均为空
			if (gjloanTemp == 0 && sloanTemp == 0) {
				// At least one part must be non-zero.
				ToastUtil.showToast(MorCalculatorActivity.this, "请填写公积金贷款或者商业贷款");
				return;
			}
			// Here the cap is checked on the housing-fund part, not the total, so a combined total
			// above 120 is accepted while this part stays within it.
			if (gjloanTemp > 120.0) {
				ToastUtil.showToast(MorCalculatorActivity.this, "目前公积金最大贷款上限120万");
				return;
			}

			// The over-total check runs before the exact-equality check, so the user sees which
			// way the parts are off. The equality test compares the decimal values exactly, so
			// parts must add up to precisely the entered total.
			BigDecimal partsTotal = BigDecimal.valueOf(gjloanTemp).add(BigDecimal.valueOf(sloanTemp));
			// Example: parts 60 and 40.5 against a total of 100.5 compare as 0 and pass; against a
			// total of 101 they compare as −1 and the second check refuses them.
			int partsCompare = partsTotal.compareTo(BigDecimal.valueOf(loanTotalTemp));
			if (partsCompare > 0) {
				ToastUtil.showToast(MorCalculatorActivity.this, "公积金贷款总额和商业贷款总额大于总贷款总额");
				return;
			}

			if (partsCompare != 0) {
				ToastUtil.showToast(MorCalculatorActivity.this, "公积金贷款总额和商业贷款总额不等于总贷款总额");
				return;
			}
			// The combined model carries the total, both parts, both rates and the term.
			SyLoanModelVm model = new SyLoanModelVm();
			// 组合贷款
			model.setType(2);
			model.setLoanTotal(loanTotalTemp);
			model.setHouLoanTotal(gjloanTemp);
			model.setHouRate(gjrate);
			model.setBusLoanTotal(sloanTemp);
			model.setBusRate(srate);
			model.setLife(year);

			showResult(model);

		}
	}

	private void showResult(SyLoanModelVm model) {

		MorCalculatorResultActivity.show(MorCalculatorActivity.this, model);
	}

	/**
	 * Opens the housing-fund rate picker, reached from both the single-kind and the combined rate
	 * label. Tapping a list row copies the entry into both rate fields, and the OK button takes a
	 * custom rate.
	 */
	private void showGongJiJinDaiKuanLiLv() {
		List<SyDictDoubleVm> choices = SyConstDict.AccMortgageRates;
		View.OnClickListener itemListener = new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// The tag is the list entry that showDialog put on the row.
				mAccMortgageRate = (SyDictDoubleVm) v.getTag();

				temAccMortgageRate.setKey(mAccMortgageRate.getKey());
				temAccMortgageRate.setValue(mAccMortgageRate.getValue() + "(" + DoubleUtil.formatDouble2(mAccMortgageRate.getKey()) + "%)");
				updataView();
				dismissDialog();
			}
		};

		OnClickListener editOkListener = new OnClickListener() {

			@Override
			public void onClick(View view) {
				// showDialog stores the popup's EditText as the OK button's tag, so the listener
				// reads the custom text from it.
				EditText footEditView = (EditText) view.getTag();
				String txt = footEditView.getText().toString();
				if (StringUtils.isEmpty(txt)) {
					UiHelper.showDefaultToast(BrokerApplication.gApplication, "请输入自定义利率");
					return;
				} else if (txt.startsWith(".", 0)) {
					UiHelper.showDefaultToast(BrokerApplication.gApplication, "请输入正确的利率");
					footEditView.setText("");
					return;
				}

				// parseDouble throws on text that is not a number; zero and values above 100 are
				// refused with a toast.
				double user = Double.parseDouble(txt);
				if (user == 0) {
					UiHelper.showDefaultToast(BrokerApplication.gApplication, "请输入利率");
					footEditView.setText("");
					return;

				} else if (user > 100) {

					UiHelper.showDefaultToast(BrokerApplication.gApplication, "请输入100以内数字");
					return;
				}

				// A custom rate changes only the effective field; mAccMortgageRate keeps the last
				// list pick.
				temAccMortgageRate.setKey(DoubleUtil.formatDouble2(user));
				temAccMortgageRate.setValue("自定义利率" + "(" + DoubleUtil.formatDouble2(user) + "%)");
				updataView();
				dismissDialog();

				return;

			}

		};

		// The effective rate is passed as the selection, so the tick lands on a list entry only
		// when its key equals the current rate; true shows the custom-rate row.
		showDialog("贷款利率", choices, temAccMortgageRate, itemListener, editOkListener, true);
	}

	/**
	 * Mirror of the housing-fund picker for the commercial rate, reached from both commercial rate
	 * labels.
	 */
	private void showShangYeDaiKuanLiLv() {
		List<SyDictDoubleVm> choices = SyConstDict.BusMortgageRates;
		View.OnClickListener itemListener = new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				mBusMortgageRate = (SyDictDoubleVm) v.getTag();

				temBusMortgageRate.setKey(mBusMortgageRate.getKey());
				temBusMortgageRate.setValue(mBusMortgageRate.getValue() + "(" + DoubleUtil.formatDouble2(mBusMortgageRate.getKey()) + "%)");
				updataView();
				dismissDialog();
			}
		};

		OnClickListener editOkListener = new OnClickListener() {

			@Override
			public void onClick(View view) {
				EditText footEditView = (EditText) view.getTag();
				String txt = footEditView.getText().toString();
				if (StringUtils.isEmpty(txt)) {
					UiHelper.showDefaultToast(BrokerApplication.gApplication, "请输入自定义利率");
					return;
				} else if (txt.startsWith(".", 0)) {
					UiHelper.showDefaultToast(BrokerApplication.gApplication, "请输入正确的利率");
					footEditView.setText("");
					return;
				}

				double user = Double.parseDouble(txt);
				if (user == 0) {
					UiHelper.showDefaultToast(BrokerApplication.gApplication, "请输入利率");
					footEditView.setText("");
					return;

				} else if (user > 100) {

					UiHelper.showDefaultToast(BrokerApplication.gApplication, "请输入100以内数字");
					return;
				}

				temBusMortgageRate.setKey(DoubleUtil.formatDouble2(user));
				temBusMortgageRate.setValue("自定义利率" + "(" + DoubleUtil.formatDouble2(user) + "%)");
				updataView();
				dismissDialog();

				return;

			}

		};
		showDialog("贷款利率", choices, temBusMortgageRate, itemListener, editOkListener, true);
	}

	/**
	 * Term picker; the chosen entry's key becomes the model's life in calculation.
	 */
	private void showNianXian() {
		List<SyDictVm> choices = SyConstDict.MortgageYears;
		View.OnClickListener itemListener = new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				mMortgageYear = (SyDictVm) v.getTag();
				updataView();
				dismissDialog();
			}
		};
		// The null OK listener goes with false, which hides the custom-input row.
		showDialog("贷款年限", choices, mMortgageYear, itemListener, null, false);
	}

	/**
	 * Ratio picker; after the choice, updataTotalLoans works out the total again from the price.
	 */
	private void showDaiKuanBiLi() {
		List<SyDictVm> choices = SyConstDict.LoanProportions;
		View.OnClickListener itemListener = new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				mDaiKuanBiLi = (SyDictVm) v.getTag();
				updataView();
				updataTotalLoans();
				dismissDialog();
			}
		};
		showDialog("贷款比例", choices, mDaiKuanBiLi, itemListener, null, false);
	}

	/**
	 * Mode picker; the amounts are cleared because the meaning of the total and the rows shown
	 * change with the mode.
	 */
	private void showMortgageModes() {
		List<SyDictVm> choices = SyConstDict.MortgageModes;
		View.OnClickListener itemListener = new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				mMortgageMode = (SyDictVm) v.getTag();
				tv_jisuanfangshi.setText(mMortgageMode.getValue());
				dismissDialog();
				cleanEditTextData();
				updataView();
			}
		};
		showDialog("计算方式", choices, mMortgageMode, itemListener, null, false);
	}

	/**
	 * Builds a full-screen focusable popup with one tappable row per entry, each row tagged with
	 * its entry. Rows whose key equals selectedValue's key get red text and a tick. A null or
	 * empty list returns without a popup, and each call inflates a new view and replaces
	 * mPopupWindow.
	 */
	private void showDialog(String title, List<SyDictDoubleVm> items, SyDictDoubleVm selectedValue, View.OnClickListener itemListener, View.OnClickListener footEditViewListener, boolean show) {
		if (items == null || items.size() == 0) {
			return;
		}

		View dialogView = (View) getLayoutInflater().inflate(R.layout.base_dialog_mortgage, null);
		TextView titleView = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
		TextView cancleView = (TextView) dialogView.findViewById(R.id.btn_cancle);
		LinearLayout footerView = (LinearLayout) dialogView.findViewById(R.id.ll_dialog_body_holder);

		LinearLayout ll_bottom = (LinearLayout) dialogView.findViewById(R.id.ll_bottom);
		EditText footEditView = (EditText) dialogView.findViewById(R.id.edt_lilv);
		TextView ok = (TextView) dialogView.findViewById(R.id.tv_ok);

		View vBlank = (View) dialogView.findViewById(R.id.v_blank);

		OnClickListener cancleListener = new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				dismissDialog();
			}
		};
		cancleView.setOnClickListener(cancleListener);
		// Tapping the cancel label or the blank area both dismiss the popup.
		vBlank.setOnClickListener(cancleListener);

		if (show) {
			ll_bottom.setVisibility(View.VISIBLE);

		} else {
			ll_bottom.setVisibility(View.GONE);
		}

		// Both calls happen even when the listener is null; in that case the custom row is hidden
		// by the show flag above.
		ok.setTag(footEditView);
		ok.setOnClickListener(footEditViewListener);

		titleView.setText(title);
		int padding = LocalDisplay.dp2px(12);
		for (int i = 0; i < items.size(); i++) {
			SyDictDoubleVm item = items.get(i);
			TextView textView = new TextView(this);
			textView.setTag(item);
			textView.setOnClickListener(itemListener);
			textView.setText(item.getValue());
			if (i == items.size() - 1) {
				textView.setBackgroundResource(R.drawable.bottom_border_bg_selector);
			} else {
				textView.setBackgroundResource(R.drawable.bottom_border_bg_selector);
			}
			textView.setPadding(padding, padding, padding, padding);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			// Keys are compared as doubles with ==, so a custom rate equal to a list key ticks
			// that entry.
			if (item.getKey() == selectedValue.getKey()) {
				textView.setTextColor(getResources().getColor(R.color.app_red));
				Drawable d = getResources().getDrawable(R.drawable.tick);
				textView.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
			} else {
				textView.setTextColor(getResources().getColor(R.color.content_text_color));
			}
			footerView.addView(textView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}

		// The keyboard is hidden first, because focus is usually still in an amount field.
		hideSoftInputWindow();
		mPopupWindow = new PopupWindow(dialogView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// A non-null background drawable is set so that the outside-touch setting can take effect
		// on platform versions that need one.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		mPopupWindow.showAtLocation(mView, Gravity.NO_GRAVITY, 0, 0);
	}

	/**
	 * Same popup for SyDictVm lists. Rows are matched with equals, and callers pass the entry they
	 * took from this same list, so that entry is always ticked.
	 */
	private void showDialog(String title, List<SyDictVm> items, SyDictVm selectedValue, View.OnClickListener itemListener, View.OnClickListener footEditViewListener, boolean show) {
		if (items == null || items.size() == 0) {
			return;
		}

		View dialogView = (View) getLayoutInflater().inflate(R.layout.base_dialog_mortgage, null);
		TextView titleView = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
		TextView cancleView = (TextView) dialogView.findViewById(R.id.btn_cancle);
		LinearLayout footerView = (LinearLayout) dialogView.findViewById(R.id.ll_dialog_body_holder);

		LinearLayout ll_bottom = (LinearLayout) dialogView.findViewById(R.id.ll_bottom);
		EditText footEditView = (EditText) dialogView.findViewById(R.id.edt_lilv);
		TextView ok = (TextView) dialogView.findViewById(R.id.tv_ok);

		View vBlank = (View) dialogView.findViewById(R.id.v_blank);

		OnClickListener cancleListener = new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				dismissDialog();
			}
		};
		cancleView.setOnClickListener(cancleListener);
		vBlank.setOnClickListener(cancleListener);

		if (show) {
			ll_bottom.setVisibility(View.VISIBLE);

		} else {
			ll_bottom.setVisibility(View.GONE);
		}

		ok.setTag(footEditView);
		ok.setOnClickListener(footEditViewListener);

		titleView.setText(title);
		int padding = LocalDisplay.dp2px(12);
		for (int i = 0; i < items.size(); i++) {
			SyDictVm item = items.get(i);
			TextView textView = new TextView(this);
			textView.setTag(item);
			textView.setOnClickListener(itemListener);
			textView.setText(item.getValue());
			if (i == items.size() - 1) {
				textView.setBackgroundResource(R.drawable.bottom_border_bg_selector);
			} else {
				textView.setBackgroundResource(R.drawable.bottom_border_bg_selector);
			}
			textView.setPadding(padding, padding, padding, padding);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			if (item.equals(selectedValue)) {
				textView.setTextColor(getResources().getColor(R.color.app_red));
				Drawable d = getResources().getDrawable(R.drawable.tick);
				textView.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
			} else {
				textView.setTextColor(getResources().getColor(R.color.content_text_color));
			}
			footerView.addView(textView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}

		hideSoftInputWindow();
		mPopupWindow = new PopupWindow(dialogView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		mPopupWindow.showAtLocation(mView, Gravity.NO_GRAVITY, 0, 0);
	}

	private void dismissDialog() {
		// The null reset makes a second call, such as one from a list click followed by a cancel,
		// do nothing.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	private void hideSoftInputWindow() {

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// getCurrentFocus is null when no view has focus, and then there is no window token to
		// pass.
		if (getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * The single-kind and combined rate labels for the same rate open the same picker, so both
	 * labels show the same effective rate.
	 */
	@Override
	public void onClick(final View v) {
		if (v == tv_jisuanfangshi) {
			showMortgageModes();
		} else if (v == tv_daikuanbili) {
			showDaiKuanBiLi();
		} else if (v == tv_daikuannianxian) {
			showNianXian();
		} else if (v == tv_daikuanlilv) {
			showShangYeDaiKuanLiLv();
		} else if (v == tv_gongjijin_daikuanlilv) {
			showGongJiJinDaiKuanLiLv();
		} else if (v == tv_gongjijinlilv) {
			showGongJiJinDaiKuanLiLv();
		} else if (v == tv_shangyelilv) {
			showShangYeDaiKuanLiLv();
		} else if (v == btn_jisuan) {
			calculation();
		}
	}
}
