/*
 * Groups four lists for a demand's extended view, holding photos, follow records, price images and
 * broker entries, each exposed through a plain getter and setter.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

public class SyViewDemandExtend implements Serializable {

	private static final long serialVersionUID = -682872808280895157L;
	
	/**
	 * All four lists start null and the setters keep the caller's reference, so readers should
	 * check for null before iterating.
	 */
	private List<SyViewDemandPhoto> Pic;// 图片
	private List<SyCustomerFollow> Vf;// 倒数第二条跟进记录
	private List<SyCityPriceImage> Cpi;//Cpi   array[SyCityPriceImage #城市对应价位图]
	private List<SyDemandBroker> Db;//Db    array[SyDemandBroker]
	
	
	public List<SyViewDemandPhoto> getPic() {
		return Pic;
	}
	public void setPic(List<SyViewDemandPhoto> pic) {
		Pic = pic;
	}
	public List<SyCustomerFollow> getVf() {
		return Vf;
	}
	public void setVf(List<SyCustomerFollow> vf) {
		Vf = vf;
	}
	public List<SyCityPriceImage> getCpi() {
		return Cpi;
	}
	public void setCpi(List<SyCityPriceImage> cpi) {
		Cpi = cpi;
	}
	public List<SyDemandBroker> getDb() {
		return Db;
	}
	public void setDb(List<SyDemandBroker> db) {
		Db = db;
	}
	
}
