/*
 * Lays out city buttons in a vertical stack of horizontal rows with three columns each.
 * setCityList clears the layout and builds one row per group of up to three cities. Each button
 * carries its city as a tag, and a shared click handler reports that city to the listener.
 */
package com.dalbevex.broker.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.bean.SyCityVm;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

public class CityListItemView extends LinearLayout {

    private static final int COL_NUM = 3;

    private OnCityItemSelectedListener mListener;

    public CityListItemView(Context context) {
        super(context);
    }

    public CityListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CityListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setOnCityItemSelectedListener(OnCityItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * A null city leaves the current rows as they are; otherwise it is shown as a one-item list.
     */
    public void setCity(SyCityVm city) {
        if (city != null) {
            List<SyCityVm> cityList = new ArrayList<>();
            cityList.add(city);
            setCityList(cityList);
        }
    }

    /**
     * The rows are rebuilt from scratch on each call. A null or empty list leaves only the padded,
     * empty layout.
     */
    public void setCityList(List<SyCityVm> cityList) {
        this.setOrientation(LinearLayout.VERTICAL);

        removeAllViews();
        int pad = LocalDisplay.dp2px(10);
        this.setPadding(pad, pad, pad, pad);

        if (cityList != null && cityList.size() > 0) {
            // Each row takes a sublist of up to COL_NUM items. Seven cities give rows [0,3), [3,6)
            // and [6,7).
            for (int to = 0; to < cityList.size(); to += COL_NUM) {
                addRow(cityList.subList(to, (to + COL_NUM) >= cityList.size() ? cityList.size() : to + COL_NUM));
            }
        }
    }

    private void addRow(List<SyCityVm> cityList) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        int pad = LocalDisplay.dp2px(10);
        // All three columns are always filled. Missing cities become empty Views with the same
        // weight, so buttons in a short last row keep the same width as the others.
        for (int i = 0; i < COL_NUM; i++) {
            View colView = null;
            if (i < cityList.size()) {
                Button btnCol = new Button(getContext());
                colView = btnCol;
                btnCol.setBackgroundResource(R.drawable.btn_default_round_bg_selector);
                btnCol.setPadding(pad, pad, pad, pad);
                btnCol.setText(cityList.get(i).getName());
                btnCol.setTag(cityList.get(i));
                btnCol.setOnClickListener(cityClick);
            } else {
                colView = new View(getContext());
            }
            // Width is shared through weight 1, so the three columns split the row equally.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
            // Only columns after the first get a left margin, so spacing appears between buttons
            // and not at the row edge.
            if (row.getChildCount() > 0) {
                params.setMargins(pad, 0, 0, 0);
            }
            row.addView(colView, params);
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Only rows after the first get a top margin.
        if (getChildCount() > 0) {
            params.setMargins(0, pad, 0, 0);
        }
        addView(row, params);
    }

    private OnClickListener cityClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only buttons tagged with a SyCityVm are reported, and only when a listener is set.
            if (v instanceof Button && v.getTag() != null && v.getTag() instanceof SyCityVm) {
                SyCityVm cityVm = (SyCityVm) v.getTag();
                if (mListener != null) {
                    mListener.onCityItemSelected(cityVm);
                }
            }
        }
    };

    public interface OnCityItemSelectedListener {
        void onCityItemSelected(SyCityVm city);
    }
}
