/*
 * Feeds an expandable contacts list whose groups are rebuilt by setData from several accumulated
 * sources. In select mode the only group shown is recent contacts. Otherwise the groups are a
 * department group, a contacts group, or both, depending on which sources are non-empty.
 * Departments are grouped by the first character of their fsp value and flattened into mDataList
 * as a "key (count)" header followed by the departments. mLetterIndexMap maps each key to its
 * header's child position within the department group. Child rows come in three view types (header
 * string, department, contact), and contact rows are marked online from the map filled by
 * updateOnlineStatus.
 */
package com.dalbevex.broker.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbevex.api.bean.SyAddressBook;
import com.dalbevex.api.bean.SyBrokerOnlineVm;
import com.dalbevex.broker.bean.SyDepartmentVm;
import com.dalbevex.broker.ui.view.AddressBookItemView;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ContactsBookAdapter extends BaseExpandableListAdapter {

    /**
     * Only the value 1 (ACTION_SELECT_CONTACTS) changes setData's behaviour. Every other value
     * builds the department and contact groups.
     */
    public static final int ACTION_CONTACTS = 0; // 联系人
    public static final int ACTION_SELECT_CONTACTS = 1;// 选择联系人
    public static final int ACTION_APPLY_JOIN_QUN = 2;// 申请加入群聊

    /**
     * Used as the group key for departments whose fsp is null.
     */
    private static String NoGroup = "未分组";

    private int mActionType = ACTION_CONTACTS;

    private Context context;
    // 原始部门
    private List<SyDepartmentVm> deList = new ArrayList<SyDepartmentVm>();
    // 按字母分组后的部门显示数据
    private List<Object> mDataList = new ArrayList<Object>();

    /**
     * Contacts accumulated by addContactsList and shown as the contacts group.
     */
    private List<Object> cDataList = new ArrayList<Object>();

    // 部门字母索引
    private LinkedHashMap<String, Integer> mLetterIndexMap = new LinkedHashMap<String, Integer>();

    // 经纪人在线状态
    private HashMap<String, Integer> mOnlineMap = new HashMap<>();
    //最近联系人
    private List<Object> SelList = new ArrayList<>();
    //分组标题
    private List<String> groupArray = new ArrayList<String>();
    //各分组的子项
    private List<List<Object>> childArray = new ArrayList<List<Object>>();

    public int getActionType() {
        return mActionType;
    }

    /**
     * Does not rebuild the groups. The new type takes effect at the next add call, so set it
     * before adding data.
     */
    public void setActionType(int actionType) {
        mActionType = actionType;
    }


    public ContactsBookAdapter(Context context) {
        this.context = context;
    }


    public List<String> getGroupList() {
        return groupArray;
    }

    public List<List<Object>> getChildList() {
        return childArray;
    }

    /**
     * Clears the sources but leaves groupArray, childArray, the letter index and the recent list
     * in place. What is displayed changes only when the next add call rebuilds it.
     */
    public void clearCountList() {
        deList.clear();
        mDataList.clear();
        cDataList.clear();
    }

    /**
     * The map is replaced wholesale. If an id appears twice, the later online value wins.
     */
    public void updateOnlineStatus(List<SyBrokerOnlineVm> onlineList) {
        mOnlineMap.clear();

        if (onlineList != null && onlineList.size() > 0) {
            for (SyBrokerOnlineVm item : onlineList) {
                mOnlineMap.put(item.getId(), item.getOl());
            }
        }
    }


    /**
     * Appends to the departments already held, then regenerates the index from all of them. This
     * also runs on null or empty input, which re-sorts the existing data.
     */
    public void addDepartmentList(List<SyDepartmentVm> departmentList) {
        if (departmentList != null && departmentList.size() > 0) {
            deList.addAll(departmentList);
        }

        generateIndex();
        setData();

    }

    /**
     * The department index is not regenerated here, only the group layout.
     */
    public void addContactsList(List<SyAddressBook> contactsList) {
        if (contactsList != null && contactsList.size() > 0) {
            cDataList.addAll(contactsList);
        }

        setData();

    }

    /**
     * Replaces the recent contacts instead of appending to them.
     */
    public void addSelecteList(List<SyAddressBook> selecteList) {
        SelList.clear();
        if (selecteList != null && selecteList.size() > 0) {
            SelList.addAll(selecteList);
        }

        setData();
    }

    private void setData() {
        groupArray.clear();
        childArray.clear();
        // In select mode, departments and contacts are ignored even when loaded. With no recent
        // contacts, there are no groups at all.
        if (mActionType == 1) {// 选择联系人

            if (SelList != null && SelList.size() > 0)
                addInfo("最近联系人", SelList);
        } else {
            // The three branches cover both present, contacts only and departments only. When both
            // lists are empty, no group is added.
            if (deList != null && deList.size() > 0 && cDataList != null && cDataList.size() > 0) {//部门和联系人都有
                addInfo("部门", mDataList);
                addInfo("联系人", cDataList);
            } else if (deList != null && deList.size() == 0 && cDataList != null && cDataList.size() > 0) { //部门是空的 只有联系人的时候
                addInfo("联系人", cDataList);
            } else if ((cDataList == null || cDataList.size() == 0) && deList != null && deList.size() > 0) {
                addInfo("部门", mDataList);
            }
        }
    }

    /**
     * Copies the entries, so later changes to a source list do not alter the displayed children
     * until setData runs again.
     */
    private void addInfo(String group, List<Object> info) {
        groupArray.add(group);
        List<Object> list = new ArrayList<Object>();
        for (int q = 0; q < info.size(); q++) {
            list.add(info.get(q));
        }
        childArray.add(list);

    }


    /**
     * 生成索引
     */
    private void generateIndex() {
        mDataList.clear();
        mLetterIndexMap.clear();

        Map<String, List<SyDepartmentVm>> map = new HashMap<String, List<SyDepartmentVm>>();
        for (int m = 0; m < deList.size(); m++) {
            addAddressDepartment(map, deList.get(m));
        }

        List<Map.Entry<String, List<SyDepartmentVm>>> mapList = new ArrayList<Map.Entry<String, List<SyDepartmentVm>>>(map.entrySet());
        // Groups are ordered by key, compared case-insensitively.
        Collections.sort(mapList, new Comparator<Map.Entry<String, List<SyDepartmentVm>>>() {

            @Override
            public int compare(Map.Entry<String, List<SyDepartmentVm>> lhs, Map.Entry<String, List<SyDepartmentVm>> rhs) {
                return lhs.getKey().compareToIgnoreCase(rhs.getKey());
            }
        });

        map.clear();


        for (Map.Entry<String, List<SyDepartmentVm>> entry : mapList) {
            // If two group keys share a first character, the position of the first one in sorted
            // order is kept.
            String key = entry.getKey().substring(0, 1);
            if (!mLetterIndexMap.containsKey(key)) {
                mLetterIndexMap.put(key, mDataList.size());
            }

            // The header shows the key and the group size. For example, key "A" with 3 departments
            // gives "A (3)", followed by the 3 departments as separate rows. The next key's header
            // therefore sits 4 rows later.
            mDataList.add(String.format(new Locale("UTF-8"), "%s (%d)", entry.getKey(), entry.getValue().size()));

            for (SyDepartmentVm item : entry.getValue()) {
                mDataList.add(item);
            }

        }
    }

    /**
     * 添加一条部门数据到索引表中
     *
     * @param map 索引表(可能已经有值)
     * @param vm  一条部门数据
     */
    private void addAddressDepartment(Map<String, List<SyDepartmentVm>> map, SyDepartmentVm vm) {
        // Departments with a non-null fsp are keyed by its first character, and all others share
        // the no-group key.
        String fsp = NoGroup;
        if (vm.getFsp() != null) {
            fsp = vm.getFsp().substring(0, 1);
        }
        List<SyDepartmentVm> mapList = map.get(fsp);
        if (mapList == null) {
            mapList = new ArrayList<SyDepartmentVm>();
            map.put(fsp, mapList);
        }

        mapList.add(vm);
    }


    public LinkedHashMap<String, Integer> getLetterIndexMap() {
        return mLetterIndexMap;
    }


    @Override
    public int getGroupCount() {
        return groupArray.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childArray.get(groupPosition).size();

    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupArray.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return childArray.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View view, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        if (view == null) {

            view = View.inflate(context, R.layout.contactbook_group_item, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.ivGroup = (ImageView) view.findViewById(R.id.im_group);
            groupViewHolder.tvGroup = (TextView) view.findViewById(R.id.tv_group);
            view.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) view.getTag();
        }
        String name = (String) getGroup(groupPosition);
        groupViewHolder.tvGroup.setText(name);
        // The arrow drawable follows the expanded state on every bind, because the view may be
        // recycled from a group in the other state.
        if (isExpanded) {
            groupViewHolder.ivGroup.setImageDrawable(context.getResources().getDrawable(R.drawable.ex_down));
        } else {
            groupViewHolder.ivGroup.setImageDrawable(context.getResources().getDrawable(R.drawable.ex_right));
        }
        return view;
    }

    class GroupViewHolder {
        ImageView ivGroup;
        TextView tvGroup;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getChildTypeCount() {
        return 3;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {

        // Type 0 is a header string, 1 is a department, and anything else is treated as an address
        // book contact. This matches getChildTypeCount returning 3.
        Object item = childArray.get(groupPosition).get(childPosition);

        if (item instanceof String) {
            return 0;
        } else if (item instanceof SyDepartmentVm) {
            return 1;
        } else {
            return 2;
        }

    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        int viewType = getChildType(groupPosition, childPosition);

        AddressBookItemView itemView = null;
        DepartmentViewHolder vh = null;

        if (viewType == 0) {
            TextView textView = null;
            // A header row reuses a view only if it is a TextView, and its style is reapplied on
            // every bind.
            if (convertView != null && convertView instanceof TextView) {
                textView = (TextView) convertView;
            }
            if (textView == null) {
                textView = new TextView(parent.getContext());
                convertView = textView;
            }

            String str = (String) (String) childArray.get(groupPosition).get(childPosition);

            textView.setBackgroundResource(R.color.list_group_bg);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setPadding(20, 5, 5, 5);
            textView.setTextColor(Color.BLACK);
            textView.setText(str);
            convertView.setVisibility(View.VISIBLE);
        } else if (viewType == 1) {


            // The department row caches its name view in a DepartmentViewHolder stored as the
            // view's tag.
            if (convertView == null) {

                convertView = View.inflate(context, R.layout.adress_department_list_item, null);
                vh = new DepartmentViewHolder();
                vh.tvName = (TextView) convertView.findViewById(R.id.tv_tel1);
                convertView.setTag(vh);
            } else {
                vh = (DepartmentViewHolder) convertView.getTag();
            }
            SyDepartmentVm vm = (SyDepartmentVm) childArray.get(groupPosition).get(childPosition);
            String name = vm.getName();
            vh.tvName.setText(name);

            convertView.setVisibility(View.VISIBLE);


        } else {
            View view = null;
            if (convertView != null) {
                // For contact rows, the tag holds the AddressBookItemView itself. A fresh one is
                // built when the tag is missing or of another type, which requires the parent's
                // context to be an Activity.
                Object tag = convertView.getTag();
                if (tag != null && tag instanceof AddressBookItemView) {
                    itemView = (AddressBookItemView) convertView.getTag();
                }
            }
            if (itemView == null) {
                itemView = new AddressBookItemView((Activity) parent.getContext());
            }

            view = itemView.getView();
            view.setTag(itemView);
            SyAddressBook vm = (SyAddressBook) childArray.get(groupPosition).get(childPosition);
            boolean isOnline = false;
            // A contact counts as online only when its id is in the map with value 1. Missing ids
            // are offline.
            if (mOnlineMap.containsKey(vm.getId()) && mOnlineMap.get(vm.getId()) == 1) {
                isOnline = true;
            }
            itemView.bindAddressBook(vm, isOnline, false);
            view.setVisibility(View.VISIBLE);
            convertView = view;
        }
        return convertView;

    }

    class DepartmentViewHolder {

        TextView tvName;

    }

}
