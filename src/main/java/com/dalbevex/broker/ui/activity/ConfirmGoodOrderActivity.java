/*
 * Confirms a purchase of a product at a chosen quantity before submitting it as an order. show()
 * passes the product and the starting quantity. initView shows either the delivery-address section
 * or the card section depending on product.getPt(), binds the product fields, and requests the
 * user's balance. For pt 1 it also requests card-holder details. A text watcher on the quantity
 * field keeps num within 1 and the stock and recomputes cost. submit() then compares cost against
 * mypoint, checks the address, and sends the order. On success it opens CompleteOrderActivity with
 * the returned order id. The address arrives through onActivityResult.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.Addressbean;
import com.dalbevex.broker.bean.OrderInfo;
import com.dalbevex.broker.bean.ProductsList;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

/**
 * 确认订单 Activity
 * <br>
 */
public class ConfirmGoodOrderActivity extends BaseBackActivity implements View.OnClickListener {
    private Button btn_submit;
    private TextView tv_productName;// 标题
    private int num = 1;
    private EditText edt_num;// 数量
    private TextView tv_cost;// 消费了多少朵
    private TextView tv_price;// 每件商品价格
    private TextView tv_kucun;
    private TextView tv_PointType;// 使用的什么朵

    private TextView tv_address;
    /**
     * Total price for the current quantity. It is recomputed only inside the quantity watcher.
     */
    private long cost = 0;
    /**
     * User balance parsed from the inventory request. It stays 0 until that response arrives, and
     * submit() refuses while it is 0.
     */
    private long mypoint;// 朵
    private ProductsList.Product product;
    private Addressbean address;
    private TextView tv_mypoint;// 我的朵
    private TextView tv_cardNo;
    private TextView tv_phone;
    private TextView tv_chikaren;

    public static void show(Activity mContext, int num, ProductsList.Product product) {
        Intent intent = new Intent(mContext, ConfirmGoodOrderActivity.class);
        intent.putExtra("num", num);
        intent.putExtra("Product", product);
        mContext.startActivity(intent);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        num = intent.getIntExtra("num", 1);
        product = (ProductsList.Product) intent.getSerializableExtra("Product");
        // For pt 0 or 3 the address block is shown and an address is required on submit. Any other
        // pt shows the ll_jixiangka block instead.
        if (product.getPt() == 0 || product.getPt() == 3) {
            findViewById(R.id.ll_jixiangka).setVisibility(View.GONE);
            findViewById(R.id.ll_address).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_jixiangka).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_address).setVisibility(View.GONE);
        }
        edt_num = (EditText) findViewById(R.id.edt_num);
        tv_cost = (TextView) findViewById(R.id.tv_cost);
        tv_kucun = (TextView) findViewById(R.id.tv_kucun);
        tv_PointType = (TextView) findViewById(R.id.tv_PointType);

        tv_PointType.setText(product.getItT());
        tv_productName = (TextView) findViewById(R.id.tv_productName);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_mypoint = (TextView) findViewById(R.id.tv_mypoint);
        ImageView icon = (ImageView) findViewById(R.id.icon);
        if ((null != product.getPhotoFiles()) && (product.getPhotoFiles().size() > 0)) {
            UiHelper.setImage(product.getPhotoFiles().get(0), icon, null);
        }
        tv_productName.setText(product.getT() + "");
        tv_price.setText(product.getIv() + "");

        edt_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every setText below fires this watcher again. The nested call is the one that
                // finishes with the new text.
                String str = edt_num.getText().toString();

                if (StringUtils.isEmpty(str)) {
                    // On empty input the field is reset to "1" and the method returns. The nested
                    // call triggered by setText("1") then computes cost.
                    num = 1;
                    edt_num.setText("1");
                    edt_num.setSelection(1);
                    return;
                }
                num = Integer.parseInt(str);
                if (num <= 0) {
                    num = 1;
                    edt_num.setText("1");
                    edt_num.setSelection(1);
                }
                // Quantity above 1 is capped at stock; if getINum is 0 or less, num can end up 0 or
                // negative here.
                if ((num > product.getINum()) && (num > 1)) {
                    UiHelper.showToast(getApplicationContext(), "库存只有" + product.getINum() + "件！");
                    num = product.getINum();
                    String str1 = num + "";
                    edt_num.setText(str1);
                    edt_num.setSelection(str1.length());
                }
                // Example: with a unit price of 120 and num 3, cost is 360. If stock is 5 and the
                // user types 8, the toast shows, num becomes 5, and cost is 600.
                cost = product.getIv() * num;
                tv_cost.setText(cost + "盟币");
            }
        });
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_cardNo = (TextView) findViewById(R.id.tv_cardNo);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_chikaren = (TextView) findViewById(R.id.tv_chikaren);
        tv_address.setOnClickListener(this);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.btn_sub).setOnClickListener(this);
        // Setting the text here fires the watcher, which computes the initial cost and caps the
        // quantity passed in at the stock.
        String str1 = num + "";
        edt_num.setText(str1);
        edt_num.setSelection(str1.length());
        tv_kucun.setText("(最多买" + product.getINum() + "件)");
        getdata();
        if (product.getPt() == 1) {
            getOneUserInfor();
        }
    }

    private void getOneUserInfor() {
        OpenApi.getOneUserInfor(null, new ApiResponseBase() {

            @Override
            public void onResponse(boolean completed, ApiBaseReturn apiReturn) {
                // A status code of 1 is treated as success. In any other case the card-holder
                // fields keep their layout text.
                if ((null != apiReturn) && (1 == apiReturn.getStatusCode())) {
                    OrderInfo.UserEntity mOrderList = apiReturn.fromExtend(OrderInfo.UserEntity.class);
                    if (mOrderList != null) {
                        tv_cardNo.setText("" + mOrderList.getCardNum());
                        tv_phone.setText("" + mOrderList.getTel1());
                        tv_chikaren.setText("" + mOrderList.getName());
                    }
                }
            }
        });
    }

    private void getdata() {
        OpenApi.getInventoryNum(new ApiInputParams("IntegralType", product.getIt()), new ApiResponseBase() {

            @Override
            public void onResponse(boolean completed, ApiBaseReturn apiReturn) {
                if ((null != apiReturn) && (1 == apiReturn.getStatusCode())) {
                    tv_mypoint.setText(apiReturn.getExtend() + "盟币");
                    // The same extend string is shown as text and parsed as the balance used by
                    // submit().
                    mypoint = Long.parseLong(apiReturn.getExtend());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_sub:
            SubPnum();
            break;
        case R.id.btn_add:
            AddPnum();
            break;
        case R.id.btn_submit:
            submit();
            break;
        case R.id.tv_address:
            AddressManageActivity1.show(this, true);
            break;

        default:
            break;
        }
    }

    /**
     * 提交订单
     */
    private void submit() {
        // 防止连续点击
        btn_submit.setEnabled(false);
        // Each early return re-enables the button so the user can correct the input and retry.
        // Example: a balance of 300 against a cost of 360 is rejected.
        if (!(mypoint >= cost) || (mypoint == 0)) {
            UiHelper.showToast(this, "您的盟币不足！");
            btn_submit.setEnabled(true);
            return;
        }
        // 接口需要 ：AddRess
        if (((product.getPt() == 0) || (product.getPt() == 3)) && (address == null)) {
            UiHelper.showToast(this, "请选择收货地址");
            btn_submit.setEnabled(true);
            return;
        }
        ApiInputParams params = new ApiInputParams();
        params.put("id", product.getId());// 商品编号
        params.put("productnum", num);
        // A null address can reach here only for products outside pt 0 and 3, because the check
        // above returns first for those.
        if (address != null) {
            params.put("AddRess", address.getId());// 收货地址Id
        } else {
            // With no address, a fixed constant id is sent in the AddRess parameter.
            params.put("AddRess", "00000000-0000-0000-0000-000000000000");// 吉祥卡提交空
        }
        OpenApi.getSubmitOrder(params, new ApiResponseBase() {

            @Override
            public void onResponse(boolean completed, ApiBaseReturn apiReturn) {
                if ((null != apiReturn) && (1 == apiReturn.getStatusCode())) {
                    UiHelper.showToast(getApplicationContext(), "提交订单成功", R.drawable.ok);
                    // On success the response's extend value is the new order id, which is passed
                    // on to the completion page.
                    String orderId = apiReturn.getExtend().toString();
                    CompleteOrderActivity.show(ConfirmGoodOrderActivity.this, orderId);
                    finish();
                } else {
                    // On failure or a null response the button is re-enabled so the order can be
                    // sent again.
                    btn_submit.setEnabled(true);
                }
            }
        });
    }

    /**
     * 减少
     */
    private void SubPnum() {
        // The quantity never goes below 1 through this button.
        if (num <= 1) {
            return;
        }
        num--;
        String str = num + "";
        edt_num.setText(str);
        edt_num.setSelection(str.length());
    }

    /**
     * 增加
     */
    private void AddPnum() {
        // There is no stock check here. setText fires the quantity watcher, which caps num at
        // product.getINum() and shows the stock toast.
        num++;
        String str = num + "";
        edt_num.setText(str);
        edt_num.setSelection(str.length());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 replaces the address, and data is then expected to carry it under
        // "address". Other results leave the previous choice unchanged.
        if (resultCode == 1) {
            address = (Addressbean) data.getSerializableExtra("address");
            ShowAddress(address);
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    // 显示选择的地址
    private void ShowAddress(Addressbean address) {
        // The telephone is preferred and the mobile number is used when the telephone is empty.
        // The text becomes "name phone" followed by the address on a new line.
        String phone = address.getTelephone();
        if (StringUtils.isEmpty(phone)) {
            phone = address.getMobile();
        }
        String str = address.getName() + " " + phone + "\n" + address.getAddress();
        tv_address.setText(str);
    }

    @Override
    protected int getContentResId() {
        return R.layout.content_confirm_good_order;
    }

    @Override
    protected int getTitleResId() {
        return R.string.submit_goods_order;
    }
}
