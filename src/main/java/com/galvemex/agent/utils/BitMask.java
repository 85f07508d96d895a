/*
 * Static helpers that treat an int as a set of flag bits.
 */
package com.galvemex.agent.utils;

public final class BitMask {

    public static final int set(int mask){
        return mask;
    }

    public static final int add(int mask, int val){
        return mask|val;
    }

    public static final int del(int mask, int val){
        return mask&(~val);
    }

    public static final boolean has(int mask, int val){
        // True only when all bits of val are set: has(6, 2) is true, has(6, 3) is false.
        return ((mask&val)==val);
    }

    public static final boolean notHas(int mask, int val){
        return ((mask&val)==0);
    }

    public static final boolean is(int mask, int val){
        return (mask==val);
    }
}
