/*
 * Groups the multi-level addresses of one district category under its int code;
 * SyCityAddressConfig holds a list of these per city, which forms a city, then category, then
 * address tree.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 行政地址配置
 * */
public class SyCategoryAddressConfig implements Serializable {

    /**
     * 序列Id
     * */
    private static final long serialVersionUID = -2285111561150993484L;

    /**
     * 地址大类(1为浦东,2为闵行,3为卢湾。。。)
     * */
    private int Pc;

    public int getPc() {
        return Pc;
    }

    public void setPc(int pc) {
        Pc = pc;
    }

    /**
     * 行政区多级地址
     * */
    private List<SyAddressConfig> Ac;

    public List<SyAddressConfig> getAc() {
        return Ac;
    }

    public void setAc(List<SyAddressConfig> ac) {
        Ac = ac;
    }

    public SyCategoryAddressConfig() {
    }

    /**
     * Stores the given list by reference, without copying.
     */
    public SyCategoryAddressConfig(int pc, List<SyAddressConfig> ac) {
        Pc = pc;
        Ac = ac;
    }
}
