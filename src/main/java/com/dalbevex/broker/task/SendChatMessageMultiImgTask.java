/*
 * Sends several images to one chat recipient, one image at a time. doBackground needs a recipient
 * and at least one file. generateChatData makes one SendChatMessageTask per file, stores a pending
 * row (status -1) under its task id, broadcasts it, and queues it in taskMap. uploadPhoto takes
 * the head of the queue, compresses and uploads the image, then sendChatContent sends the
 * "[pic_…]" message. taskSuccess or taskFail records the outcome and, after 5 s on the main
 * thread, calls uploadPhoto again, so the queue drains in order until empty.
 */
package com.dalbevex.broker.task;

import android.os.Handler;
import android.os.Looper;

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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SendChatMessageMultiImgTask extends AbsTask {
	private static final long serialVersionUID = -4008301993403521546L;
	private String brokerId;
	private List<File> imgFiles;

	
	/**
	 * FIFO queue of subtasks still to upload; uploadPhoto removes index 0, and an empty list ends
	 * the chain.
	 */
	private ArrayList<SendChatMessageTask> taskMap = new ArrayList<SendChatMessageTask>();
	/**
	 * Bound to the main looper and shared by all instances; it runs the delayed call that starts
	 * the next upload.
	 */
	private static Handler handler=new Handler(Looper.getMainLooper());
	
	public String getBrokerId() {
		return brokerId;
	}
	public void setBrokerId(String brokerId) {
		this.brokerId = brokerId;
	}
	public List<File> getImgFiles() {
		return imgFiles;
	}
	public void setImgFiles(List<File> imgFiles) {
		this.imgFiles = imgFiles;
	}
	
	private void generateChatData() {
		ChatMessageDao dao = new ChatMessageDao();

		// Cleared first so a repeated call does not queue the same files twice.
		taskMap.clear();
		for (File file : imgFiles) {
			SendChatMessageTask task = new SendChatMessageTask();
			task.setBrokerId(brokerId);
			// setImgFile also sets the content to the "[pic_file:<path>]" placeholder, which is
			// what the pending row stores.
			task.setImgFile(file);
			task.setResend(false);
			task.setStatus(0);
			
			taskMap.add(task);
			
			SyChatMessageVm vm = new SyChatMessageVm();
			vm.setId(task.getTaskId().toString());
			// Row status in this flow: -1 while queued, 0 after success, 1 after failure.
			vm.setStatus(-1);
			vm.setCon(task.getContent());
			vm.setRe(brokerId);
			vm.setSe(BrokerConfig.getInstance().getLastBroker().getBrokerId());
			vm.setSt(new Date());
			dao.saveOrUpdate(vm);

			BrokerBroadcast.broadcastSendChatMessage(task);
		}
	}
	/**
	 * The pending row keyed by the local task id is deleted before the returned message is saved,
	 * so both rows are not kept if their ids differ.
	 */
	private void taskSuccess(SendChatMessageTask task,SyChatMessageVm vm) {
		task.setStatus(1);

		vm.setStatus(0);
		task.setResult(vm);

		ChatMessageDao dao = new ChatMessageDao();
		dao.delete(task.getTaskId().toString());
		dao.saveOrUpdate(vm);

		BrokerBroadcast.broadcastSendChatMessage(task);
		
		// The next image starts 5000 ms after this one finishes, whether it succeeded or failed.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				uploadPhoto();
			}
		}, 5000);
		
	}

	/**
	 * saveOrUpdate under the task id replaces the pending row with a failed one (status 1) that
	 * has the content at that moment: the placeholder, or "[pic_<name>]" if only the send step
	 * failed.
	 */
	private void taskFail(SendChatMessageTask task) {
		task.setStatus(2);
		SyChatMessageVm vm = new SyChatMessageVm();
		vm.setId(task.getTaskId().toString());
		vm.setCon(task.getContent());
		vm.setRe(brokerId);
		vm.setSe(BrokerConfig.getInstance().getLastBroker().getBrokerId());
		vm.setSt(new Date());
		vm.setStatus(1);

		ChatMessageDao dao = new ChatMessageDao();
		dao.saveOrUpdate(vm);

		BrokerBroadcast.broadcastSendChatMessage(task);
		
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				uploadPhoto();
			}
		}, 5000);
	}

	private void uploadPhoto() {
		
		if(taskMap.size()==0){
			return;
		}
		
		final SendChatMessageTask task=taskMap.get(0);
		
		// The head is removed before any checks, so a failing image is not retried and the chain
		// moves on.
		taskMap.remove(0);
		// A missing or deleted file fails its item at once; taskFail still schedules the next
		// image.
		if (task.getImgFile() == null||!task.getImgFile().exists()) {
			taskFail(task);
			return;
		}

		task.setContent("[pic_file:" + task.getImgFile().toString() + "]");
		ApiInputParams params = new ApiInputParams();
		params.put("Token", BrokerConfig.getInstance().getLastBroker()
				.getFileToken());
		params.put("Mark", 7);

		final File tempFiles = ImageUtils.compressImage(
				BrokerApplication.gApplication, task.getImgFile().toString(), 1280, 1024);

		OpenApi.uploadChatImage(params, tempFiles, new ApiResponseBase() {

			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				// Compared by reference so the original image is not deleted when compressImage
				// returned it unchanged.
				if (tempFiles != task.getImgFile()) {
					
					tempFiles.delete();
				}
				if (abr != null && abr.getStatusCode() == 1) {
					SyAppChatImgVm vm = abr.fromExtend(SyAppChatImgVm.class);
					if (vm != null && !StringUtils.isEmpty(vm.getPic())) {
						// Double quotes are stripped from the returned value, e.g. "\"x.jpg\""
						// becomes x.jpg, giving the message "[pic_x.jpg]".
						String s = vm.getPic().replace("\"", "");
						task.setContent("[pic_" + s + "]");
						sendChatContent(task);
					} else {
						taskFail(task);
					}
				} else {
					taskFail(task);
				}
			}
		});
	}

	private void sendChatContent(final SendChatMessageTask task) {
		// "Rid" is the recipient and "Msg" is the message text, here the uploaded image reference.
		ApiInputParams params = new ApiInputParams("Rid", task.getBrokerId());
		params.put("Msg", task.getContent());
	
		OpenApi.sendChatMessage(params,new ApiResponseBase() {

			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				if (abr != null && abr.getStatusCode() == 1) {
					SyChatMessageVm vm = abr.fromExtend(SyChatMessageVm.class);
					if (vm != null) {
						taskSuccess(task,vm);
					} else {
						taskFail(task);
					}
				} else {
					taskFail(task);
				}

			}
		});
	}
	public static void doBackground(SendChatMessageMultiImgTask task) {
		// An empty recipient or an empty or null file list does nothing: no status is set and no
		// rows are written.
		if (!(StringUtils.isEmpty(task.brokerId) ||task.imgFiles==null||task.imgFiles.size() == 0)) {
			
			task.setStatus(0);
			task.generateChatData();
			task.uploadPhoto();
		}
		
	}
}
