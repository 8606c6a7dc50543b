/*
 * Turns a flat array or list of cities into the rows of a sectioned city picker. The rows come in
 * this order: the located city, then the recently visited cities, then the given cities grouped
 * and sorted by the first letter of their pinyin initials. All rows sit in one mixed list. A
 * String entry is a section header. A SyCityVm or a List of them is a city row. The letter index
 * map records where each letter's header lands in that list. The location and recent data are read
 * from shared singletons each time the list is rebuilt, and the item listener is handed to every
 * city row as it binds.
 */
package com.dalbevex.broker.ui.adapter;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbevex.api.bean.SyCityVm;
import com.dalbevex.broker.config.CityArea;
import com.dalbevex.broker.config.RecentData;
import com.dalbevex.broker.ui.view.CityListItemView;
import com.dalbevex.broker.util.ChinesePinYin;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CityListAdapter extends BaseAdapter {
    /**
     * Index rows are exactly the String entries, and every other entry is a city row. That is why
     * getViewTypeCount returns 2.
     */
    private static final int VIEW_TYPE_INDEX = 0;
    private static final int VIEW_TYPE_CITY = 1;

    /**
     * 原始数据列表
     */
    private List<SyCityVm> mCityList = new ArrayList<SyCityVm>();

    /**
     * 显示的数据
     */
    private List<Object> mDataList = new ArrayList<Object>();

    /**
     * 城市列表索引
     */
    private LinkedHashMap<String, Integer> mLetterIndexMap = new LinkedHashMap<String, Integer>();

    /**
     * Set on each CityListItemView inside getView, so a new listener reaches a row only when that
     * row is bound again.
     */
    private CityListItemView.OnCityItemSelectedListener mListener;


    /**
     * Returns the backing list itself, not a copy.
     */
    public List<SyCityVm> getCityList() {
        return mCityList;
    }

    /**
     * Both overloads clear all three collections first. On null or empty input, generateIndex is
     * skipped, so the adapter ends with zero rows, not even the location or recent rows.
     */
    public void setCityList(SyCityVm[] cityList) {
        // 重置
        mCityList.clear();
        mDataList.clear();
        mLetterIndexMap.clear();

        if (cityList != null && cityList.length > 0) {
            for (int m = 0; m < cityList.length; m++) {
                mCityList.add(cityList[m]);
            }
            // 生成索引
            generateIndex();
        }
    }

    public void setCityList(List<SyCityVm> cityList) {
        // 重置
        mCityList.clear();
        mDataList.clear();
        mLetterIndexMap.clear();

        if (cityList != null && cityList.size() > 0) {
            mCityList.addAll(cityList);
            // 生成索引
            generateIndex();
        }
    }


    /**
     * Linear search that compares only rows holding a single SyCityVm. In this adapter that is
     * only the located-city row, because recent and lettered cities are stored as whole lists in
     * one row each. It returns -1 when nothing matches.
     */
    public int getRowIndex(String cityAreaCode) {
        for (int m = 0; m < mDataList.size(); m++) {
            if (mDataList.get(m) instanceof SyCityVm) {
                SyCityVm item = (SyCityVm) mDataList.get(m);
                if (item.getId().equals(cityAreaCode)) {
                    return m;
                }
            }
        }
        return -1;
    }

    /**
     * 生成索引
     */
    private void generateIndex() {
        mDataList.clear();
        mLetterIndexMap.clear();

        // Both singletons are read at rebuild time, so later changes to the located or recent
        // cities appear only after setCityList runs again.
        SyCityVm locationCity = CityArea.getInstance().getLocationCityArea();
        if (locationCity != null) {
            mDataList.add("定位城市");
            mDataList.add(locationCity);
        }

        List<SyCityVm> recentCityList = RecentData.getInstance().getRecentCity();
        if (recentCityList != null && recentCityList.size() > 0) {
            mDataList.add("最近访问城市");
            // The whole recent list occupies a single row and is later bound through
            // CityListItemView.setCityList.
            mDataList.add(recentCityList);
        }

        // HashMap keeps no order, so the entries are copied out and sorted by key before the rows
        // are built.
        Map<String, List<SyCityVm>> map = new HashMap<String, List<SyCityVm>>();
        for (int m = 0; m < mCityList.size(); m++) {
            addCity(map, mCityList.get(m));
        }

        List<Map.Entry<String, List<SyCityVm>>> mapList = new ArrayList<Map.Entry<String, List<SyCityVm>>>(map.entrySet());
        Collections.sort(mapList, new Comparator<Map.Entry<String, List<SyCityVm>>>() {

            @Override
            public int compare(Map.Entry<String, List<SyCityVm>> lhs, Map.Entry<String, List<SyCityVm>> rhs) {
                return lhs.getKey().compareToIgnoreCase(rhs.getKey());
            }
        });

        map.clear();

        for (Map.Entry<String, List<SyCityVm>> entry : mapList) {
            String key = entry.getKey();
            // Each letter adds two rows: its header string and its list of cities. With a located
            // city and a recent list present, rows 0 to 3 are taken. That gives "A" at 4 with its
            // list at 5, and "B" at 6. Keys are single characters from a map, so each one is
            // inserted only once.
            if (!mLetterIndexMap.containsKey(key)) {
                mLetterIndexMap.put(key, mDataList.size());
            }
            mDataList.add(key);

            mDataList.add(entry.getValue());
        }
    }


    /**
     * 添加一条城市数据到索引表中
     *
     * @param map  索引表(可能已经有值)
     * @param city 一条城市数据
     */
    private void addCity(Map<String, List<SyCityVm>> map, SyCityVm city) {
        // The key is the uppercased first character of the name's pinyin initials. For example,
        // initials "bj" give key "B", so cities sharing that initial share one group.
        String key = ChinesePinYin.getAllFirstLetter(city.getName()).toUpperCase().substring(0, 1);

        List<SyCityVm> keyList = map.get(key);
        if (keyList == null) {
            keyList = new ArrayList<SyCityVm>();
            map.put(key, keyList);
        }
        keyList.add(city);
    }

    public LinkedHashMap<String, Integer> getLetterIndexMap() {
        return mLetterIndexMap;
    }

    public void setOnCityItemSelectedListener(CityListItemView.OnCityItemSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any String entry is rendered as a header, including the fixed titles and the letter
        // keys.
        if (mDataList.get(position) instanceof String) {
            return VIEW_TYPE_INDEX;
        } else {
            return VIEW_TYPE_CITY;
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_INDEX) {
            TextView textView = null;
            // A recycled view is reused only if it is already a TextView. Background and text size
            // are set only on creation, because a reused TextView already carries them.
            if (view != null && view instanceof TextView) {
                textView = (TextView) view;
            }
            if (textView == null) {
                textView = new TextView(viewGroup.getContext());
                textView.setBackgroundResource(R.color.list_group_bg);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                view = textView;
            }
            textView.setPadding(20, 10, 20, 10);
            textView.setText((String) mDataList.get(position));
        } else {
            CityListItemView itemView = null;
            if (view != null && view instanceof CityListItemView) {
                itemView = (CityListItemView) view;
            }
            if (itemView == null) {
                itemView = new CityListItemView(viewGroup.getContext());
                view = itemView;
            }

            // A city row holds either one SyCityVm (the located city) or a List of them (recent
            // cities or one letter group), and each shape uses its own setter.
            Object item = mDataList.get(position);
            if (item instanceof SyCityVm) {
                itemView.setCity((SyCityVm) item);
            } else if (item instanceof List) {
                itemView.setCityList((List<SyCityVm>) mDataList.get(position));
            }
            // Reapplied on every bind, so recycled rows always carry the current listener.
            itemView.setOnCityItemSelectedListener(mListener);
        }
        return view;
    }
}
