/*
 * Pairs one broker id with its online state, so a list of these can report presence for many
 * brokers at once.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;

/**
 * 经纪人Id和在线状态列表
 * */
public class SyBrokerOnlineVm implements Serializable {

    /**
     * 序列化Id
     * */
    private static final long serialVersionUID = 8203486425351540579L;

    /**
     * 经纪人Id
     * */
    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    /**
     * 经纪人在线状态(1为在线,2为不在线)
     * */
    private int Ol;

    public int getOl() {
        return Ol;
    }

    public void setOl(int ol) {
        Ol = ol;
    }

    public SyBrokerOnlineVm() {
    }

    /**
     * Fills both fields in one step; the no-argument form leaves Id null and Ol at 0.
     */
    public SyBrokerOnlineVm(String id, int ol) {
        Id = id;
        Ol = ol;
    }
}
