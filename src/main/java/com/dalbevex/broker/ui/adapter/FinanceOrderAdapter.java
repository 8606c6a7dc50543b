/*
 * Binds a list of finance order entries to the rows of a list view, filling each recycled row
 * through a holder of text views and wiring its buttons. Rows enter only through addFinanceList
 * and leave only through clearFinanceList, and both notify the view. The IsDroft flag, set from
 * outside, switches every row to draft display. An optional fragment set through setFragment
 * decides whether the edit screen is launched from that fragment or from the adapter's context,
 * which must then be an Activity. Click handlers look up their entry by position in the list at
 * click time.
 */
package com.dalbevex.broker.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.broker.bean.FinanceOrderList;
import com.dalbevex.broker.bean.FmFinanceDict;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.activity.ShouYiMingXiActivity;
import com.dalbevex.broker.ui.activity.TianXieWenJuanActivity;
import com.dalbevex.broker.ui.fragment.FinanceOrderListFragment;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

public class FinanceOrderAdapter extends BaseAdapter {
    Context context;
    /**
     * Applies to all rows at once. When true, getView replaces the status text with the draft
     * label and hides the detail button. The setter does not notify, so rows already on screen
     * keep their look until they are bound again.
     */
    boolean IsDroft = false;
    /**
     * Never reassigned, so it is never null inside this class.
     */
    List<FinanceOrderList.FinanceOrderEntity> list = new ArrayList<>();
    /**
     * Set only through setFragment. While null, the edit button launches from the adapter's
     * context cast to Activity.
     */
    Fragment fragment;

    public FinanceOrderAdapter(Context mContext) {
        this.context = mContext;
    }

    public boolean isIsDroft() {
        return IsDroft;
    }

    public void setIsDroft(boolean mIsDroft) {
        IsDroft = mIsDroft;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public FinanceOrderList.FinanceOrderEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderViewholder orderViewholder;
        // A new row is inflated with no parent, and its views are looked up once and kept in a
        // holder tagged on the row. A recycled row takes that holder back from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_finance_order, null);
            TextView tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            TextView tv_shenqingbianhao = (TextView) convertView.findViewById(R.id.tv_shenqingbianhao);
            TextView tv_shijian = (TextView) convertView.findViewById(R.id.tv_shijian);
            TextView tv_zajdb = (TextView) convertView.findViewById(R.id.tv_zajdb);
            TextView tv_shenqingren = (TextView) convertView.findViewById(R.id.tv_shenqingren);
            TextView tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            TextView tv_broker = (TextView) convertView.findViewById(R.id.tv_broker);
            TextView tv_company = (TextView) convertView.findViewById(R.id.tv_company);
            TextView tv_financeTypeName = (TextView) convertView.findViewById(R.id.tv_financeTypeName);
            TextView tv_shouyi = (TextView) convertView.findViewById(R.id.tv_shouyi);
            TextView tv_DuiJieRen = (TextView) convertView.findViewById(R.id.tv_DuiJieRen);
            TextView tv_ManagePersion = (TextView) convertView.findViewById(R.id.tv_ManagePersion);
            // Arguments fill the holder by position, so the ninth and tenth fill
            // tv_zhuananjiedanbao and tv_loanMoney with the views found by R.id.tv_financeTypeName
            // and R.id.tv_shouyi.
            orderViewholder = new OrderViewholder(tv_status, tv_shenqingbianhao, tv_shijian, tv_zajdb,
                    tv_shenqingren, tv_phone, tv_broker, tv_company, tv_financeTypeName, tv_shouyi, tv_DuiJieRen, tv_ManagePersion);
            convertView.setTag(orderViewholder);
        } else {
            orderViewholder = (FinanceOrderAdapter.OrderViewholder) convertView.getTag();
        }

        final FinanceOrderList.FinanceOrderEntity financeOrderEntity = list.get(position);
        // Status 0 colours the status text blue and statuses 1 through 5 red. Any other value,
        // such as 900, sets no colour in this method.
        if (financeOrderEntity.getStatus() == 0) {
            orderViewholder.tv_status.setTextColor(context.getResources().getColor(R.color.blue_208dff));
        }

        if (financeOrderEntity.getStatus() == 1) {
            orderViewholder.tv_status.setTextColor(context.getResources().getColor(R.color.red_e7001c));
        }

        if (financeOrderEntity.getStatus() == 2) {
            orderViewholder.tv_status.setTextColor(context.getResources().getColor(R.color.red_e7001c));
        }
        if (financeOrderEntity.getStatus() == 3) {
            orderViewholder.tv_status.setTextColor(context.getResources().getColor(R.color.red_e7001c));
        }
        if (financeOrderEntity.getStatus() == 4) {
            orderViewholder.tv_status.setTextColor(context.getResources().getColor(R.color.red_e7001c));
        }
        if (financeOrderEntity.getStatus() == 5) {
            orderViewholder.tv_status.setTextColor(context.getResources().getColor(R.color.red_e7001c));
        }
        // The label is the dictionary value for the status under the process key. With no entry,
        // only the prefix is shown.
        SyDictVm syDictVm = SyDictVm.findDict(FmFinanceDict.ProcessValue, financeOrderEntity.getStatus());
        if (syDictVm != null) {
            orderViewholder.tv_status.setText("申请状态：" + syDictVm.getValue());
        } else {
            orderViewholder.tv_status.setText("申请状态：");
        }

        // Runs after the dictionary text, so it replaces it. For status 900, financial type 2
        // reads 已放款 and any other type reads 已回访.
        if (financeOrderEntity.getStatus() == 900) {
            if (financeOrderEntity.getFinancialType() == 2) {
                orderViewholder.tv_status.setText("申请状态：已放款");
            } else {
                orderViewholder.tv_status.setText("申请状态：已回访");
            }
        }

        // The order number is written only when present. An empty value clears the view's text.
        if (!StringUtils.isEmpty(financeOrderEntity.getOrderNo())) {
            orderViewholder.tv_shenqingbianhao.setText("申请编号：" + financeOrderEntity.getOrderNo());
        } else {
            orderViewholder.tv_shenqingbianhao.setText("");
        }
        // The remaining fields follow the same set-or-clear rule, so a recycled row keeps no text
        // from the entry it showed before. The "" prefix only turns the value into a string.
        if (!StringUtils.isEmpty(financeOrderEntity.getDate())) {
            orderViewholder.tv_shijian.setText("" + financeOrderEntity.getDate());
        } else {
            orderViewholder.tv_shijian.setText("");
        }

        if (!StringUtils.isEmpty(financeOrderEntity.getAName())) {
            orderViewholder.tv_shenqingren.setText("" + financeOrderEntity.getAName());
        } else {
            orderViewholder.tv_shenqingren.setText("");
        }

        if (!StringUtils.isEmpty(financeOrderEntity.getBCompany())) {
            orderViewholder.tv_company.setText("" + financeOrderEntity.getBCompany());
        } else {
            orderViewholder.tv_company.setText("");
        }
        if (!StringUtils.isEmpty(financeOrderEntity.getBName())) {
            orderViewholder.tv_broker.setText("" + financeOrderEntity.getBName());
        } else {
            orderViewholder.tv_broker.setText("");
        }
        if (!StringUtils.isEmpty(financeOrderEntity.getAPhone())) {
            orderViewholder.tv_phone.setText("" + financeOrderEntity.getAPhone());
        } else {
            orderViewholder.tv_phone.setText("");
        }
        if (!StringUtils.isEmpty(financeOrderEntity.getOrderType())) {
            // The order type lands in the view found by R.id.tv_financeTypeName.
            orderViewholder.tv_zhuananjiedanbao.setText("" + financeOrderEntity.getOrderType());
        } else {
            orderViewholder.tv_zhuananjiedanbao.setText("");
        }

        if (!StringUtils.isEmpty(financeOrderEntity.getDname())) {
            orderViewholder.tv_DuiJieRen.setText("" + financeOrderEntity.getDname());
        } else {
            orderViewholder.tv_DuiJieRen.setText("");
        }
        if (!StringUtils.isEmpty(financeOrderEntity.getEmployeeName())) {
            orderViewholder.tv_ManagePersion.setText("" + financeOrderEntity.getEmployeeName());
        } else {
            orderViewholder.tv_ManagePersion.setText("");
        }
        // The amount is shown in 万元 units. An empty value clears the view.
        if (!StringUtils.isEmpty(financeOrderEntity.getLoanMoney())) {
            // This view is the one found by R.id.tv_shouyi. For example, a value of 50 shows as
            // 50万元.
            orderViewholder.tv_loanMoney.setText(financeOrderEntity.getLoanMoney() + "万元");
        } else {
            orderViewholder.tv_loanMoney.setText("");
        }
        // Runs after every status text above, so draft mode overrides all of them. btn_shouyi is
        // hidden in both branches, and only the detail button depends on the flag.
        if (IsDroft) {
            orderViewholder.tv_status.setText("申请状态：草稿");
            convertView.findViewById(R.id.btn_shouyi).setVisibility(View.GONE);
            convertView.findViewById(R.id.btn_Orderdetail).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.btn_shouyi).setVisibility(View.GONE);
            convertView.findViewById(R.id.btn_Orderdetail).setVisibility(View.VISIBLE);
        }
        // Visibility of the edit button follows each entry's own edit flag, independent of draft
        // mode.
        if (financeOrderEntity.isIsEdit()) {
            convertView.findViewById(R.id.btn_OrderEdit).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.btn_OrderEdit).setVisibility(View.GONE);
        }


        // Listeners are set again on every bind so that a recycled row's buttons act on its
        // current position.
        convertView.findViewById(R.id.btn_shouyi).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShouYiMingXiActivity.show(v.getContext());
            }
        });
        // Orders under approval (Editbutton == 1) cannot be edited
        convertView.findViewById(R.id.btn_OrderEdit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An Editbutton value of 1 only shows a toast. Any other value opens the
                // questionnaire screen for the entry id, passing the draft flag and whether the
                // status is below 300. For example, status 5 passes true and status 900 passes
                // false.
                if (list.get(position).getEditbutton() == 1) {
                    UiHelper.showToast(v.getContext(), "金融订单已发起审批，如需编辑，请让审批人员撤回审批！");
                } else {
                    if (fragment != null) {

                        TianXieWenJuanActivity.modify(fragment, list.get(position).getId(), IsDroft, list.get(position).getStatus() < 300);
                    } else {
                        // When no fragment was set, the context must be an Activity, or this cast
                        // throws ClassCastException.
                        TianXieWenJuanActivity.modify((Activity) context, list.get(position).getId(), IsDroft, list.get(position).getStatus() < 300);
                    }
                }
            }
        });
        orderViewholder.tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number is read again at click time, and an empty number does nothing.
                // Otherwise a dialog shows the number, and its first button dials it through
                // tackTel.
                final String phone = list.get(position).getAPhone();
                if (!StringUtils.isEmpty(phone)) {
                    UiHelper.showmDialog(context, "", phone, "拨号", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            StringUtils.tackTel(v.getContext(), phone);
                        }
                    });
                }
            }
        });
        return convertView;
    }

    /**
     * Always notifies, so the list view redraws as empty.
     */
    public void clearFinanceList() {
        if (list != null) {
            list.clear();
        }
        notifyDataSetChanged();
    }

    public void addFinanceList(List<FinanceOrderList.FinanceOrderEntity> refresh) {
        // A null or empty batch is ignored without notifying. Otherwise rows are appended after
        // the existing ones.
        if (refresh != null && refresh.size() > 0) {
            list.addAll(refresh);
            notifyDataSetChanged();
        }

    }

    /**
     * Holds the twelve text views of one row so that getView does not search the layout on each
     * bind. Fields are filled in the order of the constructor's parameters.
     */
    class OrderViewholder {
        TextView tv_status;
        TextView tv_shenqingbianhao;
        TextView tv_shijian;
        TextView tv_zajdb;
        TextView tv_shenqingren;
        TextView tv_phone;
        TextView tv_broker;
        TextView tv_company;
        TextView tv_zhuananjiedanbao;
        TextView tv_loanMoney;
        TextView tv_DuiJieRen;
        TextView tv_ManagePersion;

        public OrderViewholder(TextView status,
                               TextView shenqingbianhao,
                               TextView shijian,
                               TextView zajdb,
                               TextView shenqingren,
                               TextView phone,
                               TextView broker,
                               TextView company,
                               TextView zhuananjiedanbao,
                               TextView loanMoney,
                               TextView DuiJieRen,
                               TextView ManagePersion) {
            this.tv_status = status;
            this.tv_shenqingbianhao = shenqingbianhao;
            this.tv_shijian = shijian;
            this.tv_zajdb = zajdb;
            this.tv_shenqingren = shenqingren;
            this.tv_phone = phone;
            this.tv_broker = broker;
            this.tv_company = company;
            this.tv_zhuananjiedanbao = zhuananjiedanbao;
            this.tv_loanMoney = loanMoney;
            this.tv_DuiJieRen = DuiJieRen;
            this.tv_ManagePersion = ManagePersion;

        }
    }

    /**
     * Stores the fragment that the edit screen is launched from, in place of the adapter's
     * context.
     */
    public void setFragment(FinanceOrderListFragment fragment) {
        this.fragment = fragment;
    }
}
