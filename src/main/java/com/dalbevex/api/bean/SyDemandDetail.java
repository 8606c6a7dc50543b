/*
 * Holds the full detail of one demand: flags, counts, the linked building and its location,
 * descriptive texts, price and area strings, contact lists, and lists of customers, photos, price
 * charts, brokers, related demands, logs, tags and follow-up visits, plus share info and button
 * codes. Every field is filled only through its setter, and nothing cross-checks related fields,
 * such as a count against the size of its list. Price, total price and area are kept as strings,
 * so their format and units come from whoever sets them.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

public class SyDemandDetail implements Serializable {
	private static final long serialVersionUID = 202591567860737085L;
	private String Id;// 需求ID
	private boolean Im;// 是否重点跟进
	private boolean If;// 是否终身需求
	/**
	 * Bc is a long, so browse counts above the int limit of 2147483647 still fit.
	 */
	private long Bc;// 浏览次数
	private String Hid;// 楼盘ID主键
	private int Hc;// 关联楼盘个数
	private int Hspc;// 关联楼盘的楼栋数
	private String Pn;// 楼盘名称
	/**
	 * Lon and Lat default to 0.0, so an unset position cannot be told apart from a real 0,0 point.
	 */
	private double Lon;//经度
	private double Lat;//纬度
	private String Tt;// 需求名称
	/**
	 * Pc is a short holding -32768 to 32767; a caller that casts a larger int, such as 40000,
	 * stores -25536.
	 */
	private short Pc;// 估价
	private String Pt;// 物业类型
	private String It;// 业务类型
	private String Sa;// 施工地址
	private String St;// 销售状态
	private String Sl;// 出售类型
	private String Dl;// 其他情况说明
	private String Tp;// 总价
	private String Pr;// 价格
	private String Ar;// 面积
	/**
	 * Con1 and Con2 are separate lists and nothing ties index i of one to index i of the other, so
	 * callers that pair names with phones must keep both lists the same size.
	 */
	private List<String> Con1;// 姓名
	private List<String> Con2;// 手机号
	private String Td;// 交易情况说明
	private String CHid;// 合同屋Id
	private List<SyViewDemandCustomer> Cuer;// 报备客户
	private List<SyViewDemandPhoto> Pic;// 图片
	private List<SyCityPriceImage> Cpi;// 城市均价图表
	private List<SyDemandBroker> Db;// 跟进经纪人
	private List<SySimpleDemand> Od;// 其他需求
	private List<SyLogInfoPriceModifyVm> Plog;// 价格修改纪录
	private List<SyLogInfoVm> Log;// 申告纪录
	private List<SyDemandTag> Tag;// 需求标签
	/**
	 * Set apart from Log, so it may differ from Log.size(); read it as supplied.
	 */
	private int Logc;// 申告纪录
	private String Esr;// 客户等级/原因
	/**
	 * Bd, Pbtn and Pd are primitive booleans that default to false, so an unset object reads as
	 * unlocked, not a main button and unpublished.
	 */
	private boolean Bd;	//是否锁定
	/**
	 * Like Logc, a separate count that is not derived from the Vf list.
	 */
	private int Vfc;//需求跟进拜访数量
	private List<SyCustomerFollow> Vf;//需求跟进拜访列表
	private boolean IsSub;//是否为订阅查看需求
	private boolean SyncWeb;//是否已同步网站：true已同步，false未同步

	private SyShareVm Fx; //分享信息

	/**
	 * Rbtn and Obtn are int codes that default to 0; this class defines no meaning for their
	 * values.
	 */
	private int Rbtn;// 结果按钮
	private int Obtn;// 操作按钮
	private boolean Pbtn; // 是否是主控按钮
	private boolean Pd; // 是否已发布

	/**
	 * JavaBeans introspection keeps the property name CHid as is, because its first two letters
	 * are uppercase, unlike getId, which gives the property id.
	 */
	public String getCHid(){
		return this.CHid;
	}
	public void setCHid(String chd){
		this.CHid=chd;
	}

	
	public String getEsr() {
		return Esr;
	}

	public void setEsr(String value) {
		this.Esr = value;
	}

	public int getRbtn() {
		return Rbtn;
	}

	public void setRbtn(int value) {
		this.Rbtn = value;
	}

	public int getObtn() {
		return Obtn;
	}

	public void setObtn(int value) {
		this.Obtn = value;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		this.Id = id;
	}

	public boolean isIm() {
		return Im;
	}

	public void setIm(boolean important) {
		this.Im = important;
	}

	public boolean isIf() {
		return If;
	}

	public void setIf(boolean isFinal) {
		this.If = isFinal;
	}

	public long getBc() {
		return Bc;
	}

	public void setBc(long browseCount) {
		this.Bc = browseCount;
	}

	public String getHid() {
		return Hid;
	}

	public void setHid(String houseId) {
		this.Hid = houseId;
	}

	public String getPn() {
		return Pn;
	}

	public void setPn(String projectName) {
		this.Pn = projectName;
	}
	public double getLat(){
		return this.Lat;
	}
	
	public void setLat(double lat){
		this.Lat=lat;
	}
	
	public double getLon(){
		return this.Lon;
	}
	
	public void setLon(double lon){
		this.Lon=lon;
	}

	public int getHc() {
		return Hc;
	}

	public void setHc(int houseCount) {
		this.Hc = houseCount;
	}

	public int getHspc() {
		return Hspc;
	}

	public void setHspc(int housePriceCount) {
		this.Hspc = housePriceCount;
	}

	public String getTt() {
		return Tt;
	}

	public void setTt(String title) {
		this.Tt = title;
	}

	public short getPc() {
		return Pc;
	}

	public void setPc(short priceCode) {
		this.Pc = priceCode;
	}

	public String getPt() {
		return Pt;
	}

	public void setPt(String propertyType) {
		this.Pt = propertyType;
	}

	public String getIt() {
		return It;
	}

	public void setIt(String intentionType) {
		this.It = intentionType;
	}

	public String getSa() {
		return Sa;
	}

	public void setSa(String sellAddress) {
		this.Sa = sellAddress;
	}

	public String getSt() {
		return St;
	}

	public void setSt(String saleStatus) {
		this.St = saleStatus;
	}

	public String getSl() {
		return Sl;
	}

	public void setSl(String sellTypes) {
		this.Sl = sellTypes;
	}

	public String getDl() {
		return Dl;
	}

	public void setDl(String description) {
		this.Dl = description;
	}

	public String getTp() {
		return Tp;
	}

	public void setTp(String totalPrice) {
		this.Tp = totalPrice;
	}

	public String getPr() {
		return Pr;
	}

	public void setPr(String price) {
		this.Pr = price;
	}

	public String getAr() {
		return Ar;
	}

	public void setAr(String area) {
		this.Ar = area;
	}

	public List<String> getCon1() {
		return Con1;
	}

	public void setCon1(List<String> contactsFirst) {
		this.Con1 = contactsFirst;
	}

	public List<String> getCon2() {
		return Con2;
	}

	public void setCon2(List<String> contactsSecond) {
		this.Con2 = contactsSecond;
	}

	public String getTd() {
		return Td;
	}

	public void setTd(String tradeDescription) {
		this.Td = tradeDescription;
	}

	public List<SyViewDemandCustomer> getCuer() {
		return Cuer;
	}

	/**
	 * The list setters store the given list itself, so later edits by the caller show through the
	 * getters.
	 */
	public void setCuer(List<SyViewDemandCustomer> customers) {
		this.Cuer = customers;
	}

	public List<SyViewDemandPhoto> getPic() {
		return Pic;
	}

	public void setPic(List<SyViewDemandPhoto> pictures) {
		this.Pic = pictures;
	}
	
	public int getVfc(){
		return this.Vfc;
	}
	
	public void setVfc(int value){
		this.Vfc=value;
	}

	public List<SyCustomerFollow> getVf() {
		return Vf;
	}

	public void setVf(List<SyCustomerFollow> value) {
		this.Vf = value;
	}


	public List<SyCityPriceImage> getCpi() {
		return Cpi;
	}

	public void setCpi(List<SyCityPriceImage> cityPriceImages) {
		this.Cpi = cityPriceImages;
	}

	public List<SyDemandBroker> getDb() {
		return Db;
	}

	public void setDb(List<SyDemandBroker> brokers) {
		this.Db = brokers;
	}

	public List<SySimpleDemand> getOd() {
		return Od;
	}

	public void setOd(List<SySimpleDemand> otherDemands) {
		this.Od = otherDemands;
	}

	public List<SyLogInfoPriceModifyVm> getPlog() {
		return Plog;
	}

	public void setPlog(List<SyLogInfoPriceModifyVm> priceLogs) {
		this.Plog = priceLogs;
	}
	
	public int getLogc() {
		return Logc;
	}

	public void setLogc(int logc) {
		this.Logc = logc;
	}

	public List<SyLogInfoVm> getLog() {
		return Log;
	}

	public void setLog(List<SyLogInfoVm> value) {
		this.Log = value;
	}

	public List<SyDemandTag> getTag() {
		return Tag;
	}

	public void setTag(List<SyDemandTag> demandTag) {
		this.Tag = demandTag;
	}

	public SyShareVm getFx() {
		return Fx;
	}

	/**
	 * Stays null until set; nothing here builds share info.
	 */
	public void setFx(SyShareVm value) {
		this.Fx = value;
	}

	public boolean isPbtn() {
		return Pbtn;
	}

	public void setPbtn(boolean value) {
		this.Pbtn = value;
	}

	public boolean isPd() {
		return Pd;
	}

	public void setPd(boolean value) {
		this.Pd = value;
	}
	
	public boolean isBd(){
		return this.Bd;
	}
	
	public void setBd(boolean value){
		this.Bd=value;
	}
	
	/**
	 * Only one is prefix is stripped, so the bean property is isSub; isSyncWeb likewise gives
	 * syncWeb.
	 */
	public boolean isIsSub(){
		return this.IsSub;
	}
	
	public void setIsSub(boolean value){
		this.IsSub=value;
	}
	
	public boolean isSyncWeb(){
		return this.SyncWeb;
	}
	
	public void setSyncWeb(boolean value){
		this.SyncWeb=value;
	}
}
