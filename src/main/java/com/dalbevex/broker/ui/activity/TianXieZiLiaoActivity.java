/*
 * Collects personal details for one party of a finance application and hands them back to the
 * calling screen as a serialized FmFinanceBuyerOrSeller in the activity result. The party is
 * either an applicant with an optional spouse (Add_buyer, Add_seller, Add_DI_YA_DAI_KUAN) or a
 * single guarantor (Add_guarantor). show opens an empty form and Edit opens a prefilled one.
 * initView reads the extras, picks titles and visible sections by Type and financeType, and in
 * edit mode copies the record into the fields. Sex and marriage status are picked from popup lists
 * built by showDialog, and marriage key 1 reveals the spouse section. submit validates per Type,
 * sets IschangeBSG when an edited field differs from the stored record, writes the fields into the
 * record and finishes with Type as the result code.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.broker.bean.FmFinanceBuyerOrSeller;
import com.dalbevex.broker.bean.FmFinanceDict;
import com.dalbevex.broker.util.StringUtils;
import com.dalbevex.ui.dialog.SyDialogHelper;
import com.qualenia.broker.R;

import java.util.List;

/**
 * The result code is always Type while the request code is always 0, so the caller tells the party
 * kinds apart by result code.
 */
public class TianXieZiLiaoActivity extends BaseBackActivity implements OnClickListener {
	/**
	 * Values of the "Type" extra; the same value comes back as the result code from both submit
	 * and delete.
	 */
	public static final int Add_buyer = 1;
	public static final int Add_seller = 2;
	public static final int Add_guarantor = 3;
	public static final int Add_DI_YA_DAI_KUAN = 5;
	/**
	 * Read from the "Type" extra, defaulting to 1 (Add_buyer) when the extra is absent.
	 */
	private int Type;
	/**
	 * True only when launched through Edit; it drives the delete button, the prefill in initView
	 * and the change comparisons in submit.
	 */
	private boolean IsEdit;
	/**
	 * Starts at the first entry of the sex dictionary, so a sex is set even if the user never
	 * opens the picker; in edit mode it is replaced by the lookup for the stored key.
	 */
	private SyDictVm mXingBie = FmFinanceDict.sex.get(0);
	/**
	 * Null until the user picks a status or one is loaded from the record; submit rejects the
	 * Add_buyer, Add_seller and Add_DI_YA_DAI_KUAN types while it is null.
	 */
	private SyDictVm mhunyin;
	/**
	 * Only ever set to true, never back to false, and it is returned under the "IschangeBSG"
	 * extra.
	 */
	private boolean IschangeBSG = false;

	/**
	 * Opens the form for a new entry. No record extra is put, so getSerializableExtra in initView
	 * yields null and submit creates the record.
	 */
	public static void show(Activity activity, int type,int financeType) {
		Intent intent = new Intent(activity, TianXieZiLiaoActivity.class);
		intent.putExtra("Type", type);
		intent.putExtra("financeType", financeType);
		activity.startActivityForResult(intent, 0);
	}

	/**
	 * The record goes into the intent as a Serializable extra, so this activity edits a copy.
	 * "position" is not read here, but it stays in getIntent(), which is reused as the result
	 * intent, so the caller gets it back.
	 */
	public static void Edit(Activity activity, int type, int postion, FmFinanceBuyerOrSeller buyerOrSeller,int financeType) {
		Intent intent = new Intent(activity, TianXieZiLiaoActivity.class);
		intent.putExtra("Type", type);
		intent.putExtra("Edit", true);
		intent.putExtra("position", postion);
		intent.putExtra("financeType", financeType);
		intent.putExtra("FmFinanceBuyerOrSeller", buyerOrSeller);
		activity.startActivityForResult(intent, 0);
	}

	private ScrollView mSvContent;
	/**
	 * Vertical scroll offset saved in onPause and restored in onResume.
	 */
	private int mScrollY;
	protected boolean mDuiJieRenItemSelected;
	protected String mStrDuiJieRen;

	@Override
	protected void onPause() {
		super.onPause();
		// Saved here because this is the last callback before the activity may be hidden.
		mScrollY = mSvContent.getScrollY();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Offset 0 means the view was at the top or never scrolled, so there is nothing to
		// restore.
		if (mScrollY > 0) {
			mSvContent.smoothScrollTo(0, mScrollY);
		}
	}

	/**
	 * Acts only in edit mode. It returns the launching intent, which still holds the record and
	 * position, plus Delete=true, and leaves the removal to the caller.
	 */
	@Override
	protected void onRightButtonClick() {
		if (IsEdit) {
			Intent intent = getIntent();
			intent.putExtra("Delete", true);
			setResult(Type, intent);
			this.finish();
		}
	}
	/**
	 * Read from the "financeType" extra with default 0; this class only compares it against 0, 12,
	 * 13 and 20.
	 */
	private int financeType;
	@Override
	protected void initView() {
		mSvContent = (ScrollView) findViewById(R.id.scrollView1);
		Intent intent = getIntent();
		Type = intent.getIntExtra("Type", 1);
		IsEdit = intent.getBooleanExtra("Edit", false);
		financeType =  intent.getIntExtra("financeType",0);
		if (IsEdit) {
			((TextView) mBtnRight).setText("删除");
		}
		// Replaces the field's initial empty record; it is null when launched through show.
		buyerOrSeller = (FmFinanceBuyerOrSeller) intent.getSerializableExtra("FmFinanceBuyerOrSeller");
		ll_hunyin = (LinearLayout) findViewById(R.id.ll_hunyin);
		tv_RelateBorrower = (TextView) findViewById(R.id.tv_RelateBorrower);
		tv_RelateBorrower2 = (TextView) findViewById(R.id.tv_RelateBorrower2);
		tv_hunyin = (TextView) findViewById(R.id.tv_hunyin);
		tv_IsApplicant = (TextView) findViewById(R.id.tv_IsApplicant);
		tv_CustomerInfo = (TextView) findViewById(R.id.tv_CustomerInfo);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
	

		edt_applicant = (EditText) findViewById(R.id.edt_applicant);
		edt_customerID = (EditText) findViewById(R.id.edt_customerID);
		edt_phone = (EditText) findViewById(R.id.edt_phone);
		edt_customerCompany = (EditText) findViewById(R.id.edt_customerCompany);
		edt_CustomerShouru = (EditText) findViewById(R.id.edt_CustomerShouru);
		spouse_name = (EditText) findViewById(R.id.spouse_name);
		edt_spouseID = (EditText) findViewById(R.id.edt_spouseID);
		edt_spousephone = (EditText) findViewById(R.id.edt_spousephone);
		edt_spouseCompany = (EditText) findViewById(R.id.edt_spouseCompany);
		edt_spouseShouru = (EditText) findViewById(R.id.edt_spouseShouru);
		edt_customerJob = (EditText) findViewById(R.id.edt_customerJob);
		edt_spouseJob = (EditText) findViewById(R.id.edt_spouseJob);
		edt_RelateBorrower = (EditText) findViewById(R.id.edt_RelateBorrower);
		edt_RelateBorrower2 = (EditText) findViewById(R.id.edt_RelateBorrower2);
		
		edt_address = (EditText) findViewById(R.id.edt_address);
		edt_spouseaddress = (EditText) findViewById(R.id.edt_spouseaddress);
		chk_IsApplicant = (CheckBox) findViewById(R.id.chk_IsApplicant);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		// The checkbox listener keeps the relationship rows in sync with the checkbox.
		chk_IsApplicant.setOnCheckedChangeListener(listener);
		ll_hunyin.setOnClickListener(this);
		tv_sex.setOnClickListener(this);
		btn_submit.setOnClickListener(this);

		// Each Type branch is a separate if, but Type holds one value, so at most one branch runs.
		// The title is set for a new entry first and overwritten when editing.
		if (Type == Add_buyer) {// 添加买方
			mTvTitle.setText(R.string.add_buyer);

			tv_CustomerInfo.setText("买方个人信息");
			if (IsEdit)
				mTvTitle.setText("编辑买方");
			findViewById(R.id.ll_address).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_spouseaddress).setVisibility(View.VISIBLE);

		}

		if (Type == Add_seller) {// 添加卖方
			mTvTitle.setText(R.string.add_seller);

			tv_CustomerInfo.setText("卖方个人信息");
			if (IsEdit)
				mTvTitle.setText("编辑卖方");
			findViewById(R.id.ll_address).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_spouseaddress).setVisibility(View.VISIBLE);

		}

		// The guarantor form hides the applicant checkbox and the marriage row, so the spouse
		// section cannot be revealed and marriage status is never asked for.
		if (Type == Add_guarantor) {// 添加担保人
			findViewById(R.id.ll_IsApplicant).setVisibility(View.GONE);
			ll_hunyin.setVisibility(View.GONE);
			// finance type 20 uses counter-guarantor wording
			if (financeType == 20) {
				tv_CustomerInfo.setText("反担保人信息");
				mTvTitle.setText("新增反担保人");
				if (IsEdit)
					mTvTitle.setText("编辑反担保人");
			}else {
				tv_CustomerInfo.setText("担保人信息");
				mTvTitle.setText(R.string.XinZengDanBaoRen);
				if (IsEdit)
					mTvTitle.setText("编辑担保人");
			}
		}

		// This type sets the marriage row visible explicitly and shows both address rows, like
		// buyer and seller.
		if (Type == Add_DI_YA_DAI_KUAN) {// 添加抵押贷款
			mTvTitle.setText("申请人个人信息");
			ll_hunyin.setVisibility(View.VISIBLE);

			tv_CustomerInfo.setText("申请人个人信息");

			if (IsEdit)
				mTvTitle.setText("编辑客户个人信息");
			findViewById(R.id.ll_address).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_spouseaddress).setVisibility(View.VISIBLE);
		}


		// A guarantor is loaded from the bean's plain Name/Card/Phone fields, and every other type
		// from its Applicant* and Mate* fields. Only non-empty values are written into the views.
		if (IsEdit) {
			if (Type == Add_guarantor) {
				if (!StringUtils.isEmpty(buyerOrSeller.getName())) {
					edt_applicant.setText(buyerOrSeller.getName());
				}
				if (!StringUtils.isEmpty(buyerOrSeller.getCard())) {
					edt_customerID.setText(buyerOrSeller.getCard());
				}
				if (!StringUtils.isEmpty(buyerOrSeller.getPhone())) {
					edt_phone.setText(buyerOrSeller.getPhone());
				}
				if (!StringUtils.isEmpty(buyerOrSeller.getWorkdr())) {
					edt_customerCompany.setText(buyerOrSeller.getWorkdr());
				}
				if (!StringUtils.isEmpty(buyerOrSeller.getRevenue())) {
					edt_CustomerShouru.setText(buyerOrSeller.getRevenue());
				}
				if (!StringUtils.isEmpty(buyerOrSeller.getJobPosition())) {
					edt_customerJob.setText(buyerOrSeller.getJobPosition());
				}
				if(buyerOrSeller.getSex() != null){
					// A sex is looked up only when the record holds one; otherwise the default
					// first entry stays.
					mXingBie = SyDictVm.findDict(FmFinanceDict.sex, buyerOrSeller.getSex());
				}
				
				if (mXingBie != null) {
					tv_sex.setText(mXingBie.getValue());
				}
			} else {
				if (!StringUtils.isEmpty(buyerOrSeller.getApplicantName())) {
					edt_applicant.setText(buyerOrSeller.getApplicantName());
				}
				if (!StringUtils.isEmpty(buyerOrSeller.getApplicantCard())) {
					edt_customerID.setText(buyerOrSeller.getApplicantCard());
				}
				if (!StringUtils.isEmpty(buyerOrSeller.getApplicantPhone())) {
					edt_phone.setText(buyerOrSeller.getApplicantPhone());
				}
				if (!StringUtils.isEmpty(buyerOrSeller.getApplicantWorkdr())) {
					edt_customerCompany.setText(buyerOrSeller.getApplicantWorkdr());
				}
				if (!StringUtils.isEmpty(buyerOrSeller.getApplicantRevenue())) {
					edt_CustomerShouru.setText(buyerOrSeller.getApplicantRevenue());
				}
				if (!StringUtils.isEmpty(buyerOrSeller.getApplicantJobPosition())) {
					edt_customerJob.setText(buyerOrSeller.getApplicantJobPosition());
				}
				if (!StringUtils.isEmpty(buyerOrSeller.getRelationshipPrincipalBorrower())) {
					edt_RelateBorrower.setText(buyerOrSeller.getRelationshipPrincipalBorrower());
				}
				if (!StringUtils.isEmpty(buyerOrSeller.getMateName())) {
					spouse_name.setText(buyerOrSeller.getMateName());
				}
				if (!StringUtils.isEmpty(buyerOrSeller.getMateCard())) {
					edt_spouseID.setText(buyerOrSeller.getMateCard());
				}
				if (!StringUtils.isEmpty(buyerOrSeller.getMatePhone())) {
					edt_spousephone.setText(buyerOrSeller.getMatePhone());
				}
				if (!StringUtils.isEmpty(buyerOrSeller.getMateWorkdr())) {
					edt_spouseCompany.setText(buyerOrSeller.getMateWorkdr());
				}
				if (!StringUtils.isEmpty(buyerOrSeller.getMateRevenue())) {
					edt_spouseShouru.setText(buyerOrSeller.getMateRevenue());
				}
				if (!StringUtils.isEmpty(buyerOrSeller.getMateJobPosition())) {
					edt_spouseJob.setText(buyerOrSeller.getMateJobPosition());
				}
				if (!StringUtils.isEmpty(buyerOrSeller.getMateRelationshipPrincipalBorrower())) {
					edt_RelateBorrower2.setText(buyerOrSeller.getMateRelationshipPrincipalBorrower());
				}
				if (!StringUtils.isEmpty(buyerOrSeller.getApplicantAddress())) {
					edt_address.setText(buyerOrSeller.getApplicantAddress());
				}
				if (!StringUtils.isEmpty(buyerOrSeller.getMateAddress())) {
					edt_spouseaddress.setText(buyerOrSeller.getMateAddress());
				}
				// The stored marriage key is mapped back to its dictionary entry so the label and
				// spouse section can be restored.
				if(buyerOrSeller.getMarriageType() != null){
					mhunyin = SyDictVm.findDict(FmFinanceDict.MarriageType,
							buyerOrSeller.getMarriageType());
				}
				

				if (buyerOrSeller.getApplicantSex() != null) {
					mXingBie = SyDictVm.findDict(FmFinanceDict.sex, buyerOrSeller.getApplicantSex());
				}
			
				// updatehunyin dereferences mhunyin, hence the null check; it also shows the
				// spouse section when the key is 1.
				if (mhunyin != null) {
					updatehunyin();
				}
			
				if (mXingBie != null) {
					tv_sex.setText(mXingBie.getValue());
				}
				// Stored value 0 means checked. submit writes the same convention back through
				// setApplicantFlag (checked gives 0, unchecked gives 1).
				chk_IsApplicant.setChecked(buyerOrSeller.getIsApplicant() == 0 ? true : false);
				// Called directly because setChecked fires the listener only when the state
				// actually changes; an already-unchecked box set to false would leave the rows
				// unsynced.
				updateReLate();
			}
		}
		
		// finance types that use the main-applicant wording
		if (financeType == 0
				|| financeType == 12
				|| financeType == 13) {
			tv_IsApplicant.setText("是否主申请人");
			tv_RelateBorrower2.setText("与主申请人关系");
			tv_RelateBorrower.setText("与主申请人关系");
		}
	}
	/**
	 * The relationship rows for applicant and spouse, and their two dividers, show only while the
	 * checkbox is unchecked.
	 */
	private void updateReLate(){
		if (chk_IsApplicant.isChecked() == false) {
			findViewById(R.id.ll_RelateBorrower).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_RelateBorrower2).setVisibility(View.VISIBLE);
			findViewById(R.id.div1).setVisibility(View.VISIBLE);
			findViewById(R.id.div2).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.ll_RelateBorrower).setVisibility(View.GONE);
			findViewById(R.id.ll_RelateBorrower2).setVisibility(View.GONE);
			findViewById(R.id.div1).setVisibility(View.GONE);
			findViewById(R.id.div2).setVisibility(View.GONE);
		}
	}
	/**
	 * Shared listener that re-runs updateReLate on every checkbox toggle.
	 */
	private OnCheckedChangeListener listener = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			updateReLate();
		}
	};

	private EditText edt_applicant;
	private EditText edt_customerID;
	private EditText edt_phone;
	private EditText edt_customerCompany;
	private EditText edt_CustomerShouru;
	private EditText spouse_name;
	private EditText edt_spouseID;

	private EditText edt_spouseShouru;
	private EditText edt_spouseCompany;

	private EditText edt_spousephone;
	private EditText edt_RelateBorrower;
	private EditText edt_RelateBorrower2;
	private EditText edt_customerJob;
	private EditText edt_spouseJob;
	private TextView tv_sex;
	private TextView tv_CustomerInfo;
	private TextView tv_IsApplicant;
	private TextView tv_RelateBorrower2;
	private TextView tv_RelateBorrower;
	private TextView tv_hunyin;
	private EditText edt_address;
	private EditText edt_spouseaddress;
	private LinearLayout ll_hunyin;
	private CheckBox chk_IsApplicant;

	private Button btn_submit;
	/**
	 * The record that is prefilled from, compared against and returned. initView overwrites this
	 * initial instance with the extra, which may be null.
	 */
	FmFinanceBuyerOrSeller buyerOrSeller = new FmFinanceBuyerOrSeller();

	/**
	 * Dispatches by view identity among the three views registered in initView.
	 */
	@Override
	public void onClick(View v) {
		if (v == tv_sex) {

			ShowSelectSex();
		} else if (v == ll_hunyin) {
			ShowSelectHunyin();
		} else if (v == btn_submit) {
			submit();
		}

	}

	/**
	 * All field texts are read up front whatever the Type. Any failed check shows an alert and
	 * returns without finishing, leaving the form open with its input.
	 */
	private void submit() {

		// Needed for new entries, where initView set the record to null from the missing extra.
		if(buyerOrSeller == null){
			buyerOrSeller = new FmFinanceBuyerOrSeller();
		}
		String applicantName = edt_applicant.getText().toString();
		String applicantCard = edt_customerID.getText().toString();
		String applicantPhone = edt_phone.getText().toString();
		String applicantWorkdr = edt_customerCompany.getText().toString();
		String applicantRevenue = edt_CustomerShouru.getText().toString();
		String applicantJob = edt_customerJob.getText().toString();

		String mateName = spouse_name.getText().toString();
		String mateCard = edt_spouseID.getText().toString();
		String matePhone = edt_spousephone.getText().toString();
		String mateWorkdr = edt_spouseCompany.getText().toString();
		String mateRevenue = edt_spouseShouru.getText().toString();
		String mateJob = edt_spouseJob.getText().toString();
		String relateBorrower = edt_RelateBorrower.getText().toString();

		String relateBorrower2 = edt_RelateBorrower2.getText().toString();
		String mateAddress = edt_spouseaddress.getText().toString();
		String applicantAddress = edt_address.getText().toString();
		// Add_buyer and Add_DI_YA_DAI_KUAN share this path. Marriage status is checked first, then
		// name and phone, with a message that differs per type.
		if (Type == Add_buyer || Type == Add_DI_YA_DAI_KUAN) {
			if (mhunyin == null) {
				SyDialogHelper.showAlertDlg(this, "请选择婚姻状况");
				return;
			}
			if (Type == Add_buyer) {
				if (StringUtils.isEmpty(applicantName)) {
					SyDialogHelper.showAlertDlg(this, "请输入买方姓名");
					return;
				}
				// The phone must pass StringUtils.istruePhoneNum; an empty phone fails unless that
				// helper accepts it.
				if (!StringUtils.istruePhoneNum(null, applicantPhone)) {
					SyDialogHelper.showAlertDlg(this, "请输入买方的正确电话号码");
					return;
				}
			}
			if (Type == Add_DI_YA_DAI_KUAN) {
				if (StringUtils.isEmpty(applicantName)) {
					SyDialogHelper.showAlertDlg(this, "请输入客户姓名");
					return;
				}
				if (!StringUtils.istruePhoneNum(null, applicantPhone)) {
					SyDialogHelper.showAlertDlg(this, "请输入客户的正确电话号码");
					return;
				}
			}

			if(IsEdit){
				if(mhunyin!=null){
					// A record with no stored marriage type counts as changed once a status is
					// picked in the dialog.
					if(buyerOrSeller.getMarriageType() == null
							|| mhunyin.getKey() != buyerOrSeller.getMarriageType().intValue()){
						IschangeBSG = true;
					}
				}
				}
			// Key 1 is the status that shows the spouse section. Only then are the spouse fields
			// validated, compared and stored; for other statuses the record's Mate* values are
			// left as they were.
			if (mhunyin != null && mhunyin.getKey() == 1) {
				if (StringUtils.isEmpty(mateName)) {
					SyDialogHelper.showAlertDlg(this, "请输入配偶姓名");
					return;
				}
				if (!StringUtils.istruePhoneNum(null, matePhone)) {
					SyDialogHelper.showAlertDlg(this, "请输入配偶的正确电话号码");
					return;
				}
				// Each comparison counts empty input and empty stored value as equal. Input ""
				// against stored null is no change, "" against "abc" is a change, and "abc"
				// against null is a change because equals(null) is false. The comparisons must run
				// before the setters below, which overwrite the stored values.
				if (IsEdit) {
					if (StringUtils.isEmpty(mateCard)) {
						if (!StringUtils.isEmpty(buyerOrSeller.getMateCard()))
							IschangeBSG = true;
					} else {
						if (!mateCard.equals(buyerOrSeller.getMateCard()))
							IschangeBSG = true;
					}

					if (StringUtils.isEmpty(mateName)) {
						if (!StringUtils.isEmpty(buyerOrSeller.getMateName()))
							IschangeBSG = true;
					} else {
						if (!mateName.equals(buyerOrSeller.getMateName()))
							IschangeBSG = true;
					}

					if (StringUtils.isEmpty(matePhone)) {
						if (!StringUtils.isEmpty(buyerOrSeller.getMatePhone()))
							IschangeBSG = true;
					} else {
						if (!matePhone.equals(buyerOrSeller.getMatePhone()))
							IschangeBSG = true;
					}

					if (StringUtils.isEmpty(mateRevenue)) {
						if (!StringUtils.isEmpty(buyerOrSeller.getMateRevenue()))
							IschangeBSG = true;
					} else {
						if (!mateRevenue.equals(buyerOrSeller.getMateRevenue()))
							IschangeBSG = true;
					}

					if (StringUtils.isEmpty(mateWorkdr)) {
						if (!StringUtils.isEmpty(buyerOrSeller.getMateWorkdr()))
							IschangeBSG = true;
					} else {
						if (!mateWorkdr.equals(buyerOrSeller.getMateWorkdr()))
							IschangeBSG = true;
					}

					if (StringUtils.isEmpty(mateJob)) {
						if (!StringUtils.isEmpty(buyerOrSeller.getMateJobPosition()))
							IschangeBSG = true;
					} else {
						if (!mateJob.equals(buyerOrSeller.getMateJobPosition()))
							IschangeBSG = true;
					}

				}

				buyerOrSeller.setMateCard(mateCard);
				buyerOrSeller.setMateName(mateName);
				buyerOrSeller.setMatePhone(matePhone);
				buyerOrSeller.setMateRevenue(mateRevenue);
				// The spouse's sex is derived from the applicant's key: key 0 gives 1 and key 1
				// gives 0.
				buyerOrSeller.setMateSex(1 - mXingBie.getKey());
				buyerOrSeller.setMateWorkdr(mateWorkdr);
				buyerOrSeller.setMateJobPosition(mateJob);
				buyerOrSeller.setMateRelationshipPrincipalBorrower(relateBorrower2);
				buyerOrSeller.setMateAddress(mateAddress);
			}
			// The applicant fields are compared before the setters further down replace the stored
			// values.
			if (IsEdit) {

				if (StringUtils.isEmpty(applicantCard)) {
					if (!StringUtils.isEmpty(buyerOrSeller.getApplicantCard()))
						IschangeBSG = true;
				} else {
					if (!applicantCard.equals(buyerOrSeller.getApplicantCard()))
						IschangeBSG = true;
				}

				if (StringUtils.isEmpty(applicantName)) {
					if (!StringUtils.isEmpty(buyerOrSeller.getApplicantName()))
						IschangeBSG = true;
				} else {
					if (!applicantName.equals(buyerOrSeller.getApplicantName()))
						IschangeBSG = true;
				}

				if (StringUtils.isEmpty(applicantPhone)) {
					if (!StringUtils.isEmpty(buyerOrSeller.getApplicantPhone()))
						IschangeBSG = true;
				} else {
					if (!applicantPhone.equals(buyerOrSeller.getApplicantPhone()))
						IschangeBSG = true;
				}

				if (StringUtils.isEmpty(applicantRevenue)) {
					if (!StringUtils.isEmpty(buyerOrSeller.getApplicantRevenue()))
						IschangeBSG = true;
				} else {
					if (!applicantRevenue.equals(buyerOrSeller
							.getApplicantRevenue()))
						IschangeBSG = true;
				}

				if (StringUtils.isEmpty(applicantWorkdr)) {
					if (!StringUtils.isEmpty(buyerOrSeller.getApplicantWorkdr()))
						IschangeBSG = true;
				} else {
					if (!applicantWorkdr.equals(buyerOrSeller
							.getApplicantWorkdr()))
						IschangeBSG = true;
				}

				if (StringUtils.isEmpty(applicantJob)) {
					if (!StringUtils.isEmpty(buyerOrSeller
							.getApplicantJobPosition()))
						IschangeBSG = true;
				} else {
					if (!applicantJob.equals(buyerOrSeller
							.getApplicantJobPosition()))
						IschangeBSG = true;
				}
				// A sex change is counted only when both the current choice and the stored sex
				// exist.
				if(mXingBie!=null){
					if(buyerOrSeller.getApplicantSex() != null){
						if (buyerOrSeller.getApplicantSex().intValue() != mXingBie.getKey()) {
							IschangeBSG = true;
						}
					}
				}
			

			}

			buyerOrSeller.setApplicantCard(applicantCard);
			// Checked writes 0 and unchecked writes 1, matching the read in initView.
			buyerOrSeller.setApplicantFlag(chk_IsApplicant.isChecked() ? 0 : 1);
			buyerOrSeller.setApplicantName(applicantName);
			buyerOrSeller.setApplicantPhone(applicantPhone);
			buyerOrSeller.setApplicantRevenue(applicantRevenue);
			buyerOrSeller.setApplicantWorkdr(applicantWorkdr);
			buyerOrSeller.setApplicantJobPosition(applicantJob);
			buyerOrSeller.setRelationshipPrincipalBorrower(relateBorrower);
			buyerOrSeller.setApplicantAddress(applicantAddress);

			// Sex and marriage are written only when set, so a null selection leaves the stored
			// values unchanged.
			if(mXingBie != null){
				buyerOrSeller.setApplicantSex(mXingBie.getKey());
			}
			if(mhunyin != null){
				buyerOrSeller.setMarriageType(mhunyin.getKey());	
			}

		}

		// This repeats the buyer path for sellers. Unlike that path, it uses mXingBie without null
		// checks.
		if (Type == Add_seller) {
			// Same checks as the buyer path, with seller messages.
			if (mhunyin == null) {
				SyDialogHelper.showAlertDlg(this, "请选择婚姻状况");
				return;
			}
			if (StringUtils.isEmpty(applicantName)) {
				SyDialogHelper.showAlertDlg(this, "请输入卖方姓名");
				return;
			}

			if (!StringUtils.istruePhoneNum(null, applicantPhone)) {
				SyDialogHelper.showAlertDlg(this, "请输入卖方的正确电话号码");
				return;
			}
			// mhunyin is known to be non-null here, because the check above returned otherwise.
			if (mhunyin.getKey() == 1) {
				if (StringUtils.isEmpty(mateName)) {
					SyDialogHelper.showAlertDlg(this, "请输入配偶姓名");
					return;
				}

				if (!StringUtils.istruePhoneNum(null, matePhone)) {
					SyDialogHelper.showAlertDlg(this, "请输入配偶的正确电话号码");
					return;
				}
				if (IsEdit) {
					if (StringUtils.isEmpty(mateCard)) {
						if (!StringUtils.isEmpty(buyerOrSeller.getMateCard()))
							IschangeBSG = true;
					} else {
						if (!mateCard.equals(buyerOrSeller.getMateCard()))
							IschangeBSG = true;
					}

					if (StringUtils.isEmpty(mateName)) {
						if (!StringUtils.isEmpty(buyerOrSeller.getMateName()))
							IschangeBSG = true;
					} else {
						if (!mateName.equals(buyerOrSeller.getMateName()))
							IschangeBSG = true;
					}

					if (StringUtils.isEmpty(matePhone)) {
						if (!StringUtils.isEmpty(buyerOrSeller.getMatePhone()))
							IschangeBSG = true;
					} else {
						if (!matePhone.equals(buyerOrSeller.getMatePhone()))
							IschangeBSG = true;
					}

					if (StringUtils.isEmpty(mateRevenue)) {
						if (!StringUtils.isEmpty(buyerOrSeller.getMateRevenue()))
							IschangeBSG = true;
					} else {
						if (!mateRevenue.equals(buyerOrSeller.getMateRevenue()))
							IschangeBSG = true;
					}

					if (StringUtils.isEmpty(mateWorkdr)) {
						if (!StringUtils.isEmpty(buyerOrSeller.getMateWorkdr()))
							IschangeBSG = true;
					} else {
						if (!mateWorkdr.equals(buyerOrSeller.getMateWorkdr()))
							IschangeBSG = true;
					}

					if (StringUtils.isEmpty(mateJob)) {
						if (!StringUtils.isEmpty(buyerOrSeller.getMateJobPosition()))
							IschangeBSG = true;
					} else {
						if (!mateJob.equals(buyerOrSeller.getMateJobPosition()))
							IschangeBSG = true;
					}

				}

				buyerOrSeller.setMateCard(mateCard);
				buyerOrSeller.setMateName(mateName);
				buyerOrSeller.setMatePhone(matePhone);
				buyerOrSeller.setMateRevenue(mateRevenue);
				buyerOrSeller.setMateSex(1 - mXingBie.getKey());
				buyerOrSeller.setMateWorkdr(mateWorkdr);
				buyerOrSeller.setMateJobPosition(mateJob);
				buyerOrSeller.setMateRelationshipPrincipalBorrower(relateBorrower2);
				buyerOrSeller.setMateAddress(mateAddress);
			}

			// Compared before the applicant setters below, for the same reason as in the buyer
			// path.
			if (IsEdit) {
				if (StringUtils.isEmpty(applicantCard)) {
					if (!StringUtils.isEmpty(buyerOrSeller.getApplicantCard()))
						IschangeBSG = true;
				} else {
					if (!applicantCard.equals(buyerOrSeller.getApplicantCard()))
						IschangeBSG = true;
				}

				if (StringUtils.isEmpty(applicantName)) {
					if (!StringUtils.isEmpty(buyerOrSeller.getApplicantName()))
						IschangeBSG = true;
				} else {
					if (!applicantName.equals(buyerOrSeller.getApplicantName()))
						IschangeBSG = true;
				}

				if (StringUtils.isEmpty(applicantPhone)) {
					if (!StringUtils.isEmpty(buyerOrSeller.getApplicantPhone()))
						IschangeBSG = true;
				} else {
					if (!applicantPhone.equals(buyerOrSeller.getApplicantPhone()))
						IschangeBSG = true;
				}

				if (StringUtils.isEmpty(applicantRevenue)) {
					if (!StringUtils.isEmpty(buyerOrSeller.getApplicantRevenue()))
						IschangeBSG = true;
				} else {
					if (!applicantRevenue.equals(buyerOrSeller
							.getApplicantRevenue()))
						IschangeBSG = true;
				}

				if (StringUtils.isEmpty(applicantWorkdr)) {
					if (!StringUtils.isEmpty(buyerOrSeller.getApplicantWorkdr()))
						IschangeBSG = true;
				} else {
					if (!applicantWorkdr.equals(buyerOrSeller
							.getApplicantWorkdr()))
						IschangeBSG = true;
				}

				if (StringUtils.isEmpty(applicantJob)) {
					if (!StringUtils.isEmpty(buyerOrSeller
							.getApplicantJobPosition()))
						IschangeBSG = true;
				} else {
					if (!applicantJob.equals(buyerOrSeller
							.getApplicantJobPosition()))
						IschangeBSG = true;
				}

				if (buyerOrSeller.getApplicantSex() != null
						&& buyerOrSeller.getApplicantSex().intValue() != mXingBie.getKey()) {
					IschangeBSG = true;
				}

			}

			buyerOrSeller.setApplicantCard(applicantCard);
			buyerOrSeller.setApplicantFlag(chk_IsApplicant.isChecked() ? 0 : 1);
			buyerOrSeller.setApplicantName(applicantName);
			buyerOrSeller.setApplicantPhone(applicantPhone);
			buyerOrSeller.setApplicantRevenue(applicantRevenue);
			buyerOrSeller.setApplicantSex(mXingBie.getKey());
			buyerOrSeller.setApplicantWorkdr(applicantWorkdr);
			buyerOrSeller.setApplicantJobPosition(applicantJob);
			buyerOrSeller.setRelationshipPrincipalBorrower(relateBorrower);
			// Safe to dereference because of the early return at the top of this branch.
			buyerOrSeller.setMarriageType(mhunyin.getKey());
			buyerOrSeller.setApplicantAddress(applicantAddress);
		}

		// The guarantor path has no marriage check and writes only the plain fields; the
		// Applicant* and Mate* fields are left untouched.
		if (Type == Add_guarantor) {
			if (StringUtils.isEmpty(applicantName)) {
				// financeType 20 switches the messages to the counter-guarantor wording.
				if(financeType == 20)
					SyDialogHelper.showAlertDlg(this, "请输入反担保人姓名");
				else
					SyDialogHelper.showAlertDlg(this, "请输入担保人姓名");
				return;
			}

			if (!StringUtils.istruePhoneNum(null, applicantPhone)) {
				if(financeType == 20)
					SyDialogHelper.showAlertDlg(this, "请输入反担保人的正确电话号码");
				else
					SyDialogHelper.showAlertDlg(this, "请输入担保人的正确电话号码");
				return;
			}
			// The comparisons are the same as for the applicant, but against the plain
			// Card/Name/Phone fields read in initView.
			if (IsEdit) {

				if (StringUtils.isEmpty(applicantCard)) {
					if (!StringUtils.isEmpty(buyerOrSeller.getCard()))
						IschangeBSG = true;
				} else {
					if (!applicantCard.equals(buyerOrSeller.getCard()))
						IschangeBSG = true;
				}

				if (StringUtils.isEmpty(applicantName)) {
					if (!StringUtils.isEmpty(buyerOrSeller.getName()))
						IschangeBSG = true;
				} else {
					if (!applicantName.equals(buyerOrSeller.getName()))
						IschangeBSG = true;
				}

				if (StringUtils.isEmpty(applicantPhone)) {
					if (!StringUtils.isEmpty(buyerOrSeller.getPhone()))
						IschangeBSG = true;
				} else {
					if (!applicantPhone.equals(buyerOrSeller.getPhone()))
						IschangeBSG = true;
				}

				if (StringUtils.isEmpty(applicantRevenue)) {
					if (!StringUtils.isEmpty(buyerOrSeller.getRevenue()))
						IschangeBSG = true;
				} else {
					if (!applicantRevenue.equals(buyerOrSeller.getRevenue()))
						IschangeBSG = true;
				}

				if (StringUtils.isEmpty(applicantWorkdr)) {
					if (!StringUtils.isEmpty(buyerOrSeller.getWorkdr()))
						IschangeBSG = true;
				} else {
					if (!applicantWorkdr.equals(buyerOrSeller.getWorkdr()))
						IschangeBSG = true;
				}

				if (StringUtils.isEmpty(applicantJob)) {
					if (!StringUtils.isEmpty(buyerOrSeller.getJobPosition()))
						IschangeBSG = true;
				} else {
					if (!applicantJob.equals(buyerOrSeller.getJobPosition()))
						IschangeBSG = true;
				}

				// A null stored sex is not counted as a change.
				if (buyerOrSeller.getSex() != null
						&& buyerOrSeller.getSex().intValue() != mXingBie.getKey()) {
					IschangeBSG = true;
				}
			}

			buyerOrSeller.setCard(applicantCard);
			buyerOrSeller.setName(applicantName);
			buyerOrSeller.setPhone(applicantPhone);
			buyerOrSeller.setRevenue(applicantRevenue);
			// Stores the key of the current selection, which is the initial default if the user
			// never picked one.
			buyerOrSeller.setSex(mXingBie.getKey());
			buyerOrSeller.setWorkdr(applicantWorkdr);
			buyerOrSeller.setJobPosition(applicantJob);
		}
		
		// Reuses the launching intent, so extras such as "position", "Type" and "Edit" travel back
		// with the updated record and the change flag.
		Intent intent = getIntent();
		intent.putExtra("FmFinanceBuyerOrSeller", buyerOrSeller);
		intent.putExtra("IschangeBSG", IschangeBSG);
		setResult(Type, intent);
		this.finish();

	}

	/**
	 * The clicked row's tag is the SyDictVm that showDialog attached, so the selection needs no
	 * index lookup.
	 */
	private void ShowSelectHunyin() {
		showDialog("婚姻状况", FmFinanceDict.MarriageType, mhunyin,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						mhunyin = (SyDictVm) v.getTag();
						updatehunyin();
						dismissDialog();
					}
				});
	}

	/**
	 * mhunyin must be non-null. Key 1 shows the spouse block and any other key hides it, then the
	 * label shows the entry's value.
	 */
	private void updatehunyin() {
		if (mhunyin.getKey() == 1) {

			findViewById(R.id.ll_spouse).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.ll_spouse).setVisibility(View.GONE);
		}
		tv_hunyin.setText(mhunyin.getValue());
	}

	/**
	 * The picker highlights the current mXingBie, and the choice only updates the label; it is
	 * written to the record in submit.
	 */
	private void ShowSelectSex() {
		showDialog("性别", FmFinanceDict.sex, mXingBie, new OnClickListener() {

			@Override
			public void onClick(View v) {
				mXingBie = (SyDictVm) v.getTag();
				tv_sex.setText(mXingBie.getValue());
				dismissDialog();
			}
		});

	}

	/**
	 * The popup currently tracked; it is null when none is showing.
	 */
	private PopupWindow mPopupWindow = null;

	/**
	 * The reference is cleared after dismiss so a later check does not see a closed popup.
	 */
	private void dismissDialog() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	/**
	 * Builds one clickable TextView per dictionary entry inside the base_dialog layout and shows
	 * it as a full-screen focusable popup. A null or empty list returns before anything is
	 * inflated or shown.
	 */
	private void showDialog(String title, List<SyDictVm> values, SyDictVm value,
			OnClickListener listener) {

		if (values == null || values.size() == 0) {
			return;
		}

		View contentView = getLayoutInflater().inflate(R.layout.base_dialog, null);

		TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_dialog_title);
		LinearLayout llBody = (LinearLayout) contentView.findViewById(R.id.ll_dialog_body_holder);
		// Tapping the blank area of the layout closes the popup without changing the selection.
		contentView.findViewById(R.id.v_blank).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialog();

			}
		});
		tvTitle.setText(title);

		// 12 dp converted to pixels, used as padding on all four sides of each row.
		int padding = LocalDisplay.dp2px(12);

		for (int i = 0; i < values.size(); i++) {
			SyDictVm item = values.get(i);
			TextView tvItem = new TextView(this);
			// The entry is stored as the tag so the caller's listener can read it back from the
			// clicked view.
			tvItem.setTag(item);
			tvItem.setOnClickListener(listener);
			tvItem.setText(item.getValue());
			// The last row gets a different background from the bottom-border one used by the rows
			// above it.
			if (i == values.size() - 1) {
				tvItem.setBackgroundResource(R.drawable.clickable_row_bg_selector);
			} else {
				tvItem.setBackgroundResource(R.drawable.bottom_border_bg_selector);
			}
			tvItem.setPadding(padding, padding, padding, padding);
			tvItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			// The entry equal to the current selection is shown in the highlight color with a tick
			// on its right; a null selection highlights nothing.
			if (item.equals(value)) {
				tvItem.setTextColor(getResources().getColor(R.color.app_red));
				tvItem.setCompoundDrawablesWithIntrinsicBounds(
						null, null, getResources().getDrawable(R.drawable.tick), null);
			} else {
				tvItem.setTextColor(getResources().getColor(R.color.content_text_color));
			}
			llBody.addView(tvItem, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		// Closes any keyboard left open by a focused EditText before the popup appears.
		hideSoftInputWindow();
		// MATCH_PARENT in both dimensions plus focusable=true make the popup cover the screen and
		// take input; the blank area above handles closing.
		mPopupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		mPopupWindow.showAtLocation(mTvTitle, Gravity.NO_GRAVITY, 0, 0);
	}

	private void hideSoftInputWindow() {
		InputMethodManager inm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token comes from the focused view, so nothing is hidden when no view has
		// focus.
		if (getCurrentFocus() != null) {
			inm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Layout resource for this form; initView looks up all its views by id in it.
	 */
	@Override
	protected int getContentResId() {
		return R.layout.content_tianxieziliao;
	}

	/**
	 * Title resource for the activity; initView then overwrites mTvTitle per Type.
	 */
	@Override
	protected int getTitleResId() {
		return R.string.tianxieziliao;
	}

}
