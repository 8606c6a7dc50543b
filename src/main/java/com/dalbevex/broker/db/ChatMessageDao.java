/*
 * Persists one-to-one chat messages in the ChatMessage table. Each row holds a sender id, receiver
 * id, content, send time in milliseconds, a read flag and a status. A conversation between two
 * brokers is matched in both directions by pairing Send and Receive both ways. On top of that the
 * class offers lookups by Id, conversation history, the latest message per contact, unread counts,
 * marking messages read, an Id-keyed update-or-insert and deletes.
 */
package com.dalbevex.broker.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalbevex.api.bean.SyChatMessageVm;
import com.dalbevex.broker.BrokerApplication;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatMessageDao {
	private BrokerDbHelper dbHelper;
	private SQLiteDatabase db;

	public ChatMessageDao() {
		dbHelper = BrokerDbHelper.getInstance(BrokerApplication.gApplication);
		db = dbHelper.getWritableDatabase();
	}

	/**
	 * SendTime is stored as milliseconds and rebuilt into a Date here.
	 */
	private SyChatMessageVm readChatMessage(Cursor cursor) {
		SyChatMessageVm chatMessage = new SyChatMessageVm();
		chatMessage.setId(cursor.getString(cursor.getColumnIndex("Id")));
		chatMessage.setSe(cursor.getString(cursor.getColumnIndex("Send")));
		chatMessage.setRe(cursor.getString(cursor.getColumnIndex("Receive")));
		chatMessage.setCon(cursor.getString(cursor.getColumnIndex("Content")));
		chatMessage.setSt(new Date(cursor.getLong(cursor.getColumnIndex("SendTime"))));
		chatMessage.setIsr(cursor.getInt(cursor.getColumnIndex("Readed")));
		chatMessage.setStatus(cursor.getInt(cursor.getColumnIndex("Status")));
		return chatMessage;
	}

	public SyChatMessageVm getChatMessage(String id) {
		SyChatMessageVm result = null;

		Cursor cursor = db.rawQuery("SELECT * FROM ChatMessage WHERE Id=?", new String[] { id });
		if (cursor.moveToFirst()) {
			result = readChatMessage(cursor);
		}
		cursor.close();
		return result;
	}

	public List<SyChatMessageVm> searchChatMessage(String brokerId, String value) {
		// Matches messages the broker sent or received whose content contains value, oldest first.
		// SQLite LIKE has no bracket classes, so the NOT LIKE pattern drops any content with a '['
		// followed later by ']'.
		Cursor cursor = db.rawQuery("SELECT * FROM ChatMessage WHERE (Send=? OR Receive=?) AND (Content LIKE ?) AND (Content NOT LIKE ?) ORDER BY SendTime", new String[] { brokerId, brokerId, "%" + value + "%", "%[%]%" });
		ArrayList<SyChatMessageVm> result = new ArrayList<SyChatMessageVm>();
		while (cursor.moveToNext()) {
			result.add(readChatMessage(cursor));
		}
		cursor.close();
		return result;
	}

	public List<SyChatMessageVm> getChatMessage(String brokerA, String brokerB) {
		// Both directions of the conversation are included, ordered oldest first.
		Cursor cursor = db.rawQuery("SELECT * FROM ChatMessage WHERE (Send=? AND Receive=?) OR (Send=? AND Receive=?) ORDER BY SendTime", new String[] { brokerA, brokerB, brokerB, brokerA });
		ArrayList<SyChatMessageVm> result = new ArrayList<SyChatMessageVm>();
		while (cursor.moveToNext()) {
			result.add(readChatMessage(cursor));
		}
		cursor.close();
		return result;
	}

	public List<SyChatMessageVm> getLastChatMessage(String brokerId) {
		// Grouping by Send and Receive yields one row per direction, so a contact with messages
		// both ways appears twice. With a single MAX aggregate, SQLite takes the other columns
		// from the row holding the latest SendTime. Rows are then sorted newest first.
		Cursor cursor = db.rawQuery("SELECT Id, Send, Receive, Content, Max(SendTime) AS SendTime, Readed, Status FROM ChatMessage WHERE Send=? OR Receive=? GROUP BY Send, Receive ORDER BY SendTime DESC", new String[] { brokerId, brokerId });
		ArrayList<SyChatMessageVm> result = new ArrayList<SyChatMessageVm>();
		while (cursor.moveToNext()) {
			result.add(readChatMessage(cursor));
		}
		cursor.close();
		return result;
	}

	public SyChatMessageVm getLastChatMessage(String brokerA, String brokerB) {
		SyChatMessageVm result = null;
		// With no GROUP BY, the aggregate always returns one row. If the pair has no messages,
		// that row's columns are NULL, so a message with null Id and content is returned rather
		// than null.
		Cursor cursor = db.rawQuery("SELECT Id, Send, Receive, Content, Max(SendTime) AS SendTime, Readed, Status FROM ChatMessage WHERE (Send=? AND Receive=?) OR (Send=? AND Receive=?)", new String[] { brokerA, brokerB, brokerB, brokerA });
		if (cursor.moveToFirst()) {
			result = readChatMessage(cursor);
		}
		cursor.close();
		return result;
	}

	public Date getLastChatTime(String brokerId) {
		Date result = new Date(0);

		// MAX over no rows gives NULL, which reads as 0. A broker with no messages therefore gets
		// the epoch, the same as the default above.
		Cursor cursor = db.rawQuery("SELECT MAX(SendTime) AS LastTime FROM ChatMessage WHERE Send=? OR Receive=?", new String[] { brokerId, brokerId });
		if (cursor.moveToFirst()) {
			result = new Date(cursor.getLong(cursor.getColumnIndex("LastTime")));
		}
		cursor.close();
		return result;
	}

	public int getUnreadedCount(String receive) {
		int result = 0;

		// Counts unread messages addressed to receive from every sender.
		Cursor cursor = db.rawQuery("SELECT COUNT(*) AS Unreaded FROM ChatMessage WHERE Readed = 0 AND Receive=?", new String[] { receive });
		if (cursor.moveToFirst()) {
			result = cursor.getInt(cursor.getColumnIndex("Unreaded"));
		}
		cursor.close();
		return result;
	}

	public int getUnreadedCount(String sendId, String receiveId) {
		int result = 0;

		Cursor cursor = db.rawQuery("SELECT COUNT(*) AS Unreaded FROM ChatMessage WHERE Readed = 0 AND Send=? AND Receive=?", new String[] { sendId, receiveId });
		if (cursor.moveToFirst()) {
			result = cursor.getInt(cursor.getColumnIndex("Unreaded"));
		}
		cursor.close();
		return result;
	}

	public boolean setReaded(String brokerA, String brokerB) {
		ContentValues values = new ContentValues();
		values.put("Readed", 1);
		// Marks both directions read, including messages brokerA sent. SQLite counts matched rows
		// even when Readed was already 1, so this returns true whenever the conversation has any
		// message.
		int update = db.update("ChatMessage", values, "(Send=? AND Receive=?) OR (Send=? AND Receive=?)", new String[] { brokerA, brokerB, brokerB, brokerA });
		if (update > 0) {
			return true;
		}
		return false;
	}

	public boolean saveOrUpdate(SyChatMessageVm chatMessage) {
		boolean result = false;
		ContentValues values = new ContentValues();
		values.put("Id", chatMessage.getId());
		values.put("Send", chatMessage.getSe());
		values.put("Receive", chatMessage.getRe());
		values.put("Content", chatMessage.getCon());
		// getSt must not be null, since getTime is called on it directly.
		values.put("SendTime", chatMessage.getSt().getTime());
		values.put("Readed", chatMessage.getIsr());
		values.put("Status", chatMessage.getStatus());
		// Updates by Id first and inserts when no row matched; -1 from insert means the row was
		// rejected.
		int update = db.update("ChatMessage", values, "Id=?", new String[] { chatMessage.getId() });
		if (update > 0) {
			result = true;
		}
		if (!result) {
			long insert = db.insert("ChatMessage", null, values);
			if (insert == -1) {
				result = false;
			} else {
				result = true;
			}
		}
		return result;
	}

	public void clear() {
		// Removes the messages of every conversation.
		db.execSQL("DELETE FROM ChatMessage");
	}

	public void delete(String id) {
		db.delete("ChatMessage", "Id=?", new String[] { id });
	}

	public void delete(SyChatMessageVm vm) {
		db.delete("ChatMessage", "Id=?", new String[] { vm.getId() });
	}

	public void deleteForBroker(String brokerId, String contactsId) {
		// Deletes the whole conversation in both directions.
		db.delete("ChatMessage", "(Send=? AND Receive=?) OR (Send=? AND Receive=?)", new String[] { brokerId, contactsId, contactsId, brokerId });
	}
}
