/*
 * Opens the web page given by the url extra inside an in-app web view with JavaScript, DOM storage
 * and file access on and caching off. The page replaces whatever the base screen placed in its
 * content container. Links are followed inside the view, while any download the page starts is
 * handed to another app through a view intent.
 */
package com.dornebex.usercenter.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.dornebex.floatingView.view.ProgressWebView;
import com.dornebex.usercenter.BaseUserActivity;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SHLog;

public class UserCertificationActivity extends BaseUserActivity{

    private ProgressWebView webView;
    private WebSettings webSettings;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getRightButton().setVisibility(View.INVISIBLE);

        // getExtras() is null when the intent has no extras, so callers must supply url or this
        // line throws.
        url = getIntent().getExtras().getString("url");

        LinearLayout content = (LinearLayout) findViewById(ResourceUtil.getId(this,"ll_content"));
        // 指定加载的xml布局文件
        LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View memberlayout = factory.inflate(ResourceUtil.getLayoutId(this, "sh_user_gift"), null);
        // The web view is looked up only after the inflated layout is attached, since findViewById
        // searches the activity's view tree.
        content.removeAllViews();
        content.addView(memberlayout);
        webView = (ProgressWebView) findViewById(ResourceUtil.getId(this,"wb_user_info"));

        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);   //设置webview不使用缓存
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        // 让目标网页，可以在webView中继续加载，不通过用户设置的浏览器打开
        webView.setWebViewClient(new WebViewClient());
        //下载链接交给外部应用打开
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The url here is the download's own address, which hides the page url field
                // inside this method.
                final Uri uri = Uri.parse( url );
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri );
                try {
                    startActivity( intent );
                } catch (ActivityNotFoundException e) {
                    // When no app can open the link, the error is only logged and nothing is shown
                    // to the user.
                    SHLog.e(e.getLocalizedMessage());
                }
            }
        });

        webView.loadUrl(url);
    }
}
