package com.dalbevex.broker.ui.activity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.bean.SyCommonDictVm;
import com.dalbevex.api.bean.SyConstDict;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.api.bean.SyForSaleRentDemandData;
import com.dalbevex.broker.bean.PhotoOperation;
import com.dalbevex.broker.config.CommonDict;
import com.dalbevex.broker.task.SaleRentCommitTask;
import com.dalbevex.broker.ui.view.CleanableEditText;
import com.dalbevex.broker.ui.view.HousePhotoOperationView;
import com.dalbevex.broker.util.ConstDefine;
import com.qualenia.broker.R;
import java.util.ArrayList;
import java.util.List;

/**
 * 登记页面
 */
public class FangYuanRegistActivity extends BaseBackActivity implements
        HousePhotoOperationView.HousePhotoOperationListener {

    // view
    private TextView mTvSubTitle; // 标题

    private LinearLayout llHouse;
    private LinearLayout llShop;
    private LinearLayout llOfficeDiZhi;


    private LinearLayout llHouseDiZhi;

    private LinearLayout ll_holder_chewei_dizhi;
    private EditText edt_road_chewei;
    private TextView tv_chewei_road;
    private EditText edt_ceng_chewei;
    private EditText edt_haochewei;

    private EditText edt_hao_chewei;
    private TextView tv_chewei_hao;


    private LinearLayout llShopDiZhi;
    private TextView tvWuYeDiZhiHint; // 物业地址提示
    private LinearLayout ll_addressType;
    private TextView tv_address_type;
    private EditText edtXiaoQu; // 小区
    private EditText edtPuHao; // 铺号
    private EditText spDong; // 幢
    private EditText edtDanYuan; // 单元
    private EditText edtHao; // 号
    private EditText edtLou; // 楼
    private EditText edtJieQu; // 街区
    private EditText edtMianJi; // 面积
    private CleanableEditText edtDanJia; // 单价
    private CleanableEditText edtZongJia; // 总价
    private LinearLayout llDanJia;
    private LinearLayout llZongJia;
    private EditText edtWuGuangFei; // 物管费
    private EditText edtLouLin;
    private LinearLayout llKanFang;
    protected TextView tv_yajin_type;
    private EditText edtDanYuanOffice; // 单元office
    private EditText edtLouOffice; // 楼 office
    private EditText edtHaoOffice; // 号 office

    private TextView tvKanFang;
    private LinearLayout llZhuangTai;
    private TextView tvZhuangTai;
    private EditText edtFang; // 房
    private EditText edtTing; // 厅
    private EditText edtWei; // 卫
    private EditText edtYangTai; // 阳台

    private LinearLayout llJiaJu;
    private TextView tvJiaJu;
    private LinearLayout llJiaDian;
    private TextView tvJiaDian;

    private TextView tvKeTingChaoXiang;
    private TextView tvWoShiChaoXiang;
    private TextView tvDianTi;
    private TextView tvDanCenHuShu;
    private LinearLayout llYeZhuShuiFei;
    private TextView tvYeZhuShuiFei;
    private LinearLayout llShuiFeiChengDan;
    private TextView tvShuiFeiChengDan;
    private LinearLayout llFuKuanFangShi;
    private TextView tvFuKuanFangShi;
    private LinearLayout llYeZhuanXiu;
    private TextView tvZhuanXiu;
    private LinearLayout llChuZuFangShi;
    private TextView tvChuZuFangShi;

    private LinearLayout llZuJin;
    private LinearLayout ll_yajin;
    private TextView tvWuYeType;

    private EditText edtHeight; // 高
    private EditText edtWidth; // 宽
    private EditText edtDepth; // 深
    private EditText edtLayers; // 层数
    private TextView tvPuWei;
    private TextView tvHangYe;

    private EditText edtZuJin;
    private EditText edtGuangGaoYu;
    private EditText edtFangYuanNote;
    private EditText edtXuQiuMiaoShu; // 需求描述
    private TextView tv_nianling;
    private TextView tv_xingbie;
    private TextView tv_zhiye;
    private LinearLayout lllouling;
    private TextView tv_zhi;
private  EditText edt_zhi;
    // 小区id
    private String mXiaoQuId;

    private LinearLayout ll_jianzumianji;
    // data
    private SaleRentCommitTask commitTask;
    private int category;
    List<SyDictVm> YJdicts = new ArrayList<SyDictVm>();
    /**
     * These defaults are read from CommonDict when the activity is constructed. Each dictionary
     * must already be loaded and hold at least one or two entries, or get(0)/get(1) throws. Index
     * 1 is the default for most of them; only property type and fitment default to index 0.
     */
    private SyDictVm mWuYeType = CommonDict.getInstance().getCommonDict(
            SyCommonDictVm.KEY_ZHU_ZAI_TYPE).get(0);
    private SyDictVm mKeTingChaoXiang = CommonDict.getInstance()
            .getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS).get(1);
    private SyDictVm mWoShiChaoXiang = CommonDict.getInstance()
            .getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS).get(1);
    private SyDictVm mDianTi = CommonDict.getInstance()
            .getCommonDict(SyCommonDictVm.KEY_LIFT).get(1);
    private SyDictVm mDanCenHuShu = CommonDict.getInstance()
            .getCommonDict(SyCommonDictVm.KEY_FAMILY).get(1);
    private SyDictVm mYeZhuShuiFei = CommonDict.getInstance()
            .getCommonDict(
                    SyCommonDictVm.KEY_TAXES).get(1);
    private SyDictVm mShuiFeiChengDan = CommonDict.getInstance()
            .getCommonDict(SyCommonDictVm.KEY_TAX_PAY_MODE).get(1);
    private SyDictVm mFuKuanFangShi = CommonDict.getInstance().getCommonDict(
            SyCommonDictVm.KEY_PAYMENT_TERMS).get(1);
    private SyDictVm mZhuanXiu = CommonDict.getInstance()
            .getCommonDict(SyCommonDictVm.KEY_FITMENT).get(0);
    private List<Integer> mJiaJu = new ArrayList<Integer>();

    /**
     * Rebuilds the whole form from commitTask. It sets the title, picks which sections show for
     * the deal type and property type, then fills every field from the demand data (if any) and
     * finally adds the stored photos. Visibility set early can be overridden later in the method,
     * so the order of the blocks matters.
     */
    private void updateContent() {
        addCustomerView();

        // The demand category is used directly as an index, so it must be 0..5. The order is sale
        // house, shop, office, then rent house, shop, office. Any other value throws
        // ArrayIndexOutOfBoundsException.
        mTvSubTitle
                .setText(new int[]{R.string.sale_house,
                        R.string.sale_shop,
                        R.string.sale_office,
                        R.string.rent_house,
                        R.string.rent_shop, R.string.rent_office
                }[commitTask
                        .getDemandCategory()]);

        int dealCategory = ConstDefine.dealCategoryOfDemand(commitTask
                .getDemandCategory());
        int PropertyCategory = ConstDefine.propertyCategoryOfDemand(commitTask
                .getDemandCategory());

        // 0 means sale and 1 means rent. Any other value leaves these rows as the layout or an
        // earlier call left them.
        if (dealCategory == 0) { // 售房界面
            llDanJia.setVisibility(View.VISIBLE);
            llZongJia.setVisibility(View.VISIBLE);
            llFuKuanFangShi.setVisibility(View.VISIBLE);
            llShuiFeiChengDan.setVisibility(View.VISIBLE);
            llZuJin.setVisibility(View.GONE);
            ll_yajin.setVisibility(View.GONE);
            llYeZhuShuiFei.setVisibility(View.VISIBLE);
            // In sale mode the fitment row loses its background, while the furniture, appliance
            // and rental-mode rows it borders are hidden.
            llYeZhuanXiu.setBackgroundResource(R.color.transparent);
            llJiaJu.setVisibility(View.GONE);
            llJiaDian.setVisibility(View.GONE);
            llChuZuFangShi.setVisibility(View.GONE);
        } else if (dealCategory == 1) {// 租房界面
            llDanJia.setVisibility(View.GONE);
            llZongJia.setVisibility(View.GONE);
            llFuKuanFangShi.setVisibility(View.GONE);
            llShuiFeiChengDan.setVisibility(View.GONE);
            llZuJin.setVisibility(View.VISIBLE);
            ll_yajin.setVisibility(View.VISIBLE);
            llYeZhuShuiFei.setVisibility(View.GONE);
            llJiaJu.setVisibility(View.VISIBLE);
            llJiaDian.setVisibility(View.VISIBLE);
            llChuZuFangShi.setVisibility(View.VISIBLE);
        }


        // Key 110 (parking) is checked before the property category. A parking space therefore
        // takes the parking address layout whatever its category is.
        if (mWuYeType.getKey() == 110) {
            //车位
            ll_holder_chewei_dizhi.setVisibility(View.VISIBLE);

            llShopDiZhi.setVisibility(View.GONE);
            llHouse.setVisibility(View.GONE);
            llShop.setVisibility(View.GONE);
            llKanFang.setVisibility(View.GONE);
            llHouseDiZhi.setVisibility(View.GONE);
            llOfficeDiZhi.setVisibility(View.GONE);

            // Address type key 0 shows the road field, the road label and the space number; any
            // other key hides them and clears the number label.
            if(   mAddressType.getKey() ==0) {
                edt_road_chewei.setVisibility(View.VISIBLE);
                tv_chewei_road.setVisibility(View.VISIBLE);
                edt_hao_chewei.setVisibility(View.VISIBLE);
                tv_chewei_hao.setText(R.string.cheweihao);


            }else{
                edt_road_chewei.setVisibility(View.GONE);
                tv_chewei_road.setVisibility(View.GONE);
                edt_hao_chewei.setVisibility(View.GONE);
                tv_chewei_hao.setText("");
            }
            tv_zhi.setVisibility(View.GONE);
            edt_zhi.setVisibility(View.GONE);
        } else if (PropertyCategory == 1) {
            //住宅
            ll_holder_chewei_dizhi.setVisibility(View.GONE);


            llShopDiZhi.setVisibility(View.GONE);
            llHouse.setVisibility(View.VISIBLE);
            // 需要判断的有地址，不同的楼盘，需要显示不同
            llShop.setVisibility(View.GONE);
            // Key 0 shows the office-style address block (unit, floor, number); other keys show
            // the house block (building, unit, floor, number).
            if(   mAddressType.getKey() ==0) {
                llHouseDiZhi.setVisibility(View.GONE);
                llOfficeDiZhi.setVisibility(View.VISIBLE);
            }else{
                llHouseDiZhi.setVisibility(View.VISIBLE);
                llOfficeDiZhi.setVisibility(View.GONE);

            }


        } else if (PropertyCategory == 2) { //商铺
            ll_holder_chewei_dizhi.setVisibility(View.GONE);
            llHouseDiZhi.setVisibility(View.GONE);
            llShopDiZhi.setVisibility(View.VISIBLE);
            // Shops never offer an address type choice, so the selector is hidden only here.
            ll_addressType.setVisibility(View.GONE);
            llOfficeDiZhi.setVisibility(View.GONE);
            llHouse.setVisibility(View.GONE);
            llShop.setVisibility(View.VISIBLE);
        } else if (PropertyCategory == 3) { //写字楼
            ll_holder_chewei_dizhi.setVisibility(View.GONE);
            llShopDiZhi.setVisibility(View.GONE);
            if(   mAddressType.getKey() ==0) {
                llHouseDiZhi.setVisibility(View.GONE);
                llOfficeDiZhi.setVisibility(View.VISIBLE);
            }else{
                llHouseDiZhi.setVisibility(View.VISIBLE);
                llOfficeDiZhi.setVisibility(View.GONE);

            }
            llHouse.setVisibility(View.GONE);
            llShop.setVisibility(View.GONE);
        }
        SyForSaleRentDemandData ddata = commitTask.getDemandData();
        // Category 5 fills the land area field before the data block below decides whether that
        // field is visible.
        if(category == 5 && ddata != null){
            assignedPermission(edt_zhi,ddata.getPtr()); //占地面积
        }
        if (ddata != null) {

            List<SyDictVm> list = null;
            // The property type dictionary depends on the category. list stays null for categories
            // other than 1..3, so the fallback at list.get(0) below needs one of those three.
            if (PropertyCategory == 1) {
                list = CommonDict.getInstance().getCommonDict(
                        SyCommonDictVm.KEY_ZHU_ZAI_TYPE);
            } else if (PropertyCategory == 2) {
                list = CommonDict.getInstance().getCommonDict(
                        SyCommonDictVm.KEY_SHANG_PU_TYPE);
            } else if (PropertyCategory == 3) {
                list = CommonDict.getInstance().getCommonDict(
                        SyCommonDictVm.KEY_XIE_ZI_LOU_TYPE);
            }
            // getPt() is dereferenced without a check, so the demand data must always carry a
            // property type holder. Only its value may be null.
            Integer pid = ddata.getPt().getV();
            if (pid != null) {
                if(pid.intValue()==110){
                    // For a parking space, a sale (category 0) hides unit price and viewing, and a
                    // rent (category 5) hides viewing and deposit. Other categories keep these
                    // rows.
                    if(category == 0) {       //售房业主为110车位
                        llDanJia.setVisibility(View.GONE);
                        llKanFang.setVisibility(View.GONE);
                    }
                    if(category == 5){ //租房业主为110车位
                        llKanFang.setVisibility(View.GONE);
                        ll_yajin.setVisibility(View.GONE);

                    }


                }
                // This resolves the stored id against the category's dictionary. mWuYeType is read
                // at once by getKey(), so the lookup must yield an entry.
                mWuYeType = SyDictVm.findDict(list, pid);
            } else {
                mWuYeType = list.get(0);
            }

            // This must run after mWuYeType is resolved. Land area shows only for category 5 when
            // the resolved type is not a parking space.
            if(category ==5 && mWuYeType.getKey() != 110){//租房占地面积
                tv_zhi.setVisibility(View.VISIBLE);
                edt_zhi.setVisibility(View.VISIBLE);
            }else{
                tv_zhi.setVisibility(View.GONE);
                edt_zhi.setVisibility(View.GONE);
            }
            assignedPermission(tvWuYeType, mWuYeType, ddata.getPt());

            mXiaoQuId = ddata.getHid();
            tvWuYeDiZhiHint // 物业地址提示
                    .setText(
                            (ddata.getSa() == 1 || ddata.getSa() == 3) ?
                                    R.string.wuye_dizhi_hint : R.string.dongzuo_hint);
            // The hint always shows for houses; for other categories it shows only when Sa is 1 or
            // 3.
            tvWuYeDiZhiHint
                    .setVisibility(
                            PropertyCategory == 1
                                    || (ddata.getSa() == 1 || ddata.getSa() == 3) ?
                                    View.VISIBLE : View.GONE);

            assignedPermission(edtXiaoQu, ddata.getPn()); // 小区
         //判断车位地址，然后赋值给页面
            if (PropertyCategory == 1) {// 住宅
                // The stored address is filled only when the Fc value is present. Without it, the
                // address fields and the visibility chosen above stay unchanged.
                if (ddata.getFc().getV() != null) {
                    //判断车位
                    if (mWuYeType.getKey() == 110) {
                        ll_holder_chewei_dizhi.setVisibility(View.VISIBLE);

                        llShopDiZhi.setVisibility(View.GONE);
                        llHouse.setVisibility(View.GONE);
                        llShop.setVisibility(View.GONE);
                        llHouseDiZhi.setVisibility(View.GONE);
                        llOfficeDiZhi.setVisibility(View.GONE);

                        //使用情况判断
                        ll_jianzumianji.setVisibility(View.GONE);
                        llFuKuanFangShi.setVisibility(View.GONE);
                        llShuiFeiChengDan.setVisibility(View.GONE);
                        lllouling.setVisibility(View.GONE);

                        //车位地址

                        if (mAddressType.getKey() == 0) {
                            edt_road_chewei.setVisibility(View.VISIBLE);
                            tv_chewei_road.setVisibility(View.VISIBLE);
                            edt_road_chewei.setText(ddata.getRoad() + "");
                            tv_chewei_hao.setText(R.string.cheweihao);
                            edt_hao_chewei.setVisibility(View.VISIBLE);

                            // Nh holds the space number here. Fc holds the floor and Nr the
                            // building number.
                            assignedPermission(edt_hao_chewei, ddata.getNh());//车位号
                        } else {
                            edt_road_chewei.setVisibility(View.GONE);
                            tv_chewei_road.setVisibility(View.GONE);
                            edt_hao_chewei.setVisibility(View.GONE);
                            tv_chewei_hao.setText("");
                        }
                        assignedPermission(edt_ceng_chewei, ddata.getFc()); //车位层
                        assignedPermission(edt_haochewei, ddata.getNr()); //车位幢号

                        Log.d("demandData:nh=", ddata.getNh().vToStr() + ":");
                        Log.d("demandData:Uh=", ddata.getUh().vToStr() + ":");
                        Log.d("demandData:Fc=", ddata.getFc().vToStr() + ":");
                        Log.d("demandData:Nr=", ddata.getNr().vToStr() + ":");

                    } else if (ddata.getAddressType() == 0) {
                        mAddressType = new SyDictVm(0, "产权地址");
                        tv_address_type.setText(mAddressType.getValue());
                        ll_jianzumianji.setVisibility(View.VISIBLE);
                        llFuKuanFangShi.setVisibility(View.VISIBLE);
                        llShuiFeiChengDan.setVisibility(View.VISIBLE);
                        lllouling.setVisibility(View.VISIBLE);

                        edtDanYuanOffice.setText(ddata.getRoad());
                        assignedPermission(edtLouOffice, ddata.getNh());
                        assignedPermission(edtHaoOffice, ddata.getNr());


                        Log.d("demandData:nh=", ddata.getNh().vToStr() + ":");
                        Log.d("demandData:Uh=", ddata.getUh().vToStr() + ":");
                        Log.d("demandData:Fc=", ddata.getFc().vToStr() + ":");
                        Log.d("demandData:Nr=", ddata.getNr().vToStr() + ":");
                    } else {
                        // Any other address type is a new-development address. It uses the house
                        // block: Nh is building, Uh floor, Fc unit, Nr number.
                        mAddressType = new SyDictVm(1, "新楼盘地址");
                        tv_address_type.setText(mAddressType.getValue());
                        llHouseDiZhi.setVisibility(View.VISIBLE);
                        ll_jianzumianji.setVisibility(View.VISIBLE);
                        llFuKuanFangShi.setVisibility(View.VISIBLE);
                        llShuiFeiChengDan.setVisibility(View.VISIBLE);
                        lllouling.setVisibility(View.VISIBLE);

                        llOfficeDiZhi.setVisibility(View.GONE);
                        assignedPermission(spDong, ddata.getNh()); // 业主的幢，楼，室
                        assignedPermission(edtLou, ddata.getUh()); // 业主的幢，楼，室
                        assignedPermission(edtDanYuan, ddata.getFc()); // 业主的幢，楼，室
                        assignedPermission(edtHao, ddata.getNr()); // 业主的幢，楼，室

                        Log.d("demandData:nh=", ddata.getNh().vToStr() + ":");
                        Log.d("demandData:Uh=", ddata.getUh().vToStr() + ":");
                        Log.d("demandData:Fc=", ddata.getFc().vToStr() + ":");
                        Log.d("demandData:Nr=", ddata.getNr().vToStr() + ":");
                    }
                }
            } else if (PropertyCategory == 2) {// 商铺
                assignedPermission(edtJieQu, ddata.getNh()); // 街区
                assignedPermission(edtPuHao, ddata.getNr()); // 铺号
            } else if (PropertyCategory == 3) {//写字楼

                if (ddata.getFc().getV() != null) {
                    // For offices the Fc value doubles as the address type marker. "0" means
                    // property-rights address and anything else a new-development address.
                    if (ddata.getFc().vToStr().equals("0")) {   //产权地址
                        assignedPermission(edtDanYuanOffice, ddata.getNh());
                        assignedPermission(edtLouOffice, ddata.getUh());
                        assignedPermission(edtHaoOffice, ddata.getNr());


                        Log.d("demandData:nh=", ddata.getNh().vToStr() + ":");
                        Log.d("demandData:Uh=", ddata.getUh().vToStr() + ":");
                        Log.d("demandData:Fc=", ddata.getFc().vToStr() + ":");
                        Log.d("demandData:Nr=", ddata.getNr().vToStr() + ":");
                    } else {
                        mAddressType = new SyDictVm(1, "新楼盘地址");
                        tv_address_type.setText(mAddressType.getValue());
                        llHouseDiZhi.setVisibility(View.VISIBLE);
                        llOfficeDiZhi.setVisibility(View.GONE);
                        assignedPermission(spDong, ddata.getNh()); // 业主的幢，楼，室
                        // In the office new-development mapping, Uh goes to unit and Fc to floor.
                        // This is the reverse of the house mapping above.
                        assignedPermission(edtDanYuan, ddata.getUh()); // 业主的幢，楼，室
                        assignedPermission(edtLou, ddata.getFc()); // 业主的幢，楼，室
                        assignedPermission(edtHao, ddata.getNr()); // 业主的幢，楼，室
                    }
                }
            }
            assignedPermission(edtMianJi, ddata.getAr()); // 面积
            // Unit price and rent both come from getPr(). Rent reuses it at edtZuJin below, and
            // only one of the two rows is visible for a given deal type.
            assignedPermission(edtDanJia, ddata.getPr()); // 单价
            assignedPermission(edtZongJia, ddata.getTp()); // 总价（小写）


            // The deposit entries are built so that each key equals its position, 0..7. get(key)
            // then returns the entry with the same key.
            if (dealCategory == 1) {
                YJdicts.add(new SyDictVm(0, "面议"));
                YJdicts.add(new SyDictVm(1, "押一付一"));
                YJdicts.add(new SyDictVm(2, "押一付二"));
                YJdicts.add(new SyDictVm(3, "押一付三"));
                YJdicts.add(new SyDictVm(4, "押二付一"));
                YJdicts.add(new SyDictVm(5, "押三付一"));
                YJdicts.add(new SyDictVm(6, "半年付不押"));
                YJdicts.add(new SyDictVm(7, "年付不押"));
                assignedPermission(edtZuJin, ddata.getPr()); //租金

                // A key outside 0..7 keeps the current deposit value as it is instead of throwing.
                if (mYajinType.getKey() < YJdicts.size()) {
                    mYajinType = YJdicts.get(mYajinType.getKey());
                }
                // The resolved deposit key is written back into the demand data so a later commit
                // carries it.
                ddata.setKaution(mYajinType.getKey());
                tv_yajin_type.setText(mYajinType.getValue());
            }
            // Each dictionary field is looked up only when both the holder and its value exist.
            // Otherwise the field's default from construction stays.
            if (ddata.getPa() != null && ddata.getPa().getV() != null) {
                mFuKuanFangShi = SyDictVm.findDict(
                        CommonDict.getInstance().getCommonDict(
                                SyCommonDictVm.KEY_PAYMENT_TERMS),
                        ddata.getPa().getV());
            }
            assignedPermission(tvFuKuanFangShi, mFuKuanFangShi, ddata.getPa());

            if (ddata.getTa() != null && ddata.getTa().getV() != null) {
                mShuiFeiChengDan = SyDictVm.findDict(
                        CommonDict.getInstance().getCommonDict(
                                SyCommonDictVm.KEY_TAX_PAY_MODE),
                        ddata.getTa().getV());
            }
            assignedPermission(tvShuiFeiChengDan, mShuiFeiChengDan,
                    ddata.getTa());
            assignedPermission(edtWuGuangFei, ddata.getBm()); // 物管费
            assignedPermission(edtLouLin, ddata.getBt());//期数

            if (ddata.getKf() != null && ddata.getKf().getV() != null) {
                mKanFang = SyDictVm.findDict(
                        CommonDict.getInstance().getCommonDict(
                                SyCommonDictVm.KEY_KAN_FAN), ddata.getKf().getV());
            }
            assignedPermission(tvKanFang, mKanFang, ddata.getKf());
            // The status list differs for sale and rent. Other deal types keep the previous
            // mZhuangTai.
            switch (dealCategory) {
                case 0:
                    if (ddata.getSt() != null && ddata.getSt().getV() != null) {
                        mZhuangTai = SyDictVm
                                .findDict(SyConstDict.DemandStatusForSale,
                                        ddata.getSt().getV());
                    }
                    break;
                case 1:
                    if (ddata.getSt() != null && ddata.getSt().getV() != null) {
                        mZhuangTai = SyDictVm.findDict(
                                SyConstDict.DemandStatusForRent, ddata.getSt()
                                        .getV());
                    }
                    break;
                default:
                    break;
            }
            assignedPermission(tvZhuangTai, mZhuangTai, ddata.getSt());
            // The status row shows only when editing an existing record, not when registering a
            // new one.
            llZhuangTai.setVisibility(commitTask.isRegist() ? View.GONE
                    : View.VISIBLE);
            if (!commitTask.isRegist()) {
                // When status shows, the viewing row gets a bottom border and 12dp vertical
                // padding to separate it from the status row.
                llKanFang.setBackgroundResource(R.drawable.bottom_border_bg);
                llKanFang.setPadding(0, LocalDisplay.dp2px(12f), 0,
                        LocalDisplay.dp2px(12f));
            }

            if (PropertyCategory == 1) {

                assignedPermission(edtFang, ddata.getNor()); // 室
                assignedPermission(edtTing, ddata.getNoh()); // 厅
                assignedPermission(edtWei, ddata.getNot()); // 卫
                assignedPermission(edtYangTai, ddata.getNob()); // 阳台

                if (ddata.getPo() != null && ddata.getPo().getV() != null) {
                    mKeTingChaoXiang = SyDictVm.findDict(
                            CommonDict.getInstance().getCommonDict(
                                    SyCommonDictVm.KEY_ORIENTATIONS),
                            ddata.getPo().getV());
                }
                assignedPermission(tvKeTingChaoXiang, mKeTingChaoXiang,
                        ddata.getPo());

                if (ddata.getMbo() != null && ddata.getMbo().getV() != null) {
                    mWoShiChaoXiang = SyDictVm.findDict(
                            CommonDict.getInstance().getCommonDict(
                                    SyCommonDictVm.KEY_ORIENTATIONS),
                            ddata.getMbo().getV());
                }
                assignedPermission(tvWoShiChaoXiang, mWoShiChaoXiang,
                        ddata.getMbo());

                if (ddata.getLi() != null && ddata.getLi().getV() != null) {
                    mDianTi = SyDictVm
                            .findDict(
                                    CommonDict.getInstance().getCommonDict(
                                            SyCommonDictVm.KEY_LIFT),
                                    ddata.getLi().getV());
                }
                assignedPermission(tvDianTi, mDianTi, ddata.getLi());
                if (ddata.getNf() != null && ddata.getNf().getV() != null) {
                    mDanCenHuShu = SyDictVm.findDict(
                            CommonDict.getInstance().getCommonDict(
                                    SyCommonDictVm.KEY_FAMILY),
                            ddata.getNf().getV());
                }
                assignedPermission(tvDanCenHuShu, mDanCenHuShu, ddata.getNf());
                if (ddata.getJo() != null && ddata.getJo().getV() != null) {
                    mYeZhuShuiFei = SyDictVm
                            .findDict(
                                    CommonDict.getInstance().getCommonDict(
                                            SyCommonDictVm.KEY_TAXES),
                                    ddata.getJo().getV());
                }
                assignedPermission(tvYeZhuShuiFei, mYeZhuShuiFei,
                        ddata.getJo());
                if (ddata.getFi() != null && ddata.getFi().getV() != null) {
                    mZhuanXiu = SyDictVm.findDict(
                            CommonDict.getInstance().getCommonDict(
                                    SyCommonDictVm.KEY_FITMENT), ddata.getFi()
                                    .getV());
                }
                assignedPermission(tvZhuanXiu, mZhuanXiu, ddata.getFi());
                // The list is cleared first so that repeated calls do not pile up old selections.
                mJiaJu.clear();
                if (ddata.getFu() != null && ddata.getFu().getV() != null
                        && ddata.getFu().getV().size() > 0) {
                    mJiaJu.addAll(ddata.getFu().getV());
                }
                // An empty selection falls back to the first furniture key, so the label never
                // shows an empty choice.
                if (mJiaJu.size() == 0) { // 选项为空时
                    mJiaJu.add(CommonDict
                            .getInstance()
                            .getCommonDict(SyCommonDictVm.KEY_FURNITURE)
                            .get(0).getKey());
                } // 初始化的时候有选项了就不用了，否则就是开始没有内容，所以设置为第一个选项
                assignedPermission(tvJiaJu, mJiaJu, ddata.getDt(), CommonDict
                        .getInstance().getCommonDict(SyCommonDictVm.KEY_FURNITURE));
                mJiaDian.clear();
                if (ddata.getAp() != null && ddata.getAp().getV() != null
                        && ddata.getAp().getV().size() > 0) {
                    mJiaDian.addAll(ddata.getAp().getV());
                }
                if (mJiaDian.size() == 0) { // 同家居
                    mJiaDian.add(CommonDict
                            .getInstance()
                            .getCommonDict(SyCommonDictVm.KEY_APPLIANCES)
                            .get(0).getKey());
                }

                assignedPermission(tvJiaDian, mJiaDian, ddata.getDt(), CommonDict
                        .getInstance().getCommonDict(
                                SyCommonDictVm.KEY_APPLIANCES));
                if (ddata.getSh() != null && ddata.getSh().getV() != null) {
                    mChuZuFangShi = ddata.getSh().getV();
                }
                // The flat-sharing requirement rows are refreshed after mChuZuFangShi is set,
                // since they depend on it.
                updatehezhuxuqiu();

                if (ddata.getTae() != null && ddata.getTae().getV() != null) {//如果已经有数据，赋值给新的内容
                    // Age, sex and job use the stored value as a list index, not a key lookup. The
                    // value must lie within each list's size.
                    mNianling = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_AGE_LIMIT)
                            .get(ddata.getTae().getV());
                }
                assignedPermission(tv_nianling, mNianling,ddata.getTae());

                if (ddata.getTs() != null && ddata.getTs().getV() != null) {//如果已经有数据，赋值给新的内容
                    mXingBie = SyConstDict.SexDemand.get(ddata.getTs().getV());
                }
                assignedPermission(tv_xingbie, mXingBie,ddata.getTae());

                if (ddata.getTr() !=null && ddata.getTr().getV() !=null) {//如果已经有数据，赋值给新的内容
                    mGongZuo = SyConstDict.WorkDemand.get(ddata.getTr().getV());
                }
                assignedPermission(tv_zhiye, mGongZuo,ddata.getTae());


                assignedPermissionChuZu(tvChuZuFangShi, mChuZuFangShi, ddata.getSh());
            } else if (PropertyCategory == 2) { // 商铺
                // 房源层高
                assignedPermission(edtHeight, ddata.getHe());
                assignedPermission(edtWidth, ddata.getWi());
                assignedPermission(edtDepth, ddata.getDe());
                assignedPermission(edtLayers, ddata.getLa());
                if (ddata.getStp() != null && ddata.getStp().getV() != null) {
                    mPuWei = SyDictVm.findDict(
                            CommonDict.getInstance().getCommonDict(
                                    SyCommonDictVm.KEY_SHOP_TYPE),
                            ddata.getStp().getV());
                }
                assignedPermission(tvPuWei, mPuWei, ddata.getStp());

                mHangYe.clear();
                if (ddata.getDt() != null && ddata.getDt().getV() != null && ddata.getDt().getV().size() > 0) {
                    mHangYe.addAll(ddata.getDt().getV());
                }
                // An empty selection falls back to the first trade type key, as with furniture.
                if (mHangYe.size() == 0) {
                    mHangYe.add(CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_DEALTYPE).get(0).getKey());
                }
                assignedPermission(tvHangYe, mHangYe, ddata.getDt(), CommonDict.getInstance().getCommonDict(
                        SyCommonDictVm.KEY_DEALTYPE));
            }

            assignedPermission(edtGuangGaoYu, ddata.getSl());
            // The note is set straight as text, without going through assignedPermission.
            edtFangYuanNote.setText(ddata.getDn());
            assignedPermission(edtXuQiuMiaoShu, ddata.getPd());

            // assignedPermission sets plain text first. When a description exists, it is then
            // replaced with the HTML-rendered version so markup stored with it is shown formatted.
            if(ddata.getPd()!=null&& ddata.getPd().getV()!=null){
                edtXuQiuMiaoShu.setText(Html.fromHtml(ddata.getPd().getV()));
            }
        }
        // Photos are added whether or not demand data exists. A null or empty list adds nothing.
        List<PhotoOperation> photos = commitTask.getPhotoOperationList();
        if (photos != null && photos.size() > 0) {
            for (PhotoOperation photo : photos) {
                addPhotoOperationToView(photo);
            }
        }
    }

}
