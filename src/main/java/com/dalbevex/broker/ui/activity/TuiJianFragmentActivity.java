/*
 * Shows the recommendation lists in two fragments that are switched by two radio buttons, or only
 * the first list relabelled with a customer's name when started with a customer extra. The right
 * title button either opens a popup with two search entries, started for results with request
 * codes 1 and 2, or, when its label has been switched after a result, broadcasts a clean action.
 * Search results are broadcast to the lists and change that label, and a receiver registered for
 * the whole life of the activity sets it back when the clean action arrives. The customer id is
 * kept in Uid and exposed through getUid.
 */
package com.dalbevex.broker.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.bean.SyCityVm;
import com.dalbevex.api.bean.SyViewCustomerVm;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.CityArea;
import com.dalbevex.broker.ui.fragment.WoDeTuiJianFragment;
import com.dalbevex.broker.ui.fragment.XiaShuTuiJianFragment;
import com.qualenia.broker.R;

import java.util.Calendar;

public class TuiJianFragmentActivity extends FragmentActivity implements View.OnClickListener  {
	/**
	 * Opens the plain two-list screen with no customer.
	 */
	public static void show(Context context) {
		Intent intent = new Intent(context, TuiJianFragmentActivity.class);
		context.startActivity(intent);
	}
	/**
	 * Opens the screen for one customer; the serializable customer goes under the "Customer" extra
	 * that onCreate reads back.
	 */
	public static void show(Context context,SyViewCustomerVm svc) {
		Intent intent = new Intent(context, TuiJianFragmentActivity.class);
		intent.putExtra("Customer", svc);
		context.startActivity(intent);
	}
	/**
	 * Indexes line up across FRAGMENT_TAGS, fragmentsArray and buttonsArray: 0 is the first list
	 * and 1 is the second.
	 */
	private static final String[] FRAGMENT_TAGS = {"wode", "xiashu"};
	private Fragment[] fragmentsArray = new Fragment[2];
	private RadioButton[] buttonsArray = new RadioButton[2];
	private RadioButton raWoDe,raXiaShu;
	private RelativeLayout titleBar;
	private ImageButton btnLeft;
	private Button btnRight;
	private BroadcastReceiver mReceiver;
	/**
	 * Index of the fragment now shown; it starts at 0, and the customer mode also keeps it at 0.
	 */
	int currentFragmentIndex = 0;
	/**
	 * Target index of the latest radio tap; it is only written inside the switch, so a view
	 * matching neither case leaves the previous value.
	 */
	int selectFragmentIndex;
	private SyViewCustomerVm syViewCustomerVm=null;
	/**
	 * The search dates and phone are kept only to pre-fill the next search opened with request
	 * code 2; they stay null until a first result arrives.
	 */
	private Calendar mStartDate;
	private Calendar mEndDate;
	private String mPhone;
	/**
	 * The current city is captured once at creation and passed to the search opened with request
	 * code 1, so a later city change does not reach it.
	 */
	private SyCityVm mBaoBeiCity;
	/**
	 * An empty string means no customer; onCreate picks the layout from this value.
	 */
	private String Uid = "";
	@Override
	protected void onCreate(Bundle arg0) {
		// The extra is read before super.onCreate so Uid is known when the layout is chosen.
		syViewCustomerVm = (SyViewCustomerVm) getIntent().getSerializableExtra("Customer");
		if (syViewCustomerVm!=null) {
			Uid = syViewCustomerVm.getId();
		}
		mBaoBeiCity=CityArea.getInstance().getCurrentCityArea();
		super.onCreate(arg0);
		// The no-title feature is requested before setContentView, as Android requires window
		// features to be set before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A customer whose id is non-empty gets the single-list layout; with no customer Uid stays
		// empty and the two-list layout is used.
		if (!"".equals(Uid)) {
			setContentView(R.layout.tuijian_fragment_select_activity);
		}else {
			setContentView(R.layout.tuijian_fragment_activity);
		}
		setView();
		setLinster();
		registBroadcast();
	}
	

	/**
	 * Wires the title buttons, resolves both fragments, applies customer mode and shows the
	 * starting fragment.
	 */
	private void setView() {
		titleBar=(RelativeLayout) findViewById(R.id.titlebar);
		btnLeft=(ImageButton) findViewById(R.id.btn_titlebar_left);
		btnRight=(Button) findViewById(R.id.btn_titlebar_right);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		// Fragments are looked up by tag first, so after the activity is recreated the instances
		// held by the fragment manager are reused rather than duplicated.
		Fragment wodeFragment=getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAGS[0]);
		if (wodeFragment == null) {
			wodeFragment=new WoDeTuiJianFragment();
		}
		Fragment xiashuFragment=getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAGS[1]);
		if (xiashuFragment == null) {
			xiashuFragment=new XiaShuTuiJianFragment();
		}
		fragmentsArray[0]=wodeFragment;
		fragmentsArray[1]=xiashuFragment;
		
		raWoDe=(RadioButton) findViewById(R.id.btn_wo_tuijian);
		raXiaShu=(RadioButton) findViewById(R.id.btn_xia_tuijian);
		buttonsArray[0]=raWoDe;
		buttonsArray[1]=raXiaShu;
		// In customer mode the first button carries the customer's name and the second button is
		// hidden, so only the first list can be shown.
		if (syViewCustomerVm!=null) {
			raWoDe.setText(syViewCustomerVm.getNa()+"推荐列表");
			raWoDe.setTextColor(Color.WHITE);
			raXiaShu.setVisibility(View.GONE);
			currentFragmentIndex = 0;
			Uid = syViewCustomerVm.getId();
		}
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only the starting fragment is added here. The other one is added on its first selection
        // through the isAdded check in MyLinster. Fragments restored by the fragment manager are
        // reused instead of being added again.
        for (int i = 0; i < fragmentsArray.length; i++) {
            if (i != currentFragmentIndex && fragmentsArray[i].isAdded()) {
                transaction.hide(fragmentsArray[i]);
            }
        }
        if (!fragmentsArray[currentFragmentIndex].isAdded()) {
            transaction.add(R.id.fragment_container, fragmentsArray[currentFragmentIndex], FRAGMENT_TAGS[currentFragmentIndex]);
        }
        transaction.show(fragmentsArray[currentFragmentIndex]);
        transaction.commit();
        buttonsArray[currentFragmentIndex].setChecked(true);
		
	}
	@Override
	protected void onDestroy() {
		// The receiver is unregistered before super.onDestroy so no broadcast reaches the title
		// button of a destroyed activity.
		unregistBroadcast();
		super.onDestroy();
	}
	private void setLinster() {
		// Both radio buttons share one listener that switches fragments; the title buttons use the
		// activity's own onClick.
		MyLinster myLinster=new MyLinster();
		for (int i = 0; i < buttonsArray.length; i++) {
			buttonsArray[i].setOnClickListener(myLinster);
		}
		
	}
	@Override
	public void onClick(View v) {
		if (v==btnLeft) {
			finish();
		}else if (v==btnRight) {
			// The label decides the action: after a search result it reads as the clear label and
			// sends the clean broadcast; otherwise the popup opens.
			if("清除".equals(btnRight.getText())){
				Intent intent=new Intent();
				intent.setAction(BrokerBroadcast.ACTION_CLEAN_CONDITION);
				sendBroadcast(intent);
			}else {
				showRightTitleBar();
			}
		}
	}
	/**
	 * Switches fragments when a radio button is tapped.
	 */
	class MyLinster implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			try {
				int id = v.getId();
		        switch (id) {
		        case R.id.btn_wo_tuijian:
		        	selectFragmentIndex = 0;
		            break;
		        case R.id.btn_xia_tuijian:
		        	selectFragmentIndex = 1;
		            break;
		       
		        }
		        // Tapping the button that is already current does nothing. Example: current 0, tap
		        // the second button, select becomes 1; fragment 0 is hidden, fragment 1 is added
		        // under tag "xiashu" on first use and shown, the checks flip, and current becomes
		        // 1.
		        if (selectFragmentIndex !=  currentFragmentIndex) {
		            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		            transaction.hide(fragmentsArray[currentFragmentIndex]);
		            if (!fragmentsArray[selectFragmentIndex].isAdded()) {
		                transaction.add(R.id.fragment_container, fragmentsArray[selectFragmentIndex], FRAGMENT_TAGS[selectFragmentIndex]);
		            }
		            transaction.show(fragmentsArray[selectFragmentIndex]);
		            transaction.commit();
		            buttonsArray[selectFragmentIndex].setChecked(true);
		            buttonsArray[currentFragmentIndex].setChecked(false);
		            currentFragmentIndex = selectFragmentIndex;
		        } 
			} catch (Exception e) {
				// fragment switch failures are ignored
			}
	       
		}
		
	}
	/**
	 * Kept as a field so the item listener and the dismiss listener can reach it; a new popup is
	 * built on each open.
	 */
	private PopupWindow mPopupWindow;
	/**
	 * Builds a popup one third of the screen wide, holding the two search entries, and drops it
	 * below the title bar.
	 */
	private void showRightTitleBar() {
		View v=LayoutInflater.from(this).inflate(R.layout.filter_temp_tuijian_main_more, null);
		//找到目标控件
		LinearLayout llSearch=(LinearLayout) v.findViewById(R.id.ll_xiegenjin);
		LinearLayout llMore=(LinearLayout) v.findViewById(R.id.ll_saoma);
		//设置监听器
		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first entry opens the project search with request code 1 and the captured
				// city; the second opens the date-and-phone search with request code 2 and the
				// stored values. The popup closes after either tap.
				if (v==llSearch) {
					XiaoQuSearchActivity.searchLouPan(TuiJianFragmentActivity.this, 1, mBaoBeiCity,false);
				}else if (v==llMore) {
					SearchXinFangActivity.search(TuiJianFragmentActivity.this, 2,mStartDate,mEndDate,mPhone);
				}
				mPopupWindow.dismiss();
			}
		};
		llSearch.setOnClickListener(onClickListener);
		llMore.setOnClickListener(onClickListener);

		WindowManager wm = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int margin=LocalDisplay.dp2px(10);
		// Example: on a 1080 px screen where dp2px(10) gives 30 px, width is 360 and the x offset
		// is 690, so the popup spans 690 to 1050 from the title bar's left edge.
		width=width/3;
		
		// The last argument makes the popup focusable, and together with the outside-touchable
		// flag and background set below, taps outside it can dismiss it.
		mPopupWindow= new PopupWindow(v, width, WindowManager.LayoutParams.WRAP_CONTENT,true);
		
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		// 设置好参数之后再show showAsDropDown
		mPopupWindow.showAsDropDown(titleBar,width*2-margin, margin);
		mPopupWindow. setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mPopupWindow.dismiss();
			}
		});
	}
	/**
	 * Creates the receiver once and registers it for the clean action only; receiving that action
	 * resets the right button's label, so the next tap opens the popup again.
	 */
	private void registBroadcast() {
		if (mReceiver == null) {
			mReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					if (BrokerBroadcast.ACTION_CLEAN_CONDITION.equals(action)) {
						btnRight.setText("筛选");
					}
				}
			};
		}

		BrokerBroadcast.registBroadcastReceiver(new String[] {
				BrokerBroadcast.ACTION_CLEAN_CONDITION }, mReceiver);
	}

	/**
	 * Clearing the field makes a second call do nothing.
	 */
	private void unregistBroadcast() {
		if (mReceiver != null) {
			BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
			mReceiver = null;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 1 passes the chosen project (Selected, City) on to the lists, which reload with it.
		if (requestCode == 1 && resultCode == RESULT_OK){
			// Both branches need RESULT_OK; a cancelled search leaves the label and the stored
			// values as they were.
			btnRight.setText("清除");
			BrokerBroadcast.broadcastAction(BrokerBroadcast.ACTION_HUODE_CONDITION_LOUPAN, data.getExtras());
		}else if (requestCode == 2 && resultCode == RESULT_OK) {
			// Code 2 stores the dates and phone so they are passed back the next time the search
			// opens, and passes them on to the lists.
			btnRight.setText("清除");
			mStartDate = (Calendar) data.getSerializableExtra("StartDate");
			mEndDate=(Calendar) data.getSerializableExtra("EndDate");
			mPhone=data.getStringExtra("Phone");
			BrokerBroadcast.broadcastAction(BrokerBroadcast.ACTION_HUODE_CONDITION_TIME, data.getExtras());
		}
	}
	/**
	 * Returns the customer id, or an empty string when the screen was opened without a customer.
	 */
	public String getUid() {
		return Uid;
	}
	@Override
	public void onBackPressed() {
		finish();
	}
}
