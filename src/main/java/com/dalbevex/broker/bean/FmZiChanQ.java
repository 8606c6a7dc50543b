/*
 * Holds an int Number alongside a list of property entries, each with a name, address and area
 * kept as strings.
 */
package com.dalbevex.broker.bean;

import java.util.List;

public class FmZiChanQ {
	private int Number;
	private List<PropertiesEntity> Properties;

	/**
	 * Number is set on its own, and nothing keeps it equal to the size of Properties.
	 */
	public void setNumber(int Number) {
		this.Number = Number;
	}

	public void setProperties(List<PropertiesEntity> Properties) {
		this.Properties = Properties;
	}

	public int getNumber() {
		return this.Number;
	}

	public List<PropertiesEntity> getProperties() {
		return this.Properties;
	}

	/**
	 * Static, so an entry can be created without an enclosing FmZiChanQ instance.
	 */
	public static class PropertiesEntity {
		private String Name;
		private String Address;
		private String Area;


		public void setName(String Name) {
			this.Name = Name;
		}

		public void setAddress(String Address) {
			this.Address = Address;
		}

		public void setArea(String Area) {
			this.Area = Area;
		}

		public String getName() {
			return this.Name;
		}

		public String getAddress() {
			return this.Address;
		}

		public String getArea() {
			return this.Area;
		}

	}

}
