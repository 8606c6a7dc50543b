/*
 * Describes one pending change to a photo: its type, an operation code, the photo string, an id
 * and further fields, with changeFromType recorded for type changes. Only the (int, int, String)
 * constructor sets operation. The other constructors leave it at OPERATION_NONE through the field
 * initializer.
 */
package com.dalbevex.broker.bean;

import java.io.Serializable;

public class PhotoOperation implements Serializable {

    /**
     * The codes are 0 for none, 1 for add, 2 for delete and 3 for a type change. setOperation
     * accepts any int and does not check it against these four.
     */
    public static final int OPERATION_ADD = 1;
    public static final int OPERATION_NONE = 0;
    public static final int OPERATION_DELETE = 2;
    public static final int OPERATION_CHANGE_TYPE = 3;
    private static final long serialVersionUID = -1412131035089305519L;
    /**
     * 操作类型
     * 0：无变化
     * 1：新增
     * 2：删除
     * 3：类型变化
     */
    private int operation = OPERATION_NONE;

    /**
     * 图片类型
     */
    private int type;

    /**
     * 照片
     */
    private String photo;
    /**
     * 是否为新增
     */
    private boolean IsAdd;
    /**
     * 照片ID
     */
    private String id;

    private String Fn;
    private int Sa;

    /**
     * 变化前类型
     * 用于操作类型为变化类型的
     */
    private int changeFromType;

    public PhotoOperation() {
        super();
    }

    /**
     * Argument order matters because type comes before operation. For example, new
     * PhotoOperation(3, 1, p) is an add of a type-3 photo, not a type change.
     */
    public PhotoOperation(int type, int operation, String photo) {
        super();
        this.type = type;
        this.operation = operation;
        this.photo = photo;
    }

    public PhotoOperation(int type, String photo) {
        super();
        this.type = type;
        this.photo = photo;
    }

    public PhotoOperation(int type, String photo, String id) {
        super();
        this.type = type;
        this.photo = photo;
        this.id = id;
    }

    public String getFn() {
        return Fn;
    }

    /**
     * IsAdd is separate from operation. setAdd(true) does not set operation to OPERATION_ADD, and
     * setOperation does not change IsAdd.
     */
    public boolean isAdd() {
        return IsAdd;
    }

    public void setAdd(boolean add) {
        IsAdd = add;
    }

    public void setFn(String fn) {
        Fn = fn;
    }

    public int getSa() {
        return Sa;
    }

    public void setSa(int sa) {
        Sa = sa;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getChangeFromType() {
        return changeFromType;
    }

    public void setChangeFromType(int changeFromType) {
        this.changeFromType = changeFromType;
    }
}
