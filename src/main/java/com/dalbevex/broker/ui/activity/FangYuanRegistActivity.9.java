package com.dalbevex.broker.ui.activity;
import android.widget.EditText;
import com.dalbevex.api.bean.SyCommonDictVm;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.broker.bean.PhotoOperation;
import com.dalbevex.broker.config.CommonDict;
import com.dalbevex.broker.task.SaleRentCommitTask;
import com.dalbevex.broker.ui.view.CleanableEditText;
import com.dalbevex.broker.ui.view.CustomerInfoView;
import com.dalbevex.broker.ui.view.HousePhotoOperationView;
import com.dalbevex.broker.ui.widget.SlidButton;
import com.dalbevex.broker.util.ConstDefine;
import com.dalbevex.broker.util.StringUtils;
import java.util.ArrayList;
import java.util.List;

public class FangYuanRegistActivity extends BaseBackActivity
        implements HousePhotoOperationView.HousePhotoOperationListener {
    private EditText spDong;
    private EditText edtLou;
    private EditText edtHao;
    private EditText edtDanYuanOffice;
    private EditText edtLouOffice;
    private EditText edtHaoOffice;
    private EditText edtDongOffice;
    private String[] danYuanFangHao;

    // 小区/街区/铺号
    private EditText edtXiaoQu;
    private EditText edtJieQu;
    private EditText edtPuHao;

    // 出租/销售
    private EditText edtZuJin;
    private CleanableEditText edtZongJia;

    // 结构
    private EditText edtFang;
    private EditText edtTing;
    private EditText edtWei;
    private EditText edtYangTai;
    private EditText edtMianJi;

    // 物业类型
    private SyDictVm mWuYeType = (SyDictVm) CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ZHU_ZAI_TYPE).get(0);

    // 朝向
    private SyDictVm mKeTingChaoXiang = (SyDictVm) CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS).get(1);
    private SyDictVm mWoShiChaoXiang = (SyDictVm) CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS).get(1);

    // 装修&其他
    private SyDictVm mDianTi = (SyDictVm) CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_LIFT).get(1);
    private SyDictVm mDanCenHuShu = (SyDictVm) CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FAMILY).get(1);
    private SyDictVm mYeZhuShuiFei = (SyDictVm) CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_TAXES).get(1);

    // 物业费
    private EditText edtWuGuangFei;
    private SyDictVm mShuiFeiChengDan = (SyDictVm) CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_TAX_PAY_MODE).get(1);
    private SyDictVm mFuKuanFangShi = (SyDictVm) CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_PAYMENT_TERMS).get(1);
    private SyDictVm mZhuanXiu = (SyDictVm) CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FITMENT).get(0);

    // 家具
    private List<Integer> mJiaJu = new ArrayList<>();

    // 家电
    private List<Integer> mJiaDian = new ArrayList<>();

    // 铺位
    private EditText edtHeight;
    private EditText edtWidth;
    private EditText edtDepth;
    private EditText edtLayers;
    private SyDictVm mPuWei = (SyDictVm) CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_SHOP_TYPE).get(0);

    // 车位
    private EditText edt_haochewei;
    private EditText edt_road_chewei;
    private EditText edt_hao_chewei;
    private EditText edt_ceng_chewei;

    // 适用行业
    private List<Integer> mHangYe = new ArrayList<>();

    // 地址类型
    protected SyDictVm mAddressType = new SyDictVm(0, "产权地址");

    // 需求的具体信息
    private SaleRentCommitTask commitTask;
    /**
     * 业主的信息
     */
    private List<CustomerInfoView> customerViewList = new ArrayList<>();
    private SlidButton mBtnNotRegistCustomer;

    /**
     * 照片操作相关
     */
    private List<HousePhotoOperationView> photoViewList = new ArrayList<>();

    /**
     * Merges the photo operations of every photo view, in list order. Views that return null or an
     * empty list add nothing. The result is never null and may be empty.
     */
    private List<PhotoOperation> getPhotoOperationList() {
        List<PhotoOperation> operationList = new ArrayList<>();
        for (HousePhotoOperationView photoView : photoViewList) {
            List<PhotoOperation> photoOperationList = photoView.getPhotoOperationList();
            if (photoOperationList != null && photoOperationList.size() > 0) {
                operationList.addAll(photoOperationList);
            }
        }

        return operationList;
    }

    /**
     * Checks a unit or room value against a fixed set of allowed values. The set holds the
     * two-digit numbers "01" to "99" and the single uppercase letters "A" to "Z". The 125-entry
     * table is built on the first call and kept in danYuanFangHao for later calls. Matching is
     * exact and case-sensitive, so "1", "100" and "a" are all rejected.
     */
    private boolean testDanYuanFangHao(String danyuanfanghao) {
        if (danYuanFangHao == null || danYuanFangHao.length == 0) {
            // The 99 number slots come first, then the 26 letter slots. Index 0 holds "01", index
            // 98 holds "99", index 99 holds "A" and index 124 holds "Z".
            danYuanFangHao = new String[99 + 26];
            for (int i = 1; i <= 99; i++) {
                danYuanFangHao[i - 1] = String.format("%02d", i);
            }

            int start = 99;
            for (char ch = 'A'; ch <= 'Z'; ch++) {
                danYuanFangHao[start] = "" + ch;
                start++;
            }
        }

        for (String fanghao : danYuanFangHao) {
            if (fanghao.equals(danyuanfanghao)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Accepts one or more digits followed by at least one digit or ASCII letter. The value must
     * therefore be at least two characters long and start with a digit. For example, "12" and "3B"
     * pass, while "5", "A1" and "1-2" fail.
     */
    private boolean testDanYuan(String danyuan) {
        if (danyuan.matches("^[0-9]+[0-9a-zA-Z]+$")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Validates the form before it is submitted. The first problem found is shown in an alert and
     * the method returns false, so the user sees one message at a time, in the order of the checks
     * below. Many fields are required only when the matching entry in the demand data has getR()
     * equal to 1. Returns true only when every check passes.
     */
    private boolean checkDemandInfo() {
        // 检测是否填写了业主信息
        if (commitTask.isRegist() && !mBtnNotRegistCustomer.isChecked()
                || !commitTask.isRegist()
                        && !this.hasNullCustomer()) {

            // 检测客户信息是否正确填写
            if (customerViewList != null && customerViewList.size() > 0) {
                for (CustomerInfoView customerView : customerViewList) {
                    // Stops at the first owner view whose content does not pass its own check.
                    if (!customerView.checkContent()) {
                        return false;
                    }
                }
            }
        }

        if (mWuYeType == null && commitTask
                .getDemandData()
                .getPt()
                .getR() == 1) {
            this.showAlertDlg("请选择物业类型");
            return false;
        }

        if (StringUtils.isEmpty(edtXiaoQu
                .getText()
                .toString()) && commitTask
                        .getDemandData()
                        .getPn()
                        .getR() == 1) {
            this.showAlertDlg("请输入小区");
            return false;
        }

        // 检测物业地址
        int propertyCatetory = ConstDefine
                .propertyCategoryOfDemand(commitTask.getDemandCategory());

        String edtHaoOfficeText = edtHaoOffice
                .getText()
                .toString();
        // Categories 1 and 3 share this address branch.
        if (propertyCatetory == 1
                || propertyCatetory == 3) {
            // Property type key 110 uses the parking-space address fields instead of the road,
            // number and room fields. mWuYeType must be non-null when this line runs.
            if (mWuYeType.getKey() == 110) {
                // Address type key 0 is the property-title address, which requires road and
                // number.
                if (mAddressType.getKey() == 0) {
                    // 产权地址，则录入路和号
                    if (StringUtils.isEmpty(edt_road_chewei
                            .getText()
                            .toString())) {
                        this.showAlertDlg("请输入物业地址-路");
                        return false;
                    } else if (StringUtils.isEmpty(edt_hao_chewei
                            .getText()
                            .toString())) {
                        this.showAlertDlg("请输入物业地址-号");
                        return false;
                    }
                }

                if (StringUtils.isEmpty(edt_ceng_chewei
                        .getText()
                        .toString())) {
                    this.showAlertDlg("请输入物业地址-层");
                    return false;
                }

                // 检测号
                String edt_haochewei_text = edt_haochewei
                        .getText()
                        .toString();
                try {
                    Integer.valueOf(edt_haochewei_text);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                if (StringUtils.isEmpty(edt_haochewei_text) && this.commitTask
                        .getDemandData()
                        .getNr()
                        .getR() == 1) {
                    this.showAlertDlg("请输入物业地址-号车位");
                    return false;
                }
            } else {
                if (mAddressType.getKey() == 0) {
                    // 产权地址，则录入路和号
                    if (StringUtils.isEmpty(edtDanYuanOffice
                            .getText()
                            .toString())) {
                        this.showAlertDlg("请输入物业地址-路");
                        return false;
                    }

                    if (StringUtils.isEmpty(edtLouOffice
                            .getText()
                            .toString()) && commitTask
                                    .getDemandData()
                                    .getNh()
                                    .getR() == 1) {
                        this.showAlertDlg("请输入物业地址-号");
                        return false;
                    }

                    if (StringUtils.isEmpty(edtHaoOfficeText) && this.commitTask
                            .getDemandData()
                            .getNr()
                            .getR() == 1) {
                        this.showAlertDlg("请输入物业地址-室," +
                                "输入纯数字时至少三位数," +
                                "允许输入数字和字母，必须以数字开头且不能以0为开头");
                        return false;
                    } else if (StringUtils.isOnlyNumber(edtHaoOfficeText) && edtHaoOfficeText.length() < 3) {
                        this.showAlertDlg("物业地址-室,输入纯数字时至少三位数");
                        return false;
                    }

                    if (!StringUtils.isEmpty(edtHaoOffice
                            .getText()
                            .toString())) {
                        if (!testDanYuan(edtHaoOffice
                                .getText()
                                .toString())) {
                            this.showAlertDlg("室/单元只允许包含以数字或字母，且只能以数字开头");
                            return false;
                        }
                    }
                } else {
                    if (StringUtils.isEmpty(spDong
                            .getText()
                            .toString()) && commitTask
                                    .getDemandData()
                                    .getNh()
                                    .getR() == 1) {
                        this.showAlertDlg("请输入物业地址-号楼");
                        return false;
                    }

                    if (StringUtils.isEmpty(edtLou
                            .getText()
                            .toString())) {
                        this.showAlertDlg("请输入物业地址-梯");
                        return false;
                    }

                    if (StringUtils.isEmpty(edtHao
                            .getText()
                            .toString())) {
                        this.showAlertDlg("请输入物业地址-单元," +
                                "输入纯数字时至少三位数," +
                                "允许输入数字和字母，必须以数字开头");
                        return false;
                    }

                    String hao = edtHao
                            .getText()
                            .toString();
                    // Same three-digit minimum for a unit made only of digits, for example "12" is
                    // rejected and "101" is accepted.
                    if (StringUtils.isOnlyNumber(hao) && hao.length() < 3) {
                        this.showAlertDlg("物业地址-单元,输入纯数字时至少三位数");
                        return false;
                    }

                    // The pattern check runs only on non-empty text, so an empty optional field
                    // passes.
                    if (!StringUtils.isEmpty(edtHao
                            .getText()
                            .toString())) {
                        if (!testDanYuan(edtHao
                                .getText()
                                .toString())) {
                            this.showAlertDlg("室/单元只允许包含以数字或字母，且只能以数字开头");
                            return false;
                        }
                    }
                }
            }
        } else if (propertyCatetory == 2) {
            if (StringUtils.isEmpty(edtJieQu
                    .getText()
                    .toString()) && commitTask
                            .getDemandData()
                            .getNh()
                            .getR() == 1) {
                this.showAlertDlg("请输入物业地址-街区");
                return false;
            }

            String edtPuHaoText = edtPuHao
                    .getText()
                    .toString();
            if (StringUtils.isEmpty(edtPuHaoText) && commitTask
                    .getDemandData()
                    .getNr()
                    .getR() == 1) {
                this.showAlertDlg("请输入物业地址-铺号");
                return false;
            }
        } else if (propertyCatetory == 3) {
            if (StringUtils.isEmpty(edtDongOffice
                    .getText()
                    .toString()) && commitTask
                            .getDemandData()
                            .getNh()
                            .getR() == 1) {
                this.showAlertDlg("请输入物业地址-栋");
                return false;
            }

            if (StringUtils.isEmpty(edtDanYuanOffice
                    .getText()
                    .toString()) && commitTask
                            .getDemandData()
                            .getUh()
                            .getR() == 1) {
                this.showAlertDlg("请输入物业地址-单元");
                return false;
            }

            String edtDanYuanOfficeText = edtDanYuanOffice
                    .getText()
                    .toString();
            // A single digit is padded to two places so it can match the table, so "5" becomes
            // "05". The padded value is written back into the field, and the table check below
            // reads the field text again. The values "0", negatives and text that is not a number
            // are left as typed; a non-number only logs the exception.
            try {
                Integer i = Integer.valueOf(edtDanYuanOfficeText);
                if (i > 0 && i <= 9) {
                    edtDanYuanOffice.setText(String.format("%02d", i));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // An empty unit passes here; an empty unit is rejected earlier only when it is marked
            // as required.
            if (!StringUtils.isEmpty(edtDanYuanOffice
                    .getText()
                    .toString())) {
                if (!(testDanYuanFangHao(edtDanYuanOffice
                        .getText()
                        .toString()))) {
                    this.showAlertDlg("单元只支持01-99、A-Z");
                    return false;
                }
            }

            if (StringUtils.isEmpty(edtLouOffice
                    .getText()
                    .toString()) && commitTask
                            .getDemandData()
                            .getFc()
                            .getR() == 1) {
                this.showAlertDlg("请输入物业地址-楼层");
                return false;
            }

            // 检测室
            if (StringUtils.isEmpty(edtHaoOfficeText) && this.commitTask
                    .getDemandData()
                    .getNr()
                    .getR() == 1) {
                this.showAlertDlg("请输入物业地址-号");
                return false;
            }

            // 房号
            try {
                // Pads a single-digit room number the same way, so "7" is written back into the
                // field as "07". Other values keep their text.
                Integer i = Integer.valueOf(edtHaoOfficeText);
                if (i > 0 && i <= 9) {
                    edtHaoOffice.setText(String.format("%02d", i));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // An empty room number skips the table check, so it is rejected only by the required
            // check above.
            if (!StringUtils.isEmpty(edtHaoOfficeText)) {
                if (!(testDanYuanFangHao(edtHaoOfficeText))) {
                    this.showAlertDlg("房号只支持01-99、A-Z");
                    return false;
                }
            }
        }

        // Area is never required for property type 110, even when the demand data marks it as
        // required.
        if (StringUtils.isEmpty(edtMianJi
                .getText()
                .toString()) && commitTask
                        .getDemandData()
                        .getAr()
                        .getR() == 1
                && mWuYeType.getKey() != 110) {
            this.showAlertDlg("请输入建筑面积");
            return false;
        }

        // Category 0 checks total price, payment method and tax, while category 1 checks rent. Any
        // other value skips both groups.
        int dealCategory = ConstDefine.dealCategoryOfDemand(commitTask.getDemandCategory());
        if (dealCategory == 0) {
            // Total price is always required for category 0, regardless of the getR() flag.
            if (StringUtils.isEmpty(edtZongJia
                    .getText()
                    .toString())) {
                this.showAlertDlg("请输入总价");
                return false;
            }

            // The price text is parsed as a double, so "0" and "0.00" are both rejected as zero.
            if (StringUtils
                    .strToDouble(edtZongJia
                            .getText()
                            .toString())
                    .doubleValue() == 0) {
                this.showAlertDlg("总价不能为0");
                return false;
            }

            if (mFuKuanFangShi == null && commitTask
                    .getDemandData()
                    .getPa()
                    .getR() == 1) {
                this.showAlertDlg("请选择付款方式");
                return false;
            }

            if (mShuiFeiChengDan == null && commitTask
                    .getDemandData()
                    .getTa()
                    .getR() == 1) {
                this.showAlertDlg("请选择税费承担方式");
                return false;
            }
        } else if (dealCategory == 1) {
            if (StringUtils.isEmpty(edtZuJin
                    .getText()
                    .toString()) && commitTask
                            .getDemandData()
                            .getPr()
                            .getR() == 1) {
                this.showAlertDlg("请输入租金");
                return false;
            }
        }

        if (propertyCatetory == 1) {
            // 户型结构相关
            if (mWuYeType.getKey() != 110) {
                if (StringUtils.isEmpty(edtFang
                        .getText()
                        .toString()) && commitTask
                                .getDemandData()
                                .getNor()
                                .getR() == 1) {
                    this.showAlertDlg("请输入户型-房");
                    return false;
                }

                if (StringUtils.isEmpty(edtTing
                        .getText()
                        .toString()) && commitTask
                                .getDemandData()
                                .getNoh()
                                .getR() == 1) {
                    this.showAlertDlg("请输入户型-厅");
                    return false;
                }

                if (StringUtils.isEmpty(edtWei
                        .getText()
                        .toString()) && commitTask
                                .getDemandData()
                                .getNot()
                                .getR() == 1) {
                    this.showAlertDlg("请输入户型-卫");
                    return false;
                }

                if (StringUtils.isEmpty(edtYangTai
                        .getText()
                        .toString()) && commitTask
                                .getDemandData()
                                .getNob()
                                .getR() == 1) {
                    this.showAlertDlg("请输入户型-阳台");
                    return false;
                }

                if (mKeTingChaoXiang == null && commitTask
                        .getDemandData()
                        .getPo()
                        .getR() == 1) {
                    this.showAlertDlg("请选择客厅朝向");
                    return false;
                }

                if (mWoShiChaoXiang == null && commitTask
                        .getDemandData()
                        .getMbo()
                        .getR() == 1) {
                    this.showAlertDlg("请选择卧室朝向");
                    return false;
                }

                if (mDianTi == null && commitTask
                        .getDemandData()
                        .getLi()
                        .getR() == 1) {
                    this.showAlertDlg("请选择电梯");
                    return false;
                }

                if (mDanCenHuShu == null && commitTask
                        .getDemandData()
                        .getFc()
                        .getR() == 1) {
                    this.showAlertDlg("请选择单层户数");
                    return false;
                }

                // Owner tax is checked only for category 0.
                if (dealCategory == 0) {
                    if (mYeZhuShuiFei == null && commitTask
                            .getDemandData()
                            .getJo()
                            .getR() == 1) {
                        this.showAlertDlg("请选择业主税费");
                        return false;
                    }
                }

                if (mZhuanXiu == null && commitTask.getDemandData().getFi().getR() == 1) {
                    this.showAlertDlg("请选择装修状况");
                    return false;
                }

                // Furniture and appliances are checked only for category 1. A null or empty list
                // counts as nothing selected.
                if (dealCategory == 1) {
                    // 家具
                    if ((mJiaJu == null || mJiaJu.size() == 0) && commitTask
                            .getDemandData()
                            .getFu()
                            .getR() == 1) {
                        this.showAlertDlg("请选择家具");
                        return false;
                    }

                    // 家电
                    if ((mJiaDian == null || mJiaDian.size() == 0) && commitTask
                            .getDemandData()
                            .getAp()
                            .getR() == 1) {
                        this.showAlertDlg("请选择家电");
                        return false;
                    }
                }
            }
        } else if (propertyCatetory == 2) {
            // The property management fee is checked only for category 1. It is gated by the same
            // getHe() flag as the shop height below.
            if (dealCategory == 1) {
                if (StringUtils.isEmpty(edtWuGuangFei
                        .getText()
                        .toString()) && commitTask
                                .getDemandData()
                                .getHe()
                                .getR() == 1) {
                    this.showAlertDlg("请输入物管费");
                    return false;
                }
            }

            // Shop height, width, depth and floor are checked only for category 0.
            if (dealCategory == 0) {
                if (StringUtils.isEmpty(edtHeight
                        .getText()
                        .toString()) && commitTask
                                .getDemandData()
                                .getHe()
                                .getR() == 1) {
                    this.showAlertDlg("请输入铺位-高度");
                    return false;
                }

                if (StringUtils.isEmpty(edtWidth
                        .getText()
                        .toString()) && commitTask
                                .getDemandData()
                                .getWi()
                                .getR() == 1) {
                    this.showAlertDlg("请输入铺位-宽度");
                    return false;
                }

                if (StringUtils.isEmpty(edtDepth
                        .getText()
                        .toString()) && commitTask
                                .getDemandData()
                                .getDe()
                                .getR() == 1) {
                    this.showAlertDlg("请输入铺位-深度");
                    return false;
                }

                if (StringUtils.isEmpty(edtLayers
                        .getText()
                        .toString()) && commitTask
                                .getDemandData()
                                .getLa()
                                .getR() == 1) {
                    this.showAlertDlg("请输入铺位-层");
                    return false;
                }
            }
            if (mPuWei == null && commitTask.getDemandData().getStp().getR() == 1) {
                this.showAlertDlg("请选择商铺位置");
                return false;
            }

            // A null or empty industry list counts as nothing selected.
            if ((mHangYe == null || mHangYe.size() == 0)
                    && commitTask
                            .getDemandData()
                            .getDt()
                            .getR() == 1) {
                this.showAlertDlg("请选择商铺适用行业");
                return false;
            }
        }
        return true;
    }
}
