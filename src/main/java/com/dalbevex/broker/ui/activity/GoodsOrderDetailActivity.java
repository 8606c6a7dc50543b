/*
 * Shows one goods-exchange order and lets the user confirm receipt, cancel it, or extend the
 * receipt period, keeping the screen in step with the server. It opens through either show
 * overload, with a serialized list item or just an order id. getContentView reads those extras and
 * wraps the layout in a pull-to-refresh container whose page requests all call getdata. initView
 * binds the views, pre-fills them from the list item if one was passed, then starts the first
 * load. getdata stores the fetched order in shared fields that upContent redraws from, and each
 * button sends a request and then reloads or closes the screen.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.OrderInfo;
import com.dalbevex.broker.bean.OrderList;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.view.PtrScrollContent;
import com.dalbevex.broker.util.StringUtils;
import com.dalbevex.broker.util.TimeUtil;
import com.qualenia.broker.R;

/**
* 商品兑换详情
 */
public class GoodsOrderDetailActivity extends BaseBackActivity implements View.OnClickListener {

    /**
     * Set only when the screen was opened with a list item. When present, its id wins over OrderId
     * in every request.
     */
    private OrderList.Orderbean orderbean;
    /**
     * Set only by the id-based show overload. It is used as the request id when orderbean is null.
     */
    private String OrderId;

    /**
     * Request code 0 is fixed for both overloads, so the caller can't tell them apart in
     * onActivityResult.
     */
    public static void show(Activity activity, OrderList.Orderbean bean) {
        Intent intent = new Intent(activity, GoodsOrderDetailActivity.class);
        intent.putExtra("Orderbean", bean);
        activity.startActivityForResult(intent,0);
    }

    public static void show(Activity activity, String OrderId) {
        Intent intent = new Intent(activity, GoodsOrderDetailActivity.class);
        intent.putExtra("OrderId", OrderId);
        activity.startActivityForResult(intent,0);
    }

    /**
     * Created in getContentView and needed by initView (loadInitialPage) and getdata
     * (loadComplete), so getContentView must run first.
     */
    private PtrScrollContent mPtrContent;

    @Override
    protected int getTitleResId() {
        return R.string.goods_order_detail;
    }

    @Override
    protected View getContentView() {
        // Exactly one of these two extras is normally present; the missing one reads as null.
        orderbean = (OrderList.Orderbean) getIntent().getSerializableExtra("Orderbean");
        OrderId = getIntent().getStringExtra("OrderId");
        // The page number and refresh flag are ignored: each pull or initial load re-fetches the
        // whole order through getdata.
        mPtrContent = new PtrScrollContent(this, R.layout.content_goods_order_detail) {
            @Override
            protected void getPage(int nextPage, boolean isRefresh) {
                getdata();
            }
        };
        return mPtrContent.getView();
    }

    /**
     * Fetches the full order and fills the fields that depend on it. If the call succeeds, it
     * caches the parts, fills the card or address block by product type, sets the buttons and
     * starts or stops the countdown. It then always runs upContent and loadComplete, even on
     * failure, so the refresh indicator stops.
     */
    private void getdata() {
        ApiInputParams params = new ApiInputParams();
        if (orderbean != null)
            params.put("id", orderbean.getId());
        else
            params.put("id", OrderId);
        OpenApi.getOrderInfo(params, new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn apiReturn) {
                // A status code of 1 counts as success; any other code or a null reply leaves the
                // views and cached fields as they were.
                if (apiReturn != null && apiReturn.getStatusCode() == 1) {
                    Log.e("OrderDetail", apiReturn.getExtend());
                    orderInfo = apiReturn.fromExtend(OrderInfo.class);
                    productEntity = orderInfo.getProduct();
                    orderEntity = orderInfo.getOrder();
                    addressEntity = orderInfo.getAddress();
                    // Product type 1 shows card-holder details from the user entity; any other
                    // type shows the delivery contact from the address.
                    if (productEntity.getPrdType() == 1) {
                        OrderInfo.UserEntity userEntity = orderInfo.getUser();
                        if (userEntity != null) {
                            tv_CardNum.setText("" + userEntity.getCardNum());
                            tv_chikaren.setText("" +  userEntity.getName());
                            tv_phone.setText("" + userEntity.getTel1());
                        } else {
                            tv_CardNum.setText("");
                            tv_chikaren.setText("");
                            tv_phone.setText("");
                        }
                    } else {
                        if (addressEntity != null) {
                            String phone = addressEntity.getTelephone();
                            // Falls back to the mobile number when the telephone field is empty,
                            // so "name phone" still gets a number.
                            if (StringUtils.isEmpty(phone)){
                                phone =  addressEntity.getMobile();
                            }
                            tv_nameAndPhone.setText(addressEntity.getName() + " " + phone );

                        }else {
                            tv_nameAndPhone.setText(" " );
                        }
                    }
                    tv_status.setText(orderInfo.getOrder().getStatusText());
                    // Statuses 1 and 2 are the only ones that show action buttons. Status 1 keeps
                    // only the cancel button. For status 2 with no delay used yet, the cancel
                    // button keeps its layout label, and onClick treats it as a delay request.
                    if (orderInfo.getOrder().getStatus() == 2 ||orderInfo.getOrder().getStatus() == 1) {
                        btn_cancel.setVisibility(View.VISIBLE);
                        btn_sure.setVisibility(View.VISIBLE);
                        if (orderInfo.getOrder().getStatus() == 1 ||orderInfo.getOrder().getDelayTimes()>0) {
                            btn_cancel.setText("取消订单");
                            // The cast needs the button's parent to be a LinearLayout. The wider
                            // top margin sets the cancel button apart when it becomes a real
                            // cancel action.
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btn_cancel.getLayoutParams();
                            layoutParams.setMargins(LocalDisplay.dp2px(32), LocalDisplay.dp2px(42),
                                    LocalDisplay.dp2px(32), 0);
                        }
                        if(orderInfo.getOrder().getStatus() == 1 ){
                            btn_sure.setVisibility(View.GONE);
                        }
                    } else {
                        btn_cancel.setVisibility(View.GONE);
                        btn_sure.setVisibility(View.GONE);
                    }
                    // Only status 2 runs the countdown; any other status removes a running tick so
                    // the text doesn't keep updating after the order moves on.
                    if(orderInfo.getOrder().getStatus() == 2){
                        counttime();
                    }else{
                        tv_count.removeCallbacks(countTick);
                        tv_count.setVisibility(View.GONE);
                    }
                }
                upContent();
                mPtrContent.loadComplete();
            }
        });
    }


    private TextView tv_count;
    /**
     * Removing before posting ensures a repeat reload never starts a second tick chain alongside
     * the first.
     */
    private void counttime(){
        tv_count.removeCallbacks(countTick);
        tv_count.postDelayed(countTick,0);
    }

    /**
     * Reposts itself every 1000 ms, so it runs until removed from tv_count. It reads orderInfo on
     * each tick, which is set before counttime is ever called.
     */
    private final Runnable countTick = new Runnable() {
        @Override
        public void run() {
            String count = TimeUtil.DownCount(orderInfo.getOrder().getAutoCompleteTime(),TimeUtil.GetNowTime());
            tv_count.setText(count + "确认收货,超时订单自动确认收货");
            tv_count.postDelayed(this, 1000);
        }
    };

    /**
     * Stops the self-reposting tick; without this it would keep posting to the view after the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        tv_count.removeCallbacks(countTick);
        super.onDestroy();
    }


    private Button btn_cancel;
    private Button btn_sure;
    private TextView tv_orderNo;
    private TextView tv_status;
    private TextView tv_nameAndPhone;
    private TextView tv_DetailAddress;
    private TextView tv_Pname;
    private TextView tv_price;
    private TextView tv_type;
    private TextView tv_pnum;
    private TextView tv_cost;
    private TextView tv_CardNum;
    private TextView tv_chikaren;
    private TextView tv_phone;
    private TextView tv_subTitle;

    private TextView tv_createTime;
    private ImageView icon;

    @Override
    protected void initView() {
        tv_count = (TextView) findViewById(R.id.tv_count);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        // Resolved through the com.dalbevex.broker R class, and onClick compares against that same
        // constant, so both must change together.
        btn_cancel = (Button) findViewById(com.dalbevex.broker.R.id.btn_cancel);

        btn_sure.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        tv_orderNo = (TextView) findViewById(R.id.tv_orderNo);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_nameAndPhone = (TextView) findViewById(R.id.tv_nameAndPhone);
        tv_DetailAddress = (TextView) findViewById(R.id.tv_DetailAddress);
        tv_Pname = (TextView) findViewById(R.id.tv_Pname);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_type = (TextView) findViewById(R.id.tv_type);

        tv_pnum = (TextView) findViewById(R.id.tv_pnum);
        tv_cost = (TextView) findViewById(R.id.tv_cost);
        tv_CardNum = (TextView) findViewById(R.id.tv_CardNum);
        tv_chikaren = (TextView) findViewById(R.id.tv_chikaren);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_createTime = (TextView) findViewById(R.id.tv_createTime);
        tv_subTitle = (TextView) findViewById(R.id.tv_subTitle);
        icon = (ImageView) findViewById(R.id.icon);
        // Pre-fills from the list item so the screen isn't blank while getdata runs; upContent
        // overwrites these values once the full order arrives.
        if (orderbean != null) {
            UiHelper.setImage(orderbean.getPhotoFile(), icon, null);
            tv_orderNo.setText("订单号:" + orderbean.getIId());
            tv_status.setText(orderbean.getStatusT());
            tv_Pname.setText(orderbean.getTitle());
            tv_price.setText(orderbean.getIv() + "盟币");
            tv_pnum.setText("x" + orderbean.getSubNum());

            tv_type.setText(orderbean.getPrdTypeT());
            // Total cost is unit price times quantity, for example 50 × 3 shows 150.
            tv_cost.setText("" + orderbean.getIv() * orderbean.getSubNum());
            tv_createTime.setText("下单时间：" + orderbean.getCt());
            if (orderbean.getPrdType() == 1) {
                findViewById(R.id.ll_address).setVisibility(View.GONE);
                tv_subTitle.setText("吉象卡信息");
            } else {
                tv_DetailAddress.setText("" + orderbean.getAdd());
                findViewById(R.id.ll_jixiangka).setVisibility(View.GONE);
            }
            if (orderbean.getStatus() == 2  || orderbean.getStatus() == 1) {
                btn_cancel.setVisibility(View.VISIBLE);
                btn_sure.setVisibility(View.VISIBLE);
                if (orderbean.getStatus() == 1) {
                    btn_cancel.setText("取消订单");
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btn_cancel.getLayoutParams();
                    layoutParams.setMargins(LocalDisplay.dp2px(32), LocalDisplay.dp2px(42),
                            LocalDisplay.dp2px(32), 0);
                    btn_sure.setVisibility(View.GONE);
                }

            } else {
                btn_cancel.setVisibility(View.GONE);
                btn_sure.setVisibility(View.GONE);
            }
        }
        // Triggers getPage and so the first getdata call; it must come after all views are bound
        // because the response handler writes to them.
        mPtrContent.loadInitialPage(true);
    }


    /**
     * These four are null until the first successful getdata response and are replaced on each
     * later one.
     */
    private OrderInfo orderInfo;
    private OrderInfo.OrderEntity orderEntity;
    private OrderInfo.AddressEntity addressEntity;
    private OrderInfo.ProductEntity productEntity;

    /**
     * Redraws the common order fields from the cached server data. It returns early while the
     * order, product or order entity is missing, so the list-item values stay on screen.
     */
    private void upContent() {
        if(orderInfo ==null ||productEntity==null||orderEntity==null)
            return;
        UiHelper.setImage(productEntity.getPhotoFile(), icon, null);
        tv_orderNo.setText("订单号:" + orderEntity.getIndentId());
        tv_status.setText(orderEntity.getStatusText());
        tv_Pname.setText(productEntity.getTitle());
        tv_price.setText(productEntity.getIntegralValue() + "盟币");
        // Quantity is recovered by dividing the order total by the unit price, for example a total
        // of 150 at 50 each shows x3.
        tv_pnum.setText("x" + orderEntity.getTotalIntegralValue() / productEntity.getIntegralValue());
        tv_cost.setText("" + orderEntity.getTotalIntegralValue());
        tv_type.setText(productEntity.getPrdTypeText());
        tv_createTime.setText("下单时间：" + orderEntity.getCreateTime());
        if (productEntity.getPrdType() == 1) {
            findViewById(R.id.ll_address).setVisibility(View.GONE);
            // Both blocks are set explicitly here because the pre-fill in initView may have hidden
            // either one for a different product type.
            findViewById(R.id.ll_jixiangka).setVisibility(View.VISIBLE);
            tv_subTitle.setText("吉象卡信息");
        } else {
            if (addressEntity != null)
                tv_DetailAddress.setText("" + addressEntity.getAddress());
            findViewById(R.id.ll_address).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_jixiangka).setVisibility(View.GONE);
        }
        if (orderEntity.getStatus() == 2  || orderEntity.getStatus() == 1) {
            btn_cancel.setVisibility(View.VISIBLE);
            btn_sure.setVisibility(View.VISIBLE);
            if (orderEntity.getStatus() == 1) {
                btn_cancel.setText("取消订单");
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btn_cancel.getLayoutParams();
                layoutParams.setMargins(LocalDisplay.dp2px(32), LocalDisplay.dp2px(42),
                        LocalDisplay.dp2px(32), 0);
                btn_sure.setVisibility(View.GONE);
            }

        } else {
            btn_cancel.setVisibility(View.GONE);
            btn_sure.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The cancel button has two roles. Status 1, or any used delay, cancels the order. Status
        // 2 with zero delays requests a delay. The two conditions never both hold, so one click
        // sends at most one request.
        if (id == com.dalbevex.broker.R.id.btn_cancel) {
            // order details not loaded yet
            if (orderInfo == null)
                return;
            if (orderInfo.getOrder().getStatus() == 1||orderInfo.getOrder().getDelayTimes()>0) {
                if(orderbean!=null)
                    CancelOrder(getApplicationContext(),orderbean.getId());
                else
                    CancelOrder(getApplicationContext(),OrderId);
            }
            if (orderInfo.getOrder().getStatus() == 2 && orderInfo.getOrder().getDelayTimes() == 0)
                OrderDelayTimes();
        } else if (id == R.id.btn_sure) {
            // Confirm needs no loaded orderInfo because it only uses the id from the extras.
            if(orderbean!=null)
                ConfirmOrder(getApplicationContext(),orderbean.getId());
            else
                ConfirmOrder(getApplicationContext(),OrderId);
        }
    }

    /**
     * Asks the server to extend the order's receipt period and reloads on success. The reloaded
     * delayTimes and status then decide how the cancel button acts.
     */
    private void OrderDelayTimes() {
        ApiInputParams params = new ApiInputParams();
        if (orderbean != null)
            params.put("id", orderbean.getId());
        else
            params.put("id", OrderId);
        OpenApi.getUpdateOrderDelayTimes(params, new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn apiReturn) {
                if (apiReturn != null && apiReturn.getStatusCode() == 1) {
                    UiHelper.showToast(getApplicationContext(), "延时收货成功!");
                    getdata();
                }
            }
        });
    }

    //确认收货
    protected void ConfirmOrder(final Context context, String id ){
        // Marks the order as received by sending Status 3 with its id. On success it shows a toast
        // and reloads, so the buttons and countdown follow the new status.
        ApiInputParams params = new ApiInputParams("id", id);
        params.put("Status", 3);
        OpenApi.getUpdateOrderStatus(params, new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn apiReturn) {
                if (apiReturn != null && apiReturn.getStatusCode() == 1) {
                    UiHelper.showToast(context, "确认收货成功!");
                    getdata();
                }
            }
        });


    }

    /**
     * Cancels the order by id; on success it shows a toast and closes the screen instead of
     * reloading. Failure is silent and leaves the screen unchanged.
     */
    protected void CancelOrder(final Context context, String id ){
        ApiInputParams params = new ApiInputParams("id",id);
        OpenApi.getCancelOrder(params, new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn apiReturn) {
                if (apiReturn != null && apiReturn.getStatusCode() == 1) {
                    UiHelper.showToast(context, "取消订单成功!");
                    finish();
                }
            }
        });


    }

}
