/*
 * Builds the tax-calculator form in code and hides the second-hand-only fields while 新房 is chosen.
 * On 开始计算 it checks the numbers, puts them into a SyTaxResultModelVm and hands that to
 * TaxCalculatorResultActivity. Each radio choice is stored as the index of the checked button, so
 * the order of the labels passed to radios is the value the result screen receives.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.broker.bean.SyTaxResultModelVm;
import com.dalbevex.broker.ui.UiHelper;

/**
 * 税费计算器：填写房屋信息，结果在 TaxCalculatorResultActivity 中计算显示
 */
public class TaxCalculatorActivity extends BaseBackActivity implements RadioGroup.OnCheckedChangeListener {

	private LinearLayout mLl;
	private RadioGroup mRgType, mRgProType, mRgMode, mRgYear;
	private EditText mEdtMianJi, mEdtDanJia, mEdtZongJia, mEdtYuanJia;
	private CheckBox mCbFirst, mCbOnly;
	/**
	 * Holds total price, original price, property type, levy mode and holding period, which are
	 * shown only for second-hand homes.
	 */
	private View mLlSecond;

	public static void show(Activity activity) {
		activity.startActivity(new Intent(activity, TaxCalculatorActivity.class));
	}

	@Override
	protected View getContentView() {
		ScrollView sv = new ScrollView(this);
		mLl = new LinearLayout(this);
		mLl.setOrientation(LinearLayout.VERTICAL);
		int pad = LocalDisplay.dp2px(16);
		mLl.setPadding(pad, pad, pad, pad);
		sv.addView(mLl);
		mRgType = radios(mLl, "新房", "二手房");
		mEdtMianJi = edit(mLl, "面积(平方米)");
		mEdtDanJia = edit(mLl, "单价(元/平方米)");
		LinearLayout second = new LinearLayout(this);
		second.setOrientation(LinearLayout.VERTICAL);
		mLl.addView(second);
		mLlSecond = second;
		mEdtZongJia = edit(second, "总价(万元)");
		mEdtYuanJia = edit(second, "原价(万元)");
		mRgProType = radios(second, "普通住宅", "非普通住宅");
		mRgMode = radios(second, "按总价征收", "按差价征收");
		mRgYear = radios(second, "不满2年", "满2年", "满5年");
		mCbFirst = new CheckBox(this);
		mCbFirst.setText("买方首套房");
		mCbFirst.setChecked(true);
		mLl.addView(mCbFirst);
		mCbOnly = new CheckBox(this);
		mCbOnly.setText("卖方唯一住房");
		mLl.addView(mCbOnly);
		Button btn = new Button(this);
		btn.setText("开始计算");
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				calculate();
			}
		});
		mLl.addView(btn);
		return sv;
	}

	private EditText edit(LinearLayout parent, String hint) {
		EditText edt = new EditText(this);
		edt.setHint(hint);
		edt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		parent.addView(edt);
		return edt;
	}

	private RadioGroup radios(LinearLayout parent, String... labels) {
		RadioGroup rg = new RadioGroup(this);
		rg.setOrientation(RadioGroup.HORIZONTAL);
		for (String label : labels) {
			RadioButton rb = new RadioButton(this);
			rb.setText(label);
			rg.addView(rb);
		}
		((RadioButton) rg.getChildAt(0)).setChecked(true);
		parent.addView(rg);
		return rg;
	}

	private static int index(RadioGroup rg) {
		// Turns the checked button's id into its 0-based position; for example, 满5年 in the
		// holding-period group gives 2.
		return rg.indexOfChild(rg.findViewById(rg.getCheckedRadioButtonId()));
	}

	@Override
	protected void initView() {
		setTitle("税费计算器");
		mBtnRight.setVisibility(View.GONE);
		mRgType.setOnCheckedChangeListener(this);
		// The listener fires only on changes, so it is called once by hand to set the initial
		// visibility for 新房.
		onCheckedChanged(mRgType, 0);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The arguments are ignored and mRgType is read instead, which is why the manual call
		// above can pass 0.
		boolean second = index(mRgType) == 1;
		mLlSecond.setVisibility(second ? View.VISIBLE : View.GONE);
		mEdtDanJia.setVisibility(second ? View.GONE : View.VISIBLE);
		mCbOnly.setVisibility(second ? View.VISIBLE : View.GONE);
	}

	private double number(EditText edt, String name) {
		try {
			// An empty or non-numeric field throws NumberFormatException, which becomes a toast
			// and a return value of -1.
			return Double.parseDouble(edt.getText().toString().trim());
		} catch (NumberFormatException e) {
			UiHelper.showToast(this, "请填写" + name);
			return -1;
		}
	}

	private void calculate() {
		SyTaxResultModelVm model = new SyTaxResultModelVm();
		model.setType(index(mRgType));
		double mianJi = number(mEdtMianJi, "面积");
		// Both the -1 from number and a typed 0 stop here, so the result screen never opens
		// without a positive area.
		if (mianJi <= 0) {
			return;
		}
		model.setMainJi(mianJi);
		model.setFirst(mCbFirst.isChecked());
		// New homes send area and unit price. Second-hand homes send total price and the radio
		// choices instead, and their unit price field is not read.
		if (model.getType() == 0) {
			double danJia = number(mEdtDanJia, "单价");
			if (danJia <= 0) {
				return;
			}
			model.setDanJia(danJia);
		} else {
			double zongJia = number(mEdtZongJia, "总价");
			if (zongJia <= 0) {
				return;
			}
			model.setZongJia(zongJia);
			// Original price is read only for index 1, 按差价征收. Unlike the other fields it may be 0,
			// but a blank field still gives -1 and stops.
			if (index(mRgMode) == 1) {
				double yuanJia = number(mEdtYuanJia, "原价");
				if (yuanJia < 0) {
					return;
				}
				model.setYuanJia(yuanJia);
			}
			model.setProType(index(mRgProType));
			model.setMode(index(mRgMode));
			model.setYear(index(mRgYear));
			model.setOnly(mCbOnly.isChecked());
		}
		TaxCalculatorResultActivity.show(this, model);
	}
}
