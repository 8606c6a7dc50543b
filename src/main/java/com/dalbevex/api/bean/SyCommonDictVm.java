/*
 * Pairs a dictionary type id with its list of SyDictVm values. It also exposes class-level KEY_
 * strings, each labelled with a dictionary type such as payment terms, taxes, floor or channel. On
 * the instance side it is a plain bean whose Key and List are read and written directly. The KEY_
 * fields are static but not final, so they belong to the class, and any assignment to one is seen
 * by every reader in the same process.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 公共字典实体类
 * */
public class SyCommonDictVm implements Serializable {

    /**
     * 序列化Id
     * */
    private static final long serialVersionUID = -4308607980706526866L;

    /**
     * 付款方式
     * */
    public static String KEY_PAYMENT_TERMS = "2AEC2A9D-4DAB-4438-BA8E-BAD41062D252";

    /**
     * 税费
     * */
    public static String KEY_TAXES = "4597592C-A9F3-452F-9F0C-073B883CE0DF";

    /**
     * 纳税方式
     * */
    public static String KEY_TAX_PAY_MODE = "993D0513-8738-4FF4-9C0B-6D6D38F1DF32";

    /**
     * 商铺类型
     * */
    public static String KEY_SHANG_PU_TYPE = "991F027F-B00B-44F0-83A6-254C0ED55AC1";

    /**
     * 年龄限制
     * */
    public static String KEY_AGE_LIMIT = "BAF1A962-E981-40A6-9835-D6E93F27FCE4";

    /**
     * 电梯
     * */
    public static String KEY_LIFT = "ECAF2223-DACA-40FD-9F4C-8952A08112C1";

    /**
     * 楼层
     * */
    public static String KEY_FLOOR_NUMBER = "52DC86F4-8EB6-4820-9507-ED3FD7B65B70";

    /**
     * 房间限制
     * */
    public static String KEY_ROOM_LIMIT = "D3E1E292-2142-4D08-973F-CC5BC2AB7FDB";

    /**
     * 店铺类型
     * */
    public static String KEY_SHOP_TYPE = "A2417D25-4648-4346-84F9-5C175C27B9AB";

    /**
     * 求租装修要求(与买房标签相同)
     * */
    public static String KEY_FITMENT = "334BB60A-8D74-4677-BA8B-636ADC4CF242";

    /**
     * 看房时间
     * */
    public static String KEY_KAN_FAN = "1C5B5686-B5FA-40D2-B37E-3B04D0D0E362";

    /**
     * 楼层偏好
     * */
    public static String KEY_FLOOR_DEMAND = "D034B3A1-D126-493C-8554-EB5B562C95AF";

    /**
     * 户型偏好
     * */
    public static String KEY_FAMILY = "29A7F11F-CEB5-4565-9721-97DA79F99962";

    /**
     * 电梯偏好
     * */
    public static String KEY_LIFT_DEMAND = "6D0A2CBD-79D0-48BC-A6DE-56D67A88F55A";

    /**
     * 建筑年代(与买房标签相同)
     * */
    public static String KEY_BUILD_TIME = "24AF25B0-3E74-4608-ADF5-981DF6993C61";

    /**
     * 家电(与买房标签相同)
     * */
    public static String KEY_APPLIANCES = "9CD88144-5B27-46DF-9532-511A68E8286A";

    /**
     * 家具(与买房标签相同)
     * */
    public static String KEY_FURNITURE = "C7F48EA9-D1A5-42E9-85E5-87F5CEEB926F";

    /**
     * 房源朝向(与买房标签相同)
     * */
    public static String KEY_ORIENTATIONS = "9A0BB8DE-A84C-47BC-950A-6A3785266345";

    /**
     * 就近匹配稍远方向(与买房标签相同)
     * */
    public static String KEY_ORIENTATIONS_TO_BUY = "0502EE23-F630-409E-975F-58EAC19CFA61";

    /**
     * 跟进方式
     * */
    public static String KEY_FOLLOWWAY = "A4CC09CE-8154-11E6-8FC4-02004C4F4F50";

    /**
     * 特别关注
     * */
    public static String KEY_MAJORCONCERN = "E44D677E-80B0-11E6-8FC4-02004C4F4F50";

    /**
     * 到访渠道
     * */
    public static String KEY_VISITINGCHANNEL = "49961E86-7F9F-11E6-8FC4-02004C4F4F50";

    /**
     * 了解方式
     * */
    public static String KEY_WAYTOLEARN = "916098C6-80B0-11E6-8FC4-02004C4F4F50";

    /**
     * 进入方式
     * */
    public static String KEY_VISITINDWAY = "136B55B7-8140-11E6-8FC4-02004C4F4F50";

    /**
     * 了解渠道来源
     * */
    public static String KEY_APPLICATION = "01D67C3A-80B0-11E6-8FC4-02004C4F4F50";

    /**
     * 来源渠道
     * */
    public static String KEY_CHANNEL = "9C4E8A4F-7917-4B23-8ABD-05019DC4299B";

    /**
     * 买房-来源渠道类型
     * */
    public static String KEY_DEALTYPE = "F9DFC94B-10D4-4129-9E3C-EF53251F4973";

    /**
     * 卖房、出租来源渠道
     * */
    public static String KEY_CHANNEL_TO_BUY_RENT = "8D2A50ED-6F10-41F5-850C-BE8D72BBD921";
    /**
     * 转让形式
     * */
    public static String KEY_ZHUANRANGXINGSHI = "6266A814-C2CB-11E7-9C54-40A8F01E5D38";
    /**
     * 土地现阶段状况
     * */
    public static String KEY_TUDIXIANZHUANG = "DCC29CC5-C2C9-11E7-9C54-40A8F01E5D38";
    /**
     * 规划用途
     * */
    public static String KEY_GUIHUAYONGTU = "71CC88CE-C2CA-11E7-9C54-40A8F01E5D38";
    /**
     * 土地类型
     * */
    public static String KEY_LAND_TYPE = "65BC72A7-C2B8-11E7-9C54-40A8F01E5D38";
    /**
     * 仓库类型
     * */
    public static String KEY_WAREHOUSE_TYPE = "DC343C1E-B541-11E7-9C54-40A8F01E5D38";
    /**
     * 写字楼类型
     * */
    public static String KEY_XIE_ZI_LOU_TYPE = "E8491286-BCFA-4BCA-BA8F-F5F4CCA514B2";
    /**
     * 住宅类型
     * */
    public static String KEY_ZHU_ZAI_TYPE = "B3C0EB87-2A4D-4FB0-8CD2-D7C1C8B90A24";

    /**
     * 获取或设置字典类型Id
     * */
    private String Key;

    /**
     * Returns the dictionary type id exactly as set, or null for a new instance; compare it with a
     * KEY_ string using equals, because String content equality is what matters, not reference
     * identity.
     */
    public String getKey() {
        return Key;
    }

    /**
     * Nothing checks the id against any KEY_ constant, so any string, including null, is accepted.
     */
    public void setKey(String key) {
        Key = key;
    }

    /**
     * 获取或设置字典值列表
     * */
    private List<SyDictVm> List;

    /**
     * Returns the stored list itself, null until setList runs; the field named List is separate
     * from the java.util.List type used in its declaration.
     */
    public List<SyDictVm> getList() {
        return List;
    }

    /**
     * Stores the caller's list by reference, so this object's dictionary values and the caller's
     * list stay the same object.
     */
    public void setList(List<SyDictVm> list) {
        List = list;
    }
}
