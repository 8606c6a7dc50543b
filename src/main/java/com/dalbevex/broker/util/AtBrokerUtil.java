/*
 * Converts between two forms: plain text in which each mention is written as an [at_id_name]
 * token, and a Spannable in which each mention is a BrokerSpan over "@name". fromAtString parses
 * the tokens from left to right by recursion, and toAtString walks the span transitions to write
 * the tokens back.
 */
package com.dalbevex.broker.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.dalbevex.broker.ui.text.BrokerSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AtBrokerUtil {

	/**
	 * 根据 @字符转换 为 SpannableStringBuilder
	 */
	public static Spannable fromAtString(String atString,BrokerSpan.OnBrokerClickListener brokerClickListener) {
		Pattern p_image = Pattern.compile("\\[at_[^\\]]+\\]",
				Pattern.CASE_INSENSITIVE);

		SpannableStringBuilder builder = new SpannableStringBuilder();
		dealExpression(builder, atString, p_image,brokerClickListener);

		return builder;
	}

	private static void dealExpression(SpannableStringBuilder builder,
			String atString, Pattern patten,
			BrokerSpan.OnBrokerClickListener brokerClickListener) {
		Matcher matcher = patten.matcher(atString);
		if (matcher.find()) {
			String key = matcher.group();
			int start = matcher.start();
			int end = start + key.length();

			if (start > 0) {
				builder.append(atString.substring(0, start));
			}

			// Strips the 4-character "[at_" and the closing "]", so "[at_7_Li]" yields "7_Li",
			// which splits into id 7 and name Li. A name holding "_" keeps only its first piece,
			// and a token with no "_" is dropped from the output.
			String match = key.substring(4, key.length() - 1);
			String[] values = match.split("_");
			if (values != null && values.length >= 2) {
				SpannableString span = getBrokerSpan(values[0], values[1],
						true, brokerClickListener);
				builder.append(span);
				if (end == atString.length()) {
					// 在结尾处补一个空格，以便后面能继续输入文字
					builder.append(" ");
				}
			}
			if (end < atString.length()) {
				// Recurses on the rest of the string, one level for each token.
				dealExpression(builder, atString.substring(end), patten,brokerClickListener);
			}

		} else {
			builder.append(atString);
		}

	}
	
	public static SpannableString getBrokerSpan(String id,String name,boolean prefixEnable, BrokerSpan.OnBrokerClickListener brokerClickListener) {
		String text = prefixEnable ? "@" + name : name;
		SpannableString span = new SpannableString(text);
		// EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the mention.
		span.setSpan(new BrokerSpan(id, name,brokerClickListener), 0, text.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	/**
	 * 获取 转换协议字符
	 */
	public static String toAtString(Spanned source) {
		StringBuilder result = new StringBuilder();
		int next, end = source.length();
		for (int i = 0; i < source.length(); i = next) {
			next = source.nextSpanTransition(i, end, BrokerSpan.class);
			// A run covered by BrokerSpans is written only as their tokens, so its visible "@name"
			// text is discarded; other runs are copied as they are.
			BrokerSpan[] spans = source.getSpans(i, next, BrokerSpan.class);
			if (spans != null && spans.length > 0) {
				for (int j = 0; j < spans.length; j++) {
					result.append(String.format("[at_%s_%s]",
							spans[j].getId_2(), spans[j].getName()));
				}
			} else {
				result.append(source.subSequence(i, next));
			}
		}

		return result.toString();
	}
}
