/*
 * Abstract base for activities that show a shared title bar with back, close and go-back controls
 * and place each subclass's layout, and optionally an embedded web page, beneath it. onCreate sets
 * the title layout, creates and attaches the presenter, and wires the controls. Only then does it
 * call init, so init can use mPresenter and the title views. baseSetContentView fills the content
 * area; given a URL it also sets up the web view, which later drives back-key handling and is
 * destroyed in onDestroy. As a BaseView it lets the presenter show toasts and one reused loading
 * dialog.
 */
package com.dornebex.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dornebex.floatingView.view.ProgressWebView;
import com.dornebex.usercenter.UserCenterJsBridge;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.SHLog;

public abstract class BaseActivity<V extends BaseView, T extends BasePresenter<V>> extends Activity implements BaseView, View.OnClickListener {

    protected T mPresenter;
    protected Dialog progressDialog;
    /**
     * Set only when baseSetContentView gets a non-null URL; while it stays null, the back key and
     * onDestroy skip all web handling.
     */
    private ProgressWebView wb;
    private WebSettings ws;

    private TextView btn_goback;
    private ImageButton iv_back;
    private ImageButton iv_close;
    private TextView iv_title;


    /**
     * Must run after onCreate, since it looks up ll_content in the content view set there; calling
     * it again replaces the earlier content because the container is emptied before the new layout
     * is added.
     */
    public void baseSetContentView(String url) {

        SHLog.i("UserCenterActivity-url ========== " + url);

        // A null URL only swaps in the layout from getLayoutResId and leaves wb as it was.
        if (url == null) {
            LinearLayout ll_content = (LinearLayout) findViewById(ResourceUtil.getId(BaseActivity.this, "ll_content"));
            LayoutInflater inflater = (LayoutInflater) BaseActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(getLayoutResId(), null);
            ll_content.removeAllViews();
            ll_content.addView(view);
        } else {
            LinearLayout ll_content = (LinearLayout) findViewById(ResourceUtil.getId(BaseActivity.this, "ll_content"));
            LayoutInflater inflater = (LayoutInflater) BaseActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(getLayoutResId(), null);
            ll_content.removeAllViews();
            ll_content.addView(view);

            // The view with id wb_user_info must exist in the hierarchy once the layout is added;
            // if it is absent, wb is null and getSettings throws.
            wb = (ProgressWebView) findViewById(ResourceUtil.getId(BaseActivity.this, "wb_user_info"));
            ws = wb.getSettings();

            ws.setAllowFileAccess(false);
            // JavaScript must be on for page scripts to reach the bridge added below.
            ws.setJavaScriptEnabled(true);
            ws.setJavaScriptCanOpenWindowsAutomatically(true);

            // Every load skips the cache and goes to the network.
            ws.setCacheMode(WebSettings.LOAD_NO_CACHE);

            ws.setBuiltInZoomControls(false);
            ws.setDomStorageEnabled(true);
            // Page scripts reach the UserCenterJsBridge as the global object
            // shFloatViewJSFunction.
            wb.addJavascriptInterface(new UserCenterJsBridge(this), "shFloatViewJSFunction");

            // pages of the user center stay in the view, other links go to an external viewer
            final String centerHost = Uri.parse(url).getHost();
            wb.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String link) {
                    Uri target = Uri.parse(link);
                    // Hosts are compared ignoring case, so a link whose host differs from the
                    // center URL's only in letter case still loads here. If the center URL has no
                    // host, centerHost is null and every link is sent out.
                    if (centerHost != null && centerHost.equalsIgnoreCase(target.getHost())) {
                        // Returning false lets the WebView load the link itself; returning true
                        // below tells it the link was already handled.
                        return false;
                    }
                    try {
                        BaseActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, target));
                    } catch (ActivityNotFoundException e) {
                        SHLog.e(e.getLocalizedMessage());
                    }
                    return true;
                }
            });

            // downloads are handed over to an external viewer
            wb.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // As in shouldOverrideUrlLoading above, a link that no app handles is only logged.
                    try {
                        BaseActivity.this.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        SHLog.e(e.getLocalizedMessage());
                    }
                }
            });

            // The token is joined with "&", so url is expected to carry a query already; a url
            // ending in "?a=1" loads as "?a=1&tokenid=" followed by the token.
            String webUrl = url + "&tokenid=" + SDKSettings.token;

            wb.loadUrl(webUrl);

        }


    }

    /**
     * May return null; onCreate then attaches nothing and mPresenter stays null.
     */
    protected abstract T CreatePresenter();

    protected abstract void init();

    @Override
    public void showToast(String message) {
        // A null or empty message shows nothing.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showToastRes(String res) {
        if (!TextUtils.isEmpty(res)) {
            // res is a string resource name, resolved to an id through ResourceUtil before its
            // text is read.
            Toast.makeText(this, getString(ResourceUtil.getStringId(this, res)), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showProgressDialog() {

        // This dismisses a dialog that is already showing. The dialog is built the first time and
        // kept, and each call sets its text and shows it again.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        if (progressDialog == null) {
            progressDialog = new Dialog(this, ResourceUtil.getStyleId(this, "sh_progress_dialog"));
            progressDialog.setContentView(ResourceUtil.getLayoutId(this, "sh_dialog_progress"));
            progressDialog.setCanceledOnTouchOutside(false);
            // A transparent window background leaves only the dialog layout visible.
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        TextView tv_loading = (TextView) progressDialog.findViewById(ResourceUtil.getId(this, "id_tv_loadingmsg"));
        // This overload passes a resource id, so the text shown is the shsdk_loading string.
        tv_loading.setText(ResourceUtil.getStringId(this, "shsdk_loading"));
        // A finishing activity gets no new dialog on its window.
        if (!isFinishing())
            progressDialog.show();
    }

    @Override
    public void showProgressDialog(String message) {
        // Same rule as the no-argument version: the dialog is built once, and each call shows it
        // with the given message.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        if (progressDialog == null) {
            progressDialog = new Dialog(this, ResourceUtil.getStyleId(this, "sh_progress_dialog"));
            progressDialog.setContentView(ResourceUtil.getLayoutId(this, "sh_dialog_progress"));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        TextView tv_loading = (TextView) progressDialog.findViewById(ResourceUtil.getId(this, "id_tv_loadingmsg"));
        tv_loading.setText(message);

        if (!isFinishing())
            progressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        // Does nothing when no dialog was built or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(this, "sh_common_title"));
        SHLog.i("LocalClassName:" + getClass().getName());
        mPresenter = CreatePresenter();
        // The cast is unchecked; a subclass must implement V for the presenter's later calls
        // through V to work.
        if (mPresenter != null)
            mPresenter.attachView((V) this);

        // These ids are looked up in the sh_common_title layout set above, so that layout must
        // define all four views.
        btn_goback = (TextView) findViewById(ResourceUtil.getId(this, "ib_center_h5_goback"));

        iv_back = (ImageButton) findViewById(ResourceUtil.getId(this, "ib_center_back"));
        iv_close = (ImageButton) findViewById(ResourceUtil.getId(this, "ib_center_close"));
        iv_title = (TextView) findViewById(ResourceUtil.getId(this, "iv_center_title"));

        btn_goback.setOnClickListener(this);

        iv_back.setOnClickListener(this);
        // The close button shares this listener, but onClick has no branch for it; it does nothing
        // here unless a subclass overrides onClick or sets another listener through
        // getRightButton.
        iv_close.setOnClickListener(this);

        init();
    }

    /**
     * These give subclasses the title bar views found in onCreate; they are null before onCreate
     * runs.
     */
    public ImageButton getLeftButton (){
        return iv_back;
    }
    public ImageButton getRightButton (){
        return iv_close;
    }

    public TextView getTitleView (){
        return  iv_title;
    }

    /**
     * Detaching clears the presenter's weak reference, so later network callbacks find no view to
     * update. The loading dialog and the web view go with the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.detachView();
        dismissProgressDialog();
        // The web view exists only after a URL was loaded.
        if (wb != null)
            wb.destroy();

        System.gc();
    }


    /**
     * 布局资源id
     */
    protected abstract int getLayoutResId();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here, and only when a web view exists: it steps back
        // through web history first and finishes the activity when no history is left.
        if (wb != null && keyCode == KeyEvent.KEYCODE_BACK) {
            if (wb.canGoBack()) {
                wb.goBack();//返回上一页面
                return true;
            } else {
                finish();//关闭当前页面
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Ids are resolved by name on each click, because resource ids come from ResourceUtil
        // rather than fixed constants; the back button and the go-back text both close the
        // activity.
        if (id == ResourceUtil.getId(BaseActivity.this, "ib_center_back")) {
            finish();
        } else if (id == ResourceUtil.getId(BaseActivity.this, "ib_center_h5_goback")) {
            finish();
        }

    }
}
