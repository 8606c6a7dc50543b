/*
 * Switches between fragments in one container as the checked button of a RadioGroup changes, using
 * the group's child index as the fragment index. Fragments are created lazily from the given
 * classes and added on first display. After that they are only hidden and shown, so each one keeps
 * its state across tab switches. The constructor registers itself as the group's listener and
 * shows tab 0 at once. A listener set later through setOnTabFragmentShowListener is therefore not
 * told about that first tab.
 */
package com.dalbevex.broker.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

public class MainTabAdapter implements RadioGroup.OnCheckedChangeListener {

    private FragmentActivity mActivity;
    private RadioGroup mRadioGroup;
    private Fragment mCurrentFragment;
    private Class<?>[] mFragmentsCls;
    private Fragment[] mFragments;
    private int mFragmentHolderId;
    /**
     * Starts at -1 so that the constructor's showTab(0) passes the same-tab guard.
     */
    private int mCurrentIndex = -1;

    public MainTabAdapter(FragmentActivity activity, int fragmentHolderId, RadioGroup radioGroup, Class<?>[] fragmentsCls) {
        mActivity = activity;
        mRadioGroup = radioGroup;
        mFragmentHolderId = fragmentHolderId;
        mFragmentsCls = fragmentsCls;
        mFragments = new Fragment[fragmentsCls.length];
        mRadioGroup.setOnCheckedChangeListener(this);
        showTab(0);
    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }

    public Fragment[] getFragments() {
        return mFragments;
    }

    public interface OnTabFragmentShowListener {
        public void onTabFragmentShow(Fragment fragment, int index);
    }

    private OnTabFragmentShowListener mListener;

    public void setOnTabFragmentShowListener(OnTabFragmentShowListener listener) {
        mListener = listener;
    }

    /**
     * Returns the cached fragment, or builds one with the class's public no-argument constructor
     * and caches it. If reflection fails, the stack trace is printed and null is returned. An
     * out-of-range index also gives null.
     */
    private Fragment getFragment(int index) {
        Fragment fragment = null;
        if (index >= 0 && index < mFragments.length) {
            fragment = mFragments[index];
            if (fragment == null) {
                //需要实例化
                try {
                    fragment = (Fragment) mFragmentsCls[index].newInstance();
                    mFragments[index] = fragment;
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

        return fragment;
    }

    private void addFragment(Fragment fragment) {
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(mFragmentHolderId, fragment);
        ft.commitAllowingStateLoss();
        mCurrentFragment = fragment;
    }

    private void hideFragment(Fragment fragment) {
        if (fragment == null) return;
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.hide(fragment);
        ft.commitAllowingStateLoss();
        // Cleared here and set again by showFragment or addFragment later in showTab.
        mCurrentFragment = null;

        // onPause and onResume are called directly, because hiding or showing a fragment does not
        // move it through those lifecycle callbacks.
        fragment.onPause();
    }

    private void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.show(fragment);
        ft.commitAllowingStateLoss();
        mCurrentFragment = fragment;

        fragment.onResume();
    }

    private void showTab(int index) {
        // Rejects out-of-range indexes and reselecting the current tab, so a repeated check event
        // does nothing.
        if (index < 0 || index >= mFragments.length || index == mCurrentIndex) return;

        mCurrentIndex = index;
        Fragment fragment = getFragment(index);
        hideFragment(mCurrentFragment);
        // isAdded separates a fragment already in the container, which only needs showing, from
        // one shown for the first time, which must be added.
        if (fragment.isAdded()) {
            showFragment(fragment);
        } else {
            addFragment(fragment);
        }

        if (mListener != null) {
            mListener.onTabFragmentShow(mCurrentFragment, mCurrentIndex);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Example: if the checked button is the third child, index 2 is shown. Every child counts
        // toward the index, so any non-button children shift the mapping.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getId() == checkedId) {
                showTab(i);
                break;
            }
        }
    }
}
