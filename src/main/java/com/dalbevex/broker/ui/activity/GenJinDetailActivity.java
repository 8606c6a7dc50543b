/*
 * Shows one customer follow-up record with its paged reviews, and mirrors reviews being posted
 * locally. Each page load runs getPageData, which fetches the follow-up when needed and always
 * fetches the review page. The two callbacks coordinate through mGenJinFlag and mReviewFlag, so
 * whichever finishes last ends the list load. If the reviews finish first, their paging is kept in
 * mCp and mPc. A broadcast receiver, registered in onCreate and removed in onDestroy, feeds
 * AddFollowReviewTask updates into the adapter.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyAddressBook;
import com.dalbevex.api.bean.SyCustomerFollow;
import com.dalbevex.api.bean.SyCustomerFollowReview;
import com.dalbevex.api.bean.SyCustomerReviewList;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.task.AddFollowReviewTask;
import com.dalbevex.broker.ui.adapter.ReviewListAdapter;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.qualenia.broker.R;

import java.util.Date;
import java.util.List;

/**
 * 跟进评论界面
 *
 */
public class GenJinDetailActivity extends BaseBackActivity {

    private PtrlListContent mPtrlContent;
    private ReviewListAdapter mAdapter;
    private ListView mListView;

    /**
     * onReviewTask calls equals on this, so the intent must carry GenJinId.
     */
    private String mGenJinId;
    /**
     * Either passed in the intent or loaded by getGenJin; when present, its Isf value is sent with
     * both requests.
     */
    private SyCustomerFollow mGenJin;
    private BroadcastReceiver mReceiver;
    /**
     * Paging from a review response that completed before the follow-up request; getGenJin's
     * callback passes it to loadComplete.
     */
    private int mPc;
    private int mCp;
    /**
     * True once the follow-up request has completed, or when a non-refresh load reuses the held
     * record; the review callback reads it to decide whether it may end the load.
     */
    private boolean mGenJinFlag;
    private boolean mReviewFlag;

    public static void showGenJin(Context context, SyCustomerFollow gj) {
        Intent intent = new Intent(context, GenJinDetailActivity.class);
        intent.putExtra("GenJin", gj);
        intent.putExtra("GenJinId", gj.getId());
        context.startActivity(intent);
    }

    /**
     * With only the id, mGenJin starts null, so the first page load always fetches the record.
     */
    public static void showGenJin(Context context, String gjId) {
        Intent intent = new Intent(context, GenJinDetailActivity.class);
        intent.putExtra("GenJinId", gjId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	Intent intent = getIntent();
    	mGenJinId = intent.getStringExtra("GenJinId");
    	mGenJin = (SyCustomerFollow) intent.getSerializableExtra("GenJin");
    	super.onCreate(savedInstanceState);
        registBroadcast();
        mPtrlContent.loadInitialPage(true);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no further task broadcast reaches this screen's
        // adapter.
        unregistBroadcast();
        super.onDestroy();
    }

    @Override
    protected void initView() {
    	setTitle(R.string.gengjin_zhewen);
        mAdapter = new ReviewListAdapter();
        mListView = mPtrlContent.getListView();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected View getContentView() {
        mPtrlContent = new PtrlListContent(this) {
            @Override
            protected void getPage(int pageIndex, boolean isFresh) {
                getPageData(pageIndex, isFresh);
            }
        };
        mPtrlContent.setShowEmptyHint(false);
        
        return mPtrlContent.getView();
    }
    
    /**
     * 注册评论广播
     */
    private void registBroadcast() {
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    
                    if (BrokerBroadcast.ACTION_PINGLUN.equals(action)) {
                        // The task arrives in the extras under BUNDLE_TASK; any other object is
                        // ignored.
                        Object obj = intent.getExtras().get(BrokerBroadcast.BUNDLE_TASK);
                        if (obj != null && obj instanceof AddFollowReviewTask) {
                           AddFollowReviewTask task = (AddFollowReviewTask)obj;
                           onReviewTask(task);
                        }
                    } else if (BrokerBroadcast.ACTION_GUANG_BO_PING_LUN.equals(action)){
                    	List<SyAddressBook> selected = (List<SyAddressBook>) intent.getSerializableExtra("Selected");
                    	if(selected!=null && selected.size()>0){
                    		
                    		 for(SyAddressBook book : selected){
                		      }
                    	}
                    }
                }
            };
        }
        
        BrokerBroadcast.registBroadcastReceiver(new String[]{ 
			 								BrokerBroadcast.ACTION_PINGLUN,
			 								BrokerBroadcast.ACTION_GUANG_BO_PING_LUN
        },mReceiver);
    }

    /**
     * 注销评论广播
     */
    private void unregistBroadcast() {
       if (mReceiver != null) {
    	   BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
       }
    }
    
    /**
     * 处理评论任务
     * @param task
     */
	private void onReviewTask(AddFollowReviewTask task) {
		// Tasks for other follow-ups are ignored.
		if (task == null || !mGenJinId.equals(task.getId())) {
			return;
		}
		
		// Status 0 adds a placeholder review built from the task and the current broker, marked as
		// sending and keyed by the task id; status 1 swaps that placeholder for the server result,
		// and status 2 removes it.
		if (task.getStatus() == 0) {
			SyCustomerFollowReview review = new SyCustomerFollowReview();
			review.setId(task.getTaskId().toString());
			review.setFid(mGenJinId);
			review.setSending(true);
			review.setRc(task.getContent());
			review.setCt(new Date());
			review.setCid(BrokerConfig.getInstance().getLastBroker().getBrokerId());
			review.setCna(BrokerConfig.getInstance().getLastBroker().getName());
			review.setCi(BrokerConfig.getInstance().getLastBroker().getIconUrl());
			review.setRid(task.getrId());
			review.setRnid(task.getRerId());
			review.setRn(review.getRn());
			
			mAdapter.addReviewToFirst(review);
			mAdapter.notifyDataSetChanged();
		} else if (task.getStatus() == 1) {
			
			String taskId = task.getTaskId().toString();
			List<SyCustomerFollowReview> reviewList = mAdapter.getReviewList();
			// Only the first match is replaced; if a page-1 reload already cleared the
			// placeholder, nothing changes.
			for (int i=0;i<reviewList.size();++i) {
				if (reviewList.get(i).getId().equals(taskId)) {
					reviewList.set(i, task.getResult());
					mAdapter.notifyDataSetChanged();
					break;
				}
			}
			
		} else if (task.getStatus() == 2) {
			// 删除本地评论
			String taskId = task.getTaskId().toString();
			mAdapter.removeReview(taskId);
			mAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 分页获取评论和客户跟进信息
	 * @param pageIndex
	 * @param isFresh
	 */
    private void getPageData(int pageIndex, boolean isFresh) {
    	// A refresh always refetches the follow-up. A later page reuses a held record and marks it
    	// ready at once. Example: page 2 with mGenJin set gives mGenJinFlag = true, so only
    	// getReviewList's completed callback calls loadComplete.
    	if (isFresh) {
        	getGenJin(isFresh);
    	} else {
    		if (mGenJin == null) {
            	getGenJin(false);
    		} else {
    			mGenJinFlag = true;
    		}
    	}
        
        getReviewList(pageIndex, isFresh);
    }
    
    /**
     * 访问服务器获取客户跟进信息
     * @param isFresh
     */
    private void getGenJin(boolean isFresh) {
        // Cleared so the review callback cannot end the load before this request completes.
        mGenJinFlag = false;
        ApiInputParams input = new ApiInputParams("Id", mGenJinId);
        if(mGenJin != null){
        	input.put("Isf", mGenJin.isIsf());
        }
        OpenApi.getFollowInfo(input, isFresh, new ApiResponseBase(){
        	@Override
        	public void onResponse(boolean completed,
        			ApiBaseReturn apiReturn) {
				// completed marks the callback that ends the request; an earlier callback may
				// carry cached data.
				mGenJinFlag = completed;
        		if (apiReturn != null) {
					if (apiReturn.getStatusCode() == 1) {
						// With no return or a status other than 1, the previous record is kept.
						mGenJin = apiReturn.fromExtend(SyCustomerFollow.class);
					}
				}
        		if (mGenJin != null) {
				 boolean isf = mGenJin.isIsf();
        		 mGenJin.setIsf(isf);
        		}
				mAdapter.setGenJin(mGenJin);
				mAdapter.notifyDataSetChanged();
				
				mPtrlContent.showContent();
				// Ends the load only if the review request completed earlier, using the paging it
				// saved; otherwise the review callback ends it.
				if (mReviewFlag && completed) {
					mPtrlContent.loadComplete(mCp, mPc);
				}
			}
        });
    }
    
    /**
     * 分页获取评论列表
     * @param pageIndex
     * @param isFresh
     */
    private void getReviewList(final int pageIndex, boolean isFresh) {
    	mReviewFlag = false;
    	
       ApiInputParams input = new ApiInputParams("Cp", pageIndex);
       input.put("Fid", mGenJinId);
       if(mGenJin != null){
       	 input.put("Isf", mGenJin.isIsf());
       }
       OpenApi.getFollowReviewList(input, isFresh, new ApiResponseBase(){

		@Override
		public void onResponse(boolean completed, ApiBaseReturn apiReturn) {
			mReviewFlag = completed;
			SyCustomerReviewList reviewList = null;
			if (apiReturn != null) {
				if (apiReturn.getStatusCode() == 1) {
					reviewList = apiReturn.fromExtend(SyCustomerReviewList.class);
					// The list is cleared only on a successful page-1 response, so a failed
					// refresh leaves the old reviews on screen.
					if (pageIndex == 1) {
						// 执行刷新时，清空评论列表
						mAdapter.clearReviewList();
						mAdapter.notifyDataSetChanged();
					}
				}
			}
			
			if(reviewList != null){
				// Later pages are appended only on the completed callback, so an earlier callback
				// for the same page does not add it twice. Page 1 may append on each callback
				// because each one clears first.
				if (pageIndex == 1 || completed) {
					mAdapter.addReviewList(reviewList.getList());
				}
				
				// If the follow-up is ready, this callback ends the load with this page's paging;
				// otherwise it stores the paging for getGenJin's callback.
				if (mGenJinFlag){
					mAdapter.setGenJin(mGenJin);
					mAdapter.notifyDataSetChanged();
					mPtrlContent.showContent();
					if (completed) {
						mPtrlContent.loadComplete(reviewList.getCp(), reviewList.getPc());
					}
				} else {
					mAdapter.notifyDataSetChanged();
					mPtrlContent.showContent();
					mPc = reviewList.getPc();
					mCp = reviewList.getCp();
				}
			}else{
				// With no usable page, the load ends without paging only when the follow-up is
				// ready.
				if (mGenJinFlag){
					mAdapter.setGenJin(mGenJin);
					mAdapter.notifyDataSetChanged();
					mPtrlContent.showContent();
					if (completed) {
						mPtrlContent.loadComplete();
					}
				}
			}
		}
       });
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Reacts only to request code 1024 with an OK result; the chosen address-book entries
    	// arrive under the Selected extra.
    	if (requestCode== 1024 && resultCode == Activity.RESULT_OK) {
    		List<SyAddressBook> selected = (List<SyAddressBook>) data.getSerializableExtra("Selected");
    		if (selected != null && selected.size() > 0) {
    		    for(SyAddressBook book : selected){
    		      }
    		}
    	}
    }
}
