/*
 * Shows one new-house follow-up entry: its title, a relative time, an optional summary and an HTML
 * body in a WebView. It can be launched with only an id, in which case the entry is fetched
 * through the pull-to-refresh content, or with the whole serialized entry, which is rendered at
 * once without a request. Both paths end in updateFollow, which renders whatever mFollow holds.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyNewHouseFollowVm;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.ui.view.PtrScrollContent;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

public class XinFangFollowDetailActivity extends BaseBackActivity {

	public static void show(Context context, String followId) {
        Intent intent = new Intent(context, XinFangFollowDetailActivity.class);
        intent.putExtra("FollowId", followId);
        context.startActivity(intent);
    }

    /**
     * A null entry does not launch the screen at all.
     */
    public static void show(Context context, SyNewHouseFollowVm follow) {
        if (follow == null) {
            return ;
        }
        Intent intent = new Intent(context, XinFangFollowDetailActivity.class);
        intent.putExtra("FollowId", follow.getId());
        intent.putExtra("Follow", follow);
        context.startActivity(intent);
    }

    private PtrScrollContent mPtrScroll;
    private SyNewHouseFollowVm mFollow;
    private TextView mTvTitle, mTvTime, mTvSummary;
    private WebView mWebContent;
    private String mFollowId;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	Intent intent = getIntent();
    	mFollowId = intent.getStringExtra("FollowId");
    	mFollow = (SyNewHouseFollowVm) intent.getSerializableExtra("Follow");
        // The extras are read before super.onCreate, and mPtrScroll, which is created in
        // getContentView, must already exist when super.onCreate returns.
        super.onCreate(savedInstanceState);
        // Pull-to-refresh still works after a passed-in entry, because getPage reloads by
        // mFollowId.
        if (mFollow == null) {
            mPtrScroll.loadInitialPage(true);
        } else {
            updateFollow();
        }
    }
    
    @Override
    protected View getContentView() {
    	View view = getLayoutInflater().inflate(R.layout.panel_newhouse_follow_detail, null);
    	mTvTitle = (TextView) view.findViewById(R.id.tv_title);
    	mTvTime = (TextView) view.findViewById(R.id.tv_time);
    	mTvSummary = (TextView) view.findViewById(R.id.tv_summary);
    	mWebContent = (WebView) view.findViewById(R.id.web_content);

    	mPtrScroll = new PtrScrollContent(this, view) {
			@Override
			protected void getPage(int pageIndex, boolean isRefresh) {
				loadFollowDetail(isRefresh);
			}
		};
    	return mPtrScroll.getView();
    }
    
    @Override
    protected void initView() {
        mBtnRight.setVisibility(View.GONE);
        
        mWebContent.getSettings().setSupportZoom(true);
        mWebContent.getSettings().setBuiltInZoomControls(false);
    }
    
    private void loadFollowDetail(final boolean isRefresh) {
        ApiInputParams inputParams = new ApiInputParams("Id", mFollowId);
        OpenApi.getNewHouseFollowInfo(inputParams, isRefresh, new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn apiReturn) {
                // On a failed call mFollow keeps its previous value and is rendered again; if
                // nothing was ever loaded, updateFollow clears the fields.
                if (apiReturn != null && apiReturn.getStatusCode() == 1) {
                    mFollow = apiReturn.fromExtend(SyNewHouseFollowVm.class);
                }
                if (completed) {
                	mPtrScroll.loadComplete();
                }
                updateFollow();
            }
        });
    }
    
    private void updateFollow() {
        // A null entry blanks all the texts and hides the body.
        if (mFollow == null) {
        	mTvTitle.setText("");
        	mTvTime.setText("");
        	mTvSummary.setText("");
        	mWebContent.setVisibility(View.GONE);
        	
        } else {
        	mTvTitle.setText(mFollow.getTi());
            mTvTime.setText(StringUtils.friendlyTime(mFollow.getCt(), false));

            if (mFollow.getAbs() == null) {
            	mTvSummary.setVisibility(View.GONE);
            } else {
            	mTvSummary.setVisibility(View.VISIBLE);
            	mTvSummary.setText("摘要：" + mFollow.getAbs());
            }
            
            if (mFollow.getCon() == null) {
            	mWebContent.setVisibility(View.GONE);
            } else {
            	mWebContent.setVisibility(View.VISIBLE);
	            // 改字体大小
	            String head = "<style>* {font-size:14px; line-height:1.4;}"
	                    + "p {color:#666; margin: 0;}"
	                    + "img {width: 100%; height: auto;} </style>";
	            // The inline style sets 14px text, grey unspaced paragraphs and images scaled to
	            // full width, so wide images do not overflow the screen.
	            String html = head + "<body>" + mFollow.getCon() + "</body>";
	            // With a null base URL, relative links in the content have no host to resolve
	            // against.
	            mWebContent.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            }
        }
    }

	@Override
	protected int getTitleResId() {
		return R.string.xinfang_dongtai;
	}
}
