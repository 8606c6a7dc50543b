/*
 * Plain data holder with no logic: four double shares at the top level plus a nested chart
 * payload, which holds a list of data points and a list of id/name titles. Each value stays at its
 * Java default (null or zero) until its setter is called, and each getter returns exactly what was
 * last set.
 */
package com.dalbevex.broker.bean;

import java.util.List;

public class XuQiuData {

    /**
     * Stays null until setFlotChartsText is called, so callers must check for null before reading
     * the point or title lists.
     */
    private FlotChartsTextEntity FlotChartsText;

    /**
     * The four shares are doubles that default to 0.0. Nothing here checks their range, and
     * nothing makes them add up to any total.
     */
    private double ForSalePer;
    private double ForRentPer;
    private double ToBuyPer;
    private double ToRentPer;

    public void setFlotChartsText(FlotChartsTextEntity FlotChartsText) {
        this.FlotChartsText = FlotChartsText;
    }

    public void setForSalePer(double ForSalePer) {
        this.ForSalePer = ForSalePer;
    }

    public void setForRentPer(double ForRentPer) {
        this.ForRentPer = ForRentPer;
    }

    public void setToBuyPer(double ToBuyPer) {
        this.ToBuyPer = ToBuyPer;
    }

    public void setToRentPer(double ToRentPer) {
        this.ToRentPer = ToRentPer;
    }

    public FlotChartsTextEntity getFlotChartsText() {
        return FlotChartsText;
    }

    public double getForSalePer() {
        return ForSalePer;
    }

    public double getForRentPer() {
        return ForRentPer;
    }

    public double getToBuyPer() {
        return ToBuyPer;
    }

    public double getToRentPer() {
        return ToRentPer;
    }

    public static class FlotChartsTextEntity {

        /**
         * The setters store the list reference itself, so later changes the caller makes to that
         * list show through the getters.
         */
        private List<FlotDataEntity> FlotData;

        private List<TitleEntity> Title;

        public void setFlotData(List<FlotDataEntity> FlotData) {
            this.FlotData = FlotData;
        }

        public void setTitle(List<TitleEntity> Title) {
            this.Title = Title;
        }

        public List<FlotDataEntity> getFlotData() {
            return FlotData;
        }

        public List<TitleEntity> getTitle() {
            return Title;
        }

        public static class FlotDataEntity {
            private String RelateId;
            private String TargetDate;
            /**
             * Date (a long) and TargetDate (a String) are held separately, and nothing here keeps
             * the two consistent.
             */
            private long Date;
            /**
             * Value is a float, unlike the double shares on the outer class, so values read from
             * here have float precision.
             */
            private float Value;

            public void setRelateId(String RelateId) {
                this.RelateId = RelateId;
            }

            public void setTargetDate(String TargetDate) {
                this.TargetDate = TargetDate;
            }

            public void setDate(long Date) {
                this.Date = Date;
            }

            public void setValue(float Value) {
                this.Value = Value;
            }

            public String getRelateId() {
                return RelateId;
            }

            public String getTargetDate() {
                return TargetDate;
            }

            public long getDate() {
                return Date;
            }

            public float getValue() {
                return Value;
            }
        }

        public static class TitleEntity {
            private String Id;
            private String Name;

            public void setId(String Id) {
                this.Id = Id;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getId() {
                return Id;
            }

            public String getName() {
                return Name;
            }
        }
    }
}
