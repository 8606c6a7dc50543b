package com.dalbevex.broker.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalbevex.broker.BrokerApplication;

/**
 * Unread counters of one broker (table UnReadRelatedMe, one row per broker Id), the local copy of
 * the counters that SyMessageRemindVm brings from the server.
 */
public class UnReadRelatedMeDao {
	private SQLiteDatabase db;

	public UnReadRelatedMeDao() {
		db = BrokerDbHelper.getInstance(BrokerApplication.gApplication).getWritableDatabase();
	}

	private int get(String column, String brokerId) {
		int result = 0;
		Cursor cursor = db.rawQuery("SELECT " + column + " FROM UnReadRelatedMe WHERE Id=?", new String[] { brokerId });
		if (cursor.moveToFirst()) {
			result = cursor.getInt(0);
		}
		cursor.close();
		return result;
	}

	private void set(String column, String brokerId, int value) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		if (db.update("UnReadRelatedMe", values, "Id=?", new String[] { brokerId }) == 0) {
			values.put("Id", brokerId);
			db.insert("UnReadRelatedMe", null, values);
		}
	}

	public int getReview(String brokerId) {
		return get("Review", brokerId);
	}

	public void setReview(String brokerId, int value) {
		set("Review", brokerId, value);
	}

	public int getGuangBo(String brokerId) {
		return get("GuangBo", brokerId);
	}

	public void setGuangBo(String brokerId, int value) {
		set("GuangBo", brokerId, value);
	}

	public int getWgGuangBo(String brokerId) {
		return get("WgGuangBo", brokerId);
	}

	public void setWgGuangBo(String brokerId, int value) {
		set("WgGuangBo", brokerId, value);
	}

	public int getIntegral(String brokerId) {
		return get("Integral", brokerId);
	}

	public void setIntegral(String brokerId, int value) {
		set("Integral", brokerId, value);
	}

	public int getBulletin(String brokerId) {
		return get("Bulletin", brokerId);
	}

	public void setBulletin(String brokerId, int value) {
		set("Bulletin", brokerId, value);
	}

	public int getNewHouseDemand(String brokerId) {
		return get("NewHouseDemand", brokerId);
	}

	public void setNewHouseDemand(String brokerId, int value) {
		set("NewHouseDemand", brokerId, value);
	}

	public int getAttendanceConfig(String brokerId) {
		return get("AttendanceConfig", brokerId);
	}

	public void setAttendanceConfig(String brokerId, int value) {
		set("AttendanceConfig", brokerId, value);
	}

	public void setAddressBook(String brokerId, int value) {
		set("AddressBook", brokerId, value);
	}
}
