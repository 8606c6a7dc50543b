/*
 * Shows customer rows from SyListContentVm items kept in an accumulating list, using a cached
 * ViewHolder per row. Each item's cn list is positional: name, phone, then up to two optional
 * extra fields. A circle badge shows the first character of the name, coloured red or blue by the
 * plog flag.
 */
package com.dalbevex.broker.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbevex.api.bean.SyListContentVm;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

public class CustomerListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Named List, which is why addCustomerList spells out java.util.List for its parameter type.
     */
    private List<SyListContentVm> List = new ArrayList<SyListContentVm>();

    public CustomerListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends. Null or empty input leaves the list unchanged.
     */
    public void addCustomerList(java.util.List<SyListContentVm> list) {
        if (list != null && list.size() > 0) {
            List.addAll(list);
        }
    }

    public void clearCustomerList() {
        List.clear();
    }

    @Override
    public int getCount() {
        return List.size();
    }

    @Override
    public Object getItem(int position) {
        return List.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_customerlist, null);
            holder = new ViewHolder();
            holder.tvXing = (TextView) view.findViewById(R.id.iv_icon);
            holder.tvName = (TextView) view.findViewById(R.id.tv_content2);
            holder.tvPhone = (TextView) view.findViewById(R.id.tv_number1);
            holder.tvContent1 = (TextView) view.findViewById(R.id.tv_content_right);
            holder.tvContent2 = (TextView) view.findViewById(R.id.tv_number2);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        SyListContentVm vm = List.get(position);
        // cn must hold at least a name and a phone, since indexes 0 and 1 are read
        // unconditionally.
        List<String> cn = vm.getCn();
        String name = cn.get(0);
        String phone = cn.get(1);
        String content1 = "";
        String content2 = "";
        // When the name is empty, the badge text is left as it was.
        if (!StringUtils.isEmpty(name)) {// 取名字的第一个字
            holder.tvXing.setText(name.substring(0, 1));
        }
        holder.tvName.setText(name);
        holder.tvPhone.setText(phone);
        // A plog of 1 selects the red badge, and any other value selects blue.
        if (vm.getPlog() == 1) {
            holder.tvXing.setBackgroundResource(R.drawable.design_red_point);
            holder.tvXing.setTextColor(Color.RED);
        } else {
            holder.tvXing.setBackgroundResource(R.drawable.design_blue_point);
            holder.tvXing.setTextColor(Color.BLUE);
        }

        // With four entries both extra fields are shown. With three, the second is hidden. With
        // any other count, the first is cleared and the second is hidden.
        if (cn.size() == 4) {
            content1 = cn.get(2);
            content2 = cn.get(3);
            holder.tvContent1.setText(content1);
            holder.tvContent2.setText(content2);
            holder.tvContent2.setVisibility(View.VISIBLE);
        } else if (cn.size() == 3) {
            content1 = cn.get(2);
            holder.tvContent1.setText(content1);
            holder.tvContent2.setVisibility(View.GONE);// 没有第二项内容时隐藏
        } else {
            // content1 is still the empty string here, so this clears any text left from a
            // recycled row.
            holder.tvContent1.setText(content1);
            holder.tvContent2.setVisibility(View.GONE);
        }

        return view;
    }

    class ViewHolder {
        TextView tvXing;
        TextView tvName;
        TextView tvPhone;
        TextView tvContent1;
        TextView tvContent2;
    }

}
