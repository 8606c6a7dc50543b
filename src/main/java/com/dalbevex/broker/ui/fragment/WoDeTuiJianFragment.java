/*
 * Shows a tab strip over a ViewPager, with one page for each entry of
 * SyConstDict.NewHouseVerifyResultDict. The pager adapter copies that dictionary when it is built
 * and uses each entry's value as the tab title. For each page it builds a WoDeTuiJianChildFragment
 * from the entry at the same index, always with type 0. The child fragment manager keeps those
 * pages, and the tab strip is attached only after the adapter is set, since it takes its pages
 * from the pager.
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

public class WoDeTuiJianFragment extends Fragment {
    private View view;
    private PagerSlidingTabStrip tabs;
    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout_ attributes are not turned into layout params.
        view = inflater.inflate(R.layout.wo_de_tuijian_fragment, null);
        initView();
        return view;
    }

    private void initView() {
        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);

        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // Uses the child fragment manager. Pages are therefore owned
        // by this fragment.
        viewPager.setAdapter(new myPagerAdapter(getChildFragmentManager()));
        tabs.setViewPager(viewPager);

    }

    /**
     * Titles and entries are filled together in the constructor, so titles.get(i) labels the page
     * built from list.get(i), and getCount follows the number of titles.
     */
    class myPagerAdapter extends FragmentPagerAdapter {
        List<String> titles = new ArrayList<String>();
        List<SyDictVm> list = new ArrayList<SyDictVm>();

        public myPagerAdapter(FragmentManager fm) {
            super(fm);
            // The entries are copied into this adapter's own list, so later changes to the shared
            // dictionary list don't change this adapter's page count.
            list.addAll(SyConstDict.NewHouseVerifyResultDict);
            for (int i = 0; i < list.size(); i++) {
                SyDictVm vm = list.get(i);
                titles.add(vm.getValue());
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Position n maps to entry n with type 0; for example, position 3 gets list.get(3).
            // Positions 0 to 23 have a case, and any other position falls to the default.
            switch (position) {
                case 0:
                    return WoDeTuiJianChildFragment.newInstance(0, list.get(0));
                case 1:
                    return WoDeTuiJianChildFragment.newInstance(0, list.get(1));
                case 2:
                    return WoDeTuiJianChildFragment.newInstance(0, list.get(2));
                case 3:
                    return WoDeTuiJianChildFragment.newInstance(0, list.get(3));
                case 4:
                    return WoDeTuiJianChildFragment.newInstance(0, list.get(4));
                case 5:
                    return WoDeTuiJianChildFragment.newInstance(0, list.get(5));
                case 6:
                    return WoDeTuiJianChildFragment.newInstance(0, list.get(6));
                case 7:
                    return WoDeTuiJianChildFragment.newInstance(0, list.get(7));
                case 8:
                    return WoDeTuiJianChildFragment.newInstance(0, list.get(8));
                case 9:
                    return WoDeTuiJianChildFragment.newInstance(0, list.get(9));
                case 10:
                    return WoDeTuiJianChildFragment.newInstance(0, list.get(10));
                case 11:
                    return WoDeTuiJianChildFragment.newInstance(0, list.get(11));
                case 12:
                    return WoDeTuiJianChildFragment.newInstance(0, list.get(12));
                case 13:
                    return WoDeTuiJianChildFragment.newInstance(0, list.get(13));
                case 14:
                    return WoDeTuiJianChildFragment.newInstance(0, list.get(14));
                case 15:
                    return WoDeTuiJianChildFragment.newInstance(0, list.get(15));
                case 16:
                    return WoDeTuiJianChildFragment.newInstance(0, list.get(16));
                case 17:
                    return WoDeTuiJianChildFragment.newInstance(0, list.get(17));
                case 18:
                    return WoDeTuiJianChildFragment.newInstance(0, list.get(18));
                case 19:
                    return WoDeTuiJianChildFragment.newInstance(0, list.get(19));
                case 20:
                    return WoDeTuiJianChildFragment.newInstance(0, list.get(20));
                case 21:
                    return WoDeTuiJianChildFragment.newInstance(0, list.get(21));
                case 22:
                    return WoDeTuiJianChildFragment.newInstance(0, list.get(22));
                case 23:
                    return WoDeTuiJianChildFragment.newInstance(0, list.get(23));
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // FragmentPagerAdapter asks getItem only for positions below this count.
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab strip reads this value for each tab label.
            return titles.get(position);
        }
    }
}
