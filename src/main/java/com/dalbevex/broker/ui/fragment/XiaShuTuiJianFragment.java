/*
 * Shows a tabbed pager with one page per entry of the new-house verify result dictionary.
 * onCreateView inflates the layout and then calls initView, which finds the tab strip and pager,
 * installs the adapter and binds the strip to the pager. The adapter copies the dictionary entries
 * once, when it is built, and keeps a parallel list of their values as tab titles. Each page is a
 * child fragment created with the constant 1 and the dictionary entry at that page's position.
 */
package com.dalbevex.broker.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalbevex.api.bean.SyConstDict;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.broker.ui.widget.PagerSlidingTabStrip;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: XiaShuTuiJianFragment
 * @Description 新房审核列表
 */
public class XiaShuTuiJianFragment extends Fragment {

    /**
     * Root of the inflated layout; initView looks up its children here, so it must be assigned
     * before initView runs.
     */
    private View view;

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // No parent is passed, so the root is not attached here; the returned view is added to the
        // container by the fragment machinery.
        view = inflater.inflate(R.layout.xia_shu_tuijian_fragment, null);

        // Must follow the inflate above, since the lookups inside need the inflated view.
        initView();

        return view;
    }


    private void initView() {

        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs1);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager1);
        // The pager's fragments are managed by this fragment's child manager, so they are tied to
        // this fragment's lifecycle.
        viewPager.setAdapter(new myPagerAdapter(getChildFragmentManager()));
        // Bound after setAdapter, so the pager handed to the strip already has its adapter and
        // page count.
        tabs.setViewPager(viewPager);
    }

    // 每个审核结果一页
    class myPagerAdapter extends FragmentPagerAdapter {
        /**
         * Kept parallel to list: titles.get(i) is list.get(i).getValue(), so index i gives both a
         * page's title and its dictionary entry.
         */
        List<String> titles = new ArrayList<String>();
        List<SyDictVm> list = new ArrayList<SyDictVm>();
        public myPagerAdapter(FragmentManager fm) {
            super(fm);
            // Copies the entries present when the adapter is built, so the page count stays fixed
            // for this adapter even if the dictionary changes later.
            list.addAll(SyConstDict.NewHouseVerifyResultDict);
            for (int i=0;i<list.size();i++){
                SyDictVm s = list.get(i);
                titles.add(s.getValue());
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Each case hands the child fragment the entry at the same index, so page 2 receives
            // list.get(2), whose value is also the title of tab 2.
            switch (position){
                case 0:
                    return XiaShuTuiJianChildFragment.newInstance(1, list.get(0));
                case 1:
                    return XiaShuTuiJianChildFragment.newInstance(1, list.get(1));
                case 2:
                    return XiaShuTuiJianChildFragment.newInstance(1, list.get(2));
                case 3:
                    return XiaShuTuiJianChildFragment.newInstance(1, list.get(3));
                case 4:
                    return XiaShuTuiJianChildFragment.newInstance(1, list.get(4));
                case 5:
                    return XiaShuTuiJianChildFragment.newInstance(1, list.get(5));
                case 6:
                    return XiaShuTuiJianChildFragment.newInstance(1, list.get(6));
                case 7:
                    return XiaShuTuiJianChildFragment.newInstance(1, list.get(7));
                case 8:
                    return XiaShuTuiJianChildFragment.newInstance(1, list.get(8));
                case 9:
                    return XiaShuTuiJianChildFragment.newInstance(1, list.get(9));
                case 10:
                    return XiaShuTuiJianChildFragment.newInstance(1, list.get(10));
                case 11:
                    return XiaShuTuiJianChildFragment.newInstance(1, list.get(11));
                case 12:
                    return XiaShuTuiJianChildFragment.newInstance(1, list.get(12));
                case 13:
                    return XiaShuTuiJianChildFragment.newInstance(1, list.get(13));
                case 14:
                    return XiaShuTuiJianChildFragment.newInstance(1, list.get(14));
                case 15:
                    return XiaShuTuiJianChildFragment.newInstance(1, list.get(15));
                case 16:
                    return XiaShuTuiJianChildFragment.newInstance(1, list.get(16));
                case 17:
                    return XiaShuTuiJianChildFragment.newInstance(1, list.get(17));
                case 18:
                    return XiaShuTuiJianChildFragment.newInstance(1, list.get(18));
                case 19:
                    return XiaShuTuiJianChildFragment.newInstance(1, list.get(19));
                case 20:
                    return XiaShuTuiJianChildFragment.newInstance(1, list.get(20));
                case 21:
                    return XiaShuTuiJianChildFragment.newInstance(1, list.get(21));
                case 22:
                    return XiaShuTuiJianChildFragment.newInstance(1, list.get(22));
                case 23:
                    return XiaShuTuiJianChildFragment.newInstance(1, list.get(23));
            }
            return null;
        }

        @Override
        public int getCount() {
            // The count comes from titles, which gets one value per copied entry, so it equals
            // list.size().
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The pager asks only for positions from 0 to getCount() minus 1, and each has a
            // matching title.
            return titles.get(position);
        }
    }

}
