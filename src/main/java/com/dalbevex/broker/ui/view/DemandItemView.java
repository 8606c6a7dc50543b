/*
 * Builds one list row for a demand item from the item_demand layout and fills it each time
 * bindDemand is called. The constructor inflates the row and looks up its child views once, and
 * getView hands that root to the list. bindDemand caches the last demand so the same object is not
 * bound twice. It sizes the photo by list position, spreads the getCn strings over the title and
 * three content lines, and colours the right-hand price by the sign of getPlog. Outside city mode
 * it also rebuilds the tag row.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.bean.SyDemandVm;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.util.ConstDefine;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.util.List;

public class DemandItemView {

    /**
     * City mode switch: when true, bindDemand still clears the tag holder but adds no tags and
     * leaves its padding as it was.
     */
    boolean IsCity;

    public boolean isIsCity() {
        return IsCity;
    }

    public void setIsCity(boolean isCity) {
        IsCity = isCity;
    }

    protected Activity mActivity;
    private View mView;

    private ImageView mPhoto;
    private TextView mTitle ;
    private TextView mContentLine1 ;
    private TextView mContentLine2 ;
    private TextView mContentLine3 ;
    private TextView mContentRight;
    private TextView mLg ;
    private LinearLayout mTagHolder ;

    private SyDemandVm mDemand;

    public DemandItemView(Activity activity) {
        this.mActivity = activity;
        // Inflated with a null parent, so the row's root view has no layout params until a list or
        // container attaches it.
        mView = LayoutInflater.from(mActivity).inflate(R.layout.item_demand, null);
        this.mPhoto = (ImageView) mView.findViewById(R.id.iv_pic);
        this.mTitle = (TextView) mView.findViewById(R.id.tv_title) ;
        this.mContentLine1 = (TextView) mView.findViewById(R.id.tv_content1);
        this.mContentLine2 = (TextView) mView.findViewById(R.id.tv_content2);
        this.mContentLine3 = (TextView) mView.findViewById(R.id.tv_content3);
        this.mContentRight = (TextView)mView.findViewById(R.id.tv_content_right);
        this.mLg = (TextView)mView.findViewById(R.id.tv_lg);
        this.mTagHolder = (LinearLayout)mView.findViewById(R.id.ll_tag_holder);
    }

    public View getView() {
        return mView;
    }

    /**
     * The guard compares references, not contents: a different object with equal data is bound
     * again. On a match nothing is touched, including the position-based photo size.
     */
    public void bindDemand(final SyDemandVm demand,int position) {
        if(demand == this.mDemand) {
            return ;
        }
        this.mDemand = demand ;
        // Only categories 0 and 1 get the trend arrow and colour below; any other category shows
        // the plain getRg text.
        int dealCategory = ConstDefine.dealCategoryOfDemand(position);
        // Positions 0 to 8 get a wide 124x96 dp photo; position 9 and later get a square 96x96 dp
        // one.
        if(position<9)
            mPhoto.setLayoutParams(new FrameLayout.LayoutParams(LocalDisplay.dp2px(124),LocalDisplay.dp2px(96)));
        else
            mPhoto.setLayoutParams(new FrameLayout.LayoutParams(LocalDisplay.dp2px(96),LocalDisplay.dp2px(96)));
        UiHelper.setImage(mDemand.getPic(), mPhoto, null);
        mLg.setText(mDemand.getLg()) ;
        // Hidden when getLg is empty, so a row without that text takes no space for it.
        mLg.setVisibility(StringUtils.isEmpty(mDemand.getLg())?View.GONE:View.VISIBLE);
        List<String> cn = demand.getCn() ;
        mTitle.setText(cn!=null&&cn.size()>0?cn.get(0):"") ;
        mContentLine1.setText(cn!=null&&cn.size()>1?cn.get(1):"");
        mContentLine2.setText(cn!=null&&cn.size()>2?cn.get(2):"");
        mContentLine3.setText(cn!=null&&cn.size()>3?cn.get(3):"");
        mContentLine3.setVisibility(cn!=null&&cn.size()>3&&!StringUtils.isEmpty(cn.get(3))?View.VISIBLE:View.GONE);
        if(dealCategory==0||dealCategory==1) {
            // The sign of getPlog picks the marker. A positive value gets an up arrow in app_red,
            // a negative value a down arrow in app_green, and zero the bare text in app_blue.
            if (mDemand.getPlog() > 0) {
                mContentRight.setText(mDemand.getRg() + " \u2191");
                mContentRight.setTextColor(mActivity.getResources().getColor(R.color.app_red));
            } else if (mDemand.getPlog() < 0) {
                mContentRight.setText(mDemand.getRg() + " \u2193");
                mContentRight.setTextColor(mActivity.getResources().getColor(R.color.app_green));
            } else {
                mContentRight.setText(mDemand.getRg());
                mContentRight.setTextColor(mActivity.getResources().getColor(R.color.app_blue));
            }
        }else
            mContentRight.setText(mDemand.getRg());
        //标签
        mTagHolder.removeAllViews();
        // Tags were cleared just above on every bind, so a reused row never shows the previous
        // demand's tags.
        if(!IsCity) {
            if (mDemand.getTag() != null) {
                TagRowView view = new TagRowView(mView.getContext());
                view.setDemandTags(mDemand.getTag(), true);
                mTagHolder.addView(view);
                // The padding is in raw pixels, not dp; it leaves a 10 px gap above the tag row
                // only when tags are present.
                mTagHolder.setPadding(0, 10, 0, 0);
            } else
                mTagHolder.setPadding(0, 0, 0, 0);
        }
    }
}
