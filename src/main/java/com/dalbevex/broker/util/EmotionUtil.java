/*
 * Turns chat text into styled text. Bracketed tokens such as "[em_7]" become drawable image spans,
 * and "[pic_file:...]" tokens become spans showing a loaded picture with rounded corners.
 * emotionMap is filled once in the static initializer and is read by getEmotionResId and
 * dealExpression. getExpressionString wraps the text in a SpannableString and calls
 * dealExpression, which scans the tokens and recurses from the end of each span it sets.
 * replacePic and replaceDemand instead swap picture or demand tokens for fixed placeholder text.
 */
package com.dalbevex.broker.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.qualenia.broker.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmotionUtil {

	/**
	 * Keys are the full token text with brackets, from "[em_1]" through "[em_105]", for 105
	 * entries. Values are drawable resource ids.
	 */
	@SuppressLint("UseSparseArrays")
	public static final HashMap<String, Integer> emotionMap = new HashMap<String, Integer>();
	
	static {

		emotionMap.put("[em_1]", new Integer(R.drawable.em_1));
		emotionMap.put("[em_2]", new Integer(R.drawable.em_2));
		emotionMap.put("[em_3]", new Integer(R.drawable.em_3));
		emotionMap.put("[em_4]", new Integer(R.drawable.em_4));
		emotionMap.put("[em_5]", new Integer(R.drawable.em_5));
		emotionMap.put("[em_6]", new Integer(R.drawable.em_6));
		emotionMap.put("[em_7]", new Integer(R.drawable.em_7));
		emotionMap.put("[em_8]", new Integer(R.drawable.em_8));
		emotionMap.put("[em_9]", new Integer(R.drawable.em_9));
		emotionMap.put("[em_10]", new Integer(R.drawable.em_10));
		
		emotionMap.put("[em_11]", new Integer(R.drawable.em_11));
		emotionMap.put("[em_12]", new Integer(R.drawable.em_12));
		emotionMap.put("[em_13]", new Integer(R.drawable.em_13));
		emotionMap.put("[em_14]", new Integer(R.drawable.em_14));
		emotionMap.put("[em_15]", new Integer(R.drawable.em_15));
		emotionMap.put("[em_16]", new Integer(R.drawable.em_16));
		emotionMap.put("[em_17]", new Integer(R.drawable.em_17));
		emotionMap.put("[em_18]", new Integer(R.drawable.em_18));
		emotionMap.put("[em_19]", new Integer(R.drawable.em_19));
		emotionMap.put("[em_20]", new Integer(R.drawable.em_20));
		
		emotionMap.put("[em_21]", new Integer(R.drawable.em_21));
		emotionMap.put("[em_22]", new Integer(R.drawable.em_22));
		emotionMap.put("[em_23]", new Integer(R.drawable.em_23));
		emotionMap.put("[em_24]", new Integer(R.drawable.em_24));
		emotionMap.put("[em_25]", new Integer(R.drawable.em_25));
		emotionMap.put("[em_26]", new Integer(R.drawable.em_26));
		emotionMap.put("[em_27]", new Integer(R.drawable.em_27));
		emotionMap.put("[em_28]", new Integer(R.drawable.em_28));
		emotionMap.put("[em_29]", new Integer(R.drawable.em_29));
		emotionMap.put("[em_30]", new Integer(R.drawable.em_30));
		
		emotionMap.put("[em_31]", new Integer(R.drawable.em_31));
		emotionMap.put("[em_32]", new Integer(R.drawable.em_32));
		emotionMap.put("[em_33]", new Integer(R.drawable.em_33));
		emotionMap.put("[em_34]", new Integer(R.drawable.em_34));
		emotionMap.put("[em_35]", new Integer(R.drawable.em_35));
		emotionMap.put("[em_36]", new Integer(R.drawable.em_36));
		emotionMap.put("[em_37]", new Integer(R.drawable.em_37));
		emotionMap.put("[em_38]", new Integer(R.drawable.em_38));
		emotionMap.put("[em_39]", new Integer(R.drawable.em_39));
		emotionMap.put("[em_40]", new Integer(R.drawable.em_40));
		
		emotionMap.put("[em_41]", new Integer(R.drawable.em_41));
		emotionMap.put("[em_42]", new Integer(R.drawable.em_42));
		emotionMap.put("[em_43]", new Integer(R.drawable.em_43));
		emotionMap.put("[em_44]", new Integer(R.drawable.em_44));
		emotionMap.put("[em_45]", new Integer(R.drawable.em_45));
		emotionMap.put("[em_46]", new Integer(R.drawable.em_46));
		emotionMap.put("[em_47]", new Integer(R.drawable.em_47));
		emotionMap.put("[em_48]", new Integer(R.drawable.em_48));
		emotionMap.put("[em_49]", new Integer(R.drawable.em_49));
		emotionMap.put("[em_50]", new Integer(R.drawable.em_50));
		
		emotionMap.put("[em_51]", new Integer(R.drawable.em_51));
		emotionMap.put("[em_52]", new Integer(R.drawable.em_52));
		emotionMap.put("[em_53]", new Integer(R.drawable.em_53));
		emotionMap.put("[em_54]", new Integer(R.drawable.em_54));
		emotionMap.put("[em_55]", new Integer(R.drawable.em_55));
		emotionMap.put("[em_56]", new Integer(R.drawable.em_56));
		emotionMap.put("[em_57]", new Integer(R.drawable.em_57));
		emotionMap.put("[em_58]", new Integer(R.drawable.em_58));
		emotionMap.put("[em_59]", new Integer(R.drawable.em_59));
		emotionMap.put("[em_60]", new Integer(R.drawable.em_60));
		
		emotionMap.put("[em_61]", new Integer(R.drawable.em_61));
		emotionMap.put("[em_62]", new Integer(R.drawable.em_62));
		emotionMap.put("[em_63]", new Integer(R.drawable.em_63));
		emotionMap.put("[em_64]", new Integer(R.drawable.em_64));
		emotionMap.put("[em_65]", new Integer(R.drawable.em_65));
		emotionMap.put("[em_66]", new Integer(R.drawable.em_66));
		emotionMap.put("[em_67]", new Integer(R.drawable.em_67));
		emotionMap.put("[em_68]", new Integer(R.drawable.em_68));
		emotionMap.put("[em_69]", new Integer(R.drawable.em_69));
		emotionMap.put("[em_70]", new Integer(R.drawable.em_70));
		
		emotionMap.put("[em_71]", new Integer(R.drawable.em_71));
		emotionMap.put("[em_72]", new Integer(R.drawable.em_72));
		emotionMap.put("[em_73]", new Integer(R.drawable.em_73));
		emotionMap.put("[em_74]", new Integer(R.drawable.em_74));
		emotionMap.put("[em_75]", new Integer(R.drawable.em_75));
		emotionMap.put("[em_76]", new Integer(R.drawable.em_76));
		emotionMap.put("[em_77]", new Integer(R.drawable.em_77));
		emotionMap.put("[em_78]", new Integer(R.drawable.em_78));
		emotionMap.put("[em_79]", new Integer(R.drawable.em_79));
		emotionMap.put("[em_80]", new Integer(R.drawable.em_80));
		
		emotionMap.put("[em_81]", new Integer(R.drawable.em_81));
		emotionMap.put("[em_82]", new Integer(R.drawable.em_82));
		emotionMap.put("[em_83]", new Integer(R.drawable.em_83));
		emotionMap.put("[em_84]", new Integer(R.drawable.em_84));
		emotionMap.put("[em_85]", new Integer(R.drawable.em_85));
		emotionMap.put("[em_86]", new Integer(R.drawable.em_86));
		emotionMap.put("[em_87]", new Integer(R.drawable.em_87));
		emotionMap.put("[em_88]", new Integer(R.drawable.em_88));
		emotionMap.put("[em_89]", new Integer(R.drawable.em_89));
		emotionMap.put("[em_90]", new Integer(R.drawable.em_90));
		
		emotionMap.put("[em_91]", new Integer(R.drawable.em_91));
		emotionMap.put("[em_92]", new Integer(R.drawable.em_92));
		emotionMap.put("[em_93]", new Integer(R.drawable.em_93));
		emotionMap.put("[em_94]", new Integer(R.drawable.em_94));
		emotionMap.put("[em_95]", new Integer(R.drawable.em_95));
		emotionMap.put("[em_96]", new Integer(R.drawable.em_96));
		emotionMap.put("[em_97]", new Integer(R.drawable.em_97));
		emotionMap.put("[em_98]", new Integer(R.drawable.em_98));
		emotionMap.put("[em_99]", new Integer(R.drawable.em_99));
		emotionMap.put("[em_100]", new Integer(R.drawable.em_100));
		
		emotionMap.put("[em_101]", new Integer(R.drawable.em_101));
		emotionMap.put("[em_102]", new Integer(R.drawable.em_102));
		emotionMap.put("[em_103]", new Integer(R.drawable.em_103));
		emotionMap.put("[em_104]", new Integer(R.drawable.em_104));
		emotionMap.put("[em_105]", new Integer(R.drawable.em_105));
	}
	
	/**
	 * Returns the drawable id for an exact token such as "[em_3]". It returns 0 when the key is
	 * absent, including for null, since HashMap accepts a null lookup.
	 */
	public static int getEmotionResId(String k){
		if (emotionMap.containsKey(k)) {
			return emotionMap.get(k).intValue();
		}
		return 0;
	}

	public static String replacePic(String s) {
		if (StringUtils.isEmpty(s)) {
			return s;
		}
		// Matches "[pic_", then one or more characters other than "]", then "]", in any letter
		// case, so "a[pic_x.jpg]b" becomes "a[图片]b". Input that StringUtils.isEmpty accepts is
		// returned unchanged.
		Pattern pattern = Pattern.compile("\\[pic_[^\\]]+\\]",
				Pattern.CASE_INSENSITIVE);
		return pattern.matcher(s).replaceAll("[图片]");
	}
	public static String replaceDemand(String s) {
		if (StringUtils.isEmpty(s)) {
			return s;
		}
		// Has the same shape as replacePic, but for "[demand_...]" tokens, each replaced by
		// "[需求]".
		Pattern pattern = Pattern.compile("\\[demand_[^\\]]+\\]",
				Pattern.CASE_INSENSITIVE);
		return pattern.matcher(s).replaceAll("[需求]");
	}

	/*
	 * 把表情转化为图片
	 */
	public static SpannableString getExpressionString(Context context, String str) {
		// Spans are attached to this object in place, and it is returned even if processing stops
		// partway.
		SpannableString spannableString = new SpannableString(str);
		// Matches any bracketed run without a nested "]". CASE_INSENSITIVE has no effect here
		// because the pattern contains no letters.
		Pattern sinaPatten = Pattern.compile("\\[[^\\]]+\\]",
				Pattern.CASE_INSENSITIVE); // 表情标志符
		// Any exception thrown while loading images or setting spans is swallowed, leaving the
		// spans that were set before the failure.
		try {
			dealExpression(context, spannableString, sinaPatten, 0);
		} catch (Exception e) {
		}
		return spannableString;
	}

	private static void dealExpression(Context context,
			SpannableString spannableString, Pattern patten, int start)
			throws Exception {
		// setSpan never changes the characters, so match offsets stay valid across the recursive
		// calls that share this string.
		Matcher matcher = patten.matcher(spannableString);
		while (matcher.find()) {
			String key = matcher.group();
			// Each recursive call restarts matching from 0 and skips any match that begins before
			// start, the end of the span just set.
			if (matcher.start() < start) {
				continue;
			}
			// This prefix test is case-sensitive, so "[PIC_x]" falls to the emotion branch and is
			// skipped unless it is a map key.
			boolean isImage = key.startsWith("[pic_");
			if (isImage) {
				// Strips the five-character "[pic_" prefix and the closing bracket, so
				// "[pic_file:/a.png]" yields "file:/a.png".
				String path = key.substring(5, key.length() - 1);
				path = path.replace("\"", "");
				Bitmap bitmap = null;
				// Only "file:" paths are loaded, with that prefix removed. Any other path leaves
				// bitmap null, and the drawable is built with a null bitmap.
				if (path.startsWith("file:")) {
					bitmap = ImageUtils.loadImage(path.substring(5), 200);
					bitmap = ImageUtils.toRoundedCornerBitmap(bitmap, 8);
				}
				// A bitmap wider than 200 is clipped to width 200, with its height scaled by the
				// same ratio in integer math, so 400×300 becomes 200×150. The corners are then
				// rounded again.
				if (bitmap != null && bitmap.getWidth() > 200) {
					Bitmap remvedBitMap = ImageUtils.clipImage(bitmap, 200,
							200 * bitmap.getHeight() / bitmap.getWidth());
					remvedBitMap = ImageUtils.toRoundedCornerBitmap(
							remvedBitMap, 8);
					bitmap = remvedBitMap;
				}
				BitmapDrawable drawable = new BitmapDrawable(
						context.getResources(), bitmap);
				// The bounds match the drawable's intrinsic size, so the span reserves exactly
				// that area.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
				ImageSpan imageSpan = new ImageSpan(drawable, key);
				// end is exclusive, so the span covers the whole token, both brackets included.
				int end = matcher.start() + key.length();
				spannableString.setSpan(imageSpan, matcher.start(), end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// A token that ends the text needs no further scan.
				if (end < spannableString.length()) {
					// 如果整个字符串还未验证完，则继续。。。
					dealExpression(context, spannableString, patten, end);
				}
			} else {
				// Bracketed text that is not a known emotion token is left as plain text.
				if (!emotionMap.containsKey(key))
					continue;
				Integer imageId = emotionMap.get(key);
				if (imageId != 0) {
					ImageSpan span = new ImageSpan(context, imageId);
					int end = matcher.start() + key.length();
					spannableString.setSpan(span, matcher.start(), end,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					if (end < spannableString.length()) {
						// 如果整个字符串还未验证完，则继续。。。
						dealExpression(context, spannableString, patten, end);
					}
				}
				// Stops this loop at the first known emotion token. Tokens after it are reached
				// only through the recursive call above.
				break;
			}
		}
	}

}
