/*
 * Keeps the in-memory list of saved task drafts and stores it as JSON in the app's private file
 * "DraftBox.json". init must run before getInstance or removeFromDraftBox; the constructor loads
 * the file once. The add methods wrap a task in a DraftItem stamped with the last broker's account
 * and the current time, and addDraft replaces or appends it by id and re-sorts newest first. Only
 * removeFromDraftBox writes to disk by itself; after any other change the caller must call save()
 * or the change is lost when the process ends.
 */
package com.dalbevex.broker.draft;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.task.BuyRentCommitTask;
import com.dalbevex.broker.task.FinanceCommitTask;
import com.dalbevex.broker.task.FollowTask;
import com.dalbevex.broker.task.GuangBoTask;
import com.dalbevex.broker.task.SaleRentCommitTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class DraftBox {
	/**
	 * Stays null until init runs, so getInstance returns null before that.
	 */
	private static DraftBox instance;
	
	public static void init(Context context) {
		instance = new DraftBox(context);
	}
	
	public static DraftBox getInstance() {
		return instance;
	}
	
	/**
	 * Does nothing before init, and unlike deleteDraft it writes the file straight away.
	 */
	public static void removeFromDraftBox(String taskId){
		if(instance ==null){
			return ;
		}
		instance.deleteDraft(taskId);
		instance.save();
	}
	
	private Context context;
	private List<DraftItem> draftItems = new ArrayList<DraftItem>();
	
	/**
	 * load and save share this pattern, so dates written by save parse back in load; DraftItem
	 * uses the same pattern for the task JSON.
	 */
	private static String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"; 
	
	public DraftBox(Context context){
		this.context = context;
		load();
	}
	
	public void load(){
		// This resolves the same private file that openFileOutput writes in save, so a saved list
		// is found again here.
		File draftFile = context.getFileStreamPath("DraftBox.json");
		if(draftFile.exists()){
			try {
				FileReader fr = new FileReader(draftFile);
				Gson gson = new GsonBuilder().setDateFormat(DEFAULT_DATE_FORMAT).create();
				List<DraftItem> items = new ArrayList<DraftItem>();
				Type recordType = new TypeToken<List<DraftItem>>(){}.getType();
				items =gson.fromJson(fr, recordType);
				// The list is cleared only after parsing succeeds, so bad JSON keeps the current
				// entries; a null result, as from an empty file, leaves the list empty.
				draftItems.clear();
				if(items != null && items.size()>0 ){
					draftItems.addAll(items);
				}
				sortItems();
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}
	
	public void save(){
		Gson gson = new GsonBuilder().setDateFormat(DEFAULT_DATE_FORMAT).create();
		FileOutputStream fos;
		try {
			// MODE_PRIVATE truncates the file, so every save rewrites the whole list rather than
			// appending.
			fos = context.openFileOutput("DraftBox.json", Context.MODE_PRIVATE);
			JsonWriter jr = new JsonWriter(new OutputStreamWriter(fos, "UTF-8"));
			Type recordType = new TypeToken<List<DraftItem>>(){}.getType();
			gson.toJson(draftItems, recordType, jr);
			jr.flush();
			jr.close();
		} 
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes the same JSON to any given file; the private file and the in-memory list are left
	 * untouched.
	 */
	public void save(File file){
		Gson gson = new GsonBuilder().setDateFormat(DEFAULT_DATE_FORMAT).create();
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(file);
			JsonWriter jr = new JsonWriter(new OutputStreamWriter(fos, "UTF-8"));
			
			Type recordType = new TypeToken<List<DraftItem>>(){}.getType();
			gson.toJson(draftItems, recordType, jr);
			jr.flush();
			jr.close();
		} 
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A null draft is ignored. A draft whose id is already present replaces that entry, so each id
	 * appears once. The id must not be null, because getIndex calls equals on it. Nothing is saved
	 * here.
	 */
	public void addDraft(DraftItem draft){
		if(draft != null){
			int index = getIndex(draft.getId());
			if(index >=0){
				draftItems.set(index, draft);
			}
			else{
				draftItems.add(draft);
			}
			sortItems();
		}
	}
	
	// newest drafts first
	private void sortItems(){
		if(draftItems != null && draftItems.size()>0  ){
			Collections.sort(draftItems, new Comparator<DraftItem>(){

				@Override
				public int compare(DraftItem item1, DraftItem item2) {
					if(item1 != null && item2 != null && item1.getCreateTime() != null && item2.getCreateTime() != null){
						int retval = item1.getCreateTime().compareTo(item2.getCreateTime());
						return -retval;
					}
					else{
						return 0;
					}
				}
			});
		}
	}
	
	/**
	 * Linear scan that returns the first index whose id matches, or -1 when none does.
	 */
	private int getIndex(String taskId){
		for(int i=0;i<draftItems.size();i++){
			if(taskId.equals(draftItems.get(i).getId())){
				return i;
			}
		}
		
		return -1;
	}
	
	public void addGuangBoToDraftBox(GuangBoTask gbTask){
		DraftItem draft = new DraftItem(gbTask);
		// BrokerConfig must already have a last broker, or this line throws; the account is what
		// getDraftForAccount later filters on.
		draft.setAccount(BrokerConfig.getInstance().getLastBroker().getAccount());
		// Each call takes a fresh time, so saving a task again replaces its draft and moves it to
		// the front.
		draft.setCreateTime(new Date(System.currentTimeMillis()));
		addDraft(draft);
	}
	
	public void addFollowToDraftBox(FollowTask followTask){
		DraftItem draft = new DraftItem(followTask);
		draft.setAccount(BrokerConfig.getInstance().getLastBroker().getAccount());
		draft.setCreateTime(new Date(System.currentTimeMillis()));
		addDraft(draft);
	}
	
	public void addFangYuanCommitToDraftBox(SaleRentCommitTask fyTask){
		DraftItem draft = new DraftItem(fyTask);
		draft.setAccount(BrokerConfig.getInstance().getLastBroker().getAccount());
		draft.setCreateTime(new Date(System.currentTimeMillis()));
		addDraft(draft);
	}
	
	public void addFinanceCommitToDraftBox(FinanceCommitTask fiTask){
		DraftItem draft = new DraftItem(fiTask);
		draft.setAccount(BrokerConfig.getInstance().getLastBroker().getAccount());
		draft.setCreateTime(new Date(System.currentTimeMillis()));
		addDraft(draft);
	}
	
	public void addKeYuanCommitToDraftBox(BuyRentCommitTask keYuanTask){
		DraftItem draft = new DraftItem(keYuanTask);
		draft.setAccount(BrokerConfig.getInstance().getLastBroker().getAccount());
		draft.setCreateTime(new Date(System.currentTimeMillis()));
		addDraft(draft);
	}
	
	/**
	 * A blank or null account gives 0; otherwise it counts drafts whose account matches exactly,
	 * case included.
	 */
	public int getDraftCountForAccount(String account){
		if(account == null || account.trim().length()==0){
			return 0;
		}
		
		int retval = 0;
		for(DraftItem item : draftItems){
			if(account.equals(item.getAccount())){
				retval++;
			}
		}
		return retval;
	}
	
	/**
	 * A blank or null account gives null, not an empty list, so callers must check for it. The
	 * list is new, but the items in it are the stored ones.
	 */
	public List<DraftItem> getDraftForAccount(String account){
		if(account == null || account.trim().length()==0){
			return null;
		}
		
		List<DraftItem> retval = new ArrayList<DraftItem>();
		for(DraftItem item : draftItems){
			if(account.equals(item.getAccount())){
				retval.add(item);
			}
		}
		return retval;
	}
	public void deleteDraft(DraftItem item){
		if(item != null){
			deleteDraft(item.getId());
		}
	}
	
	/**
	 * Matches are gathered first and removed afterwards, which avoids changing draftItems while
	 * iterating it. Every entry with the id is removed, and nothing is saved here.
	 */
	public void deleteDraft(String id){
		if(id == null || id.trim().length() ==0){
			return ;
		}
		List<DraftItem> items = new ArrayList<DraftItem>();
		for(DraftItem current : draftItems){
			if(id.equals(current.getId())){
				items.add(current);
			}
		}
		if(items.size()>0){
			draftItems.removeAll(items);
		}
	}
	
	/**
	 * Removes every draft of the account in the same two passes; the caller must call save to keep
	 * the result.
	 */
	public void clearDraftForAccount(String account){
		if(account == null || account.trim().length()==0){
			return ;
		}
		List<DraftItem> items = new ArrayList<DraftItem>();
		for(DraftItem current : draftItems){
			if(account.equals(current.getAccount())){
				items.add(current);
			}
		}
		if(items.size()>0){
			draftItems.removeAll(items);
		}
	}
}
