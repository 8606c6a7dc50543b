/*
 * Holds a page-style wrapper of favor records: three int values plus a list of FavorEntity, all
 * set and read through plain setters and getters with no other logic. Neither class implements
 * Parcelable or Serializable, so instances stay in memory unless other code converts them.
 * FavorEntity is a flat holder of twenty fields, mostly strings, with one setter and one getter
 * per field.
 */
package com.dalbevex.broker.bean;

import java.util.List;

public class FavorList {

    private int Cp;
    private int Ic;
    private int Pc;
    /**
     * Stored and returned by reference: getList gives out the same list object that was set, or
     * null if none was.
     */
    private List<FavorEntity> List;

    public void setCp(int Cp) {
        this.Cp = Cp;
    }

    public void setIc(int Ic) {
        this.Ic = Ic;
    }

    public void setPc(int Pc) {
        this.Pc = Pc;
    }

    public void setList(List<FavorEntity> List) {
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

    public List<FavorEntity> getList() {
        return List;
    }

    /**
     * Every field defaults to null or zero until its setter is called. The setters do no checks,
     * so null or empty strings are stored as given.
     */
    public static class FavorEntity {

        private String Id;
        private String UId;
        private String TId;
        private String CId;
        /**
         * Stored as a double but written only through setFp, which takes an int. Java widens the
         * argument, so setFp(3) stores 3.0 and getFp then returns 3.0.
         */
        private double Fp;
        private String It;
        private String Bp;
        /**
         * An int, so it reads as 0 until setPco is called.
         */
        private int Pco;
        private String CityId;
        private String DId;
        private String Pt;
        private String Td;
        private String Ft;
        /**
         * Separate from the outer FavorList's Pc; setting one never changes the other.
         */
        private int Pc;
        private String Ar;
        private String Tt;
        /**
         * The only lowercase field; its accessors still capitalize it as setHc and getHc.
         */
        private String hc;
        private String Wy;
        private String Pr;
        private String Tp;

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setUId(String UId) {
            this.UId = UId;
        }

        public void setTId(String TId) {
            this.TId = TId;
        }

        public void setCId(String CId) {
            this.CId = CId;
        }

        public void setFp(int Fp) {
            this.Fp = Fp;
        }

        public void setIt(String It) {
            this.It = It;
        }

        public void setBp(String Bp) {
            this.Bp = Bp;
        }

        public void setPco(int Pco) {
            this.Pco = Pco;
        }

        public void setCityId(String CityId) {
            this.CityId = CityId;
        }

        public void setDId(String DId) {
            this.DId = DId;
        }

        public void setPt(String Pt) {
            this.Pt = Pt;
        }

        public void setTd(String Td) {
            this.Td = Td;
        }

        public void setFt(String Ft) {
            this.Ft = Ft;
        }

        public void setPc(int Pc) {
            this.Pc = Pc;
        }

        public void setAr(String Ar) {
            this.Ar = Ar;
        }

        public void setTt(String Tt) {
            this.Tt = Tt;
        }

        public void setHc(String hc) {
            this.hc = hc;
        }

        public void setWy(String Wy) {
            this.Wy = Wy;
        }

        public void setPr(String Pr) {
            this.Pr = Pr;
        }

        public void setTp(String Tp) {
            this.Tp = Tp;
        }

        public String getId() {
            return Id;
        }

        public String getUId() {
            return UId;
        }

        public String getTId() {
            return TId;
        }

        public String getCId() {
            return CId;
        }

        public double getFp() {
            return Fp;
        }

        public String getIt() {
            return It;
        }

        public String getBp() {
            return Bp;
        }

        public int getPco() {
            return Pco;
        }

        public String getCityId() {
            return CityId;
        }

        public String getDId() {
            return DId;
        }

        public String getPt() {
            return Pt;
        }

        public String getTd() {
            return Td;
        }

        public String getFt() {
            return Ft;
        }

        public int getPc() {
            return Pc;
        }

        public String getAr() {
            return Ar;
        }

        public String getTt() {
            return Tt;
        }

        public String getHc() {
            return hc;
        }

        public String getWy() {
            return Wy;
        }

        public String getPr() {
            return Pr;
        }

        public String getTp() {
            return Tp;
        }
    }
}
