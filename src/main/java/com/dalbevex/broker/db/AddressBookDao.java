/*
 * Reads and writes the AddressBook table of the shared broker database, mapping each row to an
 * SyAddressBook and back. Department and Role lists are flattened to one string with StringUtils
 * on write and turned back into lists on read. Lookups go by Id, by CompanyId, or by a substring
 * search over the name and pinyin columns. The paging and count queries filter by the company of
 * the last broker in BrokerConfig. Paging depends on num, which callers set through setNum before
 * using getAddressBookByTen or getPageCount.
 */
package com.dalbevex.broker.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalbevex.api.bean.SyAddressBook;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.util.StringUtils;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class AddressBookDao {
	private BrokerDbHelper dbHelper;
	private SQLiteDatabase db;
	/**
	 * Page size used by getAddressBookByTen and getPageCount; it stays 0 until setNum is called.
	 */
	private int num=0;

	public AddressBookDao() {
		dbHelper = BrokerDbHelper.getInstance(BrokerApplication.gApplication);
		// The first call to getWritableDatabase can make SQLiteOpenHelper run onCreate or
		// onUpgrade, so the schema exists before any query below runs.
		db = dbHelper.getWritableDatabase();
	}

	/**
	 * Reads columns by name, so it works with any SELECT * on AddressBook. Department and Role
	 * come back through StringUtils.strToStrList, the counterpart of the strListToStr used in
	 * saveOrUpdate.
	 */
	private SyAddressBook readAddressBook(Cursor cursor) {
		SyAddressBook addressBook = new SyAddressBook();
		addressBook.setCompanyId(cursor.getString(cursor.getColumnIndex("CompanyId")));
		addressBook.setId(cursor.getString(cursor.getColumnIndex("Id")));
		addressBook.setNa(cursor.getString(cursor.getColumnIndex("Name")));
		addressBook.setFsp(cursor.getString(cursor.getColumnIndex("PinYinInitial")));
		addressBook.setSp(cursor.getString(cursor.getColumnIndex("PinYin")));
		addressBook.setIcon(cursor.getString(cursor.getColumnIndex("Icon")));
		addressBook.setDep(StringUtils.strToStrList(cursor.getString(cursor.getColumnIndex("Department"))));
		addressBook.setRo(StringUtils.strToStrList(cursor.getString(cursor.getColumnIndex("Role"))));
		return addressBook;
	}

	public List<SyAddressBook> searchAddressBook(String name) {
		// Wraps the term for a substring match, e.g. "li" becomes "%li%". Any % or _ inside name
		// also acts as a wildcard, and a null name becomes "%null%".
		String pattern = "%" + name + "%";
		ArrayList<SyAddressBook> result = new ArrayList<SyAddressBook>();
		Cursor cursor = db.rawQuery("SELECT * FROM AddressBook WHERE Name LIKE ? OR PinYinInitial LIKE ? OR PinYin LIKE ? ", new String[] { pattern, pattern, pattern });
		while (cursor.moveToNext()) {
			result.add(readAddressBook(cursor));
		}
		cursor.close();
		return result;
	}

	public List<SyAddressBook> getAllAddressBook() {
		ArrayList<SyAddressBook> result = new ArrayList<SyAddressBook>();

		Cursor cursor = db.rawQuery("SELECT * FROM AddressBook", null);
		while (cursor.moveToNext()) {
			result.add(readAddressBook(cursor));
		}
		cursor.close();
		return result;
	}
	
	public SyAddressBook getAddressBook(String id) {
		SyAddressBook result = null;

		// Id is the primary key, so at most one row matches; null is returned when none does.
		Cursor cursor = db.rawQuery("SELECT * FROM AddressBook WHERE Id=?", new String[] { id });
		if (cursor.moveToFirst()) {
			result = readAddressBook(cursor);
		}
		cursor.close();
		return result;
	}
	
	public SyAddressBook IfHasAddressBook(String companyId) {
		SyAddressBook result = null;

		// CompanyId is not unique, so this returns the first matching row, in no defined order, or
		// null when none matches.
		Cursor cursor = db.rawQuery("SELECT * FROM AddressBook WHERE CompanyId=?", new String[] { companyId });
		if (cursor.moveToFirst()) {
			result = readAddressBook(cursor);
		}
		cursor.close();
		return result;
	}

	public boolean saveOrUpdate(SyAddressBook addressBook) {
		boolean result = false;
		ContentValues values = new ContentValues();
		values.put("CompanyId", addressBook.getCompanyId());
		values.put("Id", addressBook.getId());
		values.put("Name", addressBook.getNa());
		values.put("PinYinInitial", addressBook.getFsp());
		values.put("PinYin", addressBook.getSp());
		values.put("Icon", addressBook.getIcon());
		values.put("Department", StringUtils.strListToStr(addressBook.getDep()));
		values.put("Role", StringUtils.strListToStr(addressBook.getRo()));
		// Tries an update by Id first and inserts only when no row changed. insert returns -1 when
		// the row is rejected, e.g. when CompanyId is null and the NOT NULL constraint fails.
		int update = db.update("AddressBook", values, "Id=?", new String[] { addressBook.getId() });
		if (update > 0) {
			result = true;
		}
		if (!result) {
			long insert = db.insert("AddressBook", null, values);
			if (insert == -1) {
				result = false;
			} else {
				result = true;
			}
		}
		return result;
	}

	public boolean updateIcon(String id, String icon) {
		ContentValues values = new ContentValues();
		values.put("Icon", icon);
		int update = db.update("AddressBook", values, "Id=?", new String[] { id });
		if (update > 0) {
			return true;
		}
		return false;
	}

	public void clear() {
		// Removes rows of every company, unlike the count and paging queries, which filter by
		// company.
		db.execSQL("DELETE FROM AddressBook");
	}

	public void delete(String id) {
		db.delete("AddressBook", "Id=?", new String[] { id });
	}

	public List<SyAddressBook> getAddressBookByTen(int limit){
		ArrayList<SyAddressBook> result = new ArrayList<SyAddressBook>();
		
		// In SQLite "LIMIT a, b" skips a rows and returns at most b, so limit is the offset and
		// num the page size. For example, limit 30 with num 10 returns rows 31 to 40. While num is
		// 0, no rows come back.
		Cursor cursor = db.rawQuery("SELECT * FROM AddressBook WHERE CompanyId=? LIMIT "+limit+", "+num,new String[] { BrokerConfig.getInstance().getLastBroker().getCompanyId()});
		while (cursor.moveToNext()) {
			result.add(readAddressBook(cursor));
		}
		cursor.close();
		return result;
	}
	
	public int getPageCount(){
		int result = 1;

		Cursor cursor = db.rawQuery("SELECT count(*) FROM AddressBook WHERE CompanyId=?",new String[] { BrokerConfig.getInstance().getLastBroker().getCompanyId() });
		// A count query yields exactly one row, so this loop runs once.
		while (cursor.moveToNext()) {
			// The first 30 rows count as a single page.
			if(cursor.getInt(0) <= 30){
				result = 1;
			}else{
				// Rows beyond the first 30 are split into pages of num, rounding up: a count of 75
				// with num 10 gives co 45 and 5 pages. num must be positive by now, or the modulo
				// throws ArithmeticException.
				int co = cursor.getInt(0)-30;
				Log.v("co = " +cursor.getInt(0));
				if(co%num==0){
					result = co/num;
				}else{
					result = co/num+1;
				}
				Log.v("page = " +result);
			}
		}
		cursor.close();
		return result;
	}
	
	public int getCount(){
		int result = 0;

		// Counts only rows of the last broker's company, not the whole table.
		Cursor cursor = db.rawQuery("SELECT count(*) FROM AddressBook WHERE CompanyId=?",new String[] { BrokerConfig.getInstance().getLastBroker().getCompanyId() });
		while (cursor.moveToNext()) {
			result = cursor.getInt(0);
		}
		cursor.close();
		return result;
	}
	
	public void setNum(int num) {
		this.num = num;
	}
}
