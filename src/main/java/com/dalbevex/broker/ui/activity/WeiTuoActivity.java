/*
 * Shows the detail of one delegation, fetched by its main id, and lets the broker import it into a
 * registration screen. show starts the activity with the id as an extra. onCreate reads the id and
 * getdata requests the detail. On status code 1, getdata stores the result, shows or hides the
 * photo grid, and picks one of four renderers by enter type: sale, rent, to-buy or to-rent. Each
 * renderer makes its own rows visible and fills their text. The import button later switches on
 * the same enter type and stored content to open a listing or client registration screen with a
 * mode code.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.ApiUrl;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyAreaVm;
import com.dalbevex.api.bean.SyCityVm;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.DelegateForSaleRentVm;
import com.dalbevex.broker.bean.WeiTuoDetail;
import com.dalbevex.broker.config.CityArea;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

public class WeiTuoActivity extends BaseBackActivity implements
		View.OnClickListener {
	/**
	 * Delegation main id taken from the "mainid" extra and sent as the "mainId" request parameter.
	 */
	private String mainid;
	/**
	 * Loaded detail; it stays null until a successful response arrives, and DoDaoRu does nothing
	 * while it is null.
	 */
	private WeiTuoDetail weiTuoDetail;
	private GridView gv_pics;
	/**
	 * Photo URLs shown by the grid adapter and passed to the image browser; it is replaced with
	 * the detail's photo list on load and may become null.
	 */
	private List<String> cp = new ArrayList<String>();
	/**
	 * Content stored for enter types 1 and 2; DoDaoRu reads it again for those same types.
	 */
	private DelegateForSaleRentVm forSaleRentVm;
	/**
	 * Content stored for enter types 3 and 4; it has the same type as forSaleRentVm but feeds the
	 * client registration screen.
	 */
	private DelegateForSaleRentVm toBuyRentVm;

	private View ll_BaoJia;
    private View ll_HuXing;
    private View ll_Lou;
    private TextView tv_LouDongHao;
    private View ll_LouDongHao;
    private View ll_MianJi;
    private View ll_xiaoqu;
    private TextView tv_Panyuantype;
    private TextView tv_WoShiShuLiang;
    private TextView tv_ZuJin;
    private View ll_Panyuantype;
    private View ll_WoShiShuLiang;
    private View ll_ZuJin;
    private TextView tv_BaoJia;
    private TextView tv_HuXing;
    private TextView tv_Lou;
    private TextView tv_MianJi;
    private View ll_ZongJiaQuJian;
    private TextView tv_ZongJiaQuJian;
    private View ll_ZuJinQuJian;
    private TextView tv_ZuJinQuJian;
    private View ll_YiXiangQuYu;
    private TextView tv_YiXiangQuYu;
    private View ll_YiXiangXiaoQu;
    private TextView tv_YiXiangXiaoQu;
    private TextView tv_LianXiRen;
    private TextView tv_phone;
    private TextView tv_type;
    private TextView tv_EnterTypeName;
    private TextView tv_address;
    private TextView tv_xiaoqu;
    
    /**
     * Starts this screen; the extra key must match the one onCreate reads.
     */
    public static void show(Activity context, String mainId) {
		Intent intent = new Intent(context, WeiTuoActivity.class);
		intent.putExtra("mainid", mainId);
		context.startActivity(intent);
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// The id is read here, so it is already set when getdata sends the request.
    	mainid = getIntent().getStringExtra("mainid");
    	super.onCreate(savedInstanceState);
    	// Runs after super.onCreate; the response handler uses gv_pics and adapter, which initView
    	// assigns.
    	getdata();
    }
    
    private void getdata() {
    	OpenApi.getDelegateDemandDetail(new ApiInputParams("mainId", mainid),
    			new ApiResponseBase() {
    				@Override
    				public void onResponse(boolean completed, ApiBaseReturn result) {
    					// Only status code 1 counts as success; any other code or a null result
    					// leaves the screen unfilled.
    					if (result != null&&result.getStatusCode()==1) {
    						System.out.println(""+result.getExtend());
    						weiTuoDetail = result.fromExtend(WeiTuoDetail.class);
    						if (weiTuoDetail!=null) {
    							cp = weiTuoDetail.getDelegatePhoto();
    							// Only enter types 1 and 2 (sale and rent) show the photo block;
    							// types 3 and 4 hide it.
    							if (weiTuoDetail.getEnterType()<3) {
    								findViewById(R.id.ll_photo).setVisibility(View.VISIBLE);
    								gv_pics.setVisibility(View.VISIBLE);
    								
    								// tv_photo is shown only when the list is null or empty, so an
    								// empty grid is never shown alone.
    								if (cp!=null&&cp.size()>0) {
										findViewById(R.id.tv_photo).setVisibility(View.GONE);
									}else {
										findViewById(R.id.tv_photo).setVisibility(View.VISIBLE);
									}
								}else {
									findViewById(R.id.ll_photo).setVisibility(View.GONE);
	    							gv_pics.setVisibility(View.GONE);
								}
    							// An enter type outside 1 to 4 fills no rows, but the adapter is
    							// still refreshed below.
    							switch (weiTuoDetail.getEnterType()) {
								case 1:
									forSaleRentVm = weiTuoDetail.getDelegateContent();
									showSale(forSaleRentVm);
									break;
								case 2:
									forSaleRentVm = weiTuoDetail.getDelegateContent();
									showRent(forSaleRentVm);
			    					break;
								case 3:
									toBuyRentVm = weiTuoDetail.getDelegateContent();
									ShowToBuy(toBuyRentVm);
									break;
								case 4:
									toBuyRentVm = weiTuoDetail.getDelegateContent();
									ShowToRent(toBuyRentVm);
									break;
								}
					    		// Recounts the photos from the new cp before the grid redraws.
					    		adapter.notifyDataSetChanged();
							}
    					}
    				}
    			});
    }
    /**
     * Fills the to-rent rows: wanted areas, wanted estate, monthly rent range and, for property
     * type 1 only, the bedroom range. The bedroom text is set even when that row stays hidden.
     */
    protected void ShowToRent(DelegateForSaleRentVm forSaleRentVm2) {
		ll_YiXiangQuYu.setVisibility(View.VISIBLE);
		ll_YiXiangXiaoQu.setVisibility(View.VISIBLE);
		ll_ZuJinQuJian.setVisibility(View.VISIBLE);
		if (forSaleRentVm2.getPropertyType()==1) {
			//住宅
			ll_WoShiShuLiang.setVisibility(View.VISIBLE);
		}
		tv_EnterTypeName.setText("求租");
		tv_type.setText(forSaleRentVm2.getPropertyType()==1?"住宅":"商铺");
		tv_LianXiRen.setText(forSaleRentVm2.getUserName());
		tv_phone.setText(forSaleRentVm2.getUserPhone());
		List<String> areas = forSaleRentVm2.getAreas();
		if (areas!=null&&areas.size()>0) {
			String tempString = "";
			// Area names are resolved within the delegation's city, then prefixed with their
			// second-level area name.
			SyCityVm cityVm = CityArea.getInstance().getCity(forSaleRentVm2.getCityId());
			for (int i = 0; i < areas.size(); i++) {
				SyAreaVm areaVm = CityArea.getInstance().getAreaByAreaName(cityVm.getId(), areas.get(i));
				if (areaVm != null) {
					tempString += CityArea.getInstance().getSySecondAreaVmByAreaId(
							cityVm.getId(), areaVm.getId()).getName() + "/"+ areas.get(i)+"　";
				}
			}
			// If no area matched, the row is blanked; a null or empty area list leaves the text
			// untouched.
			if (!StringUtils.isEmpty(tempString)) {
				tv_YiXiangQuYu.setText(tempString);
			}else {
				tv_YiXiangQuYu.setText("");
			}
		}
		
		if (!StringUtils.isEmpty(forSaleRentVm2.getCantavil())) {
			tv_YiXiangXiaoQu.setText(forSaleRentVm2.getCantavil());
		}else {
			tv_YiXiangXiaoQu.setText("");
		}
		
		// Joins the bounds as given, e.g. 2000 and 3000 become "2000至3000元/月".
		tv_ZuJinQuJian.setText(forSaleRentVm2.getLowerOfPrice() + "至"
				+ forSaleRentVm2.getUpperOfPrice() + "元/月");
		tv_WoShiShuLiang.setText(forSaleRentVm2.getLowerOfBedroom() + "至"
				+ forSaleRentVm2.getUpperOfBedroom() + "房");
    
    }

	/**
	 * Mirrors ShowToRent for to-buy delegations, but shows the total-price row instead of the rent
	 * row, with prices in 万元.
	 */
	protected void ShowToBuy(DelegateForSaleRentVm forSaleRentVm2) {
    	ll_YiXiangQuYu.setVisibility(View.VISIBLE);
		ll_YiXiangXiaoQu.setVisibility(View.VISIBLE);
		ll_ZongJiaQuJian.setVisibility(View.VISIBLE);
		if (forSaleRentVm2.getPropertyType()==1) {
			//住宅
			ll_WoShiShuLiang.setVisibility(View.VISIBLE);
		}
		tv_EnterTypeName.setText("求购");
		tv_type.setText(forSaleRentVm2.getPropertyType()==1?"住宅":"商铺");
		tv_LianXiRen.setText(forSaleRentVm2.getUserName());
		tv_phone.setText(forSaleRentVm2.getUserPhone());
		List<String> areas = forSaleRentVm2.getAreas();
		if (areas!=null&&areas.size()>0) {
			String tempString = "";
			SyCityVm cityVm = CityArea.getInstance().getCity(forSaleRentVm2.getCityId());
			for (int i = 0; i < areas.size(); i++) {
				SyAreaVm areaVm = CityArea.getInstance().getAreaByAreaName(cityVm.getId(), areas.get(i));
				if (areaVm != null) {
					tempString += CityArea.getInstance().getSySecondAreaVmByAreaId(
							cityVm.getId(), areaVm.getId()).getName() + "/"+ areas.get(i)+"　";
				}
			}
			if (!StringUtils.isEmpty(tempString)) {
				tv_YiXiangQuYu.setText(tempString);
			}else {
				tv_YiXiangQuYu.setText("");
			}
		}
		if (!StringUtils.isEmpty(forSaleRentVm2.getCantavil())) {
			tv_YiXiangXiaoQu.setText(forSaleRentVm2.getCantavil());
		}else {
			tv_YiXiangXiaoQu.setText("");
		}
		// For example, 100 and 200 become "100至200万元".
		tv_ZongJiaQuJian.setText(forSaleRentVm2.getLowerOfPrice() + "至"
				+ forSaleRentVm2.getUpperOfPrice() + "万元");
		tv_WoShiShuLiang.setText(forSaleRentVm2.getLowerOfBedroom() + "至"
				+ forSaleRentVm2.getUpperOfBedroom() + "房");
	}

	/**
	 * Fills the rent rows and returns early from nothing: it first fills every residential row,
	 * then lets property type 2 override some of them.
	 */
	protected void showRent(DelegateForSaleRentVm vm) {
    	ll_Panyuantype.setVisibility(View.VISIBLE);
		ll_xiaoqu.setVisibility(View.VISIBLE);
		ll_Lou.setVisibility(View.VISIBLE);
		ll_LouDongHao.setVisibility(View.VISIBLE);
		ll_HuXing.setVisibility(View.VISIBLE);
		ll_MianJi.setVisibility(View.VISIBLE);
		ll_ZuJin.setVisibility(View.VISIBLE);
		tv_EnterTypeName.setText("出租");
		tv_type.setText(vm.getPropertyType()==1?"住宅":"商铺");
		// Address type 0 is labelled as a title-deed address; any other value as a new-development
		// address.
		tv_Panyuantype.setText(vm.getAddressType()==0?"产权地址":"新楼盘地址");
		tv_xiaoqu.setText(vm.getCantavil());
		
		if (!StringUtils.isEmpty(vm.getNumberOfFloor())) {
			tv_Lou.setText(vm.getNumberOfFloor()+"层");
		}else {
			tv_Lou.setText("");
		}
		
		String unitNoOfHousing = vm.getUnitNoOfHousing();
		String NoOfRoom = vm.getNoOfRoom();
		// Null or empty parts become "", so missing pieces drop out of the joined text instead of
		// printing as "null".
		unitNoOfHousing = StringUtils.isEmpty(unitNoOfHousing)?"":unitNoOfHousing;
		NoOfRoom = StringUtils.isEmpty(NoOfRoom)?"":NoOfRoom;
		String numberOfRoom = vm.getNumberOfRoom();
		String numberOfHall = vm.getNumberOfHall();
		String numberOfToilet = vm.getNumberOfToilet();
		String v = vm.getNoOfHousing();
		v = StringUtils.isEmpty(v) ? "" : v;
		
		
		// Address type 0 gives "number号room室", e.g. "3号501室". Other types add the unit: v=3,
		// unit=2, room=501 gives "3号楼2梯501室".
		if (vm.getAddressType()==0) {
			tv_LouDongHao.setText(v + "号" + NoOfRoom + "室");
		}else {
			tv_LouDongHao.setText(v + "号楼" + unitNoOfHousing + "梯"
			+ NoOfRoom + "室");
		} 
		
		numberOfRoom  = StringUtils.isEmpty(numberOfRoom)?"":numberOfRoom;
		numberOfHall  = StringUtils.isEmpty(numberOfHall)?"":numberOfHall;
		numberOfToilet  = StringUtils.isEmpty(numberOfToilet)?"":numberOfToilet;
		
		tv_HuXing.setText(numberOfRoom+"室"
				+ numberOfHall + "厅" + numberOfToilet + "卫");
		// Type 2 runs after the residential text, so it hides the floor, layout and address-type
		// rows and overwrites the number text, e.g. "3街道12铺号".
		if (vm.getPropertyType()==2) {
			tv_address.setText("地址：");
			ll_Lou.setVisibility(View.GONE);
			ll_HuXing.setVisibility(View.GONE);
			ll_Panyuantype.setVisibility(View.GONE);
			tv_LouDongHao.setText(v + "街道" + NoOfRoom + "铺号");
		}
		
		tv_MianJi.setText(vm.getArea() + "平方米");
		// Rent is shown as a monthly amount, unlike the sale price.
		tv_ZuJin.setText(vm.getPrice()+ "元/月");
		tv_LianXiRen.setText(vm.getUserName());
		tv_phone.setText(vm.getUserPhone());
    }
    
    /**
     * Same layout logic as showRent, but it shows the quoted-price row with a price in 万元 instead
     * of the monthly rent row.
     */
    protected void showSale(DelegateForSaleRentVm vm) {
    	ll_Panyuantype.setVisibility(View.VISIBLE);
		ll_xiaoqu.setVisibility(View.VISIBLE);
		ll_Lou.setVisibility(View.VISIBLE);
		ll_LouDongHao.setVisibility(View.VISIBLE);
		ll_HuXing.setVisibility(View.VISIBLE);
		ll_MianJi.setVisibility(View.VISIBLE);
		ll_BaoJia.setVisibility(View.VISIBLE);
		tv_EnterTypeName.setText("出售");
		tv_type.setText(vm.getPropertyType()==1?"住宅":"商铺");
		tv_Panyuantype.setText(vm.getAddressType()==0?"产权地址":"新楼盘地址");
		tv_xiaoqu.setText(vm.getCantavil());
		
		if (!StringUtils.isEmpty(vm.getNumberOfFloor())) {
			tv_Lou.setText(vm.getNumberOfFloor()+"层");
		}else {
			tv_Lou.setText("");
		}
		
		String unitNoOfHousing = vm.getUnitNoOfHousing();
		String NoOfRoom = vm.getNoOfRoom();
		unitNoOfHousing = StringUtils.isEmpty(unitNoOfHousing)?"":unitNoOfHousing;
		NoOfRoom = StringUtils.isEmpty(NoOfRoom)?"":NoOfRoom;
		String numberOfRoom = vm.getNumberOfRoom();
		String numberOfHall = vm.getNumberOfHall();
		String numberOfToilet = vm.getNumberOfToilet();
		String v = vm.getNoOfHousing();
		v = StringUtils.isEmpty(v) ? "" : v;
		
		
		if (vm.getAddressType()==0) {
			tv_LouDongHao.setText(v + "号" + NoOfRoom + "室");
		}else {
			tv_LouDongHao.setText(v + "号楼" + unitNoOfHousing + "梯"
			+ NoOfRoom + "室");
		} 
		
		numberOfRoom  = StringUtils.isEmpty(numberOfRoom)?"":numberOfRoom;
		numberOfHall  = StringUtils.isEmpty(numberOfHall)?"":numberOfHall;
		numberOfToilet  = StringUtils.isEmpty(numberOfToilet)?"":numberOfToilet;
		
		tv_HuXing.setText(numberOfRoom+"室"
				+ numberOfHall + "厅" + numberOfToilet + "卫");
		// As in showRent, this override must come after the residential text so that shops show
		// the street/shop number.
		if (vm.getPropertyType()==2) {
			tv_address.setText("地址：");
			ll_Lou.setVisibility(View.GONE);
			ll_HuXing.setVisibility(View.GONE);
			ll_Panyuantype.setVisibility(View.GONE);
			tv_LouDongHao.setText(v + "街道" + NoOfRoom + "铺号");
		}
		
		tv_MianJi.setText(vm.getArea() + "平方米");
		tv_BaoJia.setText(vm.getPrice()+"万元");
		tv_LianXiRen.setText(vm.getUserName());
		tv_phone.setText(vm.getUserPhone());
    }

	/**
	 * Looks up every row and label used by the renderers, so it must run before any response is
	 * handled. It also sets up the photo grid and its adapter.
	 */
	@Override
	protected void initView() {
		ll_YiXiangQuYu = findViewById(R.id.ll_YiXiangQuYu);
		ll_YiXiangXiaoQu = findViewById(R.id.ll_YiXiangXiaoQu);
		ll_ZongJiaQuJian = findViewById(R.id.ll_ZongJiaQuJian);
		ll_ZuJinQuJian = findViewById(R.id.ll_ZuJinQuJian);
		ll_WoShiShuLiang = findViewById(R.id.ll_WoShiShuLiang);
		ll_Panyuantype = findViewById(R.id.ll_Panyuantype);
		ll_xiaoqu = findViewById(R.id.ll_xiaoqu);
		ll_Lou = findViewById(R.id.ll_Lou);
		ll_LouDongHao = findViewById(R.id.ll_LouDongHao);
		ll_HuXing = findViewById(R.id.ll_HuXing);
		ll_MianJi = findViewById(R.id.ll_MianJi);
		ll_BaoJia = findViewById(R.id.ll_BaoJia);
		ll_ZuJin = findViewById(R.id.ll_ZuJin);
		
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_YiXiangQuYu = (TextView) findViewById(R.id.tv_YiXiangQuYu);
		tv_YiXiangXiaoQu = (TextView) findViewById(R.id.tv_YiXiangXiaoQu);
		tv_ZongJiaQuJian = (TextView) findViewById(R.id.tv_ZongJiaQuJian);
		tv_ZuJinQuJian = (TextView) findViewById(R.id.tv_ZuJinQuJian);
		tv_WoShiShuLiang = (TextView) findViewById(R.id.tv_WoShiShuLiang);
		tv_Panyuantype = (TextView) findViewById(R.id.tv_Panyuantype);
		tv_xiaoqu = (TextView) findViewById(R.id.tv_xiaoqu);
		tv_Lou = (TextView) findViewById(R.id.tv_Lou);
		tv_LouDongHao = (TextView) findViewById(R.id.tv_LouDongHao);
		tv_HuXing = (TextView) findViewById(R.id.tv_HuXing);
		tv_MianJi = (TextView) findViewById(R.id.tv_MianJi);
		tv_BaoJia = (TextView) findViewById(R.id.tv_BaoJia);
		tv_ZuJin = (TextView) findViewById(R.id.tv_ZuJin);
		tv_LianXiRen = (TextView) findViewById(R.id.tv_LianXiRen);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_EnterTypeName = (TextView) findViewById(R.id.tv_EnterTypeName);
		tv_address = (TextView) findViewById(R.id.tv_address);
		findViewById(R.id.btn_daoru).setOnClickListener(this);
		gv_pics = (GridView) findViewById(R.id.gv_pics);
		// The 10-pixel spacing and padding match the 10 and 20 that updateSelectedHight adds when
		// it computes the grid height.
		gv_pics.setVerticalSpacing(10);
		gv_pics.setHorizontalSpacing(10);
		gv_pics.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		gv_pics.setPadding(10, 10, 10, 10);
		gv_pics.setSelector(R.color.transparent);
		gv_pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Passes the whole cp list and the tapped position, so the browser can page
				// through every photo from the one tapped.
				ImageBrowserActivity.browseImageUrlList(
						WeiTuoActivity.this, cp,
						position, true);
			}
		});
		adapter = new SelectedPhotoAdapter();
		gv_pics.setAdapter(adapter);
	}
	
	/**
	 * Created in initView and refreshed after each successful load.
	 */
	private SelectedPhotoAdapter adapter;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_daoru:
			DoDaoRu();
			break;
		}
	}

	/**
	 * Sizes the grid to fit four photos per row. The row count is the ceiling of count/4, and the
	 * height is rows × tile height + gaps of 10 between rows + 20 of padding. For example, 5
	 * photos with mHeight 100 give 2 rows and 2×100+10+20 = 230.
	 */
	private void updateSelectedHight() {
		final int row = (adapter.getCount() + 3) / 4;
		// Runs after a 100 ms delay; mHeight is set only in getView, which runs when the grid lays
		// out its items.
		gv_pics.postDelayed(new Runnable() {
			@Override
			public void run() {
				gv_pics.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, row
								* adapter.mHeight + (row - 1) * 10 + 20));
			}
		}, 100);
	}
	/**
	 * Opens the registration screen matching the delegation. Enter types 1 and 2 open a listing
	 * with modes 0/1 or 5/6. Types 3 and 4 open a client record with modes 9/10 or 14/15. The
	 * first mode of each pair is for property type 1 and the second for type 2. Any other property
	 * type opens nothing.
	 */
	private void DoDaoRu() {
		if (weiTuoDetail!=null) {
			switch (weiTuoDetail.getEnterType()) {
			case 1:
				if (forSaleRentVm.getPropertyType()==1) {
					//住宅
					FangYuanRegistActivity.newFangYuan(this, 0, forSaleRentVm,weiTuoDetail.getId());
				}
				if (forSaleRentVm.getPropertyType()==2) {
					//商铺
					FangYuanRegistActivity.newFangYuan(this, 1, forSaleRentVm,weiTuoDetail.getId());
				}
				break;
			case 2:
				if (forSaleRentVm.getPropertyType()==1) {
					//住宅
					FangYuanRegistActivity.newFangYuan(this, 5, forSaleRentVm,weiTuoDetail.getId());
				}
				if (forSaleRentVm.getPropertyType()==2) {
					//商铺
					FangYuanRegistActivity.newFangYuan(this, 6, forSaleRentVm,weiTuoDetail.getId());
				}
				break;
			case 3:
				if (toBuyRentVm.getPropertyType()==1) {
					//住宅
					KeYuanRegistActivity.newKeYuan(this, 9, toBuyRentVm,weiTuoDetail.getId());
				}
				if (toBuyRentVm.getPropertyType()==2) {
					//商铺
					KeYuanRegistActivity.newKeYuan(this, 10, toBuyRentVm,weiTuoDetail.getId());
				}
				break;
			case 4:
				if (toBuyRentVm.getPropertyType()==1) {
					//住宅
					KeYuanRegistActivity.newKeYuan(this, 14, toBuyRentVm,weiTuoDetail.getId());
				}
				if (toBuyRentVm.getPropertyType()==2) {
					//商铺
					KeYuanRegistActivity.newKeYuan(this, 15, toBuyRentVm,weiTuoDetail.getId());
				}
				break;
			}
		}
		
	}

	// ------------------------------------------------
	// 内部类，用于显示委托图片
	// ------------------------------------------------
	private class SelectedPhotoAdapter extends BaseAdapter {
		/**
		 * Tile side in pixels, recorded by getView and read by updateSelectedHight.
		 */
		private int mHeight;
		/**
		 * Number of non-empty URLs in cp; it stays 0 when cp is null.
		 */
		private int count = 0;

		private class PhotoHolder {
			private ImageView ivPhoto;
			private ImageButton btnDelete;
			private ImageButton btnChangeType;
		}

		/**
		 * Skips null or empty URLs, so ["a", "", "b"] gives a count of 2.
		 */
		private void calcCount() {
			count = 0;
			if (cp == null) {
				return;
			}
			for (String url : cp) {
				if (!StringUtils.isEmpty(url)) {
					count++;
				}
			}
		}

		@Override
		public void notifyDataSetChanged() {
			// The count is recalculated before the base class tells the grid to redraw, so the
			// grid asks for the new size.
			calcCount();
			super.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A zero count is recalculated on every call, so an empty list is checked again each
			// time.
			if (count < 1) {
				calcCount();
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			return cp.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every item has id 0; the click listener uses only the position.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PhotoHolder holder;
			// Inflates and caches the child views once per recycled row; reused views get their
			// holder back from the tag.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.house_photo_item, null);
				holder = new PhotoHolder();
				holder.ivPhoto = (ImageView) convertView
						.findViewById(R.id.iv_photo);
				holder.ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder.btnDelete = (ImageButton) convertView
						.findViewById(R.id.iv_delete);
				holder.btnChangeType = (ImageButton) convertView
						.findViewById(R.id.iv_change_type);
				convertView.setTag(holder);
			} else {
				holder = (PhotoHolder) convertView.getTag();
			}
			// Four tiles share the parent width less 50 pixels. For example, a width of 450 gives
			// 400/4 = 100 pixels per side. Before layout the width is 0, so the size and mHeight
			// are left unchanged.
			int vWidth = parent.getWidth();
			if (vWidth > 0) {
				vWidth -= 50;
				mHeight = vWidth / 4;
				holder.ivPhoto.setLayoutParams(new RelativeLayout.LayoutParams(vWidth / 4,
						vWidth / 4));
			}
			// Loads the small-size version of the photo URL into the tile.
			UiHelper.setImage(ApiUrl.getSmallPicUrl(cp.get(position)),
					holder.ivPhoto, null);

			// The delete and change-type buttons of the shared item layout are hidden, and their
			// tags and listeners cleared on each bind, so recycled tiles stay display-only.
			holder.btnDelete.setVisibility(View.GONE);
			holder.btnDelete.setTag(null);
			holder.btnDelete.setOnClickListener(null);

			holder.btnChangeType.setVisibility(View.GONE);
			holder.btnChangeType.setTag(null);
			holder.btnChangeType.setOnClickListener(null);

			return convertView;
		}
	}
	@Override
	protected int getContentResId() {
		return R.layout.content_weituo;
	}

	@Override
	protected int getTitleResId() {
		return R.string.weituo;
	}
}
