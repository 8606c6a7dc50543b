/*
 * Holds one employee record as five strings: the employee's ID, name and phone, plus the ID and
 * name of the store they belong to. Each has a plain getter and setter with no checks.
 */
package com.dalbevex.broker.bean;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the runtime derives one from the
 * class shape, and adding or removing members changes it.
 */
public class FmEmployee implements Serializable {
	/*"EmployeeId":"雇员ID","EmployeeName":"雇员名称","EmployeeTel":"雇员联系电话","DepartmentId":"所属门店ID","DepartmentName":"所属门店名称"*/
	private String EmployeeId;
	private String EmployeeName;
	private String EmployeeTel;
	private String DepartmentId;
	private String DepartmentName;
	public void setEmployeeId(String employeeId) {
		EmployeeId = employeeId;
	}
	public void setEmployeeName(String employeeName) {
		EmployeeName = employeeName;
	}
	public void setEmployeeTel(String employeeTel) {
		EmployeeTel = employeeTel;
	}
	public void setDepartmentId(String departmentId) {
		DepartmentId = departmentId;
	}
	public void setDepartmentName(String departmentName) {
		DepartmentName = departmentName;
	}
	public String getEmployeeId() {
		return EmployeeId;
	}
	public String getEmployeeName() {
		return EmployeeName;
	}
	public String getEmployeeTel() {
		return EmployeeTel;
	}
	public String getDepartmentId() {
		return DepartmentId;
	}
	public String getDepartmentName() {
		return DepartmentName;
	}

}
