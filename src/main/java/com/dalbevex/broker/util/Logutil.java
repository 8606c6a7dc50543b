/*
 * Writes messages to Android's info log under the tag "tag", splitting long messages so that each
 * log call carries at most 3400 characters of the message.
 */
package com.dalbevex.broker.util;

import android.util.Log;

public class Logutil {

	public static void print(String log){
		getLog(log);
	}	

	public static void print(String log,Boolean ture){
		if(ture){
			getLog(log+"ture");
		}else{
			getLog(log+"false");
			
		}
		
	}
	//判断是否含有小数第三位
	public String keepDoubleLength(String length){ 
        // True when more than two characters follow the first dot: "1.234" is reformatted to two
        // decimals, while "1.23" is returned as is.
        if(length.contains(".") && (length.length()-1 - length.indexOf("."))>2){
            return String.format("%.2f", StringUtils.doubleformatFloor(StringUtils.strToDouble(length))); 
        } else{
            return length;
        } 
    } 	
	//分段的打印
	private static void getLog(String message){
		
		//每段的长度
		int max_str_length = 3400;
		// A 7000-character message gives part 2, so the chunks are 0–3400, 3400–6800 and
		// 6800–7000. A length that is an exact multiple, such as 3400, ends with an empty chunk.
		int part=message.length()/max_str_length;
		for (int i = 0; i <= part; i++) {
			 if (i == part) {
		          Log.i("tag", "info=" + message.substring(i * max_str_length, message.length()));
		      } else {
		          Log.i("tag", "info=" + message.substring(i * max_str_length, (i + 1) * max_str_length));
		      }
		} 
	}
}
