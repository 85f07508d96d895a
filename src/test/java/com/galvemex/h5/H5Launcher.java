/*
 * Runs H5Activity once under Robolectric, with an optional address taken from the h5.url system
 * property. It prints the web kit name, the loaded address and the child views of both the frame
 * and the WebView, then tears the activity down.
 */
package com.galvemex.h5;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.galvemex.webui.wk.IWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

// The start: Robolectric hosts H5Activity as Android would.
// mvn -q test -Dtest=H5Launcher -Dh5.url=ADDRESS
@RunWith(RobolectricTestRunner.class)
public class H5Launcher {

    @Test
    public void start() {
        // Sends Log output to stdout so the activity's log lines appear alongside the printout.
        ShadowLog.stream = System.out;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String url = System.getProperty("h5.url");
        // An empty or absent property leaves the intent without data.
        if (url != null && !url.isEmpty()) {
            intent.setData(Uri.parse(url));
        }
        ActivityController<H5Activity> controller =
                Robolectric.buildActivity(H5Activity.class, intent).create().start().resume();
        H5Activity activity = controller.get();
        IWebView webview = activity.getWebview();
        System.out.println("kit: " + webview.getKitName());
        // The cast only holds when the kit is the platform WebView.
        System.out.println("address: " + shadowOf((android.webkit.WebView) webview).getLastLoadedUrl());
        print("frame", activity.getFrame());
        print("webview", (ViewGroup) webview);
        controller.pause().stop().destroy();
    }

    /**
     * Lists direct children only, one line each, naming their classes.
     */
    private static void print(String name, ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            System.out.println(name + " holds: " + child.getClass().getName());
        }
    }
}
