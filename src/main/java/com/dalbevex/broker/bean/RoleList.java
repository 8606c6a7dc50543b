/*
 * Holds one page of roles in the same shape as OrderList and ProductsList: int counters Cp, Ic and
 * Pc plus a List of RoleBean entries. Each entry carries an Id, Name, Type and Count.
 */
package com.dalbevex.broker.bean;

import java.util.List;

public class RoleList {

    /**
     * Cp : 1
     * Ic : 1
     * Pc : 1
     * List : [{"Id":"02ea0874-e13d-414b-afd3-7adfe14d9644","Name":"2","Type":0,"Count":0}]
     */

    private int Cp;
    private int Ic;
    private int Pc;
    /**
     * Keeps the caller's list by reference and is null until setList is called. The bare List in
     * the accessors means this variable, not the type.
     */
    private List<RoleBean> List;

    public void setCp(int Cp) {
        this.Cp = Cp;
    }

    public void setIc(int Ic) {
        this.Ic = Ic;
    }

    public void setPc(int Pc) {
        this.Pc = Pc;
    }

    public void setList(List<RoleBean> List) {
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

    public List<RoleBean> getList() {
        return List;
    }

    /**
     * Unlike Orderbean and Product, RoleBean is not Serializable. Type and Count are ints that
     * default to 0, and Name is a String even when it holds digits.
     */
    public static class RoleBean {
        /**
         * Id : 02ea0874-e13d-414b-afd3-7adfe14d9644
         * Name : 2
         * Type : 0
         * Count : 0
         */

        private String Id;
        private String Name;
        private int Type;
        private int Count;

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }

        public String getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public int getType() {
            return Type;
        }

        public int getCount() {
            return Count;
        }
    }
}
