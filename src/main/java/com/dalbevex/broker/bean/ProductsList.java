/*
 * Holds one page of products: three int counters, Cp, Ic and Pc, and a List of Product entries.
 * Each Product is a Serializable holder of scalar fields plus a list of photo file names. Every
 * getter returns the stored value or reference unchanged, and unset fields keep Java defaults.
 * ProductsList itself is not Serializable, while each Product is.
 */
package com.dalbevex.broker.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品列表数据
 */
public class ProductsList {

    /**
     * List : [{"Id":"cde4fe05-512f-4e8d-9b15-c343875852cb","T":"dasfasdf","It":"0","Iv":1,"Des":"adsfsdf","Ip":true,"INum":1,"Pt":0,"PhotoFiles":["16b0310c-ac11-4829-8172-da61a785fab7.jpg","7789a6c2-cd0b-456f-91a4-d6b2116731ee.jpg"],"ItT":"增加"}]
     * Cp : 1
     * Ic : 1
     * Pc : 1
     */

    private int Cp;
    private int Ic;
    private int Pc;
    /**
     * The name is reused as in OrderList: the field List has type java.util.List. setList keeps
     * the caller's list rather than a copy.
     */
    private List<Product> List;

    public void setCp(int Cp) {
        this.Cp = Cp;
    }

    public void setIc(int Ic) {
        this.Ic = Ic;
    }

    public void setPc(int Pc) {
        this.Pc = Pc;
    }

    public void setList(List<Product> List) {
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

    public List<Product> getList() {
        return List;
    }

    public static class Product implements Serializable {
        /**
         * Id : cde4fe05-512f-4e8d-9b15-c343875852cb
         * T : dasfasdf
         * It : 0
         * Iv : 1
         * Des : adsfsdf
         * Ip : true
         * INum : 1
         * Pt : 0
         * PhotoFiles : ["16b0310c-ac11-4829-8172-da61a785fab7.jpg","7789a6c2-cd0b-456f-91a4-d6b2116731ee.jpg"]
         * ItT : 增加
         */
        private static final long serialVersionUID = 1L;
        private String Id;
        private String T;
        private String It;
        /**
         * A long here, wider than the int integral values in OrderInfo. A value above 2147483647
         * fits here but not there.
         */
        private long Iv;
        private String Des;
        private boolean Ip;
        private int INum;
        private int Pt;
        /**
         * Kept by reference and null until set. Serializing a Product also serializes this list,
         * so the list must be a Serializable implementation such as ArrayList.
         */
        private List<String> PhotoFiles;
        private String ItT;

        public String getItT() {
            return ItT;
        }

        /**
         * The parameter is named It but sets ItT, and the It field is left untouched. setIt below
         * is the only way to change It.
         */
        public void setItT(String It) {
            this.ItT = It;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setT(String T) {
            this.T = T;
        }

        public void setIt(String It) {
            this.It = It;
        }

        public void setIv(long Iv) {
            this.Iv = Iv;
        }

        public void setDes(String Des) {
            this.Des = Des;
        }

        public void setIp(boolean Ip) {
            this.Ip = Ip;
        }

        public void setINum(int INum) {
            this.INum = INum;
        }

        public void setPt(int Pt) {
            this.Pt = Pt;
        }

        public void setPhotoFiles(List<String> PhotoFiles) {
            this.PhotoFiles = PhotoFiles;
        }

        public String getT() {
            return T;
        }

        public String getIt() {
            return It;
        }

        public long getIv() {
            return Iv;
        }

        public String getDes() {
            return Des;
        }

        public boolean isIp() {
            return Ip;
        }

        public int getINum() {
            return INum;
        }

        public int getPt() {
            return Pt;
        }

        public List<String> getPhotoFiles() {
            return PhotoFiles;
        }
    }
}
