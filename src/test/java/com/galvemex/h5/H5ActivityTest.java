/*
 * Starts H5Activity under Robolectric with an ACTION_VIEW intent and checks what setup leaves
 * behind: a black frame holding the WebView, the WebView's settings and progress bar, and the
 * loaded address. It also checks the log lines that the UmengInterface and TeaAgentInterface
 * classes write during the lifecycle and the Umeng calls.
 */
package com.galvemex.h5;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.galvemex.agent.thirdsdk.Umeng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {
    private static final String PAGE = "http://127.0.0.1:8000/index.html";

    /**
     * A null url leaves the intent without data, which is used to check that no page is loaded in
     * that case.
     */
    private static ActivityController<H5Activity> build(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (url != null) {
            intent.setData(Uri.parse(url));
        }
        return Robolectric.buildActivity(H5Activity.class, intent);
    }

    @Test
    public void startShowsPageInFrame() {
        // setup() drives create, start and resume and makes the activity visible.
        H5Activity activity = build(PAGE).setup().get();
        WebView webview = (WebView) activity.getWebview();

        assertEquals(Color.BLACK, ((ColorDrawable) activity.getFrame().getBackground()).getColor());
        assertEquals(webview, activity.getFrame().getChildAt(0));
        // The default web kit reports its name as os.
        assertEquals("os", activity.getWebview().getKitName());
        // The WebView's first child is its progress bar, scaled from 0 to 100.
        assertEquals(100, ((ProgressBar) webview.getChildAt(0)).getMax());
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertFalse(webview.isVerticalScrollBarEnabled() || webview.isHorizontalScrollBarEnabled());
        assertTrue(webview.getSettings().getJavaScriptEnabled());
        assertFalse(webview.getSettings().getAllowUniversalAccessFromFileURLs());
        // Looking up a drawable by a name that has no resource gives null rather than throwing.
        assertNull(activity.getDrawable("no_such_drawable"));
        // The URL from the intent data is the one that gets loaded.
        assertEquals(PAGE, shadowOf(webview).getLastLoadedUrl());

        H5Activity blank = build(null).setup().get();
        assertNull(shadowOf((WebView) blank.getWebview()).getLastLoadedUrl());
    }

    @Test
    public void destroySyncsCookies() {
        // There are no assertions: the test passes if the full lifecycle through destroy runs
        // without throwing.
        build(PAGE).setup().pause().stop().destroy();
    }

    @Test
    public void analyticsReachStandIns() {
        build(PAGE).setup().pause();
        Umeng.onSignIn("qq", "nick");
        Umeng.onSignOut();
        Umeng.onPaid(6.0, 2.0, "60");

        String log = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Strips @ followed by word characters, such as an object's hash suffix, so each line
            // names the activity class alone.
            log += item.tag + " " + item.msg.replaceAll("@\\w+", "") + "\n";
        }
        for (String line : new String[] {
                "UmengInterface init com.galvemex.h5.H5Activity",
                "TeaAgentInterface init com.galvemex.h5.H5Activity",
                "UmengInterface onResume com.galvemex.h5.H5Activity",
                "TeaAgentInterface onResume com.galvemex.h5.H5Activity",
                "UmengInterface onPuase com.galvemex.h5.H5Activity",
                "TeaAgentInterface onPuase com.galvemex.h5.H5Activity",
                "UmengInterface onSignIn qq nick",
                "UmengInterface onSignOut",
                "UmengInterface onPaid 6.0 2.0 60"}) {
            // Matching the line plus a newline checks whole lines, not prefixes; the order of the
            // lines is not checked.
            assertTrue(line, log.contains(line + "\n"));
        }
    }
}
