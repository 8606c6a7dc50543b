/*
 * Each constant passes an int to the constructor, which stores it unchanged for getColor to
 * return.
 */
package com.selrolia.calendarview.model;

import android.support.annotation.ColorRes;

public enum EventType {
    /**
     * 吃餐
     */
    EAT(16711422),

    /**
     * 娱乐
     */
    ENTERTAINMENT(-2332992),

    /**
     * 美容
     */
    BEAUTY(-10048906),

    /**
     * 锻炼
     */
    SPORT(-9247044);

    private int color;

    EventType(@ColorRes int color) {
        this.color = color;
    }

    /**
     * 获取{@code type}对应的圆点颜色色值
     *
     * @return 颜色色值
     */
    public int getColor() {
        return color;
    }
}
