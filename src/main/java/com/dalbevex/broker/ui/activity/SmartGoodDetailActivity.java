/*
 * Shows one redeemable product. show() passes a Product through the intent, initView fills the
 * screen from that copy and starts the first load, and getData overwrites price, stock, listing
 * state and the HTML description with the server's copy. The banner pager, its indicator, the cost
 * line and the confirm step read the intent copy (preProduct). The stock limit and the button
 * checks read the fetched copy (product), which stays null until a response succeeds. The quantity
 * num is shared by the text watcher, the plus and minus buttons and the confirm click; every
 * change to the field passes through the watcher, which clamps and reprices.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyConstDict;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.ProductsList;
import com.dalbevex.broker.config.AdvertisementConfig;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.fragment.HeadBannerItemFragment;
import com.dalbevex.broker.ui.view.PtrScrollContent;
import com.dalbevex.broker.ui.widget.ViewPagerIndicator;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SmartGoodDetailActivity extends BaseBackFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private PtrScrollContent mPtrContent;
    private ProductsList.Product preProduct;//从上个页面带来的数据
    /**
     * Stays null until getData gets a status-1 response; while null, all three buttons only show a
     * toast and the watcher applies no stock limit.
     */
    private ProductsList.Product product;//从服务器获取到的数据

    private ViewPagerIndicator bannerIndicator;
    private boolean isDragging;
    private ViewPager viewpager;
    private TextView tv_goodsName;
    private TextView tv_PointType;
    private TextView tv_price;
    private TextView tv_shangjia;
    private TextView tv_cost;//商品金额
    private TextView tv_kucun;
    private WebView webv_detail;
    private EditText edt_num;
    /**
     * Starts at 1 and is kept at 1 or more by the watcher and SubPnum; confirm sends it to the
     * order screen.
     */
    int num = 1;//兑换数量

    /**
     * The product must be Serializable-compatible with getSerializableExtra, since initView reads
     * it back under the same "Product" key.
     */
    public static void show(Activity activity, ProductsList.Product product) {
        Intent intent = new Intent(activity, SmartGoodDetailActivity.class);
        intent.putExtra("Product", product);
        activity.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        // The inflated bottom layout holds the buttons, and ll_content receives the
        // pull-to-refresh scroll view, so initView's findViewById calls rely on this view having
        // been built first.
        View view = getLayoutInflater().inflate(R.layout.bottom_good_detail, null);
        LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        mPtrContent = new PtrScrollContent(this, R.layout.content_smart_good_detail) {

            @Override
            protected void getPage(int page, boolean refresh) {
                // The page number is ignored because a detail has one page; only the refresh flag
                // is forwarded.
                getData(refresh);
            }
        };
        ll_content.addView(mPtrContent.getView());
        return view;

    }

    @Override
    protected int getTitleResId() {
        return R.string.gooddetail;
    }

    protected void getData(boolean refresh) {
        // The buttons stay disabled while the request is in flight and are re-enabled in the
        // callback whatever the outcome, so a failed load still leaves them clickable, guarded by
        // the product null check in onClick.
        findViewById(R.id.btn_sure).setEnabled(false);
        findViewById(R.id.btn_add).setEnabled(false);
        findViewById(R.id.btn_sub).setEnabled(false);
        // Completion is signalled to the pull container before the request is sent, not from the
        // callback.
        mPtrContent.loadComplete();
        ApiInputParams params = new ApiInputParams();
        params.put("id", preProduct.getId());
        OpenApi.getProduct(params, new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn abr) {
                // Only status 1 updates the fields; on failure they keep the values initView
                // copied from preProduct.
                if (abr != null && abr.getStatusCode() == 1) {
                    product = abr.fromExtend(ProductsList.Product.class);
                    tv_price.setText(product.getIv() + "盟币");
                    tv_kucun.setText("库存: " + product.getINum() + "件");
                    tv_shangjia.setText(product.isIp() ? "已上架" : "已下架");
                    tv_PointType.setText(product.getItT());
                    // An empty description leaves the WebView untouched instead of loading an
                    // empty document.
                    if (!StringUtils.isEmpty(product.getDes())) {
                        Document doc = Jsoup.parse(product.getDes());
                        Elements elements = doc.getElementsByTag("img");
                        if (elements.size() != 0){
                            for (Element element : elements) {
                                // Forcing every img to the full width with automatic height scales
                                // large pictures down to the WebView width while keeping their
                                // aspect ratio.
                                element.attr("width", "100%");
                                element.attr("height", "auto");
                            }
                        }
                        // Jsoup.parse wraps the fragment in html, head and body, so the WebView
                        // gets a complete document.
                        String html = doc.toString();
                        webv_detail.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
                    }
                }
                findViewById(R.id.btn_sure).setEnabled(true);
                findViewById(R.id.btn_add).setEnabled(true);
                findViewById(R.id.btn_sub).setEnabled(true);
            }
        });
    }


    @Override
    protected void initView() {
        preProduct = (ProductsList.Product) getIntent().getSerializableExtra("Product");
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        bannerIndicator = (ViewPagerIndicator) findViewById(R.id.bannerIndicator);
        // The indicator and Banneradapter both size themselves from preProduct's photo list, so
        // that list must not be null.
        bannerIndicator.setSize(preProduct.getPhotoFiles().size());
        FragmentManager fm = getSupportFragmentManager();
        Banneradapter bannerAdapter = new Banneradapter(fm);
        viewpager.setAdapter(bannerAdapter);
        viewpager.setOnPageChangeListener(this);
        viewpager.setCurrentItem(0);

        findViewById(R.id.btn_sure).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.btn_sub).setOnClickListener(this);
        tv_goodsName = (TextView) findViewById(R.id.tv_goodsName);
        tv_PointType = (TextView) findViewById(R.id.tv_PointType);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_kucun = (TextView) findViewById(R.id.tv_kucun);
        tv_kucun.setText("库存: " + preProduct.getINum() + "件");
        tv_shangjia = (TextView) findViewById(R.id.tv_shangjia);
        tv_cost = (TextView) findViewById(R.id.tv_cost);
        tv_cost.setText(preProduct.getIv() + "盟币");
        tv_goodsName.setText(preProduct.getT());
        webv_detail = (WebView) findViewById(R.id.webv_detail);
        edt_num = (EditText) findViewById(R.id.edt_num);
        // Selecting index 1 requires the field to start with at least one character.
        edt_num.setSelection(1);
        edt_num.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Calling setText inside this method fires it again; the nested pass sees a valid
                // value and makes no further change, so the recursion stops after one level.
                String val = edt_num.getText().toString();
                // An emptied field is reset to 1 rather than left blank, so num is never 0.
                if (StringUtils.isEmpty(val)) {
                    num = 1;
                    edt_num.setText("1");
                    edt_num.setSelection(1);
                } else {
                    num = Integer.parseInt(val);
                    if (num <= 0) {
                        num = 1;
                        edt_num.setText("1");
                        edt_num.setSelection(1);
                    }
                    // stock is only known once the product has been loaded
                    if (product != null && product.getINum() > 0 && num > product.getINum()) {
                        UiHelper.showToast(getApplicationContext(), "库存只有" + product.getINum() + "件！");
                        // Stock is above 0 here, so num never drops below 1.
                        num = product.getINum();
                        String val1 = num + "";
                        edt_num.setText(val1);
                        edt_num.setSelection(val1.length());
                    }
                    // The cost uses preProduct's unit value, e.g. value 200 and num 3 give 600.
                    tv_cost.setText((preProduct.getIv() * num) + "盟币");
                }

            }
        });
        iv_ad =(ImageView) findViewById(R.id.good_detail_ad);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int densityWidth = dm.widthPixels;
        int densityHeight = dm.heightPixels;
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) iv_ad.getLayoutParams();
        linearParams.width = densityWidth;
        // The ad keeps a 7:3 ratio using integer division, e.g. width 1080 gives height 3240/7 =
        // 462.
        linearParams.height = densityWidth*3/7;
        iv_ad.setLayoutParams(linearParams);
        //设置广告
        Bitmap adsTypeBroker = AdvertisementConfig.getInstance().getBitmapFromSharedPreferences(SyConstDict.AddsType.get(3).getValue());
        // With no stored bitmap the ad view is removed from layout instead of leaving an empty
        // 3/7-height gap.
        if (adsTypeBroker != null) {
            iv_ad.setImageBitmap(adsTypeBroker);
        }else {
            iv_ad.setVisibility(View.GONE);
        }
        // Runs last so every view that getData writes to is already looked up.
        mPtrContent.loadInitialPage(true);
    }

    private ImageView iv_ad;
    public void reviewPhoto(int index) {
        // The cast requires getPhotoFiles to return an ArrayList at runtime.
        ArrayList<String> photoFiles = (ArrayList<String>) preProduct.getPhotoFiles();
        if (photoFiles != null && photoFiles.size() > 0) {
            ImageBrowserActivity.browseImageUrlList(this, photoFiles, index, true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                isDragging = false;
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                // isDragging is true only while the finger drags the pager; idle and settling both
                // clear it.
                isDragging = true;
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                isDragging = false;
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // Passing the fractional offset lets the indicator move continuously between dots during a
        // swipe, not only on page change.
        bannerIndicator.setOffset(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                // Plus, minus and confirm all need the fetched product with stock above 0;
                // otherwise the same toast is shown.
                if (product != null&&product.getINum()>0) {
                    AddPnum();
                }else {
                    UiHelper.showToast(getApplicationContext(), "商品已兑换完");
                }
                break;
            case R.id.btn_sub:
                if (product != null&&product.getINum()>0) {
                    SubPnum();
                }else {
                    UiHelper.showToast(getApplicationContext(), "商品已兑换完");
                }
                break;
            case R.id.btn_sure:
                if (product != null&&product.getINum()>0) {
                    // The order screen receives the intent copy of the product together with the
                    // clamped quantity.
                    ConfirmGoodOrderActivity.show(this, num, preProduct);
                } else {
                    UiHelper.showToast(getApplicationContext(), "商品已兑换完");
                }
                break;
        }
    }

    private void SubPnum() {
        // The lower bound is 1; at 1 the press does nothing.
        if (num <= 1) return;
        num--;
        String val = num + "";
        edt_num.setText(val);
        edt_num.setSelection(val.length());
    }

    private void AddPnum() {
        // No upper bound here: setText triggers the watcher, which pulls num back to the fetched
        // stock.
        num++;
        String val = num + "";
        edt_num.setText(val);
        edt_num.setSelection(val.length());
    }

    /**
     * One HeadBannerItemFragment per photo URL, built on demand and given its URL and index as
     * arguments.
     */
    class Banneradapter extends FragmentPagerAdapter {
        public Banneradapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return preProduct.getPhotoFiles().size();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new HeadBannerItemFragment();
            Bundle args = new Bundle();
            String pic_url = preProduct.getPhotoFiles().get(position);
            args.putString("Pic_url", pic_url);
            args.putInt("Position", position);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
