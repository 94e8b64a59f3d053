/*
 * Exercises X5WebView inside GameClientActivity against a fresh SdkServer. It covers the status
 * check the view runs on network URLs before loading them, the three retries and the modal alert
 * when that check fails, the URLs it loads at once, and X5WebViewClient's handling of app schemes,
 * the pay-check referer and SSL errors. Assertions read the inner WebView through getView and
 * Robolectric's shadows, and retries are counted from log lines.
 */
package com.client.X5client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Harness.advanceUntil;
import static support.Harness.logs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.client.GameClientActivity;
import com.client.sdk.GameClientSDK;
import com.client.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.ServerSocket;

import support.Harness;

/** GameClientActivity's X5WebView: the URL check before a load, its retries and alert, and X5WebViewClient. */
@RunWith(RobolectricTestRunner.class)
public class X5WebViewTest {
    private GameClientActivity activity;

    @Before
    public void start() throws Exception {
        Harness.freshServer();
        activity = Robolectric.buildActivity(GameClientActivity.class).setup().get();
    }

    @Test
    public void startInitsThenLoadsTheGamePageOn200() {
        WebView page = inner((X5WebView) GameClientSDK.getIntance().getWeb());
        // Before the game page is loaded, the activity hands the page an initCallback JavaScript
        // call.
        Harness.waitFor("initCallback", () -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith("javascript:initCallback('"));
        String gameUrl = Utils.getParamCnfValuebyKey(activity, "param.cnf", "GAME_URL");
        // The game URL is loaded only after its check completes, with no retry logged.
        advanceUntil("the game page", () -> gameUrl.equals(shadowOf(page).getLastLoadedUrl()));
        assertEquals(0, retries());
    }

    @Test
    public void notFoundAndNoAnswerRetryThreeTimesThenAlert() throws Exception {
        alertAfterRetries(Harness.BASE_URL + "game/missing.html", Harness.string("notfound_error") + "-code:404");
        int port;
        // Binding port 0 gets a free local port; closing the socket at once leaves a port where
        // nothing answers.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = closed.getLocalPort();
        }
        // A new activity is built because confirming the first alert finishes the old one.
        activity = Robolectric.buildActivity(GameClientActivity.class).setup().get();
        alertAfterRetries("http://127.0.0.1:" + port + "/game/index.html", Harness.string("setting_error"));
    }

    private void alertAfterRetries(String url, String message) {
        // Records the alert shown before this load so that a new one can be told apart.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        X5WebView web = new X5WebView(activity);
        // Clears the log so that only this load's retries are counted.
        ShadowLog.clear();
        web.loadUrl(url);
        advanceUntil("the alert", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(3, retries());
        // The failing URL never reaches the inner page.
        assertNotEquals(url, shadowOf(inner(web)).getLastLoadedUrl());
        assertEquals(Harness.string("hint"), shadowOf(alert).getTitle().toString());
        assertEquals(message, shadowOf(alert).getMessage().toString());
        assertEquals(Harness.string("confirm"), alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertFalse(shadowOf(alert).isCancelable());
        // Confirming finishes the activity and starts GameClientActivity again.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(GameClientActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fileAndJavascriptLoadAtOnce() {
        X5WebView web = new X5WebView(activity);
        WebView page = inner(web);
        // file: and javascript: URLs go straight to the inner page; the http URL waits for its
        // check, so the last loaded URL stays ping().
        web.loadUrl("file:///android_asset/index.html");
        assertEquals("file:///android_asset/index.html", shadowOf(page).getLastLoadedUrl());
        web.loadUrl("javascript:ping()");
        assertEquals("javascript:ping()", shadowOf(page).getLastLoadedUrl());
        web.loadUrl(Harness.BASE_URL + "game/index.html");
        assertEquals("javascript:ping()", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void clientHandsAppSchemesOnAndAddsTheTenpayReferer() {
        WebView page = inner((X5WebView) GameClientSDK.getIntance().getWeb());
        WebViewClient client = shadowOf(page).getWebViewClient();
        for (String url : new String[]{"weixin://wap/pay?prepayid=1", "alipays://platformapi/startapp?a=1", "mqqapi://forward/url?b=2"}) {
            // Each app scheme is handed to the system as an ACTION_VIEW intent carrying the same
            // URL, and the client reports it as handled.
            assertTrue(client.shouldOverrideUrlLoading(page, url));
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(Uri.parse(url), view.getData());
        }
        // With checkActivities(true), Robolectric throws when no activity resolves the intent; the
        // client still reports the URL as handled.
        shadowOf(activity.getApplication()).checkActivities(true); // a phone without the pay app
        assertTrue(client.shouldOverrideUrlLoading(page, "weixin://wap/pay?prepayid=2"));
        String tenpay = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=1";
        // The pay-check URL is reloaded in the page itself with a Referer header added.
        assertTrue(client.shouldOverrideUrlLoading(page, tenpay));
        assertEquals(tenpay, shadowOf(page).getLastLoadedUrl());
        assertEquals("https://h5sdk.example", shadowOf(page).getLastAdditionalHttpHeaders().get("Referer"));
    }

    @Test
    public void sslErrorCancels() {
        WebView page = inner((X5WebView) GameClientSDK.getIntance().getWeb());
        // Collects every handler call, so the string "cancel" alone shows one cancel and no
        // proceed.
        final String[] answer = {""};
        shadowOf(page).getWebViewClient().onReceivedSslError(page, new SslErrorHandler() {
            @Override
            public void cancel() {
                answer[0] += "cancel";
            }

            @Override
            public void proceed() {
                answer[0] += "proceed";
            }
        }, new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, "https://127.0.0.1/"));
        assertEquals("cancel", answer[0]);
    }

    /**
     * The X5WebView wraps a plain WebView, reached through getView, which is what the shadows
     * read.
     */
    private static WebView inner(X5WebView web) {
        return (WebView) web.getView();
    }

    /** The check's retries, as X5WebView logs each one. */
    private static long retries() {
        return logs().filter(l -> l.startsWith("getStatusMsg:")).count();
    }
}
