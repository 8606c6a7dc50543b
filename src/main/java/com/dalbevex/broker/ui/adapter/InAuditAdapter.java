/*
 * Lists employees waiting for approval to join, each row showing an avatar, name, phone and
 * departments, with agree and refuse buttons. The agree button only records the employee id in Eid
 * and passes it to the ShowSelectDepartmentlistener. The refuse button opens a confirmation dialog
 * and, after a successful server call, removes the employee from datas. Agree sends the accept
 * request itself and, on success, removes the row and then calls the listener with the id. The
 * list passed to the constructor is the one that clear, addAll and the remove calls change, so the
 * caller shares it.
 */
package com.dalbevex.broker.ui.adapter;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.EmployeeList;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.ui.dialog.SyMessageDialog;
import com.qualenia.broker.R;

import java.util.List;

public class InAuditAdapter extends BaseAdapter {

    /**
     * Used both to inflate rows and as the owner of the refusal dialog.
     */
    FragmentActivity context;
    List<EmployeeList.EmployeeBean> datas;
    ShowSelectDepartmentlistener listener;
    /**
     * Id of the employee whose agree or refuse button was pressed last, or the one set by Agree;
     * callers read it through getEid.
     */
    String Eid;

    public void setonShowSelectDepartmentlistener(ShowSelectDepartmentlistener listener) {
        this.listener = listener;
    }

    public String getEid() {
        return Eid;
    }

    public void setEid(String eid) {
        Eid = eid;
    }

    public InAuditAdapter(FragmentActivity context,
                          List<EmployeeList.EmployeeBean> datas) {
        super();
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        InAuditViewholder viewholder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_in_audit, null);


            ImageView iv_icon = (ImageView) convertView
                    .findViewById(R.id.iv_icon);
            TextView tv_name = (TextView) convertView
                    .findViewById(R.id.tv_name);
            TextView tv_phone = (TextView) convertView
                    .findViewById(R.id.tv_phone);
            TextView tv_JoinDepartment = (TextView) convertView
                    .findViewById(R.id.tv_JoinDepartment);

            viewholder = new InAuditViewholder(iv_icon, tv_name, tv_phone,
                    tv_JoinDepartment);

            convertView.setTag(viewholder);
        } else {
            viewholder = (InAuditViewholder) convertView.getTag();
        }

        // Both button listeners are attached again on every bind so that they capture this row's
        // position rather than the position a recycled view was built for.
        convertView.findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Eid = datas.get(position).getId();
                // listener is called without a null check, so setonShowSelectDepartmentlistener
                // has to be called before a row's agree button is pressed.
                listener.show(datas.get(position).getId());
            }
        });

        convertView.findViewById(R.id.btn_Disagree).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Eid = datas.get(position).getId();
                Disagree(position);
            }
        });


        EmployeeList.EmployeeBean emBean = datas.get(position);

        UiHelper.setIcon(emBean.getIcon(),
                viewholder.iv_icon, true);

        // The "" + prefix turns a null field into the text "null" instead of passing null to
        // setText.
        viewholder.tv_name.setText("" + emBean.getNa());
        viewholder.tv_phone.setText("" + emBean.getTel1());
        viewholder.tv_JoinDepartment.setText("" + getDep(emBean));
        return convertView;
    }

    protected void Disagree(final int position) {
        final EmployeeList.EmployeeBean bean = datas.get(position);
        // Confirmation dialog whose 确定 (confirm) button sends the refusal; the 取消 (cancel) and
        // dismiss handlers add no action of their own.
        SyMessageDialog builder = new SyMessageDialog(context, 1);
        builder.setTitleText("确定拒绝审核吗?");

        builder.setPositiveButton("确定", new SyMessageDialog.OnClickListener() {

            @Override
            public void onClick(SyMessageDialog dialog) {
                // The employee is taken from the list when the dialog opens, so later shifts in
                // the list do not change which employee is refused.
                ApiInputParams apiInputParams = new ApiInputParams("Id",
                        bean.getId());
                // Sends the employee id under the key "Id", whereas Agree sends its accept request
                // under "Eid".
                OpenApi.getRefuseRequestJoin(apiInputParams,
                        new ApiResponseBase() {

                            @Override
                            public void onResponse(boolean completed,
                                                   ApiBaseReturn abr) {
                                if (abr != null
                                        && abr.getStatusCode() == 1) {
                                    // After a successful refusal, the entry is removed by the
                                    // object captured when the dialog was built, so earlier
                                    // removals do not affect it.
                                    datas.remove(bean);
                                    notifyDataSetChanged();
                                }
                            }
                        });
            }
        });// ->setPositiveButton

        builder.setNegativeButton("取消", new SyMessageDialog.OnClickListener() {

            @Override
            public void onClick(SyMessageDialog dialog) {

            }
        });

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        builder.show();

    }

    protected void Agree(final int position) {
        // Records the id for getEid before the request is sent.
        Eid = datas.get(position).getId();
        ApiInputParams apiInputParams = new ApiInputParams("Eid", Eid);
        OpenApi.getAcceptRequestJoin(apiInputParams, new ApiResponseBase() {

            @Override
            public void onResponse(boolean completed, ApiBaseReturn abr) {
                if (abr != null
                        && abr.getStatusCode() == 1) {
                    // On status code 1, the row is removed by its position at the time of the
                    // call, and the listener, if set, then receives the removed employee's id.
                    String id = datas.get(position).getId();
                    datas.remove(position);
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.show(id);
                    }
                }
            }
        });
    }

    /**
     * Joins the values of all departments with single spaces; for example, departments "Sales" and
     * "Leasing" give "Sales Leasing". A null or empty department list gives an empty string.
     */
    private String getDep(EmployeeList.EmployeeBean emBean) {
        String str = "";
        if (emBean.getDep() != null && emBean.getDep().size() > 0) {
            str = emBean.getDep().get(0).getValue();

            for (int i = 1; i < emBean.getDep().size(); i++) {
                str = str + " " + emBean.getDep().get(i).getValue();
            }
        }
        return str;
    }

    class InAuditViewholder {
        ImageView iv_icon;//加入头像
        TextView tv_name, tv_phone, tv_JoinDepartment;//加入姓名、手机号、加入部门

        public InAuditViewholder(ImageView iv_icon, TextView tv_name,
                                 TextView tv_phone, TextView tv_JoinDepartment) {
            super();
            this.iv_icon = iv_icon;
            this.tv_name = tv_name;
            this.tv_phone = tv_phone;
            this.tv_JoinDepartment = tv_JoinDepartment;
        }
    }

    /**
     * Clears and refreshes; a null list is skipped, but the refresh still happens.
     */
    public void clear() {
        if (datas != null)
            datas.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends a page of employees and refreshes the view.
     */
    public void addAll(List<EmployeeList.EmployeeBean> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Callback that receives an employee id from the agree button, and from Agree after a
     * successful accept.
     */
    public interface ShowSelectDepartmentlistener {
        void show(String id);
    }
}
