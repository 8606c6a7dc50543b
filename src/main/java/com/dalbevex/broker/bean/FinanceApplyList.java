/*
 * Holds a page-style wrapper of finance application records: three int values plus a list of
 * FinanceApplyVm, each set and read through plain accessors. Only the element class implements
 * Serializable, so a single record can be passed whole through Java serialization while the
 * wrapper cannot.
 */
package com.dalbevex.broker.bean;

import java.io.Serializable;
import java.util.List;

public class FinanceApplyList {

    private int Cp;
    private int Ic;
    private int Pc;
    /**
     * getList returns this same reference, so edits made through it change the wrapper's contents.
     */
    private List<FinanceApplyVm> List;

    public void setCp(int Cp) {
        this.Cp = Cp;
    }

    public void setIc(int Ic) {
        this.Ic = Ic;
    }

    public void setPc(int Pc) {
        this.Pc = Pc;
    }

    public void setList(List<FinanceApplyVm> List) {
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

    public List<FinanceApplyVm> getList() {
        return List;
    }

    /**
     * All fields are Strings or ints, which serialize directly. No serialVersionUID is declared,
     * so the runtime derives one from the class shape. Adding, removing or retyping a field
     * changes it, and data serialized before such a change will fail to deserialize.
     */
    public static class FinanceApplyVm implements Serializable {
        private String Id;
        private String Cn;
        private String Pho;

        private String Cna;
        private String La;
        /**
         * Sta is an int while St below is a String; the two are distinct fields with their own
         * accessors.
         */
        private int Sta;
        private String Tn;
        private String Ca;
        private String FmUn;
        private String Bn;
        private String Com;
        private String St;
        private String Ct;
        /**
         * Like Sta, this int reads as 0 when never set, while the String fields read as null.
         */
        private int Os;

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setCn(String Cn) {
            this.Cn = Cn;
        }

        public void setPho(String Pho) {
            this.Pho = Pho;
        }

        public void setCna(String Cna) {
            this.Cna = Cna;
        }

        public void setLa(String La) {
            this.La = La;
        }

        public void setSta(int Sta) {
            this.Sta = Sta;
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

        public void setSt(String St) {
            this.St = St;
        }

        public void setCt(String Ct) {
            this.Ct = Ct;
        }

        public void setOs(int Os) {
            this.Os = Os;
        }

        public String getId() {
            return Id;
        }

        public String getCn() {
            return Cn;
        }

        public String getPho() {
            return Pho;
        }

        public String getCna() {
            return Cna;
        }

        public String getLa() {
            return La;
        }

        public int getSta() {
            return Sta;
        }

        public String getTn() {
            return Tn;
        }

        public String getCa() {
            return Ca;
        }

        public String getFmUn() {
            return FmUn;
        }

        public String getBn() {
            return Bn;
        }

        public String getCom() {
            return Com;
        }

        public String getSt() {
            return St;
        }

        public String getCt() {
            return Ct;
        }

        public int getOs() {
            return Os;
        }
    }
}
