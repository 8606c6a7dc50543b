/*
 * Pairs an int Item with an Extend value typed Object, so callers must check its runtime type
 * before casting.
 */
package com.dalbevex.broker.bean;

public class RoleFunctionitem {
    /**
     * Item : 1
     * Extend :
     */

    private int Item;
    private Object Extend;

    public void setItem(int Item) {
        this.Item = Item;
    }

    public void setExtend(Object Extend) {
        this.Extend = Extend;
    }

    public int getItem() {
        return Item;
    }

    public Object getExtend() {
        return Extend;
    }
}
