/*
 * Shows one bulletin. The caller passes an id and can also pass the whole bulletin object in the
 * intent. If the object came along it is drawn at once. Otherwise the pull-to-refresh wrapper
 * requests its initial page, and loadBulletinDetail fetches the bulletin by id. The fetch callback
 * stores the result in mBulletin, and updateFollow copies its title, publisher, time, summary and
 * HTML body into the views, blanking them when no bulletin is held.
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
import com.dalbevex.api.bean.SyBulletinVm;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.ui.view.PtrScrollContent;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

/**
 * 公告详情
 */
public class BulletinDetailActivity extends BaseBackActivity {

    /**
     * Opens the screen with only an id, so onCreate finds no bulletin object and loads the
     * bulletin from the server.
     */
    static public void show(Context ctx, String bulletinId)
    {
        Intent intent = new Intent(ctx, BulletinDetailActivity.class);
        intent.putExtra("BulletinId", bulletinId);
        ctx.startActivity(intent);
    }

    /**
     * A null bulletin opens nothing. Both the id and the serializable object go into the intent,
     * so the detail shows without a request and the id is still there for a later refresh.
     */
    static public void show(Context ctx, SyBulletinVm bulletin)
    {
        if(bulletin==null)
            return;
        Intent intent = new Intent(ctx, BulletinDetailActivity.class);
        intent.putExtra("BulletinId", bulletin.getId());
        intent.putExtra("Bulletin", bulletin);
        ctx.startActivity(intent);
    }

    private String mBulletinId;
    private SyBulletinVm mBulletin;


    private TextView mTvTitle;
    private TextView mTvPublisher;
    private TextView mTvTime;
    private TextView mTvSummary;
    private WebView mWebContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so the fields are set even if the base class calls
        // this class's hooks from inside it.
        Intent intent = getIntent();
        this.mBulletinId = intent.getStringExtra("BulletinId");
        this.mBulletin = (SyBulletinVm) intent.getSerializableExtra("Bulletin");
        super.onCreate(savedInstanceState);
        // mPtrScroll is only assigned in getContentView, so that method must have run by the time
        // super.onCreate returns.
        if(this.mBulletin == null)
            this.mPtrScroll.loadInitialPage(true);
        else
            this.updateFollow();
    }

    @Override
    protected int getTitleResId() {
        return R.string.gonggao_detail;
    }

    private PtrScrollContent mPtrScroll;

    @Override
    protected View getContentView() {
        View view = getLayoutInflater().inflate(R.layout.content_bulletin_detail, null);
        this.mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        this.mTvPublisher = (TextView) view.findViewById(R.id.tv_publisher);
        this.mTvTime = (TextView) view.findViewById(R.id.tv_time);
        this.mTvSummary = (TextView) view.findViewById(R.id.tv_summary);
        this.mWebContent = (WebView) view.findViewById(R.id.web_content);

        // Every page request reloads the same single bulletin, whatever its page number; sn is
        // ignored.
        this.mPtrScroll = new PtrScrollContent(this, view) {
            @Override
            protected void getPage(int sn, boolean isRefresh) {
                loadBulletinDetail(isRefresh);
            }
        };

        return this.mPtrScroll.getView();
    }

	@Override
    protected void initView() {
        // The right title-bar button has no use on this screen, so it is removed from the layout.
        this.mBtnRight.setVisibility(View.GONE);

        //webview设置
        mWebContent.getSettings().setSupportZoom(true);
        mWebContent.getSettings().setBuiltInZoomControls(false);
    }

    private void loadBulletinDetail(boolean isRefresh) {

        ApiInputParams apiParams = new ApiInputParams("Id", mBulletinId);

        ApiResponseBase apiResponse = new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn apiResult) {
                // A null result or a status code other than 1 leaves mBulletin at its previous
                // value, so a failed refresh keeps the old content on screen.
                if(apiResult!=null && apiResult.getStatusCode()==1)
                {
                    mBulletin = apiResult.fromExtend(SyBulletinVm.class);
                }
                // The pull-to-refresh indicator is only stopped when completed is true.
                if(completed)
                    mPtrScroll.loadComplete();
                // Views are redrawn on every callback, whether completed is true or false.
                updateFollow();
            }
        };

        OpenApi.getBulletinInfo(apiParams, isRefresh, apiResponse);
    }

    private void updateFollow()
    {
    	// With nothing loaded, every text field is blanked and the web view hidden, so a failed
    	// first load shows an empty page.
    	if (this.mBulletin == null) {
    		
            this.mTvTitle.setText("");
            this.mTvPublisher.setText("");
            this.mTvTime.setText("");
            this.mTvSummary.setText("");
            mWebContent.setVisibility(View.GONE);
            
        } else {
        	
            this.mTvTitle.setText(mBulletin.getTi());
            this.mTvPublisher.setText(mBulletin.getCna());
            this.mTvTime.setText(StringUtils.friendlyTime(mBulletin.getCti(), false));

            // Only null hides the summary; an empty string still shows the view with the label and
            // nothing after it.
            if(this.mBulletin.getAbs()==null)
                this.mTvSummary.setVisibility(View.GONE);
            else
            {
                this.mTvSummary.setVisibility(View.VISIBLE);
                this.mTvSummary.setText("摘要："+this.mBulletin.getAbs());
            }
            
            if(this.mBulletin.getCon()==null)
                this.mWebContent.setVisibility(View.GONE);
            else
            {
            	this.mWebContent.setVisibility(View.VISIBLE);
            	// The body HTML is wrapped in a style block that sets 14px text and stretches
            	// images to the view width, so the server markup does not need to size itself.
            	String con = "<style>* {font-size:14px; line-height:1.4;}p {color:#666; margin: 0;}img {width: 100%; height: auto;} </style><body>" + this.mBulletin.getCon() + "</body>";
                // The wrapped markup is loaded as UTF-8 text/html with no base URL and no history
                // URL.
                mWebContent.loadDataWithBaseURL(null, con, "text/html", "utf-8", null);
            }
        }
    }
}
