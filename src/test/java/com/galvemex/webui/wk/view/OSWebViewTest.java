/*
 * Drives the OSWebView that H5Activity places in its frame, both by calling its methods and by
 * invoking the WebViewClient and WebChromeClient it installed, then checks what the shadow
 * recorded. The tests cover loading and going back, and routing links to intents, the open-URL
 * handler or the view itself. They also cover turning LoadResHandler results into
 * WebResourceResponses, the page-done callback, the progress bar, the alert dialog and dispose.
 */
package com.galvemex.webui.wk.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.galvemex.h5.H5Activity;
import com.galvemex.webui.response.ResResponse;

import java.io.ByteArrayInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OSWebViewTest {
    private static final String PAGE = "http://127.0.0.1:8000/index.html";

    private H5Activity m_activity;
    private OSWebView m_webview;
    private ShadowWebView m_shadow;

    @Before
    public void start() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE));
        m_activity = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        m_webview = (OSWebView) m_activity.getFrame().getChildAt(0);
        m_shadow = shadowOf(m_webview);
    }

    @Test
    public void pageCalls() {
        m_webview.load("http://127.0.0.1:8000/b.html");
        assertEquals("http://127.0.0.1:8000/b.html", m_shadow.getLastLoadedUrl());
        // runJS goes through loadUrl with a javascript: prefix, which is why the shadow records it
        // as the last URL.
        m_webview.runJS("go()");
        assertEquals("javascript:go()", m_shadow.getLastLoadedUrl());

        // With an empty history tryGoBack returns false; after two pushed entries it returns true
        // and goBack has run exactly once.
        assertFalse(m_webview.tryGoBack());
        m_shadow.pushEntryToHistory(PAGE);
        m_shadow.pushEntryToHistory("http://127.0.0.1:8000/b.html");
        assertTrue(m_webview.tryGoBack());
        assertEquals(1, m_shadow.getGoBackInvocations());
    }

    @Test
    public void linkRouting() {
        WebViewClient client = m_shadow.getWebViewClient();
        ShadowActivity activity = shadowOf(m_activity);

        // tel: links are claimed and turned into an ACTION_DIAL intent with the same URI instead
        // of being loaded.
        assertTrue(client.shouldOverrideUrlLoading(m_webview, "tel:10086"));
        Intent dial = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        // The wpa link is rewritten into an mqqwpa chat URI that keeps uin 12345; the return value
        // is not checked.
        client.shouldOverrideUrlLoading(m_webview, "http://wpa.qq.com/msgrd?v=3&uin=12345&site=qq");
        Intent qq = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=12345", qq.getDataString());

        m_webview.setOpenUrlHandler(url -> url.startsWith("joli:"));
        // A handler that returns true claims the URL: the call returns true and nothing new is
        // loaded, so PAGE stays last.
        assertTrue(client.shouldOverrideUrlLoading(m_webview, "joli://jssdkproxy?action=1"));
        assertEquals(PAGE, m_shadow.getLastLoadedUrl());

        // A plain http link the handler rejects is loaded by the view itself, still returning true
        // and starting no activity.
        assertTrue(client.shouldOverrideUrlLoading(m_webview, "http://127.0.0.1:8000/next.html"));
        assertEquals("http://127.0.0.1:8000/next.html", m_shadow.getLastLoadedUrl());
        assertNull(activity.getNextStartedActivity());
    }

    @Test
    public void resourceInterception() throws Exception {
        WebViewClient client = m_shadow.getWebViewClient();
        m_webview.setLoadResHandler(url -> url.endsWith(".css")
                ? new ResResponse("text/css", "gbk", new ByteArrayInputStream("a{}".getBytes())) : null);

        WebResourceResponse response = client.shouldInterceptRequest(m_webview, "http://127.0.0.1:8000/a.css");
        assertEquals("text/css", response.getMimeType());
        assertEquals("gbk", response.getEncoding());
        // The ResResponse mime, charset and stream become the WebResourceResponse's mime type,
        // encoding and data.
        assertEquals("a{}", new String(response.getData().readAllBytes()));

        // A null from the handler makes shouldInterceptRequest return null, leaving the request to
        // the WebView's own loading.
        assertNull(client.shouldInterceptRequest(m_webview, "http://127.0.0.1:8000/a.js"));
    }

    @Test
    public void pageDoneAndLoadingBar() {
        boolean[] done = new boolean[1];
        m_webview.setPageDoneHandler(() -> done[0] = true);
        m_shadow.getWebViewClient().onPageFinished(m_webview, PAGE);
        assertTrue(done[0]);

        WebChromeClient chrome = m_shadow.getWebChromeClient();
        ProgressBar bar = (ProgressBar) m_webview.getChildAt(0);
        // At 100 the bar is hidden; at 40 it shows again with progress 40.
        chrome.onProgressChanged(m_webview, 100);
        assertEquals(View.INVISIBLE, bar.getVisibility());
        chrome.onProgressChanged(m_webview, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
    }

    @Test
    public void jsAlertConfirms() {
        boolean[] confirmed = new boolean[1];
        JsResult result = new JsResult(r -> confirmed[0] = r.getResult());
        assertTrue(m_shadow.getWebChromeClient().onJsAlert(m_webview, PAGE, "hello", result));

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("hello", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper tasks so that any work posted by the click has finished before
        // the result is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed[0]);
    }

    @Test
    public void disposeEmptiesView() throws Exception {
        // dispose detaches the view from the frame and removes its own children, the progress bar
        // included.
        m_webview.dispose();
        assertEquals(0, m_activity.getFrame().getChildCount());
        assertEquals(0, m_webview.getChildCount());
    }
}
