/*
 * Holds a page-style wrapper of employee records: the outer class stores three int values and a
 * list of EmployeeBean, all set and read through plain setters and getters. EmployeeBean and its
 * two nested entity types implement Android's Parcelable, so a single record (not the outer
 * wrapper) can be passed between components. Each writeToParcel and its matching protected Parcel
 * constructor must handle fields in the same order, because the parcel holds values without names.
 * The Dep and Ro lists are written element by element and rebuilt with their own class loaders.
 */
package com.dalbevex.broker.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class EmployeeList {

    private int Cp;
    private int Ic;
    private int Pc;
    /**
     * Whatever list is set is kept as is, and getList hands back that same reference, so changes
     * made through it show up in this object.
     */
    private List<EmployeeBean> List;

    public void setCp(int Cp) {
        this.Cp = Cp;
    }

    public void setIc(int Ic) {
        this.Ic = Ic;
    }

    public void setPc(int Pc) {
        this.Pc = Pc;
    }

    public void setList(List<EmployeeBean> List) {
        this.List = List;
    }

    public int getCp() {
        return Cp;
    }

    public int getIc() {
        return Ic;
    }

    public int getPc() {
        return Pc;
    }

    public List<EmployeeBean> getList() {
        return List;
    }

    /**
     * One employee record with fourteen scalar fields and two lists. It starts empty from the
     * public constructor and setters, or is rebuilt from a Parcel through CREATOR.
     */
    public static class EmployeeBean implements Parcelable {

        private static final long serialVersionUID = 1L;
        private String Id;
        private String Na;
        private String Sp;

        private String Fsp;
        private int Sex;
        private String Icon;
        private String Tel1;
        private String Tel2;
        private String Tel3;
        private String Em;
        private int St;
        private String Ct;
        private String Lt;
        private int Br;

        /**
         * Both lists stay null on an instance made by the no-arg constructor until they are set.
         * After rebuilding from a Parcel, both are always non-null ArrayLists.
         */
        private List<DepEntity> Dep;
        private List<RoEntity> Ro;

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setNa(String Na) {
            this.Na = Na;
        }

        public void setSp(String Sp) {
            this.Sp = Sp;
        }

        public void setFsp(String Fsp) {
            this.Fsp = Fsp;
        }

        public void setSex(int Sex) {
            this.Sex = Sex;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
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

        public void setEm(String Em) {
            this.Em = Em;
        }

        public void setSt(int St) {
            this.St = St;
        }

        public void setCt(String Ct) {
            this.Ct = Ct;
        }

        public void setLt(String Lt) {
            this.Lt = Lt;
        }

        public void setBr(int Br) {
            this.Br = Br;
        }

        public void setDep(List<DepEntity> Dep) {
            this.Dep = Dep;
        }

        public void setRo(List<RoEntity> Ro) {
            this.Ro = Ro;
        }

        public String getId() {
            return Id;
        }

        public String getNa() {
            return Na;
        }

        /**
         * Returns the String field typed as Object, so callers must cast to String to use it as
         * text.
         */
        public Object getSp() {
            return Sp;
        }

        public Object getFsp() {
            return Fsp;
        }

        public int getSex() {
            return Sex;
        }

        public String getIcon() {
            return Icon;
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

        public String getEm() {
            return Em;
        }

        public int getSt() {
            return St;
        }

        public String getCt() {
            return Ct;
        }

        public String getLt() {
            return Lt;
        }

        /**
         * Returns the int field boxed to an Integer typed as Object. For example, a Br of 2 comes
         * back as Integer.valueOf(2), which a caller must cast or unbox.
         */
        public Object getBr() {
            return Br;
        }

        public List<DepEntity> getDep() {
            return Dep;
        }

        public List<RoEntity> getRo() {
            return Ro;
        }

        /**
         * Android finds this public static field by name when unparceling. createFromParcel hands
         * the parcel to the protected constructor, which reads fields in write order, and newArray
         * supplies typed arrays for array reads.
         */
        public static final Creator<EmployeeBean> CREATOR = new Creator<EmployeeBean>() {
            @Override
            public EmployeeBean createFromParcel(Parcel source) {
                return new EmployeeBean(source);
            }

            @Override
            public EmployeeBean[] newArray(int size) {
                return new EmployeeBean[size];
            }
        };

        @Override
        public int describeContents() {
            // Returns 0 because none of the written fields is a file descriptor.
            return 0;
        }

        /**
         * The order of these writes is the only record of which value is which, so the constructor
         * below must read in the same order. Swapping two string writes, such as Sp and Fsp, would
         * silently swap those fields on read. Moving an int among the strings would misalign every
         * later read.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.Id);
            dest.writeString(this.Na);
            dest.writeString(this.Sp);
            dest.writeString(this.Fsp);
            dest.writeInt(this.Sex);
            dest.writeString(this.Icon);
            dest.writeString(this.Tel1);
            dest.writeString(this.Tel2);
            dest.writeString(this.Tel3);
            dest.writeString(this.Em);
            dest.writeInt(this.St);
            dest.writeString(this.Ct);
            dest.writeString(this.Lt);
            dest.writeInt(this.Br);
            // writeList writes the list size and then each element with its class name and
            // contents. A null list is written as size -1, so after reading it comes back as an
            // empty list rather than null.
            dest.writeList(this.Dep);
            dest.writeList(this.Ro);
        }

        public EmployeeBean() {
        }

        /**
         * Reads back exactly what writeToParcel wrote, in the same order: strings with readString
         * and the three ints with readInt.
         */
        protected EmployeeBean(Parcel in) {
            this.Id = in.readString();
            this.Na = in.readString();
            this.Sp = in.readString();
            this.Fsp = in.readString();
            this.Sex = in.readInt();
            this.Icon = in.readString();
            this.Tel1 = in.readString();
            this.Tel2 = in.readString();
            this.Tel3 = in.readString();
            this.Em = in.readString();
            this.St = in.readInt();
            this.Ct = in.readString();
            this.Lt = in.readString();
            this.Br = in.readInt();
            // readList appends into the list it is given instead of creating one, so an empty
            // ArrayList must exist before each call.
            this.Dep = new ArrayList<DepEntity>();
            // The class loader lets the parcel load the element class named in the data and find
            // its CREATOR.
            in.readList(this.Dep, DepEntity.class.getClassLoader());
            this.Ro = new ArrayList<RoEntity>();
            in.readList(this.Ro, RoEntity.class.getClassLoader());
        }

        /**
         * An Id and Value pair parceled as two strings, Id first. The constructor reads them back
         * in that order.
         */
        public static class RoEntity implements Parcelable {

            private String Id;
            private String Value;

            public void setId(String Id) {
                this.Id = Id;
            }

            public void setValue(String Value) {
                this.Value = Value;
            }

            public String getId() {
                return Id;
            }

            public String getValue() {
                return Value;
            }

            public static final Creator<RoEntity> CREATOR = new Creator<RoEntity>() {
                @Override
                public RoEntity createFromParcel(Parcel source) {
                    return new RoEntity(source);
                }

                @Override
                public RoEntity[] newArray(int size) {
                    return new RoEntity[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.Id);
                dest.writeString(this.Value);
            }

            public RoEntity() {
            }

            protected RoEntity(Parcel in) {
                this.Id = in.readString();
                this.Value = in.readString();
            }
        }

        /**
         * Same shape and parcel order as RoEntity, but a separate type, so each list's elements
         * are written and rebuilt under their own class name.
         */
        public static class DepEntity implements Parcelable {

            private String Id;
            private String Value;

            public void setId(String Id) {
                this.Id = Id;
            }

            public void setValue(String Value) {
                this.Value = Value;
            }

            public String getId() {
                return Id;
            }

            public String getValue() {
                return Value;
            }

            public static final Creator<DepEntity> CREATOR = new Creator<DepEntity>() {
                @Override
                public DepEntity createFromParcel(Parcel source) {
                    return new DepEntity(source);
                }

                @Override
                public DepEntity[] newArray(int size) {
                    return new DepEntity[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.Id);
                dest.writeString(this.Value);
            }

            public DepEntity() {
            }

            protected DepEntity(Parcel in) {
                this.Id = in.readString();
                this.Value = in.readString();
            }
        }
    }
}
