/*
 * Holds one order's detail as a mutable bean: many private fields, each read and written through a
 * plain getter and setter with no checks, conversion or defaults. Unset fields keep Java defaults,
 * so strings, lists and Up read as null, ints as 0 and booleans as false. Field declarations sit
 * in several groups between the accessors, which is legal because methods may use fields declared
 * later. Lists passed to setters are kept as the same reference, so the caller and this object
 * share them. toString reports only part of the fields.
 */
package com.dalbevex.broker.bean;

import java.util.List;

/**
 * Each accessor reads or writes exactly one field; the only shared field is Applicants, which two
 * accessor pairs use.
 */
public class FinanceOrderDetail2 {



	/**
	 * setBc stores the caller's list itself, and getBc hands the same list back, so edits made on
	 * either side are seen by both.
	 */
	private List<String> Bc;

	/**
	 * Kept the same way as Bc; toString prints it through the list's own toString, or as null when
	 * unset.
	 */
	private List<String> Files;

	/**
	 * Starts at 0 until setCs runs, so a stored 0 cannot be told apart from a value that was never
	 * set.
	 */
	private int Cs;

	/**
	 * Read through isIm, the JavaBeans form for a primitive boolean; false when never set.
	 */
	private boolean Im;

	/**
	 * The String fields from here down to OrderNo appear in toString in this same order; each
	 * stays null until its setter runs.
	 */
	private String Fm;
	private String Frm;
	private String Pm;
	private String Am;
	private String Tm;
	private String Ac;
	private String Amr;
	private String Os;
	private String An;
	private String As;
	private String Acd;
	private String Ap;
	private String Awd;
	private String Ar;
	private String Mn;
	private String Ms;
	private String Mcd;
	private String Mp;
	private String Mwd;
	private String Mr;
	private String Gm;
	private String Gs;
	private String Gcd;
	private String Gp;
	private String Gwd;
	private String Gr;
	private String Bn;
	private String Bp;
	private String Bcn;
	private String Pa;
	private String Pd;
	private String Pb;
	private String Pu;
	/**
	 * Id and OrderNo are plain strings; nothing here checks their format or that they are present.
	 */
	private String Id;
	private String OrderNo;
	/**
	 * Reached through two pairs, getApplicants/setApplicants and getApplicant/setApplicant, so a
	 * write through either pair is seen by both getters; bean introspection lists applicant and
	 * applicants as two properties over this one list.
	 */
	private List<FmFinanceBuyerOrSeller> Applicants;
	/**
	 * Buyers, Sellers and Guarantees hold the same element type as Applicants and are stored
	 * exactly as given, null included.
	 */
	private List<FmFinanceBuyerOrSeller> Buyers;
	private List<FmFinanceBuyerOrSeller> Sellers;
	private List<FmFinanceBuyerOrSeller> Guarantees;
	/**
	 * At and Ir default to 0, and their setters accept any int, negative values included.
	 */
	private int At;
	/**
	 * Each field ending in S shares its name stem with an unsuffixed field above, but the two are
	 * stored apart: setting Amr never changes AmrS, and the reverse also holds. None of the S
	 * fields appears in toString.
	 */
	private String AmrS;
	private int Ir;
	private String AnS;
	private String AsS;
	private String AcdS;
	private String ApS;
	private String AwdS;
	private String ArS;
	private String MnS;
	private String MsS;
	private String McdS;
	private String MpS;
	private String MwdS;
	private String MrS;
	/**
	 * Stored by reference as passed and left out of toString.
	 */
	private FmZiChanQ Up;


	/**
	 * The accessors from here to setHouseProperty use fields declared just below them; Java
	 * resolves those fields regardless of where they are declared.
	 */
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

	public int getHouseProperty() {
		return HouseProperty;
	}

	public void setHouseProperty(int houseProperty) {
		HouseProperty = houseProperty;
	}

	/**
	 * None of the fields in this group is printed by toString, so a logged instance shows nothing
	 * of them.
	 */
	private String EmployeeName;
	private String EmployeeId;
	private String Owner;
	private String Credentials;
	private String CoveredArea;
	private String FangmengDuiJieRen;
	/**
	 * HouseProperty is an int while its neighbours are strings; it reads as 0 until set.
	 */
	private int HouseProperty;
	private String  HouseRepository;

	/**
	 * Ag is declared lower down with the other late fields and defaults to 0.
	 */
	public int getAg() {
		return Ag;
	}

	public void setAg(int age) {
		Ag = age;
	}

	/**
	 * The doubled Is comes from the is prefix for boolean getters followed by the field name
	 * IsEdit; bean introspection reads this pair as a property named isEdit.
	 */
	public boolean isIsEdit() {
		return IsEdit;
	}

	public void setIsEdit(boolean isEdit) {
		IsEdit = isEdit;
	}

	public List<FmFinanceBuyerOrSeller> getApplicants() {
		return Applicants;
	}

	public void setApplicants(List<FmFinanceBuyerOrSeller> applicants) {
		Applicants = applicants;
	}

	/**
	 * Times are kept as text with no parsing, so whatever format a caller stores is returned
	 * unchanged.
	 */
	public String getDepositPaymentTime() {
		return DepositPaymentTime;
	}

	public void setDepositPaymentTime(String depositPaymentTime) {
		DepositPaymentTime = depositPaymentTime;
	}

	public String getPaymentTime() {
		return PaymentTime;
	}

	public void setPaymentTime(String paymentTime) {
		PaymentTime = paymentTime;
	}

	public String getSimpleContent() {
		return SimpleContent;
	}

	public void setSimpleContent(String simpleContent) {
		SimpleContent = simpleContent;
	}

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
	 * Ibt and Ist are ints while Bt, St and It below are strings; each is stored exactly as
	 * passed.
	 */
	public int getIbt() {
		return Ibt;
	}

	public void setIbt(int businessType) {
		Ibt = businessType;
	}

	public int getIst() {
		return Ist;
	}

	public void setIst(int issueStatus) {
		Ist = issueStatus;
	}

	public String getBt() {
		return Bt;
	}

	public void setBt(String bankType) {
		Bt = bankType;
	}

	public String getSt() {
		return St;
	}

	public void setSt(String sellerType) {
		St = sellerType;
	}

	public String getIt() {
		return It;
	}

	public void setIt(String interestType) {
		It = interestType;
	}

	public int getPt() {
		return Pt;
	}

	public void setPt(int paymentType) {
		Pt = paymentType;
	}

	/**
	 * Month and Day are independent ints with no range check, so values such as 0 or 13 are kept
	 * as given.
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

	public String getGf() {
		return Gf;
	}

	public void setGf(String guaranteeFee) {
		Gf = guaranteeFee;
	}

	/**
	 * Reads the same Applicants field as getApplicants, so both getters return the identical list
	 * reference.
	 */
	public List<FmFinanceBuyerOrSeller> getApplicant() {
		return Applicants;
	}

	/**
	 * Replaces the list that getApplicants returns as well.
	 */
	public void setApplicant(List<FmFinanceBuyerOrSeller> applicant) {
		Applicants = applicant;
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

	public int getAt() {
		return At;
	}

	public void setAt(int assetTerm) {
		At = assetTerm;
	}

	public String getAmrS() {
		return AmrS;
	}

	public void setAmrS(String amountRangeText) {
		AmrS = amountRangeText;
	}

	public int getIr() {
		return Ir;
	}

	public void setIr(int interestRate) {
		Ir = interestRate;
	}

	public String getAnS() {
		return AnS;
	}

	public void setAnS(String applicantNameText) {
		AnS = applicantNameText;
	}

	public String getAsS() {
		return AsS;
	}

	public void setAsS(String assetTypeText) {
		AsS = assetTypeText;
	}

	public String getAcdS() {
		return AcdS;
	}

	public void setAcdS(String accountCodeDescText) {
		AcdS = accountCodeDescText;
	}

	public String getApS() {
		return ApS;
	}

	public void setApS(String applyDateText) {
		ApS = applyDateText;
	}

	public String getAwdS() {
		return AwdS;
	}

	public void setAwdS(String awardDateText) {
		AwdS = awardDateText;
	}

	public String getArS() {
		return ArS;
	}

	public void setArS(String areaText) {
		ArS = areaText;
	}

	public String getMnS() {
		return MnS;
	}

	public void setMnS(String mortgageNameText) {
		MnS = mortgageNameText;
	}

	public String getMsS() {
		return MsS;
	}

	public void setMsS(String mortgageStateText) {
		MsS = mortgageStateText;
	}

	public String getMcdS() {
		return McdS;
	}

	public void setMcdS(String mortgageCardNoText) {
		McdS = mortgageCardNoText;
	}

	public String getMpS() {
		return MpS;
	}

	public void setMpS(String mortgagePhoneText) {
		MpS = mortgagePhoneText;
	}

	public String getMwdS() {
		return MwdS;
	}

	public void setMwdS(String mortgageWorkDateText) {
		MwdS = mortgageWorkDateText;
	}

	public String getMrS() {
		return MrS;
	}

	public void setMrS(String mortgageRelationText) {
		MrS = mortgageRelationText;
	}

	public FmZiChanQ getUp() {
		return Up;
	}

	public void setUp(FmZiChanQ property) {
		Up = property;
	}

	/**
	 * These fields back the accessors above and are all left out of toString.
	 */
	private String DepositPaymentTime;
	private String PaymentTime;
	private String SimpleContent;
	private String DepositPurpose;
	private String FinancialBasicData;
	private String OperationScheme;
	private String DescriptionLitigation;
	private int Ibt;
	private int Ist;
	private String Bt;
	private String St;
	private String It;

	private int Pt;
	private int Month;
	private int Day;
	private String Gf;
	private int Ag;

	private boolean IsEdit;

	public int getEditbutton() {
		return editbutton;
	}

	public void setEditbutton(int editbutton) {
		// this. is required because the parameter has the field's name; without it the assignment
		// would only write the parameter back to itself.
		this.editbutton = editbutton;
	}

	private int editbutton;



	/**
	 * The only constructor; it sets nothing, so every field starts at its Java default and has to
	 * be filled through the setters.
	 */
	public FinanceOrderDetail2() {
		super();
	}

	/**
	 * Each setter from here down writes one field with no check; the matching getters follow after
	 * the last setter.
	 */
	public void setCs(int checkStatus) {
		Cs = checkStatus;
	}

	public void setIm(boolean imported) {
		Im = imported;
	}

	public void setFm(String formNo) {
		Fm = formNo;
	}

	public void setFrm(String frameNo) {
		Frm = frameNo;
	}

	public void setPm(String payMethod) {
		Pm = payMethod;
	}

	public void setAm(String amount) {
		Am = amount;
	}

	public void setTm(String totalMoney) {
		Tm = totalMoney;
	}

	public void setAc(String accountCode) {
		Ac = accountCode;
	}

	public void setAmr(String amountRange) {
		Amr = amountRange;
	}

	public void setOs(String orderState) {
		Os = orderState;
	}

	public void setAn(String applicantName) {
		An = applicantName;
	}

	public void setAs(String assetType) {
		As = assetType;
	}

	public void setAcd(String accountCodeDesc) {
		Acd = accountCodeDesc;
	}

	public void setAp(String applyDate) {
		Ap = applyDate;
	}

	public void setAwd(String awardDate) {
		Awd = awardDate;
	}

	public void setAr(String area) {
		Ar = area;
	}

	public void setMn(String mortgageName) {
		Mn = mortgageName;
	}

	public void setMs(String mortgageState) {
		Ms = mortgageState;
	}

	public void setMcd(String mortgageCardNo) {
		Mcd = mortgageCardNo;
	}

	public void setMp(String mortgagePhone) {
		Mp = mortgagePhone;
	}

	public void setMwd(String mortgageWorkDate) {
		Mwd = mortgageWorkDate;
	}

	public void setMr(String mortgageRelation) {
		Mr = mortgageRelation;
	}

	public void setGm(String guaranteeMoney) {
		Gm = guaranteeMoney;
	}

	public void setGs(String guaranteeState) {
		Gs = guaranteeState;
	}

	public void setGcd(String guaranteeCardNo) {
		Gcd = guaranteeCardNo;
	}

	public void setGp(String guaranteePhone) {
		Gp = guaranteePhone;
	}

	public void setGwd(String guaranteeWorkDate) {
		Gwd = guaranteeWorkDate;
	}

	public void setGr(String guaranteeRelation) {
		Gr = guaranteeRelation;
	}

	public void setBn(String buyerName) {
		Bn = buyerName;
	}

	public void setBp(String buyerPhone) {
		Bp = buyerPhone;
	}

	public void setBcn(String bankCardNo) {
		Bcn = bankCardNo;
	}

	public void setPa(String payAmount) {
		Pa = payAmount;
	}

	public void setPd(String payDate) {
		Pd = payDate;
	}

	public void setPb(String payBank) {
		Pb = payBank;
	}

	public void setPu(String payUser) {
		Pu = payUser;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

	/**
	 * Keeps the caller's list, not a copy.
	 */
	public void setBc(List<String> bankCards) {
		Bc = bankCards;
	}

	public void setFiles(List<String> files) {
		Files = files;
	}

	public int getCs() {
		return Cs;
	}

	public boolean isIm() {
		return Im;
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

	public String getAc() {
		return Ac;
	}

	public String getAmr() {
		return Amr;
	}

	public String getOs() {
		return Os;
	}

	public String getAn() {
		return An;
	}

	public String getAs() {
		return As;
	}

	public String getAcd() {
		return Acd;
	}

	public String getAp() {
		return Ap;
	}

	public String getAwd() {
		return Awd;
	}

	public String getAr() {
		return Ar;
	}

	public String getMn() {
		return Mn;
	}

	public String getMs() {
		return Ms;
	}

	public String getMcd() {
		return Mcd;
	}

	public String getMp() {
		return Mp;
	}

	public String getMwd() {
		return Mwd;
	}

	public String getMr() {
		return Mr;
	}

	public String getGm() {
		return Gm;
	}

	public String getGs() {
		return Gs;
	}

	public String getGcd() {
		return Gcd;
	}

	public String getGp() {
		return Gp;
	}

	public String getGwd() {
		return Gwd;
	}

	public String getGr() {
		return Gr;
	}

	public String getBn() {
		return Bn;
	}

	public String getBp() {
		return Bp;
	}

	public String getBcn() {
		return Bcn;
	}

	public String getPa() {
		return Pa;
	}

	public String getPd() {
		return Pd;
	}

	public String getPb() {
		return Pb;
	}

	public String getPu() {
		return Pu;
	}

	public String getId() {
		return Id;
	}

	public String getOrderNo() {
		return OrderNo;
	}

	/**
	 * Returns the stored list itself, so a caller that changes it changes this object's state.
	 */
	public List<String> getBc() {
		return Bc;
	}

	public List<String> getFiles() {
		return Files;
	}

	/**
	 * Builds the text by string concatenation over Cs through OrderNo, then Bc and Files. The
	 * party lists, the S fields, Up and the groups declared among the accessors are omitted. A
	 * fresh instance prints "FinanceOrderDetail2 [Cs=0, Im=false, Fm=null, ..." with null for
	 * every unset string and list.
	 */
	@Override
	public String toString() {
		return "FinanceOrderDetail2 [Cs=" + Cs + ", Im=" + Im + ", Fm=" + Fm + ", Frm=" + Frm + ", Pm=" + Pm + ", Am=" + Am + ", Tm=" + Tm + ", Ac=" + Ac + ", Amr=" + Amr + ", Os=" + Os + ", An=" + An + ", As=" + As + ", Acd=" + Acd + ", Ap=" + Ap + ", Awd=" + Awd + ", Ar=" + Ar + ", Mn=" + Mn + ", Ms=" + Ms + ", Mcd=" + Mcd + ", Mp=" + Mp + ", Mwd=" + Mwd + ", Mr=" + Mr + ", Gm=" + Gm + ", Gs=" + Gs + ", Gcd=" + Gcd + ", Gp=" + Gp + ", Gwd=" + Gwd + ", Gr=" + Gr + ", Bn=" + Bn + ", Bp=" + Bp + ", Bcn=" + Bcn + ", Pa=" + Pa + ", Pd=" + Pd + ", Pb=" + Pb + ", Pu=" + Pu + ", Id=" + Id + ", OrderNo=" + OrderNo + ", Bc=" + Bc + ", Files=" + Files + "]";
	}


}
