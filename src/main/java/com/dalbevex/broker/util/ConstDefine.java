/*
 * Holds the numeric codes that the broker screens share for property kinds, deal kinds and demand
 * kinds, along with helpers that translate between them and shared placeholder objects for area,
 * dictionary and range filters. Demand codes run without gaps from 0 to 17 and are grouped by deal
 * kind: sale 0–4, rent 5–8, to-buy 9–13 and to-rent 14–17. Land appears only in the sale and
 * to-buy groups. The helpers derive a demand's deal kind or property kind from these groups, and
 * the placeholder objects are built once when the class loads.
 */
package com.dalbevex.broker.util;

import com.dalbevex.api.bean.SyAreaVm;
import com.dalbevex.api.bean.SyDictRegionVm;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.api.bean.SySecondAreaVm;

import java.util.ArrayList;
import java.util.List;

/**
 * Property codes are 1–4 and 8, so they do not line up with the property order inside the demand
 * groups. Map between the two with propertyCategoryOfDemand rather than with arithmetic.
 */
public class ConstDefine {

	/** 空客户的id */
	public static final String NULL_CUSTOMER_ID = "be3b0d18-f385-4c80-a9f6-0bd0c29aac2f";
	
	/**
	 * 房产
	 */
	public static final int PROPERTY_CATEGORY_HOUSE = 1;
	/**
	 * 商铺
	 */
	public static final int PROPERTY_CATEGORY_SHOP = 2;
	/**
	 * 办公楼
	 */
	public static final int PROPERTY_CATEGORY_OFFICE = 3;
	/**
	 * 仓库
	 */
	public static final int PROPERTY_CATEGORY_WAREHOUSE = 4;
	/**
	 * 土地
	 */
	public static final int PROPERTY_CATEGORY_LAND = 8;
	
	/**
	 * 出售为零
	 */
	public static final int DEAL_CATEGORY_SALE= 0;
	/**
	 * 出租
	 */
	public static final int DEAL_CATEGORY_RENT = 1;
	/**
	 * 求购
	 */
	public static final int DEAL_CATEGORY_TOBUY = 2;
	/**
	 * 求租
	 */
	public static final int DEAL_CATEGORY_TORENT = 3;
	
	/**
	 * 出售住宅
	 */
	public static final int DEMAND_CATEGORY_SALE_HOUSE= 0;
	/**
	 * 出售商铺
	 */
	public static final int DEMAND_CATEGORY_SALE_SHOP = 1;
	/**
	 * 出售写字楼
	 */
	public static final int DEMAND_CATEGORY_SALE_OFFICE = 2;
	/**
	 * 出售仓库
	 */
	public static final int DEMAND_CATEGORY_SALE_WAREHOUSE = 3;
	/**
	 * 出售土地
	 */
	public static final int DEMAND_CATEGORY_SALE_LAND = 4;
	/**
	 * 出租房屋
	 */
	public static final int DEMAND_CATEGORY_RENT_HOUSE = 5;
	/**
	 * 出租商铺
	 */
	public static final int DEMAND_CATEGORY_RENT_SHOP = 6;
	/**
	 * 出租写字楼
	 */
	public static final int DEMAND_CATEGORY_RENT_OFFICE = 7;
	/**
	 * 出租仓库
	 */
	public static final int DEMAND_CATEGORY_RENT_WAREHOUSE = 8;
	/**
	 * 求购住宅
	 */
	public static final int DEMAND_CATEGORY_TOBUY_HOUSE = 9;
	/**
	 * 求购商铺
	 */
	public static final int DEMAND_CATEGORY_TOBUY_SHOP = 10;
	/**
	 * 求购写字楼
	 */
	public static final int DEMAND_CATEGORY_TOBUY_OFFICE = 11;
	/**
	 * 求购仓库
	 */
	public static final int DEMAND_CATEGORY_TOBUY_WAREHOUSE = 12;
	/**
	 * 求购土地
	 */
	public static final int DEMAND_CATEGORY_TOBUY_LAND = 13;
	/**
	 * 求租住宅
	 */
	public static final int DEMAND_CATEGORY_TORENT_HOUSE = 14;
	/**
	 * 求租商铺
	 */
	public static final int DEMAND_CATEGORY_TORENT_SHOP = 15;
	/**
	 * 求租写字楼
	 */
	public static final int DEMAND_CATEGORY_TORENT_OFFICE = 16;
	/**
	 * 求租仓库
	 */
	public static final int DEMAND_CATEGORY_TORENT_WAREHOUSE = 17;


	
	/**
	 * 	员工异动——人员变更
	 */
	public static final int EMPLOYEE_CHANGE = 0;
	/**
	 * 	员工异动——转岗调动
	 */
	public static final int DEPARTMENT_TRANSFER = 1;
	/**
	 * 	人员调整——角色指派调整
	 */
	public static final int ROLE_ASSIGNMENT_ADJUSTMENT = 2;
	
	
	
	/**
	 * Returns a display label for deal codes 0–3 and null for any other code, so callers must
	 * handle null.
	 */
	public static String dealCategoryStr(int dealCategory){
		if(dealCategory==DEAL_CATEGORY_SALE) return "出售";
		if(dealCategory==DEAL_CATEGORY_RENT) return "出租";
		if(dealCategory==DEAL_CATEGORY_TOBUY) return "求购";
		if(dealCategory==DEAL_CATEGORY_TORENT) return "求租";
		return null;
	}
	
	/**
	 * Gives a two-letter prefix for each deal kind and, like the label helper, returns null
	 * outside 0–3.
	 */
	public static String dealCategoryPrefix(int dealCategory){
		if(dealCategory==DEAL_CATEGORY_SALE) return "CS";
		if(dealCategory==DEAL_CATEGORY_RENT) return "CZ";
		if(dealCategory==DEAL_CATEGORY_TOBUY) return "QG";
		if(dealCategory==DEAL_CATEGORY_TORENT) return "QZ";
		return null;
	}
	
	/**
	 * Maps each demand code to its deal kind by group; for example, 12 gives 2. Codes outside 0–17
	 * fall back to 0, which cannot be told apart from a real sale.
	 */
	public static int dealCategoryOfDemand(int dealCategoryOfDemand){
		if(dealCategoryOfDemand==DEMAND_CATEGORY_SALE_HOUSE){
			return DEAL_CATEGORY_SALE;
		}else if(dealCategoryOfDemand==DEMAND_CATEGORY_SALE_SHOP){
			return DEAL_CATEGORY_SALE;
		}else if(dealCategoryOfDemand==DEMAND_CATEGORY_SALE_OFFICE){
			return DEAL_CATEGORY_SALE;
		}else if(dealCategoryOfDemand==DEMAND_CATEGORY_SALE_WAREHOUSE){
			return DEAL_CATEGORY_SALE;
		}else if(dealCategoryOfDemand==DEMAND_CATEGORY_SALE_LAND){
			return DEAL_CATEGORY_SALE;
		}else if(dealCategoryOfDemand==DEMAND_CATEGORY_RENT_HOUSE){
			return DEAL_CATEGORY_RENT;
		}else if(dealCategoryOfDemand==DEMAND_CATEGORY_RENT_SHOP){
			return DEAL_CATEGORY_RENT;
		}else if(dealCategoryOfDemand==DEMAND_CATEGORY_RENT_OFFICE){
			return DEAL_CATEGORY_RENT;
		}else if(dealCategoryOfDemand==DEMAND_CATEGORY_RENT_WAREHOUSE){
			return DEAL_CATEGORY_RENT;
		}else if(dealCategoryOfDemand==DEMAND_CATEGORY_TOBUY_HOUSE){
			return DEAL_CATEGORY_TOBUY;
		}else if(dealCategoryOfDemand==DEMAND_CATEGORY_TOBUY_SHOP){
			return DEAL_CATEGORY_TOBUY;
		}else if(dealCategoryOfDemand==DEMAND_CATEGORY_TOBUY_OFFICE){
			return DEAL_CATEGORY_TOBUY;
		}else if(dealCategoryOfDemand==DEMAND_CATEGORY_TOBUY_WAREHOUSE){
			return DEAL_CATEGORY_TOBUY;
		}else if(dealCategoryOfDemand==DEMAND_CATEGORY_TOBUY_LAND){
			return DEAL_CATEGORY_TOBUY;
		}else if(dealCategoryOfDemand==DEMAND_CATEGORY_TORENT_HOUSE){
			return DEAL_CATEGORY_TORENT;
		}else if(dealCategoryOfDemand==DEMAND_CATEGORY_TORENT_SHOP){
			return DEAL_CATEGORY_TORENT;
		}else if(dealCategoryOfDemand==DEMAND_CATEGORY_TORENT_OFFICE){
			return DEAL_CATEGORY_TORENT;
		}else if(dealCategoryOfDemand==DEMAND_CATEGORY_TORENT_WAREHOUSE){
			return DEAL_CATEGORY_TORENT;
		}
		return DEAL_CATEGORY_SALE;
	}
	
	/**
	 * Swaps sale and rent for the same property kind; for example, 1 gives 6 and 6 gives 1. Sale
	 * land (4) maps to itself, and to-buy, to-rent or unknown codes return 0.
	 */
	public static int getNewDemandCategory(int oldDemandCategory){
		int newDemandCategory = DEMAND_CATEGORY_SALE_HOUSE;
		switch(oldDemandCategory){
			case DEMAND_CATEGORY_SALE_HOUSE:
				newDemandCategory = DEMAND_CATEGORY_RENT_HOUSE;
				break;
			case DEMAND_CATEGORY_SALE_SHOP:
				newDemandCategory = DEMAND_CATEGORY_RENT_SHOP;
				break;
			case DEMAND_CATEGORY_SALE_OFFICE:
				newDemandCategory = DEMAND_CATEGORY_RENT_OFFICE;
				break;
			case DEMAND_CATEGORY_SALE_WAREHOUSE:
				newDemandCategory = DEMAND_CATEGORY_RENT_WAREHOUSE;
				break;
			case DEMAND_CATEGORY_RENT_HOUSE:
				newDemandCategory = DEMAND_CATEGORY_SALE_HOUSE;
				break;
			case DEMAND_CATEGORY_RENT_SHOP:
				newDemandCategory = DEMAND_CATEGORY_SALE_SHOP;
				break;
			case DEMAND_CATEGORY_RENT_OFFICE:
				newDemandCategory = DEMAND_CATEGORY_SALE_OFFICE;
				break;
			case DEMAND_CATEGORY_RENT_WAREHOUSE:
				newDemandCategory = DEMAND_CATEGORY_SALE_WAREHOUSE;
				break;
			case DEMAND_CATEGORY_SALE_LAND:
				newDemandCategory = DEMAND_CATEGORY_SALE_LAND;
				break;
		}
		return newDemandCategory;
	}
	/**
	 * Maps a demand code to its property code; for example, 16 gives 3, and the land codes 4 and
	 * 13 give 8. Unknown codes fall back to 1.
	 */
	public static int propertyCategoryOfDemand(int demandCategory){
		switch(demandCategory){
		case DEMAND_CATEGORY_SALE_HOUSE:
		case DEMAND_CATEGORY_RENT_HOUSE:
		case DEMAND_CATEGORY_TOBUY_HOUSE:
		case DEMAND_CATEGORY_TORENT_HOUSE:
			return PROPERTY_CATEGORY_HOUSE;
		case DEMAND_CATEGORY_SALE_SHOP:
		case DEMAND_CATEGORY_RENT_SHOP:
		case DEMAND_CATEGORY_TOBUY_SHOP:
		case DEMAND_CATEGORY_TORENT_SHOP:
			return PROPERTY_CATEGORY_SHOP;
		case DEMAND_CATEGORY_SALE_OFFICE:
		case DEMAND_CATEGORY_RENT_OFFICE:
		case DEMAND_CATEGORY_TOBUY_OFFICE:
		case DEMAND_CATEGORY_TORENT_OFFICE:
			return PROPERTY_CATEGORY_OFFICE;
		case DEMAND_CATEGORY_SALE_WAREHOUSE:
		case DEMAND_CATEGORY_RENT_WAREHOUSE:
		case DEMAND_CATEGORY_TOBUY_WAREHOUSE:
		case DEMAND_CATEGORY_TORENT_WAREHOUSE:
			return PROPERTY_CATEGORY_WAREHOUSE;
		case ConstDefine.DEMAND_CATEGORY_SALE_LAND:
		case ConstDefine.DEMAND_CATEGORY_TOBUY_LAND:	
			return ConstDefine.PROPERTY_CATEGORY_LAND;
	}
	return PROPERTY_CATEGORY_HOUSE;
	}
	
	/**
	 * 附近范围值
	 */
	public static SySecondAreaVm NearbyArea=new SySecondAreaVm();
	/**
	 * These filter options are public and non-final, so a single instance is shared by every
	 * reader, and any change to one is seen everywhere.
	 */
	public static SyAreaVm Nearby1Km;
	public static SyAreaVm Nearby2Km;
	public static SyAreaVm Nearby3Km;
	
	/**
	 * 全城
	 */
	public static SySecondAreaVm AllOfCity;
	
	/**
	 * 不限区域
	 */
	public static SyAreaVm BuXianArea;
	/**
	 * 不限
	 */
	public static SyDictVm BuXian;
	/**
	 * 不限区间
	 */
	public static SyDictRegionVm BuXianRegion;
	
	
	static{
		// Static initializers run in source order, so NearbyArea's own initializer runs before
		// this block, and the fields declared after the block are set after it.
		NearbyArea.setId("nearby");
		NearbyArea.setName("附近");
		// The parent nearby entry carries -1, its children carry 1000, 2000 and 3000 under labels
		// of 1, 2 and 3 千米, and the whole-city entry carries 0.
		NearbyArea.setValue(-1);
		
		Nearby1Km = new SyAreaVm();
		Nearby1Km.setId("1km");
		Nearby1Km.setName("1千米");
		Nearby1Km.setValue(1000);
		
		
		Nearby2Km = new SyAreaVm();
		Nearby2Km.setId("2km");
		Nearby2Km.setName("2千米");
		Nearby2Km.setValue(2000);
		
		Nearby3Km = new SyAreaVm();
		Nearby3Km.setId("3km");
		Nearby3Km.setName("3千米");
		Nearby3Km.setValue(3000);
		
		AllOfCity = new SySecondAreaVm();
		AllOfCity.setId("allofcity");
		AllOfCity.setName("全城");
		AllOfCity.setValue(0);
		
		List<SyAreaVm> areas = new ArrayList<SyAreaVm>();
		areas.add(Nearby1Km);
		areas.add(Nearby2Km);
		areas.add(Nearby3Km);
		
		// Attaches the three distance options as children of NearbyArea; AllOfCity gets no
		// children here.
		ConstDefine.NearbyArea.setAreas(areas);
	
		
	
		// BuXianArea has a null id and value 0, BuXian's code is Integer.MIN_VALUE, and
		// BuXianRegion spans Integer.MIN_VALUE to Integer.MAX_VALUE, which covers every int.
		BuXianArea = new SyAreaVm(null,"不限",0);
		BuXian = new SyDictVm(Integer.MIN_VALUE, "不限");
		BuXianRegion = new SyDictRegionVm(Integer.MIN_VALUE, Integer.MAX_VALUE, "不限");
	}
	/**
 	 * 默认排序
 	 */
 	
 	public static SyDictVm DefaultMyDemandForSaleSort = new SyDictVm(10,"默认排序(最近更新时间)");
 	/**
 	 * Every default sort option shares one label but carries its own code for each list, such as
 	 * 10 for the one above and 8 here, so the code is what tells them apart.
 	 */
 	public static SyDictVm DefaultMyDemandForRentSort = new SyDictVm(8,"默认排序(最近更新时间)");
 	public static SyDictVm DefaultAllDemandForSaleSort = new SyDictVm(10,"默认排序(最近更新时间)");
 	public static SyDictVm DefaultAllDemandForRentSort = new SyDictVm(12,"默认排序(最近更新时间)");
 	public static SyDictVm DefaultMyDemandToBuySort = new SyDictVm(5,"默认排序(最近更新时间)");
 	public static SyDictVm DefaultMyDemandToRentSort = new SyDictVm(5,"默认排序(最近更新时间)");
 	public static SyDictVm DefaultAllDemandToBuySort = new SyDictVm(11,"默认排序(最近更新时间)");
 	public static SyDictVm DefaultAllDemandToRentSort = new SyDictVm(13,"默认排序(最近更新时间)");
 	public static SyDictVm DefaultNewHouseSort = new SyDictVm(1,"默认排序(最近更新时间)");
 	
}
