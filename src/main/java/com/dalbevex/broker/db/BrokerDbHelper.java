/*
 * Defines the SQLite schema, at version 2, for broker profiles, chat messages, the address book
 * and unread markers. It also hands out one shared helper instance, through which the DAOs here
 * open the database. Fresh installs get all six tables from onCreate, while installs at version 1
 * gain the three unread tables in onUpgrade.
 */
package com.dalbevex.broker.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BrokerDbHelper extends SQLiteOpenHelper {
	private static BrokerDbHelper instance;
	private static final String DB_NAME = "SyBroker.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, while fresh
	 * installs run only onCreate. A new table therefore has to be created in both places.
	 */
	private static final int VERSION = 2;

	public BrokerDbHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}
	
	/**
	 * Runs once, when the database file does not exist yet, and builds every table at the current
	 * version.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE BrokerInfo ("
				+ "Id text NOT NULL,"
				+ "Account text,"
				+ "Name text,"
				+ "Sex integer,"
				+ "Icon text,"
				+ "Tel1 text,"
				+ "Tel2 text,"
				+ "Tel3 text,"
				+ "Email text,"
				+ "Department text,"
				+ "Role text,"
				+ "Deleted integer,"
				+ "Online integer,"
				+ "CareerTime bigint,"
				+ "LastLoginTime bigint,"
				+ "FangYuanNum integer,"
				+ "KeYuanNum integer,"
				+ "PRIMARY KEY(\"Id\")"
				+ ")");
		db.execSQL("CREATE TABLE ChatMessage ("
				+ "Id text NOT NULL,"
				+ "Send text,"
				+ "Receive text,"
				+ "Content text,"
				+ "SendTime bigint,"
				+ "Readed integer,"
				+ "Status integer,"
				+ "PRIMARY KEY(\"Id\")"
				+ ")");
		db.execSQL("CREATE TABLE AddressBook ("
				+"CompanyId text NOT NULL,"
				+ "Id text NOT NULL,"
				+ "Name text,"
				+ "PinYinInitial text,"
				+ "PinYin text,"
				+ "Icon text,"
				+ "Department text,"
				+ "Role text,"
				+ "PRIMARY KEY(\"Id\")"
				+ ")");
		db.execSQL("CREATE TABLE UnReadRelatedMe ("
				+ "Id text NOT NULL,"
				+ "Review Int,"
				+ "GuangBo Int,"
				+ "WgGuangBo Int,"
				+ "Integral Int,"
				+ "Bulletin Int,"
				+ "NewHouseDemand Int,"
				+ "AddressBook Int,"
				+ "AttendanceConfig Int,"
				+ "PRIMARY KEY(\"Id\")"
				+ ")");
		// This table and UnReadSixin declare no primary key, so the same Id can be stored more
		// than once.
		db.execSQL("CREATE TABLE UnReadAddressBook ("
				+ "Id text NOT NULL,"
				+ "CompanyId text"
				+ ")");
		db.execSQL("CREATE TABLE UnReadSixin ("
				+ "Id text NOT NULL"
				+ ")");
	}

	/**
	 * Only an old version of 1 is handled. It adds the three unread tables and leaves the data in
	 * the other tables untouched.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if(oldVersion==1){
			db.execSQL("CREATE TABLE UnReadRelatedMe ("
					+ "Id text NOT NULL,"
					+ "Review Int,"
					+ "GuangBo Int,"
					+ "WgGuangBo Int,"
					+ "Integral Int,"
					+ "Bulletin Int,"
					+ "NewHouseDemand Int,"
					+ "AddressBook Int,"
					+ "AttendanceConfig Int,"
					+ "PRIMARY KEY(\"Id\")"
					+ ")");
			db.execSQL("CREATE TABLE UnReadAddressBook ("
					+ "Id text NOT NULL,"
					+ "CompanyId text"
					+ ")");
			db.execSQL("CREATE TABLE UnReadSixin ("
					+ "Id text NOT NULL"
					+ ")");
		}
	}

	/**
	 * Synchronized lazy singleton: the context passed on the first call is kept in the static
	 * field, and contexts passed later are ignored.
	 */
	public static synchronized BrokerDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new BrokerDbHelper(context);
		}
		return instance;
	}
}
