/*
 * Plain nested data holder: the outer object carries a list of strings, a list of CityEnty
 * entries, an int and one GEntity, and the two static nested classes are simple beans themselves.
 * Nothing is computed; every setter stores its argument and every getter returns it unchanged.
 */
package com.dalbevex.broker.bean;

import java.util.List;

public class ChangeQuickCity {
    private List<String> L;
    private List<CityEnty> C;
    private int N;
    private GEntity G;

    public void setG(GEntity G) {
        this.G = G;
    }

    public void setN(int N) {
        this.N = N;
    }

    /**
     * Both lists are stored by reference, not copied, so later changes the caller makes to a list
     * show through getC and getL.
     */
    public void setC(List<CityEnty> C) {
        this.C = C;
    }

    public void setL(List<String> L) {
        this.L = L;
    }

    public GEntity getG() {
        return G;
    }

    public int getN() {
        return N;
    }

    public List<CityEnty> getC() {
        return C;
    }

    public List<String> getL() {
        return L;
    }


    public static class CityEnty {

        private String Id;

        /**
         * Id is a String while PId is an int, so matching one entry's PId against another entry's
         * Id needs an explicit conversion.
         */
        private int PId;

        private String Name;

        private String CPYin;

        private String CPYS;

        private int Sort;

        private String Domain;

        private String FL;

        /**
         * Coordinates are doubles that default to 0.0, so an entry whose Lat and Lon were never
         * set cannot be told apart from one at 0.0, 0.0.
         */
        private double Lat;

        private double Lon;

        /**
         * Typed as Object, so whatever was set comes back unchanged and readers must check its
         * runtime type before casting.
         */
        private Object Areas;

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setPId(int PId) {
            this.PId = PId;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setCPYin(String CPYin) {
            this.CPYin = CPYin;
        }

        public void setCPYS(String CPYS) {
            this.CPYS = CPYS;
        }

        public void setSort(int Sort) {
            this.Sort = Sort;
        }

        public void setDomain(String Domain) {
            this.Domain = Domain;
        }

        public void setFL(String FL) {
            this.FL = FL;
        }

        public void setLat(double Lat) {
            this.Lat = Lat;
        }

        public void setLon(double Lon) {
            this.Lon = Lon;
        }

        public void setAreas(Object Areas) {
            this.Areas = Areas;
        }

        public String getId() {
            return Id;
        }

        public int getPId() {
            return PId;
        }

        public String getName() {
            return Name;
        }

        public String getCPYin() {
            return CPYin;
        }

        public String getCPYS() {
            return CPYS;
        }

        public int getSort() {
            return Sort;
        }

        public String getDomain() {
            return Domain;
        }

        public String getFL() {
            return FL;
        }

        public double getLat() {
            return Lat;
        }

        public double getLon() {
            return Lon;
        }

        public Object getAreas() {
            return Areas;
        }

    }

    public static class GEntity {

        private int DC;
        /**
         * DC defaults to 0, while elements of this List<Integer> may be null, and unboxing a null
         * element to int throws NullPointerException.
         */
        private List<Integer> MC;

        public void setDC(int DC) {
            this.DC = DC;
        }

        public void setMC(List<Integer> MC) {
            this.MC = MC;
        }

        public int getDC() {
            return DC;
        }

        public List<Integer> getMC() {
            return MC;
        }
    }
}
