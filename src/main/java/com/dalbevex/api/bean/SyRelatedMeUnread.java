/*
 * Named ArrayList of SyRelatedMe; it adds no behaviour of its own.
 */
package com.dalbevex.api.bean;

import java.util.ArrayList;

// 未读的与我相关列表
public class SyRelatedMeUnread extends ArrayList<SyRelatedMe> {
	private static final long serialVersionUID = -4082995533372759799L;
}
