// Stand-in for the app's optional TeaAgent (Toutiao) analytics module, which can't be had here:
// each call the TeaHeadline bridge makes by reflection writes one log line and does nothing else.
package com.galvemex.tea_agent;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class TeaAgentInterface {
    private static final String TAG = TeaAgentInterface.class.getSimpleName();

    public static boolean init(Activity activity) {
        Log.d(TAG, "init " + activity);
        return true;
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context);
    }

    public static void onPuase(Context context) {
        Log.d(TAG, "onPuase " + context);
    }
}
