// Stand-in for the app's optional Umeng analytics module, which can't be had here:
// each call the Umeng bridge makes by reflection writes one log line and does nothing else.
package com.galvemex.umeng;

import android.content.Context;
import android.util.Log;

public final class UmengInterface {
    private static final String TAG = UmengInterface.class.getSimpleName();

    public static boolean init(Context context) {
        Log.d(TAG, "init " + context);
        return true;
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context);
    }

    public static void onPuase(Context context) {
        Log.d(TAG, "onPuase " + context);
    }

    public static void onSignIn(String provider, String nickname) {
        Log.d(TAG, "onSignIn " + provider + " " + nickname);
    }

    public static void onSignOut() {
        Log.d(TAG, "onSignOut");
    }

    public static void onPaid(Double price, Double amount, String coins) {
        Log.d(TAG, "onPaid " + price + " " + amount + " " + coins);
    }
}
