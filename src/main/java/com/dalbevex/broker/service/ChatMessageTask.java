/*
 * Every five seconds, while the network is up, asks the server for chat messages since the stored
 * last chat time, or one month back when none is stored. Each returned message is saved, its image
 * tags are pre-cached, and its sender and receiver ids are collected for broker info lookups in
 * batches. The latest send time is then persisted so the next poll starts there, and the whole
 * list is broadcast and shown as a notification.
 */
package com.dalbevex.broker.service;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyChatMessageList;
import com.dalbevex.api.bean.SyChatMessageVm;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.NotifyManager;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.db.ChatMessageDao;
import com.dalbevex.broker.task.BrokerInfoTask;
import com.dalbevex.broker.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatMessageTask extends AbsBackgroundTask {

	@Override
	protected void doTask() {
		if(!BrokerApplication.isNetworkConnected()){
			return;
		}

		Date date = BrokerConfig.getInstance().getLastChatTime();
		if(date == null){
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.MONTH, -1);
			date = calendar.getTime();
		}
		getChatMessageList(date);	
	}
	
	private static void precachePic(String msgVm){
		if(StringUtils.isEmpty(msgVm)){
			return;
		}
		
		// Finds every bracketed token and keeps only those starting with "[pic_". For
		// "[pic_x.png]", substring(5, length - 1) yields "x.png".
		Pattern p = Pattern.compile("\\[[^\\]]+\\]",Pattern.CASE_INSENSITIVE);                
		Matcher m = p.matcher(msgVm);    
		while(m.find()){
			String picUrl = m.group();
			if(picUrl.startsWith("[pic_") && picUrl.endsWith("]")){
				 picUrl = picUrl.substring(5, picUrl.length() - 1);
				 OpenApi.preCacheImage(picUrl);
			}
		}		
	}
	
	public static void getChatMessageList(Date lastTime){
		if(!BrokerApplication.checkLoginAndNetwork(false)){
			return;
		}
		String date = StringUtils.dateToString(lastTime, "yyyy-MM-dd HH:mm:ss");
		ApiInputParams params = new ApiInputParams("Lt",date);
		// Asks for at most 10 messages per request.
		params.put("C", 10);
		OpenApi.getChatMessageList(params,new ApiResponseBase(false) {							
			@Override
			public void onResponse(boolean completed, ApiBaseReturn response) {
				if(response != null){
					SyChatMessageList messageList = response.fromExtend(SyChatMessageList.class);
					if(messageList != null && messageList.size() > 0){
						ChatMessageDao dao = new ChatMessageDao();
						List<String> missBkrIds = new ArrayList<String>();
						Date lastChatTime = null;
						for(SyChatMessageVm msg : messageList){
							// Keeps the greatest send time seen; messages with no time are ignored
							// here but still saved.
							if(msg.getSt() != null && (lastChatTime == null || msg.getSt().getTime() > lastChatTime.getTime())){
								lastChatTime = msg.getSt();
							}
							dao.saveOrUpdate(msg);
							ChatMessageTask.precachePic(msg.getCon());
							// Ids are deduplicated only within the current batch. Because two ids
							// can be added per message, a batch flushes at 10 or 11 ids, and ids
							// sent before a clear can be requested again.
							if(!missBkrIds.contains(msg.getSe())){
								missBkrIds.add(msg.getSe());
							}
							if(!missBkrIds.contains(msg.getRe())){
								missBkrIds.add(msg.getRe());
							}
							
							if(missBkrIds.size()>= 10){
								BrokerInfoTask.getBrokerInfo(missBkrIds);
								missBkrIds.clear();
							}
						}						
						
						// The stored time advances only when at least one message carried a send
						// time, so the next poll starts from the newest one.
						if(lastChatTime != null){
							BrokerConfig.getInstance().setLastChatTime(lastChatTime);
							BrokerConfig.getInstance().save();
						}
						
						// Sends any remaining ids, fewer than 10, that did not fill a batch.
						if(missBkrIds.size() > 0){
							BrokerInfoTask.getBrokerInfo(missBkrIds);
						}						
						
						BrokerBroadcast.broadcastNewChatMessage(messageList);
						NotifyManager.showChatMessageNotify(messageList);
					}
				}
			}
		});
	}

	@Override
	protected int getPeriod() {
		return 5 * 1000;
	}
}
