/*
 * Shows a demand card for a chat message. setContent pulls the demand id out of the message text,
 * shows a placeholder, and requests the demand. When the reply arrives, bindDemand fills in the
 * picture and text and keeps the demand so that openDemand can jump to it. The id and the latest
 * callback are held so the same id is not requested twice and an older request's callback is
 * cancelled.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SySingleDemand;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Demand card in a chat bubble. The message holds "[demand_<id>]"; the card loads that demand and
 * shows its picture, type and first tags.
 */
public class ChatDemandView {

	/**
	 * Takes the id up to the first ']', ignoring case. For "see [Demand_42] here", group 1 is
	 * "42".
	 */
	private static final Pattern DEMAND = Pattern.compile("\\[demand_([^\\]]+)\\]", Pattern.CASE_INSENSITIVE);

	protected Activity mActivity;
	private View mView;
	private ImageView mIvPic;
	private TextView mTvTitle;
	private TextView mTvDesc;
	private String mDemandId;
	private SySingleDemand mDemand;
	private ApiResponseBase mLastCb;

	public ChatDemandView(Activity activity) {
		mActivity = activity;
		mView = LayoutInflater.from(activity).inflate(R.layout.view_chat_demand, null);
		mIvPic = (ImageView) mView.findViewById(R.id.iv_demand_pic);
		mTvTitle = (TextView) mView.findViewById(R.id.tv_demand_title);
		mTvDesc = (TextView) mView.findViewById(R.id.tv_demand_desc);
	}

	public View getView() {
		return mView;
	}

	public void setContent(String content) {
		Matcher m = DEMAND.matcher(content);
		// When there is no match, or the id is the one already shown, nothing happens. Binding the
		// same message again therefore sends no new request.
		if (!m.find() || m.group(1).equals(mDemandId)) {
			return;
		}
		mDemandId = m.group(1);
		// The old demand is dropped first, so openDemand does nothing until the new one has
		// loaded.
		mDemand = null;
		mIvPic.setVisibility(View.GONE);
		mTvTitle.setText("[需求]");
		mTvDesc.setText(null);
		// The previous id's callback is cancelled before a new one is made, so a late reply for
		// that id does not overwrite this card.
		if (mLastCb != null) {
			mLastCb.cancel();
		}
		mLastCb = new ApiResponseBase(false) {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				// Only status code 1 binds. Any other reply leaves the placeholder title showing.
				if (abr != null && abr.getStatusCode() == 1) {
					bindDemand(abr.fromExtend(SySingleDemand.class));
				}
			}
		};
		OpenApi.getSingleDemandDetail(new ApiInputParams("Id", mDemandId), true, mLastCb);
	}

	private void bindDemand(SySingleDemand demand) {
		mDemand = demand;
		if (demand == null) {
			return;
		}
		if (!StringUtils.isEmpty(demand.getPic())) {
			mIvPic.setVisibility(View.VISIBLE);
			UiHelper.setImage(demand.getPic(), mIvPic, null);
		}
		List<String> ti = demand.getTi();
		// The title is the type followed by the first tag, and the description is the second tag.
		// With tags ["A", "B"], the title is the type followed by "A" and the description is "B".
		mTvTitle.setText(demand.getTy() + (ti != null && ti.size() > 0 ? ti.get(0) : ""));
		mTvDesc.setText(ti != null && ti.size() > 1 ? ti.get(1) : null);
	}

	/** Opens the loaded demand's detail; does nothing before it has loaded. */
	public void openDemand() {
		if (mDemand != null) {
			// The demand's type field and id go to jumpLink, which picks the page to open.
			UiHelper.jumpLink(mActivity, mDemand.getTyi(), mDemand.getId());
		}
	}
}
