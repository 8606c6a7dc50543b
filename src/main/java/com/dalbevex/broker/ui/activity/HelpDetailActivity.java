/*
 * Loads one help article by the id passed in the launching intent and shows its title, category,
 * time and HTML body. The pull-to-refresh scroll content built in getContentView sends each load
 * to loadHelpDetail. loadHelpDetail stores a successful result in mHelpDetail and then always
 * calls updateHelp, which redraws the screen from that field.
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
import com.dalbevex.api.bean.SyHelpDetailsVm;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.ui.view.PtrScrollContent;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

public class HelpDetailActivity extends BaseBackActivity {
    
    private PtrScrollContent mPtrScroll;
    private TextView mTvTitle;
    private TextView mTvCategory;
    private TextView mTvTime;
    private WebView mWebContent;

    private String mHelpId; 
    private SyHelpDetailsVm mHelpDetail;
    
    /**
     * The id travels as the "HelpId" extra, which onCreate reads back.
     */
    public static void show(Context ctx, String id) {
        Intent i = new Intent(ctx, HelpDetailActivity.class);
        i.putExtra("HelpId", id);
        ctx.startActivity(i);
    }

    @Override
    protected int getTitlebarResId() {
        return R.layout.titlebar_help_detail;
    }
    
    @Override
    protected int getTitleResId() {
        return R.string.school;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The id is read before super.onCreate, so it is already set when any view setup or load
        // starts from there.
        mHelpId = getIntent().getStringExtra("HelpId");
        
        super.onCreate(savedInstanceState);
        // With no detail held yet, the first load starts; otherwise the held detail is drawn
        // directly.
        if (mHelpDetail == null) {
        mPtrScroll.loadInitialPage(true);
        }else{
        	updateHelp();
        }
    }
    
    @Override
    protected View getContentView() {
        View v = getLayoutInflater().inflate(R.layout.content_help_detail, null);
        mTvTitle = (TextView) v.findViewById(R.id.tv_title);
        mTvCategory = (TextView) v.findViewById(R.id.tv_category);
        mTvTime = (TextView) v.findViewById(R.id.tv_time);
        mWebContent = (WebView) v.findViewById(R.id.web_content);
        
        mPtrScroll = new PtrScrollContent(this, v) {
            
            @Override
            protected void getPage(int pageIndex, boolean readCache) {
                // The page index is ignored because an article is a single page, so every refresh
                // reloads the same id.
                loadHelpDetail(readCache);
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
    
    private void loadHelpDetail(final boolean readCache) {
        OpenApi.getHelpDetail(new ApiInputParams("Id", mHelpId), readCache, new ApiResponseBase() {
            
            @Override
            public void onResponse(boolean completed, ApiBaseReturn abr) {
                // mHelpDetail only changes on a status-1 response, so a failed refresh keeps the
                // last good article on screen.
                if(abr != null && abr.getStatusCode() == 1) {
                    mHelpDetail = abr.fromExtend(SyHelpDetailsVm.class);
                }
                
                // Only the callback with completed set ends the refresh state.
                if(completed) {
                    mPtrScroll.loadComplete();
                }
                
                // updateHelp runs on every callback, so a cached response is drawn first and the
                // completed one redraws over it.
                updateHelp();
            }
        });
    }
    
    private void updateHelp(){
        // Until a load succeeds, the screen shows the default title and blank fields, with the web
        // view hidden.
        if(mHelpDetail == null) {
            setTitle(R.string.school);
            mTvTitle.setText("");
            mTvCategory.setText("");
            mTvTime.setText("");
            mWebContent.setVisibility(View.GONE);
        } else {
            setTitle(mHelpDetail.getBt());
            
            mTvTitle.setText(mHelpDetail.getBt());
            mTvCategory.setText(mHelpDetail.getFl());
            mTvTime.setText(StringUtils.friendlyTime(mHelpDetail.getCt(), false));
             
            // Only a null body hides the web view; an empty string still shows it.
            if(mHelpDetail.getNr() == null) {
                mWebContent.setVisibility(View.GONE);
            } else {
                mWebContent.setVisibility(View.VISIBLE);
                StringBuilder sb = new StringBuilder();
                // The body is wrapped in a style block that sets 14px text with 1.4 line height
                // and stretches images to the full width while keeping their aspect ratio.
                sb.append("<style>");
                sb.append("* {font-size:14px; line-height:1.4;}");
                sb.append("p {color:#666; margin: 0;}");
                sb.append("img {width: 100%; height: auto;}");
                sb.append(" </style>");
                sb.append("<body>").append(mHelpDetail.getNr()).append("</body>");
                mWebContent.loadDataWithBaseURL(null, sb.toString(), "text/html", "utf-8", null);
                }
            }
    }
    
}
