package com.dalbevex.broker.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.dalbevex.broker.bean.BankInfoVm;
import com.dalbevex.broker.bean.FinanceDemandData;
import com.dalbevex.broker.bean.PhotoOperation;
import com.dalbevex.broker.task.FinanceCommitTask;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.adapter.BankSelectAdapter;
import com.dalbevex.broker.ui.view.FinancePhotoOperationView;
import com.dalbevex.broker.util.StringUtils;
import java.util.ArrayList;
import java.util.List;

public class TianXieWenJuanActivity extends BaseBackActivity implements
		View.OnClickListener, FinancePhotoOperationView.FinancePhotoOperationListener,
		FinanceCommitTask.GetFileTypeCallBack, BankSelectAdapter.SelectBankListener {

	private EditText edt_shijijiage;// 实际价格
	private EditText edt_dingjin;// 定金
	private EditText edt_shoufukuan;// 首付款
	private EditText edt_nishenqingdaikuan;// 拟申请贷款金额
	private EditText edt_qiwangjiage;// 预期价格
	private EditText edt_DanBaoJinE;// 担保金额
	private EditText edt_DayNum;// 期限
	private EditText edt_MonthNum;// 贷款期限(月)
	private EditText edt_MonthNum2;// 贷款期限(月)
	private EditText edt_FangmenJinE;
	private EditText edt_FangmenJieKuan;
	private EditText edt_XinYongJieKuan;
	private TextView edt_ClosingDate;// 成交日期
	private EditText Edt_TradingAddress;// 房产地址
	private boolean Type;
	private FinanceDemandData mdemandData;
	private BankSelectAdapter selectAdapter;
	boolean IschangeBSG = false;

	private CheckBox cb_gongjijin;// 公积金
	private CheckBox cb_fangmengtuijian;// 房门推荐

	List<Integer> bc = new ArrayList<Integer>();
	FinanceCommitTask FCommitTask = new FinanceCommitTask();
	private int FinanceType;

	/**
	 * 检查问卷内容、基础资料或附件是否已被修改，已修改时提示并返回 true
	 */
	protected boolean CheckFinanceDemandChange() {
		// The working copy comes from FCommitTask and is compared field by field with mdemandData.
		// The first field that differs shows its toast and returns true, so the order of the
		// checks decides which message the user sees.
		FinanceDemandData demandData = FCommitTask.getDemandData();
		String shijiJiage = edt_shijijiage.getText().toString();
		String dingJin = edt_dingjin.getText().toString();
		String shouFuKuan = edt_shoufukuan.getText().toString();
		String niShenQingDaiKuan = edt_nishenqingdaikuan.getText().toString();
		String qiWangJiage = edt_qiwangjiage.getText().toString();
		String closingDate = edt_ClosingDate.getText().toString();
		String tradingAddress = Edt_TradingAddress.getText().toString();
		String fangMenJinE = edt_FangmenJinE.getText().toString();
		String danBaoJinE = edt_DanBaoJinE.getText().toString();
		// An empty month field counts as 0, so it matches a stored month of 0. When Type is set, a
		// non-empty edt_MonthNum2 overrides this value.
		int getMonth = !StringUtils.isEmpty(edt_MonthNum.getText().toString()) ? StringUtils
				.strToInt(edt_MonthNum.getText().toString()) : 0;
		if (Type) {
			if (!StringUtils.isEmpty(edt_MonthNum2.getText().toString())) {
				getMonth = StringUtils.strToInt(edt_MonthNum2.getText()
						.toString());
			}
			// Inside this branch Type is already true, so the choice rests only on FinanceType.
			// The credit loan field is read only when FinanceType is 30; otherwise the house loan
			// field replaces the amount read above.
			if (!Type || FinanceType != 30) {
				fangMenJinE = edt_FangmenJieKuan.getText().toString();
			} else {
				fangMenJinE = edt_XinYongJieKuan.getText().toString();
			}

		}
		int day = !StringUtils.isEmpty(edt_DayNum.getText().toString()) ? StringUtils
				.strToInt(edt_DayNum.getText().toString()) : 0;
		boolean b = false;

		// With no mdemandData there is nothing to compare against, so the form counts as changed.
		// No toast is shown in this case.
		if (mdemandData == null) {
			b = true;
			return b;
		} else {
			if (!Type) {
				List<Integer> selectedBankValues = new ArrayList<Integer>();
				if (cb_gongjijin.isChecked()) {
					selectedBankValues.add(1);
				}
				if (cb_fangmengtuijian.isChecked()) {
					selectedBankValues.add(2);
				}
				List<BankInfoVm> bankList = selectAdapter.getBankList();
				if (bankList != null) {
					for (int i = 0; i < bankList.size(); i++) {
						if (bankList.get(i).isIsCheck()) {
							selectedBankValues.add(bankList.get(i)
									.getBankValue());
						}
					}
				}
				List<Integer> bankValues = mdemandData.getBc();
				// Checking containment both ways compares the two lists as sets, so order and
				// repeats are ignored. For example, [1, 5] matches [5, 1], and [1, 1, 5] matches
				// [1, 5]. The checkbox values 1 and 2 share this list with the bank values, so a
				// bank whose value is 1 or 2 cannot be told apart from the checkboxes.
				if (!selectedBankValues.containsAll(bankValues)
						|| !bankValues.containsAll(selectedBankValues)) {
					UiHelper.showToast(getApplicationContext(),
						"您已修改问卷内容，会影响到基础资料、\n附件上传填写，不允许直接切换");
					b = true;
					return b;
				}

			}
			if (demandData.getMlt() != mdemandData.getMlt()) {
				UiHelper.showToast(getApplicationContext(),
						"您已修改问卷内容，会影响到基础资料、\n附件上传填写，不允许直接切换");
				b = true;
				return b;
			}
			if (demandData.getCt() != mdemandData.getCt()) {
				UiHelper.showToast(getApplicationContext(),
						"您已修改问卷内容，会影响到基础资料、\n附件上传填写，不允许直接切换");
				b = true;
				return b;
			}

			if (demandData.getAt() != mdemandData.getAt()) {
				UiHelper.showToast(getApplicationContext(),
						"您已修改问卷内容，会影响到基础资料、\n附件上传填写，不允许直接切换");
				b = true;
				return b;
			}

			if (demandData.getMt() != mdemandData.getMt()) {
				UiHelper.showToast(getApplicationContext(),
						"您已修改问卷内容，会影响到基础资料、\n附件上传填写，不允许直接切换");
				b = true;
				return b;
			}
			if (demandData.getMtS() != mdemandData.getMtS()) {
				UiHelper.showToast(getApplicationContext(),
						"您已修改问卷内容，会影响到基础资料、\n附件上传填写，不允许直接切换");
				b = true;
				return b;
			}
			if (demandData.getBt() != mdemandData.getBt()) {
				UiHelper.showToast(getApplicationContext(),
						"您已修改问卷内容，会影响到基础资料、\n附件上传填写，不允许直接切换");
				b = true;
				return b;
			}

			if (demandData.getSt() != mdemandData.getSt()) {
				UiHelper.showToast(getApplicationContext(),
						"您已修改问卷内容，会影响到基础资料、\n附件上传填写，不允许直接切换");
				b = true;
				return b;
			}

			if (demandData.getAg() != mdemandData.getAg()) {
				UiHelper.showToast(getApplicationContext(),
						"您已修改问卷内容，会影响到基础资料、\n附件上传填写，不允许直接切换");
				b = true;
				return b;
			}

			if (demandData.getIr() != mdemandData.getIr()) {
				UiHelper.showToast(getApplicationContext(),
						"您已修改问卷内容，会影响到基础资料、\n附件上传填写，不允许直接切换");
				b = true;
				return b;
			}

			if (getMonth != mdemandData.getMonth()) {// 贷款年限 月
				UiHelper.showToast(getApplicationContext(),
						"您已修改问卷内容，会影响到基础资料、\n附件上传填写，不允许直接切换");
				b = true;
				return b;
			}

			if (day != mdemandData.getDay()) {
				UiHelper.showToast(getApplicationContext(),
						"您已修改问卷内容，会影响到基础资料、\n附件上传填写，不允许直接切换");
				b = true;
				return b;
			}

			// An empty field matches only an empty stored value. A non-empty field must equal the
			// stored string exactly, with no numeric comparison.
			if (StringUtils.isEmpty(fangMenJinE)) {
				if (!StringUtils.isEmpty(mdemandData.getLm())) {
					UiHelper.showToast(getApplicationContext(),
							"您已修改问卷内容，会影响到基础资料、附件上传填写，不允许直接切换");
					b = true;
					return b;
				}
			} else {
				String getlm = mdemandData.getLm();
				if (FinanceType != 30 && !StringUtils.isEmpty(getlm)) {
					// Except when FinanceType is 30, the stored amount is rewritten with "%.2f"
					// before the exact string compare. For example, a stored "120" becomes
					// "120.00" and matches a field showing "120.00", but a field showing "120"
					// would then count as changed.
					getlm = String.format("%.2f", StringUtils
							.doubleformat(StringUtils.strToDouble(mdemandData
									.getLm())));
				}
				if (!fangMenJinE.equals(getlm)) {
					UiHelper.showToast(getApplicationContext(),
							"您已修改问卷内容，会影响到基础资料、附件上传填写，不允许直接切换");
					b = true;
					return b;
				}
			}

			// The price, deposit, down payment, requested loan, expected price and guarantee
			// amounts are compared only when Type is false. They use the same
			// empty-versus-exact-string rule.
			if (!Type) {
				if (StringUtils.isEmpty(shijiJiage)) {
					if (!StringUtils.isEmpty(mdemandData.getFm())) {
						UiHelper.showToast(getApplicationContext(),
								"您已修改问卷内容，会影响到基础资料、附件上传填写，不允许直接切换");
						b = true;
						return b;
					}
				} else {
					if (!shijiJiage.equals(mdemandData.getFm())) {
						UiHelper.showToast(getApplicationContext(),
								"您已修改问卷内容，会影响到基础资料、附件上传填写，不允许直接切换");
						b = true;
						return b;
					}
				}

				if (StringUtils.isEmpty(dingJin)) {
					if (!StringUtils.isEmpty(mdemandData.getFrm())) {
						UiHelper.showToast(getApplicationContext(),
								"您已修改问卷内容，会影响到基础资料、附件上传填写，不允许直接切换");
						b = true;
						return b;
					}
				} else {
					if (!dingJin.equals(mdemandData.getFrm())) {
						UiHelper.showToast(getApplicationContext(),
								"您已修改问卷内容，会影响到基础资料、附件上传填写，不允许直接切换");
						b = true;
						return b;
					}
				}

				if (StringUtils.isEmpty(shouFuKuan)) {
					if (!StringUtils.isEmpty(mdemandData.getPm())) {
						UiHelper.showToast(getApplicationContext(),
								"您已修改问卷内容，会影响到基础资料、附件上传填写，不允许直接切换");
						b = true;
						return b;
					}
				} else {
					if (!shouFuKuan.equals(mdemandData.getPm())) {
						UiHelper.showToast(getApplicationContext(),
								"您已修改问卷内容，会影响到基础资料、附件上传填写，不允许直接切换");
						b = true;
						return b;
					}
				}

				if (StringUtils.isEmpty(niShenQingDaiKuan)) {
					if (!StringUtils.isEmpty(mdemandData.getAm())) {
						UiHelper.showToast(getApplicationContext(),
								"您已修改问卷内容，会影响到基础资料、附件上传填写，不允许直接切换");
						b = true;
						return b;
					}
				} else {
					if (!niShenQingDaiKuan.equals(mdemandData.getAm())) {
						UiHelper.showToast(getApplicationContext(),
								"您已修改问卷内容，会影响到基础资料、附件上传填写，不允许直接切换");
						b = true;
						return b;
					}
				}

				if (StringUtils.isEmpty(qiWangJiage)) {
					if (!StringUtils.isEmpty(mdemandData.getTm())) {
						UiHelper.showToast(getApplicationContext(),
								"您已修改问卷内容，会影响到基础资料、附件上传填写，不允许直接切换");
						b = true;
						return b;
					}
				} else {
					if (!qiWangJiage.equals(mdemandData.getTm())) {
						UiHelper.showToast(getApplicationContext(),
								"您已修改问卷内容，会影响到基础资料、附件上传填写，不允许直接切换");
						b = true;
						return b;
					}
				}

				if (StringUtils.isEmpty(danBaoJinE)) {
					if (!StringUtils.isEmpty(mdemandData.getGm())) {
						UiHelper.showToast(getApplicationContext(),
								"您已修改问卷内容，会影响到基础资料、附件上传填写，不允许直接切换");
						b = true;
						return b;
					}
				} else {
					if (!danBaoJinE.equals(mdemandData.getGm())) {
						UiHelper.showToast(getApplicationContext(),
								"您已修改问卷内容，会影响到基础资料、附件上传填写，不允许直接切换");
						b = true;
						return b;
					}
				}

			}
			// From here on the toast speaks of basic information instead of the questionnaire,
			// since these fields affect only the attachments.
			if (StringUtils.isEmpty(tradingAddress)) {
				if (!StringUtils.isEmpty(mdemandData.getPa())) {
					UiHelper.showToast(getApplicationContext(),
							"您已修改基础资料，会影响到附件上传填写，不允许直接切换");
					b = true;
					return b;
				}
			} else {
				if (!tradingAddress.equals(mdemandData.getPa())) {
					UiHelper.showToast(getApplicationContext(),
							"您已修改基础资料，会影响到附件上传填写，不允许直接切换");
					b = true;
					return b;
				}
			}

			// The stored date "0001-01-01" is treated like an empty date, so an empty closing date
			// field still matches it.
			if (StringUtils.isEmpty(closingDate)) {
				if (!"0001-01-01".equals(mdemandData.getFd())
						&& !StringUtils.isEmpty(mdemandData.getFd())) {
					UiHelper.showToast(getApplicationContext(),
							"您已修改基础资料，会影响到附件上传填写，不允许直接切换");
					b = true;
					return b;
				}
			} else {
				if (!closingDate.equals(mdemandData.getFd())) {
					UiHelper.showToast(getApplicationContext(),
							"您已修改基础资料，会影响到附件上传填写，不允许直接切换");
					b = true;
					return b;
				}
			}
			// This flag is set outside this method. Once it is true, the basic information counts
			// as changed whatever the fields hold.
			if (IschangeBSG == true) {
				UiHelper.showToast(getApplicationContext(),
						"您已修改基础资料，会影响到附件上传填写，不允许直接切换");
				b = true;
				return b;
			}
			List<PhotoOperation> getPhotoOperationList = getPhotoOperationList();
			boolean removebutton = false;
			if (getPhotoOperationList != null) {
				for (int i = 0; i < getPhotoOperationList.size(); i++) {
					PhotoOperation photoOperation = getPhotoOperationList
							.get(i);
					// An attachment with operation 1 or 2 marks the attachments as changed. The
					// loop stops at the first one found.
					if (photoOperation.getOperation() == 2
							|| photoOperation.getOperation() == 1) {
						removebutton = true;
						break;
					}
				}
			}
			// Attachment changes are checked last, so they are reported only when the
			// questionnaire and basic information match.
			if (removebutton) {
				UiHelper.showToast(getApplicationContext(),
						"您已修改附件资料，不允许直接切换");
				b = true;
				return b;
			}
		}

		// This point is reached only when every comparison matched, leaving b false.
		return b;
	}
}
