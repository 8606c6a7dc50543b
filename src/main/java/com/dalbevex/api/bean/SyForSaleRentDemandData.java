/*
 * Carries one record as a flat set of fields: most are SyPermissionDemand* wrappers and the rest
 * are plain strings, numbers, a list and one nested object. getDefault is the factory that hands
 * out an instance with every wrapper already created, so callers can read or write a wrapper's
 * contents without allocating it first; a bare new instance leaves all the wrappers null.
 * changeStatus, keyInfoIsChanged and Tfr are mutable values that other code sets and reads; no
 * method in this class changes them on its own. Ad and Rd each have two accessor pairs that read
 * and write the same field.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

public class SyForSaleRentDemandData implements Serializable {

	private static final long serialVersionUID = -3704235441366777043L;
	/**
	 * These three values line up with the codes listed on changeStatus. Nothing here restricts
	 * changeStatus to these values, and getStatusNoChange exposes the 0.
	 */
	public static final int STATUS_NEW = 1;
    public static final int STATUS_MODIFIED = 2;
    public static final int STATUS_NO_CHANGE = 0;
    private String Id;

    /**
     * Plain int, so a bare constructor leaves it at 0, while getDefault sets it to 2.
     */
    private int Sa;

    private String Hid;

    /**
     * Pn and every other SyPermissionDemand* field is null after the no-argument constructor; only
     * getDefault fills them in.
     */
    private SyPermissionDemandString Pn;
    
    private String Sid;

    private SyPermissionDemandString Nh;

    private SyPermissionDemandString Uh;

    private SyPermissionDemandInt Fc;

    private SyPermissionDemandString Nr;

    /**
     * A bare list rather than a wrapper, and getDefault leaves it null, so callers must check for
     * null before iterating.
     */
    private List<Integer> Stv;

    private SyPermissionDemandInt St;

    /**
     * Plain int that getDefault does not touch; it stays 0 unless set.
     */
    private int Pc;

    private SyPermissionDemandInt Pt;

    private SyPermissionDemandDouble Tp;

    private SyPermissionDemandDouble Pr;

    private SyPermissionDemandDouble Ar;

    private SyPermissionDemandInt Pa;

    private SyPermissionDemandInt Ta;

    private SyPermissionDemandDouble Bm;

    /**
     * The only field using the date wrapper type.
     */
    private SyPermissionDemandDate Bt;

    private SyPermissionDemandInt Nor;

    private SyPermissionDemandInt Noh;

    private SyPermissionDemandInt Not;

    private SyPermissionDemandInt Nob;

    private SyPermissionDemandInt Po;

    private SyPermissionDemandInt Mbo;

    private SyPermissionDemandInt Li;

    private SyPermissionDemandInt Nf;

    private SyPermissionDemandInt Jo;

    private SyPermissionDemandInt Fi;

    /**
     * Fu, Ap and Dt use the list wrapper type, unlike Stv, which is a raw List.
     */
    private SyPermissionDemandListInt Fu;

    private SyPermissionDemandListInt Ap;

    /**
     * The only field using the boolean wrapper type.
     */
    private SyPermissionDemandBool Sh;

    private SyPermissionDemandString He;

    private SyPermissionDemandString Wi;

    private SyPermissionDemandString De;

    private SyPermissionDemandString La;

    private SyPermissionDemandInt Stp;
 
    private SyPermissionDemandListInt Dt;

    private SyPermissionDemandInt Kf;

    private SyPermissionDemandString Sl;

    private String Dn;

    private SyPermissionDemandString Td;

    private SyPermissionDemandString Pd;

    /**
     * Boxed and initialised to 0, so getAd and getAddressType return 0 rather than null on a new
     * instance. Only an explicit setAd(null) or setAddressType(null) makes it null, and
     * auto-unboxing a null value then throws.
     */
    private Integer Ad = 0;

    /**
     * Also read and written through getRoad and setRoad. getDefault leaves it null.
     */
    private String Rd;

    private SyPermissionDemandInt Ts;

    private SyPermissionDemandInt Tae;

    private SyPermissionDemandInt Tr;

    private SyPermissionDemandString Ptr;
    
    private SyPermissionDemandInt Ph;
    /**
     * Plain int with no initialiser; getDefault does not set it, so it reads 0 until assigned.
     */
    private int Ver;
    
    /**
     * Package-private and defaulting to false. It changes only through setKeyInfoIsChanged or
     * through same-package code writing the field directly.
     */
    boolean keyInfoIsChanged = false;
    
    private SyPermissionDemandInt Ka; //押金
    
    /**
     * Boxed with no initialiser, so it stays null until set, even in an instance from getDefault.
     * Ka, by contrast, receives a wrapper from getDefault.
     */
    private Integer Kaution;  //委托密盘详情页，押金
    
    private String DelegateId;  //委托Id
    private String CustomerHouseId;
    
    /**
     * Nested object that getDefault leaves null, so callers that reach into it must check for null
     * first.
     */
    private UserInfor KeyUserInfor;
    
    private SyPermissionDemandString Cti;
    
    private int changeStatus = 0;//状态0未编辑，非0可修改 1 new 2 modified
    
    private int Tsf = 0;//锁状态，0：锁未分配，1：锁已分配
    
    //委托密盘Bean
    private int Lsat = 0;//密盘来源类型，见S_RentSaleType字典表
    /**
     * Cbr through ctn are strings with no initialiser that getDefault does not set, so each one is
     * null until its setter runs.
     */
    private String Cbr;//密盘码
    private String Slf;//智能锁链接
    private String Elen;//终端长度
    private String Slen;//智能锁长度
    private String Wlen;//无纸化合同长度
    private String Nlen;//Nfc密码长度
    private String hcd;//Nfc智能硬件房屋码
    private String ctn;

    //委托密盘 租金1 压金 2      
    private SyPermissionDemandDouble Uar;
    
   //租金2 压金 2      
    private SyPermissionDemandDouble Opr;

    /**
     * Dar, Oar and Tar are plain doubles that getDefault does not set, so they read 0.0 until
     * assigned. Nothing in this class derives Tar from the other two.
     */
    private double Dar;//平摊佣金

    
    private double Oar;// 余额

    private double Tar;//合计

    /**
     * Defaults to 0, which is neither of the two values listed. The setter accepts any int, and
     * nothing in this class computes this value from other fields.
     */
    private int Tfr;//交易状态1：可交易，2：不可交易（由下面字段是否空决定）
    
    
    public String getCtn() {
        return ctn;
    }

    public void setCtn(String ctn) {
        this.ctn = ctn;
    }

    public int getTsf() {
        return Tsf;
    }

    public void setTsf(int tsf) {
        Tsf = tsf;
    }

    public int getLsat() {
        return Lsat;
    }

    public void setLsat(int lsat) {
        Lsat = lsat;
    }

    public String getCbr() {
        return Cbr;
    }

    public void setCbr(String cbr) {
        Cbr = cbr;
    }

    public String getSlf() {
        return Slf;
    }

    public void setSlf(String slf) {
        Slf = slf;
    }

    public String getElen() {
        return Elen;
    }

    public void setElen(String elen) {
        Elen = elen;
    }

    public String getSlen() {
        return Slen;
    }

    public void setSlen(String slen) {
        Slen = slen;
    }

    public String getWlen() {
        return Wlen;
    }

    public void setWlen(String wlen) {
        Wlen = wlen;
    }

    public String getNlen() {
        return Nlen;
    }

    public void setNlen(String nlen) {
        Nlen = nlen;
    }

    public String getHcd() {
        return hcd;
    }

    public void setHcd(String hcd) {
        this.hcd = hcd;
    }

    public SyPermissionDemandString getCti() {
        return Cti;
    }

    public void setCti(SyPermissionDemandString cti) {
        Cti = cti;
    }

    /**
     * Returns the stored reference itself, so changes made through it show up in this record.
     */
    public UserInfor getKeyUserInfor() {
        return KeyUserInfor;
    }

    public void setKeyUserInfor(UserInfor keyUserInfor) {
        KeyUserInfor = keyUserInfor;
    }

    public String getCustomerHouseId() {
        return CustomerHouseId;
    }

    public void setCustomerHouseId(String customerHouseId) {
        CustomerHouseId = customerHouseId;
    }

    public String getDelegateId() {
        return DelegateId;
    }

    public void setDelegateId(String delegateId) {
        DelegateId = delegateId;
    }

    public Integer getAd() {
        return Ad;
    }

    public void setAd(Integer ad) {
        Ad = ad;
    }

    public String getRd() {
        return Rd;
    }

    public void setRd(String rd) {
        Rd = rd;
    }

    public SyPermissionDemandInt getTs() {
        return Ts;
    }

    public void setTs(SyPermissionDemandInt ts) {
        Ts = ts;
    }

    public SyPermissionDemandInt getTae() {
        return Tae;
    }

    public void setTae(SyPermissionDemandInt tae) {
        Tae = tae;
    }

    public SyPermissionDemandInt getTr() {
        return Tr;
    }

    public void setTr(SyPermissionDemandInt tr) {
        Tr = tr;
    }

    public SyPermissionDemandString getPtr() {
        return Ptr;
    }

    public void setPtr(SyPermissionDemandString ptr) {
        Ptr = ptr;
    }

    public SyPermissionDemandInt getPh() {
        return Ph;
    }

    public void setPh(SyPermissionDemandInt ph) {
        Ph = ph;
    }

    /**
     * Reads the package-private flag; a new instance and getDefault both give false.
     */
    public boolean isKeyInfoIsChanged() {
        return keyInfoIsChanged;
    }

    public void setKeyInfoIsChanged(boolean keyInfoIsChanged) {
        this.keyInfoIsChanged = keyInfoIsChanged;
    }

    public Integer getKaution() {
        return Kaution;
    }

    public void setKaution(Integer kaution) {
        Kaution = kaution;
    }

    public SyPermissionDemandInt getKa() {
        return Ka;
    }

    public void setKa(SyPermissionDemandInt ka) {
        Ka = ka;
    }

    /**
     * Reads the same Ad field as getAd, so a value set through either accessor pair is seen by
     * both.
     */
    public Integer getAddressType() {
        return Ad;
    }

    /**
     * Writes Ad, so it replaces whatever setAd stored earlier, and the reverse also holds.
     */
    public void setAddressType(Integer addressType) {
        this.Ad = addressType;
    }

    /**
     * Same Rd field as getRd, so the two getters always return the same value.
     */
    public String getRoad() {
        return Rd;
    }

    /**
     * Writes Rd, shared with setRd; whichever setter ran last wins.
     */
    public void setRoad(String road) {
        Rd = road;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public int getSa() {
        return Sa;
    }

    public void setSa(int sa) {
        this.Sa = sa;
    }

    public String getHid() {
        return Hid;
    }

    public void setHid(String hid) {
        this.Hid = hid;
    }

    public SyPermissionDemandString getPn() {
        return Pn;
    }

    public void setPn(SyPermissionDemandString pn) {
        this.Pn = pn;
    }
    
    public String getSid() {
		return Sid;
	}
    
	public void setSid(String sid) {
		this.Sid = sid;
	}

	public SyPermissionDemandString getNh() {
        return Nh;
    }

    public void setNh(SyPermissionDemandString nh) {
        this.Nh = nh;
    }

    public SyPermissionDemandString getUh() {
        return Uh;
    }

    public void setUh(SyPermissionDemandString uh) {
        this.Uh = uh;
    }

    public SyPermissionDemandInt getFc() {
        return Fc;
    }

    public void setFc(SyPermissionDemandInt fc) {
        this.Fc = fc;
    }

    public SyPermissionDemandString getNr() {
        return Nr;
    }

    public void setNr(SyPermissionDemandString nr) {
        this.Nr = nr;
    }

    public List<Integer> getStv() {
        return Stv;
    }

    public void setStv(List<Integer> stv) {
        this.Stv = stv;
    }

    public SyPermissionDemandInt getSt() {
        return St;
    }

    public void setSt(SyPermissionDemandInt st) {
        this.St = st;
    }

    public int getPc() {
        return Pc;
    }

    public void setPc(int pc) {
        this.Pc = pc;
    }

    public SyPermissionDemandInt getPt() {
        return Pt;
    }

    public void setPt(SyPermissionDemandInt pt) {
        this.Pt = pt;
    }

    public SyPermissionDemandDouble getTp() {
        return Tp;
    }

    public void setTp(SyPermissionDemandDouble tp) {
        this.Tp = tp;
    }

    public SyPermissionDemandDouble getPr() {
        return Pr;
    }

    public void setPr(SyPermissionDemandDouble pr) {
        this.Pr = pr;
    }

    public SyPermissionDemandDouble getAr() {
        return Ar;
    }

    public void setAr(SyPermissionDemandDouble ar) {
        this.Ar = ar;
    }

    public SyPermissionDemandInt getPa() {
        return Pa;
    }

    public void setPa(SyPermissionDemandInt pa) {
        this.Pa = pa;
    }

    public SyPermissionDemandInt getTa() {
        return Ta;
    }

    public void setTa(SyPermissionDemandInt ta) {
        this.Ta = ta;
    }

    public SyPermissionDemandDouble getBm() {
        return Bm;
    }

    public void setBm(SyPermissionDemandDouble bm) {
        this.Bm = bm;
    }

    public SyPermissionDemandDate getBt() {
        return Bt;
    }

    public void setBt(SyPermissionDemandDate bt) {
        this.Bt = bt;
    }

    public SyPermissionDemandInt getNor() {
        return Nor;
    }

    public void setNor(SyPermissionDemandInt nor) {
        this.Nor = nor;
    }

    public SyPermissionDemandInt getNoh() {
        return Noh;
    }

    public void setNoh(SyPermissionDemandInt noh) {
        this.Noh = noh;
    }

    public SyPermissionDemandInt getNot() {
        return Not;
    }

    public void setNot(SyPermissionDemandInt not) {
        this.Not = not;
    }

    public SyPermissionDemandInt getNob() {
        return Nob;
    }

    public void setNob(SyPermissionDemandInt nob) {
        this.Nob = nob;
    }

    public SyPermissionDemandInt getPo() {
        return Po;
    }

    public void setPo(SyPermissionDemandInt po) {
        this.Po = po;
    }

    public SyPermissionDemandInt getMbo() {
        return Mbo;
    }

    public void setMbo(SyPermissionDemandInt mbo) {
        this.Mbo = mbo;
    }

    public SyPermissionDemandInt getLi() {
        return Li;
    }

    public void setLi(SyPermissionDemandInt li) {
        this.Li = li;
    }

    public SyPermissionDemandInt getNf() {
        return Nf;
    }

    public void setNf(SyPermissionDemandInt nf) {
        this.Nf = nf;
    }

    public SyPermissionDemandInt getJo() {
        return Jo;
    }

    public void setJo(SyPermissionDemandInt jo) {
        this.Jo = jo;
    }

    public SyPermissionDemandInt getFi() {
        return Fi;
    }

    public void setFi(SyPermissionDemandInt fi) {
        this.Fi = fi;
    }

    public SyPermissionDemandListInt getFu() {
        return Fu;
    }

    public void setFu(SyPermissionDemandListInt fu) {
        this.Fu = fu;
    }

    public SyPermissionDemandListInt getAp() {
        return Ap;
    }

    public void setAp(SyPermissionDemandListInt ap) {
        this.Ap = ap;
    }

    public SyPermissionDemandBool getSh() {
        return Sh;
    }

    public void setSh(SyPermissionDemandBool sh) {
        this.Sh = sh;
    }

    public SyPermissionDemandString getHe() {
        return He;
    }

    public void setHe(SyPermissionDemandString he) {
        this.He = he;
    }

    public SyPermissionDemandString getWi() {
        return Wi;
    }

    public void setWi(SyPermissionDemandString wi) {
        this.Wi = wi;
    }

    public SyPermissionDemandString getDe() {
        return De;
    }

    public void setDe(SyPermissionDemandString de) {
        this.De = de;
    }

    public SyPermissionDemandString getLa() {
        return La;
    }

    public void setLa(SyPermissionDemandString la) {
        this.La = la;
    }

    public SyPermissionDemandInt getStp() {
        return Stp;
    }

    public void setStp(SyPermissionDemandInt stp) {
        this.Stp = stp;
    }

    public SyPermissionDemandListInt getDt() {
        return Dt;
    }

    public void setDt(SyPermissionDemandListInt dt) {
        this.Dt = dt;
    }

    public SyPermissionDemandInt getKf() {
        return Kf;
    }

    public void setKf(SyPermissionDemandInt kf) {
        this.Kf = kf;
    }

    public SyPermissionDemandString getSl() {
        return Sl;
    }

    public void setSl(SyPermissionDemandString sl) {
        this.Sl = sl;
    }

    public String getDn() {
        return Dn;
    }

    public void setDn(String dn) {
        Dn = dn;
    }

    public SyPermissionDemandString getTd() {
        return Td;
    }

    public void setTd(SyPermissionDemandString td) {
        this.Td = td;
    }

    public SyPermissionDemandString getPd() {
        return Pd;
    }

    public void setPd(SyPermissionDemandString pd) {
        this.Pd = pd;
    }

    public int getVer() {
        return Ver;
    }

    public void setVer(int ver) {
        this.Ver = ver;
    }

    /**
     * Builds an instance in which each SyPermissionDemand* field holds its own new wrapper and Sa
     * is set to 2. Other fields keep their declared defaults: Id, Stv, Kaution, KeyUserInfor and
     * the plain strings stay null, and the numeric fields stay 0 apart from Ad's boxed 0. Every
     * call allocates fresh wrappers, so two default instances never share mutable state.
     */
    public static SyForSaleRentDemandData getDefault() {
        SyForSaleRentDemandData syForSaleRentDemand = new SyForSaleRentDemandData();
        syForSaleRentDemand.setSa(2);
        syForSaleRentDemand.setPn(new SyPermissionDemandString());
        syForSaleRentDemand.setNh(new SyPermissionDemandString());
        syForSaleRentDemand.setUh(new SyPermissionDemandString());
        // Must come after setUh, otherwise getUh() would return null and this call would throw. Uh
        // is the only wrapper given an explicit R value here; the others keep whatever their
        // no-argument constructors set.
        syForSaleRentDemand.getUh().setR(0);
        syForSaleRentDemand.setFc(new SyPermissionDemandInt());
        syForSaleRentDemand.setNr(new SyPermissionDemandString());
        syForSaleRentDemand.setSt(new SyPermissionDemandInt());
        syForSaleRentDemand.setPt(new SyPermissionDemandInt());
        syForSaleRentDemand.setTp(new SyPermissionDemandDouble());
        syForSaleRentDemand.setPr(new SyPermissionDemandDouble());
        syForSaleRentDemand.setAr(new SyPermissionDemandDouble());
        syForSaleRentDemand.setPa(new SyPermissionDemandInt());
        syForSaleRentDemand.setTa(new SyPermissionDemandInt());
        syForSaleRentDemand.setBm(new SyPermissionDemandDouble());
        syForSaleRentDemand.setBt(new SyPermissionDemandDate());
        syForSaleRentDemand.setNor(new SyPermissionDemandInt());
        syForSaleRentDemand.setNoh(new SyPermissionDemandInt());
        syForSaleRentDemand.setNot(new SyPermissionDemandInt());
        syForSaleRentDemand.setNob(new SyPermissionDemandInt());
        syForSaleRentDemand.setPo(new SyPermissionDemandInt());
        syForSaleRentDemand.setMbo(new SyPermissionDemandInt());
        syForSaleRentDemand.setLi(new SyPermissionDemandInt());
        syForSaleRentDemand.setNf(new SyPermissionDemandInt());
        syForSaleRentDemand.setJo(new SyPermissionDemandInt());
        syForSaleRentDemand.setFi(new SyPermissionDemandInt());
        syForSaleRentDemand.setFu(new SyPermissionDemandListInt());
        syForSaleRentDemand.setAp(new SyPermissionDemandListInt());
        syForSaleRentDemand.setSh(new SyPermissionDemandBool());
        syForSaleRentDemand.setHe(new SyPermissionDemandString());
        syForSaleRentDemand.setWi(new SyPermissionDemandString());
        syForSaleRentDemand.setDe(new SyPermissionDemandString());
        syForSaleRentDemand.setLa(new SyPermissionDemandString());
        syForSaleRentDemand.setStp(new SyPermissionDemandInt());
        syForSaleRentDemand.setDt(new SyPermissionDemandListInt());
        syForSaleRentDemand.setKf(new SyPermissionDemandInt());
        syForSaleRentDemand.setSl(new SyPermissionDemandString());
        syForSaleRentDemand.setTd(new SyPermissionDemandString());
        syForSaleRentDemand.setPd(new SyPermissionDemandString());
        syForSaleRentDemand.setPh(new SyPermissionDemandInt());
        syForSaleRentDemand.setTs(new SyPermissionDemandInt());
        syForSaleRentDemand.setTae(new SyPermissionDemandInt());
        syForSaleRentDemand.setTr(new SyPermissionDemandInt());
        syForSaleRentDemand.setPtr(new SyPermissionDemandString());
        // Ka, Uar, Opr and Cti are declared late in the class but are created here like the rest,
        // so a default instance has no wrapper field left null.
        syForSaleRentDemand.setKa(new SyPermissionDemandInt());
        syForSaleRentDemand.setUar(new SyPermissionDemandDouble());
        syForSaleRentDemand.setOpr(new SyPermissionDemandDouble());
        syForSaleRentDemand.setCti(new SyPermissionDemandString());
        // The caller receives an unshared object; later edits to it do not affect other results of
        // getDefault.
        return syForSaleRentDemand;
    }

    /**
     * Static, so it can be called without an instance. It returns the constant, not the current
     * changeStatus of any object.
     */
    public static int getStatusNoChange() {
        return STATUS_NO_CHANGE;
    }

    /**
     * Returns the last value stored. A new instance and one from getDefault both give 0, which
     * equals STATUS_NO_CHANGE.
     */
    public int getChangeStatus() {
        return changeStatus;
    }

    /**
     * Accepts any int without checking it against the STATUS_ constants.
     */
    public void setChangeStatus(int changeStatus) {
        this.changeStatus = changeStatus;
    }

    public SyPermissionDemandDouble getUar() {
        return Uar;
    }

    public void setUar(SyPermissionDemandDouble uar) {
        Uar = uar;
    }

    public SyPermissionDemandDouble getOpr() {
        return Opr;
    }

    public void setOpr(SyPermissionDemandDouble opr) {
        Opr = opr;
    }

	public double getDar() {
		return Dar;
	}

	public void setDar(double dar) {
		Dar = dar;
	}

	public double getOar() {
		return Oar;
	}

	public void setOar(double oar) {
		Oar = oar;
	}

	/**
	 * Returns the stored value as set; it is not recomputed from Dar and Oar.
	 */
	public double getTar() {
		return Tar;
	}

	public void setTar(double tar) {
		Tar = tar;
	}

	public int getTfr() {
		return Tfr;
	}

	/**
	 * Stores the value unchecked, so values other than 1 and 2 pass through unchanged.
	 */
	public void setTfr(int tfr) {
		Tfr = tfr;
	}
}
