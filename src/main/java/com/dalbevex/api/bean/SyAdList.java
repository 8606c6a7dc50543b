/*
 * Named ArrayList of SyAdVm entries; it adds no behaviour.
 */
package com.dalbevex.api.bean;

import java.util.ArrayList;

// 广告列表
public class SyAdList extends ArrayList<SyAdVm> {
	private static final long serialVersionUID = 4517301690320214779L;
}
