package com.dalbevex.broker.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.api.bean.SyPermissionDemand;
import com.dalbevex.api.bean.SyPermissionDemandDate;
import com.dalbevex.api.bean.SyPermissionDemandDouble;
import com.dalbevex.api.bean.SyPermissionDemandInt;
import com.dalbevex.api.bean.SyPermissionDemandListInt;
import com.dalbevex.api.bean.SyPermissionDemandString;
import com.dalbevex.broker.bean.PhotoOperation;
import com.dalbevex.broker.task.SaleRentCommitTask;
import com.dalbevex.broker.ui.view.HousePhotoOperationView;
import com.dalbevex.broker.ui.widget.CustomSinnper;
import com.qualenia.broker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FangYuanRegistActivity extends BaseBackActivity implements HousePhotoOperationView.HousePhotoOperationListener {
	private ScrollView mSvContent;
	private SaleRentCommitTask commitTask;
	
	private boolean mChuZuFangShi = false;
	
	private LinearLayout llChuZuFangShi,ll_xingbieyaoqiu,ll_zhiyeyaoqiu,ll_nianlingyaoqiu;
	private int mScrollY = 0;
	private List<HousePhotoOperationView> photoViewList = new ArrayList<HousePhotoOperationView>();
	
	private void updatehezhuxuqiu(){
		if(mChuZuFangShi) {
			llChuZuFangShi.setBackgroundResource(R.drawable.bottom_border_bg);
			llChuZuFangShi.setPadding(0, LocalDisplay.dp2px(12.0F), 0, LocalDisplay.dp2px(12.0F));
			ll_xingbieyaoqiu.setVisibility(View.VISIBLE);
			ll_zhiyeyaoqiu.setVisibility(View.VISIBLE);
			ll_nianlingyaoqiu.setVisibility(View.VISIBLE);
		} else {
			// Hiding the three requirement rows also removes the bottom border, but the padding
			// set for the visible state is kept.
			llChuZuFangShi.setBackgroundResource(R.color.transparent);
			ll_xingbieyaoqiu.setVisibility(View.GONE);
			ll_zhiyeyaoqiu.setVisibility(View.GONE);
			ll_nianlingyaoqiu.setVisibility(View.GONE);
		}
	}
	
	private String multiDictStr(List<Integer> dict,List<SyDictVm> dicts) {
		String result = "";
		if(dict != null && dict.size() > 0 && dicts != null && dicts.size() > 0) {
			for (int i = 0; i < dict.size(); i++) {
				SyDictVm tmpDict = SyDictVm.findDict(dicts, dict.get(i).intValue());
				if (tmpDict != null){
					result += tmpDict.getValue() + " ";
				}
			}
		}
		// Each value is followed by a space, so the single trailing space is trimmed; e.g. values
		// A and B give "A B". Ids with no dictionary entry are skipped, and an empty or null input
		// gives "".
		if(result.endsWith(" ")) {
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}
	
	/**判断字典是否被选中*/
	private boolean dictIsSelected(final int id,final List<Integer> ids) {
		if (ids != null && ids.size() > 0) {
			// Null entries in the list are skipped rather than unboxed, so a list holding null
			// never throws and simply fails to match.
			for(Integer tmp:ids) {
				if (tmp != null && tmp.intValue() == id) {
					return true;
				}
			}
		}
		return false; 
	}
	
	private void addPhotoOperationToView(PhotoOperation photoOperation) {
		for(HousePhotoOperationView _view:photoViewList) {
			// The ph value from the demand data is copied onto every view the loop reaches, not
			// just the matching one; views after the first match are left unchanged because of the
			// break.
			if (commitTask.getDemandData() != null) {
				
				_view.setPh(commitTask.getDemandData().getPh());
			}
			// Only the first view whose photo type matches receives the operation; if no view
			// matches, the operation is dropped silently.
			if (_view.getPhotoType() == photoOperation.getType()) {
				_view.addPhotoOperation(photoOperation);
				break;
			}
		}
	}
	
	/**把拍好的照片加入对应类型的照片视图*/
	private void addTakePhotoToView(int photoType,File path) {
		PhotoOperation photoOperation = new PhotoOperation();
		photoOperation.setType(photoType);
		photoOperation.setOperation(1);
		photoOperation.setPhoto(path.toString());
		addPhotoOperationToView(photoOperation);
	}
	
	private String getChuZuFangShiStr(boolean isshenglyyaoqiu) {
		return isshenglyyaoqiu ? "合租":"整租" ;
	}
	   	
	private void assignedPermissionChuZu(TextView textView,boolean isshenglyyaoqiu,SyPermissionDemand demand){
		textView.setText(getChuZuFangShiStr(isshenglyyaoqiu));
		if (demand != null) {
			textView.setEnabled(demand.getE() == 1);
		}
	
	}
	
	private void assignedPermission(TextView textView,SyDictVm dict,SyPermissionDemand demand){
		if (dict != null) {
			textView.setText(dict.getValue());
		}
		if (demand != null) {
			// A field is editable only when the permission flag e equals 1; any other value
			// disables it. A null demand leaves the enabled state as it was.
			textView.setEnabled(demand.getE() == 1);
		}
	}
	
	private void assignedPermission(TextView textView,List<Integer>data,SyPermissionDemandListInt listInt,List<SyDictVm> dict){
		textView.setText(multiDictStr(data, dict));
		
		if (listInt != null) {
			textView.setEnabled(listInt.getE() == 1);
		}
	}
	
	private void assignedPermission(EditText edt,SyPermissionDemand demand) {
		// A null demand leaves the field's text and enabled state untouched, unlike the TextView
		// overloads, which still set the text.
		if (demand == null) {
			return;
		}
		edt.setText(demand.vToStr());
			edt.setEnabled(demand.getE() == 1);
	}
	
	private void assignedPermission(CustomSinnper sinnper,SyPermissionDemand demand) {
		if (demand == null) {
			return;
		}
		sinnper.setText(demand.vToStr());
		sinnper.setEnabled(demand.getE() == 1);
	}
	
	private void setPermissionValue(SyPermissionDemandString demand,String str){
		if (demand != null) {
			demand.setV(str);
		}
	}
	private void setPermissionValue(SyPermissionDemandInt demand,Integer integer){
		if (demand != null) {
			demand.setV(integer);
		}
	}
	private void setPermissionValue(SyPermissionDemandDouble demand,Double d){
		if (demand != null) {
			demand.setV(d);
		}
	}
	private void setPermissionValue(SyPermissionDemandDate demand,Date date){
		if (demand != null) {
			demand.setV(date);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The scroll offset is saved on pause so the form can return to the same position when
		// resumed.
		mScrollY = mSvContent.getScrollY();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// An offset of zero is the top, so no scroll is needed.
		if(mScrollY > 0)
			mSvContent.smoothScrollTo(0,mScrollY );
	}
	
}
