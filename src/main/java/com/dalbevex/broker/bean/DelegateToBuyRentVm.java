/*
 * Serializable bean with the same price and bedroom bounds, area list, estate name, customer
 * contact, property type, city, coordinates and coded ints as DelegateForSaleRentVm. It has no
 * estate id, size, price, building, unit, floor or room fields. Every value is set through a plain
 * setter and read back unchanged, with no validation.
 */
package com.dalbevex.broker.bean;

import java.io.Serializable;
import java.util.List;

public class DelegateToBuyRentVm implements Serializable{

    /**
     * This class has its own fixed stream version; changing it makes earlier serialized copies
     * fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = -474515547229596939L;

    /**
     * 小区名称
     */
    private String Cantavil;

    /**
     * Price bounds are strings and bedroom bounds are ints, defaulting to null and 0; no parsing
     * or lower-versus-upper ordering is enforced here.
     */
    private String LowerOfPrice;

    private String UpperOfPrice;

    private int LowerOfBedroom;

    private int UpperOfBedroom;

    /**
     * 客户名称
     */
    private String UserName;

    /**
     * 客户电话
     */
    private String UserPhone;

    /**
     * 物业类型
     */
    private int PropertyType;

    /**
     * 城市ID
     */
    private String CityId;

    /**
     * 纬度
     */
    private double Latitude;
    /**
     * 经度
     */
    private double Longitude;

    /**
     * 收佣点数（1,2,3,4,5）
     */
    private int GoldenCount;

    /**
     * 是否开放范围（0为默认值,1表示所辖城市3KM，2表示所辖城市，3表示用户选择）
     */
    private int AddressType;

    /**
     * Stored by reference, not copied. Serializing the bean fails with NotSerializableException if
     * the list implementation is not itself serializable.
     */
    private List<String> Areas;

    public List<String> getAreas() {
        return Areas;
    }

    public void setAreas(List<String> areas) {
        Areas = areas;
    }

    /**
     * 小区名称
     */
    public void setCantavil(String cantavil) {
        Cantavil = cantavil;
    }

    public void setLowerOfPrice(String lowerOfPrice) {
        LowerOfPrice = lowerOfPrice;
    }

    public void setUpperOfPrice(String upperOfPrice) {
        UpperOfPrice = upperOfPrice;
    }

    public void setLowerOfBedroom(int lowerOfBedroom) {
        LowerOfBedroom = lowerOfBedroom;
    }

    public void setUpperOfBedroom(int upperOfBedroom) {
        UpperOfBedroom = upperOfBedroom;
    }

    /**
     * 客户名称
     */
    public void setUserName(String userName) {
        UserName = userName;
    }

    /**
     * 客户电话
     */
    public void setUserPhone(String userPhone) {
        UserPhone = userPhone;
    }

    /**
     * 物业类型
     */
    public void setPropertyType(int propertyType) {
        PropertyType = propertyType;
    }

    /**
     * 城市ID
     */
    public void setCityId(String cityId) {
        CityId = cityId;
    }

    /**
     * 纬度
     */
    public void setLatitude(double latitude) {
        // Coordinates default to 0.0, so a bean that never received them reports 0.0, 0.0 rather
        // than an absent location.
        Latitude = latitude;
    }

    /**
     * 经度
     */
    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    /**
     * 收佣点数（1,2,3,4,5）
     */
    public void setGoldenCount(int goldenCount) {
        // Any int is accepted; the default 0 lies outside the 1 to 5 values listed for this field.
        GoldenCount = goldenCount;
    }

    /**
     * 是否开放范围（0为默认值,1表示所辖城市3KM，2表示所辖城市，3表示用户选择）
     */

    public void setAddressType(int addressType) {
        // Uses the same codes as DelegateForSaleRentVm; the listed default 0 matches Java's
        // default, so an unset bean reads as 0.
        AddressType = addressType;
    }

    /**
     * 小区名称
     */
    public String getCantavil() {
        return Cantavil;
    }


    public String getLowerOfPrice() {
        return LowerOfPrice;
    }

    public String getUpperOfPrice() {
        return UpperOfPrice;
    }

    public int getLowerOfBedroom() {
        return LowerOfBedroom;
    }

    public int getUpperOfBedroom() {
        return UpperOfBedroom;
    }

    /**
     * 客户名称
     */
    public String getUserName() {
        return UserName;
    }

    /**
     * 客户电话
     */
    public String getUserPhone() {
        return UserPhone;
    }

    /**
     * 物业类型
     */
    public int getPropertyType() {
        return PropertyType;
    }

    /**
     * 城市ID
     */
    public String getCityId() {
        return CityId;
    }

    /**
     * 纬度
     */
    public double getLatitude() {
        return Latitude;
    }

    /**
     * 经度
     */
    public double getLongitude() {
        return Longitude;
    }

    /**
     * 收佣点数（1,2,3,4,5）
     */
    public int getGoldenCount() {
        return GoldenCount;
    }

    /**
     * 是否开放范围（0为默认值,1表示所辖城市3KM，2表示所辖城市，3表示用户选择）
     */

    public int getAddressType() {
        return AddressType;
    }

}
