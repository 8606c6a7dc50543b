/*
 * Form screen where a broker submits a customer, by name and phone, to a new-house project, either
 * as a first submission or again for an existing customer record. onCreate reads the launch extras
 * into fields, and initView binds the form from them. The submit button either calls baobei
 * directly, when name and phone both arrived preset, or goes through check, which validates the
 * form and asks OpenApi.checkNewHouseDemand for a status before baobei sends the data. The fields
 * mNewHouseId and mCity are shared by the city dialog, the project search result and both submit
 * paths. The four dictionary choices are picked through one popup list built by showDialog.
 */
package com.dalbevex.broker.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyAreaVm;
import com.dalbevex.api.bean.SyAutomaticHouseRepository;
import com.dalbevex.api.bean.SyCityVm;
import com.dalbevex.api.bean.SyCommonDictVm;
import com.dalbevex.api.bean.SyCustomerCheckResultVm;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.api.bean.SySecondAreaVm;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.ContactsInfo;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BaseConfig;
import com.dalbevex.broker.config.CityArea;
import com.dalbevex.broker.config.CommonDict;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.dialog.CityAreaDialog;
import com.dalbevex.broker.ui.dialog.CityAreaDialog.CityAreaSelectorListener;
import com.dalbevex.broker.ui.view.RowItemSelect;
import com.dalbevex.broker.util.StringUtils;
import com.dalbevex.ui.dialog.SyDialogHelper;
import com.dalbevex.ui.dialog.SyMessageDialog;
import com.qualenia.broker.R;

import java.util.List;

/**
 * Mode is fixed by the launch extras: again picks the re-submission endpoint and parameter names,
 * and a preset name and phone make those inputs read-only.
 */
public class XinFangBaoBeiActivity extends BaseBackActivity {

    /**
     * Request code for the project search, checked in onActivityResult together with RESULT_OK.
     */
    private static final int REQUEST_CODE_XIAOQU = 1;
    /**
     * Request code for contact import, checked in onActivityResult together with RESULT_OK.
     */
    private static final int REQUEST_CODE_IMPORT = 2;
    
    /**
     * Chosen project id; when null or empty, check and baobei show a warning instead of
     * submitting. A change of city clears it.
     */
    private String mNewHouseId;
    /**
     * Label shown in the project row; an empty extra is replaced by a fixed placeholder label in
     * onCreate.
     */
    private String mLouPan;
    /**
     * Starts as CityArea's current city and is replaced by the city dialog or by the project
     * search result.
     */
    private SyCityVm mCity;
    /**
     * Set from the extras or by contact import; once both name and phone are non-null, the submit
     * button skips check and calls baobei(true).
     */
    private String mCustomerName;
    private String mCustomerPhone;
    
    private RowItemSelect cityRow;
    private RowItemSelect loupanRow;
    private EditText edtName;
    private EditText edtTel;
    private EditText edtNote;
    private Button btnBaoBei;
    private Button btnImport;
    
    //用途
    private SyDictVm mYongTu = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_APPLICATION) == null ? null : 
        CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_APPLICATION).get(0);
    /**
     * Shows mYongTu, whose default is the first entry of the application dictionary, or null when
     * that dictionary is absent; with null, no Pur parameter is sent.
     */
    private TextView tvYongTu;
    
    //来访渠道
    private SyDictVm mLaiFangQuDao = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_VISITINDWAY) == null ? 
            null : CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_VISITINDWAY).get(0);
    /**
     * Shows mLaiFangQuDao, which defaults to the first visit-way entry or null; with null, no
     * Channel parameter is sent.
     */
    private TextView tvLaiFangQuDao;
    
    //得知途径
    private SyDictVm mDeZhiTuJing = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_WAYTOLEARN) == null ? 
            null : CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_WAYTOLEARN).get(0);
    /**
     * Shows mDeZhiTuJing, which defaults to the first way-to-learn entry or null; with null, no
     * WayToLearn parameter is sent.
     */
    private TextView tvDeZhiTuJing;
    
    //关注事项
    private SyDictVm mGuangZhuShiXiang = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_MAJORCONCERN) == null ? 
            null : CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_MAJORCONCERN).get(0);
    /**
     * Shows mGuangZhuShiXiang, which defaults to the first major-concern entry or null; with null,
     * no MajorConcern parameter is sent.
     */
    private TextView tvGuanZhuShiXiang;
    
    /**
     * Container into which addSelectorRow inserts the city and project rows at its top positions.
     */
    private LinearLayout llHolder;
    
    /**
     * Popup currently open from showDialog; dismissDialog closes it and clears this field.
     */
    private PopupWindow mPopupWindow;
    /**
     * Sent as CId only on the re-submission path.
     */
    private String CId;
    /**
     * Sent as RId only on the re-submission path.
     */
    private String RId;
    /**
     * Per-project flag from BaseConfig; when true, initView attaches the phone auto-completion
     * watcher.
     */
    private boolean  IsCainRecommendation = false;
    
    /**
     * Sent as IsWash only on the first-submission path.
     */
    private boolean IsWash;
    private boolean again;
    /**
     * Written by onTextChanged and read by afterTextChanged, so the watcher reacts only to
     * insertions.
     */
    private boolean mTelAdding;
    
    /**
     * Launches a first submission; no CId or RId is passed, so again reads as false in onCreate.
     */
    public static void show(Context context, String id, String louPan, String customerName, 
            String customerPhone, boolean isWash) {
        Intent intent = new Intent(context, XinFangBaoBeiActivity.class);
        intent.putExtra("Id", id);
        intent.putExtra("LouPan", louPan);
        intent.putExtra("Name", customerName);
        intent.putExtra("Phone", customerPhone);
        intent.putExtra("IsWash", isWash);
        context.startActivity(intent);
    }
    
    /**
     * Launches in re-submission mode, carrying the customer and record ids that baobei sends as
     * CId and RId.
     */
    public static void show(Context context, String id, String customerId, String recordId, String louPan,
            String customerName, String customerPhone, boolean again) {
        Intent intent = new Intent(context, XinFangBaoBeiActivity.class);
        intent.putExtra("Id", id);
        intent.putExtra("CId", customerId);
        intent.putExtra("RId", recordId);
        intent.putExtra("LouPan", louPan);
        intent.putExtra("Name", customerName);
        intent.putExtra("Phone", customerPhone);
        intent.putExtra("Again", true);
        context.startActivity(intent);
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        // Extras and config are read before super.onCreate, and addSelectorRow runs after it,
        // since it adds rows to llHolder, which initView assigns.
        Intent intent = getIntent();
        mNewHouseId = intent.getStringExtra("Id");
        mLouPan = intent.getStringExtra("LouPan");
        if(StringUtils.isEmpty(mLouPan)) {
            mLouPan = "请选择";
        }
        mCustomerName = intent.getStringExtra("Name");
        mCustomerPhone = intent.getStringExtra("Phone");
        IsWash = intent.getBooleanExtra("IsWash", false);
        again = intent.getBooleanExtra("Again", false);
        CId = intent.getStringExtra("CId");
        RId = intent.getStringExtra("RId");
        mCity = CityArea.getInstance().getCurrentCityArea();
        BaseConfig config = BaseConfig.getInstance();
        if(config != null) {
        	// Looked up by project id, so a launch without an id queries the config with null.
        	IsCainRecommendation = config.getNewHouseRecommendation(mNewHouseId);
        	Log.e("IsCainRecommendation", "" + IsCainRecommendation);
        }
        super.onCreate(savedInstanceState);
        addSelectorRow();
    }
    
    @Override
    protected void initView() {
        setTitle(R.string.xinfangbaobei);
        
        edtName = (EditText) findViewById(R.id.edt_name);
        edtName.setText(mCustomerName);
        // A preset name is shown grey and cannot be focused by touch; an imported name does not
        // get this treatment.
        if(mCustomerName != null) {
            edtName.setTextColor(Color.GRAY);
            edtName.setFocusableInTouchMode(false);
        }
        edtTel = (EditText) findViewById(R.id.edt_tel);
        edtTel.setText(mCustomerPhone);
        if(mCustomerPhone != null) {
            edtTel.setTextColor(Color.GRAY);
            // A preset phone is made non-focusable in both ways, so the auto-completion watcher
            // has no typing to react to.
            edtTel.setFocusable(false);
            edtTel.setFocusableInTouchMode(false);
        }
        
        // The watcher is only attached when the per-project recommendation flag from onCreate is
        // set.
        if(IsCainRecommendation)
        {
        	autoCompleteText();
        }
        
        
        edtNote = (EditText) findViewById(R.id.edt_note);
        
        btnImport = (Button) findViewById(R.id.btn_import);
        // Importing is blocked in re-submission mode or when a phone was preset, by making the
        // button unclickable and grey rather than hiding it.
        if(again || mCustomerPhone != null) {
            btnImport.setClickable(false);
            btnImport.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_gray_bg_selector));
        } else {
            btnImport.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImportContactsActivity.select(XinFangBaoBeiActivity.this, REQUEST_CODE_IMPORT);
                }
            });
        }
        
        
        btnBaoBei = (Button) findViewById(R.id.btn_ok);
        btnBaoBei.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                
                // Both values are non-null either from the extras or after a contact import; in
                // that case the pre-check is skipped and baobei shows its own processing toast.
                if (mCustomerName != null && mCustomerPhone != null) {
                    baobei(true);
                } else {
                    check();
                }
            }
        });
        findViewById(R.id.btn_titlebar_left).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        llHolder = (LinearLayout) findViewById(R.id.ll_baobei_holder);
        
        tvYongTu = (TextView) findViewById(R.id.tv_yongtu);
        if (mYongTu != null) {
            tvYongTu.setText(mYongTu.getValue());
        }
        tvYongTu.setOnClickListener(selectorClick);
        
        tvLaiFangQuDao = (TextView) findViewById(R.id.tv_laifangqudao);
        if (mLaiFangQuDao != null) {
            tvLaiFangQuDao.setText(mLaiFangQuDao.getValue());
        }
        tvLaiFangQuDao.setOnClickListener(selectorClick);
        
        tvDeZhiTuJing = (TextView) findViewById(R.id.tv_dezhitujing);
        if (mDeZhiTuJing != null) {
            tvDeZhiTuJing.setText(mDeZhiTuJing.getValue());
        }
        tvDeZhiTuJing.setOnClickListener(selectorClick);
        
        tvGuanZhuShiXiang = (TextView) findViewById(R.id.tv_guanzhushixiang);
        if (mGuangZhuShiXiang != null) {
            tvGuanZhuShiXiang.setText(mGuangZhuShiXiang.getValue());
        }
        tvGuanZhuShiXiang.setOnClickListener(selectorClick);
    }
    
    // 输入的前三位是合法号段时，自动补上 "####"
    private void autoCompleteText() {
    	// Appends the literal "####" once the trimmed input reaches exactly three characters by
    	// insertion and StringUtils.istruePhoneNumThree accepts them. Example: typing the third
    	// digit gives before 0 and count 1, so mTelAdding becomes true and "abc" turns into
    	// "abc####". The setText call fires the watcher again with before 3 and count 7, and the
    	// length of 7 then blocks a second append. Deleting back to three characters gives count
    	// below before, so nothing is appended.
    	TextWatcher tw = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				mTelAdding = count > before;
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(mTelAdding && !"".equals(edtTel.getText().toString().trim()) && edtTel.getText().toString().trim().length() == 3)
				{
					if(StringUtils.istruePhoneNumThree(edtTel.getText().toString().trim()))
					{
						StringBuffer sb = new StringBuffer();
						sb.append(edtTel.getText().toString().trim());
						sb.append("####");
						edtTel.setText(sb);
						// Moves the cursor behind the appended text, so further typing continues
						// at the end.
						edtTel.setSelection(sb.length());
					}
				}
				
			}
		};
		
		edtTel.addTextChangedListener(tw);
    }
    
	private void addSelectorRow() {
        // The city row, when present, takes position 0, and the project row goes after it; without
        // a city row the project row takes position 0.
        int index = 0;
        // A city row is offered only when no project id was passed in.
        if(StringUtils.isEmpty(mNewHouseId)) {
            cityRow = new RowItemSelect(this, getString(R.string.city), mCity == null ? "请选择" : mCity.getName());
            cityRow.getView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCitySelector();
                }
            });
            llHolder.addView(cityRow.getView(), index++);
        }
        
        loupanRow = new RowItemSelect(this, getString(R.string.loupan), mLouPan);
        // The project row opens the search when there is neither a project id nor again, or when
        // there are both; otherwise it is static and its arrow is hidden.
        if((StringUtils.isEmpty(mNewHouseId) && !again) || (!StringUtils.isEmpty(mNewHouseId) && again)) {
            loupanRow.getView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    XiaoQuSearchActivity.searchLouPan(XinFangBaoBeiActivity.this, REQUEST_CODE_XIAOQU,
                            mCity, true);
                }
            });
        } else {
            loupanRow.hideRightArrow();
        }
        llHolder.addView(loupanRow.getView(), index);
    }
    
    private void showCitySelector() {
        // Hides the keyboard before the dialog opens, then reports the choice through the
        // listener.
        hideSoftInputWindow();
        CityAreaDialog cityDialog = new CityAreaDialog();
        cityDialog.setTitle(getString(R.string.city_title));
        cityDialog.setCancelSelected(true);
        cityDialog.setOnCityAreaSelectorListener(new CityAreaSelectorListener() {
            @Override
            public void onCityAreaSelected(SyCityVm city, SySecondAreaVm secondArea, SyAreaVm area) {
                //当选择的城市不是同一城市，清空已选楼盘
                if(mCity == null || city.getId() != mCity.getId()) {
                    // Choosing a different city, or any city while none was set, drops the chosen
                    // project so it cannot be submitted under the wrong city.
                    mNewHouseId = null;
                    loupanRow.setValue("请选择");
                }
                updateCity(city);
            }
        });
        cityDialog.selectCity(getFragmentManager(), mCity);
    }
    
    private void hideSoftInputWindow() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is only hidden when some view has focus, because the window token comes
        // from that view.
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    
    private void updateCity(SyCityVm city) {
        mCity = city;
        // cityRow is null when a project id was passed in, so only the field is updated then.
        if(cityRow != null) {
        	cityRow.setValue(city.getName());
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == REQUEST_CODE_XIAOQU && resultCode == RESULT_OK) {
            // The search result carries the project under Selected and its city under City; the
            // project's city replaces the current one.
            Object obj = data.getExtras().get("Selected");
            if(obj != null && obj instanceof SyAutomaticHouseRepository) {
                SyAutomaticHouseRepository loupan = (SyAutomaticHouseRepository) obj;
                mNewHouseId = loupan.getId();
                loupanRow.setValue(loupan.getPn());
                updateCity((SyCityVm) data.getExtras().get("City"));
            }
        } else if(requestCode == REQUEST_CODE_IMPORT && resultCode == RESULT_OK) {
            // An imported contact fills both fields, which makes the next submit skip check and go
            // straight to baobei(true).
            Object obj = data.getExtras().get("Selected");
            if(obj != null && obj instanceof ContactsInfo) {
                ContactsInfo contact = (ContactsInfo) obj;
                mCustomerName = contact.getName();
                mCustomerPhone = contact.getPhone();
                edtName.setText(mCustomerName);
                edtTel.setText(mCustomerPhone);
            }
        }
    }
    
    @SuppressLint("NewApi")
	private void check() {
        // Each failed step, in the order login and network, then project, name and phone, ends the
        // method; the last three show a warning dialog.
        if(!BrokerApplication.checkLoginAndNetwork(true)) {
            return;
        }
        
        if(StringUtils.isEmpty(mNewHouseId)) {
            SyDialogHelper.showWarningDlg(this, "请选择楼盘！", null, "知道了");
            return;
        }
        
        String name = edtName.getText().toString();
        String phone = edtTel.getText().toString();
        if(StringUtils.isEmpty(name)) {
            SyDialogHelper.showWarningDlg(this, "请输入客户姓名！", null, "知道了");
            return;
        }
        if(StringUtils.isEmpty(phone)) {
            SyDialogHelper.showWarningDlg(this, "请输入客户电话！", null, "知道了");
            return;
        }
        
        // The button stays disabled while the request runs; it is re-enabled on failure, by the
        // dialog buttons, or inside baobei's response.
        btnBaoBei.setEnabled(false);
        Log.e("TAG", "1");
        UiHelper.showToast(this, "正在为您发布...");
        ApiInputParams params = new ApiInputParams();
        params.put("houseId", mNewHouseId);
        params.put("phone", phone);
        ApiResponseBase callback = new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn abr) {
            	// A missing response or a status code other than 1 counts as failure and
            	// re-enables the button.
            	if(abr != null && abr.getStatusCode() == 1) {
            		SyCustomerCheckResultVm result = abr.fromExtend(SyCustomerCheckResultVm.class);
            		// Status 1 goes straight to baobei(false), which shows no second toast; status
            		// 2 asks for confirmation; statuses 3 to 5 show the server's tip.
            		if(result.getStatus() == 1)
            		{
            			baobei(false);
            		}else if(result.getStatus() == 2)
            		{
            			// A dialog is only built while the activity is alive; otherwise a failure
            			// toast is shown.
            			if(!isDestroy())
            			{
            			SyMessageDialog meg = new SyMessageDialog(XinFangBaoBeiActivity.this, 1);
                		meg.setTitleText(result.getTips());
                		meg.setPositiveButton(
                        "是", new SyMessageDialog.OnClickListener() {
                            @Override
                            public void onClick(final SyMessageDialog dialog) {
                            	// Confirming submits with a processing toast, since this path
                            	// showed no earlier one.
                            	baobei(true);
                            }
                        });
                			meg.setNegativeButton("否", new SyMessageDialog.OnClickListener() {
                	 
                            @Override
                            public void onClick(SyMessageDialog dialog) {
                            	dialog.dismiss();
                            	btnBaoBei.setEnabled(true);
                            }
                        });
                			meg.show();
                			// Made non-cancelable, so the dialog closes only through its buttons,
                			// which either submit or re-enable the button.
                			meg.setCancelable(false);
            			}else
            			{
            				UiHelper.showToast(XinFangBaoBeiActivity.this, "推荐失败", R.drawable.error);
            			}
            		}else if(result.getStatus() == 3)
            		{
            			showJurisdictionTip(result.getTips());
            		}else if(result.getStatus() == 4)
            		{
            			showJurisdictionTip(result.getTips());
            		}else if(result.getStatus() == 5)
            		{
            			showJurisdictionTip(result.getTips());
            		}
            		
            	}else
            	{
            		UiHelper.showToast(XinFangBaoBeiActivity.this, "推荐失败", R.drawable.error);
            		btnBaoBei.setEnabled(true);
            	}
                
            }
        };
        callback.setToast(false);
        OpenApi.checkNewHouseDemand(params, callback);
    }
	
	/**
	 * Shows the tip in a non-cancelable dialog whose single button closes it and re-enables
	 * submitting; after destroy, the tip is shown as a toast.
	 */
	protected void showJurisdictionTip(String tip) {
		if(!isDestroy())
		{
		SyMessageDialog meg = new SyMessageDialog(XinFangBaoBeiActivity.this, 1).setTitleText(tip)
    			.setPositiveButton("知道了", new SyMessageDialog.OnClickListener() {

                    @Override
                    public void onClick(SyMessageDialog dialog) {
                        dialog.dismiss();
                        btnBaoBei.setEnabled(true);
                    	
                    }
                });
		meg.show();
		meg.setCancelable(false);
		}else
		{
			UiHelper.showToast(XinFangBaoBeiActivity.this, tip, R.drawable.error);
		}
	}

    /**
     * Submits the form; needTip is false when check already showed a toast. Success shows a toast,
     * sends the broadcast for the current mode and finishes; any failure re-enables the button and
     * shows either the response title or a default message.
     */
    private void baobei(boolean needTip) {
        if(mNewHouseId == null || StringUtils.isEmpty(mNewHouseId)) {
            SyDialogHelper.showWarningDlg(this, "请选择楼盘！", null, "知道了");
            return;
        }
        btnBaoBei.setEnabled(false);
        if(needTip)
        {
        	UiHelper.showToast(this, "正在为您处理...");
        }
        ApiInputParams params = new ApiInputParams();
        // Re-submission sends HId, CId and RId; a first submission sends Id, the typed name and
        // phone, and IsWash.
        if(again) {
            params.put("HId", mNewHouseId);
            params.put("CId", CId);
            params.put("RId", RId);
        } else {
            params.put("Id", mNewHouseId);
            params.put("Name", edtName.getText().toString());
            params.put("Phone", edtTel.getText().toString());
            params.put("IsWash", IsWash);
        }

        // Each dictionary choice is sent by its key, and only when one is set.
        if(mYongTu != null) {
            params.put("Pur", mYongTu.getKey());
        }
        if(mLaiFangQuDao != null) {
            params.put("Channel", mLaiFangQuDao.getKey());
        }
        if(mDeZhiTuJing != null) {
            params.put("WayToLearn", mDeZhiTuJing.getKey());
        }
        if(mGuangZhuShiXiang != null) {
            params.put("MajorConcern", mGuangZhuShiXiang.getKey());
        }
        // The note is always sent, also when empty.
        params.put("Re", edtNote.getText().toString());
        ApiResponseBase callback = new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn abr) {
            	// Re-enabled before the result is known, so a failed attempt can be retried.
            	btnBaoBei.setEnabled(true);
            	Log.e("TAG", "2");
                String error = "推荐失败";
                if(abr != null) {
                    if(abr.getStatusCode() == 1) {
                        UiHelper.showToast(XinFangBaoBeiActivity.this, "推荐成功", R.drawable.ok);
                        // The broadcast sent depends on the mode, in the same way as the endpoint.
                        if(again) {
                            BrokerBroadcast.broadcastTuiJianAgainSuccess();
                        } else {
                            BrokerBroadcast.broadcastTuiJianSuccess();
                        }
                        finish();
                        return;
                    } else if(!StringUtils.isEmpty(abr.getTitle())) {
                        // A non-empty response title replaces the default failure message.
                        error = abr.getTitle();
                    }
                }
                UiHelper.showToast(XinFangBaoBeiActivity.this, error, R.drawable.error);
            }
        };
        callback.setToast(false);
        // The endpoint is chosen by mode, matching the parameter names set above.
        if(again) {
            OpenApi.addNewHouseDemandReAgain(params, callback);
        } else {
            OpenApi.addNewHouseDemand(params, callback);
        }
    }
    
    /**
     * Shared by the four dictionary text views and dispatching on the identity of the clicked
     * view.
     */
    private OnClickListener selectorClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v == tvYongTu) {
                showYongTuDlg();
            } else if(v == tvLaiFangQuDao) {
                showLaiFangQuDaoDlg();
            } else if(v == tvDeZhiTuJing) {
                showDeZhiTuJingDlg();
            } else if(v == tvGuanZhuShiXiang) {
                showGuanZhuShiXiangDlg();
            }
        }
    };
    
    /**
     * Passes the current choice so the popup marks it; a tapped row's tag becomes the new choice,
     * its value goes into the text view and the popup closes.
     */
    protected void showYongTuDlg() {
        List<SyDictVm> list = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_APPLICATION);
        showDialog(getString(R.string.yongtu), list, mYongTu, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the SyDictVm that showDialog attached to the row.
                mYongTu = (SyDictVm) v.getTag();
                if(mYongTu != null) {
                    tvYongTu.setText(mYongTu.getValue());
                }
                dismissDialog();
            }
        });
    }
    
    protected void showLaiFangQuDaoDlg() {
        List<SyDictVm> list = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_VISITINDWAY);
        showDialog(getString(R.string.laifangqudao), list, mLaiFangQuDao, new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLaiFangQuDao = (SyDictVm) v.getTag();
                if(mLaiFangQuDao != null) {
                    tvLaiFangQuDao.setText(mLaiFangQuDao.getValue());
                }
                dismissDialog();
            }
        });
    }
    
    protected void showDeZhiTuJingDlg() {
        List<SyDictVm> list = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_WAYTOLEARN);
        showDialog(getString(R.string.dezhitujing), list, mDeZhiTuJing, new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeZhiTuJing = (SyDictVm) v.getTag();
                if(mDeZhiTuJing != null) {
                    tvDeZhiTuJing.setText(mDeZhiTuJing.getValue());
                }
                dismissDialog();
            }
        });
    }
    
    protected void showGuanZhuShiXiangDlg() {
        List<SyDictVm> list = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_MAJORCONCERN);
        showDialog(getString(R.string.guanzhushixiang), list, mGuangZhuShiXiang, new OnClickListener() {
            @Override
            public void onClick(View v) {
                mGuangZhuShiXiang = (SyDictVm) v.getTag();
                if(mGuangZhuShiXiang != null) {
                    tvGuanZhuShiXiang.setText(mGuangZhuShiXiang.getValue());
                }
                dismissDialog();
            }
        });
    }
    
    /**
     * With a null or empty list no popup opens and the choice is unchanged. Each entry becomes a
     * row with 12dp padding, tagged with its SyDictVm. The entry equal to defaultKey is drawn red
     * with a tick, and the last row gets a different background from the others.
     */
    private void showDialog(String title, List<SyDictVm> list, SyDictVm defaultKey, OnClickListener onItemClickListener) {
        if(list == null || list.size() == 0) {
            return;
        }
        
        View dialogView = LayoutInflater.from(this).inflate(R.layout.base_dialog, null);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
        LinearLayout llBodyHolder = (LinearLayout) dialogView.findViewById(R.id.ll_dialog_body_holder);
        View blank = dialogView.findViewById(R.id.v_blank);
        // A touch on the blank area closes the popup without changing the choice.
        blank.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        
        tvTitle.setText(title);
        int padding = LocalDisplay.dp2px(12);
        for(int i = 0; i < list.size(); i++) {
            SyDictVm obj = list.get(i);
            TextView text = new TextView(this);
            text.setTag(obj);
            text.setOnClickListener(onItemClickListener);
            text.setText(obj.getValue());
            if(i == list.size() - 1) {
                text.setBackgroundResource(R.drawable.clickable_row_bg_selector);
            }else {
                text.setBackgroundResource(R.drawable.bottom_border_bg_selector);
            }
            text.setPadding(padding, padding, padding, padding);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // Matching relies on SyDictVm.equals, so with a null defaultKey no row is marked.
            if(obj.equals(defaultKey)) {
                text.setTextColor(getResources().getColor(R.color.app_red));
                text.setCompoundDrawablesWithIntrinsicBounds(null, null, 
                        getResources().getDrawable(R.drawable.tick), null);
            } else {
                text.setTextColor(getResources().getColor(R.color.content_text_color));
            }
            llBodyHolder.addView(text, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        
        hideSoftInputWindow();
        // Full-screen and focusable, so touches go to the popup until it closes.
        mPopupWindow = new PopupWindow(dialogView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Older PopupWindow versions handle outside touches and the back key only when a
        // background is set, so an empty bitmap drawable serves as one.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Anchored at the title bar at offset 0,0; with full-screen size it covers the whole
        // window.
        mPopupWindow.showAtLocation(mTitlebarHolder, Gravity.NO_GRAVITY, 0, 0);
    }
    
    private void dismissDialog() {
        // Does nothing when no popup is showing; clearing the field lets the next showDialog
        // create a new one.
        if(mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }
    
    @Override
    protected int getContentResId() {
        return R.layout.content_xinfang_baobei;
    }
}
