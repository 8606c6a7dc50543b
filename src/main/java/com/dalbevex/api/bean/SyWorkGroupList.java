/*
 * Wraps a list of SyWorkGroupVm entries together with three int values, Ic, Cp and Pc, in a
 * serializable bean. All members are plain getter/setter pairs, and the ints default to 0.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

public class SyWorkGroupList implements Serializable {
    private static final long serialVersionUID = 118884490048204200L;
    private int Ic;
    private int Cp;

    private int Pc;

    public int getCp() {
        return Cp;
    }

    public void setCp(int cp) {
        this.Cp = cp;
    }

    public int getIc() {
        return Ic;
    }

    public void setIc(int ic) {
        this.Ic = ic;
    }

    public int getPc() {
        return Pc;
    }

    public void setPc(int pc) {
        this.Pc = pc;
    }

    private List<SyWorkGroupVm> List;

    /**
     * Spells out java.util.List in full, which keeps the type unambiguous beside the field that is
     * itself named List.
     */
    public java.util.List<com.dalbevex.api.bean.SyWorkGroupVm> getList() {
        return List;
    }

    public void setList(java.util.List<com.dalbevex.api.bean.SyWorkGroupVm> list) {
        List = list;
    }
}
