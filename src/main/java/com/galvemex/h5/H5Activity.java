/*
 * Hosts a full-screen web view inside a black frame and loads the URI carried by the launching
 * intent, if it has one. onCreate runs in a fixed order: one-time X5 setup, analytics init, window
 * flags, the frame, then the web view, which must exist before its progress bar is added. The
 * lifecycle overrides pass resume and pause on to both analytics wrappers, and onDestroy syncs
 * cookies first.
 */
package com.galvemex.h5;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.galvemex.agent.thirdsdk.TeaHeadline;
import com.galvemex.agent.thirdsdk.Umeng;
import com.galvemex.webui.context.WebActivity;
import com.galvemex.webui.wk.IWebView;
import com.galvemex.webui.wk.WKFactory;
import com.tencent.smtt.sdk.QbSdk;

public class H5Activity extends WebActivity {

    private static final String TAG = H5Activity.class.getSimpleName();
    private static boolean TBSX5_INIT;

    private ViewGroup m_frame;
    private IWebView m_webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A static flag guards this, so setup runs once per process after it first succeeds.
        loadX5();

        // Both wrappers must be initialised before onResume, because they ignore later calls until
        // init reports support.
        Umeng.init(this);
        TeaHeadline.init(this);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        FrameLayout frame = new FrameLayout(this);
        frame.setBackgroundColor(Color.BLACK);
        frame.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(frame);
        m_frame = frame;

        m_webview=WKFactory.createWebView(this);

        // Must follow createWebView, because setLoadingStyle adds the bar to m_webview.
        setLoadingStyle();

        m_webview.addTo(frame, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        m_webview.noScroll();

        if (getIntent().getData() != null) {
            m_webview.load(getIntent().getDataString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Umeng.onResume(this);
        TeaHeadline.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Umeng.onPuase(this);
        TeaHeadline.onPuase(this);
    }

    @Override
    public void onDestroy() {
        getWebview().syncCookie();
        super.onDestroy();
    }

    @Override
    public ViewGroup getFrame() {
        return m_frame;
    }

    protected final IWebView getWebview() {
        return m_webview;
    }

    protected void setLoadingStyle() {
        Drawable progressbar = this.getDrawable("webview_loadingbar");
        if (progressbar != null) {
            ProgressBar pbar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
            // The bar fills the width and is 3 pixels high. It is added only when a drawable named
            // webview_loadingbar exists in this package.
            pbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 3));
            pbar.setProgressDrawable(progressbar);
            m_webview.addProgressBar(pbar);
        }
    }

    public final int getRes(String identifier, String type){
        // Looks the name up in this app's package and returns 0 when no such resource exists.
        return getResources().getIdentifier(identifier, type, getPackageName());
    }

    public final Drawable getDrawable(String key){
        int id = getRes(key, "drawable");
        return id == 0 ? null : getResources().getDrawable(id);
    }
    
    private void loadX5() {
        if (!TBSX5_INIT) {
            try {
                QbSdk.initX5Environment(getApplicationContext(), null);
                // Set only on success, so a failed init is tried again on the next onCreate.
                TBSX5_INIT = true;
                Log.d("YSDK_DOCTOR", "TBS X5 init");
            } catch (Exception e) {
                Log.d("YSDK_DOCTOR", "TBS init err");
            }
        }
    }
}
