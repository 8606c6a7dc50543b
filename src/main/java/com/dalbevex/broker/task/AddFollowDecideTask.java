/*
 * Sends a follow decision for the record given by id, together with the IsCity and Isf flags, to
 * OpenApi.addFollowDecide and reports progress through BrokerBroadcast. doBackground first marks
 * the task as doing and broadcasts it. It then builds the parameters and sends the request. The
 * callback sets success or failure and broadcasts the same task object again, so listeners get two
 * broadcasts for each request that starts.
 */
package com.dalbevex.broker.task;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.util.StringUtils;

public class AddFollowDecideTask extends AbsTask{
    private static final long serialVersionUID = -7715823200386511009L;
    private String id;
    private boolean Isf;
    private boolean IsCity;

    public boolean isIsCity() {
        return IsCity;
    }

    public void setIsCity(boolean isCity) {
        IsCity = isCity;
    }

    public boolean isIsf() {
        return Isf;
    }

    public void setIsf(boolean isf) {
        Isf = isf;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private void taskSuccess() {
        setStatus(STATUS_SUCCESS);
        BrokerBroadcast.broadcastAddFollowDecide(this);
    }

    private void taskFail() {
        setStatus(STATUS_FAILURE);
        BrokerBroadcast.broadcastAddFollowDecide(this);
    }

    public static void doBackground(final AddFollowDecideTask task) {
        // If StringUtils.isEmpty rejects the id, the call returns at once: no status change, no
        // broadcast and no request.
        if (StringUtils.isEmpty(task.id)) {
            return;
        }

        task.setStatus(STATUS_DOING);
        BrokerBroadcast.broadcastAddFollowDecide(task);

        ApiInputParams params = new ApiInputParams();
        params.put("Id", task.id);
        params.put("IsCity",task.IsCity);
        params.put("Isf", task.Isf);
        ApiResponseBase callBack = new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn result) {
                // Success needs a non-null result with status code 1. A null result or any other
                // code marks the task as failed.
                if (result != null && result.getStatusCode() == 1) {
                    task.taskSuccess();
                } else {
                    task.taskFail();
                }
            }
        };

        OpenApi.addFollowDecide(params, callBack);
    }

}
