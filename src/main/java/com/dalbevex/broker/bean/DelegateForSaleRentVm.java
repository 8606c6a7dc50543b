/*
 * Holds one delegation's details as a serializable bean: price and bedroom bounds, an area list,
 * estate name and id, size, price, building, unit, floor and room numbers, room counts, customer
 * contact, property type, city, coordinates and two coded ints. Each field has a plain setter and
 * getter. Nothing is computed, validated or cross-checked, so a caller sets what a request needs
 * and leaves the rest at null, 0 or 0.0.
 */
package com.dalbevex.broker.bean;

import java.io.Serializable;
import java.util.List;

public class DelegateForSaleRentVm implements Serializable{

    /**
     * A fixed stream version keeps earlier serialized copies loadable; changing it makes them fail
     * with InvalidClassException.
     */
    private static final long serialVersionUID = -2848566842449255341L;
    /**
     * Price bounds are strings, so no numeric parsing happens here, and nothing keeps the lower
     * bound at or below the upper one.
     */
    private String LowerOfPrice;

    public String getLowerOfPrice() {
        return LowerOfPrice;
    }

    public void setLowerOfPrice(String lowerOfPrice) {
        LowerOfPrice = lowerOfPrice;
    }

    public String getUpperOfPrice() {
        return UpperOfPrice;
    }

    public void setUpperOfPrice(String upperOfPrice) {
        UpperOfPrice = upperOfPrice;
    }

    public int getLowerOfBedroom() {
        return LowerOfBedroom;
    }

    /**
     * Bedroom bounds are ints defaulting to 0, so an unset bound cannot be told apart from an
     * explicit 0.
     */
    public void setLowerOfBedroom(int lowerOfBedroom) {
        LowerOfBedroom = lowerOfBedroom;
    }

    public int getUpperOfBedroom() {
        return UpperOfBedroom;
    }

    public void setUpperOfBedroom(int upperOfBedroom) {
        UpperOfBedroom = upperOfBedroom;
    }

    private String UpperOfPrice;
    private int LowerOfBedroom;

    private int UpperOfBedroom;

    public List<String> getAreas() {
        return Areas;
    }

    /**
     * The list is stored by reference, not copied. Because the bean is Serializable, serializing
     * it fails with NotSerializableException if the list implementation itself is not
     * serializable.
     */
    public void setAreas(List<String> areas) {
        Areas = areas;
    }

    private List<String> Areas;

    /**
     * 小区名称
     */
    private String Cantavil;

    /**
     * 小区ID
     */
    private String CantavilId;

    /**
     * 面积
     */
    private String Area;

    /**
     * 价格
     */
    private String Price;

    /**
     * 楼号
     */
    private String NoOfHousing;

    /**
     * 单元号
     */
    private String UnitNoOfHousing;

    /**
     * 单元号
     */
    private String UnitNoOfHousing1;

    /**
     * 楼层
     */
    private String NumberOfFloor;

    /**
     * 栋号
     */
    private String NoOfRoom;

    /**
     * 室号
     */
    private String NoOfRoom1;

    /**
     * 房间数量
     */
    private String NumberOfRoom;

    /**
     * 厅 数量
     */
    private String NumberOfHall;

    /**
     * 卫生间数量
     */
    private String NumberOfToilet;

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
     * 小区名称
     */
    public void setCantavil(String cantavil) {
        Cantavil = cantavil;
    }

    public void setCantavilId(String cantavilId) {
        CantavilId = cantavilId;
    }

    /**
     * 面积
     */
    public void setArea(String area) {
        Area = area;
    }

    /**
     * 价格
     */
    public void setPrice(String price) {
        // Area and Price are strings kept exactly as given, with no unit or number format applied,
        // and must be parsed before any arithmetic.
        Price = price;
    }

    /**
     * 楼号
     */
    public void setNoOfHousing(String noOfHousing) {
        NoOfHousing = noOfHousing;
    }

    /**
     * 单元号
     */
    public void setUnitNoOfHousing(String unitNoOfHousing) {
        UnitNoOfHousing = unitNoOfHousing;
    }

    /**
     * UnitNoOfHousing1 and NoOfRoom1 are separate fields from UnitNoOfHousing and NoOfRoom;
     * setting one never changes the other.
     */
    public void setUnitNoOfHousing1(String unitNoOfHousing1) {
        UnitNoOfHousing1 = unitNoOfHousing1;
    }

    /**
     * 楼层
     */
    public void setNumberOfFloor(String numberOfFloor) {
        NumberOfFloor = numberOfFloor;
    }

    /**
     * 栋号
     */
    public void setNoOfRoom(String noOfRoom) {
        NoOfRoom = noOfRoom;
    }

    public void setNoOfRoom1(String noOfRoom1) {
        NoOfRoom1 = noOfRoom1;
    }

    /**
     * 房间数量
     */
    public void setNumberOfRoom(String numberOfRoom) {
        // Room, hall and toilet counts are strings, so they are not summed or compared here and
        // need parsing before use as numbers.
        NumberOfRoom = numberOfRoom;
    }

    /**
     * 厅 数量
     */
    public void setNumberOfHall(String numberOfHall) {
        NumberOfHall = numberOfHall;
    }

    /**
     * 卫生间数量
     */
    public void setNumberOfToilet(String numberOfToilet) {
        NumberOfToilet = numberOfToilet;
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
        // The property type is an int code stored as given; any value is accepted.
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
        // Latitude and longitude default to 0.0, so a bean whose coordinates were never set
        // reports 0.0, 0.0 rather than an absent location.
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
        // Accepts any int; 0, the default before this setter runs, is not among the 1 to 5 values
        // listed for this field.
        GoldenCount = goldenCount;
    }

    /**
     * 是否开放范围（0为默认值,1表示所辖城市3KM，2表示所辖城市，3表示用户选择）
     */

    public void setAddressType(int addressType) {
        // The listed default 0 is also Java's default, so a bean that never calls this setter
        // reads as 0; ints outside the four listed codes are stored without complaint.
        AddressType = addressType;
    }

    /**
     * 小区名称
     */
    public String getCantavil() {
        // Getters return stored values unchanged; none converts a string field to a number or
        // substitutes a default for null.
        return Cantavil;
    }

    /**
     * 小区ID
     */
    public String getCantavilId() {
        return CantavilId;
    }

    /**
     * 面积
     */
    public String getArea() {
        return Area;
    }

    /**
     * 价格
     */
    public String getPrice() {
        return Price;
    }

    /**
     * 楼号
     */
    public String getNoOfHousing() {
        return NoOfHousing;
    }

    /**
     * 单元号
     */
    public String getUnitNoOfHousing() {
        return UnitNoOfHousing;
    }

    public String getUnitNoOfHousing1() {
        return UnitNoOfHousing1;
    }

    /**
     * 楼层
     */
    public String getNumberOfFloor() {
        return NumberOfFloor;
    }

    /**
     * 栋号
     */
    public String getNoOfRoom() {
        return NoOfRoom;
    }

    public String getNoOfRoom1() {
        return NoOfRoom1;
    }

    /**
     * 房间数量
     */
    public String getNumberOfRoom() {
        return NumberOfRoom;
    }

    /**
     * 厅 数量
     */
    public String getNumberOfHall() {
        return NumberOfHall;
    }

    /**
     * 卫生间数量
     */
    public String getNumberOfToilet() {
        return NumberOfToilet;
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
