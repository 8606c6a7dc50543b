/*
 * Renders a listing's detail panel: the title, prices, area, two status labels, a follow button,
 * and a holder filled with text rows and tag rows. bindSaleDemand must run before the follow
 * button can be tapped, because the click handler reads the stored listing. The type field should
 * be set before binding. It decides whether the follow button is forced visible or a badge in the
 * host activity is toggled, and how the second content list is padded before it is laid out two
 * items per row. Follow and unfollow requests go to the server. The button text, the icon and the
 * listing's followed flag change only when the response has status code 1.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyDemandDetail;
import com.dalbevex.api.bean.SyDemandTag;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.util.List;

public class DemandContentView {
	protected Activity mActivity;

	private View mView;

	private SyDemandDetail mDemand;

	/**
	 * Selects the display mode. The values 0 and 1 are the ones this class branches on.
	 */
	int type = 0;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	private boolean IsSameCity;

	public void setIsSameCity(boolean isSameCity) {
		IsSameCity = isSameCity;
	}

	private TextView mTvTitle;
	private Button mBtnGuanZhu;
	private TextView mTvTotalPrice;
	private TextView mTvArea;
	private TextView mTvPrice;
	private TextView mTvSiPan;
	private TextView mTvFengPan;

	private LinearLayout mContentHolder;

	public DemandContentView(Activity activity) {
		mActivity = activity;
		mView = LayoutInflater.from(activity).inflate(
				R.layout.panel_demand_content, null);
		mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
		mBtnGuanZhu = (Button) mView.findViewById(R.id.btn_guanzhu);
		mBtnGuanZhu.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				guangZhu();
			}
		});
		mTvTotalPrice = (TextView) mView.findViewById(R.id.tv_total_price);
		mTvArea = (TextView) mView.findViewById(R.id.tv_area);
		mTvPrice = (TextView) mView.findViewById(R.id.tv_price);
		mTvSiPan = (TextView) mView.findViewById(R.id.tv_sipan);
		mTvFengPan = (TextView) mView.findViewById(R.id.tv_fengpan);

		mContentHolder = (LinearLayout) mView.findViewById(R.id.ll_content_holder);
	}

	public View getView() {
		return mView;
	}

	/**
	 * For type 1 the follow button is made visible. For any other type, the iv_real view is looked
	 * up in the host activity, not in this panel. It is hidden for same-city listings and
	 * otherwise shown only when getSa() equals "Pass".
	 */
	public void bindSaleDemand(SyDemandDetail demand) {
		if (type == 1) {
			mBtnGuanZhu.setVisibility(View.VISIBLE);

		} else {
			if (IsSameCity) {
				mActivity.findViewById(R.id.iv_real).setVisibility(View.GONE);
			} else {
				if ("Pass".equals(demand.getSa())) {
					mActivity.findViewById(R.id.iv_real).setVisibility(View.VISIBLE);
				} else {
					mActivity.findViewById(R.id.iv_real).setVisibility(View.GONE);
				}
			}
		}
		mDemand = demand;
		mTvTitle.setText(mDemand.getTt());
		// When a total price exists, it goes in the main price field and the unit price goes in
		// the second field. Without a total, the unit price moves to the main field and the second
		// field is blanked.
		if (!StringUtils.isEmpty(demand.getTp())) {
			mTvTotalPrice.setText(demand.getTp());
			mTvPrice.setText(demand.getPr());
		} else {
			mTvTotalPrice.setText(demand.getPr());
			mTvPrice.setText("");
		}

		mTvArea.setText(demand.getAr());
		if (demand.isIf()) {
			// 已关注
			mBtnGuanZhu.setText(R.string.yiguanzhu);
			mBtnGuanZhu.setCompoundDrawablesWithIntrinsicBounds(mView
					.getResources().getDrawable(R.drawable.heart_hl), null,
					null, null);
		} else {
			// 关注
			mBtnGuanZhu.setText(R.string.guanzhu);
			mBtnGuanZhu.setCompoundDrawablesWithIntrinsicBounds(mView
					.getResources().getDrawable(R.drawable.heart), null, null,
					null);
		}

		// The two status labels are shown or removed independently, so either one, both, or
		// neither can appear.
		boolean showSiPan = demand.isPd();
		boolean showFengPan = demand.isBd();
		if (showSiPan) {
			mTvSiPan.setVisibility(View.VISIBLE);
		} else {
			mTvSiPan.setVisibility(View.GONE);
		}
		if (showFengPan) {
			mTvFengPan.setVisibility(View.VISIBLE);
		} else {
			mTvFengPan.setVisibility(View.GONE);
		}

		updateContent();
	}

    private void updateContent() {
    	// The holder is rebuilt on every bind. The first list gets one row per string, the second
    	// list gets rows of two, and the tags get rows of four.
    	mContentHolder.removeAllViews();

    	List<String> contents = mDemand.getCon1();
    	if(contents!=null && contents.size() > 0) {
    		for(int i=0; i< contents.size(); i++) {
	    		StringRowView stringRowView = new StringRowView(mView.getContext());
	    		// subList(i, i+1) is a one-element view, so each string gets its own row.
	    		stringRowView.setStrings(contents.subList(i, i+1));
	    		mContentHolder.addView(stringRowView);
			}
    	}

    	List<String> contents2 = mDemand.getCon2();

		// null entries act as placeholders so items line up two per row
		if (type == 0) {
			// For example, with five items a to e, a null is inserted at index 3, giving a b c
			// null d e. That size of 6 is even, so another null goes before the last item, giving
			// a b c null d null e. The rows become (a,b), (c,null), (d,null), (e).
			if (contents2.get(3) != null) {
				contents2.add(3, null);
			}
			if (contents2.size() % 2 == 0) {
				contents2.add(contents2.size() - 1, null);
			}
		}else if (type == 1) {
			if (contents2 != null && contents2.size() > 0) {
				// An entry containing "其他" is removed and appended at the end. Whenever the list
				// size is even, a null is inserted before the last entry. The list grows and
				// shifts while the loop runs, so the index keeps counting over the changed list.
				for (int i = 0; i < contents2.size(); i++) {
					if (contents2.get(i) != null) {
						if (contents2.get(i).indexOf("其他") != -1) {
							String t = contents2.get(i);
							contents2.remove(i);
							contents2.add(t);
							if (contents2.size() % 2 == 0) {
								contents2.add(contents2.size() - 1, null);
							}
						}
						if (contents2.size() % 2 == 0) {
							contents2.add(contents2.size() - 1, null);
						}
					}
				}
			}
		}

		if (contents2 != null && contents2.size() > 0) {
			for (int i = 0; i < contents2.size(); i +=2) {
				// end is capped at the list size, so an odd-length list ends with a one-item row.
				// For example, 7 entries give rows starting at 0, 2, 4 and 6, and the last row
				// holds a single entry.
				int end = i + 2 >= contents2.size() ? contents2.size() : i + 2;
				StringRowView stringRowView = new StringRowView(mView.getContext());
				stringRowView.setStrings(contents2.subList(i, end));
				mContentHolder.addView(stringRowView);
            }
        }

      List<SyDemandTag> tags = mDemand.getTag();
      if(tags!=null) {
          // Tags are grouped four per row, with the same end cap. For example, 10 tags make rows
          // of 4, 4 and 2. A null tag list adds no rows.
          for (int i=0; i<tags.size(); i +=4) {
            int end = i + 4 >= tags.size() ? tags.size() : i + 4;
            TagRowView tagRowView = new TagRowView(mView.getContext());
            tagRowView.setDemandTags(tags.subList(i, end), true);
            mContentHolder.addView(tagRowView);
          }
        }
    }

	/**
	 * Chooses between follow and unfollow from the cached flag, so that flag must stay in step
	 * with the server. The listing id is sent under "Id" to follow and under "dfId" to unfollow.
	 */
	private void guangZhu() {
		if (mDemand.isIf()) {
			UNguangZhu();
		} else {
			ApiInputParams paramsGuanZhu = new ApiInputParams("Id",
					mDemand.getId());
			Log.d("关注房源", "guangZhu");
			OpenApi.favoriteDemand(paramsGuanZhu, new ApiResponseBase() {

				@Override
				public void onResponse(boolean completed, ApiBaseReturn result) {
					// The flag and the button change only on status 1. A null result or any other
					// status leaves both unchanged and shows no message.
					if (result != null && result.getStatusCode() == 1) {
						mDemand.setIf(true);
						mBtnGuanZhu.setText(R.string.yiguanzhu);
						mBtnGuanZhu
								.setCompoundDrawablesWithIntrinsicBounds(
										mView.getResources().getDrawable(
												R.drawable.heart_hl), null,
										null, null);
						UiHelper.showToast(mActivity, "关注成功!", R.drawable.ok);
					}
				}
			});

		}
	}

	private void UNguangZhu() {
		ApiInputParams paramsGuanZhu = new ApiInputParams("dfId",
				mDemand.getId());
		Log.d("取消关注房源", "UNguangZhu");
		OpenApi.UNfavoriteDemand(paramsGuanZhu, new ApiResponseBase() {

			@Override
			public void onResponse(boolean completed, ApiBaseReturn result) {
				// Mirrors the follow callback. The button returns to the not-followed text and
				// icon only after the server reports success.
				if (result != null && result.getStatusCode() == 1) {
					mDemand.setIf(false);
					mBtnGuanZhu.setText(R.string.guanzhu);
					mBtnGuanZhu
							.setCompoundDrawablesWithIntrinsicBounds(mView
									.getResources().getDrawable(
											R.drawable.heart), null, null,
									null);
					UiHelper.showToast(mActivity, "取消关注成功!", R.drawable.ok);
				}
			}
		});

	}
}
