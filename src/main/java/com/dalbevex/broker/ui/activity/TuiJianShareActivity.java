/*
 * Collects a customer referral form and shares it as plain text through SocialShare. The launching
 * screen passes a SyListContentVm extra: its rg fills the project title, and its lg is split into
 * the customer name and phone fields. Every other field is typed by hand, except the visit time,
 * which comes from a full-screen popup of six cyclic wheels backed by the static arrays that
 * initContent builds. The title-bar right button calls share. share stops at the first empty
 * required field and shows a dialog, fills optional blanks with "无", and hands the joined text to
 * SocialShare.
 */
package com.dalbevex.broker.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalbevex.api.bean.SyListContentVm;
import com.dalbevex.api.bean.SyShareVm;
import com.dalbevex.broker.share.SocialShare;
import com.dalbevex.broker.ui.view.PtrScrollContent;
import com.dalbevex.broker.wheel.StrericWheelAdapter;
import com.dalbevex.broker.wheel.WheelView;
import com.dalbevex.ui.dialog.SyMessageDialog;
import com.qualenia.broker.R;

import java.util.Calendar;

public class TuiJianShareActivity extends BaseBackActivity implements View.OnClickListener {
    private SyListContentVm syListContentVm;
    private PtrScrollContent mPtrScroll;
    private PopupWindow mPopupWindow;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private WheelView secondWheel;
    /**
     * Static wheel label lists, shared by every instance and rebuilt by initContent on each
     * onCreate; showDateSelector builds its adapters from them, so they must be filled before the
     * time field is tapped.
     */
    public static String[] yearContent;
    public static String[] monthContent;
    public static String[] dayContent;
    public static String[] hourContent;
    public static String[] minuteContent;
    public static String[] secondContent;

    private TextView tvTitle;
    private EditText edtKeRenName;//客户姓名
    private EditText edtKeRenPhone;//客户电话
    private EditText edtKeRenCount;//客户人数
    private EditText edtKeRenYiXiang;//客户意向

    private EditText edtJingJiRenName;//经纪人姓名
    private EditText edtJingJiRenBuMen;//经纪人部门
    private EditText edtZhuChangName;//驻场人员姓名
    private EditText edtZhuChangPhone;//驻场人员电话
    private EditText edtDaoFangTime;//到访时间
    private EditText edtChePaiNumber;//车牌号码

    /**
     * Starts the form with request code 1, passing the item as a Serializable extra under the same
     * "SyListContentVm" key that onCreate reads back.
     */
    public static void show(Activity activity, SyListContentVm syListContentVm) {
        Intent intent = new Intent(activity, TuiJianShareActivity.class);
        intent.putExtra("SyListContentVm", syListContentVm);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Taken from the intent before super.onCreate, so the value is already in place for the
        // view setup that the base call runs, including the prefill in initView.
        syListContentVm = (SyListContentVm) getIntent().getSerializableExtra("SyListContentVm");
        super.onCreate(savedInstanceState);
        // mPtrScroll is non-null here only because super.onCreate has already called
        // getContentView; since getPage completes at once, this call just ends the initial loading
        // state.
        mPtrScroll.loadInitialPage(true);
        // Runs after the view setup, so the wheel labels exist before the user can reach the time
        // picker.
        initContent();
    }

    @Override
    protected View getContentView() {
        mPtrScroll = new PtrScrollContent(this, R.layout.content_tuijian_share) {
            @Override
            protected void getPage(final int pageIndex, boolean isRefresh) {
                // There is nothing to fetch, so every load request, including the one from
                // onCreate, completes immediately.
                mPtrScroll.loadComplete();
            }
        };
        return mPtrScroll.getView();
    }

    @Override
    protected void initView() {
        setTitle("推荐分享");

        // tvTitle holds the project name, which share checks first.
        tvTitle = (TextView) findViewById(R.id.tv_xiangmu);
        edtKeRenName = (EditText) findViewById(R.id.edt_customer_name);
        edtKeRenPhone = (EditText) findViewById(R.id.edt_customer_phone);
        edtKeRenCount = (EditText) findViewById(R.id.edt_customer_phone1);
        edtKeRenYiXiang = (EditText) findViewById(R.id.edt_customer_phone2);

        edtJingJiRenName = (EditText) findViewById(R.id.edt_jijingren_name);
        edtJingJiRenBuMen = (EditText) findViewById(R.id.edt_bumen_name);
        edtZhuChangName = (EditText) findViewById(R.id.edt_zhuchangrenyuan_name);
        edtZhuChangPhone = (EditText) findViewById(R.id.edt_zhuchangrenyuan_phone);
        edtDaoFangTime = (EditText) findViewById(R.id.edt_daofang_time);
        edtChePaiNumber = (EditText) findViewById(R.id.edt_chepaihaoma);


        if (syListContentVm != null) {
            String rg = syListContentVm.getRg();    //项目名称
            String lg = syListContentVm.getLg();
            String bn = syListContentVm.getBn();
            String zc = syListContentVm.getZc();

            if (lg != null) {
                // "name phone", separated by a space
                String[] split = lg.split(" ");
                // For example, lg "A 123" gives name "A" and phone "123". With no space the phone
                // is empty, with two spaces in a row the phone is empty too, text after a second
                // space is dropped, and an empty lg gives an empty name.
                String yewuyuan = split[0].trim();
                String tel = split.length > 1 ? split[1].trim() : "";
                edtKeRenName.setText(yewuyuan);
                edtKeRenPhone.setText(tel);
            }

            // A null project name becomes an empty title, which share then rejects as missing.
            tvTitle.setText(rg == null ? "" : rg);
        }

        // A null key listener blocks typing, so the value can only come from the wheel picker that
        // the click listener opens.
        edtDaoFangTime.setKeyListener(null);
        edtDaoFangTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateSelector(true);
            }
        });
    }

    @Override
    protected void onRightButtonClick() {
        // Runs validation and, if every required field is filled, sends the text.
        share();
    }

    /**
     * Builds zero-padded wheel labels: months "01".."12", days "01".."31", hours "00".."23",
     * minutes and seconds "00".."59". The padding keeps each part of the visit-time string at two
     * digits.
     */
    public void initContent() {

        // Fills years starting at 2013 up to nine years past the current one, so index 0 is
        // "2013"; showDateSelector relies on this same 2013 offset.
        int yearCount = Math.max(10, Calendar.getInstance().get(Calendar.YEAR) - 2013 + 10);
        // In 2024, for example, yearCount is max(10, 21) = 21, giving "2013" to "2033"; the floor
        // of ten only applies if the clock reads a year before 2013.
        yearContent = new String[yearCount];
        for (int i = 0; i < yearCount; i++) {
            yearContent[i] = String.valueOf(i + 2013);
        }
        monthContent = new String[12];
        for (int i = 0; i < 12; i++) {
            monthContent[i] = String.valueOf(i + 1);
            if (monthContent[i].length() < 2) {
                monthContent[i] = "0" + monthContent[i];
            }
        }
        dayContent = new String[31];
        for (int i = 0; i < 31; i++) {
            dayContent[i] = String.valueOf(i + 1);
            if (dayContent[i].length() < 2) {
                dayContent[i] = "0" + dayContent[i];
            }
        }
        hourContent = new String[24];
        for (int i = 0; i < 24; i++) {
            hourContent[i] = String.valueOf(i);
            if (hourContent[i].length() < 2) {
                hourContent[i] = "0" + hourContent[i];
            }
        }

        minuteContent = new String[60];
        for (int i = 0; i < 60; i++) {
            minuteContent[i] = String.valueOf(i);
            if (minuteContent[i].length() < 2) {
                minuteContent[i] = "0" + minuteContent[i];
            }
        }

        secondContent = new String[60];
        for (int i = 0; i < 60; i++) {
            secondContent[i] = String.valueOf(i);
            if (secondContent[i].length() < 2) {
                secondContent[i] = "0" + secondContent[i];
            }
        }
    }

    /**
     * Each call inflates a new popup and rebinds all six wheel fields, so the selection always
     * starts at the current date and time, not the previous pick.
     */
    private void showDateSelector(boolean isStartTime) {
        @SuppressLint("InflateParams")
        View view = getLayoutInflater().inflate(R.layout.date_time_dialog, null);

        Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        int curMth = c.get(Calendar.MONTH) + 1; //0-11 so 1
        int curDay = c.get(Calendar.DAY_OF_MONTH);
        int curHour = c.get(Calendar.HOUR_OF_DAY);//0-23
        int curMis = c.get(Calendar.MINUTE);//0-59
        int curSec = c.get(Calendar.SECOND);

        yearWheel = (WheelView) view.findViewById(R.id.yearwheel);
        monthWheel = (WheelView) view.findViewById(R.id.monthwheel);
        dayWheel = (WheelView) view.findViewById(R.id.daywheel);
        hourWheel = (WheelView) view.findViewById(R.id.hourwheel);
        minuteWheel = (WheelView) view.findViewById(R.id.minutewheel);
        secondWheel = (WheelView) view.findViewById(R.id.secondwheel);


        yearWheel.setAdapter(new StrericWheelAdapter(yearContent));
        // Index is year minus 2013, so 2016 selects item 3; yearContent always reaches past the
        // current year.
        yearWheel.setCurrentItem(curYear - 2013);
        // Cyclic wheels wrap from the last label back to the first; for example, month "12"
        // scrolls on to "01".
        yearWheel.setCyclic(true);
        yearWheel.setInterpolator(new AnticipateOvershootInterpolator());

        monthWheel.setAdapter(new StrericWheelAdapter(monthContent));
        // Converts back to a 0-based index: March gives curMth 3 and item 2, whose label is "03".
        monthWheel.setCurrentItem(curMth - 1);
        monthWheel.setCyclic(true);
        monthWheel.setInterpolator(new AnticipateOvershootInterpolator());

        dayWheel.setAdapter(new StrericWheelAdapter(dayContent));
        // Day 5 selects item 4, whose label is "05".
        dayWheel.setCurrentItem(curDay - 1);
        dayWheel.setCyclic(true);
        dayWheel.setInterpolator(new AnticipateOvershootInterpolator());

        hourWheel.setAdapter(new StrericWheelAdapter(hourContent));
        // Hour, minute and second are used as indexes directly because their labels start at "00".
        hourWheel.setCurrentItem(curHour);
        hourWheel.setCyclic(true);
        hourWheel.setInterpolator(new AnticipateOvershootInterpolator());

        minuteWheel.setAdapter(new StrericWheelAdapter(minuteContent));
        minuteWheel.setCurrentItem(curMis);
        minuteWheel.setCyclic(true);
        minuteWheel.setInterpolator(new AnticipateOvershootInterpolator());

        secondWheel.setAdapter(new StrericWheelAdapter(secondContent));
        secondWheel.setCurrentItem(curSec);
        secondWheel.setCyclic(true);
        secondWheel.setInterpolator(new AnticipateOvershootInterpolator());

        Button btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the labels currently shown: "2024", "03", "05", "09", "07", "00" gives
                // "2024-03-05 09:07:00". The field is written only here, on confirm.
                StringBuffer sb = new StringBuffer();
                sb.append(yearWheel.getCurrentItemValue()).append("-")
                        .append(monthWheel.getCurrentItemValue()).append("-")
                        .append(dayWheel.getCurrentItemValue()).append(" ")
                        .append(hourWheel.getCurrentItemValue()).append(":")
                        .append(minuteWheel.getCurrentItemValue()).append(":")
                        .append(secondWheel.getCurrentItemValue());
                edtDaoFangTime.setText(sb);

                mPopupWindow.dismiss();

            }
        });

        // Tapping the blank area around the wheels closes the popup and leaves the field
        // unchanged.
        view.findViewById(R.id.v_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // The fourth argument makes the full-screen popup focusable, so it takes key and touch
        // input over the activity.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A non-null background drawable, even an empty one, lets PopupWindow handle outside
        // touches and the back key on older platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // mTitlebarHolder only supplies the window token; with NO_GRAVITY and offsets 0,0 the
        // full-size popup covers the window from its top-left corner.
        mPopupWindow.showAtLocation(mTitlebarHolder, Gravity.NO_GRAVITY, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }


    /**
     * Reads all fields first, then checks the required ones in this order: project, customer name,
     * phone, headcount, intent, salesperson name, the phone from edtZhuChangPhone, and visit time.
     * Only the first missing one is reported, and nothing is shared.
     */
    private void share() {
        String xiangmuMingCheng = tvTitle.getText().toString();//项目名称
        String keRenXingming = edtKeRenName.getText().toString();//客户姓名
        String keRenDianHua = edtKeRenPhone.getText().toString();//客户电话
        String keRenRenShu = edtKeRenCount.getText().toString();//客户人数
        String keRenYiXiang = edtKeRenYiXiang.getText().toString();//客户意向

        String yewurenyuanXingming = edtJingJiRenName.getText().toString();//业务人员姓名
        String suoshuBumen = edtJingJiRenBuMen.getText().toString();//所属部门
        String zhichangRenyuanXingming = edtZhuChangName.getText().toString();//驻场人员姓名
        String yewuDianHua = edtZhuChangPhone.getText().toString();//业务电话
        String daoFangShiJian = edtDaoFangTime.getText().toString();//到访时间
        String cheHao = edtChePaiNumber.getText().toString();//车牌号

        if ("".equals(xiangmuMingCheng) || xiangmuMingCheng.length() == 0) {
            showFunction("项目名称不能为空");
            return;
        }
        if ("".equals(keRenXingming) || keRenXingming.length() == 0) {
            showFunction("客户姓名不能为空");
            return;
        }
        if ("".equals(keRenDianHua) || keRenDianHua.length() == 0) {
            showFunction("客户电话不能为空");
            return;
        }
        if ("".equals(keRenRenShu) || keRenRenShu.length() == 0) {
            showFunction("客户人数不能为空");
            return;
        }
        if ("".equals(keRenYiXiang) || keRenYiXiang.length() == 0) {
            showFunction("客户意向不能为空");
            return;
        }
        if ("".equals(yewurenyuanXingming) || yewurenyuanXingming.length() == 0) {
            showFunction("业务人员姓名不能为空");
            return;
        }
        if ("".equals(yewuDianHua) || yewuDianHua.length() == 0) {
            showFunction("业务人员电话不能为空");
            return;
        }
        if ("".equals(daoFangShiJian) || daoFangShiJian.length() == 0) {
            showFunction("预计到访时间不能为空");
            return;
        }
        // Department and plate are optional and become "无" when empty; the on-site staff name is
        // not checked, so its line can be blank.
        if ("".equals(suoshuBumen) || suoshuBumen.length() == 0) {
            suoshuBumen = "无";
        }
        if ("".equals(cheHao) || cheHao.length() == 0) {
            cheHao = "无";
        }


        // Builds one "label：value" line per field, joined by "\n"; this text is all that goes into
        // SyShareVm for SocialShare.
        StringBuffer sb = new StringBuffer();
        sb.append("项目名称：" + xiangmuMingCheng);
        sb.append("\n客户姓名：" + keRenXingming);
        sb.append("\n客户电话：" + keRenDianHua);
        sb.append("\n客户人数：" + keRenRenShu);
        sb.append("\n客户意向：" + keRenYiXiang);

        sb.append("\n业务员：" + yewurenyuanXingming);
        sb.append("\n所属部门：" + suoshuBumen);
        sb.append("\n驻场人员姓名：" + zhichangRenyuanXingming);
        sb.append("\n业务人员电话：" + yewuDianHua);
        sb.append("\n预计到访时间：" + daoFangShiJian);
        sb.append("\n车牌号码：" + cheHao);
        Log.e("StringBuffer", sb.toString());

        SyShareVm vm = new SyShareVm();
        vm.setCon(sb.toString());
        SocialShare.share(this, vm);
    }

    @SuppressLint("NewApi")
    private void showFunction(String text) {
        // Skips the dialog once the activity reports it is destroyed, because a dialog cannot be
        // shown on a destroyed activity's window.
        if (isDestroy()) {
            return;
        }

        // Uses message dialog type 1, with the error text as its title and a single acknowledge
        // button that has no click handler.
        SyMessageDialog dialog = new SyMessageDialog(TuiJianShareActivity.this, 1)
                .setTitleText(text)
                .setPositiveButton("知道了", null);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    @Override
    protected int getTitlebarResId() {
        return R.layout.titlebar_share_tuijian;
    }

    @Override
    public void onClick(View v) {
    }

}
