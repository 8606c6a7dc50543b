/*
 * Carries one page of bulletin results: the current page, the total match count, the total page
 * count and the bulletins on that page.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 经纪营公告信息列表分页类
 * */
public class SyBulletinList implements Serializable {

    /**
     * 序列化Id
     * */
    private static final long serialVersionUID = -208521342211416838L;

    /**
     * 当前页数
     * */
    private int Cp;

    public int getCp() {
        return Cp;
    }

    public void setCp(int cp) {
        Cp = cp;
    }

    /**
     * 查询到的总记录数量
     * */
    private int Ic;

    /**
     * Total records across all pages; nothing here derives Pc from it or checks the list size
     * against it, so the three numbers are only as consistent as whoever sets them.
     */
    public int getIc() {
        return Ic;
    }

    public void setIc(int ic) {
        Ic = ic;
    }

    /**
     * 总页数
     * */
    private int Pc;

    public int getPc() {
        return Pc;
    }

    public void setPc(int pc) {
        Pc = pc;
    }

    /**
     * 公告列表
     * */
    private List<SyBulletinVm> List;

    public java.util.List<SyBulletinVm> getList() {
        return List;
    }

    public void setList(java.util.List<SyBulletinVm> list) {
        List = list;
    }
}
