package com.dalbevex.api.bean;

import java.io.Serializable;

/**
 * Holds the device count, the online count and a scan address as separate values; nothing ties Ol
 * to be at most Num.
 */
public class SyEquipmentDataVm implements Serializable{
	private static final long serialVersionUID = -7154367440642077014L;
	private int Num;                                 //设备数量
    private int Ol;                                  //设备在线数量
    private String Url;                               //设备扫描地址
    /**
     * @return the num
     */
    public int getNum() {
        return Num;
    }
    /**
     * @param num the num to set
     */
    public void setNum(int num) {
        Num = num;
    }
    /**
     * @return the ol
     */
    public int getOl() {
        return Ol;
    }
    /**
     * @param ol the ol to set
     */
    public void setOl(int ol) {
        Ol = ol;
    }
    /**
     * @return the url
     */
    public String getUrl() {
        return Url;
    }
    /**
     * @param url the url to set
     */
    public void setUrl(String url) {
        Url = url;
    }
}
