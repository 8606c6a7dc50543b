package com.dalbevex.broker.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.broker.bean.FinanceDemandData;
import com.dalbevex.broker.bean.FmFinance;
import com.dalbevex.broker.bean.FmFinanceBuyerOrSeller;
import com.dalbevex.broker.bean.FmFinanceDict;
import com.dalbevex.broker.task.FinanceCommitTask;
import com.dalbevex.broker.ui.adapter.BSGadapter;
import com.dalbevex.broker.ui.adapter.BankSelectAdapter;
import com.dalbevex.broker.ui.view.FinancePhotoOperationView;
import com.dalbevex.broker.ui.view.RadioGroup;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;
import java.util.ArrayList;
import java.util.List;

/**
 * Questionnaire screen for a finance demand. Only updatecontent is shown here. It refills the form
 * from the demand data held by FCommitTask and sets the step indicator and buttons from
 * FinanceType.
 */
public class TianXieWenJuanActivity extends BaseBackActivity implements
        View.OnClickListener, FinancePhotoOperationView.FinancePhotoOperationListener, FinanceCommitTask.GetFileTypeCallBack, BankSelectAdapter.SelectBankListener {

    private EditText edt_MonthNum;
    private TextView tv_indicator,

    edt_ClosingDate, edt_dingjinShijian, edt_shoufuShiJian;


    private EditText edt_DayNum, edt_shijijiage, edt_dingjin, edt_shoufukuan, edt_nishenqingdaikuan, edt_qiwangjiage,

        edt_dingjinYongtu, edt_shoufuYongTu, edt_XinYongJieKuan, edt_YuanJieKuanYuE ;

    private EditText Edt_CoveredArea, Edt_Credentials, Edt_HouseRepository, Edt_Owner, Edt_TradingAddress;

    private RadioButton rb_finace1, rb_finace2, rb_finace3, rb_finace4, rb_finace5, rb_finace6, rb_finace7, rb_finace8, rb_finace9, rb_finace10, rb_subfinace1, rb_subfinace2, rb_subfinace3, rb_subfinace4, rb_subfinace5, rb_subfinace6;

    private CheckBox chk_check3;
    private BSGadapter buyeradapter, selleradapter, DanBaoRenadapter;
    private RadioButton rd1, rd2, rd3, rd4, rd5;
    private RadioGroup rg_LiXi;
    private TextView tv_next, tv_back, tv_LiXiResult, tv_LiXiResult2,tv_Unit1,tv_Unit2 ,tv_HouseProperty;
    private TextView tv_duijieren;
    private TextView tv_tiaoguo;

    private boolean Type;//false为 商贷    true为 抵押贷款

    private EditText edt_FangmenJieKuan, edt_DanBaoJinE, edt_FangmenJinE, edt_MonthNum2;
    private View fourth_or_fifth_step_view, first_second_step;


    private int FinanceType;
    private LinearLayout ll_BorrowTime;
    private LinearLayout ll_DanbaoJinE;
    private LinearLayout ll_fangmengJieKuan;
    private SyDictVm mHouseProperty;
    private FinanceDemandData mdemandData;

    List<FmFinance> fList = FmFinanceDict.Buyer;
    List<Integer> bc = new ArrayList<>();
    FinanceCommitTask FCommitTask = new FinanceCommitTask();

    /**
     * 已填数据处理，数据填充
     */
    @SuppressWarnings("deprecation")
    protected void updatecontent() {

        //已填过才会展示
        FinanceDemandData fdd = FCommitTask.getDemandData();
        List<FmFinanceBuyerOrSeller> fmFinanceBuyerOrSellers = fdd.getBuyers();
        List<FmFinanceBuyerOrSeller> Sellers = fdd.getSellers();
        List<FmFinanceBuyerOrSeller> DanBaoRen = fdd.getGuarantees();


        // A bt of 2 forces pt to 1 on both the task's data and mdemandData. This has to run before
        // the pt checks below, so such a record always takes the pt == 1 branch.
        if(fdd.getBt()==2){
            fdd.setPt(1);
            mdemandData.setPt(1);
        }





        // pt 3 and pt 2 both set Type to true, and that switches the later branches to the
        // edt_FangmenJieKuan / edt_MonthNum2 / tv_LiXiResult2 fields. Both also copy bt into
        // FinanceType, which drives the step indicator at the end.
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
            // For pt 2, lm goes into edt_XinYongJieKuan only when bt is 30. For pt 3 it is filled
            // whatever bt is.
            if(FinanceType==30) {
                if (!StringUtils.isEmpty(fdd.getLm())) {
                    edt_XinYongJieKuan.setText(fdd.getLm());
                }
            }
            if (fdd.getBt()==10){
                // findViewById is cast without a null check, so the layout must contain
                // rd_diyasongjian whenever bt can be 10 here.
                RadioButton rd_5 = (RadioButton) findViewById(R.id.rd_diyasongjian);
                rd_5.setChecked(true);
            }
            if (fdd.getBt()==11){
                RadioButton rd_6 = (RadioButton) findViewById(R.id.rd_diyaqukuanfangjian);
                rd_6.setChecked(true);
            }

        }

        // A null guarantee list leaves the adapter's current data as it is.
        if(DanBaoRen != null) {
            DanBaoRenadapter.setMdatas(DanBaoRen);
        }


        // pt 1 is the only branch that restores the buyer/seller lists, the bt radio choice and
        // the st sub-choice. For pt 1, FinanceType is only set here when bt is 20, so any other bt
        // keeps its earlier value.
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
            // bc is replaced by reference with the list from the demand data, not copied into the
            // field's own list.
            bc = fdd.getBc();
            fList = FmFinanceDict.Buyer;
            // For bt 20 the buyer adapter shows the applicants and the seller list is not filled.
            // Either list is left as it was if null.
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
            // fList must hold at least 10 entries, because the switch below reads up to index 9.
            // Indexes 4 and 5 also supply the button labels set here.
            rb_finace5.setText(fList.get(4).getType());
            rb_finace6.setText(fList.get(5).getType());
            rb_finace6.setVisibility(View.VISIBLE);
            rb_finace3.setVisibility(View.VISIBLE);
            RadioButton rb_buy = ((RadioButton)findViewById(R.id.rb_buy));
            rb_buy.setChecked(true);

            int fbt = fdd.getBt();
            // Each bt code selects one button and its matching fList entry. Code 8 reuses
            // rb_finace4 and entry 3, the same as code 4. Code 7 maps to rb_finace8 and entry 7,
            // not to rb_finace7. rb_finace7 is shown only for code 20 and hidden for every other
            // listed code. An unlisted code changes nothing.
            switch (fbt) {
                case 1:
                    rb_finace7.setVisibility(View.GONE);
                    rb_finace1.setChecked(true);
                    updatefinanceServiceType(fList.get(0));
                    // The agreement box is restored only for bt 1, 2 and 7. For any other bt it
                    // keeps its current state.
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

            // Several st codes share one sub-button, for example 1, 3, 8, 11 and 14 all check
            // rb_subfinace1. Codes outside 1–17 leave the sub-choice unchanged.
            switch (fdd.getSt()) {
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
        // ir picks the interest mode. In mode 1 only the day field and its unit are shown. In mode
        // 2 only the month field and its unit are shown. In mode 3 both are shown. Any other ir
        // value leaves visibility as it is.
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

        // When Type is true, the amount, month and interest go into the second set of fields. When
        // it is false, they go into edt_FangmenJinE, edt_MonthNum and tv_LiXiResult.
        if (Type) {
            if (!StringUtils.isEmpty(fdd.getLm())) {
                edt_FangmenJieKuan.setText(fdd.getLm());
            }

            // A month of 0 or below is treated as unset and leaves the field empty. The same rule
            // applies to the day below.
            if (fdd.getMonth() > 0) {
                edt_MonthNum2.setText(fdd.getMonth() + "");
            }

            if (!StringUtils.isEmpty(fdd.getInterest())) {
                tv_LiXiResult2.setText(StringUtils.doubleformat(fdd.getInterest()) + "元");
            }

        } else {
            // The interest section is shown only for these bt codes. For any other bt, its
            // visibility is left unchanged.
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

                // For bt 4, 6, 8 and 9 only the guarantee amount is shown, using the unchecked
                // background. For bt 5 it is shown together with the loan and term rows, using the
                // bottom background. Any other code in the list hides it.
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

        // The label is reset here so the special types further down can replace it with the submit
        // text.
        tv_next.setText("下一步");

        if (Type) {
            // getApplicant is a separate getter from getApplicants, which is used above. Type 5 is
            // set on the adapter before its data is replaced.
            List<FmFinanceBuyerOrSeller> SPapplicants = fdd.getApplicant();
            if(SPapplicants!=null) {
                buyeradapter.setType(5);
                buyeradapter.setMdatas(SPapplicants);
            }

        }



        if (!StringUtils.isEmpty(fdd.getPa())){
            Edt_TradingAddress.setText(fdd.getPa());
        }

        // "0001-01-01" is treated as an empty date and left out of the form.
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

        // A time value of "0001-01-01 00:00:00" counts as unset. Other values are parsed with the
        // pattern "yyyy-MM-dd" and formatted back to it, which keeps the form as a bare date.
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

        // For bt 20, gm fills the original loan balance field. In the non-Type branch above, the
        // same value fills edt_DanBaoJinE.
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

        // A house property value with no matching entry in the dictionary leaves the label
        // unchanged.
        mHouseProperty = SyDictVm.findDict(FmFinanceDict.PropertyCategory, fdd.getHouseProperty());
        if(mHouseProperty != null){
            tv_HouseProperty.setText(mHouseProperty.getValue());
        }

        // 按业务类型设置步骤提示和按钮
        if(FinanceType==12){
            // The single-step types 12 and 20 clear mlt on the task's data and turn the next
            // button into a submit button.
            tv_indicator.setText("第1步 /共1步");
            FCommitTask.getDemandData().setMlt(0);
            tv_next.setText("提交问卷");
            tv_back.setVisibility(View.GONE);
        } else if (FinanceType==13){
            tv_indicator.setText("第1步 /共2步");
            tv_back.setVisibility(View.GONE);
        } else if (FinanceType==20) {
            // Type 20 locks every bt choice except rb_finace7 and rb_finace10, and jumps straight
            // to the fourth/fifth step view.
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



}
