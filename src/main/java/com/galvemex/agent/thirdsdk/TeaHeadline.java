/*
 * Forwards init and lifecycle calls by reflection to a static API class that may be absent. init
 * stores in the shared support flag whether the remote init returned true, and the other calls do
 * nothing unless it did, so init must run first.
 */
package com.galvemex.agent.thirdsdk;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.Method;

public final class TeaHeadline {
    private static final boolean DEBUG=false;
    private static final String API_CLASS="com.galvemex.tea_agent.TeaAgentInterface";
    private static boolean support;
    
    public static void init(Activity activity){
        try {
            Class cls = Class.forName(API_CLASS);
            Method meth = cls.getMethod("init", Activity.class);
            // A null return, a missing class or method, or any thrown error goes to the catch and
            // leaves support false.
            support = (boolean)meth.invoke(null, activity);
        }catch(Exception e){
            support=false;
        }
    }

    public static void onResume(Context context){
        if(!support) return;
        try {
            Class cls = Class.forName(API_CLASS);
            Method meth = cls.getMethod("onResume", Context.class);
            meth.invoke(null, context);
        }catch(Exception e){
        }
    }

    public static void onPuase(Context context){
        if(!support) return;
        try {
            Class cls = Class.forName(API_CLASS);
            Method meth = cls.getMethod("onPuase", Context.class);
            meth.invoke(null, context);
        }catch(Exception e){
        }
    }
}
