/*
 * A Serializable pair of a String name and an int value. It declares no serialVersionUID, so the
 * JVM derives one from the class shape.
 */
package com.dalbevex.broker.bean;

import java.io.Serializable;

/**
 * 模块图片类型数据
 */
public class PhotoFileTypeBean implements Serializable {
    private String Name;
    private int Value;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getValue() {
        return Value;
    }

    public void setValue(int value) {
        Value = value;
    }
}
