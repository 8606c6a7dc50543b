/*
 * Fetches broker details for a list of broker ids with OpenApi.getBrokerInfo and saves each
 * returned entry through BrokerInfoDao.saveOrUpdate, which updates entries that already exist.
 * getBrokerInfo wraps a list in a new task and runs doBackground on it. The request parameters are
 * built from the list before the call returns. The callback only updates status, result and the
 * database, and sends no broadcast.
 */
package com.dalbevex.broker.task;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyBrokerInfoList;
import com.dalbevex.api.bean.SyBrokerInfoVm;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.db.BrokerInfoDao;

import java.util.List;

public class BrokerInfoTask extends AbsTask {
	private static final long serialVersionUID = -110574637372858519L;
	private SyBrokerInfoList result;
	private List<String> ids;
	
	public List<String> getIds() {
		return ids;
	}

	public void setIds(List<String> ids) {
		this.ids = ids;
	}

	public SyBrokerInfoList getResult() {
		return result;
	}

	public void setResult(SyBrokerInfoList result) {
		this.result = result;
	}

	private void taskSuccess(SyBrokerInfoList result) {
		setStatus(STATUS_SUCCESS);
		setResult(result);

		// A null or empty response writes nothing to the database, but the task is still marked as
		// successful.
		if (result != null && result.size() > 0) {
			BrokerInfoDao dao = new BrokerInfoDao();
			// 添加到数据库（更新已存在的数据）
			for(SyBrokerInfoVm item : result){
				dao.saveOrUpdate(item);
			}
		}
	}

	private void taskFail() {
		setStatus(STATUS_FAILURE);
		setResult(null);
	}

	/**
	 * <p>
	 * Description: 获取经纪人信息
	 * </p>
	 * 
	 * @param task
	 */
	public static void doBackground(final BrokerInfoTask task) {
		// A null or empty id list returns with no request and no status change.
		if((task.ids == null) || (task.ids.size() == 0)){
			return;
		}
		
		// 根据Id列表，批量获取经纪人信息
		String name = "Ids";
		// The first id goes into the constructor and the loop starts at index 1 to put the rest
		// under the same Ids name. For example, [a, b, c] gives one constructor entry and two
		// puts.
		ApiInputParams params = new ApiInputParams(new String(name), task.ids.get(0));
		for(int i=1;i<task.ids.size();i++){
			params.put(name, task.ids.get(i));
		}
		
		ApiResponseBase callback = new ApiResponseBase(false) {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn baseReturn) {
				if (baseReturn == null || baseReturn.getStatusCode() != 1) {
					task.taskFail();
				} else {
					SyBrokerInfoList resultData = baseReturn
							.fromExtend(SyBrokerInfoList.class);

					task.taskSuccess(resultData);
				}
			}
		};

		OpenApi.getBrokerInfo(params, callback);
	}
	
	/**
	 * Convenience entry used for batched lookups: it ignores a null or empty list, otherwise it
	 * starts a fresh task that holds a reference to the given list.
	 */
	public static void getBrokerInfo(List<String> ids){
		if((ids == null) || (ids.size() == 0)){
			return;
		}
		
		BrokerInfoTask task = new BrokerInfoTask();
		task.setIds(ids);
		doBackground(task);
	}

}
