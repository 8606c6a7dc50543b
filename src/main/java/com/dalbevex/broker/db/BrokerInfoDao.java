/*
 * Stores broker profiles in the BrokerInfo table and maps rows to SyBrokerInfoVm objects and back.
 * Department and Role lists are kept as JSON text through Gson, and dates as millisecond longs.
 * Writes go through an update-then-insert keyed by Id. Narrower update methods change only the
 * online flag, the icon or one phone number, each returning whether a row with that Id was
 * changed.
 */
package com.dalbevex.broker.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.dalbevex.api.bean.SyBrokerInfoVm;
import com.dalbevex.api.bean.SyBrokerOnlineVm;
import com.dalbevex.broker.BrokerApplication;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BrokerInfoDao {
	private BrokerDbHelper dbHelper;
	private SQLiteDatabase db;

	public BrokerInfoDao() {
		dbHelper = BrokerDbHelper.getInstance(BrokerApplication.gApplication);
		db = dbHelper.getWritableDatabase();
	}

	/**
	 * Dates are rebuilt from stored milliseconds, so a NULL time column reads as 0 and becomes the
	 * epoch rather than null.
	 */
	private SyBrokerInfoVm readBrokerInfo(Cursor cursor) {
		SyBrokerInfoVm result = new SyBrokerInfoVm();
		result.setId(cursor.getString(cursor.getColumnIndex("Id")));
		result.setAn(cursor.getString(cursor.getColumnIndex("Account")));
		result.setNa(cursor.getString(cursor.getColumnIndex("Name")));
		result.setSex(cursor.getInt(cursor.getColumnIndex("Sex")));
		result.setIcon(cursor.getString(cursor.getColumnIndex("Icon")));
		result.setTel1(cursor.getString(cursor.getColumnIndex("Tel1")));
		result.setTel2(cursor.getString(cursor.getColumnIndex("Tel2")));
		result.setTel3(cursor.getString(cursor.getColumnIndex("Tel3")));
		result.setEm(cursor.getString(cursor.getColumnIndex("Email")));
		result.setDep(strToStrList(cursor.getString(cursor.getColumnIndex("Department"))));
		result.setRo(strToStrList(cursor.getString(cursor.getColumnIndex("Role"))));
		result.setDel(cursor.getInt(cursor.getColumnIndex("Deleted")));
		result.setOl(cursor.getInt(cursor.getColumnIndex("Online")));
		result.setCt(new Date(cursor.getLong(cursor.getColumnIndex("CareerTime"))));
		result.setLt(new Date(cursor.getLong(cursor.getColumnIndex("LastLoginTime"))));
		result.setSr(cursor.getInt(cursor.getColumnIndex("FangYuanNum")));
		result.setBr(cursor.getInt(cursor.getColumnIndex("KeYuanNum")));
		return result;
	}

	private String strListToStr(List<String> values) {
		// Null and empty lists are both stored as NULL, so an empty list reads back as null.
		if (values == null || values.size() == 0) {
			return null;
		}
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		return gson.toJson(values);
	}

	private List<String> strToStrList(String values) {
		if (values == null || values.trim().length() == 0) {
			return null;
		}
		// Parses into a raw ArrayList; a JSON string array such as ["Sales","HR"] yields a
		// two-element list of Strings.
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		ArrayList<String> list = new ArrayList<String>();
		try {
			list = gson.fromJson(values, list.getClass());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return list;
	}

	public SyBrokerInfoVm getBrokerInfo(String brokerId) {
		SyBrokerInfoVm result = null;

		Cursor cursor = db.rawQuery("SELECT * FROM BrokerInfo WHERE Id=?", new String[] { brokerId });
		if (cursor.moveToFirst()) {
			result = readBrokerInfo(cursor);
		}
		cursor.close();
		return result;
	}

	public List<SyBrokerInfoVm> getBrokerInfo(List<String> brokers) {
		// Null or empty input returns null, not an empty list.
		if (brokers == null || brokers.size() == 0) {
			return null;
		}
		// one bound placeholder per id
		String ids = "?";
		String[] args = new String[brokers.size()];
		args[0] = String.valueOf(brokers.get(0));
		// For example, three ids give "?,?,?", bound in order. String.valueOf turns a null element
		// into the text "null".
		for (int i = 1; i < brokers.size(); i++) {
			ids += ",?";
			args[i] = String.valueOf(brokers.get(i));
		}
		// Rows come back in database order, not in the order of the input list. Ids that have no
		// row are simply absent.
		Cursor cursor = db.rawQuery("SELECT * FROM BrokerInfo WHERE Id IN (" + ids + ")", args);
		ArrayList<SyBrokerInfoVm> result = new ArrayList<SyBrokerInfoVm>();
		while (cursor.moveToNext()) {
			result.add(readBrokerInfo(cursor));
		}
		cursor.close();
		return result;
	}

	public boolean saveOrUpdate(SyBrokerInfoVm broker) {
		boolean result = false;
		ContentValues values = new ContentValues();
		values.put("Id", broker.getId());
		values.put("Account", broker.getAn());
		values.put("Name", broker.getNa());
		values.put("Sex", broker.getSex());
		values.put("Icon", broker.getIcon());
		values.put("Tel1", broker.getTel1());
		values.put("Tel2", broker.getTel2());
		values.put("Tel3", broker.getTel3());
		values.put("Email", broker.getEm());
		values.put("Department", strListToStr(broker.getDep()));
		values.put("Role", strListToStr(broker.getRo()));
		values.put("Deleted", broker.getDel());
		values.put("Online", broker.getOl());
		// Times are written only when set. On update the stored value is kept, and on insert the
		// column stays NULL.
		if (broker.getCt() != null) {
			values.put("CareerTime", broker.getCt().getTime());
		}
		if (broker.getLt() != null) {
			values.put("LastLoginTime", broker.getLt().getTime());
		}
		values.put("FangYuanNum", broker.getSr());
		values.put("KeYuanNum", broker.getBr());
		// Updates by Id first and inserts only if no row matched; insert yields -1 when the row is
		// rejected.
		int update = db.update("BrokerInfo", values, "Id=?", new String[] { broker.getId() });
		if (update > 0) {
			result = true;
		}
		if (!result) {
			long insert = db.insert("BrokerInfo", null, values);
			if (insert == -1) {
				result = false;
			} else {
				result = true;
			}
		}
		return result;
	}

	public boolean updateOnline(SyBrokerOnlineVm online) {
		ContentValues values = new ContentValues();
		values.put("Online", online.getOl());
		// True only when a row with that Id already exists; a missing broker is not inserted.
		int update = db.update("BrokerInfo", values, "Id=?", new String[] { online.getId() });
		if (update > 0) {
			return true;
		}
		return false;
	}

	public boolean updateIcon(String id, String icon) {
		ContentValues values = new ContentValues();
		values.put("Icon", icon);
		int update = db.update("BrokerInfo", values, "Id=?", new String[] { id });
		if (update > 0) {
			return true;
		}
		return false;
	}

	public boolean updateTel(String id, String tel, int index) {
		ContentValues values = new ContentValues();
		// Index 1 to 3 selects Tel1 to Tel3. Any other value, e.g. 0 or 4, also writes Tel1.
		if (index == 1) {
			values.put("Tel1", tel);
		} else if (index == 2) {
			values.put("Tel2", tel);
		} else if (index == 3) {
			values.put("Tel3", tel);
		} else {
			values.put("Tel1", tel);
		}
		int update = db.update("BrokerInfo", values, "Id=?", new String[] { id });
		if (update > 0) {
			return true;
		}
		return false;
	}

	public void clear() {
		// Removes every stored broker profile.
		db.execSQL("DELETE FROM BrokerInfo");
	}

	public void delete(SyBrokerInfoVm broker) {
		db.delete("BrokerInfo", "Id=?", new String[] { broker.getId() });
	}
}
