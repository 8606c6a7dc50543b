/*
 * Carries a user's ID, name and nickname as a serializable bean with only getters and setters. No
 * serialVersionUID is declared, so the JVM derives one from the class shape, and changing members
 * stops older serialized instances from loading.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;

/**
 * 类作用描述：用户信息
 */
public class UserInfor implements Serializable {
    /**
     * ID
     */
    private String Id;
    /**
     * 用户名
     */
    private String Name;
    /**
     * 昵称
     */
    private String NickName;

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

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }
}
