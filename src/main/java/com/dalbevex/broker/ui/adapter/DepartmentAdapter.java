/*
 * Feeds one list view with two kinds of rows: department rows from child come first, then employee
 * rows from employeelist. Positions below child.size() are departments. Higher positions are
 * shifted down by child.size() to index the employee list, and getCount, getItem, getView and
 * Remove all rely on that split. Both row builders ignore convertView and inflate a new view on
 * every call. The setters and list mutators call notifyDataSetChanged so the list re-reads the
 * combined count.
 */
package com.dalbevex.broker.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbevex.api.bean.DepartmentTree;
import com.dalbevex.broker.bean.EmployeeList;
import com.dalbevex.broker.ui.UiHelper;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门适配器
 */
public class DepartmentAdapter extends BaseAdapter {
    Context context;
    /**
     * Departments fill positions 0 to child.size()-1. The constructor and setChild store the
     * caller's list reference rather than a copy.
     */
    List<DepartmentTree.ChildEntity> child = new ArrayList<>();
    /**
     * Employees follow the departments. ClearEmployeelist, clear and AddEmployeelist change this
     * list in place, while setEmployeelist swaps in the caller's list.
     */
    List<EmployeeList.EmployeeBean> employeelist = new ArrayList<>();

    public DepartmentAdapter(Context context, List<DepartmentTree.ChildEntity> child) {
        this.context = context;
        this.child = child;
    }


    public void setChild(List<DepartmentTree.ChildEntity> child) {
        // A null list is ignored, so the current departments and the view stay unchanged.
        if (child == null)
            return;
        this.child = child;
        notifyDataSetChanged();
    }

    public List<EmployeeList.EmployeeBean> getEmployeelist() {
        return employeelist;
    }

    public void setEmployeelist(List<EmployeeList.EmployeeBean> employeelist) {
        this.employeelist = employeelist;
        notifyDataSetChanged();
    }

    public void ClearEmployeelist() {
        employeelist.clear();
        notifyDataSetChanged();
    }

    public void AddEmployeelist(List<EmployeeList.EmployeeBean> employeelist) {
        this.employeelist.addAll(employeelist);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Row count is departments plus employees; for example, 3 departments and 5 employees give
        // 8 rows.
        return child.size() + employeelist.size();
    }

    @Override
    public Object getItem(int position) {
        // With 3 departments, position 1 returns child.get(1) and position 4 returns
        // employeelist.get(1).
        if (position < child.size()) {
            return child.get(position);
        }
        return employeelist.get(position - child.size());
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Uses the same split as getItem to pick the row kind.
        if (position < child.size()) {
            return getDepartmentItem(position, convertView, parent);
        } else {
            return getEmployeeItem(position, convertView);
        }
    }

    /**
     * 创建员工Item
     *
     * @param position
     * @param convertView
     * @return
     */
    private View getEmployeeItem(int position, View convertView) {
        View view1;
        // convertView is not reused, so each call inflates and tags a new employee row.
        view1 = LayoutInflater.from(context).inflate(R.layout.item_employee, null);
        ImageView iv_icon = (ImageView) view1.findViewById(R.id.iv_icon);
        TextView tv_name = (TextView) view1.findViewById(R.id.tv_name);
        TextView tv_role = (TextView) view1.findViewById(R.id.tv_role);
        EmployeeViewholder viewholder = new EmployeeViewholder(iv_icon, tv_name, tv_role);
        view1.setTag(viewholder);

        // Turns the adapter position into an employee index; with 3 departments, position 3
        // becomes index 0.
        position = position - child.size();
        EmployeeList.EmployeeBean employeeBean = employeelist.get(position);
        UiHelper.setIcon(employeeBean.getIcon(), viewholder.iv_icon,true);
        viewholder.tv_name.setText("" + employeeBean.getNa());
        viewholder.tv_role.setText("" + getRole(employeeBean));

        return view1;
    }

    /**
     * Joins the value of each role with single spaces, without a leading space; roles A and B give
     * "A B", and a null or empty role list gives "".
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

    /**
     * 创建部门Item
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    private View getDepartmentItem(int position, View convertView, ViewGroup parent) {
        View view1;
        view1 = LayoutInflater.from(context).inflate(R.layout.item_department, null);
        TextView tv_departmentName = (TextView) view1.findViewById(R.id.tv_departmentName);
        // The delete button is kept in the holder's add field; no click listener is attached here.
        Button btn = (Button) view1.findViewById(R.id.btn_delete);
        Viewholder viewholder = new Viewholder(tv_departmentName, btn);
        view1.setTag(viewholder);

        DepartmentTree.ChildEntity childEntity = child.get(position);
        viewholder.tv_departmentName.setText("" + childEntity.getName());


        return view1;
    }

    class Viewholder {
        TextView tv_departmentName;
        Button add;

        public Viewholder(TextView tv_departmentName, Button btn) {
            this.tv_departmentName = tv_departmentName;
            this.add = btn;
        }
    }

    public void clear() {
        // Empties only the employee list; the departments stay.
        if (employeelist != null) {
            employeelist.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 移除成员
     *
     * @param position
     */
    public void Remove(int position) {

        // Only positions past the departments remove anything. With 3 departments, Remove(4)
        // deletes employee index 1, while Remove(2) removes nothing and just refreshes.
        if (position > child.size() - 1)
            employeelist.remove(position - child.size());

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
