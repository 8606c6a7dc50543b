/*
 * A page of BaseTuiJianFragment built through newInstance. The type number and the dictionary
 * entry travel in the argument bundle and are restored into the inherited type and mStatus fields
 * in onCreate.
 */
package com.dalbevex.broker.ui.fragment;

import android.os.Bundle;

import com.dalbevex.api.bean.SyDictVm;

public class XiaShuTuiJianChildFragment extends BaseTuiJianFragment {
    private static final String BUNDLE_TYPE = "type";
    private static final String BUNDLE_STATUS = "status";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments leave both inherited fields at their defaults.
        if (args != null) {
            type = args.getInt(BUNDLE_TYPE);
            mStatus = (SyDictVm) args.getSerializable(BUNDLE_STATUS);
        }
    }

    public static XiaShuTuiJianChildFragment newInstance(int type, SyDictVm status) {
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_TYPE, type);
        // The entry is stored as a Serializable, so onCreate casts it back to SyDictVm.
        bundle.putSerializable(BUNDLE_STATUS, status);
        XiaShuTuiJianChildFragment fragment = new XiaShuTuiJianChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
