/*
 * Holds a labelled series of numeric points: a label string and a list of long arrays.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

public class SyCityPriceImage implements Serializable {

    /**
     * 序列化Id
     * */
    private static final long serialVersionUID = -282645630165443762L;

    /**
     * x轴labell
     * */
    private String Label;

    public String getLabel() {
        return Label;
    }

    public void setLabel(String label) {
        Label = label;
    }

    /**
     * 数据
     * */
    private List<long[]> Data;

    /**
     * Each list element is a raw long array whose length this class neither fixes nor checks.
     */
    public List<long[]> getData() {
        return Data;
    }

    public void setData(List<long[]> data) {
        Data = data;
    }
}
