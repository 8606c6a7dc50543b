/*
 * Carries one page of order rows: three int counters, Cp, Ic and Pc, and a List of Orderbean rows,
 * all set and read through plain accessors. The list is held by reference, so getList returns the
 * very list passed to setList, or null if none was set. Orderbean is Serializable while OrderList
 * is not, so only single rows can go through Java serialization on their own.
 */
package com.dalbevex.broker.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表数据
 */

public class OrderList {

    /**
     * Cp, Ic and Pc are stored exactly as given. No method checks them against each other or
     * against the size of List.
     */
    private int Cp;
    private int Ic;
    private int Pc;
    /**
     * The field and its type share the name List. Java keeps type names and variable names apart,
     * so List<Orderbean> List compiles, and inside the accessors a bare List in an expression
     * means the variable.
     */
    private List<Orderbean> List;

    public void setCp(int Cp) {
        this.Cp = Cp;
    }

    public void setIc(int Ic) {
        this.Ic = Ic;
    }

    public void setPc(int Pc) {
        this.Pc = Pc;
    }

    /**
     * Stores the caller's list itself, not a copy. Later adds or removes on that list show through
     * getList.
     */
    public void setList(List<Orderbean> List) {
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

    public List<Orderbean> getList() {
        return List;
    }

    /**
     * Static nested row type. Because serialVersionUID is fixed at 1L, the JVM does not compute an
     * id from the class shape. Adding fields therefore keeps earlier serialized rows readable,
     * with the new fields at their defaults.
     */
    public static class Orderbean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String Id;
        private String PId;
        private String IId;
        private String OUId;
        /**
         * Status is an int and StatusT is a separate String. Neither setter changes the other.
         */
        private int Status;
        private String StatusT;
        private String Tn;
        private String It;
        private String ItT;
        /**
         * Tiv, SubNum, Iv and PrdType are ints that read 0 when never set, so a stored 0 cannot be
         * told apart from a missing value.
         */
        private int Tiv;
        private String Add;
        private String Name;
        private String Title;
        private int SubNum;
        private int Iv;
        private int PrdType;
        private String PrdTypeT;
        private String PhotoFile;
        private String Ct;
        private String Ut;
        private String CId;
        private String UId;

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setPId(String PId) {
            this.PId = PId;
        }

        public void setIId(String IId) {
            this.IId = IId;
        }

        public void setOUId(String OUId) {
            this.OUId = OUId;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public void setStatusT(String StatusT) {
            this.StatusT = StatusT;
        }

        public void setTn(String Tn) {
            this.Tn = Tn;
        }

        public void setIt(String It) {
            this.It = It;
        }

        public void setItT(String ItT) {
            this.ItT = ItT;
        }

        public void setTiv(int Tiv) {
            this.Tiv = Tiv;
        }

        public void setAdd(String Add) {
            this.Add = Add;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public void setSubNum(int SubNum) {
            this.SubNum = SubNum;
        }

        public void setIv(int Iv) {
            this.Iv = Iv;
        }

        public void setPrdType(int PrdType) {
            this.PrdType = PrdType;
        }

        public void setPrdTypeT(String PrdTypeT) {
            this.PrdTypeT = PrdTypeT;
        }

        public void setPhotoFile(String PhotoFile) {
            this.PhotoFile = PhotoFile;
        }

        public void setCt(String Ct) {
            this.Ct = Ct;
        }

        public void setUt(String Ut) {
            this.Ut = Ut;
        }

        public void setCId(String CId) {
            this.CId = CId;
        }

        public void setUId(String UId) {
            this.UId = UId;
        }

        public String getId() {
            return Id;
        }

        public String getPId() {
            return PId;
        }

        public String getIId() {
            return IId;
        }

        public String getOUId() {
            return OUId;
        }

        public int getStatus() {
            return Status;
        }

        public String getStatusT() {
            return StatusT;
        }

        public String getTn() {
            return Tn;
        }

        public String getIt() {
            return It;
        }

        public String getItT() {
            return ItT;
        }

        public int getTiv() {
            return Tiv;
        }

        public String getAdd() {
            return Add;
        }

        public String getName() {
            return Name;
        }

        public String getTitle() {
            return Title;
        }

        public int getSubNum() {
            return SubNum;
        }

        public int getIv() {
            return Iv;
        }

        public int getPrdType() {
            return PrdType;
        }

        public String getPrdTypeT() {
            return PrdTypeT;
        }

        public String getPhotoFile() {
            return PhotoFile;
        }

        public String getCt() {
            return Ct;
        }

        public String getUt() {
            return Ut;
        }

        public String getCId() {
            return CId;
        }

        public String getUId() {
            return UId;
        }
    }
}
