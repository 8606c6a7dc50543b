/*
 * Runs a multi-step finance application form on three tabs: a questionnaire (rd_txwj), a details
 * page of person lists and property fields (rd_txzl), and an attachment page of photo pickers
 * (rd_scfj). Every choice and typed value ends up in the FinanceDemandData held by the one
 * FinanceCommitTask, FCommitTask; CheckInfo copies the views into it before the task runs for a
 * draft save, a file-type lookup or the final submit. The int staus tracks the questionnaire step,
 * and Type selects the shorter flow that starts at ShowDiYaDaiKuan. FinanceType and the chosen
 * FmFinance key decide which panels, fee formulas and step counts apply. A demand is either new or
 * loaded by id for editing, and mdemandData keeps the version that CheckFinanceDemandChange
 * compares against to block tab switches after edits; helper screens and the camera report back
 * through onActivityResult.
 */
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
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.widget.CompoundButton;
import com.dalbevex.broker.draft.DraftItem;
import com.dalbevex.broker.util.SpannableUtils;
import android.os.Bundle;
import android.util.Log;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.FinancialFilesRelatedVm;
import com.dalbevex.broker.bean.FmDemandPhotoRelatedList;
import com.dalbevex.broker.bean.FmEmployee;
import com.dalbevex.broker.bean.PhotoOperation;
import com.dalbevex.broker.bean.FmFinanceBuyerOrSeller;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.widget.AdapterView;
import com.androidcube.util.LocalDisplay;
import com.dalbevex.broker.bean.BankInfoVm;
import com.dalbevex.broker.ui.widget.InnerScrollView;
import com.dalbevex.ui.dialog.SyDialogHelper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import com.dalbevex.broker.bean.FmBankData;
import com.dalbevex.broker.ui.UiHelper;
import android.view.KeyEvent;
import android.os.Build;
import com.dalbevex.broker.bean.FinanceOrderList;
import android.view.inputmethod.InputMethodManager;
import com.dalbevex.api.bean.FmDictVm;
import com.dalbevex.broker.bean.SingleFinanceOrderFileType;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.net.Uri;
import android.widget.DatePicker;
import android.widget.TimePicker;
import com.dalbevex.broker.ui.view.HousePhotoOperationView;
import com.dalbevex.broker.util.ImageUtils;
import java.io.IOException;

/**
 * Implements the photo view listener, the task's file-type callback (FileList, Fail) and the bank
 * adapter listener (HasSelect, UpdateBank). The activity is also the click listener for most rows
 * and buttons.
 */
public class TianXieWenJuanActivity extends BaseBackActivity implements
		View.OnClickListener, FinancePhotoOperationView.FinancePhotoOperationListener,
		 FinanceCommitTask.GetFileTypeCallBack,
		BankSelectAdapter.SelectBankListener {

	private static final int DATE_DIALOG = 0;
	private static final int TIME_DIALOG = 1;
	/**
	 * Loading dialog opened by ShowUploadFile; addPicSelector or Fail closes it 1.5 seconds later.
	 */
	private SyMessageDialog dlg;

	/**
	 * Each BSGadapter gets its own list code in initView: 2 for sellers, 3 for guarantors and 1
	 * for buyers. onActivityResult edits their lists by result code.
	 */
	private BSGadapter selleradapter;

	private BSGadapter DanBaoRenadapter;
	private BSGadapter buyeradapter;
	private ListView lv_seller;

	private ListView lv_buyer;
	 
	private ListView lv_DanBaoRen;
 
	private LinearLayout ll_DanbaoJinE;

	private GridView lv_bank;

	private TextView tv_HouseProperty;

	/**
	 * Chosen entry of FmFinanceDict.PropertyCategory, restored in updatecontent and set by the
	 * popup in showSelectHouseProperty; CheckInfo stores its key only when it is non-null.
	 */
	private SyDictVm mHouseProperty;

	// 业务种类
	private TextView tv_ServiceType;
 
	private TextView edt_ClosingDate;

	/**
	 * Shows the banks already checked below the picker; LoadBank and UpdateBank replace its list.
	 */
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
 
	/**
	 * Taken from the FinanceType extra (0 when absent) or from the stored Bt in updatecontent. The
	 * values 12, 13, 20 and 30 each get their own step layout and labels.
	 */
	private int FinanceType;

	/**
	 * onCreate reads these back from the Action extra. modify passes ACTION_MODIFY and openDraft
	 * passes ACTION_DRAFT, while show passes none, so ACTION_NEW is the default.
	 */
	private static int ACTION_NEW = 0;
	private static int ACTION_MODIFY = 1;
	private static int ACTION_DRAFT = 2;

	/**
	 * True after the user taps the details or attachment tab directly. The next left-button press
	 * then returns to the questionnaire instead of stepping back.
	 */
	private boolean IsFromclick;

	/**
	 * Set when publish finds an upload still running; onFinishUploadImg calls publish again once
	 * no view is uploading.
	 */
	private boolean IsWaitpulish;
	/**
	 * Shared by the bank poster popup and the house property picker; dismissDialog closes it and
	 * drops the reference.
	 */
	private PopupWindow mPopupWindow;
	private SyDictVm Applicantselected;

	private TextView tv_ZengXin;
	/**
	 * isThumb, hdFile and takePhotoType describe the pending camera capture from onTakePhoto, and
	 * they are kept in the saved instance state.
	 */
	private boolean isThumb;
	/**
	 * Set by skipping step 2 (passSecondStep) or step 3 (passThirdStep) in passthisstep. CheckInfo
	 * then leaves out the bank and price fields, or the loan fields.
	 */
	private boolean passSecondStep;
	private boolean passThirdStep;
 
	private CheckBox chk_check3;
	private View fourth_or_fifth_step_view;

	private View third_Step_view;

	private View first_second_step;

	private View tianxieziliaoView;


	// 是否可以更改业务种类。
	private boolean IsCanChangeService;

	/**
	 * Comes from the Type extra, and updatecontent forces it true when the stored Pt is 2 or 3. It
	 * selects the single-page flow of content_diyadaikuanView and the fee based on
	 * edt_FangmenJieKuan and edt_MonthNum2.
	 */
	private boolean Type;

	private TextView tv_LiXiResult;

	private TextView tv_LiXiResult2;

	private ListView lv_ShowbankAD;

	private LinearLayout ll_BorrowTime, ll_zaj, ll_bzxz, ll_fangmengJieKuan;

	private LinearLayout ll_FinanceList, ll_PhotoHolder, ll_TongMing;

	private EditText edt_nishenqingdaikuan;

	private EditText edt_dingjin;

	/**
	 * The six sub-type buttons in order. Index i pairs with serviceTypelist.get(i), so at most six
	 * sub-types can be shown.
	 */
	private List<RadioButton> serviceTypeViewList;

	/**
	 * Sub-services of the current FmFinance, or null when it has none. Null changes the step count
	 * and lets step 3 go straight to the details page.
	 */
	private List<FmFinanceServiceType> serviceTypelist;

	/**
	 * Full bank list for the grid, each item with its own check flag; getbank reads the checked
	 * ones.
	 */
	private BankSelectAdapter selectAdapter;

	private int mAction;

	private String financeId;

	/**
	 * Finance type chosen through updatefinanceServiceType. It is null before a choice and after
	 * passthisstep skips step 3, and its key picks the fee formula.
	 */
	private FmFinance fmFinance;

	/**
	 * Baseline demand. For a new order it is the task's data; for an edit it is one of the two
	 * results parsed from the reply in getDemandInfo. CheckFinanceDemandChange compares the
	 * current input against it, and a null baseline counts as changed.
	 */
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

	/**
	 * Chooses which field the shared date picker writes: 0 for the closing date, 1 for
	 * edt_dingjinShijian, 2 for edt_shoufuShiJian.
	 */
	private int SelectTime;

	private int takePhotoType;

	/**
	 * Id of the tab the code last selected. When a switch is blocked, the tab click listener
	 * unchecks a tapped tab that differs from it.
	 */
	int preID = R.id.rd_txwj;

	/**
	 * Set when a person list gains, loses or edits an entry in onActivityResult. Nothing here
	 * resets it, so from then on CheckFinanceDemandChange blocks tab switches.
	 */
	boolean IschangeBSG = false;

	/**
	 * Bank values stored in the demand. updatecontent reads it, and showback refreshes it from the
	 * check boxes; LoadBank checks the matching boxes and banks.
	 */
	List<Integer> bc = new ArrayList<Integer>();

	/**
	 * Questionnaire step index: 0 to 3 on the non-Type path and 0 to 2 on the Type path. showNext,
	 * passthisstep, showback, onLeftButtonClick and ShowDiYaLiuCheng move it, and the step
	 * indicator is derived from it.
	 */
	int staus = 0;

	/**
	 * Current time, taken fresh each time a picker dialog is built, to seed the picker.
	 */
	private Calendar c = null;

	/**
	 * One view per attachment type, rebuilt by addPicSelector. Photo lists, upload state and
	 * result routing all go through it by photo type.
	 */
	private List<FinancePhotoOperationView> photoViewList = new ArrayList<FinancePhotoOperationView>();

	/**
	 * Holds the demand data and runs saving, submitting and file uploads. onCreate binds it to
	 * this activity and makes this activity its callback.
	 */
	FinanceCommitTask FCommitTask = new FinanceCommitTask();

	private File hdFile;
	/**
	 * Finance type list behind rb_finace1 to rb_finace10: button n shows fList.get(n-1). The shown
	 * code assigns only FmFinanceDict.Buyer to it.
	 */
	List<FmFinance> fList = FmFinanceDict.Buyer;
	/**
	 * Last computed fee. It keeps its value between edits when the current inputs match no
	 * formula, and goes back to 0 wherever its shown result is cleared.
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

		// Runs for any of the seven watched fields, so it re-reads every input each time. With
		// Type set, the amount and month count come from edt_FangmenJieKuan and edt_MonthNum2
		// instead. An empty amount field gives null and an empty count gives 0.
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
			Integer number1 = 0;
			if (!StringUtils.isEmpty(edt_DayNum2)) {
				number1 = StringUtils.strToInt(edt_DayNum2);
			}
			Integer number = 0;
			if (!StringUtils.isEmpty(edt_MonthNum2)) {
				number = StringUtils.strToInt(edt_MonthNum2);
			}
			// Type path: the amount is scaled by 10000, times the months, times 0.0125. An amount
			// of 20 for 3 months gives 20*10000*3*0.0125 = 7500.00.
			if (Type) {
				if (d != null && number != null) {
					LiXI = d * 10000 * number * 0.0125;
					tv_LiXiResult2.setText(String.format("%.2f",
							Double.valueOf(StringUtils.doubleformat(LiXI))) + "元");
				} else {
					// An empty amount resets the fee to 0 and clears its text.
					LiXI = 0d;
					tv_LiXiResult2.setText("");
				}
			} else {

				// Only these ten keys have a formula. For any other key, or with no fmFinance, the
				// result text keeps its last value.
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
					// Keys 4, 8, 6 and 9 depend only on the guarantee amount: 50 gives
					// 50*10000*0.007 + 1500 = 5000.00.
					if (fmFinance.getKey() == 4
							|| fmFinance.getKey() == 8
							|| fmFinance.getKey() == 6
							|| fmFinance.getKey() == 9) {
						if (danbao != null) {
							LiXI = danbao * 10000 * 0.007 + 1500;
							tv_LiXiResult.setText(String.format("%.2f",
									Double.valueOf(StringUtils.doubleformat(LiXI))) + "元");
						}
					} else if (fmFinance.getKey() == 5) {
						// Key 5 adds a guarantee part to the Ir-based loan charge. With Ir 1,
						// amount 10, 30 days and guarantee 50: 10*10000*0.0008*30 + 50*10000*0.007
						// + 1500 = 2400 + 3500 + 1500 = 7400.00.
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
						// Ir 3 charges both days and months: amount 10 with 15 days and 1 month
						// gives 10*10000*(0.012 + 0.016) = 2800 before the guarantee part.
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
						// Key 40 takes 0.001 of the scaled guarantee amount, so 100 gives 1000.00.
						if (danbao != null) {
							LiXI = danbao * 10000 * 0.001;
							tv_LiXiResult.setText(String.format("%.2f",
									Double.valueOf(StringUtils.doubleformat(LiXI))) + "元");
						}
					} else if (fmFinance.getKey() == 20) {
						// Key 20 uses edt_YuanJieKuanYuE: 80 gives 80*10000*0.007 + 1000 =
						// 6600.00.
						if (mFangmenDanjia != null) {
							LiXI = mFangmenDanjia * 10000 * 0.007 + 1000;
							tv_LiXiResult.setText(String.format("%.2f",
									Double.valueOf(StringUtils.doubleformat(LiXI))) + "元");
						}
					} else {

						// Keys 1, 2 and 7 land here and use Ir alone; an Ir of 0 leaves the fee
						// unchanged. With Ir 2, amount 10 and 2 months: 10*10000*0.016*2 =
						// 3200.00.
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
				// Logs the last fee on every non-Type pass, even when no branch set it.
				System.out.println(StringUtils.doubleformat(LiXI + ""));

			}
		}
	};

	private TextView tv_indicator;

	private TextView tv_Unit1, tv_Unit2;

	private TextView tv_addDanbaoren, tv_back, tv_buyerInfo, tv_duijieren;

	private TextView tv_financeDsc, tv_financeDsc2;

	private TextView tv_jianshu, tv_next, tv_tiaoguo;
	/**
	 * One listener serves all six RadioGroups. It tests which group fired, and the groups are
	 * distinct, so one check change runs at most one block.
	 */
	private RadioGroup.OnCheckedChangeListener applicantlistener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// The buyer choice resets fList and rebuilds the finance list. It unchecks rb_finace1
			// to 6 and rb_subfinace1 to 5 and sets Bt, St, Mt and MtS to 0, so no earlier choice
			// survives.
			if (group == rg_applicant) {
				if (checkedId == R.id.rb_buy) {
					fList = FmFinanceDict.Buyer;
					System.out.println("买方");
					FCommitTask.getDemandData().setAt(1);
				}
				updateFinanceServiceList(fList);
				
				rb_finace1.setChecked(false);
				rb_finace2.setChecked(false);
				rb_finace3.setChecked(false);
				rb_finace4.setChecked(false);
				rb_finace5.setChecked(false);
				rb_finace6.setChecked(false);
				rb_subfinace1.setChecked(false);
				rb_subfinace2.setChecked(false);
				rb_subfinace3.setChecked(false);
				rb_subfinace4.setChecked(false);
				rb_subfinace5.setChecked(false);
				FCommitTask.getDemandData().setBt(0);
				FCommitTask.getDemandData().setSt(0);
				FCommitTask.getDemandData().setMt(0);
				FCommitTask.getDemandData().setMtS(0);
			}
			// Button rb_finaceN maps to fList.get(N-1), which updatefinanceServiceType turns into
			// fmFinance, Bt and the sub-type list. St is then zeroed and the sub-type buttons
			// unchecked, because the old sub-type belonged to the previous finance type.
			if (group == rg_financeType) {
				switch (checkedId) {
				case R.id.rb_finace1:
					tv_financeDsc.setText(fList.get(0).getTypeSpecification());
					updatefinanceServiceType(fList.get(0));
					break;
				case R.id.rb_finace2:
					tv_financeDsc.setText(fList.get(1).getTypeSpecification());
					updatefinanceServiceType(fList.get(1));
					break;
				case R.id.rb_finace3:
					tv_financeDsc.setText(fList.get(2).getTypeSpecification());
					updatefinanceServiceType(fList.get(2));
					break;
				case R.id.rb_finace4:
					tv_financeDsc.setText(fList.get(3).getTypeSpecification());
					updatefinanceServiceType(fList.get(3));
					break;
				case R.id.rb_finace5:
					tv_financeDsc.setText(fList.get(4).getTypeSpecification());
					updatefinanceServiceType(fList.get(4));
					break;
				case R.id.rb_finace6:
					tv_financeDsc.setText(fList.get(5).getTypeSpecification());
					updatefinanceServiceType(fList.get(5));
					break;
				case R.id.rb_finace7:
					tv_financeDsc.setText(fList.get(6).getTypeSpecification());
					updatefinanceServiceType(fList.get(6));
					break;
				case R.id.rb_finace8:
					tv_financeDsc.setText(fList.get(7).getTypeSpecification());
					updatefinanceServiceType(fList.get(7));
					break;
				case R.id.rb_finace9:
					tv_financeDsc.setText(fList.get(8).getTypeSpecification());
					updatefinanceServiceType(fList.get(8));
					break;
				case R.id.rb_finace10:
					tv_financeDsc.setText(fList.get(9).getTypeSpecification());
					updatefinanceServiceType(fList.get(9));
					break;
				}
				FCommitTask.getDemandData().setSt(0);
				rb_subfinace1.setChecked(false);
				rb_subfinace2.setChecked(false);
				rb_subfinace3.setChecked(false);
				rb_subfinace4.setChecked(false);
				rb_subfinace5.setChecked(false);
			}

			// Finds the checked sub-type by matching the button id against serviceTypeViewList, so
			// button i stands for serviceTypelist.get(i), and stores its key as St. When a second
			// specification exists, the text is replaced by Name1 and Name2 headings, each heading
			// drawn in black.
			if (rg_subfinanceType == group) {
				for (int i = 0; i < serviceTypelist.size(); i++) {
					if (checkedId == serviceTypeViewList.get(i).getId()) {

						FmFinanceServiceType serviceType = serviceTypelist.get(i);
						if (StringUtils.isEmpty(serviceType.getTypeSpecification())) {
							tv_financeDsc.setText("暂无类型说明");
						} else {
							String srcText = serviceType.getType() + "   " + serviceType.getTypeSpecification();
							tv_financeDsc.setText(SpannableUtils.setTextForeground(srcText, 0,
									serviceType.getType().length(), Color.BLACK));
						}
						 if(!StringUtils.isEmpty(serviceType.getTypeSpecification2())){
							String name = serviceType.getName1()+"   "+serviceType.getTypeSpecification();
							tv_financeDsc.setVisibility(View.VISIBLE);
							tv_financeDsc.setText(SpannableUtils.setTextForeground(name, 0, serviceType.getName1().length(), Color.BLACK));
							 String name2 = serviceType.getName2()+"   "+serviceType.getTypeSpecification2();
							 tv_financeDsc2.setVisibility(View.VISIBLE);
							 tv_financeDsc2.setText(SpannableUtils.setTextForeground(name2, 0, serviceType.getName2().length(), Color.BLACK));
							 }else{
								tv_financeDsc2.setVisibility(View.GONE); 
							 }
						
						FCommitTask.getDemandData().setSt(serviceType.getKey());
                       System.out.println(serviceType.toString());
					}
				}
			}

			// rd1 to rd5 set Ct to 1 to 5; updatecontent maps Ct back to the same buttons.
			if (rg_firstStep == group) {
				switch (checkedId) {
				case R.id.rd1:
					FCommitTask.getDemandData().setCt(1);
					break;
				case R.id.rd2:
					FCommitTask.getDemandData().setCt(2);
					break;
				case R.id.rd3:
					FCommitTask.getDemandData().setCt(3);
					break;
				case R.id.rd4:
					FCommitTask.getDemandData().setCt(4);
					break;
				case R.id.rd5:
					FCommitTask.getDemandData().setCt(5);
					break;
				}
			}

			// The two buttons of rg_diyadaikuan set Bt to 11 and 10; updatecontent re-checks them
			// from Bt.
			if (rg_diyadaikuan == group) {
				switch (checkedId) {
				case R.id.rd_diyaqukuanfangjian:
					FCommitTask.getDemandData().setBt(11);
					break;
				case R.id.rd_diyasongjian:
					FCommitTask.getDemandData().setBt(10);
					break;
				}
			}
			// Ir 1 shows only the day field, Ir 2 only the month field and Ir 3 both. initLiXi
			// then clears all inputs and the fee, so a value typed under another mode is not
			// reused.
			if (rg_LiXi == group) {
				switch (checkedId) {
				case R.id.rb_LiXiRi:
					FCommitTask.getDemandData().setIr(1);
					edt_MonthNum.setVisibility(View.GONE);
					tv_Unit1.setVisibility(View.GONE);
					edt_DayNum.setVisibility(View.VISIBLE);
					tv_Unit2.setVisibility(View.VISIBLE);
					break;
				case R.id.rb_LiXiYue:
					FCommitTask.getDemandData().setIr(2);
					edt_MonthNum.setVisibility(View.VISIBLE);
					tv_Unit1.setVisibility(View.VISIBLE);
					edt_DayNum.setVisibility(View.GONE);
					tv_Unit2.setVisibility(View.GONE);
					break;
				case R.id.rb_LiXiZuHe:
					FCommitTask.getDemandData().setIr(3);
					edt_MonthNum.setVisibility(View.VISIBLE);
					tv_Unit1.setVisibility(View.VISIBLE);
					edt_DayNum.setVisibility(View.VISIBLE);
					tv_Unit2.setVisibility(View.VISIBLE);
					break;
				}
				initLiXi();
			}
		}
	};

	/**
	 * Shared by both bank check boxes. Checking cb_fangmengtuijian (checkBox2) unchecks every bank
	 * in the grid, and any change refreshes the selected-bank list.
	 */
	private CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton v, boolean isChecked) {
			if (isChecked) {
				switch (v.getId()) {
				case R.id.checkBox2:
					selectAdapter.setAllUncheck();
					break;
				}
			}
			adapter.notifyDataSetChanged();
		}
	};

	/**
	 * Starts a new demand without a FinanceType, so onCreate reads 0 and does not call
	 * updatecontent.
	 */
	public static void show(Activity activity,boolean Type) {
		Intent intent = new Intent(activity, TianXieWenJuanActivity.class);
		intent.putExtra("Type", Type);
		activity.startActivity(intent);
	}

	/**
	 * Starts a new demand with a preset FinanceType; onCreate stores it as Bt unless it is 12 or
	 * 13.
	 */
	public static void show(Activity activity, boolean Type, int financeType) {
		Intent intent = new Intent(activity, TianXieWenJuanActivity.class);
		intent.putExtra("Type", Type);
		intent.putExtra("FinanceType", financeType);
		activity.startActivity(intent);
	}

	/**
	 * Opens an existing demand for editing with request code 3; publish later sets result 1. When
	 * isCanChangeService is false, the questionnaire refuses to change the service choices.
	 */
	public static void modify(Activity activity, String financeId, boolean isDroft, boolean isCanChangeService) {
		Intent intent = new Intent(activity, TianXieWenJuanActivity.class);
		intent.putExtra("FinanceId", financeId);
		intent.putExtra("isDroft", isDroft);
		intent.putExtra("IsCanChangeService", isCanChangeService);
		intent.putExtra("Action", ACTION_MODIFY);
		activity.startActivityForResult(intent, 3);
	}

	/**
	 * Same as the Activity overload, except that the result returns to the fragment.
	 */
	public static void modify(Fragment fragment, String financeId, boolean isDroft, boolean isCanChangeService) {
		Intent intent = new Intent(fragment.getActivity(), TianXieWenJuanActivity.class);
		intent.putExtra("FinanceId", financeId);
		intent.putExtra("isDroft", isDroft);
		intent.putExtra("IsCanChangeService", isCanChangeService);
		intent.putExtra("Action", ACTION_MODIFY);
		fragment.startActivityForResult(intent, 3);
	}
	
	/**
	 * Opens only drafts of type DRAFT_KEYUAN whose taskFromObj is non-null, passing the task in
	 * the Task extra under ACTION_DRAFT.
	 */
	public static void openDraft(Context context, DraftItem draft) {
		if (draft.getType() == DraftItem.DRAFT_KEYUAN) {
			
			FinanceCommitTask task = (FinanceCommitTask) draft.taskFromObj();
			if (task != null) {

				Intent intent = new Intent(context, TianXieWenJuanActivity.class);
				intent.putExtra("Action", ACTION_DRAFT);
				intent.putExtra("Task", task);
				context.startActivity(intent);
			}
		}
	}
	// 界面获取

	@Override
	protected void onLeftButtonClick() {
		// After a direct tab tap, this returns to the questionnaire view. Otherwise it steps back
		// within the questionnaire or moves one tab to the left. On the Type path, from details it
		// shows the first page with staus 0, and from attachments it shows details with staus 1.
		if (IsFromclick){
			IsFromclick = false;
			if (Type) {
				if (rd_txzl.isChecked()) {
					ShowDiYaDaiKuan();
					staus = 0;
				}
				if (rd_scfj.isChecked()) {
					staus = 1;
					ShowTianXieZiLiao();
				}
			} else {
				showWenjuan();
			}
		}else {
			// On the questionnaire, step 0 leaves the activity through the base handler, and later
			// steps go one step back through showback.
			if (rd_txwj.isChecked()) {
				if (staus == 0){
					super.onLeftButtonClick();

				}else {
					showback();
				}
			}
			// From details, it returns to the questionnaire and shows the view that fits staus or
			// FinanceType.
			if (rd_txzl.isChecked()) {
				rd_txwj.setChecked(true);
				rd_txzl.setChecked(false);
				rd_scfj.setChecked(false);
				// preID follows the questionnaire tab, which is now checked.
				preID = rd_txwj.getId();
				if (Type) {
					content_diyadaikuanView.setVisibility(View.VISIBLE);
					tianxieziliaoView.setVisibility(View.GONE);
					tv_next.setText("下一步");
				} else {
					tv_indicator.setVisibility(View.VISIBLE);
					tv_back.setVisibility(View.VISIBLE);
					ll_PhotoHolder.setVisibility(View.GONE);
					findViewById(R.id.tv_filesList).setVisibility(View.GONE);
					tianxieziliaoView.setVisibility(View.GONE);
					if (FinanceType == 12) {
						tv_tiaoguo.setVisibility(View.VISIBLE);
						tv_back.setVisibility(View.GONE);
						first_second_step.setVisibility(View.VISIBLE);
						tv_next.setText("提交问卷");
					} else if (FinanceType == 13) {
						tv_tiaoguo.setVisibility(View.GONE);
						tv_back.setVisibility(View.VISIBLE);
						first_second_step.setVisibility(View.VISIBLE);
						tv_next.setText("提交问卷");
					} else if (FinanceType == 20) {
						tv_tiaoguo.setVisibility(View.GONE);
						tv_back.setVisibility(View.GONE);
						fourth_or_fifth_step_view.setVisibility(View.VISIBLE);
						tv_next.setText("提交问卷");
					} else {
						if (staus == 1) {
							first_second_step.setVisibility(View.VISIBLE);
							tv_tiaoguo.setVisibility(View.VISIBLE);
							tv_next.setText("下一步");
						}
						if (staus == 2) {
							fourth_or_fifth_step_view
									.setVisibility(View.VISIBLE);
							tv_tiaoguo.setVisibility(View.VISIBLE);
							tv_next.setText("下一步");
						} else {
							tv_next.setText("提交问卷");
							fourth_or_fifth_step_view
									.setVisibility(View.VISIBLE);
						}
					}
				}
			}
			// From attachments, it first stores the current photo operations in the task and then
			// returns to details.
			if (rd_scfj.isChecked()) {
				FCommitTask.setPoList(getPhotoOperationList());
				tianxieziliaoView.setVisibility(View.VISIBLE);
				ll_PhotoHolder.setVisibility(View.GONE);
				findViewById(R.id.tv_filesList).setVisibility(View.GONE);
				rd_txzl.setChecked(true);
				rd_scfj.setChecked(false);
				rd_txwj.setChecked(false);
				ShowTianXieZiLiao();
			}
			// The Type flow also lowers staus, but never below 0.
			if (Type) {
				if (staus > 0) {
					staus--;
				}
			}
		}
	}

	/**
	 * Saves a draft; initView offers this only for new or draft demands. An empty questionnaire is
	 * refused: Bt 0 on the Type path, or Ct 0 on the other path unless FinanceType is 20. On
	 * success the task runs in the background and the activity closes.
	 */
	@Override
	protected void onRightButtonClick() {
		if (isDroft || mAction == ACTION_NEW) {

			if ((Type && FCommitTask.getDemandData().getBt() == 0)||(!Type && FinanceType != 20 && FCommitTask
					.getDemandData().getCt() == 0)) {
				showAlertDlg("没有做出选择，不能保存空草稿");
				return;
			}
			FCommitTask.setIsSaveDroft(true);
			if (CheckInfo()) {
				FCommitTask.setPoList(getPhotoOperationList());
				FinanceCommitTask.doBackground(FCommitTask);
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// AddCount is static, so it is reset here before any photo is added on this screen.
		FinancePhotoOperationView.AddCount = 0;
		FCommitTask.setActivity(TianXieWenJuanActivity.this);
		// The extras are read before super.onCreate because initView already uses mAction and
		// isDroft, and the views used just below must be bound by then.
		Intent intent = getIntent();
		mAction = intent.getIntExtra("Action", ACTION_NEW);
		FinanceType = intent.getIntExtra("FinanceType", 0);
		Type = intent.getBooleanExtra("Type", false);
		isDroft = intent.getBooleanExtra("isDroft", false);
		IsCanChangeService = intent.getBooleanExtra("IsCanChangeService", true);
		super.onCreate(savedInstanceState);

		// Type path: sets Mlt to 0, relabels the person section and switches the buyer list to
		// code 5 before showing the first page.
		if (Type) {
			FCommitTask.getDemandData().setMlt(0);
			tv_buyerInfo.setText("申请人个人信息");
			buyeradapter.setType(5);
			ShowDiYaDaiKuan();
		}

		// New demand: Bt takes FinanceType except for 12 and 13, the tabs stay disabled, and
		// mdemandData starts as the task's own data. The default contact employee is then fetched.
		if (mAction == ACTION_NEW) {
			FCommitTask.setRegist(true);
			if (FinanceType != 12 && FinanceType != 13) {
				FCommitTask.getDemandData().setBt(FinanceType);
			}
			LabelEnable(false);
			mdemandData = FCommitTask.getDemandData();
			if (FinanceType != 0) {
				updatecontent();
			}
			getdefaultDockingEmployee();
		} else if (mAction == ACTION_MODIFY) {
			financeId = intent.getStringExtra("FinanceId");
			FCommitTask.setFinanceId(financeId);
			getDemandInfo();
		} else if (mAction == ACTION_DRAFT) {

		}
		// The task reports the file types and failures through FileList and Fail on this callback.
		FCommitTask.setCallBack(this);
	}

	/**
	 * Fetches the default contact. With status 1 and an employee in the reply, its id goes into
	 * the demand and its name into tv_duijieren; any other reply leaves both unchanged.
	 */
	private void getdefaultDockingEmployee() {

		OpenApi.ViewDefaultDockingEmployee(null,
				new ApiResponseBase() {
					@Override
					public void onResponse(boolean completed,
										   ApiBaseReturn result) {
						if (result != null && result.getStatusCode() == 1) {
							FmEmployee employee = result
									.fromExtend(FmEmployee.class);
							if (employee != null) {
								FCommitTask.getDemandData().setEmployeeId(
										employee.getEmployeeId());
								tv_duijieren.setText("" + employee.getEmployeeName());
								return;
							}
						}
					}
				});
	}

	/**
	 * Enables or disables the three tab buttons together.
	 */
	private void LabelEnable(boolean b) {
		Log.e("LabelEnable(boolean b)", b + "");
		rd_txwj.setEnabled(b);
		rd_txzl.setEnabled(b);
		rd_scfj.setEnabled(b);
	}

	/**
	 * Redraws the questionnaire for the current staus without changing it. Step 0 shows
	 * first_second_step with no back button, or the finance page for FinanceType 20. Step 1 shows
	 * first_second_step with skip and back. Step 2 shows fourth_or_fifth_step_view, and step 3
	 * shows it with the submit label and no skip.
	 */
	protected void showWenjuan() {
		rd_txwj.setChecked(true);
		rd_txzl.setChecked(false);
		rd_scfj.setChecked(false);
		preID = rd_txwj.getId();
		tv_indicator.setVisibility(View.VISIBLE);
		switch (staus) {
			case 0:
				if (FinanceType == 20) {
					tv_tiaoguo.setVisibility(View.GONE);
					tv_back.setVisibility(View.GONE);
					fourth_or_fifth_step_view.setVisibility(View.VISIBLE);
					tianxieziliaoView.setVisibility(View.GONE);
					tv_next.setText("提交问卷");
				} else {
					first_second_step.setVisibility(View.VISIBLE);
					third_Step_view.setVisibility(View.GONE);
					fourth_or_fifth_step_view.setVisibility(View.GONE);
					tianxieziliaoView.setVisibility(View.GONE);
					ll_PhotoHolder.setVisibility(View.GONE);
					findViewById(R.id.tv_filesList).setVisibility(View.GONE);
					tv_next.setVisibility(View.VISIBLE);
					tv_tiaoguo.setVisibility(View.VISIBLE);
					tv_tiaoguo.setText("必选服务");
					tv_back.setVisibility(View.GONE);
					tv_next.setText("下一步");
				}
				break;
			case 1:
				first_second_step.setVisibility(View.VISIBLE);
				third_Step_view.setVisibility(View.GONE);
				fourth_or_fifth_step_view.setVisibility(View.GONE);
				tianxieziliaoView.setVisibility(View.GONE);
				ll_PhotoHolder.setVisibility(View.GONE);
				findViewById(R.id.tv_filesList).setVisibility(View.GONE);

				tv_next.setVisibility(View.VISIBLE);
				tv_tiaoguo.setVisibility(View.VISIBLE);
				tv_tiaoguo.setText("跳过此步");
				tv_back.setVisibility(View.VISIBLE);
				tv_next.setText("下一步");
				break;
			case 2:
				first_second_step.setVisibility(View.GONE);
				third_Step_view.setVisibility(View.GONE);
				fourth_or_fifth_step_view.setVisibility(View.VISIBLE);
				tianxieziliaoView.setVisibility(View.GONE);
				ll_PhotoHolder.setVisibility(View.GONE);
				findViewById(R.id.tv_filesList).setVisibility(View.GONE);

				tv_next.setVisibility(View.VISIBLE);
				tv_tiaoguo.setVisibility(View.VISIBLE);
				tv_tiaoguo.setText("跳过此步");
				tv_back.setVisibility(View.VISIBLE);
				tv_next.setText("下一步");
				break;
			case 3:
				first_second_step.setVisibility(View.GONE);
				third_Step_view.setVisibility(View.GONE);
				fourth_or_fifth_step_view.setVisibility(View.VISIBLE);
				tianxieziliaoView.setVisibility(View.GONE);
				ll_PhotoHolder.setVisibility(View.GONE);
				findViewById(R.id.tv_filesList).setVisibility(View.GONE);

				tv_next.setVisibility(View.VISIBLE);
				tv_tiaoguo.setVisibility(View.GONE);
				tv_back.setVisibility(View.VISIBLE);
				tv_next.setText("提交问卷");
				break;

			default:
				break;
		}
	}

	/**
	 * First page of the Type flow: selects the questionnaire tab, clears the photo views and shows
	 * content_diyadaikuanView. FinanceType 30 sets Pt 3 and Bt 30 and shows the ll_xinyongDai
	 * blocks. Any other FinanceType sets Pt 2 and shows the rg_diyadaikuan choice.
	 */
	private void ShowDiYaDaiKuan() {
		rd_scfj.setChecked(false);
		rd_txzl.setChecked(false);
		rd_txwj.setChecked(true);
		preID = rd_txwj.getId();
		first_second_step.setVisibility(View.GONE);
		content_diyadaikuanView.setVisibility(View.VISIBLE);
		tv_tiaoguo.setVisibility(View.GONE);
		tv_indicator.setVisibility(View.VISIBLE);
		tianxieziliaoView.setVisibility(View.GONE);
		ll_PhotoHolder.removeAllViews();
		tv_indicator.setText("第1步/共1步");
		tv_next.setText("下一步");
		if (FinanceType == 30) {
			mTvTitle.setText("信用贷业务");
			FCommitTask.getDemandData().setPt(3);
			FCommitTask.getDemandData().setBt(FinanceType);
			tv_DiYaDaiKuan.setText(R.string.XinYongDaiMiaoshu);
			rd_XinYongDai.setChecked(true);
			findViewById(R.id.ll_diYaSelect).setVisibility(View.GONE);
			findViewById(R.id.tv_DiYaDsc).setVisibility(View.GONE);
			findViewById(R.id.ll_Jiekuan).setVisibility(View.GONE);
			findViewById(R.id.ll_DiYaDsc).setVisibility(View.GONE);
			findViewById(R.id.ll_xinyongDai).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_XinYongJieKuan).setVisibility(View.VISIBLE);

		} else {
			mTvTitle.setText("抵押借款");
			findViewById(R.id.ll_diYaSelect).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_xinyongDai).setVisibility(View.GONE);
			FCommitTask.getDemandData().setPt(2);
		}

	}

	/**
	 * Loads the demand by id. The reply is parsed twice: one result becomes the baseline
	 * mdemandData and the other goes to the task for editing. The form is filled, the tabs are
	 * enabled unless this is a draft, and the non-Type path loads the banks, whose check state
	 * comes from the bc that updatecontent set.
	 */
	private void getDemandInfo() {
		ApiInputParams params = new ApiInputParams("Id", financeId);
		OpenApi.getFinancialOrder(params,
				new ApiResponseBase() {

					@Override
					public void onResponse(boolean completed,
										   ApiBaseReturn result) {
						if (result != null && result.getStatusCode() == 1) {
							System.out.println("" + result.getExtend());
							mdemandData = result
									.fromExtend(FinanceDemandData.class);
							FinanceDemandData demandData = result
									.fromExtend(FinanceDemandData.class);
							FCommitTask.setDemandData(demandData);
							updatecontent();
							LabelEnable(!isDroft);
							if (!Type) {
								LoadBank();
							}

						}

					}
				});

	}

	/**
	 * Fetches the files already stored for the demand and turns each into a PhotoOperation with
	 * id, path, type and file name. The full list goes into the task, and each entry goes into the
	 * photo view of its type. This must follow addPicSelector, because placement looks up the
	 * views built there.
	 */
	private void getRemoteDemandPhotoList() {
		ApiInputParams params = new ApiInputParams();
		params.put("Id", FCommitTask.getFinanceId());
		OpenApi.getFinancialFiles(params,
				new ApiResponseBase() {

					@Override
					public void onResponse(boolean completed,
										   ApiBaseReturn result) {
						if (result != null && result.getStatusCode() == 1) {
							FmDemandPhotoRelatedList list = result
									.fromExtend(FmDemandPhotoRelatedList.class);
							List<PhotoOperation> operations = new ArrayList<PhotoOperation>();
							if (list != null && list.size() > 0) {
								for (FinancialFilesRelatedVm vm : list) {
									PhotoOperation operation = new PhotoOperation();
									operation.setId(vm.getId());
									operation.setPhoto(vm.getFl());
									operation.setType(vm.getTy());
									operation.setFn(vm.getFn());
									operations.add(operation);
								}
							}
							FCommitTask.setPoList(operations);
							if (operations != null && operations.size() > 0) {
								for (PhotoOperation operation : operations) {
									addPhotoOperationToView(operation);
								}
							}
						}
					}
				});
	}

    /**
     * 已填数据处理，数据填充
     */
    @SuppressWarnings("deprecation")
    protected void updatecontent() {

        //已填过才会展示
        FinanceDemandData fdd = FCommitTask.getDemandData();
        // Fills every view from the task's demand. Pt picks the layout: 3 or 2 switches to the
        // Type flow through ShowDiYaDaiKuan, and 1 restores the questionnaire buttons, bc and the
        // person lists. Bt 2 is first moved to Pt 1 in both the task's data and mdemandData.
        List<FmFinanceBuyerOrSeller> fmFinanceBuyerOrSellers = fdd.getBuyers();
        List<FmFinanceBuyerOrSeller> Sellers = fdd.getSellers();
        List<FmFinanceBuyerOrSeller> DanBaoRen = fdd.getGuarantees();


        if(fdd.getBt()==2){
            fdd.setPt(1);
            mdemandData.setPt(1);
        }





        // Pt 3 here and Pt 2 below take FinanceType from Bt before calling ShowDiYaDaiKuan, which
        // branches on FinanceType.
        if (fdd.getPt() == 3) {
            Type = true;
            FinanceType = fdd.getBt();
            ShowDiYaDaiKuan();
            if (!StringUtils.isEmpty(fdd.getLm())) {
                edt_XinYongJieKuan.setText(fdd.getLm());
            }

        }

        if (fdd.getPt() == 2) {
            Type = true;
            FinanceType = fdd.getBt();
            ShowDiYaDaiKuan();
            if(FinanceType==30) {
                if (!StringUtils.isEmpty(fdd.getLm())) {
                    edt_XinYongJieKuan.setText(fdd.getLm());
                }
            }
            // Bt 10 and 11 re-check the matching rg_diyadaikuan button, whose listener sets the
            // same Bt again.
            if (fdd.getBt()==10){
                RadioButton rd_5 = (RadioButton) findViewById(R.id.rd_diyasongjian);
                rd_5.setChecked(true);
            }
            if (fdd.getBt()==11){
                RadioButton rd_6 = (RadioButton) findViewById(R.id.rd_diyaqukuanfangjian);
                rd_6.setChecked(true);
            }

        }

        // Guarantors are restored for every Pt.
        if(DanBaoRen != null) {
            DanBaoRenadapter.setMdatas(DanBaoRen);
        }


        // Pt 1: the checked rd button follows Ct. With Bt 20 the buyer list holds the applicants,
        // and sellers are left out.
        if (fdd.getPt() == 1){

            if (fdd.getCt() == 1) {
                rd1.setChecked(true);
            }
            if (fdd.getCt() == 2) {

                rd2.setChecked(true);
            }
            if (fdd.getCt() == 3) {
                rd3.setChecked(true);
            }
            if (fdd.getCt() == 4) {
                rd4.setChecked(true);
            }
            if (fdd.getCt() == 5) {
                rd5.setChecked(true);
            }
            bc = fdd.getBc();
            fList = FmFinanceDict.Buyer;
            if (fdd.getBt() == 20){
                List<FmFinanceBuyerOrSeller> applicants = fdd.getApplicants();
                if(applicants!=null){
                    buyeradapter.setMdatas(applicants);
                }
            }else{
                if(fmFinanceBuyerOrSellers != null) {
                    buyeradapter.setMdatas(fmFinanceBuyerOrSellers);
                }
                if (Sellers!=null){
                    selleradapter.setMdatas(Sellers);
                }
            }
            findViewById(R.id.ll_buyer).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_line1).setVisibility(View.VISIBLE);
            // The labels of the fifth and sixth finance buttons come from fList.
            rb_finace5.setText(fList.get(4).getType());
            rb_finace6.setText(fList.get(5).getType());
            rb_finace6.setVisibility(View.VISIBLE);
            rb_finace3.setVisibility(View.VISIBLE);
            // Bt is read before rb_buy is checked, because applicantlistener for rg_applicant sets
            // Bt, St, Mt and MtS to 0.
            int fbt = fdd.getBt();
            // Checking the finance-type button below runs its listener, which resets St, so the
            // stored sub-type is read first; checking its sub-button sets St back.
            int fst = fdd.getSt();
            RadioButton rb_buy = ((RadioButton)findViewById(R.id.rb_buy));
            rb_buy.setChecked(true);
            // Each Bt checks its finance button and re-applies updatefinanceServiceType to the
            // same list entry; rb_finace7 is shown only for Bt 20. For Bt 1, 2 and 7, an Ag of 1
            // also ticks chk_check3.
            switch (fbt) {
                case 1:
                    rb_finace7.setVisibility(View.GONE);
                    rb_finace1.setChecked(true);
                    updatefinanceServiceType(fList.get(0));
                    if (fdd.getAg() == 1) {

                        chk_check3.setChecked(true);
                    }
                    break;
                case 2:
                    rb_finace7.setVisibility(View.GONE);
                    rb_finace2.setChecked(true);
                    updatefinanceServiceType(fList.get(1));

                    if (fdd.getAg() == 1) {

                        chk_check3.setChecked(true);
                    }
                    break;
                case 3:
                    rb_finace7.setVisibility(View.GONE);
                    rb_finace3.setChecked(true);
                    updatefinanceServiceType(fList.get(2));
                    break;
                case 4:
                    rb_finace7.setVisibility(View.GONE);
                    rb_finace4.setChecked(true);
                    updatefinanceServiceType(fList.get(3));
                    break;
                case 5:
                    rb_finace7.setVisibility(View.GONE);
                    rb_finace5.setChecked(true);
                    updatefinanceServiceType(fList.get(4));
                    break;
                case 6:
                    rb_finace7.setVisibility(View.GONE);
                    rb_finace6.setChecked(true);
                    updatefinanceServiceType(fList.get(5));
                    break;
                case 20:
                    rb_finace7.setVisibility(View.VISIBLE);
                    rb_finace7.setChecked(true);
                    updatefinanceServiceType(fList.get(6));
                    FinanceType = fdd.getBt();

                    break;
                case 7:
                    rb_finace7.setVisibility(View.GONE);
                    rb_finace8.setChecked(true);
                    updatefinanceServiceType(fList.get(7));
                    if (fdd.getAg() == 1) {

                        chk_check3.setChecked(true);
                    }
                    break;
                case 8:
                    rb_finace7.setVisibility(View.GONE);
                    rb_finace4.setChecked(true);
                    updatefinanceServiceType(fList.get(3));
                    break;
                case 9:
                    rb_finace7.setVisibility(View.GONE);
                    rb_finace9.setChecked(true);
                    updatefinanceServiceType(fList.get(8));
                    break;
                case 40:
                    rb_finace7.setVisibility(View.GONE);
                    rb_finace10.setChecked(true);
                    updatefinanceServiceType(fList.get(9));

                    break;
            }

            // St is mapped to a sub-type button by position in the list: St 9 checks
            // rb_subfinace2, and St 17 checks rb_subfinace6. The sub-type listener then stores the
            // key at that position in serviceTypelist as St.
            switch (fst) {
                case 1:
                    rb_subfinace1.setChecked(true);
                    break;
                case 2:
                    rb_subfinace2.setChecked(true);
                    break;
                case 3:
                    rb_subfinace1.setChecked(true);
                    break;
                case 4:
                    rb_subfinace2.setChecked(true);
                    break;
                case 5:
                    rb_subfinace3.setChecked(true);
                    break;
                case 6:
                    rb_subfinace4.setChecked(true);
                    break;
                case 7:
                    rb_subfinace5.setChecked(true);
                    break;
                case 8:
                    rb_subfinace1.setChecked(true);
                    break;
                case 9:
                    rb_subfinace2.setChecked(true);
                    break;
                case 10:
                    rb_subfinace3.setChecked(true);
                    break;
                case 11:
                    rb_subfinace1.setChecked(true);
                    break;
                case 12:
                    rb_subfinace2.setChecked(true);
                    break;
                case 13:
                    rb_subfinace3.setChecked(true);
                    break;
                case 14:
                    rb_subfinace1.setChecked(true);
                    break;
                case 15:
                    rb_subfinace2.setChecked(true);
                    break;
                case 16:
                    rb_subfinace3.setChecked(true);
                    break;
                case 17:
                    rb_subfinace6.setChecked(true);
                    break;
            }

        }

        final RadioButton rd_LiXiRi = (RadioButton) findViewById(R.id.rb_LiXiRi);
        final RadioButton rd_LiXiYue = (RadioButton) findViewById(R.id.rb_LiXiYue);
        final RadioButton rd_LiXiZuHe = (RadioButton) findViewById(R.id.rb_LiXiZuHe);
        // This runs before the month, day and amount fields are filled below, because checking an
        // interest button runs applicantlistener, whose initLiXi can clear those fields. Ir 0
        // leaves the buttons and fields as they are.
        switch (fdd.getIr()) {
            case 1:
                rd_LiXiRi.setChecked(true);
                rd_LiXiYue.setChecked(false);
                rd_LiXiZuHe.setChecked(false);

                tv_Unit1.setVisibility(View.GONE);
                edt_MonthNum.setVisibility(View.GONE);
                edt_DayNum.setVisibility(View.VISIBLE);

                tv_Unit2.setVisibility(View.VISIBLE);
                break;
            case 2:
                rd_LiXiRi.setChecked(false);
                rd_LiXiYue.setChecked(true);
                rd_LiXiZuHe.setChecked(false);

                tv_Unit1.setVisibility(View.VISIBLE);
                edt_MonthNum.setVisibility(View.VISIBLE);
                edt_DayNum.setVisibility(View.GONE);
                tv_Unit2.setVisibility(View.GONE);
                break;
            case 3:

                rd_LiXiRi.setChecked(false);
                rd_LiXiYue.setChecked(false);
                rd_LiXiZuHe.setChecked(true);

                tv_Unit1.setVisibility(View.VISIBLE);
                edt_MonthNum.setVisibility(View.VISIBLE);
                edt_DayNum.setVisibility(View.VISIBLE);
                tv_Unit2.setVisibility(View.VISIBLE);
                break;

        }

        // The Type path restores the edt_FangmenJieKuan amount, the month count and the saved fee.
        // The other path chooses fee panels by Bt and restores the amount, guarantee, months,
        // days, contact name and fee.
        if (Type) {
            if (!StringUtils.isEmpty(fdd.getLm())) {
                edt_FangmenJieKuan.setText(fdd.getLm());
            }

            if (fdd.getMonth() > 0) {
                edt_MonthNum2.setText(fdd.getMonth() + "");
            }

            if (!StringUtils.isEmpty(fdd.getInterest())) {
                tv_LiXiResult2.setText(StringUtils.doubleformat(fdd.getInterest()) + "元");
            }

        } else {
            // Uses the same panel choice as updatefinanceServiceType and showback for these Bt
            // values.
            if (fdd.getBt() == 1 ||
                    fdd.getBt() == 2 ||
                    fdd.getBt() == 4 ||
                    fdd.getBt() == 6 ||
                    fdd.getBt() == 7 ||
                    fdd.getBt() == 8 ||
                    fdd.getBt() == 5 ||
                    fdd.getBt() == 9) {
                findViewById(R.id.ll_LiXi).setVisibility(View.VISIBLE);
                rg_LiXi.setVisibility(View.VISIBLE);

                if (fdd.getBt() == 4 || fdd.getBt() == 8 || fdd.getBt() == 6 || fdd.getBt() == 9) {
                    rg_LiXi.setVisibility(View.GONE);
                    ll_fangmengJieKuan.setVisibility(View.GONE);
                    ll_DanbaoJinE.setVisibility(View.VISIBLE);
                    ll_DanbaoJinE.setBackgroundResource(R.drawable.finance_radio_bg_unchecked);
                    ll_BorrowTime.setVisibility(View.GONE);


                } else if (fdd.getBt() == 5) {
                    rg_LiXi.setVisibility(View.VISIBLE);
                    ll_fangmengJieKuan.setVisibility(View.VISIBLE);
                    ll_BorrowTime.setVisibility(View.VISIBLE);
                    ll_DanbaoJinE.setVisibility(View.VISIBLE);
                    ll_DanbaoJinE.setBackgroundResource(R.drawable.finance_radio_bg_bottom);

                } else {
                    rg_LiXi.setVisibility(View.VISIBLE);
                    ll_fangmengJieKuan.setVisibility(View.VISIBLE);
                    ll_DanbaoJinE.setVisibility(View.GONE);
                    ll_BorrowTime.setVisibility(View.VISIBLE);

                }
            }

            if (!StringUtils.isEmpty(fdd.getLm())) {
                edt_FangmenJinE.setText(fdd.getLm());
            }

            if (!StringUtils.isEmpty(fdd.getEmployeeName())) {
                tv_duijieren.setText(fdd.getEmployeeName());
            }

            if (!StringUtils.isEmpty(fdd.getGm())) {
                edt_DanBaoJinE.setText(fdd.getGm());
            }

            if (fdd.getMonth() > 0) {
                edt_MonthNum.setText(fdd.getMonth() + "");
            }

            if (fdd.getDay() > 0) {
                edt_DayNum.setText(fdd.getDay() + "");
            }

            if (!StringUtils.isEmpty(fdd.getInterest())) {
                tv_LiXiResult.setText(StringUtils.doubleformat(fdd.getInterest()) + "元");
            }
        }

        tv_next.setText("下一步");

        if (Type) {
            List<FmFinanceBuyerOrSeller> SPapplicants = fdd.getApplicant();
            if(SPapplicants!=null) {
                buyeradapter.setType(5);
                buyeradapter.setMdatas(SPapplicants);
            }

        }



        if (!StringUtils.isEmpty(fdd.getPa())){
            Edt_TradingAddress.setText(fdd.getPa());
        }

        // A stored date equal to the fixed value compared here counts as no date, so the field
        // stays empty. The two time fields below do the same with their own fixed value and are
        // shown as yyyy-MM-dd.
        if (!StringUtils.isEmpty(fdd.getFd()) && !"0001-01-01".equals(fdd.getFd())){
            edt_ClosingDate.setText(fdd.getFd());
        }

        if (!StringUtils.isEmpty(fdd.getFm())){
            edt_shijijiage.setText(fdd.getFm());
        }

        if (!StringUtils.isEmpty(fdd.getFrm())){
            edt_dingjin.setText(fdd.getFrm());
        }

        if (!StringUtils.isEmpty(fdd.getPm())){
            edt_shoufukuan.setText(fdd.getPm());
        }

        if (!StringUtils.isEmpty(fdd.getAm())){
            edt_nishenqingdaikuan.setText(fdd.getAm());
        }

        if (!StringUtils.isEmpty(fdd.getTm())){
            edt_qiwangjiage.setText(fdd.getTm());
        }

        if (!StringUtils.isEmpty(fdd.getDepositPaymentTime()) && !"0001-01-01 00:00:00".equals(fdd.getDepositPaymentTime())){
            edt_dingjinShijian.setText(StringUtils.dateToString(StringUtils.strToDate(fdd.getDepositPaymentTime(),"yyyy-MM-dd"),"yyyy-MM-dd"));
        }

        if (!StringUtils.isEmpty(fdd.getDepositPurpose())){
            edt_dingjinYongtu.setText(fdd.getDepositPurpose());
        }

        if (!StringUtils.isEmpty(fdd.getPaymentTime()) && !"0001-01-01 00:00:00".equals(fdd.getPaymentTime())){
            edt_shoufuShiJian.setText(StringUtils.dateToString(StringUtils.strToDate(fdd.getPaymentTime(),"yyyy-MM-dd"),"yyyy-MM-dd"));
        }

        if (!StringUtils.isEmpty(fdd.getSimpleContent())){
            edt_shoufuYongTu.setText(fdd.getSimpleContent());
        }

        // For Bt 20, Gm also fills edt_YuanJieKuanYuE, which matches CheckInfo: it stores that
        // field as Gm for Bt 20.
        if(fdd.getBt()==20){
            if (!StringUtils.isEmpty(fdd.getGm())){
                edt_YuanJieKuanYuE.setText(fdd.getGm());
            }
        }

        if (!StringUtils.isEmpty(fdd.getOwner())){
            Edt_Owner.setText(fdd.getOwner());
        }

        if (!StringUtils.isEmpty(fdd.getCredentials())){
            Edt_Credentials.setText(fdd.getCredentials());
        }

        if (!StringUtils.isEmpty(fdd.getHouseRepository())){
            Edt_HouseRepository.setText(fdd.getHouseRepository());
        }

        if (!StringUtils.isEmpty(fdd.getCoveredArea())){
            Edt_CoveredArea.setText(fdd.getCoveredArea());
        }

        // findDict looks up the stored key in the property list; without a match the label keeps
        // its text.
        mHouseProperty = SyDictVm.findDict(FmFinanceDict.PropertyCategory, fdd.getHouseProperty());
        if(mHouseProperty != null){
            tv_HouseProperty.setText(mHouseProperty.getValue());
        }

        // 按业务类型设置步骤提示和按钮
        if(FinanceType==12){
            // FinanceType 12 is one questionnaire step: Mlt is set to 0 and the submit label is
            // shown.
            tv_indicator.setText("第1步 /共1步");
            FCommitTask.getDemandData().setMlt(0);
            tv_next.setText("提交问卷");
            tv_back.setVisibility(View.GONE);
        } else if (FinanceType==13){
            tv_indicator.setText("第1步 /共2步");
            tv_back.setVisibility(View.GONE);
        } else if (FinanceType==20) {
            // FinanceType 20 disables the other finance buttons and shows only the finance page
            // with submit.
            rb_finace1.setEnabled(false);
            rb_finace2.setEnabled(false);
            rb_finace3.setEnabled(false);
            rb_finace4.setEnabled(false);
            rb_finace5.setEnabled(false);
            rb_finace6.setEnabled(false);
            rb_finace8.setEnabled(false);
            rb_finace9.setEnabled(false);
            tv_indicator.setText("第1步 /共1步");
            FCommitTask.getDemandData().setMlt(0);
            first_second_step.setVisibility(View.GONE);
            fourth_or_fifth_step_view.setVisibility(View.VISIBLE);
            tv_tiaoguo.setVisibility(View.GONE);
            tv_back.setVisibility(View.GONE);
            tv_next.setText("提交问卷");
            rb_finace7.setVisibility(View.VISIBLE);
        } else if (FinanceType!=0) {
            rb_finace7.setVisibility(View.GONE);
            tv_back.setVisibility(View.GONE);
        }

    }

	/**
	 * Binds every view and listener; this must run before onCreate's body below super.onCreate
	 * uses the fields.
	 */
	@Override
	protected void initView() {

		// The right title button saves drafts only for new or draft demands; when editing a
		// submitted demand it is hidden.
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


		scrollView = (ScrollView) findViewById(R.id.scrollView1);
		InnerScrollView scrollInner = (InnerScrollView) findViewById(R.id.scrollInner);
		scrollInner.setParentScrollView(scrollView);
		scrollInner = (InnerScrollView) findViewById(R.id.scrollInner2);
		scrollInner.setParentScrollView(scrollView);


		first_second_step = findViewById(R.id.first_second_step);
		third_Step_view = findViewById(R.id.third_Step_view);
		tianxieziliaoView = findViewById(R.id.tianxieziliaoView);
		content_diyadaikuanView = findViewById(R.id.content_diyadaikuanView);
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


		// All six groups share applicantlistener, which tells them apart by group.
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
		// Screens narrower than 720 pixels get 12sp finance labels, wider ones 13sp.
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


		// The order matters: index i here matches serviceTypelist index i in the listener and in
		// updatesubfinanceTypeSelect.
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


		// A transparent ColorDrawable as selector removes the row press highlight; the same is
		// done for the person lists below.
		lv_bank = (GridView) findViewById(R.id.lv_bank);
		selectAdapter = new BankSelectAdapter();
		lv_bank.setAdapter(selectAdapter);
		lv_bank.setSelector(new ColorDrawable(0));
		selectAdapter.setIsCanChangeService(true);

		selectAdapter.setSelectBankListener(this);

		adapter = new ShowHasSelectBankAdapter();
		lv_ShowbankAD = (ListView) findViewById(R.id.lv_ShowbankAD);
		lv_ShowbankAD.setAdapter(adapter);
		lv_ShowbankAD.setSelector(new ColorDrawable(0));
		// Tapping a selected bank opens its poster, but only when it has one.
		lv_ShowbankAD.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BankInfoVm item = adapter.getItem(position);
				String bankPoster = item.getBankPoster();
				if (!StringUtils.isEmpty(bankPoster)) {
					ShowBankAd(item);
				}
			}
		});


		// The list codes 1, 2 and 3 set up buyers, sellers and guarantors; ShowTianXieZiLiao can
		// switch the buyer list to code 5.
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


		// The fee watcher is attached to every field it reads, so editing any of them recomputes
		// the fee.
		edt_MonthNum.addTextChangedListener(watcher);
		edt_DayNum.addTextChangedListener(watcher);
		edt_FangmenJinE.addTextChangedListener(watcher);
		edt_DanBaoJinE.addTextChangedListener(watcher);
		edt_FangmenJieKuan.addTextChangedListener(watcher);
		edt_MonthNum2.addTextChangedListener(watcher);
		edt_YuanJieKuanYuE.addTextChangedListener(watcher);
		edt_ClosingDate.setOnClickListener(this);


		// Limits edt_FangmenJieKuan. A value above 9.9999999999E08 clears the field with a
		// warning. More than two decimals are cut back: "12.345" has 6 - 1 - 2 = 3 digits after
		// the point, so it is rewritten with %.2f and the cursor is moved to the end. That setText
		// runs the watchers again, and the second pass finds two decimals and stops.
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
					if (StringUtils.strToDouble(fangmenJinE3) > 9.9999999999E08) {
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
							edt_FangmenJieKuan.setText(fangmenJinE3);
							edt_FangmenJieKuan.setSelection(fangmenJinE3.length());
						}
					}
				}
			}
		});

		// Applies the same range and two-decimal limit to edt_FangmenJinE.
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

		// Tapping one of these rows moves focus to its input field; see onClick.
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


		// Tab click handler. A detected change cancels the switch, and the tapped tab is unchecked
		// again if it is not the current one.
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// unsaved changes to the finance demand: undo the tab switch
				if (CheckFinanceDemandChange()) {
					if (preID != v.getId()) {
						RadioButton view = (RadioButton) findViewById(v.getId());
						view.setChecked(false);
					}
					return;
				}
				// Questionnaire tab: the non-Type path redraws the step in staus, and the Type
				// path returns to the first page with staus 0.
				if (v.getId() == R.id.rd_txwj) {
					IsFromclick = false;
					if (!Type)
						showWenjuan();
					else {
						ShowDiYaDaiKuan();
						staus = 0;
					}

				}
				// Details tab: hides the questionnaire views and shows details; the Type path sets
				// staus to 1 so back steps line up.
				if (v.getId() == R.id.rd_txzl) {
					IsFromclick = true;
					first_second_step.setVisibility(View.GONE);
					third_Step_view.setVisibility(View.GONE);
					fourth_or_fifth_step_view.setVisibility(View.GONE);
					ll_PhotoHolder.removeAllViews();
					tianxieziliaoView.setVisibility(View.VISIBLE);
					content_diyadaikuanView.setVisibility(View.GONE);
					ShowTianXieZiLiao();//显示填写资料

					if (Type) {
						staus = 1;
					}
				}
				// Attachment tab: shows the photo holder and starts loading file types through
				// ShowUploadFile; the Type path sets staus to 2.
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
		preID = rd_txwj.getId();
	}
    

    /**
     * Fetches all banks. The first entry with value 1 and the first with value 2 are removed.
     * Banks whose value is in bc are then marked checked and copied to the selected list, and bc
     * also ticks the two check boxes. A reply without a bank list changes nothing.
     */
    public void LoadBank(){
        OpenApi.getAllBank(new ApiResponseBase(false) {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn data) {
                if (data != null && data.getStatusCode() == 1) {
                    FmBankData bankData = data.fromExtend(FmBankData.class);
                    if(bankData==null||bankData.getBankList()==null) return;
                    // Bank values 1 and 2 are shown as check boxes, not in the list
                    for(int i=0;i< bankData.getBankList().size();i++)
                    {
                        if(bankData.getBankList().get(i).getBankValue()==1) {
                            bankData.getBankList().remove(i);
                            break;
                        }
                    }
                    for(int i=0;i< bankData.getBankList().size();i++)
                    {
                        if(bankData.getBankList().get(i).getBankValue()==2) {
                            bankData.getBankList().remove(i);
                            break;
                        }
                    }
                    List<BankInfoVm> selectedList = new ArrayList<>();
                    if(bc!=null&&bc.size()>0)
                    {
                        if(bc.contains(1))
                        {
                            cb_gongjijin.setChecked(true);
                        }
                        if(bc.contains(2))
                        {
                            cb_fangmengtuijian.setChecked(true);
                        }
                        List<BankInfoVm> list = bankData.getBankList();
                        for(int i=0;i<list.size();i++)
                        {
                            if(bc.contains(list.get(i).getBankValue()))
                            {
                                list.get(i).setIsCheck(true);
                                selectedList.add(list.get(i));
                            }
                        }
                    }
                    adapter.setBankList(selectedList);
                    selectAdapter.setBankList(bankData.getBankList());
                }
            }
        });
    }

    /**
     * Full-screen popup with the bank poster. The poster is sized to the screen width minus 50dp,
     * with a height of 4/3 of that width: on a 1080-pixel screen where 50dp is 150 pixels, it is
     * 930 by 1240. Tapping the image opens the image browser, and the blank area or the delete
     * icon closes the popup.
     */
    protected void ShowBankAd(final BankInfoVm item)
    {
        View popupView = LayoutInflater.from(this).inflate(R.layout.base_dialog_bank_ad, null);
        popupView.findViewById(R.id.v_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        ImageView imageView = (ImageView) popupView.findViewById(R.id.ic_add);
        ViewGroup.LayoutParams param = imageView.getLayoutParams();
        param.width = LocalDisplay.SCREEN_WIDTH_PIXELS - LocalDisplay.dp2px(50.0F);
        param.height = param.width * 4 / 3;
        System.out.println("高："+param.height);
        System.out.println("宽："+param.width);
        imageView.setLayoutParams(param);
        UiHelper.setAdImage(item.getBankPoster(), imageView, null);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrowserActivity.reviewIcon(TianXieWenJuanActivity.this, item.getBankPoster());
            }
        });
        popupView.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.showAtLocation(mTitlebarHolder, Gravity.NO_GRAVITY, 0, 0);
    }

	/**
	 * 检查问卷内容、基础资料或附件是否已被修改，已修改时提示并返回 true
	 */
	protected boolean CheckFinanceDemandChange() {
		// Collects the current input, then compares it with mdemandData field by field. It stops
		// at the first difference with a toast. Questionnaire values come first, then basic
		// details, the person lists and finally the photo operations, so the toast names the
		// earliest affected part.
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
		int getMonth = !StringUtils.isEmpty(edt_MonthNum.getText().toString()) ? StringUtils
				.strToInt(edt_MonthNum.getText().toString()) : 0;
		// On the Type path the month count comes from edt_MonthNum2 and the amount from
		// edt_FangmenJieKuan, or from edt_XinYongJieKuan for FinanceType 30.
		if (Type) {
			if (!StringUtils.isEmpty(edt_MonthNum2.getText().toString())) {
				getMonth = StringUtils.strToInt(edt_MonthNum2.getText()
						.toString());
			}
			if (!Type || FinanceType != 30) {
				fangMenJinE = edt_FangmenJieKuan.getText().toString();
			} else {
				fangMenJinE = edt_XinYongJieKuan.getText().toString();
			}

		}
		int day = !StringUtils.isEmpty(edt_DayNum.getText().toString()) ? StringUtils
				.strToInt(edt_DayNum.getText().toString()) : 0;
		boolean b = false;

		// With no baseline, everything counts as changed and no toast is shown.
		if (mdemandData == null) {
			b = true;
			return b;
		} else {
			// Bank choice is compared as a set: each list must contain the other, so [2, 7] and
			// [7, 2] match, and order or repeats do not matter.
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
				// A new order has no bank list yet: none chosen.
				List<Integer> bankValues = mdemandData.getBc() != null ? mdemandData.getBc() : new ArrayList<Integer>();
				if (!selectedBankValues.containsAll(bankValues)
						|| !bankValues.containsAll(selectedBankValues)) {
					UiHelper.showToast(getApplicationContext(),
						"您已修改问卷内容，会影响到基础资料、\n附件上传填写，不允许直接切换");
					b = true;
					return b;
				}

			}
			// Each questionnaire value in the task is checked against the baseline; the first
			// mismatch blocks the switch.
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

			// Empty month or day fields count as 0, so a baseline of 0 matches an empty field.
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
			// stored string as text, after the two-decimal rewrite below.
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
					// Except when FinanceType is 30, the stored amount and the field are both
					// rewritten with "%.2f" before the exact string compare. For example, a stored
					// "120" and a field showing "120" both become "120.00" and match.
					getlm = String.format("%.2f", StringUtils
							.doubleformat(StringUtils.strToDouble(mdemandData
									.getLm())));
					fangMenJinE = String.format("%.2f", StringUtils
							.doubleformat(StringUtils.strToDouble(fangMenJinE)));
				}
				if (!fangMenJinE.equals(getlm)) {
					UiHelper.showToast(getApplicationContext(),
							"您已修改问卷内容，会影响到基础资料、附件上传填写，不允许直接切换");
					b = true;
					return b;
				}
			}

			// These amounts are compared as raw text, without the two-decimal rewrite used for the
			// loan amount, so "100" and "100.0" differ.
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

			// An empty closing date also matches the stored fixed no-date value.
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
			// Any add, edit or delete in a person list blocks switching.
			if (IschangeBSG == true) {
				UiHelper.showToast(getApplicationContext(),
						"您已修改基础资料，会影响到附件上传填写，不允许直接切换");
				b = true;
				return b;
			}
			// Photo operations 1 and 2 count as attachment changes; addTakePhotoToView creates
			// operation 1.
			List<PhotoOperation> getPhotoOperationList = getPhotoOperationList();
			boolean removebutton = false;
			if (getPhotoOperationList != null) {
				for (int i = 0; i < getPhotoOperationList.size(); i++) {
					PhotoOperation photoOperation = getPhotoOperationList
							.get(i);
					if (photoOperation.getOperation() == 2
							|| photoOperation.getOperation() == 1) {
						removebutton = true;
						break;
					}
				}
			}
			if (removebutton) {
				UiHelper.showToast(getApplicationContext(),
						"您已修改附件资料，不允许直接切换");
				b = true;
				return b;
			}
		}

		return b;
	}

	/**
	 * Click handler for the input rows, date fields, step buttons, add buttons and contact picker.
	 */
	@Override
	public void onClick(View v) {
		System.out.println("onClick(View v)");
		switch (v.getId()) {
			// The three date fields share one date picker, and SelectTime tells its listener which
			// field to fill. showDialog(0) builds the picker through onCreateDialog the first time
			// and reuses it afterwards, so the target is kept in a field and read only when a date
			// is set.
			case R.id.edt_ClosingDate :
				SelectTime = 0;
				showDialog(0);
				break;
			case R.id.edt_dingjinShijian :
				SelectTime = 1;
				showDialog(0);
				break;
			case R.id.edt_shoufuShiJian :
				SelectTime = 2;
				showDialog(0);
				break;
			// A row tap makes its field focusable and focuses it, so a tap anywhere on the row
			// starts editing.
			case R.id.ll_qiwagnjiage :
				edt_qiwangjiage.setFocusable(true);
				edt_qiwangjiage.setFocusableInTouchMode(true);
				edt_qiwangjiage.requestFocus();
				break;
			case R.id.tv_HouseProperty :
				showSelectHouseProperty();
				break;
			case R.id.ll_shijijige :
				edt_shijijiage.setFocusable(true);
				edt_shijijiage.setFocusableInTouchMode(true);
				edt_shijijiage.requestFocus();
				break;
			case R.id.ll_shoufukuan :
				edt_shoufukuan.setFocusable(true);
				edt_shoufukuan.setFocusableInTouchMode(true);
				edt_shoufukuan.requestFocus();
				break;
			case R.id.ll_shoufuYongTu :
			case R.id.scrollInner :
				edt_shoufuYongTu.setFocusable(true);
				edt_shoufuYongTu.setFocusableInTouchMode(true);
				edt_shoufuYongTu.requestFocus();
				break;
			case R.id.ll_dingjin :
				edt_dingjin.setFocusable(true);
				edt_dingjin.setFocusableInTouchMode(true);
				edt_dingjin.requestFocus();
				break;
			case R.id.ll_dingjinYongtu :
			case R.id.scrollInner2 :
				edt_dingjinYongtu.setFocusable(true);
				edt_dingjinYongtu.setFocusableInTouchMode(true);
				edt_dingjinYongtu.requestFocus();
				break;
			case R.id.ll_nsqdk :
				edt_nishenqingdaikuan.setFocusable(true);
				edt_nishenqingdaikuan.setFocusableInTouchMode(true);
				edt_nishenqingdaikuan.requestFocus();
				break;
			// Next goes to ShowDiYaLiuCheng on the Type path and to showNext otherwise.
			case R.id.tv_next :
				if (Type) {
					ShowDiYaLiuCheng();
				} else
					showNext();
				break;
			case R.id.tv_tiaoguo :

				passthisstep();

				break;
			case R.id.tv_back :
				showback();
				break;
			// Opens the person editor with a list code plus the baseline Bt: code 5 on the Type
			// path and 1 otherwise for the buyer list, 2 for sellers, 3 for guarantors. The edited
			// person returns through onActivityResult by result code.
			case R.id.ll_addBuyer :
			case R.id.ll_addBuyer2 :
				if (Type) {
					TianXieZiLiaoActivity.show(this, 5, mdemandData.getBt());
				} else {
					TianXieZiLiaoActivity.show(this, 1, mdemandData.getBt());
				}
				break;
			case R.id.ll_addSeller:
			case R.id.ll_addSeller2 :
				TianXieZiLiaoActivity.show(this, 2, mdemandData.getBt());
				break;
			case R.id.ll_addDanbaoren :
				TianXieZiLiaoActivity.show(this, 3, mdemandData.getBt());
				break;
			// The chosen contact returns with result RESULT_FIRST_USER + 6.
			case R.id.tv_duijieren :

				FinanceDuiJieRenActivity.show(this);
				break;
		}
	}
	
    /**
     * Opens the property type list with the current choice ticked. Picking an item stores it,
     * updates the label and closes the popup.
     */
    private void showSelectHouseProperty() {
        showDialog("请选择房屋类型", FmFinanceDict.PropertyCategory, mHouseProperty, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHouseProperty = (SyDictVm) v.getTag();
                if (mHouseProperty != null) {
                    tv_HouseProperty.setText(mHouseProperty.getValue());
                }
                dismissDialog();
            }
        });
    }
	/**
	 * Skip action. On staus 2 it drops the finance type (fmFinance null, Bt 0, passThirdStep set)
	 * and opens details, unless an existing Bt may not change. On staus 1 it skips the bank step:
	 * it sets passSecondStep and Mlt 0, calls Next2ThirdStep without the bank check and raises
	 * staus.
	 */
	private void passthisstep() {
		if (staus == 2) {
			
			if (mdemandData != null && mdemandData.getBt() != 0
					&& !IsCanChangeService) {
				showAlertDlg("抱歉，您提交的订单正在审批不能更改服务类型！请选择【下一步】继续编辑订单。");

				return;
			}
			rb_finace1.setChecked(false);
			rb_finace2.setChecked(false);
			rb_finace3.setChecked(false);
			rb_finace4.setChecked(false);
			rb_finace5.setChecked(false);
			rb_finace6.setChecked(false);
			fmFinance = null;
			passThirdStep = true;
			FCommitTask.getDemandData().setBt(0);

			fourth_or_fifth_step_view.setVisibility(View.GONE);
			tv_tiaoguo.setVisibility(View.GONE);
			ShowTianXieZiLiao();
		}
		if (staus == 1) {
			if (FCommitTask.getDemandData().getMlt() == 1
					&& !IsCanChangeService) {
				showAlertDlg("抱歉，您提交的订单正在审批不能更改服务类型！请选择【下一步】继续编辑订单。");
				return;
			}
			passSecondStep = true;
			FCommitTask.getDemandData().setMlt(0);

			Next2ThirdStep(false);
			staus++;
			// The indicator shows staus + 1, so after skipping from step 2 it reads step 3 of 4.
			tv_indicator.setText("第" + (staus + 1) + "步 /共4步");
		}
	}

	/**
	 * Joins the operations of every photo view, in view order, into a new list. Views with none
	 * add nothing, and the result is never null.
	 */
	private List<PhotoOperation> getPhotoOperationList() {
		List<PhotoOperation> list = new ArrayList<PhotoOperation>();
		List<PhotoOperation> photoOperationList;
		for (FinancePhotoOperationView view : photoViewList) {
			photoOperationList = view.getPhotoOperationList();
			if (photoOperationList != null && photoOperationList.size() > 0) {
				list.addAll(photoOperationList);
			}
		}
		return list;
	}
	/**
	 * Next on the Type path. staus 0 needs a Bt and opens details, 1 validates with CheckInfo and
	 * opens attachments, and 2 publishes. staus stops at 2, and the page scrolls to the top after
	 * each move.
	 */
	private void ShowDiYaLiuCheng() {

		switch (staus) {
			case 0 :
				if (FCommitTask.getDemandData().getBt() == 0) {
					showAlertDlg("请选择类型");
					return;
				}

				content_diyadaikuanView.setVisibility(View.GONE);
				first_second_step.setVisibility(View.GONE);
				tv_tiaoguo.setVisibility(View.GONE);
				ShowTianXieZiLiao();
				break;
			case 1 :
				if (!CheckInfo()) {
					return;
				}
				ShowUploadFile();
				break;
			case 2 :
				publish();
				break;
			default :
				break;
		}
		scrollView.scrollTo(0, 0);
		if (staus < 2) {
			staus++;
		}
	}
	/**
	 * Steps back within the questionnaire. staus 1 returns to the first page and reloads bc from
	 * the check boxes, and 2 shows first_second_step again. staus 3 swaps the sub-type buttons
	 * back for the finance type list and restores the fee panels for fmFinance.
	 */
	private void showback() {
		if (rd_txwj.isChecked()) {
			if (staus == 0) {
				return;
			} else {
				if (staus == 1) {
					iv_icon.setImageResource(R.drawable.banzheng);
					tv_jianshu.setText(R.string.banzhengjianshu);
					tv_tiaoguo.setText("必选服务");
					tv_tiaoguo.setVisibility(View.VISIBLE);
					tv_next.setText("下一步");
					tv_back.setVisibility(View.GONE);
					ll_bzxz.setVisibility(View.VISIBLE);
					ll_zaj.setVisibility(View.GONE);

					tv_tiaoguo.setTextColor(getResources().getColor(
							R.color.black666666));
					bc = getbank();
				}
				if (staus == 2) {
					fourth_or_fifth_step_view.setVisibility(View.GONE);
					first_second_step.setVisibility(View.VISIBLE);
					tv_tiaoguo.setVisibility(View.VISIBLE);
					tv_back.setVisibility(View.VISIBLE);
					tv_next.setText("下一步");
				}
				if (staus == 3) {
					// 抵押贷款
					tv_financeDsc2.setVisibility(View.GONE);
					tv_tiaoguo.setVisibility(View.VISIBLE);

					rg_subfinanceType.setVisibility(View.GONE);

					findViewById(R.id.ll_dianweikuan).setVisibility(View.GONE);

					rg_financeType.setVisibility(View.VISIBLE);
					ll_financeServiceType.setVisibility(View.VISIBLE);
					tv_ServiceType.setVisibility(View.VISIBLE);
					tv_next.setText("下一步");

					if (fmFinance != null) {
						tv_financeDsc.setText(fmFinance.getTypeSpecification());
					}
					if (fmFinance != null
							&& (fmFinance.getKey() == 1 || fmFinance.getKey() == 2
									|| fmFinance.getKey() == 4
									|| fmFinance.getKey() == 6
									|| fmFinance.getKey() == 7
									|| fmFinance.getKey() == 8
									|| fmFinance.getKey() == 5
									|| fmFinance.getKey() == 9 || fmFinance
									.getKey() == 20)) {
						findViewById(R.id.ll_LiXi).setVisibility(View.VISIBLE);
						rg_LiXi.setVisibility(View.VISIBLE);

						if (fmFinance.getKey() == 4 || fmFinance.getKey() == 8
								|| fmFinance.getKey() == 6
								|| fmFinance.getKey() == 9) {
							rg_LiXi.setVisibility(View.GONE);
							ll_fangmengJieKuan.setVisibility(View.GONE);
							ll_TongMing.setVisibility(View.GONE);
							ll_DanbaoJinE.setVisibility(View.VISIBLE);
							ll_DanbaoJinE
									.setBackgroundResource(R.drawable.finance_radio_bg_unchecked);
							ll_BorrowTime.setVisibility(View.GONE);
						} else if (fmFinance.getKey() == 5) {

							rg_LiXi.setVisibility(View.VISIBLE);
							ll_fangmengJieKuan.setVisibility(View.VISIBLE);
							ll_DanbaoJinE.setVisibility(View.VISIBLE);
							ll_DanbaoJinE
									.setBackgroundResource(R.drawable.finance_radio_bg_bottom);

							ll_BorrowTime.setVisibility(View.VISIBLE);
							ll_TongMing.setVisibility(View.GONE);
						} else if (fmFinance.getKey() == 20) {
							rg_LiXi.setVisibility(View.GONE);
							ll_fangmengJieKuan.setVisibility(View.GONE);
							ll_DanbaoJinE.setVisibility(View.GONE);
							ll_TongMing.setVisibility(View.VISIBLE);
							ll_TongMing
									.setBackgroundResource(R.drawable.finance_radio_bg_unchecked);
							ll_BorrowTime.setVisibility(View.GONE);
						} else {
							rg_LiXi.setVisibility(View.VISIBLE);
							ll_fangmengJieKuan.setVisibility(View.VISIBLE);
							ll_DanbaoJinE.setVisibility(View.GONE);
							ll_BorrowTime.setVisibility(View.VISIBLE);
							ll_TongMing.setVisibility(View.GONE);
						}
					} else {
						findViewById(R.id.ll_LiXi).setVisibility(View.GONE);
						rg_LiXi.setVisibility(View.GONE);
					}
				}
				// The indicator uses staus before it is lowered, which equals the number of the
				// step being returned to: leaving step 3 (staus 2) shows step 2.
				if (FinanceType == 12) {
					tv_indicator.setText("第" + (staus) + "步 /共1步");
				} else if (FinanceType == 13) {
					tv_indicator.setText("第" + (staus) + "步 /共2步");
				} else {
					if (staus <= 4)
						tv_indicator.setText("第" + (staus) + "步 /共4步");
				}
				staus--;
			}
		}
	}

	/**
	 * The back key goes to the same step-aware handler as the left title button, and
	 * super.onKeyDown is not called.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onLeftButtonClick();
		}
		return false;
	}

    /**
     * 点下一步
     */
    private void showNext() {
        // Handles Next by checked tab: attachments publish, details are validated and then open
        // attachments, and the questionnaire advances staus.
        if (rd_scfj.isChecked()) {
            publish();
        }
        if (rd_txzl.isChecked()) {
            // 在添加申请人的时候一个都没添加  或者 有添加但是空的情况
            if(fmFinance != null&&!Type) {
                if(fmFinance.getKey()==20) {
                    if (
                            (buyeradapter.getMdatas() == null || buyeradapter.getMdatas().size() == 0) ||
                                    ((buyeradapter.getMdatas() != null && buyeradapter.getMdatas().size() == 1) &&
                                            (StringUtils.isEmpty(((FmFinanceBuyerOrSeller) buyeradapter.getMdatas().get(0)).getApplicantName())))
                            ) {
                        showAlertDlg("请至少填写一位申请人");
                        return;
                    }
                }
            }

            if (!CheckInfo()) return;
            ShowUploadFile();
        }
        if (rd_txwj.isChecked()) {
            // Step 0 needs Ct unless FinanceType is 20. FinanceType 12 and 20 jump straight to
            // details, 20 only after a non-zero edt_YuanJieKuanYuE; all others go to the bank
            // page.
            if (staus == 0) {

                if (FinanceType != 20 && FCommitTask.getDemandData().getCt() == 0) {
                    showAlertDlg("请选择类型");
                    return;
                }

                if (FinanceType == 12 || FinanceType == 20) {
                    if (FinanceType == 20) {
                        if (StringUtils.isEmpty(edt_YuanJieKuanYuE.getText().toString())) {
                            showAlertDlg("请填写原贷款余额");
                            return;
                        }
                        if(StringUtils.strToDouble(edt_YuanJieKuanYuE.getText().toString())==0)
                        {
                            showAlertDlg("\"原贷款余额\"不能为0");
                            return;
                        }
                    }
                    Direct2ShowTianxieZiLiao();
                    return;
                } else {
                    Next2SecondStep();
                }
            }

            if (staus == 1) {

                // Step 1 is blocked when Mlt is 0 and the service may not change. FinanceType 13
                // ends at details after its bank check; others must pass the bank check in
                // Next2ThirdStep.
                if (FCommitTask.getDemandData().getMlt() == 0 && !IsCanChangeService) {
                    showAlertDlg("抱歉，您提交的订单正在审批不能更改服务类型！请选择【跳过此步】继续编辑订单。");
                    return;
                }

                passSecondStep = false;
                if (FinanceType == 13) {// 按揭的第二步只有 银行选择
                    Direct2ShowTianxieZiLiao();
                    return;
                }
                if (!Next2ThirdStep(true)) return;
            }

            // Step 2 needs a Bt, an Ir for keys 1, 2, 5 and 7, and a non-zero edt_YuanJieKuanYuE
            // for key 20.
            if (staus == 2) {
                if (mdemandData != null && mdemandData.getBt() == 0&&!IsCanChangeService) {
                    showAlertDlg("抱歉，您提交的订单正在审批不能更改服务类型！请选择【跳过此步】继续编辑订单。");
                    return;
                }
                passThirdStep = false;

                if (FCommitTask.getDemandData().getBt() == 0) {
                    showAlertDlg("请选择类型");
                    return;
                }

                if (fmFinance != null) {
                    if (fmFinance.getKey() == 1 || fmFinance.getKey() == 2 || fmFinance.getKey() == 5 || fmFinance.getKey() == 7) {
                        if (FCommitTask.getDemandData().getIr() == 0) {
                            showAlertDlg("请选择利息支付方式！");
                            return;
                        }
                    }
                    if (fmFinance.getKey() == 20) {
                        if (StringUtils.isEmpty(edt_YuanJieKuanYuE.getText().toString())) {
                            showAlertDlg("请填写原贷款余额");
                            return;
                        }
                        if(StringUtils.strToDouble(edt_YuanJieKuanYuE.getText().toString())==0)
                        {
                            showAlertDlg("\"原贷款余额\"不能为0");
                            return;
                        }
                    }
                }

                //有服务类型跟没有服务类型的情况
                if (fmFinance != null && serviceTypelist == null &&
                        (!fmFinance.isHasguarantor())) {
                    // With no sub-types and no guarantor, the sub-type step is skipped and details
                    // open. Otherwise the sub-type page follows, with ll_dianweikuan shown only
                    // for types with a guarantor.
                    ShowTianXieZiLiao();
                    return;
                } else if (fmFinance != null && fmFinance.isHasguarantor()) {
                    findViewById(R.id.ll_dianweikuan).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.ll_dianweikuan).setVisibility(View.GONE);
                }

                // Keys below 7 use the ZengXin text and keys 7 and 8 use ZengXin2. On Android N
                // and later the view also gets a fixed height of 120dp or 100dp.
                if(fmFinance.getKey() < 7){
                    tv_ZengXin.setText(R.string.ZengXin);
                    if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
                        tv_ZengXin.setHeight(LocalDisplay.dp2px(120));
                    }
                }else if(fmFinance.getKey() < 9){
                    tv_ZengXin.setText(R.string.ZengXin2);
                    if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
                        tv_ZengXin.setHeight(LocalDisplay.dp2px(100));
                    }
                }


                // The finance list is replaced by the sub-type buttons, and the interest block is
                // hidden.
                rg_subfinanceType.setVisibility(View.VISIBLE);
                rg_financeType.setVisibility(View.GONE);
                ll_financeServiceType.setVisibility(View.GONE);
                tv_ServiceType.setVisibility(View.GONE);
                updatesubfinanceTypeSelect();
                tv_next.setText("提交问卷");
                tv_tiaoguo.setVisibility(View.GONE);

                findViewById(R.id.ll_LiXi).setVisibility(View.GONE);
                rg_LiXi.setVisibility(View.GONE);
            }

            if (staus == 3) {
                // 有服务类型的情况
                if (serviceTypelist != null && (FCommitTask.getDemandData().getSt() == 0)) {
                    showAlertDlg("请选择类型");
                    return;
                }
                ShowTianXieZiLiao();
            }
            // staus stops at 3. The indicator shows staus + 1 of 2 for FinanceType 13 and of 4
            // otherwise. It shows of 3 for a demand not marked registered whose type has no
            // sub-types and no guarantor.
            if (staus < 3) {
                staus = staus + 1;
            }
            if (FinanceType == 13) {
                tv_indicator.setText("第" + (staus + 1) + "步 /共2步");
            } else {
                tv_indicator.setText("第" + (staus + 1) + "步 /共4步");
                if(!FCommitTask.isRegist() && serviceTypelist == null && fmFinance != null && !fmFinance.isHasguarantor())
                {
                    tv_indicator.setText("第" + (staus + 1) + "步 /共3步");
                }

            }
        }
    }

    /**
     * Jumps from the questionnaire to details. For FinanceType 13 at staus 1 a bank is required:
     * with none, Mlt is set to 0 and a warning is shown; with any, Mlt is set to 1.
     */
    private void Direct2ShowTianxieZiLiao() {
        if (FinanceType == 13) {
            if (staus == 1) {// 这个是满足按揭点第二次下一步时候
                List<Integer> list = getbank();

                if (list == null || list.size() <= 0) {
                    FCommitTask.getDemandData().setMlt(0);
                    showAlertDlg("请选择按揭银行");
                    return;
                } else {
                    FCommitTask.getDemandData().setMlt(1);
                }
            }
        }
        first_second_step.setVisibility(View.GONE);
        fourth_or_fifth_step_view.setVisibility(View.GONE);
        ShowTianXieZiLiao();
    }
    /**
     * Submits only when no photo view is uploading. Otherwise it warns and sets IsWaitpulish so
     * onFinishUploadImg retries. Confirming the dialog stores the photo operations, clears the
     * draft flag and runs the full task for new or draft demands, or only the file upload for
     * edits. It then opens the order detail, sets result 1 and closes.
     */
    private void publish() {
        if (photoViewList != null && photoViewList.size() > 0) {
            for (int i = 0; i < photoViewList.size(); i++) {
                if (photoViewList.get(i).isUploading()) {
                    showAlertDlg("附件上传中，请稍后...");
                    IsWaitpulish = true;
                    return;
                }
            }
        }
        IsWaitpulish = false;
        SyMessageDialog dlg = SyDialogHelper.showDlg(TianXieWenJuanActivity.this,
                "恭喜您，业务申请已提交成功",
                "我们承诺：有问必答，客户材料齐全，\n24小时批复！",
                "确定");

        dlg.setPositiveButton("确定", new SyMessageDialog.OnClickListener() {
            @Override
            public void onClick(SyMessageDialog syMessageDialog) {
                FCommitTask.setIsUploading(true);
                FCommitTask.setPoList(getPhotoOperationList());
                FCommitTask.setIsSaveDroft(false);
                if (mAction == ACTION_NEW || isDroft) {
                    FinanceCommitTask.doBackground(FCommitTask);
                } else {
                    FinanceCommitTask.UploadFile(FCommitTask);
                }
                FinanceOrderList.FinanceOrderEntity financeOrderEntity = new FinanceOrderList.FinanceOrderEntity();
                financeOrderEntity.setId(FCommitTask.getFinanceId());

                com.dalbevex.broker.ui.activity.FinanceOrderDetailActivity.show(TianXieWenJuanActivity.this, financeOrderEntity);
                setResult(1);
                finish();
            }
        });
    }
    /**
     * 确认金融需求信息
     *
     * @return
     */
    private boolean CheckInfo() {
        // Copies the views into the task's demand. Unless a draft is being saved, the Type path
        // needs a first applicant with a name. Everything else is copied without checks, and the
        // method then returns true.
        FinanceDemandData demandData = FCommitTask.getDemandData();
        if (!FCommitTask.isIsSaveDroft()) { // 判断是否为存方点击
            if (Type) {
                if ((buyeradapter.getMdatas() == null || buyeradapter.getMdatas().size() == 0)) {
                    showAlertDlg("请至少填写一位申请人");
                    return false;
                } else {
                    if (StringUtils.isEmpty(((FmFinanceBuyerOrSeller) buyeradapter.getMdatas().get(0)).getApplicantName())) {
                        showAlertDlg("请编辑申请人的必要信息");
                        return false;
                    }
                }
            }
        }
        demandData.setBuyers(buyeradapter.getMdatas());
        if (fmFinance != null && fmFinance.isHasguarantor()) {
            if (chk_check3.isChecked()) {
                if (DanBaoRenadapter.getMdatas() == null || DanBaoRenadapter.getMdatas().size() == 0) {
                    demandData.setGuarantees(null);
                }
                demandData.setGuarantees(DanBaoRenadapter.getMdatas());
            } else {
                demandData.setGuarantees(DanBaoRenadapter.getMdatas());
            }
        } else {
            demandData.setGuarantees(DanBaoRenadapter.getMdatas());
        }

        // 当满足条件的时候需要这些字段
        if (!passSecondStep) {
            // Bank and price fields are stored only if step 2 was not skipped; a skip sets Mlt to
            // 0 instead.
            demandData.setBc(getbank());
            demandData.setFm(edt_shijijiage.getText().toString());
            demandData.setFrm(edt_dingjin.getText().toString());
            demandData.setPm(edt_shoufukuan.getText().toString());
            demandData.setAm(edt_nishenqingdaikuan.getText().toString());
            demandData.setTm(edt_qiwangjiage.getText().toString());
            demandData.setDepositPaymentTime(edt_dingjinShijian.getText().toString());
            demandData.setDepositPurpose(edt_dingjinYongtu.getText().toString());
            demandData.setPaymentTime(edt_shoufuShiJian.getText().toString());
            demandData.setSimpleContent(edt_shoufuYongTu.getText().toString());
        }else{
            demandData.setMlt(0);
        }
        if(Applicantselected!=null)
        {
            demandData.setAt(Applicantselected.getKey());
        }

        // The Type path and key 20 store the buyer list as applicants; key 20 also clears buyers
        // and sellers.
        if(Type){
            demandData.setApplicant(buyeradapter.getMdatas());
        }else{
            if(fmFinance!=null && fmFinance.getKey() == 20){
                demandData.setApplicant(buyeradapter.getMdatas());
                demandData.setBuyers(null);
                demandData.setSellers(null);
            }else {
                demandData.setBuyers(buyeradapter.getMdatas());
                demandData.setSellers(selleradapter.getMdatas());
            }
        }

        // Loan fields are stored only if step 3 was not skipped; a skip clears Ir and Bt. Bt 20
        // stores edt_YuanJieKuanYuE as Gm and zeroes Ct and Mlt, while other types store
        // edt_DanBaoJinE. The fee is stored as the text of LiXI, such as 7400.0.
        if (!passThirdStep) {
            demandData.setNg(chk_check3.isChecked());
            demandData.setLm(edt_FangmenJinE.getText().toString());
            // 金额，两种
            if(demandData.getBt() == 20){
                demandData.setCt(0);
                demandData.setMlt(0);
                demandData.setGm(edt_YuanJieKuanYuE.getText().toString());
            }else {
                demandData.setGm(edt_DanBaoJinE.getText().toString());
            }
            if (!StringUtils.isEmpty(edt_MonthNum.getText().toString())) {
                demandData.setMonth(StringUtils.strToInt(edt_MonthNum.getText().toString()));
            }
            if (!StringUtils.isEmpty(edt_DayNum.getText().toString())) {
                demandData.setDay(StringUtils.strToInt(edt_DayNum.getText().toString()));
            }
            demandData.setInterest(LiXI + "");
        }else{
            demandData.setIr(0);
            demandData.setBt(0);
        }

        // The Type path overrides Lm and the month count with its own fields, and FinanceType 30
        // takes Lm from edt_XinYongJieKuan.
        if (Type) {
            demandData.setLm(edt_FangmenJieKuan.getText().toString());
            if (!StringUtils.isEmpty(edt_MonthNum2.getText().toString())) {
                demandData.setMonth(StringUtils.strToInt(edt_MonthNum2.getText().toString()));
            }
            if (FinanceType == 30) {
                demandData.setLm(edt_XinYongJieKuan.getText().toString());
            }
        }

        if(mHouseProperty!=null)
        {
            demandData.setHouseProperty(mHouseProperty.getKey());
        }
        // Detail fields are always stored, including empty text.
        demandData.setFd(edt_ClosingDate.getText().toString());
        demandData.setPa(Edt_TradingAddress.getText().toString());
        demandData.setOwner(Edt_Owner.getText().toString());
        demandData.setCredentials(Edt_Credentials.getText().toString());
        demandData.setHouseRepository(Edt_HouseRepository.getText().toString());
        demandData.setCoveredArea(Edt_CoveredArea.getText().toString());
        System.out.println(demandData.toString());
        return true;
    }


    /**
     * 弹出警告Dlg
     *
     * @param message
     */
    private void showAlertDlg(String message) {
        showAlertDlg(message, null);
    }

    /**
     * 弹出警告Dlg
     *
     * @param message
     */
    private void showAlertDlg(String message, String details) {
        SyDialogHelper.showWarningDlg(this, message, details, "知道了");
    }
    /**
     * 要上传文件
     */
    private void ShowUploadFile() {

        // Opens attachments, and the loading dialog stays until FileList or Fail. The task is
        // started only if it is not already marked uploading, saving as a draft for new or draft
        // demands. The file types then arrive through FileList.
        dlg = SyDialogHelper.showLoadingDlg(this, "获取配置附件类型");
        if (!FCommitTask.isIsUploading()) {
            FCommitTask.setIsUploading(true);
            if (isDroft || mAction == ACTION_NEW) {
                FCommitTask.setIsSaveDroft(true);
                FinanceCommitTask.doBackground(FCommitTask);
            } else {
                FCommitTask.setIsSaveDroft(false);
                FinanceCommitTask.doBackground(FCommitTask);
            }
        }

        rd_txzl.setChecked(false);
        rd_txwj.setChecked(false);
        rd_scfj.setChecked(true);
        preID = rd_scfj.getId();

        // 第一步 界面 不显示第一步 文案
        tv_indicator.setVisibility(View.GONE);
        tv_back.setVisibility(View.GONE);
        tv_tiaoguo.setVisibility(View.GONE);
        tv_indicator.setVisibility(View.GONE);
        tianxieziliaoView.setVisibility(View.GONE);
        ll_PhotoHolder.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_filesList).setVisibility(View.VISIBLE);
        tv_next.setText("提交申请");
        mTvTitle.setText("上传附件");
    }

	/**
	 * 添加图片选取控件
	 */
	private void addPicSelector(List<FmDictVm> list) {
		// Rebuilds the attachment page from the file types. Each type gets a title, a
		// FinancePhotoOperationView keyed by its key, and a hint row when one is given. Old views
		// are cleared first so they no longer receive photos, and the loading dialog closes 1.5
		// seconds later.
		int padding = LocalDisplay.dp2px(10);
		photoViewList.clear();
		ll_PhotoHolder.removeAllViews();
		SingleFinanceOrderFileType.init(list);
		//各种证明一个个生成。有提示的要新增提示控件
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		for (FmDictVm dv : list) {
			TextView titleView = new TextView(this, null,
					R.style.FangYuanFieldStyle);
			TextView hintview = new TextView(this, null,
					R.style.FangYuanFieldStyle);
			titleView.setText(dv.getValue());// 标题
			titleView.setPadding(padding, padding, padding, padding);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			titleView.setBackgroundResource(R.drawable.top_border_bg);
			titleView.setTextColor(getResources().getColor(R.color.comment_text_color));
			titleView.setPadding(padding, padding, padding, padding);
			ll_PhotoHolder.addView(titleView);

			FinancePhotoOperationView view = new FinancePhotoOperationView(
					TianXieWenJuanActivity.this, dv.getKey(), false);
			view.setListener(TianXieWenJuanActivity.this);
			photoViewList.add(view);
			ll_PhotoHolder.addView(view.getView(), params);


			if (!StringUtils.isEmpty(dv.getHint())) {
				hintview.setText(dv.getHint());
				hintview.setPadding(padding, padding, padding, padding);
				hintview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				hintview.setBackgroundColor(getResources().getColor(R.color.white));
				hintview.setTextColor(getResources().getColor(R.color.black666666));
				hintview.setGravity(Gravity.TOP);
				hintview.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
						R.drawable.group),null,null,null);
				hintview.setCompoundDrawablePadding(padding);
				ll_PhotoHolder.addView(hintview);

			}

		}
		if (dlg != null) {
			ll_PhotoHolder.postDelayed(new Runnable() {

				@Override
				public void run() {
					dlg.dismiss();
				}
			}, 1500);
		}
	}

	/**
	 * 显示填写基础资料页面
	 */
	private void ShowTianXieZiLiao() {
		// Shows details and selects its tab. A baseline Bt of 0 sets Ag 2 and hides the guarantor
		// section. Any other Bt sets Ag 1 and sets Ng true in both the task's data and
		// mdemandData. Person sections and labels follow Type and key 20, and all three adapters
		// get the current Bt.
		System.out.println(FCommitTask.getDemandData().toString());
		rd_txzl.setChecked(true);
		rd_txwj.setChecked(false);
		rd_scfj.setChecked(false);
		preID = rd_txzl.getId();
		tv_back.setVisibility(View.GONE);
		tv_next.setText("下一步");
		tv_indicator.setVisibility(View.GONE);
		fourth_or_fifth_step_view.setVisibility(View.GONE);
		tianxieziliaoView.setVisibility(View.VISIBLE);
		ll_PhotoHolder.removeAllViews();
		tv_tiaoguo.setVisibility(View.GONE);
		mTvTitle.setText("填写基础资料");
		if (mdemandData.getBt() == 0) {
			FCommitTask.getDemandData().setAg(2);// 说明没有担保人
			findViewById(R.id.tv_danbaoren).setVisibility(View.GONE);
			findViewById(R.id.ll_danbaoren).setVisibility(View.GONE);
		} else {
			FCommitTask.getDemandData().setAg(1);
			findViewById(R.id.tv_danbaoren).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_danbaoren).setVisibility(View.VISIBLE);
			FCommitTask.getDemandData().setNg(true);
			mdemandData.setNg(true);
		}
		if (Type) {// true 为借款申请，false则为部分还款、网签等
			findViewById(R.id.ll_sell).setVisibility(View.GONE);
			findViewById(R.id.ll_seller).setVisibility(View.GONE);
			findViewById(R.id.ll_buy).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_buyer).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_addSeller2).setVisibility(View.GONE);
			((TextView) findViewById(R.id.tv_addBuyer))
					.setText("新增申请人");

			tv_danbaoren.setText("担保人信息填写");
			tv_buyerInfo.setText("申请人信息填写");
			tv_addDanbaoren.setText(R.string.XinZengDanBaoRen);

		} else {
			if (fmFinance != null && fmFinance.getKey() == 20) {
				findViewById(R.id.ll_sell).setVisibility(View.GONE);
				findViewById(R.id.ll_seller).setVisibility(View.GONE);
				findViewById(R.id.ll_buy).setVisibility(View.VISIBLE);
				findViewById(R.id.ll_buyer).setVisibility(View.VISIBLE);
				findViewById(R.id.ll_addSeller2).setVisibility(View.GONE);
				((TextView) findViewById(R.id.tv_addBuyer))
						.setText("新增申请人");

				tv_danbaoren.setText("反担保人信息填写");
				tv_addDanbaoren.setText("新增反担保人");
				tv_buyerInfo.setText("申请人信息填写");
				buyeradapter.setType(5);
			} else {
				buyeradapter.setType(1);
				findViewById(R.id.ll_sell).setVisibility(View.VISIBLE);
				findViewById(R.id.ll_seller).setVisibility(View.VISIBLE);
				findViewById(R.id.ll_buy).setVisibility(View.VISIBLE);
				findViewById(R.id.ll_buyer).setVisibility(View.VISIBLE);
				findViewById(R.id.ll_addSeller2).setVisibility(View.GONE);
				findViewById(R.id.ll_addBuyer2).setVisibility(View.GONE);
				((TextView) findViewById(R.id.tv_addBuyer))
						.setText(R.string.add_buyer);
				tv_buyerInfo.setText("买卖方信息填写");
				tv_danbaoren.setText("担保人信息填写");
				tv_addDanbaoren.setText(R.string.XinZengDanBaoRen);

			}

		}

		DanBaoRenadapter.setFinancetype(FCommitTask.getDemandData().getBt());
		buyeradapter.setFinancetype(FCommitTask.getDemandData().getBt());
		selleradapter.setFinancetype(FCommitTask.getDemandData().getBt());

	}

	/**
	 * Labels up to six sub-type buttons from serviceTypelist and hides the rest; labels over 20
	 * characters use 12sp. The description shows the sub-type whose key equals St, or else the
	 * first one. A null serviceTypelist hides the group.
	 */
	private void updatesubfinanceTypeSelect() {

		if (serviceTypelist != null) {
			FmFinanceServiceType choosenOne = serviceTypelist.get(0);


			for (int i = 0; i < serviceTypeViewList.size(); i++) {
				RadioButton rb = serviceTypeViewList.get(i);
				if (i < serviceTypelist.size()) {
					rb.setVisibility(View.VISIBLE);
					FmFinanceServiceType subType = serviceTypelist.get(i);
					if(subType.getKey() == FCommitTask.getDemandData().getSt()){
						choosenOne = subType;

					}
					rb.setText(subType.getType());
					if (subType.getType().length() > 20) {
						rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					} else {
						rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					}
				} else {
					rb.setVisibility(View.GONE);
				}
			}
			rg_subfinanceType.setVisibility(View.VISIBLE);

			if (StringUtils.isEmpty(choosenOne.getTypeSpecification())) {
				tv_financeDsc.setText("暂无类型说明");
			} else {
				String text = choosenOne.getType() + "   "
						+ choosenOne.getTypeSpecification();
				tv_financeDsc.setText(SpannableUtils
						.setTextForeground(text, 0, choosenOne.getType().length(),
								Color.BLACK));
			}
			if(StringUtils.isEmpty(choosenOne.getTypeSpecification2())){
				tv_financeDsc2.setVisibility(View.GONE);
			}
			else{
				String text = choosenOne.getName1() + "   "
						+ choosenOne.getTypeSpecification();
				tv_financeDsc.setVisibility(View.VISIBLE);
				tv_financeDsc.setText(SpannableUtils
						.setTextForeground(text, 0, choosenOne.getName1().length(),
								Color.BLACK));


				text = choosenOne.getName2() + "   "
						+ choosenOne.getTypeSpecification2();
				tv_financeDsc2.setVisibility(View.VISIBLE);
				tv_financeDsc2.setText(SpannableUtils
						.setTextForeground(text, 0, choosenOne.getName2().length(),
								Color.BLACK));
			}
		} else {
			rg_subfinanceType.setVisibility(View.GONE);
			tv_financeDsc.setText("暂无说明");
		}
	}


	/**
	 * 关闭对话框
	 */
	private void dismissDialog() {
		// Closes the shared popup only while it is showing, then drops the reference.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	/**
	 * 显示选择对话框
	 */
	private void showDialog(String title, List<SyDictVm> items,
			SyDictVm selectItem, View.OnClickListener listener) {
		// Builds a full-screen popup list from items and ticks the entry equal to selectItem; the
		// last row gets a different background. An empty or null list shows nothing. The keyboard
		// is hidden first, and each row carries its SyDictVm as a tag for the listener.
		if (items == null || items.size() == 0) {
			return;
		}
		View layout = getLayoutInflater().inflate(R.layout.base_dialog, null);

		TextView tv_title = (TextView) layout
				.findViewById(R.id.tv_dialog_title);

		LinearLayout rl_body = (LinearLayout) layout
				.findViewById(R.id.ll_dialog_body_holder);

		layout.findViewById(R.id.v_blank).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dismissDialog();
					}
				});

		tv_title.setText(title);

		int margin12 = LocalDisplay.dp2px(12);

		for (int i = 0; i < items.size(); i++) {
			SyDictVm item = items.get(i);
			TextView itemView = new TextView(this);
			itemView.setTag(item);
			itemView.setOnClickListener(listener);

			itemView.setText(item.getValue());

			if (i == items.size() - 1) {
				itemView.setBackgroundResource(R.drawable.clickable_row_bg_selector);
			} else {
				itemView.setBackgroundResource(R.drawable.bottom_border_bg_selector);
			}

			itemView.setPadding(margin12, margin12, margin12, margin12);
			itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

			if (item.equals(selectItem)) {
				itemView.setTextColor(getResources().getColor(R.color.app_red));
				itemView.setCompoundDrawablesWithIntrinsicBounds(null, null,
						getResources().getDrawable(R.drawable.tick), null);
			} else {
				itemView.setTextColor(getResources().getColor(R.color.content_text_color));
			}

			rl_body.addView(itemView, LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

		}

		hideSoftInputWindow();

		mPopupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		mPopupWindow.showAtLocation(mTvTitle, Gravity.NO_GRAVITY, 0, 0);
	}

	/**
	 * Hides the keyboard of the focused view; with no focused view it does nothing.
	 */
	private void hideSoftInputWindow() {
		InputMethodManager systemService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		if (getCurrentFocus() != null) {
			systemService.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

	/**
	 * Applies a finance type: sets fmFinance, Bt and serviceTypelist, lists the sub-type names or
	 * a single fallback row, and updates the step count. Keys with a fee get their panels and a
	 * cleared fee through initLiXi; all other keys hide the interest block.
	 */
	private void updatefinanceServiceType(FmFinance fm) {
		fmFinance = fm;
		FCommitTask.getDemandData().setBt(fm.getKey());// 更新步骤1的借款类型

		this.serviceTypelist = fm.getSubService();// 更新当前借款类型对应的子服务类型列表
		ll_financeServiceType.removeAllViews();
		tv_financeDsc.setText(fm.getTypeSpecification());// 更新步骤2中描述性文字，默认显示步骤1选择的借款服务类型的描述

		if (serviceTypelist != null) {
			com.umeng.socialize.utils.Log.e("updatefinanceServiceType", serviceTypelist.size() + "");
			for (int i = 0; i < serviceTypelist.size(); i++) {

				FmFinanceServiceType sub = serviceTypelist.get(i);
				TextView sex_item = new TextView(this);
				sex_item.setText(sub.getType());
				sex_item.setTextColor(getResources().getColor(
						R.color.black4a4a4a));
				sex_item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				sex_item.setCompoundDrawablePadding(LocalDisplay.dp2px(5));
				sex_item.setCompoundDrawablesWithIntrinsicBounds(getResources()
						.getDrawable(R.drawable.design_red_circle), null, null,
						null);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, 10, 0, 0);
				ll_financeServiceType.addView(sex_item, lp);
			}
		}

		if (serviceTypelist == null) {// 没有子服务类型且没有担保人时共3步，否则共4步
			if (fm.isHasguarantor() == false) {
				tv_indicator.setText("第" + (staus + 1) + "步 /共3步");
				tv_next.setText("提交问卷");
			} else {
				tv_indicator.setText("第" + (staus + 1) + "步 /共4步");
				tv_next.setText("下一步");
			}
		} else {
			tv_indicator.setText("第" + (staus + 1) + "步 /共4步");
			tv_next.setText("下一步");
		}
		if (serviceTypelist == null) {
			final TextView sex_item = new TextView(this);
			sex_item.setText("暂无服务分类");
			sex_item.setTextColor(getResources().getColor(R.color.black4a4a4a));
			sex_item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 10, 0, 0);
			ll_financeServiceType.addView(sex_item, lp);

		}

		// Panels by key: guarantee only for 4, 40, 8, 6 and 9; loan plus guarantee for 5;
		// ll_TongMing for 20, with skip and back hidden; loan only for 1, 2 and 7.
		if (!(fm != null && (fm.getKey() == 1 || fm.getKey() == 2
				|| fm.getKey() == 4 || fm.getKey() == 6 || fm.getKey() == 7
				|| fm.getKey() == 8 || fm.getKey() == 5 || fm.getKey() == 9
				|| fm.getKey() == 40 || fm.getKey() == 20))) {
			findViewById(R.id.ll_LiXi).setVisibility(View.GONE);
			rg_LiXi.setVisibility(View.GONE);
		} else {
			findViewById(R.id.ll_LiXi).setVisibility(View.VISIBLE);
			rg_LiXi.setVisibility(View.VISIBLE);
			if(fm.getKey() == 4 || fm.getKey() == 40 || fm.getKey() == 8 || fm.getKey() == 6 || fm.getKey() == 9){
				rg_LiXi.setVisibility(View.GONE);
				ll_fangmengJieKuan.setVisibility(View.GONE);//房贷计算部分隐藏
				ll_DanbaoJinE.setVisibility(View.VISIBLE);//要保证金额部分显示
				ll_DanbaoJinE.setBackgroundResource(R.drawable.finance_radio_bg_unchecked);
				ll_BorrowTime.setVisibility(View.GONE);
				ll_TongMing.setVisibility(View.GONE);
				tv_tiaoguo.setVisibility(View.VISIBLE);
				tv_back.setVisibility(View.VISIBLE);

			}else if(fm.getKey() == 5){
				rg_LiXi.setVisibility(View.VISIBLE);
				ll_fangmengJieKuan.setVisibility(View.VISIBLE);//房贷计算部分显示
				ll_DanbaoJinE.setVisibility(View.VISIBLE);//要保证金额部分显示
				ll_TongMing.setVisibility(View.GONE);
				ll_DanbaoJinE.setBackgroundResource(R.drawable.finance_radio_bg_bottom);
				ll_BorrowTime.setVisibility(View.VISIBLE);
				tv_tiaoguo.setVisibility(View.VISIBLE);
				tv_back.setVisibility(View.VISIBLE);
			}else if(fm.getKey() == 20){
				rg_LiXi.setVisibility(View.GONE);
				ll_fangmengJieKuan.setVisibility(View.GONE);//房贷计算部分隐藏
				ll_DanbaoJinE.setVisibility(View.GONE);//要保证金额部分隐藏
				ll_TongMing.setVisibility(View.VISIBLE);
				ll_TongMing.setBackgroundResource(R.drawable.finance_radio_bg_unchecked);
				ll_BorrowTime.setVisibility(View.GONE);
				tv_tiaoguo.setVisibility(View.GONE);
				tv_back.setVisibility(View.GONE);
			}else{
				rg_LiXi.setVisibility(View.VISIBLE);
				ll_fangmengJieKuan.setVisibility(View.VISIBLE);
				ll_DanbaoJinE.setVisibility(View.GONE);
				ll_BorrowTime.setVisibility(View.VISIBLE);
				ll_TongMing.setVisibility(View.GONE);
				tv_tiaoguo.setVisibility(View.VISIBLE);
				tv_back.setVisibility(View.VISIBLE);

			}
			initLiXi();
		}
	}

	/**
	 * Clears every fee input and the result. LiXI is zeroed after the setText calls because each
	 * of them runs the fee watcher, which on the Type path can compute a new value.
	 */
	private void initLiXi() {// 初始化利息
		edt_MonthNum.setText("");
		edt_DayNum.setText("");
		edt_DanBaoJinE.setText("");
		edt_FangmenJinE.setText("");
		LiXI = 0d;
		tv_LiXiResult.setText("");
	}
	@Override
	protected int getContentResId() {
		return R.layout.content_tianxiewenjuan;
	}

	@Override
	protected int getTitleResId() {
		return R.string.tianxiewenjuan;
	}

	/**
	 * Leaves the bank page for the finance type page. With add true, any filled price field needs
	 * at least one bank, and the method returns false only when that check fails. Mlt becomes 1
	 * when a bank is chosen and 0 otherwise.
	 */
	private boolean Next2ThirdStep(boolean add) {
		List<Integer> list = getbank();
		if (add) {
			if (!StringUtils.isEmpty(edt_shijijiage.getText().toString())
					|| !StringUtils.isEmpty(edt_shijijiage.getText().toString())
					|| !StringUtils.isEmpty(edt_dingjin.getText().toString())
					|| !StringUtils.isEmpty(edt_shoufukuan.getText().toString())
					|| !StringUtils.isEmpty(edt_nishenqingdaikuan.getText()
							.toString())
					|| !StringUtils.isEmpty(edt_qiwangjiage.getText()
							.toString())) {
				if (list.size() == 0) {
					showAlertDlg("请至少选择一家银行或含公积金组合贷手续，或者您也可以选择跳过此步");
					return false;
				}
			}
		}

		if(list!=null&&list.size()>0){
			FCommitTask.getDemandData().setMlt(1);
		}else FCommitTask.getDemandData().setMlt(0);
		
		System.out.println(FCommitTask.getDemandData().toString());
		
		first_second_step.setVisibility(View.GONE);
		tv_tiaoguo.setVisibility(View.VISIBLE);
		third_Step_view.setVisibility(View.GONE);
		fourth_or_fifth_step_view.setVisibility(View.VISIBLE);
		updateFinanceServiceList(fList);
		return true;
	}

	/**
	 * Returns the chosen bank values in order: 1 for cb_gongjijin, 2 for cb_fangmengtuijian, then
	 * the checked grid banks. Both boxes plus grid bank 7 give [1, 2, 7], and nothing chosen gives
	 * an empty list.
	 */
	private List<Integer> getbank() {
		List<Integer> list = new ArrayList<Integer>();
		list.clear();
		if (cb_gongjijin.isChecked()) {
			list.add(1);// 公积金
		}
		if (cb_fangmengtuijian.isChecked()) {
			list.add(2);// 房盟推荐
		}
		List<BankInfoVm> Banks = selectAdapter.getBankList();
		if (Banks != null) {
			for (int i = 0; i < Banks.size(); i++) {
				if (Banks.get(i).isIsCheck()) {
					list.add(Banks.get(i).getBankValue());
				}
			}
		}
		return list;
	}

	/**
	 * Opens the bank page: reloads the banks, clears focus from the price fields and switches the
	 * icon and text. FinanceType 13 has no skip and submits from here.
	 */
	private void Next2SecondStep() {
		LoadBank();
		adapter.notifyDataSetChanged();
		edt_shijijiage.clearFocus();
		edt_dingjin.clearFocus();
		edt_shoufukuan.clearFocus();
		edt_nishenqingdaikuan.clearFocus();
		edt_qiwangjiage.clearFocus();


		iv_icon.setImageResource(R.drawable.zhuananjie);
		tv_jianshu.setText(R.string.zhuananjiejianshu);

		if (FinanceType == 13) {
			tv_tiaoguo.setVisibility(View.GONE);
			tv_next.setText("提交问卷");
		} else {
			tv_tiaoguo.setVisibility(View.VISIBLE);
			tv_tiaoguo.setText("跳过此步");
		}
		tv_back.setVisibility(View.VISIBLE);
		ll_bzxz.setVisibility(View.GONE);
		ll_zaj.setVisibility(View.VISIBLE);
		tv_tiaoguo.setTextColor(getResources().getColor(R.color.blue51A5EC));

	}

	// 更新list
	protected void updateFinanceServiceList(List<FmFinance> traceList) {
		// Replaces ll_FinanceList with one row per finance type; a null list leaves it empty.
		ll_FinanceList.removeAllViews();
		if (traceList != null) {
			for (int i = 0; i < traceList.size(); i++) {
				FmFinance listItem = traceList.get(i);
				TextView textView = new TextView(this);
				textView.setText(listItem.getType());
				textView.setTextColor(getResources()
						.getColor(R.color.black4a4a4a));
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				textView.setCompoundDrawablePadding(LocalDisplay.dp2px(5));
				textView.setCompoundDrawablesWithIntrinsicBounds(getResources()
						.getDrawable(R.drawable.design_red_circle), null, null,
						null);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, 10, 0, 0);
				ll_FinanceList.addView(textView, lp);
			}
		}
	}

	/**
	 * Only the first photo view of the matching type receives the photo, and a photo whose type
	 * has no view is dropped.
	 */
	private void addPhotoOperationToView(PhotoOperation photo) {
		for (FinancePhotoOperationView photoView : photoViewList) {
			if (photoView.getPhotoType() == photo.getType()) {
                photoView.addPhotoOperation(photo,FCommitTask.getFinanceId());
                break;
			}	
		}
	}

	/**
	 * Wraps a captured file as operation 1 of the given type and counts it in the static AddCount.
	 */
	private void addTakePhotoToView(int takePhotoType, File file) {
		PhotoOperation photo = new PhotoOperation();
		photo.setType(takePhotoType);
		photo.setOperation(1);
		photo.setPhoto(file.toString());
		addPhotoOperationToView(photo);
		FinancePhotoOperationView.AddCount++;

	}

	/**
	 * Unlike addPhotoOperationToView, this gives the photo to every view of the matching type.
	 */
	@Override
	public void onPhotoChangeType(PhotoOperation photo) {
		for (FinancePhotoOperationView photoView : photoViewList) {
			if (photoView.getPhotoType() == photo.getType())
				photoView.addPhotoOperation(photo);
		}
	}

	/**
	 * Runs when an upload ends. If publish was waiting and no view is still uploading, publish
	 * runs again.
	 */
	@Override
	public void onFinishUploadImg() {
		boolean isUpload = false;
		if (null != photoViewList && photoViewList.size() > 0) {
			for (int i = 0; i < photoViewList.size(); i++) {
				if (photoViewList.get(i).isUploading()) {
					isUpload = true;
					break;
				}
			}
		}

		if (!isUpload) {// 没有图片在上传，跳转
			if (IsWaitpulish)
				publish();

		}
	}

	/**
	 * Keeps the target type, mode and output file of a camera request for onActivityResult.
	 */
	@Override
	public void onTakePhoto(int photoType, boolean isThumb, File hdFile) {
		takePhotoType = photoType;
		this.isThumb = isThumb;
		this.hdFile = hdFile;
	}

	/**
	 * The capture details are saved because the activity can be recreated while the camera is
	 * open.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("takePhotoType", takePhotoType);
		outState.putBoolean("isThumb", isThumb);
		outState.putSerializable("hdFile", hdFile);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		takePhotoType = savedInstanceState.getInt("takePhotoType", takePhotoType);
		isThumb = savedInstanceState.getBoolean("isThumb", isThumb);
		hdFile = (File) savedInstanceState.getSerializable("hdFile");
	}

	/**
	 * Routes picked and captured photos by request code, then person lists, contact and photo
	 * lists by result code; super is called at the end in every case.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Picked images go to the first view of the returned type, and a failed cast is ignored.
		if (requestCode == HousePhotoOperationView.REQUEST_CODE_SELECTED_HOUSE_PHOTO
				&& resultCode == RESULT_OK) {
			Object object = data.getExtras().get(
					ImageAddActivity.RESULT_SELECTED_IMAGES);
			int ePhotoType = data.getIntExtra(ImageAddActivity.EXTRA_CODE, 0);
			if (object != null) {
				try {
					ArrayList newPhotos = (ArrayList) object;
					for (FinancePhotoOperationView photoView : photoViewList) {
						if (photoView.getPhotoType() == ePhotoType) {
							photoView.setAddPhotoList(newPhotos,FCommitTask.getFinanceId());
							break;
						}
					}
				} catch (Exception e) {
					// 忽略
				}

			}
		} else if (requestCode == HousePhotoOperationView.REQUEST_CODE_TAKE_PHOTO
				&& resultCode == RESULT_OK) {

			// Thumbnail mode uses the file behind the returned URI if it exists; otherwise it
			// saves the data bitmap as Sy plus the current milliseconds plus .jpg. Full mode uses
			// hdFile and registers it with the media scanner through scanPhoto.
			if (isThumb) {
				Uri uri = null;
				if ((uri = data.getData()) != null) {
					File file = new File(uri.getPath());
					if (file.exists()) {
						addTakePhotoToView(takePhotoType, file);
						return;
					}
				}
				Bundle extras = data.getExtras();
				Bitmap bitmap = null;
				if (extras != null) {
					bitmap = (Bitmap) extras.get("data");
				}

				if (bitmap != null) {
					try {
						hdFile = ImageUtils.saveImage(TianXieWenJuanActivity.this,
								"Sy" + System.currentTimeMillis() + ".jpg",
								bitmap);
						addTakePhotoToView(takePhotoType, hdFile);
					} catch (IOException e) {
						e.printStackTrace();

					}
				} else {
					UiHelper.showToast(TianXieWenJuanActivity.this, "拍照失败");
				}
			} else if (hdFile.exists()) {
				addTakePhotoToView(takePhotoType, hdFile);
				ImageUtils.scanPhoto(TianXieWenJuanActivity.this,
						hdFile.toString());
			} else {
				UiHelper.showToast(TianXieWenJuanActivity.this, "拍照失败");
			}
		} else if (resultCode == Activity.RESULT_FIRST_USER
				|| resultCode == Activity.RESULT_FIRST_USER + 4) {

			// RESULT_FIRST_USER (1) and RESULT_FIRST_USER + 4 update the buyer list. An edit
			// replaces the entry at position, or removes it when Delete is set; otherwise the
			// person is appended. Adds and deletes set IschangeBSG.
			FmFinanceBuyerOrSeller tbuyer = (FmFinanceBuyerOrSeller) data
					.getSerializableExtra("FmFinanceBuyerOrSeller");
			List<FmFinanceBuyerOrSeller> buys = buyeradapter.getMdatas();
			boolean IsEdit = data.getBooleanExtra("Edit", false);
			boolean IsDel = data.getBooleanExtra("Delete", false);
			if (data.getBooleanExtra("IschangeBSG", false))
				IschangeBSG = true;
			int position = data.getIntExtra("position", 0);
			if (IsEdit) {
				buys.remove(position);
				if (!IsDel)
					buys.add(position, tbuyer);
				else
					IschangeBSG = true;
			} else {
				if (buys == null){
					buys = new ArrayList<FmFinanceBuyerOrSeller>();
				}
				IschangeBSG = true;
				buys.add(tbuyer);
			}

			buyeradapter.notifyDataSetChanged();

			// With At 2, the buyer sections are shown and the second add rows hidden.
			if (FCommitTask.getDemandData().getAt() == 2)
				if (tbuyer != null) {
					findViewById(R.id.ll_buy).setVisibility(View.VISIBLE);
					findViewById(R.id.ll_buyer).setVisibility(View.VISIBLE);
					findViewById(R.id.ll_addSeller2).setVisibility(View.GONE);
					findViewById(R.id.ll_addBuyer2).setVisibility(View.GONE);
				}
		} else if (resultCode == Activity.RESULT_FIRST_USER + 2) {
			FmFinanceBuyerOrSeller tbuyer = (FmFinanceBuyerOrSeller)data.getSerializableExtra("FmFinanceBuyerOrSeller");
			List<FmFinanceBuyerOrSeller> buys = DanBaoRenadapter.getMdatas();
			boolean IsEdit = data.getBooleanExtra("Edit", false);
			boolean IsDel = data.getBooleanExtra("Delete", false);
			if (data.getBooleanExtra("IschangeBSG", false))
				IschangeBSG = true;
			int position = data.getIntExtra("position", 0);
			if (IsEdit) {
				buys.remove(position);
				if (!IsDel)
					buys.add(position, tbuyer);
				else
					IschangeBSG = true;
			} else {
				if (buys == null)
					buys = new ArrayList<FmFinanceBuyerOrSeller>();
				IschangeBSG = true;
				buys.add(tbuyer);

			}
			DanBaoRenadapter.notifyDataSetChanged();

		} else if (resultCode == Activity.RESULT_FIRST_USER + 1) {

			// RESULT_FIRST_USER + 1 updates the seller list in the same way; with At 1 the seller
			// sections are then shown.
			FmFinanceBuyerOrSeller tbuyer = (FmFinanceBuyerOrSeller) data
					.getSerializableExtra("FmFinanceBuyerOrSeller");
			List<FmFinanceBuyerOrSeller> buys = selleradapter.getMdatas();
			boolean IsEdit = data.getBooleanExtra("Edit", false);
			boolean IsDel = data.getBooleanExtra("Delete", false);
			if (data.getBooleanExtra("IschangeBSG", false))
				IschangeBSG = true;
			int position = data.getIntExtra("position", 0);
			if (IsEdit) {
				buys.remove(position);
				if (!IsDel)
					buys.add(position, tbuyer);
				else
					IschangeBSG = true;
			} else {
				if (buys == null)
					buys = new ArrayList<FmFinanceBuyerOrSeller>();
				IschangeBSG = true;
				buys.add(tbuyer);

			}

			selleradapter.notifyDataSetChanged();

			if (FCommitTask.getDemandData().getAt() == 1){
				if (tbuyer != null) {
					findViewById(R.id.ll_sell).setVisibility(View.VISIBLE);
					findViewById(R.id.ll_seller).setVisibility(View.VISIBLE);
					findViewById(R.id.ll_addSeller2).setVisibility(View.GONE);
					findViewById(R.id.ll_addBuyer2).setVisibility(View.GONE);
				}
			}
		}else if (resultCode == Activity.RESULT_FIRST_USER + 6) {
			// RESULT_FIRST_USER + 6 carries the chosen contact employee into the demand and the
			// label.
			if(data!=null){
				FmEmployee employee = (FmEmployee) data.getSerializableExtra("FmDuijie");
				if(employee!=null){
					FCommitTask.getDemandData().setEmployeeId(employee.getEmployeeId());
					tv_duijieren.setText(employee.getEmployeeName()+"");
				}	
			}
		} else if (resultCode == Activity.RESULT_FIRST_USER + 9) {
			// RESULT_FIRST_USER + 9 replaces the photos of the first view whose type matches.
			if (data != null) {
				List piclist = (List) data
						.getSerializableExtra("PicList");
				int imagtype = data.getIntExtra("photoType", 0);
				for (FinancePhotoOperationView photoView : photoViewList) {
                 	if (photoView.getPhotoType() == imagtype) {
						photoView.setPhotoList(piclist);
						break;
					}
				}

			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Id 0 is the shared date picker and 1 is a time picker, both starting from the current time;
	 * other ids return null.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			c = Calendar.getInstance();
			return new DatePickerDialog(TianXieWenJuanActivity.this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker dp, int year,
								int month, int dayOfMonth) {
							// DatePicker months start at 0, so 1 is added and both parts are
							// padded: month index 8 is written 09 and day 5 is written 05.
							if(SelectTime==0)
							edt_ClosingDate
									.setText(year
											+ "-"
											+ String.format("%02d",(month + 1))
											+ "-"
											+ String.format("%02d",dayOfMonth));
							if(SelectTime==1)
								edt_dingjinShijian
									.setText(year
											+ "-"
											+ String.format("%02d",(month + 1))
											+ "-"
											+ String.format("%02d",dayOfMonth));
							if(SelectTime==2)
								edt_shoufuShiJian
									.setText(year
											+ "-"
											+ String.format("%02d",(month + 1))
											+ "-"
											+ String.format("%02d",dayOfMonth));
						}
					}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH));

		case 1:
			c = Calendar.getInstance();
			return new TimePickerDialog(TianXieWenJuanActivity.this,
					new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker view, int hourOfDay,
								int minute) {
							// The time picker writes hours and minutes into edt_ClosingDate
							// without padding.
							edt_ClosingDate.setText(hourOfDay + "时" + minute
									+ "分");
						}
					}, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
					false);

		}
		return null;
	}
	/**
	 * Builds the photo views from the task's file types first, then fetches the stored files into
	 * them.
	 */
	@Override
	public void FileList(List<FmDictVm> mdatas) {
		addPicSelector(mdatas);
		getRemoteDemandPhotoList();
	}
	/**
	 * Closes the loading dialog 1.5 seconds after the file-type request fails.
	 */
	@Override
	public void Fail() {
		if (dlg != null)
			ll_PhotoHolder.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					dlg.dismiss();
				}
			}, 1500);
		
	}

	/**
	 * Called through BankSelectAdapter's listener and unchecks cb_fangmengtuijian; listener does
	 * the reverse, unchecking the grid when that box is checked.
	 */
	@Override
	public void HasSelect() {
		cb_fangmengtuijian.setChecked(false);
	}

	/**
	 * Rebuilds the selected-bank list from the grid's checked banks; a null grid list leaves it
	 * empty.
	 */
	@Override
	public void UpdateBank() {
		List<BankInfoVm> tbankList = new ArrayList<BankInfoVm>();
		if(selectAdapter.getBankList()!=null)
		for (int i = 0; i < selectAdapter.getBankList().size(); i++) {
			if (selectAdapter.getBankList().get(i).isIsCheck())
				tbankList.add(selectAdapter.getBankList().get(i));
		}

		adapter.setBankList(tbankList);
	}
 

}
