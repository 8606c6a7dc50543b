/*
 * Wraps two nested records reached through getFinanceApplyVm and getFinanceOrderVm. Both
 * references start null and nothing here creates them, so callers must set or null-check them
 * before reading nested fields. Each nested type only stores its values and hands them back, with
 * no checks or derived values. The nested types are static and implement Serializable, but
 * OrderDetail itself does not, so Java serialization can write either part but not the wrapper.
 */
package com.dalbevex.broker.bean;

import java.io.Serializable;

public class OrderDetail {
	private FinanceApplyVmEntity FinanceApplyVm;
	private FinanceOrderVmEntity FinanceOrderVm;

	public void setFinanceApplyVm(FinanceApplyVmEntity FinanceApplyVm) {
		this.FinanceApplyVm = FinanceApplyVm;
	}

	public void setFinanceOrderVm(FinanceOrderVmEntity FinanceOrderVm) {
		this.FinanceOrderVm = FinanceOrderVm;
	}

	public FinanceApplyVmEntity getFinanceApplyVm() {
		return this.FinanceApplyVm;
	}

	public FinanceOrderVmEntity getFinanceOrderVm() {
		return this.FinanceOrderVm;
	}

	/**
	 * Declares no serialVersionUID, so the runtime computes one from the class's fields and
	 * methods, and changing either stops older serialized instances from reading back. Each of its
	 * 20 fields has exactly one getter and one setter.
	 */
	public static class FinanceApplyVmEntity implements Serializable {
		private String Id;
		private String Cn;
		private String Tid;
		private String Pho;
		private String Cun;
		private String Ld;
		private String La;
		private String VId;
		private String BId;
		private String Bn;
		private String FmId;
		private String FmUn;
		private String Fd;
		private String Com;
		/**
		 * Sta is the only int here, so unset it reads 0, which cannot be told apart from an
		 * explicit 0 as it could be with Integer.
		 */
		private int Sta;
		/**
		 * ST and CT are all capitals, while the order entity below spells its field Ct, so the
		 * accessors are getCT here and getCt there.
		 */
		private String ST;
		private String CT;
		private String Tn;
		private String Ca;

		/**
		 * The FmP accessors sit above the field and assign it without this., which works because
		 * the parameter fmP differs from FmP in case.
		 */
		public String getFmP() {
			return FmP;
		}

		public void setFmP(String fmP) {
			FmP = fmP;
		}

		private String FmP;

		/**
		 * Parameters here share the field's exact name, so the this. prefix is required; without
		 * it the parameter would be assigned to itself and the field left null.
		 */
		public void setId(String Id) {
			this.Id = Id;
		}

		public void setCn(String Cn) {
			this.Cn = Cn;
		}

		public void setTid(String Tid) {
			this.Tid = Tid;
		}

		public void setPho(String Pho) {
			this.Pho = Pho;
		}

		public void setCun(String Cun) {
			this.Cun = Cun;
		}

		public void setLd(String Ld) {
			this.Ld = Ld;
		}

		public void setLa(String La) {
			this.La = La;
		}

		public void setVId(String VId) {
			this.VId = VId;
		}

		public void setBId(String BId) {
			this.BId = BId;
		}

		public void setFmId(String FmId) {
			this.FmId = FmId;
		}

		public void setFd(String Fd) {
			this.Fd = Fd;
		}

		public void setSta(int Sta) {
			this.Sta = Sta;
		}

		public void setST(String ST) {
			this.ST = ST;
		}

		public void setTn(String Tn) {
			this.Tn = Tn;
		}

		public void setCa(String Ca) {
			this.Ca = Ca;
		}

		public void setFmUn(String FmUn) {
			this.FmUn = FmUn;
		}

		public void setBn(String Bn) {
			this.Bn = Bn;
		}

		public void setCom(String Com) {
			this.Com = Com;
		}

		public void setCT(String CT) {
			this.CT = CT;
		}

		/**
		 * Getters hand back the stored references, and the String values are immutable, so callers
		 * cannot alter this object through them.
		 */
		public String getId() {
			return this.Id;
		}

		public String getCn() {
			return this.Cn;
		}

		public String getTid() {
			return this.Tid;
		}

		public String getPho() {
			return this.Pho;
		}

		public String getCun() {
			return this.Cun;
		}

		public String getLd() {
			return this.Ld;
		}

		public String getLa() {
			return this.La;
		}

		public String getVId() {
			return this.VId;
		}

		public String getBId() {
			return this.BId;
		}

		public String getFmId() {
			return this.FmId;
		}

		public String getFd() {
			return this.Fd;
		}

		/**
		 * Returns 0 for a record whose Sta was never set.
		 */
		public int getSta() {
			return this.Sta;
		}

		public String getST() {
			return this.ST;
		}

		public String getTn() {
			return this.Tn;
		}

		public String getCa() {
			return this.Ca;
		}

		public String getFmUn() {
			return this.FmUn;
		}

		public String getBn() {
			return this.Bn;
		}

		public String getCom() {
			return this.Com;
		}

		public String getCT() {
			return this.CT;
		}

	}

	/**
	 * Like the apply entity, it declares no serialVersionUID and gives each of its 33 fields one
	 * getter and one setter. It repeats several field names, such as VId, BId, La, Ld, Tn, FmUn
	 * and Bn, but nothing here copies values between the two entities.
	 */
	public static class FinanceOrderVmEntity implements Serializable{
		private String Id;
		private String CId;
		private String Cn;
		private String Tid;
		/**
		 * Pho1 and Pho2 are separate fields, and setting one leaves the other unchanged.
		 */
		private String Pho1;
		private String Pho2;
		/**
		 * Sex, Ms and Sta are primitive ints, so each reads 0 until set, whereas
		 * FmFinanceBuyerOrSeller uses Integer for sex, where null marks an unset value.
		 */
		private int Sex;
		private int Ms;
		private String Ctype;
		private String Cnum;
		private String Work;
		private String Pa;
		private String AA;
		private String Bd;
		private String BAdd;
		private String Fam;
		private String VId;
		private String BId;
		private String La;
		private String Ld;
		private String Comment;
		private String Lc;
		private String FmUid;
		private String FmUn;
		private int Sta;
		private String AId;
		private String Tn;
		private String Can;
		private String ComN;
		private String CusN;
		private String Rt;
		private String Ct;
		private String Bn;

		/**
		 * These setters use the same this.-qualified assignment as the apply entity's, so the same
		 * rule on keeping this. applies.
		 */
		public void setId(String Id) {
			this.Id = Id;
		}

		public void setCId(String CId) {
			this.CId = CId;
		}

		public void setCn(String Cn) {
			this.Cn = Cn;
		}

		public void setTid(String Tid) {
			this.Tid = Tid;
		}

		public void setPho1(String Pho1) {
			this.Pho1 = Pho1;
		}

		public void setPho2(String Pho2) {
			this.Pho2 = Pho2;
		}

		public void setSex(int Sex) {
			this.Sex = Sex;
		}

		public void setMs(int Ms) {
			this.Ms = Ms;
		}

		public void setCtype(String Ctype) {
			this.Ctype = Ctype;
		}

		public void setCnum(String Cnum) {
			this.Cnum = Cnum;
		}

		public void setWork(String Work) {
			this.Work = Work;
		}

		public void setPa(String Pa) {
			this.Pa = Pa;
		}

		public void setAA(String AA) {
			this.AA = AA;
		}

		public void setBd(String Bd) {
			this.Bd = Bd;
		}

		public void setBAdd(String BAdd) {
			this.BAdd = BAdd;
		}

		public void setFam(String Fam) {
			this.Fam = Fam;
		}

		public void setVId(String VId) {
			this.VId = VId;
		}

		public void setBId(String BId) {
			this.BId = BId;
		}

		public void setLa(String La) {
			this.La = La;
		}

		public void setLd(String Ld) {
			this.Ld = Ld;
		}

		public void setComment(String Comment) {
			this.Comment = Comment;
		}

		public void setLc(String Lc) {
			this.Lc = Lc;
		}

		public void setFmUid(String FmUid) {
			this.FmUid = FmUid;
		}

		/**
		 * Accepts any int, and nothing here limits the range.
		 */
		public void setSta(int Sta) {
			this.Sta = Sta;
		}

		public void setAId(String AId) {
			this.AId = AId;
		}

		public void setCusN(String CusN) {
			this.CusN = CusN;
		}

		public void setRt(String Rt) {
			this.Rt = Rt;
		}

		public void setCt(String Ct) {
			this.Ct = Ct;
		}

		public void setTn(String Tn) {
			this.Tn = Tn;
		}

		public void setCan(String Can) {
			this.Can = Can;
		}

		public void setFmUn(String FmUn) {
			this.FmUn = FmUn;
		}

		public void setBn(String Bn) {
			this.Bn = Bn;
		}

		public void setComN(String ComN) {
			this.ComN = ComN;
		}

		public String getId() {
			return this.Id;
		}

		public String getCId() {
			return this.CId;
		}

		public String getCn() {
			return this.Cn;
		}

		public String getTid() {
			return this.Tid;
		}

		public String getPho1() {
			return this.Pho1;
		}

		public String getPho2() {
			return this.Pho2;
		}

		/**
		 * Returns 0 when Sex was never set, the same as an explicit 0.
		 */
		public int getSex() {
			return this.Sex;
		}

		public int getMs() {
			return this.Ms;
		}

		public String getCtype() {
			return this.Ctype;
		}

		public String getCnum() {
			return this.Cnum;
		}

		public String getWork() {
			return this.Work;
		}

		public String getPa() {
			return this.Pa;
		}

		public String getAA() {
			return this.AA;
		}

		public String getBd() {
			return this.Bd;
		}

		public String getBAdd() {
			return this.BAdd;
		}

		public String getFam() {
			return this.Fam;
		}

		public String getVId() {
			return this.VId;
		}

		public String getBId() {
			return this.BId;
		}

		public String getLa() {
			return this.La;
		}

		public String getLd() {
			return this.Ld;
		}

		public String getComment() {
			return this.Comment;
		}

		public String getLc() {
			return this.Lc;
		}

		public String getFmUid() {
			return this.FmUid;
		}

		public int getSta() {
			return this.Sta;
		}

		public String getAId() {
			return this.AId;
		}

		public String getCusN() {
			return this.CusN;
		}

		public String getRt() {
			return this.Rt;
		}

		public String getCt() {
			return this.Ct;
		}

		public String getTn() {
			return this.Tn;
		}

		public String getCan() {
			return this.Can;
		}

		public String getFmUn() {
			return this.FmUn;
		}

		public String getBn() {
			return this.Bn;
		}

		public String getComN() {
			return this.ComN;
		}

	}

}
