/*
 * Shows a tax and fee breakdown for a property deal, passed in as a SyTaxResultModelVm extra, as
 * money labels plus a pie chart. show builds the intent and onCreate reads the model;
 * getContentView builds a scroll container whose page load completes at once, and initView binds
 * the widgets and then calls updaView. updaView picks one of two layouts by the model's type, and
 * calculation computes the amounts for that type. It hands them to setNewData or setSecondData,
 * which both fill the labels through getCompanyResult and rebuild the chart. The model and the
 * display metrics are read once in onCreate and used by all later steps.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.bean.SyTaxResultModelVm;
import com.dalbevex.broker.ui.view.PtrScrollContent;
import com.dalbevex.broker.util.DoubleUtil;
import com.qualenia.broker.R;

import java.util.ArrayList;

public class TaxCalculatorResultActivity extends BaseBackActivity {

    /**
     * Scroll container whose getPage is overridden in getContentView; it holds the inflated result
     * layout.
     */
    private PtrScrollContent mPtrScroll;

    private View mView;

    private LinearLayout ll_tag_qishui;

    private LinearLayout ll_tag_zengzhishui;

    private LinearLayout ll_tag_gerensuodeshui;

    private LinearLayout ll_tag_yinhuashui;

    private LinearLayout ll_tag_gongbenyinhuashui;

    private LinearLayout ll_tag_quanshudengjifei;

    private LinearLayout ll_tag_hetonggongbenfei;

    private LinearLayout ll_tag_weixiujijin;

    /**
     * One chart is shared by both layouts; each setter replaces its whole data set.
     */
    private PieChart mChart;

    private TextView tv_new_zengjia;

    private TextView tv_new_shuijinzonge;

    private TextView tv_new_qishui;

    private TextView tv_new_quanshudengjifei;

    private TextView tv_new_hetonggongbenfei;

    private TextView tv_new_weixiujijin;

    /**
     * ll_new_data and ll_second_data are alternative data blocks; updaView makes exactly one of
     * them visible when a model is present.
     */
    private LinearLayout ll_new_data;

    private LinearLayout ll_second_data;


    private TextView tv_sec_zongjia;

    private TextView tv_sec_shuijin;

    private TextView tv_sec_qishui;

    private TextView tv_sec_zengzhishui;

    private TextView tv_sec_gerenshui;

    private TextView tv_sec_yinhuashui;

    private TextView tv_sec_gongbenyinhuashui;


    /**
     * Model read from the intent; if the extra is missing this stays null and updaView fills
     * nothing.
     */
    private SyTaxResultModelVm mMode;

    /**
     * Application display metrics, read only when the chart's selection shift is set.
     */
    private DisplayMetrics metrics;

    /**
     * The extra key must match the one read in onCreate, where the value is cast back to
     * SyTaxResultModelVm.
     */
    public static void show(Context context, SyTaxResultModelVm syTaxResultModelVm) {
        Intent intent = new Intent(context, TaxCalculatorResultActivity.class);
        intent.putExtra("SyTaxResultModelVm", syTaxResultModelVm);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The model and metrics are set before super.onCreate so they are ready if the base class
        // builds the view and calls initView during its own onCreate; updaView and the chart
        // setters depend on both.
        mMode = (SyTaxResultModelVm) getIntent().getSerializableExtra("SyTaxResultModelVm");
        metrics = BrokerApplication.gApplication.getResources().getDisplayMetrics();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected View getContentView() {
        // getPage ends the load at once, so a pull only finishes the refresh; nothing is fetched
        // and the figures stay as initView computed them.
        mPtrScroll = new PtrScrollContent(this, R.layout.item_taxcalculator_result) {

            @Override
            protected void getPage(int pageIndex, boolean pullToRefresh) {
                mPtrScroll.loadComplete();
            }
        };
        // mView is kept because initView looks up every widget inside it.
        mView = mPtrScroll.getView();
        return mView;
    }

    @Override
    protected void initView() {
        // A hole and transparent circle radius of zero draw a solid pie; the center text size is
        // converted from dp through LocalDisplay.
        mChart = (PieChart) mView.findViewById(R.id.chart_hourse);
        mChart.setUsePercentValues(true);
        mChart.setCenterTextSize(LocalDisplay.dp2px(25));
        mChart.setRotationEnabled(false);
        mChart.setHoleRadius(0);
        mChart.setTransparentCircleRadius(0);
        mChart.getDescription().setEnabled(false);
        mChart.animateXY(1000, 1000);

        ll_tag_qishui = (LinearLayout) mView.findViewById(R.id.ll_qishui);
        ll_tag_zengzhishui = (LinearLayout) mView.findViewById(R.id.ll_zengzhishui);
        ll_tag_gerensuodeshui = (LinearLayout) mView.findViewById(R.id.ll_gerensuodeshuo);
        ll_tag_yinhuashui = (LinearLayout) mView.findViewById(R.id.ll_yinhuashui);
        ll_tag_gongbenyinhuashui = (LinearLayout) mView.findViewById(R.id.ll_gongbenyinhuashui);
        ll_tag_quanshudengjifei = (LinearLayout) mView.findViewById(R.id.ll_quanshudengjifei);
        ll_tag_hetonggongbenfei = (LinearLayout) mView.findViewById(R.id.ll_hetonggongbenfei);
        ll_tag_weixiujijin = (LinearLayout) mView.findViewById(R.id.ll_weixiujinjin);

        ll_new_data = (LinearLayout) mView.findViewById(R.id.ll_newhouse_data);
        tv_new_zengjia = (TextView) mView.findViewById(R.id.tv_zongji);
        tv_new_shuijinzonge = (TextView) mView.findViewById(R.id.tv_shuijinzonge);
        tv_new_qishui = (TextView) mView.findViewById(R.id.tv_qishui);
        tv_new_quanshudengjifei = (TextView) mView.findViewById(R.id.tv_quanshudengjifei);
        tv_new_hetonggongbenfei = (TextView) mView.findViewById(R.id.tv_hetonggongbenfei);
        tv_new_weixiujijin = (TextView) mView.findViewById(R.id.tv_weixiujijin);

        ll_second_data = (LinearLayout) mView.findViewById(R.id.ll_second_data);
        tv_sec_zongjia = (TextView) mView.findViewById(R.id.tv_second_zongji);
        tv_sec_shuijin = (TextView) mView.findViewById(R.id.tv_second_shuijinzonge);
        tv_sec_qishui = (TextView) mView.findViewById(R.id.tv_second_qieshui);
        tv_sec_zengzhishui = (TextView) mView.findViewById(R.id.tv_zengzhishui);
        tv_sec_gerenshui = (TextView) mView.findViewById(R.id.tv_gerensuodeshui);
        tv_sec_yinhuashui = (TextView) mView.findViewById(R.id.tv_yinhuashui);
        tv_sec_gongbenyinhuashui = (TextView) mView.findViewById(R.id.tv_gongbenyinhuashui);
        // Runs only after every view is bound, because it sets visibility and text on all of them.
        updaView();
    }

    private void updaView() {
        // calculation reads mMode without a null check, so it is only called from inside this
        // guard.
        if (mMode != null) {
            // Type 0 shows the four-item group and the first data block; any other type value
            // shows the five-tax group and the second block. Switching legend rows and data block
            // together keeps them in line with what calculation fills.
            if (mMode.getType() == 0) {
                ll_tag_qishui.setVisibility(View.VISIBLE);
                ll_tag_zengzhishui.setVisibility(View.GONE);
                ll_tag_gerensuodeshui.setVisibility(View.GONE);
                ll_tag_yinhuashui.setVisibility(View.GONE);
                ll_tag_gongbenyinhuashui.setVisibility(View.GONE);
                ll_tag_quanshudengjifei.setVisibility(View.VISIBLE);
                ll_tag_hetonggongbenfei.setVisibility(View.VISIBLE);
                ll_tag_weixiujijin.setVisibility(View.VISIBLE);

                ll_new_data.setVisibility(View.VISIBLE);
                ll_second_data.setVisibility(View.GONE);
            } else {
                ll_tag_qishui.setVisibility(View.VISIBLE);
                ll_tag_zengzhishui.setVisibility(View.VISIBLE);
                ll_tag_gerensuodeshui.setVisibility(View.VISIBLE);
                ll_tag_yinhuashui.setVisibility(View.VISIBLE);
                ll_tag_gongbenyinhuashui.setVisibility(View.VISIBLE);
                ll_tag_quanshudengjifei.setVisibility(View.GONE);
                ll_tag_hetonggongbenfei.setVisibility(View.GONE);
                ll_tag_weixiujijin.setVisibility(View.GONE);

                ll_new_data.setVisibility(View.GONE);
                ll_second_data.setVisibility(View.VISIBLE);
            }
            calculation();
        }
    }

    private void calculation() {
        // Type 0 prices by unit price times area. Example: danJia 20000 and mainJi 100 give
        // run_money 2,000,000; with isFirst and an area over 90 the rate is 1.5%, so qishui is
        // 30,000.
        if (mMode.getType() == 0) {
            double run_money = 0;
            double mainJi = mMode.getMainJi();
            double danJia = mMode.getDanJia();
            boolean isFirst = mMode.isFirst();
            run_money = danJia * mainJi;
            double qishui = 0;
            if (isFirst) {
                // An area of exactly 90 takes the lower 1% rate; without isFirst the rate is 3%
                // whatever the area.
                if (mainJi > 90) {
                    qishui = run_money * 0.015;
                } else {
                    qishui = run_money * 0.01;
                }
            } else {
                qishui = run_money * 0.03;
            }
            double quanshudengjifei = 80;

            double hetonggongbenfei = 5;

            // Continuing the example, 150 per unit of area gives 15,000, so the shown total is
            // 30,000 + 80 + 5 + 15,000 = 45,085.
            double weixiujijin = 150 * mMode.getMainJi();

            setNewData(run_money, qishui, quanshudengjifei, hetonggongbenfei, weixiujijin);
        } else {
            // Here zongJia and yuanJia are multiplied by 10000 before every rate, so they are held
            // in units of ten thousand; the getYear value serves as backMoneyType.
            int proType = mMode.getProType();
            int resultType = mMode.getMode();
            int backMoneyType = mMode.getYear();
            boolean isFirst = mMode.isFirst();
            boolean isOnly = mMode.isOnly();
            double mainJi = mMode.getMainJi();
            double zongJia = mMode.getZongJia();
            double yuanJia = mMode.getYuanJia();

            double qishui = 0;
            // Example: zongJia 300 means 3,000,000; isFirst with area 100 gives 45,000. Without
            // isFirst, an area over 90 takes 2% (60,000) and 90 or less takes 1% (30,000).
            if (isFirst) {
                if (mainJi > 90) {
                    qishui = zongJia * 10000 * 0.015;
                } else {
                    qishui = zongJia * 10000 * 0.01;
                }
            } else {
                if (mainJi > 90) {
                    qishui = zongJia * 10000 * 0.02;
                } else {
                    qishui = zongJia * 10000 * 0.01;

                }
            }
            double zengzhishui = 0;
            double geRenSuoDeShui = 0;
            double xiaoShouHetongYinHuaShui = 0;
            // xiaoShouHetongYinHuaShui stays zero on every path and gongBenYinHuaShui is a fixed
            // 5, so both reach the total and the chart as constants.
            double gongBenYinHuaShui = 5;

            // Only backMoneyType 0 is charged: the price is divided by 1.05 before the 5% rate, so
            // 3,000,000 gives about 142,857.14.
            if (backMoneyType == 0) {
                zengzhishui = zongJia * 10000 / 1.05 * 0.05;
            } else {
                zengzhishui = 0;
            }
            // resultType 0 charges a share of the full price: proType 0 at 1% (30,000 for
            // 3,000,000), proType 1 at 2%, and any other proType leaves it at zero. resultType
            // values other than 0 and 1 also leave it at zero.
            if (resultType == 0) {
                if (proType == 0) {
                    geRenSuoDeShui = zongJia * 10000 * 0.01;
                } else if (proType == 1) {
                    geRenSuoDeShui = zongJia * 10000 * 0.02;
                }
            } else if (resultType == 1) {
                // Only backMoneyType 2 together with isOnly gives zero. The other three
                // combinations all charge 20% of the gain. For example, (300 − 200) × 10000 × 0.2
                // = 200,000. A yuanJia above zongJia gives zero.
                if (backMoneyType == 2 && isOnly) {
                    geRenSuoDeShui = 0;
                } else if (backMoneyType == 2 && !isOnly) {
                    geRenSuoDeShui = (zongJia * 10000 - yuanJia * 10000) * 0.2;
                } else if (backMoneyType != 2 && isOnly) {
                    geRenSuoDeShui = (zongJia * 10000 - yuanJia * 10000) * 0.2;
                } else if (backMoneyType != 2 && !isOnly) {
                    geRenSuoDeShui = (zongJia * 10000 - yuanJia * 10000) * 0.2;
                }
                geRenSuoDeShui = Math.max(0, geRenSuoDeShui);
            }
            // zongJia is passed unscaled; setSecondData multiplies it by 10000 for the price
            // label.
            setSecondData(zongJia, qishui, zengzhishui, geRenSuoDeShui, xiaoShouHetongYinHuaShui, gongBenYinHuaShui);
        }
    }


    private void setSecondData(double zongJia, double qishui, double zengzhishui, double gerensuodeshui, double yinhuashui, double gongbenyinhuashui) {
        tv_sec_zongjia.setText(getCompanyResult(zongJia * 10000));
        // The total sums all five amounts, the same five that become pie entries.
        tv_sec_shuijin.setText(getCompanyResult(qishui + zengzhishui + gerensuodeshui + yinhuashui + gongbenyinhuashui));
        tv_sec_qishui.setText(getCompanyResult(qishui));
        tv_sec_zengzhishui.setText(getCompanyResult(zengzhishui));
        tv_sec_gerenshui.setText(getCompanyResult(gerensuodeshui));
        tv_sec_yinhuashui.setText(getCompanyResult(yinhuashui));
        tv_sec_gongbenyinhuashui.setText(getCompanyResult(gongbenyinhuashui));

        ArrayList<String> xVals = new ArrayList<String>();
        xVals.add("契税");
        xVals.add("增值税");
        xVals.add("个人所得税");
        xVals.add("印花税");
        xVals.add("工本印花税");

        // Entries are added in the same order as the five colors below, because the data set
        // assigns colors by position; the int after each value is the entry's index.
        ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();
        yVals1.add(new PieEntry((float) qishui, 0));
        yVals1.add(new PieEntry((float) zengzhishui, 1));
        yVals1.add(new PieEntry((float) gerensuodeshui, 2));
        yVals1.add(new PieEntry((float) yinhuashui, 3));
        yVals1.add(new PieEntry((float) gongbenyinhuashui, 4));

        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(0f);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.rgb(34, 177, 76));
        colors.add(Color.rgb(0, 128, 255));
        colors.add(Color.rgb(255, 255, 0));
        colors.add(Color.rgb(255, 128, 152));
        colors.add(Color.rgb(255, 128, 128));
        dataSet.setColors(colors);
        // The shift is multiplied by 0f, so it is zero at every density.
        dataSet.setSelectionShift(0f * (metrics.densityDpi / 160f));
        // Values and legend are hidden, so the chart shows only proportions while the text rows
        // carry the amounts.
        dataSet.setDrawValues(false);
        PieData data = new PieData(dataSet);
        mChart.setData(data);
        mChart.getLegend().setEnabled(false);
        // invalidate makes the chart redraw with the new data set.
        mChart.invalidate();
    }

    private void setNewData(double price, double qishui, double quanshudengjifei, double hetonggongbenfei, double weixiujijin) {
        tv_new_zengjia.setText(getCompanyResult(price));
        // The total here is the deed tax plus the three fees; price is not part of it.
        tv_new_shuijinzonge.setText(getCompanyResult(qishui + quanshudengjifei + hetonggongbenfei + weixiujijin));
        tv_new_qishui.setText(getCompanyResult(qishui));
        tv_new_quanshudengjifei.setText(getCompanyResult(quanshudengjifei));
        tv_new_hetonggongbenfei.setText(getCompanyResult(hetonggongbenfei));
        tv_new_weixiujijin.setText(getCompanyResult(weixiujijin));

        ArrayList<String> xVals = new ArrayList<String>();
        xVals.add("契税");
        xVals.add("权属登记费");
        xVals.add("合同工本费");
        xVals.add("维修基金");

        // Four entries matched in order by the four colors below.
        ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();
        yVals1.add(new PieEntry((float) qishui, 0));
        yVals1.add(new PieEntry((float) quanshudengjifei, 1));
        yVals1.add(new PieEntry((float) hetonggongbenfei, 2));
        yVals1.add(new PieEntry((float) weixiujijin, 3));

        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(0f);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.rgb(34, 177, 76));
        colors.add(Color.rgb(0, 128, 255));
        colors.add(Color.rgb(255, 128, 152));
        colors.add(Color.rgb(255, 128, 128));
        dataSet.setColors(colors);
        dataSet.setSelectionShift(0f * (metrics.densityDpi / 160f));
        dataSet.setDrawValues(false);
        PieData data = new PieData(dataSet);
        mChart.setData(data);
        mChart.getLegend().setEnabled(false);
        mChart.invalidate();
    }

    /**
     * Zero returns a plain "0" in the base unit with no formatting. Amounts of 100,000 or more are
     * divided by 10000 and tagged with the larger unit, so 2,000,000 becomes 200 before
     * formatting, while 99,999 and negative amounts keep the base unit. The number then passes
     * through formatDouble2, formatTosepara1 and subZeroAndDot in that order, each taking the
     * previous result.
     */
    private String getCompanyResult(double money) {
        String tag = "元";
        String money1 = "";
        if (money == 0) {
            return "0" + tag;
        } else if (money >= 100000) {
            tag = "万";
            money /= 10000;
        }
        money1 = String.valueOf(DoubleUtil.formatDouble2(money));
        money1 = DoubleUtil.formatTosepara1(money1);
        money1 = DoubleUtil.subZeroAndDot(money1);
        return money1 + tag;
    }

    @Override
    protected int getTitleResId() {
        return R.string.shuijinmingxi;
    }
}
