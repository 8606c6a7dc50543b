/*
 * Persists advertisement images and their target links in the private SharedPreferences file named
 * by FILE_NAME, through one shared instance. Callers run init(Context) once and then use
 * getInstance(), which returns null before that. Images are stored under "File" plus the slot key
 * as Base64 PNG text, and links under "Link" plus the same key, so each key constant names a pair
 * of entries.
 */
package com.dalbevex.broker.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.dalbevex.broker.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class AdvertisementConfig {
	
	public static String FILE_NAME = "AdvertisementConfig";
	
	public static String FLASH_ADVERTISEMENT = "Flash_Screen_Advertising";
	
	public static String THREE_ADVERTISEMENT = "Three_Screen_Advertising";
	
	public static String GOODS_DETAIL_ADVERTISEMENT = "Goods_Detail_Advertising";
	
	public static String FINSH_OREDR_ADVERTISEMENT = "Finsh_Order_Advertising";
	
	private static AdvertisementConfig instance; 
	
	public static void init(Context context) {
		// Each call replaces the held instance, so getInstance() returns the one built from the
		// Context passed last.
		instance = new AdvertisementConfig(context);
	}
	
	public static AdvertisementConfig getInstance()
	{
		return instance;
	}
	
	private Context context;
	public AdvertisementConfig(Context context) {
		this.context = context;
		
	}
	
	/**
	 * 持久化广告图片,没广告图片时保存空图片
	 * @return
	 */
	public boolean save(String key, Bitmap image) {
        SharedPreferences settings = context.getSharedPreferences(
        		FILE_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
		// A null image writes "" instead of removing the entry, and getBitmapFromSharedPreferences
		// reads "" back as no image and returns null.
		if (image != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument of 100 has no effect.
			image.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] appicon = baos.toByteArray();// 转为byte数组
			String icon = new String(Base64.encodeToString(appicon, Base64.DEFAULT));
			editor.putString("File" + key, icon);
		} else {
			editor.putString("File" + key, "");
		}
		return editor.commit();
	}

	/*
	 * Base64字符串转换成byte[] byte[]转换成Bitmap
	 */
	public Bitmap getBitmapFromSharedPreferences(String key) {
		SharedPreferences settings = context.getSharedPreferences(
				FILE_NAME, 0);
		String image = settings.getString("File" + key, "");
		if (!StringUtils.isEmpty(image)) {
			byte[] appicon = Base64.decode(image, Base64.DEFAULT);
			// decodeStream returns null when the bytes are not a decodable image, so callers get
			// null for unreadable data as well as for no data.
			return BitmapFactory.decodeStream(new ByteArrayInputStream(appicon));
		} else
			return null;
	}
	
	
	
	/**
	 * 保存图片跳转链接
	 * @param key
	 * @param link
	 * @return
	 */
	public boolean saveLink(String key,String link){
		SharedPreferences settings = context.getSharedPreferences(
        		FILE_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
		// Both null and "" are stored as "", which is also what getLink returns for a missing
		// entry.
		if (null != link && !"".equals(link)) {
			editor.putString("Link" + key, link);
		} else {
			editor.putString("Link" + key, "");
		}
		return editor.commit();
	}
	
	
	public String getLink(String key){
		SharedPreferences settings = context.getSharedPreferences(
				FILE_NAME, 0);
		return settings.getString("Link" + key, "");
	}

}
