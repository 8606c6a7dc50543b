/*
 * Holds a single int pushType; unlike its neighbours it is not Serializable.
 */
package com.dalbevex.api.bean;

public class SyJpushExtras {

    private int pushType;

    public int getpushType(){
        return this.pushType;
    }

    public void setpushType(int pushType){
        this.pushType=pushType;
    }
}
