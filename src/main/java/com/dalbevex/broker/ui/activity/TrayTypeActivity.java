/*
 * Lets the user pick one of eighteen listing kinds (sale, rent, want-to-buy, want-to-rent) and
 * opens the matching registration screen with a fixed code for that kind. On creation it requests
 * the city address configuration from the server and, on success, stores it in the shared
 * CityAddressDict singleton and saves it. Every tap first checks that a current city exists and
 * that the dictionary holds address configs for that city; only then does it dispatch by comparing
 * the tapped view against the fields set in initView.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyCategoryAddressConfig;
import com.dalbevex.api.bean.SyCityAddressConfig;
import com.dalbevex.api.bean.SyCityVm;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.config.CityAddressDict;
import com.dalbevex.broker.config.CityArea;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.ui.dialog.SyMessageDialog;
import com.qualenia.broker.R;

import java.util.List;

public class TrayTypeActivity extends BaseBackActivity implements View.OnClickListener {
	/**
	 * Starts this screen from the given context with no extras.
	 */
	public static void show(Context context) {
		context.startActivity(new Intent(context, TrayTypeActivity.class));
	}
	/**
	 * The eighteen option views are compared by reference in onClick, so each must be assigned in
	 * initView before any tap can dispatch.
	 */
	private TextView tvSaleHouse;
	private TextView tvSaleShop;
	private TextView tvSaleOffice;
	private TextView tvSaleWareHouse;
	private TextView tvSaleLand;
	
	private TextView tvRentHouse;
	private TextView tvRentShop;
	private TextView tvRentOffice;
	private TextView tvRentWareHouse;
	
	private TextView tvToBuyHouse;
	private TextView tvToBuyShope;
	private TextView tvToBuyOffice;
	private TextView tvToBuyWareHouse;
	private TextView tvToBuyWareLand;
	
	private TextView tvToRentHouse;
	private TextView tvToRentShop;
	private TextView tvToRentOffice;
	private TextView tvToRentWareHouse;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		updateCityAddressDict();
	}

	@Override
	protected int getContentResId() {
		return R.layout.content_traytype;
	}

	@Override
	protected int getTitleResId() {
		return R.string.traytype;
	}

	@Override
	protected void initView() {

		tvSaleHouse = (TextView) findViewById(R.id.tv_sale_house);
		tvSaleHouse.setOnClickListener(this);
		tvSaleShop = (TextView) findViewById(R.id.tv_sale_shop);
		tvSaleShop.setOnClickListener(this);
		tvSaleOffice = (TextView) findViewById(R.id.tv_sale_office);
		tvSaleOffice.setOnClickListener(this);
		tvSaleWareHouse = (TextView) findViewById(R.id.tv_sale_warehouse);
		tvSaleWareHouse.setOnClickListener(this);
		tvSaleLand = (TextView) findViewById(R.id.tv_sale_land);
		tvSaleLand.setOnClickListener(this);

		tvRentHouse = (TextView) findViewById(R.id.tv_rent_house);
		tvRentHouse.setOnClickListener(this);
		tvRentShop = (TextView) findViewById(R.id.tv_rent_shop);
		tvRentShop.setOnClickListener(this);
		tvRentOffice = (TextView) findViewById(R.id.tv_rent_office);
		tvRentOffice.setOnClickListener(this);
		tvRentWareHouse = (TextView) findViewById(R.id.tv_rent_warehouse);
		tvRentWareHouse.setOnClickListener(this);

		tvToBuyHouse = (TextView) findViewById(R.id.tv_tobuy_house);
		tvToBuyHouse.setOnClickListener(this);
		tvToBuyShope = (TextView) findViewById(R.id.tv_tobuy_shop);
		tvToBuyShope.setOnClickListener(this);
		tvToBuyOffice = (TextView) findViewById(R.id.tv_tobuy_office);
		tvToBuyOffice.setOnClickListener(this);
		tvToBuyWareHouse = (TextView) findViewById(R.id.tv_tobuy_warehouse);
		tvToBuyWareHouse.setOnClickListener(this);
		tvToBuyWareLand = (TextView) findViewById(R.id.tv_tobuy_land);
		tvToBuyWareLand.setOnClickListener(this);

		tvToRentHouse = (TextView) findViewById(R.id.tv_torent_house);
		tvToRentHouse.setOnClickListener(this);
		tvToRentShop = (TextView) findViewById(R.id.tv_torent_shop);
		tvToRentShop.setOnClickListener(this);
		tvToRentOffice = (TextView) findViewById(R.id.tv_torent_office);
		tvToRentOffice.setOnClickListener(this);
		tvToRentWareHouse = (TextView) findViewById(R.id.tv_torent_warehouse);
		tvToRentWareHouse.setOnClickListener(this);
	}
	
	/**
	 * Holds the callback of the request in flight so a later request can cancel it; at most one
	 * address request is therefore pending at a time.
	 */
	private ApiResponseBase mWyLastCb=null;
	private void updateCityAddressDict() {
		
		// The request is sent with an "Id" parameter whose value is an empty string.
		ApiInputParams params=new ApiInputParams("Id","");
		
		// Cancelling the earlier callback keeps a stale response from overwriting the dictionary
		// after a newer request has started.
		if (mWyLastCb!=null){
			mWyLastCb.cancel();
		}
		
		mWyLastCb=new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed,ApiBaseReturn r) {
				// Only a non-null reply with status code 1 is used; any other reply is ignored and
				// the dictionary keeps its previous contents.
				if( r!=null && r.getStatusCode()==1)
				{
					SyCityAddressConfig[] config=r.fromExtend(SyCityAddressConfig[].class);
					// The dictionary's update time and configs are set together and then saved, so
					// the stored time matches the stored configs.
					if (config!=null){
						CityAddressDict dict=CityAddressDict.getInstance();
						dict.setUpdateTime(r.getAddressConfigUpdateTime());
						dict.setSyCityAddressConfigs(config);
						dict.save();
					}
				}
			}
		};
		
		OpenApi.getCityAddressDict(params, mWyLastCb);
	}

	/**
	 * Shows the message in a dialog with one positive button that has no click handler of its own.
	 */
	private void showFunction(String message){
		SyMessageDialog syMessageDialog=new SyMessageDialog(TrayTypeActivity.this,1)
				.setTitleText(message)
				.setPositiveButton("知道了", null);
		
		syMessageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				dialog.dismiss();
			}
		});
		syMessageDialog.show();
		
	}
	
	@Override
	public void onClick(View v) {
		// The two guards below run before any dispatch. Tapping any option with no current city
		// only shows a toast, and a city with a null or empty config list only shows the dialog,
		// so no registration screen opens without both.
		CityAddressDict dict=CityAddressDict.getInstance();
		SyCityVm cityVm= CityArea.getInstance().getCurrentCityArea();
		if( cityVm==null )
		{
			UiHelper.showToast(this, "正在加载城市区域数据中，请稍后...");
			return;
		}
		
		// The configs are looked up by the current city's id, so switching city changes which list
		// this check sees.
		List<SyCategoryAddressConfig> lst=dict.getCategoryAddressConfig(cityVm.getId());
		
		if( lst==null || lst.size()<=0 )
		{
			showFunction("当前城市没有进行物业地址的配置，请在后台进行配置!");
			return;
		}
		
		// Each option passes its own fixed code: 0 to 8 go to FangYuanRegistActivity2 and 9 to 17
		// go to KeYuanRegistActivity. The codes run on without gaps across the four groups, so a
		// new option must not reuse a code.
		if (v == tvSaleHouse) {
			FangYuanRegistActivity2.newFangYuan(this,0);
		} else if (v == tvSaleShop) {
			FangYuanRegistActivity2.newFangYuan(this,1);
		} else if (v == tvSaleOffice) {
			FangYuanRegistActivity2.newFangYuan(this,2);
		} else if (v == tvSaleWareHouse) {
			FangYuanRegistActivity2.newFangYuan(this,3);
		} else if (v == tvSaleLand) {
			FangYuanRegistActivity2.newFangYuan(this,4);
		} else if (v == tvRentHouse) {
			FangYuanRegistActivity2.newFangYuan(this,5);
		} else if (v == tvRentShop) {
			FangYuanRegistActivity2.newFangYuan(this,6);
		} else if (v == tvRentOffice) {
			FangYuanRegistActivity2.newFangYuan(this,7);
		} else if (v == tvRentWareHouse) {
			FangYuanRegistActivity2.newFangYuan(this,8);
		} else if (v == tvToBuyHouse) {
			KeYuanRegistActivity.newKeYuan(this,9);
		} else if (v == tvToBuyShope) {
			KeYuanRegistActivity.newKeYuan(this,10);
		} else if (v == tvToBuyOffice) {
			KeYuanRegistActivity.newKeYuan(this,11);
		} else if (v == tvToBuyWareHouse) {
			KeYuanRegistActivity.newKeYuan(this,12);
		} else if (v == tvToBuyWareLand) {
			KeYuanRegistActivity.newKeYuan(this,13);
		} else if (v == tvToRentHouse) {
			KeYuanRegistActivity.newKeYuan(this,14);
		} else if (v == tvToRentShop) {
			KeYuanRegistActivity.newKeYuan(this,15);
		} else if (v == tvToRentOffice) {
			KeYuanRegistActivity.newKeYuan(this,16);
		} else if (v == tvToRentWareHouse) {
			KeYuanRegistActivity.newKeYuan(this,17);
		}
	}
}
