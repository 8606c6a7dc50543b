/*
 * Shows one customer's details fetched by id from the customer-detail API inside a pull-to-refresh
 * scroll view. Each complete successful response rebuilds the page from scratch in three sections:
 * basic data with up to three phone rows, follow-ups, and per-type demand counts. The title bar's
 * right button becomes visible only after such a load and opens the edit screen; an edit returning
 * result code 3 may supply a new id and triggers a reload. Clicks on rows are dispatched in
 * onClick by comparing the clicked view with fields that each rebuild reassigns, and use the last
 * loaded customer.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyCustomerFollow;
import com.dalbevex.api.bean.SyViewCustomerVm;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.view.DemandFollowRowView;
import com.dalbevex.broker.ui.view.PtrScrollContent;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.util.List;

public class CustomerDetailActivity extends CustomerDetailBackActivity implements View.OnClickListener {
    private PtrScrollContent mPtrScroll;
    private LinearLayout mRootHolder;
    /**
     * Row and label fields are replaced on every rebuild, so onClick always compares against the
     * views currently on screen.
     */
    LinearLayout tel1;
    LinearLayout tel2;
    LinearLayout tel3;

    TextView phone1;
    TextView phone2;
    TextView phone3;
    TextView tvName;
    TextView tvGenJinCount;
    LinearLayout ChuShou;
    LinearLayout ChuZu;
    LinearLayout QiuGou;
    LinearLayout QiuZu;
    LinearLayout BaoBei;

    private ApiResponseBase mApiResponseBase;

    /**
     * 0 下属客户 1 我的客户
     */
    private int My = 1;
    /**
     * 客户ID
     */
    private String id = "";
    /**
     * Last fully loaded customer; null until the first successful load, and read by onClick and
     * the right button.
     */
    private  SyViewCustomerVm syViewCustomerVm = null;

    /**
     * Mytype becomes the "My" extra and sets the title; id selects the customer to load.
     */
    public static void show(Activity context, int Mytype, String id) {
        Intent intent = new Intent(context, CustomerDetailActivity.class);
        intent.putExtra("My", Mytype);
        intent.putExtra("Id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Read before super.onCreate so initView and the first load already see them; a missing
        // "My" extra falls back to 1.
        My = intent.getIntExtra("My", 1);
        id = intent.getStringExtra("Id");
        super.onCreate(savedInstanceState);
        mPtrScroll.loadInitialPage(true);
    }

    @Override
    protected View getContentView() {
        View view = getLayoutInflater().inflate(R.layout.panel_demand_detail, null);
        mRootHolder = (LinearLayout) view.findViewById(R.id.ll_demand_root);
        mPtrScroll = new PtrScrollContent(this, view) {

            @Override
            protected void getPage(int pagIndex, boolean isfrist) {
                // The page index is ignored; each load fetches the whole detail again.
                getData(isfrist);
            }
        };
        return mPtrScroll.getView();
    }

    @Override
    protected void onRightButtonClick() {
    	// The right button is made visible only after a successful load, so syViewCustomerVm is
    	// set by the time it can be pressed. The edit screen gets a boolean that is true when
    	// getRh() is above 0.
    	UpdateCustomerDetailActivity.show(this,id,(syViewCustomerVm.getRh())>0L,My);
        
    }

    @Override
    protected void initView() {
        // Values other than 0 and 1 leave the title unchanged.
        if (My == 1) {
            setTitle(R.string.wodekeren);
        } else if (My == 0) {
            setTitle(R.string.xiashukehu);
        }
    }

    @Override
    protected void onActivityResult(int reauestCode, int resultCode, Intent data) {
    	// Matches on result code 3 from any request; an empty or missing id keeps the current one
    	// before reloading.
    	if(resultCode==3){    		
    		String ids = data.getStringExtra("id");
    		if(!StringUtils.isEmpty(ids)){
	    		id = ids;
	    	}
    		mPtrScroll.loadInitialPage(true);
    	}
    	super.onActivityResult(reauestCode, resultCode, data);
    }
       

    private void updateDemand(SyViewCustomerVm syviewcustomervom){
        // Clearing first keeps a reload from stacking a second copy of every section; the sections
        // are added in the order basic data, follow-ups, demands.
        mRootHolder.removeAllViews();
        addCustomerDetailBase(syviewcustomervom);
        addFollow(syviewcustomervom);
        addCustomerXuQiu(syviewcustomervom);
    }
    
    /**
     * 客户基本资料条目
     */
    private void addCustomerDetailBase(SyViewCustomerVm customerDetailBase) {
    	LinearLayout customerItem = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.customer_detail_basic_item,
                null);
    	  tel1 = (LinearLayout) customerItem.findViewById(R.id.ll_tel1_row);
          tel2 = (LinearLayout) customerItem.findViewById(R.id.ll_tel2_row);
          tel3 = (LinearLayout) customerItem.findViewById(R.id.ll_tel3_row);
          tvName = (TextView) customerItem.findViewById(R.id.tv_name);
          phone1 = (TextView) customerItem.findViewById(R.id.tv_tel1);
          phone2 = (TextView) customerItem.findViewById(R.id.tv_tel2);
          phone3 = (TextView) customerItem.findViewById(R.id.tv_tel3);
          
          tvName.setText(customerDetailBase.getNa());
          List<String> ph = customerDetailBase.getPh(); 
          // A row is hidden unless the list has an entry for it; for example two numbers hide only
          // the third row. Hidden rows get no clicks, so onClick reads only indexes that exist.
          if(ph==null||ph.size()==0){
          		tel1.setVisibility(View.GONE);
          		tel2.setVisibility(View.GONE);
          		tel3.setVisibility(View.GONE);
          }else if(ph!=null&&ph.size()==1){
          
          	phone1.setText("电话1:"+ph.get(0));
          	tel2.setVisibility(View.GONE);
          	tel3.setVisibility(View.GONE);
          }else if(ph!=null&&ph.size()==2){
          	phone1.setText("电话1:"+ph.get(0));
          	phone2.setText("电话2:"+ph.get(1));
          	tel3.setVisibility(View.GONE);
          }else if(ph!=null&&ph.size()==3){
          	phone1.setText("电话1:"+ph.get(0));
          	phone2.setText("电话2:"+ph.get(1));
          	phone3.setText("电话3:"+ph.get(2));
          }
          tel1.setOnClickListener(this);
          tel2.setOnClickListener(this);
          tel3.setOnClickListener(this);
          mRootHolder.addView(customerItem);
      }
    private void addCustomerXuQiu(SyViewCustomerVm xuqiuDemand) {
    	LinearLayout customerxuqiuitem = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_detail_xuqiu_item, null);
        ChuShou = (LinearLayout) customerxuqiuitem.findViewById(R.id.ll_fangyuan_row1);
        ChuZu = (LinearLayout) customerxuqiuitem.findViewById(R.id.ll_keyuan_row2);
        QiuGou = (LinearLayout) customerxuqiuitem.findViewById(R.id.ll_fangyuan_row3);
        QiuZu= (LinearLayout) customerxuqiuitem.findViewById(R.id.ll_fangyuan_row4);
        BaoBei = (LinearLayout) customerxuqiuitem.findViewById(R.id.ll_fangyuan_row5);	
        TextView tvChuShou = (TextView) customerxuqiuitem.findViewById(R.id.tv_chushou);
        TextView tvChuZu = (TextView) customerxuqiuitem.findViewById(R.id.tv_chuzu);
        TextView tvQiuGou = (TextView) customerxuqiuitem.findViewById(R.id.tv_qiugou);
        TextView tvQiuZu = (TextView) customerxuqiuitem.findViewById(R.id.tv_qiuzu);
        TextView tvBaoBei = (TextView) customerxuqiuitem.findViewById(R.id.tv_xinfangbaobei);
        // Each label shows its demand type's count in brackets, taken from getDc0 through getDc4
        // in that order.
        tvChuShou.setText("出售("+xuqiuDemand.getDc0()+")");
        tvChuZu.setText("出租("+xuqiuDemand.getDc1()+")");
        tvQiuGou.setText("求购("+xuqiuDemand.getDc2()+")");
        tvQiuZu.setText("求租("+xuqiuDemand.getDc3()+")");
        tvBaoBei.setText("他的推荐("+xuqiuDemand.getDc4()+")");        
        
        ChuShou.setOnClickListener(this);
        ChuZu.setOnClickListener(this);
        QiuGou.setOnClickListener(this);
        QiuZu.setOnClickListener(this);
        BaoBei.setOnClickListener(this);
        mRootHolder.addView(customerxuqiuitem);
        // Margins can be set only after addView, because a view inflated with a null parent has no
        // layout params until the LinearLayout attaches its own.
        setMargin(customerxuqiuitem,0,LocalDisplay.dp2px(10),0,0);
    }
  
    /**
     * 客户跟进
     */
    private void addFollow(SyViewCustomerVm followVm) {
        LinearLayout rowHolder = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.customer_detail_genjin_item, null);
        // The count label uses the tv_name id inside the follow-up layout.
        tvGenJinCount = (TextView) rowHolder.findViewById(R.id.tv_name);
        DemandFollowRowView rowGenjin = new DemandFollowRowView(this);
        rowHolder.addView(rowGenjin.getView());        
        
        List<SyCustomerFollow> recommendList = followVm.getVf();
        tvGenJinCount.setText("跟进("+followVm.getVfc()+")");       
        // The follow-up rows appear only when the list has entries; the count label is clickable
        // only when getVfc() is not 0.
        if (recommendList != null && recommendList.size() > 0) {
            rowGenjin.getView().setVisibility(View.VISIBLE);
            rowGenjin.bindBaoBeiFollow1(followVm.getVfc(), recommendList);
        } else {
            rowGenjin.getView().setVisibility(View.GONE);
        }
        if(followVm.getVfc()!=0){
        	tvGenJinCount.setOnClickListener(this);
        }
        mRootHolder.addView(rowHolder);
        setMargin(rowHolder,0,LocalDisplay.dp2px(10),0,0);
    }
    
    /**
     * Shorthand for a 10 dp top margin with no other margins.
     */
    private void  setMargin (View view){
    	setMargin(view,0,LocalDisplay.dp2px(10),0,0);
    }
    private void setMargin(View view, int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        linearLayoutParams.setMargins(left, top, right, bottom);
    }

    /**
     * Cancels any earlier callback so an older response cannot redraw the page. Only a complete
     * response with status code 1 stores the customer, rebuilds the views and reveals the right
     * button; a successful response that is not yet complete changes nothing. A failure only ends
     * the refresh state, leaving any earlier content on screen.
     */
    protected void getData(boolean isfrist) {
        ApiInputParams getPageParam = new ApiInputParams();
        if (mApiResponseBase != null) {
            mApiResponseBase.cancel();
        }

        mApiResponseBase = new ApiResponseBase() {

            @Override
            public void onResponse(boolean completed, ApiBaseReturn abr) {
                if (abr != null && abr.getStatusCode() == 1) {
                    if (completed) {
                        syViewCustomerVm = abr.fromExtend(SyViewCustomerVm.class);
                        mPtrScroll.loadComplete();
                        updateDemand(syViewCustomerVm);
                        mBtnRight.setVisibility(View.VISIBLE);
                        
                    }
                } else {
                    mPtrScroll.loadComplete();
                }

            }
        };
        getPageParam.put("Id", id);
        OpenApi.getCustomerDetail(getPageParam, isfrist, mApiResponseBase);

    }
    @Override
    public void onClick(View v) {
        // Phone rows dial the number at the same index; the demand rows pass 2 to 5 to
        // DemandOfBrokerActivity, rows 1 and 2 through showfangYuan and rows 3 and 4 through
        // showkeYuan.
        if (v == tel1) {
        	tackTel((String) syViewCustomerVm.getPh().get(0));
		} else if (v==tel2){
			tackTel((String) syViewCustomerVm.getPh().get(1));
		}else if(v==tel3){
			tackTel((String) syViewCustomerVm.getPh().get(2));
		}else if(v==tvGenJinCount) {			
			CustomerGenJinActivity.show(this, syViewCustomerVm);			
		}else if(v==BaoBei){
			TuiJianFragmentActivity.show(this,  syViewCustomerVm);
		}else if(v==ChuShou){
			DemandOfBrokerActivity.showfangYuan(this, syViewCustomerVm, 2);
		}else if(v==ChuZu){
			DemandOfBrokerActivity.showfangYuan(this, syViewCustomerVm, 3);
		}else if(v==QiuGou){			
			DemandOfBrokerActivity.showkeYuan(this, syViewCustomerVm, 4);
		}else if(v==QiuZu){
			DemandOfBrokerActivity.showkeYuan(this, syViewCustomerVm, 5);
		}
    }
    

	/**
	 * ACTION_DIAL only opens the dialer with the number filled in and places no call, so it needs
	 * no call permission; if no app can handle it, the thrown exception becomes a toast.
	 */
	private void tackTel(String numberphone) {
		try {
			startActivity(new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + numberphone)));
		} catch (Exception e) {
			UiHelper.showToast(this, "该设备无法拨打电话");
		}
	}


}
