/*
 * Shows device images from MediaStore in a three-column grid, lets the user tick up to maxCount of
 * them, and returns the ticked files. The caller passes a limit and a starting list through
 * addPhoto or addQR, and the list is cloned on arrival. The adapter shows a tick on every cell
 * whose file is in the list, and onItemClick toggles that membership and refreshes the OK button
 * count. OK returns the list together with the EXTRA_CODE given at launch; back returns
 * RESULT_CANCELED. The addQR mode lowers the minimum image size from 10240 to 1024 bytes.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.dalbevex.broker.ui.UiHelper;
import com.qualenia.broker.R;

import java.io.File;
import java.util.ArrayList;

public class ImageAddActivity extends Activity implements AdapterView.OnItemClickListener{

	public static String IMAGE_MAX_COUNT = "ImageMaxCount";
	public static String IMAGE_FILE_LIST = "ImageFileList";
	
	public static String EXTRA_CODE = "ExtraCode";
	public static String RESULT_SELECTED_IMAGES = "SelectedImages";
	
	private int extraCode;
	private GridView gvPhoto;
	private int maxCount;
	private ArrayList<File> imageFiles;
	private Button btnSelectOk;
	
	private int imageWidth;
	
	private boolean IsQr;
	
	/**
	 * A maxCount of 0 or below means no limit, because every check uses maxCount > 0.
	 */
	public static void addPhoto(Activity activity, int requestCode, int maxCount, ArrayList<File> imageFiles) {
		Intent intent = new Intent(activity, ImageAddActivity.class);
		intent.putExtra(IMAGE_MAX_COUNT, maxCount);
		intent.putExtra(IMAGE_FILE_LIST, imageFiles);
		activity.startActivityForResult(intent, requestCode);
	}
	public static void addQR(Activity activity, int requestCode, int maxCount, ArrayList<File> imageFiles) {
		Intent intent = new Intent(activity, ImageAddActivity.class);
		intent.putExtra(IMAGE_MAX_COUNT, maxCount);
		intent.putExtra(IMAGE_FILE_LIST, imageFiles);
		intent.putExtra("addQR", true);
		activity.startActivityForResult(intent, requestCode);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_add);
		// Cell side is (screen width - 20) / 3; for example, 1080 px gives 353 px.
		imageWidth = (getResources().getDisplayMetrics().widthPixels - 5 * 4) / 3;
		
		Intent intent = getIntent();
		maxCount = intent.getIntExtra(IMAGE_MAX_COUNT, 0);
		// Echoed back unchanged in the OK result so the caller can route the files; it defaults to
		// 0.
		extraCode = intent.getIntExtra(EXTRA_CODE, 0);
		IsQr= intent.getBooleanExtra("addQR",false);
		gvPhoto = (GridView) findViewById(R.id.gv_photo);
		gvPhoto.setHorizontalSpacing(10);
		gvPhoto.setVerticalSpacing(10);
		PhotoAdapter adapter = new PhotoAdapter(this);
		gvPhoto.setAdapter(adapter);
		gvPhoto.setOnItemClickListener(this);	  
		
		btnSelectOk = (Button) findViewById(R.id.btn_select_ok);
		btnSelectOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				intent.putExtra(EXTRA_CODE, extraCode);
				intent.putExtra(RESULT_SELECTED_IMAGES, imageFiles);
				ImageAddActivity.this.setResult(RESULT_OK, intent);
				ImageAddActivity.this.finish();
			}
		});
		
		Button btnSelectCancel = (Button) findViewById(R.id.btn_select_back);
		btnSelectCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				ImageAddActivity.this.setResult(RESULT_CANCELED, null);
				ImageAddActivity.this.finish();
			}
		});
		
		Bundle bundle = intent.getExtras();
		Object imgs = bundle.get(IMAGE_FILE_LIST);
        if (imgs != null){
        	try{
        		// Cloned so ticking and unticking never change the caller's list; if the cast
        		// fails, selection starts empty.
        		imageFiles = (ArrayList<File>) ((ArrayList<File>) imgs).clone();
        	}catch(Exception e){
        		imageFiles = new ArrayList<File>();
        	}
        }else{
        	imageFiles = new ArrayList<File>();
        }
        
        updateBtnOk();
	}

	/**
	 * Shows the count against the limit, such as " (2/9)", or just " (2)" when there is no limit.
	 */
	private void updateBtnOk()
	{
		if (maxCount > 0){
			btnSelectOk.setText(getString(R.string.action_ok) + String.format(" (%d/%d)", imageFiles.size(), maxCount));
		}else{
			btnSelectOk.setText(getString(R.string.action_ok) + String.format(" (%d)", imageFiles.size()));
		}
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		Object tag = v.getTag();
    	if (tag instanceof PhotoAdapter.Holder){
    		PhotoAdapter.Holder holder = (PhotoAdapter.Holder)tag;
    		// The tick overlay's visibility is the cell's selection state, and removal matches the
    		// stored File by path.
    		if (holder.rlCheck.getVisibility() == View.VISIBLE){
    			holder.rlCheck.setVisibility(View.GONE);
    			imageFiles.remove(holder.file);
    		}else{
    			// At the limit a further tick is refused with a toast and the cell stays unticked.
    			if (maxCount > 0 && imageFiles.size() >= maxCount) {
					UiHelper.showToast(ImageAddActivity.this, "最多选择" + String.valueOf(maxCount) + "张图片!");
 				} else {
					holder.rlCheck.setVisibility(View.VISIBLE);
					imageFiles.add(holder.file);
 				}
    		}
    		updateBtnOk();
    	}
	}
	
	private class PhotoAdapter extends BaseAdapter{
		private Cursor cursor;
		private Context context;
		
		/**
		 * Queries external images larger than the size threshold, newest DATE_TAKEN first; a null
		 * cursor yields an empty grid.
		 */
		public PhotoAdapter(Context context) {
			this.context = context;
			String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN};
			ContentResolver contentResolver = getContentResolver(); 
			if(IsQr){
				cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						projection, MediaStore.Images.Media.SIZE + " > ?", new String[] { "1024" },
						MediaStore.Images.Media.DATE_TAKEN + " DESC");
			}else{
				cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						projection, MediaStore.Images.Media.SIZE + " > ?", new String[] { "10240" },
						MediaStore.Images.Media.DATE_TAKEN + " DESC");
			}
			
		}

		@Override
		public int getCount() {
			return cursor == null ? 0 : cursor.getCount();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			Holder holder;
			if (convertView == null){
				convertView = getLayoutInflater().inflate(R.layout.item_seletc_photo, null);
				holder = new Holder();
				holder.flRoot = (FrameLayout) convertView.findViewById(R.id.fl_root);
				holder.ivPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
				holder.ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder.rlCheck = (RelativeLayout) convertView.findViewById(R.id.rl_check);
				convertView.setTag(holder);
			}else{
				holder = (Holder) convertView.getTag();
			}
			
			// The square size is reapplied on every bind because recycled cells are reused.
			GridView.LayoutParams lp = new GridView.LayoutParams(imageWidth, imageWidth);
			holder.flRoot.setLayoutParams(lp);
			
			cursor.moveToPosition(position);
			// Column 1 is DATA, the file path, by the order of the projection.
			String path = cursor.getString(1);
			holder.file = new File(path);
			
			Glide.with(context).load(holder.file).override(imageWidth, imageWidth).placeholder(R.drawable.imgloading).error(R.drawable.imgloading).crossFade().into(holder.ivPhoto);

			// The tick is recomputed from imageFiles on every bind, so a recycled cell never keeps
			// the previous position's state.
			if (imageFiles.contains(holder.file)){
				holder.rlCheck.setVisibility(View.VISIBLE);
			}else{
				holder.rlCheck.setVisibility(View.GONE);
			}
			return convertView;
		}
		
		/**
		 * Stored as the cell's tag; onItemClick reads its file and its tick overlay.
		 */
		private class Holder{
			private File file;
			private FrameLayout flRoot;
			private ImageView ivPhoto;
			private RelativeLayout rlCheck;
		}
	}
}
