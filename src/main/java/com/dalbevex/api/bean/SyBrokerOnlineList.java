/*
 * Named ArrayList of SyBrokerOnlineVm; it adds no behaviour of its own.
 */
package com.dalbevex.api.bean;

import java.util.ArrayList;

// 经纪人在线状态列表
public class SyBrokerOnlineList extends ArrayList<SyBrokerOnlineVm> {
	private static final long serialVersionUID = 2906761691520264884L;
}
