/*
 * Reads a SyLoanModelVm from the launching intent, runs both repayment formulas once per loan part
 * and prints one text block. calc returns five figures per part. For a combined loan the two
 * parts' figures are added slot by slot; otherwise the second part is all zeros.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.broker.bean.SyLoanModelVm;

import java.util.Locale;

/**
 * 房贷计算结果：等额本息与等额本金两种还款方式。金额单位万元，利率为年利率(%)，年限为年。
 * Type 0 公积金、1 商业贷款(利率与总额在 HouRate/LoanTotal)，2 组合贷款(两部分分别计算后相加)。
 */
public class MorCalculatorResultActivity extends BaseBackActivity {

	private TextView mTvResult;

	public static void show(Activity activity, SyLoanModelVm model) {
		Intent intent = new Intent(activity, MorCalculatorResultActivity.class);
		intent.putExtra("SyLoanModelVm", model);
		activity.startActivity(intent);
	}

	@Override
	protected View getContentView() {
		ScrollView sv = new ScrollView(this);
		mTvResult = new TextView(this);
		int pad = LocalDisplay.dp2px(16);
		mTvResult.setPadding(pad, pad, pad, pad);
		mTvResult.setLineSpacing(0, 1.4f);
		sv.addView(mTvResult);
		return sv;
	}

	@Override
	protected void initView() {
		setTitle("计算结果");
		mBtnRight.setVisibility(View.GONE);
		SyLoanModelVm m = (SyLoanModelVm) getIntent().getSerializableExtra("SyLoanModelVm");
		// The term in years becomes months, so 20 years gives 240.
		int months = m.getLife() * 12;
		double[] a, b;
		if (m.getType() == 2) {
			a = calc(m.getHouLoanTotal() * 10000, m.getHouRate(), months);
			b = calc(m.getBusLoanTotal() * 10000, m.getBusRate(), months);
		} else {
			a = calc(m.getLoanTotal() * 10000, m.getHouRate(), months);
			// Five zeros, so every sum below equals the single loan's own figure.
			b = new double[5];
		}
		double loan = m.getLoanTotal() * 10000;
		mTvResult.setText("贷款总额：" + money(loan) + "元\n还款月数：" + months + "月\n\n【等额本息】\n月均还款："
				+ money(a[0] + b[0]) + "元\n支付利息：" + money(a[1] + b[1]) + "元\n还款总额：" + money(loan + a[1] + b[1])
				+ "元\n\n【等额本金】\n首月还款：" + money(a[2] + b[2]) + "元\n每月递减：" + money(a[3] + b[3])
				+ "元\n支付利息：" + money(a[4] + b[4]) + "元\n还款总额：" + money(loan + a[4] + b[4]) + "元");
	}

	/** 返回 {等额本息月供, 等额本息利息, 等额本金首月, 等额本金每月递减, 等额本金利息} */
	private static double[] calc(double principal, double yearRate, int months) {
		// Converts the annual percent to a monthly fraction: 6 becomes 0.005.
		double i = yearRate / 1200;
		// At a zero rate (1+i)^n - 1 is 0 and the annuity formula would divide by zero, so the
		// principal is instead spread evenly over the months.
		double monthly = i == 0 ? principal / months
				: principal * i * Math.pow(1 + i, months) / (Math.pow(1 + i, months) - 1);
		// Equal-principal example: 1,200,000 over 240 months at i = 0.005 gives a first month of
		// 5000 + 6000 = 11000, a monthly drop of 25, and total interest of 1,200,000 × 0.005 × 241
		// / 2 = 723,000.
		return new double[] {monthly, monthly * months - principal, principal / months + principal * i,
				principal / months * i, principal * i * (months + 1) / 2};
	}

	private static String money(double v) {
		return String.format(Locale.CHINA, "%.2f", v);
	}
}
