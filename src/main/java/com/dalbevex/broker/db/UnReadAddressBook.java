package com.dalbevex.broker.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalbevex.broker.BrokerApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Ids of address-book entries not yet seen (table UnReadAddressBook).
 */
public class UnReadAddressBook {
	private SQLiteDatabase db;

	public UnReadAddressBook() {
		db = BrokerDbHelper.getInstance(BrokerApplication.gApplication).getWritableDatabase();
	}

	public List<String> getUnRead() {
		List<String> result = new ArrayList<String>();
		Cursor cursor = db.rawQuery("SELECT DISTINCT Id FROM UnReadAddressBook", null);
		while (cursor.moveToNext()) {
			result.add(cursor.getString(0));
		}
		cursor.close();
		return result;
	}

	public void delete(String id) {
		db.delete("UnReadAddressBook", "Id=?", new String[] { id });
	}

	public void clear() {
		db.execSQL("DELETE FROM UnReadAddressBook");
	}
}
