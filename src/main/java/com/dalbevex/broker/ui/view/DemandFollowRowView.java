/*
 * Fills an inflated info panel with a title that shows a count, then a list of follow-up summaries
 * separated by 1dp divider lines. Tapping a summary opens its detail screen. One bind method
 * handles a listing's follow-ups, and two handle report follow-ups, one of which also hides the
 * title. The title's click handler is set once in the constructor and opens the full follow-up
 * list for a bound listing, or else for a bound report id. The bind methods append to the panel
 * without clearing it, so binding twice adds the rows twice.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.bean.SyCustomerFollow;
import com.dalbevex.api.bean.SyDemandDetail;
import com.dalbevex.broker.ui.activity.DemandFollowListActivity;
import com.dalbevex.broker.ui.activity.GenJinDetailActivity;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.util.List;

public class DemandFollowRowView {
  protected Activity mActivity;

  private LinearLayout mView;

  private TextView mTvTitle;

  private SyDemandDetail mDemand;

  /**
   * Passed on to the full-list screen. It also picks the title text: values below 9 use the
   * listing follow-up string, and values of 9 or more use the customer string.
   */
  private int mDemandCategory;

  private String mBaoBeiId;

  public DemandFollowRowView(Activity activity) {
    mActivity = activity;
    mView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.panel_info, null);

    mTvTitle = (TextView) mView.findViewById(R.id.tv_info_title);
    mTvTitle.setText(R.string.fangyuan_genjin);
    mTvTitle.setOnClickListener(new OnClickListener() {

      // A bound listing takes priority over a report id. If neither is bound, tapping the title
      // does nothing.
      @Override
      public void onClick(View v) {
        if (mDemand != null)
          DemandFollowListActivity.showDemandFollow(mActivity, mDemand.getId(), mDemandCategory);
        else if (!StringUtils.isEmpty(mBaoBeiId)) {
          DemandFollowListActivity.showBaoBeiFollow(mActivity, mBaoBeiId);
        }
      }
    });
  }

  public View getView() {
    return mView;
  }

  public void setText(String text) {
    mTvTitle.setText(text);
  }

public void bindDemand(final SyDemandDetail demand, int demandCategory) {
    mDemand = demand;
    mDemandCategory = demandCategory;
    final List<SyCustomerFollow> followList = mDemand.getVf();
    // The count comes from getVfc(), not from the list size, and is 0 when the list is null. For
    // example, a getVfc() of 12 with 3 items shows 12 in the title but adds only 3 rows.
    int followCount = followList != null ? mDemand.getVfc() : 0;
    String title = String.format("%s (%d)", mActivity.getString(mDemandCategory < 9 ? R.string.fangyuan_genjin : R.string.keyuan_genjin), followCount);
    mTvTitle.setText(title);

    if (followList == null)
      return;

    int size = followList.size();
    if(size>0) {
	    for (int j = 0; j < size; j++) {
	      final SyCustomerFollow follow = followList.get(j);
	      GenJinSummaryView genJinSummaryView = new GenJinSummaryView(mActivity);
	      View v = genJinSummaryView.getView();
	      mView.addView(v, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	      // A divider is added only between rows. For example, three follow-ups give row, line,
	      // row, line, row.
	      if (j != size - 1) {
	        View line = new View(mActivity);
	        line.setBackgroundResource(R.color.divider_line_color);
	        mView.addView(line, LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(1));
	      }
	      genJinSummaryView.bindGenJin(follow, false);

	      // follow is a new final variable on each pass, so each row opens its own record.
	      v.setOnClickListener(new OnClickListener() {

	      @Override
	      public void onClick(View v) {
	        GenJinDetailActivity.showGenJin(mActivity, follow);
	      }
	    });

	    }
    }
  }

  /**
   * Stores the report id so that the title click opens that report's list. The count is shown
   * exactly as passed in vfc.
   */
  public void bindBaoBeiFollow(String baobeiId, int vfc, final List<SyCustomerFollow> followList) {
    mBaoBeiId = baobeiId;
    mTvTitle.setText(String.format("%s (%d)", mActivity.getString(R.string.baobei_genjin), vfc));
    if (followList == null)
      return;
    int size = followList.size();
    if (size > 0) {
      for (int i = 0; i < size; i++) {
        final SyCustomerFollow follow = followList.get(i);
        GenJinSummaryView v2 = new GenJinSummaryView(mActivity);
        View v = v2.getView();
        mView.addView(v, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (i != size - 1) {
          View line = new View(mActivity);
          line.setBackgroundResource(R.color.divider_line_color);
          mView.addView(line, LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(1));
        }

        v2.bindGenJin(follow, false);
        v.setOnClickListener(new OnClickListener() {

          @Override
          public void onClick(View v) {
            GenJinDetailActivity.showGenJin(mActivity, follow);
          }
        });
      }
    }
  }

  /**
   * Hides the title and stores no report id, so only the rows are visible. The title string is
   * still set, using the long count.
   */
  public void bindBaoBeiFollow1(long vfc, final List<SyCustomerFollow> followList) {
    mTvTitle.setText(String.format("%s (%d)", mActivity.getString(R.string.baobei_genjin), vfc));
    mTvTitle.setVisibility(View.GONE);
    if (followList == null)
      return;
    int size = followList.size();
    if (size > 0) {
      for (int i = 0; i < size; i++) {
        final SyCustomerFollow follow = followList.get(i);
        GenJinSummaryView v2 = new GenJinSummaryView(mActivity);
        View v = v2.getView();
        mView.addView(v, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (i != size - 1) {
          View line = new View(mActivity);
          line.setBackgroundResource(R.color.divider_line_color);
          mView.addView(line, LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(1));
        }

        v2.bindGenJin(follow, false);
        v.setOnClickListener(new OnClickListener() {

          @Override
          public void onClick(View v) {
            GenJinDetailActivity.showGenJin(mActivity, follow);
          }
        });
      }
    }
  }
}
