/*
 * Roots the address configuration for one city: its id plus the list of district categories, each
 * of which in turn lists its address entries.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 定义行政区域类
 * */
public class SyCityAddressConfig implements Serializable {

    /**
     * 序列化Id
     * */
    private static final long serialVersionUID = -2285111561150993414L;

    /**
     * 城市Id
     * */
    private String Cid;

    public String getCid() {
        return Cid;
    }

    public void setCid(String cid) {
        Cid = cid;
    }

    /**
     * 行政地址大类列表
     * */
    private List<SyCategoryAddressConfig> Cac;

    public List<SyCategoryAddressConfig> getCac() {
        return Cac;
    }

    public void setCac(List<SyCategoryAddressConfig> cac) {
        Cac = cac;
    }

    public SyCityAddressConfig() {
    }

    /**
     * Keeps both arguments as given; the list is stored by reference, so later edits to it are
     * visible through getCac.
     */
    public SyCityAddressConfig(String cid, List<SyCategoryAddressConfig> cac) {
        Cid = cid;
        Cac = cac;
    }
}
