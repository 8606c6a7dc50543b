/*
 * Publishes a follow-up on a demand, optionally with photos and a location. doBackground is the
 * entry point. Empty content ends it, and a failed login or network check puts the task in the
 * draft box instead. Otherwise it either uploads the photos first or posts the follow-up at once.
 * uploadPhoto compresses each photo, sends them all in one request and passes the returned ids to
 * addFollow. addFollow builds the request and ends in taskSuccess or taskFail, which set status 1
 * or 2, show a toast and broadcast the outcome.
 */
package com.dalbevex.broker.task;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyCustomerFollow;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.api.bean.SySingleDemand;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.LocationInfo;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.draft.DraftBox;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.util.ImageUtils;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FollowTask extends AbsTask {
	private static final long serialVersionUID = -733579230683884388L;

	private SySingleDemand demand;
	private String demandId;
	private String content;
	private SyDictVm type;
	private SySingleDemand relatedRemand;
	private SyDictVm visiableRegion;
	private String CustomerId;
	private boolean baobei;

	private List<File> photoList;
	private LocationInfo location;

	private String fileToken;
	private SyCustomerFollow result; // 提交后服务器返回的带生成的跟进信息

	private boolean isWaiWang;// 是否直接拜访--外网拜访
	private int followType;// 跟进的类型，查询后和这个保存进去
	private int mDemandCategory;


	public int getmDemandCategory() {
		return mDemandCategory;
	}

	public void setmDemandCategory(int mDemandCategory) {
		this.mDemandCategory = mDemandCategory;
	}

	public String getDemandId() {
		return demandId;
	}

	public void setDemandId(String demandId) {
		this.demandId = demandId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public SyDictVm getType() {
		return type;
	}

	public void setType(SyDictVm type) {
		this.type = type;
	}

	public boolean isBaobei() {
		return baobei;
	}

	public void setBaobei(boolean baobei) {
		this.baobei = baobei;
	}

	public SyDictVm getVisiableRegion() {
		return visiableRegion;
	}

	public void setVisiableRegion(SyDictVm visiableRegion) {
		this.visiableRegion = visiableRegion;
	}

	public SySingleDemand getDemand() {
		return demand;
	}

	public void setDemand(SySingleDemand demand) {
		this.demand = demand;
		// A null demand leaves demandId unchanged; otherwise demandId is overwritten with the
		// demand's id.
		if (demand != null) {
			this.demandId = demand.getId();
		}
	}

	public SySingleDemand getRelatedRemand() {
		return relatedRemand;
	}

	public void setRelatedRemand(SySingleDemand relatedRemand) {
		this.relatedRemand = relatedRemand;
	}

	public List<File> getPhotoList() {
		return photoList;
	}

	public void setPhotoList(List<File> photoList) {
		this.photoList = photoList;
	}

	public String getFileToken() {
		return fileToken;
	}

	public void setFileToken(String fileToken) {
		this.fileToken = fileToken;
	}

	public LocationInfo getLocation() {
		return location;
	}

	public void setLocation(LocationInfo location) {
		this.location = location;
	}

	public SyCustomerFollow getResult() {
		return result;
	}

	public void setResult(SyCustomerFollow result) {
		this.result = result;
	}

	public String getCustomerId() {
		return this.CustomerId;
	}

	public void setCustomerId(String customerId) {
		this.CustomerId = customerId;
	}

	public int getFollowType() {
		return followType;
	}

	public void setFollowType(int followType) {
		this.followType = followType;
	}

	public boolean isWaiWang() {
		return isWaiWang;
	}

	public void setWaiWang(boolean isWaiWang) {
		this.isWaiWang = isWaiWang;
	}

	private void taskSuccess(SyCustomerFollow result) {
		setStatus(1);
		UiHelper.showToast(BrokerApplication.gApplication, "跟进发布成功!", R.drawable.ok);
		setResult(result);
		// Only success removes the draft entry, keyed by the task id as a string.
		DraftBox.removeFromDraftBox(getTaskId().toString());
		BrokerBroadcast.broadcastWriteFollow(this, result);
	}

	private void taskFail() {
		setStatus(2);
		UiHelper.showToast(BrokerApplication.gApplication, "跟进发布失败!", R.drawable.error);
		BrokerBroadcast.broadcastWriteFollow(this);
	}

	private void taskFail(ApiBaseReturn abr) {
		setStatus(2);
		// The server's title is used as a prefix to the toast when present; a null response or
		// empty title gives the plain failure toast.
		if (abr != null && !StringUtils.isEmpty(abr.getTitle())) {
			UiHelper.showToast(BrokerApplication.gApplication, abr.getTitle() + "跟进发布失败!",
					R.drawable.error);
		} else {
			UiHelper.showToast(BrokerApplication.gApplication, "跟进发布失败!", R.drawable.error);
		}
		BrokerBroadcast.broadcastWriteFollow(this);
	}

	private void saveToDraftBox() {
		// Adds this task to the shared draft box and saves the box right away.
		DraftBox box = DraftBox.getInstance();
		box.addFollowToDraftBox(this);
		box.save();
	}

	private static void uploadPhoto(final FollowTask task) {
		if (task.photoList == null && task.photoList.size() == 0)
			return;

		// Mark 4 and Dir 12 go with the file token that was set on the task.
		ApiInputParams params = new ApiInputParams();
		params.put("Token", task.fileToken);
		params.put("Mark", 4);
		params.put("Dir", 12);

		final File photos[] = new File[task.photoList.size()];

		final List<File> tempFiles = new ArrayList<File>();

		for (int i = 0; i < task.photoList.size(); ++i) {

			File file = task.photoList.get(i);
			// compressImage is called with 1024 and 1024 for each photo, and the result replaces
			// it in the upload array.
			file = ImageUtils.compressImage(BrokerApplication.gApplication, file.toString(),
					1024, 1024);

			// Identity decides: a returned object other than the original is treated as a
			// temporary file and deleted when the upload answers.
			if (file != task.photoList.get(i)) {
				tempFiles.add(file);
			}
			photos[i] = file;
		}

		OpenApi.uploadRelatedPhoto(params, photos, new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {

				// Temporary files are deleted on every response, success or failure, before the
				// result is read.
				for (File file : tempFiles) {
					file.delete();
				}

				if (abr != null && abr.getStatusCode() == 1) {
					String[] photoIds = abr.fromExtend(String[].class);
					addFollow(task, photoIds);
				} else {
					task.taskFail(abr);
				}
			}
		});
	}

	private static void addFollow(final FollowTask task, final String[] photoIds) {// 跟进发布完成
		ApiInputParams params = new ApiInputParams();
		params.put("Id", task.demandId);
		params.put("Cn", task.content);
		// type and visiableRegion must both be set, since their keys are read without a null
		// check.
		params.put("St", task.type.getKey());
		params.put("Bst", task.visiableRegion.getKey());
		// Photo ids are joined with commas into one Pid value, so {"a","b","c"} gives "a,b,c";
		// with no ids Pid is left out.
		if (photoIds != null && photoIds.length > 0) {
			String ids = photoIds[0];
			for (int i = 1; i < photoIds.length; ++i) {
				ids += ",";
				ids += photoIds[i];
			}
			params.put("Pid", ids);
		}
		// The address text, latitude and longitude are sent only when a location was set.
		if (task.location != null) {
			params.put("Ad", task.location.toString());
			params.put("Lat", task.location.getLatitude());
			params.put("Lon", task.location.getLongitude());
		}
		// RdId goes only with type key 2 and a related demand; CustomerId goes only with type key
		// 1 and a non-empty id.
		if (task.type.getKey() == 2 && task.relatedRemand != null)
			params.put("RdId", task.relatedRemand.getId());

		if (task.type.getKey() == 1
				&& task.CustomerId != null && !StringUtils.isEmpty(task.CustomerId))
			params.put("CustomerId", task.CustomerId);

		OpenApi.followDemand(params, new ApiResponseBase(false) {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				if (abr != null && abr.getStatusCode() == 1) {
					SyCustomerFollow follow = abr.fromExtend(SyCustomerFollow.class);
					task.taskSuccess(follow);
				} else {
					task.taskFail(abr);
				}
			}
		});
	}

	public static void doBackground(FollowTask task) {
		// A task with empty content is dropped with no status change, toast or draft entry.
		if (StringUtils.isEmpty(task.getContent()))
			return;

		if (!BrokerApplication.checkLoginAndNetwork(false)) {
			/**
			 * 当前不能发布跟进，加入草稿箱
			 */
			task.saveToDraftBox();
			return;
		}
		/**
		 * 当前可以发布跟进
		 */
		task.setStatus(0);
		// Status stays 0 until taskSuccess sets 1 or taskFail sets 2.
		UiHelper.showToast(BrokerApplication.gApplication, R.string.background_writegenjin_hint);

		// Photos go first so that their ids can be attached; without photos the follow-up is
		// posted with no Pid.
		if (task.photoList != null && task.photoList.size() > 0)
			uploadPhoto(task);
		else
			addFollow(task, null);
	}
}
