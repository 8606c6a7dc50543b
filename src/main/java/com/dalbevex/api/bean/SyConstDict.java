/*
 * Builds the fixed lookup tables that the API offers for picklists, search filters, sort menus and
 * loan or tax calculators. Each public static list pairs a numeric code, a numeric band or a
 * computed rate with a display label. Every list starts empty in its field initializer. The single
 * static block then fills them, in textual order, the first time the class is initialized, so any
 * read through the class sees them populated. The mortgage-rate lists are the only derived
 * entries: they multiply the two base rates declared first, which therefore must stay declared
 * above the static block.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable but declares only static members. Java serialization writes instance
 * fields only, so a serialized instance of this class carries none of these tables; readers always
 * get them from the class itself.
 */
public class SyConstDict implements Serializable {

	/**
	 * Base for AccMortgageRates. It is read exactly once, when the static block runs, so assigning
	 * a new value afterwards leaves the numbers already stored in that list unchanged.
	 */
	public static double BaseAccRate = 3.25;
	/**
	 * Base for BusMortgageRates. Like BaseAccRate it is read only during class initialization, so
	 * a later assignment changes nothing in the list. Because this initializer sits above the
	 * static block, the block sees 4.9 and not the default 0.0.
	 */
	public static double BaseBusRate = 4.9;

	/**
	 * Fixed stream version id. With no instance fields it only identifies the class when a stream
	 * is deserialized.
	 */
	private static final long serialVersionUID = -5289151641470915409L;

	/**
	 * The four demand-status lists share one code space. Codes 0, 1 and 4 mean the same in each
	 * list, while the closing state differs: 2 for sold, 5 for rented in both rent lists, and 6
	 * for bought. Code 3 appears in none of them.
	 */
	public static List<SyDictVm> DemandStatusForSale = new ArrayList<>();
	public static List<SyDictVm> DemandStatusForRent = new ArrayList<>();
	public static List<SyDictVm> DemandStatusToBuy = new ArrayList<>();
	public static List<SyDictVm> DemandStatusToRent = new ArrayList<>();
	/**
	 * Review states. Filled in descending code order, so a position in the list does not equal its
	 * code.
	 */
	public static List<SyDictVm> ApproveStatus = new ArrayList<>();
	/**
	 * SyDictRegionVm entries carry two integers and a label. In the price and area lists the
	 * integers are a band's lower and upper values. Category lists such as GuiHuaYongTu repeat one
	 * code in both slots.
	 */
	public static List<SyDictRegionVm> SaleHousePrice = new ArrayList<>();
	public static List<SyDictRegionVm> SaleShopPrice = new ArrayList<>();
	public static List<SyDictRegionVm> SaleHouseUnitPrice = new ArrayList<>();
	public static List<SyDictRegionVm> SaleShopUnitPrice = new ArrayList<>();
	public static List<SyDictRegionVm> RentHousePrice = new ArrayList<>();
	public static List<SyDictRegionVm> RentShopPrice = new ArrayList<>();
	public static List<SyDictRegionVm> HouseArea = new ArrayList<>();
	public static List<SyDictRegionVm> ShopArea = new ArrayList<>();
	public static List<SyDictRegionVm> OfficeArea = new ArrayList<>();
	/**
	 * Gets the same six bands as LandAera and GuiHuaJZMJ, but each is built as its own list, so
	 * editing the entries of one leaves the other two unchanged.
	 */
	public static List<SyDictRegionVm> WareHouseAera = new ArrayList<>();
	public static List<SyDictRegionVm> LandAera = new ArrayList<>();
	public static List<SyDictRegionVm> GuiHuaJZMJ = new ArrayList<>();
	public static List<SyDictRegionVm> GuiHuaYongTu = new ArrayList<>();
	public static List<SyDictRegionVm> LandUseType = new ArrayList<>();
	public static List<SyDictRegionVm> TuDiXianZhuang = new ArrayList<>();
	public static List<SyDictRegionVm> ZhuanRangXingShi = new ArrayList<>();
	public static List<SyDictRegionVm> RongJiLv = new ArrayList<>();
	public static List<SyDictRegionVm> ShiYongNianXian = new ArrayList<>();
	public static List<SyDictVm> ZhenFangYuan = new ArrayList<>();
	public static List<SyDictRegionVm> Room = new ArrayList<>();
	public static List<SyDictVm> Sharing = new ArrayList<>();
	public static List<SyDictRegionVm> HouseAge = new ArrayList<>();
	public static List<SyDictVm> WorkGroupJoinType = new ArrayList<>();
	public static List<SyDictVm> FollowBrowseStatus = new ArrayList<>();
	public static List<SyDictVm> MyDemandForSaleSort = new ArrayList<>();
	public static List<SyDictVm> MyDemandForRentSort = new ArrayList<>();
	public static List<SyDictVm> AllDemandForSaleSort = new ArrayList<>();
	public static List<SyDictVm> AllDemandForRentSort = new ArrayList<>();
	public static List<SyDictVm> MyDemandToBuySort = new ArrayList<>();
	public static List<SyDictVm> MyDemandToRentSort = new ArrayList<>();
	public static List<SyDictVm> AllDemandToBuySort = new ArrayList<>();
	public static List<SyDictVm> AllDemandToRentSort = new ArrayList<>();
	public static List<SyDictVm> NewHouseSort = new ArrayList<>();
	public static List<SyDictVm> NewHouseVerifyResultDict = new ArrayList<>();
	public static List<SyDictVm> Level = new ArrayList<>();
	public static List<SyDictVm> CustomerFollowStatus = new ArrayList<>();
	public static List<SyDictVm> FollowVisiableRegion = new ArrayList<>();
	public static List<SyDictVm> HousePhotoType = new ArrayList<>();
	/**
	 * Only this list uses FmDictVm. Its extra third argument holds note text, which is empty for
	 * most entries.
	 */
	public static List<FmDictVm> FinancePhotoType = new ArrayList<>();
	public static List<SyDictVm> FileDirectory = new ArrayList<>();
	public static List<SyDictVm> SexDemand = new ArrayList<>();
	public static List<SyDictVm> WorkDemand = new ArrayList<>();
	public static List<SyDictVm> CertificateService = new ArrayList<>();
	public static List<SyDictVm> BankType = new ArrayList<>();
	public static List<SyDictVm> LinkType = new ArrayList<>();
	public static List<SyDictVm> AddsType = new ArrayList<>();
	public static List<SyDictVm> NewHouseRecommendGroupDict =  new ArrayList<>();
	public static List<SyDictVm> ApplicantType = new ArrayList<>();
	public static List<SyDictVm> MortgageModes = new ArrayList<>();
	public static List<SyDictVm> LoanProportions = new ArrayList<>();
	public static List<SyDictVm> MortgageYears = new ArrayList<>();
	public static List<SyDictDoubleVm> BusMortgageRates = new ArrayList<>();//商贷利率
	public static List<SyDictDoubleVm> AccMortgageRates = new ArrayList<>();//公积金利率
	public static List<SyDictVm> TaxPropertys = new ArrayList<>();
	public static List<SyDictVm> TaxMethods = new ArrayList<>();
	public static List<SyDictVm> TaxYears = new ArrayList<>();
	public static List<SyDictVm> WhetherChoose = new ArrayList<>();
	public static List<SyDictVm> YJdicts = new ArrayList<>();
	/**
	 * Like every list here, this is an ordinary ArrayList reachable from any code. Its contents
	 * are whatever the static block added plus any later change made through this reference.
	 */
	public static List<SyDictVm> MaritalStatus = new ArrayList<>();
	
	static {
		// Within each list, the order of the add calls is the order callers iterate. That order is
		// independent of the codes, as ApproveStatus, HousePhotoType and MaritalStatus show. Here
		// 0 means no restriction, and 1 and 2 narrow it.
		SexDemand.add(new SyDictVm(0, "男女不限"));
        SexDemand.add(new SyDictVm(1, "只限男性"));
        SexDemand.add(new SyDictVm(2, "只限女性"));

        // Same shape as SexDemand: 0 is the unrestricted choice and 1 and 2 narrow it.
        WorkDemand.add(new SyDictVm(0, "职业不限"));
        WorkDemand.add(new SyDictVm(1, "只限白班"));
        WorkDemand.add(new SyDictVm(2, "只限夜班"));

        // Code 4 (paused) is added after the closing state, so iterating yields 0, 1, 2, 4 rather
        // than numeric order, and a list index cannot be used as a code.
        DemandStatusForSale.add(new SyDictVm(0, "流失"));
        DemandStatusForSale.add(new SyDictVm(1, "有效"));
        DemandStatusForSale.add(new SyDictVm(2, "已售"));
        DemandStatusForSale.add(new SyDictVm(4, "暂缓"));

        DemandStatusForRent.add(new SyDictVm(0, "流失"));
        DemandStatusForRent.add(new SyDictVm(1, "有效"));
        // Rent uses 5 for its closing state in both this list and DemandStatusToRent, so the same
        // number means rented whichever side of the demand is shown.
        DemandStatusForRent.add(new SyDictVm(5, "已租"));
        DemandStatusForRent.add(new SyDictVm(4, "暂缓"));

        DemandStatusToBuy.add(new SyDictVm(0, "流失"));
        DemandStatusToBuy.add(new SyDictVm(1, "有效"));
        // The buy side closes with 6, a code of its own; 2 (sold) belongs only to
        // DemandStatusForSale.
        DemandStatusToBuy.add(new SyDictVm(6, "已购"));
        DemandStatusToBuy.add(new SyDictVm(4, "暂缓"));

        DemandStatusToRent.add(new SyDictVm(0, "流失"));
        DemandStatusToRent.add(new SyDictVm(1, "有效"));
        DemandStatusToRent.add(new SyDictVm(5, "已租"));
        DemandStatusToRent.add(new SyDictVm(4, "暂缓"));

        // Descending codes: 3 is approved, 2 not yet reviewed and 1 rejected. No entry uses 0.
        ApproveStatus.add(new SyDictVm(3, "已审核"));
        ApproveStatus.add(new SyDictVm(2, "未审核"));
        ApproveStatus.add(new SyDictVm(1, "审核不通过"));

        // Bands in units of ten thousand, as the labels show. Each band's upper value equals the
        // next band's lower value; for example, 60 ends the first band and starts the second.
        // Whether an exact boundary price falls in one band or the next depends on how a consumer
        // compares. The last band puts 0 in the upper slot with a label meaning "and above", so 0
        // serves both as the first floor and as the open end.
        SaleHousePrice.add(new SyDictRegionVm(0, 60, "60万以下"));
        SaleHousePrice.add(new SyDictRegionVm(60, 80, "60-80万"));
        SaleHousePrice.add(new SyDictRegionVm(80, 120, "80-120万"));
        SaleHousePrice.add(new SyDictRegionVm(120, 240, "120-240万"));
        SaleHousePrice.add(new SyDictRegionVm(240, 0, "240万以上"));

        // Same layout as SaleHousePrice with wider steps of 200, from 0 to an open-ended band
        // starting at 800.
        SaleShopPrice.add(new SyDictRegionVm(0, 200, "200万以下"));
        SaleShopPrice.add(new SyDictRegionVm(200, 400, "200-400万"));
        SaleShopPrice.add(new SyDictRegionVm(400, 600, "400-600万"));
        SaleShopPrice.add(new SyDictRegionVm(600, 800, "600-800万"));
        SaleShopPrice.add(new SyDictRegionVm(800, 0, "800万以上"));

        // These values are in single units, not ten thousands. 8000 is labelled as eight thousand
        // and 12000 as 1.2 ten-thousands, so the labels change scale while the numbers do not.
        SaleHouseUnitPrice.add(new SyDictRegionVm(0, 8000, "8千元以下"));
        SaleHouseUnitPrice.add(new SyDictRegionVm(8000, 12000, "8千-1.2万"));
        SaleHouseUnitPrice.add(new SyDictRegionVm(12000, 16000, "1.2-1.6万"));
        SaleHouseUnitPrice.add(new SyDictRegionVm(16000, 20000, "1.6-2万"));
        SaleHouseUnitPrice.add(new SyDictRegionVm(20000, 0, "2万以上"));

        // Four bands instead of five; the open band starts at 40000, again with 0 as its upper
        // value.
        SaleShopUnitPrice.add(new SyDictRegionVm(0, 20000, "2万以下"));
        SaleShopUnitPrice.add(new SyDictRegionVm(20000, 30000, "2-3万"));
        SaleShopUnitPrice.add(new SyDictRegionVm(30000, 40000, "3-4万"));
        SaleShopUnitPrice.add(new SyDictRegionVm(40000, 0, "4万以上"));

        // Monthly rent bands in single units, six of them. The 2000-5000 step is much wider than
        // the ones before it, and 5000 upward is open-ended.
        RentHousePrice.add(new SyDictRegionVm(0, 800, "800元以下"));
        RentHousePrice.add(new SyDictRegionVm(800, 1200, "800-1200元"));
        RentHousePrice.add(new SyDictRegionVm(1200, 1500, "1200-1500元"));
        RentHousePrice.add(new SyDictRegionVm(1500, 2000, "1500-2000元"));
        RentHousePrice.add(new SyDictRegionVm(2000, 5000, "2000-5000元"));
        RentHousePrice.add(new SyDictRegionVm(5000, 0, "5000元以上"));

        // Shop rent bands, also in single units. Labels switch to thousands and ten-thousands
        // while the numbers stay raw, e.g. 5000 labelled as five thousand.
        RentShopPrice.add(new SyDictRegionVm(0, 5000, "5千元以下"));
        RentShopPrice.add(new SyDictRegionVm(5000, 10000, "5千-1万元"));
        RentShopPrice.add(new SyDictRegionVm(10000, 20000, "1-2万元"));
        RentShopPrice.add(new SyDictRegionVm(20000, 50000, "2-5万元"));
        RentShopPrice.add(new SyDictRegionVm(50000, 0, "5万以上"));

        // Area bands in square metres, following the same shared-boundary and trailing-0
        // convention as the price lists.
        HouseArea.add(new SyDictRegionVm(0, 80, "80㎡以下"));
        HouseArea.add(new SyDictRegionVm(80, 120, "80-120㎡"));
        HouseArea.add(new SyDictRegionVm(120, 180, "120-180㎡"));
        HouseArea.add(new SyDictRegionVm(180, 260, "180-260㎡"));
        HouseArea.add(new SyDictRegionVm(260, 300, "260-300㎡"));
        HouseArea.add(new SyDictRegionVm(300, 0, "300㎡以上"));

        // Five shop area bands; 300 and above is open-ended.
        ShopArea.add(new SyDictRegionVm(0, 50, "50㎡以下"));
        ShopArea.add(new SyDictRegionVm(50, 100, "50-100㎡"));
        ShopArea.add(new SyDictRegionVm(100, 150, "100-150㎡"));
        ShopArea.add(new SyDictRegionVm(150, 300, "150-300㎡"));
        ShopArea.add(new SyDictRegionVm(300, 0, "300㎡以上"));

        // Office bands widen quickly (80, 200, 500); 500 and above is open-ended.
        OfficeArea.add(new SyDictRegionVm(0, 80, "80㎡以下"));
        OfficeArea.add(new SyDictRegionVm(80, 200, "80-200㎡"));
        OfficeArea.add(new SyDictRegionVm(200, 500, "200-500㎡"));
        OfficeArea.add(new SyDictRegionVm(500, 0, "500㎡以上"));

        // Six bands ending with an open one from 30000. LandAera and GuiHuaJZMJ below repeat these
        // exact numbers and labels.
        WareHouseAera.add(new SyDictRegionVm(0, 500, "500㎡以下"));
        WareHouseAera.add(new SyDictRegionVm(500, 1000, "500-1000㎡"));
        WareHouseAera.add(new SyDictRegionVm(1000, 3000, "1000-3000㎡"));
        WareHouseAera.add(new SyDictRegionVm(3000, 10000, "3000-10000㎡"));
        WareHouseAera.add(new SyDictRegionVm(10000, 30000, "10000-30000㎡"));
        WareHouseAera.add(new SyDictRegionVm(30000, 0, "30000㎡以上"));

        // Identical bands to WareHouseAera, held in a separate list.
        LandAera.add(new SyDictRegionVm(0, 500, "500㎡以下"));
        LandAera.add(new SyDictRegionVm(500, 1000, "500-1000㎡"));
        LandAera.add(new SyDictRegionVm(1000, 3000, "1000-3000㎡"));
        LandAera.add(new SyDictRegionVm(3000, 10000, "3000-10000㎡"));
        LandAera.add(new SyDictRegionVm(10000, 30000, "10000-30000㎡"));
        LandAera.add(new SyDictRegionVm(30000, 0, "30000㎡以上"));

        // Identical bands to WareHouseAera and LandAera, held in a separate list.
        GuiHuaJZMJ.add(new SyDictRegionVm(0, 500, "500㎡以下"));
        GuiHuaJZMJ.add(new SyDictRegionVm(500, 1000, "500-1000㎡"));
        GuiHuaJZMJ.add(new SyDictRegionVm(1000, 3000, "1000-3000㎡"));
        GuiHuaJZMJ.add(new SyDictRegionVm(3000, 10000, "3000-10000㎡"));
        GuiHuaJZMJ.add(new SyDictRegionVm(10000, 30000, "10000-30000㎡"));
        GuiHuaJZMJ.add(new SyDictRegionVm(30000, 0, "30000㎡以上"));

        // Category entries put the same code in both slots, e.g. (2, 2), so a consumer reading
        // either the lower or the upper value gets the code.
        ZhuanRangXingShi.add(new SyDictRegionVm(1, 1, "整体转让"));
        ZhuanRangXingShi.add(new SyDictRegionVm(2, 2, "控股权转让"));

        // Starts at code 0 with an "unknown" entry. GuiHuaYongTu and ZhuanRangXingShi have no such
        // entry and start at 1.
        TuDiXianZhuang.add(new SyDictRegionVm(0, 0, "未知"));
        TuDiXianZhuang.add(new SyDictRegionVm(1, 1, "吉地"));
        TuDiXianZhuang.add(new SyDictRegionVm(2, 2, "有建筑物"));

        // Four planning-use categories, each repeating its code in both slots, numbered 1 to 4
        // with no 0 entry.
        GuiHuaYongTu.add(new SyDictRegionVm(1, 1, "住宅用地"));
        GuiHuaYongTu.add(new SyDictRegionVm(2, 2, "商办用地"));
        GuiHuaYongTu.add(new SyDictRegionVm(3, 3, "工业用地"));
        GuiHuaYongTu.add(new SyDictRegionVm(4, 4, "综合用地"));

        // Codes 801 and 802 rather than small integers, still repeated in both slots.
        LandUseType.add(new SyDictRegionVm(801, 801, "国有土地"));
        LandUseType.add(new SyDictRegionVm(802, 802, "集体土地"));

        // Percentage bands that close at 100 with no open-ended entry, so no value above 100
        // matches any band.
        RongJiLv.add(new SyDictRegionVm(0, 20, "0-20%"));
        RongJiLv.add(new SyDictRegionVm(20, 40, "20%-40%"));
        RongJiLv.add(new SyDictRegionVm(40, 80, "40%-80%"));
        RongJiLv.add(new SyDictRegionVm(80, 100, "80%-100%"));

        // Year bands ending at 70, again with no open-ended band; a value above 70 matches
        // nothing.
        ShiYongNianXian.add(new SyDictRegionVm(0, 5, "0-5年"));
        ShiYongNianXian.add(new SyDictRegionVm(5, 10, "5年-10年"));
        ShiYongNianXian.add(new SyDictRegionVm(10, 20, "10年-20年"));
        ShiYongNianXian.add(new SyDictRegionVm(20, 30, "20年-30年"));
        ShiYongNianXian.add(new SyDictRegionVm(30, 50, "30年-50年"));
        ShiYongNianXian.add(new SyDictRegionVm(50, 70, "50年-70年"));

        ZhenFangYuan.add(new SyDictVm(0, "不是真房源"));
        ZhenFangYuan.add(new SyDictVm(1, "是真房源"));

        // Mixes exact counts with ranges, so entries overlap. A value of 2 matches (2,2), (1,2)
        // and (2,3), and 5 matches both (3,5) and the open-ended (5,0). Which entry is picked
        // depends on the consumer and on this list's order.
        Room.add(new SyDictRegionVm(1, 1, "1居"));
        Room.add(new SyDictRegionVm(2, 2, "2居"));
        Room.add(new SyDictRegionVm(3, 3, "3居"));
        Room.add(new SyDictRegionVm(4, 4, "4居"));
        Room.add(new SyDictRegionVm(1, 2, "1-2居"));
        Room.add(new SyDictRegionVm(2, 3, "2-3居"));
        Room.add(new SyDictRegionVm(3, 5, "3-5居"));
        Room.add(new SyDictRegionVm(5, 0, "5居以上"));

        // Whole rental is 1. Codes 2 to 4 are shared rentals, and 3 and 4 add a sex restriction.
        Sharing.add(new SyDictVm(1, "整租"));
        Sharing.add(new SyDictVm(2, "合租"));
        Sharing.add(new SyDictVm(3, "合租只限女性"));
        Sharing.add(new SyDictVm(4, "合租只限男性"));

        // Age bands in years. The last band, from 10 upward, uses 0 as its open upper value.
        HouseAge.add(new SyDictRegionVm(0, 2, "2年内"));
        HouseAge.add(new SyDictRegionVm(2, 5, "2-5年内"));
        HouseAge.add(new SyDictRegionVm(5, 10, "5-10年内"));
        HouseAge.add(new SyDictRegionVm(10, 0, "10年以上"));

        // Sort codes belong to their own list, not to a shared scheme. Sorting area from small to
        // large is 1 here but 3 in AllDemandForSaleSort. Codes 7, 8, 13 and 14 are skipped. Some
        // pairs are added higher code first (16 before 15, 18 before 17), so menus show that
        // option first.
        MyDemandForSaleSort.add(new SyDictVm(1, "面积从小到大"));
        MyDemandForSaleSort.add(new SyDictVm(2, "面积从大到小"));
        MyDemandForSaleSort.add(new SyDictVm(3, "单价从低到高"));
        MyDemandForSaleSort.add(new SyDictVm(4, "单价从高到低"));
        MyDemandForSaleSort.add(new SyDictVm(5, "总价从低到高"));
        MyDemandForSaleSort.add(new SyDictVm(6, "总价从高到低"));
        MyDemandForSaleSort.add(new SyDictVm(9, "最早更新时间"));
        MyDemandForSaleSort.add(new SyDictVm(10, "最近更新时间"));
        MyDemandForSaleSort.add(new SyDictVm(11, "最近跟进时间"));
        MyDemandForSaleSort.add(new SyDictVm(12, "最早跟进时间"));
        MyDemandForSaleSort.add(new SyDictVm(16, "最高优先级"));
        MyDemandForSaleSort.add(new SyDictVm(15, "最低优先级"));
        MyDemandForSaleSort.add(new SyDictVm(18, "最近登记时间"));
        MyDemandForSaleSort.add(new SyDictVm(17, "最早登记时间"));
        MyDemandForSaleSort.add(new SyDictVm(19, "最近房龄"));
        MyDemandForSaleSort.add(new SyDictVm(20, "最早房龄"));

        // Unlike the sale list, the "most recent" update option takes the lower code (7) and
        // "earliest" takes 8.
        MyDemandForRentSort.add(new SyDictVm(1, "面积从小到大"));
        MyDemandForRentSort.add(new SyDictVm(2, "面积从大到小"));
        MyDemandForRentSort.add(new SyDictVm(3, "租金从低到高"));
        MyDemandForRentSort.add(new SyDictVm(4, "租金从高到低"));
        MyDemandForRentSort.add(new SyDictVm(7, "最近更新时间"));
        MyDemandForRentSort.add(new SyDictVm(8, "最早更新时间"));
        MyDemandForRentSort.add(new SyDictVm(9, "最近跟进时间"));
        MyDemandForRentSort.add(new SyDictVm(10, "最早跟进时间"));
        MyDemandForRentSort.add(new SyDictVm(13, "最高优先级"));
        MyDemandForRentSort.add(new SyDictVm(14, "最低优先级"));
        MyDemandForRentSort.add(new SyDictVm(16, "最近登记时间"));
        MyDemandForRentSort.add(new SyDictVm(15, "最早登记时间"));

        // Same options as the personal list minus priority, with every code shifted. Follow-up
        // codes flip meaning: 11 is earliest follow-up here but latest in MyDemandForSaleSort, so
        // a code from one list must never be looked up in the other.
        AllDemandForSaleSort.add(new SyDictVm(3, "面积从小到大"));
        AllDemandForSaleSort.add(new SyDictVm(4, "面积从大到小"));
        AllDemandForSaleSort.add(new SyDictVm(5, "单价从低到高"));
        AllDemandForSaleSort.add(new SyDictVm(6, "单价从高到低"));
        AllDemandForSaleSort.add(new SyDictVm(7, "总价从低到高"));
        AllDemandForSaleSort.add(new SyDictVm(8, "总价从高到低"));
        AllDemandForSaleSort.add(new SyDictVm(9, "最早更新时间"));
        AllDemandForSaleSort.add(new SyDictVm(10, "最近更新时间"));
        AllDemandForSaleSort.add(new SyDictVm(11, "最早跟进时间"));
        AllDemandForSaleSort.add(new SyDictVm(12, "最近跟进时间"));
        AllDemandForSaleSort.add(new SyDictVm(14, "最近登记时间"));
        AllDemandForSaleSort.add(new SyDictVm(13, "最早登记时间"));
        AllDemandForSaleSort.add(new SyDictVm(15, "最近房龄"));
        AllDemandForSaleSort.add(new SyDictVm(16, "最早房龄"));

        // Registration options come before follow-up and update ones, and latest registration (8)
        // is added before earliest (7), so iteration order differs from code order.
        AllDemandForRentSort.add(new SyDictVm(3, "面积从小到大"));
        AllDemandForRentSort.add(new SyDictVm(4, "面积从大到小"));
        AllDemandForRentSort.add(new SyDictVm(5, "租金从低到高"));
        AllDemandForRentSort.add(new SyDictVm(6, "租金从高到低"));
        AllDemandForRentSort.add(new SyDictVm(8, "最近登记时间"));
        AllDemandForRentSort.add(new SyDictVm(7, "最早登记时间"));
        AllDemandForRentSort.add(new SyDictVm(9, "最近跟进时间"));
        AllDemandForRentSort.add(new SyDictVm(10, "最早跟进时间"));
        AllDemandForRentSort.add(new SyDictVm(12, "最近更新时间"));
        AllDemandForRentSort.add(new SyDictVm(11, "最早更新时间"));

        // Starts at code 5 and has no unit-price option, since buy demands list only total price
        // and area.
        MyDemandToBuySort.add(new SyDictVm(5, "最近更新时间"));
        MyDemandToBuySort.add(new SyDictVm(6, "最早更新时间"));
        MyDemandToBuySort.add(new SyDictVm(7, "最近跟进时间"));
        MyDemandToBuySort.add(new SyDictVm(8, "最早跟进时间"));
        MyDemandToBuySort.add(new SyDictVm(11, "最高优先级"));
        MyDemandToBuySort.add(new SyDictVm(12, "最低优先级"));
        MyDemandToBuySort.add(new SyDictVm(13, "最近登记时间"));
        MyDemandToBuySort.add(new SyDictVm(14, "最早登记时间"));
        MyDemandToBuySort.add(new SyDictVm(15, "面积从低到高"));
        MyDemandToBuySort.add(new SyDictVm(16, "面积从高到低"));
        MyDemandToBuySort.add(new SyDictVm(17, "总价从低到高"));
        MyDemandToBuySort.add(new SyDictVm(18, "总价从高到低"));

        // Rent price takes 1 and 2, and the codes then jump to 5, with 3 and 4 unused.
        MyDemandToRentSort.add(new SyDictVm(1, "租金从低到高"));
        MyDemandToRentSort.add(new SyDictVm(2, "租金从高到低"));
        MyDemandToRentSort.add(new SyDictVm(5, "最近更新时间"));
        MyDemandToRentSort.add(new SyDictVm(6, "最早更新时间"));
        MyDemandToRentSort.add(new SyDictVm(7, "最近跟进时间"));
        MyDemandToRentSort.add(new SyDictVm(8, "最早跟进时间"));
        MyDemandToRentSort.add(new SyDictVm(11, "最高优先级"));
        MyDemandToRentSort.add(new SyDictVm(12, "最低优先级"));
        MyDemandToRentSort.add(new SyDictVm(13, "最近登记时间"));
        MyDemandToRentSort.add(new SyDictVm(14, "最早登记时间"));
        MyDemandToRentSort.add(new SyDictVm(15, "面积从小到大"));
        MyDemandToRentSort.add(new SyDictVm(16, "面积从大到小"));

        // Codes 3 and 4 are total price, then 7 to 14 cover area and times; 5 and 6 are unused.
        AllDemandToBuySort.add(new SyDictVm(3, "总价从低到高"));
        AllDemandToBuySort.add(new SyDictVm(4, "总价从高到低"));
        AllDemandToBuySort.add(new SyDictVm(7, "面积从低到高"));
        AllDemandToBuySort.add(new SyDictVm(8, "面积从高到低"));
        AllDemandToBuySort.add(new SyDictVm(9, "最近跟进时间"));
        AllDemandToBuySort.add(new SyDictVm(10, "最早跟进时间"));
        AllDemandToBuySort.add(new SyDictVm(11, "最近更新时间"));
        AllDemandToBuySort.add(new SyDictVm(12, "最早更新时间"));
        AllDemandToBuySort.add(new SyDictVm(13, "最近登记时间"));
        AllDemandToBuySort.add(new SyDictVm(14, "最早登记时间"));

        // Registration comes right after rent price here (5, 6). Area takes 9 and 10, and 7 and 8
        // are unused.
        AllDemandToRentSort.add(new SyDictVm(3, "租金从低到高"));
        AllDemandToRentSort.add(new SyDictVm(4, "租金从高到低"));
        AllDemandToRentSort.add(new SyDictVm(5, "最近登记时间"));
        AllDemandToRentSort.add(new SyDictVm(6, "最早登记时间"));
        AllDemandToRentSort.add(new SyDictVm(9, "面积从小到大"));
        AllDemandToRentSort.add(new SyDictVm(10, "面积从大到小"));
        AllDemandToRentSort.add(new SyDictVm(11, "最近跟进时间"));
        AllDemandToRentSort.add(new SyDictVm(12, "最早跟进时间"));
        AllDemandToRentSort.add(new SyDictVm(13, "最近更新时间"));
        AllDemandToRentSort.add(new SyDictVm(14, "最早更新时间"));

        // Only four options: update time at 1 and 2, average price at 5 and 6.
        NewHouseSort.add(new SyDictVm(1, "最近更新时间"));
        NewHouseSort.add(new SyDictVm(2, "最早更新时间"));
        NewHouseSort.add(new SyDictVm(5, "均价从低到高"));
        NewHouseSort.add(new SyDictVm(6, "均价从高到低"));

        // Codes 0 to 4 describe the recommendation itself. Codes 5 to 17 follow the deal: after 5
        // (lost), each stage has a request code followed by a confirmed code, e.g. 6 and then 7
        // for a visit.
        NewHouseVerifyResultDict.add(new SyDictVm(0, "界定中"));
        NewHouseVerifyResultDict.add(new SyDictVm(1, "有效推荐"));
        NewHouseVerifyResultDict.add(new SyDictVm(2, "无效推荐"));
        NewHouseVerifyResultDict.add(new SyDictVm(3, "即将失效"));
        NewHouseVerifyResultDict.add(new SyDictVm(4, "推荐失效"));

        NewHouseVerifyResultDict.add(new SyDictVm(5, "流失"));
        NewHouseVerifyResultDict.add(new SyDictVm(6, "申请到访"));
        NewHouseVerifyResultDict.add(new SyDictVm(7, "到访"));
        NewHouseVerifyResultDict.add(new SyDictVm(8, "申请带看"));
        NewHouseVerifyResultDict.add(new SyDictVm(9, "带看"));
        NewHouseVerifyResultDict.add(new SyDictVm(10, "申请认筹"));
        NewHouseVerifyResultDict.add(new SyDictVm(11, "认筹"));
        NewHouseVerifyResultDict.add(new SyDictVm(12, "申请认购"));
        NewHouseVerifyResultDict.add(new SyDictVm(13, "认购"));
        NewHouseVerifyResultDict.add(new SyDictVm(14, "申请成交"));
        NewHouseVerifyResultDict.add(new SyDictVm(15, "成交"));
        NewHouseVerifyResultDict.add(new SyDictVm(16, "申请结佣"));
        NewHouseVerifyResultDict.add(new SyDictVm(17, "结佣"));

        // One invalid marker per confirmed stage, added in the same order as the confirmed codes
        // 7, 9, 11, 13, 15 and 17.
        NewHouseVerifyResultDict.add(new SyDictVm(18, "无效到访"));
        NewHouseVerifyResultDict.add(new SyDictVm(19, "无效带看"));
        NewHouseVerifyResultDict.add(new SyDictVm(20, "无效认筹"));
        NewHouseVerifyResultDict.add(new SyDictVm(21, "无效认购"));
        NewHouseVerifyResultDict.add(new SyDictVm(22, "无效成交"));
        NewHouseVerifyResultDict.add(new SyDictVm(23, "无效结佣"));

        // A coarser set of eight groups numbered 0 to 7. No code here lines up with
        // NewHouseVerifyResultDict; for example, 1 is a visit here but a valid recommendation
        // there.
        NewHouseRecommendGroupDict.add(new SyDictVm(0, "界定中"));
        NewHouseRecommendGroupDict.add(new SyDictVm(1, "到访"));
        NewHouseRecommendGroupDict.add(new SyDictVm(2, "带看"));
        NewHouseRecommendGroupDict.add(new SyDictVm(3, "认筹"));
        NewHouseRecommendGroupDict.add(new SyDictVm(4, "认购"));
        NewHouseRecommendGroupDict.add(new SyDictVm(5, "成交"));
        NewHouseRecommendGroupDict.add(new SyDictVm(6, "结佣"));

        // One group, 7, covers both the lost and the expired outcomes, which stay separate codes
        // in the detailed list.
        NewHouseRecommendGroupDict.add(new SyDictVm(7, "流失/失效"));



        // Codes rise with the level, from 0 (lowest) to 4 (highest), so comparing codes
        // numerically compares levels.
        Level.add(new SyDictVm(0, "极低"));
        Level.add(new SyDictVm(1, "低"));
        Level.add(new SyDictVm(2, "中"));
        Level.add(new SyDictVm(3, "高"));
        Level.add(new SyDictVm(4, "极高"));

        // Three follow-up kinds numbered 0 to 2.
        CustomerFollowStatus.add(new SyDictVm(0, "客户跟进"));
        CustomerFollowStatus.add(new SyDictVm(1, "现场实勘"));
        CustomerFollowStatus.add(new SyDictVm(2, "带客看房"));


        // Codes 1, 2, 4, 5 and 7 only. FollowBrowseStatus uses a separate, contiguous 0-6 set
        // where 4 also means self-only but 5 names a different audience, so the two lists cannot
        // be swapped.
        FollowVisiableRegion.add(new SyDictVm(1, "外网客户可见"));
        FollowVisiableRegion.add(new SyDictVm(2, "所有同事可见"));
        FollowVisiableRegion.add(new SyDictVm(4, "仅自己可见"));
        FollowVisiableRegion.add(new SyDictVm(5, "所有共享者可见"));
        FollowVisiableRegion.add(new SyDictVm(7, "同城可见"));

        // "Other" has code 7 but is added last, after 8 and 9, so it appears at the end of any
        // menu built from the list.
        HousePhotoType.add(new SyDictVm(1, "外景"));
        HousePhotoType.add(new SyDictVm(2, "客厅"));
        HousePhotoType.add(new SyDictVm(3, "卧室"));
        HousePhotoType.add(new SyDictVm(4, "卫生间"));
        HousePhotoType.add(new SyDictVm(5, "户型图"));
        HousePhotoType.add(new SyDictVm(6, "阳台"));
        HousePhotoType.add(new SyDictVm(8, "厨房"));
        HousePhotoType.add(new SyDictVm(9, "产权"));
        HousePhotoType.add(new SyDictVm(7, "其他"));

        // Codes are grouped in blocks by the party a document belongs to. The entries starting
        // here, up to 22, are buyer documents, and the third argument is a note, shown non-empty
        // only where it adds detail.
        FinancePhotoType.add(new FmDictVm(1, "买方身份证（含配偶、共有人）", ""));
        FinancePhotoType.add(new FmDictVm(2, "买方户口本复印件（含配偶、共有人)", "一般提供户口首页，户主页，个人单页，未成年小孩户口页（或有），集体户提供户口首页及个人单页，首页复印件需单位盖公章"));
        FinancePhotoType.add(new FmDictVm(3, "买方配偶身份证", ""));
        FinancePhotoType.add(new FmDictVm(4, "买方配偶户口本", ""));
        FinancePhotoType.add(new FmDictVm(5, "买方共有人身份证", ""));
        FinancePhotoType.add(new FmDictVm(6, "买方共有人户口本", ""));
        FinancePhotoType.add(new FmDictVm(7, "买方婚姻证明复印件（未婚的户口本需体现最新婚姻状态、离婚的提供离婚证及离婚协议）", ""));
        FinancePhotoType.add(new FmDictVm(8, "买方离婚证", ""));
        FinancePhotoType.add(new FmDictVm(9, "买方离婚协议（或离婚判决书）", ""));
        FinancePhotoType.add(new FmDictVm(10, "买方征信报告（含配偶、共有人）", ""));
        FinancePhotoType.add(new FmDictVm(11, "买方配偶信用报告", ""));
        FinancePhotoType.add(new FmDictVm(12, "买方共有人信用报告", ""));
        FinancePhotoType.add(new FmDictVm(13, "买方财产说明（夫妻双方名下的房产产权证复印件）", ""));
        FinancePhotoType.add(new FmDictVm(14, "买方财产说明（夫妻双方名下的汽车行驶证复印件）", ""));
        FinancePhotoType.add(new FmDictVm(15, "买方收入证明", ""));
        FinancePhotoType.add(new FmDictVm(16, "买方配偶收入证明", ""));
        FinancePhotoType.add(new FmDictVm(17, "买方近一年社医保缴交证明（买方为外地户口需提供）", ""));
        FinancePhotoType.add(new FmDictVm(18, "买方房屋面积查询表", ""));
        FinancePhotoType.add(new FmDictVm(19, "买方个人简历", ""));
        FinancePhotoType.add(new FmDictVm(20, "买方配偶个人简历", ""));
        FinancePhotoType.add(new FmDictVm(21, "银行卡流水", ""));
        FinancePhotoType.add(new FmDictVm(22, "买方存入我司的不少于卖方贷款余额的转账凭证", ""));
        // Codes 31 to 46 are seller documents. The next block starts at 61, so 23-30 and 49-60 are
        // unused.
        FinancePhotoType.add(new FmDictVm(31, "卖方银行贷款余额证明（若卖方无贷款不需提供）", ""));
        FinancePhotoType.add(new FmDictVm(32, "卖方银行贷款合同", ""));
        FinancePhotoType.add(new FmDictVm(33, "卖方身份证（含配偶、共有人）", ""));
        FinancePhotoType.add(new FmDictVm(34, "卖方户口本复印件（含配偶、共有人", ""));
        FinancePhotoType.add(new FmDictVm(35, "卖方配偶身份证", ""));
        FinancePhotoType.add(new FmDictVm(36, "卖方配偶户口本", ""));
        FinancePhotoType.add(new FmDictVm(37, "卖方共有人身份证", ""));
        FinancePhotoType.add(new FmDictVm(38, "卖方共有人户口本", ""));
        FinancePhotoType.add(new FmDictVm(39, "卖方婚姻证明复印件（未婚的户口本需体现最新婚姻状态、离婚的提供离婚证及离婚协议）", ""));
        FinancePhotoType.add(new FmDictVm(40, "卖方离婚证", ""));
        FinancePhotoType.add(new FmDictVm(41, "卖方离婚协议（或离婚判决书）", ""));
        FinancePhotoType.add(new FmDictVm(42, "卖方配偶信用报告", ""));
        FinancePhotoType.add(new FmDictVm(43, "卖方征信报告（含配偶、共有人）", ""));
        FinancePhotoType.add(new FmDictVm(44, "卖方共有人信用报告", ""));
        FinancePhotoType.add(new FmDictVm(45, "卖方借款合同复印件", "或提供相关借款合同信息如合同名称、合同号等用于录入银行保函。若为跨行转按揭业务，银行一般都会要求提供借款合同复印件"));
        FinancePhotoType.add(new FmDictVm(46, "卖方收入证明", ""));
        FinancePhotoType.add(new FmDictVm(47, "房产坐落一致证明（买卖协议地址与产权证地址不符时提供）", ""));
        FinancePhotoType.add(new FmDictVm(48, "四年内连续三年缴交的社保证明或个人所得税纳税证明（买方非厦门本地户籍）", ""));
        // Several entries in this list share the label "其他材料" (62, 75 and 106) with different
        // notes, so only the code identifies an entry; a lookup by label would be ambiguous.
        FinancePhotoType.add(new FmDictVm(61, "首付款收据（或转账凭证）", ""));
        FinancePhotoType.add(new FmDictVm(62, "其他材料", "或有，若产权人涉及到未成年人，需提供公证书或者其监护人签署的承诺函"));
        FinancePhotoType.add(new FmDictVm(63, "房屋买卖协议复印件（若卖方无贷款不需提供）", ""));
        FinancePhotoType.add(new FmDictVm(64, "房屋权证复印件", ""));
        FinancePhotoType.add(new FmDictVm(65, "定金收据/转账凭证（即部分首付款转账凭证）", ""));
        FinancePhotoType.add(new FmDictVm(66, "借款人按揭贷款还贷卡", ""));
        FinancePhotoType.add(new FmDictVm(67, "公证书原件", "受托人需加我司担保公司及个人名称，公证书条款要经我司确认"));
        FinancePhotoType.add(new FmDictVm(68, "反担保人身份证复印件", "反担保函格式由我司提供，反担保人若已婚可以由配偶签署，若未婚或离异则由第三方提供，若无法提供审批时请明确说明"));
        FinancePhotoType.add(new FmDictVm(69, "借款人资产证明，如产权证、汽车行驶证（复印件，拍照均可）", ""));
        FinancePhotoType.add(new FmDictVm(70, "借款人配偶资产证明，如产权证、汽车行驶证（复印件，拍照均可）", ""));
        FinancePhotoType.add(new FmDictVm(71, "抵押收件收据原件", ""));
        FinancePhotoType.add(new FmDictVm(72, "接收按揭贷款尾款的收款人身份证复印件（需签名）", ""));
        FinancePhotoType.add(new FmDictVm(73, "接收按揭贷款尾款的收款人账户信息", "接收按揭贷款尾款的收款人账户信息（银行卡复印件，注明卡号、开户行、户名，并由户主签名）"));
        FinancePhotoType.add(new FmDictVm(74, "他项权证及产权证", ""));
        FinancePhotoType.add(new FmDictVm(75, "其他材料", ""));
        FinancePhotoType.add(new FmDictVm(76, "诉讼材料", ""));
        // From 91 the entries mostly cover auction purchases, up to 110.
        FinancePhotoType.add(new FmDictVm(91, "淘宝拍卖保证金截图", ""));
        FinancePhotoType.add(new FmDictVm(92, "首付款转账凭证（或收据）", ""));
        FinancePhotoType.add(new FmDictVm(93, "网络拍卖材料", ""));
        FinancePhotoType.add(new FmDictVm(94, "产权证或房产备案登记卡复印件", ""));
        FinancePhotoType.add(new FmDictVm(95, "第二居所承诺书", ""));
        FinancePhotoType.add(new FmDictVm(96, "第二居所产权证复印件", "包括第二居所所有权人及其配偶身份证、婚姻证明及户口本复印件"));
        FinancePhotoType.add(new FmDictVm(97, "拍卖房产产权证复印件", ""));
        FinancePhotoType.add(new FmDictVm(98, "拍卖成交通知书", ""));
        FinancePhotoType.add(new FmDictVm(99, "拍卖成交确认书", "淘宝拍卖可后补，线下拍卖不可后补"));
        FinancePhotoType.add(new FmDictVm(100, "拍卖公告", ""));
        FinancePhotoType.add(new FmDictVm(101, "竞买协议", ""));
        FinancePhotoType.add(new FmDictVm(102, "拍卖行委托拍卖合同", ""));
        FinancePhotoType.add(new FmDictVm(103, "厦门产权交易中心动态报价规则复印件", ""));
        FinancePhotoType.add(new FmDictVm(104, "协助执行通知书（需提供，可后补）", ""));
        FinancePhotoType.add(new FmDictVm(105, "裁定书（需提供，可后补）", ""));
        FinancePhotoType.add(new FmDictVm(106, "其他材料", "或有，若未成年子女与父母不在一个户口簿上，需提供未成年子女户口簿及出生证明等"));
        FinancePhotoType.add(new FmDictVm(107, "拍卖购房合同", ""));
        FinancePhotoType.add(new FmDictVm(108, "拍卖购房发票", ""));
        FinancePhotoType.add(new FmDictVm(109, "拍卖房产备案证明", ""));
        FinancePhotoType.add(new FmDictVm(110, "房屋转让协议", ""));
        // Guarantor documents, 121 to 130.
        FinancePhotoType.add(new FmDictVm(121, "保证人身份证", ""));
        FinancePhotoType.add(new FmDictVm(122, "保证人户口本", ""));
        FinancePhotoType.add(new FmDictVm(123, "保证人配偶身份证", ""));
        FinancePhotoType.add(new FmDictVm(124, "保证人婚姻证明", ""));
        FinancePhotoType.add(new FmDictVm(125, "保证人离婚证", ""));
        FinancePhotoType.add(new FmDictVm(126, "保证人离婚协议（或离婚判决书）", ""));
        FinancePhotoType.add(new FmDictVm(127, "保证人收入证明（虽不提供，但安家经办人员在调查报告或金融软件中需描述收入金额）", ""));
        FinancePhotoType.add(new FmDictVm(128, "保证人个人简历", ""));
        FinancePhotoType.add(new FmDictVm(129, "保证人资产证明（房产产权证复印件）", ""));
        FinancePhotoType.add(new FmDictVm(130, "保证人资产证明（汽车行驶证复印件）", ""));
        // Property-owner documents, 151 to 159.
        FinancePhotoType.add(new FmDictVm(151, "产权人身份证", ""));
        FinancePhotoType.add(new FmDictVm(152, "产权人户口本", ""));
        FinancePhotoType.add(new FmDictVm(153, "产权人配偶身份证", ""));
        FinancePhotoType.add(new FmDictVm(154, "产权人配偶户口本", ""));
        FinancePhotoType.add(new FmDictVm(155, "产权人婚姻证明", ""));
        FinancePhotoType.add(new FmDictVm(156, "产权人离婚证", ""));
        FinancePhotoType.add(new FmDictVm(157, "产权人离婚协议（或离婚判决书）", ""));
        FinancePhotoType.add(new FmDictVm(158, "房产担保产权证（复印、拍照均可）", ""));
        FinancePhotoType.add(new FmDictVm(159, "办理抵押担保手续", ""));
        // Trustee and original-transaction documents, 181 to 187, followed by 200 standing alone.
        FinancePhotoType.add(new FmDictVm(181, "转委托的需提供原公证委托书复印件", ""));
        FinancePhotoType.add(new FmDictVm(182, "受托人身份证复印件", ""));
        FinancePhotoType.add(new FmDictVm(183, "受托人户口本复印件（含配偶）", ""));
        FinancePhotoType.add(new FmDictVm(184, "受托人征信报告（含配偶）", ""));
        FinancePhotoType.add(new FmDictVm(185, "受托人婚姻证明复印件（未婚的户口本需体现最新婚姻状态、离婚的提供离婚证及离婚协议）", ""));
        FinancePhotoType.add(new FmDictVm(186, "原房产买卖协议", ""));
        FinancePhotoType.add(new FmDictVm(187, "原房产交易款项支付凭证", ""));
        FinancePhotoType.add(new FmDictVm(200, "调查报告附件", ""));
        FinancePhotoType.add(new FmDictVm(231, "被担保人身份证复印件", ""));
        FinancePhotoType.add(new FmDictVm(232, "被担保人户口本复印件", ""));
        FinancePhotoType.add(new FmDictVm(233, "转按揭银行贷款审批通知单（如无法提供需在报告中说明）", ""));
        FinancePhotoType.add(new FmDictVm(234, "抵押取件单（出保函/放款通知书前提供）", ""));
        // Borrower documents, 261 to 269. Both 264 and 268 cover the borrower's credit report with
        // different scopes.
        FinancePhotoType.add(new FmDictVm(261, "借款人身份证（含配偶、共同借款人）", ""));
        FinancePhotoType.add(new FmDictVm(262, "借款人户口本复印件（含配偶、共同借款人）", ""));
        FinancePhotoType.add(new FmDictVm(263, "借款人婚姻证明复印件（未婚的户口本需体现最新婚姻状态、离婚的提供离婚证及离婚协议）", ""));
        FinancePhotoType.add(new FmDictVm(264, "借款人征信报告（含配偶、共同借款人、保证人）", ""));
        FinancePhotoType.add(new FmDictVm(265, "如委托他人办理需提供经公证的授权委托书、委托人身份证、被委托人身份证复印件", ""));
        FinancePhotoType.add(new FmDictVm(266, "基础材料在合同签订时统一让借款人签字", ""));
        FinancePhotoType.add(new FmDictVm(267, "借款人近半年个人银行账户流水（含配偶）", ""));
        FinancePhotoType.add(new FmDictVm(268, "借款人征信报告（含配偶）", ""));
        FinancePhotoType.add(new FmDictVm(269, "借款人收入证明（明确工作单位、岗位、税后收入）", ""));
        // Enterprise documents, 291 to 294, then company documents, 321 to 326.
        FinancePhotoType.add(new FmDictVm(291, "企业营业执照复印件", ""));
        FinancePhotoType.add(new FmDictVm(292, "企业银行账户半年流水", ""));
        FinancePhotoType.add(new FmDictVm(293, "企业征信报告（三个月内有效，有当前逾期或到期贷款未结清的需提供结清证明或还款转账凭证", ""));
        FinancePhotoType.add(new FmDictVm(294, "企业近1年和近期财务报表", ""));
        FinancePhotoType.add(new FmDictVm(321, "营业执照副本复印件", ""));
        FinancePhotoType.add(new FmDictVm(322, "法人代表身份证复印件", ""));
        FinancePhotoType.add(new FmDictVm(323, "公司章程及修正案", ""));
        FinancePhotoType.add(new FmDictVm(324, "有权机构决议", ""));
        FinancePhotoType.add(new FmDictVm(325, "抵质押物所有权证明或凭证", ""));
        FinancePhotoType.add(new FmDictVm(326, "有权财产的抵质押权利凭证", ""));

        // Contiguous codes 0 to 12. The labels mix Chinese words and English identifiers, so
        // consumers should match on the code.
        FileDirectory.add(new SyDictVm(0, "公共"));
        FileDirectory.add(new SyDictVm(1, "证件"));
        FileDirectory.add(new SyDictVm(2, "HelpAndNewsImage"));
        FileDirectory.add(new SyDictVm(3, "广播"));
        FileDirectory.add(new SyDictVm(4, "ShipPaper"));
        FileDirectory.add(new SyDictVm(5, "Doc"));
        FileDirectory.add(new SyDictVm(6, "Active"));
        FileDirectory.add(new SyDictVm(7, "houseRepository"));
        FileDirectory.add(new SyDictVm(8, "feedback"));
        FileDirectory.add(new SyDictVm(9, "Delegate"));
        FileDirectory.add(new SyDictVm(10, "需求"));
        FileDirectory.add(new SyDictVm(11, "Present"));
        FileDirectory.add(new SyDictVm(12, "跟进"));

        // Join policies: 1 open, 2 verification required, 3 closed.
        WorkGroupJoinType.add(new SyDictVm(1, "允许所有人加入"));
        WorkGroupJoinType.add(new SyDictVm(2, "需要身份验证"));
        WorkGroupJoinType.add(new SyDictVm(3, "拒绝任何人加入"));

        // Seven contiguous codes starting with 0 for unknown.
        FollowBrowseStatus.add(new SyDictVm(0, "未知"));
        FollowBrowseStatus.add(new SyDictVm(1, "外网客户"));
        FollowBrowseStatus.add(new SyDictVm(2, "所有同事"));
        FollowBrowseStatus.add(new SyDictVm(3, "OA内部"));
        FollowBrowseStatus.add(new SyDictVm(4, "仅自己"));
        FollowBrowseStatus.add(new SyDictVm(5, "跟进人"));
        FollowBrowseStatus.add(new SyDictVm(6, "群组可见"));

        // Starts at -1 for the no-jump choice. Codes 0 to 3 follow the order sale, rent, buy
        // wanted and rent wanted, the same order as the four demand-status lists above.
        LinkType.add(new SyDictVm(-1, "不跳转"));
        LinkType.add(new SyDictVm(0, "出售"));
        LinkType.add(new SyDictVm(1, "出租"));
        LinkType.add(new SyDictVm(2, "求购"));
        LinkType.add(new SyDictVm(3, "求租"));
        LinkType.add(new SyDictVm(4, "报备"));
        LinkType.add(new SyDictVm(5, "成交报告"));
        LinkType.add(new SyDictVm(6, "广播"));
        LinkType.add(new SyDictVm(7, "跟进"));
        LinkType.add(new SyDictVm(8, "新房"));
        
        // 0 means no certificate service. Codes 1 to 3 are seller cases and 4 and 5 are buyer
        // cases.
        CertificateService.add(new SyDictVm(0, "不办证"));
        CertificateService.add(new SyDictVm(1, "个人出售商品房"));
        CertificateService.add(new SyDictVm(2, "个人出售公房"));
        CertificateService.add(new SyDictVm(3, "公司出售房产"));
        CertificateService.add(new SyDictVm(4, "个人购买"));
        CertificateService.add(new SyDictVm(5, "公司购买"));
        
        // 0 means nothing chosen. The other codes are loan-handling options.
        BankType.add(new SyDictVm(0, "未选择"));
        BankType.add(new SyDictVm(1, "含公积金组合贷手续"));
        BankType.add(new SyDictVm(2, "由安家推荐银行"));
        BankType.add(new SyDictVm(3, "交通银行"));
        BankType.add(new SyDictVm(4, "建设银行"));
        BankType.add(new SyDictVm(5, "工商银行"));

        // Unlike the other lists, the text slot here holds fixed hyphenated hexadecimal strings
        // rather than readable labels, and each one is paired with codes 0 to 3.
        AddsType.add(new SyDictVm(0, "19ABB211-F0F5-49A1-9D80-6B1333BB65A2"));
        AddsType.add(new SyDictVm(1, "7D0AA533-AF30-4A3F-B187-96875844C719"));
        AddsType.add(new SyDictVm(2, "461C23DB-5064-4D75-89DC-2D2F3D8E6702"));
        AddsType.add(new SyDictVm(3, "228C0A8A-6951-496B-BE6E-86102122D4B4"));
        
        // 3 stands for both parties, not for a separate party type.
        ApplicantType.add(new SyDictVm(1, "买方"));
        ApplicantType.add(new SyDictVm(2, "卖方"));
        ApplicantType.add(new SyDictVm(3, "买卖双方"));
        
        // Two modes: 0 bases the loan on the total house price, 1 on the total loan amount.
        MortgageModes.add(new SyDictVm(0, "按房价总额"));
        MortgageModes.add(new SyDictVm(1, "按贷款总额"));
        
        // Each code equals its percentage, e.g. 20 is labelled "20%", in steps of 10 up to 80.
        LoanProportions.add(new SyDictVm(20, "20%"));
        LoanProportions.add(new SyDictVm(30, "30%"));
        LoanProportions.add(new SyDictVm(40, "40%"));
        LoanProportions.add(new SyDictVm(50, "50%"));
        LoanProportions.add(new SyDictVm(60, "60%"));
        LoanProportions.add(new SyDictVm(70, "70%"));
        LoanProportions.add(new SyDictVm(80, "80%"));

        // Each code equals its number of years, 1 through 30, with one entry per year.
        MortgageYears.add(new SyDictVm(1, "1年"));
        MortgageYears.add(new SyDictVm(2, "2年"));
        MortgageYears.add(new SyDictVm(3, "3年"));
        MortgageYears.add(new SyDictVm(4, "4年"));
        MortgageYears.add(new SyDictVm(5, "5年"));
        MortgageYears.add(new SyDictVm(6, "6年"));
        MortgageYears.add(new SyDictVm(7, "7年"));
        MortgageYears.add(new SyDictVm(8, "8年"));
        MortgageYears.add(new SyDictVm(9, "9年"));
        MortgageYears.add(new SyDictVm(10, "10年"));
        MortgageYears.add(new SyDictVm(11, "11年"));
        MortgageYears.add(new SyDictVm(12, "12年"));
        MortgageYears.add(new SyDictVm(13, "13年"));
        MortgageYears.add(new SyDictVm(14, "14年"));
        MortgageYears.add(new SyDictVm(15, "15年"));
        MortgageYears.add(new SyDictVm(16, "16年"));
        MortgageYears.add(new SyDictVm(17, "17年"));
        MortgageYears.add(new SyDictVm(18, "18年"));
        MortgageYears.add(new SyDictVm(19, "19年"));
        MortgageYears.add(new SyDictVm(20, "20年"));
        MortgageYears.add(new SyDictVm(21, "21年"));
        MortgageYears.add(new SyDictVm(22, "22年"));
        MortgageYears.add(new SyDictVm(23, "23年"));
        MortgageYears.add(new SyDictVm(24, "24年"));
        MortgageYears.add(new SyDictVm(25, "25年"));
        MortgageYears.add(new SyDictVm(26, "26年"));
        MortgageYears.add(new SyDictVm(27, "27年"));
        MortgageYears.add(new SyDictVm(28, "28年"));
        MortgageYears.add(new SyDictVm(29, "29年"));
        MortgageYears.add(new SyDictVm(30, "30年"));
        
        // Evaluated once during class initialization: 4.9 times the factor. For example, 0.7 gives
        // about 3.43 and 1.3 about 6.37. Each label names the factor ("7折" pairs with 0.7). Double
        // arithmetic can leave binary rounding in the last digits. Reassigning BaseBusRate later
        // changes neither these numbers nor the labels.
        BusMortgageRates.add(new SyDictDoubleVm(BaseBusRate * 1.0, "最新基准利率"));
        // Discount factors rise from 0.7 to 0.95 after the base entry, and multiples of 1.1 to 1.3
        // follow, so list order is ascending apart from the first entry.
        BusMortgageRates.add(new SyDictDoubleVm(BaseBusRate * 0.7, "最新基准利率7折"));
        BusMortgageRates.add(new SyDictDoubleVm(BaseBusRate * 0.75, "最新基准利率7.5折"));
        BusMortgageRates.add(new SyDictDoubleVm(BaseBusRate * 0.8, "最新基准利率8折"));
        BusMortgageRates.add(new SyDictDoubleVm(BaseBusRate * 0.82, "最新基准利率8.2折"));
        BusMortgageRates.add(new SyDictDoubleVm(BaseBusRate * 0.85, "最新基准利率8.5折"));
        BusMortgageRates.add(new SyDictDoubleVm(BaseBusRate * 0.86, "最新基准利率8.6折"));
        BusMortgageRates.add(new SyDictDoubleVm(BaseBusRate * 0.87, "最新基准利率8.7折"));
        BusMortgageRates.add(new SyDictDoubleVm(BaseBusRate * 0.88, "最新基准利率8.8折"));
        BusMortgageRates.add(new SyDictDoubleVm(BaseBusRate * 0.9, "最新基准利率9折"));
        BusMortgageRates.add(new SyDictDoubleVm(BaseBusRate * 0.95, "最新基准利率9.5折"));
        BusMortgageRates.add(new SyDictDoubleVm(BaseBusRate * 1.1, "最新基准利率1.1倍"));
        BusMortgageRates.add(new SyDictDoubleVm(BaseBusRate * 1.2, "最新基准利率1.2倍"));
        BusMortgageRates.add(new SyDictDoubleVm(BaseBusRate * 1.3, "最新基准利率1.3倍"));
        
        // Same scheme with BaseAccRate 3.25: factor 1.1 gives about 3.575 and 1.2 about 3.9. There
        // are no discount entries.
        AccMortgageRates.add(new SyDictDoubleVm(BaseAccRate * 1.0, "最新基准利率"));
        AccMortgageRates.add(new SyDictDoubleVm(BaseAccRate * 1.1, "最新基准利率1.1倍"));
        AccMortgageRates.add(new SyDictDoubleVm(BaseAccRate * 1.2, "最新基准利率1.2倍"));

        // 0 is ordinary housing and 1 is non-ordinary.
        TaxPropertys.add(new SyDictVm(0, "普通住宅"));
        TaxPropertys.add(new SyDictVm(1, "非普通住宅"));
        
        // 0 computes tax on the total price, 1 on the price difference.
        TaxMethods.add(new SyDictVm(0, "按总价计算"));
        TaxMethods.add(new SyDictVm(1, "按差价计算"));
        
        // Holding-period brackets: 0 under two years, 1 two to five years, 2 over five years.
        TaxYears.add(new SyDictVm(0, "不满两年"));
        TaxYears.add(new SyDictVm(1, "二到五年"));
        TaxYears.add(new SyDictVm(2, "五年以上"));
        
        // 0 means yes and 1 means no, the reverse of the usual boolean mapping, so a code of 1
        // cannot be read as true.
        WhetherChoose.add(new SyDictVm(0, "是"));
        WhetherChoose.add(new SyDictVm(1, "否"));
        
        // 0 is negotiable. Codes 1 to 5 combine deposit months with payment months, and 6 and 7
        // are half-year and yearly payment with no deposit.
        YJdicts.add(new SyDictVm(0, "面议"));
        YJdicts.add(new SyDictVm(1, "押一付一"));
        YJdicts.add(new SyDictVm(2, "押一付二"));
        YJdicts.add(new SyDictVm(3, "押一付三"));
        YJdicts.add(new SyDictVm(4, "押二付一"));
        YJdicts.add(new SyDictVm(5, "押三付一"));
        YJdicts.add(new SyDictVm(6, "半年付不押"));
        YJdicts.add(new SyDictVm(7, "年付不押"));
        
        // Unknown has code 4 but is added first, so it leads any menu while the real states keep
        // codes 0 to 3.
        MaritalStatus.add(new SyDictVm(4, "未知"));
        MaritalStatus.add(new SyDictVm(0, "未婚"));
        MaritalStatus.add(new SyDictVm(1, "已婚"));
        MaritalStatus.add(new SyDictVm(2, "离异"));
        MaritalStatus.add(new SyDictVm(3, "丧偶"));
    }
}
