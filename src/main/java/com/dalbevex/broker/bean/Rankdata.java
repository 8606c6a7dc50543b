/*
 * Holds one ranking row, made of RankIndex, Num, EmployeeId, ViewType and Name, each set and
 * returned unchanged.
 */
package com.dalbevex.broker.bean;

/**
 * 排名实体
 */
public class Rankdata {

    /**
     * RankIndex is supplied by the caller. Nothing here derives it from Num or sorts rows by it.
     */
    private int RankIndex;
    private int Num;
    private String EmployeeId;
    private int ViewType;
    private String Name;

    public void setRankIndex(int RankIndex) {
        this.RankIndex = RankIndex;
    }

    public void setNum(int Num) {
        this.Num = Num;
    }

    public void setEmployeeId(String EmployeeId) {
        this.EmployeeId = EmployeeId;
    }

    public void setViewType(int ViewType) {
        this.ViewType = ViewType;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getRankIndex() {
        return RankIndex;
    }

    public int getNum() {
        return Num;
    }

    public String getEmployeeId() {
        return EmployeeId;
    }

    public int getViewType() {
        return ViewType;
    }

    public String getName() {
        return Name;
    }
}
