/*
 * Shows one finance product passed as the "Finance" extra: its name and icon appear at once, and
 * its HTML description, fetched by OpenApi.getFinanceTypeInfo, is rendered in a WebView.
 * getContentView builds the layout by wrapping content_product_detail in a PtrScrollContent inside
 * the footer layout and caching the icon, title and WebView from it. initView uses those fields,
 * so getContentView must run first. The right title button opens OrderActivity.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.FinanceType;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.view.PtrScrollContent;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ProductDetailActivity extends BaseBackActivity implements View.OnClickListener {

    private PtrScrollContent ptrScrollContent;
    private ImageView icon;
    private TextView tv_finance;
    private WebView web_AppFinanceSummary;
    private FinanceType.ListEntity entity;

    @Override
    protected void onRightButtonClick() {
        startActivity(new Intent(this, OrderActivity.class));
    }

    @Override
    protected void initView() {
        ((TextView) mBtnRight).setText(R.string.order);
        // The extra must be present, since its name, image and Id are read right away.
        entity = (FinanceType.ListEntity) getIntent().getSerializableExtra("Finance");
        tv_finance.setText(entity.getTn());
        // The server may return the image host twice; collapse it to one
        UiHelper.setImage(entity.getIs().replace("http://img.broker.examplehttp://img.broker.example/","http://img.broker.example/"), icon, null);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        getdata();
    }

    private void getdata() {
        // The detail request is keyed by the product's Id; only the Fd field of the reply is used.
        ApiInputParams params = new ApiInputParams("Id", entity.getId());
        OpenApi.getFinanceTypeInfo(params, new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn res) {
                if (null != res && res.getStatusCode() == 1) {
                    System.out.println(""+res.getExtend());
                    FinanceType.ListEntity en = res.fromExtend(FinanceType.ListEntity.class);
                    // An empty description leaves the WebView blank.
                    if(!StringUtils.isEmpty(en.getFd())) {
                        Document doc = Jsoup.parse(en.getFd());
                        Elements els = doc.getElementsByTag("img");
                        // Each img gets width 100% and height auto so pictures scale to the
                        // WebView's width; with no images the markup passes through unchanged.
                        if (els.size() == 0) {
                        } else {
                            for (Element e : els) {
                                e.attr("width", "100%");
                                e.attr("height", "auto");
                            }
                        }
                        // jsoup's output is a full document with the html, head and body wrapper
                        // it adds around a fragment.
                        String html = doc.toString();
                        web_AppFinanceSummary.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
                    }
                }
            }
        });
    }

    @Override
    protected View getContentView() {
        View v = getLayoutInflater().inflate(R.layout.footview_product_detail, null);
        LinearLayout parent = (LinearLayout) v.findViewById(R.id.ll_content);
        // getPage ends each pull-to-refresh at once by calling loadComplete, so nothing is
        // reloaded.
        ptrScrollContent = new PtrScrollContent(this, R.layout.content_product_detail) {
            @Override
            protected void getPage(int currentViewIndex, boolean isFirst) {
                ptrScrollContent.loadComplete();
            }
        };
        // These views live in the PtrScrollContent's view, so they are looked up there rather than
        // through findViewById on the activity.
        icon = (ImageView) ptrScrollContent.getView().findViewById(R.id.icon);
        tv_finance = (TextView) ptrScrollContent.getView().findViewById(R.id.tv_finance);
        web_AppFinanceSummary = (WebView) ptrScrollContent.getView().findViewById(R.id.web_AppFinanceSummary);
        parent.addView(ptrScrollContent.getView());
        return v;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                break;
        }
    }

    @Override
    protected int getTitleResId() {
        return R.string.zhuananjiedanbao;
    }

    @Override
    protected int getTitlebarResId() {
        return R.layout.titlebar_comm;
    }

}
