/*
 * Serializable bean for one customer: name, three phone slots, a gender flag, an address and two
 * coded int statuses. Each has a plain setter and getter, and nothing validates the codes.
 */
package com.dalbevex.broker.bean;

import java.io.Serializable;

public class CustomerInfo implements Serializable{
	
	/**
	 * A fixed stream version keeps earlier serialized copies loadable; changing it breaks them
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 7281433928388721936L;

	/**
     * Id
     */
	 private String Id;

     /**
     * 更新数量
     */
	 private int Version;

     /**
     * 姓名
     */
	 private String Name;

     /**
     * 电话1
     */
	 private String Tel1;

     /**
     * 电话2
     */
	 private String Tel2;

     /**
     * 电话3
     */
	 private String Tel3;

     /**
     * 性别
     */
	 private boolean Gender;

     /**
     * 地址
     */
	 private String Address;

     /**
     * 婚姻状态 1-未婚 2-已婚 3-离异 4-丧偶
     */
	 private int MaritalStatus;

     /**
     * boss确认办理状态: 0无 1在办 2放弃 3暂停 4已办 5交易 ServLevel代项目
     */
	 private int BossOperation;
	 

     public void setId(String Id) {
          this.Id = Id;
     }

     public void setVersion(int Version) {
          this.Version = Version;
     }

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

     /**
      * As a boolean, Gender defaults to false when never set, and this class gives no name to
      * either value.
      */
     public void setGender(boolean Gender) {
          this.Gender = Gender;
     }

     public void setAddress(String Address) {
          this.Address = Address;
     }

     /**
      * Any int is accepted; 0, the value before this setter runs, is not among the 1 to 4 codes
      * listed on the field.
      */
     public void setMaritalStatus(int MaritalStatus) {
          this.MaritalStatus = MaritalStatus;
     }

     /**
      * Here 0 is both Java's default and the listed code for none, so a customer whose status was
      * never set reads the same as one explicitly set to 0.
      */
     public void setBossOperation(int BossOperation) {
          this.BossOperation = BossOperation;
     }


     public String getId() {
          return Id;
     }

     public int getVersion() {
          return Version;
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

     public boolean isGender() {
          return Gender;
     }

     public String getAddress() {
          return Address;
     }

     public int getMaritalStatus() {
          return MaritalStatus;
     }

     public int getBossOperation() {
          return BossOperation;
     }
	
}
