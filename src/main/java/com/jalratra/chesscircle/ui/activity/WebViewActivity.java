/*
 * Shows a web page whose url and type arrive as intent extras, normally through start. The type
 * picks the header title and, for the terms type, also adds a right-hand button. The WebView is
 * set up with script, storage and caching settings and with page and progress clients before the
 * url is loaded. onDestroy stops any loading and drops the view reference.
 */
package com.jalratra.chesscircle.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.ui.base.BaseActivity;

/**
 * App通知和帮助
 */
public class WebViewActivity extends BaseActivity {

    /**
     * Values for the "type" extra; any other value, including the default 0, leaves the header
     * title unset and adds no button.
     */
    public static final int TYPE_NOTICE = 1;//app通知
    public static final int TYPE_HELP = 2;//帮助
    public static final int TYPE_TERMS = 3;//服务条款和隐私

    private final String TAG = "WebViewActivity";

    String url;

    ProgressBar progressBar;
    WebView webView;
    int type = 0;

    boolean showProgress = true;

    /**
     * Launch helper that packs the "type" and "url" extras read by onCreate.
     */
    public static void start(Activity activity, int type, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        url = getIntent().getStringExtra("url");
        type = getIntent().getIntExtra("type", 0);
        setTitleByType();

        findViews();

        // Settings and clients are applied before loadUrl so the first load already uses them.
        configureWebView();

        webView.loadUrl(url);
    }

    private void findViews() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        webView = (WebView) findViewById(R.id.mWebView);
    }

    public void setTitleByType() {
        if (type == TYPE_NOTICE) {
            setHeadTitle(R.string.app_notice);
        } else if (type == TYPE_HELP) {
            setHeadTitle(R.string.help);
        } else if (type == TYPE_TERMS) {
            setHeadTitle(R.string.terms_service);
            setHeadRightButton(R.string.terms_private, new WebViewToggleListener(this));
        }
    }

    public void configureWebView() {
        webView.setVisibility(View.VISIBLE);
        // Clears the cache, disk files included, so each opening starts without cached content
        // from earlier visits.
        webView.clearCache(true);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);

        webSettings.setJavaScriptEnabled(true);
        //不显示缩放控件
        webSettings.setBuiltInZoomControls(false);
        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);

        //缓存设置
        //LOAD_DEFAULT：根据cache-control决定是否从网络上取数据
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        //设置可以访问文件
        webSettings.setAllowFileAccess(true);

        //设置支持DomStorage
        webSettings.setDomStorageEnabled(true);
        // 开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // The app cache is stored in the app's own cache directory.
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());

        // 开启插件
        webSettings.setPluginState(WebSettings.PluginState.ON);

        // 设置支持 localStorage 功能
        webSettings.setDomStorageEnabled(true);

        // 开启 database storage API功能
        webSettings.setDatabaseEnabled(true);

        // Both clients are given this activity.
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new WebProgressClient(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Loading is stopped before the reference is dropped.
        webView.stopLoading();
        webView = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

}
