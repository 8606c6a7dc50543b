/*
 * Plain serializable bean for one advertisement entry with name, file, link, an int Type and a Rid
 * string, each behind a direct getter and setter. Type reads 0 and the strings read null until
 * they are set.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;

// 广告：Rid 不为空时按 Type 跳转，否则打开 Link
public class SyAdVm implements Serializable {
	private static final long serialVersionUID = 4044122895769952169L;
	private String Name;
	private String File;
	private String Link;
	private int Type;
	private String Rid;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getFile() {
		return File;
	}

	public void setFile(String file) {
		File = file;
	}

	public String getLink() {
		return Link;
	}

	public void setLink(String link) {
		Link = link;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public String getRid() {
		return Rid;
	}

	public void setRid(String rid) {
		Rid = rid;
	}
}
