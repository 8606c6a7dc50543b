/*
 * Downloads the address book with OpenApi.getAddressBook. On success it replaces the local
 * AddressBookDao contents with the returned list and requests broker details for the listed ids,
 * in batches of up to ten, through BrokerInfoTask. No broadcast is sent, so status and result must
 * be read from the task itself.
 */
package com.dalbevex.broker.task;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyAddressBook;
import com.dalbevex.api.bean.SyAddressBookList;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.db.AddressBookDao;

import java.util.ArrayList;
import java.util.List;

public class AddressBookTask extends AbsTask {
	private static final long serialVersionUID = -9097656884082918404L;
	private boolean fetchBrokerInfo = true;
	private SyAddressBookList result;

	public boolean isFetchBrokerInfo() {
		return fetchBrokerInfo;
	}

	public void setFetchBrokerInfo(boolean fetchBrokerInfo) {
		this.fetchBrokerInfo = fetchBrokerInfo;
	}

	public SyAddressBookList getResult() {
		return result;
	}

	public void setResult(SyAddressBookList result) {
		this.result = result;
	}

	private void taskSuccess(SyAddressBookList result) {
		setStatus(STATUS_SUCCESS);
		setResult(result);

		// A null or empty list leaves the stored table as it is, because clear runs only when
		// there are entries to write.
		if (result != null && result.size() > 0) {
			AddressBookDao dao = new AddressBookDao();
			// 删除原有数据
			dao.clear();
			
			int arynum = 10;// 批量获取经纪人信息的最大数量
			List<String> ids = new ArrayList<String>();// 经纪人id list
			
			for (SyAddressBook item : result) {
				// 获取经纪人信息
				ids.add(item.getId());
				// Batching example: 23 entries lead to calls with 10 ids, then 10 ids, and the
				// last 3 after the loop. Clearing the list after each call does not change the
				// request already made, because BrokerInfoTask.doBackground copies the ids into
				// its parameters before it returns.
				if (ids.size() == arynum) {
					BrokerInfoTask.getBrokerInfo(ids);
					ids.clear();
				}
				
				dao.saveOrUpdate(item);
			}
			
			// 获取余下经纪人信息
			if (ids.size() > 0){
				BrokerInfoTask.getBrokerInfo(ids);	
			}
		}
	}

	/**
	 * On failure the result is reset to null and the stored address book is left unchanged.
	 */
	private void taskFail() {
		setStatus(STATUS_FAILURE);
		setResult(null);
	}

	/**
	 * <p>
	 * Description: 获取通讯录列表
	 * </p>
	 * 
	 * @param task
	 */
	public static void doBackground(final AddressBookTask task) {
		ApiResponseBase callback = new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn baseReturn) {
				if (baseReturn == null || baseReturn.getStatusCode() != 1) {
					task.taskFail();
				} else {
					SyAddressBookList resultData = baseReturn
							.fromExtend(SyAddressBookList.class);

					task.taskSuccess(resultData);
				}
			}
		};

		OpenApi.getAddressBook(callback);
	}

}
