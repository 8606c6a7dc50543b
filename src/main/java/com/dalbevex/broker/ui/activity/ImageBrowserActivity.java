package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbevex.api.OpenApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览：网络图片或本地图片，可左右翻页；reviewPhoto 时可删除已选图片，
 * 返回 RESULT_OK 和剩下的图片(RESULT_SELECTED_IMAGES)。
 */
public class ImageBrowserActivity extends BaseBackActivity {

	public static final String RESULT_SELECTED_IMAGES = "SelectedImages";
	private static final String[] SA_TAGS = {"未提交审核", "待审核", "审核通过", "审核不通过"};

	private ArrayList<String> mUrls;
	private ArrayList<File> mFiles;
	private boolean mReview;
	private String mTag;
	private ViewPager mPager;

	public static void browseImageFile(Activity act, File file) {
		ArrayList<File> files = new ArrayList<File>();
		files.add(file);
		browseImageFileList(act, files, 0);
	}

	public static void browseImageFileList(Activity act, ArrayList<File> files, int index) {
		Intent intent = new Intent(act, ImageBrowserActivity.class);
		intent.putExtra("Files", files);
		intent.putExtra("Index", index);
		act.startActivity(intent);
	}

	public static void browseImageUrl(Activity act, String url) {
		browseImageUrl(act, url, false, 0);
	}

	/** showTag 为 true 时在标题上显示图片的审核状态 sa(0 未提交审核,1 待审,2 通过,3 不通过) */
	public static void browseImageUrl(Activity act, String url, boolean showTag, int sa) {
		ArrayList<String> urls = new ArrayList<String>();
		urls.add(url);
		Intent intent = new Intent(act, ImageBrowserActivity.class);
		intent.putExtra("Urls", urls);
		if (showTag && sa >= 0 && sa < SA_TAGS.length) {
			intent.putExtra("Tag", SA_TAGS[sa]);
		}
		act.startActivity(intent);
	}

	public static void browseImageUrlList(Activity act, List<String> urls, int index, boolean showIndex) {
		Intent intent = new Intent(act, ImageBrowserActivity.class);
		intent.putExtra("Urls", new ArrayList<String>(urls));
		intent.putExtra("Index", index);
		act.startActivity(intent);
	}

	/** 查看头像大图 */
	public static void reviewIcon(Activity act, String url) {
		browseImageUrl(act, url);
	}

	/** 预览已选图片，可删除 */
	public static void reviewPhoto(Activity act, int requestCode, ArrayList<File> files, int index, boolean canDelete) {
		Intent intent = new Intent(act, ImageBrowserActivity.class);
		// A copy, so deleting here leaves the caller's list alone until the result comes back.
		intent.putExtra("Files", new ArrayList<File>(files));
		intent.putExtra("Index", index);
		intent.putExtra("Review", canDelete);
		act.startActivityForResult(intent, requestCode);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected View getContentView() {
		Intent intent = getIntent();
		mUrls = (ArrayList<String>) intent.getSerializableExtra("Urls");
		mFiles = (ArrayList<File>) intent.getSerializableExtra("Files");
		mReview = intent.getBooleanExtra("Review", false);
		mTag = intent.getStringExtra("Tag");
		mPager = new ViewPager(this);
		mPager.setBackgroundColor(0xff000000);
		return mPager;
	}

	@Override
	protected void initView() {
		if (mReview) {
			((TextView) mBtnRight).setText("删除");
		} else {
			mBtnRight.setVisibility(View.GONE);
		}
		mPager.setAdapter(new ImageAdapter());
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateTitle();
			}
		});
		mPager.setCurrentItem(getIntent().getIntExtra("Index", 0));
		updateTitle();
	}

	private int count() {
		return mFiles != null ? mFiles.size() : (mUrls != null ? mUrls.size() : 0);
	}

	private void updateTitle() {
		String title = count() == 0 ? "" : (mPager.getCurrentItem() + 1) + "/" + count();
		setTitle(mTag == null ? title : title + " " + mTag);
	}

	@Override
	protected void onRightButtonClick() {
		if (mReview && count() > 0) {
			mFiles.remove(mPager.getCurrentItem());
			if (mFiles.isEmpty()) {
				onLeftButtonClick();
				return;
			}
			mPager.setAdapter(new ImageAdapter());
			mPager.setCurrentItem(Math.min(mPager.getCurrentItem(), count() - 1));
			updateTitle();
		}
	}

	@Override
	protected void onLeftButtonClick() {
		if (mReview) {
			Intent data = new Intent();
			data.putExtra(RESULT_SELECTED_IMAGES, mFiles);
			setResult(RESULT_OK, data);
			finish();
		} else {
			super.onLeftButtonClick();
		}
	}

	@Override
	public void onBackPressed() {
		onLeftButtonClick();
	}

	private class ImageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return count();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView iv = new ImageView(ImageBrowserActivity.this);
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			if (mFiles != null) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				String path = mFiles.get(position).getAbsolutePath();
				BitmapFactory.decodeFile(path, opts);
				opts.inSampleSize = Math.max(1, Math.max(opts.outWidth, opts.outHeight) / 1280);
				opts.inJustDecodeBounds = false;
				iv.setImageBitmap(BitmapFactory.decodeFile(path, opts));
			} else {
				OpenApi.loadImage(mUrls.get(position), iv, null);
			}
			container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
