package com.dalbevex.broker.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalbevex.api.bean.SyCommonDictVm;
import com.dalbevex.api.bean.SyConstDict;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.broker.config.CommonDict;
import com.dalbevex.broker.task.SaleRentCommitTask;
import com.dalbevex.broker.ui.view.HousePhotoOperationView;
import com.dalbevex.broker.util.ConstDefine;
import com.qualenia.broker.R;
import java.util.ArrayList;
import java.util.List;

/**
 * Dialog pickers of the registration form: each one builds a list, shows it, and writes
 * the chosen value back to its field and label.
 */
public class FangYuanRegistActivity extends BaseBackActivity
        implements HousePhotoOperationView.HousePhotoOperationListener {
    protected TextView tv_yajin_type;
    /**
     * Starts empty. showYajinTypeDlg shows whatever this list holds when it is called.
     */
    List<SyDictVm> YJdicts = new ArrayList<SyDictVm>();
    private LinearLayout llHouseDiZhi, llOfficeDiZhi;
    private TextView tv_address_type;
    private TextView tvWuYeType, tvKeTingChaoXiang, tvWoShiChaoXiang;
    private TextView tvDianTi, tvDanCenHuShu, tvYeZhuShuiFei, tvShuiFeiChengDan, tvFuKuanFangShi;
    private LinearLayout llDanJia, llKanFang, llHouse, llShop;
    private LinearLayout llFuKuanFangShi, llShuiFeiChengDan;
    private int category;

    private SaleRentCommitTask commitTask;
    private TextView tv_chewei_road, tv_chewei_hao;
    private EditText edt_hao_chewei, edt_road_chewei;
    private LinearLayout ll_holder_chewei_dizhi;
    private LinearLayout llShopDiZhi;
    private LinearLayout ll_yajin;
    private LinearLayout ll_jianzumianji;
    private LinearLayout lllouling;

    // 性别
    private TextView tv_xingbie;
    private SyDictVm mXingBie = SyConstDict.SexDemand.get(0);
    // 职业
    private TextView tv_zhiye;
    private SyDictVm mGongZuo = SyConstDict.WorkDemand.get(0);
    // 年龄
    private TextView tv_nianling;
    private SyDictVm mNianling = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_AGE_LIMIT).get(0);

    private EditText edt_zhi;
    private TextView tv_zhi;

    private SyDictVm mWuYeType = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ZHU_ZAI_TYPE).get(0);
    // 客厅朝向
    private SyDictVm mKeTingChaoXiang = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS).get(1);
    // 卧室朝向
    private SyDictVm mWoShiChaoXiang = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS).get(1);
    // 电梯
    private SyDictVm mDianTi = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_LIFT).get(1);
    // 单梯户数
    private SyDictVm mDanCenHuShu = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FAMILY).get(1);
    // 业主税费
    private SyDictVm mYeZhuShuiFei = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_TAXES).get(1);
    // 税费承担
    private SyDictVm mShuiFeiChengDan = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_TAX_PAY_MODE).get(1);
    // 付款方式
    private SyDictVm mFuKuanFangShi = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_PAYMENT_TERMS).get(1);

    // 押金类型
    protected SyDictVm mYajinType = new SyDictVm(0, "面议");

    // 地址类型:新楼盘地址，产权地址
    protected SyDictVm mAddressType = new SyDictVm(0, "产权地址");

    /**
     * 显示职业要求选择框
     */
    protected void showzhiyeDlg() {
        List<SyDictVm> items = SyConstDict.WorkDemand;
        showDialog(getString(R.string.zhiyeyaoqiu), items, mGongZuo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each picker's listener takes the chosen item from the clicked view's tag. It
                // stores it as the current selection, which the next dialog opening passes back to
                // showDialog. Then it writes its text to the field and dismisses the dialog.
                mGongZuo = (SyDictVm) v.getTag();
                tv_zhiye.setText(mGongZuo.getValue());
                dismissDialog();
            }
        });
    }

    /**
     * 显示性别要求选择框
     */
    protected void showxingbieDlg() {
        List<SyDictVm> items = SyConstDict.SexDemand;
        showDialog(getString(R.string.xingbieyaoqiu), items, mXingBie, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mXingBie = (SyDictVm) v.getTag();
                tv_xingbie.setText(mXingBie.getValue());
                dismissDialog();
            }
        });
    }

    /**
     * 显示年龄要求选择框
     */
    protected void shownianlingDlg() {
        List<SyDictVm> items = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_AGE_LIMIT);
        showDialog(getString(R.string.nianlingyaoqiu), items, mNianling, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNianling = (SyDictVm) v.getTag();
                tv_nianling.setText(mNianling.getValue());
                dismissDialog();
            }
        });
    }

    /**
     * Unlike the other pickers, this one shows the YJdicts field as it is instead of loading a
     * dictionary list.
     */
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

    private void showAddressTypeDlg() {
        // The list is rebuilt on every call. Key 0 is the property-rights address and key 1 the
        // new-development address, the two keys the listener checks.
        List<SyDictVm> items = new ArrayList<SyDictVm>();
        items.add(new SyDictVm(0, "产权地址"));
        items.add(new SyDictVm(1, "新楼盘地址"));
        showDialog(getString(R.string.address_type), items, mAddressType, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddressType = (SyDictVm) v.getTag();
                tv_address_type.setText(mAddressType.getValue());

                // 物业类型 110 时只显示车位地址
                if (mWuYeType.getKey() == 110
                        && (ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory()) == 1 || ConstDefine
                        .propertyCategoryOfDemand(commitTask.getDemandCategory()) == 3)) {
                    ll_holder_chewei_dizhi.setVisibility(View.VISIBLE);
                    llShopDiZhi.setVisibility(View.GONE);
                    llHouse.setVisibility(View.GONE);
                    llShop.setVisibility(View.GONE);
                    llHouseDiZhi.setVisibility(View.GONE);
                    llOfficeDiZhi.setVisibility(View.GONE);
                    ll_jianzumianji.setVisibility(View.GONE);
                    llFuKuanFangShi.setVisibility(View.GONE);
                    llShuiFeiChengDan.setVisibility(View.GONE);
                    lllouling.setVisibility(View.GONE);

                    // Address type key 0 shows both the road and the space-number inputs. Key 1
                    // hides them and blanks the number label, so only the holder row stays
                    // visible.
                    if (mAddressType.getKey() == 0) {
                        edt_road_chewei.setVisibility(View.VISIBLE);
                        tv_chewei_road.setVisibility(View.VISIBLE);

                        edt_hao_chewei.setVisibility(View.VISIBLE);
                        tv_chewei_hao.setText(R.string.cheweihao);
                    } else {
                        edt_road_chewei.setVisibility(View.GONE);
                        tv_chewei_road.setVisibility(View.GONE);

                        edt_hao_chewei.setVisibility(View.GONE);
                        tv_chewei_hao.setText("");
                    }
                } else {
                    // For category 2, and any other, this branch changes no visibility. The
                    // address-type choice then only updates its label.
                    if (ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory()) == 1
                            || ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory()) == 3) {
                        llHouse.setVisibility(View.VISIBLE);
                        ll_jianzumianji.setVisibility(View.VISIBLE);
                        // Category 7 or 5 keeps the payment and tax rows hidden even for a normal
                        // property type. showWuYeTypeDlg makes them visible without this check, so
                        // the two pickers can leave these rows in different states.
                        if (category == 7 || category == 5) {
                            llFuKuanFangShi.setVisibility(View.GONE);
                            llShuiFeiChengDan.setVisibility(View.GONE);
                        } else {
                            llFuKuanFangShi.setVisibility(View.VISIBLE);
                            llShuiFeiChengDan.setVisibility(View.VISIBLE);
                        }
                        lllouling.setVisibility(View.VISIBLE);
                        // Keys 0 and 1 are the only items this dialog builds. Any other key would
                        // leave both address rows as they were.
                        if (mAddressType.getKey() == 0) {
                            llHouse.setVisibility(View.VISIBLE);
                            llOfficeDiZhi.setVisibility(View.VISIBLE);
                            llHouseDiZhi.setVisibility(View.GONE);
                        }
                        if (mAddressType.getKey() == 1) {
                            llHouse.setVisibility(View.VISIBLE);
                            llOfficeDiZhi.setVisibility(View.GONE);
                            llHouseDiZhi.setVisibility(View.VISIBLE);
                        }
                        // Category 3 hides llHouse after it was made visible above. The order
                        // matters: moving this check earlier would let the later setVisibility
                        // calls show it again.
                        if (ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory()) == 3) {
                            llHouse.setVisibility(View.GONE);
                        }
                    }
                }
                dismissDialog();
            }
        });
    }

    private void showWuYeTypeDlg() {
        List<SyDictVm> items = null;
        // For a property category other than 1, 2 or 3, items stays null and is passed to
        // showDialog as it is.
        switch (ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory())) {
            case 1: // 住宅
                items = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ZHU_ZAI_TYPE);
                break;
            case 2: // 商铺
                items = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_SHANG_PU_TYPE);
                break;
            case 3: // 写字楼
                items = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_XIE_ZI_LOU_TYPE);
                break;
        }
        showDialog(getString(R.string.wuye_type), items, mWuYeType, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWuYeType = (SyDictVm) v.getTag();
                // Type 110 only changes layout for property categories 1 and 3. For category 2 the
                // choice updates the label alone and leaves every row unchanged.
                if (ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory()) == 1
                        || ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory()) == 3) {
                    if (mWuYeType.getKey() == 110) {
                        // Only categories 0 and 5 have extra rows here. Category 0 hides viewing
                        // and unit price, category 5 hides viewing and deposit. Any other category
                        // keeps those rows as they were.
                        if (category == 0) {
                            llKanFang.setVisibility(View.GONE);
                            llDanJia.setVisibility(View.GONE);
                        }
                        if (category == 5) {
                            llKanFang.setVisibility(View.GONE);
                            ll_yajin.setVisibility(View.GONE);
                        }
                        ll_holder_chewei_dizhi.setVisibility(View.VISIBLE);
                        llShopDiZhi.setVisibility(View.GONE);
                        llHouse.setVisibility(View.GONE);
                        llShop.setVisibility(View.GONE);
                        llHouseDiZhi.setVisibility(View.GONE);
                        llOfficeDiZhi.setVisibility(View.GONE);
                        ll_jianzumianji.setVisibility(View.GONE);
                        llFuKuanFangShi.setVisibility(View.GONE);
                        llShuiFeiChengDan.setVisibility(View.GONE);
                        lllouling.setVisibility(View.GONE);

                        if (mAddressType.getKey() == 0) {
                            edt_road_chewei.setVisibility(View.VISIBLE);
                            tv_chewei_road.setVisibility(View.VISIBLE);

                            edt_hao_chewei.setVisibility(View.VISIBLE);
                            tv_chewei_hao.setText(R.string.cheweihao);
                        } else {
                            edt_road_chewei.setVisibility(View.GONE);
                            tv_chewei_road.setVisibility(View.GONE);

                            edt_hao_chewei.setVisibility(View.GONE);
                            tv_chewei_hao.setText("");
                        }

                        // tv_zhi/edt_zhi are hidden for every category here. In the other branch
                        // they are shown again only for category 5, so after switching away from
                        // 110 with another category they stay hidden.
                        tv_zhi.setVisibility(View.GONE);
                        edt_zhi.setVisibility(View.GONE);
                    } else {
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
                        llHouse.setVisibility(View.VISIBLE);
                        ll_jianzumianji.setVisibility(View.VISIBLE);
                        // Payment and tax rows become visible here regardless of category, unlike
                        // the address-type picker, which keeps them hidden for categories 5 and 7.
                        llFuKuanFangShi.setVisibility(View.VISIBLE);
                        llShuiFeiChengDan.setVisibility(View.VISIBLE);
                        lllouling.setVisibility(View.VISIBLE);

                        ll_holder_chewei_dizhi.setVisibility(View.GONE);

                        if (mAddressType.getKey() == 0) {
                            llOfficeDiZhi.setVisibility(View.VISIBLE);
                            llHouseDiZhi.setVisibility(View.GONE);
                        }
                        if (mAddressType.getKey() == 1) {
                            llOfficeDiZhi.setVisibility(View.GONE);
                            llHouseDiZhi.setVisibility(View.VISIBLE);
                        }

                        // This must stay after the llHouse VISIBLE call above so that category 3
                        // ends with llHouse hidden.
                        if (ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory()) == 3) {
                            llHouse.setVisibility(View.GONE);
                        }
                    }
                }

                // The label is updated after the layout changes, for every property category,
                // including those that skip the layout block.
                tvWuYeType.setText(mWuYeType.getValue());
                dismissDialog();
            }
        });
    }

    private void showKeTingChaoXiangDlg() {
        List<SyDictVm> items = null;
        // The orientation list depends on the deal category. 0 and 1 use KEY_ORIENTATIONS, and 2
        // and 3 use KEY_ORIENTATIONS_TO_BUY. Any other value leaves items null.
        switch (ConstDefine.dealCategoryOfDemand(commitTask.getDemandCategory())) {
            case 0:
            case 1:
                items = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS);
                break;
            case 2:
            case 3:
                items = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS_TO_BUY);
                break;
        }
        showDialog(getString(R.string.ketingchaoxiang), items, mKeTingChaoXiang, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mKeTingChaoXiang = (SyDictVm) v.getTag();
                tvKeTingChaoXiang.setText(mKeTingChaoXiang.getValue());
                dismissDialog();
            }
        });
    }

    private void showWoShiChaoXiangDlg() {
        List<SyDictVm> items = null;
        // Same choice of list as the living-room picker. Keep the two switches in step.
        switch (ConstDefine.dealCategoryOfDemand(commitTask.getDemandCategory())) {
            case 0:
            case 1:
                items = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS);
                break;
            case 2:
            case 3:
                items = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS_TO_BUY);
                break;
        }
        showDialog(getString(R.string.woshichaoxiang), items, mWoShiChaoXiang, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWoShiChaoXiang = (SyDictVm) v.getTag();
                tvWoShiChaoXiang.setText(mWoShiChaoXiang.getValue());
                dismissDialog();
            }
        });
    }

    private void showDianTiDlg() {
        List<SyDictVm> items = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_LIFT);
        showDialog(getString(R.string.dianti), items, mDianTi, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDianTi = (SyDictVm) v.getTag();
                tvDianTi.setText(mDianTi.getValue());
                dismissDialog();
            }
        });
    }

    private void showDanCenHuShuDlg() {
        List<SyDictVm> items = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FAMILY);
        showDialog(getString(R.string.dancenhushu), items, mDanCenHuShu, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDanCenHuShu = (SyDictVm) v.getTag();
                tvDanCenHuShu.setText(mDanCenHuShu.getValue());
                dismissDialog();
            }
        });
    }

    private void showYeZhuShuiFeiDlg() {
        List<SyDictVm> items = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_TAXES);
        showDialog(getString(R.string.yezhushuifei), items, mYeZhuShuiFei, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mYeZhuShuiFei = (SyDictVm) v.getTag();
                tvYeZhuShuiFei.setText(mYeZhuShuiFei.getValue());
                dismissDialog();
            }
        });
    }

    private void showShuiFeiChengDanDlg() {
        List<SyDictVm> items = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_TAX_PAY_MODE);
        showDialog(getString(R.string.shuifeichengdan), items, mShuiFeiChengDan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShuiFeiChengDan = (SyDictVm) v.getTag();
                tvShuiFeiChengDan.setText(mShuiFeiChengDan.getValue());
                dismissDialog();
            }
        });
    }

    private void showFuKuanFangShiDlg() {
        List<SyDictVm> items = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_PAYMENT_TERMS);
        showDialog(getString(R.string.fukuanfangshi), items, mFuKuanFangShi, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFuKuanFangShi = (SyDictVm) v.getTag();
                tvFuKuanFangShi.setText(mFuKuanFangShi.getValue());
                dismissDialog();
            }
        });
    }
}
