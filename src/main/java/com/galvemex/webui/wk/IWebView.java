/*
 * Common contract for OSWebView and X5WebView, so callers drive either kit the same way. They
 * build the view through the factory, set the load-resource, open-URL and page-done handlers, and
 * attach it to a parent. They then load pages, run script or go back, and finally call dispose.
 * getKitName reports which kit is in use.
 */
package com.galvemex.webui.wk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.galvemex.webui.handler.LoadResHandler;
import com.galvemex.webui.handler.OpenUrlHandler;
import com.galvemex.webui.handler.PageDoneHandler;

public interface IWebView {
    void setupClient();

    void defaultSetting();

    void setLoadResHandler(LoadResHandler resHandler);

    void setOpenUrlHandler(OpenUrlHandler urlHandler);

    void setPageDoneHandler(PageDoneHandler pageHandler);

    void noScroll();

    void addProgressBar(ProgressBar bar);

    void addChild(View child);

    void removeChild(View child);

    void addTo(ViewGroup parent, ViewGroup.LayoutParams layoutParams);

    void removeSelf();

    void load(String url);

    void runJS(String script);

    void syncCookie();

    boolean tryGoBack();

    void dispose() throws Exception;

    String getKitName();
}
