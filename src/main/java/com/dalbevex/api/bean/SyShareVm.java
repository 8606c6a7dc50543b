/*
 * Carries share content as four strings plus an in-memory Android Bitmap, with a getter and setter
 * for each.
 */
package com.dalbevex.api.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class SyShareVm implements Serializable {
	private static final long serialVersionUID = -5893890361136963765L;
	private String Tt;
	private String Con;
	private String Pic;
	private String Url;
	/**
	 * A Bitmap is not Serializable, so it is not kept when this object is serialized.
	 */
	private transient Bitmap bitmap;
	
	/**
	 * After the object is read back from a stream this returns null, so any image needed must be
	 * set again.
	 */
	public Bitmap getBitmap() {
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public String getTt() {
		return Tt;
	}
	public void setTt(String tt) {
		Tt = tt;
	}
	public String getCon() {
		return Con;
	}
	public void setCon(String con) {
		Con = con;
	}
	public String getPic() {
		return Pic;
	}
	public void setPic(String pic) {
		Pic = pic;
	}
	public String getUrl() {
		return Url;
	}
	public void setUrl(String url) {
		Url = url;
	}
}
