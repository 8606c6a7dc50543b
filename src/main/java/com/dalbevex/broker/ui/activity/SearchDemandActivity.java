/*
 * Collects a set of selection values for one demand category and hands them back to the caller as
 * Intent extras. initView binds the views and calls initCondition, which copies the incoming
 * extras into the fields; only then do initRowItems and initInputItems build rows from those
 * fields. Tapping a select row runs rowClick, showSelectorDialog, a show*Dialog method and then
 * one of the two showDialog overloads. The chosen entry is written to its field, and closing the
 * popup repaints every row through updateRowSelectorValue. okClick reads all fields and input
 * rows, sets RESULT_OK and finishes.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.bean.SyAreaVm;
import com.dalbevex.api.bean.SyAutomaticHouseRepository;
import com.dalbevex.api.bean.SyCityVm;
import com.dalbevex.api.bean.SyCommonDictVm;
import com.dalbevex.api.bean.SyConstDict;
import com.dalbevex.api.bean.SyDictRegionVm;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.api.bean.SySecondAreaVm;
import com.dalbevex.broker.config.CommonDict;
import com.dalbevex.broker.ui.dialog.CityAreaDialog;
import com.dalbevex.broker.ui.view.RowItemInput;
import com.dalbevex.broker.ui.view.RowItemSelect;
import com.dalbevex.broker.util.ConstDefine;
import com.dalbevex.broker.util.Logutil;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclass of BaseBackActivity that supplies its layout through getContentResId and builds its
 * content in initView; mBtnRight comes from the base class and is hidden here. All selection state
 * lives in the fields below and is shared by the row builders, the popup handlers and okClick.
 */
public class SearchDemandActivity extends BaseBackActivity {

    /**
     * Row kinds, numbered one after another from 0 (Dlg_Type) to 34 (Dlg_ShiYongNianXian), each
     * the previous value plus one. The same number is stored as the tag of a RowItemSelect and of
     * its view, so rowClick can route a tap through showSelectorDialog and updateRowSelectorValue
     * can find which field a row displays. Only distinctness matters. Inserting a constant
     * mid-chain shifts the later values, which is harmless because these private constants are
     * only compared inside this class.
     */
    private final static int Dlg_Type = 0;
    private final static int Dlg_ZongJia = Dlg_Type + 1;
    private final static int Dlg_DanJia = Dlg_ZongJia + 1;
    private final static int Dlg_ZuJin = Dlg_DanJia + 1;
    private final static int Dlg_HuXing = Dlg_ZuJin + 1;
    private final static int Dlg_MianJi = Dlg_HuXing + 1;
    private final static int Dlg_FangShi = Dlg_MianJi + 1;
    private final static int Dlg_JiaJu = Dlg_FangShi + 1;
    private final static int Dlg_JiaDian = Dlg_JiaJu + 1;
    private final static int Dlg_WeiZhi = Dlg_JiaDian + 1;
    private final static int Dlg_Status = Dlg_WeiZhi + 1;
    private final static int Dlg_ShenHe = Dlg_Status + 1;
    private final static int Dlg_ShuiFei = Dlg_ShenHe + 1;
    private final static int Dlg_FangLin = Dlg_ShuiFei + 1;
    private final static int Dlg_LouCen = Dlg_FangLin + 1;
    private final static int Dlg_WoShi = Dlg_LouCen + 1;
    private final static int Dlg_ZhuanXiu = Dlg_WoShi + 1;
    /**
     * Unlike every other kind, a Dlg_QuYu row opens CityAreaDialog instead of a popup list, and
     * its text comes from getQuYuName rather than from a dictionary entry.
     */
    private final static int Dlg_QuYu = Dlg_ZhuanXiu + 1;
    /**
     * Dlg_ChangFangMainJi rows show and edit mWareHouseMain; no field is named after this
     * constant.
     */
    private final static int Dlg_ChangFangMainJi = Dlg_QuYu + 1;
    private final static int Dlg_SuSheMainJi = Dlg_ChangFangMainJi + 1;
    private final static int Dlg_BanGongMainJi = Dlg_SuSheMainJi + 1;
    private final static int Dlg_HeJiMainJi = Dlg_BanGongMainJi + 1;
    private final static int Dlg_ZhenFangYuan = Dlg_HeJiMainJi + 1;
    private final static int Dlg_QiWangMainJi = Dlg_ZhenFangYuan + 1;
    private final static int Dlg_QiWangZongJia = Dlg_QiWangMainJi + 1;
    private final static int Dlg_QiWangDanJia = Dlg_QiWangZongJia + 1;
    private final static int Dlg_QiWangZuJin = Dlg_QiWangDanJia + 1;
    private final static int Dlg_DiPiJSMJ = Dlg_QiWangZuJin + 1;
    private final static int Dlg_GuiHuaJZMJ = Dlg_DiPiJSMJ + 1;
    private final static int Dlg_GuiHuaYongTu = Dlg_GuiHuaJZMJ + 1;
    private final static int Dlg_LandUseType = Dlg_GuiHuaYongTu + 1;
    private final static int Dlg_TuDiXianZhuang = Dlg_LandUseType + 1;
    private final static int Dlg_ZhuanRangXingShi = Dlg_TuDiXianZhuang + 1;
    private final static int Dlg_RongJiLv = Dlg_ZhuanRangXingShi + 1;
    private final static int Dlg_ShiYongNianXian = Dlg_RongJiLv + 1;


    private TextView mTvMoreOpt;
    private TextView mTvXiaoQu;
    /**
     * Read-only text field. initView removes its key listener, so its text changes only through
     * code: onActivityResult fills it and showQuYuDialog clears it. A tap opens
     * XiaoQuSearchActivity. okClick sends its text as the XiaoQu extra.
     */
    private EditText mEdtXiaoQu;
    private ScrollView mSvSearchCond;
    /**
     * mSelectItemsHolder receives the RowItemSelect views built by initRowItems. mInputItemsHolder
     * receives the RowItemInput views built by initInputItems and is the panel that moreClick
     * shows and hides.
     */
    private LinearLayout mSelectItemsHolder;
    private LinearLayout mInputItemsHolder;
    private Button mBtnOk;

    /**
     * Decides which rows exist and which dictionaries the popups offer. initCondition replaces
     * this initializer with the DemandCategory extra, which falls back to 0 when the caller left
     * it out.
     */
    private int mDemandCategory = ConstDefine.DEMAND_CATEGORY_SALE_HOUSE;
    /**
     * Selection fields start as the shared BuXian or BuXianRegion entries, the same objects
     * showDialog puts first in every list. initCondition overwrites each of them with the matching
     * Intent extra, and getSerializableExtra yields null for a missing key. The add*Row methods
     * and updateRowSelectorValue call getValue on these fields, so the caller must supply an extra
     * for every field whose row the category shows.
     */
    private SyDictVm mType = ConstDefine.BuXian;

    /**
     * Chosen location at three levels; null means that level is unset. getQuYuName shows the most
     * specific non-null level, showQuYuDialog replaces all three together, and onActivityResult
     * keeps only the city.
     */
    private SyCityVm mCity;
    private SySecondAreaVm mSecondArea;
    private SyAreaVm mArea;
    /**
     * SyDictRegionVm fields are filled through the region overload of showDialog and SyDictVm
     * fields through the plain overload. A field's declared type must match the list its dialog
     * passes, because the selection listener casts the tapped view's tag to that type.
     */
    private SyDictRegionVm mZongJia = ConstDefine.BuXianRegion;
    private SyDictRegionVm mZuJin = ConstDefine.BuXianRegion;
    private SyDictRegionVm mDanJia = ConstDefine.BuXianRegion;
    private SyDictRegionVm mHuXing = ConstDefine.BuXianRegion;
    private SyDictRegionVm mMianJi = ConstDefine.BuXianRegion;
    private SyDictVm mFangShi = ConstDefine.BuXian;
    private SyDictVm mJiaJu = ConstDefine.BuXian;
    private SyDictVm mJiaDian = ConstDefine.BuXian;
    private SyDictVm mWeiZhi = ConstDefine.BuXian;
    private SyDictVm mStatus = ConstDefine.BuXian;
    private SyDictVm mShenHe = ConstDefine.BuXian;
    private SyDictVm mShuiFei = ConstDefine.BuXian;
    private SyDictRegionVm mFangLin = ConstDefine.BuXianRegion;
    private SyDictVm mLouCenBuy = ConstDefine.BuXian;
    private SyDictRegionVm mWoShi = ConstDefine.BuXianRegion;
    private SyDictVm mZhuanXiu = ConstDefine.BuXian;
    private SyDictRegionVm mDiPiJSMJ = ConstDefine.BuXianRegion;
    private SyDictRegionVm mGuiHuaJZMJ = ConstDefine.BuXianRegion;
    private SyDictRegionVm mGuiHuaYongTu = ConstDefine.BuXianRegion;
    private SyDictRegionVm mShiYongNianXian = ConstDefine.BuXianRegion;
    private SyDictRegionVm mLandUseType = ConstDefine.BuXianRegion;
    private SyDictRegionVm mTuDiXianZhuang = ConstDefine.BuXianRegion;
    private SyDictRegionVm mZhuanRangXingShi = ConstDefine.BuXianRegion;
    private SyDictRegionVm mRongJiLv = ConstDefine.BuXianRegion;

    /**
     * Backs the Dlg_ChangFangMainJi row and travels under the WareHouseMain key both into
     * initCondition and out of okClick.
     */
    private SyDictRegionVm mWareHouseMain = ConstDefine.BuXianRegion;
    private SyDictRegionVm mSuSheMainJi = ConstDefine.BuXianRegion;
    private SyDictRegionVm mBanGongMainJi = ConstDefine.BuXianRegion;
    private SyDictRegionVm mHeJiMainJi = ConstDefine.BuXianRegion;
    private SyDictVm mZhenFangYuan = ConstDefine.BuXian;
    private SyDictRegionVm mQiWangMainJi = ConstDefine.BuXianRegion;
    private SyDictRegionVm mQiWangZongJia = ConstDefine.BuXianRegion;
    private SyDictRegionVm mQiWangDanJia = ConstDefine.BuXianRegion;
    private SyDictRegionVm mQiWangZuJin = ConstDefine.BuXianRegion;

    /**
     * Direct handle on the Dlg_QuYu row, so onActivityResult can update its text without walking
     * mRowSelectorList. It stays null for categories that never call addQuYuRow.
     */
    private RowItemSelect mQuYuRow;
    /**
     * Every RowItemSelect currently on screen, in display order. initRowItems clears it together
     * with the holder so a rebuild never leaves stale entries, and updateRowSelectorValue walks it
     * after each popup closes.
     */
    private List<RowItemSelect> mRowSelectorList = new ArrayList<>();

    /**
     * Starting text for the input rows, handed to the RowItemInput constructors in initInputItems.
     * okClick never reads these fields; it reads the rows' current values, so typing in a row
     * leaves these strings unchanged.
     */
    private String mDengZuo;
    private String mDanYuan;
    private String mLouCen;
    private String mFangHao;
    private String mDiZhi;
    private String mMenPaiHao;
    private String mXueQu;
    private String mDiDuan;

    private String mDemandId;
    private String mKeHu;
    private String mYeZhu;
    private String mBroker;
    private String mKey;

    /**
     * Created by initInputItems only for categories that show them; the rest stay null. That is
     * why okClick checks each one before calling getValue and sends null when it is absent.
     */
    private RowItemInput mDengZuoRow;
    private RowItemInput mDanYuanRow;
    private RowItemInput mLouCenRow;
    private RowItemInput mFangHaoRow;
    private RowItemInput mDiZhiRow;
    private RowItemInput mMenPaiHaoRow;
    private RowItemInput mXueQuRow;
    private RowItemInput mDiDuanRow;
    private RowItemInput mDemandIdRow;
    private RowItemInput mKeHuRow;
    private RowItemInput mYeZhuRow;
    private RowItemInput mBrokerRow;
    private RowItemInput mKeyRow;

    /**
     * The popup list currently shown, if any. showDialog assigns it, dismissDialog dismisses and
     * clears it, and showQuYuDialog closes it before opening the city dialog, so at most one popup
     * list is held at a time.
     */
    private PopupWindow mPopupWindow;
    /**
     * Read from the IsCity extra, false by default. When true, initView hides the more-options
     * toggle, and initRowItems skips the Status and ShenHe rows for the sale house, shop and
     * office categories.
     */
    private boolean IsCity;

    /**
     * Layout for this screen, returned to the base class. It must contain every view id that
     * initView and initRowItems look up, including ll_xiaoqu_holder.
     */
    @Override
    protected int getContentResId() {
        return R.layout.content_search_fang_yuan;
    }

    /**
     * Binds views and wires listeners before calling initCondition, because initCondition writes
     * into mTvXiaoQu and mEdtXiaoQu. initCondition in turn must run before initRowItems and
     * initInputItems, which read the fields and the mDemandCategory it sets.
     */
    @Override
    protected void initView() {
        setTitle(R.string.more_filter);
        mBtnRight.setVisibility(View.GONE);

        mSvSearchCond = (ScrollView) findViewById(R.id.sv_search_cond);
        mSelectItemsHolder = (LinearLayout) findViewById(R.id.ll_row_items);
        mInputItemsHolder = (LinearLayout) findViewById(R.id.ll_more_opt);
        // The input panel starts expanded; moreClick toggles it from this state.
        mInputItemsHolder.setVisibility(View.VISIBLE);

        mTvMoreOpt = (TextView) findViewById(R.id.tv_more_opt);
        mTvMoreOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreClick();
            }
        });

        mTvXiaoQu = (TextView) findViewById(R.id.tv_xiaoqu);
        mEdtXiaoQu = (EditText) findViewById(R.id.edt_xiaoqu);
        // With no key listener the field takes no typing but still receives clicks, so the
        // listener set at the end of initView is the way a user changes it.
        mEdtXiaoQu.setKeyListener(null);

        mBtnOk = (Button) findViewById(R.id.btn_search);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                okClick();
            }
        });

        initCondition();
        // IsCity is only known after initCondition, so this check has to follow that call.
        if (IsCity) {
            mTvMoreOpt.setVisibility(View.GONE);
        }

        initRowItems();
        initInputItems();

        mEdtXiaoQu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen with request code 0, the code onActivityResult checks
                // for, and passes the current mCity.
                XiaoQuSearchActivity.searchXiaoQu(SearchDemandActivity.this, 0, mCity);
            }
        });
    }

    /**
     * Toggles the input panel. When expanding, the scroll is posted to the ScrollView's queue so
     * it runs after the next layout pass, when the newly visible panel has a height; scrolling at
     * once would measure the old content. The step is half of the ScrollView's own height, for
     * example 600 px for a view 1200 px tall.
     */
    private void moreClick() {
        if (mInputItemsHolder.getVisibility() == View.VISIBLE) {
            mInputItemsHolder.setVisibility(View.GONE);
        } else {
            mInputItemsHolder.setVisibility(View.VISIBLE);
            mSvSearchCond.post(new Runnable() {
                @Override
                public void run() {
                    mSvSearchCond.scrollBy(0, mSvSearchCond.getHeight() / 2);
                }
            });
        }
    }

    /**
     * Packs the current state into a result Intent and closes the screen. Every selection field is
     * written whether or not its row was shown for this category, so fields for hidden rows still
     * carry whatever initCondition read for them. Input rows that were never created are sent as
     * null extras.
     */
    private void okClick() {

        Intent data = new Intent();

        // Taken from the edit field's text, so an untouched field yields an empty string rather
        // than null.
        data.putExtra("XiaoQu", mEdtXiaoQu.getText().toString());

        data.putExtra("City", mCity);
        data.putExtra("SecondArea", mSecondArea);
        data.putExtra("Area", mArea);

        data.putExtra("Type", mType);

        data.putExtra("ZongJia", mZongJia);
        data.putExtra("DanJia", mDanJia);
        data.putExtra("ZuJin", mZuJin);
        data.putExtra("HuXing", mHuXing);
        data.putExtra("MianJi", mMianJi);

        data.putExtra("FangShi", mFangShi);
        data.putExtra("JiaJu", mJiaJu);
        data.putExtra("JiaDian", mJiaDian);
        data.putExtra("WeiZhi", mWeiZhi);

        data.putExtra("Status", mStatus);
        data.putExtra("ShenHe", mShenHe);
        data.putExtra("ShuiFei", mShuiFei);
        data.putExtra("FangLin", mFangLin);

        data.putExtra("LouCenBuy", mLouCenBuy);
        data.putExtra("WoShi", mWoShi);
        data.putExtra("ZhuanXiu", mZhuanXiu);

        data.putExtra("WareHouseMain", mWareHouseMain);
        data.putExtra("SuSheMainJi", mSuSheMainJi);
        data.putExtra("BanGongMainJi", mBanGongMainJi);
        data.putExtra("HeJiMainJi", mHeJiMainJi);
        data.putExtra("ZhenFangYuan", mZhenFangYuan);
        data.putExtra("QiWangMainJi", mQiWangMainJi);
        data.putExtra("QiWangZongJia", mQiWangZongJia);
        data.putExtra("QiWangDanJia", mQiWangDanJia);
        data.putExtra("QiWangZuJin", mQiWangZuJin);


        data.putExtra("DiPiJSMJ", mDiPiJSMJ);
        // Diagnostic log of the lower bound of the DiPiJSMJ selection, guarded so a null field
        // prints null instead of throwing.
        Logutil.print("11=" + (mDiPiJSMJ == null ? null : mDiPiJSMJ.getStart()));
        data.putExtra("GuiHuaJZMJ", mGuiHuaJZMJ);
        data.putExtra("GuiHuaYongTu", mGuiHuaYongTu);
        data.putExtra("ShiYongNianXian", mShiYongNianXian);
        data.putExtra("LandUseType", mLandUseType);
        data.putExtra("TuDiXianZhuang", mTuDiXianZhuang);
        data.putExtra("ZhuanRangXingShi", mZhuanRangXingShi);
        data.putExtra("RongJiLv", mRongJiLv);


        // Only categories that build a given input row can send its text; for the others the row
        // field is null, and so is the extra.
        data.putExtra("DengZuo", mDengZuoRow == null ? null : mDengZuoRow.getValue());
        data.putExtra("DanYuan", mDanYuanRow == null ? null : mDanYuanRow.getValue());
        data.putExtra("LouCen", mLouCenRow == null ? null : mLouCenRow.getValue());
        data.putExtra("FangHao", mFangHaoRow == null ? null : mFangHaoRow.getValue());
        data.putExtra("DiZhi", mDiZhiRow == null ? null : mDiZhiRow.getValue());
        data.putExtra("MenPaiHao", mMenPaiHaoRow == null ? null : mMenPaiHaoRow.getValue());

        data.putExtra("DemandId", mDemandIdRow == null ? null : mDemandIdRow.getValue());
        data.putExtra("YeZhu", mYeZhuRow == null ? null : mYeZhuRow.getValue());
        data.putExtra("Broker", mBrokerRow == null ? null : mBrokerRow.getValue());
        data.putExtra("XueQu", mXueQuRow == null ? null : mXueQuRow.getValue());
        data.putExtra("DiDuan", mDiDuanRow == null ? null : mDiDuanRow.getValue());
        data.putExtra("KeHu", mKeHuRow == null ? null : mKeHuRow.getValue());
        data.putExtra("Key", mKeyRow == null ? null : mKeyRow.getValue());


        // RESULT_OK with this Intent is delivered to the caller's onActivityResult once finish
        // closes the screen.
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Copies the launching Intent into the fields. Each getSerializableExtra or getStringExtra
     * returns null for a key the caller did not set and replaces the field's initializer. The row
     * builders that follow therefore depend on the caller providing the keys they need.
     */
    private void initCondition() {
        Intent intent = getIntent();
        mDemandCategory = intent.getIntExtra("DemandCategory", 0);
        // Office sale and rent categories relabel the XiaoQu field and its hint with the loupan
        // strings; all other categories keep the layout's text.
        if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_OFFICE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_OFFICE) {
            mTvXiaoQu.setText(R.string.search_loupan);
            mEdtXiaoQu.setHint(R.string.search_loupan_hint);
        }
        // A missing XiaoQu extra gives null, which a TextView shows as empty text.
        mEdtXiaoQu.setText(intent.getStringExtra("XiaoQu"));

        mType = (SyDictVm) intent.getSerializableExtra("Type");

        mCity = (SyCityVm) intent.getSerializableExtra("City");
        mSecondArea = (SySecondAreaVm) intent.getSerializableExtra("SecondArea");
        mArea = (SyAreaVm) intent.getSerializableExtra("Area");

        mZongJia = (SyDictRegionVm) intent.getSerializableExtra("ZongJia");
        mDanJia = (SyDictRegionVm) intent.getSerializableExtra("DanJia");
        mZuJin = (SyDictRegionVm) intent.getSerializableExtra("ZuJin");
        mHuXing = (SyDictRegionVm) intent.getSerializableExtra("HuXing");
        mMianJi = (SyDictRegionVm) intent.getSerializableExtra("MianJi");

        mFangShi = (SyDictVm) intent.getSerializableExtra("FangShi");
        mJiaJu = (SyDictVm) intent.getSerializableExtra("JiaJu");
        mJiaDian = (SyDictVm) intent.getSerializableExtra("JiaDian");
        mWeiZhi = (SyDictVm) intent.getSerializableExtra("WeiZhi");

        mStatus = (SyDictVm) intent.getSerializableExtra("Status");
        mShenHe = (SyDictVm) intent.getSerializableExtra("ShenHe");
        mShuiFei = (SyDictVm) intent.getSerializableExtra("ShuiFei");
        mFangLin = (SyDictRegionVm) intent.getSerializableExtra("FangLin");

        mLouCenBuy = (SyDictVm) intent.getSerializableExtra("LouCenBuy");
        mWoShi = (SyDictRegionVm) intent.getSerializableExtra("WoShi");
        mZhuanXiu = (SyDictVm) intent.getSerializableExtra("ZhuanXiu");

        mWareHouseMain = (SyDictRegionVm) intent.getSerializableExtra("WareHouseMain");
        mSuSheMainJi = (SyDictRegionVm) intent.getSerializableExtra("SuSheMainJi");
        mBanGongMainJi = (SyDictRegionVm) intent.getSerializableExtra("BanGongMainJi");
        mHeJiMainJi = (SyDictRegionVm) intent.getSerializableExtra("HeJiMainJi");
        mZhenFangYuan = (SyDictVm) intent.getSerializableExtra("ZhenFangYuan");
        mQiWangMainJi = (SyDictRegionVm) intent.getSerializableExtra("QiWangMainJi");
        mQiWangZongJia = (SyDictRegionVm) intent.getSerializableExtra("QiWangZongJia");
        mQiWangDanJia = (SyDictRegionVm) intent.getSerializableExtra("QiWangDanJia");
        mQiWangZuJin = (SyDictRegionVm) intent.getSerializableExtra("QiWangZuJin");


        // These eight fields are read under keys that carry an m prefix, such as mDiPiJSMJ, so a
        // caller must use those exact names.
        mDiPiJSMJ = (SyDictRegionVm) intent.getSerializableExtra("mDiPiJSMJ");
        mGuiHuaJZMJ = (SyDictRegionVm) intent.getSerializableExtra("mGuiHuaJZMJ");
        mGuiHuaYongTu = (SyDictRegionVm) intent.getSerializableExtra("mGuiHuaYongTu");
        mShiYongNianXian = (SyDictRegionVm) intent.getSerializableExtra("mShiYongNianXian");
        mLandUseType = (SyDictRegionVm) intent.getSerializableExtra("mLandUseType");
        mTuDiXianZhuang = (SyDictRegionVm) intent.getSerializableExtra("mTuDiXianZhuang");
        mZhuanRangXingShi = (SyDictRegionVm) intent.getSerializableExtra("mZhuanRangXingShi");
        mRongJiLv = (SyDictRegionVm) intent.getSerializableExtra("mRongJiLv");

        mDengZuo = intent.getStringExtra("DengZuo");
        mDanYuan = intent.getStringExtra("DanYuan");
        mLouCen = intent.getStringExtra("LouCen");
        mFangHao = intent.getStringExtra("FangHao");
        mDiZhi = intent.getStringExtra("DiZhi");
        mMenPaiHao = intent.getStringExtra("MenPaiHao");

        mDemandId = intent.getStringExtra("DemandId");
        mYeZhu = intent.getStringExtra("YeZhu");
        mBroker = intent.getStringExtra("Broker");
        mKey = intent.getStringExtra("Key");
        IsCity = intent.getBooleanExtra("IsCity", false);
    }

    /**
     * Rebuilds the select rows from mDemandCategory. Categories fall into the SALE_, RENT_, TOBUY_
     * and TORENT_ groups, and checks inside each group decide each row; the call order is the
     * on-screen order. SALE_HOUSE with IsCity false yields Type, ZongJia, DanJia, HuXing, MianJi,
     * Status, ShenHe, ShuiFei, FangLin. RENT_WAREHOUSE yields ZuJin, ChangFangMainJi, SuSheMainJi,
     * BanGongMainJi, HeJiMainJi, Status, ZhenFangYuan, FangLin. A category outside all four groups
     * gets at most the Type row.
     */
    private void initRowItems() {
        mSelectItemsHolder.removeAllViews();
        mRowSelectorList.clear();

        // The Type row is skipped for all four warehouse categories and both land categories.
        // showTypeDialog has no dictionary for those categories either, so a Type row there would
        // open nothing.
        if (!(mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_WAREHOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_WAREHOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_WAREHOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_WAREHOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_LAND
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_LAND)) {
            addTypeRow();
        }

        if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_SHOP
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_OFFICE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_WAREHOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_LAND) {
            addZonJiaRow();
            addDanJiaRow();
            if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE) {
                addHuXingRow();
            }
            // Warehouse and land sales get no MianJi row; their own blocks below add their rows
            // instead.
            if (mDemandCategory != ConstDefine.DEMAND_CATEGORY_SALE_WAREHOUSE && mDemandCategory != ConstDefine.DEMAND_CATEGORY_SALE_LAND) {
                addMianJiRow();
            }
            if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_SHOP) {
                addWeiZhiRow();
            }
            // Status and ShenHe here cover sale house, shop and office only, and only when IsCity
            // is false. SALE_WAREHOUSE adds its own Status row further down regardless of IsCity,
            // and SALE_LAND gets neither row.
            if (!IsCity && mDemandCategory != ConstDefine.DEMAND_CATEGORY_SALE_WAREHOUSE && mDemandCategory != ConstDefine.DEMAND_CATEGORY_SALE_LAND) {
                addStatusRow();
                addShenHeRow();
            }
            if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE) {
                addShuiFeiRow();
                addFangLinRow();
            }
            if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_WAREHOUSE) {
                addChangFangMainJiRow();
                addSuSheMainJiRow();
                addBanGongMainJiRow();
                addHeJiMainJiRow();
                addStatusRow();
                addZhenFangYuanRow();
                addFangLinRow();
            }
            if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_LAND) {
                // Land categories hide the whole XiaoQu holder, so the XiaoQu field is not shown
                // for them.
                findViewById(R.id.ll_xiaoqu_holder).setVisibility(View.GONE);
                addJianSheYDMJRow();
                addGuiHuaJZMJRow();
                addGuiHuaYongTuRow();
                addLandUseTypeRow();
                addTuDiXianZhuangRow();
                addZhuanRangXingShiRow();
                addRongJiLvRow();
            }

        } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_HOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_SHOP
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_OFFICE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_WAREHOUSE) {
            addZuJinRow();
            if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_HOUSE) {
                addFangShiRow();
                addHuXingRow();
            }
            if (mDemandCategory != ConstDefine.DEMAND_CATEGORY_RENT_WAREHOUSE) {
                addMianJiRow();
            }
            if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_HOUSE) {
                addJiaJuRow();
                addJiaDianRow();
            }
            if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_SHOP) {
                addWeiZhiRow();
            }
            // RENT_WAREHOUSE adds Status inside this block, and the check below excludes it, so
            // every RENT_ category shows Status exactly once.
            if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_WAREHOUSE) {
                addChangFangMainJiRow();
                addSuSheMainJiRow();
                addBanGongMainJiRow();
                addHeJiMainJiRow();
                addStatusRow();
                addZhenFangYuanRow();
                addFangLinRow();
            }
            // Placed last, so Status and ShenHe end the list for rent house, shop and office.
            if (mDemandCategory != ConstDefine.DEMAND_CATEGORY_RENT_WAREHOUSE) {
                addStatusRow();
                addShenHeRow();
            }
        } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_SHOP
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_OFFICE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_WAREHOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_LAND) {
            // TOBUY_ categories start with QuYu followed by Status. For TOBUY_LAND the full list
            // becomes QuYu, Status, JianSheYDMJ, QiWangZongJia, LandUseType, ShiYongNianXian,
            // GuiHuaYongTu.
            addQuYuRow();
            addStatusRow();
            if (mDemandCategory != ConstDefine.DEMAND_CATEGORY_TOBUY_OFFICE && mDemandCategory != ConstDefine.DEMAND_CATEGORY_TOBUY_WAREHOUSE
                    && mDemandCategory != ConstDefine.DEMAND_CATEGORY_TOBUY_LAND) {
                addLouCenRow();
            }
            if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE) {
                addWoShiRow();
            }
            if (mDemandCategory != ConstDefine.DEMAND_CATEGORY_TOBUY_WAREHOUSE && mDemandCategory != ConstDefine.DEMAND_CATEGORY_TOBUY_LAND) {
                addMianJiRow();
            }
            if (mDemandCategory != ConstDefine.DEMAND_CATEGORY_TOBUY_OFFICE && mDemandCategory != ConstDefine.DEMAND_CATEGORY_TOBUY_WAREHOUSE
                    && mDemandCategory != ConstDefine.DEMAND_CATEGORY_TOBUY_LAND) {
                addZhuanXiuRow();
            }
            if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_WAREHOUSE) {
                addQiWangMainJiRow();
                addQiWangZongJiaRow();
                addQiWangDanJiaRow();
            }

            if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_LAND) {
                findViewById(R.id.ll_xiaoqu_holder).setVisibility(View.GONE);
                addJianSheYDMJRow();
                addQiWangZongJiaRow();
                addLandUseTypeRow();
                addShiYongNianXianRow();
                addGuiHuaYongTuRow();
            }

        } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_HOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_SHOP
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_OFFICE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_WAREHOUSE) {
            // TORENT_HOUSE ends up with Type, QuYu, Status, HuXing; TORENT_WAREHOUSE, which gets
            // no Type row, ends up with QuYu, Status, QiWangMainJi, QiWangZuJin.
            addQuYuRow();
            addStatusRow();
            if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_HOUSE) {
                addHuXingRow();
            }

            if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_WAREHOUSE) {
                addQiWangMainJiRow();
                addQiWangZuJinRow();
            }
        }

    }

    /**
     * Rebuilds the free-text rows in the collapsible panel. A category-specific group comes first,
     * then DemandId, then YeZhu or KeHu, then Broker, then Key where allowed. Each RowItemInput is
     * seeded from its matching string field. Rows not built for the category are never assigned,
     * so their fields keep what they held before, which is null on the first build.
     */
    private void initInputItems() {
        mInputItemsHolder.removeAllViews();
        // SALE_HOUSE and SALE_OFFICE build the same four rows: DengZuo, DanYuan, LouCen, FangHao.
        // SALE_SHOP builds DiZhi and MenPaiHao. SALE_WAREHOUSE and RENT_WAREHOUSE both build
        // MenPaiHao, LouCen, FangHao.
        if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE) {
            mDengZuoRow = new RowItemInput(SearchDemandActivity.this, getString(R.string.search_dengzuo), mDengZuo, getString(R.string.search_dengzuo_hint));
            mInputItemsHolder.addView(mDengZuoRow.getView());

            mDanYuanRow = new RowItemInput(SearchDemandActivity.this, getString(R.string.search_danyuan), mDanYuan, getString(R.string.search_danyuan_hint));
            mInputItemsHolder.addView(mDanYuanRow.getView());

            mLouCenRow = new RowItemInput(SearchDemandActivity.this, getString(R.string.search_loucen), mLouCen, getString(R.string.search_loucen_hint));
            mInputItemsHolder.addView(mLouCenRow.getView());

            mFangHaoRow = new RowItemInput(SearchDemandActivity.this, getString(R.string.search_fanghao), mFangHao, getString(R.string.search_fanghao_hint));
            mInputItemsHolder.addView(mFangHaoRow.getView());

        } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_SHOP) {
            mDiZhiRow = new RowItemInput(SearchDemandActivity.this, getString(R.string.search_dizhi), mDiZhi, getString(R.string.search_dizhi_hint));
            mInputItemsHolder.addView(mDiZhiRow.getView());

            mMenPaiHaoRow = new RowItemInput(SearchDemandActivity.this, getString(R.string.search_menpaihao), mMenPaiHao, getString(R.string.search_menpaihao_hint));
            mInputItemsHolder.addView(mMenPaiHaoRow.getView());

        } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_OFFICE) {
            mDengZuoRow = new RowItemInput(SearchDemandActivity.this, getString(R.string.search_dengzuo), mDengZuo, getString(R.string.search_dengzuo_hint));
            mInputItemsHolder.addView(mDengZuoRow.getView());

            mDanYuanRow = new RowItemInput(SearchDemandActivity.this, getString(R.string.search_danyuan), mDanYuan, getString(R.string.search_danyuan_hint));
            mInputItemsHolder.addView(mDanYuanRow.getView());

            mLouCenRow = new RowItemInput(SearchDemandActivity.this, getString(R.string.search_loucen), mLouCen, getString(R.string.search_loucen_hint));
            mInputItemsHolder.addView(mLouCenRow.getView());

            mFangHaoRow = new RowItemInput(SearchDemandActivity.this, getString(R.string.search_fanghao), mFangHao, getString(R.string.search_fanghao_hint));
            mInputItemsHolder.addView(mFangHaoRow.getView());
        } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_WAREHOUSE) {
            mMenPaiHaoRow = new RowItemInput(SearchDemandActivity.this, getString(R.string.search_menpaihao), mMenPaiHao, getString(R.string.search_menpaihao_hint));
            mInputItemsHolder.addView(mMenPaiHaoRow.getView());

            mLouCenRow = new RowItemInput(SearchDemandActivity.this, getString(R.string.search_loucen), mLouCen, getString(R.string.search_loucen_hint));
            mInputItemsHolder.addView(mLouCenRow.getView());

            mFangHaoRow = new RowItemInput(SearchDemandActivity.this, getString(R.string.search_fanghao), mFangHao, getString(R.string.search_fanghao_hint));
            mInputItemsHolder.addView(mFangHaoRow.getView());
        } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_WAREHOUSE) {
            mMenPaiHaoRow = new RowItemInput(SearchDemandActivity.this, getString(R.string.search_menpaihao), mMenPaiHao, getString(R.string.search_menpaihao_hint));
            mInputItemsHolder.addView(mMenPaiHaoRow.getView());

            mLouCenRow = new RowItemInput(SearchDemandActivity.this, getString(R.string.search_loucen), mLouCen, getString(R.string.search_loucen_hint));
            mInputItemsHolder.addView(mLouCenRow.getView());

            mFangHaoRow = new RowItemInput(SearchDemandActivity.this, getString(R.string.search_fanghao), mFangHao, getString(R.string.search_fanghao_hint));
            mInputItemsHolder.addView(mFangHaoRow.getView());
        } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_HOUSE) {
            mXueQuRow = new RowItemInput(SearchDemandActivity.this, getString(R.string.search_xuequ), mXueQu, getString(R.string.search_xuequ_hint));
            mInputItemsHolder.addView(mXueQuRow.getView());

        } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_SHOP
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_OFFICE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_SHOP
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_OFFICE) {
            mDiDuanRow = new RowItemInput(SearchDemandActivity.this, getString(R.string.search_diduan), mDiDuan, getString(R.string.search_diduan_hint));
            mInputItemsHolder.addView(mDiDuanRow.getView());
        }

        // Built for every category, so after initInputItems the DemandId extra in okClick always
        // comes from a row.
        mDemandIdRow = new RowItemInput(SearchDemandActivity.this, getString(R.string.search_bianhao), mDemandId, getString(R.string.search_bianhao_hint));
        mInputItemsHolder.addView(mDemandIdRow.getView());

        // YeZhu versus KeHu is chosen by the numeric category value alone: 8 or less gives YeZhu,
        // anything greater gives KeHu, independent of the named groups above.
        if (mDemandCategory <= 8) {
            mYeZhuRow = new RowItemInput(SearchDemandActivity.this, getString(R.string.search_yezhu), mYeZhu, getString(R.string.search_yezhu_hint));
            mInputItemsHolder.addView(mYeZhuRow.getView());
        } else {
            mKeHuRow = new RowItemInput(SearchDemandActivity.this, getString(R.string.search_kehu), mKeHu, getString(R.string.search_kehu_hint));
            mInputItemsHolder.addView(mKeHuRow.getView());
        }

        mBrokerRow = new RowItemInput(SearchDemandActivity.this, getString(R.string.search_jingjiren), mBroker, getString(R.string.search_jingjiren_hint));
        mInputItemsHolder.addView(mBrokerRow.getView());

        // Same numeric bound, plus four excluded categories; for SALE_WAREHOUSE, RENT_WAREHOUSE,
        // SALE_LAND, TOBUY_LAND and every category above 8 no Key row exists and okClick sends a
        // null Key.
        if (mDemandCategory <= 8
                && mDemandCategory != ConstDefine.DEMAND_CATEGORY_SALE_WAREHOUSE
                && mDemandCategory != ConstDefine.DEMAND_CATEGORY_RENT_WAREHOUSE
                && mDemandCategory != ConstDefine.DEMAND_CATEGORY_SALE_LAND
                && mDemandCategory != ConstDefine.DEMAND_CATEGORY_TOBUY_LAND) {
            mKeyRow = new RowItemInput(SearchDemandActivity.this, getString(R.string.key), mKey, getString(R.string.search_key_hint));
            mInputItemsHolder.addView(mKeyRow.getView());
        }
    }

    /**
     * Text for the QuYu row, most specific level first. With area, second area and city all set it
     * returns the area's name; with only the city set it returns the city's name; with nothing set
     * it returns an empty string.
     */
    private String getQuYuName() {
        if (mArea != null) {
            return mArea.getName();
        } else if (mSecondArea != null) {
            return mSecondArea.getName();
        } else if (mCity != null) {
            return mCity.getName();
        }
        return "";
    }

    /**
     * QiWangZuJin row, which initRowItems requests only for TORENT_WAREHOUSE. Like every add*Row
     * method it labels the row from a string resource and shows the field's current getValue text.
     * It tags both the RowItemSelect, read by updateRowSelectorValue, and its view, read by
     * rowClick, with the same Dlg_ constant. Then it registers the item in mRowSelectorList and
     * appends the view to mSelectItemsHolder.
     */
    private void addQiWangZuJinRow() {
        RowItemSelect item = new RowItemSelect(this, getString(R.string.qiwangzujin), mQiWangZuJin.getValue());
        item.setTag(Dlg_QiWangZuJin);
        mRowSelectorList.add(item);
        item.getView().setTag(Dlg_QiWangZuJin);
        item.getView().setOnClickListener(rowClick);
        mSelectItemsHolder.addView(item.getView());
    }

    /**
     * QiWangDanJia row, requested only for TOBUY_WAREHOUSE.
     */
    private void addQiWangDanJiaRow() {
        RowItemSelect item = new RowItemSelect(this, getString(R.string.qiwangdanjia), mQiWangDanJia.getValue());
        item.setTag(Dlg_QiWangDanJia);
        mRowSelectorList.add(item);
        item.getView().setTag(Dlg_QiWangDanJia);
        item.getView().setOnClickListener(rowClick);
        mSelectItemsHolder.addView(item.getView());
    }

    /**
     * QiWangZongJia row, requested for TOBUY_WAREHOUSE and TOBUY_LAND; both open
     * showQiWangZongJiDialog, which gives them the SaleShopPrice list.
     */
    private void addQiWangZongJiaRow() {
        RowItemSelect item = new RowItemSelect(this, getString(R.string.qiwangzongjia), mQiWangZongJia.getValue());
        item.setTag(Dlg_QiWangZongJia);
        mRowSelectorList.add(item);
        item.getView().setTag(Dlg_QiWangZongJia);
        item.getView().setOnClickListener(rowClick);
        mSelectItemsHolder.addView(item.getView());
    }

    /**
     * QiWangMainJi row, requested for TOBUY_WAREHOUSE and TORENT_WAREHOUSE; its popup always lists
     * WareHouseAera.
     */
    private void addQiWangMainJiRow() {
        RowItemSelect item = new RowItemSelect(this, getString(R.string.qiwangmianji), mQiWangMainJi.getValue());
        item.setTag(Dlg_QiWangMainJi);
        mRowSelectorList.add(item);
        item.getView().setTag(Dlg_QiWangMainJi);
        item.getView().setOnClickListener(rowClick);
        mSelectItemsHolder.addView(item.getView());

    }

    /**
     * ZhenFangYuan row for SALE_WAREHOUSE and RENT_WAREHOUSE; it is the only row in the warehouse
     * blocks backed by a SyDictVm rather than a SyDictRegionVm.
     */
    private void addZhenFangYuanRow() {
        RowItemSelect item = new RowItemSelect(this, getString(R.string.search_zhenfangyuan), mZhenFangYuan.getValue());
        item.setTag(Dlg_ZhenFangYuan);
        mRowSelectorList.add(item);
        item.getView().setTag(Dlg_ZhenFangYuan);
        item.getView().setOnClickListener(rowClick);
        mSelectItemsHolder.addView(item.getView());
    }

    /**
     * HeJiMainJi row, added last among the four warehouse size rows for SALE_WAREHOUSE and
     * RENT_WAREHOUSE.
     */
    private void addHeJiMainJiRow() {
        RowItemSelect item = new RowItemSelect(this, getString(R.string.search_hejimainji), mHeJiMainJi.getValue());
        item.setTag(Dlg_HeJiMainJi);
        mRowSelectorList.add(item);
        item.getView().setTag(Dlg_HeJiMainJi);
        item.getView().setOnClickListener(rowClick);
        mSelectItemsHolder.addView(item.getView());
    }

    /**
     * BanGongMainJi row for SALE_WAREHOUSE and RENT_WAREHOUSE; its popup uses the shared
     * WareHouseAera list.
     */
    private void addBanGongMainJiRow() {
        RowItemSelect item = new RowItemSelect(this, getString(R.string.search_bangongmainji), mBanGongMainJi.getValue());
        item.setTag(Dlg_BanGongMainJi);
        mRowSelectorList.add(item);
        item.getView().setTag(Dlg_BanGongMainJi);
        item.getView().setOnClickListener(rowClick);
        mSelectItemsHolder.addView(item.getView());
    }

    /**
     * SuSheMainJi row for SALE_WAREHOUSE and RENT_WAREHOUSE, added right after ChangFangMainJi.
     */
    private void addSuSheMainJiRow() {
        RowItemSelect item = new RowItemSelect(this, getString(R.string.search_sushemainji), mSuSheMainJi.getValue());
        item.setTag(Dlg_SuSheMainJi);
        mRowSelectorList.add(item);
        item.getView().setTag(Dlg_SuSheMainJi);
        item.getView().setOnClickListener(rowClick);
        mSelectItemsHolder.addView(item.getView());
    }

    /**
     * Shows mWareHouseMain under the ChangFangMainJi label. Because the field and the constant
     * have different names, okClick, initCondition and updateRowSelectorValue all refer to
     * mWareHouseMain, and a rename must touch each of them.
     */
    private void addChangFangMainJiRow() {
        RowItemSelect item = new RowItemSelect(this, getString(R.string.search_changfangmainji), mWareHouseMain.getValue());
        item.setTag(Dlg_ChangFangMainJi);
        mRowSelectorList.add(item);
        item.getView().setTag(Dlg_ChangFangMainJi);
        item.getView().setOnClickListener(rowClick);
        mSelectItemsHolder.addView(item.getView());
    }

    /**
     * Type row, added first, before any category block, for every category that initRowItems does
     * not exclude.
     */
    private void addTypeRow() {
        RowItemSelect item = new RowItemSelect(this, getString(R.string.search_type), mType.getValue());
        item.setTag(Dlg_Type);
        mRowSelectorList.add(item);
        item.getView().setTag(Dlg_Type);
        item.getView().setOnClickListener(rowClick);
        mSelectItemsHolder.addView(item.getView());
    }

    /**
     * ZongJia row for the five SALE_ categories.
     */
    private void addZonJiaRow() {
        RowItemSelect item = new RowItemSelect(this, getString(R.string.search_zongjia), mZongJia.getValue());
        item.setTag(Dlg_ZongJia);
        mRowSelectorList.add(item);
        item.getView().setTag(Dlg_ZongJia);
        item.getView().setOnClickListener(rowClick);
        mSelectItemsHolder.addView(item.getView());
    }

    /**
     * DanJia row, always added right after ZongJia for the same five categories.
     */
    private void addDanJiaRow() {
        RowItemSelect item = new RowItemSelect(this, getString(R.string.search_danjia), mDanJia.getValue());
        item.setTag(Dlg_DanJia);
        mRowSelectorList.add(item);
        item.getView().setTag(Dlg_DanJia);
        item.getView().setOnClickListener(rowClick);
        mSelectItemsHolder.addView(item.getView());
    }

    /**
     * ZuJin row, the first row for every RENT_ category.
     */
    private void addZuJinRow() {
        RowItemSelect item = new RowItemSelect(this, getString(R.string.search_zujin), mZuJin.getValue());
        item.setTag(Dlg_ZuJin);
        mRowSelectorList.add(item);
        item.getView().setTag(Dlg_ZuJin);
        item.getView().setOnClickListener(rowClick);
        mSelectItemsHolder.addView(item.getView());
    }

    /**
     * FangShi row, added only for RENT_HOUSE.
     */
    private void addFangShiRow() {
        RowItemSelect item = new RowItemSelect(this, getString(R.string.search_rent_fangshi), mFangShi.getValue());
        item.setTag(Dlg_FangShi);
        mRowSelectorList.add(item);
        item.getView().setTag(Dlg_FangShi);
        item.getView().setOnClickListener(rowClick);
        mSelectItemsHolder.addView(item.getView());
    }

    /**
     * HuXing row for SALE_HOUSE, RENT_HOUSE and TORENT_HOUSE. TOBUY_HOUSE uses the WoShi row
     * instead, with the same Room list but a separate field.
     */
    private void addHuXingRow() {
        RowItemSelect item = new RowItemSelect(this, getString(R.string.search_huxing), mHuXing.getValue());
        item.setTag(Dlg_HuXing);
        mRowSelectorList.add(item);
        item.getView().setTag(Dlg_HuXing);
        item.getView().setOnClickListener(rowClick);
        mSelectItemsHolder.addView(item.getView());
    }

    /**
     * MianJi row for the house, shop and office categories of the SALE_, RENT_ and TOBUY_ groups;
     * no TORENT_, warehouse or land category adds it.
     */
    private void addMianJiRow() {
        RowItemSelect item = new RowItemSelect(this, getString(R.string.search_mianji), mMianJi.getValue());
        item.setTag(Dlg_MianJi);
        mRowSelectorList.add(item);
        item.getView().setTag(Dlg_MianJi);
        item.getView().setOnClickListener(rowClick);
        mSelectItemsHolder.addView(item.getView());
    }

    /**
     * JiaJu row, added only for RENT_HOUSE.
     */
    private void addJiaJuRow() {
        RowItemSelect item = new RowItemSelect(this, getString(R.string.search_jiaju), mJiaJu.getValue());
        item.setTag(Dlg_JiaJu);
        mRowSelectorList.add(item);
        item.getView().setTag(Dlg_JiaJu);
        item.getView().setOnClickListener(rowClick);
        mSelectItemsHolder.addView(item.getView());
    }

    /**
     * JiaDian row, added only for RENT_HOUSE, right after JiaJu.
     */
    private void addJiaDianRow() {
        RowItemSelect item = new RowItemSelect(this, getString(R.string.search_jiadian), mJiaDian.getValue());
        item.setTag(Dlg_JiaDian);
        mRowSelectorList.add(item);
        item.getView().setTag(Dlg_JiaDian);
        item.getView().setOnClickListener(rowClick);
        mSelectItemsHolder.addView(item.getView());
    }

    /**
     * WeiZhi row for SALE_SHOP and RENT_SHOP.
     */
    private void addWeiZhiRow() {
        RowItemSelect item = new RowItemSelect(this, getString(R.string.search_weizhi), mWeiZhi.getValue());
        item.setTag(Dlg_WeiZhi);
        mRowSelectorList.add(item);
        item.getView().setTag(Dlg_WeiZhi);
        item.getView().setOnClickListener(rowClick);
        mSelectItemsHolder.addView(item.getView());
    }

    /**
     * Status row, added by most categories. The exceptions in initRowItems are SALE_LAND and, when
     * IsCity is true, sale house, shop and office.
     */
    private void addStatusRow() {
        RowItemSelect item = new RowItemSelect(this, getString(R.string.search_status), mStatus.getValue());
        item.setTag(Dlg_Status);
        mRowSelectorList.add(item);
        item.getView().setTag(Dlg_Status);
        item.getView().setOnClickListener(rowClick);
        mSelectItemsHolder.addView(item.getView());
    }

    /**
     * ShenHe row for rent house, shop and office, and for sale house, shop and office when IsCity
     * is false.
     */
    private void addShenHeRow() {
        RowItemSelect item = new RowItemSelect(this, getString(R.string.search_shenhe), mShenHe.getValue());
        item.setTag(Dlg_ShenHe);
        mRowSelectorList.add(item);
        item.getView().setTag(Dlg_ShenHe);
        item.getView().setOnClickListener(rowClick);
        mSelectItemsHolder.addView(item.getView());
    }

    /**
     * ShuiFei row, added only for SALE_HOUSE.
     */
    private void addShuiFeiRow() {
        RowItemSelect item = new RowItemSelect(this, getString(R.string.search_shuifei), mShuiFei.getValue());
        item.setTag(Dlg_ShuiFei);
        mRowSelectorList.add(item);
        item.getView().setTag(Dlg_ShuiFei);
        item.getView().setOnClickListener(rowClick);
        mSelectItemsHolder.addView(item.getView());
    }

    /**
     * FangLin row for SALE_HOUSE, SALE_WAREHOUSE and RENT_WAREHOUSE; its popup lists HouseAge.
     */
    private void addFangLinRow() {
        RowItemSelect item = new RowItemSelect(this, getString(R.string.search_fanglin), mFangLin.getValue());
        item.setTag(Dlg_FangLin);
        mRowSelectorList.add(item);
        item.getView().setTag(Dlg_FangLin);
        item.getView().setOnClickListener(rowClick);
        mSelectItemsHolder.addView(item.getView());
    }

    /**
     * QuYu row for every TOBUY_ and TORENT_ category. Unlike the other rows it keeps the item in
     * mQuYuRow and takes its text from getQuYuName.
     */
    private void addQuYuRow() {
        mQuYuRow = new RowItemSelect(this, getString(R.string.search_quyu), getQuYuName());
        mQuYuRow.setTag(Dlg_QuYu);
        mRowSelectorList.add(mQuYuRow);
        mQuYuRow.getView().setTag(Dlg_QuYu);
        mQuYuRow.getView().setOnClickListener(rowClick);
        mSelectItemsHolder.addView(mQuYuRow.getView());
    }

    /**
     * Select row backed by mLouCenBuy, a SyDictVm, for TOBUY_HOUSE and TOBUY_SHOP. It shares a
     * label with the LouCen free-text row but has nothing to do with the mLouCen string.
     */
    private void addLouCenRow() {
        RowItemSelect item = new RowItemSelect(this, getString(R.string.search_loucen), mLouCenBuy.getValue());
        item.setTag(Dlg_LouCen);
        mRowSelectorList.add(item);
        item.getView().setTag(Dlg_LouCen);
        item.getView().setOnClickListener(rowClick);
        mSelectItemsHolder.addView(item.getView());
    }

    /**
     * WoShi row, added only for TOBUY_HOUSE.
     */
    private void addWoShiRow() {
        RowItemSelect item = new RowItemSelect(this, getString(R.string.search_woshi), mWoShi.getValue());
        item.setTag(Dlg_WoShi);
        mRowSelectorList.add(item);
        item.getView().setTag(Dlg_WoShi);
        item.getView().setOnClickListener(rowClick);
        mSelectItemsHolder.addView(item.getView());
    }

    /**
     * ZhuanXiu row for TOBUY_HOUSE and TOBUY_SHOP.
     */
    private void addZhuanXiuRow() {
        RowItemSelect item = new RowItemSelect(this, getString(R.string.search_zhuanxiu), mZhuanXiu.getValue());
        item.setTag(Dlg_ZhuanXiu);
        mRowSelectorList.add(item);
        item.getView().setTag(Dlg_ZhuanXiu);
        item.getView().setOnClickListener(rowClick);
        mSelectItemsHolder.addView(item.getView());
    }

    /**
     * One listener shared by every select row view. It unboxes the Integer tag that the add*Row
     * method stored on the view; a view without such a tag would fail here, so any new row must
     * set it.
     */
    private View.OnClickListener rowClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer tag = (Integer) v.getTag();
            showSelectorDialog(tag);
        }
    };

    /**
     * JianSheYDMJ row for SALE_LAND and TOBUY_LAND, backed by mDiPiJSMJ. SALE_LAND labels it with
     * jiansheyongdimianji and TOBUY_LAND with qiwangjsmj; showDiPiJSMJDialog makes the same choice
     * for its title.
     */
    private void addJianSheYDMJRow() {
        int stringID = mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_LAND ? R.string.jiansheyongdimianji : R.string.qiwangjsmj;
        RowItemSelect item = new RowItemSelect(this, getString(stringID), mDiPiJSMJ.getValue());
        item.setTag(Dlg_DiPiJSMJ);
        mRowSelectorList.add(item);
        item.getView().setTag(Dlg_DiPiJSMJ);
        item.getView().setOnClickListener(rowClick);
        mSelectItemsHolder.addView(item.getView());
    }

    /**
     * GuiHuaJZMJ row, added only for SALE_LAND.
     */
    private void addGuiHuaJZMJRow() {
        RowItemSelect item = new RowItemSelect(this, getString(R.string.guihuajianzhumianji), mGuiHuaJZMJ.getValue());
        item.setTag(Dlg_GuiHuaJZMJ);
        mRowSelectorList.add(item);
        item.getView().setTag(Dlg_GuiHuaJZMJ);
        item.getView().setOnClickListener(rowClick);
        mSelectItemsHolder.addView(item.getView());
    }

    /**
     * GuiHuaYongTu row for SALE_LAND and TOBUY_LAND; for TOBUY_LAND it is the last row.
     */
    private void addGuiHuaYongTuRow() {
        RowItemSelect item = new RowItemSelect(this, getString(R.string.guihuayongtu), mGuiHuaYongTu.getValue());
        item.setTag(Dlg_GuiHuaYongTu);
        mRowSelectorList.add(item);
        item.getView().setTag(Dlg_GuiHuaYongTu);
        item.getView().setOnClickListener(rowClick);
        mSelectItemsHolder.addView(item.getView());
    }

    /**
     * ShiYongNianXian row, added only for TOBUY_LAND.
     */
    private void addShiYongNianXianRow() {
        RowItemSelect item = new RowItemSelect(this, getString(R.string.shiyongnianxian), mShiYongNianXian.getValue());
        item.setTag(Dlg_ShiYongNianXian);
        mRowSelectorList.add(item);
        item.getView().setTag(Dlg_ShiYongNianXian);
        item.getView().setOnClickListener(rowClick);
        mSelectItemsHolder.addView(item.getView());

    }

    /**
     * LandUseType row for SALE_LAND and TOBUY_LAND; the row uses the land_type label while its
     * popup is titled land_use_type.
     */
    private void addLandUseTypeRow() {
        RowItemSelect item = new RowItemSelect(this, getString(R.string.land_type), mLandUseType.getValue());
        item.setTag(Dlg_LandUseType);
        mRowSelectorList.add(item);
        item.getView().setTag(Dlg_LandUseType);
        item.getView().setOnClickListener(rowClick);
        mSelectItemsHolder.addView(item.getView());
    }

    /**
     * TuDiXianZhuang row, added only for SALE_LAND.
     */
    private void addTuDiXianZhuangRow() {
        RowItemSelect item = new RowItemSelect(this, getString(R.string.tudixianzhuang), mTuDiXianZhuang.getValue());
        item.setTag(Dlg_TuDiXianZhuang);
        mRowSelectorList.add(item);
        item.getView().setTag(Dlg_TuDiXianZhuang);
        item.getView().setOnClickListener(rowClick);
        mSelectItemsHolder.addView(item.getView());
    }

    /**
     * ZhuanRangXingShi row, added only for SALE_LAND.
     */
    private void addZhuanRangXingShiRow() {
        RowItemSelect item = new RowItemSelect(this, getString(R.string.zhuanrangxingshi), mZhuanRangXingShi.getValue());
        item.setTag(Dlg_ZhuanRangXingShi);
        mRowSelectorList.add(item);
        item.getView().setTag(Dlg_ZhuanRangXingShi);
        item.getView().setOnClickListener(rowClick);
        mSelectItemsHolder.addView(item.getView());
    }

    /**
     * RongJiLv row, added only for SALE_LAND, where it is the last row.
     */
    private void addRongJiLvRow() {
        RowItemSelect item = new RowItemSelect(this, getString(R.string.rongjilv), mRongJiLv.getValue());
        item.setTag(Dlg_RongJiLv);
        mRowSelectorList.add(item);
        item.getView().setTag(Dlg_RongJiLv);
        item.getView().setOnClickListener(rowClick);
        mSelectItemsHolder.addView(item.getView());
    }

    /**
     * Routes a Dlg_ constant to its show*Dialog method. Every constant has a branch, and an
     * unknown value falls through so that nothing opens. A new row kind needs a branch here and
     * another in updateRowSelectorValue.
     */
    private void showSelectorDialog(int dialogTag) {
        if (dialogTag == Dlg_Type) {
            showTypeDialog();
        } else if (dialogTag == Dlg_ZongJia) {
            showZongJiaDialog();
        } else if (dialogTag == Dlg_DanJia) {
            showDanJiaDialog();
        } else if (dialogTag == Dlg_ZuJin) {
            showZuJinDialog();
        } else if (dialogTag == Dlg_HuXing) {
            showHuXingDialog();
        } else if (dialogTag == Dlg_MianJi) {
            showMianJiDialog();
        } else if (dialogTag == Dlg_FangShi) {
            showFangShiDialog();
        } else if (dialogTag == Dlg_JiaJu) {
            showJiaJuDialog();
        } else if (dialogTag == Dlg_JiaDian) {
            showJiaDianDialog();
        } else if (dialogTag == Dlg_WeiZhi) {
            showWeiZhiDialog();
        } else if (dialogTag == Dlg_Status) {
            showStatusDialog();
        } else if (dialogTag == Dlg_ShenHe) {
            showShenHeDialog();
        } else if (dialogTag == Dlg_ShuiFei) {
            showShuiFeiDialog();
        } else if (dialogTag == Dlg_FangLin) {
            showFangLinDialog();
        } else if (dialogTag == Dlg_LouCen) {
            showLouCenDialog();
        } else if (dialogTag == Dlg_WoShi) {
            showWoShiDialog();
        } else if (dialogTag == Dlg_ZhuanXiu) {
            showZhuanXiuDialog();
        } else if (dialogTag == Dlg_QuYu) {
            showQuYuDialog();
        } else if (dialogTag == Dlg_ChangFangMainJi) {
            showChangFangMainJiDialog();
        } else if (dialogTag == Dlg_SuSheMainJi) {
            showSuSheMainDialog();
        } else if (dialogTag == Dlg_BanGongMainJi) {
            showBanGongMainJiDialog();
        } else if (dialogTag == Dlg_HeJiMainJi) {
            showHeJiMainJiDialog();
        } else if (dialogTag == Dlg_ZhenFangYuan) {
            showZhenFangYuanDialog();
        } else if (dialogTag == Dlg_QiWangMainJi) {
            showQiWangMainJiDialog();
        } else if (dialogTag == Dlg_QiWangZongJia) {
            showQiWangZongJiDialog();
        } else if (dialogTag == Dlg_QiWangDanJia) {
            showQiWangDanJiaDialog();
        } else if (dialogTag == Dlg_QiWangZuJin) {
            showQiWangZuJinDialog();
        } else if (dialogTag == Dlg_DiPiJSMJ) {
            showDiPiJSMJDialog();
        } else if (dialogTag == Dlg_GuiHuaJZMJ) {
            showGuiHuaJZMJialog();
        } else if (dialogTag == Dlg_GuiHuaYongTu) {
            showGuiHuaYongTuDialog();
        } else if (dialogTag == Dlg_ShiYongNianXian) {
            showShiYongNianXianDialog();
        } else if (dialogTag == Dlg_LandUseType) {
            showLandUseTypeDialog();
        } else if (dialogTag == Dlg_TuDiXianZhuang) {
            showTuDiXianZhuangDialog();
        } else if (dialogTag == Dlg_ZhuanRangXingShi) {
            showZhuanRangXingShiDialog();
        } else if (dialogTag == Dlg_RongJiLv) {
            showRongJiLvDialog();
        }
    }

    /**
     * Picks the list by the value propertyCategoryOfDemand maps mDemandCategory to: 1 gives
     * RentHousePrice, and 2, 3 or 4 give RentShopPrice. Any other value leaves dict null, and
     * showDialog returns without showing anything.
     */
    private void showQiWangZuJinDialog() {
        List<SyDictRegionVm> dict = null;
        int dictCategory = ConstDefine.propertyCategoryOfDemand(mDemandCategory);
        if (dictCategory == 1) {
            dict = SyConstDict.RentHousePrice;
        } else if (dictCategory == 2 ||
                dictCategory == 3 || dictCategory == 4) {
            dict = SyConstDict.RentShopPrice;
        }
        showDialog(getString(R.string.qiwangzujin), dict, mQiWangZuJin,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped TextView's tag is the list entry itself, set in showDialog,
                        // so the field takes that very object, including BuXianRegion when the
                        // first line is tapped. dismissDialog then fires the popup's dismiss
                        // listener, which repaints all rows; every selection listener below works
                        // the same way.
                        mQiWangZuJin = (SyDictRegionVm) v.getTag();
                        dismissDialog();
                    }
                });
    }

    /**
     * Only TOBUY_WAREHOUSE has a QiWangDanJia row, so through the rows this method takes the
     * SaleShopUnitPrice branch; the other categories listed here pick a list but have no row that
     * calls it.
     */
    private void showQiWangDanJiaDialog() {
        List<SyDictRegionVm> dict = null;
        if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE) {
            dict = SyConstDict.SaleHouseUnitPrice;
        } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_SHOP || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_SHOP
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_OFFICE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_OFFICE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_WAREHOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_WAREHOUSE) {
            dict = SyConstDict.SaleShopUnitPrice;
        }

        showDialog(getString(R.string.qiwangdanjia), dict, mQiWangDanJia,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mQiWangDanJia = (SyDictRegionVm) v.getTag();
                        dismissDialog();
                    }
                });
    }

    /**
     * Both categories with a QiWangZongJia row, TOBUY_WAREHOUSE and TOBUY_LAND, take the
     * SaleShopPrice branch.
     */
    private void showQiWangZongJiDialog() {
        List<SyDictRegionVm> dict = null;
        if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE) {
            dict = SyConstDict.SaleHousePrice;
        } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_SHOP || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_OFFICE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_WAREHOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_SHOP
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_OFFICE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_WAREHOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_LAND) {
            dict = SyConstDict.SaleShopPrice;
        }
        showDialog(getString(R.string.qiwangzongjia), dict, mQiWangZongJia,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mQiWangZongJia = (SyDictRegionVm) v.getTag();
                        dismissDialog();
                    }
                });
    }

    /**
     * One fixed list for every category, shared with the HeJiMainJi, BanGongMainJi and SuSheMainJi
     * popups.
     */
    private void showQiWangMainJiDialog() {
        List<SyDictRegionVm> dict = SyConstDict.WareHouseAera;
        showDialog(getString(R.string.qiwangmianji), dict, mQiWangMainJi,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mQiWangMainJi = (SyDictRegionVm) v.getTag();
                        dismissDialog();
                    }
                });
    }

    /**
     * Uses the SyDictVm overload, so the first entry offered is BuXian rather than BuXianRegion.
     */
    private void showZhenFangYuanDialog() {
        List<SyDictVm> dict = SyConstDict.ZhenFangYuan;
        showDialog(getString(R.string.search_zhenfangyuan), dict, mZhenFangYuan,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mZhenFangYuan = (SyDictVm) v.getTag();
                        dismissDialog();
                    }
                });
    }

    private void showHeJiMainJiDialog() {
        List<SyDictRegionVm> dict = SyConstDict.WareHouseAera;
        showDialog(getString(R.string.search_hejimainji), dict, mHeJiMainJi,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mHeJiMainJi = (SyDictRegionVm) v.getTag();
                        dismissDialog();
                    }
                });
    }

    private void showBanGongMainJiDialog() {
        List<SyDictRegionVm> dict = SyConstDict.WareHouseAera;
        showDialog(getString(R.string.search_bangongmainji), dict, mBanGongMainJi,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBanGongMainJi = (SyDictRegionVm) v.getTag();
                        dismissDialog();
                    }
                });
    }

    private void showSuSheMainDialog() {
        List<SyDictRegionVm> dict = SyConstDict.WareHouseAera;
        showDialog(getString(R.string.search_sushemainji), dict, mSuSheMainJi,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSuSheMainJi = (SyDictRegionVm) v.getTag();
                        dismissDialog();
                    }
                });
    }

    /**
     * The row is only built for SALE_WAREHOUSE and RENT_WAREHOUSE, which reach the WareHouseAera
     * branch; the result goes to mWareHouseMain.
     */
    private void showChangFangMainJiDialog() {
        List<SyDictRegionVm> dict = null;
        if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_HOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_HOUSE) {
            dict = SyConstDict.HouseArea;
        } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_SHOP || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_SHOP
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_SHOP || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_SHOP) {
            dict = SyConstDict.ShopArea;
        } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_OFFICE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_OFFICE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_OFFICE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_OFFICE) {
            dict = SyConstDict.OfficeArea;
        } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_WAREHOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_WAREHOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_WAREHOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_WAREHOUSE) {
            dict = SyConstDict.WareHouseAera;
        }
        showDialog(getString(R.string.search_changfangmainji), dict, mWareHouseMain,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWareHouseMain = (SyDictRegionVm) v.getTag();
                        dismissDialog();
                    }
                });
    }

    /**
     * Type choices come from the CommonDict singleton, keyed by whether the category is a house,
     * shop or office one. Each of the twelve named house, shop and office categories matches one
     * branch; any other category leaves types null and nothing is shown.
     */
    private void showTypeDialog() {
        List<SyDictVm> types = null;
        if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_HOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_HOUSE) {
            types = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ZHU_ZAI_TYPE);
        } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_SHOP
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_SHOP
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_SHOP
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_SHOP) {
            types = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_SHANG_PU_TYPE);
        } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_OFFICE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_OFFICE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_OFFICE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_OFFICE) {
            types = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_XIE_ZI_LOU_TYPE);
        }

        showDialog(getString(R.string.search_type), types, mType,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mType = (SyDictVm) v.getTag();
                        dismissDialog();
                    }
                });
    }

    /**
     * SALE_HOUSE and SALE_LAND use SaleHousePrice, while SALE_SHOP, SALE_OFFICE and SALE_WAREHOUSE
     * use SaleShopPrice. The TOBUY_ categories listed here have no ZongJia row, so they never open
     * this popup.
     */
    private void showZongJiaDialog() {
        List<SyDictRegionVm> dict = null;
        if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_LAND || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_LAND) {
            dict = SyConstDict.SaleHousePrice;
        } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_SHOP || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_OFFICE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_WAREHOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_SHOP
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_OFFICE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_WAREHOUSE) {
            dict = SyConstDict.SaleShopPrice;
        }
        showDialog(getString(R.string.search_zongjia), dict, mZongJia,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mZongJia = (SyDictRegionVm) v.getTag();
                        dismissDialog();
                    }
                });
    }

    /**
     * SALE_HOUSE alone uses SaleHouseUnitPrice and the other four SALE_ categories use
     * SaleShopUnitPrice, so, unlike in the ZongJia popup, SALE_LAND falls on the shop side here.
     */
    private void showDanJiaDialog() {
        List<SyDictRegionVm> dict = null;
        if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE) {
            dict = SyConstDict.SaleHouseUnitPrice;
        } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_SHOP || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_OFFICE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_WAREHOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_LAND) {
            dict = SyConstDict.SaleShopUnitPrice;
        }
        showDialog(getString(R.string.search_danjia), dict, mDanJia,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDanJia = (SyDictRegionVm) v.getTag();
                        dismissDialog();
                    }
                });
    }

    /**
     * Same mapping as showQiWangZuJinDialog: 1 gives RentHousePrice, 2 to 4 give RentShopPrice,
     * and other values show nothing. Which list each RENT_ category sees depends on what
     * propertyCategoryOfDemand returns for it.
     */
    private void showZuJinDialog() {
        List<SyDictRegionVm> dict = null;
        int dictCategory = ConstDefine.propertyCategoryOfDemand(mDemandCategory);
        if (dictCategory == 1) {
            dict = SyConstDict.RentHousePrice;
        } else if (dictCategory == 2 ||
                dictCategory == 3 || dictCategory == 4) {
            dict = SyConstDict.RentShopPrice;
        }
        showDialog(getString(R.string.search_zujin), dict, mZuJin,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mZuJin = (SyDictRegionVm) v.getTag();
                        dismissDialog();
                    }
                });
    }

    /**
     * A list is supplied only for RENT_HOUSE, the one category that adds a FangShi row.
     */
    private void showFangShiDialog() {
        List<SyDictVm> data = null;
        if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_HOUSE) {
            data = SyConstDict.Sharing;
        }

        showDialog(getString(R.string.search_rent_fangshi), data, mFangShi,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFangShi = (SyDictVm) v.getTag();
                        dismissDialog();
                    }
                });
    }

    /**
     * Choices come from CommonDict under KEY_FURNITURE, and only for RENT_HOUSE, matching where
     * the row is added.
     */
    private void showJiaJuDialog() {
        List<SyDictVm> data = null;
        if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_HOUSE) {
            data = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FURNITURE);
        }

        showDialog(getString(R.string.search_jiaju), data, mJiaJu,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mJiaJu = (SyDictVm) v.getTag();
                        dismissDialog();
                    }
                });
    }

    /**
     * Same pattern as the JiaJu popup, under KEY_APPLIANCES.
     */
    private void showJiaDianDialog() {
        List<SyDictVm> data = null;
        if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_HOUSE) {
            data = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_APPLIANCES);
        }
        showDialog(getString(R.string.search_jiadian), data, mJiaDian,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mJiaDian = (SyDictVm) v.getTag();
                        dismissDialog();
                    }
                });
    }

    /**
     * All four house categories get the Room list; the row itself exists for SALE_HOUSE,
     * RENT_HOUSE and TORENT_HOUSE.
     */
    private void showHuXingDialog() {
        List<SyDictRegionVm> data = null;
        if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_HOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_HOUSE) {
            data = SyConstDict.Room;
        }

        showDialog(getString(R.string.search_huxing), data, mHuXing,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mHuXing = (SyDictRegionVm) v.getTag();
                        dismissDialog();
                    }
                });
    }

    /**
     * Starts from the KEY_FLOOR_NUMBER dictionary and swaps to KEY_FLOOR_DEMAND for TOBUY_SHOP, so
     * TOBUY_HOUSE keeps the first list. The choice is stored in mLouCenBuy.
     */
    private void showLouCenDialog() {
        List<SyDictVm> data = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FLOOR_NUMBER);
        if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_SHOP) {
            data = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FLOOR_DEMAND);
        }

        showDialog(getString(R.string.search_loucen), data, mLouCenBuy,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLouCenBuy = (SyDictVm) v.getTag();
                        dismissDialog();
                    }
                });
    }

    /**
     * Shares SyConstDict.Room with the HuXing popup but writes mWoShi, which okClick sends under
     * WoShi.
     */
    private void showWoShiDialog() {
        List<SyDictRegionVm> data = SyConstDict.Room;

        showDialog(getString(R.string.search_woshi), data, mWoShi,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWoShi = (SyDictRegionVm) v.getTag();
                        dismissDialog();
                    }
                });
    }

    /**
     * KEY_FITMENT dictionary, the same for both categories that add the row.
     */
    private void showZhuanXiuDialog() {
        List<SyDictVm> data = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FITMENT);

        showDialog(getString(R.string.search_zhuanxiu), data, mZhuanXiu,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mZhuanXiu = (SyDictVm) v.getTag();
                        dismissDialog();
                    }
                });
    }

    /**
     * Maps HOUSE categories to HouseArea, SHOP to ShopArea, OFFICE to OfficeArea and WAREHOUSE to
     * WareHouseAera; land categories match no branch and get nothing.
     */
    private void showMianJiDialog() {
        List<SyDictRegionVm> data = null;
        if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_HOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_HOUSE) {
            data = SyConstDict.HouseArea;
        } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_SHOP
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_SHOP
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_SHOP
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_SHOP) {
            data = SyConstDict.ShopArea;
        } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_OFFICE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_OFFICE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_OFFICE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_OFFICE) {
            data = SyConstDict.OfficeArea;
        } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_WAREHOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_WAREHOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_WAREHOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_WAREHOUSE) {
            data = SyConstDict.WareHouseAera;
        }
        showDialog(getString(R.string.search_mianji), data, mMianJi,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMianJi = (SyDictRegionVm) v.getTag();
                        dismissDialog();
                    }
                });
    }

    /**
     * KEY_SHOP_TYPE list for the WeiZhi row of SALE_SHOP and RENT_SHOP.
     */
    private void showWeiZhiDialog() {
        List<SyDictVm> data = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_SHOP_TYPE);

        showDialog(getString(R.string.search_weizhi), data, mWeiZhi,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWeiZhi = (SyDictVm) v.getTag();
                        dismissDialog();
                    }
                });
    }

    /**
     * Chooses the list by group: SALE_ house, shop, office and warehouse use DemandStatusForSale,
     * RENT_ use DemandStatusForRent, all TOBUY_ including land use DemandStatusToBuy, and TORENT_
     * use DemandStatusToRent. SALE_LAND matches no branch and also gets no Status row.
     */
    private void showStatusDialog() {
        List<SyDictVm> data = null;
        if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_SHOP
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_OFFICE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_WAREHOUSE) {
            data = SyConstDict.DemandStatusForSale;
        } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_HOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_SHOP
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_OFFICE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_WAREHOUSE) {
            data = SyConstDict.DemandStatusForRent;
        } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_SHOP
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_OFFICE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_WAREHOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_LAND) {
            data = SyConstDict.DemandStatusToBuy;
        } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_HOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_SHOP
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_OFFICE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_WAREHOUSE) {
            data = SyConstDict.DemandStatusToRent;
        }
        showDialog(getString(R.string.search_status), data, mStatus,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mStatus = (SyDictVm) v.getTag();
                        dismissDialog();
                    }
                });
    }

    /**
     * Fixed ApproveStatus list for every category that shows ShenHe.
     */
    private void showShenHeDialog() {
        List<SyDictVm> data = SyConstDict.ApproveStatus;

        showDialog(getString(R.string.search_shenhe), data, mShenHe,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mShenHe = (SyDictVm) v.getTag();
                        dismissDialog();
                    }
                });
    }

    /**
     * KEY_TAXES dictionary, used by the SALE_HOUSE ShuiFei row.
     */
    private void showShuiFeiDialog() {
        List<SyDictVm> data = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_TAXES);

        showDialog(getString(R.string.search_shuifei), data, mShuiFei,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mShuiFei = (SyDictVm) v.getTag();
                        dismissDialog();
                    }
                });
    }

    /**
     * Fixed HouseAge list for every category that shows FangLin.
     */
    private void showFangLinDialog() {
        List<SyDictRegionVm> data = SyConstDict.HouseAge;

        showDialog(getString(R.string.search_fanglin), data, mFangLin,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFangLin = (SyDictRegionVm) v.getTag();
                        dismissDialog();
                    }
                });
    }

    /**
     * Closes any open popup list first, so the city dialog is the only chooser on screen. On a
     * selection the three location levels are replaced together, and updateRowSelectorValue then
     * redraws the QuYu row through getQuYuName.
     */
    private void showQuYuDialog() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }

        CityAreaDialog dialog = new CityAreaDialog();
        dialog.setTitle(getString(R.string.search_quyu));
        dialog.setCancelSelected(true);
        dialog.setOnCityAreaSelectorListener(new CityAreaDialog.CityAreaSelectorListener() {
            @Override
            public void onCityAreaSelected(SyCityVm city, SySecondAreaVm secondArea, SyAreaVm area) {
                // An all-null callback leaves the current location and the XiaoQu text as they
                // were.
                if (city == null && secondArea == null && area == null) {
                    return;
                }
                // Reference comparison: any level replaced by a different object, even one equal
                // in content, clears the XiaoQu text before the new levels are stored.
                if (city != mCity || secondArea != mSecondArea || area != mArea) {
                    mEdtXiaoQu.setText(null);
                }
                mCity = city;
                mSecondArea = secondArea;
                mArea = area;
                updateRowSelectorValue();
            }
        });
        // Opens the dialog on the current three levels through the Activity's FragmentManager.
        dialog.selectCityArea(getFragmentManager(), mCity, mSecondArea, mArea,
                true, true, true);
    }


    /**
     * Shows a SyDictVm list as a full-screen popup. A null or empty source returns at once, with
     * no popup and no state change. Otherwise BuXian goes in front of the source, so a source of
     * three entries yields four lines, the first resetting the field. The line whose entry equals
     * current is drawn in app_red and the others in content_text_color. The last line gets
     * clickable_row_bg_selector and the rest get bottom_border_bg_selector.
     */
    private void showDialog(String title, List<SyDictVm> dataSource, SyDictVm current, View.OnClickListener listener) {
        if (dataSource == null || dataSource.size() == 0) {
            return;
        }

        View contentView = getLayoutInflater().inflate(R.layout.base_dialog, null);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_dialog_title);
        LinearLayout inerHolder = (LinearLayout) contentView.findViewById(R.id.ll_dialog_body_holder);

        // v_blank is the part of the layout outside the list; tapping it closes the popup without
        // changing the field, and the dismiss listener still repaints the rows.
        View vBlank = contentView.findViewById(R.id.v_blank);
        vBlank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        tvTitle.setText(title);
        int padding = LocalDisplay.dp2px(12);

        // A new list is built so inserting BuXian leaves the shared dictionary passed in
        // untouched.
        List<SyDictVm> data = new ArrayList<>();
        data.add(0, ConstDefine.BuXian);
        data.addAll(dataSource);

        for (int i = 0; i < data.size(); i++) {
            SyDictVm item = data.get(i);
            TextView tvItem = new TextView(SearchDemandActivity.this);
            tvItem.setTag(item);
            tvItem.setOnClickListener(listener);
            tvItem.setText(item.getValue());

            if (i == data.size() - 1) {
                tvItem.setBackgroundResource(R.drawable.clickable_row_bg_selector);
            } else {
                tvItem.setBackgroundResource(R.drawable.bottom_border_bg_selector);
            }
            tvItem.setPadding(padding, padding, padding, padding);

            tvItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            if (item.equals(current)) {
                tvItem.setTextColor(getResources().getColor(R.color.app_red));
            } else {
                tvItem.setTextColor(getResources().getColor(R.color.content_text_color));
            }

            inerHolder.addView(tvItem, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        // Full-screen and focusable, so it takes touch and key input ahead of the Activity. It is
        // anchored to mSelectItemsHolder for its window token and placed with NO_GRAVITY at 0,0.
        mPopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable, even one wrapping a null bitmap, is what lets a PopupWindow react
        // to outside touches and the back key on older platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        mPopupWindow.showAtLocation(mSelectItemsHolder, Gravity.NO_GRAVITY, 0, 0);
        // Every way the popup closes, by an entry tap or a blank-area tap, ends here, so the row
        // texts are refreshed in one place.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                updateRowSelectorValue();
            }
        });
    }

    /**
     * LandAera list for both land categories; the title follows the same category test as
     * addJianSheYDMJRow, so label and title agree.
     */
    private void showDiPiJSMJDialog() {
        List<SyDictRegionVm> dict = SyConstDict.LandAera;
        int stringID = mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_LAND ? R.string.jiansheyongdimianji : R.string.qiwangjsmj;
        showDialog(getString(stringID), dict, mDiPiJSMJ,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDiPiJSMJ = (SyDictRegionVm) v.getTag();
                        // Diagnostic log of the chosen range's start and end.
                        Logutil.print("mDipi==" + mDiPiJSMJ.getStart() + "==" + mDiPiJSMJ.getEnd());
                        dismissDialog();
                    }
                });
    }

    /**
     * GuiHuaJZMJ list, used by the SALE_LAND row.
     */
    private void showGuiHuaJZMJialog() {
        List<SyDictRegionVm> dict = SyConstDict.GuiHuaJZMJ;
        showDialog(getString(R.string.guihuajianzhumianji), dict, mGuiHuaJZMJ,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mGuiHuaJZMJ = (SyDictRegionVm) v.getTag();
                        dismissDialog();
                    }
                });
    }

    /**
     * GuiHuaYongTu list, used by both land categories.
     */
    private void showGuiHuaYongTuDialog() {
        List<SyDictRegionVm> dict = SyConstDict.GuiHuaYongTu;
        showDialog(getString(R.string.guihuayongtu), dict, mGuiHuaYongTu,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mGuiHuaYongTu = (SyDictRegionVm) v.getTag();
                        dismissDialog();
                    }
                });
    }

    /**
     * ShiYongNianXian list, used by the TOBUY_LAND row.
     */
    private void showShiYongNianXianDialog() {
        List<SyDictRegionVm> dict = SyConstDict.ShiYongNianXian;
        showDialog(getString(R.string.guihuayongtu), dict, mShiYongNianXian,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mShiYongNianXian = (SyDictRegionVm) v.getTag();
                        dismissDialog();
                    }
                });
    }

    /**
     * LandUseType list for both land categories.
     */
    private void showLandUseTypeDialog() {
        List<SyDictRegionVm> dict = SyConstDict.LandUseType;
        showDialog(getString(R.string.land_use_type), dict, mLandUseType,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLandUseType = (SyDictRegionVm) v.getTag();
                        dismissDialog();
                    }
                });
    }

    /**
     * TuDiXianZhuang list, used by the SALE_LAND row.
     */
    private void showTuDiXianZhuangDialog() {
        List<SyDictRegionVm> dict = SyConstDict.TuDiXianZhuang;
        showDialog(getString(R.string.tudixianzhuang), dict, mTuDiXianZhuang,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTuDiXianZhuang = (SyDictRegionVm) v.getTag();
                        dismissDialog();
                    }
                });
    }

    /**
     * ZhuanRangXingShi list, used by the SALE_LAND row.
     */
    private void showZhuanRangXingShiDialog() {
        List<SyDictRegionVm> dict = SyConstDict.ZhuanRangXingShi;
        showDialog(getString(R.string.zhuanrangxingshi), dict, mZhuanRangXingShi,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mZhuanRangXingShi = (SyDictRegionVm) v.getTag();
                        dismissDialog();
                    }
                });
    }

    /**
     * RongJiLv list, used by the SALE_LAND row.
     */
    private void showRongJiLvDialog() {
        List<SyDictRegionVm> dict = SyConstDict.RongJiLv;
        showDialog(getString(R.string.rongjilv), dict, mRongJiLv,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRongJiLv = (SyDictRegionVm) v.getTag();
                        dismissDialog();
                    }
                });
    }

    /**
     * Region counterpart of the SyDictVm overload. It uses BuXianRegion as the reset line and
     * hides the soft keyboard before the popup appears; the null or empty early return, the line
     * styling and the dismiss handling are the same.
     */
    private void showDialog(String title, List<SyDictRegionVm> dataSource, SyDictRegionVm current, View.OnClickListener listener) {
        if (dataSource == null || dataSource.size() == 0) {
            return;
        }

        View contentView = getLayoutInflater().inflate(R.layout.base_dialog, null);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_dialog_title);
        LinearLayout inerHolder = (LinearLayout) contentView.findViewById(R.id.ll_dialog_body_holder);

        View vBlank = contentView.findViewById(R.id.v_blank);
        vBlank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        tvTitle.setText(title);
        int padding = LocalDisplay.dp2px(12);

        List<SyDictRegionVm> data = new ArrayList<>();
        data.add(0, ConstDefine.BuXianRegion);
        data.addAll(dataSource);

        for (int i = 0; i < data.size(); i++) {
            SyDictRegionVm item = data.get(i);
            TextView tvItem = new TextView(SearchDemandActivity.this);
            tvItem.setTag(item);
            tvItem.setOnClickListener(listener);
            tvItem.setText(item.getValue());

            if (i == data.size() - 1) {
                tvItem.setBackgroundResource(R.drawable.clickable_row_bg_selector);
            } else {
                tvItem.setBackgroundResource(R.drawable.bottom_border_bg_selector);
            }
            tvItem.setPadding(padding, padding, padding, padding);

            tvItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            if (item.equals(current)) {
                tvItem.setTextColor(getResources().getColor(R.color.app_red));
            } else {
                tvItem.setTextColor(getResources().getColor(R.color.content_text_color));
            }

            inerHolder.addView(tvItem, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // An input row may still hold focus with the keyboard up; hiding it first keeps the
        // keyboard from staying over the full-screen list.
        hideSoftInputWindow();
        mPopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        mPopupWindow.showAtLocation(mSelectItemsHolder, Gravity.NO_GRAVITY, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                updateRowSelectorValue();
            }
        });
    }

    /**
     * Does nothing when no popup is showing. dismiss triggers the OnDismissListener set in
     * showDialog, and clearing the field afterwards means the next showDialog starts from an empty
     * slot.
     */
    private void dismissDialog() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * Needs the focused view's window token; with nothing focused the call is skipped.
     * HIDE_NOT_ALWAYS leaves up a keyboard that was opened with SHOW_FORCED.
     */
    private void hideSoftInputWindow() {
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (focus != null) {
            inputMgr.hideSoftInputFromWindow(focus.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Copies each field's current text into the row tagged with its Dlg_ constant. It visits every
     * row in mRowSelectorList, not only the one whose popup closed. Each branch calls getValue on
     * its field, so the field must be non-null whenever its row exists; the QuYu branch uses
     * getQuYuName instead. A row whose tag is missing or not an Integer is left unchanged.
     */
    private void updateRowSelectorValue() {
        for (RowItemSelect item : mRowSelectorList) {
            Object tag = item.getTag();
            if (tag != null && tag instanceof Integer) {
                int dialogTag = (Integer) tag;
                if (dialogTag == Dlg_Type) {
                    item.setValue(mType.getValue());
                } else if (dialogTag == Dlg_ZongJia) {
                    item.setValue(mZongJia.getValue());
                } else if (dialogTag == Dlg_DanJia) {
                    item.setValue(mDanJia.getValue());
                } else if (dialogTag == Dlg_ZuJin) {
                    item.setValue(mZuJin.getValue());
                } else if (dialogTag == Dlg_HuXing) {
                    item.setValue(mHuXing.getValue());
                } else if (dialogTag == Dlg_MianJi) {
                    item.setValue(mMianJi.getValue());
                } else if (dialogTag == Dlg_FangShi) {
                    item.setValue(mFangShi.getValue());
                } else if (dialogTag == Dlg_JiaJu) {
                    item.setValue(mJiaJu.getValue());
                } else if (dialogTag == Dlg_JiaDian) {
                    item.setValue(mJiaDian.getValue());
                } else if (dialogTag == Dlg_WeiZhi) {
                    item.setValue(mWeiZhi.getValue());
                } else if (dialogTag == Dlg_Status) {
                    item.setValue(mStatus.getValue());
                } else if (dialogTag == Dlg_ShenHe) {
                    item.setValue(mShenHe.getValue());
                } else if (dialogTag == Dlg_ShuiFei) {
                    item.setValue(mShuiFei.getValue());
                } else if (dialogTag == Dlg_FangLin) {
                    item.setValue(mFangLin.getValue());
                } else if (dialogTag == Dlg_LouCen) {
                    item.setValue(mLouCenBuy.getValue());
                } else if (dialogTag == Dlg_WoShi) {
                    item.setValue(mWoShi.getValue());
                } else if (dialogTag == Dlg_ZhuanXiu) {
                    item.setValue(mZhuanXiu.getValue());
                } else if (dialogTag == Dlg_QuYu) {
                    item.setValue(getQuYuName());
                } else if (dialogTag == Dlg_ChangFangMainJi) {
                    item.setValue(mWareHouseMain.getValue());
                } else if (dialogTag == Dlg_SuSheMainJi) {
                    item.setValue(mSuSheMainJi.getValue());
                } else if (dialogTag == Dlg_BanGongMainJi) {
                    item.setValue(mBanGongMainJi.getValue());
                } else if (dialogTag == Dlg_HeJiMainJi) {
                    item.setValue(mHeJiMainJi.getValue());
                } else if (dialogTag == Dlg_ZhenFangYuan) {
                    item.setValue(mZhenFangYuan.getValue());
                } else if (dialogTag == Dlg_QiWangMainJi) {
                    item.setValue(mQiWangMainJi.getValue());
                } else if (dialogTag == Dlg_QiWangZongJia) {
                    item.setValue(mQiWangZongJia.getValue());
                } else if (dialogTag == Dlg_QiWangDanJia) {
                    item.setValue(mQiWangDanJia.getValue());
                } else if (dialogTag == Dlg_QiWangZuJin) {
                    item.setValue(mQiWangZuJin.getValue());
                } else if (dialogTag == Dlg_QiWangZuJin) {
                    item.setValue(mQiWangZuJin.getValue());
                } else if (dialogTag == Dlg_DiPiJSMJ) {
                    item.setValue(mDiPiJSMJ.getValue());
                } else if (dialogTag == Dlg_GuiHuaJZMJ) {
                    item.setValue(mGuiHuaJZMJ.getValue());
                } else if (dialogTag == Dlg_GuiHuaYongTu) {
                    item.setValue(mGuiHuaYongTu.getValue());
                } else if (dialogTag == Dlg_ShiYongNianXian) {
                    item.setValue(mShiYongNianXian.getValue());
                } else if (dialogTag == Dlg_LandUseType) {
                    item.setValue(mLandUseType.getValue());
                } else if (dialogTag == Dlg_TuDiXianZhuang) {
                    item.setValue(mTuDiXianZhuang.getValue());
                } else if (dialogTag == Dlg_ZhuanRangXingShi) {
                    item.setValue(mZhuanRangXingShi.getValue());
                } else if (dialogTag == Dlg_RongJiLv) {
                    item.setValue(mRongJiLv.getValue());
                }
            }
        }
    }

    /**
     * Handles the XiaoQuSearchActivity result under request code 0. Only RESULT_OK with a
     * SyAutomaticHouseRepository in the Selected extra changes anything. In that case the edit
     * field gets its getPn text, mCity is taken from the City extra, and the second area and area
     * are cleared so getQuYuName reports the city. A cancelled search leaves everything untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                Object selected = data.getExtras().get("Selected");
                if (selected != null && selected instanceof SyAutomaticHouseRepository) {
                    SyAutomaticHouseRepository item = (SyAutomaticHouseRepository) selected;
                    mEdtXiaoQu.setText(item.getPn());

                    mCity = (SyCityVm) data.getExtras().get("City");
                    mSecondArea = null;
                    mArea = null;
                    // Only TOBUY_ and TORENT_ categories have a QuYu row; for the others mQuYuRow
                    // is null and this update is skipped.
                    if (mQuYuRow != null)
                        mQuYuRow.setValue(getQuYuName());
                    if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_LAND) {
                        mQuYuRow.setValue(ConstDefine.BuXianRegion.getValue());
                    }
                }
            }
        }
    }
}
