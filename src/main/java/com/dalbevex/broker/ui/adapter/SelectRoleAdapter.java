/*
 * Shows roles as a column of check boxes and remembers the checked roles in a map keyed by role
 * Id, kept apart from the displayed list. clear and addAll only touch the displayed list, so
 * checks survive reloading another category, and getView restores each box from the map.
 * getCheckRoleIds and getCheckRole join the checked roles into comma-separated strings, in the
 * order they were checked.
 */
package com.dalbevex.broker.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.broker.bean.RoleList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择角色：每行一个勾选框；勾选按角色 Id 记住，换类别重新加载后仍保留
 */
public class SelectRoleAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list passed in is kept as is, not copied, so clear and addAll also change the caller's
     * list.
     */
    private List<RoleList.RoleBean> list;
    /**
     * LinkedHashMap keeps the order of checking for join. Keying by Id means a role that is
     * checked again is stored only once.
     */
    private Map<String, RoleList.RoleBean> checked = new LinkedHashMap<String, RoleList.RoleBean>();

    public SelectRoleAdapter(Context context, ArrayList<RoleList.RoleBean> list) {
        this.context = context;
        this.list = list;
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<RoleList.RoleBean> roles) {
        if (roles != null) {
            list.addAll(roles);
        }
        notifyDataSetChanged();
    }

    /** 已选角色 Id，逗号分隔 */
    public String getCheckRoleIds() {
        return join(true);
    }

    /** 已选角色名称，逗号分隔 */
    public String getCheckRole() {
        return join(false);
    }

    /**
     * ids true joins Ids and false joins names, and no checked roles gives "". For example, roles
     * with Id 3 and then Id 7 checked give "3,7".
     */
    private String join(boolean ids) {
        StringBuilder sb = new StringBuilder();
        for (RoleList.RoleBean role : checked.values()) {
            // The comma goes before every entry except the first, so the string has no trailing
            // separator.
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(ids ? role.getId() : role.getName());
        }
        return sb.toString();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public RoleList.RoleBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox cb = (CheckBox) convertView;
        if (cb == null) {
            cb = new CheckBox(context);
            int pad = LocalDisplay.dp2px(12);
            cb.setPadding(pad, pad, pad, pad);
        }
        final RoleList.RoleBean role = list.get(position);
        // The old listener is removed before setChecked. Otherwise, restoring the state on a
        // recycled box would fire the previous row's listener and add or remove the wrong role.
        cb.setOnCheckedChangeListener(null);
        cb.setText(role.getName());
        cb.setChecked(checked.containsKey(role.getId()));
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checked.put(role.getId(), role);
                } else {
                    checked.remove(role.getId());
                }
            }
        });
        return cb;
    }
}
