/*
 * Holds one user match as a serializable bean of getter/setter pairs: ID, name, phone, avatar path
 * and its completeness number, a spelling string, and two boolean flags. No serialVersionUID is
 * declared, so the JVM computes one from the class's shape. Adding or changing members changes
 * that ID and stops older serialized instances from loading.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;

/**
 * 类作用描述：用户联想查询返回结果
 */
public class UserAutocompleteVm implements Serializable {
    /**
     * ID
     */
    private String Id;
    /**
     * 名称
     */
    private String Name;
    private String Phone;
    /**
     * 头像
     */
    private String ImgSrc;
    /**
     * 头像完整度
     */
    private int ImgSrcPc;
    /**
     * 拼音
     */
    private String Spell;
    /**
     * 是否禁用
     */
    private boolean IsDelete;
    /**
     * 1. 男, 0. 女
     */
    private boolean Gender;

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

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getImgSrc() {
        return ImgSrc;
    }

    public void setImgSrc(String imgSrc) {
        ImgSrc = imgSrc;
    }

    public int getImgSrcPc() {
        return ImgSrcPc;
    }

    public void setImgSrcPc(int imgSrcPc) {
        this.ImgSrcPc = imgSrcPc;
    }

    public String getSpell() {
        return Spell;
    }

    public void setSpell(String spell) {
        Spell = spell;
    }

    /**
     * The getter is named isIsDelete because the is-prefix is added to a field that already starts
     * with Is, so bean tools read the property as isDelete.
     */
    public boolean isIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(boolean isDelete) {
        IsDelete = isDelete;
    }

    public boolean isGender() {
        return Gender;
    }

    public void setGender(boolean gender) {
        Gender = gender;
    }
}
