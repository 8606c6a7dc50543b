package com.dalbevex.api;

import android.util.Pair;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Ordered list of key/value pairs that allows duplicate keys, since put always appends. Requests
 * may need the same key more than once.
 */
public class ApiInputParams extends ArrayList<Pair<String, Object>> {
	private static final long serialVersionUID = -7143088325166494006L;

	public ApiInputParams() {
		super();
	}

	public ApiInputParams(String key, Object value) {
		super();
		put(key, value);
	}

	/**
	 * Linear scan that returns the first pair's value for the key, or null if none matches. A
	 * repeated put therefore never replaces an earlier value.
	 */
	public Object get(String key) {
		for (int i = 0; i < size(); i++) {
			Pair<String, Object> pair = get(i);
			if (pair.first.equals(key)) {
				return pair.second;
			}
		}
		return null;
	}

	/**
	 * True as soon as any pair has a non-null key and a File, byte[] or InputStream value.
	 */
	public boolean isMultiPart() {
		if (this.size() > 0) {
			for (int i = 0; i < size(); i++) {
				Pair<String, Object> pair = get(i);
				if (pair.first != null && pair.second != null
						&& (pair.second instanceof File || pair.second instanceof byte[] || pair.second instanceof InputStream)) {
					return true;
				}
			}
		}
		return false;
	}

	public ApiInputParams put(String key, Object value) {
		add(new Pair<String, Object>(key, value));
		return this;
	}

}
