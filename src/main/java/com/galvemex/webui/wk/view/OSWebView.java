/*
 * Puts the platform android.webkit.WebView behind IWebView as the kit WKFactory falls back to.
 * setupClient installs a WebViewClient and a WebChromeClient whose callbacks read the handler
 * fields and progress bar when they fire, so handlers may be set before or after it. A navigation
 * goes first to BasicPlugin, then to the open-URL handler, and otherwise loads inside this view.
 * Resource requests are offered to the load-resource handler before the default loader.
 */
package com.galvemex.webui.wk.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.galvemex.webui.context.WebActivity;
import com.galvemex.webui.handler.LoadResHandler;
import com.galvemex.webui.handler.OpenUrlHandler;
import com.galvemex.webui.handler.PageDoneHandler;
import com.galvemex.webui.response.ResResponse;
import com.galvemex.webui.wk.IWebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class OSWebView extends WebView implements IWebView {
    private static final String TAG = "OSWebView";
    /**
     * The activity given to create; the view itself is built on the application context, so alert
     * dialogs, runOnUiThread and intents use this field.
     */
    private WebActivity mContext;
    private ProgressBar mLoadingBar;

    /**
     * Each handler stays null until its setter runs, and every callback checks for null, so an
     * unset handler means default behavior.
     */
    private LoadResHandler mLoadResHandler;
    private OpenUrlHandler mOpenUrlHandler;
    private PageDoneHandler mPageDoneHandler;

    public static OSWebView create(WebActivity context) {
        return new OSWebView(context);
    }

    private OSWebView(WebActivity context) {
        super(context.getApplicationContext(), null);

        mContext = context;
    }

    @Override
    public void setupClient() {
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                try {
                    if (BasicPlugin.handle(mContext, url)) {
                        return true;
                    }

                    if (mOpenUrlHandler != null && mOpenUrlHandler.handle(url)) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                view.loadUrl(url);
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (mLoadResHandler != null) {
                    ResResponse response = null;
                    try {
                        response = mLoadResHandler.handle(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (response != null) {
                        return new WebResourceResponse(response.getMime(), response.getCharSet(), response.getInput());
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page; its exceptions are printed and ignored.
                if (mPageDoneHandler != null) {
                    try {
                        mPageDoneHandler.handle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar's max is 100 from addProgressBar, so values map directly: 40 shows the
                // bar at 40 of 100, and 100 hides it. Only INVISIBLE is switched back to VISIBLE,
                // so a bar set to GONE stays hidden.
                if (newProgress == 100) {
                    if (mLoadingBar != null && View.INVISIBLE != mLoadingBar.getVisibility()) {
                        mLoadingBar.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (mLoadingBar != null) {
                        if (View.INVISIBLE == mLoadingBar.getVisibility()) {
                            mLoadingBar.setVisibility(View.VISIBLE);
                        }
                        mLoadingBar.setProgress(newProgress);
                    }
                }
            }

            //to open alert normally
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

                // Returning true claims the alert, and the page's script waits until
                // result.confirm() runs; the dialog is not cancelable, so OK is the only way out.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("Alert");
                builder.setMessage(message);
                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                result.confirm();
                            }

                        });

                builder.setCancelable(false);
                builder.create().show();

                return true;
            }
        });
    }

    @Override
    public void defaultSetting() {
        // Turns on JavaScript, storage, geolocation and zoom without on-screen buttons, and turns
        // off script-opened windows and universal access from file URLs.
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setSupportMultipleWindows(false);
        //let WebView decide whether to use the cache
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        //Set whether the WebView should use a wider viewport
        settings.setUseWideViewPort(true);
        //Sets whether the WebView loads pages in overview mode, that is, zooms out the content to fit on screen by width.
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        //Sets whether the WebView should display on-screen zoom controls when using the built-in zoom mechanisms.
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");

        // From JELLY_BEAN the setter is called directly; below it, the setter is looked up by
        // reflection, and any lookup or call failure is printed while the earlier settings stay
        // applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);
        } else {
            try {
                Method m = settings.getClass().getMethod("setAllowUniversalAccessFromFileURLs", Boolean.TYPE);
                if (m != null) {
                    m.invoke(settings, false);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setLoadResHandler(LoadResHandler resHandler) {
        mLoadResHandler = resHandler;
    }

    @Override
    public void setOpenUrlHandler(OpenUrlHandler urlHandler) {
        mOpenUrlHandler = urlHandler;
    }

    @Override
    public void setPageDoneHandler(PageDoneHandler pageHandler) {
        mPageDoneHandler = pageHandler;
    }

    @Override
    public void noScroll() {
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
    }

    @Override
    public void addProgressBar(ProgressBar bar) {
        // Max 100 matches the WebChromeClient progress range; the bar becomes a child of this
        // view.
        mLoadingBar = bar;
        mLoadingBar.setMax(100);
        addChild(bar);
    }

    @Override
    public void addChild(View child) {
        addView(child);
    }

    @Override
    public void removeChild(View child) {
        removeView(child);
    }

    @Override
    public void addTo(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
        setLayoutParams(layoutParams);
        parent.addView(this);
    }

    @Override
    public void removeSelf() {
        // Without a parent this does nothing, so a repeat call is harmless.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    @Override
    public void load(final String url) {
        // loadUrl is posted to the activity's UI thread, so callers may invoke load from any
        // thread.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadUrl(url);
            }
        });
    }

    @Override
    public void runJS(final String script) {
        // Unlike load, this calls loadUrl on the caller's thread; the javascript: prefix runs the
        // script in the current page.
        loadUrl("javascript:" + script);
    }

    @Override
    public void syncCookie() {
        // The platform getInstance throws IllegalStateException unless
        // CookieSyncManager.createInstance ran earlier.
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public boolean tryGoBack() {
        if (!canGoBack()) {
            return false;
        }

        goBack();

        return true;
    }

    @Override
    public void dispose() throws Exception {
        // The bar and the view leave the hierarchy and loading stops before JavaScript is turned
        // off and history, content and children are cleared; destroy() runs last, and this
        // instance must not be used afterwards.
        if (mLoadingBar != null) {
            removeChild(mLoadingBar);
            mLoadingBar = null;
        }

        removeSelf();

        stopLoading();

        getSettings().setJavaScriptEnabled(false);

        clearHistory();
        clearView();
        removeAllViews();
        destroy();
    }

    @Override
    public String getKitName() {
        return "os";
    }
}
