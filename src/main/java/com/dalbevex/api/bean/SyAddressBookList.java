/*
 * Named ArrayList of SyAddressBook; contains and remove match entries by Id.
 */
package com.dalbevex.api.bean;

import java.util.ArrayList;

// 通讯录列表
public class SyAddressBookList extends ArrayList<SyAddressBook> {
	private static final long serialVersionUID = 147227622958200028L;
}
