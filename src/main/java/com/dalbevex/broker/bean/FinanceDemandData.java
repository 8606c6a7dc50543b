/*
 * Holds one finance demand as a mutable bean. It stores integer type codes, flat fields for
 * several individual parties, property and loan text, and lists of FmFinanceBuyerOrSeller entries.
 * Each accessor only reads or replaces its field, with no validation, conversion or copying, so
 * values can be set in any order and read back exactly as stored. The list fields start as empty
 * ArrayLists, except Bc, which stays null until setBc is called. Two accessor pairs alias one
 * field each: getApplicant/getApplicants and getPau/getUa. toString joins a fixed subset of the
 * fields into one line.
 */
package com.dalbevex.broker.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * No constructor is declared, so Java supplies the no-arg one. A new instance therefore holds only
 * the field initialisers: Pt 1, Mlt 0, other ints 0, Ng false, Strings and Pau null, and four
 * empty lists.
 */
public class FinanceDemandData {
	// 付款方式
	private int Pt = 1;
	// 赎楼贷款方式
	private int Mlt = 0;
	// 合作方式 
	private int Ct;
	// 申请人类型
	private int At;
	// 抵押人类型
	private int Mt;
	// 抵押人配偶情况
	private int MtS;
	// 买方类型
	private int Bt;
	// 卖方类型
	private int St;
	// 联系人类型
	private int Cct;

	// 申请人：年龄、姓名、性别、证件号、电话、工作单位、住址
	private int Ag;
	/**
	 * Each String field here and below stays null until its setter runs. Setters store the value
	 * as given, with no trimming or format checks on names, card numbers or phones.
	 */
	private String An;
	/**
	 * As is an int, so an unset value reads as 0, and a stored 0 cannot be told apart from "never
	 * set". The same holds for AsS, Ms, MsS and Gs.
	 */
	private int As;
	private String Ac;
	private String Ap;
	private String Aw;
	private String Ar;
	// 申请人配偶：姓名、性别、证件号、电话、工作单位、住址
	private String AnS;
	private int AsS;
	private String AcS;
	private String ApS;
	private String AwS;
	private String ArS;
	// 抵押人：姓名、性别、证件号、电话、工作单位、住址
	private String Mn;
	private int Ms;
	private String Mc;
	private String Mp;
	private String Mw;
	private String Mr;
	// 抵押人配偶：姓名、性别、证件号、电话、住址、工作单位
	private String MnS;
	/**
	 * The declaration order here puts Mr-style residence before work unit, but toString prints MwS
	 * before MrS. Its label order follows toString, not these fields.
	 */
	private int MsS;
	private String McS;
	private String MpS;
	private String MrS;
	/**
	 * The accessors for MwS sit directly below, apart from the other accessors. They behave like
	 * the rest and only read or replace the field.
	 */
	private String MwS;
	

	public String getMwS() {
		return MwS;
	}

	public void setMwS(String mortgagorSpouseWorkUnit) {
		MwS = mortgagorSpouseWorkUnit;
	}

	// 是否需要担保
	private boolean Ng;
	// 担保人：姓名、性别、证件号、电话、工作单位、住址
	private String Gn;
	/**
	 * These single guarantor fields are independent of the Guarantees list. Nothing copies between
	 * them, and the Ng flag neither requires nor clears either one.
	 */
	private int Gs;
	private String Gc;
	private String Gp;
	private String Gw;
	private String Gr;
	// 坐落地址
	private String Pa;
	// 贷款金额
	private String Lm;
	// 产权证号
	private String Credentials;
	// 业主
	private String Owner;
	// 建筑面积
	private String CoveredArea;
	// 房盟对接人
	private String FangmengDuiJieRen;
	// 房产抵押情况
	private int HouseProperty;
	// 贷款资产描述
	private String HouseRepository;
	// 融资详情
	private String Fd;
	// 资产
	private FmZiChanQ Pau;
	// 抵押备注
	private String Mm;
	// 房盟信息
	private String Fm;
	// 房盟备注
	private String Frm;
	// 房产备注
	private String Pm;
	// 申请人手机
	private String Am;
	// 交易备注
	private String Tm;
	
	// 员工
	public String getEmployeeName() {
		return EmployeeName;
	}

	public void setEmployeeName(String employeeName) {
		EmployeeName = employeeName;
	}

	public String getEmployeeId() {
		return EmployeeId;
	}

	public void setEmployeeId(String employeeId) {
		EmployeeId = employeeId;
	}

	/**
	 * These fields are declared after their accessors, which Java permits because field order does
	 * not affect method bodies. Neither field appears in toString.
	 */
	private String EmployeeName;
	private String EmployeeId;

	public String getOwner() {
		return Owner;
	}

	public void setOwner(String owner) {
		Owner = owner;
	}

	public String getCredentials() {
		return Credentials;
	}

	public void setCredentials(String credentials) {
		Credentials = credentials;
	}

	public String getCoveredArea() {
		return CoveredArea;
	}

	public void setCoveredArea(String coveredArea) {
		CoveredArea = coveredArea;
	}

	public String getFangmengDuiJieRen() {
		return FangmengDuiJieRen;
	}

	public void setFangmengDuiJieRen(String fangmengDuiJieRen) {
		FangmengDuiJieRen = fangmengDuiJieRen;
	}

	public String getHouseRepository() {
		return HouseRepository;
	}

	public void setHouseRepository(String houseRepository) {
		HouseRepository = houseRepository;
	}

	/**
	 * HouseProperty is an int and reads 0 on an object that was never passed to setHouseProperty.
	 */
	public int getHouseProperty() {
		return HouseProperty;
	}

	public void setHouseProperty(int houseProperty) {
		HouseProperty = houseProperty;
	}

	// 定金
	public String getDepositPaymentTime() {
		return DepositPaymentTime;
	}

	public void setDepositPaymentTime(String depositPaymentTime) {
		DepositPaymentTime = depositPaymentTime;
	}
	// 首付
	public String getPaymentTime() {
		return PaymentTime;
	}

	public void setPaymentTime(String paymentTime) {
		PaymentTime = paymentTime;
	}

	//房屋简述
	public String getSimpleContent() {
		return SimpleContent;
	}

	public void setSimpleContent(String simpleContent) {
		SimpleContent = simpleContent;
	}

	//定金用途
	public String getDepositPurpose() {
		return DepositPurpose;
	}

	public void setDepositPurpose(String depositPurpose) {
		DepositPurpose = depositPurpose;
	}

	public String getFinancialBasicData() {
		return FinancialBasicData;
	}

	public void setFinancialBasicData(String financialBasicData) {
		FinancialBasicData = financialBasicData;
	}

	public String getOperationScheme() {
		return OperationScheme;
	}

	public void setOperationScheme(String operationScheme) {
		OperationScheme = operationScheme;
	}

	public String getDescriptionLitigation() {
		return DescriptionLitigation;
	}

	public void setDescriptionLitigation(String descriptionLitigation) {
		DescriptionLitigation = descriptionLitigation;
	}

	/**
	 * Returns the live list reference, so a caller's add or remove changes this object directly.
	 * getApplicant returns the same reference.
	 */
	public List<FmFinanceBuyerOrSeller> getApplicants() {
		return Applicants;
	}

	/**
	 * Stores the caller's list without copying, so later changes to that list show up here.
	 * Passing null makes both getApplicants and getApplicant return null.
	 */
	public void setApplicants(List<FmFinanceBuyerOrSeller> applicants) {
		Applicants = applicants;
	}

	/**
	 * Interest is free text and is kept apart from the int Ir. No code here keeps the two
	 * consistent.
	 */
	public String getInterest() {
		return Interest;
	}

	public void setInterest(String interest) {
		Interest = interest;
	}

	/**
	 * Month and Day are separate ints that each default to 0. Nothing here combines them into one
	 * term, so a term of 3 months and 10 days needs both setters.
	 */
	public int getMonth() {
		return Month;
	}

	public void setMonth(int month) {
		Month = month;
	}

	public int getDay() {
		return Day;
	}

	public void setDay(int day) {
		Day = day;
	}

	// 定金付款时间
	private String DepositPaymentTime;
	// 贷款期限(月)
	private int Month;
	// 贷款期限(天)
	private int Day;
	// 利息
	private String Interest;
	//首付付款时间
	private String PaymentTime;
	//简单描述
	private String SimpleContent;
	//定金用途
	private String DepositPurpose;
	//资料
	private String FinancialBasicData;
	private String OperationScheme;
	//近期的诉讼情况 
	private String DescriptionLitigation;
	/**
	 * Gm has accessors but no other use in this class. It is also left out of toString.
	 */
	private String Gm;

	/**
	 * The list is initialised so that a new object returns an empty list rather than null. Callers
	 * can add to it straight away.
	 */
	private List<FmFinanceBuyerOrSeller> Applicants = new ArrayList<FmFinanceBuyerOrSeller>();
	// 与 getApplicants 访问同一个列表
	public List<FmFinanceBuyerOrSeller> getApplicant() {
		// Reads the same Applicants field as getApplicants. Under JavaBeans naming, "applicant"
		// and "applicants" appear as two properties that share one list.
		return Applicants;
	}

	public void setApplicant(List<FmFinanceBuyerOrSeller> applicant) {
		// Replaces the same field that setApplicants writes, so whichever setter runs last wins
		// for both getters.
		Applicants = applicant;
	}

	public String getGm() {
		return Gm;
	}

	public void setGm(String gm) {
		Gm = gm;
	}

	// 利率
	private int Ir;
	/**
	 * Like Applicants, these three lists start empty and become null only if their setter is given
	 * null.
	 */
	private List<FmFinanceBuyerOrSeller> Buyers = new ArrayList<FmFinanceBuyerOrSeller>();
	private List<FmFinanceBuyerOrSeller> Sellers = new ArrayList<FmFinanceBuyerOrSeller>();
	private List<FmFinanceBuyerOrSeller> Guarantees = new ArrayList<FmFinanceBuyerOrSeller>();
	/**
	 * Pau is also reachable through getUa/setUa. Writing through either pair is visible through
	 * both.
	 */
	public FmZiChanQ getPau() {
		return Pau;
	}

	public void setPau(FmZiChanQ propertyAsset) {
		Pau = propertyAsset;
	}

	public List<FmFinanceBuyerOrSeller> getBuyers() {
		return Buyers;
	}

	public void setBuyers(List<FmFinanceBuyerOrSeller> buyers) {
		Buyers = buyers;
	}

	public List<FmFinanceBuyerOrSeller> getSellers() {
		return Sellers;
	}

	public void setSellers(List<FmFinanceBuyerOrSeller> sellers) {
		Sellers = sellers;
	}

	public List<FmFinanceBuyerOrSeller> getGuarantees() {
		return Guarantees;
	}

	public void setGuarantees(List<FmFinanceBuyerOrSeller> guarantees) {
		Guarantees = guarantees;
	}

	public int getIr() {
		return Ir;
	}

	/**
	 * Ir is an int, so any fractional rate cannot be held here. An unset Ir reads 0.
	 */
	public void setIr(int interestRate) {
		Ir = interestRate;
	}

	public int getMtS() {
		return MtS;
	}

	public void setMtS(int mortgageSpouseType) {
		MtS = mortgageSpouseType;
	}
	
	public String getAnS() {
		return AnS;
	}

	public void setAnS(String spouseName) {
		AnS = spouseName;
	}

	public int getAsS() {
		return AsS;
	}

	public void setAsS(int spouseSex) {
		AsS = spouseSex;
	}

	public String getAcS() {
		return AcS;
	}

	public void setAcS(String spouseCardNo) {
		AcS = spouseCardNo;
	}

	public String getApS() {
		return ApS;
	}

	public void setApS(String spousePhone) {
		ApS = spousePhone;
	}

	public String getAwS() {
		return AwS;
	}

	public void setAwS(String spouseWorkUnit) {
		AwS = spouseWorkUnit;
	}

	public String getArS() {
		return ArS;
	}

	public void setArS(String spouseResidence) {
		ArS = spouseResidence;
	}

	public String getMnS() {
		return MnS;
	}

	public void setMnS(String mortgagorSpouseName) {
		MnS = mortgagorSpouseName;
	}

	public int getMsS() {
		return MsS;
	}

	public void setMsS(int mortgagorSpouseSex) {
		MsS = mortgagorSpouseSex;
	}

	public String getMcS() {
		return McS;
	}

	public void setMcS(String mortgagorSpouseCardNo) {
		McS = mortgagorSpouseCardNo;
	}

	public String getMpS() {
		return MpS;
	}

	public void setMpS(String mortgagorSpousePhone) {
		MpS = mortgagorSpousePhone;
	}

	public String getMrS() {
		return MrS;
	}

	public void setMrS(String mortgagorSpouseResidence) {
		MrS = mortgagorSpouseResidence;
	}

	/**
	 * The boolean getter uses the "is" prefix, so bean introspection reports the property as "ng".
	 * It is false until setNg(true) is called.
	 */
	public boolean isNg() {
		return Ng;
	}

	public void setNg(boolean needGuarantee) {
		Ng = needGuarantee;
	}

	/**
	 * OrderNo and Id are plain Strings that stay null until set. No uniqueness or format is
	 * enforced here.
	 */
	private String OrderNo;
	private String Id;
	// 业务代码
	private List<Integer> Bc;

	public void setPt(int paymentType) {
		Pt = paymentType;
	}

	public void setMlt(int mortgageLoanType) {
		Mlt = mortgageLoanType;
	}

	public void setCt(int cooperationType) {
		Ct = cooperationType;
	}

	public void setAt(int applicantType) {
		At = applicantType;
	}

	public void setMt(int mortgageType) {
		Mt = mortgageType;
	}

	public void setBt(int buyerType) {
		Bt = buyerType;
	}

	public void setSt(int sellerType) {
		St = sellerType;
	}

	public void setCct(int contactType) {
		Cct = contactType;
	}

	public void setAg(int applicantAge) {
		Ag = applicantAge;
	}

	public void setAn(String applicantName) {
		An = applicantName;
	}

	public void setAs(int applicantSex) {
		As = applicantSex;
	}

	public void setAc(String applicantCardNo) {
		Ac = applicantCardNo;
	}

	public void setAp(String applicantPhone) {
		Ap = applicantPhone;
	}

	public void setAw(String applicantWorkUnit) {
		Aw = applicantWorkUnit;
	}

	public void setAr(String applicantResidence) {
		Ar = applicantResidence;
	}

	public void setMn(String mortgagorName) {
		Mn = mortgagorName;
	}

	public void setMs(int mortgagorSex) {
		Ms = mortgagorSex;
	}

	public void setMc(String mortgagorCardNo) {
		Mc = mortgagorCardNo;
	}

	public void setMp(String mortgagorPhone) {
		Mp = mortgagorPhone;
	}

	public void setMw(String mortgagorWorkUnit) {
		Mw = mortgagorWorkUnit;
	}

	public void setMr(String mortgagorResidence) {
		Mr = mortgagorResidence;
	}

	public void setGn(String guarantorName) {
		Gn = guarantorName;
	}

	public void setGs(int guarantorSex) {
		Gs = guarantorSex;
	}

	public void setGc(String guarantorCardNo) {
		Gc = guarantorCardNo;
	}

	public void setGp(String guarantorPhone) {
		Gp = guarantorPhone;
	}

	public void setGw(String guarantorWorkUnit) {
		Gw = guarantorWorkUnit;
	}

	public void setGr(String guarantorResidence) {
		Gr = guarantorResidence;
	}

	public void setPa(String propertyAddress) {
		Pa = propertyAddress;
	}

	public void setFd(String financeDetail) {
		Fd = financeDetail;
	}

	/**
	 * Writes Pau, the same field as setPau, so the last call through either one wins.
	 */
	public void setUa(FmZiChanQ propertyAsset) {
		Pau = propertyAsset;
	}

	public void setMm(String mortgageMemo) {
		Mm = mortgageMemo;
	}
	
	/**
	 * Lm is stored as a String, so no parsing, rounding or range check happens here. A caller that
	 * computes with it must convert it first.
	 */
	public void setLm(String loanMoney) {
		Lm = loanMoney;
	}

	public void setFm(String fangmengInfo) {
		Fm = fangmengInfo;
	}

	public void setFrm(String fangmengRemark) {
		Frm = fangmengRemark;
	}

	public void setPm(String propertyMemo) {
		Pm = propertyMemo;
	}

	public void setAm(String applicantMobile) {
		Am = applicantMobile;
	}

	public void setTm(String transactionMemo) {
		Tm = transactionMemo;
	}

	public void setId(String id) {
		this.Id = id;
	}

	public void setOrderNo(String orderNo) {
		this.OrderNo = orderNo;
	}
	
	/**
	 * Bc is the only list field with no initialiser, so getBc returns null until this runs. The
	 * list is stored by reference, not copied.
	 */
	public void setBc(List<Integer> businessCodes) {
		Bc = businessCodes;
	}

	/**
	 * Returns 1 when setPt was never called, because Pt is initialised to 1. Mlt and the other int
	 * codes fall back to 0 instead.
	 */
	public int getPt() {
		return Pt;
	}

	public int getMlt() {
		return Mlt;
	}

	public int getCt() {
		return Ct;
	}

	public int getAt() {
		return At;
	}

	public int getMt() {
		return Mt;
	}

	public int getBt() {
		return Bt;
	}

	public int getSt() {
		return St;
	}

	public int getCct() {
		return Cct;
	}

	public int getAg() {
		return Ag;
	}

	public String getAn() {
		return An;
	}

	public int getAs() {
		return As;
	}

	public String getAc() {
		return Ac;
	}

	public String getAp() {
		return Ap;
	}

	public String getAw() {
		return Aw;
	}

	public String getAr() {
		return Ar;
	}

	public String getMn() {
		return Mn;
	}

	public int getMs() {
		return Ms;
	}

	public String getMc() {
		return Mc;
	}

	public String getMp() {
		return Mp;
	}

	public String getMw() {
		return Mw;
	}

	public String getMr() {
		return Mr;
	}

	public String getGn() {
		return Gn;
	}

	public int getGs() {
		return Gs;
	}

	public String getGc() {
		return Gc;
	}

	public String getGp() {
		return Gp;
	}

	public String getGw() {
		return Gw;
	}

	public String getGr() {
		return Gr;
	}

	public String getPa() {
		return Pa;
	}

	public String getFd() {
		return Fd;
	}

	/**
	 * Returns Pau, the same object getPau returns. toString labels it "Ua".
	 */
	public FmZiChanQ getUa() {
		return Pau;
	}

	public String getMm() {
		return Mm;
	}

	
	public String getLm() {
		return Lm;
	}

	public String getFm() {
		return Fm;
	}

	public String getFrm() {
		return Frm;
	}

	public String getPm() {
		return Pm;
	}

	public String getAm() {
		return Am;
	}

	public String getTm() {
		return Tm;
	}

	public String getId() {
		return Id;
	}

	public String getOrderNo() {
		return OrderNo;
	}

	/**
	 * Returns null on a new object, unlike the four FmFinanceBuyerOrSeller list getters, which
	 * return empty lists.
	 */
	public List<Integer> getBc() {
		return Bc;
	}

	@Override
	public String toString() {
		// String concatenation turns null fields into the text "null". Pau and Bc print through
		// their own toString, so a Bc of [1, 2] appears as "Bc=[1, 2]". The property fields, the
		// employee fields, the deposit, term and interest fields, Ir, Gm and all four
		// FmFinanceBuyerOrSeller lists are not included.
		return "FinanceDemandData [Pt=" + Pt + ", Mlt=" + Mlt + ", Ct=" + Ct + ", At="
				+ At + ", Mt=" + Mt + ", MtS=" + MtS + ", Bt=" + Bt + ", St="
				+ St + ", Cct=" + Cct + ", Ag=" + Ag + ", An=" + An + ", As="
				+ As + ", Ac=" + Ac + ", Ap=" + Ap + ", Aw=" + Aw
				+ ", Ar=" + Ar + ", AnS=" + AnS + ", AsS=" + AsS + ", AcS=" + AcS
				+ ", ApS=" + ApS + ", AwS=" + AwS + ", ArS=" + ArS + ", Mn=" + Mn + ", Ms="
				+ Ms + ", Mc=" + Mc + ", Mp=" + Mp + ", Mw=" + Mw
				+ ", Mr=" + Mr + ", MnS=" + MnS + ", MsS=" + MsS + ", McS="
				+ McS + ", MpS=" + MpS + ", MwS=" + MwS + ", MrS=" + MrS + ", Ng=" + Ng + ", Gn="
				+ Gn + ", Gs=" + Gs + ", Gc=" + Gc + ", Gp=" + Gp
				+ ", Gw=" + Gw + ", Gr=" + Gr + ", Pa=" + Pa + ", Fd="
				+ Fd + ", Ua=" + Pau + ", Mm=" + Mm + ", Lm="+ Lm+ ", Fm="
				+ Fm + ", Frm=" + Frm + ", Pm=" + Pm + ", Am=" + Am
				+ ", Tm=" + Tm + ", Id=" + Id + ", OrderNo=" + OrderNo + ", Bc=" + Bc  + "]";
	}
}
