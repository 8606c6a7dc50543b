/*
 * Posts a follow-up review, with its content text, for the record given by id through
 * OpenApi.addFollowReview, and on success keeps the returned SyCustomerFollowReview in result.
 * doBackground broadcasts the task as doing, builds the parameters and sends the request. The
 * callback broadcasts the same task again after setting success or failure, so listeners read
 * status and result from the task they receive.
 */
package com.dalbevex.broker.task;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyCustomerFollowReview;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.util.StringUtils;

public class AddFollowReviewTask extends AbsTask {
    private static final long serialVersionUID = 6910815431029710437L;
    private String id;
    private String content;
    private String rerId;
    private String rId;
    private String rn;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRerId() {
        return rerId;
    }

    public void setRerId(String rerId) {
        this.rerId = rerId;
    }

    public String getrId() {
        return rId;
    }

    public void setrId(String rId) {
        this.rId = rId;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }

    private SyCustomerFollowReview result;

    public SyCustomerFollowReview getResult() {
        return result;
    }

    public void setResult(SyCustomerFollowReview result) {
        this.result = result;
    }

    /**
     * The result is stored before the broadcast, so receivers of the success broadcast can read it
     * from the task.
     */
    private void taskSuccess(SyCustomerFollowReview resultData) {
        setStatus(STATUS_SUCCESS);
        setResult(resultData);
        BrokerBroadcast.broadcastAddFollowReview(this);
    }

    private void taskFail() {
        setStatus(STATUS_FAILURE);
        BrokerBroadcast.broadcastAddFollowReview(this);
    }

    public static void doBackground(final AddFollowReviewTask task) {
        // Both id and content are required. If either is empty, nothing is sent or broadcast and
        // the status keeps its previous value.
        if (StringUtils.isEmpty(task.id) || StringUtils.isEmpty(task.content)) {
            return;
        }

        task.setStatus(STATUS_DOING);
        BrokerBroadcast.broadcastAddFollowReview(task);

        ApiInputParams params = new ApiInputParams();
        params.put("Id", task.id);
        params.put("Cn", task.content);
        // Rer and Rid are sent only when Isf is false. With Isf true they are left out even if
        // they were set.
        if (!task.Isf) {
            params.put("Rer", task.rerId);
            params.put("Rid",task.rId);
        }
        // IsCity is added only when it is true, so false is expressed by leaving the key out. Isf,
        // by contrast, is put on every request below.
        if (task.IsCity) {
            params.put("IsCity",task.IsCity);
        }

        params.put("Isf", task.Isf);
        ApiResponseBase callBack = new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn result) {
                if (result != null && result.getStatusCode() == 1) {
                    // The review record is parsed from the extend part of the response and is
                    // stored exactly as fromExtend returns it.
                    SyCustomerFollowReview resultData = result.fromExtend(SyCustomerFollowReview.class);
                    task.taskSuccess(resultData);
                } else {
                    task.taskFail();
                }
            }
        };

        OpenApi.addFollowReview(params, callBack);
    }


}
