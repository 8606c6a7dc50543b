/*
 * Sends one chat message, either text or a single image. doBackground needs a recipient and
 * content. generateChatData writes a pending row (status -1) under the task id, replacing the row
 * of a message being resent. After a broadcast, an image task goes through uploadPhoto before
 * sendChatContent, and a text task goes straight to sendChatContent. The response ends in
 * taskSuccess, which swaps the pending row for the returned message, or taskFail, which rewrites
 * it with status 1; both broadcast the task.
 */
package com.dalbevex.broker.task;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyAppChatImgVm;
import com.dalbevex.api.bean.SyChatMessageVm;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.db.ChatMessageDao;
import com.dalbevex.broker.util.ImageUtils;
import com.dalbevex.broker.util.StringUtils;

import java.io.File;
import java.util.Date;

public class SendChatMessageTask extends AbsTask {
	private static final long serialVersionUID = -4364281911360860595L;
	private String brokerId;
	private String content;
	/**
	 * When non-null, doBackground uploads this file before sending, and the message text becomes
	 * the uploaded image reference.
	 */
	private File imgFile;
	private boolean resend;
	/**
	 * Used only when resend is true: the row with this id is deleted so the resent message
	 * replaces it under the new task id.
	 */
	private String resendId;
	private SyChatMessageVm result;

	public String getBrokerId() {
		return brokerId;
	}

	public void setBrokerId(String brokerId) {
		this.brokerId = brokerId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public File getImgFile() {
		return imgFile;
	}

	/**
	 * Also sets the content to a "[pic_file:<path>]" placeholder; a null file throws
	 * NullPointerException here.
	 */
	public void setImgFile(File imgFile) {
		this.imgFile = imgFile;
		this.content = "[pic_file:" + imgFile.toString() + "]";
	}

	public boolean isResend() {
		return resend;
	}

	public void setResend(boolean resend) {
		this.resend = resend;
	}

	public SyChatMessageVm getResult() {
		return result;
	}

	public void setResult(SyChatMessageVm result) {
		this.result = result;
	}

	public String getResendId() {
		return resendId;
	}

	public void setResendId(String resendId) {
		this.resendId = resendId;
	}

	/**
	 * The row is written as pending (status -1) under the task id, which taskSuccess later deletes
	 * and taskFail overwrites.
	 */
	private void generateChatData() {
		SyChatMessageVm vm = new SyChatMessageVm();
		vm.setId(getTaskId().toString());
		vm.setStatus(-1);
		vm.setCon(content);
		vm.setRe(brokerId);
		vm.setSe(BrokerConfig.getInstance().getLastBroker().getBrokerId());
		vm.setSt(new Date());

		ChatMessageDao dao = new ChatMessageDao();
		if (resend) {
			dao.delete(resendId);
		}
		dao.saveOrUpdate(vm);
	}

	/**
	 * The pending row is removed before the returned message is saved as status 0, so the list
	 * ends with the returned record.
	 */
	private void taskSuccess(SyChatMessageVm vm) {
		setStatus(1);

		vm.setStatus(0);
		setResult(vm);

		ChatMessageDao dao = new ChatMessageDao();
		dao.delete(getTaskId().toString());
		dao.saveOrUpdate(vm);

		BrokerBroadcast.broadcastSendChatMessage(this);
	}

	/**
	 * Overwrites the pending row with status 1, keeping whatever the content holds: the local
	 * placeholder, or the uploaded image reference if only sending failed.
	 */
	private void taskFail() {
		setStatus(2);
		SyChatMessageVm vm = new SyChatMessageVm();
		vm.setId(getTaskId().toString());
		vm.setCon(content);
		vm.setRe(brokerId);
		vm.setSe(BrokerConfig.getInstance().getLastBroker().getBrokerId());
		vm.setSt(new Date());
		vm.setStatus(1);

		ChatMessageDao dao = new ChatMessageDao();
		dao.saveOrUpdate(vm);

		BrokerBroadcast.broadcastSendChatMessage(this);
	}

	private static void uploadPhoto(final SendChatMessageTask task) {
		if (task.imgFile == null||!task.imgFile.exists()) {
			task.taskFail();
			return;
		}

		// Resets the content to the placeholder so a failure row shows the local path rather than
		// an earlier value.
		task.content = "[pic_file:" + task.imgFile.toString() + "]";

		ApiInputParams params = new ApiInputParams();
		params.put("Token", BrokerConfig.getInstance().getLastBroker()
				.getFileToken());
		params.put("Mark", 7);

		final File tempFiles = ImageUtils.compressImage(
				BrokerApplication.gApplication, task.imgFile.toString(), 1280, 1024);

		OpenApi.uploadChatImage(params, tempFiles, new ApiResponseBase() {

			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				// Compared by reference so the caller's original image is not deleted.
				if (tempFiles != task.imgFile) {
					tempFiles.delete();
				}
				if (abr != null && abr.getStatusCode() == 1) {
					SyAppChatImgVm vm = abr.fromExtend(SyAppChatImgVm.class);
					if (vm != null && !StringUtils.isEmpty(vm.getPic())) {
						// Quotes are stripped from the returned value, e.g. "\"x.jpg\"" becomes
						// x.jpg, so the sent text is "[pic_x.jpg]".
						String s = vm.getPic().replace("\"", "");
						task.content = "[pic_" + s + "]";
						sendChatContent(task);
					} else {
						task.taskFail();
					}
				} else {
					task.taskFail();
				}
			}
		});
	}

	private static void sendChatContent(final SendChatMessageTask task) {
		ApiInputParams params = new ApiInputParams("Rid", task.brokerId);
		params.put("Msg", task.content);
		OpenApi.sendChatMessage(params, new ApiResponseBase() {

			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				if (abr != null && abr.getStatusCode() == 1) {
					SyChatMessageVm vm = abr.fromExtend(SyChatMessageVm.class);
					if (vm != null) {
						task.taskSuccess(vm);
					} else {
						task.taskFail();
					}
				} else {
					task.taskFail();
				}

			}
		});
	}

	public static void doBackground(SendChatMessageTask task) {
		// An image task passes the content check because setImgFile fills content; otherwise
		// nothing happens and no status is set.
		if (!(StringUtils.isEmpty(task.brokerId) || StringUtils
				.isEmpty(task.content))) {
			task.setStatus(0);

			task.generateChatData();
			// The pending row is broadcast before any network call, so listeners can show the
			// message at once.
			BrokerBroadcast.broadcastSendChatMessage(task);
			if (task.imgFile != null) {
				uploadPhoto(task);
			} else {
				sendChatContent(task);
			}
		}
	}
}
