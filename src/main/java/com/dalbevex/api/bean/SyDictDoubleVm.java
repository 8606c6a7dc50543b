/*
 * Holds a double key paired with a String value. The no-argument constructor suits bean-style
 * filling and the two-argument one suits direct construction. equals treats two instances as equal
 * when both fields match.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;

public class SyDictDoubleVm implements Serializable {

    private static final long serialVersionUID = 2778500345157123916L;
    private double Key;
    private String Value;

    public SyDictDoubleVm(){}

    public SyDictDoubleVm(double key, String value){
        Key = key;
        Value = value;
    }

    public double getKey() {
        return Key;
    }

    public void setKey(double key) {
        Key = key;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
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
        
        SyDictDoubleVm syDictVm = (SyDictDoubleVm) obj;
        // Doubles compare with !=, so 0.0 and -0.0 count as equal, while a NaN key never matches
        // another instance's NaN key.
        if(this.Key != syDictVm.Key){
            return false;
        }
        
        // A null Value matches only another null Value; otherwise String.equals decides.
        if(this.Value == null){
            if(syDictVm.Value != null){
                return false;
            }
        } else if(! this.Value.equals(syDictVm.Value)){
            return false;
        }
        
        return true;
    }
}
