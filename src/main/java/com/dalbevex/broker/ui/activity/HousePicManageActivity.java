/*
 * Lets a broker view and edit the photos of one sale or rent listing, grouped by photo type.
 * onCreate reads the listing id and category, seeds a SaleRentCommitTask with that id and builds
 * one HousePhotoOperationView per entry of SyConstDict.HousePhotoType. When RoleFunction reports
 * add-picture rights, it loads the remote photos and places each one in the view of its type.
 * Gallery picks and camera shots come back through onActivityResult and go to the view of the
 * matching type. The right title-bar button gathers every view's operations into the task and
 * uploads them, and a broadcast receiver closes the screen once a commit for this listing reports
 * status 1.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyConstDict;
import com.dalbevex.api.bean.SyDemandPhotoRelatedList;
import com.dalbevex.api.bean.SyDemandPhotoRelatedVm;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.api.bean.SyForSaleRentDemandData;
import com.dalbevex.broker.RoleFunction;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.PhotoOperation;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.task.SaleRentCommitTask;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.view.HousePhotoOperationView;
import com.dalbevex.broker.util.ImageUtils;
import com.dalbevex.broker.util.Logutil;
import com.qualenia.broker.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HousePicManageActivity extends BaseBackActivity implements HousePhotoOperationView.HousePhotoOperationListener
{

	private TextView mTvSubTitle;
	private String mDemandId;
	/**
	 * Index 0..8 that selects the subtitle in initView; 0..4 are sale kinds and 5..8 are rent
	 * kinds.
	 */
	private int category;
	private LinearLayout mLlContent;
	/**
	 * One view per photo type, in dictionary order; every lookup by type scans this list from the
	 * start.
	 */
	private List<HousePhotoOperationView> photoViewList = new ArrayList<HousePhotoOperationView>();
	/**
	 * Carries the listing id, the file token and the photo operations to upload; its photo list is
	 * set once after loading and again on publish.
	 */
	private SaleRentCommitTask commitTask;
	private BroadcastReceiver mReceiver;
	private boolean IfRealHourse;

	/**
	 * Turns a category label into the index initView expects: the sale label subtracts 1 and the
	 * rent label adds 2, and any other label passes demandCategory through unchanged. For example,
	 * 1 with "出售" becomes 0 ("出售住宅"), and 3 with "出租" becomes 5 ("出租住宅").
	 */
	public static void show(Activity activity, String demandId, int demandCategory, boolean IfRealHourse, String category)
	{
		if ("出售".equals(category))
		{
			demandCategory = demandCategory - 1;
		} else if ("出租".equals(category))
		{
			demandCategory = demandCategory + 2;
		}
		show(activity, demandId, demandCategory, IfRealHourse);
	}

	public static void show(Activity activity, String demandId, int demandCategory, boolean IfRealHourse)
	{
		Intent intent = new Intent(activity, HousePicManageActivity.class);
		// These extra keys must match the ones read back in onCreate.
		intent.putExtra("DemandId", demandId);
		intent.putExtra("DemandCategory", demandCategory);
		intent.putExtra("IfRealHourse", IfRealHourse);
		Logutil.print("demandC==" + demandCategory);
		activity.startActivity(intent);
	}

	@Override
	protected int getContentResId()
	{
		return R.layout.content_picture_manage;
	}

	@Override
	protected int getTitlebarResId()
	{
		return R.layout.titlebar_fangyuan_regist;
	}

	@Override
	protected void onRightButtonClick()
	{
		// Uploading needs both an initialised RoleFunction and add-picture rights; otherwise the
		// user only gets an error toast.
		if (null != RoleFunction.getInstance() && RoleFunction.getInstance().iSCanAddPic())
		{
			publish();
		} else
		{
			UiHelper.showToast(this, "您无权限进入照片管理，如需开通，请与所在公司的超级管理员，谢谢", R.drawable.error);
		}
	}

	private void publish()
	{
		// Needs commitTask from onCreate; the upload token comes from the last broker in
		// BrokerConfig.
		commitTask.setFileToken(BrokerConfig.getInstance().getLastBroker().getFileToken());
		// Replaces the baseline list stored after loading with the current operations of every
		// view.
		commitTask.setPhotoOperationList(getPhotoOperationList());
		SaleRentCommitTask.uploadPictures(commitTask);
	}

	/**
	 * Concatenates the operations of each view in photoViewList order, skipping views that return
	 * null or nothing, so the result can be empty but is never null.
	 */
	private List<PhotoOperation> getPhotoOperationList()
	{
		List<PhotoOperation> list = new ArrayList<PhotoOperation>();
		for (HousePhotoOperationView view : photoViewList)
		{
			List<PhotoOperation> phototOps = view.getPhotoOperationList();
			if (null != phototOps && phototOps.size() > 0)
			{
				list.addAll(phototOps);
			}
		}
		return list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Logutil.print("进入图片管理");
		Intent intent = this.getIntent();
		// A missing extra gives 0, which shows the sale-residential subtitle.
		category = intent.getIntExtra("DemandCategory", 0);
		mDemandId = intent.getStringExtra("DemandId");
		IfRealHourse = intent.getBooleanExtra("IfRealHourse", false);
		commitTask = new SaleRentCommitTask();
		SyForSaleRentDemandData demand = new SyForSaleRentDemandData();
		demand.setId(mDemandId);
		commitTask.setDemandData(demand);
		// Restores a pending camera request saved by onSaveInstanceState, so a result that arrives
		// after recreation still knows its photo type, its mode and its target file.
		if (savedInstanceState != null)
		{
			hdFile = (File) savedInstanceState.getSerializable("hdFile");
			takePhotoType = savedInstanceState.getInt("takePhotoType");
			isThumb = savedInstanceState.getBoolean("isThumb");
		}
		super.onCreate(savedInstanceState);
		registBroadcast();
		// Photos are fetched only from this listener, once rights are known; without add-picture
		// rights the type views stay empty and a long toast is shown.
		RoleFunction.init(mDemandId);
		RoleFunction.getInstance().setListener(new RoleFunction.RoleFunctionChangeListener()
		{
			@Override
			public void RoleFunctionChange()
			{
				if (null != RoleFunction.getInstance() && RoleFunction.getInstance().iSCanAddPic())
				{
					getRemoteDemandPhotoList();
				}
				else{
					UiHelper.showToastlongTime(HousePicManageActivity.this,"您无权限进入照片管理，如需开通，请与所在公司的超级管理员，谢谢", R.drawable.error);
				}
				
			}
		});
	}

	@Override
	protected void initView()
	{
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvTitle.setText("照片管理");
		mTvSubTitle = (TextView) findViewById(R.id.tv_sub_title);
		mLlContent = (LinearLayout) findViewById(R.id.ll_content_regist);
		// The type views are built before the subtitle is set; a category outside 0..8 leaves the
		// subtitle as the layout had it.
		addPicSelector();
		Logutil.print("category===" + category);
		switch (category)
		{
		case 0:
			mTvSubTitle.setText("出售住宅");
			break;
		case 1:
			mTvSubTitle.setText("出售商铺");
			break;
		case 2:
			mTvSubTitle.setText("出售写字楼");
			break;
		case 3:
			mTvSubTitle.setText("出售厂房/仓库");
			break;
		case 4:
			mTvSubTitle.setText("出售地皮");
			break;
		case 5:
			mTvSubTitle.setText("出租住宅");
			break;
		case 6:
			mTvSubTitle.setText("出租商铺");
			break;
		case 7:
			mTvSubTitle.setText("出租写字楼");
			break;
		case 8:
			mTvSubTitle.setText("出租厂房/仓库");
			break;
		}
	}

	/**
	 * Asks the server for the listing's photos by Id; only a non-null reply with status code 1 is
	 * used, and anything else leaves the views untouched.
	 */
	private void getRemoteDemandPhotoList()
	{
		ApiInputParams apiParams = new ApiInputParams();
		apiParams.put("Id", mDemandId);
		OpenApi.getDemandImages(apiParams, new ApiResponseBase()
		{
			@Override
			public void onResponse(boolean completed, ApiBaseReturn apiReturn)
			{
				if (null != apiReturn)
				{
					if (apiReturn.getStatusCode() == 1)
					{
						SyDemandPhotoRelatedList list = apiReturn.fromExtend(SyDemandPhotoRelatedList.class);
						List<PhotoOperation> phototOps = new ArrayList<PhotoOperation>();
						if (list != null && list.size() > 0)
						{
							for (SyDemandPhotoRelatedVm vm : list)
							{
								// Each remote photo becomes an operation with id, picture, type
								// and sa, but no operation code, unlike the camera path, which
								// sets 1.
								PhotoOperation pho = new PhotoOperation();
								pho.setId(vm.getId());
								pho.setPhoto(vm.getPic());
								pho.setType(vm.getTy());
								pho.setSa(vm.getSa());
								phototOps.add(pho);
							}
						}
						// Stored as the task's baseline before the operations are spread over the
						// views by type.
						commitTask.setPhotoOperationList(phototOps);
						if (null != phototOps && phototOps.size() > 0)
						{
							for (PhotoOperation photoOp : phototOps)
							{
								addPhotoOperationToView(photoOp);
							}
						}

					}
				}
			}
		});
	}

	private void registBroadcast()
	{
		if (mReceiver == null)
		{
			// Created once and kept, so a later call only registers the same receiver again.
			mReceiver = new BroadcastReceiver()
			{
				@Override
				public void onReceive(Context context, Intent intent)
				{
					String action = intent.getAction();
					if (BrokerBroadcast.ACTION_COMMIT_FANGYUAN.equals(action))
					{
						Bundle bundle = intent.getExtras();
						Object task = bundle.get(BrokerBroadcast.BUNDLE_TASK);
						if (task != null && task instanceof SaleRentCommitTask)
						{
							SaleRentCommitTask commitTask = (SaleRentCommitTask) task;
							// Only a commit with status 1 for this same listing id closes the
							// screen; commits for other listings are ignored.
							if (commitTask.getStatus() == 1)
							{
								if (mDemandId.equals(commitTask.getDemandData().getId()))
								{ // id相同
									finish();
								}
							}

						}
					}
				}
			};
		}
		BrokerBroadcast.registBroadcastReceiver(new String[] { BrokerBroadcast.ACTION_COMMIT_FANGYUAN }, mReceiver);
	}

	private void unregistBroadcast()
	{
		if (mReceiver != null)
		{
			BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
			// Cleared so that a second call does nothing.
			mReceiver = null;
		}
	}

	@Override
	public void onDestroy()
	{
		unregistBroadcast();
		super.onDestroy();
	}

	private void addPicSelector()
	{
		// 10dp of padding on every side of each type label.
		int padding = LocalDisplay.dp2px(10);
		LinearLayout.LayoutParams TVLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Adds a label followed by a photo view for each photo type, so the order on screen and in
		// photoViewList follows the dictionary.
		for (SyDictVm vm : SyConstDict.HousePhotoType)
		{
			TextView tv = new TextView(this, null, R.style.FangYuanFieldStyle);
			tv.setText(vm.getValue());
			tv.setPadding(padding, padding, padding, padding);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tv.setTextColor(getResources().getColor(R.color.comment_text_color));
			mLlContent.addView(tv);
			HousePhotoOperationView photoView = new HousePhotoOperationView(this, vm.getKey(), true);
			photoView.setListener(this);
			photoView.setShowShenHeTag(true);
			photoViewList.add(photoView);
			mLlContent.addView(photoView.getView(), TVLayoutParams);
		}
	}

	/**
	 * Walks the views in order and pushes the listing's ph to each view it passes, then hands the
	 * operation to the first view whose type equals the operation's type and stops. If no type
	 * matches, the operation is dropped.
	 */
	private void addPhotoOperationToView(PhotoOperation photoOperation)
	{
		for (HousePhotoOperationView view : photoViewList)
		{
			if (null != commitTask.getDemandData())
			{
				view.setPh(commitTask.getDemandData().getPh());
			}
			if (view.getPhotoType() == photoOperation.getType())
			{
				view.addPhotoOperation(photoOperation);
				break;
			}
		}
	}

	private void addTakePhotoToView(int selectedIndex, File hdFile)
	{
		PhotoOperation pto = new PhotoOperation();
		// The type is the selectedIndex that onTakePhoto recorded, and operation 1 marks a new
		// local file.
		pto.setType(selectedIndex);
		pto.setOperation(1);
		pto.setPhoto(hdFile.toString());
		addPhotoOperationToView(pto);
	}

	@Override
	public void onPhotoChangeType(PhotoOperation photoOperation)
	{ // 修改数据上的图片类型
		// Unlike addPhotoOperationToView there is no break, so every view with the matching type
		// receives the operation.
		for (HousePhotoOperationView view : photoViewList)
		{
			if (view.getPhotoType() == photoOperation.getType())
			{
				view.addPhotoOperation(photoOperation);
			}
		}
	}

	private int takePhotoType;
	private boolean isThumb;
	private File hdFile;

	/**
	 * Keeps the state of a camera request until onActivityResult. It is saved in
	 * onSaveInstanceState so it survives recreation of the activity.
	 */
	@Override
	public void onTakePhoto(int selectedIndex, boolean isThumb, File f)
	{
		takePhotoType = selectedIndex;
		this.isThumb = isThumb;
		hdFile = f;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// The keys must match the ones read back in onCreate.
		outState.putSerializable("hdFile", hdFile);
		outState.putInt("takePhotoType", takePhotoType);
		outState.putBoolean("isThumb", isThumb);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A gallery result carries the chosen files and the EXTRA_CODE echoed by ImageAddActivity;
		// the list goes to the first view whose photo type equals that code. Any exception while
		// casting or handing it over is caught and the views stay as they were.
		if (requestCode == HousePhotoOperationView.REQUEST_CODE_SELECTED_HOUSE_PHOTO && resultCode == RESULT_OK)
		{
			Bundle bundle = data.getExtras();
			Object imgs = bundle.get(ImageAddActivity.RESULT_SELECTED_IMAGES);
			int extraCode = data.getIntExtra(ImageAddActivity.EXTRA_CODE, 0);
			if (imgs != null)
			{
				try
				{
					ArrayList<File> files = (ArrayList<File>) imgs;
					for (HousePhotoOperationView view : photoViewList)
					{
						if (view.getPhotoType() == extraCode)
						{
							view.setAddPhotoList(files);
							break;
						}
					}
				} catch (Exception e)
				{
				}
			}
		} else if (requestCode == HousePhotoOperationView.REQUEST_CODE_TAKE_PHOTO && resultCode == RESULT_OK)
		{
			// Thumb mode first tries a real file at the path of the returned URI.
			if (isThumb)
			{
				Uri u = data.getData();
				File file = null;
				if (u != null)
				{
					file = new File(u.getPath());
				}
				if (file != null && file.exists())
				{
					addTakePhotoToView(takePhotoType, file);
				} else
				{ // fall back to the thumbnail bitmap returned in the extras
					Bundle extras = data.getExtras();
					Bitmap bitmap = null;
					if (extras != null)
					{
						bitmap = (Bitmap) extras.get("data");
					}
					if (null != bitmap)
					{
						try
						{
							// The bitmap is saved as "Sy" plus the current milliseconds plus
							// ".jpg", and that file becomes the new hdFile. On IOException the
							// trace is printed and nothing is added.
							this.hdFile = ImageUtils.saveImage(this, "Sy" + String.valueOf(System.currentTimeMillis()) + ".jpg", bitmap);
							addTakePhotoToView(takePhotoType, this.hdFile);
						} catch (IOException e)
						{
							e.printStackTrace();
						}

					} else
					{
						UiHelper.showToast(this, "拍照失败");
					}
				}
			} else
			{
				// Full-size mode expects the camera to have written to the hdFile recorded in
				// onTakePhoto; once that file is added to the view it is passed to
				// ImageUtils.scanPhoto.
				if (hdFile.exists())
				{
					addTakePhotoToView(takePhotoType, hdFile);
					ImageUtils.scanPhoto(this, hdFile.toString());
				} else
				{
					UiHelper.showToast(this, "拍照失败");
				}
			}

		}
	}
}
