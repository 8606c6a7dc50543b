/*
 * Describes a push message with a list of ids, an int extra value and a type code, each behind a
 * direct getter and setter.
 */
package com.dalbevex.api.bean;

import java.util.List;

/**
 * 通用推送视图
 * */
public class SyCommonPushVm {

    /**
     * Id列表
     * */
    private List<String> Id;

    public List<String> getId() {
        return Id;
    }

    public void setId(List<String> id) {
        Id = id;
    }

    /**
     * 扩展字段
     * */
    private int Extra;

    public int getExtra() {
        return Extra;
    }

    public void setExtra(int extra) {
        Extra = extra;
    }

    /**
     * 消息类型(1客户消息 ,2规则变更消息 ,3消息盒子 ,4消息列表)
     * */
    private int Type;

    /**
     * Defaults to 0 when unset, which is not one of the listed message types.
     */
    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
}
