/*
 * Form screen for creating or editing a permit application (办证申请), with text fields, a contact
 * picker and a photo grid. When the launching intent carries a FmPermit, the fields and grid are
 * filled from it and submit goes to the edit endpoint; otherwise submit goes to the add endpoint.
 * Photos are tracked as PhotoOperation entries in photoOperationList, and each entry's operation
 * code drives both the grid adapter and what is sent; locally added entries are also kept in
 * newPhotoOperationList. Submitting first uploads those local files when any exist, and sends the
 * form only from the upload callback so the returned file ids can be included. Camera, album and
 * contact-search results all come back through onActivityResult.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyViewPhotoVm;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.FmDuijieren;
import com.dalbevex.broker.bean.PhotoOperation;
import com.dalbevex.broker.bean.UnCompletePermit;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.view.CleanableEditText;
import com.dalbevex.broker.util.ImageUtils;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 办证申请页面
 * @see DuiJieRenSearchActiivity
 */
public class BanZhengApplyActivity extends BaseBackActivity{

	/**
	 * Request codes dispatched in onActivityResult; the contact search started from the duijieren
	 * field uses the literal code 1, so these must not be set to 1.
	 */
	public static int REQUEST_CODE_SELECTED_HOUSE_PHOTO=101;
	public static int REQUEST_CODE_TAKE_PHOTO=102;
	
	// 列表
	private GridView gv_pics;
	/**
	 * Grid adapter; its cached count is only refreshed by notifyDataSetChanged, so every change to
	 * photoOperationList must be followed by that call.
	 */
	private SelectedPhotoAdapter adapter;

	
	private LinearLayout mLlContent;
	protected PopupWindow mPopupWindow;
	
	/**
	 * Passed to the image picker as EXTRA_CODE and used as the type of album photos; nothing in
	 * this class assigns it, so it keeps its default value.
	 */
	private int photoType;
	private int takePhotoType;
	
	private CleanableEditText edt_PN;
	private CleanableEditText edt_PAdd;
	private CleanableEditText edt_Phone;
	private CleanableEditText edt_PUN;
	private CleanableEditText edt_Businessdescription;
	private AutoCompleteTextView edt_duijieren;
	
	private ListView lv_duijieren;

	/**
	 * Read by setDuiJieRenAdapter to decide whether the suggestion dropdown is closed after a
	 * selection.
	 */
	protected boolean mDuiJieRenItemSelected;

	/**
	 * File ids returned by the upload call, which addPermitApply sends as FIds; it stays null
	 * until an upload succeeds.
	 */
	private String[] photoGuids;
	
	/**
	 * When true, the next setDuiJieRenAdapter run does not open the dropdown, and it resets this
	 * flag to false.
	 */
	protected boolean isDuiJieRenSetValue;
	
	protected String mStrDuiJieRen;
	
	private List<FmDuijieren> duijierenList=new ArrayList<>();
	
	/**
	 * Every photo entry, in display order. Entries loaded from fmPermit start with operation 0,
	 * local additions use operation 1, and the adapter skips entries with operation 2.
	 */
	private List<PhotoOperation> photoOperationList=new ArrayList<>();
	
	/**
	 * Only the locally added (operation 1) entries; a non-empty list makes submit upload files
	 * before sending the form.
	 */
	private List<PhotoOperation> newPhotoOperationList=new ArrayList<>();
	

	private List<String> cp=new ArrayList<>();
	private List<SyViewPhotoVm> pics=new ArrayList<>();
	
	/**
	 * Contact id sent as FmUid; it is taken from fmPermit in edit mode and replaced when a contact
	 * is picked.
	 */
	protected String FmUid;

	private UnCompletePermit.FmPermit fmPermit;

	
	/**
	 * Delete button handler; the button's tag is the PhotoOperation bound in getView. A loaded
	 * photo is marked 2 and removed so its id is not resent. A new local photo is removed from
	 * both lists so it is not uploaded. An entry with operation 3 gets its previous type back and
	 * is marked 2, but stays in the list, hidden by the adapter.
	 */
	private View.OnClickListener deleteClick =new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			PhotoOperation photoOperation=(PhotoOperation) v.getTag();
			if(photoOperation.getOperation()==0){
				photoOperation.setOperation(2);
				photoOperationList.remove(photoOperation);
				
			}
			else if(photoOperation.getOperation()==1){
				
				photoOperationList.remove(photoOperation);
				newPhotoOperationList.remove(photoOperation);
				
				boolean b=newPhotoOperationList.size()>0;
				boolean bb=photoOperationList.size()>0;
				
				String log="";
				Log.i(log, log);
			}
			else if(photoOperation.getOperation()==3){
				photoOperation.setType(photoOperation.getChangeFromType());
				photoOperation.setOperation(2);
				
			}
			// Recounts before resizing, since updateSelectedHight reads adapter.getCount().
			adapter.notifyDataSetChanged();
			updateSelectedHight();
		}
	};
	/**
	 * Target file of the current camera capture, or null in thumbnail mode; kept across recreation
	 * through onSaveInstanceState.
	 */
	private File hdFile;
	/**
	 * True when no external storage was mounted at capture time, so the camera result is read from
	 * the returned intent instead of hdFile.
	 */
	private boolean isThumb;
	

	/**
	 * Submit button: when local photos exist they are uploaded first and the form is sent from the
	 * upload callback; otherwise the form is sent at once.
	 */
	@Override
	protected void onRightButtonClick() {
		
		if(newPhotoOperationList != null && newPhotoOperationList.size() > 0){
			uploadpicture();
		}else{
			addPermitApply();
		}
	}
	/**
	 * Collects the files of new entries that have no server id yet and uploads them in a single
	 * call.
	 */
	private void uploadpicture(){
		List<File> tempFiles=new ArrayList<File>();
		if(newPhotoOperationList != null && newPhotoOperationList.size() > 0){
			for (PhotoOperation photoOperation : newPhotoOperationList) {
				if(StringUtils.isEmpty(photoOperation.getId())){
					File file = new File(photoOperation.getPhoto());
					tempFiles.add(file);
				}
			}
		}
		
		ApiInputParams apiInputParams = new ApiInputParams();
		apiInputParams.put("Token", BrokerApplication.currBroker.getFileToken());
		apiInputParams.put("Mark", 7);
		apiInputParams.put("Type", 10);
		
		// f holds one File per collected path, in the same order as newPhotoOperationList.
		File[] f=new File[tempFiles.size()];
		final List<File> tmpFiles=new ArrayList<File>();

		for (int i = 0; i < tempFiles.size(); i++) {
			File fil = new File(tempFiles.get(i).toString());
			if(!fil.equals(tempFiles.get(i))){
				tmpFiles.add(fil);
			}
			f[i]=fil;
		}
		// Only status code 1 counts as success. The returned id array is then stored in photoGuids
		// before addPermitApply runs, which links the uploaded files to the application. On
		// failure a toast is shown and the form is not sent.
		OpenApi.uploadFile(apiInputParams, f, new ApiResponseBase() {

			@Override
			public void onResponse(boolean completed, ApiBaseReturn response) {
				//删除压缩过的临时图片
				if(tmpFiles.size()>0){
					for(File file:tmpFiles){
						file.delete();
					}
				}
				//成功

				if (response!=null&&response.getStatusCode()==1) {
				
					//新圖片
				 photoGuids = response.fromExtend(String[].class); 
				 
				addPermitApply();
					
				
				}else{
					UiHelper.showToast(getApplicationContext(), "文件上传失败", R.drawable.error);
					return;
				}
			}
			
			
		});
		
	}
	/**
	 * Builds the request from the form and sends it to the edit endpoint when fmPermit is set,
	 * otherwise to the add endpoint. Empty text fields are left out of the request rather than
	 * sent as empty values.
	 */
	private void addPermitApply(){
		
		String strPN = edt_PN.getText().toString();
		String strPAdd = edt_PAdd.getText().toString();
		String strPUN = edt_PUN.getText().toString();
		String strPhone = edt_Phone.getText().toString();
		String strPD = edt_Businessdescription.getText().toString();
		
		ApiInputParams apiInputParams = new ApiInputParams();
		if (fmPermit != null) {
			apiInputParams.put("Id", fmPermit.getId());	
		}
		
		if (!StringUtils.isEmpty(strPN)) {
			apiInputParams.put("PNo", strPN);		
		}
		
		// Each uploaded id, and then each kept loaded photo (operation 0), is put under the same
		// FIds key; entries marked 2 or 3 are not sent. For example, two uploaded ids plus one
		// kept photo give three FIds puts.
		String photoid = "";
		if (photoGuids != null && photoGuids.length > 0) {
			photoid = photoGuids[0];
			apiInputParams.put(new String("FIds"), photoid);
		
			for (int i = 1; i < photoGuids.length; i++) {
				photoid += ","+photoGuids[i];
				apiInputParams.put("FIds", photoGuids[i]);
			}
		}
		
		for (PhotoOperation photoOperation : photoOperationList) {
			if(photoOperation.getOperation()==0){
				photoid += ","+photoOperation.getId();
				apiInputParams.put("FIds", photoOperation.getId());
			}
		}

		
		if (!StringUtils.isEmpty(strPAdd)) {
			apiInputParams.put("PAdd",strPAdd );		
		}

		
		if (!StringUtils.isEmpty(strPUN)) {
			apiInputParams.put("PUN", strPUN);		
		}

		if (!StringUtils.isEmpty(strPhone)) {
			apiInputParams.put("Phone", strPhone);		
		}

		if (!StringUtils.isEmpty(strPD)) {
			apiInputParams.put("PD", strPD);		
		}


		if (!StringUtils.isEmpty(FmUid)) {
			apiInputParams.put("FmUid", FmUid);		
		}
		
		
		// On status 1 both branches set result 1 and finish, and only the edit branch also
		// broadcasts the change. Any other outcome shows nothing and leaves the screen open.
		if (fmPermit != null) {
			OpenApi.getEditPermitApply(apiInputParams, new ApiResponseBase() {
				@Override
				public void onResponse(boolean completed, ApiBaseReturn apiResult) {
					if (apiResult != null&&apiResult.getStatusCode()==1) {
						UiHelper.showToast(BrokerApplication.gApplication, "编辑办证申请成功", R.drawable.ok);
						setResult(1);
						finish();
						BrokerBroadcast.broadcastBanZhengApplyChanged();
					}

				}
			});
			
		}else{
			OpenApi.getAddPermitApply(apiInputParams, new ApiResponseBase() {
				@Override
				public void onResponse(boolean completed, ApiBaseReturn apiResult) {
					if (apiResult != null&&apiResult.getStatusCode()==1) {
						UiHelper.showToast(BrokerApplication.gApplication, "办证申请成功", R.drawable.ok);
						setResult(1);
						finish();
					}

				}
			});
			
		}
		
	}

	/**
	 * Reads the optional FmPermit extra, which decides edit versus add mode, binds the fields and
	 * sets up the photo grid.
	 */
	@Override
	protected void initView() {
		
		fmPermit=(UnCompletePermit.FmPermit) getIntent().getSerializableExtra("FmPermit");
		
		
		((Button)mBtnRight).setText("提交");
		((Button)mBtnRight).setTextColor(getResources().getColor(R.color.white));
		
		edt_PN=(CleanableEditText) findViewById(R.id.edt_PN);
		edt_PAdd=(CleanableEditText) findViewById(R.id.edt_PAdd);
		
		edt_PUN=(CleanableEditText) findViewById(R.id.edt_PUN);
		
		edt_Phone=(CleanableEditText) findViewById(R.id.edt_Phone);
		
		//业务描述
		edt_Businessdescription=(CleanableEditText) findViewById(R.id.edt_Businessdescription);
		
		//对接人
		edt_duijieren= (AutoCompleteTextView) findViewById(R.id.edt_duijieren);
		
		// Not focusable, so the keyboard never opens; a click starts the contact search with
		// request code 1, which is handled at the end of onActivityResult.
		edt_duijieren.setFocusable(false);
		
		edt_duijieren.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				DuiJieRenSearchActiivity.search(BanZhengApplyActivity.this, 1, "BanZheng");
			
			}

		});
		
		if(fmPermit!=null){
			
			edt_PN.setText(fmPermit.getPNo());
			edt_PAdd.setText(fmPermit.getPAdd());
			edt_Phone.setText(fmPermit.getPhone());
			edt_PUN.setText(fmPermit.getPName());
			edt_duijieren.setText(fmPermit.getFmN());
			edt_Businessdescription.setText(fmPermit.getPD());
			

			FmUid = fmPermit.getFmUid();
			// 状态为1时禁止编辑
			if(fmPermit.getSta()==1){
				
				// Status 1 locks every field by turning off both focus and enabled; a disabled
				// view gets no clicks, so the contact field can no longer open the search.
				edt_PN.setFocusable(false);
				edt_PAdd.setFocusable(false);
				edt_Phone.setFocusable(false);
				edt_PUN.setFocusable(false);
				edt_duijieren.setFocusable(false);
				edt_Businessdescription.setFocusable(false);
				
				edt_PN.setEnabled(false);
				edt_PAdd.setEnabled(false);
				edt_Phone.setEnabled(false);
				edt_PUN.setEnabled(false);
				edt_duijieren.setEnabled(false);
				edt_Businessdescription.setEnabled(false);
			}
			
			
			// Each picture of the permit becomes an operation-0 entry, so it shows in the grid and
			// its id is resent on submit unless deleted.
			cp=fmPermit.getCP();
			pics=fmPermit.getPic();

			if(pics!=null&&pics.size()>0){
				for (SyViewPhotoVm syViewPhotoVm : pics) {
					
					PhotoOperation photoOperation=new PhotoOperation(0, syViewPhotoVm.getPic(),syViewPhotoVm.getId());
					photoOperationList.add(photoOperation);
				}
			}
			
		}

		mLlContent=(LinearLayout) findViewById(R.id.ll_content);
		
		gv_pics=(GridView) findViewById(R.id.gv_pics);
		
		// Spacing 10 and padding 10 must match the constants in getView ((w - 50) / 4) and
		// updateSelectedHight (+10 per row gap, +20), which assume four columns.
		gv_pics.setVerticalSpacing(10);
		gv_pics.setHorizontalSpacing(10);
		gv_pics.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		gv_pics.setBackgroundResource(R.drawable.top_border_bg);
		gv_pics.setPadding(10, 10, 10, 10);
		gv_pics.setSelector(R.color.transparent);
		
		// The last grid cell is always the add tile, so a click there opens the photo source popup
		// and other cells open the image viewer.
		gv_pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 点击加号时添加图片
				if (position >= adapter.getCount() - 1) {
					showPhotoActionDlg();
				} else {
					PhotoOperation photoOperation = adapter
							.getPhotoOperation(position);
					if (photoOperation != null) {
						// 新增的本地图片按文件查看，其余按地址查看
						if (photoOperation.getOperation() == 1) {
							ImageBrowserActivity.browseImageFile(
									BanZhengApplyActivity.this, new File(photoOperation
											.getPhoto()));
						} else {
							ImageBrowserActivity.browseImageUrl(
									BanZhengApplyActivity.this, photoOperation.getPhoto());
						}
					}
				}
			}
		});
		

		adapter = new SelectedPhotoAdapter();
		gv_pics.setAdapter(adapter);
	}

	
	/**
	 * Full-screen focusable popup with camera, album and cancel buttons, and each button dismisses
	 * it before acting. A background drawable is set so touches outside the content and the back
	 * key can close it.
	 */
	private void showPhotoActionDlg() {
		View parentView = LayoutInflater.from(this).inflate(
				R.layout.photo_action_selector, null);
		View takePhoto = parentView.findViewById(R.id.btn_take_photo);
		View addPhoto = parentView.findViewById(R.id.btn_select_from_album);
		View btnCancel = parentView.findViewById(com.dalbevex.broker.R.id.btn_cancel);
		takePhoto.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mPopupWindow.dismiss();
				takePhoto();
			}
		});
		addPhoto.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mPopupWindow.dismiss();
				addPhoto();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		mPopupWindow = new PopupWindow(parentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		mPopupWindow.showAtLocation(gv_pics, Gravity.NO_GRAVITY, 0, 0);
	}
	/**
	 * Starts the camera. With external storage mounted, the full-size image goes to a timestamped
	 * Sy<millis>.jpg file recorded in hdFile; otherwise only the thumbnail returned in the intent
	 * is used.
	 */
	private void takePhoto() {
		// 调用照相机-----系统自带的照相机接口调用代码
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (Environment.MEDIA_MOUNTED.equals(Environment
						.getExternalStorageState())) {
			File hdFile = ImageUtils.sdCameraPath();
			File hd = new File(hdFile,
					"Sy" + String.valueOf(System.currentTimeMillis()) + ".jpg");
			intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(hd));
			isThumb = false;
			this.hdFile = hd;
		} else {
			UiHelper.showToast(this, "没有插入SD卡,不能发送高清图片,只能发送小图!");
			isThumb = true;
			hdFile = null;
		}
		startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
	}

	/**
	 * The camera app can cause this activity to be recreated, so the capture mode and target file
	 * are saved here and restored below; without them the captured file could not be found.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("isThumb", isThumb);
		outState.putSerializable("hdFile", hdFile);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		isThumb = savedInstanceState.getBoolean("isThumb", isThumb);
		hdFile = (File) savedInstanceState.getSerializable("hdFile");
	}
	
	  /**
	   * Opens the album picker with every current local photo, camera shots included, as its
	   * preselection; the picker's result then replaces all of them in setAddPhotoList.
	   */
	  private void addPhoto() {
		  
        ArrayList<File> arrayList = new ArrayList<File>();
		
		for (PhotoOperation photoOperation : photoOperationList) {
			if(photoOperation.getOperation()==1){
				arrayList.add(new File(photoOperation.getPhoto()));
			}
		}
        Intent intent = new Intent(BanZhengApplyActivity.this,
                ImageAddActivity.class);
        intent.putExtra(ImageAddActivity.IMAGE_MAX_COUNT, 0);
        intent.putExtra(ImageAddActivity.EXTRA_CODE, photoType);
        // 上次已选图片的列表
        intent.putExtra(ImageAddActivity.IMAGE_FILE_LIST, arrayList);
        startActivityForResult(intent,
        		REQUEST_CODE_SELECTED_HOUSE_PHOTO);
    
	}
	

	/**
	 * Sets the grid height to fit all rows, with four cells per row including the add tile. For
	 * example, count 5 and a cell of 170 give 2 rows and 170*2 + 10 + 20 = 370 pixels. It runs 100
	 * ms later so that getView has set mHeight from the measured width.
	 */
	private void updateSelectedHight() {
        // 计算图片的当前行数
        final int heightSize = ((adapter.getCount() + 3) / 4);
        gv_pics.postDelayed(new Runnable() {
            @Override
            public void run() {
                gv_pics.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adapter.mHeight * heightSize
                        + (heightSize - 1)
                        * 10 + 20));
            }
        }, 100);
	}
	
	/**
	 * Grid adapter showing the entries of photoOperationList not marked 2, followed by one add
	 * tile.
	 */
	private class SelectedPhotoAdapter extends BaseAdapter {

		/**
		 * Cached cell count: 1 for the add tile plus each entry whose operation is not 2. It stays
		 * stale until notifyDataSetChanged recalculates it.
		 */
		private int count = 0;
		/**
		 * Side of a square cell, set in getView once the grid has a width; it is 0 before then.
		 */
		private int mHeight;
		
		private class PhotoHolder{
			private ImageButton btnDelete;
			private ImageButton btnChangeType;
			private ImageView ivPhoto;
		}
	
		
		private void calcCount(){
			count=1;
			for(PhotoOperation photoOper:photoOperationList){
				if(photoOper.getOperation()!=2){
					count++;
				}
			}
		}
		/**
		 * Maps a grid position to the position-th entry not marked 2, skipping hidden ones; the
		 * add tile and any later position give null.
		 */
		private PhotoOperation getPhotoOperation(int position){

			if(position<count-1){
				int i = 0;
				for(PhotoOperation photoOper:photoOperationList){
					if(photoOper.getOperation()!=2){
						if (i==position) {
							return photoOper;
						}
						i++;
					}
				}
				
			}
			return null;
		}
		@Override
		public void notifyDataSetChanged() {
			calcCount();
			super.notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			// Only the first call computes the count, since it starts at 0; later calls return the
			// cached value.
			if (count<1) {
				calcCount();
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			return getPhotoOperation(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PhotoHolder photoHolder;
			if (null == convertView) {
				LayoutInflater inflater = getLayoutInflater();
				convertView = inflater.inflate(R.layout.house_photo_item,null);
				photoHolder = new PhotoHolder();
				photoHolder.ivPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
				photoHolder.ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
				photoHolder.btnDelete = (ImageButton) convertView.findViewById(R.id.iv_delete);
				photoHolder.btnChangeType = (ImageButton) convertView.findViewById(R.id.iv_change_type);
				convertView.setTag(photoHolder);
			} else {
				photoHolder = (PhotoHolder) convertView.getTag();
			}

			// Cell side = (width - 50) / 4, covering three 10-pixel gaps plus 20 of padding across
			// four columns; for example, width 730 gives 170. Images load only after the parent
			// has a width.
			int w = parent.getWidth();
			if (w > 0) {
				w = (w - 50) / 4;
				mHeight = w;
				photoHolder.ivPhoto.setLayoutParams(new RelativeLayout.LayoutParams(w, w));
			}
			// Photo cells get a delete button tagged with their entry for deleteClick. The add
			// tile clears the tag and listener because cells are reused.
			if(position<count-1){
				PhotoOperation photoOperation = getPhotoOperation(position);
				if (w > 0) {
					if(photoOperation.getOperation()==1){
						UiHelper.setImage(new File(photoOperation.getPhoto()), photoHolder.ivPhoto, null);
					}
					else{
						UiHelper.setImage(photoOperation.getPhoto(), photoHolder.ivPhoto, null);
					}
					
				}
				photoHolder.btnDelete.setVisibility(View.VISIBLE);
				photoHolder.btnDelete.setTag(photoOperation);
				photoHolder.btnDelete.setOnClickListener(deleteClick);
                photoHolder.btnChangeType.setVisibility(View.GONE);
			}
			else{
				if (w > 0) {
					UiHelper.setImage(R.drawable.addphoto,  photoHolder.ivPhoto, null);
				}
				photoHolder.btnDelete.setVisibility(View.GONE);
				photoHolder.btnDelete.setTag(null);
				photoHolder.btnDelete.setOnClickListener(null);
                photoHolder.btnChangeType.setVisibility(View.GONE);
                photoHolder.btnChangeType.setTag(null);
                photoHolder.btnChangeType.setOnClickListener(null);
			}

			return convertView;
		}
	}
	
	

	
	/**
	 * Queries contacts by name or phone and feeds the names to the dropdown; an empty keyword just
	 * closes it. duijierenList is rebuilt in the same order as the names, so a dropdown index
	 * matches an index in that list.
	 */
	protected void autoCompleteDuijieren(String keyword) {
		if(StringUtils.isEmpty(keyword)) {
			edt_duijieren.dismissDropDown();
			return;
		}
 		
		OpenApi.getFmNameOrTel(new ApiInputParams("q", keyword),new ApiResponseBase() {

			@Override
			public void onResponse(boolean completed, ApiBaseReturn response) {
				if (response != null) {
					System.out.println(""+response.getExtend());

					FmDuijieren[] extend=response.fromExtend(FmDuijieren[].class);

					//清空
					duijierenList.clear();
					ArrayList<String> propertyNames = new ArrayList<>();
					
					if(extend!=null)
					for (FmDuijieren duijieren : extend) {
						duijierenList.add(duijieren);
						propertyNames.add(duijieren.getName());
					}
					setDuiJieRenAdapter(propertyNames);
				}
				
				
			}
		});	
	
	}
	/**
	 * Installs the suggestion adapter through post, so the view is updated on the UI thread. The
	 * dropdown is closed after a selection and shown only when the value was not set by code; the
	 * set-by-code flag is cleared on each run.
	 */
	protected void setDuiJieRenAdapter(final ArrayList<String> names) {
		// 配置输入框自动完成列表中的布局
		edt_duijieren.post(new Runnable() {
			@Override
			public void run() {
			      
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(BanZhengApplyActivity.this,
						R.layout.xiaoqu_autocomplete_item, names);
				edt_duijieren.setAdapter(adapter);
				if (mDuiJieRenItemSelected) {
					if (edt_duijieren.isPopupShowing()) {
						edt_duijieren.dismissDropDown();
					}
				} else if (!isDuiJieRenSetValue) {
					edt_duijieren.showDropDown();
				}
				// 手动设置过值时不显示下拉列表，之后重置标记
				isDuiJieRenSetValue = false;
			}
		});
	}
	
	/**
	 * Dispatches on request code: album pick, camera capture, or contact search (code 1); canceled
	 * results change nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//选择图片返回
		if(requestCode==REQUEST_CODE_SELECTED_HOUSE_PHOTO){
	        if (resultCode == RESULT_OK) {

				// The picker returns its selection as an ArrayList<File> extra; a value of another
				// type ends in the catch and adds nothing.
				Bundle extras=data.getExtras();
				Object anObject = extras.get(ImageAddActivity.RESULT_SELECTED_IMAGES);

				Object code=data.getIntExtra(ImageAddActivity.EXTRA_CODE, 0);

				
		    	if(anObject!=null){
		    		try{
                        //回图片
                        setAddPhotoList((ArrayList<File>) anObject);

                    }catch (Exception e){

                    }
		        }
	        }
		}else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
			if (resultCode == RESULT_OK) {
				// Thumbnail mode first tries a file at the returned URI path. It then falls back
				// to the small bitmap in the data extra, saved to a new Sy<millis>.jpg file.
				if(isThumb){
					// 获取返回的图片列表
					Uri uri = data.getData();
					List<File> arrayList = new ArrayList<File>();
					
					if (uri != null) {
						File file = new File(uri.getPath());
						arrayList.add(file);
						if (file.exists()) {
							addTakePhotoToView(file);
							return;
						}
						
					}
					Bundle bundle = data.getExtras(); 
					Bitmap bitmap = null;
					if(bundle != null){
						bitmap = (Bitmap) bundle.get("data");// 获得拍摄的照片
					}
					if (bitmap != null) {
						try {
							hdFile = ImageUtils.saveImage(BanZhengApplyActivity.this,"Sy"
									+ String.valueOf(System
											.currentTimeMillis()) + ".jpg",bitmap);
							addTakePhotoToView(hdFile);
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						UiHelper.showToast(BanZhengApplyActivity.this, "拍照失败");
					}
				}else{
					
					// Full-size mode: the camera wrote to hdFile, which is shown and then passed
					// by path to ImageUtils.scanPhoto.
					if (hdFile.exists()) {
						addTakePhotoToView(hdFile);
						ImageUtils.scanPhoto(this, hdFile.toString());
					}
					else{
						UiHelper.showToast(this, "拍照失败");
					}
				}
			}
		}else if(requestCode==1){

			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				Object obj = bundle.get("FmDuijieren");

				// Shows the chosen contact's name and keeps its id as FmUid for the request.
				if(obj!= null && obj instanceof  FmDuijieren){
					FmDuijieren fmDuijieren=(FmDuijieren)obj;
					edt_duijieren.setText(fmDuijieren.getName());
					FmUid=fmDuijieren.getId();
				}
				
			}
		}
	}
	
    /**
     * Replaces every local entry (operation 1) in both lists with the picker's result, so
     * reopening the picker adds no duplicates; loaded photos are left untouched.
     */
    public  void setAddPhotoList(List<File> results)  {
        List<PhotoOperation> listRemove = new ArrayList<PhotoOperation>();
        for(PhotoOperation photoOperation : photoOperationList){
        	if(photoOperation.getOperation()==1){
        		listRemove.add(photoOperation);
        	}
        }
        if (listRemove.size() > 0) {
        	photoOperationList.removeAll(listRemove);
        	newPhotoOperationList.removeAll(listRemove);
		}
        
        for(File file : results){
    		PhotoOperation pOper=new PhotoOperation(photoType, 1, file.toString());
    		photoOperationList.add(pOper);
            newPhotoOperationList.add(pOper);
        }
        adapter.notifyDataSetChanged();
        updateSelectedHight();
    }  
    
    
    /**
     * Appends one captured photo as a new local entry (type 0, operation 1) so it is uploaded on
     * submit.
     */
    private void addTakePhotoToView(File file) {
    	PhotoOperation photoOperation =new PhotoOperation();
    	photoOperation.setType(0);
    	photoOperation.setOperation(1);
    	photoOperation.setPhoto(file.toString());
    	photoOperationList.add(photoOperation);
    	newPhotoOperationList.add(photoOperation);
        adapter.notifyDataSetChanged();
        updateSelectedHight();
    }

    
	@Override
	protected int getContentResId() {
		return R.layout.content_banzhenshenqing;
	}
	
	@Override
	protected int getTitleResId() {
		return R.string.banzhengfuwushenqing;
	}
	
}
