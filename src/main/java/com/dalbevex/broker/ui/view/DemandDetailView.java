/*
 * Builds the scrollable detail panel for one demand record: an inflated root whose vertical
 * LinearLayout is emptied and refilled from the bound SyDemandDetail each time data arrives.
 * bindDemand stores the record and its category, and bindDemandExtend merges extra lists into it;
 * both then rebuild every section in a fixed order. That order decides how the sections stack on
 * screen. Categories above 8 drop the picture pager, price chart and map and switch several labels
 * and request codes. Contact rows open a full-screen PopupWindow whose body depends on each
 * customer's SyViewPhoneControl state, and the favourite toggle calls OpenApi and updates the
 * cached flag only after a status code of 1.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyCustomerFollow;
import com.dalbevex.api.bean.SyDemandBroker;
import com.dalbevex.api.bean.SyDemandDetail;
import com.dalbevex.api.bean.SyDemandTag;
import com.dalbevex.api.bean.SyViewDemandCustomer;
import com.dalbevex.api.bean.SyViewDemandExtend;
import com.dalbevex.api.bean.SyViewDemandPhoto;
import com.dalbevex.api.bean.SyViewPhoneControl;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.activity.BrokerListActivity;
import com.dalbevex.broker.ui.activity.FaGuangBoActivity;
import com.dalbevex.broker.ui.activity.ImageBrowserActivity;
import com.dalbevex.broker.ui.widget.ViewPagerExtend;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

public class DemandDetailView {
    /**
     * Used for inflation, resources, toasts and launching the other activities, so it must stay
     * valid while this view is shown.
     */
    protected Activity mActivity;

    private View mView;
    /**
     * Every section is added to this holder, and updateDemand clears it first, so a rebuild never
     * leaves duplicate sections.
     */
    private LinearLayout mRootHolder;
    private ViewPagerExtend mPicPager;
    /**
     * Only holds the most recent contact popup, which the blank-area and follow-button handlers
     * dismiss.
     */
    private PopupWindow mPopupWindow;
    private SyDemandDetail mDemand;

    /**
     * Cached map row that addMap reuses across rebuilds while the coordinates stay the same.
     */
    private DemandMapRowView row;
    
    private int mDemandCategory;
    /**
     * Once any customer's "我要查看" button is pressed, this stays true for the rest of this
     * instance's life. Later fvt 2 popups then show the phone directly, for any customer.
     */
    private boolean mSubNumber;
    private boolean IsRefreshChiPan;
    /**
     * Read during every rebuild, so it has to be set before bindDemand for the first render to use
     * it.
     */
    private boolean IsSameCity;
    
    public boolean isIsRefreshChiPan() {
		return IsRefreshChiPan;
	}

	public void setIsRefreshChiPan(boolean isRefreshChiPan) {
		IsRefreshChiPan = isRefreshChiPan;
	}

	/**
	 * Changing this does not re-render by itself; it takes effect on the next bindDemand or
	 * bindDemandExtend.
	 */
	public void setIsSameCity(boolean isSameCity) {
		IsSameCity = isSameCity;
	}

	/**
	 * The layout is inflated with no parent, so the caller must attach getView() somewhere before
	 * anything is visible.
	 */
	public DemandDetailView(Activity activity) {
        mActivity = activity;
        mView = LayoutInflater.from(activity).inflate(R.layout.panel_demand_detail, null);
        mRootHolder = (LinearLayout)mView.findViewById(R.id.ll_demand_root);
    }
    
    public View getView() {
        return mView;
    }
    
    /**
     * Rewrites the contact states in place: fvt 3 becomes 0 and fvt 4 becomes 2, and other values
     * and null controls are left alone. Nothing is redrawn, but each popup reads fvt when it
     * opens, so the next popup already sees the new state. The rows themselves refresh only after
     * the next bind.
     */
    public void setFollowed() {
        if (mDemand != null) {
            List<SyViewDemandCustomer> cuers = mDemand.getCuer();
            if (cuers != null && cuers.size() > 0) {
                for (SyViewDemandCustomer customer : cuers) {                   
                    SyViewPhoneControl vcp = customer.getVcp();
                    if (vcp == null) {
                        continue;
                    }
                    if (vcp.getFvt() == 3) {
                        vcp.setFvt(0);
                    }else if(vcp.getFvt() == 4){
                    	vcp.setFvt(2);
                    }
                }
            }
        }
    }

    /**
     * Stores both values before the rebuild, because every add* step reads mDemand and
     * mDemandCategory.
     */
    public void bindDemand(SyDemandDetail demand,int demandCategory) {
        mDemand = demand;
        mDemandCategory = demandCategory;
        updateDemand();
    }

    /**
     * Copies only the pictures, follow records, price points and brokers onto the demand already
     * bound, then rebuilds. If nothing is bound yet, the extend data is dropped rather than kept.
     * The argument itself must not be null.
     */
    public void bindDemandExtend(SyViewDemandExtend extend) {
        if (mDemand != null) {
            mDemand.setPic(extend.getPic());
            mDemand.setVf(extend.getVf());
            mDemand.setCpi(extend.getCpi());
            mDemand.setDb(extend.getDb());
            updateDemand();
        }
    }

    /**
     * Each step appends to mRootHolder and returns early when its data is missing, so any section
     * can be absent. Moving a call changes the order on screen.
     */
    private void updateDemand() {
        mRootHolder.removeAllViews();
        addImagePager();
        addContent();
        addPhoneControl();
        addBroker();
        // 跟进人/冲盘 
        if (!IsSameCity && IsHasNotChiPan()) {
			addQiangPan();
		}
        addDescription();
        addPriceChart();
        addMap();
        addFollow();
    }
    
  // 没有任何经纪人带冲盘标签(code == 1)时返回true
	private boolean IsHasNotChiPan() {
		// A null or empty broker list counts as "no tagged broker", so the entry then shows. Every
		// broker's tag list must be non-null, because it is iterated directly.
		if (mDemand.getDb() == null || mDemand.getDb().size()==0) {
			return true;
		}
		for (int i = 0; i< mDemand.getDb().size(); i++) {
			SyDemandBroker b = (SyDemandBroker) mDemand.getDb().get(i);
			for (SyDemandTag k : b.getTag()) {
				if (k.getCode() == 1) {
					return false;
				}
			}
		}
		return true;
	}
    
    /**
     * Categories up to 8 get the chipan image and pass 3 to ChipanfollowDemand; higher categories
     * get the genjinren image and pass 4.
     */
    private void addQiangPan() {
		View content_chipan = mActivity.getLayoutInflater().inflate(R.layout.content_chipan_or_genjinren,null);
		ImageView ivChiPan  = (ImageView)content_chipan.findViewById(R.id.iv_ChiPan);
		if (mDemandCategory <= 8) {
			ivChiPan.setImageResource(R.drawable.chipan);
		}else {
			ivChiPan.setImageResource(R.drawable.genjinren);
		}
		ivChiPan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDemandCategory <= 8) {
					FaGuangBoActivity.ChipanfollowDemand(mActivity,mDemand.getId(),3);
				}else {
					FaGuangBoActivity.ChipanfollowDemand(mActivity,mDemand.getId(),4);
				}
			}
		});
		// The view is added before setMargin, because inflating with a null parent leaves it
		// without LayoutParams until LinearLayout.addView assigns some.
		mRootHolder.addView(content_chipan);
		setMargin(content_chipan,LocalDisplay.dp2px(16),LocalDisplay.dp2px(12),LocalDisplay.dp2px(16),0);
	}
    
    /**
     * Created only inside addImagePager, so it stays null when there is no pager. updateIfFavor
     * depends on it being non-null.
     */
    private ImageView ivFavor;
    /**
     * Builds a 4:3 picture area. For example, a 1080 px wide screen gives a 1080 x 810 container
     * holding the pager, a 36 dp favourite icon at the top right, a review-status tip and a page
     * counter.
     */
    private void addImagePager() {

    	if (mDemandCategory > 8) { //客源不显示图片
			return ;
		}
    	
        // Returns before creating mPicPager or ivFavor, so in that case no favourite icon exists
        // for this render.
        if (mDemand.getPic() == null || mDemand.getPic().size() == 0) {
            return;
        }

        RelativeLayout layout = new RelativeLayout(mView.getContext());
        mRootHolder.addView(layout);
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        // Height is 0.75 of the full screen width in pixels, cast down to an int, regardless of
        // the holder's own width.
        layout.setLayoutParams(new LinearLayout.LayoutParams(dm.widthPixels, (int) (dm.widthPixels * 0.75)));

        mPicPager = new ViewPagerExtend(mActivity);
        mPicPager.setBackgroundColor(Color.BLACK);
        mPicPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // A fresh adapter on each rebuild, so it always reads the current mDemand's picture list.
        SamplePagerAdapter adapter = new SamplePagerAdapter();
        mPicPager.setAdapter(adapter);
        layout.addView(mPicPager, -1, -1);

        int width = LocalDisplay.dp2px(36);
        int height = LocalDisplay.dp2px(36);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(width, height);
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        int topMargin = LocalDisplay.dp2px(12);
        int rightMargin = LocalDisplay.dp2px(12);
        params1.setMargins(0, topMargin, rightMargin, 0);
        ivFavor = new ImageView(mActivity);
        ivFavor.setLayoutParams(params1);
        
        if (IsSameCity) {
        	ivFavor.setVisibility(View.GONE);
		}else {
			ivFavor.setVisibility(View.VISIBLE);
		}
        
        layout.addView(ivFavor);
        ivFavor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                guangZhu();
            }
        });
        // Picks the starting icon from the cached isIf flag, before any request is made.
        updateIfFavor();

        /**
         * 图片状态icon
         */
        final View tip = mActivity.getLayoutInflater().inflate(R.layout.item_fangyuan_detail_picturtip, null);
        final LinearLayout iv_fangyuan_picturtag = (LinearLayout)tip.findViewById(R.id.ll_tig);
        final ImageView image =  (ImageView)tip.findViewById(R.id.iv_tag);
        final TextView NoteState = (TextView)tip.findViewById(R.id.tv_tag);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params2.addRule(RelativeLayout.BELOW, ivFavor.getId());
        params2.setMargins(0, LocalDisplay.dp2px(72), 0, 0);
        tip.setLayoutParams(params2);
        
        layout.addView(tip);
        // Starts hidden; updatePicturTag for page 0 then decides whether the first picture's tip
        // shows.
        tip.setVisibility(View.GONE);
        updatePicturTag(tip,iv_fangyuan_picturtag, image,NoteState,0);
        /**
         * 图片总数 和 当前位置
         */
        if (mDemand.getPic() != null && mDemand.getPic().size() > 0) {
            final TextView tvIndicator = new TextView(mView.getContext());
            // Shows the starting position, e.g. "1/5" for five pictures, until the first page
            // change.
            tvIndicator.setText(String.format("1/%d", mDemand.getPic().size()));
            tvIndicator.setBackgroundColor(tvIndicator.getResources().getColor(R.color.translucent));
            tvIndicator.setTextColor(tvIndicator.getResources().getColor(R.color.white));
            layout.addView(tvIndicator);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rightMargin = LocalDisplay.dp2px(12);
            params.setMargins(0, 0, rightMargin, rightMargin);
            tvIndicator.setLayoutParams(params);

            int padding = LocalDisplay.dp2px(6);
            int paddingVertical = padding / 2;
            tvIndicator.setPadding(padding, paddingVertical, padding, paddingVertical);

            mPicPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Reads getCurrentItem() rather than the argument. For example, selecting the
                    // third of five pictures shows "3/5" and restyles the tip for index 2.
                    tvIndicator.setText(String.format("%d/%d", mPicPager.getCurrentItem() + 1, mDemand.getPic().size()));
                    updatePicturTag(tip,iv_fangyuan_picturtag,image,NoteState, position);

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    
    }
    
    /**
     * Styles the tip for picture i. Only review states 2 and 3 make it visible; states 0 and 1 are
     * styled but kept hidden, and default pictures and unknown states hide it. The index must be
     * within the list, because pic.get(i) is called without a bounds check.
     */
    private void updatePicturTag(View tip,LinearLayout iv_fangyuan_picturtag, ImageView image,TextView NoteState,int i){
        
        if (mDemand == null) {
            tip.setVisibility(View.GONE);
            return;
        }
        
        List<SyViewDemandPhoto> pic = mDemand.getPic();
        if (pic == null) {
            tip.setVisibility(View.GONE);
            return;
        }
        
        if (pic.size() == 0) {
            tip.setVisibility(View.GONE);
            return;
        }
        
        SyViewDemandPhoto p = pic.get(i);
        if (p.isDefault()) {
            tip.setVisibility(View.GONE);
            return;
        }

        int sa = p.getSa(); //sa 0:未提交审核,1:待审,2:通过,3不通过
        
        if(sa == 0){
            tip.setVisibility(View.GONE);
            iv_fangyuan_picturtag.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.shape_red_e34444));
            image.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.shenhe_false));
            NoteState.setText("未提交审核");        
        }else if(sa == 1){
            tip.setVisibility(View.GONE);
            iv_fangyuan_picturtag.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.shape_red_e34444));
            image.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.shenhe_false));
            NoteState.setText("等待审核");
        }else if(sa == 2){
            tip.setVisibility(View.VISIBLE);
            iv_fangyuan_picturtag.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.shape_green1cc300));
            image.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.shenhe_true));
            NoteState.setText("通过");
        }else if(sa == 3){
            tip.setVisibility(View.VISIBLE);
            iv_fangyuan_picturtag.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.shape_red_e34444));
            image.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.shenhe_false));
            NoteState.setText("不通过");
        }else{
            tip.setVisibility(View.GONE);
        }        
    }

    /**
     * Toggles the favourite from the cached isIf flag. An unfavourited demand sends an "Id"
     * request; a favourited one goes through UNguangZhu.
     */
    private void guangZhu() {
        if (mDemand.isIf()) {
            UNguangZhu();
        } else {
            ApiInputParams params = new ApiInputParams("Id", mDemand.getId());
            Log.d("关注房源","guangZhu");
            OpenApi.favoriteDemand(params, new ApiResponseBase() {
                @Override
                public void onResponse(boolean completed, ApiBaseReturn apiResult) {
                    // On a null result or any status other than 1, the flag and icon stay
                    // unchanged and no message is shown.
                    if (apiResult != null && apiResult.getStatusCode() == 1) {
                        mDemand.setIf(true);
                        updateIfFavor();
                        UiHelper.showToast(mActivity,"关注成功!", R.drawable.ok);
                    }
                }
            });
        }
    }

    private void UNguangZhu() {
        // Sends the id under "dfId", unlike the "Id" key used when adding a favourite.
        ApiInputParams params = new ApiInputParams("dfId", mDemand.getId());
        Log.d("取消关注房源","UNguangZhu");
        OpenApi.UNfavoriteDemand(params, new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn apiResult) {
                if (apiResult != null && apiResult.getStatusCode() == 1) {
                    mDemand.setIf(false);
                    updateIfFavor();
                    UiHelper.showToast(mActivity,"取消关注成功!", R.drawable.ok);
                }
            }
        });
    }

    /**
     * Only called once ivFavor exists, either from addImagePager or from request callbacks that
     * its click handler starts.
     */
    private void updateIfFavor() {
        if (mDemand.isIf()) {
            ivFavor.setImageResource(R.drawable.yishoucan);
        } else {
            ivFavor.setImageResource(R.drawable.weishoucan);

        }
    }


    /**
     * Copies every picture URL, in pager order, so the browser opens on the same index that was
     * tapped.
     */
    private void reviewPhoto(int position) {
        ArrayList<String> picList = new ArrayList<String>();
        for (SyViewDemandPhoto p : mDemand.getPic()) {
            picList.add(p.getPic());
        }
        ImageBrowserActivity.browseImageUrlList(mActivity, picList, position, true);
    }

    private void addContent() {
        DemandContentView contentView = new DemandContentView(mActivity);
        // Categories above 8 switch the content view to type 1 before it binds the demand.
        if (mDemandCategory > 8) {
			contentView.setType(1);
		}
        mRootHolder.addView(contentView.getView());
        contentView.setIsSameCity(IsSameCity);
        contentView.bindSaleDemand(mDemand);
    }

    /**
     * Adds one 42 dp red button per customer who has a name and a non-null control whose fvt is
     * not 1. Tapping it opens the contact popup for that customer. A demand with three such
     * customers gets three stacked buttons.
     */
    private void addPhoneControl() {
        List<SyViewDemandCustomer> customers = mDemand.getCuer();
        if (customers == null || customers.size() == 0) {
            return;
        }

        for (final SyViewDemandCustomer customer : customers) {
            SyViewPhoneControl vcp = customer.getVcp();
            if (vcp == null || vcp.getFvt() == 1) {
                continue;
            }

            if (StringUtils.isEmpty(customer.getNa())) {
                continue;
            }

            LinearLayout layout = new LinearLayout(mView.getContext());
            mRootHolder.addView(layout, -1, LocalDisplay.dp2px(42));
            layout.setClickable(true);
            layout.setBackgroundResource(R.drawable.btn_red_round_bg_selector);
            layout.setGravity(Gravity.CENTER);

            TextView textView = new TextView(mView.getContext());
            if (mDemandCategory > 8) {
            	// The prefix string depends on the category, and the customer name is trimmed
            	// before being appended.
            	textView.setText(String.format("%s %s",mActivity.getString(R.string.chakankeren), customer.getNa().trim()));
			}else {
				textView.setText(String.format("%s %s",mActivity.getString(R.string.chakanyezhu), customer.getNa().trim()));
			}
            
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(mActivity.getResources().getColor(R.color.white));
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.lock_w), null, null, null);
            // The 16 here is raw pixels, not converted from dp like the other spacing.
            textView.setCompoundDrawablePadding(16);

            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    showYeZhuPhone(customer);
                }
            });
            layout.addView(textView);

            setMargin(layout, LocalDisplay.dp2px(16), LocalDisplay.dp2px(12),
                    LocalDisplay.dp2px(16), 0);
        }
    }

    private void addBroker() {
        // The cast requires getDb() to return an ArrayList; any other List type fails with
        // ClassCastException.
        final ArrayList<SyDemandBroker> brokers = (ArrayList<SyDemandBroker>) mDemand.getDb();
        if (brokers == null || brokers.size() <= 0) {
            return;
        }

        DemandBrokerRowTwoView brokersView = new DemandBrokerRowTwoView(mActivity);
        brokersView.setIsSameCity(IsSameCity);
        brokersView.bindBrokers(brokers);
        brokersView.getView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full broker list with the same list object and the current same-city
                // flag.
                BrokerListActivity.showDemandBrokers(mActivity, brokers,IsSameCity);
            }
        });
        mRootHolder.addView(brokersView.getView());
        setMargin(brokersView.getView());
    }

    private void addDescription() {
        String content = mDemand.getTd();
        if (StringUtils.isEmpty(content)) {
            return;
        }

        // Collapses each blank-line pair into a single line break, e.g. "a\r\n\r\nb" becomes
        // "a\r\nb". Longer runs are only shortened, not fully merged.
        content = content.replace("\r\n\r\n", "\r\n");

        View view = LayoutInflater.from(mActivity).inflate(R.layout.panel_demand_description, null);
        TextView tvTitle =(TextView) view.findViewById(R.id.tv_title);
        // For an int this is the same test as "> 8", so every category above 8 gets the keyuan
        // title.
        if (mDemandCategory >= 9) {
        	tvTitle.setText(R.string.keyuan_miaoxu);
		}
        WebView wv = (WebView) view.findViewById(R.id.wv_miaoxu);
        wv.getSettings().setSupportZoom(true);
        wv.getSettings().setBuiltInZoomControls(false);
        // The description is inserted as raw HTML inside the body. The inline style fixes 14px
        // text and stretches images to full width.
        String html = "<style>* {font-size:14px; line-height:1.4;}p {color:#666; margin: 0;}img {width: 100%; height: auto;} </style>" +
                "<body>" + content + "</body>";
        wv.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        mRootHolder.addView(view);
        setMargin(view);
    }

    private void addPriceChart() {
    	if (mDemandCategory > 8) {//客源不显示价格变化
			return ;
		}
        // A null or empty price list simply leaves the chart out.
        if (mDemand.getCpi() != null && mDemand.getCpi().size() != 0) {
            DemandPriceChartRowView row = new DemandPriceChartRowView(mActivity);
            row.bindDemand(mDemand);
            mRootHolder.addView(row.getView());
            setMargin(row.getView());
        }
    }

    /**
     * Coordinates from the last render. They are boxed and null at first, which the row == null
     * test handles because it is checked before they are compared.
     */
    Double prelat,prelon;
    private void addMap() {
    	if (mDemandCategory > 8) { //客源不显示地图
			return ;
		}
        double lat = mDemand.getLat();
        double lon = mDemand.getLon();
        // 1. 判断地址
        if (lat == 0.0 || lon == 0.0)
            return;
        if (lat < -90 || lat > 90)
            return;
        if (lon < -180 || lon > 180)
            return;
        // 2. 判断地址变化
        if (row == null || lat != prelat || lon != prelon) {
        	row = new DemandMapRowView(mActivity);
        	row.bind(mDemand.getPn(), lat, lon);
        }
        prelat = lat;prelon = lon;
        mRootHolder.addView(row.getView());
        setMargin(row.getView());
    }

    private void addRelatedDemand() {
    	if (mDemandCategory > 8) {//客源不显示相关频道
			return ;
		}
        DemandRelatedRowView row = new DemandRelatedRowView(mActivity);
        row.bindDemand(mDemand,mDemandCategory);
        mRootHolder.addView(row.getView());
        setMargin(row.getView());
    }

    private void addFollow() {
        List<SyCustomerFollow> followList = mDemand.getVf();
        // A null or empty follow list leaves the section out. The row itself is given the whole
        // demand.
        if (followList == null || followList.size() <= 0)
            return;
        DemandFollowRowView row = new DemandFollowRowView(mActivity);
        row.bindDemand(mDemand,mDemandCategory);
        mRootHolder.addView(row.getView());
        setMargin(row.getView());
    }

    /**
     * Applies the default 12 dp top gap between stacked sections.
     */
    private void setMargin(View view) {
        setMargin(view, 0, LocalDisplay.dp2px(12), 0, 0);
    }

    /**
     * Only valid after the view is added to a LinearLayout, because it casts the existing
     * LayoutParams and edits them in place. Called earlier, the cast fails or a null value is
     * dereferenced.
     */
    private void setMargin(View view, int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(left, top, right, bottom);
    }

    /**
     * Builds the popup body from the customer's fvt. With 0, the phone is shown directly. With 1
     * or 5, only the wv message is shown. With 2, the phone is shown if mSubNumber is set;
     * otherwise the message appears, plus a reveal button while co is above 0. With 3 or 4, the
     * message appears with a follow button. Any other value leaves the body empty. getVcp() must
     * be non-null here, which addPhoneControl ensures.
     */
    private void showYeZhuPhone(final SyViewDemandCustomer customer) {
        View dialog = LayoutInflater.from(mActivity).inflate(R.layout.base_dialog, null);
        TextView tvDialogTitle = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        tvDialogTitle.setText(R.string.lianxiyezhu);

        final LinearLayout llBody = (LinearLayout) dialog.findViewById(R.id.ll_dialog_body_holder);
        dialog.findViewById(R.id.v_blank).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });

        SyViewPhoneControl vcp = customer.getVcp();
        if (vcp.getFvt() == 0) {
            addPhoneView(llBody, customer);
        } else if (vcp.getFvt() == 1 || vcp.getFvt() == 5) {
            TextView textView = new TextView(mActivity);
            textView.setText(vcp.getWv());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(mActivity.getResources().getColor(R.color.content_text_color));
            int padding = LocalDisplay.dp2px(12);
            textView.setPadding(padding, padding, padding, padding);
            llBody.addView(textView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        } else if (vcp.getFvt() == 2) {
            if (mSubNumber) {
                addPhoneView(llBody, customer);
            } else {
                TextView textView = new TextView(mActivity);
                textView.setText(vcp.getWv());
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTextColor(mActivity.getResources().getColor(R.color.content_text_color));
                int padding = LocalDisplay.dp2px(12);
                textView.setPadding(padding, padding, padding, padding);
                llBody.addView(textView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                if (vcp.getCo() > 0) {
                    TextView textViewAppyYeZhu = new TextView(mActivity);
                    textViewAppyYeZhu.setText("我要查看");
                    textViewAppyYeZhu.setGravity(Gravity.CENTER);
                    textViewAppyYeZhu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    textViewAppyYeZhu.setTextColor(mActivity.getResources().getColor(R.color.white));
                    textViewAppyYeZhu.setBackgroundResource(R.drawable.btn_red_round_bg_selector);
                    textViewAppyYeZhu.setPadding(padding, padding, padding, padding);
                    textViewAppyYeZhu.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Sets the flag and decrements co locally before reporting, so the
                            // count drops even when offline and no report is sent. For example, co
                            // 2 becomes 1 after one tap.
                            mSubNumber = true;
                            customer.getVcp().setCo(customer.getVcp().getCo() - 1);

                            // 上报
                            if (BrokerApplication.isNetworkConnected()) {
                                OpenApi.setViewPhone(new ApiInputParams("Did", mDemand.getId()), null);
                            }
                            // Replaces the message and this button with the phone view, because
                            // addPhoneView clears llBody first.
                            addPhoneView(llBody, customer);
                        }
                    });
                    llBody.addView(textViewAppyYeZhu, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    setMargin(textViewAppyYeZhu,
                            LocalDisplay.dp2px(16), LocalDisplay.dp2px(12),
                            LocalDisplay.dp2px(16), LocalDisplay.dp2px(12));
                }
            }
        } else if (vcp.getFvt() == 3 || vcp.getFvt() == 4) {
            TextView textView = new TextView(mActivity);
            textView.setText(vcp.getWv());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(mActivity.getResources().getColor(R.color.content_text_color));
            int padding = LocalDisplay.dp2px(12);
            textView.setPadding(padding, padding, padding, padding);
            llBody.addView(textView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);


            TextView textViewAppyYeZhu = new TextView(mActivity);
            textViewAppyYeZhu.setText("马上写跟进");
            textViewAppyYeZhu.setGravity(Gravity.CENTER);
            textViewAppyYeZhu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textViewAppyYeZhu.setTextColor(mActivity.getResources().getColor(R.color.white));
            textViewAppyYeZhu.setBackgroundResource(R.drawable.btn_red_round_bg_selector);
            textViewAppyYeZhu.setPadding(padding, padding, padding, padding);
            textViewAppyYeZhu.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup is dismissed before the follow screen opens, and the demand's sync
                    // flag and category are passed along.
                    mPopupWindow.dismiss();
                    boolean isSyncWeb = mDemand.isSyncWeb();
                    FaGuangBoActivity.followDemand(mActivity, mDemand.getId(), 0, isSyncWeb, mDemandCategory);
                }
            });
            llBody.addView(textViewAppyYeZhu, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            setMargin(textViewAppyYeZhu,
                    LocalDisplay.dp2px(16), LocalDisplay.dp2px(12),
                    LocalDisplay.dp2px(16), LocalDisplay.dp2px(12));
        }

        // Full-screen (-1, -1) and focusable. The non-null background drawable lets the
        // outside-touch setting take effect, and the window replaces any earlier reference held in
        // mPopupWindow.
        mPopupWindow = new PopupWindow(dialog, -1, -1, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(mActivity.getResources(), (Bitmap) null));
        mPopupWindow.showAtLocation(mRootHolder, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Clears the body, then shows the customer's name and phone; setMargin runs after addView
     * because it needs the assigned LinearLayout params.
     */
    private void addPhoneView(LinearLayout llBody, SyViewDemandCustomer customer) {
        llBody.removeAllViews();
        CustomerPhoneView customerPhone1 = new CustomerPhoneView(mActivity);
        customerPhone1.bindCustomer(customer.getNa(), customer.getPh());
        llBody.addView(customerPhone1.getView(), -1, -2);
        setMargin(customerPhone1.getView(), 0, 0, 0, LocalDisplay.dp2px(12));
    }

    /**
     * Captures mDemand's picture list when the adapter is created, so it must be built after a
     * demand is bound. A later rebuild makes a new adapter rather than updating this one.
     */
    private class SamplePagerAdapter extends PagerAdapter {
        private List<SyViewDemandPhoto> pics = mDemand.getPic();

        @Override
        public int getCount() {
            return pics == null ? 0 : pics.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            RelativeLayout layout = new RelativeLayout(container.getContext());
            ImageView imageView = new ImageView(container.getContext());
            final ProgressBar bar = new ProgressBar(container.getContext());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    reviewPhoto(position);
                }
            });
            layout.addView(imageView, -1, -1);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(48, 48);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.addView(bar, params);
            container.addView(layout, -1, -1);
            UiHelper.setImage(pics.get(position).getPic(), imageView, bar);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same layout that instantiateItem returned, because that layout is also
            // the key object.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity works because instantiateItem returns the page view itself as its key.
            return view == object;
        }
    }
}
