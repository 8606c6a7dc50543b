/*
 * Lists employees with icon, name and space-joined roles, reusing recycled rows through a holder
 * kept in each view's tag. The list passed to the constructor is used directly, and clear, addAll
 * and Remove change it in place before refreshing the view.
 */
package com.dalbevex.broker.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbevex.broker.bean.EmployeeList;
import com.dalbevex.broker.ui.UiHelper;
import com.qualenia.broker.R;

import java.util.List;

public class EmployeesListAdapter extends BaseAdapter {
    Context context;
    List<EmployeeList.EmployeeBean> datas;

    public EmployeesListAdapter(Context context, List<EmployeeList.EmployeeBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public EmployeeList.EmployeeBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view1 = convertView;
        EmployeeViewholder viewholder;
        // Inflates and finds child views only when there is no recycled view; otherwise it reads
        // the holder back from the tag.
        if (convertView == null) {
            view1 = LayoutInflater.from(context).inflate(R.layout.item_employee, null);
            ImageView iv_icon = (ImageView) view1.findViewById(R.id.iv_icon);
            TextView tv_name = (TextView) view1.findViewById(R.id.tv_name);
            TextView tv_role = (TextView) view1.findViewById(R.id.tv_role);
            viewholder = new EmployeeViewholder(iv_icon, tv_name, tv_role);
            view1.setTag(viewholder);
        } else {
            viewholder = (EmployeeViewholder) convertView.getTag();
        }
        EmployeeList.EmployeeBean employeeBean = datas.get(position);
        UiHelper.setIcon(employeeBean.getIcon(), viewholder.iv_icon, true);
        // Prefixing with "" converts the name to text before setting it.
        viewholder.tv_name.setText("" + employeeBean.getNa());
        viewholder.tv_role.setText("" + getRole(employeeBean));

        return view1;
    }

    /**
     * Joins the value of each role with single spaces; roles A, B and C give "A B C", and a null
     * or empty role list gives "".
     */
    private String getRole(EmployeeList.EmployeeBean employeeBean) {
        String role = "";
        if (employeeBean.getRo() != null && employeeBean.getRo().size() > 0) {
            role = employeeBean.getRo().get(0).getValue();
            for (int i = 1; i < employeeBean.getRo().size(); i++) {
                role += " " + employeeBean.getRo().get(i).getValue();
            }
        }
        return role;
    }

    public void clear() {
        // Because the list is the caller's own reference, clearing it also empties the caller's
        // list.
        if (datas != null) {
            datas.clear();
        }
        notifyDataSetChanged();
    }

    public void addAll(List<EmployeeList.EmployeeBean> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * 移除成员
     *
     * @param position
     */
    public void Remove(int position) {

        // Removes by index, so position must lie between 0 and size-1.
        datas.remove(position);

        notifyDataSetChanged();
    }


    class EmployeeViewholder {
        ImageView iv_icon;
        TextView tv_name, tv_role;

        public EmployeeViewholder(ImageView iv_icon, TextView tv_name, TextView tv_role) {
            this.iv_icon = iv_icon;
            this.tv_name = tv_name;
            this.tv_role = tv_role;
        }
    }
}
