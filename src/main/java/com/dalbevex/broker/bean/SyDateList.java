/*
 * A serializable ArrayList of Date values given its own type name.
 */
package com.dalbevex.broker.bean;

import java.util.ArrayList;
import java.util.Date;

//日期列表
public class SyDateList extends ArrayList<Date> {
	private static final long serialVersionUID = 6322541145653319644L;
}
