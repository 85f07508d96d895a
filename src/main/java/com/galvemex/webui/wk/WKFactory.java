/*
 * Uses X5WebView when its create returns a view, else OSWebView, then applies default settings and
 * installs the clients; handlers can be set afterwards.
 */
package com.galvemex.webui.wk;

import com.galvemex.webui.context.WebActivity;
import com.galvemex.webui.wk.view.OSWebView;
import com.galvemex.webui.wk.view.X5WebView;

public final class WKFactory {
    public static final IWebView createWebView(WebActivity context) {
        IWebView webView = X5WebView.create(context);

        if (webView == null) {
            webView = OSWebView.create(context);
        }

        webView.defaultSetting();
        webView.setupClient();

        return webView;
    }
}
