package com.dalbevex.broker.ui.activity;

import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.bean.SyAddressConfig;
import com.dalbevex.api.bean.SyAddressFieldConfig;
import com.dalbevex.api.bean.SyCommonDictVm;
import com.dalbevex.api.bean.SyConstDict;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.api.bean.SyForSaleRentDemandData;
import com.dalbevex.broker.config.CityAddressDict;
import com.dalbevex.broker.config.CommonDict;
import com.dalbevex.broker.task.SaleRentCommitTask;
import com.dalbevex.broker.ui.view.HousePhotoOperationView;
import com.dalbevex.broker.util.ConstDefine;
import com.qualenia.broker.R;
import java.util.ArrayList;
import java.util.List;

public class FangYuanRegistActivity2 extends BaseBackActivity implements
        HousePhotoOperationView.HousePhotoOperationListener {

    private static int ACTION_change = 3;
    private LinearLayout mLlContent;
    private int mAction;
    private CityAddressDict cad;
    private int category;
    private List<SyAddressFieldConfig> Af;

    private SaleRentCommitTask commitTask;


    private LinearLayout llHouse, llShop, llFuKuanFangShi, llShuiFeiChengDan, lllouling, llDanJia, llKanFang, ll_yajin, ll_jianzumianji;
    // 房号
    private EditText edt_Road, edt_NoOfHousing, edt_UnitNoOfHousing,
            edt_Floor, edt_NoOfRoom;

    private TextView tv_Road, tv_NoOfHousing, tv_UnitNoOfHousing,
            tv_Floor, tv_NoOfRoom;

    List<com.dalbevex.api.bean.SyDictVm> YJdicts = new ArrayList<com.dalbevex.api.bean.SyDictVm>();


    private TextView tv_nianling;

    private TextView tv_xingbie;

    private TextView tv_zhiye;

    private TextView tvWuYeType;

    protected TextView tv_yajin_type;


    private TextView tv_zhi;

    private TextView tv_address_type;

    private EditText edt_zhi;


    /**
     * The defaults are the first entries of each dictionary, so those dictionaries must be loaded
     * and non-empty before this activity is created.
     */
    private SyDictVm mWuYeType = (SyDictVm) CommonDict.getInstance()
            .getCommonDict(SyCommonDictVm.KEY_ZHU_ZAI_TYPE).get(0);

    /**
     * The initial deposit type uses key 0. YJdicts has no entries until something elsewhere fills
     * it.
     */
    protected SyDictVm mYajinType = new SyDictVm(0, "面议");

    private SyDictVm mXingBie = SyConstDict.SexDemand.get(0);
    private SyDictVm mGongZuo = SyConstDict.WorkDemand.get(0);
    private SyDictVm mNianling = (SyDictVm) CommonDict.getInstance()
            .getCommonDict(SyCommonDictVm.KEY_AGE_LIMIT).get(0);
    private List<HousePhotoOperationView> photoViewList = new ArrayList<HousePhotoOperationView>();
    private SyAddressConfig mSyAddressConfig;
    private List<SyAddressConfig> list_DiZhi = new ArrayList<SyAddressConfig>();
    private String Cid;
    /**
     * This holds either a property category or 110, meaning the 110 address configs are currently
     * loaded.
     */
    private int last_pc = 1;

    // 添加图片选择器
    private void addPicSelector() {
        int padding = LocalDisplay.dp2px(10);
        LinearLayout.LayoutParams mLParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // One label and one photo picker are added per house photo type, in dictionary order.
        // photoViewList keeps the pickers in that same order.
        for (SyDictVm vm : SyConstDict.HousePhotoType) {
            TextView text = new TextView(this, null, R.style.FangYuanFieldStyle);
            text.setText(vm.getValue());
            text.setPadding(padding, padding, padding, padding);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setTextColor(getResources().getColor(R.color.comment_text_color));
            mLlContent.addView(text);

            // The final true argument is passed the same way for every photo type.
            HousePhotoOperationView photoView = new HousePhotoOperationView(this, vm.getKey(), true);
            // Photo views created in ACTION_change mode are flagged as a sale/rent conversion.
            photoView.setIsSale2RentOrRent2Sale(mAction == ACTION_change ? true : false);
            photoView.setListener(this);
            photoViewList.add(photoView);
            mLlContent.addView(photoView.getView(), mLParams);
        }
    }

    protected void showKeyPersionList() { // 显示关键人列表
        KeyPersionSearchActivity.show(this);
    }

    protected void showzhiyeDlg() { // 显示职业选择对话框
        List<SyDictVm> arrays = SyConstDict.WorkDemand;
        showDialog(getString(R.string.zhiyeyaoqiu), arrays, mGongZuo,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mGongZuo = (SyDictVm) v.getTag();
                        tv_zhiye.setText(mGongZuo.getValue());
                        dismissDialog();
                    }
                });
    }

    protected void showxingbieDlg() {
        // 显示性别选择对话框
        List<SyDictVm> arrays = SyConstDict.SexDemand;
        showDialog(getString(R.string.xingbieyaoqiu), arrays, mXingBie,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mXingBie = (SyDictVm) v.getTag();
                        tv_xingbie.setText(mXingBie.getValue());
                        dismissDialog();
                    }
                });
    }

    protected void shownianlingDlg() {
        // 显示年龄选择对话框
        List<SyDictVm> arrays = CommonDict.getInstance().getCommonDict(
                SyCommonDictVm.KEY_AGE_LIMIT);
        showDialog(getString(R.string.nianlingyaoqiu), arrays, mNianling,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mNianling = (SyDictVm) v.getTag();
                        tv_nianling.setText(mNianling.getValue());
                        dismissDialog();
                    }
                });
    }

    private void showYajinTypeDlg() {
        showDialog(getString(R.string.yajin_type), YJdicts, mYajinType, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mYajinType = (SyDictVm) v.getTag();
                tv_yajin_type.setText(mYajinType.getValue());
                dismissDialog();
            }
        });
    }

    private void showAddressTypeDlg() { // 显示地址类型选择对话框
        int pc = ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory());
        list_DiZhi.clear();

        // This mirrors the 110 rule in the property type dialog, so the address list offered here
        // matches what was auto-selected there. Example: category 1 with type 110 loads configs
        // for pc 110, not 1.
        if (mWuYeType.getKey() == 110 && (ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory()) == 1 || ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory()) == 3)) {
            pc = 110;
        }
        List<SyAddressConfig> lists = cad.getAddressConfig(Cid, pc);
        // A null or empty result still opens the dialog, just with an empty list.
        if (lists != null && lists.size() > 0) {
            for (SyAddressConfig l : lists) {
                list_DiZhi.add(l);
            }
        }
        showDialog(getString(R.string.address_type), list_DiZhi, mSyAddressConfig,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSyAddressConfig = (SyAddressConfig) v.getTag();
                        // A null tag leaves the label and input fields unchanged. The visibility
                        // rules below are still applied.
                        if (mSyAddressConfig != null) {
                            tv_address_type.setText(mSyAddressConfig.getN());
                            showKongJian(mSyAddressConfig);
                        }
                        // The 110 type in categories 1 and 3 hides the same rows as the property
                        // type dialog, except the building area row, which is also hidden here.
                        if (mWuYeType.getKey() == 110 && (ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory()) == 1 || ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory()) == 3)) {
                            llHouse.setVisibility(View.GONE);
                            llShop.setVisibility(View.GONE);
                            ll_jianzumianji.setVisibility(View.GONE);
                            llFuKuanFangShi.setVisibility(View.GONE);
                            llShuiFeiChengDan.setVisibility(View.GONE);
                            lllouling.setVisibility(View.GONE);
                        } else if (ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory()) == 1 || ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory()) == 3) {
                            llHouse.setVisibility(View.VISIBLE);
                            ll_jianzumianji.setVisibility(View.VISIBLE);
                            // Categories 7 and 5 have no payment method or fee-split rows.
                            if (category == 7 || category == 5) {
                                llFuKuanFangShi.setVisibility(View.GONE);
                                llShuiFeiChengDan.setVisibility(View.GONE);
                            } else {
                                llFuKuanFangShi.setVisibility(View.VISIBLE);
                                llShuiFeiChengDan.setVisibility(View.VISIBLE);
                            }

                            lllouling.setVisibility(View.VISIBLE);
                            // Both address types 0 and 1 show the house row, which is already
                            // visible at this point. Category 3 then hides it again.
                            if (mSyAddressConfig != null && mSyAddressConfig.getAt() == 0) {
                                llHouse.setVisibility(View.VISIBLE);
                            }
                            if (mSyAddressConfig != null && mSyAddressConfig.getAt() == 1) {
                                llHouse.setVisibility(View.VISIBLE);
                            }
                            if (ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory()) == 3) {
                                llHouse.setVisibility(View.GONE);
                            }
                        }
                        dismissDialog();
                    }
                });
    }

    /**
     * For a property category other than 1, 2 or 3, list stays null when it is passed to the
     * dialog.
     */
    private void showWuYeTypeDlg() { // 显示物业类型选择对话框
        List<SyDictVm> list = null;
        switch (ConstDefine.propertyCategoryOfDemand(commitTask
                .getDemandCategory())) {
            case 1:
                list = CommonDict.getInstance().getCommonDict(
                        SyCommonDictVm.KEY_ZHU_ZAI_TYPE);
                break;
            case 2:
                list = CommonDict.getInstance().getCommonDict(
                        SyCommonDictVm.KEY_SHANG_PU_TYPE);
                break;
            case 3:
                list = CommonDict.getInstance().getCommonDict(
                        SyCommonDictVm.KEY_XIE_ZI_LOU_TYPE);
                break;
        }
        showDialog(getString(R.string.wuye_type), list, mWuYeType,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWuYeType = (SyDictVm) v.getTag();
                        // For category 2, only the label below is updated, and no rows or address
                        // configs change.
                        if (ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory()) == 1 || ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory()) == 3) {
                            // Key 110 only has special handling in property categories 1 and 3. In
                            // that case the address configs are reloaded with pc forced to 110,
                            // and the first entry is selected automatically.
                            if (mWuYeType.getKey() == 110) {
                                int pc = ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory());
                                list_DiZhi.clear();
                                // last_pc records that the 110 config set is loaded. When a
                                // different type is picked later, the address list is reloaded
                                // from the real category, but only if last_pc is 110.
                                last_pc = 110;
                                List<SyAddressConfig> lists = cad.getAddressConfig(Cid, 110);
                                // When Cid has no configs for 110, the previously selected address
                                // config and its label are kept, even though list_DiZhi has
                                // already been cleared.
                                if (lists != null && lists.size() > 0) {
                                    for (SyAddressConfig l : lists) {
                                        list_DiZhi.add(l);
                                    }
                                    if (list_DiZhi.size() > 0) {
                                        mSyAddressConfig = list_DiZhi.get(0);
                                    }
                                    if (mSyAddressConfig != null) {
                                        tv_address_type.setText(mSyAddressConfig.getN());
                                        showKongJian(mSyAddressConfig);
                                    }
                                }

                                // For category 0, viewing is hidden and unit price is shown. For
                                // category 5, viewing and deposit are hidden. The else branch
                                // below reverses these.
                                if (category == 0) {
                                    llKanFang.setVisibility(View.GONE);
                                    llDanJia.setVisibility(View.VISIBLE);
                                }
                                if (category == 5) {
                                    llKanFang.setVisibility(View.GONE);
                                    ll_yajin.setVisibility(View.GONE);
                                }

                                // The 110 type hides the house, shop, payment, fee-split and
                                // floor-age rows but keeps the building area row. The per-square
                                // input is hidden as well.
                                llHouse.setVisibility(View.GONE);
                                llShop.setVisibility(View.GONE);
                                ll_jianzumianji.setVisibility(View.VISIBLE);
                                llFuKuanFangShi.setVisibility(View.GONE);
                                llShuiFeiChengDan.setVisibility(View.GONE);
                                lllouling.setVisibility(View.GONE);
                                tv_zhi.setVisibility(View.GONE);
                                edt_zhi.setVisibility(View.GONE);

                            } else {
                                // The list is only reloaded when coming back from 110. Otherwise
                                // the current address selection is kept unchanged.
                                if (last_pc == 110) {
                                    int pc = ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory());
                                    list_DiZhi.clear();
                                    List<SyAddressConfig> lists = cad.getAddressConfig(Cid, pc);
                                    if (lists != null && lists.size() > 0) {
                                        for (SyAddressConfig l : lists) {
                                            list_DiZhi.add(l);
                                        }
                                        if (list_DiZhi.size() > 0) {
                                            mSyAddressConfig = list_DiZhi.get(0);
                                        }
                                        if (mSyAddressConfig != null) {
                                            tv_address_type.setText(mSyAddressConfig.getN());
                                            showKongJian(mSyAddressConfig);
                                        }
                                    }
                                }
                                // This must run after the reload check above, otherwise leaving
                                // 110 would never trigger a reload.
                                last_pc = ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory());

                                if (category == 0) {
                                    llKanFang.setVisibility(View.VISIBLE);
                                    llDanJia.setVisibility(View.VISIBLE);
                                }
                                if (category == 5) {
                                    llKanFang.setVisibility(View.VISIBLE);
                                    ll_yajin.setVisibility(View.VISIBLE);
                                    tv_zhi.setVisibility(View.VISIBLE);
                                    edt_zhi.setVisibility(View.VISIBLE);
                                }

                                // The non-110 branch shows every row unconditionally, so
                                // visibility from the category 7/5 rule in showAddressTypeDlg is
                                // overwritten here. Category 3 always hides the house row.
                                llHouse.setVisibility(View.VISIBLE);
                                ll_jianzumianji.setVisibility(View.VISIBLE);
                                llFuKuanFangShi.setVisibility(View.VISIBLE);
                                llShuiFeiChengDan.setVisibility(View.VISIBLE);
                                lllouling.setVisibility(View.VISIBLE);
                                if (ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory()) == 3) {
                                    llHouse.setVisibility(View.GONE);
                                }
                            }
                        }
                        tvWuYeType.setText(mWuYeType.getValue());
                        dismissDialog();
                    }
                });
    }


    // 按地址配置显示或隐藏房号各输入项
    private void showKongJian(SyAddressConfig mSyAddressConfig) {
        if (mSyAddressConfig == null) return;
        SyForSaleRentDemandData demand = commitTask.getDemandData();
        Af =
                mSyAddressConfig.getAf();

        // Only a list of at least five field configs is applied. Entries 0 to 4 map in order to
        // road, building number, unit, floor and room number. A shorter or null list leaves the
        // room-number inputs exactly as they were.
        if (Af != null && Af.size() >= 5) {
            SyAddressFieldConfig psr = Af.get(0);
            SyAddressFieldConfig rk = Af.get(1);
            SyAddressFieldConfig tw = Af.get(2);
            SyAddressFieldConfig sz = Af.get(3);
            SyAddressFieldConfig jz = Af.get(4);
            // A field with isD() false is hidden, and its input is filled with the config's
            // default value. Hiding it does not clear the text, so that default stays in the
            // EditText.
            if (!psr.isD()) {
                edt_Road.setText(psr.getDv());
                edt_Road.setVisibility(View.GONE);
                tv_Road.setVisibility(View.GONE);
                tv_Road.setText(psr.getU());
            } else {
                // A shown field is refilled from the demand data each time the address type
                // changes. With no demand it is cleared, so text typed under a previous address
                // type is lost.
                if (demand != null) {
                    edt_Road.setText(demand.getRd() == null ? "" : demand.getRd());
                } else {
                    edt_Road.setText("");
                }
                edt_Road.setVisibility(View.VISIBLE);
                tv_Road.setVisibility(View.VISIBLE);
                tv_Road.setText(psr.getU());
            }

            if (!rk.isD()) {
                edt_NoOfHousing.setText(rk.getDv());
                edt_NoOfHousing.setVisibility(View.GONE);
                tv_NoOfHousing.setVisibility(View.GONE);
                tv_NoOfHousing.setText(rk.getU());
            } else {
                if (demand != null) {
                    assignedPermission(edt_NoOfHousing, demand.getNh());
                } else {
                    edt_NoOfHousing.setText("");
                }
                edt_NoOfHousing.setVisibility(View.VISIBLE);
                tv_NoOfHousing.setVisibility(View.VISIBLE);
                tv_NoOfHousing.setText(rk.getU());
            }

            if (!tw.isD()) {
                edt_UnitNoOfHousing.setText(tw.getDv());
                edt_UnitNoOfHousing.setVisibility(View.GONE);
                tv_UnitNoOfHousing.setVisibility(View.GONE);
                tv_UnitNoOfHousing.setText(tw.getU());
            } else {
                if (demand != null) {
                    assignedPermission(edt_UnitNoOfHousing, demand.getUh());
                } else {
                    edt_UnitNoOfHousing.setText("");
                }
                edt_UnitNoOfHousing.setVisibility(View.VISIBLE);
                tv_UnitNoOfHousing.setVisibility(View.VISIBLE);
                tv_UnitNoOfHousing.setText(tw.getU());
            }

            if (!sz.isD()) {
                edt_Floor.setText(sz.getDv());
                edt_Floor.setVisibility(View.GONE);
                tv_Floor.setVisibility(View.GONE);
                tv_Floor.setText(sz.getU());
            } else {
                if (demand != null) {
                    assignedPermission(edt_Floor, demand.getFc());
                } else {
                    edt_Floor.setText("");
                }
                edt_Floor.setVisibility(View.VISIBLE);
                tv_Floor.setVisibility(View.VISIBLE);
                tv_Floor.setText(sz.getU());
            }

            if (!jz.isD()) {
                edt_NoOfRoom.setText(jz.getDv());
                edt_NoOfRoom.setVisibility(View.GONE);
                tv_NoOfRoom.setVisibility(View.GONE);
                tv_NoOfRoom.setText(jz.getU());
            } else {
                if (demand != null) {
                    assignedPermission(edt_NoOfRoom, demand.getNr());
                } else {
                    edt_NoOfRoom.setText("");
                }
                edt_NoOfRoom.setVisibility(View.VISIBLE);
                tv_NoOfRoom.setVisibility(View.VISIBLE);
                tv_NoOfRoom.setText(jz.getU());
            }

        }

        // In ACTION_change mode the room-number inputs are disabled after they are filled. This
        // runs even when the field list is short or missing, as long as the config itself is
        // non-null.
        if (mAction == ACTION_change) {
            edt_Road.setEnabled(false);
            edt_NoOfHousing.setEnabled(false);
            edt_UnitNoOfHousing.setEnabled(false);
            edt_Floor.setEnabled(false);
            edt_NoOfRoom.setEnabled(false);
        }

    }

}
