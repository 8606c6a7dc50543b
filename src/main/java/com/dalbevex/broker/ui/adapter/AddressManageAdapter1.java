/*
 * Shows a list of addresses in which each row is a SlideView wrapping an AddressItemView, with
 * delete and edit buttons in the row's right-hand part. The adapter and its rows share the datas
 * list and mLastSlideView. onSlide remembers the last row reported with status 2 and collapses any
 * other, and both button handlers collapse it before acting. Delete calls OpenApi.getDeleteAddress
 * and changes the list only on status code 1, while edit opens AddAddressActivity with the bean.
 * Tapping a row's checkbox calls OpenApi.getSetIsDefault, and on status code 1 setdefaultAddress
 * marks only that row as default locally.
 */
package com.dalbevex.broker.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.Addressbean;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.activity.AddAddressActivity;
import com.dalbevex.broker.ui.widget.SlideView;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

public class AddressManageAdapter1 extends BaseAdapter implements SlideView.OnSlideListener {



    /**
     * The row most recently reported by onSlide with status 2, and null until a row slides. It is
     * replaced, not cleared, when another row slides.
     */
    private SlideView mLastSlideView;

    boolean isSelectAddress;

    public boolean isSelectAddress() {
        return isSelectAddress;
    }

    public void setSelectAddress(boolean isSelectAddress) {
        this.isSelectAddress = isSelectAddress;
    }

    /**
     * Holds the caller's list itself, because addaddresslist assigns the reference, so removals
     * after a delete also change the list the caller passed in.
     */
    List<Addressbean> datas = new ArrayList<>();

    public void addaddresslist(List<Addressbean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private class ViewHolder {
        private AddressItemView diView;

        private TextView btnDelete;
        private TextView btnEdtior;

    }

    /**
     * Called by each row's SlideView through setOnSlideListener. A report from any other row
     * collapses the remembered one with shrink(false), and only status 2 makes the reporting row
     * the new remembered one.
     */
    @Override
    public void onSlide(View view, int status) {
        if (mLastSlideView != null && mLastSlideView != view) {
            mLastSlideView.shrink(false);
        }

        if (status == 2) {
            mLastSlideView = (SlideView) view;
        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SlideView slideView = (SlideView) convertView;
        ViewHolder holder = null;
        if (slideView == null) {
            AddressItemView itemView = new AddressItemView((Activity) parent.getContext());
            // 左右滑动
            slideView = new SlideView(parent.getContext(), R.layout.slide_view_address_merge, R.id.view_content);
            slideView.setMainContentView(itemView.getView());
            slideView.setOnSlideListener(this);//监听侧滑
            LinearLayout rightpart = (LinearLayout) slideView.findViewById(R.id.llRightPart);
            slideView.setSlideRight(rightpart, 320);
            holder = new ViewHolder();

            holder.diView = itemView;
            holder.btnDelete = (TextView) slideView.findViewById(R.id.btn_delete);
            holder.btnEdtior = (TextView) slideView.findViewById(R.id.btn_edtiort);
            slideView.setTag(holder);
        } else {
            holder = (ViewHolder) slideView.getTag();
        }
        // shrink(true) runs on every bind, new or recycled, so a reused view is shrunk before it
        // shows another row.
        slideView.shrink(true);
        // All rows share the delClick and edtClick listeners, so each button's tag carries the row
        // position. The tag is rewritten on every bind because a recycled view may now show a
        // different position.
        holder.btnDelete.setTag(position);
        holder.btnEdtior.setTag(position);
        holder.btnDelete.setOnClickListener(delClick);
        holder.btnEdtior.setOnClickListener(edtClick);
        // Content is bound only once the parent has a width above zero. While the width is 0, the
        // row's text and checkbox are left as they were.
        if (parent != null) {
            if (parent.getWidth() > 0) {
                holder.diView.bindView(datas.get(position), position);
            }
        }

        return slideView;
    }

    private View.OnClickListener delClick = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {

            Object obj = v.getTag();
            if (obj != null && obj instanceof Integer) {
                if (mLastSlideView != null) {
                    mLastSlideView.shrink(true);
                }
                int pos = (int) obj;

                // The bean is captured before the asynchronous call and later removed by identity
                // rather than by index. That way the same address is removed even if positions
                // shift before the reply arrives.
                final Addressbean bean = datas.get(pos);
                OpenApi.getDeleteAddress(new ApiInputParams("id", bean.getId()), new ApiResponseBase() {
                    @Override
                    public void onResponse(boolean completed, ApiBaseReturn abr) {
                        // Only status code 1 counts as success. A null reply or any other code
                        // leaves the list unchanged and shows the failure toast.
                        if (abr != null && abr.getStatusCode() == 1) {
                            UiHelper.showToast(v.getContext(), "删除地址成功！");
                            datas.remove(bean);
                            notifyDataSetChanged();
                        } else {
                            UiHelper.showToast(v.getContext(), "删除地址失败！");
                        }
                    }
                });
            }

        }
    };


    private View.OnClickListener edtClick = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {

            Object obj = view.getTag();
            if (obj != null && obj instanceof Integer) {
                if (mLastSlideView != null) {
                    mLastSlideView.shrink(true);
                }
                int pos = (int) obj;

                final Addressbean addressbean = datas.get(pos);
                AddAddressActivity.show((Activity) view.getContext(), addressbean);

            }

        }
    };


    /**
     * Makes the given position the only default in the local list, then redraws. For example, with
     * three addresses and position 1 the flags become false, true, false, and a position outside 0
     * to size-1 leaves none default.
     */
    private void setdefaultAddress(int position) {
        for (int i = 0; i < datas.size(); i++) {
            if (i == position) {
                datas.get(i).setIsDefault(true);
            } else {
                datas.get(i).setIsDefault(false);
            }

        }
        this.notifyDataSetChanged();

    }


    public class AddressItemView {

        private CheckBox chk_check;
        private TextView tv_nameAndPhone;
        private TextView tv_address;
        private View mView;
        protected Activity mActivity;

        public AddressItemView(Activity activity) {
            this.mActivity = activity;
            mView = LayoutInflater.from(mActivity).inflate(R.layout.item_address_manage, null);
            chk_check = (CheckBox) mView.findViewById(R.id.chk_check);
            tv_nameAndPhone = (TextView) mView.findViewById(R.id.tv_nameAndPhone);
            tv_address = (TextView) mView.findViewById(R.id.tv_address);
        }


        public View getView() {
            return mView;
        }

        /**
         * A null node leaves the row untouched. The checkbox listener is replaced on each bind and
         * captures this bean and position, so after a set-default reply setdefaultAddress marks
         * the position the row had when it was bound.
         */
        public void bindView(Addressbean node, final int position) {
            if (node == null)
                return;
            final Addressbean addressbean = node;


            chk_check.setChecked(addressbean.isIsDefault());
            chk_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    OpenApi.getSetIsDefault(new ApiInputParams("id", addressbean.getId()), new ApiResponseBase() {
                        @Override
                        public void onResponse(boolean completed, ApiBaseReturn abr) {
                            if (abr != null && abr.getStatusCode() == 1) {
                                UiHelper.showToast(v.getContext(), "设置默认地址成功！");
                                setdefaultAddress(position);
                            }
                        }
                    });
                }
            });

            tv_address.setText(addressbean.getAddress());
            // The telephone is preferred, and the mobile number is shown only when
            // StringUtils.isEmpty reports the telephone empty.
            String tel = addressbean.getTelephone();
            if (StringUtils.isEmpty(tel))
                tel = addressbean.getMobile();
            tv_nameAndPhone.setText("" + addressbean.getName() + "  " + tel);


        }
    }
}
