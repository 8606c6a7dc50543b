/*
 * Wraps a single Pic string with a getter and setter; Pic is null until set.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;

// 图片上传结果
public class SyAppChatImgVm implements Serializable {
	private static final long serialVersionUID = 358451016394551648L;
	private String Pic;

	public String getPic() {
		return Pic;
	}

	public void setPic(String pic) {
		Pic = pic;
	}
}
