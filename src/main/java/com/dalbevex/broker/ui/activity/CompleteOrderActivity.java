/*
 * Shows the page after an order has been submitted: it reads the order id from the launching
 * intent, sizes and fills an advertisement banner from a stored bitmap, and offers two buttons.
 * One opens the order's details and the other opens IntegralSmartActivity; each closes this page.
 * show() is the entry point and must supply the id under the "OrderId" extra.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalbevex.api.bean.SyConstDict;
import com.dalbevex.broker.config.AdvertisementConfig;
import com.qualenia.broker.R;

/**
 * 提交订单成功后显示的页面
 * <br>
 */
public class CompleteOrderActivity extends BaseBackActivity implements View.OnClickListener {
    /** 确认成功 查看按钮 */
    private Button btn_check;
    /** 确认成功 返回按钮 */
    private Button btn_fanhui;
    private String orderId;
    /** 广告条 */
    private ImageView iv_ad;

    public static void show(Activity activity, String mOrderId) {
        Intent intent = new Intent(activity, CompleteOrderActivity.class);
        intent.putExtra("OrderId", mOrderId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so orderId is already assigned while the base class's
        // creation runs.
        orderId = getIntent().getStringExtra("OrderId");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        iv_ad = (ImageView) findViewById(R.id.iv_ad);
        // 宽度
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // 动态设置固定大小
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv_ad.getLayoutParams();
        lp.width = screenWidth;
        // Integer arithmetic gives a 7:3 width-to-height banner, truncated. For example, a
        // 1080-pixel-wide screen gives 3240 / 7 = 462 pixels high.
        lp.height = (int) (screenWidth * 3 / 7);
        iv_ad.setLayoutParams(lp);

        Bitmap adBitmap = AdvertisementConfig.getInstance().getBitmapFromSharedPreferences(
                SyConstDict.AddsType.get(2).getValue());
        // The bitmap is looked up under the value of entry 2 of SyConstDict.AddsType. If nothing
        // is stored, INVISIBLE (not GONE) keeps the banner's reserved space in the layout.
        if (adBitmap != null) {
            iv_ad.setImageBitmap(adBitmap);
        } else {
            iv_ad.setVisibility(View.INVISIBLE);
        }

        btn_check = (Button) findViewById(R.id.btn_chakan);
        btn_fanhui = (Button) findViewById(R.id.btn_back);
        btn_check.setOnClickListener(this);
        btn_fanhui.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both branches start the next page and then finish this one, so going back does not
        // return to this success screen.
        if (v == btn_check) {
            GoodsOrderDetailActivity.show(this, orderId);
            finish();
        } else if (v == btn_fanhui) {
            IntegralSmartActivity.show(this);
            finish();
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.content_finish_good_order;
    }

    @Override
    protected int getTitleResId() {
        return R.string.finish_goods_order;
    }

}
