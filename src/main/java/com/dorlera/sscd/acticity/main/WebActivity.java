/*
 * Shows a single web page in a WebView with a load progress bar. initData reads the title, URL and
 * isSplash extras and passes them to initView. initView sets the title, turns off caching, enables
 * JavaScript and starts the load. Both the toolbar back button and the system back button call
 * toMain first, which opens MainActivity only when the page was opened from the splash screen.
 */
package com.dorlera.sscd.acticity.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.AbsActivity;
import com.dorlera.sscd.utils.LogUtil;

public class WebActivity extends AbsActivity {

    @BindView(R.id.web_pro)
    ProgressBar webPro;
    @BindView(R.id.web)
    WebView webView;

    private String titleName;
    private String webUrl;
    /**
     * True only when the intent carries isSplash; the splash advert tap sets it.
     */
    private boolean isSplash = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        titleName = intent.getStringExtra("webName");
        webUrl = intent.getStringExtra("webUrl");
        isSplash = intent.getBooleanExtra("isSplash", false);
        initView();
    }

    private void initView() {
        // A null or empty webName falls back to a fixed title.
        if (TextUtils.isEmpty(titleName)) {
            mTitle.setText("温馨提示");
        } else {
            mTitle.setText(titleName);
        }

        WebSettings webSettings = webView.getSettings();
        //设置WebView缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);//允许使用js
        // Single-column layout and overview mode fit the page to the WebView's width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        //不显示滚动条
        webView.setVerticalScrollBarEnabled(false);//上下
        //进度条显示当前加载进度
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogUtil.e("进度是:" + newProgress);
                webPro.setProgress(newProgress);
                // The bar hides at 100. Any lower value shows it again, so a later page load
                // brings the bar back.
                if (newProgress == 100) {
                    webPro.setVisibility(View.GONE);
                } else {
                    if (webPro.getVisibility() == View.GONE) {

                        webPro.setVisibility(View.VISIBLE);
                    }
                    webPro.setProgress(newProgress);
                }
            }
        });
        // Sets one client for each shouldOverrideUrlLoading overload. Both return the superclass
        // result, so links load inside this WebView rather than in another app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            });
        } else {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
        }
        webView.loadUrl(webUrl);
    }

    @Override
    protected boolean isNeedTitle() {
        return super.isNeedTitle();
    }

    @Override
    protected void onIvBack() {
        // Starts MainActivity before the base class handles the back action.
        toMain();
        super.onIvBack();
    }

    private void toMain() {
        // Pages opened from anywhere other than the splash screen only close, with no new
        // activity.
        if (isSplash) {
            startActivity(new Intent(WebActivity.this, MainActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        toMain();
        super.onBackPressed();
    }
}
