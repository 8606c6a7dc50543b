/*
 * Pairs an int key with a String value and compares and hashes instances by both. The static
 * findDict picks an entry out of a list by key alone and ignores the value.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

public class SyDictVm implements Serializable {

    private static final long serialVersionUID = 1778500345157123916L;
    private int Key;
    private String Value;

    public SyDictVm(){}

    public SyDictVm(int key, String value){
        Key = key;
        Value = value;
    }

    public int getKey() {
        return Key;
    }

    public void setKey(int key) {
        Key = key;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    @Override
    public int hashCode(){
        final int prime = 31;
        int result = 1;
        // For Key 5 and a null Value, the hash is 31*1+5 = 36, then 31*36+0 = 1116.
        result = prime * result + Key;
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

        // The cast is safe here because the getClass check above has already excluded subclasses
        // and other types.
        SyDictVm syDictVm = (SyDictVm) obj;
        if(this.Key != syDictVm.Key){
            return false;
        }

        if(this.Value == null){
            if(syDictVm.Value != null){
                return false;
            }
        } else if(! this.Value.equals(syDictVm.Value)){
            return false;
        }

        return true;
    }


    /**
     * Scans in list order and returns the first entry whose key matches, so with duplicate keys
     * the later entries are never returned. A null list, an empty list or no match all yield null.
     * A null element throws NullPointerException when the scan reaches it.
     */
    public static SyDictVm findDict(List<SyDictVm> items,int key) {
        if(items!= null && items.size() > 0){
            for (SyDictVm item:items) {
                if(item.getKey() == key){
                    return item;
                }
            }
        }
        return null;
    }
   
}
