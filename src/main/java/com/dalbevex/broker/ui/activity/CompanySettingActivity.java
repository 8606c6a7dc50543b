/*
 * Shows and edits the company's settings. The pull-to-refresh wrapper's initial load calls
 * getData, which fetches the company info and fills the invite code, the City value and each edit
 * field that has non-empty text. Tapping a row focuses its field. The city label opens a city
 * picker, and its result updates City and the label. The right title button collects every field
 * plus City into one save request. City is the state shared by loading, picking and saving, and it
 * holds 1 until either of the first two sets it.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyCityVm;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.CompanyInfo;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.view.CleanableEditText;
import com.dalbevex.broker.ui.view.PtrScrollContent;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

public class CompanySettingActivity extends BaseBackActivity implements View.OnClickListener{

    private View mView;
    private CompanyInfo companyInfo;
    /**
     * Numeric city value sent on save. It is 1 until the loaded company info or the city picker
     * replaces it.
     */
    private int City=1;
	private CleanableEditText edt_companyName,edt_Concat,edt_Concatphone,edt_Bl,edt_Fax,edt_Address,edt_Des,edt_Post;
	private TextView tv_InviteCode,tv_city;
    static public void show(Activity activity) {
        Intent intent = new Intent(activity, CompanySettingActivity.class);
        activity.startActivity(intent);
    }
    /**
     * Loading starts inside this method, so mPtrScroll must already have been built by
     * getContentView before initView runs.
     */
    @Override
    protected void initView() {

        ((Button) this.mBtnRight).setText("保存");
        ((Button) this.mBtnRight).setTextColor(getResources().getColor(R.color.white));
        
		tv_InviteCode=(TextView) findViewById(R.id.tv_InviteCode);
		tv_city=(TextView) findViewById(R.id.tv_city);
		edt_companyName=(CleanableEditText) findViewById(R.id.edt_companyName);
		edt_Concat=(CleanableEditText) findViewById(R.id.edt_Concat);
		edt_Concatphone=(CleanableEditText) findViewById(R.id.edt_Concatphone);
		edt_Bl=(CleanableEditText) findViewById(R.id.edt_Bl);
		edt_Fax=(CleanableEditText) findViewById(R.id.edt_Fax);
		edt_Address=(CleanableEditText) findViewById(R.id.edt_Address);
		edt_Des=(CleanableEditText) findViewById(R.id.edt_Des);
		edt_Post=(CleanableEditText) findViewById(R.id.edt_Post);
		tv_city.setOnClickListener(this);
        // The load begins here, before the row click listeners below are attached.
        this.mPtrScroll.loadInitialPage(true);
        
        findViewById(R.id.ll_companyName).setOnClickListener(this);
        findViewById(R.id.ll_Concat).setOnClickListener(this);
        findViewById(R.id.ll_Concatphone).setOnClickListener(this);
        findViewById(R.id.ll_Bl).setOnClickListener(this);
        findViewById(R.id.ll_Fax).setOnClickListener(this);
        findViewById(R.id.ll_Address).setOnClickListener(this);
        findViewById(R.id.ll_Des).setOnClickListener(this);
        findViewById(R.id.ll_Post).setOnClickListener(this);
    }

    private PtrScrollContent mPtrScroll;

    @Override
    protected int getTitleResId() {
        return R.string.company_setting;
    }

    @Override
    protected View getContentView() {

        // Every page request reloads the single company record, whatever its page number.
        this.mPtrScroll = new PtrScrollContent(this, R.layout.content_company_setting) {

            @Override
            protected void getPage(int sn, boolean isRefresh) {
                getData(isRefresh);
            }
        };
        mView = mPtrScroll.getView();
        return mPtrScroll.getView();
    }
    /**
     * Field text is sent exactly as typed, empty strings included, so clearing a field saves it
     * blank. Nothing is checked before sending.
     */
    @Override
    protected void onRightButtonClick() {
    	String company=edt_companyName.getText().toString();
    	String Concat=edt_Concat.getText().toString();
    	String Concatphone=edt_Concatphone.getText().toString();
    	String Bl=edt_Bl.getText().toString();
    	String Fax=edt_Fax.getText().toString();
    	String Address=edt_Address.getText().toString();
    	String Des=edt_Des.getText().toString();
    	String Post=edt_Post.getText().toString();
    	ApiInputParams params=new ApiInputParams();
    	// City sends the number from the last load or pick, not the text shown in tv_city.
    	params.put("City", City);
    	params.put("Company", company);
    	params.put("Concat", Concat);
    	params.put("Concatphone", Concatphone);
    	params.put("Bl", Bl);
    	// Phone is always sent as an empty string; this screen has no field for it.
    	params.put("Phone", "");
    	params.put("Fax", Fax);
    	params.put("Address", Address);
    	params.put("Des", Des);
    	params.put("Post", Post);
    	// Status 1 shows a success toast. Any other status joins the reply's title and content,
    	// each taken as empty when missing, into an error toast with the error icon. A null reply
    	// shows nothing.
    	OpenApi.getEditCompanyConfig(params, new ApiResponseBase(false) {
    		
    		@Override
    		public void onResponse(boolean completed, ApiBaseReturn apiResult) {
    			if (apiResult!=null) {
    				if (apiResult.getStatusCode()==1) {
                        UiHelper.showToast(getApplicationContext(), "设置成功");
    				}else {
    					UiHelper.showToast(getApplicationContext(), (StringUtils.isEmpty(apiResult.getTitle())?"":apiResult.getTitle())+(StringUtils.isEmpty(apiResult.getContent())?"":apiResult.getContent())+"", R.drawable.error);
					}
    			}
    		}
    	});
    }
    /**
     * 获取公司信息
     */
    protected void getData(boolean isRefresh) {
        ApiResponseBase responseBase = new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn apiResult) {
                if(apiResult!=null)
                {
                	if (apiResult.getStatusCode()==1) {
						// Empty or missing fields are skipped, so those edit fields keep whatever
						// they already held instead of being cleared on a refresh.
						companyInfo = apiResult.fromExtend(CompanyInfo.class);
						if (companyInfo!=null) {
							tv_InviteCode.setText(companyInfo.getCode()+"");
							City=companyInfo.getCity();
							if (!StringUtils.isEmpty(companyInfo.getCompany())) {
								edt_companyName.setText(companyInfo.getCompany());
							}
							if (!StringUtils.isEmpty(companyInfo.getConcat())) {
								edt_Concat.setText(companyInfo.getConcat()+"");
							}
							if (!StringUtils.isEmpty(companyInfo.getConcatphone())) {
								edt_Concatphone.setText(companyInfo.getConcatphone()+"");
							}
							if (!StringUtils.isEmpty(companyInfo.getBl())) {
								edt_Bl.setText(companyInfo.getBl()+"");
							}
							if (!StringUtils.isEmpty(companyInfo.getFax())) {
								edt_Fax.setText(companyInfo.getFax()+"");
							}
							if (!StringUtils.isEmpty(companyInfo.getAddress())) {
								edt_Address.setText(companyInfo.getAddress()+"");
							}
							if (!StringUtils.isEmpty(companyInfo.getDes())) {
								edt_Des.setText(companyInfo.getDes()+"");
							}
							if (!StringUtils.isEmpty(companyInfo.getPost())) {
								edt_Post.setText(companyInfo.getPost()+"");
							}
						}
					}else{
						// A failed load shows the title and content joined in a plain toast,
						// without the error icon used by the save path.
						UiHelper.showToast(getApplicationContext(), (StringUtils.isEmpty(apiResult.getTitle())?"":apiResult.getTitle())+(StringUtils.isEmpty(apiResult.getContent())?"":apiResult.getContent())+"");
					}
                }
            }
        };

        OpenApi.getCompanyInfo(responseBase);
        mPtrScroll.loadComplete();
    }
	@Override
	public void onClick(View v) {
		// Each row click makes its field focusable and moves focus to it, so tapping anywhere on
		// the row starts editing that field.
		switch (v.getId()) {
		case R.id.ll_companyName:
			edt_companyName.setFocusable(true);
			edt_companyName.setFocusableInTouchMode(true);
			edt_companyName.requestFocus();
			break;
		case R.id.ll_Concat:
			edt_Concat.setFocusable(true);
			edt_Concat.setFocusableInTouchMode(true);
			edt_Concat.requestFocus();
			break;
		case R.id.ll_Concatphone:

			edt_Concatphone.setFocusable(true);
			edt_Concatphone.setFocusableInTouchMode(true);
			edt_Concatphone.requestFocus();
			break;
		case R.id.ll_Bl:

			edt_Bl.setFocusable(true);
			edt_Bl.setFocusableInTouchMode(true);
			edt_Bl.requestFocus();
			break;
		case R.id.ll_Fax:
			edt_Fax.setFocusable(true);
			edt_Fax.setFocusableInTouchMode(true);
			edt_Fax.requestFocus();
			break;
		case R.id.ll_Address:

			edt_Address.setFocusable(true);
			edt_Address.setFocusableInTouchMode(true);
			edt_Address.requestFocus();
			break;
		case R.id.ll_Des:

			edt_Des.setFocusable(true);
			edt_Des.setFocusableInTouchMode(true);
			edt_Des.requestFocus();
			break;
		case R.id.ll_Post:
			edt_Post.setFocusable(true);
			edt_Post.setFocusableInTouchMode(true);
			edt_Post.requestFocus();
			break;
		case R.id.tv_city:
			showselectcity();
			break;

		default:
			break;
		}
		
	}
	/**
	 * Uses request code 0. onActivityResult checks only the result code, not the request code.
	 */
	private  void showselectcity(){
		Intent intent  = new Intent(CompanySettingActivity.this,SelectCityActivity.class);
		startActivityForResult(intent, 0);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 counts as a pick. Its data must carry a SyCityVm extra, whose value
		// becomes City and whose name is shown in tv_city.
		if (resultCode==1) {
			SyCityVm city = (SyCityVm) data.getSerializableExtra("SyCityVm");
			City=city.getValue();
			tv_city.setText(city.getName());
		}
		
	}
	
}
