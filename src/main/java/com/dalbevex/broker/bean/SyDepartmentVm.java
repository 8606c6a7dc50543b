/*
 * Serializable holder of three strings, Id, Name and Fsp, set and read unchanged.
 */
package com.dalbevex.broker.bean;

import java.io.Serializable;

// 团队部门、成员
public class SyDepartmentVm implements Serializable {
    private static final long serialVersionUID = -7181291512550993484L;
    private String Id;
    private String Name;
    private String Fsp;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getFsp() {
        return Fsp;
    }

    /**
     * Fsp is filled from a parameter named fullPath, and the value is stored without any check.
     */
    public void setFsp(String fullPath) {
        this.Fsp = fullPath;
    }
}
