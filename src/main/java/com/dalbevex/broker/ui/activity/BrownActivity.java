/*
 * Hosts a WebView that loads a URL passed in the Intent, either by GET or by POST with a string
 * body, under its own title bar layout. After each page load, a JavaScript bridge named local_obj
 * receives page data that fills the share title and description. The right title bar button later
 * hands these to BrownSocialShare, together with the current URL and a bitmap of the WebView. When
 * IsShowClose is set, the left button and the Back key step back through WebView history before
 * finishing, while a separate close view finishes at once. onDestroy blanks and detaches the
 * WebView before destroying it.
 */
package com.dalbevex.broker.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dalbevex.api.bean.SyShareVm;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.share.BrownSocialShare;
import com.dalbevex.broker.util.ImageUtils;
import com.dalbevex.broker.util.StringUtils;
import com.umeng.socialize.UMShareAPI;
import com.qualenia.broker.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用WEB
 * 
 */
public class BrownActivity extends BaseBackActivity {
    private BroadcastReceiver mReceiver;

    private WebView webView;

    private ProgressBar pb_loading;

    /**
     * Url is the start address, checked again in onProgressChanged; title starts as the extra and
     * is later overwritten by page titles from the WebChromeClient.
     */
    private String Url, title, Postdata;

    /**
     * When the extras are absent, IsCanShare defaults to true and the other two flags default to
     * false.
     */
    private boolean IsPost, IsShowClose, IsCanShare;

    /**
     * 
     * @param activity
     * @param url
     *            ：跳转地址
     * @param title
     *            ：页面标题
     * @param isPost
     *            ：是否Post
     * @param data
     *            ：提交数据
     */
    public static void show(Activity activity, String url, String title,
            boolean isPost, String data, boolean IsCanShare,
            boolean IsShowClose) {
        Intent intent = new Intent(activity, BrownActivity.class);
        intent.putExtra("Url", url);
        intent.putExtra("title", title);
        intent.putExtra("IsPost", isPost);
        intent.putExtra("Postdata", data);
        intent.putExtra("IsCanShare", IsCanShare);
        intent.putExtra("IsShowClose", IsShowClose);
        // CLEAR_TOP closes any activities above an existing instance of this screen in the task,
        // and the intent is delivered to that instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 
     * @param activity
     * @param url
     *            ：跳转地址
     * @param title
     *            ：页面标题
     */
    public static void show(Activity activity, String url, String title,
            boolean IsCanShare, boolean IsShowClose) {
        // Same as the POST variant, but without IsPost and Postdata, so the page always loads with
        // GET.
        Intent intent = new Intent(activity, BrownActivity.class);
        intent.putExtra("Url", url);
        intent.putExtra("title", title);
        intent.putExtra("IsCanShare", IsCanShare);
        intent.putExtra("IsShowClose", IsShowClose);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Filled from the page by the JavaScript bridge; public_title and msg_desc feed the share
     * content. A key missing from the page JSON sets the field to null, because getJsonStr returns
     * null when getString fails.
     */
    String public_title = "";
    String msg_desc = "";
    String msg_link = "";

    /**
     * Exposed to page scripts as window.local_obj; WebView calls these methods on its own
     * background thread, not the UI thread.
     */
    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
        }

        @JavascriptInterface
        public void callme(String json) {
            // Parses the JSON string that the script in onPageFinished builds; if the text is not
            // valid JSON, all three fields keep their old values.
            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(json);
                public_title = getJsonStr(jsonObj, "public_title ");
                msg_desc = getJsonStr(jsonObj, "public_contents");
                msg_link = getJsonStr(jsonObj, "public_contents");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private String getJsonStr(JSONObject jsonObj, String key) {
            String re = null;
            try {
                // Html.fromHtml strips markup and decodes entities, so the share text is plain.
                re = Html.fromHtml(jsonObj.getString(key)).toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return re;
        }
    }

    @Override
    protected void onRightButtonClick() {
        // Builds the share payload on a right button press; the button is enabled only once a page
        // has finished loading.
        SyShareVm vm = new SyShareVm();
        vm.setTt(public_title);
        vm.setCon(msg_desc);
        // Uses the WebView's current URL rather than the start Url, so the page the user navigated
        // to is the one shared.
        vm.setUrl(webView.getUrl());
        vm.setBitmap(ImageUtils.getWebViewBitmap(this, webView));
        BrownSocialShare.share(this, vm);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Url = intent.getStringExtra("Url");
        // 本页不显示title时需传入空白title
        title = intent.getStringExtra("title");
        Postdata = intent.getStringExtra("Postdata");
        IsPost = intent.getBooleanExtra("IsPost", false);
        IsShowClose = intent.getBooleanExtra("IsShowClose", false);
        // Sharing is on when the extra is missing.
        IsCanShare = intent.getBooleanExtra("IsCanShare", true);
        // super.onCreate comes after the extras are read, because it calls initView, which depends
        // on them.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onLeftButtonClick() {
        // With IsShowClose, the left button first steps back through web history; otherwise the
        // base class finishes the activity.
        if (IsShowClose) {
            back();
        } else {
            super.onLeftButtonClick();
        }
    }

    @SuppressLint({
            "SetJavaScriptEnabled", "JavascriptInterface"
    })
    @Override
    protected void initView() {
        // An empty title hides the whole title bar, and the back and share buttons with it.
        if (StringUtils.isEmpty(title))
            mTitlebarHolder.setVisibility(View.GONE);
        else
            setTitle(title);
        if (IsCanShare)
            mBtnRight.setVisibility(View.VISIBLE);
        else
            mBtnRight.setVisibility(View.GONE);
        // Stays disabled until onPageFinished, so a share cannot start before the page has had a
        // chance to report its data.
        mBtnRight.setEnabled(false);
        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
        // This view finishes the activity at once and skips web history, whatever IsShowClose is.
        final View tv_Closed = findViewById(R.id.tv_Closed);
        if (IsShowClose) {
            tv_Closed.setVisibility(View.VISIBLE);
        } else {
            tv_Closed.setVisibility(View.GONE);
        }
        tv_Closed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrownActivity.this.finish();
            }
        });
        webView = (WebView) findViewById(R.id.webView1);
        WebSettings ws = webView.getSettings();
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setLoadsImagesAutomatically(true); // 是否加载图片资源
        // JavaScript is needed both by the pages and by the local_obj bridge calls made in
        // onPageFinished.
        ws.setJavaScriptEnabled(true);
        ws.setAppCacheEnabled(true);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setDomStorageEnabled(true);

        // Registered before the first load so the first page can already reach the bridge.
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            // Only the title field changes here; the visible title text set in initView is left as
            // it was.
            public void onReceivedTitle(WebView view, String title) {
                // 相当于Activity的onTitle属性
                if (!StringUtils.isEmpty(title))
                    BrownActivity.this.title = title;
            }

            public void onProgressChanged(WebView view, int newProgress) {
                // 相当于Activity的onProgress属性
                String urlStr = view.getUrl();
                // Progress is ignored while the WebView still reports the start Url; the bar
                // updates only once the current URL differs, for example after a redirect.
                if (Url.equals(urlStr)) {
                } else {
                    // At 100 the bar hides. Below 100 it is shown again if hidden and set to the
                    // new value, so progress 40 sets it to 40.
                    if (newProgress == 100) {
                        pb_loading.setVisibility(View.GONE);
                    } else {
                        if (pb_loading.getVisibility() == View.GONE)
                            pb_loading.setVisibility(View.VISIBLE);
                        pb_loading.setProgress(newProgress);
                    }
                    super.onProgressChanged(view, newProgress);
                }
            }
        });

        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                    String contentDisposition, String mimetype,
                    long contentLength) {
                // Downloads are handed by ACTION_VIEW to whichever app handles the URL; the
                // WebView does not save them.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        // A POST load keeps the WebView hidden, and onPageFinished shows it only when one of the
        // addresses it checks finishes loading.
        if (IsPost) {
            webView.setVisibility(View.GONE);
            // Postdata is sent as bytes in the platform default charset and must be non-null when
            // IsPost is true.
            webView.postUrl(Url, Postdata.getBytes());
        } else {
            webView.loadUrl(Url);
        }
    }

    private void unregistBroadcast() {
        if (mReceiver != null) {
            BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    protected int getContentResId() {
        // Together with the title bar layout below, this layout must provide pb_loading, tv_Closed
        // and webView1, which initView looks up.
        return R.layout.content_brown;
    }

    @Override
    protected int getTitleResId() {
        // The base onCreate applies this title first, and initView then replaces it with the title
        // extra or hides the bar.
        return com.dalbevex.broker.R.string.app_name;
    }

    @Override
    protected int getTitlebarResId() {
        return R.layout.titlebar_brown;
    }

    @Override
    protected void onDestroy() {
        unregistBroadcast();
        if (webView != null) {
            // The WebView is blanked, its history cleared and the view removed from its parent
            // before destroy() is called.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    final class MyWebViewClient extends WebViewClient {
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http and https links load in this same WebView; any other scheme returns true, so
            // the WebView does not load it.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                view.loadUrl(url);
                return false;
            }
            else {
                return true;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d("WebView", "onPageStarted");
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("WebView", "onPageFinished ");
            pb_loading.setVisibility(View.GONE);
            // 获得网页html实体串
            view.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            // Asks the page to pass its public_* globals to local_obj.callme as JSON; if any of
            // those globals is undefined, the script throws and callme never runs.
            view.loadUrl("javascript:window.local_obj.callme(JSON.stringify({\"public_title \":public_title .toString(),\"public_contents\":public_contents.toString(),\"public_url \":public_url .toString(),}))");
            // 如果是正式服务器则重定向
            if ("http://203.0.113.10:9092/Account/LoginPostAjaxWap"
                    .equals(url)) {
                // Only in this first case is history cleared before the redirect.
                view.clearHistory();
                view.loadUrl("http://203.0.113.10:8011/");
            } else if ("http://203.0.113.20:9092/Account/LoginPostAjaxWap"
                    .equals(url)) {
                view.loadUrl("http://203.0.113.20:8011/");
            } else if ("http://erp.example/Account/LoginPostAjaxWap"
                    .equals(url)) {
                view.loadUrl("http://mobile.example/");
            }
            // The WebView hidden for POST loads becomes visible only when one of these redirect
            // targets finishes loading.
            if ("http://203.0.113.10:8011/".equals(url)
                    || "http://203.0.113.20:8011/".equals(url)
                    || "http://mobile.example/".equals(url))
                view.setVisibility(View.VISIBLE);
            // Sharing is enabled once any page has finished loading.
            mBtnRight.setEnabled(true);
            super.onPageFinished(view, url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted only when IsShowClose is set; otherwise the default key handling
        // finishes the activity.
        if (IsShowClose && keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 后退
     */
    private void back() {
        // Steps back one history entry: after pages A then B, Back shows A, and a further Back
        // with no history left finishes the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share API receives results of activities it started from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
