/*
 * Holds one statistics payload as plain mutable objects: a Task counter block, three lists of
 * DemandEntity rows (Demand, WeekDemand, DayDemand), a This-prefixed and a Last-prefixed single
 * record for the month, week and day groups, and a pair of int customer counts per group. Four
 * static nested types carry the rows. TaskEntity holds the task counters, and DemandEntity is the
 * list element. ThisMonthOtherEntity and LastMonthOtherEntity hold the single records, and the
 * week and day fields reuse them. Every member is a field with a getter and setter that only
 * assign or return, with no validation, copying or derived values, so an unset object reads as
 * null and an unset int as 0. Field names copy the capitalized keys of the sample JSON in the
 * comment below.
 */
package com.dalbevex.broker.bean;

import java.util.List;

/**
 * The class does not implement Serializable and declares no equals or hashCode, so two instances
 * with equal contents still compare unequal with equals. All state lives in the fields below, and
 * no method reads one field to compute another.
 */
public class TongjiData {

    /**
     * Task : {"DepartmentId":"","EmployeeId":"","StatDate":"","PanRemind":0,"KeRemind":0,
     * "PicRemind":0,"PanTimeOut":0,"KeTimeOut":0,"PicTimeOut":0}
     * Demand : [{"Id":"","CompanyId":"","DepartmentId":"","AreaId":"","DemandType":0,
     * "StatType":0,"StatDate":"","Year":0,"Month":0,"Day":0,"Week":0,"DemandTotal":0,"House":0,"Shop":0,
     * "Office":0,"ImgTotal":0,"ImgOther":0,"ImgHouseModel":0,"Follow":0,"FieldSurvey":0,"TakeSee":0,
     * "SurveyTake":0,"DemandStatus":0,"Effectivity":0,"RunOff":0,"Finish":0,"FieldType1":null,
     * "Field1":null,"FieldType2":null,"Field2":null},
     * {"Id":"","CompanyId":"","DepartmentId":"","AreaId":"","DemandType":0,"StatType":0,
     * "StatDate":"","Year":0,"Month":0,"Day":0,"Week":0,"DemandTotal":0,"House":0,"Shop":0,"Office":0,
     * "ImgTotal":0,"ImgOther":0,"ImgHouseModel":0,"Follow":0,"FieldSurvey":0,"TakeSee":0,"SurveyTake":0,
     * "DemandStatus":0,"Effectivity":0,"RunOff":0,"Finish":0,"FieldType1":null,"Field1":null,
     * "FieldType2":null,"Field2":null}]
     * ThisMonthOther : {"Id":"","CompanyId":"","DepartmentId":"","AreaId":"","DemandType":0,
     * "StatType":0,"StatDate":"","Year":0,"Month":0,"Day":0,"Week":0,"DemandTotal":0,"House":0,
     * "Shop":0,"Office":0,"ImgTotal":0,"ImgOther":0,"ImgHouseModel":0,"Follow":0,"FieldSurvey":0,"TakeSee":0,
     * "SurveyTake":0,"DemandStatus":0,"Effectivity":0,"RunOff":0,"Finish":0,"FieldType1":null,
     * "Field1":null,"FieldType2":null,"Field2":null}
     * LastMonthOther : {"Id":"","CompanyId":"","DepartmentId":"","AreaId":"","DemandType":0,"StatType":0,
     * "StatDate":"","Year":0,"Month":0,"Day":0,"Week":0,"DemandTotal":0,"House":0,"Shop":0,"Office":0,
     * "ImgTotal":0,"ImgOther":0,"ImgHouseModel":0,"Follow":0,"FieldSurvey":0,"TakeSee":0,"SurveyTake":0,
     * "DemandStatus":0,"Effectivity":0,"RunOff":0,"Finish":0,"FieldType1":null,"Field1":null,
     * "FieldType2":null,"Field2":null}
     * NewCustomer : 0
     * LastNewCustomer : 0
     * WeekDemand : [{"Id":"","CompanyId":"","DepartmentId":"","AreaId":"","DemandType":0,"StatType":0,
     * "StatDate":"","Year":0,"Month":0,"Day":0,"Week":0,"DemandTotal":0,"House":0,"Shop":0,"Office":0,
     * "ImgTotal":0,"ImgOther":0,"ImgHouseModel":0,"Follow":0,"FieldSurvey":0,"TakeSee":0,"SurveyTake":0,
     * "DemandStatus":0,"Effectivity":0,"RunOff":0,"Finish":0,"FieldType1":null,"Field1":null,
     * "FieldType2":null,"Field2":null},
     * {"Id":"","CompanyId":"","DepartmentId":"","AreaId":"","DemandType":0,"StatType":0,"StatDate":"",
     * "Year":0,"Month":0,"Day":0,"Week":0,"DemandTotal":0,"House":0,"Shop":0,"Office":0,"ImgTotal":0,
     * "ImgOther":0,"ImgHouseModel":0,"Follow":0,"FieldSurvey":0,"TakeSee":0,"SurveyTake":0,
     * "DemandStatus":0,"Effectivity":0,"RunOff":0,"Finish":0,"FieldType1":null,"Field1":null,
     * "FieldType2":null,"Field2":null}]
     * ThisWeekOther : {"Id":"","CompanyId":"","DepartmentId":"","AreaId":"","DemandType":0,"StatType":0,
     * "StatDate":"","Year":0,"Month":0,"Day":0,"Week":0,"DemandTotal":0,"House":0,"Shop":0,"Office":0,
     * "ImgTotal":0,"ImgOther":0,"ImgHouseModel":0,"Follow":0,"FieldSurvey":0,"TakeSee":0,"SurveyTake":0,
     * "DemandStatus":0,"Effectivity":0,"RunOff":0,"Finish":0,"FieldType1":null,"Field1":null,
     * "FieldType2":null,"Field2":null}
     * LastWeekOther : {"Id":"","CompanyId":"","DepartmentId":"","AreaId":"","DemandType":0,"StatType":0,
     * "StatDate":"","Year":0,"Month":0,"Day":0,"Week":0,"DemandTotal":0,"House":0,"Shop":0,"Office":0,
     * "ImgTotal":0,"ImgOther":0,"ImgHouseModel":0,"Follow":0,"FieldSurvey":0,"TakeSee":0,"SurveyTake":0,
     * "DemandStatus":0,"Effectivity":0,"RunOff":0,"Finish":0,"FieldType1":null,"Field1":null,
     * "FieldType2":null,"Field2":null}
     * ThisWeekCustomer : 0
     * LastWeekCustomer : 0
     * DayDemand : [{"Id":"","CompanyId":"","DepartmentId":"","AreaId":"","DemandType":0,"StatType":0,
     * "StatDate":"","Year":0,"Month":0,"Day":0,"Week":0,"DemandTotal":0,"House":0,"Shop":0,"Office":0,
     * "ImgTotal":0,"ImgOther":0,"ImgHouseModel":0,"Follow":0,"FieldSurvey":0,"TakeSee":0,"SurveyTake":0,
     * "DemandStatus":0,"Effectivity":0,"RunOff":0,"Finish":0,"FieldType1":null,"Field1":null,
     * "FieldType2":null,"Field2":null},
     * {"Id":"","CompanyId":"","DepartmentId":"","AreaId":"","DemandType":0,"StatType":0,"StatDate":"",
     * "Year":0,"Month":0,"Day":0,"Week":0,"DemandTotal":0,"House":0,"Shop":0,"Office":0,"ImgTotal":0,
     * "ImgOther":0,"ImgHouseModel":0,"Follow":0,"FieldSurvey":0,"TakeSee":0,"SurveyTake":0,
     * "DemandStatus":0,"Effectivity":0,"RunOff":0,"Finish":0,"FieldType1":null,"Field1":null,
     * "FieldType2":null,"Field2":null}]
     * ThisDayOther : {"Id":"","CompanyId":"","DepartmentId":"","AreaId":"","DemandType":0,"StatType":0,
     * "StatDate":"","Year":0,"Month":0,"Day":0,"Week":0,"DemandTotal":0,"House":0,"Shop":0,"Office":0,
     * "ImgTotal":0,"ImgOther":0,"ImgHouseModel":0,"Follow":0,"FieldSurvey":0,"TakeSee":0,"SurveyTake":0,
     * "DemandStatus":0,"Effectivity":0,"RunOff":0,"Finish":0,"FieldType1":null,"Field1":null,
     * "FieldType2":null,"Field2":null}
     * LastDayOther : {"Id":"","CompanyId":"","DepartmentId":"","AreaId":"","DemandType":0,"StatType":0,
     * "StatDate":"","Year":0,"Month":0,"Day":0,"Week":0,"DemandTotal":0,"House":0,"Shop":0,"Office":0,
     * "ImgTotal":0,"ImgOther":0,"ImgHouseModel":0,"Follow":0,"FieldSurvey":0,"TakeSee":0,"SurveyTake":0,
     * "DemandStatus":0,"Effectivity":0,"RunOff":0,"Finish":0,"FieldType1":null,"Field1":null,
     * "FieldType2":null,"Field2":null}
     * ThisDayCustomer : 0
     * LastDayCustomer : 0
     */

    private TaskEntity Task;
    /**
     * Typed ThisMonthOtherEntity, and ThisWeekOther and ThisDayOther use the same type. One class
     * therefore describes the This-prefixed record for all three groups, and any field added to it
     * appears in all three.
     */
    private ThisMonthOtherEntity ThisMonthOther;
    /**
     * Typed LastMonthOtherEntity, which LastWeekOther and LastDayOther share as well. It holds the
     * same fields as ThisMonthOtherEntity, but the two classes are unrelated, so a value of one
     * cannot be assigned here.
     */
    private LastMonthOtherEntity LastMonthOther;
    /**
     * The field has a week name but reuses the month-named ThisMonthOtherEntity. Code reading it
     * calls the same getters as for ThisMonthOther, and setThisWeekOther accepts nothing else.
     */
    private ThisMonthOtherEntity ThisWeekOther;
    /**
     * Reuses LastMonthOtherEntity. Passing a ThisMonthOtherEntity to its setter fails at compile
     * time even though every field matches, so moving a record between the This and Last slots
     * means copying field by field.
     */
    private LastMonthOtherEntity LastWeekOther;
    /**
     * Same type as ThisMonthOther and ThisWeekOther, so a helper written for one of the three
     * records works unchanged on this day record.
     */
    private ThisMonthOtherEntity ThisDayOther;
    /**
     * Same type as LastMonthOther and LastWeekOther. Like every object field here, it stays null
     * until its setter is called.
     */
    private LastMonthOtherEntity LastDayOther;
    /**
     * Null until setDemand runs. The setter keeps the caller's list reference and the getter hands
     * that same list back, so adding or removing elements through either reference changes what
     * the other sees.
     */
    private List<DemandEntity> Demand;
    /**
     * A primitive int, so it reads as 0 both when never set and when set to 0, and callers cannot
     * tell the two cases apart. LastNewCustomer below behaves the same way.
     */
    private int NewCustomer;
    private int LastNewCustomer;
    /**
     * Same element type as Demand and DayDemand, so one routine over List of DemandEntity can
     * process all three lists.
     */
    private List<DemandEntity> WeekDemand;
    /**
     * Paired with LastWeekCustomer in the same way NewCustomer pairs with LastNewCustomer. Each is
     * a separate int with no stored difference or ratio, so any comparison is left to the reader.
     */
    private int ThisWeekCustomer;
    private int LastWeekCustomer;
    /**
     * The day-group counterpart of Demand and WeekDemand. It is also null until set, and an empty
     * list is stored as given.
     */
    private List<DemandEntity> DayDemand;
    /**
     * Like the other customer counts, this int has no range check, so negative values or values up
     * to Integer.MAX_VALUE are kept exactly as set.
     */
    private int ThisDayCustomer;
    private int LastDayCustomer;

    /**
     * Returns the stored reference itself, which is null if setDemand was never called or was
     * passed null. Callers iterating the result must check for null first.
     */
    public List<DemandEntity> getDemand() {
        return Demand;
    }

    /**
     * Replaces any earlier list outright rather than merging, and accepts null or an empty list
     * without complaint.
     */
    public void setDemand(List<DemandEntity> Demand) {
        this.Demand = Demand;
    }

    public ThisMonthOtherEntity getThisMonthOther() {
        return ThisMonthOther;
    }

    public void setThisMonthOther(ThisMonthOtherEntity ThisMonthOther) {
        this.ThisMonthOther = ThisMonthOther;
    }

    public LastMonthOtherEntity getLastMonthOther() {
        return LastMonthOther;
    }

    public void setLastMonthOther(LastMonthOtherEntity LastMonthOther) {
        this.LastMonthOther = LastMonthOther;
    }

    /**
     * Returns the raw int with no default substitution, so 0 here can mean either no value set or
     * a real zero.
     */
    public int getNewCustomer() {
        return NewCustomer;
    }

    public void setNewCustomer(int NewCustomer) {
        this.NewCustomer = NewCustomer;
    }

    public int getLastNewCustomer() {
        return LastNewCustomer;
    }

    public void setLastNewCustomer(int LastNewCustomer) {
        this.LastNewCustomer = LastNewCustomer;
    }

    /**
     * Returns the same list object passed to setWeekDemand, not a copy, so sorting it in place
     * also reorders the stored data.
     */
    public List<DemandEntity> getWeekDemand() {
        return WeekDemand;
    }

    public void setWeekDemand(List<DemandEntity> WeekDemand) {
        this.WeekDemand = WeekDemand;
    }

    /**
     * The declared return type is ThisMonthOtherEntity, so callers get the month-named type even
     * for the week record and use its getters, including getWeek and getMonth.
     */
    public ThisMonthOtherEntity getThisWeekOther() {
        return ThisWeekOther;
    }

    public void setThisWeekOther(ThisMonthOtherEntity ThisWeekOther) {
        this.ThisWeekOther = ThisWeekOther;
    }

    /**
     * Returns a LastMonthOtherEntity, or null until setLastWeekOther stores one.
     */
    public LastMonthOtherEntity getLastWeekOther() {
        return LastWeekOther;
    }

    public void setLastWeekOther(LastMonthOtherEntity LastWeekOther) {
        this.LastWeekOther = LastWeekOther;
    }

    /**
     * Plain read of the int field. No getter in this class computes anything from another field.
     */
    public int getThisWeekCustomer() {
        return ThisWeekCustomer;
    }

    public void setThisWeekCustomer(int ThisWeekCustomer) {
        this.ThisWeekCustomer = ThisWeekCustomer;
    }

    public int getLastWeekCustomer() {
        return LastWeekCustomer;
    }

    public void setLastWeekCustomer(int LastWeekCustomer) {
        this.LastWeekCustomer = LastWeekCustomer;
    }

    /**
     * Null until setDayDemand runs. It has the same shared-reference behaviour as getDemand and
     * getWeekDemand.
     */
    public List<DemandEntity> getDayDemand() {
        return DayDemand;
    }

    public void setDayDemand(List<DemandEntity> DayDemand) {
        this.DayDemand = DayDemand;
    }

    /**
     * Returns the ThisMonthOtherEntity stored for the day group, with the same type and getters as
     * the month and week records.
     */
    public ThisMonthOtherEntity getThisDayOther() {
        return ThisDayOther;
    }

    public void setThisDayOther(ThisMonthOtherEntity ThisDayOther) {
        this.ThisDayOther = ThisDayOther;
    }

    public LastMonthOtherEntity getLastDayOther() {
        return LastDayOther;
    }

    public void setLastDayOther(LastMonthOtherEntity LastDayOther) {
        this.LastDayOther = LastDayOther;
    }

    /**
     * Returns the int as set. It stays 0 when setThisDayCustomer was never called.
     */
    public int getThisDayCustomer() {
        return ThisDayCustomer;
    }

    public void setThisDayCustomer(int ThisDayCustomer) {
        this.ThisDayCustomer = ThisDayCustomer;
    }

    public int getLastDayCustomer() {
        return LastDayCustomer;
    }

    public void setLastDayCustomer(int LastDayCustomer) {
        this.LastDayCustomer = LastDayCustomer;
    }

    /**
     * Task is the first field declared, but its accessors sit at the end of the class. It returns
     * null until setTask stores an entity.
     */
    public TaskEntity getTask() {
        return Task;
    }

    /**
     * Stores the reference given, which may be null. The TaskEntity is not copied, so later
     * changes to the caller's object show up here.
     */
    public void setTask(TaskEntity Task) {
        this.Task = Task;
    }

    /**
     * Holds two id strings, a StatDate string and six int counters arranged as Remind and TimeOut
     * values for Pan, Ke and Pic. It has no list or nested object. Being static, it can be created
     * and filled without an enclosing TongjiData instance.
     */
    public static class TaskEntity {
        /**
         * DepartmentId :
         * EmployeeId :
         * StatDate :
         * PanRemind : 0
         * KeRemind : 0
         * PicRemind : 0
         * PanTimeOut : 0
         * KeTimeOut : 0
         * PicTimeOut : 0
         */

        private String DepartmentId;
        /**
         * Stored as a plain String with no format or length check, like DepartmentId above.
         */
        private String EmployeeId;
        /**
         * The date is kept as a String rather than a date type, so any parsing or comparison is
         * left to callers. Sorting these values orders them as text, not by calendar.
         */
        private String StatDate;
        /**
         * The counters are plain ints with no bounds, so negative values are accepted and kept.
         */
        private int PanRemind;
        private int KeRemind;
        private int PicRemind;
        /**
         * The TimeOut counters sit apart from the Remind counters with the same Pan, Ke and Pic
         * prefixes. No method here relates one to the other.
         */
        private int PanTimeOut;
        private int KeTimeOut;
        private int PicTimeOut;

        /**
         * In this class all setters come before the getters. Each one only assigns its field, so
         * they can be called in any order and any number of times.
         */
        public void setDepartmentId(String DepartmentId) {
            this.DepartmentId = DepartmentId;
        }

        public void setEmployeeId(String EmployeeId) {
            this.EmployeeId = EmployeeId;
        }

        public void setStatDate(String StatDate) {
            this.StatDate = StatDate;
        }

        public void setPanRemind(int PanRemind) {
            this.PanRemind = PanRemind;
        }

        public void setKeRemind(int KeRemind) {
            this.KeRemind = KeRemind;
        }

        public void setPicRemind(int PicRemind) {
            this.PicRemind = PicRemind;
        }

        public void setPanTimeOut(int PanTimeOut) {
            this.PanTimeOut = PanTimeOut;
        }

        public void setKeTimeOut(int KeTimeOut) {
            this.KeTimeOut = KeTimeOut;
        }

        public void setPicTimeOut(int PicTimeOut) {
            this.PicTimeOut = PicTimeOut;
        }

        /**
         * The getters return the stored values unchanged. The strings are returned by reference,
         * and Java strings cannot be altered through that reference.
         */
        public String getDepartmentId() {
            return DepartmentId;
        }

        public String getEmployeeId() {
            return EmployeeId;
        }

        public String getStatDate() {
            return StatDate;
        }

        public int getPanRemind() {
            return PanRemind;
        }

        public int getKeRemind() {
            return KeRemind;
        }

        public int getPicRemind() {
            return PicRemind;
        }

        public int getPanTimeOut() {
            return PanTimeOut;
        }

        public int getKeTimeOut() {
            return KeTimeOut;
        }

        public int getPicTimeOut() {
            return PicTimeOut;
        }
    }

    /**
     * The element type of the Demand, WeekDemand and DayDemand lists. It carries every field of
     * ThisMonthOtherEntity plus ZanHuan, yet the types are unrelated, so a list element cannot be
     * stored in ThisMonthOther without copying each field.
     */
    public static class DemandEntity {
        /**
         * Id :
         * CompanyId :
         * DepartmentId :
         * AreaId :
         * DemandType : 0
         * StatType : 0
         * StatDate :
         * Year : 0
         * Month : 0
         * Day : 0
         * Week : 0
         * DemandTotal : 0
         * House : 0
         * Shop : 0
         * Office : 0
         * ImgTotal : 0
         * ImgOther : 0
         * ImgHouseModel : 0
         * Follow : 0
         * FieldSurvey : 0
         * TakeSee : 0
         * SurveyTake : 0
         * DemandStatus : 0
         * Effectivity : 0
         * RunOff : 0
         * Finish : 0
         * ZanHuan : 0
         * FieldType1 : null
         * Field1 : null
         * FieldType2 : null
         * Field2 : null
         */

        private String Id;
        /**
         * CompanyId, DepartmentId and AreaId are independent strings, and nothing here checks that
         * they exist or belong together.
         */
        private String CompanyId;
        private String DepartmentId;
        private String AreaId;
        private int DemandType;
        private int StatType;
        private String StatDate;
        /**
         * Year, Month, Day and Week are kept as separate ints next to the StatDate string. No code
         * keeps them consistent with each other or with StatDate, so a row can hold a StatDate
         * that disagrees with its Year.
         */
        private int Year;
        private int Month;
        private int Day;
        private int Week;
        /**
         * DemandTotal is stored, not computed. House, Shop and Office below are separate ints, and
         * nothing checks that they relate to it, so a caller summing them may get a different
         * number.
         */
        private int DemandTotal;
        private int House;
        private int Shop;
        private int Office;
        /**
         * ImgTotal sits beside ImgOther and ImgHouseModel as a third stored int rather than a
         * derived one.
         */
        private int ImgTotal;
        private int ImgOther;
        private int ImgHouseModel;
        private int Follow;
        private int FieldSurvey;
        private int TakeSee;
        private int SurveyTake;
        /**
         * DemandStatus, Effectivity, RunOff and Finish are plain ints. Their allowed values are
         * not defined or checked anywhere in this class.
         */
        private int DemandStatus;
        private int Effectivity;
        private int RunOff;
        private int Finish;
        /**
         * ZanHuan exists only in DemandEntity, not in the two single-record entities. Its
         * accessors are the last ones in this class rather than grouped with the other setters.
         */
        private int ZanHuan;
        /**
         * The four extra fields are typed Object, so whatever a caller stores is returned
         * unchanged and must be cast by the reader. The sample shows them as null.
         */
        private Object FieldType1;
        private Object Field1;
        private Object FieldType2;
        private Object Field2;

        /**
         * All setters before the ZanHuan accessors only assign, with no check on range, null or
         * empty text.
         */
        public void setId(String Id) {
            this.Id = Id;
        }

        public void setCompanyId(String CompanyId) {
            this.CompanyId = CompanyId;
        }

        public void setDepartmentId(String DepartmentId) {
            this.DepartmentId = DepartmentId;
        }

        public void setAreaId(String AreaId) {
            this.AreaId = AreaId;
        }

        public void setDemandType(int DemandType) {
            this.DemandType = DemandType;
        }

        public void setStatType(int StatType) {
            this.StatType = StatType;
        }

        public void setStatDate(String StatDate) {
            this.StatDate = StatDate;
        }

        public void setYear(int Year) {
            this.Year = Year;
        }

        public void setMonth(int Month) {
            this.Month = Month;
        }

        public void setDay(int Day) {
            this.Day = Day;
        }

        public void setWeek(int Week) {
            this.Week = Week;
        }

        public void setDemandTotal(int DemandTotal) {
            this.DemandTotal = DemandTotal;
        }

        public void setHouse(int House) {
            this.House = House;
        }

        public void setShop(int Shop) {
            this.Shop = Shop;
        }

        public void setOffice(int Office) {
            this.Office = Office;
        }

        public void setImgTotal(int ImgTotal) {
            this.ImgTotal = ImgTotal;
        }

        public void setImgOther(int ImgOther) {
            this.ImgOther = ImgOther;
        }

        public void setImgHouseModel(int ImgHouseModel) {
            this.ImgHouseModel = ImgHouseModel;
        }

        public void setFollow(int Follow) {
            this.Follow = Follow;
        }

        public void setFieldSurvey(int FieldSurvey) {
            this.FieldSurvey = FieldSurvey;
        }

        public void setTakeSee(int TakeSee) {
            this.TakeSee = TakeSee;
        }

        public void setSurveyTake(int SurveyTake) {
            this.SurveyTake = SurveyTake;
        }

        public void setDemandStatus(int DemandStatus) {
            this.DemandStatus = DemandStatus;
        }

        public void setEffectivity(int Effectivity) {
            this.Effectivity = Effectivity;
        }

        public void setRunOff(int RunOff) {
            this.RunOff = RunOff;
        }

        public void setFinish(int Finish) {
            this.Finish = Finish;
        }

        public void setFieldType1(Object FieldType1) {
            this.FieldType1 = FieldType1;
        }

        public void setField1(Object Field1) {
            this.Field1 = Field1;
        }

        public void setFieldType2(Object FieldType2) {
            this.FieldType2 = FieldType2;
        }

        public void setField2(Object Field2) {
            this.Field2 = Field2;
        }

        /**
         * The getters return fields as stored. The Object-typed extras further down also come back
         * without any conversion.
         */
        public String getId() {
            return Id;
        }

        public String getCompanyId() {
            return CompanyId;
        }

        public String getDepartmentId() {
            return DepartmentId;
        }

        public String getAreaId() {
            return AreaId;
        }

        public int getDemandType() {
            return DemandType;
        }

        public int getStatType() {
            return StatType;
        }

        public String getStatDate() {
            return StatDate;
        }

        public int getYear() {
            return Year;
        }

        public int getMonth() {
            return Month;
        }

        public int getDay() {
            return Day;
        }

        public int getWeek() {
            return Week;
        }

        /**
         * Returns the stored total, not a sum of House, Shop and Office.
         */
        public int getDemandTotal() {
            return DemandTotal;
        }

        public int getHouse() {
            return House;
        }

        public int getShop() {
            return Shop;
        }

        public int getOffice() {
            return Office;
        }

        public int getImgTotal() {
            return ImgTotal;
        }

        public int getImgOther() {
            return ImgOther;
        }

        public int getImgHouseModel() {
            return ImgHouseModel;
        }

        public int getFollow() {
            return Follow;
        }

        public int getFieldSurvey() {
            return FieldSurvey;
        }

        public int getTakeSee() {
            return TakeSee;
        }

        public int getSurveyTake() {
            return SurveyTake;
        }

        public int getDemandStatus() {
            return DemandStatus;
        }

        public int getEffectivity() {
            return Effectivity;
        }

        public int getRunOff() {
            return RunOff;
        }

        public int getFinish() {
            return Finish;
        }

        /**
         * Returns 0 until setZanHuan is called, because the field is a primitive int.
         */
        public int getZanHuan() {
            return ZanHuan;
        }

        /**
         * This setter assigns through the bare field name instead of this. That works only because
         * the parameter is the lowercase zanHuan and so does not shadow the capitalized field.
         */
        public void setZanHuan(int zanHuan) {
            ZanHuan = zanHuan;
        }

        /**
         * The value is typed Object, so callers must check its runtime type before casting.
         */
        public Object getFieldType1() {
            return FieldType1;
        }

        public Object getField1() {
            return Field1;
        }

        public Object getFieldType2() {
            return FieldType2;
        }

        public Object getField2() {
            return Field2;
        }
    }

    /**
     * Has the same fields as LastMonthOtherEntity, field for field, and the same as DemandEntity
     * without ZanHuan. Because it is a separate class, adding a field here adds it to neither of
     * the other two.
     */
    public static class ThisMonthOtherEntity {
        /**
         * Id :
         * CompanyId :
         * DepartmentId :
         * AreaId :
         * DemandType : 0
         * StatType : 0
         * StatDate :
         * Year : 0
         * Month : 0
         * Day : 0
         * Week : 0
         * DemandTotal : 0
         * House : 0
         * Shop : 0
         * Office : 0
         * ImgTotal : 0
         * ImgOther : 0
         * ImgHouseModel : 0
         * Follow : 0
         * FieldSurvey : 0
         * TakeSee : 0
         * SurveyTake : 0
         * DemandStatus : 0
         * Effectivity : 0
         * RunOff : 0
         * Finish : 0
         * FieldType1 : null
         * Field1 : null
         * FieldType2 : null
         * Field2 : null
         */

        private String Id;
        /**
         * As in DemandEntity, the id strings carry no format check and may be null.
         */
        private String CompanyId;
        private String DepartmentId;
        private String AreaId;
        /**
         * DemandType and StatType are unbounded ints. This class does not define what each value
         * means.
         */
        private int DemandType;
        private int StatType;
        private String StatDate;
        /**
         * Year, Month, Day and Week are independent of StatDate and of each other. Setting one
         * leaves the others unchanged.
         */
        private int Year;
        private int Month;
        private int Day;
        private int Week;
        /**
         * DemandTotal is a stored figure. The breakdown into House, Shop and Office is not checked
         * against it.
         */
        private int DemandTotal;
        private int House;
        private int Shop;
        private int Office;
        private int ImgTotal;
        private int ImgOther;
        private int ImgHouseModel;
        private int Follow;
        private int FieldSurvey;
        private int TakeSee;
        private int SurveyTake;
        private int DemandStatus;
        private int Effectivity;
        private int RunOff;
        private int Finish;
        /**
         * These are typed Object like their DemandEntity counterparts, and any value set is
         * returned as the same reference.
         */
        private Object FieldType1;
        private Object Field1;
        private Object FieldType2;
        private Object Field2;

        /**
         * Setters come first and getters follow, each a single assignment or return with no side
         * effects.
         */
        public void setId(String Id) {
            this.Id = Id;
        }

        public void setCompanyId(String CompanyId) {
            this.CompanyId = CompanyId;
        }

        public void setDepartmentId(String DepartmentId) {
            this.DepartmentId = DepartmentId;
        }

        public void setAreaId(String AreaId) {
            this.AreaId = AreaId;
        }

        public void setDemandType(int DemandType) {
            this.DemandType = DemandType;
        }

        public void setStatType(int StatType) {
            this.StatType = StatType;
        }

        public void setStatDate(String StatDate) {
            this.StatDate = StatDate;
        }

        public void setYear(int Year) {
            this.Year = Year;
        }

        public void setMonth(int Month) {
            this.Month = Month;
        }

        public void setDay(int Day) {
            this.Day = Day;
        }

        public void setWeek(int Week) {
            this.Week = Week;
        }

        public void setDemandTotal(int DemandTotal) {
            this.DemandTotal = DemandTotal;
        }

        public void setHouse(int House) {
            this.House = House;
        }

        public void setShop(int Shop) {
            this.Shop = Shop;
        }

        public void setOffice(int Office) {
            this.Office = Office;
        }

        public void setImgTotal(int ImgTotal) {
            this.ImgTotal = ImgTotal;
        }

        public void setImgOther(int ImgOther) {
            this.ImgOther = ImgOther;
        }

        public void setImgHouseModel(int ImgHouseModel) {
            this.ImgHouseModel = ImgHouseModel;
        }

        public void setFollow(int Follow) {
            this.Follow = Follow;
        }

        public void setFieldSurvey(int FieldSurvey) {
            this.FieldSurvey = FieldSurvey;
        }

        public void setTakeSee(int TakeSee) {
            this.TakeSee = TakeSee;
        }

        public void setSurveyTake(int SurveyTake) {
            this.SurveyTake = SurveyTake;
        }

        public void setDemandStatus(int DemandStatus) {
            this.DemandStatus = DemandStatus;
        }

        public void setEffectivity(int Effectivity) {
            this.Effectivity = Effectivity;
        }

        public void setRunOff(int RunOff) {
            this.RunOff = RunOff;
        }

        public void setFinish(int Finish) {
            this.Finish = Finish;
        }

        public void setFieldType1(Object FieldType1) {
            this.FieldType1 = FieldType1;
        }

        public void setField1(Object Field1) {
            this.Field1 = Field1;
        }

        public void setFieldType2(Object FieldType2) {
            this.FieldType2 = FieldType2;
        }

        public void setField2(Object Field2) {
            this.Field2 = Field2;
        }

        public String getId() {
            return Id;
        }

        public String getCompanyId() {
            return CompanyId;
        }

        public String getDepartmentId() {
            return DepartmentId;
        }

        public String getAreaId() {
            return AreaId;
        }

        public int getDemandType() {
            return DemandType;
        }

        public int getStatType() {
            return StatType;
        }

        public String getStatDate() {
            return StatDate;
        }

        public int getYear() {
            return Year;
        }

        public int getMonth() {
            return Month;
        }

        public int getDay() {
            return Day;
        }

        public int getWeek() {
            return Week;
        }

        /**
         * Returns the stored total as set, not a value recomputed from House, Shop and Office.
         */
        public int getDemandTotal() {
            return DemandTotal;
        }

        public int getHouse() {
            return House;
        }

        public int getShop() {
            return Shop;
        }

        public int getOffice() {
            return Office;
        }

        public int getImgTotal() {
            return ImgTotal;
        }

        public int getImgOther() {
            return ImgOther;
        }

        public int getImgHouseModel() {
            return ImgHouseModel;
        }

        public int getFollow() {
            return Follow;
        }

        public int getFieldSurvey() {
            return FieldSurvey;
        }

        public int getTakeSee() {
            return TakeSee;
        }

        public int getSurveyTake() {
            return SurveyTake;
        }

        public int getDemandStatus() {
            return DemandStatus;
        }

        public int getEffectivity() {
            return Effectivity;
        }

        public int getRunOff() {
            return RunOff;
        }

        public int getFinish() {
            return Finish;
        }

        /**
         * Callers receive an Object and must cast it; a null here means the field was never set or
         * was set to null.
         */
        public Object getFieldType1() {
            return FieldType1;
        }

        public Object getField1() {
            return Field1;
        }

        public Object getFieldType2() {
            return FieldType2;
        }

        public Object getField2() {
            return Field2;
        }
    }

    /**
     * Declares the same fields and accessors as ThisMonthOtherEntity. The split is by type only,
     * which lets the compiler reject passing a This-prefixed record to a Last-prefixed setter.
     */
    public static class LastMonthOtherEntity {
        /**
         * Id :
         * CompanyId :
         * DepartmentId :
         * AreaId :
         * DemandType : 0
         * StatType : 0
         * StatDate :
         * Year : 0
         * Month : 0
         * Day : 0
         * Week : 0
         * DemandTotal : 0
         * House : 0
         * Shop : 0
         * Office : 0
         * ImgTotal : 0
         * ImgOther : 0
         * ImgHouseModel : 0
         * Follow : 0
         * FieldSurvey : 0
         * TakeSee : 0
         * SurveyTake : 0
         * DemandStatus : 0
         * Effectivity : 0
         * RunOff : 0
         * Finish : 0
         * FieldType1 : null
         * Field1 : null
         * FieldType2 : null
         * Field2 : null
         */

        private String Id;
        /**
         * The id strings are stored as given, like those in ThisMonthOtherEntity.
         */
        private String CompanyId;
        private String DepartmentId;
        private String AreaId;
        private int DemandType;
        private int StatType;
        private String StatDate;
        /**
         * The date parts are separate ints with no consistency check against StatDate or against
         * each other.
         */
        private int Year;
        private int Month;
        private int Day;
        private int Week;
        private int DemandTotal;
        private int House;
        private int Shop;
        private int Office;
        /**
         * ImgTotal is stored independently of ImgOther and ImgHouseModel.
         */
        private int ImgTotal;
        private int ImgOther;
        private int ImgHouseModel;
        private int Follow;
        private int FieldSurvey;
        private int TakeSee;
        private int SurveyTake;
        private int DemandStatus;
        private int Effectivity;
        private int RunOff;
        private int Finish;
        /**
         * Typed Object. Values pass through the setters and getters unchanged.
         */
        private Object FieldType1;
        private Object Field1;
        private Object FieldType2;
        private Object Field2;

        /**
         * Setters only assign. A record can therefore be filled partially, and every unset int
         * reads as 0.
         */
        public void setId(String Id) {
            this.Id = Id;
        }

        public void setCompanyId(String CompanyId) {
            this.CompanyId = CompanyId;
        }

        public void setDepartmentId(String DepartmentId) {
            this.DepartmentId = DepartmentId;
        }

        public void setAreaId(String AreaId) {
            this.AreaId = AreaId;
        }

        public void setDemandType(int DemandType) {
            this.DemandType = DemandType;
        }

        public void setStatType(int StatType) {
            this.StatType = StatType;
        }

        public void setStatDate(String StatDate) {
            this.StatDate = StatDate;
        }

        public void setYear(int Year) {
            this.Year = Year;
        }

        public void setMonth(int Month) {
            this.Month = Month;
        }

        public void setDay(int Day) {
            this.Day = Day;
        }

        public void setWeek(int Week) {
            this.Week = Week;
        }

        public void setDemandTotal(int DemandTotal) {
            this.DemandTotal = DemandTotal;
        }

        public void setHouse(int House) {
            this.House = House;
        }

        public void setShop(int Shop) {
            this.Shop = Shop;
        }

        public void setOffice(int Office) {
            this.Office = Office;
        }

        public void setImgTotal(int ImgTotal) {
            this.ImgTotal = ImgTotal;
        }

        public void setImgOther(int ImgOther) {
            this.ImgOther = ImgOther;
        }

        public void setImgHouseModel(int ImgHouseModel) {
            this.ImgHouseModel = ImgHouseModel;
        }

        public void setFollow(int Follow) {
            this.Follow = Follow;
        }

        public void setFieldSurvey(int FieldSurvey) {
            this.FieldSurvey = FieldSurvey;
        }

        public void setTakeSee(int TakeSee) {
            this.TakeSee = TakeSee;
        }

        public void setSurveyTake(int SurveyTake) {
            this.SurveyTake = SurveyTake;
        }

        public void setDemandStatus(int DemandStatus) {
            this.DemandStatus = DemandStatus;
        }

        public void setEffectivity(int Effectivity) {
            this.Effectivity = Effectivity;
        }

        public void setRunOff(int RunOff) {
            this.RunOff = RunOff;
        }

        public void setFinish(int Finish) {
            this.Finish = Finish;
        }

        public void setFieldType1(Object FieldType1) {
            this.FieldType1 = FieldType1;
        }

        public void setField1(Object Field1) {
            this.Field1 = Field1;
        }

        public void setFieldType2(Object FieldType2) {
            this.FieldType2 = FieldType2;
        }

        public void setField2(Object Field2) {
            this.Field2 = Field2;
        }

        public String getId() {
            return Id;
        }

        public String getCompanyId() {
            return CompanyId;
        }

        public String getDepartmentId() {
            return DepartmentId;
        }

        public String getAreaId() {
            return AreaId;
        }

        public int getDemandType() {
            return DemandType;
        }

        public int getStatType() {
            return StatType;
        }

        public String getStatDate() {
            return StatDate;
        }

        public int getYear() {
            return Year;
        }

        public int getMonth() {
            return Month;
        }

        public int getDay() {
            return Day;
        }

        public int getWeek() {
            return Week;
        }

        /**
         * Returns the stored DemandTotal. No getter in this class computes a derived figure.
         */
        public int getDemandTotal() {
            return DemandTotal;
        }

        public int getHouse() {
            return House;
        }

        public int getShop() {
            return Shop;
        }

        public int getOffice() {
            return Office;
        }

        public int getImgTotal() {
            return ImgTotal;
        }

        public int getImgOther() {
            return ImgOther;
        }

        public int getImgHouseModel() {
            return ImgHouseModel;
        }

        public int getFollow() {
            return Follow;
        }

        public int getFieldSurvey() {
            return FieldSurvey;
        }

        public int getTakeSee() {
            return TakeSee;
        }

        public int getSurveyTake() {
            return SurveyTake;
        }

        public int getDemandStatus() {
            return DemandStatus;
        }

        public int getEffectivity() {
            return Effectivity;
        }

        public int getRunOff() {
            return RunOff;
        }

        public int getFinish() {
            return Finish;
        }

        public Object getFieldType1() {
            return FieldType1;
        }

        public Object getField1() {
            return Field1;
        }

        public Object getFieldType2() {
            return FieldType2;
        }

        /**
         * This is the last accessor of LastMonthOtherEntity and, like the others, it returns the
         * field as stored.
         */
        public Object getField2() {
            return Field2;
        }
    }
}
