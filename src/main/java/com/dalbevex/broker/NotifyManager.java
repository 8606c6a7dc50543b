package com.dalbevex.broker;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.dalbevex.api.bean.SyBroker;
import com.dalbevex.api.bean.SyChatMessageVm;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.db.UnReadRelatedMeDao;
import com.dalbevex.broker.ui.activity.BulletinActivity;
import com.dalbevex.broker.ui.activity.ChatBrokerActivity;
import com.dalbevex.broker.ui.activity.GuangBoActivity;
import com.dalbevex.broker.ui.activity.KaoQinActivity;
import com.dalbevex.broker.ui.activity.MainActivity;
import com.dalbevex.broker.ui.activity.QunZuActivity;
import com.dalbevex.broker.ui.activity.RelatedMeActivity;

import io.rong.fast.activity.ConversationActivity;
import io.rong.imlib.model.Conversation;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class NotifyManager {
	
	private static int Notify_RelatedMe = 0;
	private static int Notify_ChatMessage = 1;
	
	private static int notifySeq;
	
	private static Uri Notify_Sound = Uri.parse("android.resource://app.example/2131427329");

	/**
	 * 取消所有的消息提醒
	 */
	public static void cancelAllNotify()
	{
		NotificationManager	notificationManager = (NotificationManager) BrokerApplication.gApplication.getSystemService(BrokerApplication.NOTIFICATION_SERVICE);
		notificationManager.cancelAll();
	}
	
	/**
	 * 显示通知栏
	 */
	public static void showRelatedMeNotify(){
		if(BrokerApplication.messageRemind.getReview() <= 0){
			cancelRelatedMeNotify();
			return;
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(BrokerApplication.gApplication);
		builder.setSmallIcon(R.drawable.ic_launcher);
		builder.setContentTitle(BrokerApplication.gApplication.getString(R.string.app_name));
		builder.setContentText(String.format("您有%d条新的与我相关", BrokerApplication.messageRemind.getReview()));
		builder.setAutoCancel(true);
		builder.setSound(Notify_Sound);

		Intent intent = new Intent(BrokerApplication.gApplication,RelatedMeActivity.class);

		PendingIntent pendingIntent = PendingIntent.getActivity(BrokerApplication.gApplication, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pendingIntent);
		
		NotificationManager	notificationManager = (NotificationManager) BrokerApplication.gApplication.getSystemService(BrokerApplication.NOTIFICATION_SERVICE);
		notificationManager.notify(Notify_RelatedMe, builder.build());
	}
	
	public static void showRelatedMeNotify(String relatedMeReview){
		Log.i("TAG","与我相关的推送通知栏");
		UnReadRelatedMeDao relatedMe  = new UnReadRelatedMeDao();
		NotificationCompat.Builder builder = new NotificationCompat.Builder(BrokerApplication.gApplication);
		builder.setSmallIcon(R.drawable.ic_launcher);
		builder.setContentTitle(BrokerApplication.gApplication.getString(R.string.app_name));
		builder.setContentText(String.format("您有%d条新的与我相关", relatedMe.getReview(BrokerApplication.currBroker.getBrokerId())));
		builder.setAutoCancel(true);
		builder.setSound(Notify_Sound);

		Intent intent = new Intent(BrokerApplication.gApplication,RelatedMeActivity.class);

		PendingIntent pendingIntent = PendingIntent.getActivity(BrokerApplication.gApplication, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pendingIntent);
		
		NotificationManager	notificationManager = (NotificationManager) BrokerApplication.gApplication.getSystemService(BrokerApplication.NOTIFICATION_SERVICE);
		notificationManager.notify(Notify_RelatedMe, builder.build());
	}
	
	
	public static void showGongGaoNotify(String gongGaoReview){
		
		int messageRemind=getCount()+BrokerApplication.unRead ;
		
		messageRemind=messageRemind>99?99:messageRemind;
		
        ActivityManager  am =(ActivityManager) BrokerApplication.gApplication.getSystemService(BrokerApplication.ACTIVITY_SERVICE); 
        
        ComponentName  cn  = am.getRunningTasks(1).get(0).topActivity; 
         
        String currentActivityName = cn.getClassName(); 
         
        if(currentActivityName.equals(BulletinActivity.class.getName()))
        {
        	return ;
        }
        
		NotificationCompat.Builder builder = new NotificationCompat.Builder(BrokerApplication.gApplication);
		builder.setSmallIcon(R.drawable.ic_launcher);
		builder.setContentTitle(BrokerApplication.gApplication.getString(R.string.app_name));
		builder.setContentText("收到新的公告信息,点击查看。");
		builder.setAutoCancel(true);
		
		builder.setSound(Notify_Sound);
		
		Intent intent = new Intent(BrokerApplication.gApplication,BulletinActivity.class);
		
		PendingIntent pendingIntent = PendingIntent.getActivity(BrokerApplication.gApplication, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pendingIntent);
		
		Notification notification = builder.build();
		
		NotificationManager	notificationManager = (NotificationManager) BrokerApplication.gApplication.getSystemService(BrokerApplication.NOTIFICATION_SERVICE);
		
        try {
        	
			Field field = notification.getClass().getDeclaredField("extraNotification");
			
			Object extraNotification = field.get(notification);
			
			Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount",int.class);
			
			//通过反射设置通知的未读数
            method.invoke(extraNotification, messageRemind);
            
		}  catch (Exception e) {
           e.printStackTrace();
        }
        
		notificationManager.notify(Notify_RelatedMe, notification);
	}
	
	public static void showGuangBoNotify(String gongGaoReview){
		
		int messageRemind=getCount()+BrokerApplication.unRead ;
		
		messageRemind=messageRemind>99?99:messageRemind;
		
        ActivityManager  am =(ActivityManager) BrokerApplication.gApplication.getSystemService(BrokerApplication.ACTIVITY_SERVICE); 
        
        ComponentName  cn  = am.getRunningTasks(1).get(0).topActivity; 
         
        String currentActivityName = cn.getClassName(); 
         
        if(currentActivityName.equals(GuangBoActivity.class.getName()))
        {
        	return ;
        }
        
		NotificationCompat.Builder builder = new NotificationCompat.Builder(BrokerApplication.gApplication);
		builder.setSmallIcon(R.drawable.ic_launcher);
		builder.setContentTitle(BrokerApplication.gApplication.getString(R.string.app_name));
		builder.setContentText("收到新的广播信息,点击查看。");
		builder.setAutoCancel(true);
		
		builder.setSound(Notify_Sound);
		
		Intent intent = new Intent(BrokerApplication.gApplication,GuangBoActivity.class);
		
		PendingIntent pendingIntent = PendingIntent.getActivity(BrokerApplication.gApplication, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pendingIntent);
		
		Notification notification = builder.build();
		
		NotificationManager	notificationManager = (NotificationManager) BrokerApplication.gApplication.getSystemService(BrokerApplication.NOTIFICATION_SERVICE);;
        try {
        	
			Field field = notification.getClass().getDeclaredField("extraNotification");
			
			Object extraNotification = field.get(notification);
			
			Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount",int.class);
			
			//通过反射设置通知的未读数
			 
            method.invoke(extraNotification, messageRemind);
            
		} catch (Exception e) {
           e.printStackTrace();
        }
        
		notificationManager.notify(Notify_RelatedMe, notification);
	}
	
		public static void showQunZuNotify(String gongGaoReview){
		
		int messageRemind=getCount()+BrokerApplication.unRead ;
		
		messageRemind=messageRemind>99?99:messageRemind;
		
        ActivityManager  am =(ActivityManager) BrokerApplication.gApplication.getSystemService(BrokerApplication.ACTIVITY_SERVICE); 
        
        ComponentName  cn  = am.getRunningTasks(1).get(0).topActivity; 
         
        String currentActivityName = cn.getClassName(); 
         
        if(currentActivityName.equals(QunZuActivity.class.getName()))
        {
        	return ;
        }
        
		NotificationCompat.Builder builder = new NotificationCompat.Builder(BrokerApplication.gApplication);
		builder.setSmallIcon(R.drawable.ic_launcher);
		builder.setContentTitle(BrokerApplication.gApplication.getString(R.string.app_name));
		builder.setContentText("收到新的群组信息,点击查看。");
		builder.setAutoCancel(true);
		
		builder.setSound(Notify_Sound);
		
		Intent intent = new Intent(BrokerApplication.gApplication,QunZuActivity.class);
		
		PendingIntent pendingIntent = PendingIntent.getActivity(BrokerApplication.gApplication, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pendingIntent);
		
		Notification notification = builder.build();
		
		NotificationManager	notificationManager = (NotificationManager) BrokerApplication.gApplication.getSystemService(BrokerApplication.NOTIFICATION_SERVICE);;
        try {
        	
			Field field = notification.getClass().getDeclaredField("extraNotification");
			
			Object extraNotification = field.get(notification);
			
			Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount",int.class);
			
			//通过反射设置通知的未读数
			 
            method.invoke(extraNotification, messageRemind);
            
		}  catch (Exception e) {
           e.printStackTrace();
        }
        
		notificationManager.notify(Notify_RelatedMe, notification);
	}
	
	public static void showYuWoXiangGuanNotify(String gongGaoReview){
		
		int messageRemind=getCount() +BrokerApplication.unRead;
		
		messageRemind=messageRemind>99?99:messageRemind;
		
        ActivityManager  am = (ActivityManager) BrokerApplication.gApplication.getSystemService(BrokerApplication.ACTIVITY_SERVICE); 
        
        ComponentName  cn  = am.getRunningTasks(1).get(0).topActivity; 
         
        String currentActivityName = cn.getClassName(); 
         
        if(currentActivityName.equals(RelatedMeActivity.class.getName()))
        {
        	return ;
        }
        
		NotificationCompat.Builder builder = new NotificationCompat.Builder(BrokerApplication.gApplication);
		builder.setSmallIcon(R.drawable.ic_launcher);
		builder.setContentTitle(BrokerApplication.gApplication.getString(R.string.app_name));
		builder.setContentText("收到新的与我相关信息,点击查看。");
		builder.setAutoCancel(true);
		
		builder.setSound(Notify_Sound);
		
		Intent intent = new Intent(BrokerApplication.gApplication,RelatedMeActivity.class);
		
		PendingIntent pendingIntent = PendingIntent.getActivity(BrokerApplication.gApplication, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pendingIntent);
		
		Notification notification = builder.build();
		
		NotificationManager	notificationManager = (NotificationManager) BrokerApplication.gApplication.getSystemService(BrokerApplication.NOTIFICATION_SERVICE);;
        try {
        	
			Field field = notification.getClass().getDeclaredField("extraNotification");
			
			Object extraNotification = field.get(notification);
			
			Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount",int.class);
			
			//通过反射设置通知的未读数
			 
            method.invoke(extraNotification, messageRemind);
            
		}  catch (Exception e) {
           e.printStackTrace();
        }
        
		notificationManager.notify(Notify_RelatedMe, notification);
	}
	
	/**
	 * 私信
	 * @param targetId
	 * @param title
	 * @param gongGaoReview
	 */
	public static void showChatNotify(String targetId,String title,int gongGaoReview){
		
		int messageRemind=gongGaoReview+getCount()+1 ;
		
		messageRemind=messageRemind>99?99:messageRemind;
		
		 ActivityManager  am =(ActivityManager) BrokerApplication.gApplication.getSystemService(BrokerApplication.ACTIVITY_SERVICE); 
		 
         ComponentName  cn  = am.getRunningTasks(1).get(0).topActivity; 
         
         String currentActivityName = cn.getClassName(); 
         
         if(currentActivityName.equals(MainActivity.class.getName()) || currentActivityName.equals(ConversationActivity.class.getName()))
         {
         	return ;
         }
        
		NotificationCompat.Builder builder = new NotificationCompat.Builder(BrokerApplication.gApplication);
		builder.setSmallIcon(R.drawable.ic_launcher);
		builder.setContentTitle(BrokerApplication.gApplication.getString(R.string.app_name));
		builder.setContentText("收到"+title+"发来的最新消息");
		builder.setAutoCancel(true);
		
		builder.setSound(Notify_Sound);
		
		Intent intent = new Intent();
		
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);;  
        Uri mUri = null;
        
        Uri.Builder uriBuilder = Uri.parse("rong://" +BrokerApplication.gApplication.getPackageName()).buildUpon();
        
        uriBuilder.appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title);
        mUri = uriBuilder.build();
        
        intent.setData(mUri);
        
		PendingIntent pendingIntent = PendingIntent.getActivity(BrokerApplication.gApplication, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pendingIntent);
		
		Notification notification = builder.build();
		
		NotificationManager	notificationManager = (NotificationManager) BrokerApplication.gApplication.getSystemService(BrokerApplication.NOTIFICATION_SERVICE);;
        try {
        	
			Field field = notification.getClass().getDeclaredField("extraNotification");
			
			Object extraNotification = field.get(notification);
			
			Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount",int.class);
			
			//通过反射设置通知的未读数
			 
            method.invoke(extraNotification, messageRemind);
            
		}  catch (Exception e) {
           e.printStackTrace();
        }
        
		notificationManager.notify(Notify_RelatedMe, notification);
	}
	
	
	
	public static void showShangBanNotify(String gongGaoReview){
		
        ActivityManager  am = (ActivityManager) BrokerApplication.gApplication.getSystemService(BrokerApplication.ACTIVITY_SERVICE); 
        
        ComponentName  cn  = am.getRunningTasks(1).get(0).topActivity; 
         
        String currentActivityName = cn.getClassName(); 
         
        if(currentActivityName.equals(KaoQinActivity.class.getName()))
        {
        	return ;
        }
        
		NotificationCompat.Builder builder = new NotificationCompat.Builder(BrokerApplication.gApplication);
		builder.setSmallIcon(R.drawable.ic_launcher);
		builder.setContentTitle(BrokerApplication.gApplication.getString(R.string.app_name));
		builder.setContentText(gongGaoReview);
		builder.setAutoCancel(true);
		
		builder.setSound(Notify_Sound);
		
		Intent intent = new Intent(BrokerApplication.gApplication,KaoQinActivity.class);
		
		PendingIntent pendingIntent = PendingIntent.getActivity(BrokerApplication.gApplication, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pendingIntent);
		
		Notification notification = builder.build();
		
		NotificationManager	notificationManager = (NotificationManager) BrokerApplication.gApplication.getSystemService(BrokerApplication.NOTIFICATION_SERVICE);;
        try {
        	
			Field field = notification.getClass().getDeclaredField("extraNotification");
			
			Object extraNotification = field.get(notification);
			
			Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount",int.class);
			
			//通过反射设置通知的未读数
            method.invoke(extraNotification, 0);
            
		}  catch (Exception e) {
           e.printStackTrace();
        }
        
		notificationManager.notify(Notify_RelatedMe, notification);
	}
	
	public static void cancelRelatedMeNotify(){
		NotificationManager	notificationManager = (NotificationManager) BrokerApplication.gApplication.getSystemService(BrokerApplication.NOTIFICATION_SERVICE);
		notificationManager.cancel(Notify_RelatedMe);
	}
	
	/**
	 * 显示聊天消息推送
	 * @param list
	 */
	public static void showChatMessageNotify(List<SyChatMessageVm> list){
		if(list == null || list.size() == 0){
			cancelChatMessageNotify();
		}
		else{
			String brokerId = BrokerConfig.getInstance().getLastBroker().getBrokerId();
			boolean hasMine = false;
			for(SyChatMessageVm v:list){
				if(v.getIsr() == 0 && v.getRe().equals(brokerId)){
					hasMine = true;
					break;
				}
			}
			if(hasMine){
				ActivityManager  am =(ActivityManager) BrokerApplication.gApplication.getSystemService(BrokerApplication.ACTIVITY_SERVICE); 
		         
		         ComponentName  cn  = am.getRunningTasks(1).get(0).topActivity; 
		         
		         String currentActivityName = cn.getClassName(); 
		         
		         if(currentActivityName.equals(MainActivity.class.getName()) || currentActivityName.equals(ChatBrokerActivity.class.getName()))
		         {
		        	 
		        	 return ;
		             
		         }
				
				NotificationCompat.Builder builder = new NotificationCompat.Builder(BrokerApplication.gApplication);
				builder.setSmallIcon(R.drawable.ic_launcher);
				builder.setContentTitle(BrokerApplication.gApplication.getString(R.string.app_name));
				builder.setContentText("收到新私信，点击查看。");
				builder.setAutoCancel(true);
				
				builder.setSound(Notify_Sound);

				Intent intent = new Intent(BrokerApplication.gApplication,MainActivity.class);
				intent.putExtra("ShowSiXin", true);
				
				PendingIntent pendingIntent = PendingIntent.getActivity(BrokerApplication.gApplication, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				builder.setContentIntent(pendingIntent);
				
				NotificationManager	notificationManager = (NotificationManager) BrokerApplication.gApplication.getSystemService(BrokerApplication.NOTIFICATION_SERVICE);
				notificationManager.notify(Notify_ChatMessage, builder.build());
			}
		}
	}
	
	public static void showChatMessageNotify(List<SyChatMessageVm> list,String text){
		if(list == null || list.size() == 0){
			cancelChatMessageNotify();
		}
		else{
			String brokerId = BrokerConfig.getInstance().getLastBroker().getBrokerId();
			boolean hasMine = false;
			for(SyChatMessageVm v:list){
				if(v.getIsr() == 0 && v.getRe().equals(brokerId)){
					hasMine = true;
					break;
				}
			}
			if(hasMine){
				ActivityManager  am =(ActivityManager) BrokerApplication.gApplication.getSystemService(BrokerApplication.ACTIVITY_SERVICE); 
		         
		         ComponentName  cn  = am.getRunningTasks(1).get(0).topActivity; 
		         
		         String currentActivityName = cn.getClassName(); 
		         
		         if(currentActivityName.equals(MainActivity.class.getName()) || currentActivityName.equals(ChatBrokerActivity.class.getName()))
		         {
		        	 
		        	 return ;
		             
		         }
				
				NotificationCompat.Builder builder = new NotificationCompat.Builder(BrokerApplication.gApplication);
				builder.setSmallIcon(R.drawable.ic_launcher);
				builder.setContentTitle(BrokerApplication.gApplication.getString(R.string.app_name));
				builder.setContentText(text);
				builder.setAutoCancel(true);
				
				builder.setSound(Notify_Sound);

				Intent intent = new Intent(BrokerApplication.gApplication,MainActivity.class);
				intent.putExtra("ShowSiXin", true);
				intent.putExtra("notify",++notifySeq);
				
				PendingIntent pendingIntent = PendingIntent.getActivity(BrokerApplication.gApplication, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				builder.setContentIntent(pendingIntent);
				
				NotificationManager	notificationManager = (NotificationManager) BrokerApplication.gApplication.getSystemService(BrokerApplication.NOTIFICATION_SERVICE);
				notificationManager.notify(notifySeq, builder.build());
			}
		}
	}
	
	/**
	 * 取消聊天消息推送
	 */
	public static void cancelChatMessageNotify(){
		NotificationManager	notificationManager = (NotificationManager) BrokerApplication.gApplication.getSystemService(BrokerApplication.NOTIFICATION_SERVICE);
		notificationManager.cancel(Notify_ChatMessage);
	}
	// 取消通知栏。
	public static void cancelNotify(int id){
		NotificationManager	notificationManager = (NotificationManager) BrokerApplication.gApplication.getSystemService(BrokerApplication.NOTIFICATION_SERVICE);
		notificationManager.cancel(id);
	}
	
	private static int getCount() {
	        SyBroker broker =  BrokerConfig.getInstance().getLastBroker();
	        if (broker == null)
	            return 0;
	        
	        String brokerId = broker.getBrokerId();
	        
	        UnReadRelatedMeDao dbRelatedMe = new UnReadRelatedMeDao();
	        
	        int count = dbRelatedMe.getReview(brokerId)
	        						+ dbRelatedMe.getGuangBo(brokerId)
	        						+ dbRelatedMe.getWgGuangBo(brokerId)
	        						+ dbRelatedMe.getBulletin(brokerId);
	        
	        count = count > 99 ? 99 : count;
	        
	        return count;
	    }
	
	public static int getChatConut(int count){
		
		return count;
		
	}
}
