/*
 * Shows one finance application passed in the intent under "OrderDetail" and tracks its progress
 * in a four-row step list. initView reads that list item, binds the text views, sets up the right
 * title button from its sta, and requests full detail through OpenApi.getFinanceApplyInfo using
 * the item's Id. A successful response stores the apply and order entities, hands both to
 * ZhuangtaiAdapter, attaches the adapter and fills the labels. A receiver registered in onCreate
 * and removed in onDestroy closes the screen when ACTION_JINRONGCHANG_SUCCESS is broadcast.
 */
package com.dalbevex.broker.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.FinanceApplyList;
import com.dalbevex.broker.bean.OrderDetail;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.qualenia.broker.R;

public class OrderDetailActivity extends BaseBackActivity {

    private TextView tv_applicant, tv_applicantPhone, tv_financeType, tv_jine,
            tv_name, tv_phone, tv_fenpeikefu, tv_fenpeishijian, tv_applyTime;
    /**
     * List item from the intent; it supplies the request Id, the right button state, the finance
     * type and the amount.
     */
    private FinanceApplyList.FinanceApplyVm financeApplyVm;
    /**
     * Apply and order parts of the fetched detail; both stay null until a successful response
     * arrives.
     */
    private OrderDetail.FinanceApplyVmEntity financeApplyVmEntity;
    private OrderDetail.FinanceOrderVmEntity financeOrderVm;
    private OrderDetail orderDetail;
    private ListView lv_zhuangtai;
    private ZhuangtaiAdapter adapter;
    private ImageView iv_indicator1, iv_indicator2, iv_indicator3;
    private BroadcastReceiver mReceiver;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate so the receiver exists for the activity's whole life,
        // and removed in onDestroy before super.onDestroy.
        registBroadcast();
    }

    @Override
    protected void onDestroy() {
        unregistBroadcast();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // The extra must be present: a null item would throw at the sta check below and again when
        // the request builds its Id parameter.
        financeApplyVm = (FinanceApplyList.FinanceApplyVm) getIntent().getSerializableExtra("OrderDetail");

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_fenpeikefu = (TextView) findViewById(R.id.tv_fenpeikefu);
        tv_fenpeishijian = (TextView) findViewById(R.id.tv_fenpeishijian);
        tv_financeType = (TextView) findViewById(R.id.tv_financeType);
        tv_jine = (TextView) findViewById(R.id.tv_jine);

        tv_applicant = (TextView) findViewById(R.id.tv_applicant);
        tv_applicantPhone = (TextView) findViewById(R.id.tv_applicantPhone);
        tv_applyTime = (TextView) findViewById(R.id.tv_applyTime);


        lv_zhuangtai = (ListView) findViewById(R.id.iv_zhuangtai);


        // Only sta 0 keeps the right button, relabelled as modify; every other value hides it.
        if(financeApplyVm.getSta() == 0){
            ((TextView)mBtnRight).setText(R.string.modify);
        } else {
            mBtnRight.setVisibility(View.GONE);
        }

        // Created before the request so the callback can fill it; the list gets no adapter, and so
        // shows no rows, until a response succeeds.
        adapter = new ZhuangtaiAdapter();
        getDetailData();
    }

    @Override
    protected void onRightButtonClick() {
        if (null != financeApplyVmEntity) {
        }
    }


    private void getDetailData() {
        ApiInputParams params = new ApiInputParams("Id", financeApplyVm.getId());

        OpenApi.getFinanceApplyInfo(params, new ApiResponseBase() {

            @Override
            public void onResponse(boolean completed, ApiBaseReturn res) {
                // A null response or any status code other than 1 leaves every view as inflated.
                if (null != res && res.getStatusCode() == 1) {
                    orderDetail = res.fromExtend(OrderDetail.class);
                    financeApplyVmEntity = orderDetail.getFinanceApplyVm();
                    financeOrderVm = orderDetail.getFinanceOrderVm();
                    // Entities go in before the refresh so getView reads the new state; each
                    // successful response sets the adapter on the list again.
                    adapter.setEntity(financeApplyVmEntity, financeOrderVm);
                    adapter.notifyDataSetChanged();
                    lv_zhuangtai.setAdapter(adapter);
                    lv_zhuangtai.setDividerHeight(0);
                    if(financeApplyVmEntity != null){
                        // Each label keeps its prefix and appends the value only when it is
                        // non-null, e.g. a getCun of "X" gives "姓名：X" and null gives just "姓名：".
                        tv_applicant.setText(financeApplyVmEntity.getCun() == null? "姓名：" : "姓名：" + financeApplyVmEntity.getCun());
                        tv_applicantPhone.setText(financeApplyVmEntity.getPho() == null ? "联系电话：" : "联系电话：" +financeApplyVmEntity.getPho());
                        // Type and amount come from the intent's list item, not from the response;
                        // the amount gets the 元 suffix appended.
                        tv_financeType.setText(financeApplyVm.getTn());
                        tv_jine.setText(financeApplyVm.getLa() + "元");
                        // The same getCT value feeds both the apply time here and tv_fenpeishijian
                        // below.
                        tv_applyTime.setText(financeApplyVmEntity.getCT());

                        tv_name.setText(financeApplyVmEntity.getFmUn() == null? "分配客服：" : "分配客服：" +financeApplyVmEntity.getFmUn());
                        tv_phone.setText(financeApplyVmEntity.getFmP() == null ? "联系电话：" :"联系电话："+ financeApplyVmEntity.getFmP());
                        tv_fenpeishijian.setText(financeApplyVmEntity.getCT() == null ? "" :"" + financeApplyVmEntity.getCT());
                    }

                    if(financeOrderVm != null){

                    }
                }
            }
        });

    }

    @Override
    protected int getContentResId() {
        return R.layout.content_order_detail;
    }

    @Override
    protected int getTitlebarResId() {
        return R.layout.titlebar_comm;
    }

    @Override
    protected int getTitleResId() {
        return R.string.orderdetail;
    }

    /**
     * Builds a fixed four-step progress list whose icons and tip panels depend on the apply and
     * order sta values stored through setEntity.
     */
    private class ZhuangtaiAdapter extends BaseAdapter {
        private OrderDetail.FinanceApplyVmEntity financeApplyVmEntity;
        private OrderDetail.FinanceOrderVmEntity financeOrderVm;

        private void setEntity(OrderDetail.FinanceApplyVmEntity financeApplyVmEntity,
                               OrderDetail.FinanceOrderVmEntity financeOrderVm) {
            this.financeApplyVmEntity = financeApplyVmEntity;
            this.financeOrderVm = financeOrderVm;
        }

        @Override
        public int getCount() {
            // Always four rows, whether or not setEntity has supplied data.
            return 4;
        }

        @Override
        public Object getItem(int position) {
            // Rows are built from position alone, so no item object is needed.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates and caches child views only when no recycled row is offered; otherwise the
            // holder comes back from the row's tag.
            if (null == convertView) {
                convertView = getLayoutInflater().inflate(R.layout.panel_zhuangtai_log_item, null);
                holder = new ViewHolder();
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.v_shangxian = convertView.findViewById(R.id.im_shang_line);
                holder.v_xiaxian = convertView.findViewById(R.id.im_xia_line);
                holder.im_zhuangtai = (ImageView) convertView.findViewById(R.id.im_icon);
                holder.ll_tishi = (LinearLayout) convertView.findViewById(R.id.ll_tishi);
                holder.tv_content_title = (TextView) convertView.findViewById(R.id.tv_status);
                holder.tv_content_content = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The first row hides its upper connector and the last hides its lower one, so lines
            // join only neighbouring steps.
            if (position == 0) {
                holder.tv_title.setText("分配专员");
                holder.v_shangxian.setVisibility(View.INVISIBLE);
                holder.v_xiaxian.setVisibility(View.VISIBLE);
            }

            if (position == 1) {
                holder.tv_title.setText("初审");
                holder.v_xiaxian.setVisibility(View.VISIBLE);
                holder.v_shangxian.setVisibility(View.VISIBLE);
            }
            // Only rows 2 and 3 set fixed content text; rows 0 and 1 keep the layout's text.
            if (position == 2) {
                holder.tv_title.setText("已立项");
                holder.tv_content_title.setText("请等待放款");
                holder.tv_content_content.setText("您的订单已立项，请耐心等待。");
                holder.v_xiaxian.setVisibility(View.VISIBLE);
                holder.v_shangxian.setVisibility(View.VISIBLE);
            }
            if (position == 3) {
                holder.tv_title.setText("已完成");
                holder.tv_content_title.setText("订单已完成");
                holder.tv_content_content.setText("您的订单已完成。");
                holder.v_shangxian.setVisibility(View.VISIBLE);
                holder.v_xiaxian.setVisibility(View.INVISIBLE);
            }


            // Picks the current step: icons after it get log_false and every row but the current
            // one hides its tip. Apply only with sta 0 makes row 0 current. Apply sta 1 with order
            // sta 0 makes row 1 current. Order sta 1 makes row 2 current, and any other case makes
            // row 3 current with nothing greyed. Example: apply sta 1, order sta 0, position 2
            // gives log_false and a hidden tip. With no apply entity nothing is changed.
            if (financeApplyVmEntity != null && financeOrderVm == null) {
                if (financeApplyVmEntity.getSta() == 0) {
                    if (position > 0) {
                        holder.im_zhuangtai.setImageDrawable(getResources().getDrawable(R.drawable.log_false));
                        holder.ll_tishi.setVisibility(View.INVISIBLE);
                    }
                }
            } else if (financeApplyVmEntity != null && financeOrderVm != null) {
                if (financeApplyVmEntity.getSta() == 1 && financeOrderVm.getSta() == 0) {
                    if (position < 1) {
                        holder.ll_tishi.setVisibility(View.INVISIBLE);
                    }
                    if (position > 1) {
                        holder.im_zhuangtai.setImageDrawable(getResources().getDrawable(R.drawable.log_false));
                        holder.ll_tishi.setVisibility(View.INVISIBLE);
                    }
                } else if (financeOrderVm.getSta() == 1) {
                    if (position < 2) {
                        holder.ll_tishi.setVisibility(View.INVISIBLE);
                    }
                    if (position > 2) {
                        holder.im_zhuangtai.setImageDrawable(getResources().getDrawable(R.drawable.log_false));
                        holder.ll_tishi.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (position < 3) {
                        holder.ll_tishi.setVisibility(View.INVISIBLE);
                    }
                }
            }

            return convertView;
        }
    }

    /**
     * Holds one row's child views so getView looks them up once per inflated row.
     */
    class ViewHolder {
        View v_shangxian;
        View v_xiaxian;
        ImageView im_zhuangtai;
        LinearLayout ll_tishi;
        TextView tv_title;
        TextView tv_content_title;
        TextView tv_content_content;

    }

    private void registBroadcast() {
        // onReceive checks the action again before finishing the activity, since the receiver only
        // reacts to this one action.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if(BrokerBroadcast.ACTION_JINRONGCHANG_SUCCESS.equals(action)){
                    finish();
                }
            }
        };
        BrokerBroadcast.registBroadcastReceiver(BrokerBroadcast.ACTION_JINRONGCHANG_SUCCESS, mReceiver);
    }

    private void unregistBroadcast() {
        // The null check and reset make a second call do nothing.
        if (null != mReceiver) {
            BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
            mReceiver = null;
        }
    }

}
