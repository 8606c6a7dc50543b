/*
 * Inflates one item_qunzu row and fills it from a SyWorkGroupVm: icon, title, member count, notice
 * text with a "暂无公告" fallback, and an unread badge. The same instance can be rebound to other
 * groups, because bindQunZu sets every text view and shows or hides the badge on each call.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.bean.SyWorkGroupVm;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.widget.BadgeView;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

public class QunZuItemView {

    protected Activity mActivity;
    private View mView;
    private ImageView mIcon;
    private TextView mTvName;
    private TextView mTvNumber;
    private TextView tv_notice;

    /**
     * Created on the first bind with unread items and reused afterwards.
     */
    private BadgeView mBadgeUnreaded;

    public QunZuItemView(Activity context) {
        mActivity = context;
        mView = LayoutInflater.from(mActivity).inflate(R.layout.item_qunzu, null);

        mIcon = (ImageView) mView.findViewById(R.id.iv_icon);
        mTvName = (TextView) mView.findViewById(R.id.tv_name);
        mTvNumber = (TextView) mView.findViewById(R.id.tv_number);
        tv_notice = (TextView) mView.findViewById(R.id.tv_notice);
    }

    public View getView() {
        return mView;
    }

    public void bindQunZu(SyWorkGroupVm qunZu) {
        UiHelper.setImage(qunZu.getIcon(), mIcon, null);
        mTvName.setText(qunZu.getTt());
        // A count of 12 is shown as "(12人)".
        mTvNumber.setText(String.format("(%d人)", qunZu.getPc()));
        // An empty notice falls back to "暂无公告" so text from a previous group is overwritten.
        if (!StringUtils.isEmpty(qunZu.getDe())) {
            tv_notice.setText(qunZu.getDe() + "");
        } else {
            tv_notice.setText("暂无公告");
        }
        // 未读群组
        if (qunZu.getNor() > 0) {
            if (mBadgeUnreaded == null) {
                // Attached to the count view, vertically centred at its right, with margins
                // converted from dp; built only once, so later binds just update its text.
                mBadgeUnreaded = new BadgeView(mActivity, mTvNumber);
                mBadgeUnreaded.setBadgeGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                mBadgeUnreaded.setBadgeMargins(LocalDisplay.dp2px(2), 0, LocalDisplay.dp2px(5), 0);
            }
            mBadgeUnreaded.setText(qunZu.getNor() + "");
            mBadgeUnreaded.show();
        } else if (mBadgeUnreaded != null) {
            mBadgeUnreaded.hide();
        }
    }
}
