/*
 * Holds the detail of one order in four separately settable parts: an OrderEntity, a
 * ProductEntity, a UserEntity and an AddressEntity. Each part is a static nested class of plain
 * fields with getters and setters. Nothing links the parts, so an OrderInfo is filled by calling
 * the four setters in any order, and each getter returns whatever reference was last set. No
 * method validates, copies or derives a value, so every field reads back exactly as written.
 * Fields that are never set keep Java defaults: null for String, 0 for int and false for boolean.
 */
package com.dalbevex.broker.bean;

/**
 * 订单详情数据
 */

public class OrderInfo {

    /**
     * Stored by reference, with no copy. Changes made through the object returned by getOrder are
     * therefore seen by every holder of this OrderInfo.
     */
    private OrderEntity Order;
    /**
     * Null until setProduct is called, like the other three parts. The class has no constructor
     * that fills them.
     */
    private ProductEntity Product;
    private UserEntity User;
    /**
     * Kept apart from the AddressId, Address and AddressName strings inside OrderEntity. No code
     * here checks that they describe the same address.
     */
    private AddressEntity Address;

    /**
     * Replaces the whole order part. Passing null is accepted, and getOrder then returns null.
     */
    public void setOrder(OrderEntity Order) {
        this.Order = Order;
    }

    public void setProduct(ProductEntity Product) {
        this.Product = Product;
    }

    public void setUser(UserEntity User) {
        this.User = User;
    }

    public void setAddress(AddressEntity Address) {
        this.Address = Address;
    }

    /**
     * Returns the field itself, which may be null. A chained read such as getProduct().getTitle()
     * throws a NullPointerException unless the matching setter ran first.
     */
    public OrderEntity getOrder() {
        return Order;
    }

    public ProductEntity getProduct() {
        return Product;
    }

    public UserEntity getUser() {
        return User;
    }

    public AddressEntity getAddress() {
        return Address;
    }

    /**
     * A static nested class, so it can be created with new OrderInfo.OrderEntity() without an
     * enclosing OrderInfo. The other three nested entities work the same way.
     */
    public static class OrderEntity {

        private String Id;
        private String IndentId;
        private String OrderUserId;
        private String AddressId;
        /**
         * Status is a raw int kept next to StatusText. Neither setter updates the other, so a
         * caller that changes one must change both to keep them in step.
         */
        private int Status;
        /**
         * This field and UpdateTime, CancelTime, AutoCompleteTime and DeliveryTime are plain
         * Strings. Nothing here parses them or checks their format.
         */
        private String CreateTime;
        private String UpdateTime;
        private String TrackingNumber;
        /**
         * IntegralType is a String, and its companion IntegralTypeText is set separately. As with
         * Status, this class does not keep the two in step.
         */
        private String IntegralType;
        /**
         * An int, so it is 0 when never set and cannot exceed Integer.MAX_VALUE (2147483647).
         * Nothing in this class totals product values into it.
         */
        private int TotalIntegralValue;
        private String CancelRemark;
        private String CancelUserId;
        private String CancelTime;
        /**
         * Defaults to 0. setDelayTimes stores any int, including a negative one, without a check.
         */
        private int DelayTimes;
        private String AutoCompleteTime;
        private String CreateUserId;
        private String UpdateUserId;
        private String StatusText;
        private String IntegralTypeText;
        private String AddressName;
        private String Address;
        private String DeliveryTime;
        private String IntegralOrderProductRelation;
        /**
         * A field named IsDelete gives the accessor pair setIsDelete and isIsDelete. Bean tools
         * that read methods therefore see a boolean property named isDelete.
         */
        private boolean IsDelete;
        /**
         * __hibernate_sort_row and t_RankIndex are ints that default to 0 and are only stored and
         * returned here.
         */
        private int __hibernate_sort_row;
        private int t_RankIndex;

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setIndentId(String IndentId) {
            this.IndentId = IndentId;
        }

        public void setOrderUserId(String OrderUserId) {
            this.OrderUserId = OrderUserId;
        }

        public void setAddressId(String AddressId) {
            this.AddressId = AddressId;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public void setTrackingNumber(String TrackingNumber) {
            this.TrackingNumber = TrackingNumber;
        }

        public void setIntegralType(String IntegralType) {
            this.IntegralType = IntegralType;
        }

        public void setTotalIntegralValue(int TotalIntegralValue) {
            this.TotalIntegralValue = TotalIntegralValue;
        }

        public void setCancelRemark(String CancelRemark) {
            this.CancelRemark = CancelRemark;
        }

        public void setCancelUserId(String CancelUserId) {
            this.CancelUserId = CancelUserId;
        }

        public void setCancelTime(String CancelTime) {
            this.CancelTime = CancelTime;
        }

        public void setDelayTimes(int DelayTimes) {
            this.DelayTimes = DelayTimes;
        }

        public void setAutoCompleteTime(String AutoCompleteTime) {
            this.AutoCompleteTime = AutoCompleteTime;
        }

        public void setCreateUserId(String CreateUserId) {
            this.CreateUserId = CreateUserId;
        }

        public void setUpdateUserId(String UpdateUserId) {
            this.UpdateUserId = UpdateUserId;
        }

        public void setStatusText(String StatusText) {
            this.StatusText = StatusText;
        }

        public void setIntegralTypeText(String IntegralTypeText) {
            this.IntegralTypeText = IntegralTypeText;
        }

        public void setAddressName(String AddressName) {
            this.AddressName = AddressName;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public void setDeliveryTime(String DeliveryTime) {
            this.DeliveryTime = DeliveryTime;
        }

        public void setIntegralOrderProductRelation(String IntegralOrderProductRelation) {
            this.IntegralOrderProductRelation = IntegralOrderProductRelation;
        }

        public void setIsDelete(boolean IsDelete) {
            this.IsDelete = IsDelete;
        }

        /**
         * The parameter name differs from the field only in case, so the bare CreateTime on the
         * left is the field. setUpdateTime below works the same way.
         */
        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public void setUpdateTime(String updateTime) {
            UpdateTime = updateTime;
        }

        public void set__hibernate_sort_row(int __hibernate_sort_row) {
            this.__hibernate_sort_row = __hibernate_sort_row;
        }

        public void setT_RankIndex(int t_RankIndex) {
            this.t_RankIndex = t_RankIndex;
        }

        public String getId() {
            return Id;
        }

        public String getIndentId() {
            return IndentId;
        }

        public String getOrderUserId() {
            return OrderUserId;
        }

        public String getAddressId() {
            return AddressId;
        }

        public int getStatus() {
            return Status;
        }

        public String getTrackingNumber() {
            return TrackingNumber;
        }

        public String getIntegralType() {
            return IntegralType;
        }

        public int getTotalIntegralValue() {
            return TotalIntegralValue;
        }

        public String getCancelRemark() {
            return CancelRemark;
        }

        public String getCancelUserId() {
            return CancelUserId;
        }

        public String getCancelTime() {
            return CancelTime;
        }

        public int getDelayTimes() {
            return DelayTimes;
        }

        public String getAutoCompleteTime() {
            return AutoCompleteTime;
        }

        public String getCreateUserId() {
            return CreateUserId;
        }

        public String getUpdateUserId() {
            return UpdateUserId;
        }

        public String getStatusText() {
            return StatusText;
        }

        public String getIntegralTypeText() {
            return IntegralTypeText;
        }

        /**
         * Declared to return Object although AddressName is a String. Callers receive it as Object
         * and need a cast or toString() to use String methods. getAddress and getDeliveryTime
         * below are declared the same way.
         */
        public Object getAddressName() {
            return AddressName;
        }

        public Object getAddress() {
            return Address;
        }

        public Object getDeliveryTime() {
            return DeliveryTime;
        }

        public String getIntegralOrderProductRelation() {
            return IntegralOrderProductRelation;
        }

        /**
         * The name is isIsDelete because the boolean accessor prefix "is" is followed by the field
         * name IsDelete.
         */
        public boolean isIsDelete() {
            return IsDelete;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public int get__hibernate_sort_row() {
            return __hibernate_sort_row;
        }

        public int getT_RankIndex() {
            return t_RankIndex;
        }
    }

    /**
     * Product part of an order. The type codes IntegralType and PrdType sit beside the display
     * strings IntegralTypeText and PrdTypeText, and, as in OrderEntity, nothing here keeps code
     * and text matched.
     */
    public static class ProductEntity {
        /**
         * Id :
         * Title :
         * IntegralType :
         * IntegralValue : 0
         * Description :
         * IsPutaway : false
         * InventoryNum : 0
         * PrdType : 0
         * CreateUserId :
         * UpdateUserId :
         * IsDelete : false
         * IntegralTypeText :
         * PrdTypeText :
         * PhotoFile :
         * CreateTime :
         * UpdateTime :
         * __hibernate_sort_row : 3
         * t_RankIndex : 4
         */

        private String Id;
        private String Title;
        private String IntegralType;
        /**
         * An int here, while Product.Iv in ProductsList is a long. Copying that long into this
         * field needs a narrowing cast that keeps only the low 32 bits: for example, (int)
         * 3000000000L gives -1294967296.
         */
        private int IntegralValue;
        private String Description;
        /**
         * IsPutaway and IsDelete follow the same naming as OrderEntity.IsDelete, which gives the
         * accessors isIsPutaway and isIsDelete.
         */
        private boolean IsPutaway;
        /**
         * Stored as given. setInventoryNum neither rejects negatives nor compares the value with
         * any order.
         */
        private int InventoryNum;
        private int PrdType;
        private String CreateUserId;
        private String UpdateUserId;
        private boolean IsDelete;
        private String IntegralTypeText;
        private String PrdTypeText;
        /**
         * A single String, whereas ProductsList.Product holds a List<String> named PhotoFiles.
         * Filling one from the other means picking or joining entries in calling code.
         */
        private String PhotoFile;
        private String CreateTime;
        private String UpdateTime;
        private int __hibernate_sort_row;
        private int t_RankIndex;

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public void setIntegralType(String IntegralType) {
            this.IntegralType = IntegralType;
        }

        public void setIntegralValue(int IntegralValue) {
            this.IntegralValue = IntegralValue;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public void setIsPutaway(boolean IsPutaway) {
            this.IsPutaway = IsPutaway;
        }

        public void setInventoryNum(int InventoryNum) {
            this.InventoryNum = InventoryNum;
        }

        public void setPrdType(int PrdType) {
            this.PrdType = PrdType;
        }

        public void setCreateUserId(String CreateUserId) {
            this.CreateUserId = CreateUserId;
        }

        public void setUpdateUserId(String UpdateUserId) {
            this.UpdateUserId = UpdateUserId;
        }

        public void setIsDelete(boolean IsDelete) {
            this.IsDelete = IsDelete;
        }

        public void setIntegralTypeText(String IntegralTypeText) {
            this.IntegralTypeText = IntegralTypeText;
        }

        public void setPrdTypeText(String PrdTypeText) {
            this.PrdTypeText = PrdTypeText;
        }

        public void setPhotoFile(String PhotoFile) {
            this.PhotoFile = PhotoFile;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public void set__hibernate_sort_row(int __hibernate_sort_row) {
            this.__hibernate_sort_row = __hibernate_sort_row;
        }

        public void setT_RankIndex(int t_RankIndex) {
            this.t_RankIndex = t_RankIndex;
        }

        public String getId() {
            return Id;
        }

        public String getTitle() {
            return Title;
        }

        public String getIntegralType() {
            return IntegralType;
        }

        public int getIntegralValue() {
            return IntegralValue;
        }

        public String getDescription() {
            return Description;
        }

        public boolean isIsPutaway() {
            return IsPutaway;
        }

        public int getInventoryNum() {
            return InventoryNum;
        }

        public int getPrdType() {
            return PrdType;
        }

        public String getCreateUserId() {
            return CreateUserId;
        }

        public String getUpdateUserId() {
            return UpdateUserId;
        }

        public boolean isIsDelete() {
            return IsDelete;
        }

        public String getIntegralTypeText() {
            return IntegralTypeText;
        }

        public String getPrdTypeText() {
            return PrdTypeText;
        }

        public String getPhotoFile() {
            return PhotoFile;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public int get__hibernate_sort_row() {
            return __hibernate_sort_row;
        }

        public int getT_RankIndex() {
            return t_RankIndex;
        }
    }

    /**
     * User part of an order, made of five Strings that are each null until set. The three phone
     * fields Tel1 to Tel3 are independent, and nothing checks that any of them is filled.
     */
    public static class UserEntity {
        /**
         * Name :
         * Tel1 :
         * Tel2 :
         * Tel3 :
         * CardNum :
         */

        private String Name;
        private String Tel1;
        private String Tel2;
        private String Tel3;
        /**
         * Kept as a String, so leading zeros and non-digit characters survive unchanged.
         */
        private String CardNum;

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setTel1(String Tel1) {
            this.Tel1 = Tel1;
        }

        public void setTel2(String Tel2) {
            this.Tel2 = Tel2;
        }

        public void setTel3(String Tel3) {
            this.Tel3 = Tel3;
        }

        public void setCardNum(String CardNum) {
            this.CardNum = CardNum;
        }

        public String getName() {
            return Name;
        }

        public String getTel1() {
            return Tel1;
        }

        public String getTel2() {
            return Tel2;
        }

        public String getTel3() {
            return Tel3;
        }

        public String getCardNum() {
            return CardNum;
        }
    }

    /**
     * Address part of an order, with its own Id, UserId and CompanyId. Nothing here checks these
     * against OrderEntity.AddressId or OrderEntity.OrderUserId.
     */
    public static class AddressEntity {
        /**
         * Id :
         * UserId :
         * CompanyId :
         * Name :
         * Address :
         * Telephone :
         * Mobile :
         * Email :
         * Title :
         * IsDefault : false
         * IsDelete : false
         * CreateTime :
         * UpdateTime :
         * CreateUserId :
         * UpdateUserId :
         * __hibernate_sort_row : 3
         * t_RankIndex : 4
         */

        private String Id;
        private String UserId;
        private String CompanyId;
        private String Name;
        private String Address;
        private String Telephone;
        private String Mobile;
        private String Email;
        private String Title;
        /**
         * IsDefault and IsDelete are independent booleans that default to false. Neither setter
         * reads or changes the other.
         */
        private boolean IsDefault;
        private boolean IsDelete;
        private String CreateTime;
        private String UpdateTime;
        private String CreateUserId;
        private String UpdateUserId;
        /**
         * As in the other entities, __hibernate_sort_row and t_RankIndex are ints that are only
         * stored and returned, and they are 0 until set.
         */
        private int __hibernate_sort_row;
        private int t_RankIndex;

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public void setCompanyId(String CompanyId) {
            this.CompanyId = CompanyId;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public void setTelephone(String Telephone) {
            this.Telephone = Telephone;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public void setIsDefault(boolean IsDefault) {
            this.IsDefault = IsDefault;
        }

        public void setIsDelete(boolean IsDelete) {
            this.IsDelete = IsDelete;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public void setCreateUserId(String CreateUserId) {
            this.CreateUserId = CreateUserId;
        }

        public void setUpdateUserId(String UpdateUserId) {
            this.UpdateUserId = UpdateUserId;
        }

        public void set__hibernate_sort_row(int __hibernate_sort_row) {
            this.__hibernate_sort_row = __hibernate_sort_row;
        }

        public void setT_RankIndex(int t_RankIndex) {
            this.t_RankIndex = t_RankIndex;
        }

        public String getId() {
            return Id;
        }

        public String getUserId() {
            return UserId;
        }

        public String getCompanyId() {
            return CompanyId;
        }

        public String getName() {
            return Name;
        }

        public String getAddress() {
            return Address;
        }

        public String getTelephone() {
            return Telephone;
        }

        public String getMobile() {
            return Mobile;
        }

        public String getEmail() {
            return Email;
        }

        public String getTitle() {
            return Title;
        }

        public boolean isIsDefault() {
            return IsDefault;
        }

        public boolean isIsDelete() {
            return IsDelete;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public String getCreateUserId() {
            return CreateUserId;
        }

        public String getUpdateUserId() {
            return UpdateUserId;
        }

        public int get__hibernate_sort_row() {
            return __hibernate_sort_row;
        }

        public int getT_RankIndex() {
            return t_RankIndex;
        }
    }
}
