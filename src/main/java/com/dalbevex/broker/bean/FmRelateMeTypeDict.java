/*
 * Keeps two fixed code-to-label lists, one for the activity types and one for the commission
 * statuses named in the trailing comments, both filled once in the static block.
 */
package com.dalbevex.broker.bean;

import com.dalbevex.api.bean.SyDictVm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FmRelateMeTypeDict implements Serializable {
	private static final long serialVersionUID = -8272967302055840658L;
	/**
	 * Public, static and not final, so any code can add to or replace these lists for the whole
	 * JVM.
	 */
	public static List<SyDictVm> releaseType = new ArrayList<SyDictVm>(); // 动态
	public static List<SyDictVm> releaseWeituo = new ArrayList<SyDictVm>();// 委托动态
	static {		
		// List order is display order, not code order: index 1 holds code 2 and index 2 holds code
		// 1.
		releaseType.add(new SyDictVm(0, "全部动态"));
		releaseType.add(new SyDictVm(2, "广播动态"));
		releaseType.add(new SyDictVm(1, "跟进动态"));
		releaseType.add(new SyDictVm(7, "群组动态"));
		releaseType.add(new SyDictVm(10, "委托动态"));
		releaseType.add(new SyDictVm(11, "金融动态"));
		releaseType.add(new SyDictVm(12, "积分动态"));
		
		releaseWeituo.add(new SyDictVm(0, "全部委托状态"));
		releaseWeituo.add(new SyDictVm(2, "已抢单未导入"));
		releaseWeituo.add(new SyDictVm(1, "已抢单已导入"));
		releaseWeituo.add(new SyDictVm(3, "已拒绝"));
		releaseWeituo.add(new SyDictVm(4, "已超时"));
		releaseWeituo.add(new SyDictVm(5, "可抢单"));

	}

}
