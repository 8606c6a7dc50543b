/*
 * Displays finance applications as a list, one item_order row per FinanceApplyVm, filling nine
 * TextViews from the item's fields. Each row is inflated once and keeps an OrderViewholder as its
 * tag, so a recycled row only has its texts rebound. The list grows through addFinanceList and is
 * emptied by clearFinanceList. Both methods notify the list view themselves when they change
 * anything.
 */
package com.dalbevex.broker.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbevex.broker.bean.FinanceApplyList;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseAdapter {

    List<FinanceApplyList.FinanceApplyVm> list = new ArrayList<FinanceApplyList.FinanceApplyVm>();

    /**
     * Used both to inflate rows and to resolve the status text colours.
     */
    Context context;
    public OrderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FinanceApplyList.FinanceApplyVm getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        OrderViewholder viewholder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_order, null);
            TextView tv_status = (TextView) view.findViewById(R.id.tv_status);
            TextView tv_shenqingbianhao = (TextView)view.findViewById(R.id.tv_shenqingbianhao);
            TextView tv_shijian = (TextView)view.findViewById(R.id.tv_shijian);
            TextView tv_zajdb = (TextView)view.findViewById(R.id.tv_zajdb);
            TextView tv_shenqingren = (TextView)view.findViewById(R.id.tv_shenqingren);
            TextView tv_phone = (TextView)view.findViewById(R.id.tv_phone);
            TextView tv_broker = (TextView)view.findViewById(R.id.tv_broker);
            TextView tv_company = (TextView)view.findViewById(R.id.tv_company);
            TextView tv_zhuananjiedanbao = (TextView)view.findViewById(R.id.tv_zhuananjiedanbao);
            // The views are looked up only when a row is first inflated; reused rows take this
            // holder back from the tag.
            viewholder = new OrderViewholder(tv_status, tv_shenqingbianhao, tv_shijian,
                    tv_zajdb, tv_shenqingren, tv_phone, tv_broker,
                    tv_company, tv_zhuananjiedanbao);
            view.setTag(viewholder);
        } else {
            viewholder = (OrderViewholder) view.getTag();
        }
        FinanceApplyList.FinanceApplyVm vm = list.get(i);

        // Status codes 0 to 3 each set a label and a colour: 0 uses blue_208dff and 1 to 3 use
        // red_e7001c. A code outside that range sets neither, so the status view keeps whatever it
        // showed before.
        if (vm.getSta() == 0) {
            viewholder.tv_status.setText("申请状态：新建");
            viewholder.tv_status.setTextColor(context.getResources().getColor(R.color.blue_208dff));
        }
        if (vm.getSta() == 1) {
            viewholder.tv_status.setText("申请状态：初审");
            viewholder.tv_status.setTextColor(context.getResources().getColor(R.color.red_e7001c));
        }
        if (vm.getSta() == 2) {
            viewholder.tv_status.setText("申请状态：已立项");
            viewholder.tv_status.setTextColor(context.getResources().getColor(R.color.red_e7001c));
        }
        if (vm.getSta() == 3) {
            viewholder.tv_status.setText("申请状态：完成");
            viewholder.tv_status.setTextColor(context.getResources().getColor(R.color.red_e7001c));
        }
        viewholder.tv_shenqingbianhao.setText("申请编号：" + vm.getCn());
        // Prefixing with an empty string turns each value into text. Java concatenation writes a
        // null value as the word null, so a missing field shows null rather than throwing.
        viewholder.tv_shijian.setText(""+vm.getCt());
        // The amount is followed by the character 元; for example, a value of 5000 displays as
        // 5000元.
        viewholder.tv_zajdb.setText(vm.getLa()+"元");
        viewholder.tv_shenqingren.setText(""+vm.getCna());
        viewholder.tv_company.setText(""+vm.getCom());
        viewholder.tv_broker.setText(""+vm.getBn());
        viewholder.tv_phone.setText(""+vm.getPho());
        viewholder.tv_zhuananjiedanbao.setText(""+vm.getTn());


        return view;
    }

    /**
     * notifyDataSetChanged runs even when the list was already empty, so the view refreshes either
     * way.
     */
    public void clearFinanceList() {
        if (list != null) {
            list.clear();
        }
        notifyDataSetChanged();
    }

    public void addFinanceList(List<FinanceApplyList.FinanceApplyVm> mlist)
    {
        // Null or empty input neither changes the list nor notifies. Otherwise the rows are
        // appended and the view is refreshed.
        if (mlist != null && mlist.size() > 0) {
            list.addAll(mlist);
            notifyDataSetChanged();
        }
    }

    /**
     * Holds a row's nine TextViews so that reused rows skip findViewById.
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

        public OrderViewholder(TextView tv_status, TextView tv_shenqingbianhao,
                               TextView tv_shijian, TextView tv_zajdb, TextView tv_shenqingren,
                               TextView tv_phone, TextView tv_broker, TextView tv_company,
                               TextView tv_zhuananjiedanbao) {
            this.tv_status = tv_status;
            this.tv_shenqingbianhao = tv_shenqingbianhao;
            this.tv_shijian = tv_shijian;
            this.tv_zajdb = tv_zajdb;
            this.tv_shenqingren = tv_shenqingren;
            this.tv_phone = tv_phone;
            this.tv_broker = tv_broker;
            this.tv_company = tv_company;
            this.tv_zhuananjiedanbao = tv_zhuananjiedanbao;
        }
    }
}
