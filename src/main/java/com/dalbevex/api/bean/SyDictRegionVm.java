/*
 * Holds an int range given by Start and End together with a String value. equals compares all
 * three fields and hashCode is built from the same three, so instances that are equal always hash
 * alike and work as keys in hash-based collections.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;

public class SyDictRegionVm implements Serializable {

    private static final long serialVersionUID = 1778500345157123916L;
    private int Start;
    private int End;
    private String Value;

    public SyDictRegionVm(){}

    public SyDictRegionVm(int start, int end,String value){
        Start = start;
        End = end;
        Value = value;
    }

    public int getStart() {
        return Start;
    }

    public void setStart(int start) {
        Start = start;
    }
    public int getEnd() {
        return End;
    }

    public void setEnd(int end) {
        End = end;
    }
    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    @Override
    public int hashCode(){
        // Standard fold with multiplier 31. For Start 1, End 2 and a null Value: 31*1+2 = 33, then
        // 31*33+1 = 1024, then 31*1024+0 = 31744.
        final int prime = 31;
        int result = 1;
        result = prime * result + End;
        result = prime * result + Start;
        result = prime * result
                + ((Value == null) ? 0 : Value.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj){
        if(this == obj){
            return true;
        }

        if(obj == null){
            return false;
        }

        if(getClass() != obj.getClass()){
            return false;
        }

        SyDictRegionVm syDictRegionVm = (SyDictRegionVm) obj;
        // Each field that differs ends the comparison early, so the order of these checks does not
        // change the result.
        if(this.End != syDictRegionVm.End){
            return false;
        }
        
        if(this.Start !=  syDictRegionVm.Start){
            return false;
        }

        // Null-safe check: null matches only null; otherwise String.equals decides.
        if(this.Value == null){
            if(syDictRegionVm.Value != null){
                return false;
            }
        } else if(! this.Value.equals( syDictRegionVm.Value)){
            return false;
        }

        return true;
    }
}
