/*
 * Relays analytics calls by reflection to a static API class that may not be present. init sets
 * the shared support flag from the boolean that the remote init returns, and every other method
 * returns at once unless that flag is true, so init has to run before them. Each call looks up the
 * class and method again and swallows any failure, so a missing method never reaches the caller.
 */
package com.galvemex.agent.thirdsdk;

import android.content.Context;

import java.lang.reflect.Method;

public final class Umeng {

    private static final boolean DEBUG = false;
    private static final String API_CLASS = "com.galvemex.umeng.UmengInterface";
    private static boolean support;

    public static void init(Context context) {
        try {
            Class cls = Class.forName(API_CLASS);
            Method meth = cls.getMethod("init", Context.class);
            // Any exception, including unboxing a null result, is caught and leaves support false.
            support = (boolean)meth.invoke(null, context);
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

    public static void onSignIn(String provider, String nickname){
        if(!support) return;
        try {
            Class cls = Class.forName(API_CLASS);
            Method meth = cls.getMethod("onSignIn", String.class, String.class);
            meth.invoke(null, provider, nickname);
        }catch(Exception e){
        }
    }

    public static void onSignOut(){
        if(!support) return;
        try {
            Class cls = Class.forName(API_CLASS);
            Method meth = cls.getMethod("onSignOut");
            meth.invoke(null);
        }catch(Exception e){
        }
    }

    public static void onPaid(double price, double amount, String coins){
        if(!support) return;
        try {
            Class cls = Class.forName(API_CLASS);
            // The method is looked up with boxed Double parameters, so the double arguments are
            // autoboxed when they are passed to invoke.
            Method meth = cls.getMethod("onPaid", Double.class, Double.class, String.class);
            meth.invoke(null, price, amount, coins);
        }catch(Exception e){
        }
    }
}
