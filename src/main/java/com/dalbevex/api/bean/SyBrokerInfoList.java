/*
 * Named ArrayList of SyBrokerInfoVm; it adds no behaviour of its own.
 */
package com.dalbevex.api.bean;

import java.util.ArrayList;

// 经纪人信息列表
public class SyBrokerInfoList extends ArrayList<SyBrokerInfoVm> {
	private static final long serialVersionUID = 3157132788731219343L;
}
