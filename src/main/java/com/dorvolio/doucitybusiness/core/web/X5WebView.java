/*
 * Configures a Tencent X5 WebView for in-app pages. Only the constructor taking AttributeSet (used
 * from layouts) installs the link-handling client and the settings; the context-only one leaves
 * SDK defaults. Settings enable JavaScript and DOM storage, prefer cached copies, tag the user
 * agent and allow zooming without visible controls. Several setters run more than once, and the
 * last call decides the value.
 */
package com.dorvolio.doucitybusiness.core.web;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebView extends WebView {
    WebSettings webSetting;
    WebChromeClient webChromeClient;

    public X5WebView(Context context) {
        // No client or settings are applied here, so links and caching follow SDK defaults.
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setWebViewClient(client);

        initWebViewSettings();
        // Clickable is set on the view returned by getView() rather than on this object itself.
        this.getView().setClickable(true);

    }

    private void initWebViewSettings() {
        this.setDrawingCacheEnabled(true);

        webChromeClient = new WebChromeClient();
        this.setWebChromeClient(webChromeClient);

        webSetting = this.getSettings();

        webSetting.setTextZoom(100); // 百分比
        String userAgent = webSetting.getUserAgentString();
        // The tag is appended with no separator, so the agent ends in "...DJAPP" and pages or
        // servers can match that substring.
        webSetting.setUserAgentString(userAgent+"DJAPP");   // 添加新的标识
        // Overridden by the setLoadWithOverviewMode(true) call further down, which is the value
        // that takes effect.
        webSetting.setLoadWithOverviewMode(false);   // 根据html标签使用
        webSetting.setSaveFormData(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false); // 隐藏缩放控件快捷键

        this.requestFocus();
        this.setFocusable(true);
        webSetting.setUseWideViewPort(true);

        webSetting.setSavePassword(true);
        webSetting.setGeolocationEnabled(true);

        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAppCacheEnabled(false);
        // With LOAD_CACHE_ELSE_NETWORK, any cached copy is used even if expired; the network is
        // used only when nothing is cached.
        webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // 1: 缓存优先于网络, 如果网络关闭, 请求时会出问题
        // 2： 不使用缓存,只从网络获取数据.
        // 3: 只从缓存中读取数据

        // 将图片调整到适合webview的大小
        webSetting.setUseWideViewPort(true);

        // 缩放至屏幕的大小builtInZoomControls
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setBlockNetworkImage(false);

        // setBlockNetworkImage(true)：把图片加载放在最后来加载渲染；
        // false : 同步加载。

        webSetting.setDomStorageEnabled(true);

        // 排版适应屏幕
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // WebView是否新窗口打开(加了后可能打不开网页)
        webSetting.setSupportMultipleWindows(true);

        webSetting.setUseWideViewPort(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setUseWideViewPort(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // The constant comes from android.webkit and is passed to the X5 settings; with it,
            // HTTPS pages cannot load HTTP subresources. The SDK_INT guard limits the call to API
            // 21 and above.
            webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAllowFileAccess(true);
        // With multiple-window support on, scripts may request new windows, but the plain
        // WebChromeClient installed above adds no window handling.
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setDefaultTextEncodingName("utf-8");

        webSetting.setDomStorageEnabled(true);
        this.getSettings().setDomStorageEnabled(true);
        this.getSettings().setUseWideViewPort(true);
        this.setDrawingCacheEnabled(true);
        // A hardware layer makes the view render through an off-screen GPU texture.
        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.setDrawingCacheEnabled(true);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Delegates unchanged, so child drawing behaves as in the base class.
        return super.drawChild(canvas, child, drawingTime);
    }

    private WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Every URL, whatever its scheme, is loaded in this same view; returning true tells
            // the engine the request is handled, so no other app or browser opens it.
            webView.loadUrl(url);
            return true;
        }
    };
}
