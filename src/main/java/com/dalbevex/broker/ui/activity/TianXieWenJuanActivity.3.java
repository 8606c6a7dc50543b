package com.dalbevex.broker.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.FinanceDemandData;
import com.dalbevex.broker.bean.FinancialFilesRelatedVm;
import com.dalbevex.broker.bean.FmDemandPhotoRelatedList;
import com.dalbevex.broker.bean.FmEmployee;
import com.dalbevex.broker.bean.PhotoOperation;
import com.dalbevex.broker.task.FinanceCommitTask;
import com.dalbevex.broker.ui.adapter.BSGadapter;
import com.dalbevex.broker.ui.adapter.BankSelectAdapter;
import com.dalbevex.broker.ui.view.FinancePhotoOperationView;
import com.qualenia.broker.R;
import java.util.ArrayList;
import java.util.List;

public class TianXieWenJuanActivity extends BaseBackActivity implements
		View.OnClickListener, FinancePhotoOperationView.FinancePhotoOperationListener,
		FinanceCommitTask.GetFileTypeCallBack, BankSelectAdapter.SelectBankListener {
	private String financeId;
	private static int ACTION_NEW = 0;
	private static int ACTION_MODIFY = 1;
	private static int ACTION_DRAFT = 2;
	private boolean Type;
	private boolean isDroft;
	private boolean IsCanChangeService;
	private int mAction;
	private int FinanceType;
	private FinanceDemandData mdemandData;

	FinanceCommitTask FCommitTask = new FinanceCommitTask();

	private LinearLayout ll_PhotoHolder;

	// 界面获取 ，共用部分
	private TextView tv_next;
	private TextView tv_back;
	private TextView tv_indicator;
	private TextView tv_tiaoguo;
	private TextView tv_buyerInfo;
	private TextView tv_duijieren;

	private View tianxieziliaoView;
	private View first_second_step;
	private View third_Step_view;
	private View fourth_or_fifth_step_view;

	private View content_diyadaikuanView;
	private RadioButton rd_txzl;
	private RadioButton rd_txwj;
	private RadioButton rd_scfj;
	private RadioButton rd_XinYongDai;
	private TextView tv_DiYaDaiKuan;

	private boolean IsFromclick ;

	private BSGadapter buyeradapter;
	int staus = 0;
	int preID = R.id.rd_txwj;
	// 界面获取

	@Override
	protected void onLeftButtonClick() {
		// After a click-driven change the back button only rolls back that change and leaves staus
		// untouched.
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
			if (rd_txwj.isChecked()) {
				// On the questionnaire tab with staus 0 there is no earlier step, so back leaves
				// the screen; otherwise it steps back within the questionnaire.
				if (staus == 0){
					super.onLeftButtonClick();

				}else {
					showback();
				}
			}
			if (rd_txzl.isChecked()) {
				rd_txwj.setChecked(true);
				rd_txzl.setChecked(false);
				rd_scfj.setChecked(false);
				// preID is set to the upload tab id here, though the questionnaire tab is now
				// checked.
				preID = rd_scfj.getId();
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
						// staus 1 and 2 are checked separately, so staus 1 also falls through to
						// the else branch and ends with the text "提交问卷" and the fourth/fifth step
						// visible.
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
			if (rd_scfj.isChecked()) {
				// The current photo operations are saved into the task before the upload list is
				// hidden, so leaving the tab keeps them.
				FCommitTask.setPoList(getPhotoOperationList());
				tianxieziliaoView.setVisibility(View.VISIBLE);
				ll_PhotoHolder.setVisibility(View.GONE);
				findViewById(R.id.tv_filesList).setVisibility(View.GONE);
				rd_txzl.setChecked(true);
				rd_scfj.setChecked(false);
				rd_txwj.setChecked(false);
				ShowTianXieZiLiao();
			}
			// Only the mortgage flow walks staus back here, and never below 0.
			if (Type) {
				if (staus > 0) {
					staus--;
				}
			}
		}
	}

	@Override
	protected void onRightButtonClick() {
		// A draft may be saved only for new orders or when the screen was opened from a draft.
		if (isDroft || mAction == ACTION_NEW) {

			// An empty draft is refused: the mortgage flow needs Bt set, the other flows need Ct
			// set, except FinanceType 20, which has no Ct choice.
			if ((Type && FCommitTask.getDemandData().getBt() == 0)||(!Type && FinanceType != 20 && FCommitTask
					.getDemandData().getCt() == 0)) {
				showAlertDlg("没有做出选择，不能保存空草稿");
				return;
			}
			// The draft flag must be set before CheckInfo and the background commit so both treat
			// this as a draft save.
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
		// Reset before anything else so the photo counter of this screen does not carry over the
		// value from an earlier instance.
		FinancePhotoOperationView.AddCount = 0;
		FCommitTask.setActivity(TianXieWenJuanActivity.this);
		Intent intent = getIntent();
		// Intent extras are read before super.onCreate, which may build views that depend on Type
		// and FinanceType; the defaults are a new demand, FinanceType 0 and a non-mortgage flow.
		mAction = intent.getIntExtra("Action", ACTION_NEW);
		FinanceType = intent.getIntExtra("FinanceType", 0);
		Type = intent.getBooleanExtra("Type", false);
		isDroft = intent.getBooleanExtra("isDroft", false);
		IsCanChangeService = intent.getBooleanExtra("IsCanChangeService", true);
		super.onCreate(savedInstanceState);

		if (Type) {
			// For the mortgage or credit flow the buyer section is relabelled and the adapter
			// switched to type 5 before the first screen is drawn.
			FCommitTask.getDemandData().setMlt(0);
			tv_buyerInfo.setText("申请人个人信息");
			buyeradapter.setType(5);
			ShowDiYaDaiKuan();
		}

		if (mAction == ACTION_NEW) {
			FCommitTask.setRegist(true);
			// Types 12 and 13 are not written into Bt; every other nonzero type becomes the
			// business type of a new demand.
			if (FinanceType != 12 && FinanceType != 13) {
				FCommitTask.getDemandData().setBt(FinanceType);
			}
			LabelEnable(false);
			mdemandData = FCommitTask.getDemandData();
			// With FinanceType 0 no business is chosen yet, so updatecontent is skipped.
			if (FinanceType != 0) {
				updatecontent();
			}
			getdefaultDockingEmployee();
		} else if (mAction == ACTION_MODIFY) {
			financeId = intent.getStringExtra("FinanceId");
			FCommitTask.setFinanceId(financeId);
			// In modify mode the screen is filled only after getFinancialOrder answers, and the
			// labels stay disabled until then.
			getDemandInfo();
		} else if (mAction == ACTION_DRAFT) {

		}
		// The callback is set last, after the demand data for a new order exists.
		FCommitTask.setCallBack(this);
	}

	private void getdefaultDockingEmployee() {

		OpenApi.ViewDefaultDockingEmployee(null,
				new ApiResponseBase() {
					@Override
					public void onResponse(boolean success,
										   ApiBaseReturn result) {
						// Status code 1 marks success; any other answer, or a null employee,
						// leaves the default contact unset with no message.
						if (result != null && result.getStatusCode() == 1) {
							FmEmployee employee = result
									.fromExtend(FmEmployee.class);
							if (employee != null) {
								FCommitTask.getDemandData().setEmployeeId(
										employee.getEmployeeId());
								// Prefixing "" shows a null name as the text "null" instead of
								// failing.
								tv_duijieren.setText("" + employee.getEmployeeName());
								return;
							}
						}
					}
				});
	}

	private void LabelEnable(boolean b) {
		// Logs each enable or disable of the three tabs.
		Log.e("LabelEnable(boolean b)", b + "");
		rd_txwj.setEnabled(b);
		rd_txzl.setEnabled(b);
		rd_scfj.setEnabled(b);
	}

	protected void showWenjuan() {
		rd_txwj.setChecked(true);
		rd_txzl.setChecked(false);
		rd_scfj.setChecked(false);
		preID = rd_txwj.getId();
		tv_indicator.setVisibility(View.VISIBLE);
		// staus picks the questionnaire step from 0 to 3; step 3 is the last and shows submit with
		// no skip; other values change only the tab selection and the indicator.
		switch (staus) {
			case 0:
				// FinanceType 20 has only the fourth/fifth step, so step 0 already submits.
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
		// Photo views are removed on every switch back to this page, so they are rebuilt from the
		// task list when the upload tab is shown again.
		ll_PhotoHolder.removeAllViews();
		tv_indicator.setText("第1步/共1步");
		tv_next.setText("下一步");
		// FinanceType 30 is the credit loan: Pt 3, Bt fixed to 30 and the mortgage sections
		// hidden; any other type is treated as a mortgage with Pt 2.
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

	private void getDemandInfo() {
		ApiInputParams params = new ApiInputParams("Id", financeId);
		OpenApi.getFinancialOrder(params,
				new ApiResponseBase() {

					@Override
					public void onResponse(boolean success,
										   ApiBaseReturn result) {
						if (result != null && result.getStatusCode() == 1) {
							System.out.println("" + result.getExtend());
							// The response is parsed twice so the screen copy and the task copy
							// are separate objects.
							mdemandData = result
									.fromExtend(FinanceDemandData.class);
							FinanceDemandData demandData = result
									.fromExtend(FinanceDemandData.class);
							FCommitTask.setDemandData(demandData);
							updatecontent();
							// Tabs stay disabled while editing a draft and are enabled for a
							// normal modify.
							LabelEnable(!isDroft);
							// Banks are loaded only for the non-mortgage flow.
							if (!Type) {
								LoadBank();
							}

						}

					}
				});

	}

	private void getRemoteDemandPhotoList() {
		ApiInputParams params = new ApiInputParams();
		params.put("Id", FCommitTask.getFinanceId());
		OpenApi.getFinancialFiles(params,
				new ApiResponseBase() {

					@Override
					public void onResponse(boolean success,
										   ApiBaseReturn result) {
						if (result != null && result.getStatusCode() == 1) {
							FmDemandPhotoRelatedList list = result
									.fromExtend(FmDemandPhotoRelatedList.class);
							List<PhotoOperation> operations = new ArrayList<PhotoOperation>();
							// A null or empty file list still replaces the task's photo list with
							// an empty one.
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

}
