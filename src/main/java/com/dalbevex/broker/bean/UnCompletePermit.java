/*
 * Holds three int counters, Cp, Pc and Ic, and a list of FmPermit records. Each record is a flat
 * set of string fields, an int Sta, a list of strings and a list of SyViewPhotoVm photos. Both
 * classes only store and return what their setters are given. FmPermit implements Serializable,
 * while the outer class does not.
 */
package com.dalbevex.broker.bean;

import com.dalbevex.api.bean.SyViewPhotoVm;

import java.io.Serializable;
import java.util.List;

public class UnCompletePermit {

    /**
     * Cp : 0
     * Pc : 0
     * Ic : 0
     * List : [{"Id":"","PName":"","PNo":"","PAdd":"","Phone":"","CT":"","CN":"","Sta":0,
     * "BId":"","BName":"","CId":"","CName":"","BPhone":""},
     * {"Id":"","PName":"","PNo":"","PAdd":"","Phone":"","CT":"","CN":"","Sta":0,"BId":"",
     * "BName":"","CId":"","CName":"","BPhone":""}]
     */

    private int Cp;
    private int Pc;
    private int Ic;
    /**
     * The field is named List, the same as its type. Java keeps type names and variable names
     * apart, so inside this class the word List used as a type still means java.util.List, while
     * used as an expression it means this field.
     */
    private List<FmPermit> List;

    /**
     * The setters assign without checks. They are declared in the order Cp, Ic, Pc, which differs
     * from the order of the fields.
     */
    public void setCp(int Cp) {
        this.Cp = Cp;
    }

    public void setIc(int Ic) {
        this.Ic = Ic;
    }

    public void setPc(int Pc) {
        this.Pc = Pc;
    }

    public void setList(List<FmPermit> List) {
        this.List = List;
    }

    public int getCp() {
        return Cp;
    }

    public int getIc() {
        return Ic;
    }

    public int getPc() {
        return Pc;
    }

    /**
     * Returns the caller's original list, or null if it was never set, so changes made through it
     * affect this object.
     */
    public List<FmPermit> getList() {
        return List;
    }

    /**
     * A static nested class implementing Serializable, so it can be created without an outer
     * instance. Serializing it also writes its Pic and CP lists with it.
     */
    public static class FmPermit implements Serializable {
        /**
         * Id :
         * PName :
         * PNo :
         * PAdd :
         * Phone :
         * CT :
         * CN :
         * Sta : 0
         * BId :
         * BName :
         * CId :
         * CName :
         * BPhone :
         */

        private String Id;
        private String PName;
        private String PNo;
        private String PAdd;
        private String Phone;
        private String CT;
        private String CN;
        /**
         * Sta is an int with no range check. This class does not define its allowed values.
         */
        private int Sta;
        private String BId;
        private String BName;
        private String CId;
        private String CName;
        private String BPhone;
        /**
         * PD, FmN, FmUid, CP and Pic are absent from the sample above. Their accessors are
         * declared first in this class.
         */
        private String PD;
        private String FmN;
        private String FmUid;
        /**
         * CP has no private modifier, so other classes in this package can read or replace it
         * directly, bypassing getCP and setCP.
         */
        List<String> CP;
        private List<SyViewPhotoVm> Pic;

        /**
         * Returns the stored list reference, or null when unset.
         */
        public List<SyViewPhotoVm> getPic() {
            return Pic;
        }

        public void setPic(List<SyViewPhotoVm> pic) {
            Pic = pic;
        }

        public List<String> getCP() {
            return CP;
        }

        public void setCP(List<String> CP) {
            this.CP = CP;
        }

        public String getFmUid() {
            return FmUid;
        }

        public void setFmUid(String fmUid) {
            FmUid = fmUid;
        }

        public String getFmN() {
            return FmN;
        }

        public void setFmN(String fmN) {
            FmN = fmN;
        }

        public String getPD() {
            return PD;
        }

        public void setPD(String PD) {
            this.PD = PD;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setPName(String PName) {
            this.PName = PName;
        }

        public void setPNo(String PNo) {
            this.PNo = PNo;
        }

        public void setPAdd(String PAdd) {
            this.PAdd = PAdd;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public void setCT(String CT) {
            this.CT = CT;
        }

        public void setCN(String CN) {
            this.CN = CN;
        }

        public void setSta(int Sta) {
            this.Sta = Sta;
        }

        public void setBId(String BId) {
            this.BId = BId;
        }

        public void setBName(String BName) {
            this.BName = BName;
        }

        public void setCId(String CId) {
            this.CId = CId;
        }

        public void setCName(String CName) {
            this.CName = CName;
        }

        public void setBPhone(String BPhone) {
            this.BPhone = BPhone;
        }

        public String getId() {
            return Id;
        }

        public String getPName() {
            return PName;
        }

        public String getPNo() {
            return PNo;
        }

        public String getPAdd() {
            return PAdd;
        }

        public String getPhone() {
            return Phone;
        }

        public String getCT() {
            return CT;
        }

        public String getCN() {
            return CN;
        }

        public int getSta() {
            return Sta;
        }

        public String getBId() {
            return BId;
        }

        public String getBName() {
            return BName;
        }

        public String getCId() {
            return CId;
        }

        public String getCName() {
            return CName;
        }

        public String getBPhone() {
            return BPhone;
        }
    }
}
