package com.dalbevex.broker.ui.activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.broker.bean.FinanceDemandData;
import com.dalbevex.broker.bean.FmFinance;
import com.dalbevex.broker.bean.FmFinanceDict;
import com.dalbevex.broker.bean.FmFinanceServiceType;
import com.dalbevex.broker.task.FinanceCommitTask;
import com.dalbevex.broker.ui.adapter.BSGadapter;
import com.dalbevex.broker.ui.adapter.BankSelectAdapter;
import com.dalbevex.broker.ui.adapter.ShowHasSelectBankAdapter;
import com.dalbevex.broker.ui.view.FinancePhotoOperationView;
import com.dalbevex.broker.ui.view.RadioGroup;
import com.dalbevex.broker.util.StringUtils;
import com.dalbevex.ui.dialog.SyMessageDialog;
import com.qualenia.broker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TianXieWenJuanActivity extends BaseBackActivity implements
		View.OnClickListener, FinancePhotoOperationView.FinancePhotoOperationListener,
		 FinanceCommitTask.GetFileTypeCallBack,
		BankSelectAdapter.SelectBankListener {

	private static final int DATE_DIALOG = 0;
	private static final int TIME_DIALOG = 1;
	private SyMessageDialog dlg;

	private BSGadapter selleradapter;

	private BSGadapter DanBaoRenadapter;
	private BSGadapter buyeradapter;
	private ListView lv_seller;

	private ListView lv_buyer;
	 
	private ListView lv_DanBaoRen;
 
	private LinearLayout ll_DanbaoJinE;

	private GridView lv_bank;

	private TextView tv_HouseProperty;

	private SyDictVm mHouseProperty;

	// 业务种类
	private TextView tv_ServiceType;
 
	private TextView edt_ClosingDate;

	private ShowHasSelectBankAdapter adapter;

	private EditText Edt_Owner;

	private EditText Edt_Credentials;

	private TextView tv_danbaoren;
 
	private EditText edt_YuanJieKuanYuE;
 

	private EditText Edt_HouseRepository;
 
	private EditText Edt_TradingAddress;
 

 

	private EditText edt_shoufuYongTu;
	private EditText edt_shijijiage;
	private EditText Edt_CoveredArea;
	private EditText edt_XinYongJieKuan;
	private EditText edt_MonthNum;
	private EditText edt_DayNum;
	private EditText edt_DanBaoJinE;
	private EditText edt_FangmenJieKuan;
	private EditText edt_MonthNum2;
	private EditText edt_shoufukuan;
	private TextView edt_shoufuShiJian;
 
	private EditText edt_dingjinYongtu;
	private EditText edt_qiwangjiage;
 
	private int FinanceType;

	private static int ACTION_NEW = 0;
	private static int ACTION_MODIFY = 1;
	private static int ACTION_DRAFT = 2;

	private boolean IsFromclick;

	private boolean IsWaitpulish;
	private PopupWindow mPopupWindow;
	private SyDictVm Applicantselected;

	private TextView tv_ZengXin;
	private boolean isThumb;
	private boolean passSecondStep;
	private boolean passThirdStep;
 
	private CheckBox chk_check3;
	private View fourth_or_fifth_step_view;

	private View third_Step_view;

	private View first_second_step;

	private View tianxieziliaoView;


	// 是否可以更改业务种类。
	private boolean IsCanChangeService;

	private boolean Type;

	private TextView tv_LiXiResult;

	private TextView tv_LiXiResult2;

	private ListView lv_ShowbankAD;

	private LinearLayout ll_BorrowTime, ll_zaj, ll_bzxz, ll_fangmengJieKuan;

	private LinearLayout ll_FinanceList, ll_PhotoHolder, ll_TongMing;

	private EditText edt_nishenqingdaikuan;

	private EditText edt_dingjin;

	private List<RadioButton> serviceTypeViewList;

	private List<FmFinanceServiceType> serviceTypelist;

	private BankSelectAdapter selectAdapter;

	private int mAction;

	private String financeId;

	private FmFinance fmFinance;

	private FinanceDemandData mdemandData;

	private View content_diyadaikuanView;

	private RadioGroup rg_diyadaikuan;

	private RadioGroup rg_LiXi, rg_applicant, rg_financeType, rg_firstStep, rg_subfinanceType;

	private TextView tv_DiYaDaiKuan;

	private RadioButton rd1, rd2, rd3, rd4, rd5;

	private RadioButton rd_scfj, rd_txwj, rd_txzl;

	private RadioButton rb_finace1, rb_finace2, rb_finace3, rb_finace4, rb_finace5,
			rb_finace6, rb_finace7, rb_finace8, rb_finace9;

	private RadioButton rb_finace10;

	private RadioButton rb_subfinace1, rb_subfinace2, rb_subfinace3, rb_subfinace4,
			rb_subfinace5, rb_subfinace6;

	private boolean isDroft;

	private RadioButton rd_XinYongDai;

	private LinearLayout ll_financeServiceType;

	private CheckBox cb_fangmengtuijian, cb_gongjijin;

	private TextView edt_dingjinShijian;

	private EditText edt_FangmenJinE;

	private ScrollView scrollView;

	private ImageView iv_icon;

	private int SelectTime;

	private int takePhotoType;

	/**
	 * Starts on the fill-in-questionnaire tab, matching this screen.
	 */
	int preID = R.id.rd_txwj;

	boolean IschangeBSG = false;

	List<Integer> bc = new ArrayList<Integer>();

	int staus = 0;

	private Calendar c = null;

	private List<FinancePhotoOperationView> photoViewList = new ArrayList<FinancePhotoOperationView>();

	/**
	 * Its demand data supplies Ir, which the fee watcher reads on every edit. It must be available
	 * before the amount fields are edited.
	 */
	FinanceCommitTask FCommitTask = new FinanceCommitTask();

	private File hdFile;
	List<FmFinance> fList = FmFinanceDict.Buyer;
	/**
	 * Last computed fee. It keeps its value between edits when the current inputs match no
	 * formula.
	 */
	double LiXI = 0d;

	// 根据贷款金额、天数/月数及担保金额计算费用
	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		// Recomputes the fee on every edit. A blank amount leaves its value null, and that formula
		// is then skipped. A blank day or month field counts as 0.
		@Override
		public void afterTextChanged(Editable s) {
			String edt_FangmenJinE2 = edt_FangmenJinE.getText().toString();
			String edt_MonthNum2 = TianXieWenJuanActivity.this.edt_MonthNum
					.getText().toString();
			String edt_DayNum2 = TianXieWenJuanActivity.this.edt_DayNum
					.getText().toString();
			String edt_DanBaoJinE2 = TianXieWenJuanActivity.this.edt_DanBaoJinE
					.getText().toString();
			String edt_YuanJieKuanYuE2 = TianXieWenJuanActivity.this.edt_YuanJieKuanYuE
					.getText().toString();
			// When Type is set, the loan amount and month count come from edt_FangmenJieKuan and
			// edt_MonthNum2 instead, and the result goes to tv_LiXiResult2 rather than
			// tv_LiXiResult.
			if (Type) {
				edt_FangmenJinE2 = TianXieWenJuanActivity.this.edt_FangmenJieKuan
						.getText().toString();
				edt_MonthNum2 = TianXieWenJuanActivity.this.edt_MonthNum2
						.getText().toString();
			}
			Double d = null;
			if (!StringUtils.isEmpty(edt_FangmenJinE2)) {
				d = StringUtils.strToDouble(edt_FangmenJinE2);
			}
			Double mFangmenDanjia = null;
			if (!StringUtils.isEmpty(edt_YuanJieKuanYuE2)) {
				mFangmenDanjia = StringUtils.strToDouble(edt_YuanJieKuanYuE2);
			}
			Double danbao = null;
			if (!StringUtils.isEmpty(edt_DanBaoJinE2)) {
				danbao = StringUtils.strToDouble(edt_DanBaoJinE2);
			}
			// Defaults of 0 mean an empty day or month field still runs the formulas, giving a 0
			// term instead of skipping them.
			Integer number1 = 0;
			if (!StringUtils.isEmpty(edt_DayNum2)) {
				number1 = StringUtils.strToInt(edt_DayNum2);
			}
			Integer number = 0;
			if (!StringUtils.isEmpty(edt_MonthNum2)) {
				number = StringUtils.strToInt(edt_MonthNum2);
			}
			if (Type) {
				if (d != null && number != null) {
					// Flat 1.25% per month on the amount times 10000. For example, 50 and 3 months
					// give 50*10000*3*0.0125 = 18750.00元.
					LiXI = d * 10000 * number * 0.0125;
					tv_LiXiResult2.setText(String.format("%.2f",
							Double.valueOf(StringUtils.doubleformat(LiXI))) + "元");
				} else {
					// Only this branch clears its result. In the other branches, a missing input
					// leaves the last shown value in place.
					tv_LiXiResult2.setText("");
				}
			} else {

				// Keys not in this list change neither the text nor LiXI, so the previous result
				// stays. Keys 1, 2 and 7 reach the final else branch.
				if (fmFinance != null
						&& (fmFinance.getKey() == 1
								|| fmFinance.getKey() == 2
								|| fmFinance.getKey() == 4
								|| fmFinance.getKey() == 6
								|| fmFinance.getKey() == 7
								|| fmFinance.getKey() == 8
								|| fmFinance.getKey() == 5
								|| fmFinance.getKey() == 9
								|| fmFinance.getKey() == 40 || fmFinance
									.getKey() == 20)) {
					if (fmFinance.getKey() == 4
							|| fmFinance.getKey() == 8
							|| fmFinance.getKey() == 6
							|| fmFinance.getKey() == 9) {
						// Fee depends only on the guarantee amount. For example, 100 gives
						// 100*10000*0.007+1500 = 8500.00元.
						if (danbao != null) {
							LiXI = danbao * 10000 * 0.007 + 1500;
							tv_LiXiResult.setText(String.format("%.2f",
									Double.valueOf(StringUtils.doubleformat(LiXI))) + "元");
						}
					} else if (fmFinance.getKey() == 5) {
						// The demand data's Ir picks the term basis: 1 uses days, 2 uses months
						// and 3 uses both. Each case adds the guarantee fee plus 1500. For
						// example, Ir 1 with an amount of 50, 10 days and a guarantee of 100 gives
						// 4000+7000+1500 = 12500.00元.
						if (FCommitTask.getDemandData().getIr() == 1
								&& d != null && number1 != null
								&& danbao != null) {
							LiXI = d * 10000 * 0.0008 * number1
									+ danbao * 10000 * 0.007 + 1500;
							tv_LiXiResult.setText(String.format("%.2f",
									Double.valueOf(StringUtils.doubleformat(LiXI))) + "元");
						}
						if (FCommitTask.getDemandData().getIr() == 2
								&& d != null && number != null
								&& danbao != null) {
							LiXI = d * 10000 * 0.016 * number
									+ danbao * 10000 * 0.007 + 1500;
							tv_LiXiResult.setText(String.format("%.2f",
									Double.valueOf(StringUtils.doubleformat(LiXI))) + "元");
						}
						// Days at 0.08% and months at 1.6% are summed before being applied to the
						// amount. For example, 50, 10 days and 1 month give 500000*(0.008+0.016) =
						// 12000, plus the guarantee part.
						if (FCommitTask.getDemandData().getIr() == 3
								&& d != null && number1 != null
								&& number != null && danbao != null) {
							LiXI = d
									* 10000
									* (0.0008 * number1 + number * 0.016)
									+ danbao * 10000 * 0.007 + 1500;
							tv_LiXiResult.setText(String.format("%.2f",
									Double.valueOf(StringUtils.doubleformat(LiXI))) + "元");
						}
					} else if (fmFinance.getKey() == 40) {
						if (danbao != null) {
							// For example, 100 gives 100*10000*0.001 = 1000.00元.
							LiXI = danbao * 10000 * 0.001;
							tv_LiXiResult.setText(String.format("%.2f",
									Double.valueOf(StringUtils.doubleformat(LiXI))) + "元");
						}
					} else if (fmFinance.getKey() == 20) {
						// This key reads edt_YuanJieKuanYuE rather than the loan amount field. For
						// example, 100 gives 7000+1000 = 8000.00元.
						if (mFangmenDanjia != null) {
							LiXI = mFangmenDanjia * 10000 * 0.007 + 1000;
							tv_LiXiResult.setText(String.format("%.2f",
									Double.valueOf(StringUtils.doubleformat(LiXI))) + "元");
						}
					} else {

						// Same Ir cases as key 5, but with no guarantee fee and no fixed addition.
						// For example, Ir 2 with 50 over 3 months gives 50*10000*0.016*3 =
						// 24000.00元.
						if (FCommitTask.getDemandData().getIr() == 1
								&& d != null && number1 != null) {
							LiXI = d * 10000 * 0.0008 * number1;
							tv_LiXiResult.setText(String.format("%.2f",
									Double.valueOf(StringUtils.doubleformat(LiXI))) + "元");
						}
						if (FCommitTask.getDemandData().getIr() == 2
								&& d != null && number != null) {
							LiXI = d * 10000 * 0.016 * number;
							tv_LiXiResult.setText(String.format("%.2f",
									Double.valueOf(StringUtils.doubleformat(LiXI))) + "元");
						}
						if (FCommitTask.getDemandData().getIr() == 3
								&& d != null && number1 != null
								&& number != null) {
							LiXI = d
									* 10000
									* (0.0008 * number1 + 0.016 * number);
							tv_LiXiResult.setText(String.format("%.2f",
									Double.valueOf(StringUtils.doubleformat(LiXI))) + "元");
						}
					}

				}
				// Runs even when no formula matched, so it prints whatever LiXI was left from an
				// earlier edit.
				System.out.println(StringUtils.doubleformat(LiXI + ""));

			}
		}
	};

	private TextView tv_indicator;

	private TextView tv_Unit1, tv_Unit2;

	private TextView tv_addDanbaoren, tv_back, tv_buyerInfo, tv_duijieren;

	private TextView tv_financeDsc, tv_financeDsc2;

	private TextView tv_jianshu, tv_next, tv_tiaoguo;
 

}
