/*
 * Holds one draft record: the owning account, its creation time, a type code and the task
 * serialized to a JSON string. Each task constructor stores the task's JSON and its taskId as the
 * id, and sets the matching type code. taskFromObj reverses this by choosing the class from the
 * type code. The empty constructor is the one Gson uses when DraftBox loads its list.
 */
package com.dalbevex.broker.draft;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalbevex.broker.task.AbsTask;
import com.dalbevex.broker.task.BuyRentCommitTask;
import com.dalbevex.broker.task.FinanceCommitTask;
import com.dalbevex.broker.task.FollowTask;
import com.dalbevex.broker.task.GuangBoTask;
import com.dalbevex.broker.task.SaleRentCommitTask;

import java.util.Date;

public class DraftItem {
	private static String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"; 
	 
	/**
	 * These codes are written into the saved JSON, and taskFromObj maps them back to classes, so
	 * changing a value points old drafts at the wrong class.
	 */
	public static int DRAFT_GUANGBO = 0;
	public static int DRAFT_FOLLOW = 1;
	public static int DRAFT_FANGYUAN = 2;
	public static int DRAFT_KEYUAN = 3;
	public static int DRAFT_FINANCE = 4;
	
	private String account;
	private Date createTime;
	private int type;
	private String id;
	/**
	 * Holds the task as JSON text, so DraftBox's file nests each task as a quoted string inside
	 * its own JSON.
	 */
	private String obj;
	
	public DraftItem(){
		
	}
	
	public DraftItem(GuangBoTask gbTask){
		Gson gson = new GsonBuilder().setDateFormat(DEFAULT_DATE_FORMAT).create();
		this.obj = gson.toJson(gbTask);
		// getTaskId must return a non-null value; its string form is the key DraftBox uses to
		// replace and delete drafts.
		this.id = gbTask.getTaskId().toString();
		this.setType(DRAFT_GUANGBO);
	}
	
	public DraftItem(FollowTask followTask){
		Gson gson = new GsonBuilder().setDateFormat(DEFAULT_DATE_FORMAT).create();
		this.obj = gson.toJson(followTask);
		this.id = followTask.getTaskId().toString();
		this.setType(DRAFT_FOLLOW);
	}
	
	public DraftItem(SaleRentCommitTask fyTask){
		Gson gson = new GsonBuilder().setDateFormat(DEFAULT_DATE_FORMAT).create();
		this.obj = gson.toJson(fyTask);
		this.id = fyTask.getTaskId().toString();
		this.setType(DRAFT_FANGYUAN);
	}
	
	public DraftItem(BuyRentCommitTask keYuanTask){
		Gson gson = new GsonBuilder().setDateFormat(DEFAULT_DATE_FORMAT).create();
		this.obj = gson.toJson(keYuanTask);
		this.id = keYuanTask.getTaskId().toString();
		this.setType(DRAFT_KEYUAN);
	}
	
	public DraftItem(FinanceCommitTask keYuanTask){
		Gson gson = new GsonBuilder().setDateFormat(DEFAULT_DATE_FORMAT).create();
		this.obj = gson.toJson(keYuanTask);
		this.id = keYuanTask.getTaskId().toString();
		this.setType(DRAFT_FINANCE);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getObj() {
		return obj;
	}

	public void setObj(String obj) {
		this.obj = obj;
	}
	
	/**
	 * Returns null when obj is blank or the type code matches none of the five; for example, type
	 * 2 parses obj as a SaleRentCommitTask. Malformed JSON makes Gson throw rather than return
	 * null.
	 */
	public AbsTask taskFromObj() {
		if(obj == null || obj.trim().length()<=0){
			return null;
		}
		
		// This is the same date pattern the constructors wrote with, so date fields in the task
		// parse back.
		Gson gson = new GsonBuilder().setDateFormat(DEFAULT_DATE_FORMAT).create();
		if(type == DRAFT_GUANGBO){
			return gson.fromJson(obj, GuangBoTask.class);
		}
		else if(type == DRAFT_FOLLOW){
			return gson.fromJson(obj, FollowTask.class);
		}
		else if(type == DRAFT_FANGYUAN){
			return gson.fromJson(obj, SaleRentCommitTask.class);
		}
		else if(type == DRAFT_KEYUAN){
			return gson.fromJson(obj, BuyRentCommitTask.class);
		}
		else if(type == DRAFT_FINANCE){
			return gson.fromJson(obj, FinanceCommitTask.class);
		}
		return null;
		
	}
}
