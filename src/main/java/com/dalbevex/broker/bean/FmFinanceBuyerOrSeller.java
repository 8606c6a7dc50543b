/*
 * Holds the personal data of one party to a finance application in three parallel groups of
 * fields. The Applicant-prefixed group is the one the comments label as the primary borrower, the
 * Mate-prefixed group is the co-owner, and the third group is unprefixed; addresses, relationships
 * and job positions are held alongside. Each accessor only stores or returns its field; nothing
 * validates codes or copies values between groups.
 */
package com.dalbevex.broker.bean;

import java.io.Serializable;

public class FmFinanceBuyerOrSeller implements Serializable{
	/**
	 * Fixed, so the stream id stays the same when fields change; on reading, fields missing from
	 * the stream take defaults and extra ones are dropped.
	 */
	private static final long serialVersionUID = -4935145581403173732L;
	/**主贷人地址*/
	private String ApplicantAddress;
	/**共同所有权人地址*/	
	private String MateAddress;
	/**住房所有权人与主贷人的关系*/
	private String RelationshipPrincipalBorrower;
	/**共同所有权人与主贷人的关系*/
	private String MateRelationshipPrincipalBorrower;

	
	/**	主贷人(0:本人，1:配偶)*/
	private int ApplicantFlag;
	/**职位*/
	private String ApplicantJobPosition;
	/**共同所有权人职位*/
	private String MateJobPosition ;
	/**职位*/	
	private String JobPosition;
	/**婚姻情况（1:未婚，2:已婚，3离异）*/
	private Integer MarriageType;
	/**名称*/
	private String ApplicantName;
	/**性别（1:女，0:男）*/	
	private Integer ApplicantSex;
	/**证件号*/
	private String ApplicantCard;	
	/**联系电话*/
	private String ApplicantPhone;
	/**工作单位*/
	private String ApplicantWorkdr;	
	/**个人月收入*/
	private String ApplicantRevenue;
	
	/**共同所有权人名字*/
    private String MateName;
	/**共同所有权人性别（1:女，0:男）*/
    private Integer MateSex;
	/**共同所有权人证件号码*/
    private String MateCard;
	/**共同所有权人电话*/
    private String MatePhone;
	/**共同所有权人工作单位*/
    private String MateWorkdr;
	/**共同所有权人收入*/
    private String MateRevenue;
    
	/**名称*/
	private String Name;
    /**性别（1:女，0:男）*/	
	private Integer Sex;
    /**证件号*/
	private String Card;	
	/**联系电话*/
	private String Phone;
	/**工作单位*/
	private String Workdr;
	/**个人月收入*/
	private String Revenue;
	/**
	 * MateAddress and ApplicantAddress are independent strings, and the relationship fields are
	 * likewise plain strings with no values checked.
	 */
	public String getMateAddress() {
		return MateAddress;
	}
	public void setMateAddress(String mateAddress) {
		MateAddress = mateAddress;
	}

	public String getApplicantAddress() {
		return ApplicantAddress;
	}
	public void setApplicantAddress(String applicantAddress) {
		ApplicantAddress = applicantAddress;
	}
	public String getRelationshipPrincipalBorrower() {
		return RelationshipPrincipalBorrower;
	}
	public void setRelationshipPrincipalBorrower(
			String relationshipPrincipalBorrower) {
		RelationshipPrincipalBorrower = relationshipPrincipalBorrower;
	}
	public String getMateRelationshipPrincipalBorrower() {
		return MateRelationshipPrincipalBorrower;
	}
	public void setMateRelationshipPrincipalBorrower(
			String mateRelationshipPrincipalBorrower) {
		MateRelationshipPrincipalBorrower = mateRelationshipPrincipalBorrower;
	}
	/**
	 * ApplicantFlag is an int, so a new object reads 0, which the field comment maps to the person
	 * themself, until a setter changes it.
	 */
	public int getApplicantFlag() {
		return ApplicantFlag;
	}
	public void setApplicantFlag(int applicantFlag) {
		ApplicantFlag = applicantFlag;
	}
	/**
	 * Gives ApplicantFlag a second name: getIsApplicant and getApplicantFlag return the same
	 * value, and either setter overwrites it.
	 */
	public int getIsApplicant() {
		return ApplicantFlag;
	}
	/**
	 * Unboxes the Integer into the int field, so passing null throws NullPointerException;
	 * setIsApplicant(1) makes getApplicantFlag() return 1.
	 */
	public void setIsApplicant(Integer isApplicant) {
		this.ApplicantFlag = isApplicant;
	}
	
	/**
	 * ApplicantJobPosition, MateJobPosition and JobPosition are three separate fields, and setting
	 * one leaves the others unchanged.
	 */
	public String getApplicantJobPosition() {
		return ApplicantJobPosition;
	}
	public void setApplicantJobPosition(String applicantJobPosition) {
		ApplicantJobPosition = applicantJobPosition;
	}
	public String getMateJobPosition() {
		return MateJobPosition;
	}
	public void setMateJobPosition(String mateJobPosition) {
		MateJobPosition = mateJobPosition;
	}
	public String getJobPosition() {
		return JobPosition;
	}
	public void setJobPosition(String jobPosition) {
		JobPosition = jobPosition;
	}
	/**
	 * MarriageType is an Integer, so it is null until set, which is distinct from each code listed
	 * in its comment.
	 */
	public Integer getMarriageType() {
		return MarriageType;
	}
	public void setMarriageType(Integer marriageType) {
		MarriageType = marriageType;
	}
	public String getApplicantName() {
		return ApplicantName;
	}
	public void setApplicantName(String applicantName) {
		ApplicantName = applicantName;
	}
	/**
	 * The sex fields are Integer, so an unset value is null rather than 0, which the comment maps
	 * to male.
	 */
	public Integer getApplicantSex() {
		return ApplicantSex;
	}
	public void setApplicantSex(Integer applicantSex) {
		ApplicantSex = applicantSex;
	}
	public String getApplicantCard() {
		return ApplicantCard;
	}
	public void setApplicantCard(String applicantCard) {
		ApplicantCard = applicantCard;
	}
	public String getApplicantPhone() {
		return ApplicantPhone;
	}
	public void setApplicantPhone(String applicantPhone) {
		ApplicantPhone = applicantPhone;
	}
	public String getApplicantWorkdr() {
		return ApplicantWorkdr;
	}
	public void setApplicantWorkdr(String applicantWorkdr) {
		ApplicantWorkdr = applicantWorkdr;
	}
	/**
	 * Revenue values are kept as text that nothing here parses, and the applicant, co-owner and
	 * unprefixed revenues are stored separately.
	 */
	public String getApplicantRevenue() {
		return ApplicantRevenue;
	}
	public void setApplicantRevenue(String applicantRevenue) {
		ApplicantRevenue = applicantRevenue;
	}
	
	public String getMateName() {
		return MateName;
	}
	public void setMateName(String mateName) {
		MateName = mateName;
	}
	public Integer getMateSex() {
		return MateSex;
	}
	public void setMateSex(Integer mateSex) {
		MateSex = mateSex;
	}
	public String getMateCard() {
		return MateCard;
	}
	public void setMateCard(String mateCard) {
		MateCard = mateCard;
	}
	public String getMatePhone() {
		return MatePhone;
	}
	public void setMatePhone(String matePhone) {
		MatePhone = matePhone;
	}
	public String getMateWorkdr() {
		return MateWorkdr;
	}
	public void setMateWorkdr(String mateWorkdr) {
		MateWorkdr = mateWorkdr;
	}
	public String getMateRevenue() {
		return MateRevenue;
	}
	public void setMateRevenue(String mateRevenue) {
		MateRevenue = mateRevenue;
	}
	/**
	 * The unprefixed Name, Sex, Card, Phone, Workdr and Revenue mirror the applicant fields one
	 * for one but share no storage with them, so each group must be filled on its own.
	 */
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public Integer getSex() {
		return Sex;
	}
	public void setSex(Integer sex) {
		Sex = sex;
	}
	public String getCard() {
		return Card;
	}
	public void setCard(String card) {
		Card = card;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public String getWorkdr() {
		return Workdr;
	}
	public void setWorkdr(String workdr) {
		Workdr = workdr;
	}
	public String getRevenue() {
		return Revenue;
	}
	public void setRevenue(String revenue) {
		Revenue = revenue;
	}
	

}
