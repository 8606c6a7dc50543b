package com.dalbevex.broker.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.broker.bean.FinanceDemandData;
import com.dalbevex.broker.bean.FmFinance;
import com.dalbevex.broker.bean.FmFinanceDict;
import com.dalbevex.broker.bean.PhotoOperation;
import com.dalbevex.broker.task.FinanceCommitTask;
import com.dalbevex.broker.ui.adapter.BankSelectAdapter;
import com.dalbevex.broker.ui.view.FinancePhotoOperationView;
import com.dalbevex.broker.ui.view.RadioGroup;
import com.qualenia.broker.R;
import java.util.ArrayList;
import java.util.List;

/**
 * Multi-step finance order form. staus holds the current step index, shared by the forward path
 * (ShowDiYaLiuCheng, showNext, passthisstep) and the back path (showback).
 */
public class TianXieWenJuanActivity extends BaseBackActivity
		implements
			View.OnClickListener,
			FinancePhotoOperationView.FinancePhotoOperationListener,
			FinanceCommitTask.GetFileTypeCallBack,
			BankSelectAdapter.SelectBankListener {

	private TextView tv_next, tv_back, tv_financeDsc, tv_financeDsc2,
			tv_jianshu, tv_ServiceType, tv_indicator;
	/**
	 * Current step, starting at 0. ShowDiYaLiuCheng never moves it past 2. showback only lowers it
	 * when it is above 0 and rd_txwj is checked.
	 */
	int staus = 0;
	private RadioGroup rg_financeType, rg_subfinanceType, rg_LiXi;
	private ScrollView scrollView;
	private View content_diyadaikuanView, fourth_or_fifth_step_view,
			first_second_step;
	private TextView tv_HouseProperty;
	private TextView tv_tiaoguo;

	private LinearLayout ll_financeServiceType;
	private ImageView iv_icon;

	/**
	 * 确定与上一次不同的影响变量
	 */
	private boolean IsCanChangeService;

	private LinearLayout ll_bzxz;
	private LinearLayout ll_zaj;

	private boolean Type;
	private LinearLayout ll_DanbaoJinE, ll_BorrowTime, ll_TongMing,
			ll_fangmengJieKuan;
	private RadioButton rd_txwj;

	/**
	 * Tells the shared date dialog which field to fill: 0 for the closing date, 1 for the deposit
	 * date, 2 for the down-payment date.
	 */
	private int SelectTime;

	private List<FinancePhotoOperationView> photoViewList = new ArrayList<FinancePhotoOperationView>();

	/** 是否跳过二进阶段 */
	private boolean passSecondStep;
	/** 是否跳过三级阶段 */
	private boolean passThirdStep;

	private FinanceDemandData mdemandData;
	private SyDictVm mHouseProperty;
	FinanceCommitTask FCommitTask = new FinanceCommitTask();
	private EditText edt_dingjin, edt_dingjinYongtu;
	private EditText edt_shoufuYongTu;
	private EditText edt_shoufukuan, edt_shijijiage, edt_qiwangjiage;
	private EditText edt_nishenqingdaikuan;

	private FmFinance fmFinance;

	private RadioButton rb_finace1, rb_finace2, rb_finace3, rb_finace4,
			rb_finace5, rb_finace6;

	private int FinanceType;

	/**
	 * Tapping a row container moves focus into its EditText, so the whole row acts as the tap
	 * target. The add-buyer, seller and guarantor rows open TianXieZiLiaoActivity with a role code
	 * and the current getBt() value.
	 */
	@Override
	public void onClick(View v) {
		System.out.println("onClick(View v)");
		switch (v.getId()) {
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
			case R.id.tv_next :
				// Type picks between the ShowDiYaLiuCheng flow and the showNext flow.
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
			case R.id.ll_addBuyer :
			case R.id.ll_addBuyer2 :
				// With Type set, buyers open with code 5 instead of 1, while sellers and
				// guarantors keep the same code in both flows.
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
			case R.id.tv_duijieren :

				FinanceDuiJieRenActivity.show(this);
				break;
		}
	}
	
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
	 * Skips the current optional step. On step 2 it clears the chosen finance service and resets
	 * bt to 0. On step 1 it resets mlt to 0 and moves on to step 3.
	 */
	private void passthisstep() {
		if (staus == 2) {
			
			// A submitted order (bt not 0) can only drop its service type when IsCanChangeService
			// allows it. Otherwise the user is told to press next instead.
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
			// bt is set to 0 so the order no longer carries the deselected finance type. It has to
			// agree with fmFinance being null.
			FCommitTask.getDemandData().setBt(0);

			fourth_or_fifth_step_view.setVisibility(View.GONE);
			tv_tiaoguo.setVisibility(View.GONE);
			ShowTianXieZiLiao();
		}
		if (staus == 1) {
			// mlt == 1 marks a step-1 service that is already on the order. Clearing it has the
			// same approval guard as step 2.
			if (FCommitTask.getDemandData().getMlt() == 1
					&& !IsCanChangeService) {
				showAlertDlg("抱歉，您提交的订单正在审批不能更改服务类型！请选择【下一步】继续编辑订单。");
				return;
			}
			passSecondStep = true;
			FCommitTask.getDemandData().setMlt(0);

			Next2ThirdStep(false);
			// staus is raised after Next2ThirdStep, so the indicator shows the new step. For
			// example, staus 1 becomes 2 and the text reads "第3步 /共4步".
			staus++;
			tv_indicator.setText("第" + (staus + 1) + "步 /共4步");
		}
	}

	/**
	 * Gathers the pending photo operations from every photo view into one list. Views with a null
	 * or empty list are skipped, so the result is never null.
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
	 * Forward path for the Type flow. Step 0 needs a chosen type (bt != 0), step 1 needs CheckInfo
	 * to pass, and step 2 publishes. A failed check returns before scrolling or advancing.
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
		// The counter stops at 2, so pressing next again on the last step calls publish again and
		// does not move past the end.
		if (staus < 2) {
			staus++;
		}
	}

	// 列表选择
	List<Integer> bc = new ArrayList<Integer>();
	/**
	 * Goes back one step by restoring that step's views, then lowers staus. It does nothing unless
	 * rd_txwj is checked, and does nothing on step 0.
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
					// Only these finance keys show the interest section. Within them, 4, 6, 8 and
					// 9 show only the guarantee amount, 5 shows all rows, 20 shows only the
					// same-name row, and the rest show the interest, loan and borrow-time rows.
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
				// The indicator is written before the decrement. staus here equals the step number
				// being returned to, counted from 1. For example, leaving staus 3 shows "第3步" and
				// then sets staus to 2.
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through onLeftButtonClick instead of the default finish. Returning false still
		// lets other key handling run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onLeftButtonClick();
		}
		return false;
	}
}
