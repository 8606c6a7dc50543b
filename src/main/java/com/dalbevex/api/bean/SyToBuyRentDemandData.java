/*
 * Holds one demand record in which most attributes are wrapped in holder objects of the
 * SyPermissionDemand types, alongside a few plain int and String fields. An instance made with the
 * constructor leaves every holder null, while getDefault allocates a fresh holder for each one so
 * callers can fill values without null checks. changeStatus carries one of the three STATUS_ codes
 * and is set independently of the other fields. All other members are plain getters and setters
 * that store and return references as given, with no validation.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

public class SyToBuyRentDemandData implements Serializable {

	/**
	 * These three codes are the values meant for changeStatus; nothing in this class assigns them,
	 * so the code that sets changeStatus should use these constants rather than bare numbers.
	 */
	public static final int STATUS_MODIFIED = 2;
	public static final int STATUS_NEW = 1;
	public static final int STATUS_NO_CHANGE = 0;

	private static final long serialVersionUID = 5942656974383445514L;

	// 该需求的id
	private String Id;
	// 开始日期 确认、开始成交日 等
	private Integer Ad = 0;
	// 是否为代理的集团需求
	private String DelegateId;
	// 代理人的名称
	private SyPermissionDemandString Dn;

	private int Sa;// 状态 0 待确认 2 已成交

	private List<Integer> Stv;// 状态图标

	private SyPermissionDemandInt St;// 需求状态。

	/**
	 * Pc is a plain int rather than a holder, so getDefault does not touch it and it stays 0 until
	 * set.
	 */
	private int Pc;// 图片个数

	private SyPermissionDemandInt Pt;// 委托类型（主图标）。

	private SyPermissionDemandString Ci;// 卖主信息-手机号

	private SyPermissionDemandString Ar;// 卖主信息-小区名。存db：空；读：显示

	private SyPermissionDemandString Ci1;// 卖主信息-联系人1-手机号

	private SyPermissionDemandString Ar1;// 卖主信息-联系人1-名字+角色

	private SyPermissionDemandString Ci2;// 卖主信息-联系人2-手机号

	private SyPermissionDemandString Ar2;// 卖主信息-联系人2-名字+角色

	/**
	 * Each numbered pair, such as Tp1 and Tp2, is stored as two separate holders; nothing here
	 * checks or keeps any relation between the two values.
	 */
	private SyPermissionDemandDouble Tp1;// 总价1

	private SyPermissionDemandDouble Tp2;// 总价2

	private SyPermissionDemandDouble Pr1;// 均价1

	private SyPermissionDemandDouble Pr2;// 均价2

	private SyPermissionDemandInt Fa1;// 面积1

	private SyPermissionDemandInt Fa2;// 面积2

	private SyPermissionDemandString Pn;// 盘编号

	private SyPermissionDemandBool Sh;// 分享给

	private SyPermissionDemandString So;// 经纪人

	private SyPermissionDemandInt Pa;// 佣金

	private SyPermissionDemandInt Bt;// 建筑类型

	private SyPermissionDemandInt Fd;// 装修程度

	private SyPermissionDemandInt Br1;// 户型1-室

	private SyPermissionDemandInt Br2;// 户型2-厅

	private SyPermissionDemandListInt Po;// 物业配套

	private SyPermissionDemandInt Li;// 抵押

	private SyPermissionDemandInt Fi;// 是否满两年（唯一的）

	private SyPermissionDemandInt Stp;// 委托来源（订单渠道）

	private SyPermissionDemandInt At;// 活跃度

	private SyPermissionDemandListInt Dt;// 标签

	private SyPermissionDemandListInt Fu;// 特色

	private SyPermissionDemandInt lpt;

	private SyPermissionDemandListInt Ap;// 活动参加

	private SyPermissionDemandString Sar; // 楼名地址

	private SyPermissionDemandString Sar1;// 楼名地址-1

	private SyPermissionDemandString Sar2;// 楼名地址-2

	/**
	 * Ver has no initializer and getDefault does not set it, so it is 0 until a caller supplies a
	 * value.
	 */
	private int Ver;

	/**
	 * These explicit 0 initializers give the same value Java gives any int field, and getDefault
	 * leaves all three at 0.
	 */
	private int Tsf = 0;//交税方式

	private int Slfa = 0;//卖家自负税方式

	private int Slfb = 0;//卖家自负款

	// 变更提示状态，0: 未变更，1: 新增，2: 修改。
	private int changeStatus = 0;

	public int getSlfa() {
		return Slfa;
	}

	public void setSlfa(int slfa) {
		Slfa = slfa;
	}

	public int getSlfb() {
		return Slfb;
	}

	public void setSlfb(int slfb) {
		Slfb = slfb;
	}

	/**
	 * Ad is a boxed Integer preset to 0, so a new object returns 0 rather than null, but setAd
	 * accepts null, after which getAd returns null and unboxing it to int throws
	 * NullPointerException.
	 */
	public Integer getAd() {
		return Ad;
	}

	public void setAd(Integer ad) {
		Ad = ad;
	}

	/**
	 * DelegateId is a plain String rather than a holder, so getDefault leaves it null.
	 */
	public String getDelegateId() {
		return DelegateId;
	}

	public void setDelegateId(String delegateId) {
		DelegateId = delegateId;
	}

	public SyPermissionDemandString getSar() {
		return Sar;
	}

	public void setSar(SyPermissionDemandString sar) {
		Sar = sar;
	}

	public SyPermissionDemandString getSar1() {
		return Sar1;
	}

	public void setSar1(SyPermissionDemandString sar1) {
		Sar1 = sar1;
	}

	public SyPermissionDemandString getSar2() {
		return Sar2;
	}

	public void setSar2(SyPermissionDemandString sar2) {
		Sar2 = sar2;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public int getSa() {
		return Sa;
	}

	public void setSa(int sa) {
		Sa = sa;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it alter this object; it
	 * is null on both creation paths until setStv is called.
	 */
	public List<Integer> getStv() {
		return Stv;
	}

	public void setStv(List<Integer> stv) {
		Stv = stv;
	}

	public SyPermissionDemandInt getSt() {
		return St;
	}

	public void setSt(SyPermissionDemandInt st) {
		St = st;
	}

	public int getPc() {
		return Pc;
	}

	public void setPc(int pc) {
		Pc = pc;
	}

	public SyPermissionDemandInt getPt() {
		return Pt;
	}

	public void setPt(SyPermissionDemandInt pt) {
		Pt = pt;
	}

	public SyPermissionDemandString getCi() {
		return Ci;
	}

	public void setCi(SyPermissionDemandString ci) {
		Ci = ci;
	}

	public SyPermissionDemandString getAr() {
		return Ar;
	}

	public void setAr(SyPermissionDemandString ar) {
		Ar = ar;
	}

	public SyPermissionDemandString getCi1() {
		return Ci1;
	}

	public void setCi1(SyPermissionDemandString ci1) {
		Ci1 = ci1;
	}

	public SyPermissionDemandString getAr1() {
		return Ar1;
	}

	public void setAr1(SyPermissionDemandString ar1) {
		Ar1 = ar1;
	}

	public SyPermissionDemandString getCi2() {
		return Ci2;
	}

	public void setCi2(SyPermissionDemandString ci2) {
		Ci2 = ci2;
	}

	public SyPermissionDemandString getAr2() {
		return Ar2;
	}

	public void setAr2(SyPermissionDemandString ar2) {
		Ar2 = ar2;
	}

	public SyPermissionDemandDouble getTp1() {
		return Tp1;
	}

	public void setTp1(SyPermissionDemandDouble tp1) {
		Tp1 = tp1;
	}

	public SyPermissionDemandDouble getTp2() {
		return Tp2;
	}

	public void setTp2(SyPermissionDemandDouble tp2) {
		Tp2 = tp2;
	}

	public SyPermissionDemandDouble getPr1() {
		return Pr1;
	}

	public void setPr1(SyPermissionDemandDouble pr1) {
		Pr1 = pr1;
	}

	public SyPermissionDemandDouble getPr2() {
		return Pr2;
	}

	public void setPr2(SyPermissionDemandDouble pr2) {
		Pr2 = pr2;
	}

	public SyPermissionDemandInt getFa1() {
		return Fa1;
	}

	public void setFa1(SyPermissionDemandInt fa1) {
		Fa1 = fa1;
	}

	public SyPermissionDemandInt getFa2() {
		return Fa2;
	}

	public void setFa2(SyPermissionDemandInt fa2) {
		Fa2 = fa2;
	}

	public SyPermissionDemandString getPn() {
		return Pn;
	}

	public void setPn(SyPermissionDemandString pn) {
		Pn = pn;
	}

	public SyPermissionDemandBool getSh() {
		return Sh;
	}

	public void setSh(SyPermissionDemandBool sh) {
		Sh = sh;
	}

	public SyPermissionDemandString getSo() {
		return So;
	}

	public void setSo(SyPermissionDemandString so) {
		So = so;
	}

	public SyPermissionDemandInt getPa() {
		return Pa;
	}

	public void setPa(SyPermissionDemandInt pa) {
		Pa = pa;
	}

	public SyPermissionDemandInt getBt() {
		return Bt;
	}

	public void setBt(SyPermissionDemandInt bt) {
		Bt = bt;
	}

	public SyPermissionDemandInt getFd() {
		return Fd;
	}

	public void setFd(SyPermissionDemandInt fd) {
		Fd = fd;
	}

	public SyPermissionDemandInt getBr1() {
		return Br1;
	}

	public void setBr1(SyPermissionDemandInt br1) {
		Br1 = br1;
	}

	public SyPermissionDemandInt getBr2() {
		return Br2;
	}

	public void setBr2(SyPermissionDemandInt br2) {
		Br2 = br2;
	}

	public SyPermissionDemandListInt getPo() {
		return Po;
	}

	public void setPo(SyPermissionDemandListInt po) {
		Po = po;
	}

	public SyPermissionDemandInt getLi() {
		return Li;
	}

	public void setLi(SyPermissionDemandInt li) {
		Li = li;
	}

	public SyPermissionDemandInt getFi() {
		return Fi;
	}

	public void setFi(SyPermissionDemandInt fi) {
		Fi = fi;
	}

	public SyPermissionDemandInt getStp() {
		return Stp;
	}

	public void setStp(SyPermissionDemandInt stp) {
		Stp = stp;
	}

	public SyPermissionDemandListInt getDt() {
		return Dt;
	}

	public void setDt(SyPermissionDemandListInt dt) {
		Dt = dt;
	}

	public SyPermissionDemandListInt getFu() {
		return Fu;
	}

	public void setFu(SyPermissionDemandListInt fu) {
		Fu = fu;
	}

	public SyPermissionDemandListInt getAp() {
		return Ap;
	}

	public void setAp(SyPermissionDemandListInt ap) {
		Ap = ap;
	}

	public SyPermissionDemandString getDn() {
		return Dn;
	}

	public void setDn(SyPermissionDemandString dn) {
		Dn = dn;
	}

	public int getVer() {
		return Ver;
	}

	public void setVer(int ver) {
		Ver = ver;
	}

	/**
	 * Returns the raw int; setChangeStatus does not check it against the STATUS_ constants and
	 * accepts any value.
	 */
	public int getChangeStatus() {
		return changeStatus;
	}

	public void setChangeStatus(int changeStatus) {
		this.changeStatus = changeStatus;
	}

	public SyPermissionDemandInt getAt() {
		return At;
	}

	public void setAt(SyPermissionDemandInt at) {
		At = at;
	}

	public SyPermissionDemandInt getLpt() {
		return lpt;
	}

	public void setLpt(SyPermissionDemandInt lpt) {
		// The setter must write this.lpt because its parameter has the same name; without the
		// qualifier the assignment would only change the parameter.
		this.lpt = lpt;
	}

	public int getTsf() { return Tsf; }

	public void setTsf(int tsf) { Tsf = tsf; }

	/**
	 * Builds a ready-to-fill instance: starting from the plain constructor, it sets Sa and
	 * replaces every holder field with a new empty holder, so each holder getter returns non-null.
	 * Id, DelegateId and Stv stay null, Ad stays 0, and the plain ints keep their initial values.
	 * Each call returns a separate object with its own holders, so two defaults never share a
	 * holder.
	 */
	public static SyToBuyRentDemandData getDefault() {
		SyToBuyRentDemandData data = new SyToBuyRentDemandData();
		// Sa is set to 2 here, whereas an instance made with the constructor starts at 0, so the
		// two creation paths begin in different states.
		data.Sa = 2;

		data.St = new SyPermissionDemandInt();
		data.Pt = new SyPermissionDemandInt();

		data.Ci = new SyPermissionDemandString();

		data.Sar = new SyPermissionDemandString();
		data.Ar = new SyPermissionDemandString();

		// setR(0) is applied to Ci1, Ar1, Ci2, Ar2 and, at the end, Dn; every other holder,
		// including Ci, Ar and the Sar ones, keeps whatever default its own type gives.
		data.Ci1 = new SyPermissionDemandString();
		data.Ci1.setR(0);// 默认为0
		data.Sar1 = new SyPermissionDemandString();
		data.Ci1.setR(0);// 默认为0
		data.Ar1 = new SyPermissionDemandString();
		data.Ar1.setR(0);// 默认为0

		data.Ci2 = new SyPermissionDemandString();
		data.Ci2.setR(0);// 默认为0
		data.Sar2 = new SyPermissionDemandString();
		data.Ci2.setR(0);// 默认为0
		data.Ar2 = new SyPermissionDemandString();
		data.Ar2.setR(0);// 默认为0

		// Numeric, boolean and list holders are created empty, so their starting values come from
		// the holder classes' own constructors.
		data.Tp1 = new SyPermissionDemandDouble();// 总价1
		data.Tp2 = new SyPermissionDemandDouble();// 总价2
		data.Pr1 = new SyPermissionDemandDouble();// 均价1
		data.Pr2 = new SyPermissionDemandDouble();// 均价2
		data.Fa1 = new SyPermissionDemandInt();// 面积1
		data.Fa2 = new SyPermissionDemandInt();// 面积2
		data.Pn = new SyPermissionDemandString();
		data.Sh = new SyPermissionDemandBool();
		data.So = new SyPermissionDemandString();
		data.Pa = new SyPermissionDemandInt();
		data.Bt = new SyPermissionDemandInt();
		data.Fd = new SyPermissionDemandInt();
		data.Br1 = new SyPermissionDemandInt();
		data.Br2 = new SyPermissionDemandInt();
		data.Po = new SyPermissionDemandListInt();
		data.Li = new SyPermissionDemandInt();
		data.Fi = new SyPermissionDemandInt();

		data.Stp = new SyPermissionDemandInt();

		data.Dt = new SyPermissionDemandListInt();
		data.Fu = new SyPermissionDemandListInt();
		data.Ap = new SyPermissionDemandListInt();

		data.Dn = new SyPermissionDemandString();

		data.At = new SyPermissionDemandInt();
		data.lpt = new SyPermissionDemandInt();
		// Dn gets setR(0) only after every other holder is built; the order has no effect on other
		// fields because each holder is a separate object.
		data.Dn.setR(0);// 默认为0
		return data;
	}
}
