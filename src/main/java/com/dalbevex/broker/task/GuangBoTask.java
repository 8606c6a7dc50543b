/*
 * Publishes a post, optionally with photos, groups and a location, through a chain of asynchronous
 * calls. doBackground checks the content and the login/network state. A failed check either shows
 * a hint or stores the task in the draft box; otherwise it sets status 0 and starts the chain.
 * uploadPhoto compresses and uploads the photos, deletes the temporary copies, and passes the
 * returned ids to faGuangBo. faGuangBo builds the request and calls addGuangBo, whose callback
 * ends in taskSuccess (status 1, result stored, draft removed) or taskFail (status 2); both
 * broadcast the task.
 */
package com.dalbevex.broker.task;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyGuangBo;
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

public class GuangBoTask extends AbsTask {
	private static final long serialVersionUID = -733579230683884388L;
	/**
	 * Sent as the "Token" parameter of the photo upload.
	 */
	private String fileToken;
	/**
	 * When true, faGuangBo adds "IsCity" = 1; when false the key is left out.
	 */
	private boolean IsCity;
	private String content;
	private SySingleDemand demand;
	private String demandId;
	private List<File> photoList;
	/**
	 * Each id becomes a separate "Gid" entry; null or empty makes the post go out with "Isp" =
	 * true.
	 */
	private List<String> groupIds;
	private LocationInfo location;
	/**
	 * Read only when groupIds is non-empty; it is then sent as "Isp" only if true.
	 */
	private boolean open;
	private SyGuangBo result;

	public static final int GUANGBO_PUTONG = 0;
	public static final int GUANGBO_CHUSHOU = 1;
	public static final int GUANGBO_CHUZU = 2;
	public static final int GUANGBO_QIUGOU = 3;
	public static final int GUANGBO_QIUZU = 4;
	public static final int GUANGBO_QUNZU = 5;
	
	public boolean isIsCity() {
		return IsCity;
	}

	public void setIsCity(boolean isCity) {
		IsCity = isCity;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getDemandId() {
		return demandId;
	}
	public void setDemandId(String demandId) {
		this.demandId = demandId;
	}
	public SySingleDemand getDemand() {
		return demand;
	}
	/**
	 * Keeps demandId in step with demand, and a null demand clears it; faGuangBo reads the id from
	 * demand itself, not from demandId.
	 */
	public void setDemand(SySingleDemand demand) {
		this.demand = demand;
		if(demand!=null){
			this.demandId=demand.getId();
		}else {
			this.demandId =null;
		}
		
	}
	public List<File> getPhotoList() {
		return photoList;
	}
	public void setPhotoList(List<File> photoList) {
		this.photoList = photoList;
	}
	public boolean isOpen() {
		return open;
	}
	public void setOpen(boolean open) {
		this.open = open;
	}
	public List<String> getGroupIds() {
		return groupIds;
	}
	public void setGroupIds(List<String> groupIds) {
		this.groupIds = groupIds;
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
	public SyGuangBo getResult() {
		return result;
	}
	public void setResult(SyGuangBo result) {
		this.result = result;
	}

	/**
	 * Status 1 and the stored result are set before the broadcast, so receivers see the finished
	 * state; a draft saved under this task id is removed so the sent post does not stay in the
	 * drafts.
	 */
	private void taskSuccess(SyGuangBo bo) {
		setStatus(1);
		UiHelper.showToast(BrokerApplication.gApplication,
				"广播发布成功", R.drawable.ok);
		setResult(bo);

		DraftBox.removeFromDraftBox(getTaskId().toString());
		BrokerBroadcast.broadcastFaGuangBo(this);
	}

	private void taskFail() {
		setStatus(2);
		BrokerBroadcast.broadcastFaGuangBo(this);
	}

	/**
	 * Adds the task, then calls save() so the stored box includes it; the status is left
	 * unchanged.
	 */
	private void saveToDraftBox() {
		DraftBox box = DraftBox.getInstance();
		box.addGuangBoToDraftBox(this);
		box.save();
	}

	private static void uploadPhoto(final GuangBoTask task) {
		if(task.photoList==null&&task.photoList.size()==0){
			return;
		}
		ApiInputParams params = new ApiInputParams();
		params.put("Token", task.fileToken);
		params.put("Mark", 4);
		params.put("Dir", 3);
		
		// files[i] holds the compressed copy of photo i, or the original when compressImage
		// returns that same instance.
		File[] files = new File[task.photoList.size()];
		final List<File> tempFiles = new ArrayList<File>();
		for (int i = 0; i < task.photoList.size(); i++) {
			File file = ImageUtils.compressImage(
					BrokerApplication.gApplication,
					task.photoList.get(i).toString(), 512, 512);
			// Compared by reference: only new instances are recorded for deletion, so the user's
			// original photos are kept.
			if (file != task.photoList.get(i)) {
				tempFiles.add(file);
			}
			files[i] = file;
		}

		OpenApi.uploadRelatedPhoto(params,files,new ApiResponseBase() {

					@Override
					public void onResponse(boolean completed, ApiBaseReturn abr) {
						// Temporary copies are deleted before the status is checked, so cleanup
						// happens on success and on failure.
						if (tempFiles.size() > 0) {
							for (File tmp : tempFiles) {
								tmp.delete();
							}
						}
						if (abr != null && abr.getStatusCode() == 1) {
							// The extended payload is read as an array of uploaded photo ids and
							// becomes the "Pid" list of the post.
							String[] ss = abr.fromExtend(String[].class);
							faGuangBo(task,ss);
						} else {
							task.taskFail();
						}

					}
				});

	}

	private static void faGuangBo(final GuangBoTask task, String[] ss) {
		ApiInputParams params = new ApiInputParams();
		params.put("Cn", task.content);
		if (task.demand != null) {
			params.put("Id", task.demand.getId());
		}
		// Joins the ids with commas, e.g. ["a","b","c"] gives "a","a,b","a,b,c"; null or empty ids
		// add no "Pid".
		if(ss!=null && ss.length>0){
			String s=ss[0];
			for(int i=1;i<ss.length;i++){
				s+=","+ss[i];
			}
			params.put("Pid", s);
		}
		
		// With groups, one "Gid" entry is added per id and "Isp" is sent only when open is true;
		// without groups, "Isp" is always true.
		if (task.groupIds != null&&task.groupIds.size()>0) {
			for (String s : task.groupIds) {
				params.put(new String("Gid"), s);
			}
			if (task.open) {
				params.put("Isp", task.open);
			}
		}else {
			params.put("Isp", true);
		}
		if(task.IsCity){
			params.put("IsCity", 1);
		}
		// Sends the location's text form as "Ad" along with its latitude and longitude.
		if (task.location != null) {
			params.put("Ad", task.location.toString());
			params.put("Lat", task.location.getLatitude());
			params.put("Lon", task.location.getLongitude());
		}
		
		OpenApi.addGuangBo(params,new ApiResponseBase() {

			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				// A status code of 1 counts as success; a null return or any other code fails the
				// task.
				if (abr != null && abr.getStatusCode() == 1) {
					SyGuangBo bo = abr.fromExtend(SyGuangBo.class);
					task.taskSuccess(bo);
				} else {
					task.taskFail();
				}
			}
			
		});

	}

	public static void doBackground(GuangBoTask task) {
		// Empty content only shows a hint: the task is neither saved as a draft nor given a
		// status.
		if (StringUtils.isEmpty(task.content)) {
			UiHelper.showToast(BrokerApplication.gApplication, "请填写跟进内容");
			return;
		}
		if (!BrokerApplication.checkLoginAndNetwork(false)) {
			task.saveToDraftBox();
			return;
		}

		task.setStatus(0);
		UiHelper.showToast(BrokerApplication.gApplication,
				R.string.background_faguangbo_hint);

		// Photos must be uploaded first because the post refers to their returned ids; with no
		// photos, null ids mean no "Pid" is sent.
		if (task.photoList != null && task.photoList.size() > 0) {
			uploadPhoto(task);
		} else {
			faGuangBo(task,null);
		}

	}
}
