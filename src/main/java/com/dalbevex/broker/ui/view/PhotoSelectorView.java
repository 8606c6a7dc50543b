/*
 * Builds a photo picker panel: a grid of chosen photo files ending in an add cell, and a
 * horizontal strip of up to 30 recent gallery images filled shortly after construction. Tapping a
 * strip image appends its file to the shared selectedPhotoList, which the grid adapter reads
 * directly. Each change is followed by notifyDataSetChanged and updateSelectedHight, so the grid's
 * fixed height matches its row count. Tapping a grid photo opens the image browser on that list.
 * Tapping the add cell hides the keyboard and opens the photo action dialog with the same list and
 * the take-photo listener.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.activity.ImageBrowserActivity;
import com.qualenia.broker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoSelectorView implements View.OnClickListener, AdapterView.OnItemClickListener
{
	private Activity mActivity;
	
	/**
	 * Upper limit on selected photos; once it is reached, the grid drops its add cell and strip
	 * taps are ignored.
	 */
	private int maxCount;
	private View mView;
	private HorizontalScrollView hsvRecently;
	private LinearLayout llRecently;
	private GridView gvSelected;
	
	/**
	 * This live list is handed out by getSelectedPhotoList and passed by reference to the browser
	 * and the dialog, so changes made there show here once the adapter is notified.
	 */
	private List<File> selectedPhotoList=new ArrayList<File>();
	private OnSelectedPhotoChangeListener changeListener;
	private SelectedPhotoAdapter selectedAdapter;
	private UiHelper.TakePhotoListener takeListener;
	public PhotoSelectorView(Activity activity,int maxCount)
	{
		mActivity=activity;
		this.maxCount=maxCount;
		mView=LayoutInflater.from(mActivity).inflate(R.layout.panel_photo_selector, null);
		
		gvSelected=(GridView) mView.findViewById(R.id.gv_selected_photo);
		// Height starts as wrap content; updateSelectedHight later replaces these params with a
		// fixed height.
		gvSelected.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		gvSelected.setOnItemClickListener(this);
		
		selectedAdapter=new SelectedPhotoAdapter();
		gvSelected.setAdapter(selectedAdapter);
		
		hsvRecently=(HorizontalScrollView) mView.findViewById(R.id.hsv_recently);
		llRecently=(LinearLayout) mView.findViewById(R.id.ll_recently);
		llRecently.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		
		//getRecentlyPhoto方法中使用了获取hsvRecently的宽度，但是界面的宽度在程序刚开始启动时是无法确定的，所以等待100毫秒
		llRecently.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				getRecentlyPhoto();	
			}
		}, 100);
		
		
	}
	
	public View getView()
	{
		return mView;
	}
	
	/**
	 * Returns the live list itself; the grid only redraws after one of this class's mutators runs.
	 */
	public List<File> getSelectedPhotoList()
	{
		return selectedPhotoList;
	}
	/**
	 * Replaces the contents rather than the list object, so references callers already hold stay
	 * valid; null or empty input leaves the selection empty.
	 */
	public void setSelectedPhotoList(List<File> selectedList)
	{
		selectedPhotoList.clear();
		if(selectedList!=null&&selectedList.size()>0)
			selectedPhotoList.addAll(selectedList);
		selectedAdapter.notifyDataSetChanged();
		updateSelectedHight();
	}
	
	/**
	 * Appends as given, with no maxCount or duplicate check, and does not call the change
	 * listener.
	 */
	public void addSelectedPhoto(File selected)
	{
		selectedPhotoList.add(selected);
		selectedAdapter.notifyDataSetChanged();
		updateSelectedHight();
	}
	/**
	 * 选择照片发生变化的监听器，可以捕抓元素变动的动作
	 *  
	 */
	public static interface OnSelectedPhotoChangeListener 
	{
		void onSelectedPhotoChange();
	}
	
	public void setOnSelectedPhotoChangeListener(OnSelectedPhotoChangeListener listener)
	{
		this.changeListener=listener;
	}
	
	public void setTakePhotoListener(UiHelper.TakePhotoListener listener)
	{
		this.takeListener=listener;
	}
	
	
	/**
	 * Serves one cell per selected file plus a trailing add cell; mHeight keeps the last computed
	 * cell side for updateSelectedHight.
	 */
	private class SelectedPhotoAdapter extends BaseAdapter
	{
		private int mHeight;
		@Override
		public int getCount()
		{
			// The add cell appears only while below the limit: with maxCount 9, three files give 4
			// cells and nine files give 9.
			return selectedPhotoList.size()>=maxCount?selectedPhotoList.size():selectedPhotoList.size()+1;
		}

		@Override
		public Object getItem(int index)
		{
			return null;
		}

		@Override
		public long getItemId(int index)
		{
			return 0;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent)
		{
			final ImageView imageView;
			if (convertView == null)
			{
				imageView = new ImageView(mActivity);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				convertView = imageView;
			}
			else
			{
				imageView = (ImageView) convertView;
			}
			// Width is 0 before the grid is laid out, so sizing is skipped then and mHeight keeps
			// its old value.
			int w=parent.getWidth();
			if(w>0)
			{
				// Cell side is a quarter of the grid width after 30 pixels of spacing: a 750 wide
				// grid gives (750-30)/4 = 180.
				w=w-30;
				w=w/4;
				mHeight=w;
				// Sized in place: new params would drop the grid's own, and the first cell (measured
				// before the layout) would then never be attached to the window.
				if(imageView.getLayoutParams()==null)
					imageView.setLayoutParams(new AbsListView.LayoutParams(w, w));
				imageView.getLayoutParams().width=imageView.getLayoutParams().height=w;
			}
			// Positions past the list show the add drawable; files are decoded at the cell size w,
			// which may still be 0 on the first pass.
			if(index<selectedPhotoList.size())
				UiHelper.setImage(selectedPhotoList.get(index), imageView,w,w,null);
			else
				UiHelper.setImage(R.drawable.addphoto, imageView, null);
			return convertView;
		}
	}
	
	
	/**
	 * Sets a fixed grid height from four cells per row with 10 pixels between rows: 5 cells give
	 * rows (5+3)/4 = 2 and a height of 180*2+10 = 370 when mHeight is 180. Before any cell is
	 * sized, mHeight is 0 and only the row gaps remain.
	 */
	private void updateSelectedHight()
	{
		int rows=(selectedAdapter.getCount()+3)/4;
		gvSelected.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, selectedAdapter.mHeight*rows+(rows-1)*10));
	}
	
	
	//获取最近拍摄照片，最多30张，显示在hsvRecently中
	private void getRecentlyPhoto()
	{
		int matchPhotoCount=30;
		int boardWidth=30;
		int margin=10;
		int count=4;
		// Tiles are square with the same (width-30)/4 rule as the grid cells, so four fit across
		// the strip; a 750 wide strip gives 180.
		int w=hsvRecently.getWidth();
		int h=(w-boardWidth)/count;
		// One params object is shared by every tile, giving each the same size and a 10 pixel
		// right margin.
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(h, h);
		layoutParams.setMargins(0, 0, margin, 0);
		String[] projection = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN };
		// Newest first, so the loop below takes the most recent images.
		String order = MediaStore.Images.Media.DATE_TAKEN + " DESC";
		Cursor cur = mActivity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, order); 
		if (cur != null)
		{
			int totcnt = cur.getCount();
			// Caps the loop at 30 rows; with fewer images, all of them are shown.
			int cnt = totcnt > matchPhotoCount ? matchPhotoCount : totcnt;
			cur.moveToFirst();
			for (int i = 0; i < cnt; i++)
			{
				// Column 1 is DATA in the projection, the image's file path.
				String pf = cur.getString(1);
				File file = new File(pf);
				ImageView imgV = new ImageView(mActivity);
				imgV.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imgV.setLayoutParams(layoutParams);
				// onClick reads this File tag back to know which image was tapped.
				imgV.setTag(file);
				imgV.setClickable(true);
				imgV.setOnClickListener(this);
				llRecently.addView(imgV);
				UiHelper.setImage(file,imgV, h,h,null);
				cur.moveToNext();
			}
			cur.close();
		}
	}
	
	@Override
	public void onClick(View v)
	{
		// Only strip tiles carry a File tag; other views fall through untouched.
		if(v instanceof ImageView)
		{
			Object obj=v.getTag();
			if(obj!=null&&obj instanceof File)
			{
				// contains uses File.equals, which compares paths, so the same image is not added
				// twice this way.
				if(selectedPhotoList.size()<maxCount&&!selectedPhotoList.contains(obj))
				{
					selectedPhotoList.add((File) obj);
					selectedAdapter.notifyDataSetChanged();
					updateSelectedHight();
					if(changeListener!=null)
						changeListener.onSelectedPhotoChange();
				}
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int postion, long id) {
		if(parent==gvSelected)
		{
			if(postion<selectedPhotoList.size())
			{
				// Photo cells come first in the grid, so the position indexes the selected list
				// directly.
				ImageBrowserActivity.reviewPhoto(mActivity, UiHelper.REQUEST_CODE_BROWSE_IMAGE, (ArrayList<File>)selectedPhotoList, postion, true);
			}else
			{
				// Only the trailing add cell reaches this branch.
				hideSoftInputWindow();
				UiHelper.showPhotoActionDlg(mActivity, mView, maxCount, (ArrayList<File>) selectedPhotoList,takeListener);
			}
		}
	}
	
	private void hideSoftInputWindow() {
		InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
	      // Without a focused view there is no window token to pass, so nothing is hidden.
	      if (mActivity.getCurrentFocus() != null) {
	       imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	      }
	    }
}
