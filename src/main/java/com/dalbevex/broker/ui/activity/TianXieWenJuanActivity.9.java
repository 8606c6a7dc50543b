package com.dalbevex.broker.ui.activity;

import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.broker.bean.FinanceDemandData;
import com.dalbevex.broker.bean.FinanceOrderList;
import com.dalbevex.broker.bean.FmFinance;
import com.dalbevex.broker.bean.FmFinanceBuyerOrSeller;
import com.dalbevex.broker.bean.FmFinanceServiceType;
import com.dalbevex.broker.task.FinanceCommitTask;
import com.dalbevex.broker.ui.adapter.BSGadapter;
import com.dalbevex.broker.ui.adapter.BankSelectAdapter;
import com.dalbevex.broker.ui.view.FinancePhotoOperationView;
import com.dalbevex.broker.ui.view.RadioGroup;
import com.dalbevex.broker.util.StringUtils;
import com.dalbevex.ui.dialog.SyDialogHelper;
import com.dalbevex.ui.dialog.SyMessageDialog;
import com.qualenia.broker.R;
import java.util.ArrayList;
import java.util.List;

public class TianXieWenJuanActivity extends BaseBackActivity implements View.OnClickListener,FinancePhotoOperationView.FinancePhotoOperationListener,FinanceCommitTask.GetFileTypeCallBack, com.dalbevex.broker.ui.adapter.BankSelectAdapter.SelectBankListener {

    private static int ACTION_NEW;
    private int mAction;

    private int FinanceType;
    private FinanceDemandData mdemandData;

    private boolean IsCanChangeService;
    private SyDictVm mHouseProperty;

    private CheckBox chk_check3;
    private EditText edt_FangmenJinE,edt_MonthNum, edt_DayNum, edt_FangmenJieKuan, edt_XinYongJieKuan, edt_MonthNum2, edt_dingjin, edt_dingjinYongtu,
            edt_shoufukuan, edt_shoufuYongTu,edt_shijijiage,edt_qiwangjiage,edt_nishenqingdaikuan;
    private TextView edt_ClosingDate, edt_dingjinShijian, edt_shoufuShiJian;

    private EditText Edt_HouseRepository,Edt_CoveredArea,Edt_Credentials,Edt_Owner,Edt_TradingAddress;
    private EditText edt_DanBaoJinE, edt_YuanJieKuanYuE;
    private RadioGroup rg_subfinanceType, rg_LiXi, rg_financeType;
    private BSGadapter buyeradapter, selleradapter, DanBaoRenadapter;
    private View first_second_step, fourth_or_fifth_step_view;
    private boolean passThirdStep;
    private boolean passSecondStep;
    private LinearLayout ll_PhotoHolder,ll_financeServiceType;
    private RadioButton rd_txwj, rd_txzl,rd_scfj;
    private View tianxieziliaoView;
    private TextView tv_next,tv_back,tv_indicator,tv_tiaoguo,tv_ZengXin,tv_ServiceType;
    private boolean Type;
    private SyMessageDialog dlg;
    private SyDictVm Applicantselected;
    private boolean isDroft,IsWaitpulish;
    private FmFinance fmFinance;
    int staus = 0;
    private List<FinancePhotoOperationView> photoViewList = new ArrayList<>();


    private List<FmFinanceServiceType> serviceTypelist;
    FinanceCommitTask FCommitTask = new FinanceCommitTask();

    double LiXI = 0;
    int preID=R.id.rd_txwj;

    /**
     * 点下一步
     */
    private void showNext() {
        // The three radio buttons act as tabs, and each block below runs only for the tab that is
        // checked. publish() does not return here, so after it runs the other checks still run,
        // but they find rd_txzl and rd_txwj unchecked.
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
            // staus is the zero-based questionnaire step. It is only raised at the end of this
            // method, and only while it is below 3, so 3 is the last step and repeated presses on
            // that step stay there.
            if (staus == 0) {

                // FinanceType 20 skips the ct check because CheckInfo() resets ct to 0 whenever bt
                // is 20.
                if (FinanceType != 20 && FCommitTask.getDemandData().getCt() == 0) {
                    showAlertDlg("请选择类型");
                    return;
                }

                // Types 12 and 20 leave the questionnaire after step 0 and go straight to the data
                // form. The return also skips the step counter and indicator update at the bottom.
                if (FinanceType == 12 || FinanceType == 20) {
                    if (FinanceType == 20) {
                        if (StringUtils.isEmpty(edt_YuanJieKuanYuE.getText().toString())) {
                            showAlertDlg("请填写原贷款余额");
                            return;
                        }
                        // This catches input that is present but parses to zero, e.g. "0" or
                        // "0.00". Blank input was already rejected above.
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

                // On step 1, an mlt of 0 is only allowed when the service type may still be
                // changed.
                if (FCommitTask.getDemandData().getMlt() == 0 && !IsCanChangeService) {
                    showAlertDlg("抱歉，您提交的订单正在审批不能更改服务类型！请选择【跳过此步】继续编辑订单。");
                    return;
                }

                // This flag is cleared so that CheckInfo() copies the bank and price fields into
                // the demand data. While it is set, CheckInfo() only resets mlt.
                passSecondStep = false;
                if (FinanceType == 13) {// 按揭的第二步只有 银行选择
                    Direct2ShowTianxieZiLiao();
                    return;
                }
                // Next2ThirdStep returns false when it has rejected the input. Returning here
                // keeps staus on step 1.
                if (!Next2ThirdStep(true)) return;
            }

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
                    ShowTianXieZiLiao();
                    return;
                } else if (fmFinance != null && fmFinance.isHasguarantor()) {
                    findViewById(R.id.ll_dianweikuan).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.ll_dianweikuan).setVisibility(View.GONE);
                }

                // Keys below 7 and keys 7–8 get different credit text and heights. Other keys
                // leave tv_ZengXin unchanged. The fixed height is only applied on API 24 (N) and
                // above.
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
            // Step 3 shows the form but is never incremented past. The indicator then shows step 4
            // of 4.
            if (staus < 3) {
                staus = staus + 1;
            }
            // Mortgage (13) uses a two-step flow, with the bank choice as its only second step.
            // Example: staus 1 shows "第2步 /共2步".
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

    private void Direct2ShowTianxieZiLiao() {
        if (FinanceType == 13) {
            if (staus == 1) {// 这个是满足按揭点第二次下一步时候
                List<Integer> list = getbank();

                // mlt records whether a bank was chosen. It is set to 0 on the error path so that
                // an earlier 1 does not survive an emptied selection.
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
    private void publish() {
        // Submission is blocked while any photo is still uploading. IsWaitpulish records the
        // pending request so the submit can be retried once uploads end.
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
                // A new order or a draft goes through the full background commit. An existing
                // order only uploads its files. The task and photo list are set first, because
                // both paths read them from FCommitTask.
                if (mAction == ACTION_NEW || isDroft) {
                    FinanceCommitTask.doBackground(FCommitTask);
                } else {
                    FinanceCommitTask.UploadFile(FCommitTask);
                }
                FinanceOrderList.FinanceOrderEntity financeOrderEntity = new FinanceOrderList.FinanceOrderEntity();
                // The detail screen is opened with the id FCommitTask holds at this moment.
                // setResult(1) then tells the caller that a submit happened before this screen
                // closes.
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
        FinanceDemandData demandData = FCommitTask.getDemandData();
        // The applicant checks are skipped when the data is only being saved as a draft.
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
        // The buyer and guarantee lists are assigned as returned by the adapters, possibly null or
        // empty. The guarantee list ends up as the adapter data on every branch.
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

        // When the third step was skipped, ir and bt are reset to 0 instead of copying the loan
        // fields.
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
            // Blank month or day fields leave the previous value in place rather than writing 0.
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

        // For Type, the loan amount and month from the alternate fields overwrite the ones set
        // above. FinanceType 30 then overrides lm again with the credit loan field.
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

        // The loading dialog is always shown, but the commit only starts if no upload is already
        // running. This stops a second press from starting a duplicate task.
        dlg = SyDialogHelper.showLoadingDlg(this, "获取配置附件类型");
        if (!FCommitTask.isIsUploading()) {
            FCommitTask.setIsUploading(true);
            // New orders and drafts are committed as drafts so the attachment types can be
            // fetched. Existing orders are committed with the draft flag off.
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
        // preID is kept in step with the tab that was just checked by code.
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







}
