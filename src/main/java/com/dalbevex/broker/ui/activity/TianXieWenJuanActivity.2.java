package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import com.dalbevex.broker.bean.FmFinance;
import com.dalbevex.broker.bean.FmFinanceDict;
import com.dalbevex.broker.bean.FmFinanceServiceType;
import com.dalbevex.broker.draft.DraftItem;
import com.dalbevex.broker.task.FinanceCommitTask;
import com.dalbevex.broker.ui.adapter.BankSelectAdapter;
import com.dalbevex.broker.ui.adapter.ShowHasSelectBankAdapter;
import com.dalbevex.broker.ui.view.FinancePhotoOperationView;
import com.dalbevex.broker.ui.view.RadioGroup;
import com.dalbevex.broker.util.SpannableUtils;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;
import java.util.List;

/**
 * Form screen whose radio-group selections are written straight into FCommitTask's demand data.
 * Clearing a parent group clears the child codes, so the committed data never keeps a sub-choice
 * from an earlier parent choice.
 */
public class TianXieWenJuanActivity extends BaseBackActivity implements View.OnClickListener ,FinancePhotoOperationView.FinancePhotoOperationListener,FinanceCommitTask.GetFileTypeCallBack,BankSelectAdapter.SelectBankListener{
	
	/**
	 * Starts on the buyer list; the applicant listener reassigns it, and the finance-type cases
	 * read from whichever list is current.
	 */
	List<FmFinance> fList = FmFinanceDict.Buyer;
	private List<FmFinanceServiceType> serviceTypelist;
	private ShowHasSelectBankAdapter adapter;
	FinanceCommitTask FCommitTask =new FinanceCommitTask();
	private BankSelectAdapter selectAdapter;

	/**
	 * Opens a new form. "Type" is passed through unchanged; the listeners here do not read it.
	 */
	public static void show(Activity activity,boolean Type) {
		Intent intent = new Intent(activity, TianXieWenJuanActivity.class);
		intent.putExtra("Type", Type);
		activity.startActivity(intent);
	}

	/**
	 * Same as the two-argument show, plus a "FinanceType" extra.
	 */
	public static void show(Activity activity, boolean Type, int financeType) {
		Intent intent = new Intent(activity, TianXieWenJuanActivity.class);
		intent.putExtra("Type", Type);
		intent.putExtra("FinanceType", financeType);
		activity.startActivity(intent);
	}

	/**
	 * Opens an existing entry for editing with request code 3, so the caller's onActivityResult
	 * must match on 3.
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
	 * Fragment variant; it uses the fragment's own startActivityForResult, so the result goes back
	 * to the fragment, not only to its activity.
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
	 * Values for the "Action" extra. They are never reassigned, so callers can rely on 1 meaning
	 * modify and 2 meaning draft.
	 */
	private static int ACTION_MODIFY = 1, ACTION_DRAFT = 2;
	
	/**
	 * Only DRAFT_KEYUAN drafts that yield a non-null task open the form; any other draft is
	 * silently ignored. The task is passed as an extra, so FinanceCommitTask must be serializable
	 * or parcelable.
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

	private RadioGroup rg_applicant,rg_financeType,rg_subfinanceType,rg_firstStep,rg_diyadaikuan,rg_LiXi;
	private RadioButton rb_finace1,rb_finace2,rb_finace3,rb_finace4,rb_finace5,rb_finace6,rb_finace7,rb_finace8,rb_finace9,rb_finace10,
	rb_subfinace1,rb_subfinace2,rb_subfinace3,rb_subfinace4,rb_subfinace5,rd1,rd2,rd3,rd4,rd5;
	private TextView tv_financeDsc,tv_financeDsc2,tv_Unit1,tv_Unit2;
	private EditText edt_MonthNum,edt_DayNum;
	
	private List<RadioButton> serviceTypeViewList;
	/**
	 * One listener serves every group and tells them apart by reference, so each group must
	 * register this same instance.
	 */
	private RadioGroup.OnCheckedChangeListener applicantlistener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Changing the applicant rebuilds the service list and clears both finance rows. It
			// also zeroes Bt, St, Mt and MtS, so no codes from the old applicant reach the commit.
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
			// Each button rbfinaceN maps to fList index N-1. If fList has fewer entries than there
			// are buttons, checking a later button throws IndexOutOfBoundsException.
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
				// A new finance type invalidates the sub-type, so St goes back to 0 until a
				// sub-type is checked again.
				FCommitTask.getDemandData().setSt(0);
				rb_subfinace1.setChecked(false);
				rb_subfinace2.setChecked(false);
				rb_subfinace3.setChecked(false);
				rb_subfinace4.setChecked(false);
				rb_subfinace5.setChecked(false);
			}

			if (rg_subfinanceType == group) {
				// serviceTypeViewList must have at least as many entries as serviceTypelist, in
				// the same order; the buttons are matched to types by position.
				for (int i = 0; i < serviceTypelist.size(); i++) {
					if (checkedId == serviceTypeViewList.get(i).getId()) {

						FmFinanceServiceType serviceType = serviceTypelist.get(i);
						if (StringUtils.isEmpty(serviceType.getTypeSpecification())) {
							tv_financeDsc.setText("暂无类型说明");
						} else {
							String srcText = serviceType.getType() + "   " + serviceType.getTypeSpecification();
							// Only the leading type name is drawn in black. For example, type "AB"
							// gives span 0..2 of "AB   spec".
							tv_financeDsc.setText(SpannableUtils.setTextForeground(srcText, 0,
									serviceType.getType().length(), Color.BLACK));
						}
						 // When a second specification exists, this overwrites the text set above
						 // with the Name1 and Name2 pair, and shows the second description view.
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

			if (rg_diyadaikuan == group) {
				switch (checkedId) {
				// These two buttons set Bt to 11 and 10. The applicant reset clears Bt back to 0.
				case R.id.rd_diyaqukuanfangjian:
					FCommitTask.getDemandData().setBt(11);
					break;
				case R.id.rd_diyasongjian:
					FCommitTask.getDemandData().setBt(10);
					break;
				}
			}
			// The interest mode decides which inputs are shown. 1 shows days only, 2 shows months
			// only, and 3 shows both. initLiXi runs after the visibility has been set.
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
	 * Checking checkBox2 clears every bank selection. The adapter is refreshed on every toggle,
	 * checked or not.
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
}
