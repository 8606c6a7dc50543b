/*
 * Named ArrayList of SyServiceCustomerVm; it adds no behaviour of its own.
 */
package com.dalbevex.api.bean;

import java.util.ArrayList;

// 服务客户列表
public class SyServiceCustomerList extends ArrayList<SyServiceCustomerVm> {
	private static final long serialVersionUID = 547604532872155472L;
}
