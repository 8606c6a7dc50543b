/*
 * Named ArrayList of SyDemandPhotoRelatedVm; it adds no behaviour of its own.
 */
package com.dalbevex.api.bean;

import java.util.ArrayList;

// 房源图片列表
public class SyDemandPhotoRelatedList extends ArrayList<SyDemandPhotoRelatedVm> {
	private static final long serialVersionUID = 1600531914768893040L;
}
