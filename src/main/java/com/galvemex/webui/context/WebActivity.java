/*
 * Abstract Activity whose subclasses must supply the ViewGroup frame that hosts content.
 */
package com.galvemex.webui.context;

import android.app.Activity;
import android.view.ViewGroup;

public abstract class WebActivity extends Activity {
    public abstract ViewGroup getFrame();
}
